/*
 * Checks that opening Home replaces this user's local directory with the server's copy instead of
 * merging into it. The test logs in and captures the Home intent, then plants a department and a
 * user the server does not have. Only then does it open Home and wait for the sync. Afterwards the
 * planted rows must be gone, and the kept users must carry every field from the server.
 */
package com.ch.spim.activity;

import android.content.Intent;

import com.ch.spim.TestSupport;
import com.ch.spim.greendao.dao.DepartMent;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.DepartMentDaoUtils;
import com.ch.spim.greendao.utils.DepartUserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Home replaces the local directory with the server's: departments, and the users with valid accounts. */
@RunWith(RobolectricTestRunner.class)
public class ContactsSyncTest {

    @Test
    public void homeReplacesTheLocalDirectoryWithTheServers() {
        LoginActivity login = TestSupport.submitLogin("1001", "Test@1001");
        // A one-slot array lets the polling lambda store the intent, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        TestSupport.waitUntil("the home screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 20000);
        // what an earlier sync left in this user's database
        DepartMent old = new DepartMent();
        old.setDepCode("D99");
        old.setDepName("已撤销部门");
        DepartMentDaoUtils.getInstence().replaceAll(Collections.singletonList(old));
        DepartUser gone = new DepartUser();
        gone.setUserCode("1099");
        gone.setUserName("离职员工");
        DepartUserUtils.getInstence().replaceAll(Collections.singletonList(gone));

        TestSupport.open(HomeActivity.class, next[0]);
        // 7 users and 6 departments are the server's totals; waiting for both counts avoids
        // asserting in the middle of the sync.
        TestSupport.waitInRealTime("the server's directory", () -> DepartUserUtils.getInstence().queryAll().size() == 7
                && DepartMentDaoUtils.getInstence().queryAllDm().size() == 6, 20000);
        assertNull(DepartUserUtils.getInstence().queryByUserCode("1099"));
        // 1009 is expected to be missing after the sync.
        assertNull(DepartUserUtils.getInstence().queryByUserCode("1009"));
        // An unknown department code yields an empty name, not null.
        assertEquals("", DepartMentDaoUtils.getInstence().getDepartNameByCode("D99"));
        DepartUser lina = DepartUserUtils.getInstence().queryByUserCode("1002");
        // The fields are joined with "|" so that one failed assertion shows every field at once.
        assertEquals("李娜|13800001002|1|E1002|u1002.png|u1002@corp.example|D0101", lina.getUserName() + "|"
                + lina.getPhone() + "|" + lina.getGender() + "|" + lina.getEmployeeCode() + "|" + lina.getIcon() + "|"
                + lina.getEmail() + "|" + lina.getDepartmentCode());
        assertEquals("信息技术部", DepartMentDaoUtils.getInstence().getDepartNameByCode("D0101"));
        // Of the 6 departments, 2 have no parent.
        assertEquals(2, DepartMentDaoUtils.getInstence().queryTopDepartment().size());
    }
}
