/*
 * Collects a farm application (name, phone, ID number, detailed address, scale, a sex choice and
 * up to six photos) and uploads it through ShopHttpConfig.applyFarm. Touching a text field clears
 * its hint. The address row opens AdderssPOIActivity with request 10; its result fills the
 * detailed address and stores coordinates and region fields. The add-photo label opens
 * MultiImageSelectorActivity with request 6; the picked paths are compressed into files and shown
 * in a horizontally scrolling grid. The finish button runs getTextmMessage, which checks the
 * fields in a fixed order before calling commitApply, and a successful upload opens
 * WaitCheckActivity and closes this screen.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import com.pridavel.app.entity.AddNewAddressEntity;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.BitmapUtils;
import com.pridavel.app.utils.Okhttputils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is its own touch listener for the five edit fields and its own click listener for
 * the address views, sex choices, add-photo label and finish button; the top-bar back area has a
 * separate listener that only finishes.
 */
public class BusinessApllyMessageActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {
    private ImageView order_tobar_back;
    private TextView order_tobar_enter;
    private ImageView order_tobar_right;
    private LinearLayout order_layout_topbar_left;
    private Button farm_finish;
    private TextView farm_address;
    private RelativeLayout farm_select_farm_address;
    private EditText farm_scale;
    private EditText farm_details_address;
    private EditText farm_id;
    private EditText farm_phone;
    private EditText farm_name;
    private TextView fram_sex_boy;
    private TextView farm_sex_girl;
    private TextView apply_farm_add_picture;
    /**
     * Paths of the compressed photos in the order they were picked. The grid adapter is built on
     * this same list, and its size drives the remaining-photo limit, the six-photo rule for the
     * add label and the grid's column count.
     */
    private List<String> picture_data;
    /**
     * Compressed photo files sent in the upload, kept paired with picture_data: both are appended
     * together when photos arrive, and this list is rebuilt from those paths after a grid delete.
     */
    private List<File> file;
    /**
     * Handed to the selector as its preselected list, but tackPic only passes it on when it is
     * non-empty.
     */
    private ArrayList<String> pathlist = new ArrayList<>();
    private HorizontalScrollView release_shop_horscrolistView;
    private GridView apply_farm_gridView;
    private GridViewAdapter adapter;
    /**
     * Set to 1 when fram_sex_boy is selected and 2 when farm_sex_girl is. It starts at 1, so a
     * submit with neither tapped sends 1.
     */
    private int sex = 1;
    private String s_farm_address;
    private String s_farm_name;
    private String s_farm_phone;
    private String s_farm_id;
    private String s_farm_details_address;
    private String s_farm_scale;
    /**
     * These five fields are filled only from an address result with request code 10 and result
     * code 2; until then they stay null.
     */
    private String latitude;
    private String longitude;
    private String city;
    private String province;
    private String county;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_aplly_message);
        initView();
        initListener();
    }

    private void initListener() {
        farm_name.setOnTouchListener(this);
        farm_phone.setOnTouchListener(this);
        farm_id.setOnTouchListener(this);
        farm_select_farm_address.setOnClickListener(this);
        farm_address.setOnClickListener(this);
        farm_details_address.setOnTouchListener(this);
        farm_scale.setOnTouchListener(this);
        farm_finish.setOnClickListener(this);
        fram_sex_boy.setOnClickListener(this);
        farm_sex_girl.setOnClickListener(this);
        apply_farm_add_picture.setOnClickListener(this);
        order_layout_topbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Must run before initListener, which attaches listeners to the views found here. It also
     * creates the empty picture_data and file lists that onActivityResult appends to. The grid
     * starts with 4 columns; horizontal_layout replaces that with the photo count once photos
     * arrive.
     */
    private void initView() {
        order_tobar_back = (ImageView) findViewById(R.id.imageview_topbar_left_backImage);
        order_tobar_back.setVisibility(View.VISIBLE);
        order_tobar_back.setImageResource(R.mipmap.return_key);
        order_tobar_enter = (TextView) findViewById(R.id.toolbar_topname);
        order_tobar_enter.setText("完善个人信息");
        order_tobar_right = (ImageView) findViewById(R.id.imageview_message);
        order_tobar_right.setVisibility(View.GONE);
        order_layout_topbar_left = (LinearLayout) findViewById(R.id.layout_topbar_left);
        order_layout_topbar_left.setVisibility(View.VISIBLE);
        farm_finish = (Button) findViewById(R.id.farm_finish);
        farm_address = (TextView) findViewById(R.id.farm_address);
        farm_select_farm_address = (RelativeLayout) findViewById(R.id.farm_select_farm_address);
        farm_scale = (EditText) findViewById(R.id.farm_scale);
        farm_details_address = (EditText) findViewById(R.id.farm_details_address);
        farm_id = (EditText) findViewById(R.id.farm_id);
        farm_phone = (EditText) findViewById(R.id.farm_phone);
        farm_name = (EditText) findViewById(R.id.farm_name);
        fram_sex_boy = (TextView) findViewById(R.id.fram_sex_boy);
        farm_sex_girl = (TextView) findViewById(R.id.farm_sex_girl);
        apply_farm_gridView = (GridView) findViewById(R.id.apply_farm_gridView);
        apply_farm_gridView.setNumColumns(4);
        apply_farm_add_picture = (TextView) findViewById(R.id.apply_farm_add_picture);
        picture_data = new ArrayList<>();
        file = new ArrayList<>();
        release_shop_horscrolistView = (HorizontalScrollView) findViewById(R.id.release_shop_horscrolistView);
    }

    /**
     * Clears the hint and places the cursor after the trimmed text. For example, "abc  " trims to
     * length 3, so the cursor lands at index 3, before the trailing spaces.
     */
    private void CancelHint(EditText editText) {
        editText.setHint("");
        editText.setCursorVisible(true);
        editText.setSelection(editText.getText().toString().trim().length());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.farm_name:
                CancelHint(farm_name);
                break;
            case R.id.farm_phone:
                CancelHint(farm_phone);
                break;
            case R.id.farm_id:
                CancelHint(farm_id);
                break;
            case R.id.farm_details_address:
                CancelHint(farm_details_address);
                break;
            case R.id.farm_scale:
                CancelHint(farm_scale);
                break;

        }
        // Returning false lets the edit text handle the touch as usual, so focus and the keyboard
        // still work after the hint is cleared.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from AdderssPOIActivity, started with request code 10; only result code 2 is read
        // for an address extra.
        if (requestCode == 10 && resultCode == 2) {
            AddNewAddressEntity address = (AddNewAddressEntity) data.getSerializableExtra("address");
            if (address != null) {
                String addressname = address.getAddressname();
                farm_details_address.setText(addressname);
                farm_details_address.setSelection(farm_details_address.getText().toString().trim().length());
                latitude = address.getLatitude();
                longitude = address.getLongitude();
                city = address.getIntent_city();
                String province = address.getProvince();
                this.province = address.getProvince();
                county = address.getDistrict();
                Log.e("地址", city + this.province + county);
                Toast.makeText(getApplicationContext(), city + this.province + county, Toast.LENGTH_SHORT).show();
            }
        }


        // Photo picker result, started with request code 6; the selector returns the picked paths
        // under select_result.
        if (requestCode == 6 && data != null) {
            ArrayList<String> select_more_result = data.getStringArrayListExtra("select_result");
            if (select_more_result != null && select_more_result.size() > 0) {
                for (int i = 0; i < select_more_result.size(); i++) {
                    String more_picture = select_more_result.get(i);
                    // Each pick is compressed by BitmapUtils.zipbit into a file, and the file and
                    // its absolute path are appended at the same index so the two lists stay
                    // paired.
                    File zipbit = BitmapUtils.zipbit(more_picture, getApplicationContext());
                    file.add(zipbit);
                    picture_data.add(zipbit.getAbsolutePath());
                }
                if (picture_data != null && picture_data.size() > 0) {


                    release_shop_horscrolistView.setVisibility(View.VISIBLE);
                    apply_farm_gridView.setVisibility(View.VISIBLE);
                    // Six photos is the cap. At six the add label hides, and onClick asks the
                    // selector for 6 minus the current count, so 4 held photos leave a limit of 2.
                    if (picture_data.size() >= 6) {
                        apply_farm_add_picture.setVisibility(View.GONE);
                    }

                    // Every pick builds a new adapter over the whole picture_data list, so earlier
                    // photos stay in the grid. horizontal_layout runs first so the grid is sized
                    // for the new count before the adapter is attached.
                    adapter = new GridViewAdapter(getApplicationContext(), picture_data);
                    horizontal_layout();
                    apply_farm_gridView.setAdapter(adapter);
                    adapter.setDelete(new GridViewAdapter.Delete() {
                        @Override
                        public void delete() {
                            // The grid removed the path from picture_data; its file goes too.
                            file.clear();
                            for (String path : picture_data) {
                                file.add(new File(path));
                            }
                            // Once a delete drops the count below six, the add label returns so
                            // more photos can be picked.
                            if (adapter.getCount() < 6) {
                                apply_farm_add_picture.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }


    }

    /**
     * Sizes the grid as a single row holding every photo inside the horizontal scroll view: 110 dp
     * of width per photo, 100 dp per column, and as many columns as photos. For 3 photos at
     * density 2.0, allWidth is 660 px and itemWidth 200 px, so three columns plus two 5 px gaps
     * take 610 px of the width. NO_STRETCH keeps the columns at the set width instead of spreading
     * them out.
     */
    public void horizontal_layout() {
        int size = picture_data.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 屏幕密度（0.75 / 1.0 / 1.5）
        float density = dm.density;
        int allWidth = (int) (110 * size * density);
        int itemWidth = (int) (100 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                allWidth, LinearLayout.LayoutParams.FILL_PARENT);
        apply_farm_gridView.setLayoutParams(params); // 重点
        apply_farm_gridView.setColumnWidth(itemWidth); // 重点
        apply_farm_gridView.setHorizontalSpacing(5); // 间距
        apply_farm_gridView.setStretchMode(GridView.NO_STRETCH);
        apply_farm_gridView.setNumColumns(size); // 重点
    }


    //设置图片选择页面的参数
    public static void tackPic(ArrayList<String> mSelectPath, Intent intent2, int selectedMode, int maxNum) {
        // 是否显示调用相机拍照
        intent2.putExtra("show_camera", true);
        // 最大图片选择数量
        intent2.putExtra("max_select_count", maxNum);
        // 设置选择模式
        intent2.putExtra("select_count_mode", selectedMode);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            // default_list is only set for a non-empty list, so otherwise the selector starts with
            // nothing preselected.
            intent2.putExtra("default_list", mSelectPath);
        }
    }

    /**
     * Reads the sex flags and six text fields, then checks five of them as nested conditions in
     * this order: name, phone, ID number, detailed address, scale. The first empty one gets its
     * own toast and stops the submit, so commitApply runs only when all five are non-empty.
     * Because of trim, a field holding only spaces counts as empty. Values are read fresh on each
     * tap, so the upload uses the latest input.
     */
    private void getTextmMessage() {
        if (fram_sex_boy.isSelected()) {
            sex = 1;
        } else if (farm_sex_girl.isSelected()) {
            sex = 2;
        }
        s_farm_address = farm_address.getText().toString().trim();
        s_farm_name = farm_name.getText().toString().trim();
        s_farm_phone = farm_phone.getText().toString().trim();
        s_farm_id = farm_id.getText().toString().trim();
        s_farm_details_address = farm_details_address.getText().toString().trim();
        s_farm_scale = farm_scale.getText().toString().trim();
        if (s_farm_name != null && s_farm_name.length() > 0) {
            if (s_farm_phone != null && s_farm_phone.length() > 0) {
                if (s_farm_id != null && s_farm_id.length() > 0) {
                    if (s_farm_details_address != null && s_farm_details_address.length() > 0) {
                        if (s_farm_scale != null && s_farm_scale.length() > 0) {
                            commitApply();

                        } else {
                            Toast.makeText(getApplicationContext(), "请输入农场规模", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "请输入详细地址", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请输入身份证号", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads the photo files and form values with ShopHttpConfig.applyFarm. It passes sex as a
     * string and a fixed "1" after the scale, and expects a BaseEntity response. Each callback
     * posts its work through runOnUiThread so toasts and navigation run on the main thread. An
     * IOException shows a submit-failed toast, and an error code is shown after "失败". Success
     * opens WaitCheckActivity and finishes this screen, so back does not return to the form.
     */
    private void commitApply() {
        Log.e("青==", file.size() + "==" + sex + "==" + s_farm_scale);
        ShopHttpConfig.applyFarm(getApplicationContext(), file, s_farm_name, sex + "", s_farm_phone, s_farm_id, s_farm_details_address,s_farm_scale, "1", new Okhttputils.OkutListener() {

            @Override
            public void error(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void error(Call call, final int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "失败" + code, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void suseff(Call call, Response response, Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), WaitCheckActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }, BaseEntity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Marks fram_sex_boy selected and farm_sex_girl not; getTextmMessage reads these
            // selected flags, not the backgrounds, to set sex.
            case R.id.fram_sex_boy:
                fram_sex_boy.setBackground(getResources().getDrawable(R.drawable.xuanzhong));
                farm_sex_girl.setBackground(getResources().getDrawable(R.drawable.sexweixuanzhong));
                fram_sex_boy.setSelected(true);
                farm_sex_girl.setSelected(false);
                farm_sex_girl.setBackground(null);
                break;
            case R.id.farm_sex_girl:
                farm_sex_girl.setBackground(getResources().getDrawable(R.drawable.xuanzhong));
                fram_sex_boy.setBackground(getResources().getDrawable(R.drawable.sexweixuanzhong));
                fram_sex_boy.setSelected(false);
                farm_sex_girl.setSelected(true);
                fram_sex_boy.setBackground(null);
                break;
            // Both the address text and its row open the POI picker with request code 10, which
            // onActivityResult matches.
            case R.id.farm_address:
            case R.id.farm_select_farm_address:
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), AdderssPOIActivity.class);
                startActivityForResult(intent, 10);
                break;
            //添加照片
            case R.id.apply_farm_add_picture:
                Intent intent_caizhai_picture = new Intent();
                // Multi mode 1 with a limit of the photos still missing to 6, and request code 6,
                // which matches the photo branch in onActivityResult.
                BusinessApllyMessageActivity.tackPic(pathlist, intent_caizhai_picture, 1, 6 - picture_data.size());
                intent_caizhai_picture.setClass(getApplicationContext(), MultiImageSelectorActivity.class);
                startActivityForResult(intent_caizhai_picture, 6);
                break;
            // Tapping finish only starts the field checks; the upload begins from getTextmMessage
            // once every required field is filled.
            case R.id.farm_finish:
                getTextmMessage();
                break;


        }
    }
}
