/*
 * Collects a refund request for one ordered item and submits it with its evidence photos. The item
 * arrives as a serialized OrderShopInfoEntity.DataBean under "intentdata" and is read before the
 * views are built, because initView and setView both display its fields. The reason is chosen in
 * ApplyBackDialog, whose listItemListener callback writes it into apply_back_money_xiansi. Photos
 * come back from MultiImageSelectorActivity under request code 6, are compressed, and are kept in
 * fileList for the upload and in grid_data for the grid. requestData checks the amount and reason,
 * then sends everything through ShopHttpConfig.applyBackMoney and closes the screen on success.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.adapter.GridViewAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.OrderShopInfoEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.BitmapUtils;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.view.ApplyBackDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;
import okhttp3.Response;

public class ApplyBackMoney extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, TextWatcher, ApplyBackDialog.dialogListener {

    private LinearLayout order_layout_topbar_left;
    private ImageView order_tobar_back;
    private TextView order_tobar_enter;
    private ImageView order_tobar_right;
    private RelativeLayout apply_back_money_reason;
    private TextView apply_back_money_shop_name;
    private TextView apply_back_money_shop_mbn_details;
    private TextView apply_back_money_shop_details;
    private TextView apply_back_money_shop_money;
    private ImageView apply_back_money_shop_picture;
    private EditText apply_back_moey_all_money;
    private EditText apply_back_moey_input_explain;
    private ImageView apply_back_moey_pingzheng;
    private GridView apply_back_moey_gridView;
    private HorizontalScrollView release_shop_horscrolistView;

    private TextView apply_back_money_xiansi;
    private Button apply_back_money_commit;
    private ApplyBackDialog applyBackDialog;
    private OrderShopInfoEntity.DataBean dataBean;
    private TextView apply_back_money_lengLian;
    private TextView apply_more_money;
    private GridViewAdapter adapter;
    private ArrayList<String> pathlist = new ArrayList<>();
    /**
     * Files sent with the refund request. They are kept in the same order as grid_data, which
     * holds their paths for display.
     */
    private List<File> fileList;
    private List<String> grid_data;
    private ApplyBackListener applyBackListener;

    /**
     * Only the intent carries the data: this puts dataBean into the intent's extras under the key
     * getIntentData reads. The returned ApplyBackMoney object holds no state of its own.
     */
    public ApplyBackMoney newInstance(Intent intent, OrderShopInfoEntity.DataBean dataBean) {

        ApplyBackMoney applyBackMoney = new ApplyBackMoney();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentdata", dataBean);
        intent.putExtras(bundle);
        return applyBackMoney;
    }

    /**
     * Leaves dataBean null when the intent has no extras; initView and setView then throw a
     * NullPointerException on their first field read.
     */
    public void getIntentData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dataBean = (OrderShopInfoEntity.DataBean) bundle.getSerializable("intentdata");

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_back_money);
        // getIntentData has to come first because initView already reads dataBean. initView must
        // come before initListener, which registers on the dialog that initView creates.
        getIntentData();
        initView();
        setView();
        initListener();

    }

    private void setView() {
        apply_back_money_shop_name.setText(dataBean.getName());
        apply_back_money_shop_mbn_details.setText(dataBean.getMbn_details());
        String fin_money = dataBean.getFin_money();
        String buy_num = dataBean.getBuy_num();
        // The unit price is fin_money divided by buy_num as floats: "30" and "3" give "￥10.0/件". A
        // non-numeric string throws NumberFormatException, and a buy_num of "0" shows Infinity or
        // NaN.
        apply_back_money_shop_details.setText("￥"+Float.valueOf(fin_money)/Float.valueOf(buy_num)+"/件");
        apply_back_money_shop_money.setText("×"+dataBean.getBuy_num());

        Picasso.with(this).load(dataBean.getImg()).into(apply_back_money_shop_picture);
    }

    private void initListener() {
        apply_back_money_reason.setOnClickListener(this);
        apply_back_moey_input_explain.setOnTouchListener(this);
        apply_back_moey_input_explain.addTextChangedListener(this);
        apply_back_moey_pingzheng.setOnClickListener(this);
        apply_back_money_commit.setOnClickListener(this);
        order_tobar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplyBackMoney.this.finish();
            }
        });
        // Routes the dialog's item choice back to listItemListener.
        applyBackDialog.setListener(this);
    }

    private void initView() {
        order_layout_topbar_left = (LinearLayout) findViewById(R.id.layout_topbar_left);
        order_layout_topbar_left.setVisibility(View.VISIBLE);
        order_tobar_back = (ImageView) findViewById(R.id.imageview_topbar_left_backImage);
        order_tobar_back.setVisibility(View.VISIBLE);
        order_tobar_back.setImageResource(R.mipmap.return_key);
        order_tobar_enter = (TextView) findViewById(R.id.toolbar_topname);
        order_tobar_enter.setText("申请退款");
        order_tobar_right = (ImageView) findViewById(R.id.imageview_message);
        order_tobar_right.setVisibility(View.GONE);
        apply_back_money_reason = (RelativeLayout) findViewById(R.id.apply_back_money_reason);
        apply_back_money_shop_name = (TextView) findViewById(R.id.apply_back_money_shop_name);
        apply_back_money_shop_mbn_details = (TextView) findViewById(R.id.apply_back_money_shop_mbn_details);
        apply_back_money_shop_details = (TextView) findViewById(R.id.apply_back_money_shop_details);
        apply_back_money_shop_money = (TextView) findViewById(R.id.apply_back_money_shop_money);
        apply_back_money_shop_picture = (ImageView) findViewById(R.id.apply_back_money_shop_picture);
        apply_back_moey_all_money = (EditText) findViewById(R.id.apply_back_moey_all_money);
        apply_back_moey_input_explain = (EditText) findViewById(R.id.apply_back_moey_input_explain);
        apply_more_money = (TextView) findViewById(R.id.apply_more_money);
        // The upper bound shown is the item's full fin_money, with postage fixed at ￥0.00.
        apply_more_money.setText("最多￥" + dataBean.getFin_money() + "  含发货邮费￥0.00");
        apply_back_moey_pingzheng = (ImageView) findViewById(R.id.apply_back_moey_pingzheng);
        apply_back_moey_gridView = (GridView) findViewById(R.id.apply_back_moey_gridView);
        fileList = new ArrayList<>();
        grid_data = new ArrayList<>();
        apply_back_money_xiansi = (TextView) findViewById(R.id.apply_back_money_xiansi);
        apply_back_money_commit = (Button) findViewById(R.id.apply_back_money_commit);
        applyBackDialog = new ApplyBackDialog(this);
        release_shop_horscrolistView = (HorizontalScrollView) findViewById(R.id.release_shop_horscrolistView);
    }

    /**
     * Fills the extras that MultiImageSelectorActivity reads: the camera shown, a maximum count
     * and a select mode. The click handler passes mode 1 and 6 minus the photos already held, so
     * with 2 photos the picker allows 4.
     */
    public static void tackPic(ArrayList<String> mSelectPath, Intent intent,
                               int model, int maxpic) {
        intent.putExtra("show_camera", true);
        // 设置最大可选图片
        intent.putExtra("max_select_count", maxpic);
        // 单选/多选模式
        intent.putExtra("select_count_mode", model);
        // 默认选择图片,回显实现(可选)
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the selector's request code is handled, and the result code is not checked; a
        // cancel is recognised only by a null intent or an empty select_result.
        if (requestCode == 6) {
            if (data != null) {
                ArrayList<String> select_result = data.getStringArrayListExtra("select_result");
                if (select_result != null && select_result.size() > 0) {
                    for (int i = 0; i < select_result.size(); i++) {
                        String item_picture = select_result.get(i);
                        // Each picked path is compressed into a new file and appended to fileList
                        // and grid_data together, keeping the two lists parallel. A second pick
                        // adds to the first rather than replacing it.
                        File compressed = BitmapUtils.zipbit(item_picture, getApplicationContext());
                        fileList.add(compressed);
                        grid_data.add(compressed.getAbsolutePath());
                    }
                    if (fileList != null && fileList.size() > 0) {

                        apply_back_moey_gridView.setVisibility(View.VISIBLE);
                        release_shop_horscrolistView.setVisibility(View.VISIBLE);
                        // Six photos is the cap, matching the picker limit; at that count the add
                        // button is hidden.
                        if (fileList.size() >= 6) {
                            apply_back_moey_pingzheng.setVisibility(View.GONE);
                        }
                        // A new adapter is built over the whole grid_data each time. The grid is
                        // resized for the current count before the adapter is attached.
                        adapter = new GridViewAdapter(getApplicationContext(), grid_data);
                        horizontal_layout();
                        apply_back_moey_gridView.setAdapter(adapter);
                        adapter.setDelete(new GridViewAdapter.Delete() {
                            @Override
                            public void delete() {
                                // The grid removed the path from grid_data; the upload follows it.
                                fileList.clear();
                                for (String path : grid_data) {
                                    fileList.add(new File(path));
                                }
                                // The add button comes back once the grid drops below the cap of
                                // six.
                                if (adapter.getCount() < 6) {
                                    apply_back_moey_pingzheng.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                }

            }

        }
    }

    /**
     * Lays the grid out as one scrollable row inside the horizontal scroll view: one column per
     * photo, each 100 dp wide in a 110 dp slot, with 15 px spacing. At density 2.0 with 3 photos,
     * the grid is 660 px wide and each column is 200 px.
     */
    public void horizontal_layout() {
        //获取屏幕分辨率
        int dataSize = fileList.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float densityDpi = dm.density;
        //计算布局参数
        int allWidth = (int) (dataSize * 110 * densityDpi);
        int itemWidth = (int) (100 * densityDpi);
        //设置布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        apply_back_moey_gridView.setLayoutParams(params);
        apply_back_moey_gridView.setColumnWidth(itemWidth);
        apply_back_moey_gridView.setHorizontalSpacing(15);
        apply_back_moey_gridView.setStretchMode(GridView.NO_STRETCH);
        apply_back_moey_gridView.setNumColumns(dataSize);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.apply_back_money_reason:
                applyBackDialog.show();
                break;

            case R.id.apply_back_money_commit:
                requestData();
                break;
            case R.id.apply_back_moey_pingzheng:
                Intent intent = new Intent();
                // The remaining quota, 6 minus the current photos, becomes the picker's maximum.
                tackPic(pathlist, intent, 1, 6 - fileList.size());
                intent.setClass(getApplicationContext(), MultiImageSelectorActivity.class);
                startActivityForResult(intent, 6);
                break;
            default:
                break;
        }
    }

    public void setApplyBackListener(ApplyBackListener applyBackListener) {
        this.applyBackListener = applyBackListener;
    }

    private void requestData() {
        // Both the amount and the reason label must be non-empty after trimming. The written
        // explanation is optional and may be sent empty.
        if (!apply_back_moey_all_money.getText().toString().trim().isEmpty() && !apply_back_money_xiansi.getText().toString().trim().isEmpty()) {

            String money = apply_back_moey_all_money.getText().toString().trim();
            String details_reson   = apply_back_money_xiansi.getText().toString().trim();
            String reason = apply_back_moey_input_explain.getText().toString().trim();
            String orderid = dataBean.getOrderid();
            // The refund type is a fixed "1" on every request from this screen.
            String type ="1";
            Log.e("退款参数",fileList.size()+"===="+orderid+"=="+ details_reson+"=="+reason);
            // Each callback posts its toast, and on success finish(), through runOnUiThread, so
            // the UI work runs on the main thread. Both error variants show the same failure toast
            // and leave the form filled for another try.
            ShopHttpConfig.applyBackMoney(getApplicationContext(), fileList, type, orderid, money, details_reson, reason, new Okhttputils.OkutListener() {
                @Override
                public void error(Call call, IOException e) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "申请失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void error(Call call, int code) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "申请失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void suseff(Call call, Response response, Object o) {

                    Log.e("申请退款","退款成功");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "申请成功", Toast.LENGTH_SHORT).show();
                          ApplyBackMoney.this.finish();
                        }
                    });
                }
            }, BaseEntity.class);
        } else if (apply_back_moey_all_money.getText().toString().trim().isEmpty()) {

            Toast.makeText(getApplicationContext(), "请输入退款金额", Toast.LENGTH_SHORT).show();
        } else if (apply_back_money_xiansi.getText().toString().trim().isEmpty()) {

            Toast.makeText(getApplicationContext(), "请选择退款原因", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the explanation field clears its hint and shows the cursor. Returning false
        // lets the EditText still handle the touch, so focus and cursor placement work as usual.
        apply_back_moey_input_explain.setHint("");
        apply_back_moey_input_explain.setCursorVisible(true);
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change to the explanation is logged and echoed back in a toast of the full current
        // text.
        Log.e("输入退款原因", s.toString());
        Toast.makeText(this, s.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void listItemListener(int position, List<String> data) {
        // Shows the label and stores the chosen reason in it; requestData reads the reason back
        // from this label's text, so choosing an item is what passes the reason check.
        apply_back_money_xiansi.setVisibility(View.VISIBLE);
        apply_back_money_xiansi.setText(data.get(position));
    }

    public interface ApplyBackListener {
        public void BackMonyIfsuccess(int result);
    }
}
