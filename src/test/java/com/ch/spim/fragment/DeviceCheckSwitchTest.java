/*
 * Logs in as 1007, opens the Mine tab and taps the device-check switch twice, from off to on and
 * back. After each tap it waits for the switch image to change resource. It then checks the value
 * held by the stored user and the value the portal returns through DataManager: "1" for on and "0"
 * for off. portalSetting turns that callback call into a blocking read by polling a one-element
 * array.
 */
package com.ch.spim.fragment;

import android.widget.ImageView;

import com.ch.smp.datamodule.bean.DeviceCheckEnableResponseBean;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.manager.DataManager;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.HomeActivity;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The device-check switch on the Mine tab: the portal setting and the stored user follow each tap. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCheckSwitchTest {

    @Test
    public void switchTurnsDeviceCheckOnAndOff() {
        HomeActivity home = TestSupport.login("1007", "Test@1007");
        home.findViewById(R.id.mine).performClick();
        TestSupport.waitUntil("mine tab", () -> home.findViewById(R.id.iv_switch) != null, 5000);
        ImageView toggle = home.findViewById(R.id.iv_switch);
        // getCreatedFromResId tells which drawable resource the image came from, so the starting
        // state reads as off.
        assertEquals(R.drawable.switch_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        toggle.performClick();
        TestSupport.waitUntil("switch on", () -> shadowOf(toggle.getDrawable()).getCreatedFromResId() == R.drawable.switch_on, 10000);
        assertEquals("1", UserManager.getInstance().getUser().getDeviceCheckEnable());
        // Reading the setting back from the portal shows the change was saved there, not only on
        // the local user.
        assertEquals("1", portalSetting());

        // The second tap must reverse the first, so both directions are covered in one run.
        toggle.performClick();
        TestSupport.waitUntil("switch off", () -> shadowOf(toggle.getDrawable()).getCreatedFromResId() == R.drawable.switch_off, 10000);
        assertEquals("0", UserManager.getInstance().getUser().getDeviceCheckEnable());
        assertEquals("0", portalSetting());
    }

    /** The setting as the portal holds it, read the way the app reads it. */
    private static String portalSetting() {
        // The callback writes into a one-element array because an anonymous class can only capture
        // effectively final locals.
        String[] out = new String[1];
        DataManager.getUserDeviceCheckSetting(new Callback() {
            @Override
            public void onSuccess(Object o) {
                // The cast is unchecked; the DeviceCheckEnable string of the data object is the
                // returned setting.
                out[0] = ((ResponseBean<DeviceCheckEnableResponseBean>) o).getData().getDeviceCheckEnable();
            }

            @Override
            public void onFail(BaseResponseWrapper o) {
                // Failure and network error store marker strings rather than leaving null, so the
                // wait ends and the caller's equality check fails with a readable value.
                out[0] = "fail";
            }

            @Override
            public void onNetworkError(Throwable o) {
                out[0] = "error";
            }
        });
        // Blocks until one of the three callbacks has run, for up to ten seconds.
        TestSupport.waitUntil("the portal setting", () -> out[0] != null, 10000);
        return out[0];
    }
}
