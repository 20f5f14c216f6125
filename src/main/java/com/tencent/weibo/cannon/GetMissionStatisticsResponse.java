/*
 * Holds the reply to a mission-statistics request: a return code and a task count. writeTo puts
 * them under tags 0 and 1, and readFrom takes both back as required fields in that same order, so
 * the tags on both sides must stay in step. display prints names with values, while displaySimple
 * prints only the values.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取任务统计结果的响应包
 */
public final class GetMissionStatisticsResponse extends JceStruct implements Cloneable{
	public int	dwRet;		//返回码
	public int	dwUnGetAwardTaskNum;		//未领奖励的任务个数

	public boolean equals(Object o){
		if(o == null)
			return false;
		GetMissionStatisticsResponse other = (GetMissionStatisticsResponse) o;
		return JceUtil.equals(dwRet, other.dwRet)
				&& JceUtil.equals(dwUnGetAwardTaskNum, other.dwUnGetAwardTaskNum);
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

	public GetMissionStatisticsResponse(){
		dwRet = 0;
		dwUnGetAwardTaskNum = 0;
	}

	public void	writeTo(JceOutputStream _os){
		_os.write(dwRet, 0);
		_os.write(dwUnGetAwardTaskNum, 1);
	}

	public void	readFrom(JceInputStream _is){
		dwRet = _is.read(dwRet, 0, true);
		dwUnGetAwardTaskNum = _is.read(dwUnGetAwardTaskNum, 1, true);
	}

	public void	display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(dwRet, "dwRet");
		_ds.display(dwUnGetAwardTaskNum, "dwUnGetAwardTaskNum");
	}

	public void	displaySimple(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Only the last field passes false, so the flag marks which values have a further value
		// after them.
		_ds.displaySimple(dwRet, true);
		_ds.displaySimple(dwUnGetAwardTaskNum, false);
	}

}
