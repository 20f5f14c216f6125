/*
 * Shared static helpers for missions: sequence numbers that tag each mission, reading and setting
 * the sequence and exception extras on an Intent, sending result Intents through one lazily
 * created LocalBroadcastManager, and choosing the backend base URL from the HTTP engine's
 * concurrency setting.
 */
package com.tencent.wbengine;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.BackendConfig;
import com.tencent.weibo.httpengine.HttpEngine;

import java.util.concurrent.atomic.AtomicInteger;

public class MissionUtil
{
    private static HttpEngine weiboEngine = HttpEngine.getInstance();
    /**
     * Starts at 100, so the first two calls return 100 and 101, while getMissionSeq falls back to
     * 0 when the extra is absent.
     */
    private static final AtomicInteger missionSeqCounter = new AtomicInteger(100);
    
    public static LocalBroadcastManager broadcastManager = null;

    public static int nextMissionSeq()
    {
        return missionSeqCounter.getAndIncrement();
    }

    public static int getMissionSeq(Intent intent)
    {
        if (intent != null)
        {
            return intent.getIntExtra("missionSeq", 0);
        }
        else
        {
            return 0;
        }
    }

    public static void broadcast(Intent broadcastIntent)
    {
        // A failure to get the manager or to send is logged and swallowed, so the Intent is
        // silently dropped.
        try
        {
            if (broadcastManager == null)
            {
                broadcastManager = LocalBroadcastManager.getInstance(MicroblogAppInterface.getInstance());
            }
            broadcastManager.sendBroadcast(broadcastIntent);
        }
        catch (Exception e)
        {
            DebugLog.logErrorWithThrowable("MissionUtil", "MissionUtil Notify not problly initiated...", e);
        }
    }

    public static boolean hasException(Intent intent)
    {
        if (intent != null)
        {
            return intent.getBooleanExtra("excp", false);
        }
        else
        {
            return false;
        }
    }

    public static void markException(Intent intent, int excpCode)
    {
        if (intent != null)
        {
            intent.putExtra("excp", true);
            intent.putExtra("excp_code", excpCode);
        }
    }

    public static String getBaseUrl()
    {
        // A non-zero concurrency picks the first host and zero picks the other; either is then
        // passed through BackendConfig.url.
        return BackendConfig.url(weiboEngine.getConcurrency() != 0 ? "http://feed.example" : "http://staging.feed.example");
    }
}
