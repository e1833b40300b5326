/*
 * Shows the user's sign-in record: a header sized to the screen, today's date, a calendar card
 * added at runtime, and point totals. onCreate builds the views, fills in the title and date, then
 * fetches the sign data. A successful response sets the month total, tomorrow's reward and the
 * signed days passed to the calendar. A loading dialog covers the request and is dismissed on both
 * success and failure.
 */
package com.pridavel.app.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.BaseEntity;
import com.pridavel.app.entity.UserSignEntity;
import com.pridavel.app.net.HttpRequest;
import com.pridavel.app.net.RequestService;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.view.TopbarView;
import com.pridavel.app.view.calendar.CalendarCard;
import com.pridavel.app.view.calendar.CustomDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 签到记录的界面
 *
 */
public class UserSignActivity  extends BaseActivity implements CalendarCard.OnCellClickListener{

    /**
     * Design size of the header image; only the ratio of the two is used, to set the header height
     * from the screen width.
     */
    private static final double IMAGE_WIDTH = 1080;
    private static final double IMAGE_HEIGHT = 560;
    private int screenWidth;
    private LinearLayout imageview;
    private TopbarView mTopbarView;

    private CalendarCard calendarCard;
    private TextView tv_month_point;
    private TextView tv_next_point;
    private TextView tv_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sign);
        initView();
        setUpView();
        requestData(true);
    }

    private void initView(){
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        initLayout();
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        // The calendar is built in code with this activity as its cell listener and appended to
        // the ll container, below whatever ll already holds.
        calendarCard = new CalendarCard(this,this);
        ll.addView(calendarCard);
        tv_month_point = (TextView) findViewById(R.id.tv_month_point);
        tv_next_point = (TextView) findViewById(R.id.tv_next_point);
        tv_data = (TextView) findViewById(R.id.tv_data);
    }

    private void setUpView(){
        mTopbarView.setCenterText("我的签到");
        mTopbarView.setLeftView(true, true);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String s= sdf.format(new Date());
        tv_data.setText(s);
    }

    private void requestData(boolean isLoading) {
        startLoadingDialog();
        RequestService.getInstance().userSign(this, UserSignEntity.class, new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(int requestCode, BaseEntity resultData) {
                dismissLoadingDialog();

                if (resultData.isOk()) {
                    UserSignEntity response = (UserSignEntity) resultData;
                    // The label "本月累计签到：" is 7 characters, so the first span covers exactly that
                    // label and the second covers only the trailing unit character, both at 13dp,
                    // leaving the points number at the TextView's own size.
                    SpannableString ss = new SpannableString("本月累计签到：" +response.data.point+"分") ;
                    //设置第一个字符范围的大小
                    ss.setSpan(new AbsoluteSizeSpan(13,true),0,7,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(13,true),ss.length()-1,ss.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_month_point.setText(ss);

                    tv_next_point.setText("明日签到+" + response.data.NextDayPoint);


                    List<UserSignEntity.SignData>  list = response.data.list;
                    // Each entry's cdate is split on '-' and its third field read as the day of
                    // month, so cdate needs at least three dash-separated parts or the index
                    // throws; a third field of "05" loses its leading zero and stores 5.
                    int []days = new int[list.size()];

                    for (int i = 0; i < list.size();i++){
                        String []str = list.get(i).cdate.split("-");
                        if (str[2].startsWith("0")){
                            str[2] = str[2].substring(1,str[2].length());
                        }
                        days[i]= Integer.parseInt(str[2]);
                    }
                    calendarCard.setSignDays(days);
                } else {
                    // A non-OK reply, like a transport failure, only shows a toast with the
                    // message; the point texts and calendar are left as they were.
                    showToast(resultData.getMsg());
                }
            }

            @Override
            public void onFailed(int requestCode, Exception error, String msg) {
                dismissLoadingDialog();
                showToast(msg);
            }
        });
    }


    private void initLayout() {
        imageview = (LinearLayout) findViewById(R.id.linearLayout);
        screenWidth = DeviceHelper.getScreenWidth(this);
        // Height is screen width times 560/1080; a 720-pixel-wide screen gives 720 * 0.5185 = 373
        // pixels after truncation.
        double scale = IMAGE_HEIGHT / IMAGE_WIDTH;
        int h = (int) (screenWidth * scale);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageview
                .getLayoutParams();
        params.height = h;
        // The params object is edited in place, so a new layout pass is requested to apply the new
        // height.
        imageview.requestLayout();
    }

    /**
     * Cell clicks and month changes from the calendar are ignored; sign data is loaded once in
     * onCreate and not reloaded when the month changes.
     */
    @Override
    public void clickDate(CustomDate date) {
    }

    @Override
    public void changeDate(CustomDate date) {

    }
}
