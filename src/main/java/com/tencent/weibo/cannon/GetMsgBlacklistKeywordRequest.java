/*
 * Wraps one int, type, for a blacklist-keyword request and serializes it with the JCE stream under
 * tag 0, where it is read back as required. The second constructor lets a caller set the type in
 * one step instead of assigning the public field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetMsgBlacklistKeywordRequest extends JceStruct implements Cloneable {
	public int	type;

	public boolean	equals(Object o){
		if(o == null)
			return false;
		GetMsgBlacklistKeywordRequest other = (GetMsgBlacklistKeywordRequest)o;
		return JceUtil.equals(type, other.type);
	}

	public int	hashCode(){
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

	public GetMsgBlacklistKeywordRequest(){
		type = 0;
	}

	public GetMsgBlacklistKeywordRequest(int type){
		this.type = type;
	}

	public void writeTo(JceOutputStream _os){
		_os.write(type, 0);
	}

	public void readFrom(JceInputStream _is){
		// Tag 0 here has to stay equal to the tag in writeTo, since the stream matches fields by
		// tag rather than by position.
		type = _is.read(type, 0, true);
	}

	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(type, "type");
	}

	public void displaySimple(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(type, false);
	}

}
