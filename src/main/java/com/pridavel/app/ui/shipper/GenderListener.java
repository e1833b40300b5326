/*
 * Stores the tapped gender item in the activity as a code and shows that item's text.
 */
package com.pridavel.app.ui.shipper;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 性别选择：第一项为 "1"，第二项为 "2"，显示所选项的文字
 */
class GenderListener implements DialogInterface.OnClickListener {

    private final MyInfoShipperActivity activity;

    GenderListener(MyInfoShipperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is 0-based, so the first item gives "1" and the second "2".
        activity.gender = (which + 1) + "";
        // The label is read back from the dialog's list, so the dialog must be an AlertDialog
        // built with items.
        activity.genderView.setText(String.valueOf(((AlertDialog) dialog).getListView().getItemAtPosition(which)));
    }
}
