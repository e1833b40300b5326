/*
 * Both fields point back at this object, so either name reaches the same crop parameters and
 * cached uri.
 */
package com.pridavel.app.utils.crop;

import org.hybridsquad.android.library.CropParams;

/**
 * 一次拍照/选图的参数（缓存文件 uri），cropRequest、cropParams 是各界面对它自己的称呼
 */
public class CropPresenter extends CropParams {
	public final CropPresenter cropRequest = this;
	public final CropPresenter cropParams = this;
}
