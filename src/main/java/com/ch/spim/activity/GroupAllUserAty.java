/*
 * Shows every member of a group conversation in a five-column grid and opens a staff profile when
 * another member is tapped. The conversation arrives as a serializable intent extra. init builds
 * the grid and adapter, then initData resolves each member id to a locally stored DepartUser and
 * hands that list to the adapter. The activity serves as the adapter's MemberClick callback, but
 * it answers no to deletion and ignores delete requests, so the grid is view-only.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ch.spim.R;
import com.ch.spim.adapter.GroupMemberAdapter;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.model.MemberInfo;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupAllUserAty extends BaseActivity implements GroupMemberAdapter.MemberClick {

    /**
     * The key string is the same as GroupDelMemberAty.EXTRA_DEPCODE, but under this key this
     * screen expects a ConversationData rather than a GroupInfo.
     */
    public static final String EXTRA_DEPCODE = "all_users";
    public static final int REQUEST_CODE = 20190708;
    private ConversationData mConversationData;
    private RecyclerView rcvMembers;
    private GroupMemberAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aty_group_alluser, R.color.color_main);
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, init is skipped and the activity stays open with no grid
            // built.
            mConversationData = (ConversationData) intent.getSerializableExtra(EXTRA_DEPCODE);
            if (mConversationData != null) {
                init();
            }
        } else {
            finish();
        }
    }

    private void init() {
        rcvMembers = findViewById(R.id.rcv_user_list);
        rcvMembers.setLayoutManager(new GridLayoutManager(this, 5));
        mAdapter = new GroupMemberAdapter(this, mConversationData.getSessionType());
        rcvMembers.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        List<MemberInfo> members = mConversationData.getGroupinfo().getMembers();
        List<DepartUser> users = new ArrayList<>();
        if (!CommonUtil.isEmpty(members)) {
            for (MemberInfo code : members) {
                // Member ids with no local DepartUser record are dropped, so the grid can show
                // fewer people than the group holds; for example, 8 ids with 6 local records give
                // 6 cells.
                DepartUser du = DepartUserUtils.getInstence().queryByUserCode(code.getId());
                if (du != null) {
                    users.add(du);
                }
            }

            // The title is set only when the group has at least one member id.
            this.setTitle("全部成员");
        }
        // When no user resolves, the adapter is never given a list.
        if (!CommonUtil.isEmpty(users)) {
            mAdapter.setUsers(users, true);
        }
    }

    @Override
    public void onDelGroupMember() {

    }

    @Override
    public void onMemberClick(DepartUser user) {
        // A tap on the signed-in user's own cell does nothing; any other cell opens
        // StaffInfoActivity with the DepartUser under "staff_info".
        if (!CzyimUIKit.getAccount().equals(user.getUserCode())) {
            Intent intent = new Intent(this, StaffInfoActivity.class);
            intent.putExtra("staff_info", user);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCanDelete() {
        return false;
    }
}
