/*
 * Logs in as 1001, opens the Mine tab and follows each entry with next, which takes the next
 * intent a screen started and asserts its target class. The two settings rows lead to the guide
 * and to the group-send list. The feedback page is checked for the user code in its URL and for
 * the session's IM token in its Token header.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.data.UserHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsAtyTest {

    /** The Mine tab's settings (guide, send to many), about and feedback entries. */
    @Test
    public void mineTabOpensSettingsAboutAndFeedback() {
        HomeActivity home = TestSupport.login("1001", "Test@1001");
        home.findViewById(R.id.mine).performClick();
        // The settings row may not exist right after the tab is clicked, so the test waits for it.
        TestSupport.waitUntil("the Mine tab", () -> home.findViewById(R.id.ll_sys_setting) != null, 5000);

        home.findViewById(R.id.ll_sys_setting).performClick();
        // The settings intent is turned into a running activity so that its own rows can be
        // clicked.
        SettingsAty settings = TestSupport.open(SettingsAty.class, next(home, SettingsAty.class));
        TestSupport.clickText("消息提醒设置");
        next(settings, KeepAliveGuideAty.class);
        TestSupport.clickText("群发助手");
        next(settings, GroupSendListAty.class);

        home.findViewById(R.id.ll_about).performClick();
        next(home, AboutAppActivity.class);

        home.findViewById(R.id.ll_tc).performClick();
        FeedbackActivity feedback = TestSupport.open(FeedbackActivity.class, next(home, FeedbackActivity.class));
        ShadowWebView page = shadowOf((WebView) feedback.findViewById(R.id.wv_feedback));
        // The URL carries the logged-in user code as its UserCode query parameter.
        assertEquals("http://203.0.113.10:31740/feedback/index.html?UserCode=1001", page.getLastLoadedUrl());
        // The header must equal the IM token that UserHolder holds for this session.
        assertEquals(UserHolder.getInstence().getImToken(), page.getLastAdditionalHttpHeaders().get("Token"));
    }

    /**
     * Fails unless the screen's next started intent targets the given class; if nothing was
     * started, the intent is null and getComponent throws a NullPointerException.
     */
    private static Intent next(android.app.Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
