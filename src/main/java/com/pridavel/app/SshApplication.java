/*
 * Stores itself in static fields when the process starts, then sets up the HTTP, image loading,
 * analytics, push, speech and IM libraries and seeds local reference data. The area table and
 * goods categories come from raw JSON files, parsed on background threads and gated by version
 * numbers in shared preferences. Car types and added services come from the server only when their
 * database tables are empty. Push alias registration goes through SetAliasHandler and
 * JPushCallBack, which share the handler and callBack fields: a message triggers the call, result
 * code 6002 resends it after a minute, and success records the alias so that later starts skip it.
 */
package com.pridavel.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.wxlib.util.SysUtil;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechUtility;
import com.liam.imageload.LoadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.entity.AddedService;
import com.pridavel.app.entity.AddedServiceEntity;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.CarTypeEntity;
import com.pridavel.app.entity.CarTypeFirst;
import com.pridavel.app.entity.EcCategoryEntity;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.framework.log.LogUtil;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.Location2Util;
import com.pridavel.app.utils.city.json.Root;
import com.pridavel.app.utils.city.json.areas;
import com.pridavel.app.utils.city.json.citys;
import com.pridavel.app.utils.city.json.list;
import com.pridavel.app.view.citymenu.entity.Area;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.x;

public class SshApplication extends MultiDexApplication {
	/**
	 * Both are set at the start of onCreate and stay null until then.
	 */
	private static SshApplication application;
	private static Context mContext;
	public static boolean isComeBackSelectRoleTypeActivity = false;

	public static int main_state = 0;


	/**
	 * Shared by initAliasAndTags, JPushCallBack and SetAliasHandler; both are cleared once the
	 * alias is accepted.
	 */
	private JPushCallBack callBack;
	private SetAliasHandler handler;

	public static SshApplication getSharedInstance() {
		return application;
	}

	public static Context getContext() {
		return mContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned before any initialisation, because LoadUtils.init below reads getContext().
		application = this;
		mContext = this;

		//xutils
		initXUtils();
		//初始化加载图片的组件
		LoadUtils.init(getContext());

		// U-Meng
		initUMeng();

		// Jpush
		initPush();



		//异步加载图片
		initUniversal();

		initXunfei();
		// 百川SDK
		initIM();

		// The remaining steps seed local data: initCity and initEcCategory parse raw JSON on new
		// threads, while initCarType and initAddedService query the database here and fetch from
		// the server only when it has nothing.
		collectionUserDeviceInfo();
		startLocationService();
		initCity();
		initCarType();
		initEcCategory();
		initAddedService();
	}

	private void initXUtils() {//使用框架用户化初始化
		x.Ext.init(this);
		x.Ext.setDebug(false);
	}

	private void initUMeng() {
		MobclickAgent.enableEncrypt(true);// 开启友盟加密
		MobclickAgent.openActivityDurationTrack(false);// 禁止默认的页面统计
		MobclickAgent.setDebugMode(false);
	}

	/**
	 * 采集用户设备信息
	 */
	private void collectionUserDeviceInfo() {
		// The response body is not used; the outcome is only logged.
		RequestService.getInstance().appStart(getContext(), BaseEntity.class, new HttpRequest.RequestListener<BaseEntity>() {
			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				LogUtil.i(SshApplication.class.getSimpleName(), "采集用户设备信息 OK");
			}

			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				LogUtil.i(SshApplication.class.getSimpleName(), "采集用户设备信息 ERROR");
			}
		});
	}

	public void initIM() {
		// Inside the IM service process, the app's own setup is skipped.
		if (mustRunFirstInsideApplicationOnCreate()) {
			// 如果当前进程是TCMS服务所在的进程，不需要执行自定义的业务代码
			return;
		}
		/**
		 * 初始化
		 */
		YWAPI.init(this, "YOUR_YWAPI_APP_KEY");


		// Asynchronous: onCreate does not wait, and the callbacks only log and switch on media
		// options.
		AlibabaSDK.asyncInit(this, new InitResultCallback() {
			@Override
			public void onSuccess() {
				Log.e("TAG", "-----initTaeSDK----onSuccess()-------");
				MediaService mediaService =
						AlibabaSDK.getService(MediaService.class);
				// 开启HttpDNS
				MediaService.enableHttpDNS();
				//音视频日志开启
				MediaService.enableLog();
			}

			@Override
			public void onFailure(int code, String msg) {
				Log.e("TAG", "-------onFailure----msg:" + msg + "  code:" + code);
			}
		});
	}

	private void initXunfei() {
		SpeechUtility.createUtility(this, "appid=YOUR_XUNFEI_APP_ID");
	}

	private void initUniversal() {
		// LIFO processing loads the most recently requested image first, and only one size of each
		// image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	private void initPush() {
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		initAliasAndTags();
	}

	/**
	 * 设置别名
	 */
	private void initAliasAndTags() {
		// The account's mobile number is the push alias; when it is empty, a fixed default alias
		// is used so that registration still happens.
		String userName = AccountManager.getUserInfo().getMobile();

		if (TextUtils.isEmpty(userName)) {

			userName = "16666666666";
		}
		String mobile = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.PUSH_DEVICE_ALIAS, "");
		// Registration is skipped when the stored alias already matches; the empty default means a
		// fresh install always registers.
		if (mobile.equals(userName)) {
			return;
		} else {
			Log.e("TAG", "initAliasAndTags: 极光初始化");
			Set<String> tags = new HashSet<String>();
			tags.add("android");
			// The callback must exist before the message is sent, because handleMessage passes the
			// field as it is at that moment.
			callBack = new JPushCallBack();

			mobile = userName;
			handler = new SetAliasHandler(this, mobile, tags);
			// The handler was built on this thread during onCreate, so the registration runs
			// through its message queue rather than inline.
			handler.sendEmptyMessage(0);
		}

	}

	private class JPushCallBack implements TagAliasCallback {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {

			Log.e("TAG", "gotResult:====================== " + code);
			// Code 0 stores the alias so that later starts skip registration, and drops the
			// handler and callback. Code 6002 resends the message after 60000 ms, which repeats
			// the call with the same alias and tags. Any other code ends the attempt without
			// saving, so the next start tries again.
			switch (code) {
				case 0:
					// 极光推送
					handler = null;
					callBack = null;
					SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.PUSH_DEVICE_ALIAS, alias);

					break;
				case 6002:
					// 极光推送
					handler.sendEmptyMessageDelayed(0, 1000 * 60);
					break;
			}
		}
	}


	/**
	 * Each message it receives starts one alias-and-tags registration with the values fixed at
	 * construction and the enclosing application's current callBack field.
	 */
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
			JPushInterface.setAliasAndTags(context, mobile, tags, callBack);
		}
	}

	/**
	 * 开启定位服务
	 */
	private void startLocationService() {
		Location2Util.getInstance(this).startLocation();
	}

	/**
	 * 从raw目录读取省市区json数据并重建地区表
	 */
	private void initCity() {
		int version = SharedPreferencesHelper.getInt(SharedPreferencesHelper.Field.AREA_DB_VERSION, -1);
		// The default of -1 forces a load on first run. The flag is written once the areas are
		// handed to the database, so a start that dies before that loads them again.
		if (version < 1) {
			new Thread(new Runnable() {
				@Override
				public void run() {

					InputStream inputStream = getResources().openRawResource(R.raw.city);
					BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
					Gson gson = new Gson();
					Root root;
					try {
						root = gson.fromJson(br, Root.class);
					} finally {
						closeQuietly(br);
					}

					// Flattens the three-level tree into rows linked by parent id: provinces under
					// Area.ROOT_ID, cities under their province, districts under their city, so
					// one province with 2 cities of 3 districts each yields 9 rows.
					List<list> proList = root.getData().getList();
					ArrayList<Area> areaList = new ArrayList<Area>();
					for (list provList : proList) {
						areaList.add(new Area(provList.getId(), Area.ROOT_ID, provList.getProname(),
								provList.getLng(), provList.getLat()));
						for (citys city : provList.getCitys()) {
							areaList.add(new Area(city.getId(), provList.getId(), city.getCityname(),
									city.getLng(), city.getLat()));
							for (areas area : city.getAreas()) {
								areaList.add(new Area(area.getId(), city.getId(), area.getCityname(),
										area.getLng(), area.getLat()));
							}
						}
					}

					DaoUtils.reloadAllAreas(areaList);
					SharedPreferencesHelper.setInt(SharedPreferencesHelper.Field.AREA_DB_VERSION, 1);
				}
			}).start();
		}
	}

	private void initCarType() {
		List<CarTypeFirst> allCartype = DaoUtils.findAllCartype();
		// Fetches when the car type list is null or empty, or when the lookup with argument "1"
		// returns null.
		if (allCartype == null || allCartype.isEmpty() || DaoUtils.findAllCartype("1") == null) {
			RequestService.getInstance().getCarType(this, CarTypeEntity.class, new HttpRequest.RequestListener<CarTypeEntity>() {
				@Override
				public void onSuccess(int requestCode, CarTypeEntity resultData) {
					// Only results marked ok are saved; failures are ignored, and the table stays
					// empty so the next start asks again.
					if (resultData.isOk()) {
						DaoUtils.saveCartype(resultData);
					}
				}

				@Override
				public void onFailed(int requestCode, Exception error, String msg) {

				}
			});
		}
	}

	/*
	 * 初始化商品分类目录
	 */
	private void initEcCategory() {
		int version = DeviceHelper.getVersionCode(this);
		// ec_category数据保存了版本号到sharepreferences, 用于设置更新
		int ec_version = SharedPreferencesHelper.getInt(SharedPreferencesHelper.Field.EC_CATEGORY_VERSION, -1);
		// Reseeds whenever the installed version code rises above the stored one; the -1 default
		// makes the first run load.
		if (version > ec_version) {
			new Thread(new Runnable() {
				@Override
				public void run() {

					InputStream inputStream = getResources().openRawResource(R.raw.ec_category);
					BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
					Gson gson = new Gson();
					EcCategoryEntity entity;
					try {
						entity = gson.fromJson(br, EcCategoryEntity.class);
					} finally {
						closeQuietly(br);
					}
					DaoUtils.saveEcCategory(entity);
					// The version is stored after saving, so a thread that fails earlier leaves
					// the old value and the next start retries.
					SharedPreferencesHelper.setInt(SharedPreferencesHelper.Field.EC_CATEGORY_VERSION,
							DeviceHelper.getVersionCode(SshApplication.this));
				}
			}).start();
		}
	}

	/*
	 * 货源增值服务
	 */
	private void initAddedService() {
		List<AddedService> allAddedService = DaoUtils.findAllAddedService();
		// The server is asked only when there are no stored added-service rows.
		if (allAddedService == null || allAddedService.isEmpty()) {

			RequestService.getInstance().getAddedService(this, AddedServiceEntity.class, new HttpRequest.RequestListener<AddedServiceEntity>() {

				@Override
				public void onSuccess(int requestCode, AddedServiceEntity resultData) {

					if (resultData.isOk()) {
						DaoUtils.saveAddedService(resultData);
					}
				}

				@Override
				public void onFailed(int requestCode, Exception error, String msg) {

				}
			});
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		//停止定位服务
		Location2Util.getInstance(this).destroy();
	}

	/**
	 * A close failure is ignored, so it cannot replace the parse result or an exception from the
	 * try block.
	 */
	private static void closeQuietly(Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException e) {
			// ignore
		}
	}

	private boolean mustRunFirstInsideApplicationOnCreate() {
		// The IM utility is given the application before it is asked which process this is.
		SysUtil.setApplication(this);
		if (SysUtil.isTCMSServiceProcess(getApplicationContext())) {
			return true;
		}
		return false;
	}
}
