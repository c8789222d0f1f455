/*
 * Shows a list of devices with their model and latest login time, and lets the user pick entries
 * while edit mode is on. The adapter reads its list and editing flag at bind time; a tap in edit
 * mode reports the position and the opposite of the item's current selection to ItemListener,
 * which decides what to change. The item's position sets which divider lines are drawn, and in
 * edit mode each row shows a selection icon.
 */
package com.ch.smp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ch.smp.R;
import com.ch.smp.datamodule.bean.DeviceManagerBean;
import com.ralmerex.SocialNetwork.library.image.GlideImageLoader;
import com.ch.spim.utils.Checker;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty; the two-argument constructor and setList put the caller's own list object
     * here.
     */
    private List<DeviceManagerBean> list = new ArrayList<>();
    private ItemListener itemListener;

    public DeviceManagerAdapter(ItemListener listener) {
        itemListener = listener;
    }

    public DeviceManagerAdapter(ItemListener listener, List<DeviceManagerBean> deviceManagerBeans) {
        itemListener = listener;
        list = deviceManagerBeans;
    }

    public List<DeviceManagerBean> getList() {
        return list;
    }

    /**
     * Only swaps the reference; rows redraw when a notify method is called on the adapter.
     */
    public void setList(List<DeviceManagerBean> list) {
        this.list = list;
    }

    public interface ItemListener{
        /**
         * isSelected is the requested new state; the adapter does not change the bean itself.
         */
        void onItemClick(int position ,boolean isSelected);
    }

    private boolean isEditing = false;

    /**
     * Changes take effect on the next bind of each row.
     */
    public void setEditing(boolean editing) {
        this.isEditing = editing;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.device_manager_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MyHolder holder = (MyHolder) viewHolder;
        final DeviceManagerBean itemBean = list.get(position);
        if (!Checker.isEmpty(itemBean)){
            // The listener keeps the position it was bound at, and taps do nothing outside edit
            // mode.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditing) {
                        itemListener.onItemClick(position, !itemBean.isSelected());
                    }
                }
            });
            holder.tvDeviceModel.setText(itemBean.getDeviceModel());
            holder.tvDeviceTime.setText(itemBean.getLatestLoginDate());

            // A single row gets both the top and bottom lines. With three rows, row 0 gets the top
            // line plus the inset line, row 1 only the inset line, and row 2 the full bottom line.
            if (getItemCount() == 1) {
                holder.headLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.bottomMarginLine.setVisibility(View.GONE);
            } else {
                if (position == 0) {
                    holder.headLine.setVisibility(View.VISIBLE);
                    holder.bottomLine.setVisibility(View.GONE);
                    holder.bottomMarginLine.setVisibility(View.VISIBLE);
                } else if (position == list.size()-1) {
                    holder.headLine.setVisibility(View.GONE);
                    holder.bottomLine.setVisibility(View.VISIBLE);
                    holder.bottomMarginLine.setVisibility(View.GONE);
                } else {
                    holder.headLine.setVisibility(View.GONE);
                    holder.bottomLine.setVisibility(View.GONE);
                    holder.bottomMarginLine.setVisibility(View.VISIBLE);
                }
            }

            if (isEditing) {
                holder.ivSelect.setVisibility(View.VISIBLE);
                int selectResource = R.drawable.device_delect;
                // Shows the selected icon if the bean is selected, otherwise the unselected one,
                // loaded through Glide.
                if (itemBean.isSelected()) {
                    selectResource = R.drawable.device_selected;
                }
                GlideImageLoader.loadImage(holder.ivSelect, selectResource);
            } else {
                holder.ivSelect.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Treats a null or empty list as zero rows.
        return !Checker.isEmpty(list) ? list.size() : 0;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bottom_margin_line)
        View bottomMarginLine;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv_device_time)
        TextView tvDeviceTime;
        @BindView(R.id.tv_device_model)
        TextView tvDeviceModel;
        @BindView(R.id.head_line)
        View headLine;
        @BindView(R.id.bottom_line)
        View bottomLine;

        /**
         * Stores the same view as the ViewHolder's own itemView; the ButterKnife bind call fills
         * the annotated fields from their ids within that view.
         */
        View itemView;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}
