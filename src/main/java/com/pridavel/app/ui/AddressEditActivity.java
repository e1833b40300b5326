/*
 * Edits or creates one delivery address. When the starting intent carries an "address" extra, the
 * screen runs in edit mode: it prefills the fields and seeds marketCity with that address's id and
 * city id. Otherwise it starts empty. A city is picked through a cascading popup that writes the
 * city id into marketCity, and commit() validates the inputs, builds a new Address and sends it
 * with RequestService.addAddress, returning RESULT_OK on an accepted save. The isCommit flag is
 * shared by commit() and onBackPressed(), so only one save runs at a time and back is ignored
 * during an edit's save.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Address;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.utils.city.Cityinfo;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

import java.io.Serializable;

public class AddressEditActivity extends BaseActivity implements View.OnClickListener {

    private TopbarView topbar;

    private LinearLayout ll_address;
    private TextView tv_address;
    private Button button_next;
    private EditText et_name, et_phone, et_detail_address;
    /**
     * True only when an "address" extra was passed in; it picks the title, the prefill and the
     * back-press behaviour.
     */
    private boolean isEdit;
    /**
     * Created on the first tap of the area row and reused afterwards, so its selection listener is
     * registered once.
     */
    private CascadingMenuPopWindow cascadingMenuPopWindowMarket;

    /**
     * Carries the address id and chosen city id into commit(). It stays null in add mode until a
     * city is picked, and commit() refuses to save while it is null.
     */
    private Cityinfo marketCity;
    /**
     * Read from the "setDefault" extra; when true, the saved address is sent with is_default "1".
     */
    private boolean setDefault;
    /**
     * The address as received, kept unchanged; onBackPressed sends this object, not the edited
     * fields.
     */
    private Address address;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        Intent intent = getIntent();
        Serializable menu = intent.getSerializableExtra("address");
        if (menu != null) {
            isEdit = true;
            address = (Address) menu;
        }
        setDefault = intent.getBooleanExtra("setDefault", false);
        // initView must run before initData, which writes into the views that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        topbar = (TopbarView) findViewById(R.id.topbar);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_detail_address = (EditText) findViewById(R.id.et_detail_address);
        button_next = (Button) findViewById(R.id.button_next);
    }

    private void initData() {
        if (isEdit) {
            topbar.setCenterText("编辑地址");
            et_name.setText(address.getReceiver_name());
            et_phone.setText(address.getReceiver_phone());
            // The label is rebuilt from the stored city id rather than taken from the address
            // text.
            tv_address.setText(AreaUtil.getAreaFullname(address.getCityid()));
            et_detail_address.setText(address.getAddress());
            // Seeding marketCity here lets an edit be saved without reopening the city picker, and
            // it keeps the original id that commit() copies into the request.
            marketCity = new Cityinfo();
            marketCity.setId(address.getId());
            marketCity.setCityId(address.getCityid());
        } else {
            topbar.setCenterText("新增地址");
        }
        topbar.setLeftView(true, true);
        topbar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll_address.setOnClickListener(this);
        button_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                selectCity();
                break;

            case R.id.button_next:
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * Each tap toggles the popup. The first tap creates and shows it, and later taps dismiss it if
     * it is showing or show it again. The selection listener sets the label text and the city id,
     * keeping the address id of edit mode.
     */
    private void selectCity() {
        if (cascadingMenuPopWindowMarket == null) {
            cascadingMenuPopWindowMarket = new CascadingMenuPopWindow(this, false);
            cascadingMenuPopWindowMarket.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {

                @Override
                public void getValue(Area menu, String fullname) {
                    tv_address.setText(fullname);
                    if (marketCity == null) {
                        marketCity = new Cityinfo();
                    }
                    marketCity.setCityId(menu.getId());
                }
            });
            cascadingMenuPopWindowMarket.showAsDropDown(tv_address, 5, 5);
        } else if (cascadingMenuPopWindowMarket != null
                && cascadingMenuPopWindowMarket.isShowing()) {
            cascadingMenuPopWindowMarket.dismiss();
        } else {
            cascadingMenuPopWindowMarket.showAsDropDown(tv_address, 5, 5);
        }
    }

    /**
     * Guards against double submission: it is set at the start of commit() and cleared after every
     * validation failure and every server reply, success or not.
     */
    private boolean isCommit = false;

    private void commit() {
        if (isCommit) {
            return;
        }
        isCommit = true;
        String recieverName = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String detailAddress = et_detail_address.getText().toString().trim();
        // The fields are trimmed first, so whitespace-only input counts as empty. A null
        // marketCity means no city was ever chosen in add mode.
        if (TextUtils.isEmpty(recieverName) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(detailAddress) || marketCity == null) {
            showToast("请填写完整！");
            isCommit = false;
            return;
        } else if (!StringHelper.isPhoneNumber(phone)) {
            showToast("请输入合格的联系人电话");
            isCommit = false;
            return;
        }
        // A fresh object is built so the address field keeps the values it was received with.
        Address address = new Address();
        address.setAddress(detailAddress);
        // In edit mode this is the id of the address being edited, because the city picker only
        // ever changes the city id.
        address.setId(marketCity.getId());
        address.setReceiver_name(recieverName);
        address.setReceiver_phone(phone);
        address.setCityid(marketCity.getCityId());
        // When false, is_default is left unset on the request.
        if (setDefault) {
            address.setIs_default("1");
        }
        startLoadingDialog();
        RequestService.getInstance().addAddress(this, address, BaseEntity.class, new HttpRequest.RequestListener() {

            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                dismissLoadingDialog();
                // A reply that is not ok dismisses the dialog and leaves the screen open without a
                // message. Only an ok reply sets RESULT_OK, which the manager screen answers by
                // reloading its list.
                if (resultData.isOk()) {
                    setResult(RESULT_OK);
                    finish();
                }

                isCommit = false;
            }

            @Override
            public void onFailed(int requestCode, Exception error, String msg) {
                dismissLoadingDialog();
                showToast(msg);

                isCommit = false;
            }
        });

    }


    @Override
    public void onBackPressed() {
        // While an edit's save is in flight, back does nothing: the save closes the screen, or
        // after a failure back restores the address.
        if (isEdit && isCommit) {
            return;
        }
        // Back in edit mode sends the address as first received, not the edited fields, and closes
        // at once without waiting; the reply only dismisses the loading dialog or shows a failure
        // message.
        if (isEdit) {
            startLoadingDialog();
            RequestService.getInstance().addAddress(this, address, BaseEntity.class, new HttpRequest.RequestListener() {

                @Override
                public void onSuccess(int requestCode, BaseEntity resultData) {
                    dismissLoadingDialog();
                    if (resultData.isOk()) {
                    }
                }

                @Override
                public void onFailed(int requestCode, Exception error, String msg) {
                    dismissLoadingDialog();
                    showToast(msg);
                }
            });
        }
        super.onBackPressed();
    }


}
