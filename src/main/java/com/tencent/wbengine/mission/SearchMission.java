/*
 * Runs a keyword search and broadcasts matching accounts and messages through the mission intent.
 * execute sends the keyword, page and search type, and parses the reply's "info" into
 * SimpleAccount and Msg lists. It converts the messages to MsgItem through MsgItemConverter, then
 * splits plain text cells so the keyword sits in a KeywordCell. The page number and the caller's
 * action code go on the intent before the reply is checked, so every later outcome carries them.
 * Any exception outside the highlighting step finishes with code 1001.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.component.textwidget.KeywordCell;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

/**
 * 搜索
 */
public class SearchMission extends Mission
{
	private String action = null;
	private String keyword;
	/**
	 * These starting values hold only for a null intent; otherwise the constructor replaces them
	 * with the extras' defaults, 1 for pageNo and 10 for pageSize.
	 */
	private int pageNo = 0;
	private int pageSize = 15;
	private byte searchType;
	private int actionCode;
	
	public SearchMission(Intent it) 
	{
		super(it);
		if(it==null) return;
		action = it.getAction();		
		
		try 
		{
			keyword = it.getStringExtra("keyword");
			pageNo = it.getIntExtra("pageNo", 1);
			pageSize = it.getIntExtra("pagesize", 10);
			searchType = it.getByteExtra("stype", (byte)3);
			actionCode = it.getIntExtra("action", 0);
		}
		catch(Exception e) {
			DebugLog.logErrorWithThrowable(tag, "MissionSearch failed to " +
					"get parameters from intent: " + it, e);
		}
	}

	@Override
	public void execute() 
	{
		String response = null;
		
		try
		{
			// 执行请求
			response = JsonProtocolManager.buildKeywordSearchRequest(
					action, keyword, pageNo, pageSize, searchType);
			
			if(DebugLog.isDebugMode()){
				DebugLog.logDebug(tag, "MissionSearch Success to get response: " + response);
			}
			
			intent.putExtra("action", actionCode);
			intent.putExtra("pageNo", pageNo);
			
			if(response == null){
				finish(1001);
				return;
			}
			
			JSONObject rootJSON = JSON.parseObject(response);
			int result = rootJSON.getIntValue("result");
            // handleResultCode sees every result, zero included, before the nonzero check below.
            handleResultCode(result);
			String msg = rootJSON.getString("msg");
			if(result != 0) {
				intent.putExtra("errormsg", msg);
				finish(1001);
				return;
			}
			
			JSONObject infoObj = rootJSON.getJSONObject("info");
			// A reply without "info" is treated as an empty result: an empty MsgItem list is
			// broadcast without hasNext or any user fields.
			if(infoObj == null){
				intent.putExtra("data", new ArrayList<MsgItem>());
				MissionUtil.broadcast(intent);
				return;				
			}
			
			// 解析帐号数据
			JSONObject userInfo =  infoObj.getJSONObject("user");
			
			int totalAcc = 0;
			int accHasNext = 0;
			
			ArrayList<SimpleAccount> userList = null;
			
			if(userInfo != null){
				totalAcc = userInfo.getIntValue("tNum");
				accHasNext = userInfo.getIntValue("hasNext");
				
				JSONArray accList = userInfo.getJSONArray("accList");
				if(accList != null && accList.size()>0){
					int accArrSize = accList.size();
					userList = new ArrayList<SimpleAccount>();
					
					for(int i=0; i<accArrSize; i++){
						userList.add(accList.getObject(i, SimpleAccount.class));
					}
				}
			}
			
			int msgHasNext = 0;
			ArrayList<Msg> msgList = null;
			ArrayList<Msg> refMsgList = null;
			ArrayList<SimpleAccount> refAccountList = null;
			
			JSONObject msgResult = infoObj.getJSONObject("msg");
			if(msgResult != null){
				msgResult.getIntValue("tNum");
				msgHasNext = msgResult.getIntValue("hasNext");
				
				// 解析消息列表
				JSONArray MsgList = msgResult.getJSONArray("msgList");
				if(MsgList != null && MsgList.size()>0){
					msgList = new ArrayList<Msg>();
					int msgArrSize = MsgList.size();
					for(int i=0; i<msgArrSize; i++)	{
						msgList.add(MsgList.getObject(i, Msg.class));
					}
				}
				
				// 解析源消息列表
				JSONArray refMsgResult = msgResult.getJSONArray("refMsgList");
				if(refMsgResult != null && refMsgResult.size()>0){
					refMsgList = new ArrayList<Msg>();
					int refMsgArrSize = refMsgResult.size();
					for(int i=0; i<refMsgArrSize; i++){
						refMsgList.add(refMsgResult.getObject(i, Msg.class));
					}
				}
				
				// 解析源帐号列表
				JSONArray refAccResult = msgResult.getJSONArray("refAccountList");
				if(refAccResult != null && refAccResult.size()>0){
					refAccountList = new ArrayList<SimpleAccount>();
					int refAccArrSize = refAccResult.size();
					for(int i=0; i<refAccArrSize; i++){
						refAccountList.add(refAccResult.getObject(i, SimpleAccount.class));
					}
				}
			}

			// Messages count only when msgList and refAccountList are both non-empty, and this
			// early empty broadcast needs that to fail with no users as well. Example: 5 users and
			// 0 messages goes on to broadcast the users with an empty data list, while 0 users and
			// messages lacking ref accounts returns here.
			if( (msgList==null || refAccountList==null 
				|| msgList.size()<1 || refAccountList.size()<1)
				&& (userList==null || userList.size()<1)){
				//帐号和消息列表都为空时返回空数据
				intent.putExtra("data", new ArrayList<MsgItem>());
				MissionUtil.broadcast(intent);
				return;
			}			
			
			// 转换微数据
			ArrayList<MsgItem> msgItemList = null;
			
			// The converter is used only when messages and their ref accounts are both present;
			// refMsgList may still be null here.
			if(msgList==null || refAccountList==null 
					|| msgList.size()<1 || refAccountList.size()<1){
				msgItemList = new ArrayList<MsgItem>();			
			} else{
				msgItemList = MsgItemConverter.buildMsgItems(msgList, refMsgList, refAccountList);
			}
			
			// highlight keyword
			try {
				// Keywords shorter than 2 characters are not highlighted.
				if(keyword==null || keyword.length()<2){
					//
				} else{
					String keywordLow = keyword.toLowerCase();
					for(MsgItem item : msgItemList){
						if(item.textCellList == null || item.textCellList.size()<=0)
							continue;
						
						int size = item.textCellList.size();
						ArrayList<TextCell> newList = new ArrayList<TextCell>(size + 1);
						
						for(int i=0; i<size; i++){
							TextCell cell = item.textCellList.get(i);
							
							// only plain text cells need to be handled
							if((cell.type&0xff) != 0){
								newList.add(cell);
								continue;
							}
							
							// Matching ignores case, but the pieces are cut from the original
							// text, so its casing is kept. Only the first match in each cell is
							// split out.
							String temp = cell.text.toLowerCase();
							
							// cell dont contains keyword, add original cell
							if(!temp.contains(keywordLow)){
								newList.add(cell);
								continue;								
							}
							
							// Example: keyword "ab" and cell "xxAbyy" give index 2, so the cell
							// becomes TextCell "xx", KeywordCell "Ab" and TextCell "yy". A cell
							// that starts with the keyword gets no leading text cell.
							int index = temp.indexOf(keywordLow);
							if(index > 0){
								newList.add(new TextCell(0, cell.text.substring(0, index)));
								newList.add(new KeywordCell(cell.text.substring(index, index+keyword.length())));
								newList.add(new TextCell(0, cell.text.substring(index+keyword.length(), cell.text.length())));
							} else if(index == 0){
								newList.add(new KeywordCell(cell.text.substring(0, keyword.length())));
								newList.add(new TextCell(0, cell.text.substring(keyword.length(), cell.text.length())));
							} else{
								newList.add(cell);
							}
						}

						// The new list replaces the item's cells in place. A failure part way
						// through leaves earlier items already highlighted, because the catch
						// below only logs.
						item.textCellList = newList;
					}
				}					
			} catch (Exception e){
				DebugLog.logDebugWithThrowable(tag, "===SearchResult reverse high light failed===", e);
			}
			

			// hasNext describes the messages and accHasNext the accounts; userList may be null
			// when the reply had no accounts.
			intent.putExtra("hasNext", msgHasNext);
			intent.putExtra("data", msgItemList);
			
			intent.putExtra("userList", userList);
			intent.putExtra("totalAcc", totalAcc);
			intent.putExtra("accHasNext", accHasNext);
			
			MissionUtil.broadcast(intent);
		}
		catch(Exception e) {
			DebugLog.logErrorWithThrowable(tag,
					"MissionSearch failed with exception...", e);
			finish(1001);
		}
		
	}

	@Override
	public void handleResponse() {
	}

	
}
