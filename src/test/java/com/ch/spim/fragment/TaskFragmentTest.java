/*
 * Drives the contacts tab end to end in one Robolectric test after logging in as 1001. It waits
 * for the synced directory and groups, walks the department pages down to a staff card, and checks
 * the card's dial and chat intents. It then covers the two group lists, a group's member list and
 * the picker's confirm page. Each screen is built by TestSupport.open from the intent the previous
 * screen recorded in its shadow, so the order of clicks and getNextStartedActivity calls matters.
 * The private helpers read titles, texts and row labels off the views that are currently laid out.
 */
package com.ch.spim.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.AddContactsSureActivity;
import com.ch.spim.activity.ContactsActivity;
import com.ch.spim.activity.ConversionActivity;
import com.ch.spim.activity.GroupAllUserAty;
import com.ch.spim.activity.HomeActivity;
import com.ch.spim.activity.StaffInfoActivity;
import com.ch.spim.activity.UserGroupAty;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.greendao.utils.DepartUserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The contacts tab: the directory down to a staff card (dial, message), search, the group lists, the picker's confirm page. */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    @Test
    public void directoryStaffCardGroupListsAndPicker() {
        HomeActivity home = TestSupport.login("1001", "Test@1001");
        // Login returns before the sync ends, so the test blocks in real time, 20 seconds at most,
        // until exactly 7 users and 2 groups are stored; every later count rests on these.
        TestSupport.waitInRealTime("the directory and the groups", () -> DepartUserUtils.getInstence().queryAll().size() == 7
                && ConversationUtils.getInstence().queryAllGroup().size() == 2, 20000);
        home.findViewById(R.id.task).performClick();
        TestSupport.settle(100);
        assertEquals("春之翼", ((TextView) home.findViewById(R.id.tv_czy)).getText().toString());

        // 组织架构 → 春之翼 → 信息技术部 → 李娜: read-only pages, one per department
        TestSupport.clickText("组织架构");
        // getNextStartedActivity consumes the recorded intent, so each screen has to be opened
        // right after the click that started it.
        ContactsActivity top = TestSupport.open(ContactsActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("蓝桥通讯录", title(top));
        // With no extras in the intent, the selection bar is not shown here, unlike the picker
        // opened at the end.
        assertFalse(top.findViewById(R.id.ll_select_person).isShown());
        assertEquals("[春之翼, 地面服务部]", rows(top).toString());
        ((EditText) top.findViewById(R.id.et_search)).setText("王");
        TestSupport.settle(100);
        assertEquals("[王强 (1003)]", rows(top.findViewById(R.id.rcv_contacts_search)).toString());
        ((EditText) top.findViewById(R.id.et_search)).setText("");
        TestSupport.clickText("春之翼");
        ContactsActivity hq = TestSupport.open(ContactsActivity.class, shadowOf(top).getNextStartedActivity());
        assertEquals("春之翼", title(hq));
        assertEquals("[信息技术部, 飞行部, 客舱服务部]", rows(hq).toString());
        TestSupport.clickText("信息技术部");
        ContactsActivity it = TestSupport.open(ContactsActivity.class, shadowOf(hq).getNextStartedActivity());
        // Staff rows are labelled "name (code)", and that exact label is what clickText taps next.
        assertEquals("[张伟 (1001), 李娜 (1002)]", rows(it).toString());
        TestSupport.clickText("李娜 (1002)");

        StaffInfoActivity card = TestSupport.open(StaffInfoActivity.class, shadowOf(it).getNextStartedActivity());
        assertEquals("李娜", text(card, R.id.tv_user_name));
        assertEquals("信息技术部", text(card, R.id.tv_user_depart));
        assertEquals("13800001002", text(card, R.id.tv_user_phone));
        card.findViewById(R.id.ll_phone).performClick();
        // The phone row fires ACTION_DIAL with a tel: URI of the stored number, which only opens
        // the dialler and places no call.
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001002", dial.getDataString());
        TestSupport.clickText("发消息");
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(ConversionActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries a ConversationData under conversion_data whose target id is the
        // staff member's user code.
        assertEquals("1002", ((ConversationData) chat.getSerializableExtra("conversion_data")).getTargetId());
        // a landline is dialled with its area code's zero
        DepartUser desk = DepartUserUtils.getInstence().queryByUserCode("1003");
        // The changed user is handed to the card directly through STAFF_INFO; the expected URI
        // keeps the leading zero and the hyphen as stored.
        desk.setPhone("021-68881003");
        StaffInfoActivity deskCard = TestSupport.open(StaffInfoActivity.class, new Intent().putExtra(StaffInfoActivity.STAFF_INFO, desk));
        deskCard.findViewById(R.id.ll_phone).performClick();
        assertEquals("tel:021-68881003", shadowOf(deskCard).getNextStartedActivity().getDataString());

        // 用户群 lists every group; 地服群 only the TypeId-2 ones; a tap opens the chat
        home.findViewById(R.id.ll_users).performClick();
        UserGroupAty groups = TestSupport.open(UserGroupAty.class, shadowOf(home).getNextStartedActivity());
        // The group list fills after the activity starts, hence the 300 ms settle before its rows
        // are read.
        TestSupport.settle(300);
        assertEquals("[全体员工, 信息技术部]", names(groups));
        // The same UserGroupAty opened from ll_df gets its own title and shows one of the two
        // groups.
        home.findViewById(R.id.ll_df).performClick();
        UserGroupAty df = TestSupport.open(UserGroupAty.class, shadowOf(home).getNextStartedActivity());
        TestSupport.settle(300);
        assertEquals("地服群", title(df));
        assertEquals("[全体员工]", names(df));
        ListView dfList = df.findViewById(R.id.lv_group_list);
        // performItemClick at position 0 calls the list's item listener as a tap would, and the
        // chat it starts targets that group's id.
        dfList.performItemClick(dfList.getChildAt(0), 0, 0);
        assertEquals("800000000", ((ConversationData) shadowOf(df).getNextStartedActivity()
                .getSerializableExtra("conversion_data")).getTargetId());

        // all members of a group, each opening the staff card (oneself does nothing)
        GroupAllUserAty all = TestSupport.open(GroupAllUserAty.class, new Intent()
                .putExtra("all_users", ConversationUtils.getInstence().queryByTid("800000000")));
        TestSupport.settle(100);
        // getChildCount counts only laid-out rows, so 7 equals the member count only while all
        // rows fit on screen.
        assertEquals(7, ((RecyclerView) all.findViewById(R.id.rcv_user_list)).getChildCount());
        TestSupport.clickText("张伟");
        // Tapping the logged-in user's own row starts nothing, so the next started activity is
        // null.
        assertNull(shadowOf(all).getNextStartedActivity());
        TestSupport.clickText("孙敏");
        // Another member's row opens the staff card with the DepartUser under staff_info.
        assertEquals("1007", ((com.ch.spim.greendao.dao.DepartUser) shadowOf(all).getNextStartedActivity()
                .getSerializableExtra("staff_info")).getUserCode());

        // the picker's confirm page gives back who was taken off
        ContactsActivity picker = TestSupport.open(ContactsActivity.class, new Intent()
                .putExtra("enter_type", 101).putExtra("is_all_topdepart", true));
        // Entering the department shows its staff rows, which CreateGroupTest.pick selects by
        // their labels.
        TestSupport.clickText("春之翼");
        com.ch.spim.activity.CreateGroupTest.pick(picker, "李娜 (1002)");
        com.ch.spim.activity.CreateGroupTest.pick(picker, "王强 (1003)");
        // Tapping the selected label opens the confirm page; the intent is kept because
        // receiveResult needs it to route the result back.
        TestSupport.clickText("已选择：");
        Intent ask = shadowOf(picker).getNextStartedActivity();
        AddContactsSureActivity sure = TestSupport.open(AddContactsSureActivity.class, ask);
        RecyclerView chosen = sure.findViewById(R.id.recyclerview);
        TestSupport.settle(100);
        // Row 1 is the second pick, and its iv_select takes that person off.
        chosen.getChildAt(1).findViewById(R.id.iv_select).performClick();
        // The back press sets the result; receiveResult feeds its code and intent into the picker,
        // whose count drops from 2 to 1.
        sure.onBackPressed();
        shadowOf(picker).receiveResult(ask, shadowOf(sure).getResultCode(), shadowOf(sure).getResultIntent());
        assertEquals("1", text(picker, R.id.tv_sum));
    }

    /**
     * Every page here uses the shared R.id.title view for its heading.
     */
    private static String title(Activity a) {
        return text(a, R.id.title);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Settles 100 ms so the adapter has bound its rows, then reads the main contacts list.
     */
    private static List<String> rows(Activity a) {
        TestSupport.settle(100);
        return rows(a.findViewById(R.id.rcv_contacts));
    }

    /**
     * Collects tv_username from each laid-out child in order; rows scrolled off screen are not
     * children and are left out.
     */
    private static List<String> rows(View list) {
        List<String> out = new ArrayList<>();
        RecyclerView r = (RecyclerView) list;
        for (int i = 0; i < r.getChildCount(); i++) {
            out.add(((TextView) r.getChildAt(i).findViewById(R.id.tv_username)).getText().toString());
        }
        return out;
    }

    /**
     * Reads each row's tv_name and returns the list's toString, so it compares against a bracketed
     * string such as "[a, b]".
     */
    private static String names(UserGroupAty a) {
        List<String> out = new ArrayList<>();
        ListView l = a.findViewById(R.id.lv_group_list);
        for (int i = 0; i < l.getChildCount(); i++) {
            out.add(((TextView) l.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out.toString();
    }
}
