/*
 * Builds one list row per published supply record, with its number, title, category, unit price,
 * publish date and view count. A single onClick in this adapter handles the row's refresh, edit
 * and delete areas. Each area carries the data its handler needs as view tags. The record number
 * goes on the refresh and delete areas, the record id on the edit area, and the date TextView
 * under a keyed tag on the refresh area. A successful refresh rewrites the date in place. A
 * successful delete asks the context, which must implement XListView.IXListViewListener, to reload
 * the list.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.SupplyRecord;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.ec.SellsGoodsActivity;
import com.pridavel.app.utils.AnimationUtil;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.view.MessageDialog;
import com.pridavel.app.view.XListView;

import java.util.List;

/**
 * One listener instance serves every row; onClick tells the areas apart by view id and finds the
 * record through the tags.
 */
public class SupplyRecordListAdapter<T> extends MyBaseAdapter<SupplyRecord>
		implements OnClickListener {

	public SupplyRecordListAdapter(Context context, List<SupplyRecord> gTList,
			boolean isScrolling) {
		super(context, gTList, isScrolling);
	}

	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		ViewHolder holder = null;
		if (v == null) {
			v = View.inflate(context, R.layout.view_supply_record_item, null);
			holder = new ViewHolder();
			holder.numberText = (TextView) v
					.findViewById(R.id.textview_gongyingbianhao);
			holder.productNameText = (TextView) v
					.findViewById(R.id.textview_gongyingchanpin);
			holder.productCatNameText = (TextView) v.findViewById(R.id.textview_catname);
			holder.priceText = (TextView) v.findViewById(R.id.textview_price);
			holder.listedTimeText = (TextView) v
					.findViewById(R.id.textview_listed_time);
			holder.mCdateText = (TextView) v.findViewById(R.id.textview_cdate);

			holder.mBrowseText = (TextView) v
					.findViewById(R.id.textview_browse_count);
			holder.editText = (TextView) v.findViewById(R.id.textview_edit);

			holder.freshLayout = (LinearLayout) v
					.findViewById(R.id.layout_fresh);
			holder.editLayout = (LinearLayout) v.findViewById(R.id.layout_edit);
			holder.deleteLayout = (LinearLayout) v
					.findViewById(R.id.layout_delete);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		SupplyRecord item = list.get(position);
		holder.numberText.setText("供应编号：" + item.getNumber());
		holder.productNameText.setText("供应产品：" + item.getTitle());
		holder.productCatNameText.setText(item.getcName());
		holder.priceText.setText("产品单价：￥" + item.getMoney() + "/"
				+ item.getUnit());

		// Four cases: start and end give "start-end", start alone gives "start至长期", end alone
		// gives "至end", and neither gives "至长期".
		if (!TextUtils.isEmpty(item.getStart())) {
			if (TextUtils.isEmpty(item.getEnd())) {
				holder.listedTimeText.setText("上市时间：" + item.getStart() + "至长期");
			} else {
				holder.listedTimeText
						.setText("上市时间：" + item.getStart() + "-" + item.getEnd());
			}
		} else {
			if (TextUtils.isEmpty(item.getEnd())) {
				holder.listedTimeText.setText("上市时间：至长期");
			} else {
				holder.listedTimeText.setText("上市时间：至" + item.getEnd());
			}
		}
		holder.listedTimeText.setVisibility(View.GONE);
		holder.mCdateText.setText("发布日期："
				+ StringHelper.formatDateMinute(item.getCdate()));
		holder.mBrowseText.setText("浏览量：" + item.getVnum() + "次");

		holder.editText.setVisibility(View.GONE);
		// The keyed tag uses the date view's resource id as its key so it can sit next to the
		// plain tag. onClick reads both from the refresh area.
		holder.freshLayout.setTag(R.id.textview_cdate, holder.mCdateText);
		// Tags are reset on every bind, so a recycled row's click areas point at the record now
		// shown.
		holder.freshLayout.setTag(item.getNumber());
		holder.editLayout.setTag(item.getId());
		holder.deleteLayout.setTag(item.getNumber());

		holder.freshLayout.setOnClickListener(this);
		holder.editLayout.setOnClickListener(this);
		holder.deleteLayout.setOnClickListener(this);
		return v;
	}

	static class ViewHolder {
		TextView numberText;
		TextView productNameText;
		TextView productCatNameText;
		TextView priceText;
		TextView listedTimeText;
		TextView mCdateText;
		TextView mBrowseText;
		TextView editText;

		LinearLayout freshLayout;
		LinearLayout editLayout;
		LinearLayout deleteLayout;
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		switch (id) {
		case R.id.layout_fresh:
			final String recordId = (String) v.getTag();
			// The date view is passed on as a View; requestDataFresh casts it back to TextView
			// when the refresh succeeds.
			final View updateTV = (View) v.getTag(R.id.textview_cdate);
			requestDataFresh(recordId, updateTV);
			break;

		case R.id.layout_edit:
			String goodsId = (String) v.getTag();
			Intent intent = new Intent(context, SellsGoodsActivity.class);
			intent.putExtra("EXTRA_RECORD_ID", goodsId);

			context.startActivity(intent);
			break;
		case R.id.layout_delete:
			MessageDialog dialog = new MessageDialog(context);
			dialog.setMessage("确认要删除吗？");
			dialog.setLeftBtText("取消");
			dialog.setRightBtText("确认");
			dialog.setOnBtClickListener(new MessageDialog.OnBtClickListener() {
				@Override
				public void onLeftBtClick() {
				}

				@Override
				public void onRightBtClick() {
					// The tag is read when confirm is pressed, so it uses whatever record number
					// the delete area holds at that moment.
					String goodsId = (String) v.getTag();
					requestDataDelete(goodsId);
				}
			});
			dialog.show();

			break;
		}
	}

	private void requestDataFresh(String recordId, final View updateTV) {
		RequestService.getInstance().publishedSupplyRecordRefresh(context,
				recordId, BaseEntity.class,
				new HttpRequest.RequestListener<BaseEntity>() {
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						// The date becomes the current time, given to
						// StringHelper.formatDateMinute as a millisecond string. It is followed by
						// an emphasis animation, with no reload of the list.
						if (resultData.isOk()) {
							((TextView) updateTV).setText("发布日期："
									+ StringHelper
											.formatDateMinute(""
													+ System
															.currentTimeMillis()));
							AnimationUtil.emphasize(context, updateTV, 0);
							ToastUtil.toast("刷新置顶成功");
						} else {
							ToastUtil.toast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						// On failure the msg supplied by the request layer is toasted as is.
						ToastUtil.toast(msg);
					}
				});
	}

	private void requestDataDelete(String recordId) {
		RequestService.getInstance().publishedSupplyRecordDelete(context,
				recordId, BaseEntity.class, new HttpRequest.RequestListener<BaseEntity>() {
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						if (resultData.isOk()) {
							// Instead of removing the row locally, the whole list is reloaded
							// through the context. This throws ClassCastException if the context
							// does not implement IXListViewListener.
							ToastUtil.toast("删除成功");
							((XListView.IXListViewListener) context).onRefresh();
						} else {
							ToastUtil.toast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						ToastUtil.toast(msg);
					}
				});
	}
}
