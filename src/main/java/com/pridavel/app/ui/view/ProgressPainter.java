/*
 * Keeps only a reference to its view and draws nothing itself.
 */
package com.pridavel.app.ui.view;

import android.view.View;

/**
 * CircleProgress 的进度画笔，所属的视图
 */
class ProgressPainter {

	private View view;

	ProgressPainter(View view) {
		this.view = view;
	}
}
