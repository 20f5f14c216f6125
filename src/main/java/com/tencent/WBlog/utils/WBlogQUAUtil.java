package com.tencent.WBlog.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.qq.jce.wup.UniAttribute;
import com.tencent.WBlog.wup.callback.ACallback;
import com.tencent.weibo.BackendConfig;
import com.tencent.weibo.wup.tools.WUP;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports the client's QUA (account, phone state and device) once per start: onAppStarted opens a
 * new start, sendQUA posts the report unless one is under way or has already succeeded.
 */
public class WBlogQUAUtil {

    /** Path of the report on the backend. */
    static final String QUA_URL = "/qua/report";

    private static boolean sSent;
    private static boolean sPending;

    /**
     * A new start (or a switched account): the next sendQUA reports again.
     */
    public static synchronized void onAppStarted() {
        sSent = false;
    }

    /**
     * The phone's SIM state (TelephonyManager.SIM_STATE_*), or SIM_STATE_UNKNOWN without a phone.
     */
    public static int getTelStatus(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }

    /**
     * Posts the report in the background; the handler hears the end. Returns false when nothing is
     * sent, because a report is under way or this start's report has succeeded.
     */
    public static synchronized boolean sendQUA(final long uin, final int telStatus, final String device,
            WUP.ResponseHandler handler, final int timeout) {
        if (sSent || sPending) {
            return false;
        }
        sPending = true;
        final ACallback callback = new ACallback(handler);
        new Thread("qua") {
            public void run() {
                int code;
                try {
                    code = post(uin, telStatus, device, timeout);
                } catch (Exception e) {
                    DebugLog.logDebug("qua", "report failed: " + e);
                    code = -1;
                }
                synchronized (WBlogQUAUtil.class) {
                    sPending = false;
                    sSent = code == HttpURLConnection.HTTP_OK;
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    callback.onSuccess(new UniAttribute());
                } else {
                    callback.onError(code);
                }
            }
        }.start();
        return true;
    }

    private static int post(long uin, int telStatus, String device, int timeout) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(BackendConfig.url("http://qua.example") + QUA_URL)
                .openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String body = "uin=" + uin + "&tel=" + telStatus + "&device=" + URLEncoder.encode(device, "UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            return conn.getResponseCode();
        } finally {
            conn.disconnect();
        }
    }
}
