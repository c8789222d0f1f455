package com.ch.spim.base;

import android.content.Intent;

import com.ch.spim.TestSupport;
import com.ch.spim.activity.SettingsAty;
import com.ch.spim.utils.cache.ChCacheUtil;
import com.ralmerex.imkit.api.CzyimUIKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * A resumed screen binds the push id once, takes the server's clock and caches the user's rights
     * (the system notice it also fetches is shown by the conversation list, see ConversationListFragmentTest).
     */
    @Test
    public void resumedScreenBindsPushIdTakesServerClockAndRights() {
        TestSupport.standIn().setImClockAhead(10 * 60 * 1000L);
        TestSupport.login("1003", "Test@1003");
        TestSupport.waitUntil("the push-id binding", () -> ChCacheUtil.getInstance().getAsBoolean("bind_clientid_success", false), 20000);
        TestSupport.waitUntil("the rights", () -> ChCacheUtil.getInstance().getAsObject("HaveRightInfo_1003") != null, 20000);
        @SuppressWarnings("unchecked")
        List<String> rights = (List<String>) ChCacheUtil.getInstance().getAsObject("HaveRightInfo_1003");
        assertTrue(rights.contains("YYZS"));
        assertFalse(rights.contains("HCC"));
        // Clock replies slower than 2 s are not trusted; the next screen, opened on the settled app, gets one in time.
        TestSupport.open(SettingsAty.class, new Intent());
        TestSupport.waitUntil("the server clock", () -> CzyimUIKit.getDeviation() != 0, 20000);
        assertEquals(10 * 60 * 1000L, CzyimUIKit.getDeviation(), 2000);
    }
}
