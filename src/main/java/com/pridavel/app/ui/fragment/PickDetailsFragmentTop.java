/*
 * Shows the top part of a pick detail page built from a NewPickEntity passed in through
 * newInstance, and lets the user choose adult, child and team counts before going on to
 * SureOrderPayInformation. onViewCreated reads the entity. init then fills in the image, name,
 * address, prices and the first remark, and wires the three WhView counters to this fragment.
 * initListener wires the button fragment_detalis_top_btn_gm. Each counter tap goes through onwh,
 * which changes the counter and calls overmoney. overmoney recomputes the total and caches the
 * three counts, and the button later puts those counts into the order intent.
 */
package com.pridavel.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.NewPickEntity;
import com.pridavel.app.ui.PickDetailsActivity;
import com.pridavel.app.ui.SureOrderPayInformation;
import com.pridavel.app.utils.CircleImageView;
import com.pridavel.app.utils.FiveCornerStar;
import com.pridavel.app.view.NumberView;
import com.pridavel.app.view.WhView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PickDetailsFragmentTop extends Fragment implements View.OnClickListener, WhView.OnWhlistener {
    private WhView pick_whyuanjia;
    private WhView pick_whchild;
    private WhView pick_whtem;
    private Button pick_zongjia;
    /**
     * Per-person prices, read from the entity again each time overmoney runs.
     */
    private Float adultPrice;
    private Float childPrice;
    private Float teamPrice;
    private NewPickEntity.DataBean data;
    /**
     * 大人人数：
     */
    private int adultCount;
    /**
     * These stay at 0 until the first overmoney call at the end of init, and are refreshed on
     * every counter change after that.
     */
    private int childCount;
    private int teamCount;
    /**
     * The entity from the arguments, set in onViewCreated. init, overmoney and the button's intent
     * all read it, so none of them may run before it is assigned.
     */
    private NewPickEntity top;
    private Button fragment_detalis_top_btn_gm;
    private TextView fragment_detatop_iv_sc;
    private NumberView deatils_numberView;
    private ArrayList<View> views;

    /**
     * Stores the entity under the key "top". onViewCreated reads it back with a cast to
     * NewPickEntity, so any other Serializable passed here makes that cast throw
     * ClassCastException.
     */
    public static PickDetailsFragmentTop newInstance(Serializable serializable) {
        Bundle args = new Bundle();
        args.putSerializable("top", serializable);
        PickDetailsFragmentTop fragment = new PickDetailsFragmentTop();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root are not applied against
        // the container.
        View inflate = inflater.inflate(R.layout.pick_fragment_details_top, null);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        top = (NewPickEntity) getArguments().getSerializable("top");
        // init must run before initListener, because initListener uses the button that init looks
        // up.
        init(view);
        initListener();
    }

    private void initListener() {
        fragment_detalis_top_btn_gm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SureOrderPayInformation.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("newpick", top);
                // These are the counts as last captured by overmoney(), which runs on every
                // counter change. "yuanjia" is the adult count, "child" the child count and
                // "share" the team count.
                bundle.putInt("yuanjia", PickDetailsFragmentTop.this.adultCount);
                bundle.putInt("child", PickDetailsFragmentTop.this.childCount);
                bundle.putInt("share", PickDetailsFragmentTop.this.teamCount);
                bundle.putString("sorttype", "2");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void init(View view) {
        FiveCornerStar pick_fivestart = (FiveCornerStar) view.findViewById(R.id.pick_fivestart);
        pick_fivestart.setNum(5);
        pick_fivestart.setIsdown(false);

        ImageView fragment_detatop_vp = (ImageView) view.findViewById(R.id.fragment_detatop_vp);
        ViewGroup.LayoutParams layoutParams = fragment_detatop_vp.getLayoutParams();
        // Sets the image height to two thirds of the screen height. The multiplication runs before
        // the integer division, so 1920 px gives 1280 and 1000 px gives 666.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;

        String img = top.getData().getImg();
        // Picasso shows the logo mipmap while the image loads and keeps it if loading fails.
        Picasso.with(getContext()).load(img).placeholder(R.mipmap.logo).into(fragment_detatop_vp);

        TextView fragment_detatop_tv_nmae = (TextView) view.findViewById(R.id.fragment_detatop_tv_nmae);
        fragment_detatop_tv_nmae.setText(top.getData().getName());

        TextView piuck_wifi = (TextView) view.findViewById(R.id.piuck_wifi);
        String wifi = top.getData().getWifi();
        // Only the exact string "1" selects the first label. Every other value, including "0" or
        // an empty string, selects the second label, and a null value would throw here.
        if (wifi.equals("1")) {
            piuck_wifi.setText("提供WiFi");
        } else {
            piuck_wifi.setText("没有WiFi");
        }

        TextView fragment_detatop_tv_detalis = (TextView) view.findViewById(R.id.fragment_detatop_tv_detalis);
        fragment_detatop_tv_detalis.setText(top.getData().getAddress());

        TextView pick_tv_yuanjia = (TextView) view.findViewById(R.id.pick_tv_yuanjia);
        pick_tv_yuanjia.setText("¥" + top.getData().getAdult() + "/人");

        TextView pick_tv_gongxiangjia = (TextView) view.findViewById(R.id.pick_tv_gongxiangjia);
        pick_tv_gongxiangjia.setText("¥" + top.getData().getTeam() + "/人");

        TextView pick_tv_ertongjia = (TextView) view.findViewById(R.id.pick_tv_ertongjia);
        pick_tv_ertongjia.setText("¥" + top.getData().getChild() + "/人");


        TextView pick_xianliang = (TextView) view.findViewById(R.id.pick_xianliang);
        pick_xianliang.setText("限量" + top.getData().getShareMax() + "人");

        pick_zongjia = (Button) view.findViewById(R.id.pick_zongjia);
        pick_whyuanjia = (WhView) view.findViewById(R.id.pick_whyuanjia);
        pick_whyuanjia.setWhlistener(this);
        pick_whchild = (WhView) view.findViewById(R.id.pick_whchild);
        pick_whchild.setWhlistener(this);
        pick_whtem = (WhView) view.findViewById(R.id.pick_whtem);
        fragment_detalis_top_btn_gm = (Button) view.findViewById(R.id.fragment_detalis_top_btn_gm);

        pick_whtem.setWhlistener(this);
        // Called once here so the total shows before any counter is touched. It must come after
        // all three counters and pick_zongjia are looked up, because it reads them.
        overmoney();

        data = top.getData();
        List<NewPickEntity.DataBean.RemarkBean> remarks = data.getRemark();
        TextView pj_user_value = (TextView) view.findViewById(R.id.pj_user_value);
        // With at least one remark, only the first one is shown. With none, the views pj_1 and
        // pj_2 are hidden and the pj_user_value text is replaced.
        if (remarks.size() > 0) {
            FiveCornerStar pj_user_xx = (FiveCornerStar) view.findViewById(R.id.pj_user_xx);
            pj_user_xx.setIsdown(false);
            pj_user_xx.setNum(5);
            // The first remark's level string is parsed to a float for the star view, so a
            // non-numeric level throws NumberFormatException.
            pj_user_xx.setdownnum(Float.parseFloat(data.getRemark().get(0).getRemarkLevel()));

            NewPickEntity.DataBean.RemarkBean remark = remarks.get(0);
            TextView pj_user_phonenum = (TextView) view.findViewById(R.id.pj_user_phonenum);
            String userPhone = remark.getUserPhone();

            // The phone number needs at least 7 characters here; characters 3 to 6 are masked, so
            // "12345678901" becomes "123****8901".
            String replace = userPhone.substring(0, 3) + "****" + userPhone.substring(7);
            pj_user_phonenum.setText(replace);
            TextView bcd = (TextView) view.findViewById(R.id.bcd);
            String remarkPen = remark.getRemarkPen();
            bcd.setText(remarkPen);

            TextView pj_user_num = (TextView) view.findViewById(R.id.pj_user_num);
            int remarkNum = remark.getRemarkNum();
            pj_user_num.setText(remarkNum + "");

            CircleImageView pj_user_photo = (CircleImageView) view.findViewById(R.id.pj_user_photo);
            Picasso.with(getContext()).load(remark.getUserImg()).placeholder(R.mipmap.logo).into(pj_user_photo);

            String remarkValue = remark.getRemarkValue();
            pj_user_value.setText(remarkValue);
        } else {
            view.findViewById(R.id.pj_1).setVisibility(View.GONE);
            view.findViewById(R.id.pj_2).setVisibility(View.GONE);
            pj_user_value.setText("暂无评论");
        }


        // This assumes the host is a PickDetailsActivity and switches its pager to page 1.
        view.findViewById(R.id.pj_user_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickDetailsActivity activity = (PickDetailsActivity) getActivity();
                activity.setvpseleter(1);
                activity.setAc_detalis_vp(1);
            }
        });
    }

    /**
     * Recomputes the total from the current counter values and prices, and stores the counts for
     * the order button. For example, 2 adults at 100, 1 child at 50 and 0 team give 2*100 + 1*50 +
     * 0 = 250. Because a float is concatenated into the text, it shows as "总价：¥250.0".
     */
    private void overmoney() {
        adultCount = pick_whyuanjia.getnum();
        adultPrice = Float.valueOf(top.getData().getAdult());
        childCount = pick_whchild.getnum();
        childPrice = Float.valueOf(top.getData().getChild());
        teamCount = pick_whtem.getnum();
        teamPrice = Float.valueOf(top.getData().getTeam());
        pick_zongjia.setText("总价：¥" + (adultPrice * adultCount + childPrice * childCount + teamPrice * teamCount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }


    @Override
    public void onwh(View view, int num, int type) {

        WhView v = (WhView) view;
        switch (type) {
            case 0:
                v.setNum(num + 1);
                break;
            default:
                v.setNum(num - 1);
                break;
        }
        overmoney();
    }

    class MyvpAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = views.get(position);

            container.addView(v);
            return v;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(views.get(position));
        }
    }
}
