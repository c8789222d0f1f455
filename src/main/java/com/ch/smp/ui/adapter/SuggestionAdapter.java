/*
 * Shows suggestion-feedback entries in a RecyclerView, one inflated item_suggestion_feedback row
 * per SuggestionBean in the held list. onCreateViewHolder builds a MyHolder whose views are bound
 * by ButterKnife, and onBindViewHolder fills those views from the bean at the given position.
 * Clicking a row passes that bean to the ItemListener supplied in the constructor. The list is
 * kept by reference, and getItemCount reads its current size.
 */
package com.ch.smp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ch.smp.R;
import com.ch.smp.ui.bean.SuggestionBean;
import com.ch.spim.utils.Checker;

import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter {

    private List<SuggestionBean> list;
    private ItemListener itemListener;

    public SuggestionAdapter(ItemListener itemListener, List<SuggestionBean> list) {
        this.itemListener = itemListener;
        this.list = list;
    }

    public List<SuggestionBean> getList() {
        return list;
    }

    /**
     * Swaps the reference only; nothing in this method refreshes rows already shown.
     */
    public void setList(List<SuggestionBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_suggestion_feedback, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // The position comes from RecyclerView and must be below list.size(), which getItemCount
        // reports.
        final SuggestionBean suggestionBean = list.get(position);
        if (!Checker.isEmpty(suggestionBean)) {
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemClick(suggestionBean);
                }
            });

            String content = suggestionBean.getContent();
            if (!Checker.isEmpty(content)) {
                myHolder.tvSuggestionContent.setText(content);
            } else {
                // Text is cleared explicitly because a recycled holder may still show the previous
                // bean's content.
                myHolder.tvSuggestionContent.setText("");
            }
            String enterTime = suggestionBean.getEnterTime();
            if (!Checker.isEmpty(enterTime)) {
                // Drops the last three characters, so "12:30:45" becomes "12:30"; a non-empty
                // value shorter than three characters makes substring throw.
                enterTime = enterTime.substring(0, enterTime.length() - 3);
                myHolder.tvEditTime.setText(enterTime);
            } else {
                myHolder.tvEditTime.setText("");
            }
            String userId = suggestionBean.getReplyUserid();
            // Visibility is set in both branches so a recycled row never keeps another bean's
            // reply block or divider.
            if (Checker.isEmpty(userId)) {
                myHolder.rlReply.setVisibility(View.GONE);
                myHolder.dottedView.setVisibility(View.GONE);
            } else {
                myHolder.rlReply.setVisibility(View.VISIBLE);
                myHolder.dottedView.setVisibility(View.VISIBLE);
                myHolder.tvReplyUsername.setText(suggestionBean.getReplyUserName());
                myHolder.tvReplyContent.setText(suggestionBean.getReplyContent());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, as size() is called directly.
        return list.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_suggestion_content)
        TextView tvSuggestionContent;
        @BindView(R.id.tv_edit_time)
        TextView tvEditTime;
        @BindView(R.id.tv_reply_username)
        TextView tvReplyUsername;
        @BindView(R.id.tv_reply_content)
        TextView tvReplyContent;
        @BindView(R.id.rl_reply)
        RelativeLayout rlReply;
        @BindView(R.id.dotted_view)
        View dottedView;
        /**
         * Refers to the same view that the superclass's itemView holds, since the constructor
         * assigns it the argument given to super.
         */
        View itemView;

        public MyHolder(View itemView) {
            super(itemView);
            // Must run after super so each @BindView field is resolved from this row's view tree.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    public interface ItemListener {
        /**
         * Receives the bean bound to the clicked row.
         */
        void onItemClick(SuggestionBean data);
    }
}
