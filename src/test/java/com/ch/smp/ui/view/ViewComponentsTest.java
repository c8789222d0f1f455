/*
 * Drives the app's reusable views on a Robolectric FragmentActivity and checks what a user would
 * see. The avatar grid loads a photo into each cell. Message dialogs show their text and pass the
 * confirm tap to a host fragment. Loading dialogs close on a tap only when allowed, the
 * change-password hint reports each button, and the sliding page resizes its window. Each test
 * builds its own screen, and slow results are awaited through TestSupport.waitUntil, which idles
 * the main looper between checks.
 */
package com.ch.smp.ui.view;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.ch.smp.R;
import com.ch.smp.ui.contacts.bean.StaffInfo;
import com.ch.spim.TestSupport;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The views offered to callers: the avatar grid, the message dialog, the loading view, the change-password hint and the sliding page. */
@RunWith(RobolectricTestRunner.class)
public class ViewComponentsTest {

    /** A fragment that hosts a dialog and takes its button. */
    public static class ConfirmHost extends android.support.v4.app.Fragment implements DialogButton {
        /**
         * Counts onPositiveClicked calls; the dialog test expects exactly 1 after a single confirm
         * tap.
         */
        int confirmed;

        @Override
        public void onPositiveClicked() {
            confirmed++;
        }
    }

    /** A caller's screen to put the components on. */
    private static FragmentActivity screen() {
        // setup runs the create, start and resume steps, and visible attaches the window so views
        // report isShown, which TestSupport.findText relies on.
        return Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
    }

    private static boolean loaded(ImageView iv) {
        // Reads the request Glide tagged on the view; the cell counts as loaded only if that
        // request is complete and a drawable is already set, so a running or failed load gives
        // false.
        Request request = new DrawableImageViewTarget(iv).getRequest();
        return request != null && request.isComplete() && iv.getDrawable() != null;
    }

    @Test
    public void avatarGridShowsEachMembersPhoto() {
        // Starts the StandIn servers before any photo is requested.
        TestSupport.standIn();
        FragmentActivity screen = screen();
        AvatarImageView avatar = new AvatarImageView(screen);
        screen.setContentView(avatar, new ViewGroup.LayoutParams(200, 200));
        List<StaffInfo> staff = new Gson().fromJson("[{\"staffName\":\"张伟\",\"icon\":\"1001.jpg\",\"sex\":\"0\"},"
                + "{\"staffName\":\"李娜\",\"icon\":\"1002.jpg\",\"sex\":\"1\"},{\"staffName\":\"王强\",\"icon\":\"1003.jpg\",\"sex\":\"0\"},"
                + "{\"staffName\":\"刘洋\",\"icon\":\"1004.jpg\",\"sex\":\"1\"},{\"staffName\":\"陈静\",\"icon\":\"1005.jpg\",\"sex\":\"1\"}]",
                new TypeToken<List<StaffInfo>>() { }.getType());

        avatar.setAvatars(staff);
        ViewGroup grid = (ViewGroup) avatar.getChildAt(0);
        // The grid is the avatar view's first child; five members are given, but the assertion
        // expects 4 cells.
        assertEquals("four cells for five members", 4, grid.getChildCount());
        List<ImageView> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add((ImageView) grid.getChildAt(i));
        }
        // Each image load finishes only while waitUntil idles the main looper, so this waits up to
        // 15 s until every cell, not just one, is loaded.
        TestSupport.waitUntil("the photos", () -> cells.stream().allMatch(ViewComponentsTest::loaded), 15000);

        // a missing member gets the default picture
        avatar.setAvatar((StaffInfo) null);
        // setAvatar replaces the grid with a single ImageView, so the child is read again after
        // the call.
        ImageView single = (ImageView) avatar.getChildAt(0);
        assertEquals(1, avatar.getChildCount());
        TestSupport.waitUntil("the default picture", () -> loaded(single), 5000);
    }

    @Test
    public void dialogsShowTheirTextsAndReportTheChoice() {
        FragmentActivity screen = screen();
        DialogView.newInstance(null, "已保存", null).show(screen.getSupportFragmentManager(), "msg");
        // The newest window is the last entry of windowRoots, so the text is searched in the
        // dialog's window and not in the activity.
        TestSupport.waitUntil("the dialog", () -> TestSupport.findText(TestSupport.windowRoots().get(TestSupport.windowRoots().size() - 1), "已保存") != null, 2000);
        assertNotNull(TestSupport.findText(TestSupport.windowRoots().get(TestSupport.windowRoots().size() - 1), screen.getString(R.string.confirm)));
        TestSupport.clickText(screen.getString(R.string.confirm));
        // The dialog fragment leaving the manager under its tag shows the confirm tap dismissed
        // it.
        TestSupport.waitUntil("the dialog to close", () -> screen.getSupportFragmentManager().findFragmentByTag("msg") == null, 2000);

        // a host fragment that takes the button hears the confirm
        ConfirmHost host = new ConfirmHost();
        // commitNow attaches the host at once, so its child fragment manager can show a dialog
        // straight away.
        screen.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        // Shown through the host's child manager, the dialog has the host as its parent fragment,
        // and the test expects the confirm tap to reach the host's DialogButton.
        DialogView.newInstance("提示", "已发送", null).show(host.getChildFragmentManager(), "ask");
        TestSupport.waitUntil("the host's dialog", () -> TestSupport.findText(TestSupport.windowRoots().get(TestSupport.windowRoots().size() - 1), "已发送") != null, 2000);
        TestSupport.clickText(screen.getString(R.string.confirm));
        // Checked right after clickText, which has already idled the looper once after the tap.
        assertEquals(1, host.confirmed);

        // a loading view that allows dismissal closes on a tap on its image; one that doesn't stays
        for (boolean allowDismiss : new boolean[] {true, false}) {
            // The tag carries the flag, so each pass looks up its own loading dialog.
            SMPLoadingView.newInstance(allowDismiss).show(screen.getSupportFragmentManager(), "loading" + allowDismiss);
            TestSupport.waitUntil("the loading view", () -> TestSupport.windowRoots().get(TestSupport.windowRoots().size() - 1).findViewById(R.id.iv_loading) != null, 2000);
            TestSupport.windowRoots().get(TestSupport.windowRoots().size() - 1).findViewById(R.id.iv_loading).performClick();
            // Idles once so any dismissal is applied before the fragment lookup.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // For true, the fragment must be gone (null); for false, it must still be found.
            assertEquals(allowDismiss, screen.getSupportFragmentManager().findFragmentByTag("loading" + allowDismiss) == null);
        }

        List<String> choices = new ArrayList<>();
        HintChangePasswordDialog hint = new HintChangePasswordDialog(screen);
        hint.setYesOnclickListener(() -> choices.add("change"));
        hint.setNoOnclickListener(() -> choices.add("later"));
        hint.setCloseOnclickListener(() -> choices.add("close"));
        hint.show();
        hint.findViewById(R.id.btn_change).performClick();
        // The change button hides the dialog, so show is called again before each of the other
        // buttons.
        assertFalse(hint.isShowing());
        hint.show();
        hint.findViewById(R.id.btn_no_change).performClick();
        hint.show();
        hint.findViewById(R.id.close).performClick();
        // Each listener adds its word, so the list order matches the tap order.
        assertEquals("[change, later, close]", choices.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void slidingPageOpensOnTapAndClosesOnTheViewersSignal() {
        DialogWebPageModule page = Robolectric.buildActivity(DialogWebPageModule.class,
                new Intent().putExtra("startUrl", "file:///widget/pxzl/notice.html")).setup().get();
        WindowManager.LayoutParams params = page.getWindow().getAttributes();
        float density = page.getResources().getDisplayMetrics().density;
        // The closed height is 25 dp in whole pixels: at density 1.0, 25 * 1.0 + 0.5 = 25.5, which
        // truncates to 25; the delta of 1 allows for rounding.
        assertEquals((int) (25 * density + 0.5f), params.height, 1);
        // The content's first child is a column: child 0 is the tap target, and child 1 is the
        // body, hidden while closed.
        ViewGroup column = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(column.getChildAt(1).getVisibility() != android.view.View.VISIBLE);

        column.getChildAt(0).performClick();
        int screenHeight = page.getResources().getDisplayMetrics().heightPixels;
        assertEquals(android.view.View.VISIBLE, column.getChildAt(1).getVisibility());
        // Once opened, the window must be taller than half the screen.
        assertTrue(page.getWindow().getAttributes().height > screenHeight / 2);

        // The finish broadcast closes the page; waitUntil idles the looper so the receiver runs.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.artifex.mupdf.finish"));
        TestSupport.waitUntil("the page to close", page::isFinishing, 2000);
    }
}
