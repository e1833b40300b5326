/*
 * CropHelper calls each pair of names together, so a screen overrides only one name per pair. For
 * the parameters, CropHelper tries the three getters in order, and a screen returns its
 * CropPresenter from one of them.
 */
package com.pridavel.app.utils.crop;

/**
 * 拍照/选图的结果回调，由界面（Activity）实现。各界面对同一回调用了不同的名字，这里每个名字都有，
 * 默认什么都不做，界面只实现自己用的：结果为图片的本地路径。
 */
public interface CropListener {

	default void onCropResult(String path) {
	}

	default void onCropSuccess(String path) {
	}

	default void onCropCancel() {
	}

	default void onCropReset() {
	}

	default void onCropError(String message) {
	}

	default void onCropFailed(String message) {
	}

	default CropPresenter getCropper() {
		return null;
	}

	default CropPresenter getCropState() {
		return null;
	}

	default CropPresenter getPresenter() {
		return null;
	}
}
