/*
 * Carries the single 64-bit value ddwToUin for a mission-statistics request and moves it through
 * the JCE stream under tag 0. writeTo and readFrom must agree on that tag, and display and
 * displaySimple print the same field for debugging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取任务统计结果的请求包
 */
public final class GetMissionStatisticsRequest extends JceStruct implements Cloneable{
	public long	ddwToUin;

	public boolean equals(Object o){
		if(o == null)
			return false;
		GetMissionStatisticsRequest other = (GetMissionStatisticsRequest) o;
		return JceUtil.equals(ddwToUin, other.ddwToUin);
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

	/**
	 * Starts at zero, which is the value written if nothing is assigned before writeTo.
	 */
	public GetMissionStatisticsRequest(){
		ddwToUin = 0;
	}

	public void	writeTo(JceOutputStream _os){
		_os.write(ddwToUin, 0);
	}

	public void	readFrom(JceInputStream _is){
		// Tag 0 is marked required, so the field has to be present in the stream being read.
		ddwToUin = _is.read(ddwToUin, 0, true);
	}

	public void	display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ddwToUin, "ddwToUin");
	}

	public void	displaySimple(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ddwToUin, false);
	}

}
