/*
 * Holds the reply to a message-detail lookup: return code, error text, tNum and four lists, one of
 * Msg objects and three of referenced Msg, SimpleAccount and Wall objects. writeTo emits tags 0 to
 * 6 in order and leaves out any string or list that is null, while readFrom requires only ret at
 * tag 0 and treats tags 1 to 6 as optional. Each list is decoded through its own static
 * one-element sample list, built on first use and shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 通过微博ID列表获取微博详细信息的响应包
 */
public final class GetMsgInfoResponse extends JceStruct implements Cloneable{
	public int	ret;		//返回码
	public String	errorstring;		//错误信息
	public int tNum;
	public ArrayList<Msg> msgList;		//微博信息列表
	public ArrayList<Msg> refMsgList;	//引用的微博消息列表
	public ArrayList<SimpleAccount> refAccountList;	//引用的微博账户列表
	public ArrayList<Wall> refWallList; 			//引用的Wall列表

	public boolean equals(Object o){
		if(o == null)
			return false;
		GetMsgInfoResponse other = (GetMsgInfoResponse) o;
		return JceUtil.equals(ret, other.ret)
				&& JceUtil.equals(errorstring, other.errorstring)
				&& JceUtil.equals(tNum, other.tNum)
				&& JceUtil.equals(msgList, other.msgList)
				&& JceUtil.equals(refMsgList, other.refMsgList)
				&& JceUtil.equals(refAccountList, other.refAccountList)
				&& JceUtil.equals(refWallList, other.refWallList);
	}

	public int hashCode(){
		try{
			throw new Exception("Need define key first!");
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
	}

	public Object	clone(){
		Object o = null;
		try{
			o = super.clone();
		}catch(CloneNotSupportedException e){
			assert false ;
		}
		return o;
	}

	public GetMsgInfoResponse(){
		ret = 0;
		errorstring = "";
		tNum = 0;
		msgList = null;
		refMsgList = null;
		refAccountList = null;
		refWallList = null;
	}

	public void	writeTo(JceOutputStream _os){
		_os.write(ret, 0);
		if(null != errorstring){
			_os.write(errorstring, 1);
		}
		// tNum is always written even though readFrom treats tag 2 as optional, so a reply built
		// here always carries it.
		_os.write(tNum, 2);
		// A null list is simply omitted, which is allowed because readFrom reads tags 3 to 6 as
		// optional.
		if(null != msgList)
			_os.write(msgList, 3);
		if(null != refMsgList)
			_os.write(refMsgList, 4);
		if(null != refAccountList)
			_os.write(refAccountList, 5);
		if(null != refWallList)
			_os.write(refWallList, 6);
	}

	/**
	 * These templates are static and shared across instances; each holds one default-constructed
	 * element so the stream knows which struct type to build for each entry.
	 */
	static ArrayList<Msg>	cache_msgList;
	static ArrayList<Msg>	cache_refMsgList;
	static ArrayList<SimpleAccount> cache_refAccountList;
	static ArrayList<Wall> cache_refWallList;
	public void readFrom(JceInputStream _is){
		ret = _is.read(ret, 0, true);
		errorstring = _is.readString(1, false);
		tNum = _is.read(tNum, 2, false);
		// msgList and refMsgList use separate templates even though both hold Msg, so each tag is
		// decoded through its own list.
		if(null == cache_msgList){
			cache_msgList = new ArrayList<Msg>();
			cache_msgList.add(new Msg());
		}
		msgList = _is.read(cache_msgList, 3, false);
		if(null == cache_refMsgList){
			cache_refMsgList = new ArrayList<Msg>();
			cache_refMsgList.add(new Msg());
		}
		refMsgList = _is.read(cache_refMsgList, 4, false);
		if(null == cache_refAccountList){
			cache_refAccountList = new ArrayList<SimpleAccount>();
			cache_refAccountList.add(new SimpleAccount());
		}
		refAccountList = _is.read(cache_refAccountList, 5, false);
		if(null == cache_refWallList){
			cache_refWallList = new ArrayList<Wall>();
			cache_refWallList.add(new Wall());
		}
		refWallList = _is.read(cache_refWallList, 6, false);
	}

	public void	display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(errorstring, "errorstring");
		_ds.display(tNum, "tNum");
		_ds.display(msgList, "msgList");
		_ds.display(refMsgList, "refMsgList");
		_ds.display(refAccountList, "refAccountList");
		_ds.display(refWallList, "refWallList");
	}

	public void	displaySimple(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(errorstring, true);
		_ds.displaySimple(tNum, true);
		_ds.displaySimple(msgList, true);
		_ds.displaySimple(refMsgList, true);
		_ds.displaySimple(refAccountList, true);
		_ds.displaySimple(refWallList, false);
	}

}
