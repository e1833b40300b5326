/*
 * Shows Car items with driver name, plate, trip type label, photo, type, length, update time,
 * address and distance from a fixed viewer location. The viewer's coordinates come in through the
 * constructor and are compared with each car's coordinates via Location2Util. The holder is kept
 * in each view's tag so that recycled rows skip the view lookups. A static helper formats a
 * numeric string divided by 1000.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridavel.app.R;
import com.pridavel.app.entity.Car;
import com.pridavel.app.utils.ImageLoadUtil;
import com.pridavel.app.utils.Location2Util;
import com.pridavel.app.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

public class CarListAdapter<T> extends MyBaseAdapter<Car> {
    /**
     * Viewer coordinates as strings, fixed at construction and used for every row's distance.
     */
    private String lat;
    private String lng;

    public CarListAdapter(Context ctx, List<Car> dataList, boolean isProgressShow, String lat, String lng) {
        super(ctx, dataList, isProgressShow);
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_car, null);
        }
        CarViewHolder carViewHolder = CarViewHolder.getHolder(convertView);
        Car car = list.get(position);
        // getCaruserinfo must not be null, or this line throws NullPointerException.
        carViewHolder.tv_name.setText(car.getCaruserinfo().getRealname());
        carViewHolder.tv_num.setText(car.getCarnum());
        // Exactly one of the two trip labels is visible: "2" shows tv_wangfan, any other value,
        // null included, shows tv_zhifa.
        if ("2".equals(car.getTriptype())) {
            carViewHolder.tv_wangfan.setVisibility(View.VISIBLE);
            carViewHolder.tv_zhifa.setVisibility(View.GONE);
        } else {
            carViewHolder.tv_wangfan.setVisibility(View.GONE);
            carViewHolder.tv_zhifa.setVisibility(View.VISIBLE);
        }
        // Loads the photo with the shared ImageLoadUtil.build display options.
        ImageLoader.getInstance().displayImage(car.getCarphoto1(), carViewHolder.iv_picture, ImageLoadUtil.build);
        carViewHolder.tv_car_type.setText(car.getCarcname());
        // The length goes through HeaderListAdapter.formatDouble, not this class's own
        // formatDouble, and then has "m" appended.
        carViewHolder.tv_car_long.setText(HeaderListAdapter.formatDouble(car.getCarlong()) + "m");
        carViewHolder.tv_time.setText(car.getUtime());
        // 设置距离
        if (StringUtil.isNumericEmpty(car.getLat()) || StringUtil.isNumericEmpty(car.getLng()) ||
                StringUtil.isNumericEmpty(lat) || StringUtil.isNumericEmpty(lng)) {
            carViewHolder.tv_car_juli.setText("- -");
        } else {
            // Location2Util's distance result is shown with "km" appended.
            carViewHolder.tv_car_juli.setText(Location2Util.getInstance(context).distance(lat, lng, car.getLat(), car.getLng()) + "km");
        }
        carViewHolder.tv_car_ad.setText(car.getAddress());
        return convertView;
    }

    /**
     * 除以1000后保留一位小数
     */
    public static String formatDouble(String str) {
        // Example: "2500" gives 2.5 and "2.5", and "12345" gives 12.345 and "12.3"; text that is
        // not a number, such as "abc", throws NumberFormatException, which is caught, so "0" is
        // returned.
        String string = "0";
        try {
            DecimalFormat df = new DecimalFormat("0.0");//格式化小数
            double d = Double.parseDouble(str) / 1000;
            string = df.format(d);//返回的是String类型的
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return string;
    }

    static class CarViewHolder {
        /**
         * 车牌号
         */
        public TextView tv_num;
        /**
         * 司机名字
         */
        public TextView tv_name;
        /**
         * 车辆照片
         */
        public ImageView iv_picture;
        public TextView tv_wangfan;
        public TextView tv_zhifa;
        /**
         * 车辆类型
         */
        public TextView tv_car_type;
        /**
         * 车辆长度
         */
        public TextView tv_car_long;
        /**
         * 时间
         */
        public TextView tv_time;
        /**
         * 距离
         */
        public TextView tv_car_juli;
        /**
         * 车辆地址
         */
        public TextView tv_car_ad;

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

        public static CarViewHolder getHolder(View convertView) {
            // Reuse the tagged holder, or build one whose constructor tags the view.
            CarViewHolder holder = (CarViewHolder) (convertView.getTag() != null ? convertView.getTag() : new CarViewHolder(convertView));
            return holder;
        }
    }
}
