/*
 * Represents a response of an int result code and an error string, serialized through the Jce
 * tagged stream with ret under tag 0 and errorstring under tag 1. Both are written unconditionally
 * and read back as required, so writeTo and readFrom must keep the same tag numbers. display
 * labels each field with its name, while displaySimple prints only the values.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 删除留存的组回复
public final class DeleteKeptGroupResponse extends JceStruct implements Cloneable {

    // 返回码
    public int ret = 0;

    // 错误描述字符串
    public String errorstring = "";

    public DeleteKeptGroupResponse() {
    }

    public boolean equals( Object o ) {
        if( o == null )
            return false;

        // ret and errorstring must both match under JceUtil.equals; a null argument gives false.
        DeleteKeptGroupResponse deletekeptgroupresponse = (DeleteKeptGroupResponse)o;
        return JceUtil.equals( ret, deletekeptgroupresponse.ret ) && JceUtil.equals( errorstring, deletekeptgroupresponse.errorstring );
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
        jceoutputstream.write( ret, 0 );
        // Written without a null check; errorstring starts as an empty string, and readFrom is the
        // only method here that reassigns it.
        jceoutputstream.write( errorstring, 1 );
    }

    public void readFrom( JceInputStream jceinputstream ) {
        ret = jceinputstream.read( ret, 0, true );
        // Required, to match writeTo always emitting tag 1.
        errorstring = jceinputstream.readString( 1, true );
    }

    public void display( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.display( ret, "ret" );
        jcedisplayer.display( errorstring, "errorstring" );
    }

    public void displaySimple( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.displaySimple( ret, true );
        jcedisplayer.displaySimple( errorstring, false );
    }

}
