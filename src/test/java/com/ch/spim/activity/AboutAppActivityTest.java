/*
 * Checks the About screen's version label, its update check and its two info pages. The single
 * test reuses one activity through every stage, so the order matters. The "already latest" check
 * runs before any newer version is published on the server. The forced update comes last because
 * cancelling it finishes the activity. page and onScreen search the view tree by text, and the
 * waits poll until each asynchronous check answers.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    /** The About screen's version, update check (up to date, offered, forced) and its two pages. */
    @Test
    public void versionUpdateCheckAndPages() {
        StandIn standIn = TestSupport.standIn();
        AboutAppActivity about = TestSupport.open(AboutAppActivity.class, new Intent());
        assertEquals("当前版本3.0.2", ((TextView) about.findViewById(R.id.tv_current_version)).getText().toString());
        about.findViewById(R.id.ll_check_update).performClick();
        // The check answers asynchronously, so the toast is polled for up to 20 s rather than read
        // at once.
        TestSupport.waitUntil("the answer", () -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()), 20000);

        String url = "https://portal.example/smp_web/download.html";
        standIn.publishAppVersion("3.0.3", "1. 新增群发助手", url, false);
        about.findViewById(R.id.ll_check_update).performClick();
        TestSupport.waitUntil("the update dialog", () -> onScreen("1. 新增群发助手"), 20000);
        TestSupport.clickText("更新");
        // Accepting an optional update hands the download URL to a browser as an ACTION_VIEW
        // intent instead of downloading inside the app.
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(url), download.getData());
        // An optional update leaves the screen open; the forced case below is the one that
        // finishes it.
        assertFalse(about.isFinishing());

        page(about, R.id.ll_update_content, "更新内容", "file:///android_asset/update_content.html");
        page(about, R.id.ll_xy, "用户协议", "file:///android_asset/user_agreement.html");

        // A forced update cannot be put off: cancelling closes the app.
        standIn.publishAppVersion("3.0.4", "1. 安全更新", url, true);
        about.findViewById(R.id.ll_check_update).performClick();
        TestSupport.waitUntil("the forced update dialog", () -> onScreen("1. 安全更新"), 20000);
        TestSupport.clickText("取消");
        assertTrue(about.isFinishing());
    }

    /**
     * Both entries open UpdateContentActivity; only the title and the asset URL carried by the
     * intent tell the two pages apart.
     */
    private static void page(AboutAppActivity about, int entry, String title, String url) {
        about.findViewById(entry).performClick();
        UpdateContentActivity page = TestSupport.open(UpdateContentActivity.class, shadowOf(about).getNextStartedActivity());
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_feedback)).getLastLoadedUrl());
    }

    private static boolean onScreen(String text) {
        // Every window root is searched, not just the activity's, because the update dialog is
        // drawn in a window of its own.
        for (android.view.View root : TestSupport.windowRoots()) {
            if (TestSupport.findText(root, text) != null) {
                return true;
            }
        }
        return false;
    }
}
