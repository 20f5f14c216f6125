/*
 * Represents a reply of an int result code and an optional error string on the Jce tagged stream.
 * ret goes under tag 0 and is always written and read as required, while errorstring goes under
 * tag 1, is written only when non-null and is read as optional. display and displaySimple print
 * both fields in that order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 删除私信消息回复
public final class DeletePriMsgResponse extends JceStruct implements Cloneable {

    // 返回码
    public int ret = 0;

    // 错误信息
    public String errorstring = "";

    public DeletePriMsgResponse() {
    }

    public boolean equals( Object o ) {
        if( o == null )
            return false;

        DeletePriMsgResponse deleteprimsgresponse = (DeletePriMsgResponse)o;
        // ret and errorstring are compared with JceUtil.equals; a null argument returns false.
        return JceUtil.equals( ret, deleteprimsgresponse.ret ) && JceUtil.equals( errorstring, deleteprimsgresponse.errorstring );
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
        // A null errorstring is left out, so the encoded reply then carries only tag 0.
        if( errorstring != null ) {
            jceoutputstream.write( errorstring, 1 );
        }
    }

    public void readFrom( JceInputStream jceinputstream ) {
        ret = jceinputstream.read( ret, 0, true );
        // Optional, so a reply whose errorstring was null when written still decodes.
        errorstring = jceinputstream.readString( 1, false );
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
