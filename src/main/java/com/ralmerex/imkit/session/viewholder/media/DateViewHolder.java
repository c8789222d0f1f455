package com.ralmerex.imkit.session.viewholder.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ch.spim.R;

/**
 * Month header row (item_media_date) of the file and picture lists.
 */
public class DateViewHolder extends RecyclerView.ViewHolder {

    public TextView dateText;

    public DateViewHolder(View itemView) {
        super(itemView);
        dateText = itemView.findViewById(R.id.tv_date);
    }
}
