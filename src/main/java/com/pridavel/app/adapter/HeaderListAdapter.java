/*
 * Feeds a ListView whose position 0 is always the given header view and whose other positions show
 * either cargo rows or car rows, chosen by listType. getCount adds one for the header and getView
 * subtracts one to index the chosen list, while getItemViewType returns 0, 1 or 2 so the ListView
 * recycles a row only into one of its own kind. notifyData switches listType and redraws;
 * setCarList only swaps the car list. A distance is shown via Location2Util only when all four
 * coordinates pass StringUtil.isNumericEmpty, otherwise a dash placeholder is shown.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.Car;
import com.pridavel.app.entity.Cargo;
import com.pridavel.app.ui.fragment.CarFragment;
import com.pridavel.app.utils.AreaUtil;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.Location2Util;
import com.pridavel.app.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * ListView 有头部局的adapter
 */
public class HeaderListAdapter extends BaseAdapter {

    private Context context;
    private List<Car> carList;
    private List<Cargo> goodsList;
    /**
     * The header row, returned unchanged for position 0 instead of being inflated or bound.
     */
    private View view;
    /**
     * Starts in cargo mode and is changed only by notifyData; any value other than
     * CarFragment.GOODS selects car rows.
     */
    private int listType = CarFragment.GOODS;
    /**
     * Reference point for each car row's distance; cargo rows measure origin to destination
     * instead.
     */
    private String lat;
    private String lng;


    public HeaderListAdapter(Context context, List<Cargo> goodsList, List<Car> carList, View view, String lat, String lng) {
        this.context = context;
        this.goodsList = goodsList;
        this.carList = carList;
        this.view = view;
        this.lat = lat;
        this.lng = lng;
    }


    @Override
    public int getCount() {
        int count;
        // The list for the active mode must be non-null; for example 5 cargo items give a count of
        // 6, the header plus 5 rows.
        if (listType == CarFragment.GOODS) {
            count = goodsList.size() + 1;// 货找车  货主发布的数据
        } else {
            count = carList.size() + 1;// 车找货 车主发布的数据
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        switch (getItemViewType(position)) { // 当前条目类型
            case 0: // 头布局
                // Returned directly and convertView is ignored, since the header is a single
                // existing view.
                return view;
            case 1:
                /**
                 * 货找车
                 */
                int currPostion2 = position - 1;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_goods, null);
                }
                // getHolder reuses the holder tagged on a recycled row, or builds and tags a new
                // one.
                GoodsViewHolder goodsViewHolder = GoodsViewHolder.getHolder(convertView);
                // Position minus one skips the header, so ListView position 1 reads goodsList
                // index 0.
                Cargo item = goodsList.get(currPostion2);
                goodsViewHolder.tv_name.setText(item.getOrdername());

                // For example weight 500 shows 500千克, while an empty weight with area 12 shows
                // 12立方米.
                if (TextUtils.isEmpty(item.getShippweight())) { //重量没有填写使用方数填充
                    goodsViewHolder.tv_num.setText(item.getShipparea() + "立方米");
                } else {
                    goodsViewHolder.tv_num.setText(item.getShippweight() + "千克");
                }
                goodsViewHolder.tv_start_time.setText(item.getOrigintime());
                // The full area name from AreaUtil for the city id, followed by the street
                // address.
                goodsViewHolder.tv_start_ad.setText(AreaUtil.getAreaFullname(item.getOrigincityid()) + item.getOriginaddress());
                goodsViewHolder.tv_end_ad.setText(AreaUtil.getAreaFullname(item.getReceivecityid()) + item.getReceiveaddress());
                goodsViewHolder.tv_end_time.setText(item.getReceivetime());
                // Distance runs between the cargo's own origin and destination.
                if (!StringUtil.isNumericEmpty(item.getOriginlat()) && !StringUtil.isNumericEmpty(item.getOriginlng()) && !StringUtil.isNumericEmpty(item.getReceivelat()) && !StringUtil.isNumericEmpty(item.getReceivelng())) {
                    goodsViewHolder.tv_long.setText(Location2Util.getInstance(context).distance(item.getOriginlat(), item.getOriginlng(), item.getReceivelat(), item.getReceivelng()) + "km");
                } else {
                    goodsViewHolder.tv_long.setText("- -");
                }


                break;
            case 2:
                /**
                 * 车找货
                 */
                int currPostion3 = position - 1;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_car, null);
                }
                CarViewHolder carViewHolder = CarViewHolder.getHolder(convertView);
                // Same one-place shift past the header as in the cargo branch.
                Car itemCar = carList.get(currPostion3);
                carViewHolder.tv_name.setText(itemCar.getCaruserinfo().getRealname());
                carViewHolder.tv_num.setText(itemCar.getCarnum());
                // Triptype 2 shows tv_wangfan and hides tv_zhifa; any other value, including null,
                // does the reverse. Both visibilities are set each time because the row may be
                // recycled.
                if ("2".equals(itemCar.getTriptype())) { //往返
                    carViewHolder.tv_wangfan.setVisibility(View.VISIBLE);
                    carViewHolder.tv_zhifa.setVisibility(View.GONE);
                } else {
                    carViewHolder.tv_wangfan.setVisibility(View.GONE);
                    carViewHolder.tv_zhifa.setVisibility(View.VISIBLE);
                }

                ImageLoader.getInstance().displayImage(itemCar.getCarphoto1(), carViewHolder.iv_picture, ImageLoadUtil.build);
                carViewHolder.tv_car_type.setText(itemCar.getCarcname());
                // The stored length is divided by 1000 before display, so 4200 shows 4.2m.
                carViewHolder.tv_car_long.setText(formatDouble(itemCar.getCarlong()) + "m");
                carViewHolder.tv_time.setText(itemCar.getUtime());
                String toLat = itemCar.getLat();
                String toLng = itemCar.getLng();
                // Measures from the adapter's lat and lng, given at construction, to the car's
                // position.
                if(!StringUtil.isNumericEmpty(toLat) && !StringUtil.isNumericEmpty(toLng) && !StringUtil.isNumericEmpty(lat) && !StringUtil.isNumericEmpty(lng)){
                    carViewHolder.tv_car_juli.setText(Location2Util.getInstance(context).distance(lat, lng, toLat, toLng) + "km");
                }else{
                    carViewHolder.tv_car_juli.setText("- -");
                }
                carViewHolder.tv_car_ad.setText(itemCar.getAddress());
                break;
        }

        return convertView;
    }

    // 条目类型的数量
    @Override
    public int getViewTypeCount() {
        // Header, cargo row and car row; this must cover every value getItemViewType returns.
        return 3;
    }

    /**
     * 根据指定位置，决定返回的 type
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) { // 表示头布局
            return 0;
        } else { // 普通条目的其他类型
            // All non-header rows share the one type of the current mode, so switching mode
            // through notifyData changes the type of every row at once.
            if (listType == CarFragment.GOODS) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    static class GoodsViewHolder {
        /**
         * Looks up the child views once and stores itself as the view's tag, which getHolder later
         * reads back.
         */
        public GoodsViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
            tv_start_ad = (TextView) view.findViewById(R.id.tv_start_ad);
            tv_end_ad = (TextView) view.findViewById(R.id.tv_end_ad);
            tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
            tv_long = (TextView) view.findViewById(R.id.tv_long);
            view.setTag(this);
        }

        TextView tv_name;
        TextView tv_num;
        TextView tv_start_ad;
        TextView tv_start_time;
        TextView tv_end_ad;
        TextView tv_end_time;
        TextView tv_long;

        public static GoodsViewHolder getHolder(View view) {
            GoodsViewHolder holder;
            // Any non-null tag is cast to GoodsViewHolder; per-type recycling keeps car rows and
            // the header out of this branch.
            if (view.getTag() != null) {
                holder = (GoodsViewHolder) view.getTag();
            } else {
                holder = new GoodsViewHolder(view);
            }
            return holder;
        }
    }

    static class CarViewHolder {
        public CarViewHolder(View convertView) {
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            tv_wangfan = (TextView) convertView.findViewById(R.id.tv_wangfan);
            tv_zhifa = (TextView) convertView.findViewById(R.id.tv_zhifa);
            iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
            tv_car_type = (TextView) convertView.findViewById(R.id.tv_car_type);
            tv_car_long = (TextView) convertView.findViewById(R.id.tv_car_long);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_car_juli = (TextView) convertView.findViewById(R.id.tv_car_juli);
            tv_car_ad = (TextView) convertView.findViewById(R.id.tv_car_ad);
            convertView.setTag(this);
        }

        public TextView tv_name;
        public TextView tv_num;
        public TextView tv_wangfan;
        public TextView tv_zhifa;
        public ImageView iv_picture;
        public TextView tv_car_type;
        public TextView tv_car_long;
        public TextView tv_time;
        public TextView tv_car_juli;
        public TextView tv_car_ad;


        public static CarViewHolder getHolder(View view) {
            CarViewHolder holder;
            // Mirrors GoodsViewHolder.getHolder for car rows.
            if (view.getTag() != null) {
                holder = (CarViewHolder) view.getTag();
            } else {
                holder = new CarViewHolder(view);
            }
            return holder;
        }
    }

    public void setCarList(List<Car> carList) {
        // Does not redraw; call notifyData or notifyDataSetChanged afterwards to show the new
        // list.
        this.carList = carList;
    }

    public void notifyData(int findType) {
        // Takes CarFragment.GOODS for cargo rows; any other value shows car rows.
        this.listType = findType;
        notifyDataSetChanged();
    }

    /**
     * 将数值除以1000后保留一位小数，解析失败返回"0"
     */
    public static String formatDouble(String s) {
        DecimalFormat dataFormat = null;
        try {
            // Pattern 0.0 always keeps exactly one decimal and at least one integer digit; for
            // example 12345 becomes 12.345, formatted as 12.3.
            dataFormat = new java.text.DecimalFormat("0.0");
            double a = Double.parseDouble(s);
            s = dataFormat.format(a / 1000);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Text that is not a number, such as abc, yields 0 instead of an exception.
            return "0";
        }
        return s;
    }

}
