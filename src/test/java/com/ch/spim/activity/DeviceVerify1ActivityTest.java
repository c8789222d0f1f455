/*
 * Drives a login that is diverted to SMS verification before it may reach Home. It submits the
 * account's credentials, waits for the next started activity and opens it. It then asks for a code
 * and reads the code sent to the account's phone from the StandIn. A wrong code is tried first and
 * must be refused, then the real one. The user holder must stay logged out until the correct code
 * is accepted; only then does Home start with the account set.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.data.UserHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceVerify1ActivityTest {

    /** An account with device checking on proves the phone by SMS code before it reaches Home. */
    @Test
    public void smsCodeFromTheAccountsPhoneFinishesTheLogin() {
        StandIn standIn = TestSupport.standIn();
        LoginActivity login = TestSupport.submitLogin("1006", "Test@1006");
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals. The same slot is reused later for the Home intent.
        TestSupport.waitUntil("the verification screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 20000);
        assertEquals(DeviceVerify1Activity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(UserHolder.getInstence().isLogin());

        DeviceVerify1Activity verify = TestSupport.open(DeviceVerify1Activity.class, next[0]);
        // The number is shown masked, with only the first three and last four digits visible.
        assertEquals("验证码将发送至 138****1006", ((TextView) verify.findViewById(R.id.tv_phone)).getText().toString());
        verify.findViewById(R.id.tv_send_code).performClick();
        // The code is generated when the send is clicked, so it can only be read once the StandIn
        // has recorded an SMS to that phone.
        TestSupport.waitUntil("the SMS", () -> standIn.lastSmsCode("13800001006") != null, 20000);
        String code = standIn.lastSmsCode("13800001006");

        EditText et = verify.findViewById(R.id.et_verify_code);
        // The wrong code is chosen to differ from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        et.setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.bt_verify).performClick();
        // The portal's message in the device's language (English under the test host).
        TestSupport.waitUntil("the refusal", () -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // A refused code must not start any activity, so no screen is waiting to be taken.
        assertNull(shadowOf(verify).getNextStartedActivity());

        et.setText(code);
        verify.findViewById(R.id.bt_verify).performClick();
        TestSupport.waitUntil("the home screen", () -> (next[0] = shadowOf(verify).getNextStartedActivity()) != null, 20000);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(UserHolder.getInstence().isLogin());
        assertEquals("1006", UserHolder.getInstence().getAccount());
    }
}
