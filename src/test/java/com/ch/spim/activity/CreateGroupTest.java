/*
 * Drives group creation from Home's "+" menu through the contact picker to the new chat. Two
 * refusals come first: picking only oneself, then picking nobody. Both must start no chat. Then
 * two other users are picked and confirmed, and the test checks the started chat intent and the
 * member list on the server. The creator must be stored as the group's master. openPicker and pick
 * walk the department tree by tapping visible text.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.greendao.utils.DepartUserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "+" → 发起聊天 → pick contacts → 确定: the group is made on the server and its chat opens. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {

    @Test
    public void startChatPicksContactsAndOpensTheGroupChat() {
        HomeActivity home = TestSupport.login("1001", "Test@1001");
        TestSupport.waitInRealTime("the directory", () -> DepartUserUtils.getInstence().queryAll().size() == 7, 20000);

        // only oneself picked: refused, nothing made
        ContactsActivity picker = openPicker(home);
        // Ticking only oneself (1001) is refused, and no chat activity is started.
        pick(picker, "张伟 (1001)");
        TestSupport.clickText("确定");
        assertEquals("至少选择一个其他用户", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        picker = openPicker(home);
        TestSupport.clickText("确定");
        // Confirming with nobody ticked gives a different message.
        assertEquals("至少选择一个用户", ShadowToast.getTextOfLatestToast());
        pick(picker, "李娜 (1002)");
        pick(picker, "王强 (1003)");
        // tv_sum shows the number ticked: 2.
        assertEquals("2", ((android.widget.TextView) picker.findViewById(R.id.tv_sum)).getText().toString());
        TestSupport.clickText("确定");
        assertTrue(picker.isFinishing());

        Intent[] chat = new Intent[1];
        // The group is made on the server before the chat starts, so the intent is polled instead
        // of read at once.
        TestSupport.waitInRealTime("the group chat", () -> (chat[0] = shadowOf(home).getNextStartedActivity()) != null, 10000);
        assertEquals(ConversionActivity.class.getName(), chat[0].getComponent().getClassName());
        ConversationData group = (ConversationData) chat[0].getSerializableExtra("conversion_data");
        // The default name is each picked user's name followed by ".": 李娜 then 王强 gives 李娜.王强.
        assertEquals("李娜.王强.", group.getName());
        // The member list as the server holds it has the creator 1001 first and then the two users
        // picked.
        assertEquals("[{\"Id\":\"1001\"},{\"Id\":\"1002\"},{\"Id\":\"1003\"}]", TestSupport.imPost("1003",
                "/api/Group/GetGroupInfoByGroupId", "{\"Id\":\"" + group.getTargetId() + "\"}")
                .getAsJsonObject("Data").get("Members").toString());
        TestSupport.waitInRealTime("the group's conversation row",
                () -> ConversationUtils.getInstence().queryByTid(group.getTargetId()) != null, 10000);
        assertEquals("1001", ConversationUtils.getInstence().queryByTid(group.getTargetId()).getGroupinfo().getMasterId());
    }

    /** Taps "+" and 发起聊天, then opens the picker the app asks for. */
    private static ContactsActivity openPicker(HomeActivity home) {
        home.findViewById(R.id.iv_creat_group).performClick();
        TestSupport.clickText("发起聊天");
        Intent i = shadowOf(home).getNextStartedActivity();
        // 101 is the enter_type the app passes for this flow; the test only checks that it is
        // sent.
        assertEquals(101, i.getIntExtra("enter_type", -1));
        ContactsActivity picker = TestSupport.open(ContactsActivity.class, i);
        // Tapping the root 春之翼 opens the top level of the department tree.
        TestSupport.clickText("春之翼");
        return picker;
    }

    /** Opens the department tree down to the user and ticks the user's box. */
    public static void pick(ContactsActivity picker, String user) {
        // 1003 is looked for under 飞行部 and every other user under 信息技术部.
        String dept = user.contains("1003") ? "飞行部" : "信息技术部";
        // The department is tapped only when the user's row is not showing yet, as after picking
        // 1002 when 信息技术部 is already open.
        if (row(picker, user) == null) {
            TestSupport.clickText(dept);
        }
        row(picker, user).findViewById(R.id.iv_select).performClick();
        // The tick updates the list and the sum asynchronously, so the main looper is given time
        // before the next lookup.
        TestSupport.settle(100);
    }

    public static View row(ContactsActivity picker, String text) {
        // Settling first lets pending list updates lay out before the attached rows are searched.
        TestSupport.settle(100);
        RecyclerView list = picker.findViewById(R.id.rcv_contacts);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
