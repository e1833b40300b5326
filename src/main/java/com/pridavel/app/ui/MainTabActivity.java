/*
 * Runs the app's main screen: a side drawer built in code next to a content area whose fragment
 * follows SshApplication.main_state (truck fragment for 1, shop fragment for 2, a logged-out
 * fragment otherwise). onCreate builds the views and starts several separate network requests on
 * background threads: a version check that may show an UpdateDialog, a promotion request that
 * shows a coupon dialog or opens a web page, and a sign-in points query. Dialog work is moved back
 * to the main thread with runOnUiThread or a main-thread Handler. Each resume after the first
 * reruns init, which refreshes the drawer header and calls changeState to swap the content
 * fragment. Push alias registration goes through a Handler and retries after a minute when the
 * callback reports code 6002.
 */
package com.pridavel.app.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.liam.imageload.LoadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.SshApplication;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.BaseHomeCouponEntity;
import com.pridavel.app.entity.BaseUserInfo;
import com.pridavel.app.entity.HomeCouponEntity;
import com.pridavel.app.entity.HomeCouponTowEntity;
import com.pridavel.app.entity.NumEntity;
import com.pridavel.app.entity.UserSignEntity;
import com.pridavel.app.entity.UserSignPointEntity;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.ActivityCollector;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.ec.BusinessRecordActivity;
import com.pridavel.app.ui.ec.PurchaseOrderActivity;
import com.pridavel.app.ui.ec.PurchaseRecordActivity;
import com.pridavel.app.ui.ec.SupplyOrderActivity;
import com.pridavel.app.ui.ec.SupplyRecordActivity;
import com.pridavel.app.ui.fragment.CarParentFragment;
import com.pridavel.app.ui.fragment.EcCartFragment;
import com.pridavel.app.ui.fragment.EcMainFragmentWithBottonNavigation;
import com.pridavel.app.ui.fragment.LogoutFragment;
import com.pridavel.app.ui.shipper.MyOrderShipperActivity;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.TimeUtil;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.versionupdatelibrary.entity.VersionUpdateConfig;
import com.pridavel.app.view.CouPons;
import com.pridavel.app.view.UpdateDialog;
import com.squareup.picasso.Picasso;
import com.ta.utdid2.android.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 * 
 */
public class MainTabActivity extends BaseActivity  implements View.OnClickListener,UpdateDialog.callBack {
	private View  mSelectDisplay; // 选择展示方式
	private ImageView icon_sign_ad;
	private View mLishiShangji;
	private View mGonghuo;//供货记录
	private View mCaigou;//采购记录
	private View mQiaodaoLayout;// 签到
	private TextView mTvQiaodao;
	private RelativeLayout layout_content;
	/**
	 * Built while the activity is constructed, so work posted here runs on the main thread.
	 */
	private Handler nHandler = new Handler();

	// 侧滑菜单
	private View mSidingView;// 侧滑菜单view
	private DrawerLayout mDrawerLayout;
	private View mMyInfoLayout; // 个人中心
	private ImageView mHeadImage; // 头像
	private TextView mNameText; // 姓名
	private TextView mPhoneText; // 手机号
	private View mOrderStatusLayout; // 订单状态
	private View mSettingLayout; // 设置
	private View mMyOrdersLayout; // 我的订单
	private View mCaigouLayout;    // 采购订单
	private View mGongyingLayout;   // 供应订单

	// 侧滑菜单底部
	private View mMyPriceLayout; // 我的报价
	private View mPublishManagerLayout; // 发布管理
	/**
	 * Guards checkUpdate in onResume; while it is false, every resume calls checkUpdate.
	 */
	private boolean isCheckUpdate = false;

	/**
	 * Starts at 0, so the first back press always shows the exit hint, because the current time
	 * minus 0 is far above 1000 ms.
	 */
	private long mExitTime; //退出程序时间记录

	/**
	 * Makes onResume skip init on the first resume, since onCreate has just run it.
	 */
	private boolean isFirst = true;

	/**
	 * mContent is the fragment currently in layout_content; switchContent compares it with the
	 * target to choose between add, replace or doing nothing.
	 */
	private Fragment mContent, mContentLayout, mUserFragment, mCarFragment,mNoLoginFragment;	// 货车和用户界面碎片管理
	private EcMainFragmentWithBottonNavigation mEcFragment;	// 商城

	/**
	 * Copy of SshApplication.main_state taken in changeState; stays -1 until then and is read by
	 * onClick and switchInfo to choose targets.
	 */
	private int currentState=-1;

	/**
	 * Measured with currentThreadTimeMillis, which counts CPU time of the main thread rather than
	 * wall-clock time.
	 */
	private long starttime;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab_layout);
		layout_content = (RelativeLayout) findViewById(R.id.layout_lin);

		starttime = SystemClock.currentThreadTimeMillis();

		// Order matters: initSlidingView must inflate the menu before initSlidingMenu adds it to
		// the drawer, and before initData, setUpView and init touch its child views.
		initAnimation();
		initSlidingView();
		initSlidingMenu();
		initData();
		initView();
		setUpView();
		init();
		initAliasAndTags();
		initdialog();
		updateveroid();


	}

	//更新版本检测
	private void updateveroid(){
		// Copies every header from RequestParam onto the request and posts an empty form body.
		Map<String, String> headerParams =  RequestParam.getHeaderParams();
		OkHttpClient okHttpClient = new OkHttpClient();
		FormBody.Builder builder = new FormBody.Builder();
		Request.Builder builder1 = new Request.Builder();
		Set<Map.Entry<String, String>> entriesa = headerParams.entrySet();
		for (Map.Entry<String, String> entry : entriesa){
			String key = entry.getKey();
			String value = entry.getValue();
			builder1.addHeader(key,value);
		}
		builder1.url(HttpConfig.BASE_HOST_URL+"/index/GetVersion").post(builder.build());
		Call call = okHttpClient.newCall(builder1.build());
		// OkHttp runs both callbacks on a background thread; a network failure is ignored and no
		// dialog appears.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				ResponseBody body = response.body();
					String string = body.string();
				try {
					JSONObject jsonObject = new JSONObject(string);
					int code = jsonObject.getInt("code");
					// Only a code of 0 is acted on; data.version is parsed as an integer and
					// compared with the installed versionCode, so a server value of 12 against an
					// installed 11 shows the dialog, while 11 against 11 does nothing.
					if (code==0){
						JSONObject data = jsonObject.getJSONObject("data");
						String version = data.getString("version");
						PackageManager packageManager = getPackageManager();
						PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
						int versionCode = packageInfo.versionCode;
						int i = Integer.parseInt(version);
						if (i>versionCode){

							// Kept in a field so onRequestPermissionsResult can start the download
							// once storage permission arrives.
							url = data.getString("url");
							final String updateNotes = data.getString("value");
							// Underscores in the notes become line breaks, so "a_b" is shown as
							// "a" and "b" on two lines.
							final String replace = updateNotes.replaceAll("_", "\n");
							// The dialog must be built on the main thread because this callback
							// runs on an OkHttp thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									updateDialog = new UpdateDialog(MainTabActivity.this, url, replace);
									// Has to come after the dialog is assigned, since setCallBack
									// reads the updateDialog field to register this activity as
									// its listener.
									setCallBack();
									updateDialog.show();
								}
							});


						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

			}
		});

	}
	private void setCallBack() {
		updateDialog.setListener(this);

	}
	private UpdateDialog updateDialog;
	private  String url;
	/**
	 * Request code shared by the permission request in backListener and the check in
	 * onRequestPermissionsResult.
	 */
	private static int REQUESTPERMISSION = 110;
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A request that returns empty arrays fails the length checks and is skipped, as is any
		// request whose first permission is not storage write.
		if (requestCode==REQUESTPERMISSION&&permissions.length>0&&grantResults.length>0&&permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			if (grantResults[0]== PackageManager.PERMISSION_GRANTED){
				// Same download setup as in backListener, but it uses the url field saved by the
				// version check.
				VersionUpdateConfig.getInstance()
						.setContext(MainTabActivity.this)
						.setDownLoadURL(url)
						.setNotificationIconRes(R.mipmap.logo)
						.setNotificationSmallIconRes(R.mipmap.logo)
						.setNotificationTitle("版本升级")
						.startDownLoad();
			}else {
				ToastUtil.toast("没权限无法安装");
			}
		}
	}

	/**
	 * Asks the server for a home promotion and branches on data.type: "1" shows a coupon dialog
	 * with one image page per coupon, "2" opens the first returned URL in WebBrowserActivity, and
	 * any other type is ignored.
	 */
	private void initdialog() {

		Map<String, String> headerParams =  RequestParam.getHeaderParams();
		OkHttpClient okHttpClient = new OkHttpClient();
		FormBody.Builder builder = new FormBody.Builder();
		Request.Builder builder1 = new Request.Builder();
		Set<Map.Entry<String, String>> entriesa = headerParams.entrySet();
		for (Map.Entry<String, String> entry : entriesa){
			String key = entry.getKey();
			String value = entry.getValue();
			builder1.addHeader(key,value);
		}

		builder1.url(HttpConfig.BASE_HOST_URL+"/index/PushCoupon").post(builder.build());

		Call call = okHttpClient.newCall(builder1.build());
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				ResponseBody body = response.body();
				// A non-success status or a missing body ends the request without any UI.
				if (!response.isSuccessful() || body == null) {
					return;
				}
				String string = body.string();
				Log.e("TAG", "onResponse: string string string string"+string);
				Gson gson = new Gson();
				BaseHomeCouponEntity baseHomeCouponEntity;
				try {
					// The first parse only reads data.type; malformed JSON stops here, before
					// either typed parse.
					baseHomeCouponEntity = gson.fromJson(string, BaseHomeCouponEntity.class);
				} catch (JsonSyntaxException e) {
					return;
				}
				if (baseHomeCouponEntity == null || baseHomeCouponEntity.getData() == null || baseHomeCouponEntity.getData().getType() == null) {
					return;
				}
				Log.e("TAG", "onResponse:12312123123 "+baseHomeCouponEntity.getData().getType());
				if (baseHomeCouponEntity.getData().getType().equals("1")){
					// The same JSON string is parsed again as the type-specific entity; activityid
					// is stored before the UI runnable reads it.
					final HomeCouponEntity homeCouponEntity = gson.fromJson(string, HomeCouponEntity.class);
					activityid = homeCouponEntity.getData().getData().getActivityid();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							CouPons couPons = new CouPons(MainTabActivity.this);
							couPons.setpica(homeCouponEntity);
							List<HomeCouponEntity.DataBeanXX.DataBeanX.DataBean> data = homeCouponEntity.getData().getData().getData();
							List<View> list = new ArrayList<>();
							// Builds one full-bleed ImageView per coupon and lets Picasso fill it;
							// an empty data list hands addyhj an empty list.
							for (int i = 0; i <data.size() ; i++) {
								HomeCouponEntity.DataBeanXX.DataBeanX.DataBean dataBean = data.get(i);
								ImageView  imageView = new ImageView(MainTabActivity.this);
								String img = dataBean.getImg();
								Picasso.with(getApplicationContext()).load(img).into(imageView);
								imageView.setScaleType(ImageView.ScaleType.FIT_XY);
								list.add(imageView);

							}
							couPons.activityid=activityid;
							couPons.addyhj(list);
							couPons.show();
						}
					});

				}else if(baseHomeCouponEntity.getData().getType().equals("2")){

					HomeCouponTowEntity homeCouponTowEntity = gson.fromJson(string, HomeCouponTowEntity.class);
					// An empty URL list opens nothing; only the first URL is used when there are
					// several.
					if (homeCouponTowEntity.getData().getData().size()>0) {
						String  weburl = homeCouponTowEntity.getData().getData().get(0);
						Intent intent = new Intent(MainTabActivity.this, WebBrowserActivity.class);
						intent.putExtra("url",weburl);
						startActivity(intent);
					}


				}

			}
		});






	}

	/**
	 * Filled from a type-1 promotion response and copied into the CouPons dialog.
	 */
	private String activityid;

	@Override
	protected void onStart() {
		super.onStart();
		// Logs the main thread's CPU milliseconds spent between onCreate and onStart; for example,
		// 120 and 450 are logged as 330.
		long endtime = SystemClock.currentThreadTimeMillis();
		Log.e("TAG", "onStart: "+(endtime-starttime));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	/**
	 * Closes the side menu if it is open, otherwise opens it.
	 */
	public void toggle() {
		if (mDrawerLayout.isDrawerOpen(mSidingView)) {
			mDrawerLayout.closeDrawer(mSidingView);
		} else {
			mDrawerLayout.openDrawer(mSidingView);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows onCreate, which has already called init.
		if (isFirst) {
			isFirst = false;

		} else {
			init();
		}

		if (!isCheckUpdate) {
			checkUpdate();
		}
		MobclickAgent.onResume(this);
			// When the HOME flag is set, the shop fragment is moved to tab 0 and the flag is
			// cleared so it applies once; if the shop fragment does not exist yet, the flag is
			// still cleared.
			boolean aBoolean = SharedPreferencesHelper.getBoolean(this, SharedPreferencesHelper.Field.HOME, false);
			if (aBoolean){
				setcur(0);
				SharedPreferencesHelper.setBoolean(this, SharedPreferencesHelper.Field.HOME,false);
			}
		// Refreshes the cart count on every resume.
		setnum();

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void init() {
		if (AccountManager.isLogin()) {// 个人中心
			BaseUserInfo userInfo =  AccountManager.getUserInfo();
			if (userInfo != null) {
				mNameText.setText(userInfo.getRealname());
				mPhoneText.setText(userInfo.getMobile());
				mPhoneText.setVisibility(View.VISIBLE);
				String authStatus = AccountManager.getUserAuthStatus();
				// Only "3" shows the verified icon; any other status, null included, shows the
				// unverified icon, and "3".equals avoids a null dereference.
				if ("3".equals(authStatus)) {// 已认证
					Drawable drawable = getResources().getDrawable(R.drawable.icon_auth_yes);
					// setCompoundDrawables draws nothing without bounds, so they are set to the
					// drawable's intrinsic minimum size first.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//这一步必须要做,否则不会显示.
					mNameText.setCompoundDrawables(null, null, drawable, null);//画在右边
				} else {// 未提交或未通过认证
					Drawable drawable = getResources().getDrawable(R.drawable.icon_un_auth);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//这一步必须要做,否则不会显示.
					mNameText.setCompoundDrawables(null, null, drawable, null);//画在右边
				}
				ImageLoader.getInstance().displayImage(userInfo.getAvatar(), mHeadImage,
						ImageLoadUtil.getDisplayImageOptions(R.drawable.icon_default_headimage, 180));
				// When logged in with a null user info, this branch is skipped and the content
				// fragment stays as it was.
				changeState();

			}
		} else {
			mNameText.setText("未登录");
			mNameText.setCompoundDrawables(null, null, null, null);
			mPhoneText.setVisibility(View.GONE);
			LoadUtils.getInstance().loadImage(mHeadImage, R.drawable.icon_default_headimage);
			changeState();

		}
	}

	/**
	 * Both stay set while the alias call may retry, and JPushCallBack clears them on success.
	 */
	private SetAliasHandler handler;
	private JPushCallBack callBack;

	/**
	 * 改变手机标识，即别名
	 */
	private void initAliasAndTags() {
		// The alias is the user's mobile number; if it equals the alias stored after the last
		// success, no push call is made.
		String mobile = AccountManager.getUserInfo().getMobile();
		// 先判断是否已设置
		String alias = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.PUSH_DEVICE_ALIAS, "");

		// 已设置则不需要再设置
		if (alias.equals(mobile)) {
			return;
		}

		// 没设置则设置别名
		Set<String> tags = new HashSet<>();
		tags.add("android");
		callBack = new JPushCallBack();

		// Built on the main thread here, so the first push call and any delayed retry run on that
		// thread.
		handler = new SetAliasHandler(this, mobile, tags);

		// 设置别名、标签
		handler.sendEmptyMessage(0);
	}

	@Override
	public void backListener(String url) {
		// When getSystemVersion reports 6 or more and storage write is not granted, the method
		// asks for it and the download waits for onRequestPermissionsResult; otherwise the
		// download starts at once with the given url.
		int systemVersion = SystemUtils.getSystemVersion();
		if (systemVersion>=6) {
				Log.e("TAG", "backListener: "+systemVersion);
				if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
					ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUESTPERMISSION);
					ToastUtil.toast("请允许权限进行下载安装");
				}else {

					VersionUpdateConfig.getInstance()
							.setContext(MainTabActivity.this)
							.setDownLoadURL(url)
							.setNotificationIconRes(R.mipmap.logo)
							.setNotificationSmallIconRes(R.mipmap.logo)
							.setNotificationTitle("版本升级")
							.startDownLoad();
				}

			}else {
				VersionUpdateConfig.getInstance()
						.setContext(MainTabActivity.this)
						.setDownLoadURL(url)
						.setNotificationIconRes(R.mipmap.logo)
						.setNotificationSmallIconRes(R.mipmap.logo)
						.setNotificationTitle("版本升级")
						.startDownLoad();
		}


	}

	// 从侧滑跳转调用
	public void changeState() {
		// Reads the global state on every call, so changing SshApplication.main_state and then
		// calling this switches both the menu items and the content fragment.
		currentState = SshApplication.main_state;
		switch (currentState) {
			case 1:// 专线货车
				mLishiShangji.setVisibility(View.GONE);
				mQiaodaoLayout.setVisibility(View.VISIBLE);
				mSelectDisplay.setVisibility(View.VISIBLE);
				mGonghuo.setVisibility(View.GONE);
				mCaigou.setVisibility(View.GONE);
				mOrderStatusLayout.setVisibility(View.GONE);
				mCaigouLayout.setVisibility(View.GONE);
				mGongyingLayout.setVisibility(View.GONE);
				// Dropped so that a later logged-out state creates a new LogoutFragment instead of
				// reusing the old one.
				mNoLoginFragment = null;

				// The truck fragment is created once and reused on later switches, so it keeps its
				// instance across state changes.
				if (mCarFragment == null) {
					String intentFlag = getIntent().getStringExtra("argument");
					mCarFragment = new CarParentFragment();
				}
				switchContent(mCarFragment);

				break;
			case 2:
				// Same as state 1 except that the business record entry is shown and the shop
				// fragment is used.
				mLishiShangji.setVisibility(View.VISIBLE);
				mQiaodaoLayout.setVisibility(View.VISIBLE);
				mSelectDisplay.setVisibility(View.VISIBLE);
				mGonghuo.setVisibility(View.GONE);
				mCaigou.setVisibility(View.GONE);
				mOrderStatusLayout.setVisibility(View.GONE);
				mCaigouLayout.setVisibility(View.GONE);
				mGongyingLayout.setVisibility(View.GONE);
				mNoLoginFragment = null;

				if (mEcFragment == null) {
					String intentFlag = getIntent().getStringExtra("argument");
					mEcFragment = new EcMainFragmentWithBottonNavigation();
				}
				switchContent(mEcFragment);

				break;
			default:// 未登录
				// This branch changes no menu visibility, so the items keep whatever the previous
				// state set.
				if (mNoLoginFragment == null) {
					mNoLoginFragment = LogoutFragment.newInstance("argument");
				}
				switchContent(mNoLoginFragment);
				break;

		}


	}



    //设置
	public void setcur(int dex){
		// Does nothing until state 2 has created the shop fragment.
		if (mEcFragment != null) {
			mEcFragment.setcuritem(dex);
		}
	}
    /**
     * Main-thread handler used to hand the cart count to the shop fragment.
     */
    private Handler runhandler = new Handler();
	public void setnum(){
		Map<String, String> headerParams = RequestParam.getHeaderParams();
		// The response is parsed as NumEntity because that class is passed as the last argument;
		// both error callbacks leave the current count unchanged.
		Okhttputils.Instanse(this).getnet(headerParams, this, HttpConfig.BASE_HOST_URL + "/ec_shoppingcart/getnum", new Okhttputils.OkutListener() {
			@Override
			public void error(Call call, IOException e) {

			}

			@Override
			public void error(Call call, int code) {

			}


			@Override
			public void suseff(Call call, Response response, Object object) {
				NumEntity numEntity = (NumEntity) object;
				final int carNum= numEntity.getData().getCarNum();

                // Posted through runhandler so the fragment's setnum runs on the main thread; the
                // null check covers states in which no shop fragment exists.
                runhandler.post(new Runnable() {
					@Override
					public void run() {
						if (mEcFragment != null) {
							mEcFragment.setnum(carNum);
						}
					}
				});



			}
		},NumEntity.class);
	}
	//退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dealt = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within 1000 ms exit. For example, a press at 5000 shows the hint
			// and records 5000; a press at 5800 gives 800, which is not over 1000, so every
			// activity is finished; a press at 6200 instead gives 1200, so the hint shows again
			// and the time is reset.
			if ((System.currentTimeMillis() - mExitTime) > 1000L) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
				dealt = true;
			} else {
				ActivityCollector.finishAll();
				dealt = true;
			}
		} else {
			dealt = super.onKeyDown(keyCode, event);
		}
		return dealt;
	}

	private void initSlidingView() {
		// Inflated without a parent and attached to the drawer only later, so its children are
		// found on mSidingView rather than through the activity.
		mSidingView = View.inflate(this, R.layout.view_sliding_menu, null);

		mMyInfoLayout = mSidingView.findViewById(R.id.layout_my_info);
		mHeadImage = (ImageView) mSidingView.findViewById(R.id.imageview_sidemenu_headview);
		mNameText = (TextView) mSidingView.findViewById(R.id.textview_username);
		mPhoneText = (TextView) mSidingView.findViewById(R.id.textview_phone);
		mQiaodaoLayout = mSidingView.findViewById(R.id.layout_sidemenu_info_qiaodao);
		mTvQiaodao = (TextView) mSidingView.findViewById(R.id.tv_qiaodao);
		icon_sign_ad = (ImageView) mSidingView.findViewById(R.id.icon_sign_ad);
		mSelectDisplay = mSidingView.findViewById(R.id.layout_select_display);
		mGonghuo = mSidingView.findViewById(R.id.layout_gonghuojilu);
		mCaigou = mSidingView.findViewById(R.id.layout_caigou);
		mLishiShangji = mSidingView.findViewById(R.id.layout_sidemenu_lishi_shangji);
		mOrderStatusLayout = mSidingView.findViewById(R.id.layout_sidemenu_order_status);
		mSettingLayout = mSidingView.findViewById(R.id.layout_sidemenu_setting);
		mCaigouLayout = mSidingView.findViewById(R.id.layout_sidemenu_order_caigou);
		mGongyingLayout = mSidingView.findViewById(R.id.layout_sidemenu_order_gongying);
		mMyPriceLayout = mSidingView.findViewById(R.id.layout_sidemenu_my_price);
		mPublishManagerLayout = mSidingView.findViewById(R.id.layout_sidemenu_publish_manager);
		mMyOrdersLayout = mSidingView.findViewById(R.id.layout_my_orders);
	}

	/**
	 * Every menu entry uses this activity as its listener, so onClick dispatches all of them by
	 * view id.
	 */
	private void setUpView() {
		mMyInfoLayout.setOnClickListener(this);
		mQiaodaoLayout.setOnClickListener(this);
		mCaigou.setOnClickListener(this);
		mGonghuo.setOnClickListener(this);
		mSelectDisplay.setOnClickListener(this);
		mOrderStatusLayout.setOnClickListener(this);
		mSettingLayout.setOnClickListener(this);
		mCaigouLayout.setOnClickListener(this);
		mGongyingLayout.setOnClickListener(this);
		icon_sign_ad.setOnClickListener(this);
		mLishiShangji.setOnClickListener(this);
		mMyPriceLayout.setOnClickListener(this);
		mPublishManagerLayout.setOnClickListener(this);
		mMyOrdersLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_my_info: // 个人中心
				switchInfo();
				break;


			case R.id.layout_gonghuojilu: // 供货记录
				Intent intent = new Intent(this, SupplyRecordActivity.class);
				startActivity(intent);
				break;

			case R.id.layout_sidemenu_info_qiaodao: // 签到
				startActivity(new Intent(this, UserSignActivity.class));
				break;
				// Returns instead of breaking, so the sign icon skips the code after the switch.
				case R.id.icon_sign_ad: // 签到
					userSign();
					return;

			case R.id.layout_caigou: // 采购记录
				Intent intent2 = new Intent(this, PurchaseRecordActivity.class);
				startActivity(intent2);
				break;
			case R.id.layout_sidemenu_order_gongying: // 供应订单
				Intent intent3 = new Intent(this, SupplyOrderActivity.class);
				startActivity(intent3);
				break;
			case R.id.layout_sidemenu_order_caigou: // 采购订单
				Intent intent5 = new Intent(this, PurchaseOrderActivity.class);
				startActivity(intent5);
				break;
			case R.id.layout_sidemenu_order_status: // 订单状态
				// When logged in, only states 1 and 2 open an order screen; any other state does
				// nothing here.
				if (AccountManager.isLogin()) {
					switch (currentState) {
						case 1:
							Intent intent6 = new Intent(this, MyOrderShipperActivity.class);
							startActivity(intent6);
							break;
						case 2:
							startActivity(new Intent(this, MyOrderActivity.class));
							break;
					}




				}else{
					startActivity(new Intent(this, LoginActivity.class));
				}
				break;




			case R.id.layout_my_orders: // 我的订单
				startActivity(new Intent(this, OrderManagerActivity.class));
				break;

			case R.id.layout_sidemenu_publish_manager: // 发布管理
				startActivity(new Intent(this, PublishManagerActivity.class));
				break;

			case R.id.layout_sidemenu_my_price: // 我的报价
				Intent intent6 = new Intent(this, MyPriceActivity.class);
				startActivity(intent6);
				break;

			case R.id.layout_sidemenu_lishi_shangji: // 交易流水
				Intent intent7 = new Intent(this, BusinessRecordActivity.class);
				startActivity(intent7);
				break;

			case R.id.layout_select_display:// 选择展示方式
				startActivity(new Intent(this, SelectDisplayActivity.class));

				// The activity finishes after opening the display chooser, so it is not left
				// beneath it.
				finish();
				break;

			case R.id.layout_sidemenu_setting: // 设置
				startActivity(new Intent(this, SettingActivity.class));
				break;


		}
		nHandler.postDelayed(new Runnable() {

			@Override
			public void run() {


			}
		}, 500);
	}

	private Intent updataService;

	/**
	 * On code 0 it releases the handler and callback and stores the alias, so the next
	 * initAliasAndTags returns early; on 6002 it resends through the same handler after 60
	 * seconds; other codes store nothing and do not retry.
	 */
	private class JPushCallBack implements TagAliasCallback {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
				case 0:
					handler = null;
					callBack = null;
					// 保存设置成功标识
					SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.PUSH_DEVICE_ALIAS, alias);
					break;
				case 6002:
					handler.sendEmptyMessageDelayed(0, 60 * 1000);
					break;
			}
		}
	}

	public class SetAliasHandler extends Handler {
		private Context context;
		private String mobile;
		private Set<String> tags;

		public SetAliasHandler(Context context, String mobile, Set<String> tags) {
			this.context = context;
			this.mobile = mobile;
			this.tags = tags;
		}

		@Override
		public void handleMessage(Message msg) {
			// Reads the callBack field each time the message is handled, so the retry uses the
			// same callback object.
			JPushInterface.setAliasAndTags(context, mobile, tags, callBack); // 设置别名、标签

		}
	}

	private void initData() {
		setSignPoint();
	}

	private void initView() {
		// Holds whatever fragment the manager already has in layout_content, or null if it has
		// none.
		mContentLayout = getSupportFragmentManager().findFragmentById(R.id.layout_content);
	}

	private void switchContent(Fragment to) {
		if (mContent != null) {
			if (to != mContent) {
				FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
				// Tagged with the simple class name so that onActivityResult can find fragments by
				// that name; a target that is already showing starts no transaction.
				mFragmentTransaction.replace(R.id.layout_content, to, to.getClass().getSimpleName()).commit();
				mContent = to;
			}
		} else {
			FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
			mFragmentTransaction.add(R.id.layout_content, to, to.getClass().getSimpleName()).commit();
			mContent = to;
		}
	}

	/**
	 * Variant with a fade transition, no tag, and an optional back-stack entry so that Back can
	 * undo the swap.
	 */
	private void switchContent(Fragment to, boolean isNeedBack) {
		if (mContent != null) {
			if (to != mContent) {
				FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
				mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				mFragmentTransaction.replace(R.id.layout_content, to);
				if (isNeedBack) {
					mFragmentTransaction.addToBackStack(null);
				}
				mFragmentTransaction.commit();
				mContent = to;
			}
		} else {
			FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
			mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			mFragmentTransaction.add(R.id.layout_content, to);
			if (isNeedBack) {
				mFragmentTransaction.addToBackStack(null);
			}
			mFragmentTransaction.commit();
			mContent = to;
		}
	}

	private void switchInfo() {
		// States 1 and 2 both open MyInfoActivity; any other state opens the login screen and
		// finishes this activity.
		if (currentState==1) {

			startActivity(new Intent(this, MyInfoActivity.class));

		}  else if (currentState==2) {

				startActivity(new Intent(this, MyInfoActivity.class));

			} else {

				startActivity(new Intent(this, LoginActivity.class));
				finish();

			}

	}

	private void initSlidingMenu() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The menu is 4/5 of the screen width, so a 1080 px screen gives 864 px; it uses full
		// height and sits on the start edge.
		mDrawerLayout.addView(mSidingView, new DrawerLayout.LayoutParams(
				getResources().getDisplayMetrics().widthPixels * 4 / 5, DrawerLayout.LayoutParams.MATCH_PARENT, Gravity.START));
	}

	/**
	 * 设置签到积分
	 */
	private void setSignPoint() {
		long signTime = System.currentTimeMillis();
		// Defaults to 0 when nothing has been stored.
		long saveSignTime = SharedPreferencesHelper.getLong(this, SharedPreferencesHelper.Field.SIGN_TIME, 0L);

		// 之前没有签到或则是不是同一天
		if (TimeUtil.isSameDayOfMillis(signTime, saveSignTime)) { // 已签到
			icon_sign_ad.setBackgroundResource(R.drawable.icon_signed_ad);
			icon_sign_ad.setEnabled(false);
			int point = SharedPreferencesHelper.getInt(SharedPreferencesHelper.Field.SIGN_POINT, 20);
			mTvQiaodao.setText("明日+" + point + "分");
		} else {
			// 查询用户今日签到状态
			RequestService.getInstance().userSignPoint(this, UserSignPointEntity.class, new HttpRequest.RequestListener() {

				@Override
				public void onSuccess(int requestCode, BaseEntity resultData) {
					if (resultData.isOk()) {
						UserSignPointEntity result = (UserSignPointEntity) resultData;
						int isSign = result.data.isSign;

						int point = 0;
						int time = result.data.time;
						// isSign 1 shows tomorrow's points and disables the icon; any other value
						// shows today's points and enables it. Both the points and the server's
						// time are cached for the next same-day check.
						if (1 == isSign) { // 已签到
							point = result.data.NextDayPoint;
							icon_sign_ad.setBackgroundResource(R.drawable.icon_signed_ad);
							icon_sign_ad.setEnabled(false);
							mTvQiaodao.setText("明日+" + point + "分");
						} else { // 未签到
							point = result.data.point;
							icon_sign_ad.setBackgroundResource(R.drawable.icon_sign_ad);
							mTvQiaodao.setText("+" + point + "分");
							icon_sign_ad.setEnabled(true);
						}
						SharedPreferencesHelper.setInt(SharedPreferencesHelper.Field.SIGN_POINT, point);
						SharedPreferencesHelper.setLong(MainTabActivity.this,SharedPreferencesHelper.Field.SIGN_TIME, time);
					}
				}

				@Override
				public void onFailed(int requestCode, Exception error, String msg) {
				}
			});
		}
	}

	// 签到
	private void userSign() {
		// On success it caches the next-day points and the current time, so setSignPoint takes the
		// cached path for the rest of the day; disabling the icon blocks a second tap.
		RequestService.getInstance().userSign(this, UserSignEntity.class, new HttpRequest.RequestListener() {
			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				if (resultData.isOk()) {
					UserSignEntity result = (UserSignEntity) resultData;
					SharedPreferencesHelper.setInt(SharedPreferencesHelper.Field.SIGN_POINT, result.data.NextDayPoint);
					SharedPreferencesHelper.setLong(MainTabActivity.this,SharedPreferencesHelper.Field.SIGN_TIME,System.currentTimeMillis());
					mTvQiaodao.setText("明日+" + result.data.NextDayPoint + "分");
					icon_sign_ad.setBackgroundResource(R.drawable.icon_signed_ad);
					icon_sign_ad.setEnabled(false);
				}
			}

			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				showToast(msg);
			}
		});
	}

	private void initAnimation() {
	}

	protected void checkUpdate() {
		// Only sets isRequest; later calls leave it set.
		if (!isRequest) {
			isRequest = true;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Every result is forwarded, whatever its request code, to the cart and truck fragments if
		// they are found by their simple class name.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(EcCartFragment.class.getSimpleName());
		if(fragment!=null) {
			fragment.onActivityResult(requestCode, resultCode, intent);
		}

		Fragment  carF = getSupportFragmentManager().findFragmentByTag(CarParentFragment.class.getSimpleName());
		if(carF!=null) {
			carF.onActivityResult(requestCode, resultCode, intent);
		}
	}

	private boolean isRequest;

	public void maintabchangeStatusBar(TransltestausModel transltestausModel, int id) {
		// Passes this activity and layout_content to the base class's status bar handling.
		changeTransltestaus(this,layout_content,transltestausModel,id);

	}
}
