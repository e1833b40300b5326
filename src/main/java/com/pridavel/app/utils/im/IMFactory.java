package com.pridavel.app.utils.im;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.pridavel.app.R;
import com.pridavel.app.SshApplication;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.framework.log.LogUtil;
import com.pridavel.app.net.HttpConfig;

public class IMFactory {

	public static final String SERVICE_CONSTACT = "田贸e通01";
	public static String userid, password;

	// IM账号前缀，随服务器环境而定
	public static String USER_ID_PREFIX;
	static {
		switch (HttpConfig.serverEnvironment) {
		case DEVELOPMENT:
			USER_ID_PREFIX = "";
			break;
		case TEST:
			USER_ID_PREFIX = "tmet_test_";
			break;
		case PRE_PUBLISH:
			USER_ID_PREFIX = "tmet_test_";
			break;
		case ONLINE:
			USER_ID_PREFIX = "tmet_";
			break;
		}
	}
	public static String default_userid = "tmet_01";
	public static String default_password = "YOUR_IM_PASSWORD";
	public static String targetUserId = "tmet_02";

	private static YWIMKit imkit;
	private static boolean isLogined;

	public static void init(String userid) {
		if (userid.length() > 0) {
			imkit = YWAPI.getIMKitInstance(userid, "YOUR_IM_APP_KEY");
			imkit = YWAPI.getIMKitInstance(userid, "YOUR_IM_APP_KEY");
			imkit.setEnableNotification(true);// 设置通知
			imkit.setAppName(SshApplication.getContext().getString(
					R.string.app_name));// 设置通知标题
			imkit.setResId(R.drawable.logo);// 设置通知图标
			Intent intent = imkit.getConversationActivityIntent();
			imkit.setNotificationIntent(intent);
		}
	}

	private static int haveTriedTimes;
	private static final int MAX_LOGIN_TRY = 10;

	/**
	 * 登陆，失败时自动重试，最多 MAX_LOGIN_TRY 次
	 * 
	 * @param userid
	 * @param password
	 * @param userCallback
	 */
	public static void login(final String userid, final String password,
			final IWxCallback userCallback) {
		IMFactory.userid = userid;
		IMFactory.password = password;
		init(userid);
		if (isLogined || imkit == null) {
			return;
		}
		YWLoginParam loginParam = YWLoginParam.createLoginParam(userid,
				password);
		IYWLoginService loginService = imkit.getLoginService();
		loginService.login(loginParam, new IWxCallback() {

			@Override
			public void onSuccess(Object... arg0) {
				isLogined = true;
				haveTriedTimes = 0;
				if (userCallback != null) {
					userCallback.onSuccess(arg0);
				}

			}

			@Override
			public void onProgress(int arg0) {
				if (userCallback != null) {
					userCallback.onProgress(arg0);
				}
			}

			@Override
			public void onError(int errCode, String description) {
				LogUtil.e(getClass().getSimpleName(), "errCode:" + errCode
						+ " description:" + description);
				// 如果登录失败，errCode为错误码,description是错误的具体描述信息
				if (errCode == -4) {
					logout();
				}
				if (userCallback != null) {
					userCallback.onError(errCode, description);
				}
				haveTriedTimes++;
				if (haveTriedTimes < MAX_LOGIN_TRY) {
					login(userid, password, null);
				}
			}
		});
	}

	public static String getImId(String userId) {
		return USER_ID_PREFIX + userId;
	}

	public static void openChat(final Context activity, final String targetUserId) {
		if (isLogined) {
			Intent intent = imkit.getChattingActivityIntent(getImId(targetUserId));
			activity.startActivity(intent);

		} else {
			login(getImId(AccountManager.getUserId()), default_password,
					new IWxCallback() {

						@Override
						public void onSuccess(Object... arg0) {
							if (imkit != null) {
								Intent intent = imkit
										.getChattingActivityIntent(getImId(targetUserId));
								activity.startActivity(intent);
							}

						}

						@Override
						public void onProgress(int arg0) {

						}

						@Override
						public void onError(int arg0, String arg1) {

						}

					});
		}
	}
	
	public static void openChatServiceContact(final Context activity) {
		if (isLogined) {
			EServiceContact serviceContact = new EServiceContact(SERVICE_CONSTACT, 0);
			Intent intent = imkit.getChattingActivityIntent(serviceContact);
			activity.startActivity(intent);
		} else {
			login(getImId(AccountManager.getUserId()),
					default_password, new IWxCallback() {

						@Override
						public void onSuccess(Object... arg0) {
							if (imkit != null) {
								EServiceContact serviceContact = new EServiceContact(SERVICE_CONSTACT, 0);
								Intent intent = imkit.getChattingActivityIntent(serviceContact);
								activity.startActivity(intent);
							}

						}

						@Override
						public void onProgress(int arg0) {

						}

						@Override
						public void onError(int arg0, String arg1) {

						}

					});
		}
	}

	public static void openConversation(final Context activity) {
		if (isLogined) {
			Intent intent = imkit.getConversationActivityIntent();
			activity.startActivity(intent);
		} else {
			login(
					getImId(AccountManager.getUserId()),
					default_password,
					new IWxCallback() {

						@Override
						public void onSuccess(Object... arg0) {
							if (imkit != null) {
								Intent intent = imkit
										.getConversationActivityIntent();
								activity.startActivity(intent);
							}
						}

						@Override
						public void onProgress(int arg0) {

						}

						@Override
						public void onError(int arg0, String arg1) {

						}

					});
		}

	}

	public static void logout() {
		if (isLogined) {
			IYWLoginService loginService = imkit.getLoginService();
			loginService.logout(new IWxCallback() {

				@Override
				public void onSuccess(Object... arg0) {
					LogUtil.i(getClass().getSimpleName(), "阿里IM退出登录  Success");
					isLogined = false;
				}

				@Override
				public void onProgress(int arg0) {

				}

				@Override
				public void onError(int arg0, String arg1) {
					LogUtil.e(getClass().getSimpleName(), "阿里IM退出登录    Failure");
				}
			});
		}
	}

	public static int getUnreadCount() {
		return imkit != null ? imkit.getUnreadCount() : 0;
	}

}
