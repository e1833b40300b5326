/*
 * A custom tab strip: settab fills a horizontal row with equal-width text tabs and sizes an
 * indicator view beneath them. Tapping a tab (onClick) or calling curtetab recolors the tabs and
 * slides the indicator by translationX to width × index. The registered listener is told the new
 * index only when the index changes. checkedindex starts at 0, which matches the first tab being
 * colored green by settab.
 */
package com.pridavel.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;

import java.util.List;

public class Tablayuot extends FrameLayout implements View.OnClickListener {
    /**
     * Index of the highlighted tab; compared on every click so repeated taps on the same tab do
     * nothing visible.
     */
    private int checkedindex;
    /**
     * Per-tab width in pixels from settab, used to compute the indicator's target offset.
     */
    private int width;
    private LinearLayout tab_lin;
    private View tab_seleter;
    private Tabseleterlistener tabseleterlistener;

    public Tablayuot(Context context) {
        this(context, null);
    }

    public Tablayuot(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Tablayuot(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.tab_layout, this);
        tab_lin = (LinearLayout) findViewById(R.id.tab_lin);
        tab_seleter = findViewById(R.id.tab_seleter);
    }

    /**
     * Clears and rebuilds the tabs each call; an empty list adds none and leaves the indicator
     * width unchanged.
     */
    public void settab(List<String> list, int w, int h) {
        width = w;
        tab_lin.removeAllViews();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setText(list.get(i));
                // Adding the view first gives it default LinearLayout params from its parent,
                // which the cast below relies on.
                tab_lin.addView(textView);
                textView.setOnClickListener(this);
                if (i == 0) {
                    textView.setTextColor(Color.parseColor("#49b152"));
                } else {
                    textView.setTextColor(Color.BLACK);
                }
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams1.width = w;
                // Tab height leaves room for the indicator, e.g. h = 100 with an indicator height
                // of 6 gives tabs 94 high.
                layoutParams1.height = h - tab_seleter.getLayoutParams().height;
                textView.setLayoutParams(layoutParams1);
            }
            ViewGroup.LayoutParams layoutParams = tab_seleter.getLayoutParams();
            layoutParams.width = w;
            tab_seleter.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onClick(View v) {
        // The tapped view's position among the tabs decides the indicator target.
        int index = tab_lin.indexOfChild(v);
        if (checkedindex != index) {
            for (int i = 0; i < tab_lin.getChildCount(); i++) {
                ((TextView) tab_lin.getChildAt(i)).setTextColor(Color.BLACK);
            }
            ((TextView) v).setTextColor(Color.parseColor("#49b152"));
            Log.e("TAG", "onClick: " + tab_seleter.getLeft());
            // Animates from the indicator's current x to width × index over 200 ms, e.g. width 200
            // and index 2 ends at 400 pixels of translation.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(tab_seleter.getX(), width * index);
            valueAnimator.setDuration(200);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setRepeatCount(0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float animatedValue = (Float) animation.getAnimatedValue();
                    tab_seleter.setTranslationX(animatedValue);
                }
            });
            valueAnimator.start();
            if (tabseleterlistener != null) {
                tabseleterlistener.tabselter(this, index);
            }
        }
        // Stored even when unchanged, so the next comparison uses the latest tap.
        checkedindex = index;
    }

    /**
     * Programmatic twin of onClick: it performs the same recoloring and indicator slide and
     * notifies the listener too.
     */
    public void curtetab(int tabindex) {
        if (checkedindex != tabindex) {
            for (int i = 0; i < tab_lin.getChildCount(); i++) {
                ((TextView) tab_lin.getChildAt(i)).setTextColor(Color.BLACK);
            }
            View v = tab_lin.getChildAt(tabindex);
            ((TextView) v).setTextColor(Color.parseColor("#49b152"));
            Log.e("TAG", "onClick: " + tab_seleter.getLeft());
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(tab_seleter.getX(), width * tabindex);
            valueAnimator.setDuration(200);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setRepeatCount(0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float animatedValue = (Float) animation.getAnimatedValue();
                    tab_seleter.setTranslationX(animatedValue);
                }
            });
            valueAnimator.start();
            if (tabseleterlistener != null) {
                tabseleterlistener.tabselter(this, tabindex);
            }
        }
        checkedindex = tabindex;
    }


    public interface Tabseleterlistener {
        void tabselter(View v, int index);
    }

    public void setTabseleterlistener(Tabseleterlistener tabseleterlistener) {
        this.tabseleterlistener = tabseleterlistener;
    }
}
