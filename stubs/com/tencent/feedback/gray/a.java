/* Stand-in for the grey-release SDK (its query server is its maker's): it keeps what it is handed, limits call rates and schedules its queries, which find no server and report a query error. */
package com.tencent.feedback.gray;

import android.content.Context;

import com.tencent.feedback.gray.GrayAPI.OnNotifyUserSelected;
import com.tencent.feedback.gray.GrayAPI.OnQueryStateCallBack;
import com.tencent.feedback.gray.GrayAPI.OnQueryStateCallBack.QueryResult;
import com.tencent.feedback.gray.GrayAPI.OnQueryStateCallBack.QueryTrigger;
import com.tencent.feedback.gray.GrayAPI.OnQueryStateCallBack.QueryType;

/** Holds the handler and callbacks, and runs the queries (the query loop is task 11). */
class a {
    private final Context context;
    private GrayNotifyHandlerAbs notifyHandler;
    private OnNotifyUserSelected onNotifyUserSelected;
    private OnQueryStateCallBack onQueryStateCallBack;
    private long lastQueryTime;

    a(Context context, GrayNotifyHandlerAbs notifyHandler, OnQueryStateCallBack onQueryStateCallBack,
            OnNotifyUserSelected onNotifyUserSelected) {
        this.context = context;
        this.notifyHandler = notifyHandler;
        this.onQueryStateCallBack = onQueryStateCallBack;
        this.onNotifyUserSelected = onNotifyUserSelected;
    }

    synchronized void a(GrayNotifyHandlerAbs handler) {
        notifyHandler = handler;
    }

    synchronized void a(OnNotifyUserSelected listener) {
        onNotifyUserSelected = listener;
    }

    synchronized void a(OnQueryStateCallBack callback) {
        onQueryStateCallBack = callback;
    }

    synchronized OnQueryStateCallBack a() {
        return onQueryStateCallBack;
    }

    synchronized OnNotifyUserSelected b() {
        return onNotifyUserSelected;
    }

    synchronized GrayNotifyHandlerAbs c() {
        return notifyHandler;
    }

    /** When the last query ran (ms), 0 if none has. */
    synchronized long d() {
        return lastQueryTime;
    }

    /** Starts the query loop: first after delay, then every period (ms). */
    void a(long delay, long period) {
        com.tencent.feedback.common.c.a().a(11, () -> b(QueryTrigger.QueryLooper), delay, period);
    }

    /** Runs a query. Its server is not reachable from here, so each kind of query reports an error. */
    void b(QueryTrigger trigger) {
        OnQueryStateCallBack callback;
        synchronized (this) {
            lastQueryTime = System.currentTimeMillis();
            callback = onQueryStateCallBack;
        }
        if (callback != null) {
            for (QueryType type : QueryType.values()) {
                callback.onQueryStateCallBack(trigger, type, QueryResult.QueryError);
            }
        }
    }
}
