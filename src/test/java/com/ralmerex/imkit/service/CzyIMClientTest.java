/*
 * Logs in as 1001 and checks the IM client against the commands the StandIn server records:
 * Connection comes first and Heartbeat follows. After the server cuts the link, the client
 * reconnects on its own, sending a second Connection and further heartbeats. A message from peer
 * 1002 after the reconnect is then stored, and the client sends AffirmMsg.
 */
package com.ralmerex.imkit.service;

import com.ch.proto.NewNomalMessageProto;
import com.ch.spim.TestSupport;
import com.ch.spim.TestSupport.ImPeer;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ch.spim.utils.Base64Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CzyIMClientTest {

    /**
     * Encodes a text message proto as Base64; the nanoTime-based id keeps message ids distinct
     * between calls.
     */
    static String text(String content) {
        return Base64Util.encode(NewNomalMessageProto.NewNomalMessage.newBuilder()
                .setMsgId("m" + System.nanoTime()).setContent(content).build().toByteArray());
    }

    /** After login the client connects, authenticates, beats, and comes back by itself after a drop. */
    @Test
    public void connectsAuthenticatesBeatsAndReconnects() throws Exception {
        final StandIn standIn = TestSupport.standIn();
        TestSupport.login("1001", "Test@1001");
        final CzyIMClient client = CzyIMClient.getInstence();
        TestSupport.waitInRealTime("the IM login", client::isConnect, 20000);
        TestSupport.waitInRealTime("a heartbeat", () -> standIn.imCommandsFrom("1001").contains("Heartbeat"), 5000);
        assertEquals("Connection", standIn.imCommandsFrom("1001").get(0));

        standIn.cutImConnections("1001");
        TestSupport.waitInRealTime("the drop", () -> !client.isConnect(), 5000);
        TestSupport.waitInRealTime("the reconnect", client::isConnect, 20000);
        List<String> commands = standIn.imCommandsFrom("1001");
        // Exactly two Connection commands: one for the first login and one for the reconnect.
        assertEquals(2, Collections.frequency(commands, "Connection"));
        TestSupport.waitInRealTime("a heartbeat after the reconnect",
                () -> Collections.frequency(standIn.imCommandsFrom("1001"), "Heartbeat") >= 2, 5000);

        try (ImPeer peer = new ImPeer("1002", "0")) {
            final String id = peer.chat("1001", null, "1", text("重连后你好"));
            TestSupport.waitInRealTime("the message", () -> MessageDataUtils.getInstence().queryByMesId(id) != null, 10000);
        }
        // Checked after the peer closes; receiving and storing the message is what makes the
        // client send AffirmMsg.
        assertTrue(standIn.imCommandsFrom("1001").contains("AffirmMsg"));
    }
}
