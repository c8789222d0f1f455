/*
 * Binds user rows with a name and a circular avatar. When built with canselect true, each row also
 * shows a select area. Tapping that area toggles the user's select flag and redraws the list,
 * except on the logged-in account's own row.
 */
package com.ch.spim.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ch.spim.R;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.utils.GlideUtils;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.ToastHelper;

import java.util.List;

public class UserSelectAdapter extends SuperAdapter<DepartUser> {
    /**
     * False unless the three-argument constructor passes true, so the two-argument form never
     * shows or wires the select area.
     */
    private boolean mCanSelect=false;

    public UserSelectAdapter(Context context, List<DepartUser> mDatas) {
        super(context, mDatas, R.layout.item_user_layout);

    }

    public UserSelectAdapter(Context context, List<DepartUser> mDatas, boolean canselect) {
        super(context, mDatas, R.layout.item_user_layout);
        this.mCanSelect=canselect;

    }

    @Override
    public void onBind(SuperViewHolder helper, final DepartUser item) {
        helper.setText(R.id.tv_name, item.getUserName());
        ImageView head=(ImageView)helper.getView(R.id.iv_user_icon);
        // The pseudo-user code "ALL" gets the group icon; otherwise gender 1 gets the female
        // placeholder and any other value the male one.
        if("ALL".equals(item.getUserCode())){
            GlideUtils.loadHeadImageCircle(head,R.drawable.group_ico,item.getIcon());
        }else if(item.getGender()!=1){
            GlideUtils.loadHeadImageCircle(head,R.drawable.ic_avatar_male,item.getIcon());
        }else{
            GlideUtils.loadHeadImageCircle(head,R.drawable.ic_avatar_female,item.getIcon());
        }
        // When selection is off, ll_select's visibility is left as the layout defines it.
        if(mCanSelect) {
            CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_select);
            checkBox.setChecked(item.getSelect());
            View ll_select=helper.getView(R.id.ll_select);
            ll_select.setVisibility(View.VISIBLE);
            ll_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current account's own row cannot be toggled; a toast is shown and the
                    // flag is left unchanged.
                    if(item.getUserCode().equals(CzyimUIKit.getAccount())){
                        ToastHelper.showToastDeafutl("无法删除自己哟.");
                        return;
                    }
                    item.setSelect(!item.getSelect());
                    UserSelectAdapter.this.notifyDataSetChanged();
                }
            });
        }

    }
}
