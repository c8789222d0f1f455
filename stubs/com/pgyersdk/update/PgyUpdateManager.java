// Stands in for the app distribution SDK's update check (com.pgyersdk.update); no update service is reached.
package com.pgyersdk.update;

import android.os.Handler;
import android.os.Looper;

/**
 * With no update service to ask, every check reports to the listener, on the main thread, that
 * it failed.
 */
public class PgyUpdateManager {

    public static class Builder {

        private boolean forced;
        private boolean userCanRetry;
        private boolean deleteHistroyApk;
        private UpdateManagerListener listener;

        public Builder setForced(boolean forced) {
            this.forced = forced;
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            this.userCanRetry = userCanRetry;
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistroyApk) {
            this.deleteHistroyApk = deleteHistroyApk;
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Runs the check.
         */
        public void register() {
            final UpdateManagerListener l = listener;
            if (l == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.checkUpdateFailed(new Exception("update service not available"));
                }
            });
        }
    }
}
