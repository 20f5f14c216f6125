/*
 * Wraps a single string, headUrl, as a Jce struct that writeTo encodes under tag 0 and readFrom
 * decodes from tag 0 as a required field; the display methods print it.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 删除头像请求
public final class DelHeadUrlRequest extends JceStruct implements Cloneable {

    // 头像地址
    public String headUrl = "";

    public DelHeadUrlRequest() {
    }

    public void setHeadUrl( String headUrl ) {
        this.headUrl = headUrl;
    }

    /**
     * Equal when headUrl matches under JceUtil.equals; a null argument gives false.
     */
    public boolean equals( Object o ) {
        if( o == null )
            return false;

        DelHeadUrlRequest delheadurlrequest = (DelHeadUrlRequest)o;
        return JceUtil.equals( headUrl, delheadurlrequest.headUrl );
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

    /**
     * Returns the object made by super.clone; if that throws, the assert fires with assertions on,
     * and otherwise null comes back.
     */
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
        // Written with no null check; headUrl starts as an empty string, and setHeadUrl stores
        // whatever value it is given.
        jceoutputstream.write( headUrl, 0 );
    }

    public void readFrom( JceInputStream jceinputstream ) {
        // Required, which matches writeTo always emitting tag 0.
        headUrl = jceinputstream.readString( 0, true );
    }

    public void display( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.display( headUrl, "headUrl" );
    }

    public void displaySimple( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        // With only one field, it takes the false flag that the other structs here give their last
        // field.
        jcedisplayer.displaySimple( headUrl, false );
    }

}
