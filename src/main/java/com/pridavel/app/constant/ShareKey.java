/*
 * Interface holding a single key string whose value is "catid".
 */
package com.pridavel.app.constant;

public interface ShareKey {

	
	public final static String CATID = "catid";


}
