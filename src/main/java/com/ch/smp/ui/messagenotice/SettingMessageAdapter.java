/*
 * Binds a list of SpecialMessageBean to rows that show the type name and an on/off switch icon. A
 * switch tap hands the row's bean to the IgnoreListener, which changes the bean and triggers the
 * notify. The list is kept by reference, and setmData does not notify, so the caller must refresh
 * the view.
 */
package com.ch.smp.ui.messagenotice;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ch.smp.R;
import com.ch.smp.datamodule.bean.SpecialMessageBean;
import com.ch.spim.utils.Checker;

import java.util.List;

public class SettingMessageAdapter extends RecyclerView.Adapter {
    private List<SpecialMessageBean> mData;

    private IgnoreListener ignoreListener;

    public List<SpecialMessageBean> getmData() {
        return mData;
    }

    public SettingMessageAdapter(IgnoreListener ignoreListener) {

        this.ignoreListener = ignoreListener;
    }

    public void setmData(List<SpecialMessageBean> mData) {
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.setting_message_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // A null entry returns early, leaving a recycled row showing its previous content.
        final SpecialMessageBean specialMessageBean = mData.get(position);
        if (Checker.isEmpty(specialMessageBean)) {
            return;
        }
        itemHolder.tvMessageName.setText(specialMessageBean.getTypeName());
        String isIgnore = specialMessageBean.getIsIgnore();
        // "0" shows the switch as on, and any other non-empty value shows it as off. An empty
        // value leaves whatever icon the recycled view had.
        if (!Checker.isEmpty(isIgnore)) {
            if ("0".equals(isIgnore)) {
                itemHolder.ivMessageSwitch.setImageResource(R.drawable.switch_on);
            } else {
                itemHolder.ivMessageSwitch.setImageResource(R.drawable.switch_off);
            }
        }
        // A new listener is set on each bind, so a tap always passes the bean currently bound to
        // this row.
        itemHolder.ivMessageSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Checker.isEmpty(ignoreListener)) {
                    ignoreListener.ignoreMessage(specialMessageBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        return Checker.isEmpty(mData) ? 0 : mData.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_message_name)
        TextView tvMessageName;
        @BindView(R.id.iv_message_switch)
        ImageView ivMessageSwitch;
        @BindView(R.id.ll_message)
        LinearLayout llMessage;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface IgnoreListener {
        void ignoreMessage(SpecialMessageBean bean);
    }
}
