package com.ch.smp.ui.htmlmutual;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.ch.smp.datamodule.manager.UserManager;
import com.ch.smp.ui.utils.FileLogger;
import com.ch.smp.ui.view.WebPageModule;
import com.ch.spim.TestSupport;
import com.ch.spim.utils.PreferenceHelper;
import com.ralmerex.SocialNetwork.library.core.ContextManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a widget page reads through NativeShare: the user, the language, its storage, digests, files and its log. */
@RunWith(RobolectricTestRunner.class)
public class NativeShareTest {

    private final List<JSONObject> results = new ArrayList<>();
    private Activity page;

    private String call(String module, String api, String params) {
        return TestSupport.pageCall(page, module, api, params, results);
    }

    private String share(String api, String params) {
        return call("NativeShare", api, params);
    }

    /**
     * The test waits until UserManager reports a login before opening the page, because the user
     * data and the log path come from that session. The widget folder sits beside filesDir, not
     * inside it.
     */
    private void openPage(String user) {
        TestSupport.submitLogin(user, "Test@" + user);
        TestSupport.waitUntil("the portal session", () -> UserManager.getInstance().isLogin(), 20000);
        File widget = new File(RuntimeEnvironment.getApplication().getFilesDir().getParentFile(), "widget/pxzl/index.html");
        page = TestSupport.open(WebPageModule.class, new Intent().putExtra("startUrl", Uri.fromFile(widget).toString()));
    }

    @Test
    public void pageReadsUserLanguageStorageAndFiles() throws Exception {
        openPage("1003");

        // getUserInfo returns the user as JSON text, and VERSION_CODE is included alongside the
        // staff fields.
        JSONObject user = new JSONObject(share("getUserInfo", null));
        assertEquals("1003", user.getString("staffCode"));
        assertEquals("王强", user.getString("staffName"));
        assertEquals("208", user.getString("VERSION_CODE"));
        assertEquals("1003", share("getStaffCode", null));

        assertEquals("简体中文", share("getLanguage", null));
        // getLanguage follows the locale set through ContextManager. The test restores the Chinese
        // locale afterwards so the later steps run as before.
        ContextManager.changeLocale(Locale.US);
        assertEquals("English", share("getLanguage", null));
        ContextManager.changeLocale(Locale.SIMPLIFIED_CHINESE);
        assertEquals("简体中文", share("getLanguage", null));

        // The same key is written twice: once with serialize true and once without. The second
        // write does not replace the first, and each read picks its value by the same flag.
        share("setLocalStorageValue", "{\"key\":\"draft\",\"value\":\"v1\",\"serialize\":true}");
        share("setLocalStorageValue", "{\"key\":\"draft\",\"value\":\"page only\"}");
        assertEquals("v1", share("getLocalStorageValue", "{\"key\":\"draft\",\"serialize\":true}"));
        assertEquals("page only", share("getLocalStorageValue", "{\"key\":\"draft\"}"));

        // MD5 returns the lower-case hex digest of the data string, 32 characters long.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", share("MD5", "{\"data\":\"123456\"}"));
        // getUuid returns 32 lower-case hex characters with no hyphens, and a new value on each
        // call.
        String uuid = share("getUuid", null);
        assertTrue(uuid, uuid.matches("[0-9a-f]{32}"));
        assertFalse(uuid.equals(share("getUuid", null)));

        // the device as the portal knows it: the id sent as Device-ID, the model, the package type
        String deviceId = share("getDeviceId", null);
        // getDeviceId returns the stored device_id preference, and that value stays the same
        // across calls.
        assertEquals(PreferenceHelper.getInstance(page).getData("device_id", String.class), deviceId);
        assertEquals(deviceId, share("getDeviceId", null));
        assertEquals(android.os.Build.MODEL, share("getDeviceModule", null));
        assertEquals("1", share("getClientType", null));

        // SMP:// paths of the page name files in the widget folder
        String root = share("getSMPRootPath", null);
        assertEquals(new File(page.getFilesDir().getParentFile(), "widget").getAbsolutePath() + "/", root);
        share("showHtmlDialog", "{\"url\":\"SMP://pxzl/notice.html\"}");
        // showHtmlDialog answers with a broadcast, so the most recent broadcast the application
        // sent is the one it produced.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent dialog = sent.get(sent.size() - 1);
        assertEquals("com.artifex.mupdf.show_html_dialog", dialog.getAction());
        assertEquals(root + "pxzl/notice.html", dialog.getStringExtra("realPath"));

        // a document of the widget opens in a viewer app, or the page says none can open it
        File doc = new File(root + "pxzl/manual.txt");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "手册".getBytes("UTF-8"));
        share("showDocumentController", "{\"url\":\"" + doc + "\"}");
        assertEquals("无应用程序能打开此文件", ShadowToast.getTextOfLatestToast());
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
        // The viewer only accepts ACTION_VIEW with the content scheme, so the second call starting
        // it shows the file is handed over as a content Uri.
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("content");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(viewer, view);
        share("showDocumentController", "{\"url\":\"" + doc + "\"}");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // (streams of content URIs are left open: closing them under Robolectric needs java.io opened to it)
        InputStream in = page.getContentResolver().openInputStream(opened.getData());
        assertEquals("手册", new java.util.Scanner(in, "UTF-8").next());

        // the page's log line lands in the user's file of the day
        share("saveLog", "{\"data\":\"打开 排班\"}");
        // saveLog writes asynchronously, so the file is polled. Its path puts the user's staff
        // code under log/.
        File log = new File(FileLogger.getCurDayLogPath());
        TestSupport.waitUntil("the log line", () -> new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("打开 排班"), 5000);
        assertTrue(log.getPath().contains("/log/1003/"));

        // after logout the page gets no user
        UserManager.getInstance().unregisterUser();
        assertNull(share("getUserInfo", null));
    }
}
