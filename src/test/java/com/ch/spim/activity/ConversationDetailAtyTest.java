/*
 * Runs the group settings page as the group owner, step by step on one screen. First a peer sends
 * one message so the history is not empty, and the page is opened with the group's stored
 * conversation row. Each editing screen it opens is driven by hand, and its result is fed back
 * through returnResult. The checks then cover the page, the local store and the server. Dismissing
 * runs last because it closes the page and removes the group.
 */
package com.ch.spim.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch.proto.NewNomalMessageProto;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ch.spim.utils.Base64Util;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page of 信息技术部 as its owner 1001 uses it, down to dismissing the group. */
@RunWith(RobolectricTestRunner.class)
public class ConversationDetailAtyTest {

    /**
     * The group id used in the conversation store, the server calls and the QR payload.
     */
    private static final String GROUP = "800000100";

    @Test
    public void ownerRenamesSetsNoticeMutesPinsShowsQrClearsAndDismisses() throws Exception {
        TestSupport.login("1001", "Test@1001");
        // The page is opened with the stored conversation row, so the test waits for that row as
        // well as the synced directory.
        TestSupport.waitInRealTime("the directory and the group row", () -> DepartUserUtils.getInstence().queryAll()
                .size() == 7 && ConversationUtils.getInstence().queryByTid(GROUP) != null, 20000);
        // The peer is closed once its message is stored, leaving one message for the later
        // clear-history step to remove.
        try (TestSupport.ImPeer lina = new TestSupport.ImPeer("1002", "0")) {
            lina.chat(null, GROUP, "1", Base64Util.encode(NewNomalMessageProto.NewNomalMessage.newBuilder()
                    .setMsgId("m1").setContent("早").build().toByteArray()));
            TestSupport.waitInRealTime("the message stored", () -> !MessageDataUtils.getInstence().queryAllByTargetId(GROUP)
                    .isEmpty(), 10000);
        }
        ConversationDetailAty detail = TestSupport.open(ConversationDetailAty.class, new Intent()
                .putExtra("conversion_info_data", ConversationUtils.getInstence().queryByTid(GROUP)));
        TextView name = detail.findViewById(R.id.tv_discussion_name);
        TextView notice = detail.findViewById(R.id.tv_group_announce_content);
        RecyclerView members = detail.findViewById(R.id.rcv_members);
        // The members list fills asynchronously; 5 visible member rows mean it has loaded.
        TestSupport.waitInRealTime("the members", () -> members.getChildCount() == 5, 10000);
        assertEquals("信息技术部", name.getText().toString());
        assertEquals("未设置", notice.getText().toString());
        // The bottom button reads 解散群组 here, the label the owner of this group is given.
        assertEquals("解散群组", ((TextView) detail.findViewById(R.id.btn_delete_exit)).getText().toString());
        assertTrue(TestSupport.findText(members, "李娜") != null && TestSupport.findText(members, "赵磊") != null);

        // rename: empty and over-long names are refused, then the server and the page take the new one
        detail.findViewById(R.id.cl_change_group_chat_name).performClick();
        Intent ask = shadowOf(detail).getNextStartedActivity();
        GroupModefyNameAty rename = TestSupport.open(GroupModefyNameAty.class, ask);
        EditText et = rename.findViewById(R.id.et_group_name);
        assertEquals("信息技术部", et.getText().toString());
        et.setText("  ");
        TestSupport.clickText("完成");
        assertEquals("群名不能为空", ShadowToast.getTextOfLatestToast());
        // This name is 21 characters long and is refused; the 4-character 研发中心 is accepted.
        et.setText("一二三四五六七八九十一二三四五六七八九十一");
        TestSupport.clickText("完成");
        assertEquals("群名过长请重新编辑", ShadowToast.getTextOfLatestToast());
        et.setText("研发中心");
        TestSupport.clickText("完成");
        // The rename screen returns its result, and returnResult delivers it so that the page and
        // the stored row update.
        returnResult(detail, ask, rename);
        assertEquals("研发中心", name.getText().toString());
        assertEquals("研发中心", ConversationUtils.getInstence().queryByTid(GROUP).getName());

        detail.findViewById(R.id.cl_group_announce).performClick();
        ask = shadowOf(detail).getNextStartedActivity();
        GroupNoticeAty noticeAty = TestSupport.open(GroupNoticeAty.class, ask);
        ((EditText) noticeAty.findViewById(R.id.et_notice)).setText("周五发版");
        TestSupport.clickText("完成");
        returnResult(detail, ask, noticeAty);
        assertEquals("周五发版", notice.getText().toString());
        // The group is fetched as member 1002, so these values come from the server and not from
        // 1001's local copy.
        com.google.gson.JsonObject onServer = TestSupport.imPost("1002", "/api/Group/GetGroupInfoByGroupId",
                "{\"Id\":\"" + GROUP + "\"}").getAsJsonObject("Data");
        assertEquals("研发中心", onServer.get("Name").getAsString());
        assertEquals("周五发版", onServer.get("Notice").getAsString());

        // Each toggle is written to the stored conversation row at once, with no save step in
        // between.
        detail.findViewById(R.id.cb_free_message).performClick();
        detail.findViewById(R.id.cb_top_chat).performClick();
        ConversationData stored = ConversationUtils.getInstence().queryByTid(GROUP);
        assertTrue(stored.getNoDisturb() && stored.getTop());

        // the QR code carries the group for a scanner to join
        detail.findViewById(R.id.ll_qr_code).performClick();
        Activity qr = TestSupport.open(QRCodeCreateActivity.class, shadowOf(detail).getNextStartedActivity());
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // The bitmap's pixels are decoded with ZXing, so the test checks what a scanner would
        // read, not how the code is drawn.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The payload is JSON with type "1" and a data object holding the operator 1001 and the
        // group id.
        assertEquals("{\"type\":\"1\",\"data\":{\"OperatorId\":\"1001\",\"Id\":\"" + GROUP + "\"}}",
                new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText());

        detail.findViewById(R.id.tv_session_content).performClick();
        // Tapping the history entry starts a screen whose intent carries the group id as
        // target_id.
        assertEquals(GROUP, shadowOf(detail).getNextStartedActivity().getStringExtra("target_id"));

        detail.findViewById(R.id.btn_clean).performClick();
        TestSupport.clickText("确定");
        // Clearing runs in the background, so the stored messages are polled until none are left.
        TestSupport.waitInRealTime("the history cleared", () -> MessageDataUtils.getInstence().queryAllByTargetId(GROUP)
                .isEmpty(), 10000);
        assertEquals("聊天记录清空完毕", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.btn_delete_exit).performClick();
        TestSupport.clickText("确定");
        TestSupport.waitInRealTime("the page closed", detail::isFinishing, 10000);
        // The result flag tells the caller the conversation has ended, and the group is gone both
        // locally and on the server.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("conversion_flish_flag", false));
        assertNull(ConversationUtils.getInstence().queryByTid(GROUP));
        assertFalse(TestSupport.imPost("1002", "/api/Group/GetGroupInfoByGroupId", "{\"Id\":\"" + GROUP + "\"}")
                .get("Success").getAsBoolean());
    }

    /** Waits for the opened screen to finish and hands its result back, as Android does. */
    static void returnResult(Activity caller, Intent asked, Activity opened) {
        // The result code and intent are read only after the screen finishes, and Robolectric does
        // not pass them back itself; receiveResult calls the caller's onActivityResult.
        TestSupport.waitInRealTime("the screen to finish", opened::isFinishing, 10000);
        shadowOf(caller).receiveResult(asked, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }
}
