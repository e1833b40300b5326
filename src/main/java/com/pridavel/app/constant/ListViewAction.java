/*
 * Refresh direction tokens in word and numeric-string form; NEW2 and HISTORY1 both hold "1".
 */
package com.pridavel.app.constant;

/**
 * 列表刷新的方向
 *
 */
public class ListViewAction {
	
	public final static String NEW = "new";
	public final static String HISTORY = "history";
	public final static String NEW1 = "0";
	public final static String HISTORY1 = "1";
	public final static String HISTORY2 = "2";
	
	public final static String NEW2 = "1";
	
	

}
