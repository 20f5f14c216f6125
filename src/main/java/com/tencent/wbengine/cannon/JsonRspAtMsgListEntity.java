package com.tencent.wbengine.cannon;

import java.io.Serializable;

/**
 * Reply of the "at me" list, parsed by field name: {"result", "msg", "info"}.
 */
public class JsonRspAtMsgListEntity implements Serializable {
    public int result;
    public String msg;
    public AtMsgInfo info;
}
