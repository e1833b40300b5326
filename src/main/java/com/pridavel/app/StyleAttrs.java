package com.pridavel.app;

/**
 * 自定义视图读取的属性组。下标即 values/views.xml 中各 declare-styleable 里属性的先后次序。
 */
public final class StyleAttrs {

	/** ui.view.CircleProgress：0 max，1 useDivision，2 divisionCount，3 circleColor，4 offset */
	public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;

	/**
	 * ui.view.PasswordInputView：0 borderWidth，1 borderColor，2 borderRadius，3 passwordLength，
	 * 4 passwordWidth，5 passwordColor，6 passwordRadius
	 */
	public static final int[] PasswordInputView = R.styleable.PasswordInputView;

	private StyleAttrs() {
	}
}
