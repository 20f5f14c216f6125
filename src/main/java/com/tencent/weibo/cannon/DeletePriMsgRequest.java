/*
 * Describes a request of a string, a list of longs and a byte array, and encodes it to and decodes
 * it from the Jce tagged stream under tags 0, 1 and 2. hostId and msgIdList are written every time
 * and read as required, while sourceList is written only when non-null and read as optional.
 * readFrom relies on two static samples, cache_msgIdList holding one Long and cache_sourceList
 * holding one byte, that are built on first use and passed to the reader for tags 1 and 2.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

// 删除私信消息请求
public final class DeletePriMsgRequest extends JceStruct implements Cloneable {

    // 用户账号
    public String hostId = "";

    // 消息序号列表
    public ArrayList<Long> msgIdList = null;

    /**
     * Starts null, and while it stays null writeTo leaves tag 2 out.
     */
    public byte[] sourceList = null;

    public DeletePriMsgRequest() {
    }

    public boolean equals( Object o ) {
        if( o == null )
            return false;

        DeletePriMsgRequest deleteprimsgrequest = (DeletePriMsgRequest)o;
        // All three fields, the byte array included, are compared with JceUtil.equals; null gives
        // false.
        return JceUtil.equals( hostId, deleteprimsgrequest.hostId ) && JceUtil.equals( msgIdList, deleteprimsgrequest.msgIdList ) && JceUtil.equals( sourceList, deleteprimsgrequest.sourceList );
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
        jceoutputstream.write( hostId, 0 );
        jceoutputstream.write( msgIdList, 1 );
        // Only a non-null sourceList is written; readFrom reads tag 2 as optional to match.
        if( sourceList != null ) {
            jceoutputstream.write( sourceList, 2 );
        }
    }

    /**
     * Both samples are static, shared by all instances, and filled once on the first readFrom;
     * they carry element types, not decoded data.
     */
    static ArrayList<Long> cache_msgIdList;
    static byte[] cache_sourceList;
    public void readFrom( JceInputStream jceinputstream ) {
        hostId = jceinputstream.readString( 0, true );

        if( cache_msgIdList == null ) {
            cache_msgIdList = new ArrayList<Long>();
            long l = 0L;
            // The 0L is autoboxed to Long, so the sample list holds one Long element.
            cache_msgIdList.add( l );
        }
        msgIdList = jceinputstream.read( cache_msgIdList, 1, true );

        if( cache_sourceList == null ) {
            // A one-byte sample array, passed to read for tag 2.
            cache_sourceList = (new byte[] {
                0
            });
        }
        // Optional, matching the null check on sourceList in writeTo.
        sourceList = jceinputstream.read( cache_sourceList, 2, false );
    }

    public void display( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.display( hostId, "hostId" );
        jcedisplayer.display( msgIdList, "msgIdList" );
        jcedisplayer.display( sourceList, "sourceList" );
    }

    public void displaySimple( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.displaySimple( hostId, true );
        jcedisplayer.displaySimple( msgIdList, true );
        // sourceList, the last field, takes false and the two fields before it take true.
        jcedisplayer.displaySimple( sourceList, false );
    }

}
