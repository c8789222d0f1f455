package com.ch.spim.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;

import com.ch.smp.datamodule.manager.UserManager;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.ConversationDetailAty;
import com.ch.spim.activity.LoginActivity;
import com.ch.spim.data.UserHolder;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ralmerex.imkit.service.CzyIMClient;
import com.ralmerex.imkit.service.msg.MessageBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A second login of the same account elsewhere ends this session, whatever screen is up. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {

    @Test
    public void secondLoginElsewhereForcesLogout() throws Exception {
        TestSupport.login("1001", "Test@1001");
        TestSupport.waitInRealTime("the IM connection and a group", () -> CzyIMClient.getInstence().isConnect()
                && ConversationUtils.getInstence().queryByTid("800000100") != null, 20000);
        // The user is on a group's settings page when it happens.
        ConversationDetailAty detail = TestSupport.open(ConversationDetailAty.class, new Intent()
                .putExtra(ConversationDetailAty.EXTRA_KEY_DATA, ConversationUtils.getInstence().queryByTid("800000100")));
        // The same account signs in on another phone of the same kind.
        try (Socket other = new Socket("127.0.0.1", 2019)) {
            other.getOutputStream().write(MessageBuilder.creatTcpMessage().parse());
        }
        confirmForcedLogout(detail, "此账号在其他地方登录，您被踢出请重新登录！");
    }

    /** Waits for the logout dialog on the screen, taps its button, and checks that the login screen opens with the session gone. */
    static void confirmForcedLogout(Activity screen, String message) {
        Dialog[] dialog = new Dialog[1];
        TestSupport.waitInRealTime("the dialog on " + screen.getClass().getSimpleName(), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == screen && TestSupport.findText(d.getWindow().getDecorView(), message) != null) {
                    dialog[0] = d;
                }
            }
            return dialog[0] != null;
        }, 20000);
        dialog[0].findViewById(R.id.btn_left).performClick();
        Intent[] next = new Intent[1];
        TestSupport.waitInRealTime("the login screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null, 20000);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(UserHolder.getInstence().isLogin());
        assertNull(UserManager.getInstance().getUser());
    }
}
