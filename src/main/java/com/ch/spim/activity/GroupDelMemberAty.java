/*
 * Lets the user tick group members and remove them through a server request, or offers to dissolve
 * the group when only one member would remain. onCreate reads a GroupInfo extra, resolves each
 * member id to a local DepartUser with its tick cleared, and shows the list in a checkable
 * ListView. The delete button collects the ticked users other than the signed-in account and
 * compares what would remain with the group size. The caller learns the outcome through RESULT_OK;
 * EXTRA_KEY_DELGROUP set to true means the caller should dissolve the group.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.ch.spim.R;
import com.ch.spim.adapter.UserSelectAdapter;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.model.BaseReponse;
import com.ch.spim.model.GroupInfo;
import com.ch.spim.model.MemberInfo;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.dialog.CommonAlertDialog;
import com.ralmerex.imkit.service.http.DefineCallback;
import com.ralmerex.imkit.service.http.HttpTools;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

public class GroupDelMemberAty extends BaseActivity {

    /**
     * Boolean result extra, set to true only when the user confirms dissolution in
     * showQuiteDiaglog.
     */
    public static final String EXTRA_KEY_DELGROUP = "del_group";
    /**
     * Intent extra key for the incoming GroupInfo.
     */
    public static final String EXTRA_DEPCODE = "all_users";
    public static final int REQUEST_CODE = 20190707;
    private GroupInfo mGroupInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aty_group_deluser, R.color.color_main);
        Intent intent = getIntent();
        if (intent != null) {
            mGroupInfo = (GroupInfo) intent.getSerializableExtra(EXTRA_DEPCODE);
            final List<DepartUser> users = new ArrayList<>();
            if (mGroupInfo != null && !CommonUtil.isEmpty(mGroupInfo.getMembers())) {
                for (MemberInfo code : mGroupInfo.getMembers()) {
                    DepartUser du = DepartUserUtils.getInstence().queryByUserCode(code.getId());
                    if (du != null) {
                        // Every row starts unticked, whatever select value the stored record
                        // holds.
                        du.setSelect(false);
                        users.add(du);
                    }
                }

                // The count comes from the group's member list, so it includes members that had no
                // local record and therefore have no row.
                this.setTitle("成员管理(" + mGroupInfo.getMembers().size() + ")");
            }
            // When no member resolves to a local user, neither the list nor the delete button's
            // listener is set up.
            if (!CommonUtil.isEmpty(users)) {
                final UserSelectAdapter mAdapter = new UserSelectAdapter(this, users, true);
                ListView list = findViewById(R.id.lv_user_list);
                list.setAdapter(mAdapter);
                findViewById(R.id.bt_del_user).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final List<MemberInfo> minfo = new ArrayList<>();
                        for (DepartUser user : users) {
                            // The signed-in account is skipped even when ticked, so users cannot
                            // remove themselves here. If only they were ticked, minfo stays empty
                            // and the "choose members" toast appears.
                            if (user.getSelect() && !user.getUserCode().equals(CzyimUIKit.getAccount())) {
                                MemberInfo info = new MemberInfo();
                                info.setId(user.getUserCode());
                                minfo.add(info);
                            }
                        }

                        // Removal goes ahead only if at least two group members remain afterwards.
                        // With 5 members, deleting 3 leaves 2 and sends the request. Deleting 4
                        // leaves 1 and opens the dissolve dialog instead.
                        if (!CommonUtil.isEmpty(minfo) && mGroupInfo.getMembers().size() - minfo.size() > 1) {
                            // The request carries the group id and MemberInfo objects that hold
                            // only user ids.
                            HttpTools.quitGroup(mGroupInfo.getId(), minfo, new DefineCallback<BaseReponse>(GroupDelMemberAty.this) {
                                @Override
                                public void onResponse(SimpleResponse<BaseReponse, String> response) {
                                    if (response.isSucceed()) {
                                        ToastHelper.showToastDeafutl("共删除" + minfo.size() + "名成员");
                                        // Without EXTRA_KEY_DELGROUP in the result, the caller
                                        // treats this as a plain removal, not a dissolution.
                                        setResult(RESULT_OK, new Intent());
                                        finish();
                                    } else {
                                        // On failure the screen stays open with the ticks intact,
                                        // so the user can retry.
                                        ToastHelper.showToastDeafutl(response.failed());
                                    }
                                }
                            });
                        } else if (!CommonUtil.isEmpty(minfo) && mGroupInfo.getMembers().size() - minfo.size() == 1) {
                            // Only one member would remain: offer to dissolve the group instead
                            showQuiteDiaglog();
                        } else {
                            // Reached when nothing removable is ticked.
                            ToastHelper.showToastDeafutl("请选择需要删除的成员...");
                        }
                    }
                });
            }
        } else {
            finish();
        }
    }

    private void showQuiteDiaglog() {
        // The left button only closes the dialog. The right button returns RESULT_OK with
        // EXTRA_KEY_DELGROUP set to true and closes the screen, leaving the dissolution itself to
        // the caller.
        new CommonAlertDialog(this).setMessage(R.string.str_diss_confirm).setLeftClickListener("我考虑下", null).setRightClickListener("确定", new CommonAlertDialog.onCommonAlertClick() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_KEY_DELGROUP, true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }).show();
    }
}
