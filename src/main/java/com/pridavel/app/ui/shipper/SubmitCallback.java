/*
 * Finishes the activity with RESULT_OK once activity.isSuccess accepts the reply; otherwise the
 * screen stays open.
 */
package com.pridavel.app.ui.shipper;

import android.app.Activity;

import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.net.ApiClient;

/**
 * 个人信息提交结果：成功则关闭界面
 */
class SubmitCallback implements ApiClient.VolleyCallback<BaseEntity> {

    private final MyInfoShipperActivity activity;

    SubmitCallback(MyInfoShipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVolleyResponse(BaseEntity obj) {
        if (activity.isSuccess(obj)) {
            // The result is set before finish so the calling screen receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
