/*
 * Pairs a Msg with an unread count and moves both through JCE tags 0 and 1, reading them back in
 * the same order they are written.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RealPrivateMsg extends JceStruct {
    static Msg cache_msg;
    public Msg msg = null;
	public int unReadCnt = 0;
	public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(msg, 0);
        jceoutputstream.write(unReadCnt, 1);
    }
	public void readFrom(JceInputStream jceinputstream) {
        // cache_msg is a static prototype shared by every instance and built on the first decode.
        // It tells the stream which struct type to decode tag 0 into.
        if(cache_msg == null) {
            cache_msg = new Msg();
        }
        msg = (Msg) jceinputstream.read(cache_msg, 0, true);
        unReadCnt = jceinputstream.read(unReadCnt, 1, true);
    }
}
