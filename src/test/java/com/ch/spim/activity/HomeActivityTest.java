/*
 * Checks the home screen after logging in as 1004. Each tab button must show only its own fragment
 * and select only its own label, and back from another tab returns to the conversation list. A
 * notice pushed through the StandIn over the live IM connection must raise the unread badge to 1.
 * The test then answers the first-run prompt with "前往", which must store the first_init cache key
 * and start the keep-alive guide. From the guide, iv_all_set opens the help page, which loads the
 * bundled help asset.
 */
package com.ch.spim.activity;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ch.smp.ui.fragment.DiscoverFragment;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.fragment.ConversationListFragment;
import com.ch.spim.fragment.MineFragment;
import com.ch.spim.fragment.TaskFragment;
import com.ch.spim.utils.cache.ChCacheUtil;
import com.ralmerex.imkit.service.CzyIMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The four tabs, the unread badge, and the first-run advice leading to the keep-alive guide and help. */
    @Test
    public void tabsBadgeAndFirstRunGuide() {
        HomeActivity home = TestSupport.login("1004", "Test@1004");
        assertShown(home, ConversationListFragment.class, R.id.tv_dj);
        home.findViewById(R.id.task).performClick();
        assertShown(home, TaskFragment.class, R.id.tv_task);
        home.findViewById(R.id.discover).performClick();
        assertShown(home, DiscoverFragment.class, R.id.tv_discover);
        home.findViewById(R.id.mine).performClick();
        assertShown(home, MineFragment.class, R.id.tv_mine);
        // Back from another tab switches to the conversation list instead of leaving Home.
        home.onBackPressed();
        assertShown(home, ConversationListFragment.class, R.id.tv_dj);

        TextView badge = home.findViewById(R.id.tv_msgcout);
        // The notice can only be delivered once the IM client reports a connection.
        TestSupport.waitInRealTime("the IM connection", () -> CzyIMClient.getInstence().isConnect(), 20000);
        TestSupport.standIn().sendNotice("1004", "系统通知", "客舱任务已更新", "", "");
        // The badge stays hidden until an unread item exists, so its becoming visible marks the
        // notice's arrival.
        TestSupport.waitInRealTime("the badge", () -> badge.getVisibility() == View.VISIBLE, 20000);
        assertEquals("1", badge.getText().toString());

        // The first-run advice is up; "前往" opens the keep-alive guide and is not asked again.
        TestSupport.clickText("前往");
        assertNotNull(ChCacheUtil.getInstance().getAsString("first_init"));
        Intent guide = shadowOf(home).getNextStartedActivity();
        assertEquals(KeepAliveGuideAty.class.getName(), guide.getComponent().getClassName());
        KeepAliveGuideAty guideScreen = TestSupport.open(KeepAliveGuideAty.class, guide);
        guideScreen.findViewById(R.id.iv_all_set).performClick();
        Intent help = shadowOf(guideScreen).getNextStartedActivity();
        assertEquals(KeepAliveHelpAty.class.getName(), help.getComponent().getClassName());
        WebView page = TestSupport.open(KeepAliveHelpAty.class, help).findViewById(R.id.wv_help);
        assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Runs pending fragment transactions first so the check sees the latest switch. Exactly one
     * fragment may be visible, and it must be of the expected class. Of the four tab labels only
     * the given one may be selected; after clicking task, for example, tv_task is selected and
     * tv_dj, tv_discover and tv_mine are not.
     */
    private static void assertShown(HomeActivity home, Class<? extends Fragment> tab, int label) {
        home.getFragmentManager().executePendingTransactions();
        int shown = 0;
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown++;
                assertEquals(tab, f.getClass());
            }
        }
        assertEquals(1, shown);
        for (int id : new int[]{R.id.tv_dj, R.id.tv_task, R.id.tv_discover, R.id.tv_mine}) {
            assertEquals(id == label, home.findViewById(id).isSelected());
        }
    }
}
