/*
 * Search screen: typing in the toolbar input fetches a live suggestion list, and a confirmed query
 * or a tapped suggestion loads a detailed product list whose rows open a product page. Hot terms
 * from the server and the saved search history appear as tappable tags in two flow layouts.
 * Tapping a tag only copies its text into the input, and the text watcher then requests
 * suggestions for it. The history list is held in memory and written back to shared preferences
 * after every change. Network results are posted to the main thread through handlers or
 * runOnUiThread before they touch views or the shared data lists.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.adapter.SearchItemAdapter;
import com.pridavel.app.adapter.Search_Exact_Adapter;
import com.pridavel.app.entity.HotSearchEntity;
import com.pridavel.app.entity.Search_Exact_Entity;
import com.pridavel.app.entity.Search_Item_Entity;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.net.HttpConfig;
import com.pridavel.app.net.RequestParam;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.view.FlowLayout;
import com.pridavel.app.view.TopbarView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is its own click, text and item-click listener, so each of those three callbacks
 * tells its sources apart by view id.
 */
public class Search_Activity extends AppCompatActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {

    private TopbarView topbarView;
    private ImageView imageview_topbar_left_backImage;
    private TextView right_textView_Button;
    private EditText search_toobar_input;
    private TextView hot_textView;
    /**
     * Suggestion rows; replaced by the server's list on each suggestion response and read by
     * position in onItemClick, so it must stay the same list the item adapter shows.
     */
    private List<Search_Item_Entity.DataBean> search_item_data;
    private ListView search_item_listView;
    private SearchItemAdapter search_item_adapter;
    /**
     * Both handlers are created with the activity on the main thread, so runnables posted from
     * network callbacks run on the UI thread.
     */
    private Handler handler_item = new Handler();
    private Handler handler_exect = new Handler();
    private ListView search_exact_listView;
    /**
     * Detailed result rows; replaced on each details response and read by position when a row
     * opens a product page.
     */
    private List<Search_Exact_Entity.DataBean> search_exect_data;
    private Search_Exact_Adapter search_exact_adapter;
    private FlowLayout search_history;
    /**
     * Saved search terms, oldest first and newest last; held near ten entries by
     * addHistorySharedPreferencesHelper and persisted under SEARCH_HISTORY.
     */
    private ArrayList<String> histroy_data;
    private SharedPreferencesHelper search_helper;
    private ImageView search_history_delete;
    private RelativeLayout search_history_look;
    private FlowLayout search_flowLayout;
    private LinearLayout search_hot_linearLayout;
    /**
     * Last text seen by onTextChanged, compared so that an unchanged text sends no second request.
     */
    private String search_word = "";
    /**
     * Set while scanning history when the current term is already stored; reset to false after the
     * term is re-added so the next call starts clear.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_);
        // ininView must run first: it finds the views and creates the lists and adapters that
        // initListener and bindAdapter use.
        ininView();
        // The hot request is asynchronous, so its tags are built later on the UI thread, after the
        // listeners below are in place.
        requestHotData();
        initListener();
        bindAdapter();
    }

    /**
     * 设置搜索的历史记录
     */
    private void setSearchHistory() {
        Log.e("搜索历史", "" + histroy_data.size());
        // Appends one tag per stored term; nothing is cleared first, so each call adds to the tags
        // already shown.
        requestData(histroy_data, search_history);
    }

    /**
     * 请求网络查询搜索热门数据，并显示
     */
    private void requestHotData() {
        // The helper parses the response into HotSearchEntity; both error callbacks only log or do
        // nothing, so on failure the hot area stays empty.
        ShopHttpConfig.hotSearch(getApplicationContext(), new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {

            }

            @Override
            public void error(Call call, int code) {
                Log.e("失败", "失败");

            }

            @Override
            public void suseff(Call call, Response response, Object object) {
                Log.e("成功", "成功");
                final HotSearchEntity hotentity = (HotSearchEntity) object;

                // Tag views are created in requestData, so the work is moved to the UI thread
                // first.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> data = hotentity.getData();
                        requestData(data, search_flowLayout);
                    }
                });

            }
        }, HotSearchEntity.class);
    }

    /**
     * 绑定数据
     */
    private void bindAdapter() {
        // Later responses refresh these same adapter instances instead of setting new ones.
        search_item_listView.setAdapter(search_item_adapter);
        search_exact_listView.setAdapter(search_exact_adapter);
    }

    /**
     * 设置点击事件
     */
    private void initListener() {
        search_history_delete.setOnClickListener(this);
        right_textView_Button.setOnClickListener(this);
        search_toobar_input.addTextChangedListener(this);
        search_item_listView.setOnItemClickListener(this);
        search_exact_listView.setOnItemClickListener(this);
        // Clears the hint and shows the cursor on touch; returning false lets the EditText still
        // handle the touch itself for focus and cursor placement.
        search_toobar_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Log.e("nihao nihao ", search_toobar_input.getText().toString().trim());
                search_toobar_input.setHint("");
                search_toobar_input.setCursorVisible(true);
                Log.e("换图片", "左侧消失，右侧显现");
                return false;
            }
        });
        imageview_topbar_left_backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search_Activity.this.finish();
            }
        });
        search_flowLayout.setOnClickListener(this);


    }

    /**
     * 将搜索历史和实时热门搜索自动换行显示
     */
    private void requestData(List<String> data, FlowLayout flowLayout) {
        // A null or empty list adds no tags.
        if (data != null && data.size() > 0) {

            // One LayoutParams object is shared by every tag in this call; the margin and padding
            // numbers are raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(22, 14, 22, 14);
            for (int i = 0; i < data.size(); i++) {
                hot_textView = new TextView(this);
                Drawable d = getResources().getDrawable(R.drawable.search_hot);
                hot_textView.setLayoutParams(params);
                hot_textView.setText(data.get(i));
                hot_textView.setPadding(12, 8, 12, 8);
                hot_textView.setBackground(d);
                hot_textView.setGravity(Gravity.CENTER);
                hot_textView.setTextSize(14);
                hot_textView.setTextColor(getResources().getColor(R.color.color_323232));
                flowLayout.addView(hot_textView);
                hot_textView.setTag(data.get(i));
                // Every tag gets id 1 so onClick's default branch can recognise it; onClick reads
                // the tag's text rather than the tag object set above.
                hot_textView.setId(1);
                Log.e("TAG", "requestData: zzzzzzzzzzzz");
                hot_textView.setOnClickListener(this);

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the history in memory, on screen and in preferences, and hides the whole
            // history section.
            case R.id.search_history_delete:
                histroy_data.clear();
                search_history.removeAllViews();
                search_history_look.setVisibility(View.GONE);
                SharedPreferencesHelper.setArrayString(getApplicationContext(), SharedPreferencesHelper.Field.SEARCH_HISTORY, histroy_data);
                break;
            // The toolbar's right text button, labelled "搜索" in ininView.
            case R.id.textview_message:
                String input_subStance = search_toobar_input.getText().toString().trim();
                // trim() cannot return null, so the isEmpty test decides; input of only spaces
                // counts as empty and shows the toast.
                if (input_subStance == null || input_subStance.isEmpty() || input_subStance.length() <= 0) {
                    Toast.makeText(this, "输入内容为空,请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    // The suggestion list is emptied and hidden so the detailed results requested
                    // next take its place.
                    search_item_data.clear();
                    //清空数据显示精确度的数据
                    search_item_adapter.setNotify(search_item_data);
                    search_item_listView.setVisibility(View.GONE);
                    reqestExectData(input_subStance);
                    // Records the trimmed input as the newest history entry right away, before the
                    // details response arrives.
                    addHistorySharedPreferencesHelper();
                }
                break;
            default:
                // 热门搜索与历史记录的标签 id 均为 1
                if (v.getId() == 1) {
                    TextView v1 = (TextView) v;
                    String string_hot = v1.getText().toString();
                    search_toobar_input.setCursorVisible(true);
                    search_toobar_input.setHint("");
                    // Setting the text fires onTextChanged, which requests suggestions for the
                    // tag's term.
                    search_toobar_input.setText(string_hot);
                    search_toobar_input.setSelection(string_hot.length());
                }
                break;
        }
    }

    /*初始化数据*/
    private void ininView() {
        topbarView = (TopbarView) findViewById(R.id.search_toBar);

        // Reuses the shared top bar for search: back image on the left, the "搜索" text button on
        // the right, the input shown, and the title and right icon hidden.
        LinearLayout layout_topbar_left = (LinearLayout) findViewById(R.id.layout_topbar_left);
        layout_topbar_left.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.textView_tobar_left);
        textView.setVisibility(View.GONE);
        imageview_topbar_left_backImage = (ImageView) findViewById(R.id.imageview_topbar_left_backImage);
        imageview_topbar_left_backImage.setImageResource(R.mipmap.return_key);
        imageview_topbar_left_backImage.setVisibility(View.VISIBLE);
        right_textView_Button = (TextView) findViewById(R.id.textview_message);
        right_textView_Button.setText("搜索");
        right_textView_Button.setVisibility(View.VISIBLE);

        ImageView right_ImageView = (ImageView) findViewById(R.id.imageview_message);
        right_ImageView.setVisibility(View.GONE);

        search_toobar_input = (EditText) findViewById(R.id.toobar_input);
        search_toobar_input.setTextSize(13);
        search_toobar_input.setTextColor(getResources().getColor(R.color.color_646464));
        search_toobar_input.setVisibility(View.VISIBLE);

        TextView toolbar_topname = (TextView) findViewById(R.id.toolbar_topname);
        toolbar_topname.setVisibility(View.GONE);
        search_flowLayout = (FlowLayout) findViewById(R.id.search_flowLayout);

        search_item_data = new ArrayList<>();
        search_item_adapter = new SearchItemAdapter(this, search_item_data);
        search_hot_linearLayout = (LinearLayout) findViewById(R.id.search_hot_linearLayout);

        search_item_listView = (ListView) findViewById(R.id.search_item_listView);
        search_exact_listView = (ListView) findViewById(R.id.search_exact_listView);
        search_exact_adapter = new Search_Exact_Adapter(this, search_exect_data);
        search_exect_data = new ArrayList<>();
        //历史记录数据
        search_history = (FlowLayout) findViewById(R.id.search_history);
        histroy_data = new ArrayList<>();
        search_helper = new SharedPreferencesHelper();
        // The stored history replaces the empty list just created; the null check below covers a
        // missing value.
        histroy_data = SharedPreferencesHelper.getArrayString(getApplicationContext(), SharedPreferencesHelper.Field.SEARCH_HISTORY, "");
        search_history_delete = (ImageView) findViewById(R.id.search_history_delete);
        search_history_look = (RelativeLayout) findViewById(R.id.search_history_look);
        // With no saved terms the whole history section is hidden; otherwise its tags are built
        // once here.
        if (histroy_data == null || histroy_data.size() == 0) {
            search_history_look.setVisibility(View.GONE);
        } else {
            search_history_look.setVisibility(View.VISIBLE);
            search_history.setVisibility(View.VISIBLE);
            setSearchHistory();
        }


    }

    /**
     * 请求精确数据
     */

    private void reqestExectData(String subStances) {
        // Sends the typed text as "key" to /search/details with the common header parameters.
        Map<String, String> map_key = new HashMap<>();
        map_key.put("key", subStances);
        Map<String, String> map_head = RequestParam.getHeaderParams();
        Okhttputils.Instanse(this).postFromBody(map_head, HttpConfig.BASE_HOST_URL + "/search/details", map_key, new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {

            }

            @Override
            public void error(Call call, int code) {
                // Only code 211 gives feedback, a "no product found" toast; other codes and IO
                // errors are silent.
                if (code == 211) {
                    handler_exect.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "未找到商品，请选择其他商品", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            @Override
            public void suseff(Call call, Response response, final Object object) {
                final Search_Exact_Entity search_exact_entity = (Search_Exact_Entity) object;
                handler_exect.post(new Runnable() {
                    @Override
                    public void run() {
                        // The field is pointed at the new list instead of being refilled, so
                        // onItemClick reads the same list the adapter received.
                        search_exect_data = search_exact_entity.getData();
                        search_hot_linearLayout.setVisibility(View.GONE);
                        search_exact_listView.setVisibility(View.VISIBLE);
                        search_exact_adapter.freshenAdapter(search_exect_data);

                    }
                });

            }
        }, Search_Exact_Entity.class);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit, including setText from a tag click.
        Log.e(s.toString(), search_toobar_input.getText().toString().trim());
        String mString = s.toString();
        // An empty field clears both result lists and brings back the hot and history section.
        if (mString == null || mString.isEmpty() || mString.equals("") || mString.length() <= 0) {
            search_item_data.clear();
            search_exect_data.clear();
            search_item_listView.setVisibility(View.GONE);
            search_hot_linearLayout.setVisibility(View.VISIBLE);
            search_exact_listView.setVisibility(View.GONE);
        } else {
            // Same text as the last call, e.g. setText with an identical string, sends no request.
            if (search_word.equals(mString)) {
                Log.e("输入状态", "输入没变化");

            } else {
                // One request is sent per change, e.g. typing "abc" sends "a", "ab" and "abc" in
                // turn, and each response is applied when it arrives.
                search_exact_listView.setVisibility(View.GONE);
                requestItemData(mString);
            }


        }
        // Stored on every branch, including empty text, so the next comparison uses the latest
        // value.
        search_word = mString;
    }

    /**
     * 异步请求搜索网络数据
     */
    private void requestItemData(String key) {
        // Sends the partial text as "key" to /search/item for suggestions.
        Map<String, String> map_key = new HashMap<>();
        map_key.put("key", key);
        Map<String, String> map = RequestParam.getHeaderParams();
        Okhttputils.Instanse(this).postFromBody(map, HttpConfig.BASE_HOST_URL + "/search/item", map_key, new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {

            }

            @Override
            public void error(Call call, int code) {
                if (code == 211) {
                    handler_item.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "未找到商品，请选择其他商品", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            @Override
            public void suseff(Call call, Response response, final Object object) {
                final Search_Item_Entity search_item = (Search_Item_Entity) object;
                Log.e("search_item.getCode()", "" + search_item.getCode());
                handler_item.post(new Runnable() {
                    @Override
                    public void run() {
                        // Pointed at the response list so positions in onItemClick match the rows
                        // the adapter shows.
                        search_item_data = search_item.getData();
                        search_hot_linearLayout.setVisibility(View.GONE);
                        search_item_listView.setVisibility(View.VISIBLE);
                        search_item_adapter.setNotify(search_item_data);

                    }
                });

            }
        }, Search_Item_Entity.class);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the list's own view id picks the branch.
        switch (parent.getId()) {
            case R.id.search_item_listView:
                // A suggestion row swaps to the details list and asks for details by that row's
                // name and level.
                search_item_listView.setVisibility(View.GONE);
                search_exact_listView.setVisibility(View.VISIBLE);
                String name = search_item_data.get(position).getName();
                String level = search_item_data.get(position).getLevel();
                Log.e(name + "=======" + level, name + "===" + level);
                requestColumnItemData(name, level);
                // History stores the current toolbar input, not the tapped suggestion's name.
                addHistorySharedPreferencesHelper();
                break;
            case R.id.search_exact_listView:
                // A product row opens NewDetailsActivity with the row's catid and image url as the
                // "catid" and "imgurl" extras.
                String catid = search_exect_data.get(position).getCatid();
                Intent intent = new Intent(this, NewDetailsActivity.class);
                intent.putExtra("catid", catid);
                intent.putExtra("imgurl", search_exect_data.get(position).getImg());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 点击搜索添加搜索数据
     */
    private void addHistorySharedPreferencesHelper() {

        String trim = search_toobar_input.getText().toString().trim();
        // At ten or more entries, a term already present is removed and re-added at the end, so
        // the size stays the same; a new term first drops the oldest entry at index 0, so a full
        // list of 10 stays at 10.
        if (histroy_data.size() >= 10) {
            for (int i = 0; i < histroy_data.size(); i++) {
            if (trim.equals(histroy_data.get(i))) {
                histroy_data.remove(i);
                flag = true;
            }
            }
            if (!flag) {
                histroy_data.remove(0);
                histroy_data.add(search_toobar_input.getText().toString().trim());
            }
            if (flag) {
                histroy_data.add(search_toobar_input.getText().toString().trim());
                flag = false;
            }
            Log.e("TAG", "addHistorySharedPreferencesHelper: =====");
        } else if (histroy_data.size() >= 0 && histroy_data.size() < 10) {
            for (int i = 0; i < histroy_data.size(); i++) {
                if (trim.equals(histroy_data.get(i))) {
                    histroy_data.remove(i);
                    Log.e("TAG", "addHistorySharedPreferencesHelper:" + i);
                    flag = true;
                }
            }
            if (!flag) {
                histroy_data.add(search_toobar_input.getText().toString().trim());
            }
            if (flag) {
                Log.e("TAG", "addHistory" + histroy_data.size());
                histroy_data.add(search_toobar_input.getText().toString().trim());

                for (int i = 0; i < histroy_data.size(); i++) {
                    Log.e("TAG", "addHistorySharedPreferencesHelper: " + histroy_data.get(i));
                }
                flag = false;
            }
        }
        Log.e("添加历史数据", "" + histroy_data.size());
        // The whole list is written back on every call.
        SharedPreferencesHelper.setArrayString(getApplicationContext(), SharedPreferencesHelper.Field.SEARCH_HISTORY, histroy_data);
    }

    //    异步请求实时网络异步请求查询的商品数据
    private void requestColumnItemData(String key, String level) {
        // Sends both the suggestion's name as "key" and its "level" to /search/details.
        Map<String, String> map_key = new HashMap<String, String>();
        map_key.put("key", key);
        map_key.put("level", level);
        Map<String, String> map_header = RequestParam.getHeaderParams();
        Okhttputils.Instanse(this).postFromBody(map_header, HttpConfig.BASE_HOST_URL + "/search/details", map_key, new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {

            }

            @Override
            public void error(Call call, int code) {

            }

            @Override
            public void suseff(Call call, Response response, Object object) {
                final Search_Exact_Entity search_exect_entity = (Search_Exact_Entity) object;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        search_exect_data.clear();
                        // The field is pointed at the response list, which the adapter then shows.
                        search_exect_data = search_exect_entity.getData();
                        search_exact_adapter.freshenAdapter(search_exect_data);
                    }
                });

            }
        }, Search_Exact_Entity.class);
    }
}
