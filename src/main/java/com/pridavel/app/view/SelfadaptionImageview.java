/*
 * Resizes its own layout params whenever an image is set, so that a bitmap narrower than the
 * screen is scaled up to full screen width with its aspect ratio kept. Each of the three setImage
 * overrides calls the superclass first and then runs selfBitmap. selfBitmap therefore reads the
 * drawable that was just set. Wider bitmaps get match-parent width and wrap-content height
 * instead.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SelfadaptionImageview extends ImageView {

    public SelfadaptionImageview(Context context) {
        super(context);
    }

    public SelfadaptionImageview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfadaptionImageview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        selfBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        selfBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        selfBitmap();
    }

    /**
     * Works only from the drawable's bitmap size and the display width in pixels; it edits the
     * existing layout params object in place rather than setting new ones.
     */
    public void selfBitmap() {
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            BitmapDrawable newd = (BitmapDrawable) drawable;
            if (newd.getBitmap() != null) {
                Bitmap bitmap = newd.getBitmap();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int widthPixels = getResources().getDisplayMetrics().widthPixels;
                if (width < widthPixels) {
                    // Float division keeps the scale exact, e.g. a 540×300 bitmap on a 1080-pixel
                    // screen gives 2.0, so the params become 1080×600.
                    float i = (float) widthPixels / width;
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.width = widthPixels;
                    layoutParams.height = (int) (height * i);

                } else {
                    int i = widthPixels / width;
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    Log.e("TAG", "selfBitmap: 大于宽度");
                }


            }
        }

    }
}
