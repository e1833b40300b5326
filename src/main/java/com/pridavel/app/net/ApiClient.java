/*
 * Wraps RequestService calls for the profile, role, pay-password, location and push screens,
 * turning its two-method RequestListener into a single result callback. A shared adapter passes
 * the parsed reply on success and null on failure; setRole and setRoleType add a step that stores
 * the chosen value in preferences before the caller hears back. postLocation alone reports through
 * ResponseListener with start, outcome and finish calls. The class holds no state, so the one
 * shared instance serves every caller.
 */
package com.pridavel.app.net;

import android.content.Context;

import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.utils.DeviceHelper;

/**
 * The profile, role, pay-password, location and push calls under the names the role and profile
 * screens use; each one is the RequestService call of that job.
 */
public class ApiClient {

	/**
	 * An IRequestCallback under the name CompanyInfoActivity and the pay-password screens use.
	 */
	public interface VolleyCallback<T> extends IRequestCallback<T> {
		/**
		 * Implementers write only this; the default onResult below forwards to it, so it receives
		 * null when the request failed.
		 */
		void onVolleyResponse(T obj);

		@Override
		default void onResult(T result) {
			onVolleyResponse(result);
		}
	}

	private static final ApiClient instance = new ApiClient();

	public static ApiClient getInstance() {
		return instance;
	}

	/**
	 * On failure the request code, exception and message are dropped and the callback gets null,
	 * so a caller can tell failure from success only by the null; a non-null reply may still be
	 * one whose isOk() is false.
	 */
	private static <T extends BaseEntity> HttpRequest.RequestListener<T> listener(final IRequestCallback<T> callback) {
		return new HttpRequest.RequestListener<T>() {
			@Override
			public void onSuccess(int requestCode, T result) {
				callback.onResult(result);
			}

			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				callback.onResult(null);
			}
		};
	}

	public <T extends BaseEntity> void getUserInfo(Context context, Class<T> clazz, IRequestCallback<T> callback) {
		RequestService.getInstance().getUserInfo(context, clazz, listener(callback));
	}

	public <T extends BaseEntity> void uploadImage(Context context, String path, String mediatype, Class<T> clazz,
			IRequestCallback<T> callback) {
		RequestService.getInstance().uploadImage(context, path, mediatype, clazz, listener(callback));
	}

	public <T extends BaseEntity> void updateUserInfo(Context context, String avatar, String realname, String gender,
			String birthday, String idphoto1, String idphoto2, Class<T> clazz, IRequestCallback<T> callback) {
		// The id number and address city are not on this screen; null leaves them out of the post.
		RequestService.getInstance().saveMyBaseInfo(context, avatar, realname, null, gender, birthday, idphoto1,
				idphoto2, null, clazz, listener(callback));
	}

	public <T extends BaseEntity> void updateCompanyInfo(Context context, String avatar, String name, String phone,
			String license, Class<T> clazz, IRequestCallback<T> callback) {
		RequestService.getInstance().saveBigCustomerInfo(context, avatar, name, phone, license, clazz,
				listener(callback));
	}

	public <T extends BaseEntity> void submitStationInfo(Context context, String avatar, String realname,
			String phone, String stationName, String idphoto1, String idphoto2, String stationPhoto, Class<T> clazz,
			IRequestCallback<T> callback) {
		RequestService.getInstance().saveWareHouseInfo(context, avatar, realname, phone, stationName, idphoto1,
				idphoto2, stationPhoto, clazz, listener(callback));
	}

	/** The role chosen is kept as USER_ROLE_ID once the server takes it. */
	public <T extends BaseEntity> void setRole(Context context, String roleid, Class<T> clazz,
			IRequestCallback<T> callback) {
		// keep wraps the caller's callback inside listener: a failed request reaches keep as null
		// and stores nothing, while an ok reply for roleid "3" writes USER_ROLE_ID = "3" before
		// the caller's callback runs, so that callback already reads the new value.
		RequestService.getInstance().setRole(context, roleid, clazz,
				listener(keep(SharedPreferencesHelper.Field.USER_ROLE_ID, roleid, callback)));
	}

	/** The type chosen is kept as USER_ROLE_TYPE once the server takes it. */
	public <T extends BaseEntity> void setRoleType(Context context, String roletype, Class<T> clazz,
			IRequestCallback<T> callback) {
		RequestService.getInstance().setRoleType(context, roletype, clazz,
				listener(keep(SharedPreferencesHelper.Field.USER_ROLE_TYPE, roletype, callback)));
	}

	private static <T extends BaseEntity> IRequestCallback<T> keep(final SharedPreferencesHelper.Field field,
			final String value, final IRequestCallback<T> callback) {
		return new IRequestCallback<T>() {
			@Override
			public void onResult(T result) {
				// Both checks are needed: null stands for a failed request, and a non-null reply
				// that is not ok must not be stored either.
				if (result != null && result.isOk()) {
					SharedPreferencesHelper.setString(field, value);
				}
				callback.onResult(result);
			}
		};
	}

	/**
	 * Sends old and new password through RequestService.resetPwd, while resetPayPwd below sends a
	 * code and the new password through forgotPwd.
	 */
	public <T extends BaseEntity> void setPayPwd(Context context, String oldPwd, String newPwd, Class<T> clazz,
			IRequestCallback<T> callback) {
		RequestService.getInstance().resetPwd(context, oldPwd, newPwd, clazz, listener(callback));
	}

	public <T extends BaseEntity> void resetPayPwd(Context context, String code, String pwd, Class<T> clazz,
			IRequestCallback<T> callback) {
		RequestService.getInstance().forgotPwd(context, code, pwd, clazz, listener(callback));
	}

	public <T extends BaseEntity> void sendPayPwdAuthCode(Context context, Class<T> clazz, IRequestCallback<T> callback) {
		RequestService.getInstance().sendPwdSms(context, clazz, listener(callback));
	}

	public <T extends BaseEntity> void postLocation(Context context, String lng, String lat, Class<T> clazz,
			final ResponseListener<T> listener) {
		// onStart runs on the calling thread before the request is handed to RequestService.
		listener.onStart();
		RequestService.getInstance().postLocation(context, lng, lat, clazz, new HttpRequest.RequestListener<T>() {
			@Override
			public void onSuccess(int requestCode, T result) {
				listener.onSuccessResponse(result);
				// onFinish comes after the outcome call on both paths, so it is the place for
				// cleanup that must happen either way.
				listener.onFinish();
			}

			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				listener.onErrorResponse(requestCode, error);
				listener.onFinish();
			}
		});
	}

	/** deviceId is sent with every request's headers already; the post carries the app version. */
	public <T extends BaseEntity> void bindPush(Context context, String deviceToken, String deviceType,
			String pushChannel, String deviceId, String userid, Class<T> clazz, IRequestCallback<T> callback) {
		// The version code is turned into text, so version code 42 is sent as clientVersion "42".
		bindPushDevice(context, deviceToken, deviceType, pushChannel, DeviceHelper.getVersionCode(context) + "",
				userid, clazz, callback);
	}

	public <T extends BaseEntity> void bindPushDevice(Context context, String deviceToken, String deviceType,
			String pushChannel, String clientVersion, String userid, Class<T> clazz, IRequestCallback<T> callback) {
		RequestService.getInstance().bindPush(context, deviceToken, deviceType, pushChannel, clientVersion, userid,
				clazz, listener(callback));
	}
}
