/*
 * Runs an app-update check for a Context that must also implement UpdateCallback. checkUpdate
 * disables the caller's controls, asks DataManager for the latest release, compares its version
 * name with the installed one and posts the outcome to UpdateHandler. That handler calls
 * showUpdate or showTips on the thread that built the controller. showDialog presents a release in
 * a dialog fragment tagged with TAG, and download fetches its file through the system
 * DownloadManager. close() drops the context and handler, so responses arriving afterwards are
 * ignored.
 */
package com.ch.smp.ui.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.bean.UpdateDataBean;
import com.ch.smp.datamodule.manager.DataManager;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.smp.ui.view.SMPUpdateDailog;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.Utils;

import java.io.File;

public class UpdateAlertController implements AutoCloseable {

    private Context mContext;
    private Handler mUpdateHandler;

    private static final int MESSAGE_CHECK_FAIL = -1;

    private static final int MESSAGE_HAS_UPDATE = 101;

    private static final int MESSAGE_NO_UPDATE = 102;

    private static final String TAG = "UpdateAlertController";

    /**
     * Fails fast unless the context implements UpdateCallback, so the later casts hold; the
     * handler binds to the current thread's Looper, which must exist.
     */
    public UpdateAlertController(Context context) {

        if (!(context instanceof UpdateCallback)) {

            throw new IllegalArgumentException("activity must impement " + UpdateCallback.class.getName());
        }
        mContext = context;
        mUpdateHandler = new UpdateHandler(mContext);
    }

    /**
     * 检测更新
     */
    public void checkUpdate(boolean needSkip) {

        // Without a logged-in user nothing is requested and no callback fires; otherwise controls
        // stay disabled until one of the three network callbacks re-enables them.
        BaseUserInfo user = UserManager.getInstance().getUser();
        if (!Checker.isEmpty(user)) {
            ((UpdateCallback) mContext).setClickable(false);
            DataManager.checkUpdata(new Callback() {
                @Override
                public void onSuccess(Object o) {

                    // After close() both fields are null, so a late response is dropped.
                    if (mContext == null || mUpdateHandler == null) return;
                    ((UpdateCallback) mContext).setClickable(true);
                    Message message = new Message();
                    // Defaults to no-update, so an empty response or missing data ends in
                    // showTips.
                    message.what = MESSAGE_NO_UPDATE;
                    try {
                        ResponseBean response = (ResponseBean) o;
                        if (response != null && response.getData() != null) {
                            UpdateDataBean dataBean = (UpdateDataBean) response.getData();
                            if (!Checker.isEmpty(dataBean)) {
                                String updateVersion = dataBean.getVersionName();// 获取最新版本号
                                String localVersion = Utils.getAppVersionName(mContext);// 获取本地的版本号
                                // Only a strictly newer server version counts: 1.10.0 against
                                // 1.9.5 gives 1, while equal versions give 0 and report no update.
                                if (compareVersion(updateVersion, localVersion) > 0) {
                                    message.what = MESSAGE_HAS_UPDATE;
                                    message.obj = dataBean;
                                }
                            }
                        }
                        if (!Checker.isEmpty(mUpdateHandler)) {
                            mUpdateHandler.sendMessage(message);
                        }
                    } catch (IllegalStateException e) {
                    }
                }

                @Override
                public void onFail(BaseResponseWrapper response) {

                    if (mContext != null) ((UpdateCallback) mContext).setClickable(true);
                }

                @Override
                public void onNetworkError(Throwable errorMsg) {

                    if (mContext != null) ((UpdateCallback) mContext).setClickable(true);
                }
            });
        }
    }

    public void showDialog(UpdateDataBean dataBean) {

        // Needs a FragmentActivity; any other context shows nothing.
        if (mContext != null) {
            FragmentManager supportFragmentManager = null;
            if (mContext instanceof FragmentActivity) {
                supportFragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
            }
            if (Checker.isEmpty(supportFragmentManager)) return;
            SMPUpdateDailog dailog = (SMPUpdateDailog) supportFragmentManager.findFragmentByTag(TAG);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // A visible dialog already registered under TAG blocks a second one; a hidden one
            // stays in place and a new instance is added with the same tag.
            if (dailog != null) {
                if (!dailog.isVisible()) {
                    transaction.addToBackStack(null);
                    SMPUpdateDailog smpUpdateDailog = SMPUpdateDailog.newInstance(dataBean);
                    try {
                        // Committing after the activity has saved its state throws
                        // IllegalStateException, and the dialog is then not shown.
                        smpUpdateDailog.show(transaction, TAG);
                    } catch (IllegalStateException e) {

                    }
                }
            } else {
                transaction.addToBackStack(null);
                SMPUpdateDailog dailog1 = SMPUpdateDailog.newInstance(dataBean);
                try {
                    dailog1.show(transaction, TAG);
                } catch (IllegalStateException e) {
                }
            }
        }
    }

    /**
     * 下载
     *
     * @param dataBean
     */
    public void download(UpdateDataBean dataBean) {

        try {
            String downloadPath = dataBean.getDownloadPath();
            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadPath));
            String fileName = dataBean.getFileName();
            // Only the last path segment of the server's file name is kept, so a/b/app.apk becomes
            // app.apk; an empty name, . or .. falls back to the fixed default name.
            if (!Checker.isEmpty(fileName)) {
                fileName = new File(fileName).getName();
            }
            if (Checker.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
                fileName = "chunqiuzhijia.apk";
            }
            request.setTitle(fileName);
            // The file goes to the shared Downloads directory, may be fetched over mobile data or
            // Wi-Fi, and its notification stays visible after completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setAllowedNetworkTypes((DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            downloadManager.enqueue(request);
        } catch (Exception e) {
            // Any failure, such as a missing URL or a call after close(), only prints a stack
            // trace, and nothing is enqueued.
            e.printStackTrace();
        }
    }

    /**
     * 根据版本号返回版本号数字比如 1.1.2=112
     *
     * @param versionName
     * @return
     */
    private int getVersionInt(String versionName) {

        // compareVersion passes single dot-free segments; a segment Integer.valueOf cannot parse,
        // such as 3rc or one beyond int range, yields 0.
        String[] split = versionName.split("\\.");
        StringBuilder builder = new StringBuilder();
        for (String s : split) {

            builder.append(s);
        }
        int ver = 0;
        try {
            ver = Integer.valueOf(builder.toString());
        } catch (NumberFormatException e) {
        }
        return ver;
    }

    /**
     * Compares numerically segment by segment and returns -1, 0 or 1; a missing segment counts as
     * 0, so 1.2 equals 1.2.0, and 1.10 beats 1.9 because 10 > 9.
     */
    private int compareVersion(String first, String second) {

        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? getVersionInt(a[i]) : 0;
            int y = i < b.length ? getVersionInt(b[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    /**
     * Static, so it holds no reference to the controller; it keeps its own context, so messages
     * already queued are still delivered after close().
     */
    static class UpdateHandler extends Handler {

        private Context context;

        public UpdateHandler(Context context) {

            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_CHECK_FAIL:
                    ((UpdateCallback) context).checkFail();
                    break;
                case MESSAGE_HAS_UPDATE:
                    if (!Checker.isEmpty(msg.obj)) {
                        UpdateDataBean dataBean = (UpdateDataBean) msg.obj;
                        if (!Checker.isEmpty(dataBean)) {
                            ((UpdateCallback) context).showUpdate(dataBean);
                        }
                    }
                    break;
                case MESSAGE_NO_UPDATE:
                    ((UpdateCallback) context).showTips();
                    break;
            }
        }
    }

    /**
     * Implemented by the Context given to the constructor; setClickable gets false when a check
     * starts and true when its callback arrives.
     */
    public interface UpdateCallback {

        void checkFail();

        void showTips();

        void showUpdate(UpdateDataBean bean);

        void setClickable(boolean clickable);

        void download(UpdateDataBean dataBean);
    }

    /**
     * Clears both references so late network callbacks and showDialog do nothing; checkUpdate must
     * not be called afterwards.
     */
    @Override
    public void close() throws Exception {

        mContext = null;
        mUpdateHandler = null;
    }

    /**
     * Same as close(), under another name.
     */
    public void release() throws Exception {

        close();
    }
}
