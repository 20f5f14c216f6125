/*
 * Carries the list of message ids whose details are requested, serialized as a JCE struct with the
 * list as the required field at tag 0. The list starts null, so it is supplied through
 * setMsgIdList or the public field. readFrom decodes through a static sample list that holds one
 * Long.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 通过微博ID列表获取微博详细信息
 */
public final class GetMsgInfoRequest extends JceStruct implements Cloneable{
	public ArrayList<Long>	msgIdList;		//微博id list

	public boolean equals(Object o){
		if(o == null)
			return false;
		GetMsgInfoRequest other = (GetMsgInfoRequest) o;
		return JceUtil.equals(msgIdList, other.msgIdList);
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

	public GetMsgInfoRequest(){
		msgIdList = null;
	}

	public void	writeTo(JceOutputStream _os){
		_os.write(msgIdList, 0);
	}

	/**
	 * Static, so one template serves every instance; it is created on the first readFrom and is
	 * not changed afterwards by the code shown.
	 */
	static ArrayList<Long>	cache_msgIdList;
	public void	readFrom(JceInputStream _is){
		if(null == cache_msgIdList){
			cache_msgIdList = new ArrayList<Long>();
			cache_msgIdList.add(0L);
		}
		msgIdList = _is.read(cache_msgIdList, 0, true);
	}

	public void	display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(msgIdList, "msgIdList");
	}

	public void	displaySimple(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(msgIdList, false);
	}

	public void setMsgIdList(ArrayList<Long> msgIdList) {
		this.msgIdList = msgIdList;
	}
	
}
