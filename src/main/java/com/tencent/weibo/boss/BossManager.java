/*
 * Collects usage-report records, saves them to boss.log in the log directory and serves them back
 * in batches for upload. addLog queues a record in the shared static list and posts a
 * SaveLogsTask, which appends the queue to the file once more than five records wait.
 * getCommonLogs reads the first 50 lines as BossCommon objects, and a successful report response
 * posts a RemoveReportedTask that drops the first 50 lines, so the read and removal windows line
 * up. The report methods build records from messages and clicks, and buildMsgFlags sums up a
 * message's content as a bit mask.
 */
package com.tencent.weibo.boss;

import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.BossCommon;
import com.tencent.weibo.cannon.ReportBossResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class BossManager {
	private final String tag = "BossManager"; 
	private static BossManager instance = null;
	/**
	 * In-memory queue shared with SaveLogsTask, which writes it out and clears it.
	 */
	static LinkedList<BossLog> bossLogs = new LinkedList<BossLog>();
	/**
	 * Held by addLog while queuing and by RemoveReportedTask while it rewrites the file.
	 */
	final ReentrantLock lock = new ReentrantLock();
	/**
	 * Set only by the constructor, so file access is skipped until getInstance has run once.
	 */
	static String logPath = null; 
	private MicroblogAppInterface appInterface; 
	public static synchronized BossManager getInstance(){
		if (instance == null) {
			instance = new BossManager();
		}
		return instance;
	}

	private BossManager(){
		logPath = FileUtils.getLogDir()+"/boss.log";
		appInterface = MicroblogAppInterface.getInstance();
	}
	
	/**
	 * Null records are ignored. A SaveLogsTask is posted on every call, but it writes only once
	 * six or more records are queued, so smaller batches stay in memory until a later call.
	 */
	public void addLog(final BossLog bossLog){
		if(bossLog != null){
			try {
				lock.lock();
				bossLogs.add(bossLog);
				if(DeviceInfo.isDebugBuild()){
					DebugLog.logDebug(tag, "rambo logToBoss log="+bossLog.toString());
				}
				
				appInterface.postToWorker(new SaveLogsTask(this));
			} catch (Exception e) {
				e.printStackTrace();
				DebugLog.logErrorWithThrowable(tag, "logToBoss exception", e);
			}finally{
				try {
					lock.unlock();
				} catch (Exception e2) {}
				
			}
		}
	};
	
	/**
	 * A ret of 0 removes the uploaded lines on the worker; any other ret, or a null response,
	 * leaves the file as it is.
	 */
	public void handleReportResponse(ReportBossResponse response){
		if(response != null){
			if(DeviceInfo.isDebugBuild()){
				DebugLog.logDebug(tag, "rambo OnReportBossResponse ret="+response.ret);
			}
			if (response.ret == 0) {
				//需要从本地删除已上报的log
				appInterface.postToWorker(new RemoveReportedTask(this));
			} else {
				if(DeviceInfo.isDebugBuild()){
					DebugLog.logDebug(tag, "rambo OnReportBossResponse failed!");
				}
			}
		}
	}
	
	// Drops the first reportedNumber lines of the log file and rewrites the remaining ones
	public boolean removeReportedLogs(String filePath, final int reportedNumber){
		BufferedReader br = null;
		BufferedWriter bw = null;
		boolean succ = false;
		// An empty path, a non-positive count or a missing file returns false with nothing
		// changed; true means the file was rewritten or deleted.
		if(StringUtils.isNotEmpty(filePath) && reportedNumber > 0){
			try {
				File f = new File(filePath);
				if(f.exists()){
					br = new BufferedReader(new FileReader(f));
					String line = "";
					int totalCount = 0;
					List<String> keepLines = new ArrayList<String>();
					while((line = br.readLine()) != null){
						if(totalCount >= reportedNumber && line != null && line.length() > 0){
							keepLines.add(line);
						}
						totalCount++;
					};
					
					if(DeviceInfo.isDebugBuild()){
						DebugLog.logDebug(tag, "rambo removeReportedLogs before remove reported, total line="
								+totalCount+", left line size="+keepLines.size());
					}

					// If every line was reported the file stays deleted; saveToFile recreates it
					// on its next write.
					f.delete();
					
					if(keepLines.size() > 0){
						f.delete();
						//重新创建log文件
						if(f.createNewFile()){
							bw = new BufferedWriter(new FileWriter(f));
							int saveCount = 0;
							for (String msg : keepLines) {
								String msgtmp = StringUtils.joinNotEmpty(new String[]{msg, "\r\n"});
								bw.write(msgtmp);
								saveCount++;
								if(saveCount >= 100){
									bw.flush();
									saveCount = 0;
								}
							}
							bw.flush();
							if(DeviceInfo.isDebugBuild()){
								DebugLog.logDebug(tag, "rambo removeReportedLogs save new log file suc!");
							}
						}
					}
					succ = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {}
				}
				
				if (bw != null) {
					try {
						bw.close();
					} catch (IOException e) {}
				}
			}
		}
		
		return succ;
	}
	public ArrayList<BossCommon> getCommonLogs(){
		ArrayList<BossCommon> bosses = null;
		// Reads at most 50 lines, the same count RemoveReportedTask later removes.
		bosses = getFromFile(50);

		return bosses;
	}
	
	private ArrayList<BossCommon> getFromFile(int fetchNumber){
		ArrayList<BossCommon> bosses = null;
		// Returns null for an empty path, a non-positive count or a missing file; otherwise a
		// list, possibly empty, and partly filled if reading fails midway.
		if (StringUtils.isNotEmpty(logPath) && fetchNumber > 0) {
			BufferedReader br = null;
			try {
				File f = new File(logPath);
				if (DeviceInfo.isDebugBuild()) {
					DebugLog.logDebug(tag, "rambo getFromFile filePath=" + logPath +", exist="+f.exists());
				}
				
				if (f.exists()) {
					br = new BufferedReader(new FileReader(f));
					String line = "";
					int totalCount = 0;
					bosses = new ArrayList<BossCommon>(fetchNumber);
					while ((line = br.readLine()) != null) {
						BossLog bossLog = BossLog.parseFromLog(line);
						if (bossLog != null) {
							BossCommon boss = new BossCommon(
									bossLog.iOp, 
									bossLog.iObjectId, 
									bossLog.iOpTime, 
									bossLog.iRet, 
									bossLog.iSceneId, 
									bossLog.iBak1, 
									bossLog.iBak2);
							bosses.add(boss);
							
							if(DeviceInfo.isDebugBuild()){
			    				DebugLog.logDebug(tag, "rambo getFromFile log="+bossLog.toString());
			    			};
						};
						// Unparseable lines still count toward fetchNumber so the batch covers
						// exactly the leading lines removeReportedLogs will drop.
						totalCount++;
						if (totalCount >= fetchNumber) {
							break;
						};
					};
				};
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {}
				}
			};

		};
		return bosses;
	};
	
	boolean saveToFile(final String filePath,final List<BossLog> bossLogs){
		boolean succ = false;
		// An empty list or path writes nothing and returns false.
		if(CollectionUtils.isNotEmpty(bossLogs) && StringUtils.isNotEmpty(filePath)){
	    	BufferedWriter log_w = null;
			try {
				final File f = new File(filePath);
				if(!f.exists()){
					f.createNewFile();
					if(DeviceInfo.isDebugBuild()){
						DebugLog.logDebug(tag, "rambo saveToFile createNewFile, filePath="+filePath);
					}
				};
				
				// Append mode keeps lines not yet reported; null entries are skipped.
				log_w = new BufferedWriter(new FileWriter(f, true));
				for (BossLog log : bossLogs) {
					if (log != null) {
						log_w.write(log.buildLogString());
						if(DeviceInfo.isDebugBuild()){
		    				DebugLog.logDebug(tag, "rambo saveToFile log="+log.toString());
		    			};
					};
				};
				log_w.flush();
				succ = true;
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					if (log_w != null) {
						log_w.close();
					}
				} catch (IOException e) {}
			}
		};
		return succ;
	};
	
	/**
	 * Records a message action with iOp 8001, opType as object and the item's mRet as scene; the
	 * long message id is split across iBak1 and iBak2 because it does not fit one int field.
	 */
	public void reportMsgClick(MsgItem item, int opType) {
		if (item != null) {
			BossLog bossLog = new BossLog();
			bossLog.iOp = 8001;
			bossLog.iObjectId = opType;
			try {
				bossLog.iOpTime = (int) (System.currentTimeMillis() / 1000);
			} catch (Exception e) {
				DebugLog.logErrorWithThrowable(tag, "", e);
			}
			bossLog.iRet = 0;
			bossLog.iSceneId = item.mRet;
			long msgId = item.msgId; // 微博id
			bossLog.iBak1 = extractMsgIdPart(msgId, true);
			bossLog.iBak2 = extractMsgIdPart(msgId, false);
			addLog(bossLog);
			if (DebugLog.isDebugMode()) {
				DebugLog.logDebug(tag, "[addMsgClick] iBak1:" + bossLog.iBak1 + " iBak2:" + bossLog.iBak2 + " ret:" + bossLog.iRet + " msgId:" + msgId);
			}
		}
		
		
	}
	
	/**
	 * Each wrapper below reports only items whose moodFlag is 1, passing view 5, share 3, open 1,
	 * reply 2, forward 4 and detail 6 as opType.
	 */
	public void reportMsgView(MsgItem item) {
		if (isMoodMsg(item)) {
			reportMsgClick(item, 5);
		}
	}
	
	public void reportMsgShare(MsgItem item) {
		if (isMoodMsg(item)) {
			reportMsgClick(item, 3);
		}
	}
	
	public void reportMsgOpen(MsgItem item) {
		if (isMoodMsg(item)) {
			reportMsgClick(item, 1);
		}
	}
	
	public void reportMsgReply(MsgItem item) {
		if (isMoodMsg(item)) {
			reportMsgClick(item, 2);
		}
	}
	
	public void reportMsgForward(MsgItem item) {
		if (isMoodMsg(item)) {
			reportMsgClick(item, 4);
		}
	}
	
	public void reportMsgDetail(MsgItem item) {
		if (isMoodMsg(item)) {
			reportMsgClick(item, 6);
		}
	}
	
	/**
	 * Records iOp 8002 with object 1; the switch state goes into iRet as 2 for changed, 1 for
	 * unchanged, other fields zero.
	 */
	public void reportClickSwitch(boolean hasChanged) {
		BossLog bossLog = new BossLog();
		bossLog.iOp = 8002;
		bossLog.iObjectId = 1;
		try {
			bossLog.iOpTime = (int) (System.currentTimeMillis() / 1000);
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(tag, "", e);
		}
		bossLog.iRet = hasChanged ? 2 : 1;
		bossLog.iSceneId = 0;
		bossLog.iBak1 = 0;
		bossLog.iBak2 = 0;
		addLog(bossLog);
		if (DebugLog.isDebugMode()) {
			DebugLog.logDebug(tag, "[actionClickSwitch] hasChanged:" + hasChanged + " iRet:" + bossLog.iRet);
		}
	}
	
	/**
	 * Same iOp as reportMsgClick with fixed object 7; the caller's type becomes the scene and no
	 * moodFlag check is made.
	 */
	public void reportMsgCellClick(long msgId, int type) {
		BossLog bossLog = new BossLog();
		bossLog.iOp = 8001;
		bossLog.iObjectId = 7;
		try {
			bossLog.iOpTime = (int) (System.currentTimeMillis() / 1000);
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(tag, "", e);
		}
		bossLog.iRet = 0;
		bossLog.iSceneId = type;
		bossLog.iBak1 = extractMsgIdPart(msgId, true);
		bossLog.iBak2 = extractMsgIdPart(msgId, false);
		addLog(bossLog);
		if (DebugLog.isDebugMode()) {
			DebugLog.logDebug(tag, "[addMsgCellClick] iBak1:" + bossLog.iBak1 + " iBak2:" + bossLog.iBak2 + " ret:" + bossLog.iRet + " msgId:" + msgId);
		}
	}
	
	private boolean isMoodMsg(MsgItem item) {
		return item.moodFlag == 1;
	}
	
	/**
	 * Bit mask of the item's content: 0x1 text, 0x2 a text cell with a URL, 0x4 pictures, 0x8
	 * video, 0x10 audio, 0x20 a positive wqId, 0x80 a rebroadcast with its own text. A rebroadcast
	 * with text and one picture gives 1+4+128 = 133.
	 */
	public static int buildMsgFlags(MsgItem item) {
		int ret = 0;
		if (!TextUtils.isEmpty(item.content)) {
			ret |= 0x1;
		}
		
		if (hasLink(item)) {
			ret |= 0x2;
		}
		
		if (hasPic(item)) {
			ret |= 0x4;
		}
		 
		if (hasVideo(item)) {
			ret |= 0x8;
		}
		
		if (hasAudio(item)) {
			ret |= 0x10;
		}
		
		if (item.wqId > 0) {
			ret |= 0x20;
			
		}
		if (item.type == MsgItem.FeedType.REBROADCAST.value()) {
			if (!TextUtils.isEmpty(item.content)) {
				ret |= 0x80;
			}
		}
		return ret;
	}
	
	private static boolean hasAudio(MsgItem item) {
		return item.audios != null && item.audios.size() > 0;
	}
	
	private static boolean hasVideo(MsgItem item) {
		return item.videoUrls != null && item.videoUrls.size() > 0;
	}
	
	private static boolean hasPic(MsgItem item) {
		return item!=null &&item.picInfos != null && item.picInfos.size() > 0;
	}
	
	private static boolean hasLink(MsgItem item) {
		boolean ret = false;
		List<TextCell> textCellList = item.textCellList;
		if (textCellList != null) {
			for (int i = 0; i < textCellList.size(); i++) {
				TextCell cell = textCellList.get(i);
				if (!TextUtils.isEmpty(cell.getUrl())) {
					return true;
				}
			}
		}
		return ret;
	}
	
	private int extractMsgIdPart(long id, boolean getfront) {
		// Returns the front or back half of the id's decimal digits as an int
		String sId =  id + "";
		// Splits the decimal string at half its length, rounded down, so the back half gets any
		// extra digit: 123456789 gives 1234 and 56789. A single-digit id leaves an empty front,
		// and a half above Integer.MAX_VALUE cannot parse; both are logged and yield 0.
		int deviseLength = sId.length() / 2 ;
		int ret = 0;
		if (getfront) {
			if (sId.length() >= deviseLength) {
				sId = sId.substring(0, deviseLength);
				try {
					ret = Integer.valueOf(sId);
				} catch (Exception e) {
					DebugLog.logErrorWithThrowable(tag, "", e);
				}
			} else {
				try {
					ret = Integer.valueOf(sId);
				} catch (Exception e) {
					DebugLog.logErrorWithThrowable(tag, "", e);
				}
			}
		} else {
			if (sId.length() >= deviseLength) {
				sId = sId.substring(deviseLength);
				try {
					ret = Integer.valueOf(sId);
				} catch (Exception e) {
					DebugLog.logErrorWithThrowable(tag, "", e);
				}
			} else {
				try {
					ret = Integer.valueOf(sId);
				} catch (Exception e) {
					DebugLog.logErrorWithThrowable(tag, "", e);
				}
			}
		}
		return ret;
	}
}
