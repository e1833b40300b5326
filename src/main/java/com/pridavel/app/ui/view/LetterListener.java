/*
 * Receives the newly touched letter as a string, once per change.
 */
package com.pridavel.app.ui.view;

/**
 * LetterView 上手指移到另一个字母
 */
public interface LetterListener {
	void onTouchingLetterChanged(String letter);
}
