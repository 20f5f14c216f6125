/*
 * Encodes a single long, msgId, as a Jce struct under tag 0; readFrom requires that tag and the
 * display methods print the value.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 删除消息请求
public final class DeleteMsgRequest extends JceStruct implements Cloneable {

    // 消息ID
    public long msgId = 0L;

    /**
     * No setter exists, so msgId stays 0 until it is assigned directly or by readFrom.
     */
    public DeleteMsgRequest() {
    }

    public boolean equals( Object o ) {
        if( o == null )
            return false;

        DeleteMsgRequest deletemsgrequest = (DeleteMsgRequest)o;
        // Equal when msgId matches under JceUtil.equals; null gives false.
        return JceUtil.equals( msgId, deletemsgrequest.msgId );
    }

    public int hashCode() {
        try {
            throw new Exception( "Need define key first!" );
        }
        catch( Exception exception ) {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        }
        catch( CloneNotSupportedException clonenotsupportedexception ) {
            assert false;
        }
        return obj;
    }

    public void writeTo( JceOutputStream jceoutputstream ) {
        // The long is always written, since a primitive cannot be null.
        jceoutputstream.write( msgId, 0 );
    }

    public void readFrom( JceInputStream jceinputstream ) {
        // Required; the current msgId is passed in as the default value for the call.
        msgId = jceinputstream.read( msgId, 0, true );
    }

    public void display( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.display( msgId, "msgId" );
    }

    public void displaySimple( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.displaySimple( msgId, false );
    }

}
