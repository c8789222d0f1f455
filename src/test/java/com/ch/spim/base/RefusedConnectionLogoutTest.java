/*
 * Logs 1002 in through the login form and captures the intent for the home screen. It then expires
 * 1002's IM tokens before building that home screen, so the home screen's IM connection is
 * refused. The shared confirmForcedLogout check then looks for the logout dialog and the return to
 * the login screen.
 */
package com.ch.spim.base;

import android.content.Intent;

import com.ch.spim.TestSupport;
import com.ch.spim.activity.HomeActivity;
import com.ch.spim.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The IM server refuses the session (it has ended there), so the app logs out. */
@RunWith(RobolectricTestRunner.class)
public class RefusedConnectionLogoutTest {

    @Test
    public void refusedImConnectionForcesLogout() {
        LoginActivity login = TestSupport.submitLogin("1002", "Test@1002");
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the first non-null intent for use after the
        // wait.
        TestSupport.waitUntil("the home screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 20000);
        // Expiring the tokens after login but before the home screen is built lets the login
        // succeed and leaves only the later session to be refused.
        TestSupport.standIn().expireImTokens("1002");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        ForcedLogoutTest.confirmForcedLogout(home, "TCP认证失败:登录已失效，请重新登录\n\n对不起，您需要重新登录！");
    }
}
