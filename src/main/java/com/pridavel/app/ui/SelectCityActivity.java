/*
 * City step of a province and city picker: it reads the province id from the launching intent,
 * fetches the full province and city list from the server, keeps only that province's cities and
 * shows their names. cities and the adapter's names are filled in one loop, so a row's position
 * indexes the matching City.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pridavel.app.R;
import com.pridavel.app.city.json.Citys;
import com.pridavel.app.city.json.ItemList;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.City;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.view.TopbarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市二级界面
 */
@Deprecated
public class SelectCityActivity extends BaseActivity {

	/**
	 * Lists the cities of the province given by "proid"; the one tapped goes back as "city".
	 */
	private TopbarView mTopbarView;

	private ListView mCityListview;
	
	private String proid;

	/**
	 * Filled only by a successful response, in the same order as the names shown.
	 */
	private List<City> cities = new ArrayList<City>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		// initData runs before requestData because the filter needs proid.
		initData();
		initView();
		setUpView();
		requestData();
	}
	
	private void initData(){
		proid = getIntent().getStringExtra("proid");
	}

	private void initView() {
		mTopbarView = (TopbarView) findViewById(R.id.topbar);
		mCityListview = (ListView) findViewById(R.id.listview_city_list);
		
	}
	
	private void setUpView() {
		mTopbarView.setCenterText("选择城市");
		mTopbarView.setLeftView(true, true);
		mCityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("city", cities.get(position));
				// Returns the tapped City with RESULT_OK and closes the screen.
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	private void requestData() {
		startLoadingDialog();
		// The response is read as SelectProvinceActivity.CitysEntity; the whole list arrives and
		// the filtering is done here.
		RequestService.getInstance().getCitys(this, SelectProvinceActivity.CitysEntity.class,
				new HttpRequest.RequestListener() {
					@Override
					public void onSuccess(int requestCode, BaseEntity resultData) {
						dismissLoadingDialog();
						SelectProvinceActivity.CitysEntity entity = (SelectProvinceActivity.CitysEntity) resultData;
						// A non-ok result or a missing list shows the server's message and leaves
						// the list empty.
						if (!resultData.isOk() || entity.data == null || entity.data.itemlist == null) {
							showToast(resultData.getMsg());
							return;
						}
						List<String> names = new ArrayList<String>();
						for (ItemList item : entity.data.itemlist) {
							// Matches items whose proid equals the one passed in; items with a
							// null proid or null citys are skipped.
							if (item.proid != null && item.proid.equals(proid) && item.citys != null) {
								for (Citys c : item.citys) {
									City city = new City();
									city.setCitycode(c.citycode);
									city.setCityname(c.cityname);
									cities.add(city);
									names.add(c.cityname);
								}
							}
						}
						// The adapter is set once after the loop; each row shows its name in
						// textview_city_name of view_city_item.
						mCityListview.setAdapter(new ArrayAdapter<String>(SelectCityActivity.this,
								R.layout.view_city_item, R.id.textview_city_name, names));
					}

					@Override
					public void onFailed(int requestCode, Exception error, String msg) {
						dismissLoadingDialog();
						// Any failure shows the check-network message.
						showToast(R.string.please_check_network);
					}
				});
	}
}
