/*
 * Carries a response of an int result code and a list of SimpleAccount entries, and serializes it
 * to and from the Jce tagged stream. writeTo writes ret under tag 0 and accountList under tag 1,
 * and readFrom reads both back as required tags in that order. Decoding the list relies on the
 * static cache_accountList, a one-element sample list built on first use, to give the reader its
 * element type. display and displaySimple print the same two fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

// 缺省关注资源回复
public final class DefaultFollowResponse extends JceStruct implements Cloneable {

    // 返回码
    public int ret = 0;

    /**
     * 账号列表
     */
    public ArrayList<SimpleAccount> accountList = null;

    public DefaultFollowResponse() {
    }

    public boolean equals( Object o ) {
        if( o == null )
            return false;

        DefaultFollowResponse defaultfollowresponse = (DefaultFollowResponse)o;
        // Equality covers ret and accountList, each compared with JceUtil.equals; a null argument
        // gives false.
        return JceUtil.equals( ret, defaultfollowresponse.ret ) && JceUtil.equals( accountList, defaultfollowresponse.accountList );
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
        // readFrom treats tag 1 as required, so the list is expected in every encoded response.
        jceoutputstream.write( accountList, 1 );
    }

    /**
     * Shared by all instances; its single SimpleAccount is a sample of the element type handed to
     * the reader, not decoded data.
     */
    static ArrayList<SimpleAccount> cache_accountList;
    public void readFrom( JceInputStream jceinputstream ) {
        ret = jceinputstream.read( ret, 0, true );

        // Built lazily on the first readFrom call and reused by every later call.
        if( cache_accountList == null ) {
            cache_accountList = new ArrayList<SimpleAccount>();
            SimpleAccount simpleaccount = new SimpleAccount();
            cache_accountList.add( simpleaccount );
        }
        // accountList takes the value that read returns; the sample list is only passed in as an
        // argument.
        accountList = jceinputstream.read( cache_accountList, 1, true );
    }

    public void display( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.display( ret, "ret" );
        jcedisplayer.display( accountList, "accountList" );
    }

    public void displaySimple( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.displaySimple( ret, true );
        jcedisplayer.displaySimple( accountList, false );
    }

}
