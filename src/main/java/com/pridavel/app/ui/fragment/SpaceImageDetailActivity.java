/*
 * Loads the "images" URL with Picasso into a black full-screen PhotoView, then grows the view from
 * the thumbnail's screen rectangle to full size over 300 ms. The animation is posted so it runs
 * after layout, when the view's width, height and screen position are known.
 */
package com.pridavel.app.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;

import com.pridavel.app.ui.BaseActivity;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen zoomable view of one remark photo (extra "images"). It grows out of the tapped
 * thumbnail, whose screen position and size come in "locationX", "locationY", "width", "height".
 */
public class SpaceImageDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(Color.BLACK);
        setContentView(photoView);
        String images = getIntent().getStringExtra("images");
        // A null or empty URL leaves the view black with nothing loaded.
        if (images != null && images.length() > 0) {
            Picasso.with(this).load(images).into(photoView);
        }
        final int locationX = getIntent().getIntExtra("locationX", 0);
        final int locationY = getIntent().getIntExtra("locationY", 0);
        final int width = getIntent().getIntExtra("width", 0);
        final int height = getIntent().getIntExtra("height", 0);
        photoView.post(new Runnable() {
            @Override
            public void run() {
                // Without a thumbnail size, or if the view still has no size, the image just
                // appears at full size with no animation.
                if (width <= 0 || height <= 0 || photoView.getWidth() == 0 || photoView.getHeight() == 0) {
                    return;
                }
                // Start over the thumbnail, then grow to the whole screen
                int[] own = new int[2];
                photoView.getLocationOnScreen(own);
                // Pivot at the top-left so scaling keeps that corner fixed and translation alone
                // places it on the thumbnail.
                photoView.setPivotX(0);
                photoView.setPivotY(0);
                // Example: a 200 px wide thumbnail on a 1080 px wide view starts at scaleX
                // 200/1080, about 0.185.
                photoView.setScaleX((float) width / photoView.getWidth());
                photoView.setScaleY((float) height / photoView.getHeight());
                // Differences from the view's own screen position, so its top-left corner starts
                // on the thumbnail's top-left corner.
                photoView.setTranslationX(locationX - own[0]);
                photoView.setTranslationY(locationY - own[1]);
                photoView.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(300).start();
            }
        });
    }
}
