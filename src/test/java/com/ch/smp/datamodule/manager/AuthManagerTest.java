package com.ch.smp.datamodule.manager;

import android.content.Context;
import android.content.Intent;

import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.ui.discover.DiscoverEditActivity;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.LoginActivity;
import com.ch.spim.data.UserHolder;
import com.ch.spim.model.LoginInfo;
import com.ch.spim.utils.JSONS;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.digest.ParamDigest;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The token flow every portal call runs (here through the message-type list): an access token per interface
 * fetched with the client token and cached, a new one when the portal refuses it (errcode 100003), a new client
 * token through the refresh token, and the end of the session when the refresh token has expired, whether the app
 * started with the login it remembers or a login was typed.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    private static final String IFACE = "smp_interfaces/messageRS/getAllMsgType";

    /** Records what a portal call answers. */
    static final class Reply implements Callback<Object> {
        volatile Object result;

        @Override
        public void onSuccess(Object o) {
            result = o;
        }

        @Override
        public void onFail(BaseResponseWrapper wrapper) {
            result = wrapper;
        }

        @Override
        public void onNetworkError(Throwable t) {
            result = t;
        }
    }

    static void login(String code) {
        TestSupport.submitLogin(code, "Test@" + code);
        TestSupport.waitUntil("the portal session", () -> UserManager.getInstance().isLogin(), 20000);
    }

    /** The app starts with the login it stored on an earlier run of this user; nobody types a login. */
    static void startRemembered(String code) throws IOException {
        TestSupport.standIn();
        LoginInfo stored = JSONS.parseObject(TestSupport.loginData(code).toString(), LoginInfo.class);
        UserManager.getInstance().registerUser(stored.getSmpLoginReturn());
        ContextManager.putData("ACCOUNT_LOGIN_TYPE", "1");
        ContextManager.putData("clienttype", "1");
        UserHolder.getInstence().change(stored);
        TestSupport.grantStartPermissions();
        assertTrue("the remembered login goes straight on", TestSupport.open(LoginActivity.class, new Intent()).isFinishing());
    }

    private static List<?> messageTypes() {
        Reply reply = new Reply();
        DataManager.getIgnoreMsg(RuntimeEnvironment.getApplication(), reply);
        TestSupport.waitUntil("the message types", () -> reply.result != null, 10000);
        assertTrue(String.valueOf(reply.result), reply.result instanceof ResponseBean && ((ResponseBean) reply.result).isSuccess());
        return (List<?>) ((ResponseBean) reply.result).getData();
    }

    private static String cachedAccessToken() {
        return ContextManager.getAccessToken(ParamDigest.md5(IFACE));
    }

    @Test
    public void accessTokenIsCachedAndRenewed() throws IOException {
        StandIn standIn = TestSupport.standIn();
        startRemembered("1001");

        assertFalse(messageTypes().isEmpty());
        String first = cachedAccessToken();
        assertNotEquals("", first);
        messageTypes();
        assertEquals("the cached token serves the next call", first, cachedAccessToken());

        // the portal lets the access token lapse: 100003, a new one is fetched and the call still answers
        standIn.expirePortalTokens(false, false);
        assertFalse(messageTypes().isEmpty());
        String second = cachedAccessToken();
        assertNotEquals(first, second);

        // the client token lapses too: the refresh token gets a new one, stored for the next calls
        String clientToken = ContextManager.optStringData("clienttoken");
        standIn.expirePortalTokens(true, false);
        assertFalse(messageTypes().isEmpty());
        assertNotEquals(clientToken, ContextManager.optStringData("clienttoken"));
        assertNotEquals(second, cachedAccessToken());
    }

    @Test
    public void expiredRefreshTokenEndsTheSession() throws IOException {
        StandIn standIn = TestSupport.standIn();
        startRemembered("1002");
        messageTypes();
        Context app = RuntimeEnvironment.getApplication();

        // the portal no longer knows the session: its message shows and the portal screens close
        DiscoverEditActivity screen = Robolectric.buildActivity(DiscoverEditActivity.class).setup().get();
        standIn.expirePortalTokens(true, true);
        Reply reply = new Reply();
        DataManager.getIgnoreMsg(app, reply);
        TestSupport.waitUntil("the logout", screen::isFinishing, 10000);
        assertEquals("Session expired, please log in again", ShadowToast.getTextOfLatestToast());
        assertNull("the caller is not answered", reply.result);

        // the app's own logout follows: the user is signed out and the login screen opens as a new task
        TestSupport.waitUntil("the app's logout", () -> !UserManager.getInstance().isLogin(), 10000);
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull("the login screen opens", next);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue("the process ends, as the app's own logouts end it", ShadowProcess.wasKilled(android.os.Process.myPid()));

        // after a new login, a refresh token older than its lifetime ends the session before anything is sent
        login("1002");
        DiscoverEditActivity again = Robolectric.buildActivity(DiscoverEditActivity.class).setup().get();
        int minutes = ContextManager.optIntData("refreshtokenexpire");
        ContextManager.putData("refreshtokentime", System.currentTimeMillis() - minutes * 60000L - 1000);
        DataManager.getIgnoreMsg(app, reply);
        assertTrue(again.isFinishing());
        assertNull(reply.result);
    }
}
