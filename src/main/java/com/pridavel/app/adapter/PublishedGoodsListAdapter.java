/*
 * Lists goods the user has published and lets each row be refreshed to the top, edited or deleted.
 * getView binds an item to a row, stores the item's ids on the three action layouts as tags (plus
 * the row's date view for refresh) and makes the adapter their click listener. onClick reads those
 * tags back and either opens the edit screen or calls one of the two request methods. Their
 * callbacks toast the outcome: refresh also updates the shown date in place, and delete calls the
 * hosting activity's onRefresh.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PublishedGoodsItem;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.PublishManagerActivity;
import com.pridavel.app.ui.ec.SendGoodsEcActivity;
import com.pridavel.app.utils.AnimationUtil;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.utils.StringUtil;
import com.pridavel.app.utils.ToastUtil;

import java.util.List;

public class PublishedGoodsListAdapter<T> extends MyBaseAdapter<PublishedGoodsItem> implements View.OnClickListener {

	public PublishedGoodsListAdapter(Context context, List<PublishedGoodsItem> list, boolean isTrue) {
		super(context, list, isTrue);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_goods_published, null);
		}

		// getHolder reuses the holder a recycled row carries, or builds one that tags itself onto
		// the view.
		GoodsViewHolder goodsHolder = GoodsViewHolder.getHolder(convertView);
		PublishedGoodsItem goods = list.get(position);

		goodsHolder.tv_name.setText(goods.getOrdername());
		// A weight of exactly "0.00" means the volume is shown instead: weight "0.00" with area
		// "12" gives "12立方米" (cubic metres), while weight "500.00" gives "500.00千克" (kilograms).
		if ("0.00".equals(goods.getShippweight())) {
			goodsHolder.tv_num.setText(goods.getShipparea() + "立方米");
		} else {
			goodsHolder.tv_num.setText(goods.getShippweight() + "千克");
		}
		goodsHolder.tv_start_time.setText("发货：" + goods.getOrigintime());
		goodsHolder.tv_start_ad.setText(AreaUtil.getAreaFullname(goods.getOrigincityid()) + goods.getOriginaddress());
		goodsHolder.tv_end_ad.setText(AreaUtil.getAreaFullname(goods.getReceivecityid()) + goods.getReceiveaddress());
		goodsHolder.tv_notice_count.setText(goods.getQiangCount() + "人");
		goodsHolder.updateTime.setText(StringHelper.formatDateMinute(goods.getUdate()));
		
		// An empty browse count is shown as 1.
		String browseNum = StringUtil.isEmpty(goods.getBnum()) ? "1" : goods.getBnum();
		goodsHolder.browseCount.setText("浏览量：" + browseNum + "次");

		// Tags are rewritten on every bind because rows are recycled; without this a click would
		// act on the goods that last used the row. Delete and refresh carry getId, while edit
		// carries getOrderid.
		goodsHolder.deleteLayout.setTag(goods.getId());
		goodsHolder.editLayout.setTag(goods.getOrderid());
		goodsHolder.freshLayout.setTag(goods.getId());
		// The keyed tag hands this row's date view to the refresh callback, so only that row is
		// updated and the list is not rebound.
		goodsHolder.freshLayout.setTag(R.id.textview_cdate, goodsHolder.updateTime);

		goodsHolder.deleteLayout.setOnClickListener(this);
		goodsHolder.editLayout.setOnClickListener(this);
		goodsHolder.freshLayout.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.layout_fresh: {
			String goodsId = (String) v.getTag();
			TextView updateTime = (TextView) v.getTag(R.id.textview_cdate);
			requestDataFresh(goodsId, updateTime);
			break;
		}
		case R.id.layout_edit: {
			String goodsId = (String) v.getTag();
			Intent intent = new Intent(context, SendGoodsEcActivity.class);
			// The edit screen receives the order id, not the id that refresh and delete send.
			intent.putExtra("EXTRA_RECORD_ID", goodsId);
			context.startActivity(intent);
			break;
		}
		case R.id.layout_delete: {
			String goodsId = (String) v.getTag();
			requestDataDelete(goodsId);
			break;
		}
		}
	}

	/**
	 * The date view is final so the success callback can rewrite it with the current time,
	 * labelled as a publish date, and highlight it.
	 */
	private void requestDataFresh(String id, final TextView updateTime) {
		RequestService.getInstance().publishedGoodsListRefresh(context, id, BaseEntity.class, new HttpRequest.RequestListener<BaseEntity>() {
			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				if (resultData.isOk()) {
					updateTime.setText("发布日期：" + StringHelper.formatDateMinute(System.currentTimeMillis() + ""));
					AnimationUtil.emphasize(context, updateTime, 0);
					ToastUtil.toast("刷新置顶成功");
				} else {
					ToastUtil.toast(resultData.getMsg());
				}
			}

			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				ToastUtil.toast(msg);
			}
		});
	}

	private void requestDataDelete(String id) {
		RequestService.getInstance().publishedGoodsListDelete(context, id, BaseEntity.class, new HttpRequest.RequestListener<BaseEntity>() {
			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				if (resultData.isOk()) {
					// Deletion needs the context to be a PublishManagerActivity, or the cast below
					// fails; the row is not removed here, only the activity's onRefresh is called.
					ToastUtil.toast("删除成功");
					((PublishManagerActivity)context).onRefresh();
				} else {
					ToastUtil.toast(resultData.getMsg());
				}
			}

			@Override
			public void onFailed(int requestCode, Exception error, String msg) {
				ToastUtil.toast(msg);
			}
		});
	}

	/**
	 * Holds a row's views, looked up once per inflated row; the constructor stores itself as the
	 * view's tag, which getHolder relies on to tell new rows from recycled ones.
	 */
	static class GoodsViewHolder {
		TextView tv_name, tv_num, tv_start_time, tv_start_ad, tv_end_ad, tv_notice_count, tv_long;
		LinearLayout freshLayout;
		LinearLayout editLayout;
		LinearLayout deleteLayout;
		TextView updateTime;
		TextView browseCount;

		public GoodsViewHolder(View convertView) {
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
			tv_start_ad = (TextView) convertView.findViewById(R.id.tv_start_ad);
			tv_end_ad = (TextView) convertView.findViewById(R.id.tv_end_ad);
			tv_notice_count = (TextView) convertView.findViewById(R.id.tv_notice_count);

			tv_long = (TextView) convertView.findViewById(R.id.tv_long);

			freshLayout = (LinearLayout) convertView.findViewById(R.id.layout_fresh);
			editLayout = (LinearLayout) convertView.findViewById(R.id.layout_edit);
			deleteLayout = (LinearLayout) convertView.findViewById(R.id.layout_delete);
			updateTime = (TextView) convertView.findViewById(R.id.textview_cdate);
			browseCount = (TextView) convertView.findViewById(R.id.textview_browse_count);

			convertView.setTag(this);
		}

		public static GoodsViewHolder getHolder(View convertView) {
			return convertView.getTag() != null ? (GoodsViewHolder) convertView.getTag() : new GoodsViewHolder(convertView);
		}

	}

}
