/*
 * Handles uncaught exceptions by writing a crash report into the debug log directory, when one
 * exists. The report holds device build fields, the app version and the stack trace, and is saved
 * under a timestamped file name. A heap dump is also written into that directory. The constructor
 * captures whichever default handler was installed at that moment. Every crash is then passed on
 * to that handler, after which the app interface is asked to send its exit broadcast.
 */
package com.tencent.WBlog;

import android.os.Build;
import android.os.Debug;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DeviceInfo;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashReporter
    implements Thread.UncaughtExceptionHandler
{

    final MicroblogAppInterface app;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private String logDir;

    public CrashReporter(MicroblogAppInterface microblogappinterface)
    {
        app = microblogappinterface;
        logDir = DebugLog.getLogDirectory();
        // The handler in place at construction time is kept so each crash still reaches it after
        // the report is written.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable)
    {
        // With no log directory no report is written; the previous handler and the exit broadcast
        // still run.
        if(logDir != null)
        {
            Date date = new Date();
            // This seconds-resolution timestamp names the report file, which is written with an
            // overwrite call, so two crashes in the same second share one file and the later
            // replaces the earlier.
            String s = (new SimpleDateFormat("yyyyMMddHHmmss")).format(date);
            StringWriter stringwriter = new StringWriter();
            PrintWriter printwriter = new PrintWriter(stringwriter);
            printwriter.append("MODEL:").append(Build.MODEL).append("\r\n");
            printwriter.append("PRODUCT:").append(Build.PRODUCT).append("\r\n");
            printwriter.append("DEVICE:").append(Build.DEVICE).append("\r\n");
            printwriter.append("DISPLAY:").append(Build.DISPLAY).append("\r\n");
            printwriter.append("CURRENT_VERSION:").append(DeviceInfo.getVersionName()).append("\r\n");
            printwriter.append("VERSION_CODE::").append((new StringBuilder()).append("").append(DeviceInfo.getVersionCode()).toString()).append("\r\n");
            // The trace is printed twice: once to standard error and once into the report buffer
            // that becomes the file contents.
            throwable.printStackTrace();
            throwable.printStackTrace(printwriter);
            String s1 = stringwriter.toString();
            printwriter.close();
            DebugLog.logToFileOverwrite(s1, (new StringBuilder()).append("Exception-").append(s).append(".log").toString());
            try
            {
                // The dump always goes to the same dump.hprof path, so each crash replaces the
                // previous dump; an IOException here is only logged and does not stop the handler
                // chain.
                Debug.dumpHprofData((new StringBuilder()).append(logDir).append("/dump.hprof").toString());
            }
            catch(IOException ioexception)
            {
                DebugLog.logWeiboError((new StringBuilder()).append("=======TencentWeibo======Dump hprof failed...").append(ioexception).toString());
            }
        }
        // Runs only after the report and dump steps, so both are written before control passes on;
        // the exit broadcast comes last.
        defaultHandler.uncaughtException(thread, throwable);
        app.sendExitBroadcast();
    }
}
