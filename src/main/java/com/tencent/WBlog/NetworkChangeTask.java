/*
 * Reacts to a connectivity change by telling the app interface whether the network is now up and
 * restarting the push service with that state. It then sets the proxy flag from whether Wi-Fi is
 * active. The app is reached through the owning receiver's app field.
 */
package com.tencent.WBlog;

import android.content.Context;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.NetworkUtils;

class NetworkChangeTask implements Runnable
{
    final Context context;
    /**
     * True when the change was a loss of connectivity; every use below inverts it to get "network
     * is up".
     */
    final boolean disconnected;
    final NetworkChangeReceiver owner;

    NetworkChangeTask(NetworkChangeReceiver networkchangereceiver, Context context1, boolean flag)
    {
        owner = networkchangereceiver;
        context = context1;
        disconnected = flag;
    }

    @Override
    public void run()
    {
        NetworkUtils.getNetworkType(context);
        owner.app.onNetworkChanged(!disconnected);
        if(DebugLog.isDebugMode())
            DebugLog.logDebug("wbsocket", (new StringBuilder()).append("MicroblogAppInterface REceive an net change notify from SYSTEM! netstate: ").append(!disconnected).toString());
        MicroblogAppInterface microblogappinterface = owner.app;
        boolean flag;
        if(!disconnected)
            flag = true;
        else
            flag = false;
        microblogappinterface.startPushService(flag);
        // Set after the push service call, so the flag reflects Wi-Fi state as of the end of this
        // task.
        NetworkUtils.proxyEnabled = NetworkUtils.isWifi();
    }
}
