package com.tencent.wbengine.cannon;

import java.io.Serializable;

/**
 * Reply of a user's broadcast list, parsed by field name: {"result", "msg", "info"}.
 */
public class JsonRspBroadcast implements Serializable {
    public int result;
    public String msg;
    public Broadcast info;
}
