/*
 * Hands a loaded user profile to the activity for display when isSuccess accepts it; otherwise
 * nothing happens here.
 */
package com.pridavel.app.ui.shipper;

import com.pridavel.app.entity.UserInfoEntity;
import com.pridavel.app.net.ApiClient;

/**
 * 个人信息加载结果：成功则显示到界面
 */
class UserInfoCallback implements ApiClient.VolleyCallback<UserInfoEntity> {

    private final MyInfoShipperActivity activity;

    UserInfoCallback(MyInfoShipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVolleyResponse(UserInfoEntity obj) {
        if (activity.isSuccess(obj)) {
            activity.showUserInfo(obj);
        }
    }
}
