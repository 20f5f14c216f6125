/*
 * Holds the reply to a forwards query: a return code, an error string, the int tNum and a list of
 * Integer values. Only ret is required when reading, and the other three are optional, so readFrom
 * leaves a missing tNum at its current value. writeTo skips errorstring and forwardList when they
 * are null, so an unset list never reaches the stream.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMsgForwardsResponse extends JceStruct implements Cloneable {
	public int	ret;		//返回码
	public String	errorstring;		//错误信息
	public int tNum;
	public ArrayList<Integer> forwardList;

	public boolean	equals(Object o){
		if(o == null)
			return false;
		GetMsgForwardsResponse other = (GetMsgForwardsResponse)o;
		return JceUtil.equals(ret, other.ret)
				&& JceUtil.equals(errorstring, other.errorstring)
				&& JceUtil.equals(tNum, other.tNum)
				&& JceUtil.equals(forwardList, other.forwardList);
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


	public GetMsgForwardsResponse(){
		ret = 0;
		errorstring = "";
		tNum = 0;
		forwardList = null;
	}

	public void writeTo(JceOutputStream _os){
		_os.write(ret, 0);
		// Tags 1 and 3 are written only when set, which readFrom tolerates because it reads them
		// as optional; ret and tNum are always written.
		if(null != errorstring){
			_os.write(errorstring, 1);
		}
		_os.write(tNum, 2);
		if(null != forwardList)
			_os.write(forwardList, 3);
	}

	/**
	 * Shared sample list, created on the first readFrom, whose one Integer entry gives the element
	 * type for tag 3.
	 */
	static ArrayList<Integer> cache_forwardList;

	public void readFrom(JceInputStream _is){
		ret = _is.read(ret, 0, true);
		errorstring = _is.readString(1, false);
		tNum = _is.read(tNum, 2, false);
		if(null == cache_forwardList){
			cache_forwardList = new ArrayList<Integer>();
			cache_forwardList.add(0);
		}
		forwardList = _is.read(cache_forwardList, 3, false);
	}

	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(errorstring, "errorstring");
		_ds.display(tNum, "tNum");
		_ds.display(forwardList, "forwardList");
	}

	public void displaySimple(StringBuilder _os, int  _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(errorstring, true);
		_ds.displaySimple(tNum, true);
		_ds.displaySimple(forwardList, false);
	}
	
}
