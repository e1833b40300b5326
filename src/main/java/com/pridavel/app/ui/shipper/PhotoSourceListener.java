/*
 * Starts the camera or the gallery flow through CropHelper for the activity, depending on the
 * tapped item.
 */
package com.pridavel.app.ui.shipper;

import android.content.DialogInterface;

import com.pridavel.app.utils.crop.CropHelper;

/**
 * 选图来源：第一项拍照，第二项相册
 */
class PhotoSourceListener implements DialogInterface.OnClickListener {

    private final MyInfoShipperActivity activity;

    PhotoSourceListener(MyInfoShipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes other than 0 and 1 do nothing.
        if (which == 0) {
            CropHelper.takePhoto(activity);
        } else if (which == 1) {
            CropHelper.choosePhoto(activity);
        }
    }
}
