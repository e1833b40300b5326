/*
 * Integer codes for the two user roles: car owner and cargo owner.
 */
package com.pridavel.app.constant;

/**
 * 角色：车主、货主
 * 
 */

public class RoleTypes {

	
	public final static int ROLE_CAR = 1;
	public final static int ROLE_EC = 2;
}
