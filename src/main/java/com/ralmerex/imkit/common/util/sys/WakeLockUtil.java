/*
 * Keeps at most one partial wake lock in a shared static field, so the CPU stays awake while it is
 * held. A second acquire is a no-op while one is held. Release clears the field, so the next
 * acquire creates a new lock.
 */
package com.ralmerex.imkit.common.util.sys;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtil {
    public static PowerManager.WakeLock wakeLock = null;

    public static void acquireWakeLock(Activity myActivity) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) myActivity.getSystemService(Context.POWER_SERVICE);
            // ON_AFTER_RELEASE is combined with the partial lock flag.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "wakeLockUtil");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    public static void releaseWakeLock(Activity myActivity) {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
