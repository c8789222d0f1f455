/*
 * Covers the message search screen and the chat media lists reached from it. In the first test,
 * account 1002 sends thirty texts to 1001 through an ImPeer, two of them containing the keyword.
 * Searching from Home then highlights the hits, and the message hit jumps to the history scrolled
 * to the earlier matching message. A search by code lists every user through "更多联系人". The second
 * test sends two file messages and a picture, then opens the chat's file list and its
 * picture-and-video grid from the search screen. Both tests wait for the local message store to
 * hold what was sent before opening any screen.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.ch.proto.ImageMessageProto;
import com.ch.proto.NewNomalMessageProto;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ch.spim.utils.Base64Util;
import com.ralmerex.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.service.CzyIMClient;
import com.ralmerex.imkit.session.activity.FileDownloadActivity;
import com.ralmerex.imkit.session.activity.FileDownloadTest;
import com.ralmerex.imkit.session.activity.WatchFileActivity;
import com.ralmerex.imkit.session.activity.WatchPicAndVideoMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching messages, contacts and groups, jumping to a message found; a chat's files, pictures and videos. */
@RunWith(RobolectricTestRunner.class)
public class MsgSerchAtyTest {

    /** The shown text, checked to be highlighted exactly at the given range. */
    private static void assertHighlighted(MsgSerchAty search, String text, int start, int end) {
        // The text must be shown somewhere in the window and carry exactly one ForegroundColorSpan
        // over the range from start to end. For example, with the key "技术", the text "信息技术部" is
        // highlighted from 2 to 4.
        TextView view = TestSupport.findText(search.getWindow().getDecorView(), text);
        assertTrue(text + " shown", view != null);
        ForegroundColorSpan[] spans = ((Spanned) view.getText()).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(text, 1, spans.length);
        assertEquals(start, ((Spanned) view.getText()).getSpanStart(spans[0]));
        assertEquals(end, ((Spanned) view.getText()).getSpanEnd(spans[0]));
    }

    /**
     * Typing into the box starts the search, and the settle gives the results time to update. The
     * same activity is returned so that calls can be chained.
     */
    private static MsgSerchAty search(MsgSerchAty search, String key) {
        ((EditText) search.findViewById(R.id.et_search)).setText(key);
        TestSupport.settle(300);
        return search;
    }

    @Test
    public void findsMessagesContactsAndGroupsAndJumpsToTheMessage() throws Exception {
        HomeActivity home = TestSupport.login("1001", "Test@1001");
        TestSupport.waitInRealTime("the IM connection and the groups", () -> CzyIMClient.getInstence().isConnect()
                && ConversationUtils.getInstence().queryByTid("800000100") != null, 20000);
        String hit = null;
        try (TestSupport.ImPeer peer = new TestSupport.ImPeer("1002", "0")) {
            for (int i = 0; i < 30; i++) {
                // Only messages 3 and 20 contain the keyword; every other message reads "第" plus
                // its index plus "条".
                String text = i == 3 ? "下周技术评审" : i == 20 ? "技术分享改到周五" : "第" + i + "条";
                String id = peer.chat("1001", null, "1", Base64Util.encode(NewNomalMessageProto.NewNomalMessage
                        .newBuilder().setMsgId("m" + i).setContent(text).build().toByteArray()));
                // Keeps the server id of message 3 so that the jump can be checked to target it.
                hit = i == 3 ? id : hit;
                // Each chat's SendAffirmMsg reply is read before the next message is sent.
                peer.read("SendAffirmMsg");
            }
        }
        TestSupport.waitInRealTime("the messages", () -> MessageDataUtils.getInstence().queryTextMsgOnlyTarget("1002")
                .size() == 30, 20000);

        home.findViewById(R.id.iv_serch).performClick();
        MsgSerchAty search = search(TestSupport.open(MsgSerchAty.class, shadowOf(home).getNextStartedActivity()), "技术");
        assertHighlighted(search, "信息技术部", 2, 4);
        // The count entry highlights only its leading digit, the number of matching messages (2).
        assertHighlighted(search, "2条相关聊天记录", 0, 1);

        TestSupport.clickText("2条相关聊天记录");
        Intent jump = shadowOf(search).getNextStartedActivity();
        // The jump intent carries the id of message 3, the earlier of the two hits.
        assertEquals(hit, jump.getStringExtra(ConversionPreAty.EXTAR_KEY_LOCATION));
        ConversionPreAty history = TestSupport.open(ConversionPreAty.class, jump);
        RecyclerView list = history.findViewById(R.id.rv_message_list);
        // Copied into an effectively final local so the lambda can use it, because hit is
        // reassigned in the loop.
        String found = hit;
        BaseMultiItemFetchLoadAdapter<?, ?> rows = (BaseMultiItemFetchLoadAdapter<?, ?>) list.getAdapter();
        // The message must be loaded beyond position 0 and also be the first visible row, which
        // shows that the history scrolled to it.
        TestSupport.waitInRealTime("the history at the message", () -> rows.getItemIndex(found) > 0
                && ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == rows.getItemIndex(found), 10000);

        search(search, "李");
        assertHighlighted(search, "李娜", 0, 1);
        search(search, "100");
        TestSupport.clickText("更多联系人");
        MoreSearchActivity more = TestSupport.open(MoreSearchActivity.class, shadowOf(search).getNextStartedActivity());
        TestSupport.settle(300);
        RecyclerView all = more.findViewById(R.id.rcv_list);
        assertEquals(1 + 7, all.getAdapter().getItemCount()); // the header and every user whose code has "100"
    }

    @Test
    public void listsTheFilesAndThePicturesAndVideosOfAChat() throws Exception {
        HomeActivity home = TestSupport.login("1001", "Test@1001");
        TestSupport.waitInRealTime("the IM connection", () -> CzyIMClient.getInstence().isConnect(), 20000);
        try (TestSupport.ImPeer peer = new TestSupport.ImPeer("1002", "0")) {
            // Both file messages count as files. The clip.mp4 one also appears as the video in the
            // media grid.
            peer.chat("1001", null, "4", FileDownloadTest.fileMessage(peer.upload("方案.pdf", new byte[10]), 10, "方案.pdf"));
            peer.chat("1001", null, "2", Base64Util.encode(ImageMessageProto.ImageMessage.newBuilder().setImgId("p1")
                    .setImgName("p1.jpg").setWidth(2).setHeight(2).setImgLength(4).setBase64String(Base64Util.encode(
                            new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9})).build().toByteArray()));
            peer.chat("1001", null, "4", FileDownloadTest.fileMessage(peer.upload("clip.mp4", new byte[8]), 8, "clip.mp4"));
            // Three acknowledgements are read, one for each message sent.
            for (int i = 0; i < 3; i++) peer.read("SendAffirmMsg");
        }
        TestSupport.waitInRealTime("the messages", () -> MessageDataUtils.getInstence().queryFileMsgs("1002").size() == 2
                && MessageDataUtils.getInstence().queryPicMsgs("1002").size() == 1, 20000);

        // the search of the chat's settings (ConversationDetailAty)
        CzyimUIKit.startMsgSerch(home, "1002");
        MsgSerchAty search = TestSupport.open(MsgSerchAty.class, shadowOf(home).getNextStartedActivity());
        search.findViewById(R.id.tv_file).performClick();
        WatchFileActivity files = TestSupport.open(WatchFileActivity.class, shadowOf(search).getNextStartedActivity());
        RecyclerView fileList = files.findViewById(R.id.recycler_view);
        assertEquals(3, fileList.getAdapter().getItemCount()); // the month, then both files
        TestSupport.clickText("方案.pdf");
        assertEquals(FileDownloadActivity.class.getName(), shadowOf(files).getNextStartedActivity().getComponent().getClassName());

        search.findViewById(R.id.tv_picture).performClick();
        WatchPicAndVideoMenuActivity media = TestSupport.open(WatchPicAndVideoMenuActivity.class,
                shadowOf(search).getNextStartedActivity());
        RecyclerView grid = media.findViewById(R.id.recycler_view);
        TestSupport.settle(100);
        assertEquals(3, grid.getAdapter().getItemCount()); // the month, the picture and the video
        // Position 2 is the video, which opens the download screen. Position 1 is the picture,
        // which shows a dialog instead.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(FileDownloadActivity.class.getName(), shadowOf(media).getNextStartedActivity().getComponent().getClassName());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
