/*
 * Renders a category list in which the selected entry is highlighted. Each row has a marker image
 * and a name. The isdow flag on the DataBean chooses between a visible marker with green text on
 * white and a hidden marker with grey text on light grey. The filled row is handed to
 * MyBaseAdapter's getView, and its result is returned.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Newshaopfcationentity;

import java.util.List;

public class FragmentFicationadapter extends MyBaseAdapter<Newshaopfcationentity.DataBean>{
    /**
     * Created once from the constructor's context and reused for every inflation.
     */
    private final LayoutInflater from;


    public FragmentFicationadapter(Context context, List<Newshaopfcationentity.DataBean> list, boolean flag) {
        super(context, list, flag);
        from = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        MyHolder myHolder = null;
        if (convertView==null){
           myHolder = new MyHolder();
           view = from.inflate(R.layout.fragmentshopfication, parent, false);
            myHolder.imageView = (ImageView)view.findViewById(R.id.shopfication_ivsele);
            myHolder.textView = (TextView) view.findViewById(R.id.shopfication_tvsele);
            view.setTag(myHolder);
        }else {
            // A recycled row already carries the holder set in its tag when it was inflated.
            view = convertView;


         myHolder = (MyHolder) view.getTag();

        }
        Newshaopfcationentity.DataBean newshaopfcationentity = list.get(position);
        boolean isdow = newshaopfcationentity.isdow();

        // Both branches set the marker, text colour and background, so a recycled row never keeps
        // the look of its previous item.
        if (isdow) {
            myHolder.imageView.setVisibility(View.VISIBLE);
            myHolder.textView.setTextColor(Color.parseColor("#496152"));
            view.setBackgroundColor(Color.WHITE);
        }else{
            myHolder.imageView.setVisibility(View.GONE);
            myHolder.textView.setTextColor(Color.parseColor("#666666"));
            view.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }

        String shopname = list.get(position).getName();
        myHolder.textView.setText(shopname);
        // The bound row goes through the parent adapter's getView rather than being returned
        // directly.
        return super.getView(position, view, parent);
    }

    class MyHolder{
        ImageView imageView;
        TextView textView;
    }
}
