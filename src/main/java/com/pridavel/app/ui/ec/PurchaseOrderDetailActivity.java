/*
 * Shows one purchase order, fetched by the id passed in the starting intent, and offers the
 * actions that the order's status allows. onCreate reads the id, binds and configures the views,
 * then requests the detail. updataUi fills the fields, stores the result in data, and picks button
 * labels and click handlers from the numeric status. Each button action goes through a
 * confirmation dialog into a server call to cancel, confirm receipt or delete. Cancel and receipt
 * then request the detail again so the screen redraws with the new status, while delete closes the
 * screen.
 */
package com.pridavel.app.ui.ec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.SpecificationAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PurchaseDetail;
import com.pridavel.app.entity.PurchaseDetailEntity;
import com.pridavel.app.entity.Specification;
import com.pridavel.app.framework.ActivityCollector;
import com.pridavel.app.net.HttpRequest;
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
 * 订单详情
 */
public class PurchaseOrderDetailActivity extends BaseActivity {

    private TopbarView mTopbarView;

    /**
     * Clickable panels that open the linked listing through data, so they depend on a detail
     * having loaded.
     */
    private View mDetailTopLayout;
    private View mDetailBottomLayout;

    private TextView mOrderNumberText;
    private TextView mTimeText;
    private TextView mStatusText;
    private TextView mSupplyNameText;
    private TextView mProductNameText;
    private ImageView mCallChatImage;
    private ImageView mCallPhoneImage;

    private TextView mPriceText;
    private TextView mNumText;
    private TextView mTotalText;

    private TextView mContactNameText;
    private TextView mContactPhoneText;
    private TextView mAddressText;

    /**
     * Grid that shows the order's specifications; it is used only when the loaded detail has any.
     */
    private GridView gv_specification;

    /**
     * Frame around the specification grid, hidden when the order has no specifications.
     */
    private FrameLayout fl_specification;

    private Button mLeftButton;
    private Button mRightButton;

    /**
     * Order id read from the "orderid" intent extra and sent with the detail, delete, receive and
     * cancel requests; it is null when the extra is absent.
     */
    private String orderid;

    /**
     * Last loaded order detail; null until the first successful response and replaced on each
     * reload, and read by the button, icon and panel click handlers.
     */
    private PurchaseDetail data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_detail);

        // Order matters: the id must be read before requestData sends it, and the views must be
        // bound by initView before setUpView and any response use them.
        initData();
        initView();
        setUpView();
        requestData();
    }

    private void initData() {
        orderid = getIntent().getStringExtra("orderid");
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // The loading dialog is dismissed on both the success and failure paths below, so it never
        // outlives the request.
        startLoadingDialog();
        RequestService.getInstance().getPurchaseOrderDetail(this, orderid,
                PurchaseDetailEntity.class, new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        // A reply the server marks as not ok shows the server's own message; only
                        // a transport failure reaches onFailed and shows the generic network hint.
                        if (resultData.isOk()) {
                            PurchaseDetailEntity entity = (PurchaseDetailEntity) resultData;
                            updataUi(entity);
                        } else {
                            showToast(resultData.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error,
                                         String msg) {
                        dismissLoadingDialog();
                        showToast(R.string.please_check_network);
                    }
                });
    }

    /**
     * Runs after each successful detail load, including the reloads after cancel and
     * confirm-receipt, so every listener set here replaces the one set for the previous status.
     */
    protected void updataUi(PurchaseDetailEntity entity) {
        data = entity.getData();

        mOrderNumberText.setText("订单编号：" + data.getOrderid());
        mTimeText.setText(StringHelper.formatDateMinute(data.getCtime()));

        // The status string is parsed as an integer. -2 and -1 mean cancelled with no buttons; 1
        // means awaiting payment with give up and pay; 2 means awaiting shipment with give up
        // only; 3 means in transit with confirm receipt; 4 means completed, with evaluate and
        // delete depending on review state. Each case sets the visibility of both buttons because
        // the same Button objects are reused across reloads.
        switch (Integer.parseInt(data.getStatus())) {
            case -2:
                // 订单取消
                mStatusText.setText("订单取消");
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);
                break;
            case -1:
                mStatusText.setText("订单取消");
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);
                break;
            case 1:
                // 待付款
                mStatusText.setText("待付款");
                mLeftButton.setVisibility(View.VISIBLE);
                mRightButton.setVisibility(View.VISIBLE);
                mLeftButton.setText("放弃购买");
                mRightButton.setText("付款");
                mLeftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showGiveUpBuyDialog(data);
                    }
                });
                mRightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 付款
                        Intent intent = new Intent(
                                PurchaseOrderDetailActivity.this,
                                PayEcActivity.class);
                        intent.putExtra("orderid", data.getOrderid());
                        // The total string is sent to the payment screen as a double, e.g.
                        // "128.50" arrives as 128.5; the action extra "1" is passed along
                        // unchanged.
                        intent.putExtra("totalPrice",
                                Double.parseDouble(data.getTotal()));
                        intent.putExtra("action", "1");
                        startActivity(intent);
                    }
                });
                break;
            case 2:
                mStatusText.setText("待发货");
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setText("放弃购买");
                mRightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showGiveUpBuyDialog(data);
                    }
                });
                break;
            case 3:
                // 待收货
                mStatusText.setText("运输中");
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setText("确认收货");
                mRightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReceiverDialog(data);
                    }
                });
                break;
            case 4:
                // 订单完成
                if ("1".equals(data.getBuydisscuz())) {
                    // 已评价
                    mStatusText.setText("已完成，已评价");
                    mLeftButton.setVisibility(View.GONE);
                    mRightButton.setVisibility(View.VISIBLE);
                    mRightButton.setText("删除订单");
                    mRightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDeleteDialog(data);
                        }
                    });
                } else {
                    // 未评价
                    mStatusText.setText("已完成，未评价");
                    mLeftButton.setVisibility(View.VISIBLE);
                    mRightButton.setVisibility(View.VISIBLE);
                    mLeftButton.setText("评价");
                    mLeftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    PurchaseOrderDetailActivity.this,
                                    EvaluationActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("orderid", data.getOrderid());
                            startActivity(intent);
                        }
                    });
                    mRightButton.setText("删除订单");
                    mRightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDeleteDialog(data);

                        }
                    });
                }
                break;

        }

        // 供货商
        mSupplyNameText.setText(data.getRealname());
        mProductNameText.setText(data.getTitle());

        // The phone and chat icons are rebound on each load so they use the latest supplier mobile
        // number and user id.
        mCallPhoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceHelper.callPhone(PurchaseOrderDetailActivity.this,
                        data.getMobile());
            }
        });

        mCallChatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMFactory.openChat(PurchaseOrderDetailActivity.this,
                        data.getUserid());
            }
        });

        // Price, quantity and total are joined from raw strings, e.g. price "3.5", num "200" and
        // unit "kg" show as "3.5元/kg" and "200kg".
        mPriceText.setText(data.getPrice() + "元/" + data.getUnit());
        mNumText.setText(data.getNum() + data.getUnit());
        mTotalText.setText("合计：" + data.getTotal() + "元");

        // 收货信息
        mContactNameText.setText(data.getReceiver());
        mContactPhoneText.setText(data.getRecemobile());
        mAddressText.setText(data.getReceiveaddress());

        // When the list is null or empty, the whole specification frame is hidden. Otherwise the
        // flat list is turned into a map by SpecificationDataUtil.list2map and shown in the grid.
        if (data.specifications != null && data.specifications.size() > 0) {
            Map<Specification, List<Specification>> specificationMap = SpecificationDataUtil
                    .list2map(data.specifications);
            gv_specification.setAdapter(new SpecificationAdapter(this,
                    gv_specification, specificationMap));
        } else {
            fl_specification.setVisibility(View.GONE);
        }
    }

    /**
     * 删除订单确认
     */
    private void showDeleteDialog(final PurchaseDetail data) {
        // Deletion needs an explicit confirmation; the negative button has no action of its own
        // and only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除订单?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteOrder(data);
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * 删除订单
     */
    protected void deleteOrder(final PurchaseDetail data) {
        // On success the order no longer exists, so the screen closes through the overridden
        // finish, which may first start the app's launch activity.
        startLoadingDialog();
        RequestService.getInstance().deletePurchaseOrder(this,
                data.getOrderid(), BaseEntity.class, new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            showToast("订单删除成功");
                            finish();
                        } else {
                            showToast(resultData.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error,
                                         String msg) {
                        dismissLoadingDialog();
                        showToast(R.string.please_check_network);
                    }
                });

    }

    /**
     * 确认收货
     */
    protected void receiverGoods(final PurchaseDetail data) {
        // After a confirmed receipt the detail is fetched again instead of being changed locally,
        // so the status label and buttons follow the server's new state.
        startLoadingDialog();
        RequestService.getInstance().receivePurchaseOrder(
                PurchaseOrderDetailActivity.this, data.getOrderid(),
                BaseEntity.class, new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            showToast("确认收货成功");
                            requestData();
                        } else {
                            showToast(resultData.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error,
                                         String msg) {
                        dismissLoadingDialog();
                        showToast(R.string.please_check_network);
                    }
                });
    }

    /**
     * 确认收货确认
     */
    private void showReceiverDialog(final PurchaseDetail data) {
        // Same confirmation pattern as the delete dialog, leading to receiverGoods.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认货物已收到?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                receiverGoods(data);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * 放弃采购确认
     */
    private void showGiveUpBuyDialog(final PurchaseDetail data) {
        // Shared by the give-up buttons of status 1 and status 2.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认放弃?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                giveUpBuy(data);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * 放弃采购
     */
    protected void giveUpBuy(final PurchaseDetail data) {
        // On success the detail is reloaded, so updataUi redraws the label and buttons for
        // whatever status the server now reports.
        startLoadingDialog();
        RequestService.getInstance().cancelPurchaseOrder(
                PurchaseOrderDetailActivity.this, data.getOrderid(),
                BaseEntity.class, new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            showToast("取消报价成功");
                            requestData();
                        } else {
                            showToast(resultData.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error,
                                         String msg) {
                        dismissLoadingDialog();
                        showToast(R.string.please_check_network);
                    }
                });
    }

    private void initView() {
        // Every lookup assumes the id exists in activity_purchase_order_detail, so this must run
        // after setContentView.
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
        mContactPhoneText = (TextView) findViewById(R.id.textview_contact_phone);
        mAddressText = (TextView) findViewById(R.id.textview_address);
        gv_specification = (GridView) findViewById(R.id.gv_specification);
        fl_specification = (FrameLayout) findViewById(R.id.fl_specification);

        mLeftButton = (Button) findViewById(R.id.button_left);
        mRightButton = (Button) findViewById(R.id.button_right);
    }

    private void setUpView() {
        mTopbarView.setCenterText("订单详情");
        mTopbarView.setLeftView(true, true);
        // The panels become clickable before the first response arrives.
        mDetailTopLayout.setOnClickListener(mDetailTopListener);
        mDetailBottomLayout.setOnClickListener(mDetailBottomListener);
    }

    private View.OnClickListener mDetailTopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored until a detail has loaded. Typeid "1" opens the supply listing
            // and any other value opens the purchase listing, both keyed by infoid.
            if (data != null) {
                if ("1".equals(data.getTypeid())) {
                    // 供应查看
                    Intent intent = new Intent(
                            PurchaseOrderDetailActivity.this,
                            SupplyDetailActivity.class);
                    intent.putExtra("id", data.getInfoid());
                    startActivity(intent);
                } else {
                    // 求购查看
                    Intent intent = new Intent(
                            PurchaseOrderDetailActivity.this,
                            PurchaseDetailActivity.class);
                    intent.putExtra("id", data.getInfoid());
                    startActivity(intent);
                }
            }

        }
    };

    private View.OnClickListener mDetailBottomListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Always opens the purchase listing for the order's infoid, whatever the typeid is.
            Intent intent = new Intent(PurchaseOrderDetailActivity.this,
                    PurchaseDetailActivity.class);
            intent.putExtra("id", data.getInfoid());
            startActivity(intent);

        }
    };

    @Override
    public void finish() {
        // When ActivityCollector.activities holds exactly one entry, the package's launch intent
        // is started before finishing, so leaving goes back to the main activity instead of
        // closing the app.
        if (ActivityCollector.activities.size() == 1) {
            //返回到主Activity中
            Intent intent = getPackageManager().getLaunchIntentForPackage(
                    getPackageName());
            startActivity(intent);
        }
        super.finish();
    }
}
