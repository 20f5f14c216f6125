/*
 * Holds the full set of fields for posting a message and converts them to and from the JCE tagged
 * format over tags 0 to 23. Besides the text it carries a picture URL, audio, sharing, tags, mood,
 * multiple pictures, location, voting and scene data. writeTo and readFrom walk the fields in the
 * same tag order. readFrom stores some fields through setters and assigns the fields that lack a
 * setter directly. Static prototypes, created lazily on the first decode and shared by every
 * instance, tell the reader which struct, list and byte-array types to decode. display prints each
 * field with its name, and displaySimple prints the bare values in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PostMsgRequest extends JceStruct implements Cloneable {
	/**
	 * These are decode templates for tags 21, 19, 20, 13, 22, 5 and 23, and writeTo never reads
	 * them.
	 */
	static byte[] cache_fixedLbsData;
	static ArrayList<java.lang.String> cache_multiPicUrl;
	static LbsLocation cache_lbsLoc;
	static ShareInfo cache_shareInfo;
	static PicVote cache_picVote;
	static GpsInf cache_gpsinf;
	static AppScene cache_appScene;

	/**
	 * This constructor assigns fields directly without calling setters. Struct, list and array
	 * fields start null so that writeTo omits their tags, and moodType starts at -1 rather than 0.
	 */
	public PostMsgRequest() {
		postType = 0;
		content = "";
		picURL = "";
		relMsgId = 0;
		relAccountId = "";
		gpsinf = null;
		videoKey = "";
		filter = "";
		wallId = 0;
		regionId = "";
		audioUrl = "";
		audioTime = 0;
		wqId = 0;
		shareInfo = null;
		md5 = "";
		wqType = 0;
		synFlag = 0;
		tagName = "";
		moodType = -1;
		multiPicUrl = null;
		lbsLoc = null;
		fixedLbsData = null;
		picVote = null;
		appScene = null;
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

	/**
	 * 图片的url
	 */
	public String picURL;

	/**
	 * 被转消息的原始ID
	 */
	public long relMsgId;

	public void setRelMsgId( long _relMsgId ) {
		relMsgId = _relMsgId;

	}

	/**
	 * 被转消息发送者的ID
	 */
	public String relAccountId;

	public void setRelAccountId( String _relAccountId ) {
		relAccountId = _relAccountId;

	}

	/**
	 * 地理位置
	 */
	public GpsInf gpsinf;

	public void setGpsinf( GpsInf _gpsinf ) {
		gpsinf = _gpsinf;

	}

	public String videoKey;

	public void setVideoKey( String _videoKey ) {
		videoKey = _videoKey;

	}

	/**
	 * filter has no setter, so readFrom assigns it directly from tag 7.
	 */
	public String filter;

	public long wallId;

	public void setWallId( long _wid ) {
		wallId = _wid;

	}

	public String regionId;

	public void setRegionId( String _rid ) {
		regionId = _rid;

	}

	public String audioUrl;

	public void setAudioUrl( String _au ) {
		audioUrl = _au;

	}

	public short audioTime;

	public void setAudioTime( short _at ) {
		audioTime = _at;

	}

	public long wqId;

	public void setWqId( long _wid ) {
		wqId = _wid;

	}

	public ShareInfo shareInfo;

	public void setShareInfo( ShareInfo _sinfo ) {
		shareInfo = _sinfo;

	}

	/**
	 * md5, wqType and synFlag have no setters and are always written. readFrom treats md5 at tag
	 * 14 as required and the two bytes as optional.
	 */
	public String md5;

	public byte wqType;

	public byte synFlag;

	/**
	 * 标签
	 */
	public String tagName;

	public void setTagName( String _tag ) {
		tagName = _tag;

	}

	/**
	 * 默认为-1
	 */
	public byte moodType;

	public void setMoodType( byte _mt ) {
		moodType = _mt;

	}

	public ArrayList<java.lang.String> multiPicUrl;

	public void setMultiPicUrl( ArrayList<java.lang.String> _murl ) {
		multiPicUrl = _murl;

	}

	/**
	 * lbsLoc, fixedLbsData, picVote and appScene have no setters. Each is written only when it is
	 * non-null, and readFrom assigns it directly from tags 20 to 23.
	 */
	public LbsLocation lbsLoc;

	public byte[] fixedLbsData;

	public PicVote picVote;

	public AppScene appScene;

	
	/**
	 * The instanceof test rejects null and other types before the cast. Then all 24 fields are
	 * compared in tag order through JceUtil.equals.
	 */
	public boolean equals( Object o ) {
		if ( !( o instanceof PostMsgRequest ) ) return false;
		PostMsgRequest _pi = ( PostMsgRequest ) o;
		return true && JceUtil.equals( postType, _pi.postType )
				&& JceUtil.equals( content, _pi.content )
				&& JceUtil.equals( picURL, _pi.picURL )
				&& JceUtil.equals( relMsgId, _pi.relMsgId )
				&& JceUtil.equals( relAccountId, _pi.relAccountId )
				&& JceUtil.equals( gpsinf, _pi.gpsinf )
				&& JceUtil.equals( videoKey, _pi.videoKey )
				&& JceUtil.equals( filter, _pi.filter )
				&& JceUtil.equals( wallId, _pi.wallId )
				&& JceUtil.equals( regionId, _pi.regionId )
				&& JceUtil.equals( audioUrl, _pi.audioUrl )
				&& JceUtil.equals( audioTime, _pi.audioTime )
				&& JceUtil.equals( wqId, _pi.wqId )
				&& JceUtil.equals( shareInfo, _pi.shareInfo )
				&& JceUtil.equals( md5, _pi.md5 )
				&& JceUtil.equals( wqType, _pi.wqType )
				&& JceUtil.equals( synFlag, _pi.synFlag )
				&& JceUtil.equals( tagName, _pi.tagName )
				&& JceUtil.equals( moodType, _pi.moodType )
				&& JceUtil.equals( multiPicUrl, _pi.multiPicUrl )
				&& JceUtil.equals( lbsLoc, _pi.lbsLoc )
				&& JceUtil.equals( fixedLbsData, _pi.fixedLbsData )
				&& JceUtil.equals( picVote, _pi.picVote )
				&& JceUtil.equals( appScene, _pi.appScene );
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

	
	/**
	 * Tags 0, 1, 3, 8, 11, 12, 14, 15, 16 and 18 are written unconditionally, and every other
	 * field is skipped when null. readFrom tolerates the skipped ones because it reads all of
	 * those tags as optional.
	 */
	public void writeTo( JceOutputStream _os ) {
		_os.write( postType, 0 );
		_os.write( content, 1 );
		if ( null != picURL ) {
			_os.write( picURL, 2 );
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
		if ( null != filter ) {
			_os.write( filter, 7 );
		}
		_os.write( wallId, 8 );
		if ( null != regionId ) {
			_os.write( regionId, 9 );
		}
		if ( null != audioUrl ) {
			_os.write( audioUrl, 10 );
		}
		_os.write( audioTime, 11 );
		_os.write( wqId, 12 );
		if ( null != shareInfo ) {
			_os.write( shareInfo, 13 );
		}
		_os.write( md5, 14 );
		_os.write( wqType, 15 );
		_os.write( synFlag, 16 );
		if ( null != tagName ) {
			_os.write( tagName, 17 );
		}
		// moodType is always sent, so its -1 default reaches the stream unless a caller sets
		// another value.
		_os.write( moodType, 18 );
		if ( null != multiPicUrl ) {
			_os.write( multiPicUrl, 19 );
		}
		if ( null != lbsLoc ) {
			_os.write( lbsLoc, 20 );
		}
		if ( null != fixedLbsData ) {
			_os.write( fixedLbsData, 21 );
		}
		if ( null != picVote ) {
			_os.write( picVote, 22 );
		}
		if ( null != appScene ) {
			_os.write( appScene, 23 );
		}
	}

	
	/**
	 * Only tags 0, 1 and 14 are read with the required flag true. Numeric fields pass their
	 * current value as the read call's default argument.
	 */
	public void readFrom( JceInputStream _is ) {
		this.setPostType( _is.read( postType, 0, true ) );
		this.setContent( _is.readString( 1, true ) );
		picURL = _is.readString( 2, false );
		this.setRelMsgId( _is.read( relMsgId, 3, false ) );
		this.setRelAccountId( _is.readString( 4, false ) );
		if ( null == cache_gpsinf ) {
			cache_gpsinf = new GpsInf();
		}
		this.setGpsinf( ( GpsInf ) _is.read( cache_gpsinf, 5, false ) );
		this.setVideoKey( _is.readString( 6, false ) );
		filter = _is.readString( 7, false );
		this.setWallId( _is.read( wallId, 8, false ) );
		this.setRegionId( _is.readString( 9, false ) );
		this.setAudioUrl( _is.readString( 10, false ) );
		this.setAudioTime( _is.read( audioTime, 11, false ) );
		this.setWqId( _is.read( wqId, 12, false ) );
		if ( null == cache_shareInfo ) {
			cache_shareInfo = new ShareInfo();
		}
		this.setShareInfo( ( ShareInfo ) _is.read( cache_shareInfo, 13, false ) );
		md5 = _is.readString( 14, true );
		// wqType and synFlag are read as optional even though writeTo always sends them.
		wqType = _is.read( wqType, 15, false );
		synFlag = _is.read( synFlag, 16, false );
		this.setTagName( _is.readString( 17, false ) );
		this.setMoodType( _is.read( moodType, 18, false ) );
		// The prototype list holds one empty string so that the reader knows tag 19 is a list of
		// strings. It is built on first use and shared.
		if ( null == cache_multiPicUrl ) {
			cache_multiPicUrl = new ArrayList<java.lang.String>();
			java.lang.String v = "";
			cache_multiPicUrl.add( v );
		}
		this.setMultiPicUrl( _is.read(
				cache_multiPicUrl, 19, false ) );
		if ( null == cache_lbsLoc ) {
			cache_lbsLoc = new LbsLocation();
		}
		lbsLoc = ( LbsLocation ) _is.read( cache_lbsLoc, 20, false );
		// A one-byte array marks tag 21 as a byte array for the reader.
		if ( null == cache_fixedLbsData ) {
			cache_fixedLbsData = ( new byte[] {
				0
			} );
		}
		fixedLbsData = _is.read( cache_fixedLbsData, 21,
				false );
		if ( null == cache_picVote ) {
			cache_picVote = new PicVote();
		}
		picVote = ( PicVote ) _is.read( cache_picVote, 22, false );
		if ( null == cache_appScene ) {
			cache_appScene = new AppScene();
		}
		appScene = ( AppScene ) _is.read( cache_appScene, 23, false );
	}

	
	public void display( StringBuilder _os, int _level ) {
		JceDisplayer _ds = new JceDisplayer( _os, _level );
		_ds.display( postType, "postType" );
		_ds.display( content, "content" );
		_ds.display( picURL, "picURL" );
		_ds.display( relMsgId, "relMsgId" );
		_ds.display( relAccountId, "relAccountId" );
		_ds.display( gpsinf, "gpsinf" );
		_ds.display( videoKey, "videoKey" );
		_ds.display( filter, "filter" );
		_ds.display( wallId, "wallId" );
		_ds.display( regionId, "regionId" );
		_ds.display( audioUrl, "audioUrl" );
		_ds.display( audioTime, "audioTime" );
		_ds.display( wqId, "wqId" );
		_ds.display( shareInfo, "shareInfo" );
		_ds.display( md5, "md5" );
		_ds.display( wqType, "wqType" );
		_ds.display( synFlag, "synFlag" );
		_ds.display( tagName, "tagName" );
		_ds.display( moodType, "moodType" );
		_ds.display( multiPicUrl, "multiPicUrl" );
		_ds.display( lbsLoc, "lbsLoc" );
		_ds.display( fixedLbsData, "fixedLbsData" );
		_ds.display( picVote, "picVote" );
		_ds.display( appScene, "appScene" );
	}

	
	/**
	 * Prints the values without field names, in the same order as display. Every call passes true
	 * except the last one, for appScene, which passes false.
	 */
	public void displaySimple( StringBuilder _os, int _level ) {
		JceDisplayer _ds = new JceDisplayer( _os, _level );
		_ds.displaySimple( postType, true );
		_ds.displaySimple( content, true );
		_ds.displaySimple( picURL, true );
		_ds.displaySimple( relMsgId, true );
		_ds.displaySimple( relAccountId, true );
		_ds.displaySimple( gpsinf, true );
		_ds.displaySimple( videoKey, true );
		_ds.displaySimple( filter, true );
		_ds.displaySimple( wallId, true );
		_ds.displaySimple( regionId, true );
		_ds.displaySimple( audioUrl, true );
		_ds.displaySimple( audioTime, true );
		_ds.displaySimple( wqId, true );
		_ds.displaySimple( shareInfo, true );
		_ds.displaySimple( md5, true );
		_ds.displaySimple( wqType, true );
		_ds.displaySimple( synFlag, true );
		_ds.displaySimple( tagName, true );
		_ds.displaySimple( moodType, true );
		_ds.displaySimple( multiPicUrl, true );
		_ds.displaySimple( lbsLoc, true );
		_ds.displaySimple( fixedLbsData, true );
		_ds.displaySimple( picVote, true );
		_ds.displaySimple( appScene, false );
	}
}
