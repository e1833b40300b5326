/*
 * Shows one supply listing, fetched by the id passed in the launching intent, and lets the viewer
 * share it, browse its photos, chat with or call the seller, read reviews, add it to the cart or
 * start an order. onCreate reads the intent extras, binds the views, wires the listeners and then
 * requests the detail. The review request is sent only from the detail success callback, so the
 * two requests always run one after the other. The loaded listing is kept in the data field, and
 * the share, chat, call and order handlers check it for null because they can be tapped before the
 * response arrives. Image URLs taken from the listing feed both the thumbnail grid and the
 * full-screen viewer.
 */
package com.pridavel.app.ui.ec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.pridavel.app.R;
import com.pridavel.app.adapter.EvaluationSimpleAdapter;
import com.pridavel.app.adapter.SpecificationAdapter;
import com.pridavel.app.entity.Address;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.EvaluationListEntity;
import com.pridavel.app.entity.Specification;
import com.pridavel.app.entity.SupplyDetailEntity;
import com.pridavel.app.entity.SupplyOrder;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.OtherEvaluationActivity;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.SpecificationDataUtil;
import com.pridavel.app.utils.im.IMFactory;
import com.pridavel.app.utils.sharesdk.ShareContent;
import com.pridavel.app.utils.sharesdk.ShareFactory;
import com.pridavel.app.view.EcCreateOrderPopupWindow;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.wxstyle.ImagePagerActivity;
import com.pridavel.app.view.wxstyle.NoScrollGridAdapter;
import com.pridavel.app.view.wxstyle.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SupplyDetailActivity extends BaseActivity implements View.OnClickListener {
    private TopbarView mTopbarView;
    private Button mNextButton;
    private Button mAddToCartButton;
    /**
     * Listing from the last successful detail response, or null until one arrives, so every
     * handler that reads it must guard against null.
     */
    private SupplyOrder data;
    private NoScrollGridView gridview;
    private TextView tv_name, tv_pinzhong, tv_price, tv_unit, tv_address, tv_xianzhi, tv_date, tv_miaoshu,
            tv_username, tv_num;
    private ImageView iv_shichang, iv_shuai, iv_wechat, iv_call;
    private GridView gv_specification;
    private FrameLayout fl_specification;
    /**
     * Listing id from the "id" extra, reused by the detail, review, cart, cancel and order
     * requests and by the review screen intent.
     */
    private String id;
    private EcCreateOrderPopupWindow createOrderPopupWindow;
    /**
     * Set from the "myinfo" extra (default false); when true, initView hides both the order and
     * the cart buttons.
     */
    private boolean isRecord;
    private ListView mlv_comment;
    private TextView tv_comment_num;
    private TextView textview_star;
    private RatingBar ratingbar;
    private LinearLayout ll_commnet, ll_supply_num, ll_sell_date;

    /**
     * Filled in step by setMainImages: imageUrls holds the full-size URLs for the viewer and
     * smallImageUrls the derived thumbnail URLs for the grid, at the same indices.
     */
    private ArrayList<String> imageUrls, smallImageUrls;

    public static final String EXTRA_IS_FROM_BRAND_SCOPE = "EXTRA_IS_FROM_BRAND_SCOPE";
    /**
     * Becomes true when the extra is present with any non-null value, even an empty string;
     * setUpView then hides the address, quantity and sale date rows.
     */
    private boolean isFromBrandScope = false;
    /**
     * Request code whose result carries a chosen delivery address back into the order popup.
     */
    public static final int REQUEST_CODE_ADDRESS = 1;

    public int currentItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        // The order matters: initView reads isRecord set by initData, setUpView reads
        // isFromBrandScope, and requestData needs the id.
        initData();
        initView();
        setUpView();
        requestData();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        isRecord = getIntent().getBooleanExtra("myinfo", false);
        String strFromBrand = getIntent().getStringExtra(EXTRA_IS_FROM_BRAND_SCOPE);
        if (strFromBrand != null) {
            isFromBrandScope = true;
        }
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mNextButton = (Button) findViewById(R.id.button_next);
        mAddToCartButton = (Button) findViewById(R.id.button_cart);
        gridview = (NoScrollGridView) findViewById(R.id.gridview);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_pinzhong = (TextView) findViewById(R.id.tv_pinzhong);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        iv_shichang = (ImageView) findViewById(R.id.iv_shichang);
        iv_shuai = (ImageView) findViewById(R.id.iv_shuai);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_xianzhi = (TextView) findViewById(R.id.tv_xianzhi);
        tv_date = (TextView) findViewById(R.id.tv_date);
        gv_specification = (GridView) findViewById(R.id.gv_specification);
        fl_specification = (FrameLayout) findViewById(R.id.fl_specification);
        tv_miaoshu = (TextView) findViewById(R.id.tv_miaoshu);
        iv_wechat = (ImageView) findViewById(R.id.iv_wechat);
        iv_call = (ImageView) findViewById(R.id.iv_call);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        mlv_comment = (ListView) findViewById(R.id.mlv_comment);

        textview_star = (TextView) findViewById(R.id.textview_star);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);

        ll_commnet = (LinearLayout) findViewById(R.id.ll_commnet);
        ll_supply_num = (LinearLayout) findViewById(R.id.layout_supply_num);
        ll_sell_date = (LinearLayout) findViewById(R.id.layout_sell_date);


        // Created once and reused for every order attempt; onActivityResult pushes a returned
        // address into this same instance.
        createOrderPopupWindow = new EcCreateOrderPopupWindow(this, false);

        if (isRecord) {
            mNextButton.setVisibility(View.GONE);
            mAddToCartButton.setVisibility(View.GONE);
        }
    }

    private void setUpView() {
        if (isFromBrandScope) {
            tv_address.setVisibility(View.GONE);
            ll_supply_num.setVisibility(View.GONE);
            ll_sell_date.setVisibility(View.GONE);
        }
        // Placeholder title, replaced by the listing title in updateUi once the detail loads.
        mTopbarView.setCenterText("供应详情");
        mTopbarView.setLeftView(true, true);
        mTopbarView.setRightText("分享赚积分");
        mTopbarView.setRightClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Taps are ignored until the detail has loaded, because every share field below
                // comes from data.
                if (data == null) {
                    return;
                }
                Platform.ShareParams params = new Platform.ShareParams();
                params.setTitle(ShareContent.getSupplyTitle(getProductName(data),
                        getPrice()));
                // The title link and the page link both point at the share page keyed by the
                // listing number.
                params.setTitleUrl(HttpConfig.WebPage.SHARE_SUPPLY + "?number=" + data.getNumber());
                params.setText(ShareContent.getSupplyText(getProductName(data),
                        getPrice(), data.getRealname(), data.getAddress()));
                // The first listing image is the share preview; a listing with no images falls
                // back to a fixed logo image.
                if (data.getImages() != null && data.getImages().length > 0) {
                    params.setImageUrl(data.getImages()[0]);
                } else {
                    params.setImageUrl("http://static.shop.example/images/logo.png");
                }
                params.setUrl(HttpConfig.WebPage.SHARE_SUPPLY + "?number=" + data.getNumber());
                ShareFactory.showShare(SupplyDetailActivity.this, params, null);
            }
        });
        mNextButton.setOnClickListener(this);
        mAddToCartButton.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        ll_commnet.setOnClickListener(this);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The grid shows smallImageUrls, but the viewer gets imageUrls; both lists are
                // appended together, so the tapped position opens the full-size version of the
                // same picture.
                imageBrower(position, imageUrls);

            }
        });
    }

    /**
     * Joins both names with a slash, for example pidname "Apple" and catname "Fuji" give
     * "Apple/Fuji"; with a null catname only pidname is used, or an empty string if that is null
     * too.
     */
    private String getProductName(SupplyOrder data2) {
        return data2.getCatname() == null
                ? (data2.getPidname() == null ? "" : data2.getPidname())
                : data2.getPidname() + "/" + data2.getCatname();
    }

    /**
     * Price label for the share title and text, for example money "3.5" and unit "kg" give
     * "￥3.5元/kg".
     */
    private String getPrice() {
        return "￥" + data.getMoney() + "元/" + data.getUnit();
    }


    private void requestData() {
        // The loading dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        startLoadingDialog();
        RequestService.getInstance().getSupplyDetail(this, id, SupplyDetailEntity.class,
                new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        // Reviews are requested only after a successful detail response; a server
                        // error or network failure leaves the review section in its layout default
                        // state.
                        if (resultData.isOk()) {
                            SupplyDetailEntity entity = (SupplyDetailEntity) resultData;
                            updateUi(entity);
                            requestComment();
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

    protected void updateUi(SupplyDetailEntity entity) {
        // Replaces the shared listing, so the share, chat, call and order handlers work on this
        // response from now on.
        data = entity.getData();
        setMainImages(data.getImages());
        mTopbarView.setCenterText(data.getTitle());

        tv_name.setText(data.getPidname());
        tv_pinzhong.setText(data.getCatname());

        String moneyType = data.getMoneyType();
        // Only the value "origin" hides the market price badge; any other value keeps the layout
        // default.
        if("origin".equals(moneyType)){
            iv_shichang.setVisibility(View.GONE); //产地价
        }else if("market".equals(moneyType)){
            //市场价 在xml文件中默认是市场价，所以此处不需要处理了
        }



        // Specifications are grouped into a map by SpecificationDataUtil before reaching the
        // adapter; a null or empty list hides the whole specification section.
        if (data.specifications != null && data.specifications.size() > 0) {
            Map<Specification, List<Specification>>  specificationMap =  SpecificationDataUtil.list2map(data.specifications);
            gv_specification.setAdapter(new SpecificationAdapter(this, gv_specification, specificationMap));
        } else {
            fl_specification.setVisibility(View.GONE);
        }
        tv_price.setText(data.getMoney());
        tv_unit.setText("元/" + data.getUnit());

        // The badge is shown only when shuai is exactly the string "1"; null or any other value
        // hides it.
        iv_shuai
                .setVisibility("1".equals(data.getShuai()) ? View.VISIBLE : View.GONE);
        // Full area name from the city id followed directly by the street address, with no
        // separator between them.
        tv_address.setText(AreaUtil.getAreaFullname(data.getCityid())
                + data.getAddress());

        tv_num.setText(data.getNumber());

        // Minimum sale quantity followed by its unit, for example minsell "10" and unit "kg" give
        // "10kg".
        tv_xianzhi.setText(data.getMinsell() + data.getUnit());

        tv_username.setText(data.getRealname());
        // Four cases for the sale period: no start and no end shows an open-ended period, only an
        // end shows "until end", only a start shows "start until long-term", and both show
        // "start-end".
        if (TextUtils.isEmpty(data.getStart())) {
            if (TextUtils.isEmpty(data.getEnd())) {
                tv_date.setText("上市时间：至长期");
            } else {
                tv_date.setText("上市时间：至" + data.getEnd());
            }
        } else {
            if (TextUtils.isEmpty(data.getEnd())) {
                tv_date.setText("上市时间：" + data.getStart() + "至长期");
            } else {
                tv_date.setText("上市时间：" + data.getStart() + "-" + data.getEnd());
            }
        }
        tv_miaoshu.setText(data.getContent());

    }

    private void requestComment() {
        // Reviews for this listing are requested with fixed literal arguments; no loading dialog
        // is shown for this request.
        RequestService.getInstance().getEvaluationList(this, null, id, "3", "5", null, "new",
                EvaluationListEntity.class, new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        if (resultData.isOk()) {
                            EvaluationListEntity entity = (EvaluationListEntity) resultData;
                            // A null data block, a null list and an empty list are all treated as
                            // having no reviews.
                            if (entity.getData() != null && entity.getData().getList() != null
                                    && entity.getData().getList().size() > 0) {
                                tv_comment_num.setText("宝贝评价(" + entity.getData().getStartnum() + ")");
                                // The same startnum string drives the count label, the rating bar
                                // and the star text; it is parsed as a float only for the bar.
                                ratingbar.setRating(Float.parseFloat(entity.getData().getStartnum()));
                                textview_star.setText("("+entity.getData().getStartnum()+")");
                                mlv_comment.setAdapter(new EvaluationSimpleAdapter(SupplyDetailActivity.this, entity.getData().getList(), false));
                            } else {
                                tv_comment_num.setText("此商品暂无评论");
                                ratingbar.setVisibility(View.GONE);
                                textview_star.setVisibility(View.GONE);
                                // Disabling the review row stops its click from opening the full
                                // review screen when there is nothing to show.
                                ll_commnet.setEnabled(false);
                            }
                        } else {
                            showToast(resultData.getMsg());
                        }

                    }

                    @Override
                    public void onFailed(int requestCode, Exception error, String msg) {
                        // This request opened no dialog, so a failure only shows the network
                        // toast.
                        showToast(R.string.please_check_network);
                    }
                });
    }

    /**
     * 打开图片查看器
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // The viewer receives the whole URL list plus the start index, so it can page through all
        // images from the tapped one.
        Intent intent = new Intent(SupplyDetailActivity.this,
                ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        SupplyDetailActivity.this.startActivity(intent);
    }

    /**
     * Cancels by the listing id; on success it shows a toast and closes the screen, and a server
     * refusal shows the server message instead.
     */
    private void cancelOrder() {
        startLoadingDialog();
        RequestService.getInstance().cancelSupplyOrder(this, id,
                BaseEntity.class, new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            showToast("订单取消成功");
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

    protected void setMainImages(String[] images) {
        // Both lists are recreated on each call, so loading again replaces the images rather than
        // appending to them.
        imageUrls = new ArrayList<String>();

        smallImageUrls = new ArrayList<String>();

        if (images != null) {
            for (String im : images) {
                imageUrls.add(im);
                // 缩略图地址：在扩展名前插入 "_small"
                int lastPos = im.lastIndexOf(".");
                if (lastPos > 0) {
                    smallImageUrls.add(im.substring(0, lastPos) + "_small" + im.substring(lastPos, im.length()));
                } else {
                    smallImageUrls.add(im);
                }

            }
        }
        // Covers both a null image array and an empty one, since the list stays empty in either
        // case.
        if (imageUrls.isEmpty()) {
            gridview.setVisibility(View.GONE);
        } else {
            gridview.setAdapter(new NoScrollGridAdapter(this, smallImageUrls));
            gridview.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Share target popup kept between calls so a second call can find it showing and dismiss it.
     */
    private PopupWindow hintPopWinwow;

    /**
     * Acts as a toggle: if the popup is showing it is dismissed and nothing else happens;
     * otherwise a new popup is inflated, its option and close views route clicks to this activity,
     * and it is shown at the bottom of the screen.
     */
    public void shareMsg() {
        if (hintPopWinwow != null && hintPopWinwow.isShowing()) {
            hintPopWinwow.dismiss();
            return;
        } else {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(
                    R.layout.view_share_dialog, null, false);
            hintPopWinwow = new PopupWindow(contentView,
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    true);
            hintPopWinwow.setOutsideTouchable(true);
            // On older Android versions a PopupWindow only closes on outside touches when it has a
            // background drawable, so this pairs with setOutsideTouchable.
            hintPopWinwow.setBackgroundDrawable(new BitmapDrawable());
            hintPopWinwow.setAnimationStyle(R.style.Anim_Dialog_Bottom);
            View sinaLayout = contentView
                    .findViewById(R.id.layout_share_sina);
            View qqLayout = contentView.findViewById(R.id.layout_share_qq);
            View qqzoneLayout = contentView
                    .findViewById(R.id.layout_share_qqzone);
            View weixinLayout = contentView
                    .findViewById(R.id.layout_share_weixin);
            View pengyouquanLayout = contentView
                    .findViewById(R.id.layout_share_pengyouquan);
            View contactLayout = contentView
                    .findViewById(R.id.layout_share_sms);
            View closeLayout = contentView.findViewById(R.id.textview_close);
            sinaLayout.setOnClickListener(this);
            qqLayout.setOnClickListener(this);
            qqzoneLayout.setOnClickListener(this);
            weixinLayout.setOnClickListener(this);
            pengyouquanLayout.setOnClickListener(this);
            contactLayout.setOnClickListener(this);
            closeLayout.setOnClickListener(this);
            hintPopWinwow.showAtLocation(mTopbarView, Gravity.BOTTOM, 0, 0);

        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // One handler serves the buttons and icons registered in setUpView; ids without a case
        // fall through and do nothing.
        switch (v.getId()) {
            case R.id.button_next: // 下一步
                // The analytics event is logged on every tap, before the login check and the data
                // check.
                MobclickAgent.onEvent(this,"click_ec_supply_order_direct");
                // Continues only when checkUserAuth returns true; otherwise nothing else happens
                // here.
                if (AccountManager.checkUserAuth(this)) {
                    if (data == null) {
                        showToast("暂时无法下单");
                        return;
                    }
                    // The popup is given the listing id and unit before it is shown, so each order
                    // uses the current listing.
                    createOrderPopupWindow.setSupplyid(id);
                    createOrderPopupWindow.setUnit(data.getUnit());
                    // Resize mode makes the window shrink when the keyboard opens, so the popup's
                    // input fields stay visible.
                    createOrderPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    // Anchored to the first child of the activity's content root and placed at the
                    // bottom of the screen.
                    createOrderPopupWindow.showAtLocation(
                            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
                            Gravity.BOTTOM, 0, 0);
                }
                break;

            case R.id.ll_commnet:
                Intent intent = new Intent(this, OtherEvaluationActivity.class);
                // The listing id is passed under the "orderid" extra to the full review screen.
                intent.putExtra("orderid", id);
                startActivity(intent);
                break;

            case R.id.iv_wechat:
                if (data == null) {
                    break;
                }
                // Opens a chat with the seller's user id, and only after the detail has loaded.
                IMFactory.openChat(this, data.getUserid());
                break;
            case R.id.iv_call:
                if (data == null) {
                    break;
                }
                // Passes the seller's mobile number and the listing key to DeviceHelper; ignored
                // until data has loaded.
                DeviceHelper.callPhone(this, data.getMobile(), data.getKey());
                break;
            case R.id.button_cart: // 加入购物车
                MobclickAgent.onEvent(this,"click_ec_supply_order_cart");
                if (AccountManager.checkUserAuth(this)) {
                    // Only the listing id is sent; no quantity or specification choice goes with
                    // the cart request.
                    addGoodToCart();
                }
                break;
        }
    }


    private void addGoodToCart() {
        startLoadingDialog();
        RequestService.getInstance().addGoodsToEcCart(this, id, BaseEntity.class,
                new HttpRequest.RequestListener() {
                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        dismissLoadingDialog();
                        if (resultData.isOk()) {
                            showToast(getString(R.string.alert_msg_save_to_cart_success));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Inside this method the name data refers to the result Intent parameter, not the listing
        // field.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ADDRESS:
                // Only a successful address pick is handled; a cancelled pick leaves the popup's
                // current address unchanged, and other request codes are ignored.
                if (resultCode == RESULT_OK) {
                    Address address = (Address) data.getExtras().get("address");
                    createOrderPopupWindow.setAddress(address);
                }
                break;
        }
    }
}
