/*
 * Small working replacement of Android-PickerView 3.x's OptionsPickerView (com.bigkoo.pickerview,
 * not served by Maven Central): a one-column picker over the items given to setPicker (shown by
 * their text); 确定 hands the chosen index, 0, 0 and the view given to show() to the
 * OnOptionsSelectListener. No linked second and third columns.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
	private final OnOptionsSelectListener listener;
	private final NumberPicker picker;

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int options2, int options3, View v);
	}

	private OptionsPickerView(Builder builder) {
		super(builder.context);
		listener = builder.listener;
		picker = addColumn(null);
		picker.setWrapSelectorWheel(false);
	}

	public void setPicker(List<?> items) {
		String[] texts = new String[items.size()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = String.valueOf(items.get(i));
		}
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(Math.max(0, texts.length - 1));
		picker.setDisplayedValues(texts.length > 0 ? texts : null);
		picker.setValue(0);
	}

	@Override
	void onSubmit(View clickView) {
		listener.onOptionsSelect(picker.getValue(), 0, 0, clickView);
	}

	public static class Builder {
		private final Context context;
		private final OnOptionsSelectListener listener;

		public Builder(Context context, OnOptionsSelectListener listener) {
			this.context = context;
			this.listener = listener;
		}

		public OptionsPickerView build() {
			return new OptionsPickerView(this);
		}
	}
}
