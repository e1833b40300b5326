/*
 * Small working replacement of Android-PickerView 3.x's TimePickerView (com.bigkoo.pickerview, not
 * served by Maven Central): one column for each of year, month, day, hour, minute and second that
 * setType shows, each with its label, kept inside the range of setRangDate and starting at setDate
 * (or now); 确定 hands the chosen Date and the view given to show() to the OnTimeSelectListener.
 * The look setters (isCenterLabel, setDividerColor, setContentSize, setBackgroundId, setDecorView)
 * change nothing: the picker is a plain dialog.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
	private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
			Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
	private final NumberPicker[] pickers = new NumberPicker[6];
	private final Calendar current;
	private final Calendar start;
	private final Calendar end;
	private final OnTimeSelectListener listener;

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date, View v);
	}

	private TimePickerView(Builder builder) {
		super(builder.context);
		listener = builder.listener;
		start = builder.start;
		end = builder.end;
		current = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
		for (int i = 0; i < 6; i++) {
			if (builder.type[i]) {
				final int field = FIELDS[i];
				pickers[i] = addColumn(builder.labels[i]);
				pickers[i].setWrapSelectorWheel(false);
				pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
					@Override
					public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
						set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
					}
				});
			}
		}
		refresh();
	}

	/** Sets one field, keeping the day inside the month, then the whole date inside the range. */
	private void set(int field, int value) {
		int day = current.get(Calendar.DAY_OF_MONTH);
		if (field != Calendar.DAY_OF_MONTH) {
			current.set(Calendar.DAY_OF_MONTH, 1);
			current.set(field, value);
			current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
		} else {
			current.set(field, value);
		}
		refresh();
	}

	private void refresh() {
		if (start != null && current.before(start)) {
			current.setTimeInMillis(start.getTimeInMillis());
		}
		if (end != null && current.after(end)) {
			current.setTimeInMillis(end.getTimeInMillis());
		}
		int[] min = {start != null ? start.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
		int[] max = {end != null ? end.get(Calendar.YEAR) : 2100, 12,
				current.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
		for (int i = 0; i < 6; i++) {
			if (pickers[i] != null) {
				pickers[i].setMinValue(min[i]);
				pickers[i].setMaxValue(max[i]);
				pickers[i].setValue(current.get(FIELDS[i]) + (i == 1 ? 1 : 0));
			}
		}
	}

	@Override
	void onSubmit(View clickView) {
		listener.onTimeSelect(current.getTime(), clickView);
	}

	public static class Builder {
		private final Context context;
		private final OnTimeSelectListener listener;
		private boolean[] type = {true, true, true, true, true, true};
		private String[] labels = new String[6];
		private Calendar date;
		private Calendar start;
		private Calendar end;

		public Builder(Context context, OnTimeSelectListener listener) {
			this.context = context;
			this.listener = listener;
		}

		public Builder setType(boolean[] type) {
			this.type = type;
			return this;
		}

		public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
			labels = new String[]{year, month, day, hours, mins, seconds};
			return this;
		}

		public Builder setRangDate(Calendar startDate, Calendar endDate) {
			start = startDate;
			end = endDate;
			return this;
		}

		public Builder setDate(Calendar date) {
			this.date = date;
			return this;
		}

		public Builder isCenterLabel(boolean isCenterLabel) {
			return this;
		}

		public Builder setDividerColor(int dividerColor) {
			return this;
		}

		public Builder setContentSize(int contentSize) {
			return this;
		}

		public Builder setBackgroundId(int backgroundId) {
			return this;
		}

		public Builder setDecorView(ViewGroup decorView) {
			return this;
		}

		public TimePickerView build() {
			return new TimePickerView(this);
		}
	}
}
