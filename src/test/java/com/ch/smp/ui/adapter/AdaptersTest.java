/*
 * Puts each list adapter inside a plain FragmentActivity and checks what its rows bind and how row
 * taps reach the caller's listener. list is the shared harness: it lays the RecyclerView out at a
 * fixed size and waits until one child view exists per item, so getChildAt can reach every row
 * afterwards. The device test logs in, loads the user's devices from the portal, then switches the
 * adapter into editing mode, which decides whether the select mark shows and whether a tap reaches
 * the listener. The feedback test parses hand-written JSON with Gson: one entry carries a reply,
 * the other has no reply fields.
 */
package com.ch.smp.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.ch.smp.R;
import com.ch.smp.datamodule.bean.DeviceManagerBean;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.manager.DataManager;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.smp.ui.bean.SuggestionBean;
import com.ch.spim.TestSupport;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The list adapters offered to callers: the signed-in devices (from the portal) and the feedback list. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /** A caller's screen holding a list. */
    private static RecyclerView list(RecyclerView.Adapter adapter) {
        // visible() attaches the activity's window, so the list is measured and laid out and its
        // rows are created.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        RecyclerView rv = new RecyclerView(screen);
        rv.setLayoutManager(new LinearLayoutManager(screen));
        // The fixed 480 by 800 size is what the wait below relies on: every item must fit on
        // screen for the child count to reach the item count.
        screen.setContentView(rv, new ViewGroup.LayoutParams(480, 800));
        rv.setAdapter(adapter);
        // getChildCount counts only rows that are laid out, so this holds only when all items fit;
        // a longer list would time out here.
        TestSupport.waitUntil("the rows", () -> rv.getChildCount() == adapter.getItemCount(), 2000);
        return rv;
    }

    @Test
    public void deviceListShowsTheUsersDevicesAndReportsTapsWhileEditing() {
        TestSupport.submitLogin("1001", "Test@1001");
        TestSupport.waitUntil("the portal session", () -> UserManager.getInstance().isLogin(), 20000);
        List<DeviceManagerBean> devices = new ArrayList<>();
        // Failures and network errors are ignored, so a failed load shows up only as the wait for
        // devices below running out.
        DataManager.getDeviceList(new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The payload cast is unchecked; it assumes the portal's device list arrives as
                // DeviceManagerBean items.
                devices.addAll((List<DeviceManagerBean>) ((ResponseBean) o).getData());
            }

            @Override
            public void onFail(BaseResponseWrapper wrapper) {
            }

            @Override
            public void onNetworkError(Throwable t) {
            }
        });
        TestSupport.waitUntil("the devices", () -> !devices.isEmpty(), 10000);

        List<String> taps = new ArrayList<>();
        // The listener records each tap as "position:selected", so the expected string pins both
        // the row and the selection state the adapter reports.
        DeviceManagerAdapter adapter = new DeviceManagerAdapter((position, selected) -> taps.add(position + ":" + selected), devices);
        RecyclerView rv = list(adapter);
        View row = rv.getChildAt(0);
        assertEquals(devices.get(0).getDeviceModel(), ((TextView) row.findViewById(R.id.tv_device_model)).getText().toString());
        assertEquals(devices.get(0).getLatestLoginDate(), ((TextView) row.findViewById(R.id.tv_device_time)).getText().toString());
        // With editing off the select mark is gone, and the tap just below must not reach the
        // listener.
        assertEquals(View.GONE, row.findViewById(R.id.iv_select).getVisibility());
        row.performClick();
        assertTrue("no taps outside editing", taps.isEmpty());

        adapter.setEditing(true);
        // notifyDataSetChanged rebinds the visible rows so they pick up the new editing flag.
        adapter.notifyDataSetChanged();
        TestSupport.waitUntil("the select marks", () -> {
            ImageView mark = rv.getChildAt(0).findViewById(R.id.iv_select);
            // A throwaway Glide target on the mark is created only to read the request Glide keeps
            // on that view; the wait holds until that image load is complete, so the mark is drawn
            // before the tap.
            Request request = new DrawableImageViewTarget(mark).getRequest();
            return mark.getVisibility() == View.VISIBLE && request != null && request.isComplete();
        }, 5000);
        rv.getChildAt(0).performClick();
        // The first tap in editing mode selects row 0, reported as position 0 with selected true.
        assertEquals("[0:true]", taps.toString());
    }

    @Test
    public void feedbackListShowsRepliesOnlyWhereGiven() {
        // The second entry has no reply fields at all, which is the case where the adapter must
        // hide the reply block.
        List<SuggestionBean> items = new Gson().fromJson("[{\"content\":\"扫码偶尔失败\",\"enterTime\":\"2024-01-02 08:30:15\","
                + "\"replyUserid\":\"S1002\",\"replyUserName\":\"李娜\",\"replyContent\":\"已修复\"},"
                + "{\"content\":\"希望增加夜间模式\",\"enterTime\":\"2024-01-03 09:00:00\"}]", new TypeToken<List<SuggestionBean>>() { }.getType());
        List<SuggestionBean> tapped = new ArrayList<>();
        // tapped::add serves as the item-click listener, collecting the bean of each tapped row.
        RecyclerView rv = list(new SuggestionAdapter(tapped::add, items));

        View answered = rv.getChildAt(0);
        // The stored time includes seconds; the row shows it cut off after the minutes.
        assertEquals("2024-01-02 08:30", ((TextView) answered.findViewById(R.id.tv_edit_time)).getText().toString());
        assertEquals(View.VISIBLE, answered.findViewById(R.id.rl_reply).getVisibility());
        assertEquals("已修复", ((TextView) answered.findViewById(R.id.tv_reply_content)).getText().toString());
        View open = rv.getChildAt(1);
        assertEquals("希望增加夜间模式", ((TextView) open.findViewById(R.id.tv_suggestion_content)).getText().toString());
        assertEquals(View.GONE, open.findViewById(R.id.rl_reply).getVisibility());
        // The dotted divider is hidden together with the reply block when an entry has no reply.
        assertEquals(View.GONE, open.findViewById(R.id.dotted_view).getVisibility());
        open.performClick();
        // The listener receives the very bean held at that position in the list passed to the
        // adapter.
        assertEquals(items.get(1), tapped.get(0));
    }
}
