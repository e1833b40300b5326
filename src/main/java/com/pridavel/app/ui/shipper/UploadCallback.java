/*
 * Passes a successful upload reply, together with the index of the image it belongs to, back to
 * the activity.
 */
package com.pridavel.app.ui.shipper;

import com.pridavel.app.entity.UploadImageEntity;
import com.pridavel.app.net.ApiClient;

/**
 * 第 position 张图片上传的结果：成功则继续上传下一张或提交，失败则停下
 */
class UploadCallback implements ApiClient.VolleyCallback<UploadImageEntity> {

    private final MyInfoShipperActivity activity;
    /**
     * Index of the uploaded image, fixed at construction, so each upload needs its own callback
     * instance.
     */
    private final int position;

    UploadCallback(MyInfoShipperActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onVolleyResponse(UploadImageEntity obj) {
        if (activity.isSuccess(obj)) {
            activity.onImageUploaded(position, obj);
        }
    }
}
