/*
 * Holds a response of an int result code, an error string and a list of strings, and moves it
 * through the Jce tagged stream under tags 0, 1 and 2. ret is always written and read as required,
 * while errorstring and headUrlList are written only when non-null and read as optional, so either
 * may be absent from the encoded data. Decoding the list uses the static one-element sample
 * cache_headUrlList, created on the first readFrom, to tell the reader the element type.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

// 删除头像回复
public final class DelHeadUrlResponse extends JceStruct implements Cloneable {

    // 返回码
    public int ret = 0;

    // 错误信息
    public String errorstring = "";

    // 图片 url 列表
    public ArrayList<String> headUrlList = null;

    public DelHeadUrlResponse() {
    }

    /**
     * All three fields must match under JceUtil.equals for two responses to be equal; null gives
     * false.
     */
    public boolean equals( Object o ) {
        if( o == null )
            return false;

        DelHeadUrlResponse delheadurlresponse = (DelHeadUrlResponse)o;
        return JceUtil.equals( ret, delheadurlresponse.ret ) && JceUtil.equals( errorstring, delheadurlresponse.errorstring ) && JceUtil.equals( headUrlList, delheadurlresponse.headUrlList );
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
        // Null fields are skipped, so only tags that carry values are emitted; readFrom reads tags
        // 1 and 2 as optional to match.
        if( errorstring != null ) {
            jceoutputstream.write( errorstring, 1 );
        }
        if( headUrlList != null ) {
            jceoutputstream.write( headUrlList, 2 );
        }
    }

    /**
     * Shared by every instance and holding one empty string as the element-type sample; decoded
     * data goes to headUrlList.
     */
    static ArrayList<String> cache_headUrlList;
    public void readFrom( JceInputStream jceinputstream ) {
        ret = jceinputstream.read( ret, 0, true );
        // Optional, matching the null check on errorstring in writeTo.
        errorstring = jceinputstream.readString( 1, false );

        // Created once, on the first readFrom, and reused afterwards.
        if( cache_headUrlList == null ) {
            cache_headUrlList = new ArrayList<String>();
            String s = "";
            cache_headUrlList.add( s );
        }
        // Tag 2 is optional here, matching writeTo, which omits it when headUrlList is null.
        headUrlList = jceinputstream.read( cache_headUrlList, 2, false );
    }

    public void display( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.display( ret, "ret" );
        jcedisplayer.display( errorstring, "errorstring" );
        jcedisplayer.display( headUrlList, "headUrlList" );
    }

    public void displaySimple( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.displaySimple( ret, true );
        jcedisplayer.displaySimple( errorstring, true );
        // headUrlList, the last field, takes false, while the two before it take true.
        jcedisplayer.displaySimple( headUrlList, false );
    }

}
