/*
 * Pairs one FragmentNewCarEntity.DataBean with a checked flag and a position value. Until their
 * setters run, these hold false, null and 0. The flag is read through ischecked(), not
 * isIschecked().
 */
package com.pridavel.app.entity;

public class NewCarlistEntity  {


    private boolean  ischecked;

	private FragmentNewCarEntity.DataBean dataBean;
	private int postion;

	public boolean ischecked() {
		return ischecked;
	}

	public int getPostion() {
		return postion;
	}

	public void setPostion(int postion) {
		this.postion = postion;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}

	public FragmentNewCarEntity.DataBean getDataBean() {
		return dataBean;
	}

	public void setDataBean(FragmentNewCarEntity.DataBean dataBean) {
		this.dataBean = dataBean;
	}
}
