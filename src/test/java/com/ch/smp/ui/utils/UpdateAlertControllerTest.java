/*
 * Hosts an UpdateAlertController in a small FragmentActivity that implements its callbacks as
 * callers do. The test then runs update checks against versions published to the portal. The
 * controller reports through the host: showTips is counted on a check that shows no dialog,
 * showUpdate shows the dialog, and download enqueues what the dialog confirms. The dialog is
 * looked up by its fragment tag after running pending transactions. One host goes through the
 * checks in order: nothing to offer, an optional update cancelled and then confirmed, and then a
 * forced one.
 */
package com.ch.smp.ui.utils;

import android.app.DownloadManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ch.smp.R;
import com.ch.smp.datamodule.bean.UpdateDataBean;
import com.ch.smp.ui.view.SMPUpdateDailog;
import com.ch.spim.TestSupport;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The portal update check and its dialog, in a screen that offers them as their callers do. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAlertControllerTest {

    /** A caller's screen: shows the dialog for an update and downloads what the dialog confirms. */
    public static class Host extends FragmentActivity implements UpdateAlertController.UpdateCallback {
        /**
         * Created in onCreate, so it exists once setup() has run.
         */
        UpdateAlertController controller;
        /**
         * Counts showTips calls; the first check waits for this to reach 1.
         */
        int tips;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            controller = new UpdateAlertController(this);
        }

        @Override
        public void checkFail() {
        }

        @Override
        public void showTips() {
            tips++;
        }

        @Override
        public void showUpdate(UpdateDataBean bean) {
            // Passing the bean back to the controller lets it show its own dialog. download does
            // the same, so confirming in the dialog ends in controller.download.
            controller.showDialog(bean);
        }

        @Override
        public void setClickable(boolean clickable) {
        }

        @Override
        public void download(UpdateDataBean dataBean) {
            controller.download(dataBean);
        }
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() {
        TestSupport.login("1001", "Test@1001");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The shadow counts the download requests enqueued, which shows whether the confirm button
        // led to a download.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) host.getSystemService(DownloadManager.class));

        host.controller.checkUpdate(false);
        TestSupport.waitUntil("the check", () -> host.tips == 1, 10000);
        assertNull(dialog(host));

        // versions compare part by part, so 2.1.0 is newer than 1.10.0
        ContextManager.putData(Constant.APP_VERSION_NAME, "1.10.0");
        // The last argument is false here and true for the forced update below.
        TestSupport.standIn().publishPortalApp("2.1.0", "修复已知问题", false);
        SMPUpdateDailog offer = check(host);
        String content = ((TextView) offer.getView().findViewById(R.id.tv_update_content)).getText().toString();
        assertTrue(content, content.contains("2.1.0") && content.contains("修复已知问题"));
        // Cancel closes the dialog without enqueuing anything.
        offer.getView().findViewById(R.id.btn_update_cancel).performClick();
        TestSupport.waitUntil("closed", () -> dialog(host) == null, 2000);
        assertEquals(0, downloads.getRequestCount());

        offer = check(host);
        offer.getView().findViewById(R.id.btn_update_confirm).performClick();
        TestSupport.waitUntil("closed", () -> dialog(host) == null, 2000);
        assertEquals(1, downloads.getRequestCount());
        // Index 0 may hold null, so index 1 is tried. The request must target the portal's
        // download page and be titled portal-<version>.apk.
        DownloadManager.Request request = downloads.getRequest(0) != null ? downloads.getRequest(0) : downloads.getRequest(1);
        assertEquals("https://portal.example/smp_web/download.html", shadowOf(request).getUri().toString());
        assertEquals("portal-2.1.0.apk", shadowOf(request).getTitle().toString());

        // a forced update cannot be put off
        TestSupport.standIn().publishPortalApp("2.2.0", "必须更新", true);
        // A forced update's dialog cannot be cancelled and hides its cancel button. After confirm
        // it stays added while a second download is enqueued.
        SMPUpdateDailog forced = check(host);
        assertFalse(forced.isCancelable());
        assertFalse(forced.getView().findViewById(R.id.btn_update_cancel).isShown());
        forced.getView().findViewById(R.id.btn_update_confirm).performClick();
        TestSupport.waitUntil("download", () -> downloads.getRequestCount() == 2, 2000);
        assertTrue(forced.isAdded());
    }

    /**
     * The wait covers both the fragment and its view, because the test clicks buttons found inside
     * getView().
     */
    private static SMPUpdateDailog check(Host host) {
        host.controller.checkUpdate(false);
        TestSupport.waitUntil("the dialog", () -> dialog(host) != null && dialog(host).getView() != null, 10000);
        return dialog(host);
    }

    private static SMPUpdateDailog dialog(Host host) {
        // Running pending transactions first makes a show or dismiss that was just committed
        // visible to findFragmentByTag.
        host.getSupportFragmentManager().executePendingTransactions();
        return (SMPUpdateDailog) host.getSupportFragmentManager().findFragmentByTag("UpdateAlertController");
    }
}
