/*
 * Wraps a BaseEntity response around an EvaluationList: four String values, startnumgood,
 * startnummiddle, startnumbad and startnum, next to a list of Evaluation entries.
 */
package com.pridavel.app.entity;

import java.util.List;

public class EvaluationListEntity extends BaseEntity {
	private EvaluationList data;

	public EvaluationList getData() {
		return data;
	}

	public void setData(EvaluationList data) {
		this.data = data;
	}

	public class EvaluationList {
		/**
		 * All four startnum fields are Strings and are never converted here, so any arithmetic on
		 * them, such as comparing startnumgood with startnum, needs the caller to parse them
		 * first.
		 */
		private String startnumgood;
		private String startnummiddle;
		private String startnumbad;
		private String startnum;
		private List<Evaluation> list;
		public String getStartnumgood() {
			return startnumgood;
		}
		public void setStartnumgood(String startnumgood) {
			this.startnumgood = startnumgood;
		}
		public String getStartnummiddle() {
			return startnummiddle;
		}
		public void setStartnummiddle(String startnummiddle) {
			this.startnummiddle = startnummiddle;
		}
		public String getStartnumbad() {
			return startnumbad;
		}
		public void setStartnumbad(String startnumbad) {
			this.startnumbad = startnumbad;
		}
		public String getStartnum() {
			return startnum;
		}
		public void setStartnum(String startnum) {
			this.startnum = startnum;
		}
		public List<Evaluation> getList() {
			return list;
		}
		public void setList(List<Evaluation> list) {
			this.list = list;
		}
		
		
	}
	

}
