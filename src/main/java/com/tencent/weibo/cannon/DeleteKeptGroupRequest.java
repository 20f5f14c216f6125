/*
 * Encodes one byte, groupId, as a Jce struct: writeTo writes it under tag 0, readFrom reads tag 0
 * back as required, and the display methods print it. groupId is a Java byte, so it holds only
 * -128 to 127; for example (byte)200 stores -56.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 删除留存的组请求
public final class DeleteKeptGroupRequest extends JceStruct implements Cloneable {

    // 要删除的组号
    public byte groupId = (byte)0;

    public DeleteKeptGroupRequest() {
    }

    /**
     * Equal when groupId matches under JceUtil.equals; null gives false.
     */
    public boolean equals( Object o ) {
        if( o == null )
            return false;

        DeleteKeptGroupRequest deletekeptgrouprequest = (DeleteKeptGroupRequest)o;
        return JceUtil.equals( groupId, deletekeptgrouprequest.groupId );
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
        // Always written, since a byte cannot be null.
        jceoutputstream.write( groupId, 0 );
    }

    public void readFrom( JceInputStream jceinputstream ) {
        // Required; the current groupId is passed in as the default value for the call.
        groupId = jceinputstream.read( groupId, 0, true );
    }

    public void display( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.display( groupId, "groupId" );
    }

    public void displaySimple( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.displaySimple( groupId, false );
    }

}
