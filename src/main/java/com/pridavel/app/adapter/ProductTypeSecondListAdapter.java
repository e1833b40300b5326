/*
 * Shows second-level category entries in a list, reusing each row's inflated view through a holder
 * kept in the view's tag and writing the entry's name into it.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.EcCategorySecond;

import java.util.List;

public class ProductTypeSecondListAdapter<T> extends MyBaseAdapter<EcCategorySecond> {

	public ProductTypeSecondListAdapter(Context context, List<EcCategorySecond> list, boolean isTrue) {
		super(context, list, isTrue);
	}

	@Override
	public int getItemViewType(int position) {
		// Every position reports type 2, so getView always hides the title view and shows the name
		// view.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EcCategorySecond item = list.get(position);
		ViewHolder holder;
		// A recycled row already carries its holder in the tag, so the view lookups run only when
		// a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.view_product_type_second_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.textview_title);
			holder.nameText = (TextView) convertView.findViewById(R.id.textview_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText(item.getName());
		
		if (getItemViewType(position) == 1) {
			holder.titleText.setVisibility(View.VISIBLE);
			holder.nameText.setVisibility(View.GONE);
		} else {
			holder.titleText.setVisibility(View.GONE);
			holder.nameText.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView titleText, nameText;
	}

}
