/*
 * Shows a two-tab price ticker in a ViewFlipper, with one tab for the market list (type "1") and
 * one for the origin-place list (type "2"). Construction inflates the layout, finds the child
 * views, starts a background fetch of both lists and starts the flipper's slide animation. Each
 * successful response is stored in its own field and posts MSG_UPDATE to the handler. The handler
 * rebuilds the flipper's children from whichever list matches the selected tab. Switching tabs,
 * updateMarket and updateOriginPlace all restart that same fetch, so each of them leads to a
 * redraw when an OK response arrives.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.Price;
import com.pridavel.app.entity.PriceEntity;
import com.pridavel.app.framework.IViewFramework;
import com.pridavel.app.listener.IMarketConditionListener;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.utils.StringUtil;

/**
 * 主页的今日行情自定义视图
 * 
 * @see #updateMarket(PriceEntity)
 * @see #updateOriginPlace(PriceEntity)
 */
public class TodayMarketConditionView extends LinearLayout implements
		IViewFramework, View.OnClickListener, IMarketConditionListener {

	/**
	 * Passed as the type argument of marketPrice to select the market list or the origin-place
	 * list in the two requests below.
	 */
	private static final String TYPE_MARKET = "1";
	private static final String TYPE_ORIGIN_PLACE = "2";

	/**
	 * The what code that the request callbacks post; the handler ignores every other code.
	 */
	private static final int MSG_UPDATE = 1;

	private TextView tvShichang, tvChandi;
	private View baselineLeft, baselineRight;
	private ViewFlipper flipper;

	/**
	 * False means the origin-place tab is selected, which matches the enabled states set in
	 * initListener. The handler and resetFlipperSubviews read it at render time to choose the list
	 * and the price column.
	 */
	private boolean isMarketSelected = false;

	/**
	 * Latest entity per tab. The update callbacks and successful responses write it, and the
	 * handler reads it; currentPriceEntity holds the last entity that was rendered with data.
	 */
	private PriceEntity peMarket;
	private PriceEntity peOriginPlace;
	private PriceEntity currentPriceEntity;

	/**
	 * Built without a Looper argument, so messages run on the thread that constructs the view.
	 * Either response redraws the selected tab, even when the response belongs to the other tab.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE:
				if (isMarketSelected) {
					resetFlipperSubviews(peMarket);
				} else {
					resetFlipperSubviews(peOriginPlace);
				}
				break;
			default:
				break;
			}
		}
	};

	public TodayMarketConditionView(Context context) {
		super(context);
		init();
	}

	public TodayMarketConditionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void init() {
		// initView must run first because every later step uses the fields it fills.
		inflate(getContext(), R.layout.view_today_market_condition, this);
		initView();
		initData();
		initListener();
		initAnimation();
	}

	private void initAnimation() {
		flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.slide_bottom_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.slide_top_out));
		// Cycling starts at once; until a response is rendered, the flipper shows whatever
		// children it already has.
		flipper.startFlipping();
	}

	@Override
	public void initView() {
		tvShichang = (TextView) findViewById(R.id.tv_tab_shichang);
		tvChandi = (TextView) findViewById(R.id.tv_tab_chandi);

		baselineLeft = findViewById(R.id.view_baseline_left);
		baselineRight = findViewById(R.id.view_baseline_right);

		flipper = (ViewFlipper) findViewById(R.id.flipper);
	}

	@Override
	public void initData() {
		initFlipperData();
	}

	@Override
	public void initListener() {
		tvShichang.setOnClickListener(this);
		tvChandi.setOnClickListener(this);
		// The disabled tab marks the current one, so origin place starts selected, consistent with
		// isMarketSelected being false.
		tvChandi.setEnabled(false);
		tvShichang.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The fetch starts before the flag is cleared. When this click and the handler both run on
		// the main thread, the handler's message cannot be processed before this method returns,
		// so it reads the new value. Clicking the tab that is already selected starts no fetch.
		case R.id.tv_tab_chandi:
			baselineLeft.setVisibility(VISIBLE);
			baselineRight.setVisibility(INVISIBLE);
			tvChandi.setEnabled(false);
			tvShichang.setEnabled(true);
			if (isMarketSelected) {
				initFlipperData();
			}
			isMarketSelected = false;
			break;
		// Mirror of the branch above; here the right baseline marks the market tab.
		case R.id.tv_tab_shichang:
			baselineLeft.setVisibility(INVISIBLE);
			baselineRight.setVisibility(VISIBLE);
			tvChandi.setEnabled(true);
			tvShichang.setEnabled(false);
			if (!isMarketSelected) {
				initFlipperData();
			}
			isMarketSelected = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void updateMarket(PriceEntity pe) {
		// A redraw happens only when a response arrives, and an OK market response overwrites this
		// value first.
		this.peMarket = pe;
		initFlipperData();
	}

	private void initFlipperData() {
		// Each call starts a new thread that issues both requests, and results come back only
		// through the listeners. A failed request, or a response whose isOk is false, leaves the
		// stored entity and the flipper unchanged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				RequestService.getInstance().marketPrice(getContext(),
						TYPE_MARKET, null, null, null, null, null, null,
						PriceEntity.class, new HttpRequest.RequestListener() {
							@Override
							public void onSuccess(int requestCode,
									BaseEntity resultData) {
								if (resultData.isOk()) {
									Log.i("TAG_MARKET_CONDITION",
											"service market info received");
									// The cast relies on PriceEntity.class being passed as the
									// result type above.
									peMarket = (PriceEntity) resultData;
									Message msg = new Message();
									msg.what = MSG_UPDATE;
									handler.sendMessage(msg);
								}
							}

							@Override
							public void onFailed(int requestCode, Exception e,
									String stateInfo) {
							}
						});
				RequestService.getInstance().marketPrice(getContext(),
						TYPE_ORIGIN_PLACE, null, null, null, null, null, null,
						PriceEntity.class, new HttpRequest.RequestListener() {
							@Override
							public void onSuccess(int requestCode,
									BaseEntity resultData) {
								if (resultData.isOk()) {
									Log.i("TAG_MARKET_CONDITION",
											"service orign place info received");
									peOriginPlace = (PriceEntity) resultData;
									Message msg = new Message();
									msg.what = MSG_UPDATE;
									handler.sendMessage(msg);
								}
							}

							@Override
							public void onFailed(int requestCode, Exception e,
									String stateInfo) {
							}
						});
			}
		}).start();
	}

	private void resetFlipperSubviews(PriceEntity pe) {
		// With no data, the existing children are cleared and three blank items are shown.
		if (pe == null || pe.getData() == null) {
			flipper.removeAllViews();
			flipper.addView(
					LayoutInflater.from(getContext()).inflate(
							R.layout.view_flipper_home, null));
			flipper.addView(
					LayoutInflater.from(getContext()).inflate(
							R.layout.view_flipper_home, null));
			flipper.addView(
					LayoutInflater.from(getContext()).inflate(
							R.layout.view_flipper_home, null));
			return;
		}
		// currentPriceEntity changes only when there is data to show.
		currentPriceEntity = pe;
		flipper.removeAllViews();
		// One flipper child per Price; an empty list leaves the flipper with no children.
		for (Price p : currentPriceEntity.getData().getList()) {
			final View view = LayoutInflater.from(getContext()).inflate(
					R.layout.view_flipper_home, null);

			TextView nameView = (TextView) view.findViewById(R.id.tmc_name);
			nameView.setText(p.getProductName());

			TextView catnameView = (TextView) view
					.findViewById(R.id.tmc_catname);
			catnameView.setText(p.getProductType());

			TextView priceView = (TextView) view.findViewById(R.id.tmc_price);
			// The market tab shows the low price and the origin-place tab shows the high price.
			priceView.setText(isMarketSelected ? p.getLowPrice() : p
					.getHighPrice());

			TextView priceUnitView = (TextView) view
					.findViewById(R.id.tmc_price_unit);
			// The unit label is the currency text alone, or the currency text plus "/" and the
			// unit when a unit is set. For unit "kg" it becomes the currency text followed by
			// "/kg".
			String unitString = "元";
			if (!StringUtil.isEmpty(p.getUnit())) {
				unitString += "/" + p.getUnit();
			}
			priceUnitView.setText(unitString);

			ImageView changeTypeView = (ImageView) view
					.findViewById(R.id.tmc_change_type);
			TextView changePriceView = (TextView) view
					.findViewById(R.id.tmc_change_price);

			// Price type "1" shows an up arrow and "2" a down arrow, both with getMoney followed
			// by the currency text. "3" shows the flat icon with no amount, and any other value
			// leaves the layout's default image and text.
			if ("1".equals(p.getPriceType())) {
				changeTypeView.setImageResource(R.drawable.arrow_up_ad);
				changePriceView.setText(p.getMoney() + "元");
			} else if ("2".equals(p.getPriceType())) {
				changeTypeView.setImageResource(R.drawable.arrow_down_ad);
				changePriceView.setText(p.getMoney() + "元");
			} else if ("3".equals(p.getPriceType())) {
				changeTypeView.setImageResource(R.drawable.icon_fair_ad);
				changePriceView.setText("");
			}

			TextView addressView = (TextView) view
					.findViewById(R.id.tmc_address);

			addressView.setText(p.getAddressInfo());

			flipper.addView(view);
		}
	}

	/**
	 * Plain holder of six text values for one ticker row, with only getters and setters. As a
	 * non-static inner class, it needs an enclosing view instance to be created.
	 */
	public class MarketCoonditionItem {
		private String name;
		private String catname;
		private String price;
		private String changeType;
		private String changePrice;
		private String address;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCatname() {
			return catname;
		}

		public void setCatname(String catname) {
			this.catname = catname;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getChangeType() {
			return changeType;
		}

		public void setChangeType(String changeType) {
			this.changeType = changeType;
		}

		public String getChangePrice() {
			return changePrice;
		}

		public void setChangePrice(String changePrice) {
			this.changePrice = changePrice;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

	}

	/**
	 * Groups the seven row views that resetFlipperSubviews fills.
	 */
	private class ItemViewHolder {
		TextView catnameView;
		TextView nameView;
		TextView priceView;
		TextView priceUnitView;
		ImageView changeTypeView;
		TextView changePriceView;
		TextView addressView;

	}

	@Override
	public void updateOriginPlace(PriceEntity pe) {
		// Same flow as updateMarket, but for the origin-place list.
		this.peOriginPlace = pe;
		initFlipperData();
	}
}
