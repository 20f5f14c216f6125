/*
 * Pairs a Msg with a long time value in public fields.
 */
package com.tencent.weibo.core.db;

import com.tencent.weibo.cannon.Msg;

public class TimedMsg {
    public Msg msg;
    public long time;
}
