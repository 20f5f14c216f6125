/*
 * Base fields for the push-platform messages: start and end marker bytes 2 and 3, a length, a
 * version, a command and a sequence. Every instance starts with these defaults, and toString
 * prints them.
 */
package com.tencent.weibo.socket.pushplatform;

import java.io.Serializable;

public class stBasePushMessage implements Serializable{
	protected short wLength = 0x53;
    protected short wVersion = 0x105;
    protected short wCommand = 0x101;
    /**
     * The sequence is a long starting at 0, while the other header fields are shorts.
     */
    protected long wSeq = 0;
    protected byte STX = 2;
    protected byte ETX = 3;	
    
    @Override
    public String toString() {
        return "STX:" + this.STX
                + " wLength" + this.wLength
                + " wVersion" + this.wVersion
                + " wCommand" + this.wCommand
                + " wSeq" + this.wSeq
                + " ETX" + this.ETX;
    }
}
