/*
 * Lets the user choose which discover menus to keep and in what order. A four-column grid shows
 * the chosen menus, and they can be reordered by dragging. A vertical list shows all menus;
 * tapping one adds it to the chosen list, or removes it when the add is refused, through the two
 * listener callbacks. Both adapters work from the list returned by applyAdapter.getMyApplyData(),
 * and that list is written to DiscoverCacheData only when the confirm button is pressed.
 */
package com.ch.smp.ui.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch.smp.R;
import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.smp.ui.activity.BaseActivity;
import com.ch.smp.ui.bean.DiscoverMenuNameBean;
import com.ch.smp.ui.discover.adapter.DiscoverEditAdapter;
import com.ch.smp.ui.discover.adapter.MyApplyAdapter;
import com.ch.smp.ui.discover.datamanager.DiscoverCacheData;
import com.ch.smp.ui.utils.DiscoverDividerItemDecoration;
import com.ch.spim.utils.Checker;

import java.util.Collections;
import java.util.List;

/**
 * Description: 发现列表编辑
 */

public class DiscoverEditActivity extends BaseActivity implements DiscoverEditAdapter.ChangeStatusListener,
        MyApplyAdapter.MyApplyInterface {

    private RecyclerView rcvMyApply;
    private RecyclerView rcvAllData;
    private ImageView ivLeftBack;
    private TextView tvSure;
    private MyApplyAdapter applyAdapter;

    private DiscoverEditAdapter editAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_edit);
        ivLeftBack = findViewById(R.id.iv_left_back);
        tvSure = findViewById(R.id.tv_sure);
        rcvMyApply = findViewById(R.id.rcv_my_apply);
        rcvAllData = findViewById(R.id.rcv_all_data);

        ivLeftBack.setOnClickListener(v -> finish());
        // Confirm saves the current order before closing; the back button above closes without
        // saving, so any edits are dropped.
        tvSure.setOnClickListener(v -> {
            saveMyApply();
            finish();
        });

        BaseUserInfo user = UserManager.getInstance().getUser();
        String name = user.getStaffName();
        if (Checker.isEmpty(name)) {
        }

        rcvMyApply.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        applyAdapter = new MyApplyAdapter();
        applyAdapter.setListener(this);
        rcvMyApply.setAdapter(applyAdapter);
        // Drag-only touch helper: the swipe flags are 0, so onSwiped never fires, and items can be
        // dragged in all four directions across the grid.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int targetPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                // Swapping neighbour by neighbour shifts the items in between by one instead of
                // exchanging only the two ends. For example, moving index 0 to 2 in [A,B,C] gives
                // [B,A,C] and then [B,C,A], where a single swap would give [C,B,A].
                if (fromPosition > targetPosition) {//交换
                    for (int i = fromPosition; i > targetPosition; i--) {
                        Collections.swap(applyAdapter.getMyApplyData(), i, i - 1);
                    }
                } else {
                    for (int i = fromPosition; i < targetPosition; i++) {
                        Collections.swap(applyAdapter.getMyApplyData(), i, i + 1);
                    }
                }
                // The grid is told about the move only after its backing list has been reordered,
                // so the positions shown match the stored order.
                applyAdapter.notifyItemMoved(fromPosition, targetPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // ItemTouchHelper reports the idle state with a null holder, so the grey highlight
                // is applied only when a drag starts.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    MyApplyAdapter.MyHolder holder = (MyApplyAdapter.MyHolder) viewHolder;
                    holder.rlItem.setBackgroundColor(Color.GRAY);//改变背景颜色
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Runs when the drag ends and puts back the normal item background in place of the
                // grey.
                MyApplyAdapter.MyHolder holder = (MyApplyAdapter.MyHolder) viewHolder;
                holder.rlItem.setBackgroundResource(R.color.colorBaseboard);
            }
        });
        helper.attachToRecyclerView(rcvMyApply);


        rcvAllData.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvAllData.addItemDecoration(new DiscoverDividerItemDecoration(this, 1, R.color.colorDiscoverItemArea,
                getResources().getDimensionPixelSize(R.dimen.discover_item_divider)));
        editAdapter = new DiscoverEditAdapter();
        // The full list receives the chosen-menu list here, and again after each toggle in
        // switchStatus.
        editAdapter.setMyApplyData(applyAdapter.getMyApplyData());
        editAdapter.setListener(this);
        rcvAllData.setAdapter(editAdapter);
    }

    /**
     * Writes the chosen menus in their current dragged order.
     */
    private void saveMyApply() {
        List<DiscoverMenuNameBean> myApplyData = applyAdapter.getMyApplyData();
        DiscoverCacheData.getInstance().inputMyApply(myApplyData);
    }

    /**
     * Called from the full list. When addMenuBean returns false, the same menu goes to deleteApply
     * instead; the full list is then handed the chosen list again and redrawn.
     */
    @Override
    public void switchStatus(View v, DiscoverMenuNameBean menu) {
        boolean b = applyAdapter.addMenuBean(menu);
        if (!b) {
            deleteApply(null, menu);
        }
        editAdapter.setMyApplyData(applyAdapter.getMyApplyData());
        editAdapter.notifyDataSetChanged();

    }

    /**
     * Used both by the grid's delete action and by switchStatus, which passes a null view; the
     * full list is redrawn so that it reflects the removal.
     */
    @Override
    public void deleteApply(View view, DiscoverMenuNameBean nameBean) {
        applyAdapter.deleteMenuBean(nameBean);
        editAdapter.notifyDataSetChanged();
    }
}
