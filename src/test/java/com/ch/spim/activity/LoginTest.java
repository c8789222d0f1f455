package com.ch.spim.activity;

import com.ch.smp.datamodule.manager.UserManager;
import com.ch.spim.TestSupport;
import com.ch.spim.data.UserHolder;
import com.ch.spim.utils.cache.ChCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logsInWithNameAndPassword() {
        // An empty field is refused on the spot, with a message and no request.
        LoginActivity login = TestSupport.submitLogin("1001", "");
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A wrong password is refused with the server's message.
        LoginActivity wrong = TestSupport.submitLogin("1001", "Test@1002");
        TestSupport.waitUntil("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertFalse(UserHolder.getInstence().isLogin());

        TestSupport.login("1001", "Test@1001");
        assertTrue(UserHolder.getInstence().isLogin());
        assertEquals("1001", UserHolder.getInstence().user().getDepartUser().getUserCode());
        // the portal (smp) session and the IM server address come with it
        assertEquals("1001", UserManager.getInstance().getUser().getStaffCode());
        assertEquals("127.0.0.1", ChCacheUtil.getInstance()
                .getAsString("http://203.0.113.10:31740/api/IMServer/DistributeIMServer1_ServiceInfo"));
    }
}
