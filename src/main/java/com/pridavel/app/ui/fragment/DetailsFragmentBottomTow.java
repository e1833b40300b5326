/*
 * Shows a filterable list of remarks for one catid. init wires a back button, adds a header whose
 * first child is a row of tab views, attaches an empty Mydapter, selects the first tab and calls
 * network. network maps the selected tab to a numeric type and requests remarks through
 * ShopHttpConfig.remarkqurey. Its callbacks replace the adapter data on the UI thread, using an
 * empty list on failure. Tapping a tab reselects it and reloads; tapping a thumbnail in a row
 * opens SpaceImageDetailActivity with that image and its on-screen bounds.
 */
package com.pridavel.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.adapter.MyBaseAdapter;
import com.pridavel.app.entity.RemarkEntitiy;
import com.pridavel.app.net.ShopHttpConfig;
import com.pridavel.app.utils.CircleImageView;
import com.pridavel.app.utils.FiveCornerStar;
import com.pridavel.app.utils.Okhttputils;
import com.pridavel.app.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DetailsFragmentBottomTow extends Fragment implements View.OnClickListener {

    /**
     * Read once in onCreateView, before init runs, and sent with every remark request.
     */
    private String catid;
    private Mydapter mydapter;
    private View inflate;
    /**
     * Row of tab views taken from the header; their selected state is the only record of the
     * current filter and is read by network.
     */
    private LinearLayout lin_tv;

    public static DetailsFragmentBottomTow newInstance(String catid) {
        Bundle bundle = new Bundle();
        bundle.putString("catid", catid);
        DetailsFragmentBottomTow fragmentBottomTow = new DetailsFragmentBottomTow();
        fragmentBottomTow.setArguments(bundle);
        return fragmentBottomTow;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.frag_detailsbottom_tow, null);
        Bundle arguments = getArguments();
        catid = arguments.getString("catid");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View v) {
        View view = v.findViewById(R.id.back);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ListView lv = (ListView) v.findViewById(R.id.frag_detailsbottomtow_listview);
        // The header is added before setAdapter; ListView required that order before API 19.
        inflate = LayoutInflater.from(v.getContext()).inflate(R.layout.frag_details_btom_listhead, null);
        lv.addHeaderView(inflate);
        mydapter = new Mydapter(getContext(), new ArrayList<RemarkEntitiy.DataBean>(), false);
        lv.setAdapter(mydapter);
        LinearLayout head = (LinearLayout) inflate;
        // Assumes the header root is a LinearLayout whose first child is a LinearLayout of
        // TextViews, because network casts each child to TextView.
        lin_tv = (LinearLayout) head.getChildAt(0);

        for (int i = 0; i < lin_tv.getChildCount(); i++) {
            lin_tv.getChildAt(i).setOnClickListener(this);
        }
        // Preselecting the first tab makes the first request use type 1.
        lin_tv.getChildAt(0).setSelected(true);

        network();
    }

    private void network() {
        // type is the 1-based index of the first selected tab; selecting the third tab (index 2)
        // gives type 3. If no child is selected, it falls back to 4.
        int type = -1;
        for (int i = 0; i < lin_tv.getChildCount(); i++) {
            TextView tv = (TextView) lin_tv.getChildAt(i);
            if (tv.isSelected()) {
                type = i + 1;
                break;
            }
        }

        if (type == -1) {
            type = 4;
        }


        // The callbacks may run off the main thread, so each one posts its adapter update through
        // runOnUiThread. A null getActivity() means the fragment is detached, and the result is
        // dropped.
        ShopHttpConfig.remarkqurey(getContext(), type + "", catid, new Okhttputils.OkutListener() {
            @Override
            public void error(Call call, IOException e) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A transport failure shows a toast and clears the list; the status-code
                        // error below clears it without a toast.
                        ToastUtil.toast("您的网络飞啦~~~");
                        mydapter.setData(new ArrayList<RemarkEntitiy.DataBean>());
                    }
                });
            }

            @Override
            public void error(Call call, int state) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mydapter.setData(new ArrayList<RemarkEntitiy.DataBean>());
                    }
                });
            }

            @Override
            public void suseff(Call call, Response response, Object entity) {
                // Cast to RemarkEntitiy, the class passed as the last argument to remarkqurey.
                final RemarkEntitiy remarkEntitiy = (RemarkEntitiy) entity;
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mydapter.setData(remarkEntitiy.getData());
                    }
                });
            }
        }, RemarkEntitiy.class);
    }

    @Override
    public void onClick(View v) {
        // Clearing every tab, then selecting the clicked one, keeps exactly one tab selected for
        // network to read. indexOfChild(v) gives back v itself.
        for (int i = 0; i < lin_tv.getChildCount(); i++) {
            lin_tv.getChildAt(i).setSelected(false);
        }
        lin_tv.getChildAt(lin_tv.indexOfChild(v)).setSelected(true);
        network();
    }


    /**
     * Binds remark rows and also listens for thumbnail clicks. The list and context it uses come
     * from MyBaseAdapter.
     */
    class Mydapter extends MyBaseAdapter<RemarkEntitiy.DataBean> implements View.OnClickListener {
        private final LayoutInflater from;

        public Mydapter(Context context, List<RemarkEntitiy.DataBean> list, boolean isLoading) {
            super(context, list, isLoading);
            from = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled row reuses the views cached in its tag instead of looking them up again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = from.inflate(R.layout.listitem_details_rem, null);
                viewHolder.fiveCornerStar = (FiveCornerStar) convertView.findViewById(R.id.listitem_details_FiveCornerStar);
                viewHolder.listitem_details_photo = (CircleImageView) convertView.findViewById(R.id.listitem_details_photo);
                viewHolder.listitem_details_tv_phonenum = (TextView) convertView.findViewById(R.id.listitem_details_tv_phonenum);
                viewHolder.listitem_details_tvtime = (TextView) convertView.findViewById(R.id.listitem_details_tvtime);
                viewHolder.listitem_details_tv_value = (TextView) convertView.findViewById(R.id.listitem_details_tv_value);
                viewHolder.listitem_details_photolist = (LinearLayout) convertView.findViewById(R.id.listitem_details_photolist);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.fiveCornerStar.setIsdown(false);
            // Five stars are drawn, each sized to the width and height of the R.mipmap.star
            // bitmap.
            viewHolder.fiveCornerStar.setNum(5, BitmapFactory.decodeResource(DetailsFragmentBottomTow.this.getResources(), R.mipmap.star).getWidth(), BitmapFactory.decodeResource(DetailsFragmentBottomTow.this.getResources(), R.mipmap.star).getHeight());
            RemarkEntitiy.DataBean dataBean = list.get(position);
            String remarkLevel = dataBean.getRemarkLevel();
            // remarkLevel must be numeric text: "3.5" gives 3.5, and a non-numeric value throws
            // NumberFormatException.
            viewHolder.fiveCornerStar.setdownnum(Float.valueOf(remarkLevel));
            String remarkTime = dataBean.getRemarkTime();
            viewHolder.listitem_details_tvtime.setText(remarkTime);
            String remarkValue = dataBean.getRemarkValue();
            viewHolder.listitem_details_tv_value.setText(remarkValue);
            String userImg = dataBean.getUserImg();
            // Empty URLs are skipped because Picasso rejects an empty path.
            if (userImg.length() > 0) {
                Picasso.with(DetailsFragmentBottomTow.this.getContext()).load(userImg).into(viewHolder.listitem_details_photo);
            }
            String userPhone = dataBean.getUserPhone();
            // mask the middle digits (positions 3 to 6) of the phone number
            String replace = userPhone.substring(0, 3) + "****" + userPhone.substring(7);
            viewHolder.listitem_details_tv_phonenum.setText(replace);

            List<String> imgMap = dataBean.getImgMap();
            // Clears the thumbnails a recycled row may still hold from a previous position.
            viewHolder.listitem_details_photolist.removeAllViews();
            for (int i = 0; i < imgMap.size(); i++) {
                ImageView imageView = new ImageView(DetailsFragmentBottomTow.this.getContext());
                // The tag holds the row position so onClick can find the DataBean; the view's
                // index in its parent tells which image was tapped.
                imageView.setTag(position);
                imageView.setOnClickListener(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if (imgMap.get(i).length() > 0) {
                    Picasso.with(DetailsFragmentBottomTow.this.getContext()).load(imgMap.get(i)).into(imageView);
                }

                viewHolder.listitem_details_photolist.addView(imageView);
                // addView gives the image LinearLayout.LayoutParams, which are then resized and
                // given a right margin in place.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = (int) DetailsFragmentBottomTow.this.getResources().getDimension(R.dimen.image_size);
                layoutParams.height = (int) DetailsFragmentBottomTow.this.getResources().getDimension(R.dimen.image_size);
                layoutParams.setMargins(0, 0, (int) DetailsFragmentBottomTow.this.getResources().getDimension(R.dimen.imamarn), 0);
            }
            // MyBaseAdapter.getView receives the bound row, and its return value is what the list
            // shows.
            return super.getView(position, convertView, parent);
        }

        @Override
        public void onClick(View v) {
            // Builds extras with the tapped image URL, its screen position and its size, then
            // turns off the default window transition.
            Intent intent = new Intent(context, SpaceImageDetailActivity.class);
            int tag = (int) v.getTag();
            List<String> imgMap1 = list.get(tag).getImgMap();

            LinearLayout parent = (LinearLayout) v.getParent();
            int i = parent.indexOfChild(v);

            int[] location = new int[2];
            v.getLocationOnScreen(location);
            intent.putExtra("locationX", location[0]);
            intent.putExtra("locationY", location[1]);

            intent.putExtra("images", imgMap1.get(i));
            intent.putExtra("width", v.getWidth());
            intent.putExtra("height", v.getHeight());
            startActivity(intent);

            getActivity().overridePendingTransition(0, 0);

        }

        /**
         * Holds the views looked up once per inflated row, stored as the row's tag.
         */
        class ViewHolder {
            FiveCornerStar fiveCornerStar;
            CircleImageView listitem_details_photo;
            TextView listitem_details_tv_phonenum;
            TextView listitem_details_tvtime;
            TextView listitem_details_tv_value;
            LinearLayout listitem_details_photolist;

        }
    }


}
