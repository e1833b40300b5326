/*
 * Builds a two-step form for publishing a picking-orchard listing and uploads it. Step one
 * collects the name, capacity, address and dates; pressing next copies them into string fields and
 * swaps the next bar for the publish bar. Publish copies the prices, validates everything in
 * commitMessage and sends it through ShopHttpConfig.FarmReleaseShop. The address, cover and
 * orchard pictures come back through onActivityResult from child activities, which fill the
 * location fields and the shared file list, where the cover is kept first. A global layout
 * listener on the window's decor view watches for the soft keyboard and shifts the scroll view or
 * the publish bar up for whichever of three tracked fields has its flag set.
 */
package com.pridavel.app.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.pridavel.app.R;
import com.pridavel.app.adapter.GridViewAdapter;
import com.pridavel.app.entity.AddNewAddressEntity;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.AdderssPOIActivity;
import com.pridavel.app.ui.BaseActivity;
import com.pridavel.app.utils.BitmapUtils;
import com.pridavel.app.utils.Okhttputils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 发布活动页面
 */
public class ReleaseShopFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Hold the newInstance arguments once onCreate runs; the rest of this class does not read
     * them.
     */
    private String mParam1;
    private String mParam2;
    private TimePickerView timer_select;             //时间选择器
    private EditText release_shop_name;                //发布商品名字
    private EditText release_shop_accept_people;       //发布商品接待人数
    private EditText release_shop_details_address;     //采摘园地址
    private RelativeLayout release_shop_select_address;//地址选择按钮
    private EditText release_shop_big_people_price;    //发布商品成人票价
    private EditText release_shop_child_price;         //发布商品儿童票价
    private EditText release_shop_tuangou_price;       //发布商品团购票价
    private EditText release_shop_tuangou_start_people;  //发布商品团购至少人数
    private Button release_shop_next;                    //发布商品下一步按钮
    private RelativeLayout release_shop_next_relativeLayout; //发布商品下一步按钮上布局
    private RelativeLayout release_shop_fabu_relativeLayout;  //发布商品发布按钮上布局
    private Button release_shop_fabu;                    //发布商品发布按钮
    private ImageView release_shop_xianshi_cover_page_picture;    //发布商品封面图片显示
    private TextView release_shop_cover_page_picture;   //发布商品封面图片选择
    private TextView release_shop_caizhai_picture;      //发布商品采摘园图片选择
    private GridView release_shop_grid;               //采摘园图片列表（gridview）
    private TextView release_shop_caizhai_picture_num;    //采摘园图片张数
    /**
     * Passed to the image picker as its preselected list, but only when it has entries.
     */
    private ArrayList<String> pathlist = new ArrayList<>();
    private TextView release_shop_start_time;  //发布商品开始时间
    private TextView release_shop_end_time;            //发布商品结束时间
    private ScrollView sc;
    private LinearLayout linearLayout;
    private TextView release_shop_address;
    private ImageView release_shop_wifi;
    private LinearLayout release_shop_wifi_linearLayout;
    private HorizontalScrollView release_shop_horscrolistView;
    private TextView release_shop_up;
    /**
     * Form values copied by getShopMessage (name, address, num, dates) and getPriceMessage
     * (prices, start_people). commitMessage validates these copies, not the live EditTexts, so
     * first-page edits made after pressing next are not seen until next is pressed again.
     */
    private String name = "";
    private String address = "";
    private String startHour = "";
    private String endHour = "";
    private String num = "";
    private String adult_price = "";
    private String child_price = "";
    private String share_price = "";
    private String start_people = "";
    /**
     * Location parts are filled only by the address screen's result under request code 4.
     * commitMessage refuses to submit while any of them is empty.
     */
    private String latitude = "";
    private String longitude = "";
    private String province = "";
    private String city = "";
    private String county = "";
    /**
     * Sent to the server as is: "1" when the wifi option is ticked, "2" when it is not.
     * wifi_select is true while the option is unticked, so the next tap ticks it.
     */
    private String wifi = "2";
    private boolean wifi_select = true;
    /**
     * Set when the keyboard listener sees the keyboard open while a tracked field is active, so it
     * knows to undo the translations once the keyboard closes.
     */
    private boolean isvisble = false;
    private  View view;
    /**
     * Flags for the detailed address field (isfoc), the group minimum people field (numBig) and
     * the group price field (shareFlag). Click and focus listeners set them, and the keyboard
     * listener clears all three when the keyboard hides.
     */
    private boolean isfoc = false;
    private boolean numBig = false;
    private boolean shareFlag = false;
    private GridViewAdapter adapter;
    /**
     * Upload list. Once chosen, the cover sits at index 0, followed by the compressed orchard
     * pictures. picture_data holds the orchard paths shown in the grid.
     */
    private List<File> file;
    /**
     * The current cover file, kept so that a replacement can remove it from file and a grid
     * deletion can put it back first.
     */
    private File cover;
    private List<String> picture_data;



    /**
     * 根据参数新建一个实例
     *
     * @param param1 param1
     * @param param2 param2
     * @return A new instance of fragment ReleaseShopFragment.
     */
    public static ReleaseShopFragment newInstance(String param1, String param2) {
        // Standard fragment factory: the arguments go into a Bundle so they survive when the
        // system recreates the fragment.
        ReleaseShopFragment fragment = new ReleaseShopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ReleaseShopFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was built with the bare constructor instead
        // of newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_release_shop, container, false);

        // The root is kept in the view field because initView and the upload success callback look
        // up views through it.
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sc = (ScrollView) view.findViewById(R.id.sc);
        linearLayout = (LinearLayout) view.findViewById(R.id.lin);
        // initView must run first, because initListener and the keyboard listener dereference the
        // fields it assigns. The keyboard listener reads three EditTexts and two layouts on every
        // layout pass.
        initView();
        initListener();
        initkeybroad();            //初始化弹出键盘


    }

    /**
     * Kept so that onDestroyView can unregister exactly the listener that initkeybroad added.
     */
    private View decorView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onDestroyView() {
        // The decor view belongs to the activity and outlives this fragment's views, so the
        // listener is removed here to stop it from running against destroyed views.
        if (decorView != null && layoutListener != null) {
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
    }

    private void initkeybroad() {
        // The decor view spans the whole window, so its visible display frame shrinks by the
        // keyboard's height when the soft keyboard opens.
        decorView = getActivity().getWindow().getDecorView();
        //监听视图变化事件
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // 计算出可见屏幕的高度
                int displayHight = rect.bottom - rect.top;
                // 获得屏幕整体的高度
                int hight = decorView.getHeight();
                // 获得键盘高度
                int keyboardHeight = hight - displayHight;
                // The keyboard counts as open when less than 80% of the decor height is visible.
                // For example, 1100 visible out of 1920 gives about 0.57, so visible is true and
                // keyboardHeight is 820.
                double rHeight = (double) displayHight / hight;
                boolean visible = rHeight < 0.8 ? true : false;      //键盘弹出的状态


                // These read whether each field is clickable, not whether it has focus. The isfoc,
                // shareFlag and numBig flags decide which field is active.
                boolean focusable = release_shop_details_address.isClickable();
                boolean focusable1 = release_shop_tuangou_start_people.isClickable();
                boolean focusable2 = release_shop_tuangou_price.isClickable();


                if (visible) {
                    if (isfoc) {
                        isvisble = true;
                        if (focusable) {
                            // Lifts the ScrollView by how far keyboardHeight exceeds the bottom of
                            // the address row's parent. With keyboardHeight 820 and bottom 600,
                            // num is 220 and the view moves up 220px; if bottom is 820 or more,
                            // nothing moves. This local num shadows the capacity field num.
                            View parentView = (View) release_shop_details_address.getParent();
                            int bottom = parentView.getBottom();
                            int num = keyboardHeight - bottom;
                            if (num > 0) {
                                sc.setTranslationY(-num);
                            }
                        }
                    }

                    if (shareFlag) {
                        isvisble = true;
                        if (focusable2) {
                            // The group price and group minimum fields both lift the publish bar
                            // by keyboardHeight minus linearLayout's bottom, so both produce the
                            // same shift.
                            int bottom = linearLayout.getBottom();
                            int num = keyboardHeight - bottom;
                            if (num > 0) {
                                release_shop_fabu_relativeLayout.setTranslationY(-num);
                            }
                        }
                    }

                    if (numBig) {
                        isvisble = true;
                        if (focusable1) {
                            int bottom = linearLayout.getBottom();
                            int num = keyboardHeight - bottom;
                            if (num > 0) {
                                release_shop_fabu_relativeLayout.setTranslationY(-num);
                            }
                        }
                    }
                }

                // Runs once per keyboard close: isvisble is true only if a tracked field was
                // active while the keyboard was open. Clearing it here, together with all three
                // flags, makes later layout passes leave the translations at zero.
                if (isvisble && !visible) {                        //当键盘隐藏的时候
                    isvisble = false;
                    sc.setTranslationY(0);
                    release_shop_fabu_relativeLayout.setTranslationY(0);     //将父视图下来变为原始高度
                    isfoc = false;
                    numBig = false;
                    shareFlag = false;

                }

            }
        });
    }

    private void initListener() {
        // The fragment itself handles clicks on these views, through the switch in onClick.
        release_shop_next.setOnClickListener(this);
        release_shop_fabu.setOnClickListener(this);
        release_shop_select_address.setOnClickListener(this);
        release_shop_start_time.setOnClickListener(this);
        release_shop_end_time.setOnClickListener(this);
        release_shop_cover_page_picture.setOnClickListener(this);
        release_shop_caizhai_picture.setOnClickListener(this);
        release_shop_wifi_linearLayout.setOnClickListener(this);
        release_shop_up.setOnClickListener(this);

        // Only shows the cursor again; the capacity field gets no keyboard adjustment.
        release_shop_accept_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release_shop_accept_people.setCursorVisible(true);
            }
        });

        // Both a click and a focus gain set isfoc, and losing focus clears it. So the address
        // shift only applies while the field holds focus or has just been tapped. The two group
        // fields below follow the same pattern with numBig and shareFlag.
        release_shop_details_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isfoc = hasFocus;
            }
        });

        release_shop_details_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isfoc = true;
            }
        });

        release_shop_tuangou_start_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numBig = true;
            }
        });

        release_shop_tuangou_start_people.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                numBig = hasFocus;
            }
        });

        release_shop_tuangou_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFlag = true;
            }
        });

        release_shop_tuangou_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                shareFlag = hasFocus;
            }
        });

    }

    private void initView() {
        release_shop_name = (EditText) view.findViewById(R.id.release_shop_name);
        release_shop_accept_people = (EditText) view.findViewById(R.id.release_shop_accept_people);
        release_shop_details_address = (EditText) view.findViewById(R.id.release_shop_details_address);
        release_shop_select_address = (RelativeLayout) view.findViewById(R.id.release_shop_select_address);
        release_shop_next = (Button) view.findViewById(R.id.release_shop_next);
        release_shop_next_relativeLayout= (RelativeLayout) view.findViewById(R.id.release_shop_next_relativeLayout);
        release_shop_fabu_relativeLayout = (RelativeLayout) view.findViewById(R.id.release_shop_fabu_relativeLayout);
        release_shop_big_people_price = (EditText) view.findViewById(R.id.release_shop_big_people_price);
        release_shop_fabu = (Button) view.findViewById(R.id.release_shop_fabu);
        release_shop_child_price = (EditText) view.findViewById(R.id.release_shop_child_price);
        release_shop_tuangou_price = (EditText) view.findViewById(R.id.release_shop_tuangou_price);
        release_shop_tuangou_start_people = (EditText) view.findViewById(R.id.release_shop_tuangou_start_people);
        release_shop_start_time = (TextView) view.findViewById(R.id.release_shop_start_time);
        release_shop_end_time = (TextView) view.findViewById(R.id.release_shop_end_time);
        release_shop_wifi= (ImageView) view.findViewById(R.id.release_shop_wifi);
        release_shop_cover_page_picture = (TextView) view.findViewById(R.id.release_shop_cover_page_picture);
        release_shop_xianshi_cover_page_picture = (ImageView) view.findViewById(R.id.release_shop_xianshi_cover_page_picture);
        release_shop_caizhai_picture = (TextView) view.findViewById(R.id.release_shop_caizhai_picture);
        release_shop_grid = (GridView) view.findViewById(R.id.release_shop_grid);
        release_shop_caizhai_picture_num = (TextView) view.findViewById(R.id.release_shop_caizhai_picture_num);
        // The upload list and the preview list start empty each time the view is built.
        file = new ArrayList<>();
        picture_data = new ArrayList<>();
        release_shop_address = (TextView) view.findViewById(R.id.release_shop_address);
        release_shop_wifi_linearLayout= (LinearLayout) view.findViewById(R.id.release_shop_wifi_linearLayout);
        release_shop_horscrolistView= (HorizontalScrollView) view.findViewById(R.id.release_shop_horscrolistView);
        release_shop_up= (TextView) view.findViewById(R.id.release_shop_up);
    }

    /**
     * 判断结束时间是否大于开始时间，以及是否在当天之后、三个月以内
     * @return 校验未通过时返回true
     */
    private boolean decideHour() {
        // Starts as failed; only the final branch clears it, so every toast path returns true.
        boolean flag = true;
        String start_word = release_shop_start_time.getText().toString().trim();
        String end_word = release_shop_end_time.getText().toString().trim();

        final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        // Dates are compared as yyyy-MM-dd strings, which sort like calendar dates because every
        // part is zero-padded. An end date equal to the start date counts as invalid.
        if (start_word.compareTo(end_word) >= 0) {
            Toast.makeText(getActivity(), "结束日期应大于开始日期", Toast.LENGTH_SHORT).show();
        } else {
                Calendar ca = Calendar.getInstance();  //得到一个Calendar的实例
                int year = ca.get(Calendar.YEAR);
                int month = ca.get(Calendar.MONTH);       //获取年月日
                int day = ca.get(Calendar.DAY_OF_MONTH);
                month=month+1;      //获取到的月份是从0开始计数

                String now_time="";
                // Single-digit days and months get a leading zero, so that now_time compares
                // correctly with the picker's strings.
                String day_word = day < 10 ? "0" + day : String.valueOf(day);

        if (month > 0 && month < 10) {
            String month_word = "0" + month;
            now_time=year+"-"+month_word+"-"+day_word;
        }else{
            now_time=year+"-"+month+"-"+day_word;
        }


            Log.e("当前时间",now_time);
            Log.e("开始时间",start_word);
            Log.e("结束时间",end_word);
            Log.e("三月时间",limitHour(start_word));

                // Today itself is rejected: the start and end dates must both be strictly after
                // now_time.
                if (now_time.compareTo(start_word) >= 0) {
                    Toast.makeText(getActivity(),"开始日期应大于当天日期",Toast.LENGTH_SHORT).show();
                }else if (now_time.compareTo(end_word)>=0){
                    Toast.makeText(getActivity(),"结束日期应大于当天日期",Toast.LENGTH_SHORT).show();
                }else if (limitHour(start_word).compareTo(start_word)>=0&&limitHour(start_word).compareTo(end_word)<=0) {
                    // Reached when the end date falls on or after limitHour(start). limitHour
                    // never returns a day before the start, so an end date one day short of the
                    // three-month mark passes, and the mark itself fails.
                    Toast.makeText(getActivity(),"发布期限应在三个月以内",Toast.LENGTH_SHORT).show();
                } else {
                    flag = false;

                 }
        }
        return flag;
    }


    /**
     * 计算开始时间三个月后的日期
     * @param time
     * @return
     */
    private String limitHour(String time) {
        // parse_start stays null if time does not match yyyy-MM-dd.
        Date parse_start = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            parse_start = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        Calendar  calendar=Calendar.getInstance();
        calendar.setTime(parse_start);
        // Calendar.add rolls over into the next year when needed, and clamps the day to the length
        // of the target month when that month is shorter.
        calendar.add(Calendar.MONTH, 3);

        final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

        return sdf1.format(calendar.getTime());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Step one is done: copy the first-page fields and show the publish bar in place of
            // the next bar.
            case R.id.release_shop_next:
                getShopMessage();
                break;
            // Back to step one. The copied values remain until next is pressed again.
            case R.id.release_shop_up:
                release_shop_fabu_relativeLayout.setVisibility(View.GONE);
                release_shop_next_relativeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.release_shop_wifi_linearLayout:
                decideWifi();
                break;
            case R.id.release_shop_start_time:
                String trim1 = release_shop_end_time.getText().toString().trim();
                Log.e("时间",trim1);
                // select is the current time and becomes the picker's initial date; the selectable
                // range starts tomorrow.
                Calendar select = Calendar.getInstance();



                Calendar ca_start = Calendar.getInstance();
                int year1 = ca_start.get(Calendar.YEAR);
                int month1 = ca_start.get(Calendar.MONTH);       //获取年月日
                int day1 = ca_start.get(Calendar.DAY_OF_MONTH);

                // This local Calendar shadows the ScrollView field sc inside this case. Calendar
                // is lenient, so day1 + 1 on a month's last day rolls into the next month.
                Calendar sc = Calendar.getInstance();
                sc.set(year1, month1, day1 + 1);    //从明天开始可选


                Calendar ec = Calendar.getInstance();
                ec.set(year1+1, Calendar.DECEMBER, 28);    //可选到次年12月28日

                // A new picker is built on every tap and stored in timer_select. Passing the
                // target TextView to show is what lets onTimeSelect write the date into the right
                // field.
                initTimerSelect(sc, ec, select);
                timer_select.show(release_shop_start_time);
                break;
            case R.id.release_shop_end_time:
                // Both date cases use the same range, so the picker does not stop an end date
                // before the start; decideHour checks that when the form is submitted.
                String trim = release_shop_start_time.getText().toString().trim();
                Log.e("sta",trim);
                Calendar select_end = Calendar.getInstance();
                Calendar ca_end= Calendar.getInstance();
                int year = ca_end.get(Calendar.YEAR);
                int month = ca_end.get(Calendar.MONTH);       //获取年月日
                int day = ca_end.get(Calendar.DAY_OF_MONTH);

                Calendar sc_end = Calendar.getInstance();
                sc_end.set(year, month, day + 1);

                Calendar ec_end = Calendar.getInstance();
                ec_end.set(year+1, Calendar.DECEMBER, 28);

                initTimerSelect(sc_end, ec_end,select_end);
                timer_select.show(release_shop_end_time);
                break;

            case R.id.release_shop_select_address:
                Intent intent = new Intent();
                // Request code 4. The address screen answers with result code 2, which is handled
                // apart from the RESULT_OK cases in onActivityResult.
                intent.setClass(getContext(), AdderssPOIActivity.class);
                startActivityForResult(intent,4);
                break;


            case R.id.release_shop_cover_page_picture:
                Intent intent_picture = new Intent();
                // Single mode with a limit of one, under request code 2, for the cover.
                ReleaseShopFragment.tackPic(pathlist,intent_picture,0,1);
                intent_picture.setClass(getActivity(), MultiImageSelectorActivity.class);
                startActivityForResult(intent_picture, 2);
                break;
            case R.id.release_shop_caizhai_picture:
                Intent intent_caizhai_picture = new Intent();
                // Orchard pictures: multi mode, up to six in total, request code 3.
                ReleaseShopFragment.tackPic(pathlist,intent_caizhai_picture,1,6 - picture_data.size());
                intent_caizhai_picture.setClass(getActivity(), MultiImageSelectorActivity.class);
                startActivityForResult(intent_caizhai_picture, 3);
                break;

            case R.id.release_shop_fabu:
                // The prices are copied here, while the first-page values come from the last press
                // of next.
                getPriceMessage();
                commitMessage();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 is the address screen's own code, not RESULT_OK, so this block and the
        // switch below never both handle the same result.
        if (requestCode== 4&&resultCode==2) {
            AddNewAddressEntity ad= (AddNewAddressEntity) data.getSerializableExtra("address");
            if (ad!=null) {
                String addressname = ad.getAddressname();    //地址
                release_shop_details_address.setText(addressname);
                // Puts the cursor after the filled-in address.
                release_shop_details_address.setSelection(addressname.length());
                // These five values are required by commitMessage's last check and are sent along
                // with the upload.
                latitude = ad.getLatitude();
                longitude = ad.getLongitude();
                city = ad.getIntent_city();
                ad.getProvince();
                province = ad.getProvince();
                county = ad.getDistrict();

                Log.e("地址",city+province+county);

                Toast.makeText(getActivity(),city+province+county,Toast.LENGTH_SHORT).show();
            }
        }


        // Both picker cases need RESULT_OK. A cancelled picker leaves file, cover and the previews
        // unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (data != null) {
                        ArrayList<String> select_result = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                        if (select_result != null && select_result.size() > 0) {
                            String item_picture = select_result.get(0);
                            // BitmapUtils.zipbit turns the chosen path into a File, which serves
                            // as both the upload entry and the preview source.
                            File zipbit = BitmapUtils.zipbit(item_picture, getContext());
                            // The cover goes to index 0 of file and orchard pictures are appended
                            // after it. commitMessage's check on index 1 relies on this
                            // order, and inserting at 0 keeps the cover first even when orchard
                            // pictures were picked earlier. A new cover replaces the old one.
                            file.remove(cover);
                            cover = zipbit;
                            file.add(0,zipbit);
                            // The preview is decoded from the same zipped file that goes into
                            // file. It replaces the choose-cover text.
                            Bitmap bitmap = BitmapFactory.decodeFile(zipbit.getAbsolutePath());
                            release_shop_xianshi_cover_page_picture.setVisibility(View.VISIBLE);
                            release_shop_xianshi_cover_page_picture.setImageBitmap(bitmap);
                            release_shop_cover_page_picture.setVisibility(View.GONE);

                        }
                    }
                    break;
                case 3:
                    // Each returned path is compressed and appended after the cover in file, and
                    // its compressed path is added to picture_data for the grid.
                    ArrayList<String> select_more_result = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    if (select_more_result != null && select_more_result.size() > 0) {
                        for (int i = 0; i < select_more_result.size(); i++) {
                            String more_picture = select_more_result.get(i);
                            File zipbit = BitmapUtils.zipbit(more_picture, getContext());
                            file.add(zipbit);
                            picture_data.add(zipbit.getAbsolutePath());
                        }

                        if (picture_data != null && picture_data.size() > 0) {
                            release_shop_horscrolistView.setVisibility(View.VISIBLE);
                            release_shop_caizhai_picture_num.setVisibility(View.GONE);
                            // At six pictures the add button hides. This matches the picker limit,
                            // which is 6 minus the number already chosen: with two chosen, at most
                            // four more can be picked.
                            if (picture_data.size() >= 6) {
                                release_shop_caizhai_picture.setVisibility(View.GONE);
                            }
                            // A fresh adapter over the whole picture_data list replaces the
                            // previous one, and horizontal_layout resizes the grid before the
                            // adapter is attached.
                            adapter = new GridViewAdapter(getActivity(), picture_data);
                            horizontal_layout();
                            release_shop_grid.setAdapter(adapter);
                            adapter.setDelete(new GridViewAdapter.Delete() {
                                @Override
                                public void delete() {
                                    // The grid removed the path from picture_data; its file goes too.
                                    file.clear();
                                    // Rebuilds file in the same cover-first order that the picker
                                    // results create.
                                    if (cover != null) {
                                        file.add(cover);
                                    }
                                    for (String path : picture_data) {
                                        file.add(new File(path));
                                    }
                                    // Dropping below six pictures brings the add button back.
                                    if (adapter.getCount() < 6) {
                                        release_shop_caizhai_picture.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }
                    break;
            }
        }
    }

    public void horizontal_layout() {
        // Lays the grid out as one row whose width grows with the picture count, inside the
        // horizontal scroll view.
        int size = picture_data.size();
        int itemWidth = 0;
        int GridSpace;


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        // The column width is 100dp converted to pixels, while the spacing is a raw 15 pixels that
        // is not scaled by density.
        itemWidth = (int) (100 * density);
        GridSpace = 15;

        // 每个Item占110dp，计算GridView总宽度
        int allWidth = (int) (size * 110 * density);

        //设置GridView的宽度，这样的话,你可以实现多个图片在一行中显示
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        // Example: at density 3 with four pictures, the grid is 1320px wide with 300px columns,
        // and 110dp per item leaves room for the spacing.
        release_shop_grid.setLayoutParams(params);
        //设置每个Item的大小
        release_shop_grid.setColumnWidth(itemWidth);
        //设置Item之间的间隔
        release_shop_grid.setHorizontalSpacing(GridSpace);
        //设置列宽不拉伸
        release_shop_grid.setStretchMode(GridView.NO_STRETCH);
        //设置列数，所有图片显示在一行
        release_shop_grid.setNumColumns(size);
    }


    /**
     * 设置跳转到图片选择界面的参数
     *
     * @param mSelectPath 选中图片的集合
     * @param intent
     * @param selectedMode 0为单选，1为多选
     * @param maxNum 最多可选张数
     */
    public static void  tackPic(ArrayList<String> mSelectPath, Intent intent,int selectedMode, int maxNum) {
        // The camera option is always offered. The caller supplies maxNum and selectedMode, where
        // 0 means single and 1 means multi.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxNum);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, selectedMode);
        // A null or empty list adds no preselection extra.
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
        }
    }


    /**
     * 定义选择wifi的按钮
     */
    private void decideWifi() {
        // Toggles between ticked and unticked, swapping the icon and the wifi value sent with the
        // upload.
        if (wifi_select) {
            wifi="1";
            release_shop_wifi.setImageResource(R.mipmap.payselect);
            wifi_select = false;
        } else if (!wifi_select) {
            wifi="2";
            release_shop_wifi.setImageResource(R.mipmap.nopayselect);
            wifi_select = true;
        }
    }

    /**
     * 时间转换
     *
     * @param date
     * @return
     */
    private String getTime(Date date) {
        // The same yyyy-MM-dd format that decideHour compares and limitHour parses.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
     */
    private void initTimerSelect( Calendar startDate, Calendar endDate , Calendar select_time ) {

        // The callback writes the picked date into the view given to show, so one builder serves
        // both date fields. Only the year, month and day wheels are enabled.
        timer_select = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                TextView mTextView = (TextView) v ;
                mTextView.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年","月", "日", "", "", "")//设置年月日标签
                .isCenterLabel(false)//是否只显示中间选中项的label文字，比如只显示 月 而不显示 日
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setContentSize(21)//设置滚轮文字大小
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setBackgroundId(0xFFFFFF)//设置外部遮罩颜色
                .setDecorView(null)
                .setDate(select_time)
                .build();
    }



    private void commitMessage() {

        Log.e("发布商品",name+address+startHour+endHour+adult_price+num+child_price+share_price);

        // Checks run in order, and only the first failure is toasted. The request is sent only
        // when every check passes.
        if (name==null||!(name.length()>0)) {
            Toast.makeText(getActivity(),"商品名称不能为空",Toast.LENGTH_SHORT).show();
        }else if (address==null||!(address.length()>0)){
            Toast.makeText(getActivity(),"地址不能为空",Toast.LENGTH_SHORT).show();
        }else if (startHour==null||!(startHour.length()>0)){
            Toast.makeText(getActivity(),"开始日期不能为空",Toast.LENGTH_SHORT).show();
        }else if (endHour==null||!(endHour.length()>0)){
            Toast.makeText(getActivity(),"结束日期不能为空",Toast.LENGTH_SHORT).show();
        }else if (num==null||!(num.length()>0)){
            Toast.makeText(getActivity(),"可接纳人数不能为空",Toast.LENGTH_SHORT).show();
        }else if (adult_price==null||!(adult_price.length()>0)){
            Toast.makeText(getActivity(),"成人票价格不能为空",Toast.LENGTH_SHORT).show();
        }else if (child_price==null||!(child_price.length()>0)){
            Toast.makeText(getActivity(),"儿童票价格不能为空",Toast.LENGTH_SHORT).show();
        }else if (share_price==null||!(share_price.length()>0)){
            Toast.makeText(getActivity(),"团购票价格不能为空",Toast.LENGTH_SHORT).show();
        }else if (start_people==null||!(start_people.length()>0)){
            Toast.makeText(getActivity(),"团购最大容纳人数不能为空",Toast.LENGTH_SHORT).show();
        }else if (endHour.equals("请选择")){
            // Reached when the end date still shows 请选择: the field is non-empty, so the length
            // check above passed.
            Toast.makeText(getActivity(),"结束日期不能为空",Toast.LENGTH_SHORT).show();
        }else if (startHour.equals("请选择")){
            Toast.makeText(getActivity(),"开始日期不能为空",Toast.LENGTH_SHORT).show();
        }else if (cover==null){
            // cover is set only by a successful cover pick with request code 2.
            Toast.makeText(getActivity(),"封页图片需要传一张",Toast.LENGTH_SHORT).show();
        }else if (file.size()<2||file.get(1)==null&&!(file.size()>2)){
            // Reached unless file holds at least the cover plus one orchard picture. A null at
            // index 1 passes only if a third entry exists.
            Toast.makeText(getActivity(),"采摘园图片至少传一张",Toast.LENGTH_SHORT).show();
        }else if (decideHour()){
            //日期校验未通过，decideHour中已提示
        }else if (TextUtils.isEmpty(latitude)||TextUtils.isEmpty(longitude)||TextUtils.isEmpty(province)||TextUtils.isEmpty(county)||TextUtils.isEmpty(city)){
            // Reached when no address was picked from the address screen; typed address text alone
            // does not fill these values. A failing decideHour has already shown its own toast.
            Toast.makeText(getActivity(),"请选择地址",Toast.LENGTH_SHORT).show();
        }else {
            requestNetData();
        }

    }

    private void requestNetData() {
        ((BaseActivity) getActivity()).startLoadingDialog();
        // The loading dialog shown above stays open until one of the three callbacks dismisses it.
        Log.e("数据",file.size()+"="+ name + "=" +startHour + "=" + endHour+"="+num+"="+address+"="+longitude+"="+latitude+"="+adult_price+"="+child_price+"="+share_price+"="+start_people+"="+province+"="+
                city+"="+
                county+"="+
                wifi);
        // Sends the cover-first file list with the copied fields. The response is parsed as
        // BaseEntity and handed to suseff as o.
        ShopHttpConfig.FarmReleaseShop(getActivity(), file,name, startHour, endHour, num, address, longitude, latitude, adult_price, child_price, share_price, start_people,
                province,
                city,
                county,
                wifi,
                new Okhttputils.OkutListener() {
            @Override
            public void suseff(Call call, final Response response, Object o) {
                Log.e("发布商品", "发布成功");
                // getActivity returns null once the fragment is detached, so each callback stops
                // there; toasts and navigation are posted with runOnUiThread.
                final BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.dismissLoadingDialog();
                BaseEntity entity = (BaseEntity) o;
                final String msg = entity.getMsg();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, msg + "发布成功" + response.toString(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // Broadcasts the farmdata action, then switches the hosting ViewPager to
                        // page 1. The cast expects the root view's parent to be a ViewPager, and a
                        // null parent skips the switch.
                        intent.setAction("farmdata");
                        activity.sendBroadcast(intent);
                        ViewPager parent = (ViewPager) view.getParent();
                        if (parent != null) {
                            parent.setCurrentItem(1);
                        }
                    }
                });

            }

            @Override
            public void error(Call call, IOException e) {
                final BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.dismissLoadingDialog();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void error(Call call ,final int num) {
                final BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.dismissLoadingDialog();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "失败" + num, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, BaseEntity.class);
    }

    private void getShopMessage() {
        release_shop_next_relativeLayout.setVisibility(View.GONE);
        release_shop_fabu_relativeLayout.setVisibility(View.VISIBLE);
        // The text is trimmed, so whitespace-only input counts as empty in commitMessage.
        name = release_shop_name.getText().toString().trim();
        address = release_shop_details_address.getText().toString().trim();
        num = release_shop_accept_people.getText().toString().trim();
        startHour = release_shop_start_time.getText().toString().trim();
        endHour = release_shop_end_time.getText().toString().trim();
    }

    private void getPriceMessage() {
        // Called only from the publish click, just before commitMessage.
        adult_price = release_shop_big_people_price.getText().toString().trim();
        child_price = release_shop_child_price.getText().toString().trim();
        share_price = release_shop_tuangou_price.getText().toString().trim();
        start_people = release_shop_tuangou_start_people.getText().toString().trim();
    }

    /**
     * The fragment's own focus callback has an empty body; focus is tracked by the per-field
     * listeners in initListener.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
