/*
 * Shows the lower part of a detail screen from a NewPickEntity passed in the arguments. It
 * displays a phone number, a validity period built from the open start and end times, and a
 * vertical strip of images loaded with Picasso, one per image-detail entry. newInstance stores the
 * entity under "bottom", and onViewCreated reads it back before init fills the views, so the
 * fragment must be created through newInstance.
 */
package com.pridavel.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.NewPickEntity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class PicDetailsFragmentBottom extends Fragment {

    private NewPickEntity bottom;

    public static PicDetailsFragmentBottom newInstance(Serializable bottom) {
        Bundle args = new Bundle();

        PicDetailsFragmentBottom fragment = new PicDetailsFragmentBottom();
        args.putSerializable("bottom",bottom);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_picdetails_bottmlayhout, null);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout fragment_detalis_bottom_lin = (LinearLayout) view.findViewById(R.id.fragment_detalis_bottom_lin);
        Bundle arguments = getArguments();
        // The cast assumes the Serializable given to newInstance was a NewPickEntity.
        bottom = (NewPickEntity) arguments.getSerializable("bottom");
        init(view);
    }

    private void init(View view) {

        TextView gm_phone = (TextView) view.findViewById(R.id.gm_phone);
        String phone = bottom.getData().getPhone();
        gm_phone.setText(phone);

        TextView gm_youxiaoqi = (TextView) view.findViewById(R.id.gm_youxiaoqi);
        // Joins the start and end times with a fixed separator and appends a fixed note.
        gm_youxiaoqi.setText(bottom.getData().getOpenTimeSta()+"至"+ bottom.getData().getOpenTimeEnd()+"（周末法定节假日通用）");

        LinearLayout gm_imalist = (LinearLayout) view.findViewById(R.id.gm_imalist);
        List<NewPickEntity.DataBean.ImgDetailsBean> img_details = bottom.getData().getImg_details();
        // An empty image list adds no views.
        for (int i = 0; i < img_details.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            // The view is added before getLayoutParams because the parent assigns default layout
            // params on addView; before that the params are null.
            gm_imalist.addView(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            Picasso.with(getContext()).load(img_details.get(i).getImg()).into(imageView);
        }
    }
}
