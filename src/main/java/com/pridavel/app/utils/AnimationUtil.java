/*
 * Plays a short pulse on a view: it grows to SCALE_SIZE over 500 ms, then shrinks back to normal
 * size over 1000 ms. Both steps run together in one AnimationSet, and the second is held back by
 * its start offset. The two overloads differ only in the horizontal pivot.
 */
package com.pridavel.app.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 动画管理类
 * 
 */
public class AnimationUtil {

	public static void emphasize(Context context, View v) {
		// 由正常放大到1.2倍
		Animation animationStart = new ScaleAnimation(1.0f, SCALE_SIZE, 1.0f,
				SCALE_SIZE, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animationStart.setDuration(500);
		animationStart.setFillEnabled(true);

		// 由1.2倍缩小到正常
		Animation animationEnd = new ScaleAnimation(SCALE_SIZE, 1.0f,
				SCALE_SIZE, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		animationEnd.setDuration(1000);
		animationEnd.setStartOffset(500);
		animationEnd.setFillEnabled(true);
		// Without this, the shrink would apply its 1.2 starting scale during the 500 ms wait. The
		// set multiplies its children's scales, so the view would then peak near 1.44 instead of
		// 1.2.
		animationEnd.setFillBefore(false);

		// 结合动画
		AnimationSet animation = new AnimationSet(false);
		// The shrink starts after a 500 ms offset, once the grow has ended. The set
		// lasts 1500 ms.
		animation.addAnimation(animationStart);
		animation.addAnimation(animationEnd);
		v.startAnimation(animation);
	}

	/**
	 * 放大动画
	 * 
	 * @param pivotXValue
	 *            在x轴方向的中心位于自身的百分比不传默认是中心
	 */
	public static void emphasize(Context context, View v, int pivotXValue) {
		// 由正常放大到1.2倍
		Animation animationStart = new ScaleAnimation(1.0f, SCALE_SIZE, 1.0f,
				SCALE_SIZE, Animation.RELATIVE_TO_SELF, pivotXValue,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// The pivot is a fraction of the view's own width, so with an int only whole values fit: 0
		// pivots on the left edge and grows rightward, and 1 pivots on the right edge.
		animationStart.setDuration(500);
		animationStart.setFillEnabled(true);

		// 由1.2倍缩小到正常
		Animation animationEnd = new ScaleAnimation(SCALE_SIZE, 1.0f,
				SCALE_SIZE, 1.0f, Animation.RELATIVE_TO_SELF, pivotXValue,
				Animation.RELATIVE_TO_SELF, 0.5f);

		animationEnd.setDuration(1000);
		animationEnd.setStartOffset(500);
		animationEnd.setFillEnabled(true);
		animationEnd.setFillBefore(false);

		// 结合动画
		AnimationSet animation = new AnimationSet(false);
		animation.addAnimation(animationStart);
		animation.addAnimation(animationEnd);
		v.startAnimation(animation);
	}

	/**
	 * Used both as the end of the grow and as the start of the shrink, so the two steps meet at
	 * the same size.
	 */
	private final static float SCALE_SIZE = 1.2f;
}
