/*
 * Fills a grid of fixed entries, taking each position's icon from picture_list and its label from
 * word_list, and overlays a count badge on the first four cells. setBaseUserInfoList supplies the
 * counts and redraws. Until it is called, or while a count is "0", that badge stays hidden.
 * Positions 0 to 3 show waitPayNum, waitPushNum, waitAcceptNum and waitBackMoneyNum in that order.
 */
package com.pridavel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.NewUserInfo;
import com.pridavel.app.view.NumberView;

import java.util.List;

public class MyGridAdapter extends BaseAdapter {

    private Context context;

    /**
     * Drawable resource ids read in step with word_list, since both are indexed by the same
     * position.
     */
    private List<Integer> picture_list;

    private List<String> word_list;

    private NewUserInfo.Baseinfo baseUserInfoList;


    public MyGridAdapter(List<Integer> picture_list, List<String> word_list,Context context){
        this.picture_list=picture_list;
        this.word_list=word_list;
        this.context=context;


    }

    public void setBaseUserInfoList(NewUserInfo.Baseinfo baseUserInfoList) {
        this.baseUserInfoList = baseUserInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Once word_list is non-null the count is taken from picture_list. So picture_list must be
        // non-null and word_list at least as long as it, or getView reads past the end of
        // word_list.
        return word_list!=null?picture_list.size():0;
    }

    @Override
    public String getItem(int position) {
        return word_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mViewHolder mViewHolder;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.user_recyclerview_item,parent,false);
            mViewHolder=new mViewHolder();
            mViewHolder.imageView= (ImageView) convertView.findViewById(R.id.user_picture_item);
            mViewHolder.textView= (TextView) convertView.findViewById(R.id.user_word_item);
            mViewHolder.numberView= (NumberView) convertView.findViewById(R.id.user_numberView);
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) mViewHolder.numberView.getLayoutParams();
            // The badge gets a right margin of one sixteenth of the screen width, so 1080 px wide
            // gives 67 px by integer division. It is set only at inflation, and recycled cells
            // keep it.
            layoutParams.setMargins(0,0,context.getResources().getDisplayMetrics().widthPixels/16,0);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder= (MyGridAdapter.mViewHolder) convertView.getTag();
        }

        mViewHolder.textView.setText(word_list.get(position));
        mViewHolder.imageView.setImageDrawable(context.getResources().getDrawable(picture_list.get(position)));
        // Positions above 3 never show a badge. For 0 to 3 the badge is hidden first, so a
        // recycled cell drops any stale count, and changenum shows it again only when counts are
        // known.
        if (position>3){
            mViewHolder.numberView.setVisibility(View.GONE);
        }else {
            mViewHolder.numberView.setVisibility(View.GONE);
            if (baseUserInfoList!=null){
                NewUserInfo.Baseinfo baseInfo=baseUserInfoList;
                String waitPayNum=baseInfo.getWaitPayNum();
                String waitPushNum=baseInfo.getWaitPushNum();
                String waitBackMoneyNum=baseInfo.getWaitBackMoneyNum();
                String waitAcceptNum=baseInfo.getWaitAcceptNum();
                // The order of the branches, not the order of the getter calls above, decides the
                // mapping: position 2 shows the accept count and position 3 the back-money count.
                if (position==0){
                    changenum(mViewHolder.numberView,waitPayNum);
                }else if (position==1){
                    changenum(mViewHolder.numberView,waitPushNum);
                }else if (position==2){
                    changenum(mViewHolder.numberView,waitAcceptNum);
                }else if (position==3){
                    changenum(mViewHolder.numberView,waitBackMoneyNum);
                }
            }
        }
        return convertView;
    }

    /**
     * Shows the badge with the given text unless the text is exactly "0". Any other text, such as
     * "00", is shown as is, and a null count throws.
     */
    private void changenum(NumberView numberView, String waitPayNum) {
        if (!waitPayNum.equals("0")){
            numberView.setVisibility(View.VISIBLE);
            numberView.setNum(waitPayNum);
        }else {
            numberView.setVisibility(View.GONE);
        }
    }

    class mViewHolder {
        ImageView imageView;
        TextView textView;

        NumberView numberView;

    }
}
