/*
 * Binds group rows with a checkbox, the group name, the member count in parentheses and a message
 * count. Tapping the ll_select area flips the GroupInfo's select flag and redraws every row.
 */
package com.ch.spim.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.ch.spim.R;
import com.ch.spim.model.GroupInfo;

import java.util.List;

public class TalkBackAdapter extends SuperAdapter<GroupInfo> {


    public TalkBackAdapter(Context context, List<GroupInfo> mDatas) {
        super(context, mDatas, R.layout.item_conversion_group_layout);

    }

    @Override
    public void onBind(SuperViewHolder helper, final GroupInfo item) {
        CheckBox select=(CheckBox)helper.getView(R.id.cb_select_et);
        // The checkbox is set from the model on each bind, so a recycled row never keeps another
        // group's check state.
        select.setChecked(item.isSelect());
        helper.getView(R.id.ll_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The change is stored on the model and shown by the full refresh, not by touching
                // the checkbox directly.
                item.setSelect(!item.isSelect());
                TalkBackAdapter.this.notifyDataSetChanged();
            }
        });
        helper.setText(R.id.tv_conversion_name, item.getName());
        helper.setText(R.id.tv_persion_num,"("+item.getPerNum()+")");
        helper.setText(R.id.tv_message_cout,String.valueOf(item.getMessCout()));
    }




}
