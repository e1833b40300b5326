/*
 * Shows the shopping cart: it loads the cart list from the server, shows it in a CartAdapter, lets
 * the user select all, delete the selected items or start an order, and sums the price of the
 * selected items. Selection is kept as a flag on each EcCartItem. setAllSelectedItems reads those
 * flags into the comma-joined id, unit and quantity fields and the index list. The delete, order
 * and total-price paths all read those shared fields after calling it. A result with request code
 * 1 passes a chosen Address on to the order popup.
 */
package com.pridavel.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.CartAdapter;
import com.pridavel.app.entity.Address;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.EcCart;
import com.pridavel.app.entity.EcCartItem;
import com.pridavel.app.framework.IViewFramework;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.utils.NumberUtil;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.view.EcCreateOrderPopupWindow;
import com.pridavel.app.view.TopbarView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class EcCartFragment extends BaseFragment implements IViewFramework, View.OnClickListener {
    private View view;
    private TopbarView topbar;
    private ListView listView;
    private TextView tvTotalPrice;
    private CheckBox cbAllSelect;
    private Button createOrder;
    private EcCreateOrderPopupWindow createOrderPopupWindow;
    private TextView btnAllSelect, btnAllDelete;
    private CartAdapter cartAdapter;

    private LinearLayout emptyDefaultLayout, ecCartMenuLayout;

    /**
     * Comma-joined values for the selected items, in the same order, so the n-th id, unit and
     * quantity belong to the same item. They are rebuilt by each setAllSelectedItems call.
     */
    private String allSelectedItemIds, allSelectedItemUnits, allSelectedItemPurchaseQuans;
    /**
     * Adapter positions of the selected items, in list order, used by updateTotalPrice to find
     * them again.
     */
    private List<Integer> allSelectedIndex = new ArrayList<Integer>();
    /**
     * Cart items from the last successful load; null until the first response arrives.
     */
    private List<EcCartItem> itemList;

    /**
     * The context argument is not stored or used.
     */
    public EcCartFragment(Context mContext) {
    }

    public EcCartFragment() {
    }

    public static EcCartFragment sharedInstance(Context context) {
        return new EcCartFragment(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cart, container, false);
        init();
        return view;
    }

    @Override
    public void init() {
        // Order matters: initData and initListener use the views that initView looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        topbar = (TopbarView) view.findViewById(R.id.topbar);
        listView = (ListView) view.findViewById(R.id.list_view_cart);
        cbAllSelect = (CheckBox) view.findViewById(R.id.checkbox_ec_cart_all_select);
        btnAllSelect = (TextView) view.findViewById(R.id.btn_all_select);
        btnAllDelete = (TextView) view.findViewById(R.id.btn_all_delete);
        tvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
        emptyDefaultLayout = (LinearLayout) view.findViewById(R.id.empty_default_view);
        ecCartMenuLayout = (LinearLayout) view.findViewById(R.id.layout_ec_cart_menu);
        createOrder = (Button) view.findViewById(R.id.create_order);
        createOrderPopupWindow = new EcCreateOrderPopupWindow(getActivity(), true);

    }

    @Override
    public void initData() {
        topbar.setCenterText("购物车");
        // The adapter starts empty and receives this fragment; requestData fills it once the
        // server answers.
        cartAdapter = new CartAdapter(getContext(), this, new ArrayList<EcCartItem>(), true);
        listView.setAdapter(cartAdapter);
        requestData();
    }

    /**
     * 获取购物车列表
     */
    public void requestData() {
        // The loading dialog opened here is closed in both the success and the failure callback.
        startLoadingDialog();
        RequestService.getInstance().ecCartList(getContext(), EcCart.class, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(int what, BaseEntity resultData) {
                dismissLoadingDialog();
                if (resultData.isOk()) {
                    EcCart data = (EcCart) resultData;
                    // A missing data object, a missing list or an empty list all become an empty
                    // list, so showContentLayout shows the empty view instead of the list and
                    // menu.
                    if (data.getData() != null && data.getData().getList() != null
                            && !data.getData().getList().isEmpty()) {
                        itemList = data.getData().getList();
                    } else {
                        itemList = new ArrayList<EcCartItem>();
                    }
                    showContentLayout();
                    // A freshly loaded list resets the select-all label and checkbox to the
                    // unselected state.
                    btnAllSelect.setText("全选");
                    cbAllSelect.setChecked(false);
                    cartAdapter.setData(itemList);
                    updateTotalPrice();
                } else {
                    // When the server reports an error, only its message is shown; the list and
                    // the price stay as they were.
                    showToast(resultData.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Exception exception, String message) {
                dismissLoadingDialog();
                showToast(getString(R.string.please_check_network));
            }
        });
    }

    /**
     * 检测是否显示空页面
     */
    public void showContentLayout() {
        if (itemList == null || itemList.isEmpty()) {
            emptyDefaultLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            ecCartMenuLayout.setVisibility(View.GONE);

        } else {
            emptyDefaultLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            ecCartMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the no-argument version, this chooses the layout from the flag alone and ignores
     * itemList.
     */
    public void showContentLayout(boolean empty) {
        if (empty) {
            emptyDefaultLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            ecCartMenuLayout.setVisibility(View.GONE);
        } else {
            emptyDefaultLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            ecCartMenuLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        cbAllSelect.setOnClickListener(this);
        btnAllSelect.setOnClickListener(this);
        btnAllDelete.setOnClickListener(this);
        createOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkbox_ec_cart_all_select:
            case R.id.btn_all_select:
                // The current state is read from the button label, not from the checkbox. For
                // example, label "全选" gives isChecked false, so the label becomes "取消全选", the box
                // is checked and every item is set selected; a second click reverses this.
                boolean isChecked = false;
                if (btnAllSelect.getText().equals("取消全选"))
                    isChecked = true;
                if (isChecked) {
                    btnAllSelect.setText("全选");
                    cbAllSelect.setChecked(false);
                } else {
                    btnAllSelect.setText("取消全选");
                    cbAllSelect.setChecked(true);
                }
                for (int i = 0; i < cartAdapter.getCount(); i++) {
                    EcCartItem item = (EcCartItem) cartAdapter.getItem(i);
                    item.setSelected(!isChecked);
                }
                cartAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_all_delete:
                deleteAllSelected();
                break;
            case R.id.create_order:
                // Rebuilds the selection strings so that the checks below see the current
                // selection.
                setAllSelectedItems();
                if (!StringUtil.isEmpty(allSelectedItemPurchaseQuans)) {
                    // setAllSelectedItems writes "0" for an empty quantity, so a selection such as
                    // "2,0,3" stops here with a toast. This covers both an item with no quantity
                    // entered and one set to zero.
                    String[] quans = allSelectedItemPurchaseQuans.split(",");
                    for (String quan : quans) {
                        if (StringUtil.isEmpty(quan) || "0".equals(quan)) {
                            ToastUtil.toast("请输入购买数量");
                            return;
                        }
                    }
                }
                // With nothing selected, setAllSelectedItems leaves the id string empty.
                if (StringUtil.isEmpty(allSelectedItemIds)) {
                    ToastUtil.toast("您未选择要购买的商品，不能下单！");
                    return;
                }
                createOrderPopupWindow.setSupplyid(allSelectedItemIds);
                createOrderPopupWindow.setCartUnits(allSelectedItemUnits);
                createOrderPopupWindow.setCartPurchaseQuantities(allSelectedItemPurchaseQuans);
                // The popup is anchored to the first child of the activity content view and shown
                // at the bottom of the screen.
                createOrderPopupWindow.showAtLocation(((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0), Gravity.BOTTOM,
                        0, 0);
                break;
        }
    }

    /**
     * 删除所有选中项
     */
    private void deleteAllSelected() {
        // If no item is selected, the method returns without showing any dialog or message.
        setAllSelectedItems();
        if (!StringUtil.isEmpty(allSelectedItemIds)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setTitle("删除商品");
            dialog.setMessage("确定要从购物车中删除所有选中的商品吗？");
            dialog.setCancelable(false);
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The field is read again when the user confirms, so the request uses whatever
                    // selection was last built at that moment.
                    if (!StringUtil.isEmpty(allSelectedItemIds)) {
                        startLoadingDialog();
                        RequestService.getInstance().deleteFromEcCart(getContext(), allSelectedItemIds, BaseEntity.class, new HttpRequest.RequestListener() {
                            @Override
                            public void onSuccess(int what, BaseEntity resultData) {
                                dismissLoadingDialog();
                                if (resultData.isOk()) {
                                    // A successful delete reloads the whole cart, which also
                                    // resets select-all and recomputes the total.
                                    requestData();
                                } else {
                                    showToast(resultData.getMsg());
                                }
                            }

                            @Override
                            public void onFailed(int what, Exception exception, String message) {
                                dismissLoadingDialog();
                                ToastUtil.toast(message);
                            }
                        });
                    }
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Walks the adapter in order and joins the goods id, unit and quantity of each selected item,
     * putting a comma before every value after the first. For example, if positions 0 and 2 are
     * selected with ids 5 and 9, the ids become "5,9" and allSelectedIndex becomes [0, 2]. With no
     * selection the three strings are empty. The method always returns true.
     */
    private boolean setAllSelectedItems() {
        StringBuilder ids, units, quans;
        {
            ids = new StringBuilder();
            units = new StringBuilder();
            quans = new StringBuilder();
            allSelectedIndex.clear();
            for (int i = 0; i < cartAdapter.getCount(); i++) {
                EcCartItem ecCart = (EcCartItem) cartAdapter.getItem(i);
                if (ecCart.isSelected()) {
                    if (ids.length() == 0) {
                        ids.append(ecCart.getGoods_id());
                        units.append(ecCart.getUnit());
                        quans.append(StringUtil.isEmpty(ecCart.getPurchase_quantity()) ? "0" : ecCart.getPurchase_quantity());
                    } else {
                        ids.append(",");
                        ids.append(ecCart.getGoods_id());
                        units.append(",");
                        units.append(ecCart.getUnit());
                        quans.append(",");
                        quans.append(StringUtil.isEmpty(ecCart.getPurchase_quantity()) ? "0" : ecCart.getPurchase_quantity());
                    }
                    allSelectedIndex.add(i);
                }
            }
            allSelectedItemIds = ids.toString();
            allSelectedItemUnits = units.toString();
            allSelectedItemPurchaseQuans = quans.toString();
            return true;
        }
    }

    /**
     * 计算并更新总金额
     */
    public void updateTotalPrice() {
        // Refreshes allSelectedIndex so that the sum covers the current selection.
        setAllSelectedItems();
        double totalPrice = 0.0;
        for (int i = 0; i < allSelectedIndex.size(); i++) {
            EcCartItem ecCart = (EcCartItem) cartAdapter.getItem(allSelectedIndex.get(i));
            // Selected items with an empty quantity add nothing. A price or quantity that
            // Double.parseDouble cannot read throws NumberFormatException.
            if (!StringUtil.isEmpty(ecCart.getPurchase_quantity()))
                totalPrice += Double.parseDouble(ecCart.getUnitprice()) * Double.parseDouble(ecCart.getPurchase_quantity());
        }
        tvTotalPrice.setText(NumberUtil.formatMoney(totalPrice, 1) + "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries an "address" extra, which is passed to the order popup only when
        // the result is RESULT_OK.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    createOrderPopupWindow.setAddress((Address) data.getExtras().get("address"));
                }
                break;
        }
    }
}
