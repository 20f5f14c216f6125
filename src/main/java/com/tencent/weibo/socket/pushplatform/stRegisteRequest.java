/*
 * Extends the base header with a business type, user id, device id bytes, a reserved int and an
 * auth string with its own byte length. The toString method turns both byte arrays into text.
 */
package com.tencent.weibo.socket.pushplatform;

public class stRegisteRequest extends stBasePushMessage {
	protected short dwBizType;
    protected long dwUserId;
    protected byte[] acDevId;
    protected int dwReserved;
    protected byte cAuthStrLen;
    /**
     * The auth string length is stored separately as a byte, and nothing here ties it to the
     * array's size.
     */
    protected byte[] acAuthStr;
    
    
    @Override
    public String toString() {
        // Each byte array goes through new String with the platform default charset. A null device
        // id or auth string makes toString throw instead of printing.
        return "STX:" + this.STX
                + " wLength" + this.wLength
                + " wVersion" + this.wVersion
                + " wCommand" + this.wCommand
                + " wSeq" + this.wSeq
                + " dwBizType" + this.dwBizType
                + " dwUserId" + this.dwUserId
                + " acDevId" + new String(this.acDevId)
                + " dwReserved" + this.dwReserved
                + " cAuthStrLen" + this.cAuthStrLen
                + " acAuthStr" + new String(this.acAuthStr)
                + " ETX" + this.ETX;
    }

}
