/*
 * Carries a return code and a list of blacklisted keyword strings as a JCE struct, writing them
 * under tags 0 and 1 and reading both as required. readFrom relies on a class-wide sample list,
 * built once on the first call, to tell the stream what element type the list at tag 1 holds.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMsgBlacklistKeywordResponse extends JceStruct implements Cloneable {
	public int	ret;
	public ArrayList<String>	blacklistKeywords;

	public boolean	equals(Object o){
		if(o == null)
			return false;
		GetMsgBlacklistKeywordResponse other = (GetMsgBlacklistKeywordResponse)o;
		return JceUtil.equals(ret, other.ret)
				&& JceUtil.equals(blacklistKeywords, other.blacklistKeywords);
	}

	public int	hashCode(){
		try{
			throw new Exception("Need define key first!");
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
	}

	public Object clone(){
		Object o = null;
		try{
			o = super.clone();
		}catch(CloneNotSupportedException e){
			assert false ;
		}
		return o;
	}


	public GetMsgBlacklistKeywordResponse(){
		ret = 0;
		blacklistKeywords = null;
	}

	public void writeTo(JceOutputStream _os){
		_os.write(ret, 0);
		_os.write(blacklistKeywords, 1);
	}

	/**
	 * Shared by every instance and built lazily in readFrom; its single String element serves as a
	 * sample of the element type for the read at tag 1, and the decoded result is what goes into
	 * blacklistKeywords.
	 */
	static ArrayList<String>	cache_blacklistKeywords;

	public void readFrom(JceInputStream _is){
		ret = _is.read(ret, 0, true);
		if(null == cache_blacklistKeywords){
			cache_blacklistKeywords = new ArrayList<String>();
			cache_blacklistKeywords.add("");
		}
		blacklistKeywords = _is.read(cache_blacklistKeywords, 1, true);
	}

	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(blacklistKeywords, "blacklistKeywords");
	}

	public void displaySimple(StringBuilder _os, int  _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(blacklistKeywords, false);
	}
	
}
