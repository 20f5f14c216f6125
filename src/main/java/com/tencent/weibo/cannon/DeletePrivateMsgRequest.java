/*
 * Packs a batch request of two strings, a list of longs and a byte into a Jce struct under tags 0
 * to 3. writeTo emits all four fields in tag order with no null checks, and readFrom reads all
 * four as required in the same order, so every field is expected in the encoded data. The list is
 * decoded with the static one-element sample cache_msgIdList, created on the first readFrom and
 * shared by all instances. display and displaySimple print the fields in declaration order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

// 批量删除私信消息请求
public final class DeletePrivateMsgRequest extends JceStruct implements Cloneable {

    // 房间id
    public String roomId = "";

    // 自己账号id
    public String accountId = "";

    // 欲删除的消息列表
    public ArrayList<Long> msgIdList = null;

    // 删除类型
    public byte deleteType = (byte)0;

    public DeletePrivateMsgRequest() {
    }

    public boolean equals( Object o ) {
        if( o == null )
            return false;

        DeletePrivateMsgRequest deleteprivatemsgrequest = (DeletePrivateMsgRequest)o;
        // Equal only when roomId, accountId, msgIdList and deleteType all match under
        // JceUtil.equals; null gives false.
        return JceUtil.equals( roomId, deleteprivatemsgrequest.roomId ) && JceUtil.equals( accountId, deleteprivatemsgrequest.accountId ) && JceUtil.equals( msgIdList, deleteprivatemsgrequest.msgIdList ) && JceUtil.equals( deleteType, deleteprivatemsgrequest.deleteType );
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

    /**
     * Tags 0 to 3 follow field order, and readFrom reads them back with the same numbers, so a tag
     * changed on one side only would no longer match the other.
     */
    public void writeTo( JceOutputStream jceoutputstream ) {
        jceoutputstream.write( roomId, 0 );
        jceoutputstream.write( accountId, 1 );
        jceoutputstream.write( msgIdList, 2 );
        jceoutputstream.write( deleteType, 3 );
    }

    /**
     * Shared across instances; it holds one Long as the element-type sample for tag 2 and is never
     * assigned decoded data.
     */
    static ArrayList<Long> cache_msgIdList;
    public void readFrom( JceInputStream jceinputstream ) {
        roomId = jceinputstream.readString( 0, true );
        accountId = jceinputstream.readString( 1, true );

        if( cache_msgIdList == null ) {
            cache_msgIdList = new ArrayList<Long>();
            long l = 0L;
            // The 0L is autoboxed to Long, giving the sample its element type.
            cache_msgIdList.add( l );
        }
        // msgIdList receives the list that read returns; the sample is only passed in as an
        // argument.
        msgIdList = jceinputstream.read( cache_msgIdList, 2, true );
        // Required; deleteType is a byte, so only -128 to 127 fit, and (byte)130 would store -126.
        deleteType = jceinputstream.read( deleteType, 3, true );
    }

    public void display( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.display( roomId, "roomId" );
        jcedisplayer.display( accountId, "accountId" );
        jcedisplayer.display( msgIdList, "msgIdList" );
        jcedisplayer.display( deleteType, "deleteType" );
    }

    public void displaySimple( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.displaySimple( roomId, true );
        jcedisplayer.displaySimple( accountId, true );
        jcedisplayer.displaySimple( msgIdList, true );
        // deleteType, the last field, takes false; the three fields before it take true.
        jcedisplayer.displaySimple( deleteType, false );
    }

}
