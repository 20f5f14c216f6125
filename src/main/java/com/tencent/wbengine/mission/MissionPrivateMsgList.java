/*
 * Loads one page of private messages with a single account, from the local PrivateMsgStore or from
 * the server, and broadcasts the page on the mission's intent. The constructor reads the paging
 * cursors (first and last message id and timestamp), pageFlag, pageSize, action and from. execute
 * echoes from, action and pageFlag before branching. When from is 0, the stored room brief is
 * converted and broadcast with hasGapEnd fixed at 0 and hasMore at 1. Otherwise the server reply
 * is parsed and converted through PrivateMsgConverter, broadcast, then written to the store as
 * pageFlag and hasGapEnd decide; finally blocks close the store on both branches.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.feed.PrivateMsgConverter;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.core.db.PrivateMsgStore;
import com.tencent.weibo.core.db.RoomBrief;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.STPrivateMsg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public class MissionPrivateMsgList extends Mission {

    private String intentAction = null;

    /**
     * Starts empty but is overwritten by getStringExtra, which yields null when the extra is
     * absent.
     */
    private String accountId = "";
    private long firstMsgId;
    private int firstMsgTimestamp;
    private long lastMsgId;
    private int lastMsgTimestamp;
    /**
     * Chooses how the reply is merged into the store: 0 and 1 are handled in the switch below,
     * other values skip the store write.
     */
    private int pageFlag;
    private int pageSize;

    private int action;
    /**
     * 0 selects the local-store path; the default 1 and any other value go to the server.
     */
    private int from;

    
    public MissionPrivateMsgList(Intent intent) {
        super(intent);

        if (intent != null) {
            intentAction = intent.getAction();
            try {
                accountId = intent.getStringExtra("accountId");
                firstMsgId = intent.getLongExtra("firstMsgId", 0);
                firstMsgTimestamp = intent.getIntExtra("firstMsgTimestamp", 0);
                lastMsgId = intent.getLongExtra("lastMsgId", 0);
                lastMsgTimestamp = intent.getIntExtra("lastMsgTimestamp", 0);
                pageFlag = intent.getIntExtra("pageFlag", PageType.FIRST_PAGE.value());
                pageSize = intent.getIntExtra("pageSize", 10);

                action = intent.getIntExtra("action", 0);
                from = intent.getIntExtra("from", 1);

            } catch (Exception e) {
                DebugLog.logErrorWithThrowable("Mission", "MissionPrivateMsgList failed to get parameters from intent: "
                        + intent, e);
            }
        }
    }

    @Override
    public void handleResponse() {
    }

    @Override
    public void execute() {
        JSONObject jo = null;
        String res = null;
        // Set before branching so every broadcast made below carries them.
        intent.putExtra("from", from);
        intent.putExtra("action", action);
        intent.putExtra("pageFlag", pageFlag);
        // Opened here for both paths; each path closes it in its own finally.
        PrivateMsgStore privateMsgDbMng = new PrivateMsgStore(context, appInterface.getUinString(),
                (byte) 0);

        // 从本地获取数据库
        if (from == 0) {
            try {
                RoomBrief rbrief = privateMsgDbMng.getRoomBrief(accountId);
                ArrayList<PrivateMsgPageItem> pmList = null;
                // With no stored room the list extra is null, yet the broadcast below still
                // reports result 0.
                if (rbrief != null) {
                    pmList = PrivateMsgConverter.convertMsgListForAccounts(rbrief.msgs, rbrief.accounts);

                }
                intent.putExtra("privateMsgPageItem", pmList);
                intent.putExtra("isShield", (byte) 0);
            } catch (Exception e) {
                // A read failure is only printed; the mission still broadcasts result 0 with
                // whatever extras were already set.
                e.printStackTrace();
            } finally {
                if (privateMsgDbMng != null) {
                    privateMsgDbMng.close();
                }

            }
            intent.putExtra("result", 0);
            intent.putExtra("hasGapEnd", (byte) 0);
            intent.putExtra("hasMore", (byte) 1);

            MissionUtil.broadcast(intent);
            return;
        }

        try {
            res = JsonProtocolManager.buildFirstLastPageRequest(intentAction, accountId, firstMsgId,
                    firstMsgTimestamp, lastMsgId, lastMsgTimestamp, pageFlag, pageSize);

            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("Mission", "MissionPrivateMsgList Success to get response: " + res);
            }

            // A null reply sets result -1 and finishes with 1003 without broadcasting.
            if (res == null) {
                intent.putExtra("result", -1);
                finish(1003);
            } else {
                jo = JSON.parseObject(res);

                int result = -1;
                if (jo == null) {
                    intent.putExtra("result", result);
                    finish(1001);
                } else {
                    result = jo.getIntValue("result");
                    // handleResultCode sees every parsed result, 0 included, before the success
                    // check.
                    handleResultCode(result);
                    String msg = jo.getString("msg");
                    if (result != 0) {
                        intent.putExtra("result", result);
                        intent.putExtra("msg", msg);
                        finish(1001);
                        return;
                    } else {

                        JSONObject pmlist = jo.getJSONObject("info");
                        // The hasGapEnd value read here selects the store merge in the pageFlag 0
                        // case below.
                        byte hasGapEnd = pmlist.getByte("hasGapEnd");
                        byte hasMore = pmlist.getByte("hasMore");
                        byte isShield = pmlist.getByte("isShield");
                        ArrayList<Msg> msgList = null;

                        // An absent array leaves msgList null rather than empty; several store
                        // writes below test for both.
                        JSONArray msg_json = pmlist.getJSONArray("msgList");
                        if (msg_json != null) {
                            msgList = new ArrayList<Msg>();

                            for (int i = 0; i < msg_json.size(); i++) {
                                Msg msgEntity = msg_json.getObject(i, Msg.class);
                                msgList.add(msgEntity);
                            }
                        }

                        ArrayList<SimpleAccount> refAccountList = null;

                        JSONArray ral = pmlist.getJSONArray("refAccountList");
                        if (ral != null) {
                            refAccountList = new ArrayList<SimpleAccount>();
                            for (int i = 0; i < ral.size(); i++) {
                                SimpleAccount sac = ral.getObject(i, SimpleAccount.class);
                                // computeVipLevel runs on each account before it is converted and
                                // stored.
                                sac.computeVipLevel();
                                DebugLog.logDebug(tag, "" + sac.memberVipLevel);
                                refAccountList.add(sac);

                            }
                        }
                        ArrayList<PrivateMsgPageItem> pmList = PrivateMsgConverter.convertMsgListForAccounts(msgList,
                                refAccountList);

                        intent.putExtra("result", result);

                        intent.putExtra("privateMsgPageItem", pmList);
                        intent.putExtra("hasGapEnd", hasGapEnd);
                        intent.putExtra("hasMore", hasMore);
                        intent.putExtra("isShield", isShield);
                        // Broadcasting before the store write means a failure while saving cannot
                        // alter what receivers got; such a failure is only printed.
                        MissionUtil.broadcast(intent);

                        // 存取数据库
                        
                        try {
                        	switch(pageFlag) {
                        	case 0:
                        		// A firstMsgId of 0 or below always leads to saveRoom with true,
                        		// whatever hasGapEnd is; for example a first load with firstMsgId
                        		// 0 takes this branch.
                        		if (firstMsgId<=0) {
                        			privateMsgDbMng.saveRoom(true, accountId, isShield, msgList, refAccountList);
                        		}else {
                        			// hasGapEnd 0 also uses saveRoom with true, 1 compares with
                        			// the newest stored message, 2 uses updateRoomMsgs, and other
                        			// values write nothing.
                        			if (hasGapEnd == 0) {
                        				privateMsgDbMng.saveRoom(true, accountId, isShield, msgList, refAccountList);
                        			}else if(hasGapEnd == 1) {
                        				STPrivateMsg latestMsg = privateMsgDbMng.getLatestMsg(accountId);
                        				// Example: with stored newest id 500, firstMsgId 500 leads
                        				// to saveRoom with false, while firstMsgId 480 or an empty
                        				// store lead to updateRoomMsgs; both skip an empty or
                        				// missing msgList.
                        				if (latestMsg==null || firstMsgId != latestMsg.msgId) {
                        					if (msgList != null && msgList.size() > 0) {
												privateMsgDbMng.updateRoomMsgs(accountId, isShield, msgList,
														refAccountList);
											}
                        				}else{
                        					if (msgList != null && msgList.size() > 0) {
												privateMsgDbMng.saveRoom(false, accountId, isShield, msgList,
														refAccountList);
											}
                        				}
                        			}else if(hasGapEnd == 2) {
                        				if (msgList != null && msgList.size() > 0) {
											privateMsgDbMng.updateRoomMsgs(accountId, isShield, msgList,
													refAccountList);
										}
                        			}
                        		}
                        		break;
                        	case 1:
                        		// Older page: when the stored earliest message matches the
                        		// lastMsgId cursor, saveRoom also gets lastMsgId; otherwise, an
                        		// empty store included, updateRoomMsgs is used. Unlike pageFlag 0,
                        		// msgList is passed without a null or size check.
                        		STPrivateMsg earliestMsg = privateMsgDbMng.getEarliestMsg(accountId);
								if (earliestMsg !=null && earliestMsg.msgId == lastMsgId) {
									privateMsgDbMng.saveRoom(false, accountId, isShield, msgList,refAccountList,lastMsgId);
								}else{
									privateMsgDbMng.updateRoomMsgs(accountId, isShield, msgList, refAccountList);
								}
                        		break;
                        	default:
                        		break;
                        	}
								
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (privateMsgDbMng != null) {
								privateMsgDbMng.close();
								// Nulling the reference keeps the outer finally from closing the
								// store again.
								privateMsgDbMng = null;
							}

						}
                    }
                }

            }

        } catch (MissionException me) {
            // MissionException maps to 1004; any other exception, such as a missing info object
            // reaching getByte, maps to 1001.
            DebugLog.logErrorWithThrowable("Mission", "MissionPrivateMsgList failed with exception...", me);
            finish(1004);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable("Mission", "MissionPrivateMsgList failed with exception...", e);

            finish(1001);
        } finally {
            if (privateMsgDbMng != null) {
                privateMsgDbMng.close();
            }
        }

    }
}
