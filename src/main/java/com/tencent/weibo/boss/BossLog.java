/*
 * Holds one usage-report record of seven int fields and converts it to and from a single text line
 * of semicolon-separated values. buildLogString produces the line appended to the log file, and
 * parseFromLog turns a line read back from that file into a record again.
 */
package com.tencent.weibo.boss;

import com.tencent.WBlog.utils.StringUtils;

import java.io.Serializable;

public class BossLog implements Serializable{
	public int iOp = 0;
    public int iObjectId = 0;
    public int iOpTime = 0;
    public int iRet = 0;
    public int iSceneId = 0;
    public int iBak1 = 0;
    public int iBak2 = 0;
    
    /**
     * Field order must match the indexes parseFromLog reads; iOp 8001, iObjectId 5 and the rest
     * zero give 8001;5;0;0;0;0;0 plus CRLF.
     */
    public String buildLogString(){
    	StringBuilder sb = new StringBuilder();
    	sb.append(iOp).append(";")
    	.append(iObjectId).append(";")
    	.append(iOpTime).append(";")
    	.append(iRet).append(";")
    	.append(iSceneId).append(";")
    	.append(iBak1).append(";")
    	.append(iBak2).append("\r\n");
    	return sb.toString();
    }
    
    public static BossLog parseFromLog(String sLog){
    	BossLog log = null;
    	if (sLog != null && sLog.length() > 0) {
    		String[] msgs = StringUtils.split(sLog, ";");
    		// Null or empty input, or fewer than seven parts, returns null; parts past the seventh
    		// are ignored.
    		if (StringUtils.hasItems(msgs) && msgs.length >= 7) {
    			log = new BossLog();
    			log.iOp = StringUtils.parseIntOrDefault(msgs[0], 0);
    			log.iObjectId = StringUtils.parseIntOrDefault(msgs[1], 0);
    			log.iOpTime = StringUtils.parseIntOrDefault(msgs[2], 0);
    			log.iRet = StringUtils.parseIntOrDefault(msgs[3], 0);
    			log.iSceneId = StringUtils.parseIntOrDefault(msgs[4], 0);
    			log.iBak1 = StringUtils.parseIntOrDefault(msgs[5], 0);
    			log.iBak2 = StringUtils.parseIntOrDefault(msgs[6], 0);
    		}
    	}
    	return log;
    }

	@Override
	public String toString() {
		return "BossLog [iOp=" + iOp + ", iObjectId=" + iObjectId
				+ ", iOpTime=" + iOpTime + ", iRet=" + iRet + ", iSceneId="
				+ iSceneId + ", iBak1=" + iBak1 + ", iBak2=" + iBak2 + "]";
	}
    
}
