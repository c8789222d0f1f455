package com.ralmerex.imkit.service;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ch.smp.smpweb.BrowserActivity;
import com.ch.smp.ui.service.CopyFileService;
import com.ch.smp.ui.view.WebPageModule;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.AlertActivity;
import com.ch.spim.activity.ConversionActivity;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ralmerex.imkit.session.module.SessionType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Tapping a notice in the notice conversation opens what its type asks for. */
@RunWith(RobolectricTestRunner.class)
public class MessageClickManagerTest {

    /**
     * A System-type conversation with the notice target id, opened through TestSupport.openChat as
     * 1001.
     */
    private static ConversionActivity noticeChat() {
        ConversationData data = new ConversationData();
        data.setSessionType(SessionType.System);
        data.setTargetId("900000000");
        data.setName("消息提醒");
        return TestSupport.openChat("1001", data);
    }

    /** The notice system sends 1001 a notice; returns its row in the notice chat. */
    private static View notice(ConversionActivity chat, String extraInfo) {
        TestSupport.standIn().sendNotice("1001", "航班动态", "CA1234 延误", "", extraInfo);
        // A one-element array, so the lambda can store the id it finds.
        String[] id = new String[1];
        TestSupport.waitInRealTime("the notice", () -> {
            for (MessageData m : MessageDataUtils.getInstence().queryAllByTargetId("900000000")) {
                // Every notice shares title and text, so its row is matched by the extraInfo it
                // carries.
                if (extraInfo.equals(m.getMesData().getExtraInfo())) id[0] = m.getMsgId();
            }
            return id[0] != null;
        }, 20000);
        return TestSupport.messageRow(chat, id[0]);
    }

    private static Intent tap(ConversionActivity chat, View row) {
        row.findViewById(R.id.ll_message_notic).performClick();
        // Gives a tap at most 3 seconds to start something; after that the wait ends quietly and
        // getNextStartedActivity returns null for a tap that opened nothing.
        long end = System.currentTimeMillis() + 3000;
        TestSupport.waitInRealTime("the screen it opens", () -> shadowOf(chat).peekNextStartedActivity() != null
                || System.currentTimeMillis() > end, 6000);
        return shadowOf(chat).getNextStartedActivity();
    }

    /** Runs the copy of the bundled modules (widget.zip) that the app starts (CopyFileService). */
    private static void unpackWidgets() {
        // Skips other started services until the CopyFileService intent, stopping at null if none
        // was started.
        Intent copy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (copy != null && !CopyFileService.class.getName().equals(copy.getComponent().getClassName())) {
            copy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // handleIntent runs the service's work synchronously on the test thread.
        Robolectric.buildIntentService(CopyFileService.class, copy).handleIntent();
    }

    @Test
    public void noticeLinkOpensInTheBrowser() throws Exception {
        ConversionActivity chat = noticeChat();
        String extra = "{\"type\":\"2\",\"url\":\"https://portal.example/flight?no=CA1234\",\"sender\":{\"name\":\"航班动态\"}}";
        View row = notice(chat, extra);
        // A notice with something to open shows the v_onclick marker.
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_onclick).getVisibility());

        Intent open = tap(chat, row);
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://portal.example/flight?no=CA1234", open.getStringExtra("url"));
        assertEquals("航班动态", open.getStringExtra("title"));
        // The logged-in user's code travels as the data extra.
        assertEquals("1001", open.getStringExtra("data"));
    }

    @Test
    public void smpLinkOpensTheModulePageInsideTheWidgetFolder() throws Exception {
        ConversionActivity chat = noticeChat();
        unpackWidgets();
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir().getParentFile(), "widget/hbdt/index.html");

        Intent open = tap(chat, notice(chat, "{\"type\":\"20\",\"url\":\"SMP://hbdt/index.html\",\"param\":\"no=CA1234\","
                + "\"sender\":{\"name\":\"航班派工\"}}"));
        assertEquals(WebPageModule.class.getName(), open.getComponent().getClassName());
        assertEquals(Uri.fromFile(page).toString(), open.getStringExtra("startUrl"));
        assertEquals("no=CA1234", open.getStringExtra("appParam"));

        // A path that climbs out of the widget folder with .. opens nothing.
        assertNull(tap(chat, notice(chat, "{\"type\":\"20\",\"url\":\"SMP://../files/a.html\",\"sender\":{\"name\":\"x\"}}")));
    }

    @Test
    public void fileNoticeOpensItsPreviewPageOrAnAlertWithoutIt() throws Exception {
        ConversionActivity chat = noticeChat();
        // The JSON \n escape puts a line break into the path; the preview page later receives
        // /docs/通知.pdf without it.
        View row = notice(chat, "{\"type\":\"1\",\"filePath\":\"/docs/\\n通知.pdf\",\"sender\":{\"name\":\"文件\"}}");
        Intent open = tap(chat, row);
        // Before the widgets are unpacked the preview page is missing, so an AlertActivity opens
        // instead.
        assertEquals(AlertActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(256, open.getIntExtra("BTN_TYPE", 0));

        // once the bundled pages are in place, the notice opens the file preview page with the cleaned path
        unpackWidgets();
        // The same row is tapped again, so only the unpacked files differ from the first tap.
        open = tap(chat, row);
        assertEquals(WebPageModule.class.getName(), open.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir().getParentFile(),
                "widget/COMMON/wgt/flyer/html/file_notice/win_file_preview.html")).toString(), open.getStringExtra("startUrl"));
        assertEquals("/docs/通知.pdf", new JSONObject(open.getStringExtra("appParam")).getString("filePath"));
    }

    @Test
    public void meetingNoticeOpensTheMeetingOnlyWhenThePortalKnowsIt() throws Exception {
        ConversionActivity chat = noticeChat();
        Intent open = tap(chat, notice(chat, "{\"type\":\"9\",\"meetingId\":\"123456789\",\"psncode\":\"1002\","
                + "\"sender\":{\"name\":\"会议\"}}"));
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The join link carries the meeting id, an empty pwd and the name of the psncode's user,
        // looked up locally.
        assertEquals("zoomus://www.zoomus.cn/join?confno=123456789&pwd=&uname=李娜", open.getData().toString());

        // When psncode is the logged-in user and a start link is given, the tap starts nothing.
        assertNull(tap(chat, notice(chat, "{\"type\":\"9\",\"meetingId\":\"55\",\"psncode\":\"1001\","
                + "\"zoomusProt\":\"zoomus://www.zoomus.cn/start?confno=55\",\"sender\":{\"name\":\"会议\"}}")));
    }

    @Test
    public void noticeWithNothingToOpenIsNotClickable() throws Exception {
        ConversionActivity chat = noticeChat();
        View row = notice(chat, "{\"sender\":{\"name\":\"提示\"}}");
        // Both click markers are GONE, and the tap starts nothing.
        assertEquals(View.GONE, row.findViewById(R.id.v_onclick).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rl_onclick).getVisibility());
        assertNull(tap(chat, row));
    }
}
