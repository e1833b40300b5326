/*
 * Lists the supplier quotes for one purchase order and opens a quote's detail on tap. The order id
 * comes from the intent extra "id". A single request with an empty cursor, the largest int as page
 * size and action "new" loads the list, and a successful reply replaces the ListView adapter. Each
 * tapped item passes its quote id plus the order id to QuoteDetailActivity.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.QuoteListAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.PurchaseQuote;
import com.pridavel.app.entity.PurchaseQuoteEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;

public class QuoteListActivity extends BaseActivity {

	private TopbarView mTopbarView;

	private ListView mListView;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quote_list);
		initData();
		initView();
		setUpView();
		requestData();
	}

	private String orderid;

	private void initData() {
		// Read under the key "id", which PurchaseRecordDetailActivity fills with the order id.
		orderid = getIntent().getStringExtra("id");
	}

	private void requestData() {
		startLoadingDialog();

		// The size is sent as text, so Integer.MAX_VALUE goes out as "2147483647" and asks for all
		// quotes in one page.
		RequestService.getInstance().getPurchaseQuoteList(this, orderid,
				cursor, "" + size, action, PurchaseQuoteEntity.class,
				new HttpRequest.RequestListener() {

					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						if (resultData.isOk()) {
							PurchaseQuoteEntity entity = (PurchaseQuoteEntity) resultData;
							setAdapter(entity);
						} else {
							showToast(resultData.getMsg());
						}
					}

					@Override
					public void onFailed(int requestCode, Exception error,
							String msg) {
						dismissLoadingDialog();
						showToast(R.string.please_check_network);
					}
				});

	}

	protected void setAdapter(PurchaseQuoteEntity entity) {
		// A new adapter is built for each successful reply, replacing any earlier list.
		QuoteListAdapter<PurchaseQuote> adapter = new QuoteListAdapter<PurchaseQuote>(
				this, entity.getData().getList(), false);
		mListView.setAdapter(adapter);

	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mListView = (ListView) findViewById(R.id.listview_data_list);
	}

	private void setUpView() {
		mTopbarView.setCenterText("商家报价");
		mTopbarView.setLeftView(true, true);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Items come from the adapter's list, so each one is a PurchaseQuote.
				PurchaseQuote quote = (PurchaseQuote) parent.getItemAtPosition(position);
				
				
				Intent intent = new Intent(QuoteListActivity.this, QuoteDetailActivity.class);
				intent.putExtra("id", quote.getId());
				intent.putExtra("orderid", orderid);
				startActivity(intent);
			}
		});
	}

	/**
	 * These field initialisers run at construction, before onCreate, so requestData sees them set
	 * even though they are declared last.
	 */
	private String cursor = "";// 游标位置
	private int size = Integer.MAX_VALUE;// 请求的项数
	private String action = "new";// 请求动作

}
