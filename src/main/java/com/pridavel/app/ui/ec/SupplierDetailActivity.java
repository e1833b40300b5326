/*
 * Shows one supplier's details, loaded from the server by the "id" extra of the launching intent.
 * onCreate reads the id, binds and configures the views, then starts the request. The success
 * callback fills the text fields, wires the phone and chat buttons, and fills the product grid
 * with the supplier's supplies. If the supplier is the logged-in user, both contact buttons are
 * hidden.
 */
package com.pridavel.app.ui.ec;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.ProductGridviewAdapter1;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.BusinessSellerDetail;
import com.pridavel.app.entity.BusinessSellerDetailEntity;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.im.IMFactory;
import com.pridavel.app.ui.view.MeasureGridView;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.XListView;

public class SupplierDetailActivity extends BaseActivity {
    private TopbarView mTopbarView;
    private MeasureGridView mProductGv;
    private XListView mListView;

    /**
     * Supplier id read from the intent extra "id" and sent as-is to getSellerDetail; it is null
     * when the extra is absent.
     */
    private String id;
    private TextView mMarketText;
    private TextView mSupplyText;
    private TextView mNameText;
    private TextView mAddressText;
    private TextView mContactNameText;
    private ImageView mCallPhoneImage;
    private ImageView mCallChatImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_detail);

        // Order matters: initData must set id before requestData sends it, and initView must bind
        // the fields before setUpView and the response callback use them.
        initData();
        initView();
        setUpView();

        requestData();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
    }

    private void requestData() {
        // The loading dialog is dismissed in both onSuccess and onFailed, so every finished
        // request closes it.
        startLoadingDialog();
        RequestService.getInstance().getSellerDetail(this, id,
                BusinessSellerDetailEntity.class, new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        // isOk separates a server-side rejection, whose message is shown, from a
                        // transport failure, which goes to onFailed.
                        if (resultData.isOk()) {
                            // The cast holds because BusinessSellerDetailEntity.class is the
                            // result type given to getSellerDetail.
                            BusinessSellerDetailEntity entity = (BusinessSellerDetailEntity) resultData;
                            updateUi(entity);
                        } else {
                            showToast(resultData.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error, String msg) {
                        dismissLoadingDialog();
                        // Transport errors always show the fixed network hint, never the msg
                        // argument.
                        showToast(R.string.please_check_network);
                    }
                });
    }

    protected void updateUi(BusinessSellerDetailEntity entity) {
        // Declared final so the click listeners below can capture it; they read mobile, key and
        // userid when clicked, not now.
        final BusinessSellerDetail data = entity.getData();

        mMarketText.setText(data.getSupplymarket());
        mSupplyText.setText(data.getCatname());
        mNameText.setText(data.getUnit());
        mAddressText.setText(data.getAddress());
        // The realname is shown after a fixed "contact" label prefix.
        mContactNameText.setText("联系人：" + data.getRealname());

        mCallPhoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceHelper.callPhone(SupplierDetailActivity.this, data.getMobile(), data.getKey());
            }
        });

        mCallChatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMFactory.openChat(SupplierDetailActivity.this, data.getUserid());
            }
        });
        ProductGridviewAdapter1<BusinessSellerDetail.Supply> adapter = new ProductGridviewAdapter1<BusinessSellerDetail.Supply>(
                SupplierDetailActivity.this, data.getSupplys(), false);
        mProductGv.setAdapter(adapter);

        // The listeners above are still set, but when the supplier's userid equals the current
        // user's id, both buttons are removed from the layout (GONE), so users cannot phone or
        // chat with themselves.
        if (AccountManager.getUserId().equals(data.getUserid())) {
            mCallPhoneImage.setVisibility(View.GONE);
            mCallChatImage.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mProductGv = (MeasureGridView) findViewById(R.id.gv_supply_else);
        mListView = (XListView) findViewById(R.id.listview_data_list);

        mMarketText = (TextView) findViewById(R.id.textview_market_name);
        mSupplyText = (TextView) findViewById(R.id.textview_supply_name);
        mNameText = (TextView) findViewById(R.id.textview_name);
        mAddressText = (TextView) findViewById(R.id.textview_address);
        mContactNameText = (TextView) findViewById(R.id.textview_contact_name);
        mCallPhoneImage = (ImageView) findViewById(R.id.imageview_call_phone);
        mCallChatImage = (ImageView) findViewById(R.id.imageview_call_chat);
    }

    private void setUpView() {
        // Sets the screen title and configures the top bar's left view.
        mTopbarView.setCenterText("供货商");
        mTopbarView.setLeftView(true, true);
    }
}
