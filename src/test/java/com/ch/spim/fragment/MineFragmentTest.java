/*
 * Logs 1001 in, waits for the IM connection, then logs out from the Mine tab and confirms the
 * dialog. It checks that the login screen starts with FLAG_ACTIVITY_CLEAR_TASK and that
 * UserHolder, UserManager and the stored psncode are cleared. It also checks that a Logout command
 * from 1001 reached the IM server.
 */
package com.ch.spim.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.ch.smp.datamodule.manager.UserManager;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.HomeActivity;
import com.ch.spim.activity.LoginActivity;
import com.ch.spim.data.UserHolder;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.imkit.service.CzyIMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** Logging out on the Mine tab ends the IM, app and smp sessions. */
    @Test
    public void logOutEndsEverySession() {
        HomeActivity home = TestSupport.login("1001", "Test@1001");
        // Waiting for the connection first means there is an IM session for the later Logout
        // command to end.
        TestSupport.waitInRealTime("the IM connection", () -> CzyIMClient.getInstence().isConnect(), 20000);
        home.findViewById(R.id.mine).performClick();
        TestSupport.waitUntil("the Mine tab", () -> home.findViewById(R.id.bt_login_out) != null, 5000);
        // The tab shows the logged-in user's name, which confirms it belongs to 1001 before
        // logging out.
        assertEquals("张伟", ((TextView) home.findViewById(R.id.tv_mine_name)).getText().toString());

        home.findViewById(R.id.bt_login_out).performClick();
        TestSupport.clickText("确定退出");
        Intent[] next = new Intent[1];
        TestSupport.waitUntil("the login screen", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null, 20000);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The clear-task flag makes the login screen replace the whole task, so Back cannot return
        // to the logged-out home screen.
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(UserHolder.getInstence().isLogin());
        assertNull(UserManager.getInstance().getUser());
        assertEquals("", ContextManager.optStringData("psncode"));
        // The IM Logout command is checked in a separate real-time wait, because it may arrive
        // after the screen has changed.
        TestSupport.waitInRealTime("the IM logout", () -> TestSupport.standIn().imCommandsFrom("1001").contains("Logout"), 5000);
    }
}
