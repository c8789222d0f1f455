/*
 * Checks that AssetsContactsUtil.initContacts fills the department and user tables from the
 * bundled seed only where a table is empty. The first run keeps the single local department and
 * fills the empty user table with seven users. After the departments are deleted, a second run
 * fills them with six.
 */
package com.ch.spim.utils;

import com.ch.spim.TestSupport;
import com.ch.spim.greendao.dao.DaoManager;
import com.ch.spim.greendao.dao.DepartMent;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.DepartMentDaoUtils;
import com.ch.spim.greendao.utils.DepartUserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The bundled contact seed fills only the tables that are still empty, with valid accounts only. */
@RunWith(RobolectricTestRunner.class)
public class AssetsContactsUtilTest {

    @Test
    public void seedFillsOnlyEmptyTables() {
        // A dedicated database, so both tables start empty before the one local department is
        // written.
        DaoManager.getInstance().initDb("seedcheck");
        DepartMent kept = new DepartMent();
        kept.setDepCode("D77");
        kept.setDepName("本地部门");
        DepartMentDaoUtils.getInstence().replaceAll(Collections.singletonList(kept));

        AssetsContactsUtil.initContacts(RuntimeEnvironment.getApplication());
        // The seed loads asynchronously, hence the real-time wait of up to 10 seconds.
        TestSupport.waitInRealTime("the seeded users", () -> DepartUserUtils.getInstence().queryAll().size() == 7, 10000);
        assertEquals(1, DepartMentDaoUtils.getInstence().queryAllDm().size());
        assertNull(DepartUserUtils.getInstence().queryByUserCode("1009"));
        DepartUser min = DepartUserUtils.getInstence().queryByUserCode("1007");
        assertEquals("孙敏|D0201|13800001007|1", min.getUserName() + "|" + min.getDepartmentCode() + "|" + min.getPhone()
                + "|" + min.getGender());

        // Users are already present now, so the second run can fill only the departments.
        DepartMentDaoUtils.getInstence().deleteAll();
        AssetsContactsUtil.initContacts(RuntimeEnvironment.getApplication());
        TestSupport.waitInRealTime("the seeded departments", () -> DepartMentDaoUtils.getInstence().queryAllDm().size() == 6,
                10000);
        assertEquals("旅客服务室", DepartMentDaoUtils.getInstence().getDepartNameByCode("D0201"));
    }
}
