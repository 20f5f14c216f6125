/*
 * Loads a page of private-message sessions from local storage or from the server and broadcasts it
 * as a PrivateMsgPageItem list on the mission's intent. execute echoes from, action and pageFlag,
 * then opens PrivateMsgDb and PrivateMsgSessionOtherAccCache. When from is 0, it converts the
 * stored main-page infos with the cached accounts. Otherwise it requests a page with
 * JsonProtocolManager.buildPagedRequest and binds the reply to JsonRspPrivateSessionListEntity.
 * buildSessionList, with buildRoomInfo, toPrivateMsg and toAccountInfo, turns that reply into
 * STMainPageInfo entries. These are converted for the broadcast, then saved through saveMainPages
 * and the account cache as pageFlag decides.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.feed.PrivateMsgConverter;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.core.db.PrivateMsgDb;
import com.tencent.weibo.core.db.PrivateMsgSessionOtherAccCache;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonRspPrivateSessionListEntity;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.STMainPageInfo;
import com.tencent.weibo.cannon.STPrivateMsg;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;
import com.tencent.weibo.cannon.STSimpleRoomInfo;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MissionPrivateSessionList extends Mission {

    private String intentAction = null;

    private long firstMsgId;
    private int firstMsgTimestamp;
    private long lastMsgId;
    private int lastMsgTimestamp;
    private int pageFlag;
    private int pageSize;

    private int action;
    /**
     * 0 selects the local-store path; the default 1 and any other value go to the server.
     */
    private int from;

    public MissionPrivateSessionList(Intent intent) {
        super(intent);

        if (intent != null) {
            intentAction = intent.getAction();
            try {
                firstMsgId = intent.getLongExtra("firstMsgId", 0);
                firstMsgTimestamp = intent.getIntExtra("firstMsgTimestamp", 0);
                lastMsgId = intent.getLongExtra("lastMsgId", 0);
                lastMsgTimestamp = intent.getIntExtra("lastMsgTimestamp", 0);
                pageFlag = intent.getIntExtra("pageFlag", PageType.FIRST_PAGE.value());
                pageSize = intent.getIntExtra("pageSize", 10);

                action = intent.getIntExtra("action", 0);
                from = intent.getIntExtra("from", 1);

            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(tag, "MissionPrivateSessionList failed to get parameters from intent: "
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
        intent.putExtra("from", from);
        intent.putExtra("action", action);
        intent.putExtra("pageFlag", pageFlag);
        // Both stores are opened before branching; the database is closed in a finally on each
        // path.
        PrivateMsgDb privateMsgDb = new PrivateMsgDb(context, appInterface.getUinString());

        PrivateMsgSessionOtherAccCache accountCache = new PrivateMsgSessionOtherAccCache(context,
                appInterface.getUinString());

        // 从本地获取数据库
        if (from == 0) {
            // Starts at 1 and drops to 0 only when the stored list is shorter than pageSize: with
            // pageSize 10, 7 stored sessions give 0 and 10 give 1; a null list or a read failure
            // keeps 1.
            byte hasMore = (byte) 1;
            try {
                ArrayList<STMainPageInfo> mainData = privateMsgDb.getMainPageInfos();
                ArrayList<SimpleAccount> accountList = accountCache.loadAccounts();
                ArrayList<PrivateMsgPageItem> firstList = null;
                if (mainData != null) {
                    firstList = PrivateMsgConverter.convertMainPages(mainData);
                    // applyVipLevels gets the cached accounts, which replaceAccounts and
                    // insertAccounts below keep filled from server pages.
                    PrivateMsgConverter.applyVipLevels(firstList, accountList);
                }
                intent.putExtra("data", firstList);
                if (firstList != null) {
                    if (firstList.size() < pageSize) {
                        hasMore = (byte) 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (privateMsgDb != null) {
                    privateMsgDb.close();
                }

            }
            // Result 0 is broadcast even when the read failed and data is null.
            intent.putExtra("result", 0);
            intent.putExtra("hasGapEnd", (byte) 0);
            intent.putExtra("hasMore", hasMore);

            MissionUtil.broadcast(intent);
            return;
        }

        try {
            res = JsonProtocolManager.buildPagedRequest(intentAction, firstMsgId, firstMsgTimestamp,
                    lastMsgId, lastMsgTimestamp, pageFlag, pageSize);

            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("Mission", "MissionPrivateSessionList Success to get response: " + res);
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
                        // A missing info object leads to the else branch below, which finishes
                        // with 1001 even though result was 0.
                        JsonRspPrivateSessionListEntity data = jo.getObject("info",
                                JsonRspPrivateSessionListEntity.class);

                        if (data != null) {
                            ArrayList<JsonRspPrivateSessionListEntity.STPrivateMsg> msgList = data.msgList;

                            ArrayList<SimpleAccount> refAccountList = data.refAccountList;

                            // Sessions whose other account is absent from refAccountList are
                            // dropped, so this list can be shorter than msgList.
                            ArrayList<STMainPageInfo> datas = buildSessionList(msgList, refAccountList);

                            ArrayList<PrivateMsgPageItem> privateMsgPageItems = null;
                            if (datas != null) {
                                privateMsgPageItems = PrivateMsgConverter.convertMainPages(datas);
                                PrivateMsgConverter.applyVipLevels(privateMsgPageItems, refAccountList);
                            }

                            intent.putExtra("result", result);
                            intent.putExtra("data", privateMsgPageItems);
                            // These come straight from the reply, whereas the local path fixes
                            // hasGapEnd at 0 and derives hasMore from the list size.
                            intent.putExtra("hasGapEnd", data.hasGapEnd);
                            intent.putExtra("hasMore", data.hasMore);
                            intent.putExtra("total", data.total);
                            MissionUtil.broadcast(intent);
                            // 存取数据库

                            int flag = pageFlag;
                            
                            try {
                            	// An empty page saves nothing, leaving the stored sessions and
                            	// account cache as they were.
                            	if (datas != null && datas.size()>0) {
                            		switch (flag) {
                            		case 0:
                            			// pageFlag 0 pairs saveMainPages(true) with
                            			// replaceAccounts, 1 pairs saveMainPages(false) with
                            			// insertAccounts, and other flags save nothing.
                            			privateMsgDb.saveMainPages(true, datas);
                            			accountCache.replaceAccounts(refAccountList);
                            			break;
                            		case 1:
                            			privateMsgDb.saveMainPages(false, datas);
                            			accountCache.insertAccounts(null, refAccountList);
                            			break;
                            		default:
                            			break;
                            		}
                            	}
                            } catch (Exception e) {
                            	e.printStackTrace();
                            } finally {
                            	if (privateMsgDb != null) {
									privateMsgDb.close();
									// Nulling the reference keeps the outer finally from closing
									// the database again.
									privateMsgDb = null;
								}
                            }
                        } else {
                            intent.putExtra("result", result);
                            intent.putExtra("msg", msg);
                            finish(1001);

                        }
                    }
                }

            }

        } catch (MissionException me) {
            // MissionException maps to 1004; any other exception, a null msgList in
            // buildSessionList included, maps to 1001.
            DebugLog.logErrorWithThrowable("Mission", "MissionPrivateSessionList failed with exception...", me);
            finish(1004);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable("Mission", "MissionPrivateSessionList failed with exception...", e);
            finish(1001);
        } finally {
            if (privateMsgDb != null) {
                privateMsgDb.close();
            }
        }

    }

    /**
     * Indexes refAccountList by lower-cased id, keeping the first account per id. It then builds
     * one STMainPageInfo for each message that has a msg body and whose lower-cased otherAccountId
     * is in that index. Example: accounts "Bob" and "bob" collapse to the first, and a message
     * with otherAccountId "BOB" matches it. A message with an unlisted or null otherAccountId is
     * skipped. The current user is looked up by getWbid in the same index; if absent, rooms hold
     * only the other member. msgList must not be null; refAccountList may be.
     */
    public ArrayList<STMainPageInfo> buildSessionList(
            ArrayList<JsonRspPrivateSessionListEntity.STPrivateMsg> msgList,
            ArrayList<SimpleAccount> refAccountList) {
        ArrayList<STMainPageInfo> data = new ArrayList<STMainPageInfo>();
        String meAccountId = null;
        Map<String, SimpleAccount> accountMap = new HashMap<String, SimpleAccount>();

        if (refAccountList != null) {
            for (SimpleAccount account : refAccountList) {
                String accountId = account.id.toLowerCase();
                if (!accountMap.containsKey(accountId)) {
                    accountMap.put(accountId, account);
                }
            }
        }

        meAccountId = MicroblogAppInterface.getInstance().getWbid();
        STPrivateMsgAccountInfo meAccount = toAccountInfo(accountMap.get(meAccountId.toLowerCase()));

        for (JsonRspPrivateSessionListEntity.STPrivateMsg msg : msgList) {

            if (msg != null && msg.msg!=null) {
                STMainPageInfo pageInfo = new STMainPageInfo();
                pageInfo.roomMsgUnReadCount = msg.unReadCnt;
                String otherAccountId = msg.otherAccountId != null ? msg.otherAccountId.toLowerCase() : null;
                SimpleAccount otherAccountInfo = accountMap.get(otherAccountId);
                if (otherAccountInfo != null) {
                    STSimpleRoomInfo roomInfo = buildRoomInfo(msg, meAccount, otherAccountInfo);
                    STPrivateMsg privateMsg = toPrivateMsg(msg);
                    pageInfo.roomInfo = roomInfo;
                    pageInfo.roomMsg = privateMsg;
                    data.add(pageInfo);
                }

            }

        }
        return data;
    }

    /**
     * roomId is the other account's id in its original case, the same value buildRoomInfo uses for
     * roomInfo.roomId; lower-casing is used only for the lookup. Picture entries shrink to their
     * picUrl strings, and null or empty picUrls give an empty list rather than null.
     */
    private STPrivateMsg toPrivateMsg(JsonRspPrivateSessionListEntity.STPrivateMsg jsonPrivateMsg) {
        STPrivateMsg privateMsg = new STPrivateMsg();
        Msg msg = jsonPrivateMsg.msg;
        privateMsg.roomId = jsonPrivateMsg.otherAccountId;
        privateMsg.author = msg.author;
        privateMsg.audios = msg.audios;

        privateMsg.msgId = msg.msgId;
        privateMsg.time = msg.time;

        privateMsg.content = msg.content;

        privateMsg.type = msg.contentType;

        ArrayList<PicInf> picInfList = msg.picUrls;
        ArrayList<String> picUrls = new ArrayList<String>();
        if (picInfList != null && picInfList.size() > 0) {
            for (PicInf picInf : picInfList) {
                picUrls.add(picInf.picUrl);
            }
        }

        privateMsg.imageUrls = picUrls;
        return privateMsg;

    }

    /**
     * roomId and roomCreater are both the other account's id, name and logo come from that
     * account, and roomUpdateTimestamp is the message time. roomMembers lists the other account
     * first, then the current user when known. Returns null for a null account, but
     * buildSessionList only calls it with an account it found.
     */
    public STSimpleRoomInfo buildRoomInfo(JsonRspPrivateSessionListEntity.STPrivateMsg jsonPrivateMsg,
            STPrivateMsgAccountInfo meAccountInfo, SimpleAccount accountInfo) {
        STSimpleRoomInfo roomInfo = new STSimpleRoomInfo();
        String accountId = jsonPrivateMsg.otherAccountId;
        if (accountInfo == null) {
            return null;
        }

        roomInfo.roomId = accountId;
        roomInfo.roomName = accountInfo.nickName;
        roomInfo.roomCreater = accountId;
        roomInfo.roomLogo = accountInfo.faceUrl;
        roomInfo.roomUpdateTimestamp = jsonPrivateMsg.msg.time;
        roomInfo.roomShield = jsonPrivateMsg.otherIsShield;
        ArrayList<STPrivateMsgAccountInfo> accountList = new ArrayList<STPrivateMsgAccountInfo>();

        STPrivateMsgAccountInfo otherAccountInfo = toAccountInfo(accountInfo);
        if (accountInfo != null) {
            accountList.add(otherAccountInfo);
        }

        if (meAccountInfo != null) {
            accountList.add(meAccountInfo);
        }

        roomInfo.roomMembers = accountList;
        return roomInfo;

    }

    /**
     * Copies the five profile fields shared by SimpleAccount and STPrivateMsgAccountInfo. Null
     * input returns null, which buildSessionList passes on as a missing current user.
     */
    public STPrivateMsgAccountInfo toAccountInfo(SimpleAccount jsonAccount) {
        if (jsonAccount == null) {
            return null;
        }
        STPrivateMsgAccountInfo accountInfo = new STPrivateMsgAccountInfo();
        accountInfo.id = jsonAccount.id;
        accountInfo.nickName = jsonAccount.nickName;
        accountInfo.faceUrl = jsonAccount.faceUrl;
        accountInfo.followerAmount = jsonAccount.followerAmount;
        accountInfo.gender = jsonAccount.gender;

        return accountInfo;
    }

}
