/*
 * Order form in a popup. Each showAtLocation fetches the user's default address into the contact
 * and address fields and dims the host window, and dismiss undims it. setUnit chooses a fixed unit
 * label or a spinner of related units, and the quantity field keeps at most two decimal places.
 * The address, name and phone fields open AddressManagerActivity for a result on the host
 * activity. Next validates the form, posts an EcCartOrder and, on success, opens PayEcActivity and
 * dismisses. In cart mode the quantity row is hidden, and the ids, units and quantities come from
 * the setters instead of the form.
 */
package com.pridavel.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Address;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.DefaultAddressEntity;
import com.pridavel.app.entity.GoodUnits;
import com.pridavel.app.entity.cart.EcCartOrder;
import com.pridavel.app.entity.cart.EcCartOrderResponse;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.AddressManagerActivity;
import com.pridavel.app.ui.ec.PayEcActivity;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 创建采购订单
 */
public class EcCreateOrderPopupWindow extends PopupWindow implements
        View.OnClickListener {
    private FragmentActivity mContext;// 上下文
    private EditText mBuyCountEdit; // 购买数量
    private TextView mContactNameEdit;// 联系人
    private TextView mContactPhoneEdit;// 电话
    private TextView mUnitText; // 单位文本
    private Spinner mUnitSpinner;
    private TextView mRecivAddressText; // 收货地址
    private View contentView; // 弹窗布局
    private Button nextButton; // 下一步
    private static final int DECIMAL_DIGITS = 2; // 小数点位数
    private String unit; // 求购单位
    /**
     * Stays true until setUnit is called, so toPayOrder reads the unit from mUnitText unless
     * setUnit chose the spinner.
     */
    private boolean isUnitText = true;
    /**
     * Backing list for the spinner adapter; setUnit clears and refills it on each call.
     */
    private List<String> list = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Filled by setAddress, either from the default-address response or by the caller. toPayOrder
     * reads its id.
     */
    private Address address; // 用户当前选定地址
    private LinearLayout layoutBuyQuantity; // 购买数量布局
    /**
     * Fixed in the constructor, before initView reads it to hide the quantity row.
     */
    private boolean isForCart = false; // 是否为购物车
    /**
     * Sent as the order ids in both modes, so callers set it before Next is pressed.
     */
    private String supplyid; //采购供给ID
    /**
     * Used only in cart mode and passed to the order unchanged.
     */
    private String cartUnits; // 采购单位
    /**
     * Used only in cart mode, in place of the quantity field.
     */
    private String cartPurchaseQuantities; // 采购数量

    private ProgressDialog progressDialog;

    public EcCreateOrderPopupWindow(FragmentActivity context, boolean isForCart) {
        super(context);
        mContext = context;

        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popwindow_order, null);

        setContentView(contentView);

        // Must be assigned before initView below, because initView reads it.
        this.isForCart = isForCart;

        progressDialog = new ProgressDialog(mContext);

        // 获取屏幕宽高
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口可点击
        this.setFocusable(true);
        // Focusable plus outside-touchable lets the quantity field take input while a tap outside
        // closes the popup.
        this.setOutsideTouchable(true);

        // 设置弹窗背景
        ColorDrawable colorDrawable = new ColorDrawable(0xB0FF0000);
        this.setBackgroundDrawable(colorDrawable);

        // 设置弹出窗口的动画
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // initListeners attaches to views that initView looks up, so this order is required.
        initView();
        initListeners();

    }

    /**
     * 请求默认收货地址
     */
    private void requestData() {
        // On an OK response with non-null data, the fields are filled via setAddress. A non-OK
        // response or a failure only hides the loading dialog, and the fields keep their earlier
        // contents.
        progressDialog.startLoadingDialog();
        RequestService.getInstance().getDefaultAddress(
                contentView.getContext(), DefaultAddressEntity.class,
                new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        progressDialog.dismissLoadingDialog();

                        if (resultData.isOk()) {
                            DefaultAddressEntity addressEntity = (DefaultAddressEntity) resultData;
                            if (addressEntity.getData() != null) {
                                setAddress(addressEntity.getData());
                            }

                        }

                    }

                    @Override
                    public void onFailed(int requestCode, Exception error,
                                         String msg) {
                        progressDialog.dismissLoadingDialog();
                    }
                });

    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // 收货地址点击
        mRecivAddressText.setOnClickListener(this);
        mContactNameEdit.setOnClickListener(this);
        mContactPhoneEdit.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        InputFilter lengthfilter = new InputFilter() {
            // Returning null accepts the typed text as is, and returning a subsequence keeps only
            // part of it. The filter limits fraction digits as the user types.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 删除等特殊字符，直接返回
                if ("".equals(source.toString())) {
                    return null;
                }
                String dValue = dest.toString();
                String[] splitArray = dValue.split("\\.");
                // Acts only when the text already has a fraction part and the edit starts after
                // the integer part. For "12.", split drops the trailing empty string, so nothing
                // is cut here and afterTextChanged trims instead.
                if (splitArray.length > 1 && dstart > splitArray[0].length()) {
                    String dotValue = splitArray[1];
                    // Counts the fraction length after the edit minus the allowed two. Example:
                    // dest "12.3", cursor at 4, typing "45": 1 - 0 + 2 - 2 = 1, so source is cut
                    // to "4", giving "12.34".
                    int diff = dotValue.length() - (dend - dstart) + (end - start) - DECIMAL_DIGITS;
                    if (diff > 0) {
                        return source.subSequence(start, Math.max(start, end - diff));
                    }
                }
                return null;
            }
        };

        mBuyCountEdit.setFilters(new InputFilter[]{lengthfilter});

        mBuyCountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (StringUtil.isEmpty(s)) {
                    return;
                }
                String[] dValue = s.toString().split(".");
                if (dValue.length > 1) {
                    if (dValue[1] != null && dValue[1].length() > 2) {
                        String cvrText = dValue[0] + dValue[1].substring(0, 2);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (StringUtil.isEmpty(s.toString())) {
                    return;
                }

                // 小数部分最多保留两位
                String[] dValue = s.toString().split("[.]");
                if (dValue.length > 1) {
                    if (dValue[1] != null && dValue[1].length() > 2) {
                        // Changing s and calling setText re-enter this watcher, but the rebuilt
                        // text has only two fraction digits, so the second pass changes nothing.
                        s.clear();
                        s.append(dValue[0]);
                        s.append(".");
                        s.append(dValue[1].substring(0, 2));

                        mBuyCountEdit.setText(s);
                    }
                }
            }

        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        layoutBuyQuantity = (LinearLayout) contentView.findViewById(R.id.layout_buy_quantity);
        // In cart mode the quantity row is hidden, and toPayOrder skips the quantity check.
        if (isForCart) {
            layoutBuyQuantity.setVisibility(View.GONE);
        }
        mBuyCountEdit = (EditText) contentView
                .findViewById(R.id.edittext_buy_count);
        mContactNameEdit = (TextView) contentView
                .findViewById(R.id.textview_contact_name);

        mContactPhoneEdit = (TextView) contentView
                .findViewById(R.id.textview_contact_phone);
        mRecivAddressText = (TextView) contentView
                .findViewById(R.id.textview_recev_address);
        mUnitText = (TextView) contentView.findViewById(R.id.textview_buy_unit);
        mUnitSpinner = (Spinner) contentView
                .findViewById(R.id.textview_buy_unit_relation);
        nextButton = (Button) contentView.findViewById(R.id.button_next);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {

        // 请求数据
        requestData();

        // toPayOrder disables Next while a request runs and does not re-enable it on the success
        // path, which dismisses. Re-enabling here makes each new showing usable.
        nextButton.setEnabled(true);

        super.showAtLocation(parent, gravity, x, y);

        // Dims the whole host window to 30% opacity; dismiss restores it to 1.
        backgroundAlpha(0.3f);

    }

    /**
     * Expects a non-null address. The displayed text is the full area name for the city id
     * followed directly by the street address, with no separator.
     */
    public void setAddress(Address address) {
        this.address = address;

        mRecivAddressText.setText(AreaUtil.getAreaFullname(address.getCityid())
                + address.getAddress());
        mContactPhoneEdit.setText(address.getReceiver_phone());
        mContactNameEdit.setText(address.getReceiver_name());

    }

    /**
     * Sets the opacity of the host activity's window, from 0.0 to 1.0, not of the popup itself.
     */
    public void backgroundAlpha(float bgAlpha) {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha; // 0.0-1.0
            activity.getWindow().setAttributes(lp);
        }

    }

    /**
     * 设置单位
     *
     * @param unit
     */
    public void setUnit(String unit) {
        this.unit = unit;
        // A unit that GoodUnits treats as unique is shown as plain text. Otherwise the spinner
        // lists the related units and preselects the given one.
        isUnitText = GoodUnits.isUniqueUnit(unit);
        if (isUnitText) { // 单一单位显示
            mUnitText.setVisibility(View.VISIBLE);
            mUnitSpinner.setVisibility(View.GONE);
            mUnitText.setText(unit);
        } else { // 多种单位下拉框显示
            mUnitText.setVisibility(View.GONE);
            mUnitSpinner.setVisibility(View.VISIBLE);
            list.clear();
            List<String> orderUnits = Arrays.asList(GoodUnits
                    .getAllRelationUnits(unit));
            list.addAll(orderUnits);
            adapter = new ArrayAdapter<>(mUnitSpinner.getContext(),
                    android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mUnitSpinner.setAdapter(adapter);
            // The index comes from the list returned by GoodUnits, which is also the adapter's
            // content.
            mUnitSpinner.setSelection(orderUnits.indexOf(unit));
        }
    }

    @Override
    public void dismiss() {
        // Restores full window opacity after every dismissal that goes through this method,
        // including the one after a successful order.
        super.dismiss();
        backgroundAlpha(1f);
    }

    /**
     * 弹出Toast
     *
     * @param text
     */
    public void showToast(String text) {
        ToastUtil.toast(text);
    }

    /**
     * 跳转到支付
     */
    private void toPayOrder() {

        EcCartOrder supplyOrder = new EcCartOrder();

        // 校验填写数据
        String num = mBuyCountEdit.getText().toString().trim();
        // Only direct purchase needs a quantity; cart mode sends the stored cart quantities
        // instead.
        if (!isForCart) { // 立即购买
            if (TextUtils.isEmpty(num)) {
                showToast("请输入购买数量");
                return;
            }
        }
        String realname = mContactNameEdit.getText().toString().trim();
        String mobile = mContactPhoneEdit.getText().toString().trim();
        // Checks run in order, and the first failure shows a toast and returns before anything is
        // sent.
        if (TextUtils.isEmpty(realname)) {
            showToast("请输入联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入联系人电话");
            return;
        }
        // A non-empty phone must also pass StringHelper.isPhoneNumber.
        if (!StringHelper.isPhoneNumber(mobile)) {
            showToast("请输入合格的联系人电话");
            return;
        }

        supplyOrder.setIds(getSupplyid());
        // Cart mode passes the caller's stored unit and quantity strings through unchanged.
        if (isForCart) { // 购物车结算
            supplyOrder.setQuantitys(getCartPurchaseQuantities());
            supplyOrder.setUnits(getCartUnits());
        } else {
            supplyOrder.setQuantitys(num);
            // The unit source follows the display chosen by setUnit: label text or the spinner's
            // selected item.
            if (isUnitText) {
                supplyOrder.setUnits(mUnitText.getText().toString());
            } else {
                supplyOrder.setUnits(mUnitSpinner.getSelectedItem().toString());
            }
        }
        supplyOrder.setReceivingaddressid(address.getId());

        // 请求下单
        nextButton.setEnabled(false);
        progressDialog.startLoadingDialog();
        RequestService.getInstance().saveEcCartOrder(mContext, supplyOrder,
                EcCartOrderResponse.class, new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        progressDialog.dismissLoadingDialog();
                        if (resultData.isOk()) {
                            EcCartOrderResponse entity = (EcCartOrderResponse) resultData;
                            Intent intent = new Intent(mContext,
                                    PayEcActivity.class);
                            // PayEcActivity receives the order ids, the total money parsed to a
                            // double, and the action "1".
                            intent.putExtra("orderid", entity.getData()
                                    .getOrderids());
                            intent.putExtra("totalPrice",
                                    Double.parseDouble(entity.getData()
                                            .getTotalMoney()));
                            intent.putExtra("action", "1");
                            mContext.startActivity(intent);
                            dismiss();
                        } else {
                            // The server's message is shown, and the user can press Next again.
                            showToast(resultData.getMsg());
                            nextButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error,
                                         String msg) {
                        progressDialog.dismissLoadingDialog();
                        showToast(mContext
                                .getString(R.string.please_check_network));
                        nextButton.setEnabled(true);
                    }
                });

    }

    public String getCartPurchaseQuantities() {
        return cartPurchaseQuantities;
    }

    public void setCartPurchaseQuantities(String cartPurchaseQuantities) {
        this.cartPurchaseQuantities = cartPurchaseQuantities;
    }

    public String getSupplyid() {
        return supplyid;
    }

    public void setSupplyid(String supplyid) {
        this.supplyid = supplyid;
    }

    public String getCartUnits() {
        return cartUnits;
    }

    public void setCartUnits(String cartUnits) {
        this.cartUnits = cartUnits;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All three address-related fields open AddressManagerActivity with isForResult set
            // and request code 1. The result goes to the host activity's onActivityResult, so the
            // popup only changes if the host calls setAddress.
            case R.id.textview_recev_address:
            case R.id.textview_contact_name:
            case R.id.textview_contact_phone:
                Intent intent = new Intent(mContext, AddressManagerActivity.class);
                intent.putExtra("isForResult", true);
                mContext.startActivityForResult(intent, 1);

                break;

            case R.id.button_next: // 下一步
                toPayOrder();
                break;

            default:
                break;
        }
    }
}
