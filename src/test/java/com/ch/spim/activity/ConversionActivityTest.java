/*
 * Tests the chat screen against a second client connected to the same IM server as user 1002.
 * Messages travel as Base64-encoded protobufs in a Content field, and text and contentOf wrap and
 * unwrap them. The one test runs in order: history and read receipt, send and acknowledgement,
 * failure while cut off and resend, recall, then unread messages that arrive while the chat is
 * closed. Rows are found through the visible text in the RecyclerView's attached children, and
 * status reads each message's stored delivery state.
 */
package com.ch.spim.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ch.proto.NewNomalMessageProto;
import com.ch.proto.ReadedMessageProto;
import com.ch.proto.RecallMessageProto;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.TestSupport.ImPeer;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ch.spim.utils.Base64Util;
import com.ch.spim.utils.cache.SpUtils;
import com.google.gson.JsonObject;
import com.ralmerex.imkit.service.CzyIMClient;
import com.ralmerex.imkit.service.model.MsgStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The chat screen with a second client on the other end of the IM server. */
@RunWith(RobolectricTestRunner.class)
public class ConversionActivityTest {

    private static String text(String content) {
        // The message id takes System.nanoTime so every message built in the test gets its own id.
        return Base64Util.encode(NewNomalMessageProto.NewNomalMessage.newBuilder()
                .setMsgId("m" + System.nanoTime()).setContent(content).build().toByteArray());
    }

    private static String contentOf(JsonObject msg) throws Exception {
        return NewNomalMessageProto.NewNomalMessage.parseFrom(Base64Util.decode(msg.get("Content").getAsString())).getContent();
    }

    /** The list row showing this text, or null. */
    private static View row(ConversionActivity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.rv_message_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean holds(View v, String text) {
        // Hidden TextViews are skipped, so a row whose text is kept but not shown no longer
        // matches.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static MsgStatus status(String id) {
        // Null means the message is not stored, for example after it has been recalled.
        MessageData m = MessageDataUtils.getInstence().queryByMesId(id);
        return m == null ? null : m.getMsgstatus();
    }

    private static void type(ConversionActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    private static ActivityController<ConversionActivity> openChat(String target) {
        Intent intent = new Intent().putExtra(ConversionActivity.EXTRA_KEY_DATA,
                ConversationUtils.getInstence().queryByTid(target));
        // setup().visible() attaches and lays out the window, so the list has child rows to
        // search.
        return Robolectric.buildActivity(ConversionActivity.class, intent).setup().visible();
    }

    @Test
    public void chatsWithAnotherClient() throws Exception {
        StandIn standIn = TestSupport.standIn();
        TestSupport.login("1001", "Test@1001");
        final CzyIMClient client = CzyIMClient.getInstence();
        TestSupport.waitInRealTime("the IM login", client::isConnect, 20000);
        try (ImPeer lina = new ImPeer("1002", "0")) {
            // The first message goes from 1002 to 1001; the count waited for is 1001's unread
            // count for sender 1002, expected to be 1.
            final String first = lina.chat("1001", null, "1", text("早上好"));
            TestSupport.waitInRealTime("the first message", () -> MessageDataUtils.getInstence().queryByMesId(first) != null
                    && SpUtils.getInstance().getCounts("1002") == 1, 10000);

            // opening the chat shows the history, clears the count and tells my PC what I have read
            ActivityController<ConversionActivity> controller;
            ConversionActivity chat;
            // A second connection as 1001, the one the comment calls "my PC", receives the read
            // receipt that opening the chat sends out.
            try (ImPeer pc = new ImPeer("1001", "1")) {
                controller = openChat("1002");
                chat = controller.get();
                final ConversionActivity c = chat;
                TestSupport.waitInRealTime("the history", () -> row(c, "早上好") != null, 10000);
                assertEquals(0, SpUtils.getInstance().getCounts("1002"));
                ReadedMessageProto.ReadedMessage read = ReadedMessageProto.ReadedMessage.parseFrom(
                        Base64Util.decode(pc.readMessage("13").get("Content").getAsString()));
                assertEquals(first, read.getMsgId());
                assertEquals("1002", read.getFromUserId());
            }

            // a typed message reaches the other client and is acknowledged
            type(chat, "你好，李娜");
            JsonObject got = lina.readMessage("1");
            assertEquals("你好，李娜", contentOf(got));
            // The id is taken from what the peer received, since the screen makes it up itself.
            final String sent = got.get("MSGID").getAsString();
            TestSupport.waitInRealTime("the acknowledgement", () -> status(sent) == MsgStatus.success, 10000);
            // The conversation preview puts 我： before one's own last message.
            assertEquals("我：你好，李娜", SpUtils.getInstance().getMessageContent("1002").getConverstationTxt());

            // sent while the network is down: no acknowledgement, failed after 15 s; a tap on the mark resends it
            standIn.cutImConnections("1001");
            TestSupport.waitInRealTime("the drop", () -> !client.isConnect(), 5000);
            long sentAt = System.currentTimeMillis();
            type(chat, "断网时发的");
            final ConversionActivity c = chat;
            TestSupport.waitInRealTime("the failure mark", () -> row(c, "断网时发的") != null
                    && row(c, "断网时发的").findViewById(R.id.iv_message_failed).isShown(), 25000);
            // The failure mark must not appear before CzyIMClient.MESSAGE_TIMEOUT has passed since
            // sending; the wait allows 25 s for it.
            assertTrue(System.currentTimeMillis() - sentAt >= CzyIMClient.MESSAGE_TIMEOUT);
            // The resend is tapped only after reconnecting, otherwise it would fail again.
            TestSupport.waitInRealTime("the reconnect", client::isConnect, 20000);
            row(chat, "断网时发的").findViewById(R.id.iv_message_failed).performClick();
            got = lina.readMessage("1");
            assertEquals("断网时发的", contentOf(got));
            // The resend's id is again read from the delivered message instead of being taken from
            // the failed one.
            final String resent = got.get("MSGID").getAsString();
            TestSupport.waitInRealTime("the resend's acknowledgement", () -> status(resent) == MsgStatus.success
                    && !row(c, "断网时发的").findViewById(R.id.iv_message_failed).isShown(), 10000);

            // recall by long press: the other client is told, and the row becomes a notice
            row(chat, "断网时发的").findViewById(R.id.fl_message_content).performLongClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            clickText(menu.getWindow().getDecorView(), "撤回");
            RecallMessageProto.RecallMessage recall = RecallMessageProto.RecallMessage.parseFrom(
                    Base64Util.decode(lina.readMessage("11").get("Content").getAsString()));
            assertEquals(resent, recall.getMsgId());
            TestSupport.waitInRealTime("the recall notice", () -> row(c, "您已撤回消息") != null && row(c, "断网时发的") == null, 10000);
            assertNull(MessageDataUtils.getInstence().queryByMesId(resent));

            // eight messages while the chat is closed: on return a banner offers the way back
            controller.pause().stop().destroy();
            for (int i = 1; i <= 8; i++) {
                lina.chat("1001", null, "1", text("消息" + i));
            }
            TestSupport.waitInRealTime("eight new messages", () -> SpUtils.getInstance().getCounts("1002") == 8, 10000);
            chat = openChat("1002").get();
            TextView banner = chat.findViewById(R.id.tv_msg_count);
            assertEquals(View.VISIBLE, banner.getVisibility());
            // The banner shows the unread count, 8 here; tapping it hides the banner.
            assertEquals("8条新消息", banner.getText().toString());
            banner.performClick();
            assertEquals(View.GONE, banner.getVisibility());
        }
    }

    /**
     * A depth-first search that clicks the first TextView with exactly this text and returns what
     * performClick returned, or false if none matches.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
