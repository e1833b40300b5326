/*
 * Shows the outcome of a withdrawal: the amount, card account and holder name are read back from
 * SharedPreferencesHelper, where WithdrawActivity stores them on success, together with an
 * estimated arrival deadline. onCreate inflates the layout, then runs initView, setUpView and
 * initData in that order. initData must come after initView because it writes into the TextViews
 * that initView binds.
 */
package com.pridavel.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.utils.StringHelper;
import com.pridavel.app.view.TopbarView;

import java.util.Calendar;

/*
 * 提现结果页面
 */
public class WithDrawEndingActivity extends BaseActivity {

	private TopbarView mTopbarView;

	private TextView tv_money;
	private TextView tv_card;
	private TextView tv_name;
	private TextView tv_date;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawending);
		initView();
		setUpView();
		initData();
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_card = (TextView) findViewById(R.id.tv_card);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_date = (TextView) findViewById(R.id.tv_date);
	}

	private void setUpView() {
		mTopbarView.setCenterText("提现详情");
		mTopbarView.setLeftView(true, true);
	}

	/**
	 * 初始化数据，并计算预计到账时间
	 */
	private void initData() {
		tv_money.setText(SharedPreferencesHelper.getString(
				SharedPreferencesHelper.Field.SHOW_BANK_MONEY, ""));
		tv_card.setText(SharedPreferencesHelper.getString(
				SharedPreferencesHelper.Field.SHOW_BANK_ACCOUNT, ""));
		tv_name.setText(SharedPreferencesHelper.getString(
				SharedPreferencesHelper.Field.SHOW_BANK_ACCOUNT_NAME, ""));
		
		// The deadline is always 23:59 on a later day. From Friday 12:00 onward it moves to Monday
		// (+3); Saturday (+2) and Sunday (+1) also land on Monday; any other time, including
		// Friday morning, gets the next day.
		Calendar calendar = Calendar.getInstance();
		int way = calendar.get(Calendar.DAY_OF_WEEK);

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);

		if (way == Calendar.FRIDAY && hour >= 12) {
			// Adding days can run past the end of the month, and the lenient Calendar rolls it
			// over: on a Friday the 30th of a 31-day month, day 33 becomes the 2nd of the next
			// month.
			calendar.set(year, month, day + 3, 23, 59, 0);
		} else if (way == Calendar.SATURDAY) {
			calendar.set(year, month, day + 2, 23, 59, 0);
		} else if (way == Calendar.SUNDAY) {
			calendar.set(year, month, day + 1, 23, 59, 0);
		} else {
			calendar.set(year, month, day +1, 23, 59, 0);
		}
		// set() does not touch the millisecond field, so the current milliseconds stay in this
		// value. The value is handed to the formatter as a decimal string of epoch milliseconds.
		long calenderTime = calendar.getTimeInMillis();
		String timeStr = StringHelper.formatDateMinute(String
				.valueOf(calenderTime));
		tv_date.setText("预计" + timeStr + "前到账");
	}
	
	public void click(View v){
		finish();
	}

}
