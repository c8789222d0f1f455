/*
 * Logs in as 1001 and works through one conversation list step by step. It covers the seeded rows
 * and the system notice bar, messages from a peer connected as 1002, and then the long-press
 * menu's pin, rename, dissolve and delete. Each step waits in real time for the RecyclerView to
 * show the change, because the updates arrive over the network. Most steps then confirm the change
 * in the local conversation table or on the server. The helpers find a row by the name in its
 * title view among the attached children, so only rows laid out on screen are found.
 */
package com.ch.spim.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ch.proto.NewNomalMessageProto;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.HomeActivity;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.utils.Base64Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The conversation list as 1001 (owner of both seeded groups) sees it, and its long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {

    /**
     * Set at the start of the test; list and row read from it.
     */
    private HomeActivity home;

    @Test
    public void rowsNoticeBarAndLongPressMenu() throws Exception {
        home = TestSupport.login("1001", "Test@1001");
        TestSupport.waitInRealTime("the group rows and the notice row",
                () -> row("全体员工") != null && row("信息技术部") != null && row("消息提醒") != null, 20000);
        // a system notice still running shows in the bar that starts hidden
        TestSupport.waitInRealTime("the system notice bar", () -> home.findViewById(R.id.ll_notice_ad).isShown(), 10000);
        assertEquals("系统将于每周六 22:00-24:00 进行例行维护，请提前保存工作。",
                ((TextView) home.findViewById(R.id.tv_notice_ad)).getText().toString());

        // a group message from 李娜 that @-mentions 1001: last text, unread count, @me, the members' avatars
        TestSupport.waitInRealTime("the directory", () -> DepartUserUtils.getInstence().queryAll().size() == 7, 20000);
        // The peer logs in as 1002, with "0" as its second argument, and is closed when the block
        // ends.
        try (TestSupport.ImPeer lina = new TestSupport.ImPeer("1002", "0")) {
            // A random id without dashes; the private message reuses it with a "p" suffix so that
            // the two ids differ.
            String id = java.util.UUID.randomUUID().toString().replace("-", "");
            // A group message (no user, group target 800000100) whose content is a Base64-encoded
            // protobuf that @-mentions 1001.
            lina.chat(null, "800000100", "1", Base64Util.encode(NewNomalMessageProto.NewNomalMessage.newBuilder()
                    .setMsgId(id).setContent("下午开会").addAllAtUserCodes(Arrays.asList("1001")).build().toByteArray()));
            // A one-to-one message to 1001, so a row for the sender appears beside the group row.
            lina.chat("1001", null, "1", Base64Util.encode(NewNomalMessageProto.NewNomalMessage.newBuilder()
                    .setMsgId(id + "p").setContent("在吗").build().toByteArray()));
            // The wait needs both the visible @me label on the group row and the new private row.
            TestSupport.waitInRealTime("the mention", () -> text(row("信息技术部"), R.id.tv_at_me) != null
                    && row("信息技术部").findViewById(R.id.tv_at_me).isShown() && row("李娜") != null, 20000);
        }
        View it = row("信息技术部");
        assertTrue(text(it, R.id.tv_conversation_msg_shortcut).contains("下午开会"));
        // One unread message: only the mention went to this group.
        assertEquals("1", text(it, R.id.tv_conversation_unread_count));
        assertFalse(text(it, R.id.tv_conversation_time).isEmpty());
        // The avatar view holds one child per avatar: 3 for this group and 7 for 全体员工, the same
        // count as the directory awaited above.
        assertEquals(3, ((ViewGroup) it.findViewById(R.id.iv_conversation_avater)).getChildCount());
        assertEquals(7, ((ViewGroup) row("全体员工").findViewById(R.id.iv_conversation_avater)).getChildCount());

        // pin the notice conversation: it moves to the top, on a marked background
        longPress("消息提醒", "消息置顶");
        // Waits for adapter position 1; rowIndex gives -1 while the row is not attached.
        TestSupport.waitInRealTime("the pinned row first", () -> rowIndex("消息提醒") == 1, 5000);
        // The pin is also saved on the local conversation with tid 900000000.
        assertTrue(ConversationUtils.getInstence().queryByTid("900000000").getTop());

        // the owner renames a group: the server and the row take the new name
        longPress("信息技术部", "修改群名");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_content)).setText("研发群");
        TestSupport.clickText("确定");
        TestSupport.waitInRealTime("the renamed row", () -> row("研发群") != null, 10000);
        // The new name is read back from the server through an IM request made as 1002.
        assertEquals("研发群", TestSupport.imPost("1002", "/api/Group/GetGroupInfoByGroupId",
                "{\"Id\":\"800000100\"}").getAsJsonObject("Data").get("Name").getAsString());

        // the owner dissolves a group: gone on the server and from the list
        longPress("全体员工", "解散该群");
        TestSupport.clickText("确定");
        TestSupport.waitInRealTime("the dissolved row gone", () -> row("全体员工") == null, 10000);
        // For a dissolved group, the server's lookup reports Success as false.
        assertFalse(TestSupport.imPost("1002", "/api/Group/GetGroupInfoByGroupId", "{\"Id\":\"800000000\"}")
                .get("Success").getAsBoolean());
        // The local conversation is removed as well.
        assertNull(ConversationUtils.getInstence().queryByTid("800000000"));

        // a one-to-one conversation is deleted locally after the confirmation
        longPress("李娜", "删除会话");
        TestSupport.clickText("确定");
        TestSupport.waitInRealTime("the deleted row gone", () -> row("李娜") == null, 10000);
        // The one-to-one conversation is keyed by the peer's user code, 1002.
        assertNull(ConversationUtils.getInstence().queryByTid("1002"));
    }

    private RecyclerView list() {
        return home.findViewById(R.id.rcv_list);
    }

    /**
     * Searches only the attached children, so a row scrolled off screen reads as absent; the first
     * child whose title equals name is returned.
     */
    private View row(String name) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            if (name.equals(text(c, R.id.tv_conversation_from_user))) {
                return c;
            }
        }
        return null;
    }

    /**
     * -1 when the row is not attached; otherwise its adapter position, which can differ from its
     * child index.
     */
    private int rowIndex(String name) {
        View r = row(name);
        return r == null ? -1 : list().getChildAdapterPosition(r);
    }

    /**
     * Returns null for a missing row or a missing view, so it can be used in wait conditions
     * before the row exists.
     */
    private static String text(View row, int id) {
        TextView t = row == null ? null : (TextView) row.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    /**
     * Throws a NullPointerException if the row is not on screen; clickText then taps the menu item
     * by its label.
     */
    private void longPress(String name, String item) {
        row(name).performLongClick();
        TestSupport.clickText(item);
    }
}
