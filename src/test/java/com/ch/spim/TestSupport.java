package com.ch.spim;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ch.spim.activity.HomeActivity;
import com.ch.spim.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the app tests: the stand-in servers, the permission grant, waiting for replies, logging in. */
public final class TestSupport {

    private TestSupport() {
    }

    public static StandIn standIn() {
        try {
            return StandIn.start(Integer.getInteger("http.proxyPort", 18799));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Runs the main looper until the condition holds: replies from the servers arrive through it. */
    public static void waitUntil(String what, Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Types the name and password into LoginActivity and taps the login button, as a user does. */
    public static LoginActivity submitLogin(String name, String password) {
        standIn();
        grantStartPermissions();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_user_pass)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    /** Logs in through the login screen and opens the HomeActivity it starts. */
    public static HomeActivity login(String name, String password) {
        final LoginActivity login = submitLogin(name, password);
        final Intent[] next = new Intent[1];
        waitUntil("the home screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 20000);
        assertNotNull(next[0].getComponent());
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
