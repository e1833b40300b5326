/*
 * Shows one product's detail header from a DetailsEntity passed in the fragment arguments: name,
 * specs, prices, an image pager, cart count, the first review and a favourite toggle. newInstance
 * stores the entity, onViewCreated reads it back, and init binds every view and listener, so init
 * must run only after the view exists. A successful cart add raises the count shown in the
 * NumberView and writes it back into top.getData(), which the buy button later copies into the
 * order it opens. Network results are posted to views so that UI changes and failure toasts run on
 * the main thread.
 */
package com.pridavel.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavel.app.R;
import com.pridavel.app.entity.DetailsEntity;
import com.pridavel.app.entity.FragmentNewCarEntity;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.ui.DetailsActivity;
import com.pridavel.app.ui.SureOrderPayInformation;
import com.pridavel.app.utils.CircleImageView;
import com.pridavel.app.utils.FiveCornerStar;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.view.NumberView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DetailsFragmentTop extends Fragment implements View.OnClickListener {
    /**
     * Pager pages, one ImageView per entry of the product's image map, built once in init and
     * reused by MyvpAdapter.
     */
    private ArrayList<View> views;
    private TextView fragment_detatop_iv_sc;
    private Button fragment_detalis_top_btn_gm;
    /**
     * The entity read from the arguments; its data object is the shared source for the cart count
     * used by the buy button.
     */
    private DetailsEntity top;
    /**
     * Cart count badge; hidden while the count is zero or less and made visible after any
     * successful add.
     */
    private NumberView deatils_numberView;
    private DetailsEntity.DataBean data;

    /**
     * The argument must be a DetailsEntity, because onViewCreated casts the "top" entry back to
     * that type and would throw a ClassCastException otherwise.
     */
    public static DetailsFragmentTop newInstance( Serializable serializable) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("top",serializable);
        DetailsFragmentTop detailsFragmentTop = new DetailsFragmentTop();
        detailsFragmentTop.setArguments(bundle);
        return detailsFragmentTop;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout_ attributes from XML are not resolved
        // against the container.
        View inflate = inflater.inflate(R.layout.fragment_details_top, null);

        return inflate;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reading the arguments here rather than in onCreate keeps the entity and the views it
        // fills set up in one step.
        top = (DetailsEntity) getArguments().getSerializable("top");
        init(view);
    }

    private void init(View view) {
        data = top.getData();
        String name = data.getName();
        TextView fragment_detatop_tv_nmae = (TextView) view.findViewById(R.id.fragment_detatop_tv_nmae);
        fragment_detatop_tv_nmae.setText(name);
        TextView fragment_detatop_tv_guige = (TextView) view.findViewById(R.id.fragment_detatop_tv_guige);
        String mbn_details = data.getMbn_details();
        // The spec value is shown with a unit suffix, e.g. "10" becomes "10斤/件".
        fragment_detatop_tv_guige.setText(mbn_details+"斤/件");
        TextView fragment_detatop_tv_danjian = (TextView) view.findViewById(R.id.fragment_detatop_tv_danjian);
        String details = data.getDetails();

        fragment_detatop_tv_danjian.setText(details+")");
        TextView fragment_detatop_tv_detalis = (TextView) view.findViewById(R.id.fragment_detatop_tv_detalis);
        String taste_details = data.getTaste_details();

        fragment_detatop_tv_detalis.setText(taste_details);
        TextView fragment_detatop_tv_money = (TextView) view.findViewById(R.id.fragment_detatop_tv_money);
        String money = data.getMoney();
        // Price gets a currency prefix, e.g. "12.5" becomes "¥12.5".
        fragment_detatop_tv_money.setText("¥"+money);
        TextView fragment_detatop_tv_shopmoney = (TextView) view.findViewById(R.id.fragment_detatop_tv_shopmoney);
        String shop_money = data.getShop_money();
        fragment_detatop_tv_shopmoney.setText(shop_money);


        deatils_numberView = (NumberView) view.findViewById(R.id.deatils_numberView);
        int carNum = data.getCarNum();
        // The count is still written to the badge when hidden, so a later add starts from it: 0
        // plus one successful add shows "1".
        if (carNum<=0){
            deatils_numberView.setVisibility(View.GONE);
        }else{
            deatils_numberView.setVisibility(View.VISIBLE);

        }
        deatils_numberView.setNum(carNum+"");
        Button fragment_detalis_top_btn_add = (Button) view.findViewById(R.id.fragment_detalis_top_btn_add);
        fragment_detalis_top_btn_add.setOnClickListener(this);
        fragment_detalis_top_btn_gm = (Button) view.findViewById(R.id.fragment_detalis_top_btn_gm);
        fragment_detalis_top_btn_gm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the count through top at click time, so adds made since init are included:
                // carNum 0 plus two successful adds sends "2".
                DetailsEntity.DataBean data = top.getData();

                FragmentNewCarEntity fragmentNewCarEntity = new FragmentNewCarEntity();
                fragmentNewCarEntity.setData(new ArrayList<FragmentNewCarEntity.DataBean>());
                List<FragmentNewCarEntity.DataBean> data2 = fragmentNewCarEntity.getData();
                FragmentNewCarEntity.DataBean DataBean = new FragmentNewCarEntity.DataBean();
                DataBean.setNum(data.getCarNum() + "");
                DataBean.setCatid(data.getCatid());
                DataBean.setDetails(data.getDetails());
                DataBean.setImg(data.getImg());
                DataBean.setNames(data.getName());
                // The spec string must hold a whole number, e.g. "10"; anything else makes
                // Integer.valueOf throw NumberFormatException and the order screen never opens.
                DataBean.setMbn_details(Integer.valueOf(data.getMbn_details()));
                DataBean.setPrice(data.getMoney());

                DataBean.setShop_price(data.getShop_money());
                data2.add(DataBean);
                Intent intent = new Intent();


                // The one-item order is passed along with the fixed string extras "2" and "1",
                // which the order screen reads.
                intent.putExtra("fragmentNewCarEntity", fragmentNewCarEntity);
                intent.putExtra("gotype", "2");
                intent.putExtra("sorttype", "1");
                intent.setClass(getContext(), com.pridavel.app.ui.SureOrderPayInformation.class);
                startActivity(intent);
            }
        });
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.fragment_detatop_vp);

        // Pager takes two thirds of the screen height with integer division, e.g. 1920 px gives
        // 1280 px and 1000 px gives 666 px.
        viewPager.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels * 2 / 3;

        List<DetailsEntity.DataBean.ImgMapBean> img_map = data.getImg_map();
        views = new ArrayList<>();
        // An empty image map gives an empty views list, so the adapter reports zero pages.
        for (int i = 0; i < img_map.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(getContext()).load(img_map.get(i).getImg()).placeholder(R.mipmap.logo).into(imageView);
            views.add(imageView);
        }
        viewPager.setAdapter(new MyvpAdapter());
        RelativeLayout fragment_detatop_lin_gw = (RelativeLayout) view.findViewById(R.id.fragment_detatop_lin_gw);
        fragment_detatop_lin_gw.setOnClickListener(this);
        RelativeLayout fragment_detatop_lin_sc = (RelativeLayout) view.findViewById(R.id.fragment_detatop_lin_sc);

        fragment_detatop_iv_sc = (TextView) view.findViewById(R.id.fragment_detatop_iv_sc);
        fragment_detatop_lin_sc.getChildAt(0);
        String catid = data.getCatid();
        List<DetailsEntity.DataBean.RemarkBean> remarkList = data.getRemark();

        TextView pj_user_value=(TextView) view.findViewById(R.id.pj_user_value);
        // Only the first remark is shown; with none, both review rows are hidden and placeholder
        // text fills the value field.
        if (remarkList.size()>0){
            FiveCornerStar pj_user_xx = (FiveCornerStar) view.findViewById(R.id.pj_user_xx);
            pj_user_xx.setIsdown(false);
            pj_user_xx.setNum(5);
            // Star fill comes from the first remark's level parsed as a float, e.g. "4.5" becomes
            // 4.5f; a non-numeric level throws NumberFormatException.
            pj_user_xx.setdownnum(Float.parseFloat(data.getRemark().get(0).getRemarkLevel()));
            DetailsEntity.DataBean.RemarkBean remark = remarkList.get(0);
            TextView pj_user_phonenum = (TextView) view.findViewById(R.id.pj_user_phonenum);
            String userPhone = remark.getUserPhone();
            // mask the middle digits of the phone number
            userPhone = userPhone.substring(0, 3) + "****" + userPhone.substring(7);
            pj_user_phonenum.setText(userPhone);
            TextView bcd = (TextView) view.findViewById(R.id.bcd);
            String remarkPen = remark.getRemarkPen();
            bcd.setText(remarkPen);
            TextView pj_user_num = (TextView) view.findViewById(R.id.pj_user_num);
            int remarkNum = remark.getRemarkNum();
            pj_user_num.setText(remarkNum+"");

            CircleImageView pj_user_photo = (CircleImageView) view.findViewById(R.id.pj_user_photo);
            Picasso.with(getContext()).load( remark.getUserImg()).placeholder(R.mipmap.logo).into(pj_user_photo);
            String remarkValue = remark.getRemarkValue();
            pj_user_value.setText(remarkValue);

        }else {
            view.findViewById(R.id.pj_1).setVisibility(View.GONE);
            view.findViewById(R.id.pj_2).setVisibility(View.GONE);
            pj_user_value.setText("暂无评论");
        }

        // Casts the host to DetailsActivity, so this fragment must be hosted by that activity or
        // the click throws ClassCastException.
        view.findViewById(R.id.pj_user_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DetailsActivity)getActivity()).setvpseleter(1);
                ((DetailsActivity)getActivity()).setAc_detalis_vp(1);

            }
        });
        // Initial favourite state comes from the server flag: 0 leaves the icon unselected, any
        // other value selects it.
        if (data.getCollStatus() == 0) {
            //没有收藏
            fragment_detatop_iv_sc.setSelected(false);

        } else {
            //有收藏过
            fragment_detatop_iv_sc.setSelected(true);
        }
        fragment_detatop_lin_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View childAt = ((RelativeLayout) v).getChildAt(0);
                // A selected first child means the item is already collected, so the remove
                // request is sent; otherwise the add request is sent.
                if (childAt.isSelected()) {
                    //删除收藏
                    ShopHttpConfig.Collectiondelte(getContext(), data.getCatid(), new Okhttputils.OkutListener() {
                        @Override
                        public void suseff(Call call, Response response, Object obj) {
                            // The selected state changes only after the server confirms, and is
                            // posted to the view so it runs on the main thread whatever thread
                            // calls back.
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    View childAt = ((RelativeLayout) v).getChildAt(0);

                                    fragment_detatop_iv_sc.setSelected(false);
                                }
                            });
                        }

                        @Override
                        public void error(Call call, int code) {
                            // Both error overloads, an HTTP code or an IOException, show the same
                            // toast and leave the selected state unchanged.
                            showFailure(v, "取消收藏失败");
                        }

                        @Override
                        public void error(Call call, IOException e) {
                            showFailure(v, "取消收藏失败");
                        }
                    });

                } else {
                    //添加收藏
                    ShopHttpConfig.Collectionadd(getContext(), data.getCatid(), new Okhttputils.OkutListener() {
                        @Override
                        public void suseff(Call call, Response response, Object obj) {

                            // On success the icon is marked selected on the main thread, so the
                            // next click on the layout sends the remove request.
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("TAG", "run: ="+"                  ==========" );
                                    View childAt = ((RelativeLayout) v).getChildAt(0);

                                    fragment_detatop_iv_sc.setSelected(true);
                                    //收藏成功
                                }
                            });
                        }

                        @Override
                        public void error(Call call, int code) {
                            showFailure(v, "收藏失败");
                        }

                        @Override
                        public void error(Call call, IOException e) {
                            showFailure(v, "收藏失败");
                        }
                    });


                }
            }
        });

    }

    /**
     * Posting through the anchor view lets a network callback show a toast from any thread; the
     * view's context supplies the Toast context.
     */
    private void showFailure(final View anchor, final String msg) {
        anchor.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(anchor.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The cart layout and the add button fall through to the same case, so both send the
            // same add-to-cart request.
            case R.id.fragment_detatop_lin_gw:
            case R.id.fragment_detalis_top_btn_add:
                ShopHttpConfig.addshop(getContext(), data.getCatid(), new Okhttputils.OkutListener() {
                    @Override
                    public void suseff(Call call, Response response, Object obj) {
                        // The cart count rises by exactly one per successful request, regardless
                        // of how many items the server holds.
                        final int AddAomunt = 1;
                        deatils_numberView.post(new Runnable() {
                            @Override
                            public void run() {
                                deatils_numberView.setVisibility(View.VISIBLE);
                                // Increments the badge's own value and then copies it into the
                                // entity, so the buy button sees the new count.
                                deatils_numberView.setNum((deatils_numberView.getnum() + AddAomunt) + "");
                               top.getData().setCarNum(deatils_numberView.getnum());
                            }
                        });

                    }

                    @Override
                    public void error(Call call, int code) {
                        // On failure the badge is left as it was and only a toast is shown.
                        showFailure(deatils_numberView, "加入购物车失败");
                    }

                    @Override
                    public void error(Call call, IOException e) {
                        showFailure(deatils_numberView, "加入购物车失败");
                    }
                });


                break;
        }
    }

    /**
     * Serves the prebuilt ImageViews from views; each page object is the view itself, so pages are
     * matched by identity.
     */
    class MyvpAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same ImageView instance is added each time; destroyItem removes it first, so it
            // never has two parents.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {

            // True only for the exact view returned by instantiateItem, since that view is also
            // the page key.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removes by position from views rather than the passed object; both refer to the same
            // view because instantiateItem returned it.
            container.removeView(views.get(position));
        }


    }


}
