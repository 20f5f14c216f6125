/*
 * Static helpers that take single byte tickets out of a WUserSigInfo through
 * WtloginHelper.GetUserSigInfoTicket, returning null when the ticket of the requested type is
 * absent. The type-64 ticket serves both getSt, through its signature, and getSigKey, through its
 * key. Type 16 serves getSigBytes, and getPsKey reads the per-domain key map of the type-1048576
 * ticket. initWxApi initialises WXHelper and returns a fixed count of 2.
 */
package com.tencent.weibo.core.login;

import android.content.Context;

import com.tencent.WBlog.wxapi.WXHelper;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;

public class TicketUtil {
    private static String shareFileName = "RMS_SHARE_FILE";
    private static String uinKey = "uin";

    public static final byte[] getPsKey(WUserSigInfo sigInfo) {
        Ticket ticket = WtloginHelper.GetUserSigInfoTicket(sigInfo, 1048576);
        if (ticket != null && ticket._pskey_map != null) {
            // The key is looked up by the same domain that LoginManager adds to each request, and
            // a domain missing from the map yields null.
            return ticket._pskey_map.get("t.qq.com");
        }
        return null;
    }

    public static final byte[] getSigBytes(WUserSigInfo sigInfo) {
        Ticket ticket = WtloginHelper.GetUserSigInfoTicket(sigInfo, 16);
        return ticket != null ? ticket._sig : null;
    }

    public static final byte[] getSt(WUserSigInfo sigInfo) {
        Ticket ticket = WtloginHelper.GetUserSigInfoTicket(sigInfo, 64);
        return ticket != null ? ticket._sig : null;
    }

    public static final byte[] getSigKey(WUserSigInfo sigInfo) {
        Ticket ticket = WtloginHelper.GetUserSigInfoTicket(sigInfo, 64);
        return ticket != null ? ticket._sig_key : null;
    }

    public static final byte[] getPlaceholderSig(WUserSigInfo sigInfo) {
        byte empty[] = null;
        return empty;
    }

    public static int initWxApi(Context ctx) {
        int count = 2;
        WXHelper.init();
        return count;
    }

}
