/*
 * Carries the answer to a post: a return code, an error text, the resulting messages, the messages
 * they refer to, and the accounts that posted those. writeTo puts the five fields under tags 0 to
 * 4 without null checks, and readFrom reads all five tags with the required flag set. Static
 * one-element list prototypes, built lazily and shared by every instance, tell the reader which
 * element type each list holds. display prints each field by name.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PostMsg2Response extends JceStruct implements Cloneable {
	/**
	 * Each prototype list holds one default element so that the stream reader learns the element
	 * type. The lists are created on the first readFrom and shared across instances.
	 */
	static ArrayList<Msg> cache_msgList;
	static ArrayList<Msg> cache_refMsgList;
	static ArrayList<SimpleAccount> cache_refAccountList;

	public PostMsg2Response() {
		ret = 0;
		errorstring = "";
		msgList = null;
		refMsgList = null;
		refAccountList=null;
		
		
		setRet( ret );
		setErrorstring( errorstring );
		setMsgList( msgList );
		setRefMsgList(refMsgList);
		setRefAccountList(refAccountList);
	}

	public int ret;

	public void setRet( int _ret ) {
		ret = _ret;

	}

	/**
	 * 错误信息
	 */
	public String errorstring;

	public void setErrorstring( String _errorstring ) {
		errorstring = _errorstring;

	}

	public ArrayList<Msg> msgList;

	public void setMsgList( ArrayList<Msg> _msgList ) {
		msgList = _msgList;

	}

	/**
	 * 被转消息信息
	 */
	public ArrayList<Msg> refMsgList;

	public void setRefMsgList( ArrayList<Msg> _refMsgList ) {
		refMsgList = _refMsgList;

	}

	/**
	 * 被转消息的发布者信息
	 */
	public ArrayList<SimpleAccount> refAccountList;

	public void setRefAccountList( ArrayList<SimpleAccount> _refAccountList ) {
		refAccountList = _refAccountList;

	}

	
	/**
	 * Compares all five fields in tag order through JceUtil.equals.
	 */
	public boolean equals( Object o ) {
		if ( o == null ) return false;
		PostMsg2Response _pi = ( PostMsg2Response ) o;
		return true && JceUtil.equals( ret, _pi.ret )
				&& JceUtil.equals( errorstring, _pi.errorstring )
				&& JceUtil.equals( msgList, _pi.msgList )
				&& JceUtil.equals( refMsgList, _pi.refMsgList )
				&& JceUtil.equals( refAccountList, _pi.refAccountList );
	}

	
	public int hashCode() {
		try {
			throw new Exception( "Need define key first!" );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return 0;
	}

	
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch ( CloneNotSupportedException e ) {
			assert ( false );
		}
		return o;
	}

	
	public void writeTo( JceOutputStream _os ) {
		_os.write( ret, 0 );
		_os.write( errorstring, 1 );
		_os.write( msgList, 2 );
		_os.write( refMsgList, 3 );
		_os.write( refAccountList, 4 );
	}

	
	/**
	 * Unlike the request classes, this method reads every tag with the required flag true.
	 */
	public void readFrom( JceInputStream _is ) {
		this.setRet( _is.read( ret, 0, true ) );
		this.setErrorstring( _is.readString( 1, true ) );
		// This is lazy setup before the first list read, and later calls reuse the same prototype.
		if(cache_msgList==null){
			cache_msgList = new ArrayList<Msg>();
			Msg v = new Msg();
			cache_msgList.add( v );
		}
		this.setMsgList( _is.read( cache_msgList, 2, true ) );

		if( cache_refMsgList ==null){
			cache_refMsgList = new ArrayList<Msg>();
			Msg v2 = new Msg();
			cache_refMsgList.add( v2 );
		}
		this.setRefMsgList( _is.read( cache_refMsgList, 3, true ) );
		
		if(cache_refAccountList==null){
			cache_refAccountList = new ArrayList<SimpleAccount>();
			SimpleAccount acc = new SimpleAccount();
			cache_refAccountList.add( acc );
		}
		this.setRefAccountList( _is.read( cache_refAccountList, 4, true ) );
		
	}

	
	/**
	 * Prints the fields in tag order, each under its own name.
	 */
	public void display( StringBuilder _os, int _level ) {
		JceDisplayer _ds = new JceDisplayer( _os, _level );
		_ds.display( ret, "ret" );
		_ds.display( errorstring, "errorstring" );
		_ds.display( msgList, "msgList" );
		_ds.display( refMsgList, "refMsgList" );
		_ds.display( refAccountList, "refAccountList" );
	}
}
