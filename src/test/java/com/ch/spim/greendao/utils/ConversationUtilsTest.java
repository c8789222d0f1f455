/*
 * Checks two rules the conversation list rests on, with no login involved. The first is how
 * ConversionManager.upGroupConversion merges a fresh server group list into the local conversation
 * table. The second is how ConversationListAdapter.sortMessages orders rows. The merge test uses
 * its own database; the sort test puts unread counts and last messages into SpUtils keyed by
 * target id, and sortMessages attaches them to the rows.
 */
package com.ch.spim.greendao.utils;

import com.ch.spim.adapter.ConversationListAdapter;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DaoManager;
import com.ch.spim.model.GroupInfo;
import com.ch.spim.utils.cache.SpUtils;
import com.ralmerex.imkit.service.ConversionManager;
import com.ralmerex.imkit.service.model.LastMsg;
import com.ralmerex.imkit.session.module.SessionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the conversation list rests on: merging the server's groups, and the row order. */
@RunWith(RobolectricTestRunner.class)
public class ConversationUtilsTest {

    @Test
    public void serverGroupListKeepsLocalStateDropsLeftGroupsAndKeepsTheNoticeRow() {
        // A separate database name gives the merge test an empty table of its own.
        DaoManager.getInstance().initDb("mergecheck");
        ConversionManager.upGroupConversion(false, Arrays.asList(group("g1", "甲"), group("g2", "乙")));
        ConversationData g1 = ConversationUtils.getInstence().queryByTid("g1");
        // Top and no-disturb are local flags; the second merge has to keep them while taking the
        // server's new name.
        ConversationUtils.getInstence().setTop(g1, true);
        ConversationUtils.getInstence().setNoDisturb(g1, true);

        // g2 is absent from this list, so its row is expected to go, while g3 is new and is added.
        ConversionManager.upGroupConversion(false, Arrays.asList(group("g1", "甲改"), group("g3", "丙")));
        g1 = ConversationUtils.getInstence().queryByTid("g1");
        assertEquals("甲改", g1.getName());
        assertEquals("甲改", g1.getGroupinfo().getName());
        assertTrue(g1.getTop() && g1.getNoDisturb());
        assertNull(ConversationUtils.getInstence().queryByTid("g2"));
        assertEquals("丙", ConversationUtils.getInstence().queryByTid("g3").getName());
        // The notice conversation 900000000 is not in the server's group list, yet it survives the
        // merge.
        assertEquals(SessionType.System, ConversationUtils.getInstence().queryByTid("900000000").getSessionType());

        // An empty server list removes every group but still leaves the notice row in place.
        ConversionManager.upGroupConversion(false, new ArrayList<GroupInfo>());
        assertTrue(ConversationUtils.getInstence().queryAllGroup().isEmpty());
        assertEquals("消息提醒", ConversationUtils.getInstence().queryByTid("900000000").getName());
    }

    @Test
    public void rowsArePinnedFirstThenNewestFirst() {
        // Stamps are in seconds and row() multiplies them by 1000; the asserted order puts the
        // pinned rows first, pinOld (500 s) before pinNew (7000 s), then the rest newest first:
        // new at 9000, mid at 5000, old at 1000.
        List<ConversationData> rows = new ArrayList<>(Arrays.asList(row("old", false, 1000), row("pinOld", true, 500),
                row("new", false, 9000), row("pinNew", true, 7000), row("mid", false, 5000)));
        // Only "new" gets an unread count, and after sorting its row is expected to carry it as
        // msgCount and its stored text as lastMsg.
        SpUtils.getInstance().putCounts("new", 3);
        ConversationListAdapter.sortMessages(rows);
        List<String> order = new ArrayList<>();
        for (ConversationData d : rows) {
            order.add(d.getTargetId());
        }
        assertEquals("[pinOld, pinNew, new, mid, old]", order.toString());
        assertEquals(3, rows.get(2).getMsgCount());
        assertEquals("text of new", rows.get(2).getLastMsg());
    }

    /**
     * Builds a GroupInfo through Gson from JSON with the server's field names: master 1001, TypeId
     * 1 and one member.
     */
    private static GroupInfo group(String id, String name) {
        return new com.google.gson.Gson().fromJson("{\"Id\":\"" + id + "\",\"Name\":\"" + name
                + "\",\"MasterId\":\"1001\",\"TypeId\":1,\"Members\":[{\"Id\":\"1001\"}]}", GroupInfo.class);
    }

    /**
     * The last message is stored in SpUtils rather than on the row; sortMessages reads it from
     * there by target id.
     */
    private static ConversationData row(String id, boolean top, long stampSeconds) {
        ConversationData d = new ConversationData();
        d.setTargetId(id);
        d.setTop(top);
        LastMsg m = new LastMsg();
        m.setConversationStamp(stampSeconds * 1000);
        m.setConverstationTxt("text of " + id);
        SpUtils.getInstance().putMessageContent(id, m);
        return d;
    }
}
