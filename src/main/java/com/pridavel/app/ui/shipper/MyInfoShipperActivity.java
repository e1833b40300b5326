/*
 * Shows and edits a shipper's profile: real name, gender, birthday, avatar and both sides of an ID
 * card. The content layout is inflated 300 ms after creation. On that first inflation the profile
 * is requested, and showUserInfo writes it into the views and into the name, gender, birthday and
 * image URL fields. Tapping the avatar or an ID layout stores a slot number in cropTarget before a
 * photo source dialog opens, so the later crop result lands in the matching path field. On confirm
 * the fields are validated, then each slot with a new local path is uploaded in the order ID
 * front, ID back, avatar, and the profile update is sent only after the last step.
 */
package com.pridavel.app.ui.shipper;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.liam.imageload.ImageLoadManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.BaseUserInfo;
import com.pridavel.app.entity.UploadImageEntity;
import com.pridavel.app.entity.UserInfoEntity;
import com.pridavel.app.manager.AppLogger;
import com.pridavel.app.manager.SharedPreferencesHelper;
import com.pridavel.app.net.ApiClient;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.view.DateSelectDialog;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.utils.DisplayOptions;
import com.pridavel.app.utils.crop.CropHelper;
import com.pridavel.app.utils.crop.CropListener;
import com.pridavel.app.utils.crop.CropPresenter;

/**
 * 个人信息
 */

public class MyInfoShipperActivity extends BaseActivity implements
        View.OnClickListener , CropListener{


    private TopbarView topBar;
    private ScrollView contentScroll;
    private LinearLayout contentLayout;
    private View contentView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView phoneView;
    private View genderLayout;
    private View ageLayout;
    private View idFrontLayout;
    private View idBackLayout;
    private EditText nameEdit;
    TextView genderView;
    TextView ageView;
    private ImageView idFrontImage;
    private ImageView idBackImage;
    private Button okButton;
    /**
     * Base info from the last profile response; null until showUserInfo has run with a profile
     * that contains it.
     */
    private BaseUserInfo userInfo;
    /**
     * Values sent by submitInfo; realName is re-read from the edit box at validation, while gender
     * and birthday start from the server profile.
     */
    String realName;
    String gender;
    String birthday;
    /**
     * Server image addresses, filled from the profile and replaced by each upload's returned file,
     * so a slot that was not re-cropped keeps its old URL.
     */
    private String idFrontUrl;
    private String idBackUrl;
    private String avatarUrl;

    /**
     * Local files of freshly cropped images, set only by onCropResult; a non-empty path is what
     * makes uploadImage send that slot.
     */
    private String idFrontPath;
    private String idBackPath;
    private String avatarPath;
    CropPresenter presenter = new CropPresenter();

    /**
     * Slot the next crop result belongs to: 0 ID front, 1 ID back, 2 avatar, the same position
     * codes uploadImage uses.
     */
    private int cropTarget=0;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_my_info_shipper);
        initViews();
        setupTopbar();
    }

    /**
     * The IS_COME_BACK preference, false when unset, picks between a plain back button and the top
     * bar mode that returns to role type selection.
     */
    private void setupTopbar() {
        topBar.setCenterText("");
        if (SharedPreferencesHelper.getBoolean2(MyInfoShipperActivity.this,
                SharedPreferencesHelper.Field.IS_COME_BACK, false)) {
            topBar.setLeftView(true, true);
        } else {
            topBar.setComeBackSelectRoleTypeActivity(true, true, this, true);
        }
    }

    private void initViews() {
        topBar = (TopbarView) findViewById(R.id.topbar);
        contentScroll = (ScrollView) findViewById(R.id.sv_content);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);



        // Content inflation is deferred 300 ms on the current thread's looper instead of being
        // done inside onCreate.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showContentView();
            }
        }, 300);
    }

    protected void showContentView() {
        // Inflation, view lookup, listener wiring and the profile request happen only the first
        // time; later calls just re-attach the same view and scroll to the top.
        if (contentView == null) {
            contentView = View.inflate(this,
                    R.layout.layout_my_info_shipper, null);
            avatarView = (ImageView) contentView
                    .findViewById(R.id.imageview_sidemenu_headview);
            nameView = (TextView) contentView.findViewById(R.id.textview_username);
            phoneView = (TextView) contentView.findViewById(R.id.textview_phone);
            genderLayout = contentView.findViewById(R.id.layout_gender);
            ageLayout = contentView.findViewById(R.id.layout_age);
            idFrontLayout = contentView.findViewById(R.id.layout_id_zhengmian);
            idBackLayout = contentView.findViewById(R.id.layout_id_fanmian);
            nameEdit = (EditText) contentView.findViewById(R.id.edittext_name);
            genderView = (TextView) contentView.findViewById(R.id.textview_gender);
            ageView = (TextView) contentView.findViewById(R.id.textview_age);
            idFrontImage = (ImageView) contentView.findViewById(R.id.imageview_id_image_zhengmian);
            idBackImage = (ImageView) contentView.findViewById(R.id.imageview_id_image_fanmian);
            okButton = (Button) contentView.findViewById(R.id.button_my_info_ok);
            avatarView.setOnClickListener(this);
            genderLayout.setOnClickListener(this);
            ageLayout.setOnClickListener(this);
            idFrontLayout.setOnClickListener(this);
            idBackLayout.setOnClickListener(this);
            okButton.setOnClickListener(this);

            // The request is made only after every view has been looked up, since showUserInfo
            // writes into these views.
            loadUserInfo();
        }
        // Clearing first keeps contentView from being added a second time, which would throw
        // because a view can have only one parent.
        contentLayout.removeAllViews();
        contentLayout.addView(contentView);
        contentScroll.smoothScrollTo(0, 0);
    }

    private void loadUserInfo() {
        showLoadingDialog();
        ApiClient.getInstance().getUserInfo(this, UserInfoEntity.class,
                new UserInfoCallback(this));
    }

    private void showPhotoChooser(int target) {
        // The target is stored before the dialog opens because the crop result arrives later in
        // onCropResult, which reads cropTarget to choose the image view and path field.
        this.cropTarget = target;
        AlertDialog.Builder dialog = new AlertDialog.Builder(
                MyInfoShipperActivity.this);
        dialog.setItems(new String[] { "", "" },
                new PhotoSourceListener(this));
        dialog.create().show();
    }

    private void validateAndSubmit() {
        // Checks run in a fixed order and stop at the first failure with a toast. The image checks
        // accept either a new local path or an existing server URL, so a loaded profile that
        // already has all three images passes without new crops.
        realName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            showToast("\u8bf7\u8f93\u5165\u60a8\u7684\u59d3\u540d");
            return;
        }
        if (TextUtils.isEmpty(genderView.getText().toString().trim())) {
            showToast("\u8bf7\u9009\u62e9\u60a8\u7684\u6027\u522b");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            showToast("\u8bf7\u8f93\u5165\u60a8\u7684\u51fa\u751f\u5e74\u6708");
            return;
        }
        if (TextUtils.isEmpty(avatarPath) && TextUtils.isEmpty(avatarUrl)) {
            showToast("\u8bf7\u9009\u62e9\u60a8\u7684\u5934\u50cf");
            return;
        }

        if (TextUtils.isEmpty(idFrontPath) && TextUtils.isEmpty(idFrontUrl)) {
            showToast("");
            return;
        }
        if (TextUtils.isEmpty(idBackPath) && TextUtils.isEmpty(idBackUrl)) {
            showToast("");
            return;
        }



        // Starts the upload chain at position 0; uploadImage skips slots without a local path, so
        // if nothing was re-cropped the chain goes straight to submitInfo.
        uploadImage(0, idFrontPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handed to CropHelper along with this activity as the CropListener.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }



    @Override
    public void onCropResult(String path) {
        AppLogger.log((Object) "APP_UI", (Object) ("Crop Uri in path: " + path));

        switch (cropTarget){
            case 0:
                ImageLoadManager.getInstance().displayImage(idFrontImage, "file://" + path, 0, 5);
                idFrontPath=path;
                break;
            case 1:
                ImageLoadManager.getInstance().displayImage(idBackImage, "file://" + path, 0, 5);
                idBackPath=path;
                break;
            case 2:
                ImageLoadManager.getInstance().displayImage(avatarView, "file://" + path, 0, 100);
                avatarPath=path;
                break;
        }
    }

    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropError(String msg) {
        Toast.makeText(this, "Crop failed:" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 图片上传
     * @param position
     * @param path
     */
    private void uploadImage(int position, String path) {
        // Walks positions 0, 1, 2 in order: an empty path moves straight to the next position, an
        // empty path at 2 ends in submitInfo, and a non-empty path starts an upload whose callback
        // is built with the position. Example: if only the avatar was re-cropped, positions 0 and
        // 1 are skipped by recursion and position 2 uploads avatarPath.
        if (TextUtils.isEmpty(path)) {
            switch (position) {
                case 0:
                    uploadImage(1, idBackPath);
                    break;
                case 1:
                    uploadImage(2, avatarPath);
                    break;
                case 2:
                    submitInfo();
                    break;
                default:
                    break;
            }
        } else {
            showLoadingDialog();
            ApiClient.getInstance().uploadImage(this, path, "image", UploadImageEntity.class,
                    new UploadCallback(this, position));
        }
    }

    //上传图片
    protected void onImageUploaded(int position, UploadImageEntity baase) {
        // Stores the returned file address for the slot just uploaded and continues from the next
        // position, so the uploads run one after another and submitInfo follows only the avatar
        // step.
        switch (position) {
            case 0:
                idFrontUrl = baase.getData().getFile();
                uploadImage(1, idBackPath);
                break;
            case 1:
                idBackUrl = baase.getData().getFile();
                uploadImage(2, avatarPath);
                break;
            case 2:
                avatarUrl = baase.getData().getFile();
                submitInfo();
                break;
            default:
                break;
        }
    }

    private void submitInfo() {
        // Only the URL fields are sent, never the local paths, so every new image must finish
        // uploading before this runs.
        showLoadingDialog();

        ApiClient.getInstance().updateUserInfo(this, avatarUrl, realName, gender, birthday,
                idFrontUrl, idBackUrl,
                BaseEntity.class, new SubmitCallback(this));

    }

    protected void showUserInfo(UserInfoEntity baase) {

        // All fields below are filled only when base info is present; otherwise the views and
        // fields keep their current values.
        userInfo = baase.getData().getBaseinfo();
        if (userInfo != null) {
            nameEdit.setText(userInfo.getRealname());
            // Gender codes 1 and 2 each get their own label and any other code goes to the third
            // branch; the raw code itself is kept in gender for submission.
            if (userInfo.getGender().equals("1")) {
                genderView.setText("");
            } else if (userInfo.getGender().equals("2")) {
                genderView.setText("");
            } else {
                genderView.setText("");
            }
            // A birthday of "0" counts as unset: it is shown empty and is not copied into
            // birthday, so validation will still ask for one.
            ageView.setText("0".equals(userInfo.getBirthday()) ? "" : userInfo.getBirthday());
            ImageLoader
                    .getInstance()
                    .displayImage(userInfo.getIdphoto1(),
                            idFrontImage, DisplayOptions.build(
                                    0, 10));
            ImageLoader
                    .getInstance()
                    .displayImage(userInfo.getIdphoto2(),
                            idBackImage, DisplayOptions.build(
                                    0, 10));
            ImageLoader
                    .getInstance()
                    .displayImage(userInfo.getAvatar(),
                            avatarView, DisplayOptions.build(
                                    R.drawable.icon_default_headimage, 180));
            nameView.setText(userInfo.getRealname());
            phoneView.setText(userInfo.getMobile());

            String verifystatus = baase.getData().getVerifystatus();
            // Status 3 shows the verified icon and locks editing, status 4 shows the unverified
            // icon and also locks editing, and any other status leaves the inputs editable.
            if ("3".equals(verifystatus)) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_auth_yes);
                // setCompoundDrawables needs bounds already set on the drawable, so it is sized to
                // its minimum dimensions first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawables(null, null, drawable, null);
                disableEditing();
            }else {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_un_auth);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameView.setCompoundDrawables(null, null, drawable, null);
                if ("4".equals(verifystatus)) {
                    disableEditing();
                }
            }

            realName = userInfo.getRealname();
            gender = userInfo.getGender();
            if (!"0".equals(userInfo.getBirthday())) {
                birthday = userInfo.getBirthday();
            }
            idFrontUrl = userInfo.getIdphoto1();
            idBackUrl = userInfo.getIdphoto2();
            avatarUrl = userInfo.getAvatar();
        }
    }

    /**
     * Locks the gender, birthday, name and ID inputs; the avatar view and the confirm button keep
     * their listeners, so the avatar can still be changed and submitted.
     */
    private void disableEditing() {
        genderLayout.setEnabled(false);
        ageLayout.setEnabled(false);
        idFrontLayout.setEnabled(false);
        idBackLayout.setEnabled(false);
        nameEdit.setEnabled(false);
        idFrontImage.setEnabled(false);
        idBackImage.setEnabled(false);
    }
    @Override
    public void onClick(View paramView) {
        // The avatar and the two ID layouts map to crop targets 2, 0 and 1; gender and birthday
        // open pickers whose listeners are given this activity.
        switch (paramView.getId()) {
            case R.id.imageview_sidemenu_headview:
                showPhotoChooser(2);
                break;
            case R.id.layout_gender:
                AlertDialog.Builder dialog = new AlertDialog.Builder(
                        MyInfoShipperActivity.this);
                dialog.setItems(new String[] { "", "" },
                        new GenderListener(this));
                dialog.create().show();
                break;


            case R.id.layout_age:
                DateSelectDialog birthdayDialog = new DateSelectDialog(
                        MyInfoShipperActivity.this);
                birthdayDialog.setType(2);
                birthdayDialog
                        .setOnDateSelectedListener(new BirthdayListener(this));
                birthdayDialog.show(topBar);
                break;

            case R.id.layout_id_zhengmian:
                showPhotoChooser(0);
                break;
            case R.id.layout_id_fanmian:
                showPhotoChooser(1);
                break;


            case R.id.button_my_info_ok:
                validateAndSubmit();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Crop cache cleanup runs before super.onDestroy, using the parameters held by the
        // presenter field.
        if (getPresenter()!=null){
            CropHelper.clearCache(getPresenter().cropParams);
        }
        super.onDestroy();
    }

    @Override
    public CropPresenter getPresenter() {
        return presenter;
    }
}
