/*
 * Checks for a newer app version through the pgyer update SDK or through the app's own version
 * request, and offers it in a two-button dialog. Choosing update opens the download URL with an
 * ACTION_VIEW intent. For a forced update, either button then disconnects events and kills the
 * process. The context must be an Activity, since both the dialog and the shutdown cast it.
 */
package com.ralmerex.imkit.support.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.ch.spim.model.VersionInfo;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.dialog.CommonAlertLeftDialog;
import com.ralmerex.imkit.service.callback.RequestCallback;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.http.HttpTools;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;

public class UpdateUtil {

    /**
     * 蒲公英检查更新
     */
    @Deprecated
    public static void checkUpdate(Context context, boolean isShowNoUpdateHint) {
        PgyUpdateManager.Builder builder = new PgyUpdateManager.Builder();
        builder.setForced(true);//设置是否强制更新
        builder.setUserCanRetry(true);//更新失败是否提示重试
        builder.setDeleteHistroyApk(true);//检查更新前是否删除本地历史 Apk
        builder.setUpdateManagerListener(new UpdateManagerListener() {
            @Override
            public void onNoUpdateAvailable() {
                if (isShowNoUpdateHint) {
                    ToastHelper.showToast(context, "已经是最新版本");
                }
            }

            @Override
            public void onUpdateAvailable(AppBean appBean) {
                String url = appBean.getDownloadURL();
                String content = appBean.getReleaseNote();
                // A release note containing "..." marks a forced update, and the marker is removed
                // before display, e.g. "Fix login..." shows as "Fix login" with closing enforced.
                if (content != null && content.length() > 0) {
                    if (content.contains("...")) {
                        content = content.replace("...", "");
                        showDialog(context, content, url, true);
                    } else {
                        showDialog(context, content, url, false);
                    }
                } else {
                    // With no release note, a generic title is shown and the update stays
                    // optional.
                    showDialog(context, "版本更新", url, false);
                }
            }

            @Override
            public void checkUpdateFailed(Exception e) {

            }
        });
        builder.register();
    }

    /**
     * 新检查更新
     *
     * @param isload  是否加载成功的动画效果
     */
    public static void checkUpdateN(Context context, boolean isload, boolean isShowNoUpdateHint) {

        // When isload is false, null is passed instead of the context.
        HttpTools.getVersionInfo(isload ? context : null, new RequestCallback<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo versionInfo) {
                // The installed version is hard-coded and compared by exact string equality. Any
                // server value that differs, older or newer (e.g. "3.0.1"), still opens the update
                // dialog.
                String currentVersion = "3.0.2";
                if (currentVersion.equals(versionInfo.getVersionNo())) {
                    if (isShowNoUpdateHint) {
                        ToastHelper.showToast(context, "已经是最新版本");
                    }
                } else {
                    showDialog(context, versionInfo.getDescription(), versionInfo.getDownloadUrl(), versionInfo.isMustUpdate());
                }
            }

            @Override
            public void onFailed(String failNote) {
                // A failed request is reported only when the caller asked for hints; exceptions
                // below are ignored.
                if (isShowNoUpdateHint) {
                    ToastHelper.showToast(context, "未检测到更新");
                }
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    private static void showDialog(Context context, String content, String url, boolean isForce) {
        CommonAlertLeftDialog dialog = new CommonAlertLeftDialog((Activity) context);
        dialog.setMessage(content);
        // On a forced update, cancelling also closes the app, so the old version cannot be kept
        // running.
        dialog.setLeftClickListener("取消", () -> {
            if (isForce) {
                closeApp(context);
            }
        });
        dialog.setRightClickListener("更新", () -> {
            // The viewer is launched before closing, so a forced update still hands the URL off
            // first.
            download(context, url);
            if (isForce) {
                closeApp(context);
            }
        });
        dialog.show();
    }

    private static void download(Context context, String url) {
        // A null or empty URL only shows a toast; a forced update still closes afterwards.
        if (url == null || url.length() <= 0) {
            ToastHelper.showToast(context, "下载地址为空");
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        context.startActivity(intent);
    }

    private static void closeApp(Context context) {
        // The event connection is dropped before the process is killed.
        CzyEventManager.disconnet();
        Process.killProcess(Process.myPid());
        ((Activity) context).finish();
    }
}
