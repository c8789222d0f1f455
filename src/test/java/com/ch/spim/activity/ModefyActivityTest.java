/*
 * Changes a password from the Mine tab and proves the new one works. It logs in as 1003, opens the
 * change screen and submits four forms in turn. Mismatched new passwords and a lowercase-and-digit
 * password are refused at once. A wrong old password is refused by the server. The valid change
 * shows a success toast, logs the user out and starts the login screen. Logging in again with the
 * new password must then succeed.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.data.UserHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModefyActivityTest {

    /** The Mine tab's password change; bad input is refused, and the new password is the one that logs in. */
    @Test
    public void changesThePasswordThenLogsInWithTheNewOne() {
        HomeActivity home = TestSupport.login("1003", "Test@1003");
        home.findViewById(R.id.mine).performClick();
        // The Mine tab's views exist only after the fragment is shown, so the test waits for
        // ll_modify_pass to appear.
        TestSupport.waitUntil("the Mine tab", () -> home.findViewById(R.id.ll_modify_pass) != null, 5000);
        home.findViewById(R.id.ll_modify_pass).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ModefyActivity modify = TestSupport.open(ModefyActivity.class, next);
        assertEquals("账号:1003", ((TextView) modify.findViewById(R.id.tv_username)).getText().toString());

        // These two refusals are checked with no wait, so they must happen on the device before
        // any request is sent.
        submit(modify, "Test@1003", "Newpass#1", "Newpass#2");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        submit(modify, "Test@1003", "newpass1", "newpass1");
        assertEquals("密码不符合规则", ShadowToast.getTextOfLatestToast());
        submit(modify, "Test@1009", "Newpass#1", "Newpass#1");
        TestSupport.waitUntil("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 20000);

        submit(modify, "Test@1003", "Newpass#1", "Newpass#1");
        TestSupport.waitUntil("the change", () -> "修改密码成功,请重新登录".equals(ShadowToast.getTextOfLatestToast()), 20000);
        Intent[] login = new Intent[1];
        // The login screen starts some time after the success toast, so it is waited for
        // separately in real time.
        TestSupport.waitInRealTime("the login screen", () -> (login[0] = shadowOf(modify).getNextStartedActivity()) != null, 5000);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertFalse(UserHolder.getInstence().isLogin());

        TestSupport.login("1003", "Newpass#1");
        assertEquals("1003", UserHolder.getInstence().getAccount());
    }

    /**
     * Fills the old, new and repeated password and presses commit. Each call overwrites all three
     * fields, so earlier attempts leave nothing behind.
     */
    private static void submit(ModefyActivity modify, String old, String pass, String again) {
        ((EditText) modify.findViewById(R.id.et_pass_old)).setText(old);
        ((EditText) modify.findViewById(R.id.et_pass_new)).setText(pass);
        ((EditText) modify.findViewById(R.id.et_pass_new_agen)).setText(again);
        modify.findViewById(R.id.bt_commit).performClick();
    }
}
