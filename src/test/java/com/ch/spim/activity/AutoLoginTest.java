/*
 * Checks that one user keeps one local database across every way the app starts. First a manual
 * login by phone number, then a second launch that finds the cached user, then a push notification
 * opening the app. Each stage reads the file name of the database the DAO layer currently holds,
 * so a start that opened another file would show up as a different name.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.ch.spim.TestSupport;
import com.ch.spim.greendao.dao.DaoManager;
import com.ch.spim.model.LoginInfo;
import com.ch.spim.utils.JSONS;
import com.ch.spim.utils.cache.ACache;
import com.ralmerex.imkit.service.model.AppPushData;
import com.ralmerex.imkit.session.activity.PushDispatAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    /**
     * The cached user goes straight into Home, and the manual login (here by
     * phone number), the auto-login and a push-opened start all use that user's one database.
     */
    @Test
    public void cachedUserGoesStraightHomeOnTheSameDatabase() {
        TestSupport.login("13800001002", "Test@1002");
        // The file is named after the user code 1002 from the cached profile, not after the phone
        // number typed at login.
        assertEquals("czyim1002.db", openDatabase());
        LoginInfo cached = (LoginInfo) ACache.get(RuntimeEnvironment.getApplication()).getAsObject("user_lonin_cache");
        assertEquals("1002", cached.getDepartUser().getUserCode());

        LoginActivity again = TestSupport.open(LoginActivity.class, new Intent());
        // With a cached user, LoginActivity finishes at once and starts Home, skipping the form.
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("czyim1002.db", openDatabase());

        // The push payload is parsed from JSON into the same model a real notification carries,
        // addressed from 1001 to 1002.
        Intent push = new Intent().putExtra(PushDispatAty.EXTRA_PUSH_DATA,
                JSONS.parseObject("{\"FromUserId\":\"1001\",\"ToUserId\":\"1002\",\"Content\":\"你好\"}", AppPushData.class));
        // Only create() is run, because the dispatcher decides where to go while it is being
        // created.
        PushDispatAty dispatch = Robolectric.buildActivity(PushDispatAty.class, push).create().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(dispatch).getNextStartedActivity().getComponent().getClassName());
        assertEquals("czyim1002.db", openDatabase());
    }

    private static String openDatabase() {
        // The DAO session wraps a raw SQLiteDatabase, and only the file name is compared so the
        // test does not depend on the app's data directory.
        SQLiteDatabase db = (SQLiteDatabase) DaoManager.getInstance().getDaoSession().getDatabase().getRawDatabase();
        return new File(db.getPath()).getName();
    }
}
