/*
 * Logs in as user 1001, waits until the IM client is connected and group 800000100 is in the
 * conversation store, then drives the group chat screen under Robolectric. Typing "@" must start
 * AtListActivity for a result. Picking member 1002 there returns RESULT_OK, and that result is fed
 * back to the chat by hand so it can write the mention into the input. A peer connection for 1002
 * then reads the outgoing message, decodes its Base64 protobuf and checks the text, the mention
 * list and the at-all flag. Last, the test waits for the sender's stored copy to reach success and
 * checks the conversation preview.
 */
package com.ralmerex.imkit.session.at;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ch.proto.NewNomalMessageProto;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.TestSupport.ImPeer;
import com.ch.spim.activity.ConversionActivity;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ch.spim.utils.Base64Util;
import com.ch.spim.utils.cache.SpUtils;
import com.google.gson.JsonObject;
import com.ralmerex.imkit.service.CzyIMClient;
import com.ralmerex.imkit.service.model.MsgStatus;
import com.ralmerex.imkit.session.activity.AtListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** In a group: an @-mention picked from the member list goes out with the mentioned code. */
@RunWith(RobolectricTestRunner.class)
public class AtManagerTest {

    @Test
    public void mentionsAGroupMember() throws Exception {
        TestSupport.login("1001", "Test@1001");
        // Both conditions must hold before queryByTid is used below, because its result becomes
        // the chat's extra.
        TestSupport.waitInRealTime("the IM login and the groups", () -> CzyIMClient.getInstence().isConnect()
                && ConversationUtils.getInstence().queryByTid("800000100") != null, 20000);
        // The peer is opened before anything is sent so it can read the outgoing message.
        // Try-with-resources closes it even when an assertion fails.
        try (ImPeer lina = new ImPeer("1002", "0")) {
            ConversionActivity chat = TestSupport.open(ConversionActivity.class, new Intent().putExtra(
                    ConversionActivity.EXTRA_KEY_DATA, ConversationUtils.getInstence().queryByTid("800000100")));
            EditText input = chat.findViewById(R.id.et_message);
            input.getText().insert(0, "@");
            // Records the intent the chat started in answer to the "@" along with its request
            // code; receiveResult later matches on this same intent.
            ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
            assertEquals(AtListActivity.class.getName(), pick.intent.getComponent().getClassName());

            AtListActivity list = TestSupport.open(AtListActivity.class, pick.intent);
            ListView members = list.findViewById(R.id.lv_user_list);
            // Keeps the position of the last member whose code is 1002, and stays -1 when there is
            // none.
            int at = -1;
            for (int i = 0; i < members.getAdapter().getCount(); i++) {
                if ("1002".equals(((DepartUser) members.getAdapter().getItem(i)).getUserCode())) {
                    at = i;
                }
            }
            // The position is passed as the row id too.
            members.performItemClick(null, at, at);
            assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
            // Robolectric does not route a finished activity's result to the activity that started
            // it, so the list's result intent is handed to the chat here.
            shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
            // The typed "@" is replaced, not doubled, by "@", the member's display name and one
            // trailing space.
            assertEquals("@李娜 ", input.getText().toString());

            input.append("下午开会");
            chat.findViewById(R.id.btn_send).performClick();
            JsonObject got = lina.readMessage("1");
            assertEquals("800000100", got.get("GroupId").getAsString());
            NewNomalMessageProto.NewNomalMessage msg = NewNomalMessageProto.NewNomalMessage.parseFrom(
                    Base64Util.decode(got.get("Content").getAsString()));
            // The mention text and the appended words arrive as one string, with no extra space
            // between them.
            assertEquals("@李娜 下午开会", msg.getContent());
            // The mention list carries the user code, not the display name.
            assertEquals(Collections.singletonList("1002"), msg.getAtUserCodesList());
            assertFalse(msg.getIsAtAll());

            // acknowledged: a group's preview carries no "我：" prefix
            final String id = got.get("MSGID").getAsString();
            // The MSGID the peer received also finds the sender's stored row, so both sides share
            // the id.
            TestSupport.waitInRealTime("the acknowledgement",
                    () -> MessageDataUtils.getInstence().queryByMesId(id).getMsgstatus() == MsgStatus.success, 10000);
            assertEquals("@李娜 下午开会", SpUtils.getInstance().getMessageContent("800000100").getConverstationTxt());
        }
    }
}
