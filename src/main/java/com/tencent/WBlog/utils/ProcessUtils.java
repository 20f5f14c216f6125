/*
 * Finds the current process's name by matching its pid in ActivityManager's running-process list,
 * and keeps the match in a static field. isImageProcess and isMainProcess then test only the
 * suffix of that name.
 */
package com.tencent.WBlog.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ProcessUtils {
    
    private static String processName = null;
    
    public static String getProcessName(Context context) {
        // A blank stored name is not reused, so a lookup that returned one is repeated on the next
        // call.
        if (processName != null && !"".equals(processName.trim())) {
            return processName;
        }
        
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            // A null here, or a pid missing from the list, makes both suffix checks return false.
            return null;
        }
        
        for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
            if (procInfo.pid == pid) {
                return processName = procInfo.processName;
            }
        }
        return null;
    }
    
    public static boolean isImageProcess(Context context) {
        final String process = getProcessName(context);
        return !TextUtils.isEmpty(process) && process.endsWith(":image");
    }

    public static boolean isMainProcess(Context context) {
        final String process = getProcessName(context);
        return !TextUtils.isEmpty(process) && process.endsWith("WBlog");
    }
    
}
