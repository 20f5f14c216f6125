/*
 * Holds the fields of a posting request whose picture travels as raw bytes, and converts them to
 * and from the JCE tagged binary format. writeTo emits each field under a fixed tag from 0 to 9.
 * readFrom decodes the same tags back through the setters, so both methods must keep identical tag
 * numbers and types. Two static prototype fields are filled on the first decode and shared by
 * every instance, and they tell readFrom to expect a byte array and a GpsInf struct. display
 * prints every field by name.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PostMsg2Request extends JceStruct implements Cloneable {
	/**
	 * These are templates handed to the stream reader for tags 2 and 5. They are created once on
	 * the first readFrom and shared by all instances, and writeTo never touches them.
	 */
	static byte[] cache_picData;
	static GpsInf cache_gpsinf;

	/**
	 * String fields start empty, while picData and gpsinf start null so that writeTo leaves tags 2
	 * and 5 out. Each setter only assigns, so the calls below store the same defaults a second
	 * time.
	 */
	public PostMsg2Request() {
		postType = 0;
		content = "";
		picData = null;
		relMsgId = 0;
		relAccountId = "";
		gpsinf = null;
		videoKey = "";
		filter = "";
		wallId = 0;
		regionId = "";
		
		setPostType( postType );
		setContent( content );
		setPicData( picData );
		setRelMsgId( relMsgId );
		setRelAccountId( relAccountId );
		setGpsinf( gpsinf );
		setVideoKey( videoKey );
		setFilter(filter);
		setWallId(wallId);
		setRegionId(regionId);
	}

	public byte postType;

	public void setPostType( byte _postType ) {
		postType = _postType;
	}

	/**
	 * 消息正文内容
	 */
	public String content;

	public void setContent( String _content ) {
		content = _content;
	}

	public byte[] picData;

	public void setPicData( byte[] _picData ) {
		picData = _picData;
	}

	public long relMsgId;

	public void setRelMsgId( long _relMsgId ) {
		relMsgId = _relMsgId;
	}

	public String relAccountId;

	public void setRelAccountId( String _relAccountId ) {
		relAccountId = _relAccountId;
	}

	public GpsInf gpsinf;

	public void setGpsinf( GpsInf _gpsinf ) {
		gpsinf = _gpsinf;
	}
	
	public String videoKey;
	public void setVideoKey(String _videoKey){
		videoKey=_videoKey;
	}

	public String filter;
	
	public void setFilter(String _filter){
		filter = _filter;
	}
	
	public long wallId;
	
	public void setWallId( long _wallId){
		wallId = _wallId;
	}
	
	public String regionId;
	
	public void setRegionId( String _regionId){
		regionId = _regionId;
	}
	
	
	/**
	 * Compares all ten fields through JceUtil.equals, in the same order they are serialized.
	 */
	@Override
	public boolean equals( Object o ) {
		if ( o == null ) return false;
		PostMsg2Request _pi = ( PostMsg2Request ) o;
		return true && JceUtil.equals( postType, _pi.postType )
				&& JceUtil.equals( content, _pi.content )
				&& JceUtil.equals( picData, _pi.picData )
				&& JceUtil.equals( relMsgId, _pi.relMsgId )
				&& JceUtil.equals( relAccountId, _pi.relAccountId )
				&& JceUtil.equals( gpsinf, _pi.gpsinf )
				&& JceUtil.equals( videoKey, _pi.videoKey )
				&& JceUtil.equals( filter, _pi.filter )
				&& JceUtil.equals( wallId, _pi.wallId )
				&& JceUtil.equals( regionId, _pi.regionId );
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception( "Need define key first!" );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch ( CloneNotSupportedException e ) {
			assert ( false );
		}
		return o;
	}

	/**
	 * Tags 0, 3 and 8 are always written, while a null string, byte array or GpsInf simply omits
	 * its tag. readFrom accepts that because it reads tags 1 to 9 as optional.
	 */
	@Override
	public void writeTo( JceOutputStream _os ) {
		_os.write( postType, 0 );
		if ( null != content ) {
			_os.write( content, 1 );
		}
		if ( null != picData ) {
			_os.write( picData, 2 );
		}
		_os.write( relMsgId, 3 );
		if ( null != relAccountId ) {
			_os.write( relAccountId, 4 );
		}
		if ( null != gpsinf ) {
			_os.write( gpsinf, 5 );
		}
		if ( null != videoKey ) {
			_os.write( videoKey, 6 );
		}
		if(null!=filter){
			_os.write( filter, 7 );
		}
		_os.write( wallId, 8 );
		if(null != regionId){
			_os.write( regionId, 9 );
		}
	}

	@Override
	public void readFrom( JceInputStream _is ) {
		// Only tag 0 is read with the required flag true. Numeric fields pass their current value
		// as the read call's default argument.
		this.setPostType( _is.read( postType, 0, true ) );
		this.setContent( _is.readString( 1, false ) );
		
		// A one-byte array is enough for the reader to know that tag 2 holds a byte array. It is
		// built on first use and reused afterwards.
		if ( null == cache_picData ) {
			cache_picData = ( new byte[] {
				0
			} );
		}
		this.setPicData( _is.read( cache_picData, 2, false ) );
		
		this.setRelMsgId( _is.read( relMsgId, 3, false ) );
		this.setRelAccountId( _is.readString( 4, false ) );
		
		if(cache_gpsinf ==null){
			cache_gpsinf = new GpsInf();
		}
		this.setGpsinf( ( GpsInf ) _is.read( cache_gpsinf, 5, false ) );
		
		this.setVideoKey( _is.readString( 6, false ) );
		this.setFilter( _is.readString( 7, false ) );
		this.setWallId( _is.read( wallId, 8, false ) );
		this.setRegionId( _is.readString( 9, false ) );
	}

	@Override
	public void display( StringBuilder _os, int _level ) {
		JceDisplayer _ds = new JceDisplayer( _os, _level );
		_ds.display( postType, "postType" );
		_ds.display( content, "content" );
		_ds.display( picData, "picData" );
		_ds.display( relMsgId, "relMsgId" );
		_ds.display( relAccountId, "relAccountId" );
		_ds.display( gpsinf, "gpsinf" );
		_ds.display( videoKey, "videoKey" );
		_ds.display( filter, "filter" );
		_ds.display( wallId, "wallId" );
		_ds.display( regionId, "regionId" );
		
	}
}
