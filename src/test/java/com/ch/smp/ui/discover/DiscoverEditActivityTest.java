/*
 * Drives the favourites editor the way a user reaches it: user 1001 is logged in onto the discover
 * tab, the Edit text is tapped, and the intent that tap starts is used to build
 * DiscoverEditActivity. Taps in the full menu list toggle an item in or out of the favourites, and
 * the item's status icon switches between the add and delete drawables to match. Confirming
 * finishes the editor and leaves the choice in DiscoverCacheData, which the discover page shows
 * again after a pause and resume. marks and collectMarks read the drawable resource behind every
 * status icon in view-tree order.
 */
package com.ch.smp.ui.discover;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ch.smp.R;
import com.ch.smp.ui.bean.DiscoverMenuNameBean;
import com.ch.smp.ui.discover.datamanager.DiscoverCacheData;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ch.smp.ui.fragment.DiscoverFragmentTest.drain;
import static com.ch.smp.ui.fragment.DiscoverFragmentTest.find;
import static com.ch.smp.ui.fragment.DiscoverFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the favourites from the discover page's Edit button. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverEditActivityTest {

    @Test
    public void editedFavouritesShowOnTheDiscoverPage() {
        ActivityController<HomeActivity> controller = com.ch.smp.ui.fragment.DiscoverFragmentTest.discover("1001");
        HomeActivity home = controller.get();
        View page = home.findViewById(R.id.home_content);
        // The menu cache file name ends in the user code; waiting for it means the menus have been
        // stored before editing starts.
        File cache = new File(home.getCacheDir(), "discover_all_data1001");
        TestSupport.waitUntil("menu cache", cache::exists, 5000);
        // Discards intents already started, so getNextStartedActivity below returns the one
        // started by the Edit tap.
        drain(home);
        find(page, "编辑").performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DiscoverEditActivity.class.getName(), intent.getComponent().getClassName());
        DiscoverEditActivity edit = Robolectric.buildActivity(DiscoverEditActivity.class, intent).setup().get();
        View mine = edit.findViewById(R.id.rcv_my_apply);
        View all = edit.findViewById(R.id.rcv_all_data);
        // The full list fills asynchronously; its last entry appearing marks it as complete before
        // either list is read.
        TestSupport.waitUntil("the menus", () -> texts(all).contains("航班动态"), 5000);
        assertEquals(Arrays.asList("移动打卡"), texts(mine));
        // Six texts but only four marks: two of the texts carry no status icon, and the single
        // delete mark comes first, where the one favourite sits.
        assertEquals(Arrays.asList("办公", "移动打卡", "培训资料", "通知公告", "航班", "航班动态"), texts(all));
        assertEquals(Arrays.asList(R.drawable.edit_discover_delete, R.drawable.edit_discover_add, R.drawable.edit_discover_add,
                R.drawable.edit_discover_add), marks(all));

        // add Training and Flight Status, take Check-in out from the full list (a copy of the favourite bean)
        find(all, "培训资料").performClick();
        find(all, "航班动态").performClick();
        // Tapping a menu that is already a favourite removes it, so after these three taps only
        // the two added menus remain, in tap order.
        find(all, "移动打卡").performClick();
        TestSupport.waitUntil("the edit", () -> texts(mine).equals(Arrays.asList("培训资料", "航班动态")), 2000);
        assertEquals(Arrays.asList(R.drawable.edit_discover_add, R.drawable.edit_discover_delete, R.drawable.edit_discover_add,
                R.drawable.edit_discover_delete), marks(all));
        // tapping a favourite removes it as well
        find(mine, "航班动态").performClick();
        // A tap inside the favourites list removes the item too, leaving just the first added
        // menu.
        TestSupport.waitUntil("the edit", () -> texts(mine).equals(Arrays.asList("培训资料")), 2000);

        // tv_sure saves the edit and closes the editor at once, as the next assertion checks.
        edit.findViewById(R.id.tv_sure).performClick();
        assertTrue(edit.isFinishing());
        List<String> ids = new ArrayList<>();
        for (DiscoverMenuNameBean m : DiscoverCacheData.getInstance().getMyApplyData()) {
            ids.add(m.getMenuId());
        }
        // The saved favourites are checked by menu id rather than by shown name.
        assertEquals(Arrays.asList("1535428542af4f82bdba59dd41035643"), ids);
        // The pause and resume make the discover page show the saved favourites; subList skips the
        // page title and takes the row heading, the Edit button and the one favourite.
        controller.pause().resume();
        TestSupport.waitUntil("favourites row", () -> texts(page).subList(1, 4).equals(Arrays.asList("Favourites", "编辑", "Training")), 5000);
    }

    /**
     * Returns the resource ids of the status icons in depth-first order, so the list follows the
     * rows as laid out.
     */
    private static List<Integer> marks(View list) {
        List<Integer> out = new ArrayList<>();
        collectMarks(list, out);
        return out;
    }

    private static void collectMarks(View v, List<Integer> out) {
        // A Drawable carries no resource id itself; the shadow records which resource it was
        // created from.
        if (v.getId() == R.id.iv_menu_status) {
            out.add(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
        }
        // Unlike texts, this walk does not skip hidden views, so every status icon in the tree is
        // counted.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectMarks(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
