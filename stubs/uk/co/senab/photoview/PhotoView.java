/*
 * Small working replacement of PhotoView (uk.co.senab.photoview, not served by Maven Central): an
 * ImageView that shows its image fitted and centred, zooms it with two fingers (1x to 4x) and drags
 * it while zoomed, keeping it on screen. While zoomed it keeps a parent ViewPager from taking the
 * drag. The scale type is always this fit-and-zoom one; no double-tap, fling or rotation.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector dragDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
				zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				zoomMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}
		});
	}

	/** The zoom now in force, 1 when the image is just fitted. */
	public float getScale() {
		zoomMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// Kept as MATRIX: the fit and the zoom are this view's own.
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			dragDetector.onTouchEvent(event);
		}
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
		}
		return true;
	}

	private void resetMatrix() {
		Drawable drawable = getDrawable();
		// Called from ImageView's constructor too, before the fields are set.
		if (baseMatrix == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
			return;
		}
		baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		zoomMatrix.reset();
		applyMatrix();
	}

	/** Shows base then zoom, moved back so that the image covers the view or sits in its middle. */
	private void applyMatrix() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		float dx = shift(rect.left, rect.right, getWidth());
		float dy = shift(rect.top, rect.bottom, getHeight());
		zoomMatrix.postTranslate(dx, dy);
		drawMatrix.postTranslate(dx, dy);
		setImageMatrix(drawMatrix);
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}
}
