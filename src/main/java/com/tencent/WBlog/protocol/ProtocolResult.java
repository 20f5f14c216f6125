/*
 * Result holder whose success and rejection checks compare resultCode with fixed codes; the static
 * forms let callers test a raw code without an instance.
 */
package com.tencent.WBlog.protocol;

import com.qq.taf.jce.JceStruct;

import java.io.Serializable;

public class ProtocolResult {
    public int resultCode;// 协议结果
    public int errorCode;
    public String errorMessage;
    /**
     * Boxed Integer, so it is null until a sequence is set.
     */
    public Integer sequence; // 协议的序列号
    public JceStruct jceBody; // 服务器返回报文的数据对象
    public Serializable serializableBody; // 服务器返回报文的序列化对象
    

    public boolean isSuccess() {
        return isSuccessCode(resultCode);
    }

    public boolean isRejected() {
        return isRejectedCode(resultCode);
    }

    public static boolean isSuccessCode(int resultCode) {
        return resultCode == 1000;
    }

    public static boolean isRejectedCode(int resultCode) {
        return resultCode == 1002;
    }
}
