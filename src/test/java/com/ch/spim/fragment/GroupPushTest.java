/*
 * While 1001 is logged in, 1002 makes and changes groups through the IM HTTP API. The test waits
 * for each change to reach 1001's conversation list or local conversation data: a new group, a
 * rename, a member added and a member removed. 1001 then quits a group from the long-press menu,
 * and two more groups vanish, one dismissed and one with 1001 removed. post asserts that each
 * request succeeded, create builds the member JSON and returns the new id, and members reads ids
 * from the stored conversation's group info.
 */
package com.ch.spim.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.HomeActivity;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.model.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Group changes made by others reach 1001's conversation list as MSGType 16 pushes; 1001 quits by long-press. */
@RunWith(RobolectricTestRunner.class)
public class GroupPushTest {

    /**
     * Assigned at the start of the test; row reads from it.
     */
    private HomeActivity home;

    @Test
    public void groupChangesByOthersUpdateTheList() {
        home = TestSupport.login("1001", "Test@1001");
        TestSupport.waitInRealTime("the list", () -> row("信息技术部") != null, 20000);

        // The members given are 1001 and 1003; the server list checked below also holds the
        // creator, 1002, first.
        String a = create("项目组", "1001", "1003");
        TestSupport.waitInRealTime("the new group's row", () -> row("项目组") != null, 10000);
        post("/api/Group/Update", "{\"Name\":\"项目二组\",\"Id\":\"" + a + "\"}");
        TestSupport.waitInRealTime("the renamed row", () -> row("项目二组") != null && row("项目组") == null, 10000);
        post("/api/Group/Join", "{\"Members\":[{\"Id\":\"1004\"}],\"Id\":\"" + a + "\"}");
        // Member changes show in the stored group info rather than in the row, so members reads
        // the local conversation.
        TestSupport.waitInRealTime("1004 added", () -> members(a).contains("1004"), 10000);
        post("/api/Group/Quit", "{\"Members\":[{\"Id\":\"1003\"}],\"Id\":\"" + a + "\"}");
        TestSupport.waitInRealTime("1003 removed", () -> !members(a).contains("1003"), 10000);
        // Expected order: 1002, the creator, then 1001, then 1004 appended by the join, with 1003
        // gone.
        assertEquals("[1002, 1001, 1004]", members(a).toString());

        // a member (not the owner) quits from the long-press menu, once the list has settled
        TestSupport.settle(1000);
        row("项目二组").performLongClick();
        TestSupport.clickText("退出该群");
        TestSupport.clickText("确定");
        TestSupport.waitInRealTime("the quit row gone", () -> row("项目二组") == null, 10000);
        // After 1001 quits, the server keeps only 1002 and 1004; memberIdsOnServer returns JSON
        // text, so the ids are quoted.
        assertEquals("[\"1002\",\"1004\"]", memberIdsOnServer(a));

        // dismissed by its owner, or 1001 removed from it: the row goes
        String b = create("临时群", "1001", "1005");
        String c = create("值班群", "1001", "1005");
        TestSupport.waitInRealTime("two more rows", () -> row("临时群") != null && row("值班群") != null, 10000);
        // 1002 dismisses b, then removes 1001 from c; the wait below expects both rows to go.
        post("/api/Group/DisMiss", "{\"Id\":\"" + b + "\"}");
        post("/api/Group/Quit", "{\"Members\":[{\"Id\":\"1001\"}],\"Id\":\"" + c + "\"}");
        TestSupport.waitInRealTime("both rows gone", () -> row("临时群") == null && row("值班群") == null, 10000);
        // The local conversations are deleted, not only the rows.
        assertNull(ConversationUtils.getInstence().queryByTid(b));
        assertNull(ConversationUtils.getInstence().queryByTid(c));
    }

    /** 李娜 (1002) makes a group from her own device; returns its id. */
    private static String create(String name, String... members) {
        // Joins one {"Id":...} object per member with commas; for 1001 and 1003 this gives
        // {"Id":"1001"},{"Id":"1003"}.
        StringBuilder m = new StringBuilder();
        for (String id : members) {
            m.append(m.length() == 0 ? "" : ",").append("{\"Id\":\"").append(id).append("\"}");
        }
        // The name goes into the JSON as it is, so it must contain no quote or backslash.
        return post("/api/Group/Create", "{\"Name\":\"" + name + "\",\"Members\":[" + m + "]}")
                .getAsJsonObject("Data").get("Id").getAsString();
    }

    private static com.google.gson.JsonObject post(String path, String json) {
        // Every call is made as 1002, and the whole reply is the assertion message, so a failure
        // shows the server's answer.
        com.google.gson.JsonObject r = TestSupport.imPost("1002", path, json);
        assertEquals(r.toString(), true, r.get("Success").getAsBoolean());
        return r;
    }

    /**
     * Copies the Id elements as JSON values, so the result is JSON text such as ["1002","1004"].
     */
    private static String memberIdsOnServer(String id) {
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement e : post("/api/Group/GetGroupInfoByGroupId", "{\"Id\":\"" + id + "\"}")
                .getAsJsonObject("Data").getAsJsonArray("Members")) {
            out.add(e.getAsJsonObject().get("Id"));
        }
        return out.toString();
    }

    /**
     * Returns an empty list when the conversation or its group info is missing, so waits can poll
     * before the push arrives.
     */
    private static List<String> members(String id) {
        List<String> out = new ArrayList<>();
        ConversationData d = ConversationUtils.getInstence().queryByTid(id);
        if (d != null && d.getGroupinfo() != null) {
            for (MemberInfo m : d.getGroupinfo().getMembers()) {
                out.add(m.getId());
            }
        }
        return out;
    }

    /**
     * Searches only the attached children and returns null when no visible row has that title.
     */
    private View row(String name) {
        RecyclerView list = home.findViewById(R.id.rcv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_conversation_from_user);
            if (t != null && name.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
