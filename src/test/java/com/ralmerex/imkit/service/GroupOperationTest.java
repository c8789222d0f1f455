/*
 * Logs in as 1001, then has peer 1002 call the group API to create a group, rename it, add and
 * remove members, quit a second group and dissolve the new one. After each call the test waits
 * until the matching notice text is among the group's SYSTEM messages. The open chat screen has to
 * follow the rename and, on dissolution, show the notice and hide its input. The calls run in
 * sequence because each one acts on the state the earlier ones left.
 */
package com.ralmerex.imkit.service;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.TestSupport.ImPeer;
import com.ch.spim.activity.ConversionActivity;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.greendao.utils.MessageDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Group operations: each operation code another member makes shows as its notice in the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupOperationTest {

    /**
     * Collects sysContent from the group's SYSTEM-type rows, in the order queryAllByTargetId
     * returns them.
     */
    private static List<String> notices(String groupId) {
        List<String> out = new ArrayList<>();
        for (MessageData m : MessageDataUtils.getInstence().queryAllByTargetId(groupId)) {
            if (m.getType() == MessageType.SYSTEM) {
                out.add(m.getSysContent());
            }
        }
        return out;
    }

    /**
     * Polls in real time for up to 10 seconds, since notices arrive asynchronously over the IM
     * connection.
     */
    private static void waitForNotice(final String groupId, final String text) {
        TestSupport.waitInRealTime(text, () -> notices(groupId).contains(text), 10000);
    }

    @Test
    public void showsEachOperationOfAnotherMember() throws Exception {
        TestSupport.login("1001", "Test@1001");
        // Group 800000100 has to be synced first, because the later quit acts on it.
        TestSupport.waitInRealTime("the IM login and the groups", () -> CzyIMClient.getInstence().isConnect()
                && ConversationUtils.getInstence().queryByTid("800000100") != null, 20000);
        try (ImPeer lina = new ImPeer("1002", "0")) {
            // Data.Id from the create response is the new group's id, used by every later call.
            final String gid = lina.api("Group/Create", "{\"OperatorId\":\"1002\",\"Name\":\"项目组\",\"Notice\":\"\","
                    + "\"Members\":[{\"Id\":\"1001\"},{\"Id\":\"1003\"}]}").getAsJsonObject("Data").get("Id").getAsString();
            waitForNotice(gid, "\"李娜\"邀请\"张伟\",\"王强\",加入群聊");
            // The conversation row is awaited on its own, since the chat screen is opened from it.
            TestSupport.waitInRealTime("the new group", () -> ConversationUtils.getInstence().queryByTid(gid) != null, 10000);
            ConversionActivity chat = TestSupport.open(ConversionActivity.class, new Intent().putExtra(
                    ConversionActivity.EXTRA_KEY_DATA, ConversationUtils.getInstence().queryByTid(gid)));

            lina.api("Group/Update", "{\"OperatorId\":\"1002\",\"Name\":\"项目二组\",\"Id\":\"" + gid + "\"}");
            waitForNotice(gid, "群名被修改为:项目二组");
            // The already open chat's title is read right after the notice, so it has to update
            // live.
            assertEquals("项目二组", ((TextView) chat.findViewById(R.id.title)).getText().toString());

            lina.api("Group/Join", "{\"OperatorId\":\"1002\",\"Members\":[{\"Id\":\"1004\"}],\"Id\":\"" + gid + "\"}");
            waitForNotice(gid, "\"李娜\"邀请\"刘洋\",加入群聊");

            lina.api("Group/Quit", "{\"OperatorId\":\"1002\",\"Members\":[{\"Id\":\"1003\"}],\"Id\":\"" + gid + "\"}");
            // Group/Quit naming another member shows a removal notice; naming the operator itself,
            // as below, shows a quit notice.
            waitForNotice(gid, "\"李娜\"将\"王强\",移出群聊");

            lina.api("Group/Quit", "{\"OperatorId\":\"1002\",\"Members\":[{\"Id\":\"1002\"}],\"Id\":\"800000100\"}");
            waitForNotice("800000100", "\"李娜\"退出群聊");

            lina.api("Group/DisMiss", "{\"OperatorId\":\"1002\",\"Id\":\"" + gid + "\"}");
            // the group leaves the list with its messages; the open chat shows the notice and takes the input away
            TestSupport.waitInRealTime("the dissolved group", () -> ConversationUtils.getInstence().queryByTid(gid) == null
                    && TestSupport.findText(chat.findViewById(R.id.rv_message_list), "群已被解散") != null, 10000);
            // After dissolution the input panel is GONE and the group info button INVISIBLE, so
            // nothing more can be sent or opened from this chat.
            assertEquals(View.GONE, chat.findViewById(R.id.ll_input_panel).getVisibility());
            assertEquals(View.INVISIBLE, chat.findViewById(R.id.iv_group_info).getVisibility());
        }
    }
}
