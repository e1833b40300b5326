/*
 * Collects a brand direct-sale admission application (real name, shop name, city, detailed address
 * and goods-receiving time) and posts it when the top bar's submit button is tapped. commitForm
 * first runs valideForm, which stops at the first missing field and shows a toast for it, then
 * builds a BrandScope from the displayed texts and sends it. On an accepted reply the account info
 * is refreshed before a confirmation dialog appears, and its one button closes the screen. City
 * and time come from popups, and two flags record that each was actually picked there.
 */
package com.pridavel.app.ui.ec;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.UserInfoEntity;
import com.pridavel.app.entity.brandscope.BrandScope;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.listener.UserInfoListener;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.TimeUtil;
import com.pridavel.app.utils.city.Cityinfo;
import com.pridavel.app.view.MessageDialog;
import com.pridavel.app.view.TimepickerPopwindow;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.citymenu.CascadingMenuPopWindow;
import com.pridavel.app.view.citymenu.entity.Area;
import com.pridavel.app.view.citymenu.interfaces.CascadingMenuViewOnSelectListener;

public class BrandScopeApplyActivity extends BaseActivity {
    private TopbarView mTopbarView;
    private TextView etCity;
    private TextView etReceiveTime;
    private EditText etName;
    private EditText etShopName;
    private EditText etDetailAddress;
    private Cityinfo mCity;
    /**
     * Set only by the time picker callback; until then valideForm rejects the time even if the
     * field already shows text from the layout.
     */
    private boolean isTimeEdited = false;
    /**
     * Set only by the city menu callback, with the same effect on validation as the time flag.
     */
    private boolean isCityEdited = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_scope_apply);
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mTopbarView.setCenterText("品牌直营准入申请");
        mTopbarView.setLeftView(true, true);
        mTopbarView.setRightText("提交");
        mTopbarView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitForm();
            }
        });
        etReceiveTime = (TextView) findViewById(R.id.et_receive_time);

        etName = (EditText) findViewById(R.id.et_name);
        etShopName = (EditText) findViewById(R.id.et_shop_name);
        etCity = (TextView) findViewById(R.id.et_city);
        // The city is picked from a popup menu rather than typed.
        etCity.setClickable(true);
        etDetailAddress = (EditText) findViewById(R.id.et_detail_address);
        initListeners();
    }

    private void commitForm() {
        if (valideForm()) {
            String name = etName.getText().toString();
            String shopName = etShopName.getText().toString();
            // The city is submitted as its display text only; no area id is sent.
            String cityName = etCity.getText().toString();
            String detailAddress = etDetailAddress.getText().toString();
            String receiveTime = etReceiveTime.getText().toString();
            BrandScope brandScope = new BrandScope();
            brandScope.setShopName(shopName);
            brandScope.setReceiveGoodsTime(receiveTime);
            brandScope.setName(name);
            brandScope.setCity(cityName);
            brandScope.setDetailAddress(detailAddress);

            startLoadingDialog();
            RequestService.getInstance().brandScopeApply(this, brandScope, BaseEntity.class, new HttpRequest.RequestListener() {
                @Override
                public void onSuccess(int requestCode, BaseEntity resultData) {
                    // The loading dialog stays up until the user info refresh returns, and the
                    // confirmation dialog then takes its place.
                    if (resultData.isOk()) {
                        AccountManager.updateUserInfo(BrandScopeApplyActivity.this, new UserInfoListener() {
                            @Override
                            public void onUpdateUserInfo(UserInfoEntity userInfoEntity) {
                                dismissLoadingDialog();
                                final MessageDialog dialog = new MessageDialog(BrandScopeApplyActivity.this);
                                dialog.setMessage("准入申请资料提交成功，请等待审核结果。");
                                // Only the right button is shown, and it finishes the activity
                                // before dismissing the dialog.
                                dialog.setLeftBtVisible(false);
                                dialog.setOnBtClickListener(new MessageDialog.OnBtClickListener() {
                                    @Override
                                    public void onLeftBtClick() {
                                    }

                                    @Override
                                    public void onRightBtClick() {
                                        finish();
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();

                            }
                        });

                    } else {
                        // A rejected reply shows the server message and keeps the form filled for
                        // another try.
                        dismissLoadingDialog();
                        showToast(resultData.getMsg());
                    }
                }

                @Override
                public void onFailed(int requestCode, Exception error, String msg) {
                    dismissLoadingDialog();
                    showToast(R.string.please_check_network);
                }
            });
        }
    }

    /**
     * Checks the fields in screen order and reports only the first problem, e.g. with name and
     * shop filled but no city picked only the city toast appears; returns true only when all five
     * checks pass.
     */
    private boolean valideForm() {
        String name = etName.getText().toString();
        if (StringUtil.isEmpty(name)) {
            showToast("请输入真实姓名");
        } else {
            String shopName = etShopName.getText().toString();
            if (StringUtil.isEmpty(shopName)) {
                showToast("请输入店铺名称");
            } else {
                String cityName = etCity.getText().toString();
                if (!isCityEdited || StringUtil.isEmpty(cityName)) {
                    showToast("请选择所在市区");
                } else {
                    String detailAddress = etDetailAddress.getText().toString();
                    if (StringUtil.isEmpty(detailAddress)) {
                        showToast("请输入详细地址");
                    } else {
                        String receiveTime = etReceiveTime.getText().toString();
                        if (!isTimeEdited || StringUtil.isEmpty(receiveTime)) {
                            showToast("请选择收货时间");
                        } else {
                            return true;
                        }
                    }
                }

            }
        }

        return false;
    }

    private void initListeners() {
        etReceiveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden so it does not cover the picker popup.
                hideSoftInput();
                // A new picker is created on every tap.
                TimepickerPopwindow timepickerPopwindow = new TimepickerPopwindow(BrandScopeApplyActivity.this);
                timepickerPopwindow.showLocation(etReceiveTime);
                timepickerPopwindow.setOnSelectDateListener(new TimepickerPopwindow.OnSelectDateListener() {
                    @Override
                    public void onSelectDate(int hour, int minute) {
                        isTimeEdited = true;
                        // The hour is written without padding, e.g. hour 9 gives "9:" followed by
                        // the formatted minute.
                        etReceiveTime.setText(hour + ":" + TimeUtil.formatMinute(minute));
                    }
                });
            }
        });

        etCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                hideSoftInput();
                CascadingMenuPopWindow cascadingMenuPopWindowStart = new CascadingMenuPopWindow(BrandScopeApplyActivity.this, false);
                cascadingMenuPopWindowStart.setMenuViewOnSelectListener(new CascadingMenuViewOnSelectListener() {

                    @Override
                    public void getValue(Area area, String showValue) {
                        // The city counts as picked as soon as the menu reports a value, even when
                        // the text below is not replaced.
                        isCityEdited = true;
                        if (mCity == null) {
                            etCity.setText(showValue);
                        }
                    }
                });
                cascadingMenuPopWindowStart.showAsDropDown(etCity, 5, 5);
            }
        });
    }
}
