/*
 * Shows the lower detail panel for one item. newInstance stores a DetailsEntity under "bottom" in
 * the arguments, onCreateView inflates the layout, and onViewCreated reads the entity back. It
 * copies the entity's data fields into text views and passes a non-empty detail image URL, with
 * the linear container, to BigbitmapUtils.BigImage. It also sets every grid cell's width to a
 * fraction of the screen width.
 */
package com.pridavel.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.BigbitmapUtils;
import com.pridavel.app.R;
import com.pridavel.app.entity.DetailsEntity;

import java.io.Serializable;

public class DetailsFragmentBottom extends Fragment {

    /**
     * The value goes into the arguments bundle, so it is still there when the framework recreates
     * the fragment. The key "bottom" must match the one read in onViewCreated.
     */
    public static com.pridavel.app.ui.fragment.DetailsFragmentBottom newInstance(Serializable serializable) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bottom", serializable);
        com.pridavel.app.ui.fragment.DetailsFragmentBottom fragmentBottom = new com.pridavel.app.ui.fragment.DetailsFragmentBottom();
        fragmentBottom.setArguments(bundle);
        return fragmentBottom;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout_ attributes are not resolved against the
        // container.
        View inflate = inflater.inflate(R.layout.fragment_details_bottmlayhout, null);

        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.fragment_detalis_bottom_lin);
        Bundle arguments = getArguments();

        // The cast needs the value stored by newInstance to be a DetailsEntity; any other
        // Serializable under "bottom" throws ClassCastException here.
        DetailsEntity detailsEntity = (DetailsEntity) arguments.getSerializable("bottom");
        String img_details = detailsEntity.getData().getImg_details();

        String imgUrl = img_details;
        // A null or empty URL skips image loading and leaves the linear container as inflated.
        if (imgUrl != null && imgUrl.length() > 0) {
            BigbitmapUtils.BigImage(imgUrl, getContext(), linearLayout);
        }


        String scope = detailsEntity.getData().getScope();
        String homeland = detailsEntity.getData().getHomeland();
        TextView fragment_detalis_bottom_psfw = (TextView) view.findViewById(R.id.fragment_detalis_bottom_psfw);
        fragment_detalis_bottom_psfw.setText(scope);
        TextView fragment_detalis_bottom_cd = (TextView) view.findViewById(R.id.fragment_detalis_bottom_cd);
        fragment_detalis_bottom_cd.setText(homeland);
        TextView fragment_detalis_bottom_yyjz = (TextView) view.findViewById(R.id.fragment_detalis_bottom_yyjz);
        fragment_detalis_bottom_yyjz.setText(detailsEntity.getData().getWork());
        GridLayout viewById = (GridLayout) view.findViewById(R.id.grd);
        // Each grid child gets one fifth of the screen width in pixels, whatever the column count.
        // Integer division truncates: a 1082 px wide screen gives 216 px per cell.
        for (int i = 0; i < viewById.getChildCount(); i++) {
            View childAt = viewById.getChildAt(i);
            GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) childAt.getLayoutParams();
            layoutParams.width = getResources().getDisplayMetrics().widthPixels / 5;
            childAt.setLayoutParams(layoutParams);
        }

        TextView tv_pinm = (TextView) view.findViewById(R.id.tv_pinm);
        String name = detailsEntity.getData().getName();
        // A fixed label is prepended; a null name would show as the text "null" after it, because
        // of string concatenation.
        tv_pinm.setText("品名：" + name);

        TextView tv_waiguan = (TextView) view.findViewById(R.id.tv_waiguan);
        tv_waiguan.setText(detailsEntity.getData().getOutlook());

        TextView tv_kougan = (TextView) view.findViewById(R.id.tv_kougan);
        tv_kougan.setText(detailsEntity.getData().getTaste_details());

        TextView tv_baozhuang = (TextView) view.findViewById(R.id.tv_baozhuang);
        tv_baozhuang.setText(detailsEntity.getData().getMbn_details());

        // Four grade rows follow (super, one, two, three). Each fills one view from a ...Stand
        // getter and its sibling from the matching ...Detail getter.
        TextView teji_danguo = (TextView) view.findViewById(R.id.teji_danguo);
        teji_danguo.setText(detailsEntity.getData().getSuperStand());
        TextView teji_guige = (TextView) view.findViewById(R.id.teji_guige);
        teji_guige.setText(detailsEntity.getData().getSuperDetail());


        TextView yiji_danguo = (TextView) view.findViewById(R.id.yiji_danguo);
        yiji_danguo.setText(detailsEntity.getData().getOneStand());
        TextView yi_guige = (TextView) view.findViewById(R.id.yi_guige);
        yi_guige.setText(detailsEntity.getData().getOneDetail());


        TextView erji_danguo = (TextView) view.findViewById(R.id.erji_danguo);
        erji_danguo.setText(detailsEntity.getData().getTwoStand());
        TextView erji_guige = (TextView) view.findViewById(R.id.erji_guige);
        erji_guige.setText(detailsEntity.getData().getTwoDetail());

        TextView sanji_danguo = (TextView) view.findViewById(R.id.sanji_danguo);
        TextView sanji_guige = (TextView) view.findViewById(R.id.sanji_guige);
        sanji_danguo.setText(detailsEntity.getData().getThreeStand());
        sanji_guige.setText(detailsEntity.getData().getThreeDetail());
    }
}
