/*
 * Slides ViewPager pages vertically instead of horizontally, then passes each page and its
 * position to an optional listener.
 */
package com.pridavel.app.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {
    private TransformerListener transformerListener;

    @Override
    public void transformPage(View view, float position) {
        float alpha = 0;
        if (0 <= position && position <= 1) {
            alpha = 1 - position;
        } else if (-1 < position && position < 0) {
            alpha = position + 1;
        }
        // Cancels ViewPager's own horizontal offset. For example, at position 1 on a
        // 1080-pixel-wide page, translationX is -1080. translationY then puts the page one full
        // height below.
        view.setTranslationX(view.getWidth() * -position);
        float yPosition = position * view.getHeight();
        view.setTranslationY(yPosition);
        // The listener is optional and is called after both translations are applied.
        if (transformerListener != null)
            transformerListener.transformapge(view, position);
    }

    public void setTransformerListener(TransformerListener transformerListener) {
        this.transformerListener = transformerListener;
    }

    public interface TransformerListener {
        void transformapge(View view, float position);
    }
}
