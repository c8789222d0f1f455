/*
 * Logs 1001 in on the phone, then connects a second peer for 1001, with "1" as its client
 * argument, to make the PC-online bar appear. The first peer is kicked out from the bar's menu,
 * and the test reads the KickOut command that peer receives. A second peer then opens the transfer
 * assistant, which starts a chat with 1001 itself. Finally, the last tile of the favourites strip
 * opens the editor.
 */
package com.ch.spim.fragment;

import android.content.Intent;
import android.view.View;

import com.ch.smp.ui.discover.DiscoverEditActivity;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.ConversionActivity;
import com.ch.spim.activity.HomeActivity;
import com.ch.spim.greendao.dao.ConversationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The PC-online bar (kick the PC, the transfer assistant) and the favourites strip's add tile. */
@RunWith(RobolectricTestRunner.class)
public class PcOnlineBarTest {

    @Test
    public void pcBarKicksThePcAndOpensTheTransferAssistant() throws Exception {
        HomeActivity home = TestSupport.login("1001", "Test@1001");
        View bar = home.findViewById(R.id.ll_pc_status);
        TestSupport.waitInRealTime("the IM connection", () -> TestSupport.standIn().imCommandsFrom("1001")
                .contains("Connection"), 20000);
        // With only the phone connected, the bar starts hidden.
        assertFalse(bar.isShown());

        try (TestSupport.ImPeer pc = new TestSupport.ImPeer("1001", "1")) {
            TestSupport.waitInRealTime("the PC bar", bar::isShown, 10000);
            // The static flag TerminalOnline is set together with the bar.
            assertTrue(ConversationListFragment.TerminalOnline);
            bar.performClick();
            TestSupport.clickText("退出PC端");
            // pc.read takes the KickOut command sent to the peer, and its client type must be "1",
            // the type this peer connected with.
            assertEquals("1", pc.read("KickOut").get("KickOutClientType").getAsString());
            TestSupport.waitInRealTime("the bar hidden", () -> !bar.isShown(), 10000);
        }

        try (TestSupport.ImPeer pc = new TestSupport.ImPeer("1001", "1")) {
            // Connecting another peer must bring the bar back after the kick.
            TestSupport.waitInRealTime("the PC bar again", bar::isShown, 10000);
            bar.performClick();
            TestSupport.clickText("传输助手");
            // The transfer assistant is a chat whose target is the user's own code.
            Intent chat = shadowOf(home).getNextStartedActivity();
            assertEquals(ConversionActivity.class.getName(), chat.getComponent().getClassName());
            ConversationData self = (ConversationData) chat.getSerializableExtra("conversion_data");
            assertEquals("1001", self.getTargetId());
            assertEquals("张伟", self.getName());
        }

        // the favourites strip above the rows ends with the add tile, which opens the editor
        android.view.ViewGroup strip = home.findViewById(R.id.ll_container);
        // The add tile is the last child of the strip, and the click goes to its icon view.
        strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.iv_icon).performClick();
        assertEquals(DiscoverEditActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
