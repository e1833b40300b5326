/*
 * Builds a home screen with a top bar, an auto-scrolling banner and several entry areas that open
 * other screens, some only after login or an auth check. onCreateView inflates and wires the view
 * only the first time, reuses the cached view afterward, and requests the main index data only on
 * that first pass. A successful reply fills the banner adapter, saves the bx data through
 * AccountManager and passes the news list to setNews, which does nothing here. The banner advances
 * on a background scheduled executor that bumps currentItem and posts to a Handler. Page
 * selections write back to currentItem, and onDestroy stops the executor.
 */
package com.pridavel.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.adapter.FaceMarketHeadVpAdapter;
import com.pridavel.app.entity.Baoxian;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.FocusImage;
import com.pridavel.app.entity.MainEntity;
import com.pridavel.app.entity.News;
import com.pridavel.app.framework.AccountManager;
import com.pridavel.app.net.HttpRequest.RequestListener;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.LoginActivity;
import com.pridavel.app.ui.MainTabActivity;
import com.pridavel.app.ui.MessageCenterActivity;
import com.pridavel.app.ui.WebBrowserActivity;
import com.pridavel.app.ui.ec.MyFragmentActivity;
import com.pridavel.app.ui.ec.SendGoodsEcActivity;
import com.pridavel.app.ui.shipper.FindCarActivity;
import com.pridavel.app.ui.shipper.MyOrderTailAfterActivity;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.view.CirclePageIndicator;
import com.pridavel.app.view.TopbarView;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UserFragment extends Fragment implements OnClickListener {
	public static final String ARGUMENT = "argument";
	private String mArgument;
	private View mContentView;

	//头部广告栏
	private ViewPager mHeaderViewPager;
	private CirclePageIndicator mIndicator;

	private TopbarView mTopbarView;

	//主button
	private View mFahuoLayout;
	private View mZhaocheLayout;
	private View mOrderGenzongLayout;
	private View mEcLayout;
	private Button mKefuButton;

	/**
	 * Number of banner pages. It is set in setMainImages before the scroll task starts, and
	 * ViewPagerTask wraps currentItem modulo this value.
	 */
	private int pagerSize;
	/**
	 * Index of the banner page to show. The scroll task writes it on its executor thread,
	 * onPageSelected writes it after swipes, and the handler reads it.
	 */
	public int currentItem;
	/**
	 * Seconds before the first auto-advance and between the end of one run and the start of the
	 * next.
	 */
	private static final int delayTime = 3;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Created with no Looper argument, so it delivers on the looper of the thread that constructs
	 * the fragment. Its messages carry no data and only move the pager to currentItem, which keeps
	 * ViewPager access off the executor thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			mHeaderViewPager.setCurrentItem(currentItem);
		}
	};




	public static UserFragment newInstance(String s) {
		Bundle bundle = new Bundle();
		bundle.putString(ARGUMENT, s);
		UserFragment f = new UserFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mArgument = bundle.getString(ARGUMENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once and kept for this fragment instance. When onCreateView runs
		// again, the cached view is first detached from its old parent, because addView throws
		// IllegalStateException for a view that already has a parent.
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.fragment_shipper, null);
			initView();
			setUpView();
			requestMainImages();
		} else {
			ViewGroup parent = (ViewGroup) mContentView.getParent();
			if (parent != null) {
				parent.removeView(mContentView);
			}
		}
		return mContentView;
	}


	private void initView() {
		mTopbarView = (TopbarView) mContentView.findViewById(R.id.topbar);
		mTopbarView.setCenterText("我是货主");
		// The left button depends on the host. In MainTabActivity it calls the activity's
		// toggle(), in MyFragmentActivity it gets setLeftView(true, true), and any other host
		// leaves it unset.
		if (getActivity() instanceof MainTabActivity) {
			mTopbarView.setLeftImage(R.drawable.navbar_menu, "");
			mTopbarView.setLeftClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((MainTabActivity) getActivity()).toggle();
				}
			});
		} else if (getActivity() instanceof MyFragmentActivity) {
			mTopbarView.setLeftView(true, true);
		}
		mTopbarView.setRightImage(R.drawable.icon_message_ad);
		mTopbarView.setRightClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logged-in users go to the message center; everyone else goes to the login
				// screen.
				if(AccountManager.isLogin()){
					Intent intent = new Intent(getActivity(),MessageCenterActivity.class);
					getActivity().startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(),LoginActivity.class);
					getActivity().startActivity(intent);
				}

			}
		});

		//广告栏
		mHeaderViewPager = (ViewPager) mContentView.findViewById(R.id.viewpager_main1_header);
		mIndicator = (CirclePageIndicator) mContentView.findViewById(R.id.cpi_face_viewpager);
		//主button
		mFahuoLayout = mContentView.findViewById(R.id.layout_woyaofahuo);
		mZhaocheLayout = mContentView.findViewById(R.id.layout_woyaozhaoche);
		mOrderGenzongLayout = mContentView.findViewById(R.id.layout_dingdangenzong);
		mEcLayout = mContentView.findViewById(R.id.layout_ec);
		mKefuButton = (Button) mContentView.findViewById(R.id.button_kefu);
	}

	private void setUpView() {
		mFahuoLayout.setOnClickListener(this);
		mZhaocheLayout.setOnClickListener(this);
		mOrderGenzongLayout.setOnClickListener(this);
		mEcLayout.setOnClickListener(this);
		mKefuButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.layout_woyaofahuo:
			// SendGoodsEcActivity opens only when checkUserAuth returns true; otherwise this
			// handler does nothing more.
			if(AccountManager.checkUserAuth(getActivity())){
				intent = new Intent(getActivity(),SendGoodsEcActivity.class);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.layout_woyaozhaoche:
			intent = new Intent(getActivity(),FindCarActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.layout_ec:
			intent = new Intent(getActivity(),MyFragmentActivity.class);
			intent.putExtra("id",3);
			getActivity().startActivity(intent);
			break;
		case R.id.layout_dingdangenzong:
			// Order tracking needs login; without it, the login screen opens instead.
			if(AccountManager.isLogin()){

               intent = new Intent(getActivity(),MyOrderTailAfterActivity.class);
				getActivity().startActivity(intent);
			}else{
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
			break;
		case R.id.button_kefu:
			DeviceHelper.callPhone(getActivity(),"4000000000");
			break;
		default:
			break;
		}
	}



	private void requestMainImages() {
		// Runs only on the first onCreateView for this instance, because later calls reuse the
		// cached view.
		RequestService.getInstance().mainIndex(getActivity(), "1", MainEntity.class,
				new RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						// A reply that is not ok shows its message and leaves the banner without
						// an adapter, so no scroll task is started.
						if(resultData.isOk()){
                            MainEntity result = (MainEntity) resultData;
							setMainImages(result.getData().getFocus());
							setNews(result.getData().getNews());
							saveBx(result.getData().getBx());
						}else{
							ToastUtil.toast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
					    	// Any exception raised while showing the network-error toast is
					    	// printed rather than thrown out of the callback.
					    	try {
								ToastUtil.toast(R.string.please_check_network);
							} catch (Exception e) {
								e.printStackTrace();
							}
					}
				});
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Still null when no banner data has arrived, because the executor is created only in
		// startPagerTask. shutdownNow interrupts a running tick and drops any pending ones.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
	}

	protected void saveBx(Baoxian bx) {
		AccountManager.saveBaoxian(bx);
	}

	protected void setNews(List<News> news) {
	}

	protected void setMainImages(List<FocusImage> result) {
		// pagerSize must be set before startPagerTask, so the first tick wraps by the real page
		// count.
		pagerSize = result.size();
		// The adapter gets the list, 1 as previewCount and the list size as maxListSize. The
		// indicator is bound only after the adapter is set, so it reads the new page count.
		HeaderVpAdapter adapter = new HeaderVpAdapter(getActivity(), result,1,result.size());
        mHeaderViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mHeaderViewPager);
        mIndicator.notifyDataSetChanged();
        startPagerTask();
	}	
	
	private void startPagerTask() {
        // Creates a new single-thread executor and schedules ViewPagerTask to run 3 seconds from
        // now and then 3 seconds after each run ends.
        scheduledExecutorService = Executors
                .newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleWithFixedDelay(
        		new ViewPagerTask(),
                delayTime,
                delayTime,
                TimeUnit.SECONDS);

        mHeaderViewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // Keeps currentItem in step with manual swipes, so the next tick moves on from the
                // page the user chose instead of from the old index.
                currentItem = index;
            }
        });
    }
	
	private class ViewPagerTask implements Runnable {
		@Override
		public void run() {
			// Runs on the executor thread and advances the index with wrap-around; with 4 pages,
			// currentItem 3 becomes (3 + 1) % 4 = 0. It then posts an empty message so the handler
			// moves the pager on its own thread.
			currentItem = (currentItem + 1) % pagerSize;
			handler.obtainMessage().sendToTarget();
		}
	}
	
	private class HeaderVpAdapter extends FaceMarketHeadVpAdapter<FocusImage> {

        public HeaderVpAdapter(Context context, List<FocusImage> array, int previewCount,
                int maxListSize) {
            super(context, array, previewCount, maxListSize);
        }

        @Override
        public Object getView(ViewGroup container, final FocusImage data, int position) {
            // Each page view is inflated here, given the item's bigimg through ImageLoader and
            // added to the container, and the same view is returned as the page's key object.
            View view = View.inflate(mContext, R.layout.view_main1_header_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView_main1_header_item);
            ImageLoader.getInstance().displayImage(data.getBigimg(), imageView, ImageLoadUtil.build);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            container.addView(view);
            // setOnClickListener replaces the earlier listener, so this one is the one that runs.
            // Items with an empty or null url do nothing; the rest open WebBrowserActivity with
            // their title and url.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
					if(!TextUtils.isEmpty(data.getUrl())){
                        Intent intent=new Intent(getActivity(), WebBrowserActivity.class);
                        intent.putExtra("title",data.getTitle());
                        intent.putExtra("url",data.getUrl());
                        getActivity().startActivity(intent);

                    }

                }
            });
            return view;
        }

    }



}
