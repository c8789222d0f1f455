/*
 * Sends one text to several people through the group-send helper and checks that it arrives and is
 * recorded. It logs in and waits for the directory and the IM connection. It then goes from the
 * Mine tab through settings to the group-send list and starts a new send. The picker returns three
 * people including the sender, and the send screen drops the sender. After sending, one peer
 * connection per recipient confirms a message from 1001 whose content decodes to the typed text.
 * Finally the still-open list screen must show exactly that send in its history.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ch.proto.NewNomalMessageProto;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.utils.Base64Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 设置 → 群发助手 → 新建群发: one text reaches each picked person, and the history lists the send. */
@RunWith(RobolectricTestRunner.class)
public class GroupSendTest {

    @Test
    public void sendsOneTextToEachPickedPersonAndListsIt() throws Exception {
        HomeActivity home = TestSupport.login("1001", "Test@1001");
        TestSupport.waitInRealTime("the directory", () -> DepartUserUtils.getInstence().queryAll().size() == 7, 20000);
        // Sending needs a live IM session; the StandIn's record of a Connection command from 1001
        // shows it is up.
        TestSupport.waitInRealTime("the IM connection", () -> TestSupport.standIn().imCommandsFrom("1001")
                .contains("Connection"), 20000);
        home.findViewById(R.id.mine).performClick();
        TestSupport.settle(100);
        home.findViewById(R.id.ll_sys_setting).performClick();
        SettingsAty settings = TestSupport.open(SettingsAty.class, shadowOf(home).getNextStartedActivity());
        TestSupport.clickText("群发助手");
        GroupSendListAty list = TestSupport.open(GroupSendListAty.class, shadowOf(settings).getNextStartedActivity());
        RecyclerView history = list.findViewById(R.id.recycler_view);
        TestSupport.clickText("新建群发");

        Intent ask = shadowOf(list).getNextStartedActivity();
        // The picker is opened with 104 for a group send, unlike the 102 used when adding group
        // members.
        assertEquals(104, ask.getIntExtra("enter_type", -1));
        ContactsActivity picker = TestSupport.open(ContactsActivity.class, ask);
        TestSupport.clickText("春之翼");
        CreateGroupTest.pick(picker, "张伟 (1001)");
        CreateGroupTest.pick(picker, "李娜 (1002)");
        CreateGroupTest.pick(picker, "王强 (1003)");
        TestSupport.clickText("确定");

        // oneself is left out of the recipients
        GroupSendAty send = TestSupport.open(GroupSendAty.class, shadowOf(list).getNextStartedActivity());
        assertEquals("你将发消息给2位朋友", ((TextView) send.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("李娜，王强", ((TextView) send.findViewById(R.id.tv_persons)).getText().toString());
        ((EditText) send.findViewById(R.id.et_message)).setText("周会改到三点");
        send.findViewById(R.id.btn_send).performClick();
        // The send screen closes right away, before delivery is checked.
        assertTrue(send.isFinishing());

        for (String who : new String[]{"1002", "1003"}) {
            // Each ImPeer connects as one recipient and is closed by try-with-resources before the
            // next recipient connects.
            try (TestSupport.ImPeer peer = new TestSupport.ImPeer(who, "0")) {
                com.google.gson.JsonObject m = peer.readMessage("1");
                assertEquals("1001", m.get("FromUserId").getAsString());
                // Content is Base64 of a serialized NewNomalMessage, so it is decoded and parsed
                // before the text is compared.
                assertEquals("周会改到三点", NewNomalMessageProto.NewNomalMessage.parseFrom(
                        Base64Util.decode(m.get("Content").getAsString())).getContent());
            }
        }
        // The history list needs time to refresh after the send screen finishes; one send gives
        // one row.
        TestSupport.settle(300);
        assertEquals(1, history.getChildCount());
        assertTrue(TestSupport.findText(history, "周会改到三点") != null);
        assertTrue(TestSupport.findText(history, "李娜，王强") != null);
    }
}
