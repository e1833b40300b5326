/*
 * Builds the profile screen: it inflates one cached view, fills a seven-cell shortcut grid, wires
 * the click handlers, and loads the user's profile from "/user/getmyuserinfo". The profile is
 * fetched when the view is first built, on every onResume, and whenever the fragment is unhidden.
 * Successful results are posted through a Handler, which fills in points, coupon count, a masked
 * phone number and the avatar. The loaded NewUserInfo is kept in a field so the edit button can
 * forward the avatar and mobile. A tap on the apply area asks the server for an application status
 * and opens one of several screens; for an approved status, a stored "once" flag picks the screen.
 */
package com.pridavel.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.MyGridAdapter;
import com.pridavel.app.entity.NewUserInfo;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.ui.BianJi;
import com.pridavel.app.ui.BusinessEnterActivity;
import com.pridavel.app.ui.CheckFailActivity;
import com.pridavel.app.ui.CheckFinishActivity;
import com.pridavel.app.ui.CollectivefarmActivity;
import com.pridavel.app.ui.DeliveryaddressActivity;
import com.pridavel.app.ui.MainTabActivity;
import com.pridavel.app.ui.MyCouponActivity;
import com.pridavel.app.ui.PointsMallActivity;
import com.pridavel.app.ui.ShopAllOrderActivity;
import com.pridavel.app.ui.WaitCheckActivity;
import com.pridavel.app.utils.CircleImageView;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.utils.im.IMFactory;
import com.pridavel.app.view.ShareDialog;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyInfoFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View mContentView;
    private CircleImageView user_picture;
    private ImageView user_duihuan;
    private ImageView user_look;
    private ImageView user_dingdan;
    private TextView user_quduihuan;
    private ImageView user_share;
    private ImageView user_bianji;
    private TextView user_chakan;
    private TextView user_jifen;
    private GridView user_gridView;
    private TextView user_phone;
    private TextView user_coupon;

    public static final String ARGUMENT = "argument";
    /**
     * Created when the fragment object is built, so its posts run on that thread's looper;
     * RequestData relies on this to touch views from network callbacks.
     */
    private Handler handler = new Handler();
    private String mArgument;
    /**
     * picture_list and word_list are parallel lists read by the grid adapter; index i of one must
     * match index i of the other.
     */
    private List<Integer> picture_list;
    private List<String> word_list;
    private MyGridAdapter adapter;
    private RelativeLayout user_my_dingdan;
    /**
     * Null until the first successful profile response; the edit button checks it before reading
     * avatar and mobile.
     */
    private NewUserInfo userInfoEntity;
    private RelativeLayout my_info_apply_suzerain;

    public static MyInfoFragment newInstance(String argument) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);
        MyInfoFragment contentFragment = new MyInfoFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mArgument = bundle.getString(ARGUMENT);
        }
    }

    /**
     * The status bar mode is set only when the host is MainTabActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and reused across onCreateView calls, so list setup,
        // listeners, the first request and the status bar padding run only once per fragment
        // instance.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_my_info, null);
            getData();
            initView();
            setAdapter();
            setListener();
            RequestData();
            //获取到状态栏的高度
            View myinfor_fg_toprela = mContentView.findViewById(R.id.myinfor_fg_toprela);
            ViewGroup.LayoutParams layoutParams = myinfor_fg_toprela.getLayoutParams();
            // Grows the top bar by the status bar height so its content sits below the status bar,
            // e.g. a 150 px bar with a 63 px status bar becomes 213 px.
            layoutParams.height += BaseActivity.getStatusBarHeight(getContext());
            myinfor_fg_toprela.setLayoutParams(layoutParams);
        } else {
            // A cached view can still be attached to the container from an earlier onCreateView,
            // and adding a view that already has a parent throws IllegalStateException, so it is
            // detached first.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        // Runs on every onCreateView, not only the first, so the host's status bar mode is set
        // again each time the view is reattached.
        if (getActivity() instanceof MainTabActivity) {
            ((MainTabActivity) getActivity()).maintabchangeStatusBar(BaseActivity.TransltestausModel.TOPPicter, -1);
        }
        return mContentView;
    }

    private void setAdapter() {
    }

    /**
     * Must run before initView, which passes both lists to MyGridAdapter.
     */
    private void getData() {
        picture_list = new ArrayList<>();
        word_list = new ArrayList<>();
        //加资源
        word_list.add("待付款");
        picture_list.add(R.drawable.daifukuan);
        word_list.add("待发货");
        picture_list.add(R.drawable.daifahuo);
        word_list.add("待确认");
        picture_list.add(R.drawable.daishouhuo);
        word_list.add("待退款");
        picture_list.add(R.drawable.tuikuan);
        word_list.add("我的收藏");
        picture_list.add(R.drawable.deisltea_shoucang);
        word_list.add("收货地址");
        picture_list.add(R.drawable.shouhuo_weidian);
        // The icon is added before its label here, unlike the earlier pairs, but both lists end at
        // seven entries with "客服" and xiaoxi both at index 6, which onItemClick relies on.
        picture_list.add(R.drawable.xiaoxi);
        word_list.add("客服");
    }


    private void initView() {

        my_info_apply_suzerain = (RelativeLayout) mContentView.findViewById(R.id.my_info_apply_suzerain);
        user_picture = (CircleImageView) mContentView.findViewById(R.id.user_picture);
        user_duihuan = (ImageView) mContentView.findViewById(R.id.user_duihuan);
        user_look = (ImageView) mContentView.findViewById(R.id.user_look);
        user_dingdan = (ImageView) mContentView.findViewById(R.id.user_dingdan);
        user_quduihuan = (TextView) mContentView.findViewById(R.id.user_quduihuan);
        user_share = (ImageView) mContentView.findViewById(R.id.user_share);
        user_bianji = (ImageView) mContentView.findViewById(R.id.user_bianji);
        user_chakan = (TextView) mContentView.findViewById(R.id.user_chakan);
        user_jifen = (TextView) mContentView.findViewById(R.id.user_jifen);
        user_gridView = (GridView) mContentView.findViewById(R.id.user_grid);
        //设置gridview  的高度
        ViewGroup.LayoutParams layoutParams = user_gridView.getLayoutParams();
        // The grid takes a third of the screen height, e.g. 1920 px tall gives 640 px, split
        // across the four columns set below.
        layoutParams.height = getContext().getResources().getDisplayMetrics().heightPixels / 3;


        user_phone = (TextView) mContentView.findViewById(R.id.user_phone);
        user_coupon = (TextView) mContentView.findViewById(R.id.user_coupon);
        user_gridView.setNumColumns(4);
        user_my_dingdan = (RelativeLayout) mContentView.findViewById(R.id.user_my_dingdan);
        adapter = new MyGridAdapter(picture_list, word_list, getContext());
        user_gridView.setAdapter(adapter);
    }

    private void setListener() {
        user_picture.setOnClickListener(this);
        user_share.setOnClickListener(this);
        user_bianji.setOnClickListener(this);
        user_duihuan.setOnClickListener(this);
        user_look.setOnClickListener(this);
        user_dingdan.setOnClickListener(this);
        user_quduihuan.setOnClickListener(this);
        user_chakan.setOnClickListener(this);
        user_my_dingdan.setOnClickListener(this);
        user_gridView.setOnItemClickListener(this);
        my_info_apply_suzerain.setOnClickListener(this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("TAG", "onHiddenChanged: ===================" + hidden);
        //重新更新数据.
        if (!hidden) {
            RequestData();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.user_bianji:
                // Does nothing until a profile response has arrived, because the extras come from
                // the loaded user info.
                if (userInfoEntity != null) {
                    intent.setClass(getActivity(), BianJi.class);
                    intent.putExtra("imaphto", userInfoEntity.getData().getBaseinfo().getAvatar());
                    intent.putExtra("phonenum", userInfoEntity.getData().getBaseinfo().getMobile());
                    startActivity(intent);
                }
                break;
            case R.id.user_share:
                //分享
                ShareDialog shareDialog = new ShareDialog(getContext());
                shareDialog.show();
                break;
            case R.id.user_chakan:
                // user_chakan and user_look both open the coupon screen.
                intent.setClass(getActivity(), MyCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.user_look:
                intent.setClass(getActivity(), MyCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.user_duihuan:
            case R.id.user_quduihuan:
                intent.setClass(getActivity(), PointsMallActivity.class);
                startActivity(intent);
                break;
            case R.id.user_dingdan:
            case R.id.user_my_dingdan:
                // A throwaway ShopAllOrderActivity is created only to call newInstance with the
                // same intent, the label "全部" and 0; its getClass() supplies the target class for
                // the intent.
                intent.setClass(getActivity(), new ShopAllOrderActivity().newInstance(intent, "全部", 0).getClass());
                startActivity(intent);
                break;
            case R.id.my_info_apply_suzerain:
                // The result arrives as a Status object; only status values 1 to 4 open a screen,
                // and any other value does nothing.
                ShopHttpConfig.quereystatus(getContext(), new Okhttputils.OkutListener() {
                    @Override
                    public void suseff(Call call, Response response, Object o) {
                        Status status = (Status) o;
                        int status1 = status.getData().getStatus();
                        //status 1:未提交申请; 2:待审核; 3:审核通过; 4:审核失败,返回不同的界面。
                        Intent intent1 = new Intent();
                        switch (status1) {
                            case 1:
                                intent1.setClass(getActivity(), BusinessEnterActivity.class);
                                startActivity(intent1);
                                break;
                            case 2:
                                intent1.setClass(getActivity(), WaitCheckActivity.class);
                                startActivity(intent1);
                                break;
                            case 3:
                                //跳转完成或者集体农庄
                                SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper();
                                // "once" defaults to "1" when unset, so the first approved tap
                                // opens CheckFinishActivity and stores "2"; later taps open
                                // CollectivefarmActivity. Any other stored value opens nothing.
                                String once = SharedPreferencesHelper.getString("once", "1");
                                if (once.equals("1")) {
                                    //1的话,跳转1的页面,
                                    SharedPreferencesHelper.setString("once", "2");
                                    intent1.setClass(getActivity(), CheckFinishActivity.class);
                                    startActivity(intent1);
                                } else if (once.equals("2")) {
                                    //2 的话,跳转2的页面
                                    intent1.setClass(getActivity(), CollectivefarmActivity.class);
                                    startActivity(intent1);
                                }
                                break;
                            case 4:
                                intent1.setClass(getActivity(), CheckFailActivity.class);
                                startActivity(intent1);
                                break;
                        }
                    }

                    @Override
                    public void error(Call call, IOException e) {

                    }

                    @Override
                    public void error(Call call, int code) {

                    }
                }, Status.class);
                break;
        }
    }

    /**
     * Called from onCreateView, onResume and onHiddenChanged, so the first display can send two
     * requests; each response overwrites userInfoEntity.
     */
    public void RequestData() {
        Map<String, String> map = RequestParam.getHeaderParams();
        Okhttputils.Instanse(getActivity()).getnet(map, getActivity(), HttpConfig.BASE_HOST_URL + "/user/getmyuserinfo", new Okhttputils.OkutListener() {
            @Override
            public void suseff(Call call, Response response, Object o) {
                // The field is assigned before the code check, so a failed response (code not 0)
                // still replaces it and its message is shown.
                userInfoEntity = (NewUserInfo) o;
                //请求成功
                if (userInfoEntity.getCode() == 0) {
                    // The view updates are posted to the handler rather than run here, so they
                    // execute on the handler's looper.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //成功得到数据的各种处理.
                            NewUserInfo.Baseinfo baseinfo = userInfoEntity.getData().getBaseinfo();
                            // The grid adapter receives the same baseinfo object that fills the
                            // header views.
                            adapter.setBaseUserInfoList(baseinfo);
                            //各种赋值
                            String avatar = baseinfo.getAvatar();
                            String mobile = baseinfo.getMobile();
                            String points = baseinfo.getPoints();
                            // An empty or null points value shows as "0"; couponNum is set
                            // unchanged.
                            if (TextUtils.isEmpty(points)) {
                                points = "0";
                            }
                            String couponNum = baseinfo.getCouponNum();
                            baseinfo.getWaitPayNum();
                            baseinfo.getWaitPushNum();
                            baseinfo.getWaitBackMoneyNum();
                            baseinfo.getWaitAcceptNum();


                            //给布局赋值
                            user_jifen.setText(points);
                            user_coupon.setText(couponNum);
                            //隐藏手机号中间四位
                            String replace = mobile.substring(0, 3) + "****" + mobile.substring(7);
                            user_phone.setText(replace);

                            // Picasso loads only when an avatar URL exists; otherwise the image
                            // view keeps whatever it already shows.
                            if (!TextUtils.isEmpty(avatar)) {
                                Picasso.with(getContext()).load(avatar).error(R.mipmap.zhanzhanzhan).placeholder(R.mipmap.zhanzhanzhan).into(user_picture);

                            }

                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast(userInfoEntity.getMsg());
                        }
                    });
                }
            }

            @Override
            public void error(Call call, IOException e) {

            }

            @Override
            public void error(Call call, int code) {

            }
        }, NewUserInfo.class);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Cells 0 to 2 open the order list with the cell's label and a type of position + 1, so
        // "待付款" is 1, "待发货" is 2 and "待确认" is 3.
        if (position >= 0 && position < 3) {
            intent.setClass(getActivity(), new ShopAllOrderActivity().newInstance(intent, word_list.get(position), position + 1).getClass());
            startActivity(intent);
        } else {
            Log.e("", "");
        }
        if (position == 3) {
            // The refund cell at index 3 uses position + 2, giving type 5, so type 4 is skipped.
            intent.setClass(getActivity(), new ShopAllOrderActivity().newInstance(intent, word_list.get(position), position + 2).getClass());
            startActivity(intent);
        }
        //收货地址
        if (position == 5) {
            Intent intent1 = new Intent(getContext(), DeliveryaddressActivity.class);
            startActivity(intent1);
        }
        //收藏
        if (position == 4) {
            Intent intent2 = new Intent(getContext(), NewCollection.class);
            startActivity(intent2);
        }

        //点击客服
        if (position == 6) {
            IMFactory.openChatServiceContact(getActivity());

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile each time the fragment resumes, so changes made on screens opened
        // from here, such as the edit screen, are shown on return.
        RequestData();
    }
}
