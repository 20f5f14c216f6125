/*
 * Holds a reply of an int result code and an error string, encoded through the Jce tagged stream
 * with ret on tag 0 and errorstring on tag 1. writeTo emits both with no checks and readFrom reads
 * both as required, in the same tag order. display prints each value with its name, displaySimple
 * without names.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 删除消息回复
public final class DeleteMsgResponse extends JceStruct implements Cloneable {

    // 返回码
    public int ret = 0;

    // 错误描述字符串
    public String errorstring = "";

    public DeleteMsgResponse() {
    }

    public boolean equals( Object o ) {
        if( o == null )
            return false;

        DeleteMsgResponse deletemsgresponse = (DeleteMsgResponse)o;
        // ret and errorstring are compared with JceUtil.equals; a null argument returns false.
        return JceUtil.equals( ret, deletemsgresponse.ret ) && JceUtil.equals( errorstring, deletemsgresponse.errorstring );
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
        // errorstring is written without a null check; it begins as an empty string.
        jceoutputstream.write( errorstring, 1 );
    }

    public void readFrom( JceInputStream jceinputstream ) {
        ret = jceinputstream.read( ret, 0, true );
        // Required, which matches writeTo writing tag 1 on every call.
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
