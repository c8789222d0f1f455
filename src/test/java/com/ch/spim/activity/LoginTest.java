package com.ch.spim.activity;

import com.ch.spim.TestSupport;
import com.ch.spim.data.UserHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logsInWithNameAndPassword() {
        HomeActivity home = TestSupport.login("1001", "Test@1001");
        assertTrue(UserHolder.getInstence().isLogin());
        assertEquals("1001", UserHolder.getInstence().user().getDepartUser().getUserCode());
    }
}
