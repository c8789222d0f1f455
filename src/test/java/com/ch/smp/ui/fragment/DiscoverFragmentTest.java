/*
 * Drives the discover tab of HomeActivity against the portal for users whose station decides which
 * menus they are offered. discover is the entry every test here uses, as do the other discover
 * tests: it submits a login, builds the home screen from the intent the login starts, runs
 * CopyFileService by hand so the bundled widgets land in the widget folder under the app's data
 * directory, then taps the discover tab and waits for the menus. texts, find and drain form a
 * small toolkit: texts lists visible non-empty text in tree order, find returns the view a tap on
 * some text reaches, and drain discards queued activity intents so the next tap's intent is the
 * one read. Module checks read the installed widget files and the menu versions stored in
 * ContextManager.
 */
package com.ch.smp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ch.smp.R;
import com.ch.smp.smpweb.BrowserActivity;
import com.ch.smp.ui.bean.DiscoverMenuNameBean;
import com.ch.smp.ui.service.CopyFileService;
import com.ch.smp.ui.view.WebPageModule;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.AlertActivity;
import com.ch.spim.activity.HomeActivity;
import com.ch.spim.activity.LoginActivity;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.digest.ParamDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discover tab: menus through the token flow, favourites, banner, module update and refresh. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @Test
    public void discoverPageShowsMenusAndUpdatesAModule() throws Exception {
        HomeActivity home = openDiscover("1001");
        View page = home.findViewById(R.id.home_content);
        // station 300004: Flight Tasks and Cabin Tasks are not offered; Training (v2) is newer than the bundled v1
        assertEquals(Arrays.asList("发现", "Favourites", "编辑", "Check-in", "Office", "有更新", "点击更新", "Check-in",
                "Training", "Notices", "1", "Flights", "Flight Status"), texts(page));
        // Loading the page stores the device's current locale in ContextManager under
        // system_local.
        assertEquals(Locale.getDefault().toString(), ContextManager.optStringData("system_local"));
        // An access token cached under the MD5 of the discover index interface shows the menus
        // were fetched through the token flow.
        assertFalse(ContextManager.getAccessToken(ParamDigest.md5("smp_interfaces/discover/index")).isEmpty());
        File cache = new File(home.getCacheDir(), "discover_all_data1001");
        // The cache is written after the menus show, so it is polled until it holds the last menu
        // as well.
        TestSupport.waitUntil("menu cache", () -> cache.exists() && read(cache).contains("Flight Status"), 5000);

        // the banner shows and opens its page
        scrollToBanner(page);
        // Clears intents from earlier steps so the banner tap's intent is the next one read.
        drain(home);
        page.findViewById(R.id.iv_ad).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/smp_web/news.html", web.getStringExtra("url"));

        // update Training through the prompt; the row shows the progress, then the new version is installed
        find(page, "点击更新").performClick();
        // The update prompt is an AlertActivity started for a result; the test builds it,
        // confirms, and hands its result code and intent back to home as the system would.
        ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AlertActivity.class.getName(), ask.intent.getComponent().getClassName());
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, ask.intent).setup().get();
        alert.findViewById(com.ch.spim.R.id.btn_confirm).performClick();
        shadowOf(home).receiveResult(ask.intent, shadowOf(alert).getResultCode(), shadowOf(alert).getResultIntent());
        // The row first counts up to 100%, then drops the progress text once the install ends; the
        // second wait catches that.
        TestSupport.waitUntil("progress", () -> texts(page).contains("100%"), 20000);
        TestSupport.waitUntil("update done", () -> !texts(page).contains("100%"), 5000);
        assertFalse(texts(page).contains("点击更新"));
        // The stored pxzl menu bean now carries version 2, the new index.html is in place, and no
        // widgetc1 folder is left behind.
        assertEquals("2", ContextManager.optObjectData("pxzl", DiscoverMenuNameBean.class).getModelVersion());
        File dataDir = home.getFilesDir().getParentFile();
        assertTrue(read(new File(dataDir, "widget/pxzl/index.html")).contains("模块版本 2"));
        assertFalse(new File(dataDir, "widgetc1").exists());

        // the updated module opens from the widget folder
        drain(home);
        // Clears earlier intents so the module tap's intent is read next.
        find(page, "Training").performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WebPageModule.class.getName(), open.getComponent().getClassName());
        String url = "file://" + new File(dataDir, "widget/pxzl/index.html").getAbsolutePath();
        // Modules open from a file URL pointing at their index.html in the widget folder, passed
        // as the startUrl extra.
        assertEquals(url, open.getStringExtra("startUrl"));
        WebPageModule module = Robolectric.buildActivity(WebPageModule.class, open).setup().get();
        assertEquals(url, shadowOf(webView(module)).getLastLoadedUrl());
    }

    @Test
    public void pullToRefreshTakesAForcedModuleUpdate() throws Exception {
        // User 1003 sees Flight Tasks but not Cabin Tasks, so publishing a new fxrw version
        // affects only this test's user.
        HomeActivity home = openDiscover("1003");
        View page = home.findViewById(R.id.home_content);
        List<String> shown = texts(page);
        assertTrue(shown.contains("Flight Tasks"));
        assertFalse(shown.contains("Cabin Tasks"));
        // only station 300001 sees Flight Tasks, so the other tests' users are not touched
        TestSupport.standIn().publishModule("fxrw", "2", true);
        scrollToBanner(page);
        PtrClassicFrameLayout pull = page.findViewById(R.id.cptr_discover_container);
        // autoRefresh starts a refresh as a pull gesture would; isRefreshing is read at once,
        // before the forced update can finish it.
        pull.autoRefresh();
        assertTrue(pull.isRefreshing());
        // A publish with the forced flag set is installed during the refresh without any prompt;
        // the stored fxrw version turning to 2 marks it done.
        TestSupport.waitUntil("forced update", () -> "2".equals(
                ContextManager.optObjectData("fxrw", DiscoverMenuNameBean.class).getModelVersion()), 20000);
        TestSupport.waitUntil("refresh done", () -> !pull.isRefreshing(), 5000);
        File dataDir = home.getFilesDir().getParentFile();
        assertTrue(read(new File(dataDir, "widget/fxrw/index.html")).contains("今日任务"));
        // Training's update is not forced: it waits for the user
        assertEquals("1", ContextManager.optObjectData("pxzl", DiscoverMenuNameBean.class).getModelVersion());
    }

    @Test
    public void modulesOpenAsPagesOrNativeWidgets() throws Exception {
        HomeActivity home = openDiscover("1001");
        Application app = RuntimeEnvironment.getApplication();
        View page = home.findViewById(R.id.home_content);
        File dataDir = home.getFilesDir().getParentFile();
        // Clears earlier intents so the Notices tap's intent is read next.
        drain(home);
        find(page, "Notices").performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, web).setup().get();
        assertEquals("https://portal.example/smp_web/notices.html", shadowOf(webView(browser)).getLastLoadedUrl());
        // The browser sends the user code as an Account header along with the page load.
        assertEquals("1001", shadowOf(webView(browser)).getLastAdditionalHttpHeaders().get("Account"));
        assertEquals("Notices", browser.getTitle().toString());
        // android.R.id.home is the action bar's Up arrow.
        shadowOf(browser).clickMenuItem(android.R.id.home);
        assertTrue("the bar's back arrow closes the page", browser.isFinishing());

        // Check-in asks for the location first and opens once it is granted; it also gets a launcher shortcut
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        find(page, "Check-in").performClick();
        ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        // The runtime permission request shows up as a started-for-result intent with the
        // platform's request action; it is answered with the extras the platform uses for the
        // requested names and their grant results.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.intent.getAction());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(home).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        String yddk = "file://" + new File(dataDir, "widget/yddk/index.html").getAbsolutePath();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WebPageModule.class.getName(), open.getComponent().getClassName());
        assertEquals(yddk, open.getStringExtra("startUrl"));
        // Opening Check-in also publishes exactly one dynamic shortcut whose intent carries the
        // same start URL.
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(1, shortcuts.size());
        Intent shortcut = shortcuts.get(0).getIntent();
        assertEquals(yddk, shortcut.getStringExtra("startUrl"));

        // Flight Status runs; the Check-in shortcut then brings Check-in up in its place
        find(page, "Flight Status").performClick();
        open = shadowOf(home).getNextStartedActivity();
        ActivityController<WebPageModule> running =
                Robolectric.buildActivity(WebPageModule.class, open).setup();
        assertTrue(shadowOf(webView(running.get())).getLastLoadedUrl().endsWith("widget/hbdt/index.html"));
        // The shortcut delivered to the running module page makes it start another intent; fed
        // back as a new intent, that makes the page finish and start Check-in afresh.
        running.newIntent(shortcut);
        Intent again = shadowOf(running.get()).getNextStartedActivity();
        running.newIntent(again);
        assertTrue(running.get().isFinishing());
        Intent reopened = shadowOf(running.get()).getNextStartedActivity();
        assertEquals(yddk, reopened.getStringExtra("startUrl"));
        WebPageModule checkIn = Robolectric.buildActivity(WebPageModule.class, reopened).setup().get();
        assertEquals(yddk, shadowOf(webView(checkIn)).getLastLoadedUrl());
    }

    /** The banner comes in above the rows: scrolls up to it, as the user does. */
    static void scrollToBanner(View page) {
        RecyclerView list = page.findViewById(R.id.rl_discover);
        // Four adapter items means the banner row has arrived above the menu rows; before that
        // there is nothing to scroll to.
        TestSupport.waitUntil("banner", () -> list.getAdapter().getItemCount() == 4, 10000);
        TestSupport.waitUntil("banner", () -> {
            // Scrolls to the top on each poll, since rows arriving above can push the banner out
            // of view; done when the banner is visible and the list cannot scroll further up.
            list.scrollToPosition(0);
            return page.findViewById(R.id.iv_ad) != null && page.findViewById(R.id.iv_ad).getVisibility() == View.VISIBLE
                    && !list.canScrollVertically(-1);
        }, 10000);
    }

    public static WebView webView(Activity a) {
        // Assumes the WebView is the first child of the content frame; any other first child makes
        // the cast throw.
        return (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Logs in, lets Android run the widget copy the app starts, and opens the discover tab. */
    public static HomeActivity openDiscover(String user) {
        return discover(user).get();
    }

    public static ActivityController<HomeActivity> discover(String user) {
        // The password is derived from the user code, so any seeded user can log in without a
        // lookup.
        LoginActivity login = TestSupport.submitLogin(user, "Test@" + user);
        // A one-element array lets the polling lambda store the intent it finds, since lambdas can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        TestSupport.waitUntil("the home screen", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 20000);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        HomeActivity home = controller.get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        Intent intent;
        // Skips other started services until CopyFileService's intent; if the queue runs out
        // first, intent is null and the assertion below fails.
        while ((intent = shadowOf(app).getNextStartedService()) != null
                && !CopyFileService.class.getName().equals(intent.getComponent().getClassName())) {
        }
        assertNotNull("CopyFileService started", intent);
        // handleIntent runs the service's work directly on this thread, so the widget files exist
        // as soon as it returns.
        Robolectric.buildIntentService(CopyFileService.class, intent).handleIntent();
        assertTrue(new File(app.getFilesDir().getParentFile(), "widget/yddk/index.html").exists());
        // The discover tab button lives in com.ch.spim's resources, not in this module's R.
        home.findViewById(com.ch.spim.R.id.discover).performClick();
        // Flights is a category heading that appears only once the menus are loaded.
        TestSupport.waitUntil("categories", () -> texts(home.findViewById(R.id.home_content)).contains("Flights"), 20000);
        return controller;
    }

    public static void drain(Activity a) {
        // Pops started intents until none is left; the loop needs no body.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
    }

    public static String read(File f) throws java.io.IOException {
        // Decodes as UTF-8 so Chinese text in the widget files compares correctly.
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    /** The view a tap on the shown text reaches: the text or the nearest parent that takes clicks. */
    public static View find(View view, String text) {
        // Only shown views match, so hidden copies of the same text are passed over; the first
        // match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            View v = view;
            // Climbs to the nearest ancestor with a click listener; when none has one, the climb
            // stops at the top view and that view is returned anyway.
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // No match anywhere in this subtree gives null, which lets the parent's loop go on to the
        // next child.
        return null;
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is invisible or gone is skipped with its whole subtree, so every listed text
        // has only visible ancestors below the starting view.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so blank labels do not take positions in the expected lists.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
