/*
 * Callback invoked with a UserInfoEntity when user information is updated.
 */
package com.pridavel.app.listener;

import com.pridavel.app.entity.UserInfoEntity;

public interface UserInfoListener {
	
	public void onUpdateUserInfo(UserInfoEntity entity);

}
