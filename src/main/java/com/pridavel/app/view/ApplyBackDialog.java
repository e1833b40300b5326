/*
 * Shows the refund reasons from the apply_back_reasons string array as a white list 280 dp wide,
 * with each row colored color_333333. Tapping a row closes the dialog first, then passes the
 * position and the whole list to the listener, which reads the chosen text as data.get(position).
 */
package com.pridavel.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.R;

import java.util.Arrays;
import java.util.List;

/**
 * 选择退款原因的对话框，点一项即关闭并回调
 */
public class ApplyBackDialog extends Dialog {

	/**
	 * Optional; while it is null, a tap only dismisses the dialog.
	 */
	private dialogListener listener;
	private List<String> reasons;

	public ApplyBackDialog(Context context) {
		super(context, R.style.coudiast);
		// Arrays.asList gives a fixed-size list, so a listener that adds to or removes from data
		// gets an exception.
		reasons = Arrays.asList(context.getResources().getStringArray(R.array.apply_back_reasons));
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, reasons) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView textView = (TextView) super.getView(position, convertView, parent);
				textView.setTextColor(getContext().getResources().getColor(R.color.color_333333));
				return textView;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (listener != null) {
					listener.listItemListener(position, reasons);
				}
			}
		});
		// Converts the width from dp to pixels, e.g. 280 × density 2 gives 560 px.
		setContentView(listView, new ViewGroup.LayoutParams(
				(int) (280 * context.getResources().getDisplayMetrics().density),
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setListener(dialogListener listener) {
		this.listener = listener;
	}

	public interface dialogListener {
		void listItemListener(int position, List<String> data);
	}
}
