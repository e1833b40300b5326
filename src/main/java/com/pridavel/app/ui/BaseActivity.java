/*
 * Base for the app's screens: each one registers with ActivityCollector on creation and is removed
 * on destruction, and on stop the shared HTTP request queue is given cancelAll for it. It owns one
 * delayed loading dialog behind all the start and dismiss aliases, plus helpers for toasts, reply
 * checks, hiding the keyboard and placing a colored bar behind a translucent status bar. Start and
 * dismiss should be paired, because the dismiss only acts while a start is pending or shown.
 */
package com.pridavel.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.framework.ActivityCollector;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.ToastUtil;

public class BaseActivity extends AppCompatActivity
{
	/**
	 * handler and runnable exist only between a startLoadingDialog and the next
	 * dismissLoadingDialog; mDialog is created once and kept for reuse.
	 */
	private Handler  handler;
	private Runnable runnable;
	private Dialog   mDialog;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityCollector.addActivity(this);
		Log.i("BaseActivity",getClass().getSimpleName());
	}

	public void showToast(String text)
	{
		ToastUtil.toast(text);
	}

	public void showToast(int res)
	{
		ToastUtil.toast(res);
	}

	public void startLoadingDialog(){
		//延迟一秒显示
		if(handler==null){
			handler = new Handler();
		}
		if(runnable==null){
			runnable = new Runnable() {
				@Override
				public void run() {
					if (mDialog == null)
					{
						// The dialog is built on the first run only, and later runs show the same
						// one. Back can cancel it, but a touch outside cannot.
						mDialog = new Dialog(BaseActivity.this, R.style.dialog);

						View contentView = LayoutInflater.from(BaseActivity.this)
								.inflate(R.layout.layout_loadingdialog, null);
						mDialog.setContentView(contentView);
						mDialog.getWindow().setWindowAnimations(R.style.customDialog_anim_style);
						mDialog.setCanceledOnTouchOutside(false);
						mDialog.setCancelable(true);
					}
					mDialog.show();
				}
			};
		}
		// Each call posts the runnable again. If dismiss comes first, removeCallbacks drops every
		// pending post, so a request answered in, say, 400 ms never shows the dialog at all.
		handler.postDelayed(runnable, 1000);

	}

	public void dismissLoadingDialog(){
		// Clearing handler and runnable makes a second dismiss do nothing and lets the next start
		// create new ones. The dialog is hidden only in this branch.
		if(handler!=null&&runnable!=null){
			handler.removeCallbacks(runnable);
			handler = null;
			runnable = null;
			if(mDialog!=null){
				mDialog.dismiss();
			}
		}

	}

	// The loading dialog under the names the role, profile and pay-password screens use.
	public void showProgressDialog(){
		startLoadingDialog();
	}

	public void showLoading(){
		startLoadingDialog();
	}

	public void showLoadingDialog(){
		startLoadingDialog();
	}

	public void closeProgressDialog(){
		dismissLoadingDialog();
	}

	/** True for an OK reply; otherwise its message (or, with no reply, the network hint) is shown. */
	public boolean showResult(BaseEntity result){
		if (result == null) {
			showToast(R.string.please_check_network);
			return false;
		}
		if (!result.isOk()) {
			showToast(result.getMsg());
		}
		return result.isOk();
	}

	/** As showResult, once the loading dialog is closed. */
	public boolean isSuccess(BaseEntity result){
		dismissLoadingDialog();
		return showResult(result);
	}

	@Override
	protected void onDestroy()
	{
		// The keyboard and loading dialog are cleared before super.onDestroy, and the collector
		// entry is removed last.
		DeviceHelper.hideIME(getWindow().getDecorView());
		dismissLoadingDialog();
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Passes this activity to the shared queue's cancelAll each time the screen stops, not
		// only when it is destroyed.
		HttpRequest.requestQueue.cancelAll(this);
	}



	/** 隐藏软键盘 */
	protected void hideSoftInput()
	{
		// peekDecorView returns null before the window's decor exists, and in that case there is
		// nothing to hide.
		View view = getWindow().peekDecorView();
		if (view != null)
		{
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	//获取状态栏色高度
	public static int getStatusBarHeight(Context context) {
		return getSystemComponentDimen(context, "status_bar_height");
	}
	private static int getSystemComponentDimen(Context context, String dimenName) {
		// Reads the framework's internal dimension id by reflection and converts it to pixels. Any
		// failure along the way leaves the result at -1.
		int statusHeight = -1;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			String heightStr = clazz.getField(dimenName).get(object).toString();
			int height = Integer.parseInt(heightStr);
			statusHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}

	public void changeTransltestaus(View toolbar, Activity context, TransltestausModel modle,int color) {
		if (toolbar!=null) {
			// With TOPPicter only the status bar is made translucent. Otherwise API 19 to 21 get
			// translucency, toolbar top padding raised by the status bar height, and a colored bar
			// of that height added to the content view. API 21 matches the first branch, so only
			// 22 and above use setStatusBarColor, and older versions get nothing.
			if (TransltestausModel.TOPPicter==modle){
				context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}else{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
						Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
					context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					toolbar.setFitsSystemWindows(true);
					ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
					if (layoutParams != null) {
						toolbar.setPadding(toolbar.getPaddingLeft(),
								toolbar.getPaddingTop() + getStatusBarHeight(context),
								toolbar.getPaddingRight(),
								toolbar.getPaddingBottom());
						ViewGroup content = (ViewGroup) context.findViewById(android.R.id.content);
						View satecolorview = new View(context);
						ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
						satecolorview.setLayoutParams(layoutParams1);
						content.addView(satecolorview);
						satecolorview.setBackgroundColor(color);
					}

				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Window window = context.getWindow();
					window.setStatusBarColor(color);
				}
			}

		}
	}
	public enum TransltestausModel{
		TOPPicter,NoePicter
	}


	public void changestate(Activity context,DrawerLayout drawerLayout,int color){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			// 透明状态栏 statusBar
			if (drawerLayout==null||!(drawerLayout instanceof DrawerLayout)){
				return;
			}
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Expects the drawer's first child to be a ViewGroup. The colored bar goes in at its
			// index 0, and the second child gets that layout's padding with the status bar height
			// added to the top.
			ViewGroup contentLayout = (ViewGroup) drawerLayout.getChildAt(0);
			View satecolorview = new View(context);
			ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
			satecolorview.setLayoutParams(layoutParams1);
			contentLayout.addView(satecolorview, 0);
			satecolorview.setBackgroundColor(color);
			View mainView = drawerLayout.getChildAt(1);
			mainView.setFitsSystemWindows(false);
			mainView.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop() +getStatusBarHeight(this),
					contentLayout.getPaddingRight(), contentLayout.getPaddingBottom());
		}

	}

	//转换状态
	public void changeTransltestaus(Activity activity, View ParentView, TransltestausModel modle,int color){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			boolean hasStatusView = false;
			// ParentView must be a RelativeLayout with at least one child. The bar added below
			// gets id 4, so a repeat call finds it at index 0 and adds no second one. After the
			// first call the original first child sits at index 1, and that is the view whose top
			// margin is set.
			if (((RelativeLayout) ParentView).getChildAt(0).getId()== 4 ){
				hasStatusView = true;
			}

			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (!hasStatusView) {
				View satecolorview = new View(activity);
				satecolorview.setId(4);
				ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
				satecolorview.setLayoutParams(layoutParams1);
				((RelativeLayout)ParentView).addView(satecolorview, 0);
			}
			// TOPPicter hides the bar and zeroes the margins of the view below it. The other mode
			// shows and colors the bar and pushes that view down by the status bar height.
			if (modle==TransltestausModel.TOPPicter){
				((RelativeLayout)ParentView).getChildAt(0).setVisibility( View.GONE);
				RelativeLayout.LayoutParams layoutParams = ( RelativeLayout.LayoutParams ) ((RelativeLayout)ParentView).getChildAt(1).getLayoutParams();
				layoutParams.setMargins(0,0,0,0);
			}else {
				((RelativeLayout)ParentView).getChildAt(0).setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams layoutParams = ( RelativeLayout.LayoutParams ) ((RelativeLayout)ParentView).getChildAt(1).getLayoutParams();
				layoutParams.setMargins(0,getStatusBarHeight(activity),0,0);
				((RelativeLayout)ParentView).getChildAt(0).setBackgroundColor(color);
			}
		}
	}

}
