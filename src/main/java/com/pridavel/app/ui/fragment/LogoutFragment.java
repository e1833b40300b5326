/*
 * Shows the home screen for users who are not logged in: role buttons that open other activities,
 * a login entry, and a banner carousel filled from a server request. The content view is inflated
 * and set up once, then reused whenever the framework asks for the view again. requestMainImages
 * passes the focus images to setMainImages, which sets up the pager adapter and indicator and
 * starts the carousel timer. A background scheduled executor advances the shared currentItem and
 * posts a message to a Handler that moves the ViewPager, while swipes write currentItem through
 * the page-change listener. onDestroy stops the executor and clears queued messages.
 */
package com.pridavel.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.adapter.FaceMarketHeadVpAdapter;
import com.pridavel.app.entity.Baoxian;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.FocusImage;
import com.pridavel.app.entity.MainEntity;
import com.pridavel.app.entity.News;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.LoginActivity;
import com.pridavel.app.ui.WebBrowserActivity;
import com.pridavel.app.ui.ec.MyFragmentActivity;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.view.CirclePageIndicator;
import com.pridavel.app.view.MainActionPop;
import com.pridavel.app.view.TopbarView;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 未登录时的首页
 * 
 */
public class LogoutFragment extends Fragment implements View.OnClickListener {

	/**
	 * Bundle key under which newInstance stores the argument and onCreate reads it back.
	 */
	public static final String ARGUMENT = "argument";

	private String mArgument;

	private View mContentView;

	private TopbarView mTopbarView;

	private ImageView mShipperText;

	private ImageView mCarText;

	private ImageView mBuyText;

	private MainActionPop shipperPop;

	private MainActionPop carPop;

	private MainActionPop buyPop;

	private MainActionPop sellPop;

	private TextView mLoginText;

	private ViewPager mHeaderViewPager;

	private CirclePageIndicator mIndicator;


	/**
	 * Passes the argument through setArguments rather than a constructor, so the framework can
	 * restore it when it recreates the fragment with its no-argument constructor.
	 */
	public static LogoutFragment newInstance(String argument) {
		Bundle bundle =  new Bundle();
		bundle.putString(ARGUMENT, argument);
		LogoutFragment contentFragment = new LogoutFragment();
		contentFragment.setArguments(bundle);
		return contentFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// A fragment created without newInstance has no arguments, so mArgument stays null.
		if (bundle != null) {
			mArgument = bundle.getString(ARGUMENT);
		}
	}

	@Override
	public void onDestroy() {
		// The executor exists only after banner data has arrived and setMainImages ran, so it may
		// still be null here.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
		// Drops page-change messages already queued by the timer, so none reach the ViewPager
		// after destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// The view is inflated, wired and loaded only on the first call; later calls reuse it, so
		// the data request is not repeated.
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.fragment_logout1,null);
			initView();
			setUpView();
			requestMainImages();
		} else {
			// A view can have only one parent, and the framework adds the returned view to its
			// container, so it is detached from the old parent first to avoid
			// IllegalStateException.
			ViewGroup parent = (ViewGroup) mContentView.getParent();
			if (parent != null) {
				parent.removeView(mContentView);
			}
		}
		return mContentView;
	}

	private void initView() {
		mTopbarView = (TopbarView) mContentView.findViewById(R.id.topbar);
		mTopbarView.setCenterText(R.string.app_name);
		mHeaderViewPager = (ViewPager) mContentView.findViewById(R.id.viewpager_main1_header);
		mIndicator = (CirclePageIndicator) mContentView.findViewById(R.id.cpi_face_viewpager);
		mShipperText = (ImageView) mContentView.findViewById(R.id.textview_huozhu);
		mCarText = (ImageView) mContentView.findViewById(R.id.textview_car);
		mBuyText = (ImageView) mContentView.findViewById(R.id.textview_buy);
		mLoginText = (TextView) mContentView.findViewById(R.id.textview_login);
	}

	private void setUpView() {
		mShipperText.setOnClickListener(this);
		mCarText.setOnClickListener(this);
		mBuyText.setOnClickListener(this);
		mLoginText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each role opens MyFragmentActivity with an "id" extra: 1 for 货主, 2 for 车主, and 3 for
		// both 采购 and 销售. The login text opens LoginActivity, and any other id falls through with
		// no action.
		switch (v.getId()) {
			case R.id.textview_huozhu://货主
				Intent intent1 = new Intent(getActivity(), MyFragmentActivity.class);
				intent1.putExtra("id",1);
				getActivity().startActivity(intent1);
				break;
			case R.id.textview_car://车主
				Intent intent2 = new Intent(getActivity(), MyFragmentActivity.class);
				intent2.putExtra("id",2);
				getActivity().startActivity(intent2);
				break;
			case R.id.textview_buy://采购
				Intent intent3 = new Intent(getActivity(), MyFragmentActivity.class);
				intent3.putExtra("id", 3);
				getActivity().startActivity(intent3);
				break;
			case R.id.textview_sell://销售
				Intent intent4 = new Intent(getActivity(), MyFragmentActivity.class);
				intent4.putExtra("id", 3);
				getActivity().startActivity(intent4);
				break;
			case R.id.textview_login://直接登录
				Intent intent5 =new Intent(getActivity(),LoginActivity.class);
				getActivity().startActivity(intent5);
				break;
		}
	}

	/** 显示货主的操作菜单 */
	protected void showShipperDialog() {
		// Acts only when the popup does not exist or is hidden, so a tap while it shows does
		// nothing. The popup is built once and reused, and its dismiss listener clears the
		// selected state set here.
		if (shipperPop == null || !shipperPop.isShowing()) {
			mShipperText.setSelected(true);
			// 初始化pop
			if (shipperPop == null) {
				shipperPop = new MainActionPop(getActivity(), new String[]{"我要发货", "我要找车"});
				shipperPop.setOnSelectItemListener(new MainActionPop.OnSelectItemListener() {

					@Override
					public void onSelect(int pos) {

					}
				});
				shipperPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						mShipperText.setSelected(false);
					}
				});
			}
			shipperPop.showLocation(mShipperText);
		}
	}

	/** 显示车主的操作菜单 */
	protected void showCarDialog() {
		// Same pattern as the shipper menu: a single lazily built popup, selected while shown and
		// cleared on dismiss.
		if (carPop == null || !carPop.isShowing()) {
			mCarText.setSelected(true);
			// 初始化pop
			if (carPop == null) {
				carPop = new MainActionPop(getActivity(), new String[]{"我要找货", "周边路况", "工具箱"});
				carPop.setOnSelectItemListener(new MainActionPop.OnSelectItemListener() {

					@Override
					public void onSelect(int pos) {

					}
				});
				carPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						mCarText.setSelected(false);
					}
				});
			}
			carPop.showLocation(mCarText);
		}
	}

	/** 显示采购的操作菜单 */
	protected void showBuyDialog() {
		// Same pattern again: the buy popup is built once, and its dismiss listener undoes the
		// selected state set here.
		if (buyPop == null || !buyPop.isShowing()) {
			mBuyText.setSelected(true);
			// 初始化pop
			if (buyPop == null) {
				buyPop = new MainActionPop(getActivity(), new String[]{"查看商机", "发布信息", "寻找供应商"});
				buyPop.setOnSelectItemListener(new MainActionPop.OnSelectItemListener() {

					@Override
					public void onSelect(int pos) {

					}
				});
				buyPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						mBuyText.setSelected(false);
					}
				});
			}
			buyPop.showLocation(mBuyText);
		}
	}

	private void requestMainImages() {
		 // Fetches the main index data and maps the response to MainEntity, which is why onSuccess
		 // can cast resultData.
		 RequestService.getInstance().mainIndex(getActivity(), "1",
                MainEntity.class, new HttpRequest.RequestListener() {

                    @Override
                    public void onSuccess(int requestCode, BaseEntity resultData) {
                        if (resultData.isOk()) {
                            MainEntity result = (MainEntity) resultData;

                            // Focus images drive the carousel; news and bx are handed on in that
                            // order after it.
                            setMainImages(result.getData().getFocus());
                            setNews(result.getData().getNews());
                            saveBx(result.getData().getBx());
                        } else {
                            // A response that is not ok shows the server message instead of
                            // touching the views.
                            ToastUtil.toast(resultData.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, Exception error, String msg) {
                        // Any exception from showing the toast is caught and printed, so the
                        // failure callback itself never throws.
                        try {
                            ToastUtil.toast(R.string.please_check_network);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
	}

	protected void saveBx(Baoxian bx) {
		// Hands bx to AccountManager.saveBaoxian unchanged.
		AccountManager.saveBaoxian(bx);
	}

	protected void setNews(List<News> news) {

	}

	protected void setMainImages(List<FocusImage> result) {

		// pagerSize must be set before the timer starts, because ViewPagerTask uses it as the
		// modulus. With an empty list it is 0, so the first tick throws ArithmeticException, and
		// scheduleWithFixedDelay then suppresses all later runs.
		pagerSize = result.size();
		
		HeaderVpAdapter adapter = new HeaderVpAdapter(getActivity(), result, 1, result.size());
		mHeaderViewPager.setAdapter(adapter);
		// The indicator is attached to the pager after the adapter is set, then refreshed so its
		// dots match the new page count.
		mIndicator.setViewPager(mHeaderViewPager);
		mIndicator.notifyDataSetChanged();
		
		startPagerTask();
	}

	private class HeaderVpAdapter extends FaceMarketHeadVpAdapter<FocusImage> {

		public HeaderVpAdapter(Context context, List<FocusImage> array, int previewCount,
				int maxListSize) {
			super(context, array, previewCount, maxListSize);
		}

		@Override
		public Object getView(ViewGroup container, final FocusImage data, int position) {
			// Inflates a fresh item view for each page, loads the big image URL into it with the
			// shared display options, adds it to the container and returns it as the page's key
			// object.
			View view = View.inflate(mContext, R.layout.view_main1_header_item, null);

			ImageView imageView = (ImageView) view.findViewById(R.id.imageView_main1_header_item);
			ImageLoader.getInstance().displayImage(data.getBigimg(), imageView,
					ImageLoadUtil.build);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			container.addView(view);

			// setOnClickListener replaces the earlier listener, so this one handles taps. It opens
			// WebBrowserActivity with the item's title and url, and items whose url is null or
			// empty ignore taps.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(data.getUrl())) {
						Intent intent = new Intent(getActivity(),
								WebBrowserActivity.class);
						intent.putExtra("title", data.getTitle());
						intent.putExtra("url", data.getUrl());
						getActivity().startActivity(intent);
					}
				}
			});

			return view;
		}
	}
	/**
	 * Number of banner pages, used to wrap the carousel index.
	 */
	private int pagerSize;
	// 轮播间隔（秒）
	private static final int delayTime = 3;

	/**
	 * Runs ViewPagerTask off the main thread; it is created in startPagerTask and shut down in
	 * onDestroy.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Banner index shared by the timer task, which advances it, and the page-change listener,
	 * which sets it when the user swipes.
	 */
	public int currentItem;

	private void startPagerTask() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first advance comes after delayTime seconds, then delayTime seconds after each run
		// finishes.
		scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), delayTime, delayTime, TimeUnit.SECONDS);
		// Keeps currentItem in step with manual swipes, so the next tick moves on from the page
		// the user is looking at.
		mHeaderViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentItem = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private class ViewPagerTask implements Runnable {

		@Override
		public void run() {
			// Wraps at the end: with 3 images and currentItem 2, (2 + 1) % 3 gives 0, back to the
			// first page.
			currentItem = (currentItem + 1) % pagerSize;
			// This runs on the executor thread, where the ViewPager must not be touched, so an
			// empty message hands the change to the handler.
			handler.obtainMessage().sendToTarget();
		}
	}

	/**
	 * Created with no Looper argument, so it delivers messages on the thread that constructs the
	 * fragment.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Reads currentItem as set by the latest tick or swipe.
			mHeaderViewPager.setCurrentItem(currentItem);
		}
	};

}
