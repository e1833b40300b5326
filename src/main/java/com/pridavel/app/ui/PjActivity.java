/*
 * Hosts a NewCartFragment, created from the "type" intent extra, inside a FrameLayout that is
 * built in code and used as the whole content view. The frame gets a resource id before it is
 * attached, so the fragment transaction can target it with replace. The base class tints the
 * status bar green before the fragment is added.
 */
package com.pridavel.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pridavel.app.R;
import com.pridavel.app.ui.fragment.NewCartFragment;

public class PjActivity  extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.fh);
        String type = getIntent().getStringExtra("type");
        setContentView(frameLayout);
        ViewGroup contentview = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        final View childat = contentview.getChildAt(0);
        changeTransltestaus(childat, this, TransltestausModel.NoePicter,
                Color.parseColor("#49b152"));
        NewCartFragment newCartFragment = NewCartFragment.newInstance(type);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(frameLayout.getId(),newCartFragment);
        fragmentTransaction.commit();
    }
}
