/*
 * Represents a request made of one string and two short fields and converts it to and from the Jce
 * tagged stream format. writeTo emits param, lastVer and curVer under tags 0, 1 and 2, and
 * readFrom reads the same tags back, so both methods must keep that numbering. All three tags are
 * read as optional, matching writeTo, which can leave out tag 0. display and displaySimple render
 * the same three fields in the same order as text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 缺省关注资源请求
public final class DefaultFollowRequest extends JceStruct implements Cloneable {

    public String param = "";

    public short lastVer = (short)0;

    public short curVer = (short)0;

    public DefaultFollowRequest() {
    }

    public void setLastVer( short lastVer ) {
        this.lastVer = lastVer;
    }

    public void setCurVer( short curVer ) {
        this.curVer = curVer;
    }

    /**
     * Two requests are equal when param, lastVer and curVer all match under JceUtil.equals; a null
     * argument gives false.
     */
    public boolean equals( Object o ) {
        if( o == null )
            return false;

        DefaultFollowRequest defaultfollowrequest = (DefaultFollowRequest)o;
        return JceUtil.equals( param, defaultfollowrequest.param ) && JceUtil.equals( lastVer, defaultfollowrequest.lastVer ) && JceUtil.equals( curVer, defaultfollowrequest.curVer );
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
     * Returns the object produced by super.clone; if that throws, the assert trips when assertions
     * are on, and otherwise null is returned.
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
        // A null param is skipped, so tag 0 is then absent from the output; the two shorts are
        // written every time.
        if( param != null ) {
            jceoutputstream.write( param, 0 );
        }
        jceoutputstream.write( lastVer, 1 );
        jceoutputstream.write( curVer, 2 );
    }

    public void readFrom( JceInputStream jceinputstream ) {
        // Tag 0 is read as optional because writeTo omits it whenever param is null.
        param = jceinputstream.readString( 0, false );
        // The field's current value is passed in as the default for this optional tag; tag 2 below
        // is handled the same way.
        lastVer = jceinputstream.read( lastVer, 1, false );
        curVer = jceinputstream.read( curVer, 2, false );
    }

    public void display( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        jcedisplayer.display( param, "param" );
        jcedisplayer.display( lastVer, "lastVer" );
        jcedisplayer.display( curVer, "curVer" );
    }

    public void displaySimple( StringBuilder stringbuilder, int i ) {
        JceDisplayer jcedisplayer = new JceDisplayer( stringbuilder, i );
        // Every field but the last is passed true and the last gets false, so a field added at the
        // end must take the false and turn curVer's flag to true.
        jcedisplayer.displaySimple( param, true );
        jcedisplayer.displaySimple( lastVer, true );
        jcedisplayer.displaySimple( curVer, false );
    }

}
