/*
 * Shows evaluations in a short form: star rating, the reviewer's name masked after its first
 * character, the comment text and the date to the day. getView inflates a fresh row on every call
 * and binds it directly without using convertView or a holder.
 */
package com.pridavel.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridavel.app.R;
import com.pridavel.app.entity.Evaluation;
import com.pridavel.app.utils.StringHelper;

import java.util.List;

public class EvaluationSimpleAdapter extends MyBaseAdapter<Evaluation> {

    public EvaluationSimpleAdapter(Context context, List<Evaluation> list,
                                   boolean flag) {
        super(context, list, flag);
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = View.inflate(context, R.layout.item_comment_simple_list_view,
                null);
        RatingBar ratingbar = (RatingBar) v.findViewById(R.id.ratingbar);
        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        TextView tv_comment_text = (TextView) v
                .findViewById(R.id.tv_comment_text);
        TextView tv_date = (TextView) v.findViewById(R.id.tv_date);

        Evaluation evaluation = list.get(position);
        // A non-numeric star string makes parseFloat throw NumberFormatException.
        ratingbar.setRating(Float.parseFloat(evaluation.getStartnum()));
        // A name such as "Alice" becomes "A**"; an empty name makes substring throw
        // StringIndexOutOfBoundsException.
        tv_name.setText(evaluation.getRealname().substring(0, 1) + "**");
        tv_comment_text.setText(evaluation.getContent());
        tv_date.setText(StringHelper.formatDateDay(evaluation.getCursor()));
        return v;
    }

}
