package com.ralmerex.imkit.common.util.log;

import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;

/**
 * IM kit log, written through XLog to logcat and to files in the log directory. XLog itself must be
 * initialised before init (the application does that before the kit starts).
 */
public class LogUtil {
    private static int sLevel = android.util.Log.DEBUG;
    private static Printer[] sPrinters;

    /**
     * @param logDir 日志文件目录
     * @param level  最低输出级别，取 android.util.Log 的级别值
     */
    public static void init(String logDir, int level) {
        sLevel = level;
        sPrinters = new Printer[]{new AndroidPrinter(), new FilePrinter.Builder(logDir).build()};
    }

    /**
     * Before init (e.g. in a process where the kit is not started) the message goes to logcat only.
     */
    public static void e(String tag, String msg) {
        if (sPrinters == null) {
            android.util.Log.e(tag, String.valueOf(msg));
            return;
        }
        XLog.tag(tag).logLevel(sLevel).printers(sPrinters).build().e(String.valueOf(msg));
    }
}
