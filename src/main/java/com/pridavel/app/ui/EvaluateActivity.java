/*
 * Lets the user write and send a review for an item identified by the catid extra. onCreate reads
 * the extras, shows the item picture and builds tappable tag chips that append their text to the
 * review box. It also wires the back, add-picture, star and send controls. Images come back from
 * the picker and are compressed, then held twice in the same order: as paths for the horizontal
 * grid and as files for upload, with the picker asked for no more than 6 in all. The text is held
 * to 50 characters on typing and on chip taps. Sending needs text and a star level, then uploads,
 * broadcasts on success and closes.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.adapter.GridViewAdapter;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.BitmapUtils;
import com.pridavel.app.utils.CircleImageView;
import com.pridavel.app.utils.FiveCornerStar;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.view.FlowLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;
import okhttp3.Response;

public class EvaluateActivity extends BaseActivity implements TextWatcher, View.OnClickListener {


    private ImageView order_tobar_back;
    private TextView order_tobar_enter;
    private ImageView order_tobar_right;
    private TextView order_tobar_right_textView;
    private LinearLayout order_layout_topbar_left;
    private TextView button;
    private TextView evalute_add_picture;
    /**
     * Recreated on each image pick with the full picture_data list.
     */
    private GridViewAdapter adapter;
    /**
     * Kept in step with file_data: both hold the compressed images in the same order, as paths
     * here for the grid and as files there for upload.
     */
    private List<String> picture_data;
    /**
     * Files sent with the review. The add-picture handler sizes each pick from this list's size so
     * the total stays within 6.
     */
    private List<File> file_data;
    private FlowLayout evalute_type;
    /**
     * Texts of the tag chips. Each becomes a tappable TextView in the flow layout and, when
     * tapped, is appended to the review text.
     */
    private String[] evalute_data = {"非常新鲜", "很好吃", "物流快", "服务好", "包装很好", "分量足"};
    private EditText evalute_content;

    private TextView evalute_limit_word;
    final StringBuffer sb = new StringBuffer();
    /**
     * Character limit for the review text, enforced both when typing and when a chip is appended.
     * The counter label writes the same 50 as a literal.
     */
    private int maxLength = 50;

    /**
     * Passed to the picker as its preselection. tackPic adds it only when it has entries.
     */
    private ArrayList<String> pathlist = new ArrayList<>();
    private GridView evalute_gridView;
    private String picture_adress;
    private String catid;
    private CircleImageView evaluate_shop_picture;
    private TextView evalute_level;
    /**
     * Star rating as a string. It stays null until a star is tapped, and PostRemark will not send
     * without it.
     */
    private String level;
    private HorizontalScrollView release_shop_horscrolistView;
    private FiveCornerStar evaluate_star;

    /**
     * Reads the picture URL and catid from the extras. It must run before setView, which loads
     * picture_adress.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            picture_adress = (String) getIntent().getExtras().get("picture");
            catid = (String) getIntent().getExtras().get("catid");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Order matters: the intent data must be read before setView, and initView must run before
        // requestData and initListener, which use the views it finds.
        getIntentData();
        initView();
        setView();
        requestData();
        initListener();
    }

    private void setView() {
        Picasso.with(this).load(picture_adress).into(evaluate_shop_picture);
    }

    private void PostRemark() {
        Log.e("=====", level + "==" + catid + "==" + evalute_content.getText().toString());
        // Sends only when the text is non-empty and a level has been chosen. Otherwise a toast
        // asks for the review.
        if (evalute_content.getText().toString() != null && evalute_content.getText().toString().length() > 0
                && level != null && level.length() > 0) {
            startLoadingDialog();
            // Uploads the compressed files with catid, level and the text, and parses the response
            // as BaseEntity. Each callback closes the loading dialog on the UI thread.
            ShopHttpConfig.RemarkPost(this, file_data, catid, level, evalute_content.getText().toString(), new Okhttputils.OkutListener() {
                @Override
                public void error(Call request, IOException errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            Toast.makeText(getApplicationContext(), "提交失败,请重新填写", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void error(Call call, int code) {
                    runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {
                                          dismissLoadingDialog();
                                          Toast.makeText(getApplicationContext(), "提交失败,请重新填写", Toast.LENGTH_SHORT).show();
                                      }
                                  }
                    );
                }

                @Override
                public void suseff(Call call, Response response, Object o) {
                    Log.e("提交成功", "提交成功");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            Intent intent1 = new Intent();
                            // On success a daifukuan broadcast goes out before the screen closes.
                            intent1.setAction("daifukuan");
                            sendBroadcast(intent1);
                            finish();
                        }
                    });
                }
            }, BaseEntity.class);

        } else {
            Toast.makeText(this, "请您填写评价信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the extras the image picker reads: the camera is shown, num is the most images to pick
     * and typel is the selection mode.
     */
    public static void tackPic(ArrayList<String> pathList, Intent intent, int typel, int num) {
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", num);
        intent.putExtra("select_count_mode", typel);
        if (pathList != null && pathList.size() > 0) {
            intent.putExtra("default_list", pathList);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5 matches the startActivityForResult call in initListener.
        if (requestCode == 5 && data != null) {
            ArrayList<String> select_more_result = data.getStringArrayListExtra("select_result");
            if (select_more_result != null) {
                for (int i = 0; i < select_more_result.size(); i++) {
                    String picture = select_more_result.get(i);
                    // Each pick is compressed with BitmapUtils.zipbit. The file and its path are
                    // appended together so both lists keep the same order.
                    File zipbit = BitmapUtils.zipbit(picture, this.getApplicationContext());
                    file_data.add(zipbit);
                    picture_data.add(zipbit.getAbsolutePath());

                }
                if (file_data != null && file_data.size() > 0) {
                    evalute_gridView.setVisibility(View.VISIBLE);
                    release_shop_horscrolistView.setVisibility(View.VISIBLE);
                    // The add button is hidden once 6 files, the picker's limit, are held.
                    if (file_data.size() >= 6) {
                        evalute_add_picture.setVisibility(View.GONE);
                    }
                    // The grid adapter is rebuilt with all paths picked so far, and the grid is
                    // sized before the adapter is attached.
                    adapter = new GridViewAdapter(this, picture_data);
                    horizontal_layout();
                    evalute_gridView.setAdapter(adapter);
                    adapter.setDelete(new GridViewAdapter.Delete() {
                        @Override
                        public void delete() {
                            // The grid removed the path from picture_data; the upload follows it.
                            file_data.clear();
                            for (String path : picture_data) {
                                file_data.add(new File(path));
                            }
                            // Dropping below 6 images shows the add button again.
                            if (adapter.getCount() < 6) {
                                evalute_add_picture.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }


            }

        }

    }

    /**
     * Lays every image in one row so the scroll view can scroll it. The grid is 110 dp wide per
     * image with 100 dp columns: 3 images at density 2 give a 660 px grid with 200 px columns and
     * 15 px spacing.
     */
    public void horizontal_layout() {
        int num = file_data.size();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int allWidth = (int) (110 * num * density);
        int itemWidth = (int) (100 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        evalute_gridView.setLayoutParams(params);
        evalute_gridView.setColumnWidth(itemWidth);
        evalute_gridView.setHorizontalSpacing(15);
        evalute_gridView.setStretchMode(GridView.NO_STRETCH);
        evalute_gridView.setNumColumns(num);
    }

    private void initListener() {
        order_tobar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EvaluateActivity.this.finish();
            }
        });

        evalute_add_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The picker may add only what is left of the 6 allowed, e.g. 2 when 4 are held.
                EvaluateActivity.tackPic(pathlist, intent, 1, 6 - file_data.size());
                intent.setClass(EvaluateActivity.this.getApplicationContext(), MultiImageSelectorActivity.class);
                EvaluateActivity.this.startActivityForResult(intent, 5);
            }
        });
        evaluate_star.setOnCallBackListener(new FiveCornerStar.OnCallBackListener() {
            @Override
            public void onItemClickListener(View view, float num) {
                // The callback's float is truncated and raised by one, so 0.x gives 1 and 4.x
                // gives 5. Only results 1 to 5 change the label, while level is set in every case.
                int numStart = (int) num;
                numStart = numStart + 1;
                if (numStart == 1) {
                    evalute_level.setText("“还行噢”");
                } else if (numStart == 2) {
                    evalute_level.setText("“很好呀”");
                } else if (numStart == 3) {
                    evalute_level.setText("“很满意”");
                } else if (numStart == 4) {
                    evalute_level.setText("“非常满意”");
                } else if (numStart == 5) {
                    evalute_level.setText("“超级满意”");
                }
                level = numStart + "";
            }
        });
        evalute_content.addTextChangedListener(this);
        evalute_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement work as usual.
                evalute_content.setHint("");
                evalute_content.setCursorVisible(true);

                return false;
            }
        });
        order_tobar_right_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostRemark();
            }
        });
    }

    private void requestData() {

        // All chips share this one params object, with margins of 22, 14, 22 and 14 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(22, 14, 22, 14);
        for (int x = 0; x < evalute_data.length; x++) {
            button = new TextView(this);
            button.setLayoutParams(params);
            button.setText(evalute_data[x]);
            Drawable drawable = getResources().getDrawable(R.drawable.evaluate_oral);
            button.setBackground(drawable);
            button.setPadding(12, 8, 12, 8);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(13);
            button.setTextColor(getResources().getColor(R.color.color_999999));
            evalute_type.addView(button);

            // The tag holds the chip text, while onClick reads the text shown on the view.
            button.setTag(evalute_data[x]);
            // Taps go to this activity's onClick, which appends the chip text to the review.
            button.setOnClickListener(this);
        }

    }

    private void initView() {
        //头部返回
        order_tobar_back = (ImageView) findViewById(R.id.imageview_topbar_left_backImage);
        order_tobar_back.setVisibility(View.VISIBLE);
        order_tobar_back.setImageResource(R.mipmap.return_key);
        //标题
        order_tobar_enter = (TextView) findViewById(R.id.toolbar_topname);
        order_tobar_enter.setText("发表评价");
        //右键
        order_tobar_right = (ImageView) findViewById(R.id.imageview_message);
        order_tobar_right.setVisibility(View.GONE);
        //右字
        order_tobar_right_textView = (TextView) findViewById(R.id.textview_message);
        order_tobar_right_textView.setVisibility(View.VISIBLE);
        order_tobar_right_textView.setText("发布");
        order_layout_topbar_left = (LinearLayout) findViewById(R.id.layout_topbar_left);
        order_layout_topbar_left.setVisibility(View.VISIBLE);
        // Both lists are created here, before any picker result can reach onActivityResult.
        picture_data = new ArrayList<>();
        file_data = new ArrayList<>();

        evalute_type = (FlowLayout) findViewById(R.id.evalute_type);
        evalute_content = (EditText) findViewById(R.id.evalute_content);
        evalute_limit_word = (TextView) findViewById(R.id.evalute_limit_word);
        evaluate_shop_picture = (CircleImageView) findViewById(R.id.evaluate_shop_picture);
        evaluate_star = (FiveCornerStar) findViewById(R.id.evaluate_star);
        DisplayMetrics dm = new DisplayMetrics();
        evaluate_star.setNum(5);
        evaluate_star.setdownnum(0.0f);
        evaluate_star.setIsdown(true);
        evalute_level = (TextView) findViewById(R.id.evalute_level);
        evalute_add_picture = (TextView) findViewById(R.id.evalute_add_picture);
        evalute_gridView = (GridView) findViewById(R.id.evalute_gridView);
        release_shop_horscrolistView = (HorizontalScrollView) findViewById(R.id.release_shop_horscrolistView);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Over the limit, the text is cut to its first 50 characters. setText fires this method
        // again with length 50, which then updates the counter: pasting 60 characters leaves 50
        // and shows 50/50.
        if (s.length() > maxLength) {
            Toast.makeText(getApplicationContext(), "字数超出限制", Toast.LENGTH_SHORT).show();
            String newString = s.toString().substring(0, maxLength);
            evalute_content.setText(newString);
            int newLength = evalute_content.getText().length();
            // Puts the cursor after the cut text.
            evalute_content.setSelection(newLength);
        } else {
            String finalString = evalute_content.getText().toString().trim();
            evalute_limit_word.setText(s.length() + "/50");

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 文字点击
     */

    @Override
    public void onClick(View v) {
        // Appends the tapped chip's text and a space to the trimmed text. For example, 45
        // characters plus a 3-character chip and a space make 49, which fits, while 48 characters
        // would make 52 and be cut to 50.
        String finalString = evalute_content.getText().toString().trim();
        String text = ((TextView) v).getText().toString();
        evalute_content.setHint("");
        evalute_content.setCursorVisible(true);
        finalString = finalString + text + " ";
        if (finalString.length() > maxLength) {
            Toast.makeText(getApplicationContext(), "字数超出限制", Toast.LENGTH_SHORT).show();
            String newString = finalString.substring(0, maxLength);
            evalute_content.setText(newString);
            int newLength = evalute_content.getText().length();
            evalute_content.setSelection(newLength);
        } else {
            // setText triggers onTextChanged, which refreshes the counter.
            evalute_content.setText(finalString);
            evalute_content.setSelection(finalString.length());
        }
    }

    public interface OnCallBack {

        public void onBackMsg(String msg);
    }

}
