/*
 * Walks an owner account through group membership changes, then a plain member leaving a group. It
 * waits until the directory and the group row are stored locally and opens the group's settings
 * page. It adds a member through the contact picker, removes one through the delete page, and then
 * removes everyone but itself, which dismisses the group. After each change the member list is
 * read back from the server with members, so the assertions check the server's state and not only
 * the grid. The steps share one logged-in session and must run in this order, since each expects
 * the member count the previous one left.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.greendao.utils.DepartUserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding and removing members from the settings page (owner), and a member leaving a group. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {

    /**
     * Group id used both for the local conversation row and for the server lookups.
     */
    private static final String GROUP = "800000100";

    @Test
    public void ownerAddsAndRemovesMembersAndAMemberLeaves() {
        TestSupport.login("1001", "Test@1001");
        TestSupport.waitInRealTime("the directory and the group row", () -> DepartUserUtils.getInstence().queryAll()
                .size() == 7 && ConversationUtils.getInstence().queryByTid(GROUP) != null, 20000);
        ConversationDetailAty detail = open(GROUP);
        RecyclerView grid = detail.findViewById(R.id.rcv_members);
        // The grid shows one cell per member plus an add tile and a delete tile, so 3 members give
        // 5 children and 4 members give 6.
        TestSupport.waitInRealTime("3 members and the two tiles", () -> grid.getChildCount() == 5, 10000);

        // the add tile opens the picker with the members already ticked; 王强 is added
        grid.getChildAt(3).performClick();
        Intent ask = shadowOf(detail).getNextStartedActivity();
        assertEquals(102, ask.getIntExtra("enter_type", -1));
        ContactsActivity picker = TestSupport.open(ContactsActivity.class, ask);
        TestSupport.clickText("春之翼");
        CreateGroupTest.pick(picker, "王强 (1003)");
        TestSupport.clickText("确定");
        TestSupport.waitInRealTime("4 members shown", () -> grid.getChildCount() == 6, 10000);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        // The raw JSON array is compared, so order matters: the added member is expected after the
        // three existing ones.
        assertEquals("[{\"Id\":\"1001\"},{\"Id\":\"1002\"},{\"Id\":\"1006\"},{\"Id\":\"1003\"}]", members(GROUP));

        // the delete tile: oneself can't be ticked; 王强 is removed
        GroupDelMemberAty del = openDelete(detail, grid);
        tick(del, "张伟");
        // Ticking one's own row is refused with a toast instead of selecting it.
        assertEquals("无法删除自己哟.", ShadowToast.getTextOfLatestToast());
        tick(del, "王强");
        TestSupport.clickText("删除所选成员");
        // The delete page's result is handed back to the settings page together with the intent
        // that page started, because the two activities are driven separately here.
        ConversationDetailAtyTest.returnResult(detail, shadowOf(detail).getNextStartedActivity(), del);
        assertEquals("共删除1名成员", ShadowToast.getTextOfLatestToast());
        TestSupport.waitInRealTime("3 members shown", () -> grid.getChildCount() == 5, 10000);
        assertEquals("[{\"Id\":\"1001\"},{\"Id\":\"1002\"},{\"Id\":\"1006\"}]", members(GROUP));

        // removing all but oneself turns into dismissing the group
        del = openDelete(detail, grid);
        tick(del, "李娜");
        tick(del, "赵磊");
        TestSupport.clickText("删除所选成员");
        TestSupport.clickText("确定");
        ConversationDetailAtyTest.returnResult(detail, shadowOf(detail).getNextStartedActivity(), del);
        TestSupport.waitInRealTime("the page closed", detail::isFinishing, 10000);
        // Once the group is dismissed, the server lookup must report failure.
        assertFalse(TestSupport.imPost("1002", "/api/Group/GetGroupInfoByGroupId", "{\"Id\":\"" + GROUP + "\"}")
                .get("Success").getAsBoolean());

        // a plain member leaves a group 李娜 made
        String club = TestSupport.imPost("1002", "/api/Group/Create", "{\"Name\":\"读书会\",\"Members\":[{\"Id\":\"1001\"},"
                + "{\"Id\":\"1005\"}]}").getAsJsonObject("Data").get("Id").getAsString();
        // The group created by the other account reaches this device only by push, so the test
        // waits for its local conversation row before opening it.
        TestSupport.waitInRealTime("the pushed group", () -> ConversationUtils.getInstence().queryByTid(club) != null, 10000);
        ConversationDetailAty member = open(club);
        assertEquals("删除并退出", TestSupport.findText(member.getWindow().getDecorView(), "删除并退出").getText().toString());
        member.findViewById(R.id.btn_delete_exit).performClick();
        TestSupport.clickText("确定");
        TestSupport.waitInRealTime("the page closed", member::isFinishing, 10000);
        assertEquals("[{\"Id\":\"1002\"},{\"Id\":\"1005\"}]", members(club));
        // Leaving also deletes the local conversation row.
        assertNull(ConversationUtils.getInstence().queryByTid(club));
        assertTrue(shadowOf(member).getResultIntent().getBooleanExtra("conversion_flish_flag", false));
    }

    /**
     * Passes the locally stored conversation row as the extra, so the row must already exist;
     * callers wait for it first.
     */
    private static ConversationDetailAty open(String group) {
        return TestSupport.open(ConversationDetailAty.class, new Intent()
                .putExtra("conversion_info_data", ConversationUtils.getInstence().queryByTid(group)));
    }

    /**
     * The delete tile is always the grid's last child. peekNextStartedActivity leaves the intent
     * queued, so returnResult can still take it later with getNextStartedActivity.
     */
    private static GroupDelMemberAty openDelete(ConversationDetailAty detail, RecyclerView grid) {
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent ask = shadowOf(detail).peekNextStartedActivity();
        assertEquals(GroupDelMemberAty.class.getName(), ask.getComponent().getClassName());
        GroupDelMemberAty del = TestSupport.open(GroupDelMemberAty.class, ask);
        // A short settle lets the member list lay out its rows before tick searches them.
        TestSupport.settle(100);
        return del;
    }

    /**
     * Only rows currently laid out as children are searched, so a name that has no visible row
     * ends in the AssertionError.
     */
    private static void tick(GroupDelMemberAty del, String name) {
        ListView list = del.findViewById(R.id.lv_user_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (TestSupport.findText(row, name) != null) {
                row.findViewById(R.id.ll_select).performClick();
                TestSupport.settle(50);
                return;
            }
        }
        throw new AssertionError("no row for " + name);
    }

    /**
     * Queries as account 1002, which stays a member of both groups whenever this is called. The
     * array is returned as JSON text so that callers can compare exact order.
     */
    private static String members(String group) {
        return TestSupport.imPost("1002", "/api/Group/GetGroupInfoByGroupId", "{\"Id\":\"" + group + "\"}")
                .getAsJsonObject("Data").get("Members").toString();
    }
}
