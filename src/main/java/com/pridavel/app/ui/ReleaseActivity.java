/*
 * Presents five publish options as tiles, each a third of the screen wide, that fly up from below
 * the screen with staggered delays and an overshoot while the close icon rotates into place.
 * Tapping a tile opens the matching publish screen. Three of the tiles first log an analytics
 * event and need AccountManager.checkUserAuth to pass. Closing, through the close area or the back
 * key, slides the tiles down, rotates the icon back and finishes once the icon rotation ends.
 */
package com.pridavel.app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridavel.app.R;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.ui.ec.BuysGoodsActivity;
import com.pridavel.app.ui.ec.ReleaseOpportunityActivity;
import com.pridavel.app.ui.ec.SellsGoodsActivity;
import com.pridavel.app.ui.shipper.ReleaseCarActivity;
import com.pridavel.app.ui.ec.SendGoodsEcActivity;
import com.pridavel.app.utils.DeviceHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 发布
 *
 */
public class ReleaseActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Each tile index adds 100ms of start delay on entrance, and every entrance animation runs
	 * 1300ms; the exit uses 50ms steps and 300ms animations.
	 */
	private static final int offest = 100;
	private static final int closeOffest = 50;
	private static final int duration = 1300;
	private static final int closeDuration = 300;
	private int screenWidth;
	private int screenHeight;

	private LinearLayout ll_release_buy, ll_release_sell,ll_release_opportunity,ll_release_car,ll_release_goods;
	private RelativeLayout rl_close;
	private ImageView iv_close;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release);
		// initLayout must run before initStartAnimation, because it reads the screen height that
		// startAnimator uses as the starting offset.
		initView();
		initLayout();
		initStartAnimation();
		setUpView();
	}

	private void initView() {
		ll_release_buy = (LinearLayout) findViewById(R.id.ll_release_buy);
		ll_release_sell = (LinearLayout) findViewById(R.id.ll_release_sell);
		ll_release_opportunity = (LinearLayout) findViewById(R.id.ll_release_opportunity);
		ll_release_car = (LinearLayout) findViewById(R.id.ll_release_car);
		ll_release_goods = (LinearLayout) findViewById(R.id.ll_release_goods);

		rl_close = (RelativeLayout) findViewById(R.id.rl_close);
		iv_close = (ImageView) findViewById(R.id.iv_close);
	}

	private void initLayout() {
		screenWidth = DeviceHelper.getScreenWidth(this);
		screenHeight = DeviceHelper.getScreenHeight(this);
		setLayout(ll_release_buy);
		setLayout(ll_release_sell);
		setLayout(ll_release_opportunity);
		setLayout(ll_release_car);
		setLayout(ll_release_goods);
	}
	private void setLayout(LinearLayout layout){
		ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		// Each tile takes a third of the screen width; for example, a 1080px-wide screen gives
		// 360px tiles.
		layoutParams.width = screenWidth / 3;
		layout.setLayoutParams(layoutParams);
	}

	private void initStartAnimation() {
		startAnimator(ll_release_buy, 0);
		startAnimator(ll_release_sell, 1);
		startAnimator(ll_release_opportunity, 2);
		// Indexes 0, 1, 2, 1, 2 give delays of 0, 100, 200, 100 and 200ms, so tiles with the same
		// index start together.
		startAnimator(ll_release_car, 1);
		startAnimator(ll_release_goods, 2);

		// The close icon turns from 45 to 0 degrees over the same 1300ms as the tiles.
		ObjectAnimator close = ObjectAnimator.ofFloat(iv_close, "rotation",
				45, 0).setDuration(duration);
		close.start();
	}

	private void startAnimator(View view, int num) {
		// Hidden first so that a tile waiting out its start delay is not seen in its final place
		// before its slide begins.
		view.setVisibility(View.INVISIBLE);
		ObjectAnimator translationY = ObjectAnimator.ofFloat(view,
				"translationY", screenHeight, 0).setDuration(duration);
		translationY.setInterpolator(new OvershootInterpolator(1F));
		// num-宫格序号
		translationY.setStartDelay(num * offest);
		translationY.addListener(new MyAnimatorListener(view));
		translationY.start();
	}

	/**
	 * Only onAnimationStart does anything here: it shows the view that startAnimator hid.
	 */
	class MyAnimatorListener implements Animator.AnimatorListener {
		public View view;

		public MyAnimatorListener(View view) {
			this.view = view;
		}

		@Override
		public void onAnimationStart(Animator animation) {
			this.view.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationEnd(Animator animation) {
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}

	private void setUpView() {
		ll_release_buy.setOnClickListener(this);
		ll_release_sell.setOnClickListener(this);
		ll_release_opportunity.setOnClickListener(this);
		ll_release_car.setOnClickListener(this);
		ll_release_goods.setOnClickListener(this);
		rl_close.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_close:
			close();
			break;
		case R.id.ll_release_buy:
			MobclickAgent.onEvent(ReleaseActivity.this, "click_publish_buy") ;
			// The buy, sell and opportunity tiles log a click event first and open their screen
			// only when checkUserAuth returns true.
			if(AccountManager.checkUserAuth(this)){
				startActivity(new Intent(this, BuysGoodsActivity.class));
			}
			break;
		case R.id.ll_release_sell:
			MobclickAgent.onEvent(ReleaseActivity.this, "click_publish_sell") ;
			if(AccountManager.checkUserAuth(this)){
				startActivity(new Intent(this, SellsGoodsActivity.class));
			}
			break;
		case R.id.ll_release_opportunity:
			MobclickAgent.onEvent(ReleaseActivity.this, "click_publish_business") ;
			if(AccountManager.checkUserAuth(this)){
				startActivity(new Intent(this, ReleaseOpportunityActivity.class));
			}
			break;
		// The car and goods tiles open their screens directly, with no event and no auth check.
		case R.id.ll_release_car:
			startActivity(new Intent(this, ReleaseCarActivity.class));
			break;
		case R.id.ll_release_goods:
			startActivity(new Intent(this, SendGoodsEcActivity.class));
			break;
		default:
			break;
		}
	}

	private void close() {
		// The indexes mirror the entrance: the opportunity tile drops at 0ms, the sell and goods
		// tiles at 50ms, and the buy and car tiles at 100ms, each taking 300ms.
		endAnimator(ll_release_buy, 2);
		endAnimator(ll_release_sell, 1);
		endAnimator(ll_release_opportunity, 0);
		endAnimator(ll_release_car, 2);
		endAnimator(ll_release_goods, 1);

		ObjectAnimator close = ObjectAnimator.ofFloat(iv_close, "rotation", 0,
				45).setDuration(closeDuration);
		// finish runs when this 300ms icon rotation ends; the tile animations are not waited for.
		close.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				finish();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		close.start();
	}

	private void endAnimator(View view, int num) {
		ObjectAnimator translationY = ObjectAnimator.ofFloat(view,
				"translationY", 0, screenHeight).setDuration(closeDuration);
		translationY.setStartDelay(num * closeOffest);
		translationY.start();
	}

	@Override
	public void onBackPressed() {
		// super is not called here, so the back key always plays the exit animation and the
		// activity closes through close().
		close();
	}
}
