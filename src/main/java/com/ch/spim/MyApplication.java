/*
 * Application entry point that sets up multidex, records itself as a static instance and, in the
 * main process only, starts logging and the messaging UI kit. onCreate finds the current process
 * name through getPidProcessName and runs init only when it matches the package name, so
 * background processes skip logging and kit setup. DiscoverUtil still gets the context in every
 * process. The static instance backs the toast helpers, which use the application context.
 */
package com.ch.spim;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import com.ch.smp.datamodule.manager.AuthManager;
import com.ch.smp.ui.utils.DiscoverUtil;
import com.ch.spim.activity.LoginActivity;
import com.ch.spim.utils.DateUtils;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.session.notify.ImForegroundMonitor;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.DefaultFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MyApplication extends MultiDexApplication {
    /**
     * Set once by the first onCreate and never cleared; null until then, so getInstence and
     * showToast rely on onCreate having run.
     */
    private static MyApplication minstence;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes from secondary dex files load during the
        // rest of startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (minstence == null) {
            synchronized (MyApplication.class) {
                if (minstence == null) {
                    // May be null when no running process has this pid, or an empty string if the
                    // lookup threw; neither equals the package name, so init is skipped in both
                    // cases.
                    String processName = getPidProcessName(this, android.os.Process.myPid());
                    minstence = this;
                    if ("com.ch.spim".equals(processName)) {
                        init();
                    }
                }
            }
        }
        // Outside the guard, so this runs on every onCreate in every process.
        DiscoverUtil.initContext(this);
    }

    private synchronized void init() {
        ImForegroundMonitor.getInstance(this);
        // Logging is configured before CzyimUIKit.init so that the kit's startup output reaches
        // both printers.
        LogConfiguration config = new LogConfiguration.Builder()
                .tag("chim_log").build();
        Printer androidPrinter = new AndroidPrinter();
        // Writes one file per day under /sdcard/chimlog/, named by the generator below.
        Printer filePrinter = new FilePrinter
                .Builder("/sdcard/chimlog/")
                .fileNameGenerator(new DateFileNameGenerator() {
                    @Override
                    public String generateFileName(int logLevel, long timestamp) {
                        // A new formatter on each call, because SimpleDateFormat keeps mutable
                        // state and is not safe to share between threads; the result looks like
                        // yyyy-MM-dd.txt in the device time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        sdf.setTimeZone(TimeZone.getDefault());
                        return sdf.format(new Date(timestamp)) + ".txt";
                    }
                })
                .backupStrategy(new FileSizeBackupStrategy(Integer.MAX_VALUE))
                .flattener(new DefaultFlattener() {
                    @Override
                    public CharSequence flatten(long timeMillis, int logLevel, String tag, String message) {
                        // Each stored line takes the form "MM-dd HH:mm:ss→ level|tag|message",
                        // where level is the short level name and tag is chim_log.
                        return DateUtils.timeToFormatTime(timeMillis, "MM-dd HH:mm:ss")
                                + "→ "
                                + LogLevel.getShortLevelName(logLevel)
                                + "|"
                                + tag
                                + "|" + message;
                    }
                })
                .build();
        // LogLevel.ALL lets every level through to both the Android log and the file.
        XLog.init(LogLevel.ALL,config, androidPrinter, filePrinter);
        CzyimUIKit.init(this);
        // However the app starts (typed login, remembered login, a push), a refused portal refresh ends the session.
        new AuthManager().setOnLogoutListener(LoginActivity::endSession);
    }

    public static MyApplication getInstence() {
        return minstence;
    }

    public static void showToast(String mes) {
        Toast.makeText(minstence, mes, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String mes, int duration) {
        Toast.makeText(minstence, mes, duration).show();
    }


    /**
     * Scans the running processes for one whose pid matches and returns its name; returns null if
     * none matches or the system service is unavailable, and "" if any exception is thrown.
     */
    public static String getPidProcessName(Context ctx, int pid) {
        String rst = null;
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> run_pros = am.getRunningAppProcesses();
                if (run_pros != null) {
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = run_pros.iterator();
                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo pro = iterator.next();
                        if (pro.pid == pid) {
                            rst = pro.processName;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            rst = "";
        }
        return rst;
    }

}
