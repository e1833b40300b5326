/*
 * Binds the user's published purchase records into list rows with refresh, edit and delete
 * actions, and handles all three taps in a single onClick on the adapter. getView stores the data
 * each action needs as view tags, and onClick reads those tags back. Refresh and delete then call
 * RequestService, while edit opens BuysGoodsActivity. A successful refresh rewrites the row's
 * publish date in place. A successful delete asks the hosting context, which must implement
 * XListView.IXListViewListener, to reload the whole list.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PurchaseRecord;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.ec.BuysGoodsActivity;
import com.pridavel.app.utils.AnimationUtil;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.utils.ToastUtil;
import com.pridavel.app.view.MessageDialog;
import com.pridavel.app.view.XListView;

import java.util.List;

public class PurchaseRecordListAdapter<T> extends MyBaseAdapter<PurchaseRecord>implements View.OnClickListener  {
	
	private static final int TAG_UPDATE_TEXT_VIEW = 10;

	public PurchaseRecordListAdapter(Context ctx, List<PurchaseRecord> list,boolean dataChange) {
		super(ctx, list, dataChange);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;

		// Inflates and looks up views only for a new row; recycled rows reuse the holder stored in
		// their tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_purchase_record_list_item, null);
			holder = new ViewHolder();

			holder.titleText = (TextView) convertView.findViewById(R.id.textview_name);
			holder.countText = (TextView) convertView.findViewById(R.id.textview_count);
			holder.addressText = (TextView) convertView.findViewById(R.id.textview_address);
			holder.endTimeText = (TextView) convertView.findViewById(R.id.textview_end_time);
			holder.createDate = (TextView) convertView.findViewById(R.id.textview_cdate);
			holder.freshLayout = (LinearLayout) convertView.findViewById(R.id.layout_fresh);
			holder.editLayout = (LinearLayout) convertView.findViewById(R.id.layout_edit);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.layout_delete);
			holder.browseCount = (TextView) convertView.findViewById(R.id.textview_browse_count);
			holder.quoteCount = (TextView) convertView.findViewById(R.id.tv_notice_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PurchaseRecord item = list.get(position);

		holder.titleText.setText(item.getCatname());
		holder.countText.setText(item.getNum() + item.getUnit());
		// The address is the full area name looked up from the city code, followed by the record's
		// own address text.
		holder.addressText.setText(AreaUtil.getAreaFullname(item.getCitycode())+ item.getAddress());
		// An empty end value or "0" means no end date, and the row shows "无".
		if (TextUtils.isEmpty(item.getEnd()) || "0".equals(item.getEnd())) {
			holder.endTimeText.setText("无");
		} else {
			holder.endTimeText.setText(StringHelper.formatDateDay(item.getEnd()));
		}
		holder.createDate.setText("发布日期："+ StringHelper.formatDateMinute(item.getUdate()));
		holder.browseCount.setText("浏览量：" + item.getVnum() + "次");
		holder.quoteCount.setText(item.getQuoteCount() + "人");
		
		// The keyed tag lets the refresh handler reach this row's date TextView, and the plain tag
		// holds the record number that the refresh request sends.
		holder.freshLayout.setTag(R.id.textview_cdate, holder.createDate);
		holder.freshLayout.setTag(item.getNumber());
		// The date view is tagged with the same number, so when a refresh reply arrives the
		// handler can check that this view still shows the record it refreshed.
		holder.createDate.setTag(item.getNumber());
		// Edit passes the record's id, while refresh and delete pass its number.
		holder.editLayout.setTag(item.getId());
		holder.deleteLayout.setTag(item.getNumber());
		
		// The adapter itself is the listener for every row, and onClick tells the actions apart by
		// the clicked view's id.
		holder.freshLayout.setOnClickListener(this);
		holder.editLayout.setOnClickListener(this);
		holder.deleteLayout.setOnClickListener(this);
		return convertView;
	}

	static class ViewHolder {
		TextView titleText;// 商品名
		TextView countText;// 数量
		TextView addressText;//地址
		TextView endTimeText;// 结束时间
		TextView createDate;//创建时间
		TextView browseCount;//浏览次数
		TextView quoteCount;//报价统计
		LinearLayout freshLayout;//刷新
		LinearLayout editLayout;//编辑
		LinearLayout deleteLayout;//删除
	}

	@Override
	public void onClick(final View v) {
		int click = v.getId();
		switch (click) {
		case R.id.layout_fresh:
			String recordId = (String) v.getTag();
			// The date TextView from the keyed tag is passed along so the reply can update it
			// without looking the row up again.
			View updateTV = (View) v.getTag(R.id.textview_cdate);
			requestDataFresh(recordId,updateTV);
			break;
		case R.id.layout_edit:
			String goodsId = (String) v.getTag();
			Intent intent = new Intent(context,BuysGoodsActivity.class);
			intent.putExtra("EXTRA_RECORD_ID", goodsId);
			context.startActivity(intent);
			break;
		case R.id.layout_delete:
			// The tag is read when delete is tapped, so it reflects the row's binding at that
			// moment.
			final String deleteId = (String) v.getTag();
			MessageDialog dialog = new MessageDialog(context);
			dialog.setMessage("确认要删除吗？");
			dialog.setLeftBtText("取消");
			dialog.setRightBtText("确认");
			dialog.setOnBtClickListener(new MessageDialog.OnBtClickListener() {
				@Override
				public void onRightBtClick() {
					requestDataDelete(deleteId);
				}
				@Override
				public void onLeftBtClick() {
				}
			});
			dialog.show();
			break;
		}
		
	}

	
	/**
	 * 刷新采购记录
	 * @param id
	 */
	private void requestDataFresh(final String id,final View updateTV) {
		RequestService.getInstance().publishedPurchaseRecordRefresh(context, id, BaseEntity.class, new HttpRequest.RequestListener<BaseEntity>() {
			
			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				if (resultData.isOk()) {
					// Recycling can rebind the view to another record before the reply comes back;
					// e.g. if it now carries number "B" while "A" was refreshed, the text is left
					// untouched.
					if (id != null && id.equals(updateTV.getTag())) {
						((TextView)updateTV).setText("发布日期："+ StringHelper.formatDateMinute(System.currentTimeMillis() + ""));
						AnimationUtil.emphasize(context, updateTV, 0);
					}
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
	
	/**
	 * 根据id删除采购记录
	 * @param id
	 */
	private void requestDataDelete(String id) {
		RequestService.getInstance().publishedPurchaseRecordDelete(context, id, BaseEntity.class, new HttpRequest.RequestListener<BaseEntity>() {
			@Override
			public void onSuccess(int requestCode, BaseEntity resultData) {
				// On success the list is not edited locally; the context is cast to
				// IXListViewListener and its onRefresh reloads the data.
				if (resultData.isOk()) {
					ToastUtil.toast("删除成功");
					((XListView.IXListViewListener) context).onRefresh();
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

}
