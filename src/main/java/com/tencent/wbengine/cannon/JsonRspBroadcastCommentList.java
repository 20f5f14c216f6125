package com.tencent.wbengine.cannon;

import java.io.Serializable;

/**
 * Reply of the comment or forward list of a message, parsed by field name: {"result", "msg",
 * "info"}.
 */
public class JsonRspBroadcastCommentList implements Serializable {
    public int result;
    public String msg;
    public BroadcastCommentList info;
}
