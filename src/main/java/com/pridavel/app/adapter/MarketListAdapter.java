/*
 * Each row is one business district. It shows the district's name, a nested buyer list and a
 * product-category grid, and both nested adapters are rebuilt on every bind. Tapping any buyer or
 * any category opens MarketDetailActivity with the district's id and name, and the "more" text
 * opens MoreBuyerActivity with the id only. Listeners are reinstalled on every bind and capture
 * the final item, so a recycled row always navigates for its current district.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BusinessBuyer;
import com.pridavel.app.entity.Buyer;
import com.pridavel.app.entity.PurchaseDetail;
import com.pridavel.app.ui.ec.MarketDetailActivity;
import com.pridavel.app.ui.ec.MoreBuyerActivity;

import java.util.List;

/**
 * 商圈列表适配器
 * 
 * @param <T>
 */
public class MarketListAdapter<T> extends MyBaseAdapter<BusinessBuyer> {

	public MarketListAdapter(Context ctx, List<BusinessBuyer> list,
			boolean islist) {
		super(ctx, list, islist);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_buyers_list_item,
					null);
			holder = new ViewHolder();
			holder.titleText = (TextView) convertView
					.findViewById(R.id.textview_market_name);
			holder.mListview = (ListView) convertView
					.findViewById(R.id.listview_data_list);
			holder.mGridview = (GridView) convertView
					.findViewById(R.id.gv_service_list);
			holder.moreText = (TextView) convertView
					.findViewById(R.id.textview_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BusinessBuyer item = list.get(pos);
		// A fresh nested adapter is created on each bind, so a recycled row never shows the
		// previous district's buyers.
		MerchantsListAdapter<Buyer> adapter = new MerchantsListAdapter<Buyer>(
				context, item.getBuyers(), false);
		holder.mListview.setAdapter(adapter);
		
		// 商品列表
		ProductGridviewAdapter<PurchaseDetail.ProductMore> adapter1=new ProductGridviewAdapter<PurchaseDetail.ProductMore>(context, item.getCategorys(),false);
		holder.mGridview.setAdapter(adapter1);

		holder.mListview.setClickable(false);
		
		holder.mGridview.setClickable(false);
		// 设置商圈名称
		holder.titleText.setText(item.getMarketname());
		//商家列表跳转
		holder.mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked position is ignored, so every buyer in the row leads to the same
				// district detail screen.
				Intent i=new Intent(context, MarketDetailActivity.class);
				i.putExtra("id", item.getMarketid());
				i.putExtra("marketName", item.getMarketname());
				context.startActivity(i);
			}
		});

		//商品列表跳转
		holder.mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Same destination as the buyer list; any category opens the district's detail
				// screen, not the product's.
				Intent i=new Intent(context, MarketDetailActivity.class);
				i.putExtra("id", item.getMarketid());
				i.putExtra("marketName", item.getMarketname());
				context.startActivity(i);
			}
		});
		//更多
		holder.moreText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the district id is passed here, without the name.
				Intent i=new Intent(context, MoreBuyerActivity.class);
				i.putExtra("id", item.getMarketid());
				context.startActivity(i);
			}
		});
		return convertView;
	}

	/**
	 * holder打包类
	 */
	static class ViewHolder {
		TextView titleText;
		TextView moreText;
		GridView mGridview;
		ListView mListview;
	}
}
