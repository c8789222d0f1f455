/*
 * Logs in as 1001 through the login screen and starts the home screen and CzyImService by hand.
 * Peer 1002 then sends each message kind over IM, and the test checks the stored rows, unread
 * counts, last-message text and notifications. While home is resumed a message is stored and
 * counted with no notification; once home is paused and stopped, notification 1002 shows the
 * running count and latest text. A recall, a notice, a group @, the user's own PC session and a
 * voice fetched from the file service follow. Each step relies on the counts the earlier ones
 * left.
 */
package com.ralmerex.imkit.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ch.proto.ImageMessageProto;
import com.ch.proto.NewNomalMessageProto;
import com.ch.proto.ReadedMessageProto;
import com.ch.proto.RecallMessageProto;
import com.ch.proto.TransFileMessageProto;
import com.ch.proto.VoiceMessageProto;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.TestSupport.ImPeer;
import com.ch.spim.activity.ConversionActivity;
import com.ch.spim.activity.HomeActivity;
import com.ch.spim.activity.LoginActivity;
import com.ch.spim.fragment.ConversationListFragment;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ch.spim.utils.Base64Util;
import com.ch.spim.utils.cache.SpUtils;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.service.model.MsgStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import standin.StandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each kind of message another client sends arrives, counts as unread and, in the background, notifies. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMessagesTest {

    /**
     * Serializes a proto and Base64-encodes it, the payload form that chat() sends.
     */
    private static String b64(com.google.protobuf.MessageLite m) {
        return Base64Util.encode(m.toByteArray());
    }

    /**
     * Looks a message up by id; null until it is stored, or once it has been deleted.
     */
    private static MessageData row(String id) {
        return MessageDataUtils.getInstence().queryByMesId(id);
    }

    /**
     * The h1600dp qualifier gives a tall screen, so the chat list lays out every row the final
     * findText checks look for.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void receivesEachKindAndNotifiesInTheBackground() throws Exception {
        StandIn standIn = TestSupport.standIn();
        final LoginActivity login = TestSupport.submitLogin("1001", "Test@1001");
        final Intent[] next = new Intent[1];
        // Keeps the first intent the login screen starts, which is then used to build
        // HomeActivity.
        TestSupport.waitUntil("the home screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 20000);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        Application app = RuntimeEnvironment.getApplication();
        // The next started service intent is used to create CzyImService, and the IM-connected
        // wait below depends on it.
        Robolectric.buildService(CzyImService.class, shadowOf(app).getNextStartedService()).create();
        TestSupport.waitInRealTime("the IM login and the conversations", () -> CzyIMClient.getInstence().isConnect()
                && ConversationUtils.getInstence().queryByTid("800000100") != null, 20000);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        try (ImPeer lina = new ImPeer("1002", "0")) {
            // in the foreground: stored and counted, no notification
            final String hello = lina.chat("1001", null, "1", b64(NewNomalMessageProto.NewNomalMessage.newBuilder()
                    .setMsgId("n1").setContent("在吗？").build()));
            TestSupport.waitInRealTime("the text", () -> row(hello) != null, 10000);
            assertEquals(MessageType.MESSAGE_TEXT, row(hello).getType());
            // One text gives one unread, keyed by the sender's code.
            assertEquals(1, SpUtils.getInstance().getCounts("1002"));
            assertEquals("在吗？", SpUtils.getInstance().getMessageContent("1002").getConverstationTxt());
            assertEquals("李娜", ConversationUtils.getInstence().queryByTid("1002").getName());
            // While home is in the foreground, nothing is posted under id 1002, the sender's code.
            assertNull(shadowOf(notifications).getNotification(1002));

            // Pausing and stopping home moves the app to the background, so later messages notify.
            home.pause().stop();
            // A 3000-byte thumbnail filled with 7s, so the written file can be compared byte for
            // byte.
            byte[] thumb = new byte[3000];
            Arrays.fill(thumb, (byte) 7);
            final String image = lina.chat("1001", null, "2", b64(ImageMessageProto.ImageMessage.newBuilder()
                    .setImgId("img1").setImgName("photo.png").setWidth(40).setHeight(30).setImgLength(3000)
                    .setBase64String(Base64Util.encode(thumb)).build()));
            final String file = lina.chat("1001", null, "4", b64(TransFileMessageProto.TransFileMessage.newBuilder()
                    .setFileId("f1").setMissionId("f1").setFileLength(2048).setSendUserCode("1002")
                    .setDownLoadUserCode("1001").setFileFullName("周报.docx").build()));
            final String video = lina.chat("1001", null, "4", b64(TransFileMessageProto.TransFileMessage.newBuilder()
                    .setFileId("f2").setMissionId("f2").setFileLength(4096).setSendUserCode("1002")
                    .setDownLoadUserCode("1001").setFileFullName("现场.mp4").build()));
            byte[] amr = "#!AMR\n voice".getBytes("UTF-8");
            final String voice = lina.chat("1001", null, "6", b64(VoiceMessageProto.VoiceMessage.newBuilder()
                    .setVoiceId("v1").setDuration(3).setVoiceContent(Base64Util.encode(amr)).build()));
            // Four more messages take the unread count from 1 to 5.
            TestSupport.waitInRealTime("image, file, video and voice", () -> row(image) != null && row(file) != null
                    && row(video) != null && row(voice) != null, 10000);
            assertEquals(MessageType.MESSAGE_PIC, row(image).getType());
            // The image's Base64 thumbnail is written as AUDIO_CACHE_PATH + imgId + ".png".
            assertArrayEquals(thumb, Files.readAllBytes(new File(Constant.AUDIO_CACHE_PATH + "img1.png").toPath()));
            assertEquals(MessageType.MESSAGE_FILE, row(file).getType());
            // The .mp4 sent as a file message is stored as MESSAGE_FILE, like the document.
            assertEquals(MessageType.MESSAGE_FILE, row(video).getType());
            assertEquals(MessageType.MESSAGE_AUDIO, row(voice).getType());
            assertArrayEquals(amr, Files.readAllBytes(new File(Constant.AUDIO_CACHE_PATH + "v1.amr").toPath()));
            // The last text is now the voice placeholder, because the voice came last.
            assertEquals("[语音]", SpUtils.getInstance().getMessageContent("1002").getConverstationTxt());

            // a recall replaces the text with a notice
            final String recall = lina.chat("1001", null, "11", b64(RecallMessageProto.RecallMessage.newBuilder()
                    .setMsgId(hello).setMsgType(1).setRecallResion("您已撤回消息").build()));
            TestSupport.waitInRealTime("the recall", () -> row(recall) != null, 10000);
            assertNull(row(hello));
            assertEquals(MessageType.SYSTEM, row(recall).getType());
            assertEquals("李娜 已撤回消息", row(recall).getSysContent());
            // Count 6 = text, image, file, video and voice, plus the recall itself; the recall
            // deletes the text row but does not lower the count.
            assertEquals(6, SpUtils.getInstance().getCounts("1002"));

            // the notification shows the sender, the count and the latest text, and opens the chat
            TestSupport.waitInRealTime("the notification", () -> "[6条]李娜 已撤回消息".equals(String.valueOf(
                    shadowOf(shadowOf(notifications).getNotification(1002)).getContentText())), 5000);
            Notification n = shadowOf(notifications).getNotification(1002);
            assertEquals("李娜", shadowOf(n).getContentTitle().toString());
            // getSavedIntent returns the intent wrapped in the PendingIntent, which is opened
            // later.
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(ConversionActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("1002", ((ConversationData) open.getSerializableExtra("conversion_data")).getTargetId());

            // a notice from the notice account
            standIn.sendNotice("1001", "会议通知", "十点开会", "", "{\"type\":\"2\"}");
            // The notice is posted under its own id, the notice target id 900000000.
            TestSupport.waitInRealTime("the notice", () -> shadowOf(notifications).getNotification(900000000) != null, 10000);
            assertEquals("[通知]", shadowOf(shadowOf(notifications).getNotification(900000000)).getContentText().toString());
            assertEquals(MessageType.MSG_NOTICE, MessageDataUtils.getInstence().queryAllByTargetId("900000000").get(0).getType());

            // an @ in a group marks the group
            final String at = lina.chat(null, "800000100", "1", b64(NewNomalMessageProto.NewNomalMessage.newBuilder()
                    .setMsgId("n2").setContent("@张伟 请看周报").addAtUserCodes("1001").build()));
            TestSupport.waitInRealTime("the group text", () -> row(at) != null, 10000);
            // addAtUserCodes with 1001 sets the group's at-me flag, and the group's last text is
            // prefixed with the sender's name and a full-width colon.
            assertTrue(SpUtils.getInstance().getAtMe("800000100"));
            assertEquals("李娜：@张伟 请看周报", SpUtils.getInstance().getMessageContent("800000100").getConverstationTxt());

            // my PC comes online: the bar shows and notifications stop; what the PC reads is read here too
            try (ImPeer pc = new ImPeer("1001", "1")) {
                // The second ImPeer logs in as 1001 itself, as the user's PC, and its arrival sets
                // TerminalOnline.
                TestSupport.waitInRealTime("the PC bar", () -> ConversationListFragment.TerminalOnline, 10000);
                // Clearing existing notifications lets the null check below prove that no new one
                // was posted.
                notifications.cancelAll();
                final String quiet = lina.chat("1001", null, "1", b64(NewNomalMessageProto.NewNomalMessage.newBuilder()
                        .setMsgId("n3").setContent("电脑上看").build()));
                // The count goes from 6 to 7: with the PC online, notifications stop but counting
                // goes on.
                TestSupport.waitInRealTime("the text", () -> row(quiet) != null
                        && SpUtils.getInstance().getCounts("1002") == 7, 10000);
                // The PC's ReadedMessage for that message, with its sent time, brings 1002's
                // unread count to 0.
                pc.chat("1001", null, "13", b64(ReadedMessageProto.ReadedMessage.newBuilder().setMsgId(quiet)
                        .setFromUserId("1002").setReadedTimeStr(row(quiet).getSenttime()).build()));
                TestSupport.waitInRealTime("the read-sync", () -> SpUtils.getInstance().getCounts("1002") == 0, 10000);
                // what I send from the PC is filed under the person I sent it to, and is not unread
                final String mine = pc.chat("1002", null, "1", b64(NewNomalMessageProto.NewNomalMessage.newBuilder()
                        .setMsgId("n4").setContent("电脑发的").build()));
                TestSupport.waitInRealTime("my PC's message", () -> row(mine) != null, 10000);
                // A message sent from the PC to 1002 is filed under target 1002, not under its
                // sender.
                assertEquals("1002", row(mine).getTargetId());
                assertEquals(0, SpUtils.getInstance().getCounts("1002"));
                assertNull(shadowOf(notifications).getNotification(1002));
            }
            // Closing the PC peer clears TerminalOnline again.
            TestSupport.waitInRealTime("the PC going", () -> !ConversationListFragment.TerminalOnline, 10000);

            // a tap on Li Na's notification, after the later ones, opens her chat with each kind in its own form
            ConversionActivity chat = TestSupport.open(ConversionActivity.class, shadowOf(n.contentIntent).getSavedIntent());
            View list = chat.findViewById(R.id.rv_message_list);
            // Each kind shows in its own form: the file by its name, the voice by its 3″ duration,
            // the recall as its notice, and the PC message as text.
            TestSupport.waitInRealTime("the rows", () -> TestSupport.findText(list, "周报.docx") != null && TestSupport.findText(list, "3″") != null
                    && TestSupport.findText(list, "李娜 已撤回消息") != null && TestSupport.findText(list, "电脑发的") != null, 10000);
            // The image row shows its thumbnail view.
            assertTrue(list.findViewById(R.id.message_item_thumb_thumbnail).isShown());

            // a voice sent without its content is fetched from the file service and then shows in the open chat
            final String fetched = lina.chat("1001", null, "6", b64(VoiceMessageProto.VoiceMessage.newBuilder()
                    .setVoiceId(lina.upload("v2.amr", amr)).setDuration(9).build()));
            // Sent with only the id returned by upload, the voice is downloaded; its 9″ row then
            // appears in the open chat and its status becomes success.
            TestSupport.waitInRealTime("the fetched voice", () -> TestSupport.findText(list, "9″") != null, 10000);
            assertEquals(MsgStatus.success, row(fetched).getMsgstatus());
        }
    }
}
