/*
 * Lets the user choose which of two home displays to open by touching the top or bottom of a
 * screen split by a slanted line, then starts MainTabActivity. onCreate binds the views, sizes
 * both halves from the screen height, attaches the touch and checkbox listeners, loads the saved
 * default choice into the checkboxes and starts both background animations. The touch listener
 * works out the side on press and again on release. Only when the two sides match does it write
 * SshApplication.main_state and, if a checkbox is ticked, the saved default display. A guide image
 * is shown until it is tapped once.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridavel.app.R;
import com.pridavel.app.SshApplication;
import com.pridavel.app.framework.SharedPreferencesHelper;
import com.pridavel.app.utils.DeviceHelper;
import com.pridavel.app.utils.StringUtil;

/**
 * Description：首页展示页
 * <p/>
 */
public class SelectDisplayActivity extends BaseActivity {

    private AnimationDrawable animTop;
    private AnimationDrawable animBottom;

    private static final double shortHeight = 566d;
    private static final double longHeight = 728d;
    /**
     * Half the vertical drop of the split line across the screen width. With a usable height of
     * 1294px it is (int)(81 + 0.5) = 81.
     */
    private int halfHeight;
    private int screenHeight;
    private int screenWidth;
    /**
     * Height given to each half. It is also the split line's y value at the left edge, x = 0.
     */
    private int height;

    private RelativeLayout rl_content;
    private RelativeLayout rl_top;
    private RelativeLayout rl_bottom;
    private ImageView iv_top;
    private ImageView iv_bottom;
    private CheckBox cb_top;
    private CheckBox cb_bottom;
    private ImageView ivTeachSelectRole;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_display);
        // initView must run first because every later step uses the views it binds. setupView runs
        // before initData, so the checkbox listener is already attached when a saved choice ticks
        // a box.
        initView();
        initLayout();
        setupView();
        initData();
        initAnim();
        initTeachPage();
    }

    private void initTeachPage() {
        // An empty stored value means the guide was never dismissed. The click handler in initView
        // stores "true", so the guide shows only until its first tap.
        String lineSelectRole = SharedPreferencesHelper.getString("PAGE_SELECT_DISPLAY", "");
        if (StringUtil.isEmpty(lineSelectRole)) {
            ivTeachSelectRole.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        iv_top = (ImageView) findViewById(R.id.iv_top);
        iv_bottom = (ImageView) findViewById(R.id.iv_bottom);
        cb_top = (CheckBox) findViewById(R.id.cb_top);
        cb_bottom = (CheckBox) findViewById(R.id.cb_bottom);
        ivTeachSelectRole = (ImageView) findViewById(R.id.iv_teach_select_role);
        ivTeachSelectRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivTeachSelectRole.setVisibility(View.GONE);
                SharedPreferencesHelper.setString("PAGE_SELECT_DISPLAY", "true");
            }
        });
    }

    enum DownMotion {
        TOP, BOTTOM
    }

    private void initLayout() {
        screenWidth = DeviceHelper.getScreenWidth(this);
        int statusBarHeight = DeviceHelper.getStatusBarHeight(this);
        // Usable height leaves out the status bar, so the scaled sizes fit the content area.
        screenHeight = DeviceHelper.getScreenHeight(this) - statusBarHeight;

        // sizes scaled from a 1294px-high design
        halfHeight = (int) (screenHeight * 162d / 1294d / 2 + 0.5);
        // Example: a usable height of 1294px gives (int)728 + 2 = 730px for each half. The split
        // line then runs from y = 730 at the left edge to 730 - 2*81 = 568 at the right edge.
        height = (int) (screenHeight * longHeight / 1294d) + 2;

        RelativeLayout.LayoutParams paramsTop = (RelativeLayout.LayoutParams) rl_top.getLayoutParams();
        paramsTop.height = height;
        rl_top.setLayoutParams(paramsTop);

        RelativeLayout.LayoutParams paramsBottom = (RelativeLayout.LayoutParams) rl_bottom.getLayoutParams();
        paramsBottom.height = height;
        rl_bottom.setLayoutParams(paramsBottom);

        RelativeLayout.LayoutParams paramsTop_iv = (RelativeLayout.LayoutParams) iv_top.getLayoutParams();
        // Keeps the left and top margins, sets the right margin to 0 and sets the bottom margin to
        // the top margin plus halfHeight.
        paramsTop_iv.setMargins(paramsTop_iv.leftMargin, paramsTop_iv.topMargin, 0, paramsTop_iv.topMargin + halfHeight);
        iv_top.setLayoutParams(paramsTop_iv);

        RelativeLayout.LayoutParams paramsBottom_iv = (RelativeLayout.LayoutParams) iv_bottom.getLayoutParams();
        // Sets the left margin to 0 and the top margin to the current right margin plus
        // halfHeight, keeping the right and bottom margins.
        paramsBottom_iv.setMargins(0, paramsBottom_iv.rightMargin + halfHeight, paramsBottom_iv.rightMargin,
                paramsBottom_iv.bottomMargin);
        iv_bottom.setLayoutParams(paramsBottom_iv);
    }

    private void setupView() {
        rl_content.setEnabled(true);
        // rl_content takes all touches. The listener returns true, so after the press it also
        // receives the release of the same gesture.
        rl_content.setOnTouchListener(new RelativeTouchListener());
        CheckBoxClick listener = new CheckBoxClick();
        cb_top.setOnCheckedChangeListener(listener);
        cb_bottom.setOnCheckedChangeListener(listener);
    }

    private void initData() {
        // A stored 1 ticks the top box and 2 ticks the bottom box. 0, which is the default, or any
        // other value leaves both boxes clear.
        int display = SharedPreferencesHelper.getInt(SharedPreferencesHelper.Field.DEFAULT_DISPLAY, 0);
        if (display == 1) {
            cb_top.setChecked(true);
        } else if (display == 2) {
            cb_bottom.setChecked(true);
        }
    }

    private void initAnim() {
        // Both layout backgrounds must be AnimationDrawables, otherwise these casts throw.
        animTop = (AnimationDrawable) rl_top.getBackground();
        animBottom = (AnimationDrawable) rl_bottom.getBackground();
        animTop.start();
        animBottom.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A choice counts only when the press and the release fall on the same side of the split line.
     * Top sets main_state 1, bottom sets 2, and the activity then starts MainTabActivity and finishes.
     */
    class RelativeTouchListener implements View.OnTouchListener {

        /**
         * Side of the last press. It is null until the first ACTION_DOWN, so a release with no
         * recorded press never matches and is ignored.
         */
        DownMotion downMotion;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            float x2;
            float y2;
            float y;
            DownMotion upMotion;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x2 = event.getX();
                    y2 = event.getY();
                    // points below the diagonal split line belong to the bottom area
                    y = (float) (-2D * halfHeight / screenWidth * x2 + height);
                    if (y < y2) {
                        downMotion = DownMotion.BOTTOM;
                    } else {
                        downMotion = DownMotion.TOP;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    x2 = event.getX();
                    y2 = event.getY();
                    // Same line as for the press, written another way, so the press and the
                    // release are classified alike.
                    y = (float) (-1D * halfHeight * 2 / screenWidth * x2 + height);
                    if (y < y2) {
                        upMotion = DownMotion.BOTTOM;
                    } else {
                        upMotion = DownMotion.TOP;
                    }
                    // A press on one side and a release on the other opens nothing, so sliding
                    // across the line backs out of the choice.
                    if (upMotion == downMotion) {
                        switch (downMotion) {
                            case BOTTOM:
                                SshApplication.main_state = 2;
                                break;
                            case TOP:
                                SshApplication.main_state = 1;
                                break;
                        }
                        // The default display is written only when a box is ticked. With neither
                        // box ticked, the stored value stays as it was.
                        if (cb_top.isChecked()) {
                            SharedPreferencesHelper.setInt(SharedPreferencesHelper.Field.DEFAULT_DISPLAY, 1);
                        }
                        if (cb_bottom.isChecked()) {
                            SharedPreferencesHelper.setInt(SharedPreferencesHelper.Field.DEFAULT_DISPLAY, 2);
                        }
                        // main_state is set before MainTabActivity starts, and finish() takes this
                        // screen off the back stack.
                        startActivity(new Intent(SelectDisplayActivity.this, MainTabActivity.class));
                        finish();
                    }
                    break;
            }
            return true;
        }
    }

    class CheckBoxClick implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a check acts: ticking one box clears the other. That clear fires this listener
            // again with false, so there is no loop. Unticking a box leaves both clear.
            if (isChecked) {
                if (buttonView.getId() == R.id.cb_top) {
                    cb_bottom.setChecked(false);
                } else {
                    cb_top.setChecked(false);
                }
            }
        }
    }
}
