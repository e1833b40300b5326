/*
 * Shows one supply order, fetched by the order id passed in the launching intent, and offers
 * actions that depend on the order's numeric status. onCreate reads the id, binds the views, wires
 * the top bar and the two detail panels, then requests the detail. The response handler updateUi
 * fills every field and sets up the two bottom buttons. The button handlers call remindOrder,
 * sendGoodsOrder or showDeleteDialog; each sends a request through RequestService and reports the
 * result with a toast. Shipping reloads the detail and deletion closes the screen, and every click
 * handler reads the loaded order from the shared data field.
 */
package com.pridavel.app.ui.ec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.SpecificationAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Specification;
import com.pridavel.app.entity.SupplyDetailEntity;
import com.pridavel.app.entity.SupplyOrder;
import com.pridavel.app.framework.ActivityCollector;
import com.pridavel.app.net.HttpRequest.RequestListener;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.EvaluationActivity;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.SpecificationDataUtil;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.utils.im.IMFactory;
import com.pridavel.app.view.TopbarView;

import java.util.List;
import java.util.Map;

/**
 * The loading dialog and toast helpers used after every request are inherited from BaseActivity.
 */
public class SupplyOrderDetailActivity extends BaseActivity {
    private TopbarView mTopbarView;
    private View mDetailTopLayout,mDetailBottomLayout;
    private TextView mOrderNumberText,mTimeText,mStatusText,mSupplyNameText,mProductNameText;
    private ImageView mCallChatImage,mCallPhoneImage;
    private TextView mPriceText,mNumText,mTotalText,mContactNameText,mSupplyPhoneText,mAddressText;
    private TextView tv_specification;
    private GridView gv_specification;
    private FrameLayout fl_specification;
    private Button mLeftButton,mRightButton;
    /**
     * Order from the latest detail response, and null until the first successful load, which is
     * why the panel listeners check it. Button listeners read this field when clicked, so after
     * the reload that follows shipping they act on the refreshed order.
     */
    private SupplyOrder data;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_order_detail);
        // The order of these calls matters: orderid must be read before requestData, and the views
        // must be bound before setUpView uses them and before any response reaches updateUi.
        initData();
        initView();
        setUpView();
        requestData();
    }
    /**
     * Taken from the intent's "orderid" extra and passed unchanged to the detail request; it is
     * null if the extra is absent.
     */
    private String orderid;
    private void initData() {
        orderid = getIntent().getStringExtra("orderid");
    }
    private void requestData() {
        // The loading dialog is dismissed in both callbacks so it never stays up. A response whose
        // isOk is false shows the server's message and leaves the screen as it was, while a
        // transport failure shows the generic network string.
        startLoadingDialog();
        RequestService.getInstance().getSupplyOrderDetail(this, orderid,
                SupplyDetailEntity.class, new RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            SupplyDetailEntity entity = (SupplyDetailEntity) resultData;
                            updateUi(entity);
                        } else {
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
    /**
     * Replaces data and redraws every field from it. It runs after each successful detail request,
     * including the reload that follows shipping.
     */
    protected void updateUi(SupplyDetailEntity entity) {
        data = entity.getData();
        mOrderNumberText.setText("订单编号："+data.getOrderid());
        mTimeText.setText(StringHelper.formatDateMinute(data.getCtime()));
        // The status arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException. A number outside -2 to 4 matches no case and leaves the buttons
        // as the layout or an earlier call set them. Both -2 and -1 show the same cancelled text
        // with no buttons.
        switch (Integer.parseInt(data.getStatus())) {
            case -2:
                mStatusText.setText("订单取消");
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);
                break;

            case -1:
                mStatusText.setText("订单取消");
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);
                break;

            // Status 0 shows only the right button, which opens the quote detail for this order
            // id, the same screen the bottom panel opens.
            case 0:
                mStatusText.setText("订单确认");
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setText("我的报价");
                mRightButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SupplyOrderDetailActivity.this, MyQuoteDetailActivity.class);
                        intent.putExtra("orderid", data.getOrderid());
                        startActivity(intent);
                    }
                });
                break;

            // Status 1 offers a reminder sent with typeid 1.
            case 1:
                mStatusText.setText("待付款");
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setText("提醒付款");
                mRightButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        remindOrder(data,1);

                    }
                });
                break;

            // Status 2 shows both buttons. The left one hands the whole order to
            // SendGoodsEcActivity as the "supplyItem" extra, and the right one ships directly
            // through sendGoodsOrder.
            case 2:
                mStatusText.setText("对方已付款");
                mLeftButton.setVisibility(View.VISIBLE);
                mLeftButton.setText("平台发货");
                mLeftButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SupplyOrderDetailActivity.this,SendGoodsEcActivity.class);
                        intent.putExtra("supplyItem",data);
                        startActivity(intent);
                    }
                });
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setText("自主发货");
                mRightButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendGoodsOrder(data);
                    }
                });
                break;

            // Status 3 offers a reminder sent with typeid 2.
            case 3:
                mStatusText.setText("运输中");
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setText("提醒对方收货");
                mRightButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        remindOrder(data,2);

                    }
                });
                break;
            case 4:
                // "1".equals keeps a null flag from throwing. Any value other than "1", null
                // included, counts as not yet evaluated, so the evaluation button is offered.
                if("1".equals(data.getSelldisscuz())){
                    mStatusText.setText("已完成，已评价");
                    mLeftButton.setVisibility(View.GONE);
                    mRightButton.setVisibility(View.VISIBLE);
                    mRightButton.setText("删除订单");
                    mRightButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showDeleteDialog(data);
                        }
                    });
                }else{
                    mStatusText.setText("已完成，未评价");
                    mLeftButton.setVisibility(View.VISIBLE);
                    mRightButton.setVisibility(View.VISIBLE);
                    mLeftButton.setText("评价");
                    mLeftButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Opens evaluation with type 1 and this order's id.
                            Intent intent = new Intent(SupplyOrderDetailActivity.this,EvaluationActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("orderid", data.getOrderid());
                            startActivity(intent);
                        }
                    });
                    mRightButton.setText("删除订单");
                    mRightButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showDeleteDialog(data);
                        }
                    });
                }
                break;
        }
        mSupplyNameText.setText(data.getOrigincontact());
        mSupplyPhoneText.setText(data.getOriginphone());
        mProductNameText.setText(data.getTitle());
        // The call and chat icons target the receiver's mobile and id, while the text fields above
        // show the origin contact and phone.
        mCallPhoneImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DeviceHelper.callPhone(SupplyOrderDetailActivity.this, data.getRecemobile());
            }
        });
        mCallChatImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                IMFactory.openChat(SupplyOrderDetailActivity.this, data.getReceid());
            }
        });
        // Plain concatenation: price "12.5", unit "kg" and num "3" give "12.5元/kg" and "3kg".
        mPriceText.setText(data.getPrice()+"元/"+data.getUnit());
        mNumText.setText(data.getNum()+data.getUnit());
        mTotalText.setText("合计："+data.getTotal()+"元");
        mContactNameText.setText(data.getReceivecontact());
        mAddressText.setText(data.getReceiveaddress());
        //规格
        if (data.specifications!=null&&data.specifications.size()>0){
            Map<Specification,List<Specification>> specificationMap= SpecificationDataUtil.list2map(data.specifications);
            gv_specification.setAdapter(new SpecificationAdapter(this, gv_specification, specificationMap));
        }else {
            tv_specification.setVisibility(View.GONE);
            fl_specification.setVisibility(View.GONE);
        }
    }
    /**
     * typeid is sent as a string. A reminder changes nothing on screen, so no reload follows.
     */
    protected void remindOrder(SupplyOrder order,int typeid) {//1提醒询价人付款  2提醒询价人收货
        startLoadingDialog();
        RequestService.getInstance().supplyOrderRemind(this,order.getOrderid(),typeid+"", BaseEntity.class, new RequestListener() {
            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                dismissLoadingDialog();
                if(resultData.isOk()){
                    showToast("提醒成功");
                }else{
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
    /**
     * Only the positive button deletes; the negative button's empty handler just lets the dialog
     * close.
     */
    private void showDeleteDialog(final SupplyOrder data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除此订单?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteOrder(data);

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }
    /**
     * On success this calls finish(), so it goes through the override at the end of the class.
     */
    protected void deleteOrder(SupplyOrder data) {
        startLoadingDialog();
        RequestService.getInstance().deleteSupplyOrder(this, data.getOrderid(), BaseEntity.class, new RequestListener() {

            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                dismissLoadingDialog();
                if(resultData.isOk()){
                    showToast("订单删除成功");
                    finish();
                }else{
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
    /**
     * Ships the order in place, unlike the platform-shipping screen. On success it calls
     * requestData again, so the status and buttons are redrawn from the server.
     */
    protected void sendGoodsOrder(final SupplyOrder data) {
        startLoadingDialog();
        RequestService.getInstance().supplyOrderSendGoods(this, data.getOrderid(), BaseEntity.class, new RequestListener() {

            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                dismissLoadingDialog();
                if(resultData.isOk()){
                    showToast("发货成功");
                    requestData();
                }else{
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

    /**
     * Binds every view field used by setUpView and updateUi, so it must run before either.
     */
    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mDetailTopLayout = findViewById(R.id.layout_top);
        mDetailBottomLayout = findViewById(R.id.layout_bottom);
        mOrderNumberText = (TextView) findViewById(R.id.textview_order_number);
        mTimeText = (TextView) findViewById(R.id.textview_time);
        mStatusText = (TextView) findViewById(R.id.textview_status);
        mSupplyNameText = (TextView) findViewById(R.id.textview_gonghuoshang);
        mProductNameText = (TextView) findViewById(R.id.textview_product);
        mCallChatImage = (ImageView) findViewById(R.id.imageview_call_chat);
        mCallPhoneImage = (ImageView) findViewById(R.id.imageview_call_phone);
        mPriceText = (TextView) findViewById(R.id.textview_price);
        mNumText = (TextView) findViewById(R.id.textview_count);
        mTotalText = (TextView) findViewById(R.id.textview_total);
        mContactNameText = (TextView) findViewById(R.id.textview_contact_name);
        mSupplyPhoneText = (TextView) findViewById(R.id.textview_supply_phone);
        mAddressText = (TextView) findViewById(R.id.textview_address);
        tv_specification=(TextView)findViewById(R.id.tv_specification);
        gv_specification=(GridView)findViewById(R.id.gv_specification);
        fl_specification=(FrameLayout)findViewById(R.id.fl_specification);
        mLeftButton = (Button) findViewById(R.id.button_left);
        mRightButton = (Button) findViewById(R.id.button_right);
    }
    private void setUpView() {
        mTopbarView.setCenterText("订单详情");
        mTopbarView.setLeftView(true, true);
        // The top panel opens the purchase detail by the order's infoid, and the bottom panel
        // opens the quote detail by order id.
        mDetailTopLayout.setOnClickListener(mDetailTopListener);
        mDetailBottomLayout.setOnClickListener(mDetailBottomListener);
    }

    private OnClickListener mDetailTopListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // A tap before the detail has loaded does nothing.
            if(data!=null){
                Intent intent = new Intent(SupplyOrderDetailActivity.this, PurchaseDetailActivity.class);
                intent.putExtra("id", data.getInfoid());
                startActivity(intent);
            }
        }
    };
    private OnClickListener mDetailBottomListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if(data!=null){
                Intent intent = new Intent(SupplyOrderDetailActivity.this, MyQuoteDetailActivity.class);
                intent.putExtra("orderid", data.getOrderid());
                startActivity(intent);
            }
        }
    };
    private OnClickListener mRemindPaymentListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };
    private OnClickListener mRemindReceviGoodsListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };
    /**
     * When ActivityCollector's list holds a single activity, the package's launch intent is
     * started before closing, so the app's entry screen opens instead of the app being left.
     */
    @Override
    public void finish() {
        if (ActivityCollector.activities.size() == 1) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(launchIntent);
        }

        super.finish();
    }
}
