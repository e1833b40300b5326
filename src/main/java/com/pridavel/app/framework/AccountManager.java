/*
 * Keeps the signed-in user's session and profile in SharedPreferencesHelper, and decides from
 * those stored values whether UI actions may go ahead. Login state comes only from the stored
 * token: saveAccount writes the id and token, logout blanks them, and isLogin treats any non-empty
 * token as logged in. saveUserInfo is fed by the updateUserInfo network calls. It caches
 * verification statuses, base info, the first address and the brand scope, and the getters rebuild
 * objects from those keys, with "" as the default. The check methods read a status, then pass,
 * show an AlertDialog, or open LoginActivity or an auth activity.
 */
package com.pridavel.app.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.pridavel.app.entity.Addressinfo;
import com.pridavel.app.entity.Baoxian;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.BaseUserInfo;
import com.pridavel.app.entity.UserEntity;
import com.pridavel.app.entity.UserInfoEntity;
import com.pridavel.app.entity.brandscope.BrandScope;
import com.pridavel.app.framework.log.LogUtil;
import com.pridavel.app.listener.AuthCheckListener;
import com.pridavel.app.listener.UserInfoListener;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.AuthCarActivity;
import com.pridavel.app.ui.LoginActivity;
import com.pridavel.app.ui.MyInfoActivity;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.ToastUtil;

import java.util.List;
import java.util.Set;

public class AccountManager {

	/**
	 * A token of "" counts as logged out. That is the default on first run and the value logout
	 * writes. The stored user id is not consulted.
	 */
	public static final boolean isLogin() {
		return !TextUtils.isEmpty(getAuthToken());
	}

	/**
	 * 保存登录信息
	 * 
	 * @param account
	 */
	public static void saveAccount(UserEntity account) {
		// The id is written before the token, and isLogin only looks at the token, so login state
		// changes at the second write. Both values come from account.getData().
		SharedPreferencesHelper.setString(
				SharedPreferencesHelper.Field.USER_ID,
				account.getData().getUserid());
		SharedPreferencesHelper.setString(
				SharedPreferencesHelper.Field.USER_TOKEN, account.getData()
						.getUsertoken());
	}

	/**
	 * 保存用户信息
	 * 
	 * @param userInfo
	 */
	public static void saveUserInfo(UserInfoEntity.UserInfo userInfo) {
		LogUtil.i("AccountManager", "Verify Status: "+userInfo.getVerifystatus());

		// Statuses are stored exactly as received, as strings. Every check in this class compares
		// them with "3" or "4".
		SharedPreferencesHelper.setString(
				SharedPreferencesHelper.Field.USER_IS_AUTH,
				userInfo.getVerifystatus());
		// getCarinfo() and getBaseinfo() are dereferenced directly, so the response must carry
		// both objects.
		SharedPreferencesHelper.setString(
				SharedPreferencesHelper.Field.CAR_IS_AUTH, userInfo
						.getCarinfo().getVerifystatus());

		saveBaseUserInfo(userInfo.getBaseinfo());
		// The "isHavePasswd" key is written here but is not read anywhere in this class.
		SharedPreferencesHelper.setString("isHavePasswd", userInfo.getIsHavePasswd());
		SharedPreferencesHelper.setString(
				SharedPreferencesHelper.Field.USER_CARD_NUM, userInfo
						.getBaseinfo().getIdnum());

		// Address and brand scope are optional. A null or empty list, or a null scope, writes
		// nothing, so values saved earlier stay in place.
		saveAddress(userInfo.getAddressinfo());
		
		//保存品牌经营范围信息
		saveBrandScope(userInfo.getBrandScope());
	}

	/**
	 * 保存基本用户信息, read back by getUserInfo
	 */
	public static void saveBaseUserInfo(BaseUserInfo baseinfo) {
		// These keys must match the ones getUserInfo reads, including the "Nickanme" spelling. If
		// only one side is renamed, the value reads back as "".
		SharedPreferencesHelper.setString("Realname", baseinfo.getRealname());
		SharedPreferencesHelper.setString("Mobile", baseinfo.getMobile());
		SharedPreferencesHelper.setString("Nickanme", baseinfo.getNickname());
		SharedPreferencesHelper.setString("Avatar", baseinfo.getAvatar());
	}

	//保存品牌经营范围信息
	private static void saveBrandScope(BrandScope brandScope){
		if(brandScope != null){
			// The audit status is stored as a decimal string. getBrandScope parses it back, and
			// treats its presence as the sign that a scope was saved.
			SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.BRAND_SCOPR_AUDIT_STATUS, brandScope.getAuditStatus() + "");
			SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.BRAND_SCOPR_NAME, brandScope.getName());
			SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.BRAND_SCOPR_SHOP_NAME, brandScope.getShopName());
			SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.BRAND_SCOPR_AREA_ID, brandScope.getCity());
			SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.BRAND_SCOPR_ADDRESS_DETAIL, brandScope.getDetailAddress());
			SharedPreferencesHelper.setString(SharedPreferencesHelper.Field.BRAND_SCOPR_RECEIVE_GOODS_TIME, brandScope.getReceiveGoodsTime());
		}
	}
	
	/**
	 * Only the id of the first address is kept; the rest of the list is dropped.
	 */
	public static void saveAddress(List<Addressinfo> list) {
		if (list != null && list.size() > 0) {
			SharedPreferencesHelper.setString("address", list.get(0).getId());
		}
	}

	public static String getAddress() {
		// "0" is the no-address value. When it is stored, null is returned; otherwise the stored
		// id is turned into a full area name by AreaUtil.
		String addr = SharedPreferencesHelper.getString("address", "0");
		if (!"0".equals(addr)) {
			return AreaUtil.getAreaFullname(addr);
		} else {
			return null;
		}

	}

	// 判断是否已验证个人信息
	public static boolean isUserAuth() {
		// Any value other than exactly "3" means not verified. That includes "" when nothing was
		// ever saved. logout does not reset this key.
		if (("3".equals(SharedPreferencesHelper.getString(
				SharedPreferencesHelper.Field.USER_IS_AUTH, "")))) {
			return true;
		}
		return false;
	}

	// 判断是否已验证车辆信息
	public static boolean isCarAuth() {
		// Same rule as isUserAuth, applied to the car status key.
		if (("3".equals(SharedPreferencesHelper.getString(
				SharedPreferencesHelper.Field.CAR_IS_AUTH, "")))) {
			return true;
		}
		return false;
	}

	/**
	 * 保存保险信息
	 * 
	 * @param baoxian
	 */
	public static void saveBaoxian(Baoxian baoxian) {
		// Both values are stored as strings. If they were never saved, getBaoxian returns "" for
		// them.
		SharedPreferencesHelper.setString(
				SharedPreferencesHelper.Field.BAOXIAN_PRICE,
				baoxian.getBxprice());
		SharedPreferencesHelper.setString(
				SharedPreferencesHelper.Field.BAOXIAN_MONEY,
				baoxian.getBxmoney());
	}

	/**
	 * 获取保险信息
	 * 
	 * @return
	 */
	public static Baoxian getBaoxian() {
		String price = SharedPreferencesHelper.getString(
				SharedPreferencesHelper.Field.BAOXIAN_PRICE, "");
		String money = SharedPreferencesHelper.getString(
				SharedPreferencesHelper.Field.BAOXIAN_MONEY, "");

		// Always returns a new, non-null object, even when nothing was saved.
		Baoxian baoxian = new Baoxian();

		baoxian.setBxprice(price);
		baoxian.setBxmoney(money);

		return baoxian;
	}

	/**
	 * 保存真实姓名
	 * 
	 * @param realname
	 */
	public static void saveRealName(String realname) {
		// Writes only the "Realname" key, which saveBaseUserInfo also writes, so getUserInfo
		// returns whichever write came last.
		SharedPreferencesHelper.setString("Realname", realname);
	}

	/**
	 * 获取基本用户信息
	 * 
	 * @return
	 */
	public static BaseUserInfo getUserInfo() {
		String realname = SharedPreferencesHelper.getString("Realname", "");
		String mobile = SharedPreferencesHelper.getString("Mobile", "");
		String nickanme = SharedPreferencesHelper.getString("Nickanme", "");
		String avatar = SharedPreferencesHelper.getString("Avatar", "");

		// Never returns null; fields that were never saved come back as "".
		BaseUserInfo info = new BaseUserInfo();
		info.setAvatar(avatar);
		info.setMobile(mobile);
		info.setRealname(realname);
		info.setNickname(nickanme);

		return info;
	}

	public static String getUserId() {
		return SharedPreferencesHelper.getString(
				SharedPreferencesHelper.Field.USER_ID, "");
	}

	/**
	 * 用户当前认证状态 "3" 已认证 "4" 审核中
	 * 
	 * @return
	 */
	public static String getUserAuthStatus() {
		return SharedPreferencesHelper.getString(
				SharedPreferencesHelper.Field.USER_IS_AUTH, "");
	}

	/**
	 * 车辆当前认证状态 "3" 已认证 "4" 审核中
	 * 
	 * @return
	 */
	public static String getCarAuthStatus() {
		return SharedPreferencesHelper.getString(
				SharedPreferencesHelper.Field.CAR_IS_AUTH, "");
	}
	
	/**
	 * 获取用户当前BrandScope信息
	 * @return
	 */
	public static BrandScope getBrandScope(){
		// Returns null when no audit status is stored, which means saveBrandScope never ran with a
		// non-null scope. Callers must check for null.
		BrandScope brandScope = null;
		String auditStatus = SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.BRAND_SCOPR_AUDIT_STATUS, "");
		if(!StringUtil.isEmpty(auditStatus)){
			brandScope = new BrandScope();
			// The stored text was written as the status concatenated with "", so it parses back to
			// the same integer.
			brandScope.setAuditStatus(Integer.parseInt(auditStatus));
			brandScope.setCity(SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.BRAND_SCOPR_AREA_ID, ""));
			brandScope.setDetailAddress(SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.BRAND_SCOPR_ADDRESS_DETAIL, ""));
			brandScope.setName(SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.BRAND_SCOPR_NAME, ""));
			brandScope.setReceiveGoodsTime(SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.BRAND_SCOPR_RECEIVE_GOODS_TIME, ""));
			brandScope.setShopName(SharedPreferencesHelper.getString(SharedPreferencesHelper.Field.BRAND_SCOPR_SHOP_NAME, ""));
		}
		return brandScope;
	}
	
	/**
	 * 获取认证通过的标识
	 * 
	 * @return
	 */
	public static String getAuthToken() {
		return SharedPreferencesHelper.getString(
				SharedPreferencesHelper.Field.USER_TOKEN, "");
	}

	/**
	 * 退出登录
	 * 
	 * @param context
	 */
	public static void logout(Context context) {
		// Resets only the id, token, SIGN_TIME, DEFAULT_DISPLAY and card number. Verification
		// statuses, base info, address, brand scope and insurance values stay stored until the
		// next saveUserInfo overwrites them.
		SharedPreferencesHelper.setString(
				SharedPreferencesHelper.Field.USER_ID, "");
		SharedPreferencesHelper.setString(
				SharedPreferencesHelper.Field.USER_TOKEN, "");
		SharedPreferencesHelper.setLong(context,
				SharedPreferencesHelper.Field.SIGN_TIME, 0);
		SharedPreferencesHelper.setInt(context,
				SharedPreferencesHelper.Field.DEFAULT_DISPLAY.name(), 0);
		SharedPreferencesHelper.setString(
				SharedPreferencesHelper.Field.USER_CARD_NUM, "");

		// Sets the JPush alias to "" and passes null for the tags. The callback ignores the result
		// code.
		JPushInterface.setAliasAndTags(context, "", null,
				new TagAliasCallback() {

					@Override
					public void gotResult(int arg0, String arg1, Set<String> arg2) {

					}
				});
	}

	/**
	 * 认证过期，需要重新登录 退出原登录账号，跳转到登录页面
	 * 
	 * @param context
	 */
	public static void authExpiredAndLogin(Context context) {
		// logout runs before LoginActivity starts, so isLogin() is already false when the login
		// screen opens.
		AccountManager.logout(context);
		ToastUtil.toast("重新登录");
		Intent intent = new Intent(context, LoginActivity.class);
		// Starting an activity from a non-Activity context, such as the application context, needs
		// FLAG_ACTIVITY_NEW_TASK. An Activity context does not.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * app是否已登录
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkLogin(Context context) {
		// On false, LoginActivity has already been launched, so the caller should just stop its
		// action. No NEW_TASK flag is added here, so context is expected to be an Activity.
		if (isLogin()) {
			return true;
		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			return false;
		}
	}

	/**
	 * Decides only from the cached status and never refreshes it. It returns true only when logged
	 * in with "3". Every other path returns false after showing a dialog or opening LoginActivity.
	 */
	public static boolean checkUserAuth(Context context) {
		if (isLogin()) {
			String isAuth = SharedPreferencesHelper.getString(
					SharedPreferencesHelper.Field.USER_IS_AUTH, "");
			// 判断个人信息认证状态
			if ("3".equals(isAuth)) {
				return true;
			} else if ("4".equals(isAuth)) {
				// Under review: both buttons only dismiss the dialog.
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setMessage("您的身份尚在审核中");
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});

				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				dialog.create().show();
			} else {
				// Any other status, including "", lands here. Confirming opens MyInfoActivity
				// through toAuthInfo(context, false).
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setMessage("请先完善认证信息?");
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								toAuthInfo(context, false);
							}
						});

				dialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				dialog.create().show();
			}
		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
		return false;
	}

	/**
	 * 查询用户信息 并更新本地保存信息 不处理其他
	 * 
	 * @param context
	 */
	public static void updateUserInfo(final Context context) {
		// The request runs in the background. An ok result refreshes the cache; non-ok results and
		// failures are ignored without any callback.
		RequestService.getInstance().getUserInfo(context,
				UserInfoEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						if (resultData.isOk()) {
							// The cast depends on UserInfoEntity.class being the result type
							// passed to getUserInfo.
							UserInfoEntity cityEntity = (UserInfoEntity) resultData;
							AccountManager.saveUserInfo(cityEntity.getData());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String errMsg) {

					}
				});
	}

	/**
	 * 查询用户信息 并更新本地保存信息 成功后通知listener
	 * 
	 * @param context
	 */
	public static void updateUserInfo(final Context context,
			final UserInfoListener listener) {
		// Same refresh as the single-argument overload. The listener is told only after
		// saveUserInfo, so it can read the new cached values. Failures never reach it.
		RequestService.getInstance().getUserInfo(context,
				UserInfoEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						if (resultData.isOk()) {
							UserInfoEntity cityEntity = (UserInfoEntity) resultData;
							AccountManager.saveUserInfo(cityEntity.getData());
							if (listener != null) {
								listener.onUpdateUserInfo(cityEntity);
							}
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String errMsg) {

					}
				});
	}

	/**
	 * 查询用户信息 并更新本地保存信息 成功后回调车辆认证状态
	 * 
	 * @param context
	 */
	public static void updateUserInfo(final Context context,
			final AuthCheckListener listener) {
		// Unlike the other overloads, this one reports failures. A non-ok result passes the server
		// message, and a network failure passes errMsg; both go to authCheckFailured with the
		// request code as a string.
		RequestService.getInstance().getUserInfo(context,
				UserInfoEntity.class, new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						if (resultData.isOk()) {
							UserInfoEntity cityEntity = (UserInfoEntity) resultData;
							AccountManager.saveUserInfo(cityEntity.getData());
							if (listener != null) {
								// Hands on only the car verification status, after the cache has
								// been updated.
								listener.authCheckSucceed(cityEntity.getData()
										.getCarinfo().getVerifystatus());
							}
						} else if (listener != null) {
							listener.authCheckFailured(String.valueOf(requestCode), resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String errMsg) {
						if (listener != null) {
							listener.authCheckFailured(String.valueOf(requestCode), errMsg);
						}
					}
				});
	}

	/**
	 * 判断车辆是否认证 回调中 如果车辆已经认证 直接执行succeed 如果未认证 提示完善车辆信息
	 * 
	 * @param context
	 */
	public static void checkCarAuth(final Context context,
			final AuthCheckListener listener) {
		// Fast path: a cached "3" succeeds at once, with no request. When not logged in,
		// LoginActivity opens and the listener is never called.
		if (isLogin()) {
			String isAuth = SharedPreferencesHelper.getString(
					SharedPreferencesHelper.Field.CAR_IS_AUTH, "");
			// 判断车主信息认证状态
			if ("3".equals(isAuth)) {
				if (listener != null) {
					listener.authCheckSucceed("3");
				}
			} else {
				// When the cached status is not "3", the decision waits for a fresh status from
				// the server. If the request fails or the result is not ok, no dialog is shown and
				// the failure is passed on to the listener.
				updateUserInfo(context, new AuthCheckListener() {

					@Override
					public void authCheckSucceed(String authStatus) {
						// Only a refreshed "3" reaches the caller's success callback. "4" and
						// every other status end in a dialog, and the listener is not called.
						if ("3".equals(authStatus)) {
							listener.authCheckSucceed("3");
						} else if ("4".equals(authStatus)) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									context);
							dialog.setMessage("您的车辆信息尚在审核中");
							dialog.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});

							dialog.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
							dialog.create().show();
						} else {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									context);
							dialog.setMessage("请先完善车辆信息?");
							dialog.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// true selects AuthCarActivity in toAuthInfo.
											toAuthInfo(context, true);
										}
									});

							dialog.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
							dialog.create().show();
						}
					}

					@Override
					public void authCheckFailured(String errCode,
							String errMsg) {
						if (listener != null) {
							listener.authCheckFailured(errCode, errMsg);
						}
					}
				});
			}
		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}

	@Deprecated
	public static boolean checkCarAuth(Context context) {
		// Decides from the value read before updateUserInfo(context) starts its background
		// refresh. The dialog shows the old status, and the result is true only when that cached
		// value is already "3".
		if (isLogin()) {
			String isAuth = SharedPreferencesHelper.getString(
					SharedPreferencesHelper.Field.CAR_IS_AUTH, "");
			// 判断车主信息认证状态
			if ("3".equals(isAuth)) {
				return true;
			} else {
				updateUserInfo(context);
				// 判断车主信息认证状态
				if ("4".equals(isAuth)) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							context);
					dialog.setMessage("您的车辆信息尚在审核中");
					dialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});

					dialog.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					dialog.create().show();
				} else {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							context);
					dialog.setMessage("请先完善车辆信息?");
					dialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									toAuthInfo(context, true);
								}
							});

					dialog.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					dialog.create().show();
				}
			}
		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
		return false;
	}

	/**
	 * authCar chooses between AuthCarActivity and MyInfoActivity. No NEW_TASK flag is added, so
	 * context must be an Activity.
	 */
	private static void toAuthInfo(Context context, boolean authCar) {
			Intent intent = new Intent(context, authCar ? AuthCarActivity.class : MyInfoActivity.class);
			context.startActivity(intent);
	}
}
