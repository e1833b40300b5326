/*
 * Reads both category levels from the local database through DaoUtils on the main thread. The
 * right list is filled with the first top-level category's entries at start and refilled on every
 * left tap. The chosen entry goes back to the caller as a RESULT_OK result and the screen closes.
 */
package com.pridavel.app.ui.ec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.ProductTypeFirstListAdapter;
import com.pridavel.app.adapter.ProductTypeSecondListAdapter;
import com.pridavel.app.db.DaoUtils;
import com.pridavel.app.entity.EcCategoryFirst;
import com.pridavel.app.entity.EcCategorySecond;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.view.TopbarView;

import java.util.List;

/**
 * 选择产品分类：左边一级分类，右边其下的产品，选中的产品以 "ecCategorySecond" 返回
 */
public class ProductTypeActivity extends BaseActivity implements View.OnClickListener 
{

	private TopbarView mTopbarView;
	private ListView mFirstListView;
	private ListView mSecondListView;
	private ProductTypeFirstListAdapter<EcCategoryFirst> mFirstAdapter;
	private ProductTypeSecondListAdapter<EcCategorySecond> mSecondAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_type);
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mFirstListView = (ListView) findViewById(R.id.listview_first);
		mSecondListView = (ListView) findViewById(R.id.listview_second);
		mTopbarView.setCenterText("选择产品");
		mTopbarView.setLeftView(true, true);

		List<EcCategoryFirst> firstList = DaoUtils.findAllEcCategoryFirst();
		mFirstAdapter = new ProductTypeFirstListAdapter<EcCategoryFirst>(this, firstList, false);
		mFirstListView.setAdapter(mFirstAdapter);
		// Starts with no data and is filled only when at least one first-level category exists, so
		// an empty database leaves both lists empty.
		mSecondAdapter = new ProductTypeSecondListAdapter<EcCategorySecond>(this, null, false);
		mSecondListView.setAdapter(mSecondAdapter);
		if (!firstList.isEmpty()) {
			mSecondAdapter.setData(DaoUtils.findAllEcCategorySecond(firstList.get(0).getId()));
		}
		mFirstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped row in the left adapter before reloading the right list for
				// that category's id.
				mFirstAdapter.setSelectPosition(position);
				EcCategoryFirst first = (EcCategoryFirst) parent.getItemAtPosition(position);
				mSecondAdapter.setData(DaoUtils.findAllEcCategorySecond(first.getId()));
			}
		});
		mSecondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Sent as an intent extra, so EcCategorySecond must be Parcelable or Serializable.
				intent.putExtra("ecCategorySecond", (EcCategorySecond) parent.getItemAtPosition(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

}
