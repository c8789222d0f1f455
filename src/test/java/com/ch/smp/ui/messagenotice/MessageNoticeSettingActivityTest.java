/*
 * Logs in, opens the message notice settings, turns off the second notice type with its switch,
 * and checks that the choice survives leaving and reopening the screen. open() builds a new
 * activity each time and returns once the list shows the four type names in order. switches()
 * walks the view tree depth first and collects each switch's drawable resource, so the positions
 * in the assertions follow the row order on screen.
 */
package com.ch.smp.ui.messagenotice;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ch.smp.R;
import com.ch.spim.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ch.smp.ui.fragment.DiscoverFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message notice settings: the types from the portal, a switch turned off and saved on leaving. */
@RunWith(RobolectricTestRunner.class)
public class MessageNoticeSettingActivityTest {

    @Test
    public void switchedOffTypeIsSavedOnLeaving() {
        TestSupport.login("1002", "Test@1002");
        MessageNoticeSettingActivity screen = open();
        View list = screen.findViewById(R.id.rcv_message_setting);
        assertEquals(Arrays.asList(R.drawable.switch_on, R.drawable.switch_on, R.drawable.switch_on, R.drawable.switch_on),
                switches(list));
        ViewGroup rows = (ViewGroup) list;
        // Rows are matched by their text rather than by position, so the click reaches the 排班通知
        // row wherever it sits.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("排班通知")) {
                rows.getChildAt(i).findViewById(R.id.iv_message_switch).performClick();
            }
        }
        // The drawable changes asynchronously after the click, so the test polls until only the
        // second switch shows switch_off.
        TestSupport.waitUntil("switch off", () -> switches(list).equals(Arrays.asList(R.drawable.switch_on,
                R.drawable.switch_off, R.drawable.switch_on, R.drawable.switch_on)), 2000);
        // Leaving the screen with back is what saves the setting, and the screen has to be
        // finishing afterwards.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // opened again, the portal gives the type back as switched off
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            List<Integer> now = switches(open().findViewById(R.id.rcv_message_setting));
            if (now.get(1) == R.drawable.switch_off || System.currentTimeMillis() > end) {
                assertEquals(Arrays.asList(R.drawable.switch_on, R.drawable.switch_off, R.drawable.switch_on,
                        R.drawable.switch_on), now);
                break;
            }
        }
    }

    private static MessageNoticeSettingActivity open() {
        ActivityController<MessageNoticeSettingActivity> c = Robolectric.buildActivity(MessageNoticeSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageNoticeSettingActivity.class)).setup();
        View list = c.get().findViewById(R.id.rcv_message_setting);
        // Waiting for the four names in order means the types have arrived, not just the layout.
        TestSupport.waitUntil("message types", () -> texts(list).equals(Arrays.asList("航班通知", "排班通知", "培训通知", "系统公告")), 10000);
        return c.get();
    }

    private static List<Integer> switches(View v) {
        List<Integer> out = new ArrayList<>();
        if (v.getId() == R.id.iv_message_switch) {
            // getCreatedFromResId gives the resource a drawable was built from, so switches are
            // compared by resource id.
            out.add(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
        }
        if (v instanceof ViewGroup) {
            // Children are visited in index order, which keeps the collected list in on-screen row
            // order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(switches(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
