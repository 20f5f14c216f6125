/*
 * Turns private-message payloads from the service into PrivateMsgPageItem rows for room lists,
 * conversations and anonymous sessions. Room-list entries pass through fillRoomInfo and then
 * fillMsg. Room messages add a case-sensitive author lookup. Msg lists go through fillFromMsg with
 * a lowercased id-to-account map that the text parser reads, and then get author details from the
 * account list. Anonymous sessions are built from session data plus a converted MsgItem. Many
 * values land in item fields named unlike their source (unread count in width, room id in text,
 * author id in imageUrl), and later steps read them back from there, so moving one breaks the
 * lookups that follow.
 */
package com.tencent.WBlog.feed;

import android.text.TextUtils;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.wbengine.cannon.JsonRspAnonyPrivateSessionListEntity;
import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.STMainPageInfo;
import com.tencent.weibo.cannon.STPrivateMsg;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;
import com.tencent.weibo.cannon.STSimpleRoomInfo;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds no state: every method is static and builds fresh lists, maps and items on each call.
 */
public class PrivateMsgConverter {
    /**
     * Keeps input order and makes one item per entry; contactInfos must be non-null because the
     * for-each dereferences it, and an empty list gives an empty result.
     */
    public static ArrayList<PrivateMsgPageItem> convertMainPages(ArrayList<STMainPageInfo> contactInfos) {
        ArrayList<PrivateMsgPageItem> pages = new ArrayList<PrivateMsgPageItem>();
        for (STMainPageInfo info : contactInfos) {
            pages.add(convertMainPage(info));
        }
        return pages;
    }

    /**
     * No accounts are passed to fillMsg here, so names in the room's last message are parsed
     * against an empty map.
     */
    private static PrivateMsgPageItem convertMainPage(STMainPageInfo info) {
        PrivateMsgPageItem privateMsgPageItem = new PrivateMsgPageItem();
        fillRoomInfo(privateMsgPageItem, info.roomInfo);
        fillMsg(privateMsgPageItem, info.roomMsg, null);
        // The unread count is stored in width and the total count in height; convertAnonyInfo also
        // puts the unread count in width.
        privateMsgPageItem.width = info.roomMsgUnReadCount;
        privateMsgPageItem.height = info.roomMsgTotalCount;
        return privateMsgPageItem;
    }

    /**
     * A null roomInfo leaves every room field at its default. The room id goes into text, which
     * applyVipLevels later lowercases and uses as its lookup key.
     */
    private static void fillRoomInfo(PrivateMsgPageItem item, STSimpleRoomInfo roomInfo) {
        if (roomInfo != null) {
            item.text = roomInfo.roomId;
            item.count = roomInfo.roomType;
            item.accountInfos = roomInfo.roomMembers;
            item.fromName = roomInfo.roomName;
            item.fromFaceUrl = roomInfo.roomLogo;
            item.fromId = roomInfo.roomCreater;
            item.position = roomInfo.roomUpdateTimestamp;
            item.sendStatus = roomInfo.roomShield;
        }
    }

    /**
     * The account map is built before msg is checked, so it is built even when msg is null. Keys
     * are lowercased ids, a later duplicate id replaces an earlier one, and every account id must
     * be non-null.
     */
    private static void fillMsg(PrivateMsgPageItem item, STPrivateMsg msg, ArrayList<STPrivateMsgAccountInfo> accountInfos) {
        HashMap<String, SimpleAccount> accountMap = new HashMap<String, SimpleAccount>();
        Iterator<SimpleAccount> iterator = toSimpleAccounts(accountInfos).iterator();
        while (iterator.hasNext()) {
            SimpleAccount simpleAccount = iterator.next();
            accountMap.put(simpleAccount.id.toLowerCase(), simpleAccount);
        }
        if (msg != null) {
            item.sourceType = msg.msgBox;
            item.resendFlag = msg.readFlag;
            item.readFlag = msg.source;
            item.picUrl = msg.title;
            item.anonFlag = msg.type;
            item.extraFlag = msg.subType;
            item.seq = msg.uuid;
            item.audioUrl = msg.action;
            item.msgId = msg.msgId;
            item.audioDuration = msg.time;
            // The author id is kept in imageUrl; fillAuthorAccount matches account ids against it.
            item.imageUrl = msg.author;
            // The raw content is kept in thumbUrl, while its parsed form goes to textCells and, as
            // a spannable, to displayText.
            item.thumbUrl = msg.content;
            item.textCells = TextCellHelper.splitEmoji(new TextParser().parseTextWithWall(msg.content, accountMap, null));
            item.displayText = TextCellHelper.toSpannable(item.textCells);
            item.picUrls = msg.imageUrls;
            item.videos = msg.videos;
            item.audios = msg.audios;
            item.gps = msg.gpsinfs;
            item.state = PrivateMsgPageItem.MsgState.MSG_OK;
            if ((item.picUrls != null) && (item.picUrls.size() > 0)) {
                // Appends a size suffix to the first image url, e.g. "abc" becomes "abc/120";
                // senderFace gets the bare url.
                item.senderName = (item.picUrls.get(0) + "/" + 120);
                item.senderFace = item.picUrls.get(0);
            }
            // Audio is checked first, so a message carrying both audio and pictures is typed as
            // audio.
            if ((item.audios != null) && (msg.audios.size() != 0)) {
                item.type = PrivateMsgPageItem.PrivateMsgType.TYPE_AUDIO;
                Audio audio = msg.audios.get(0);
                item.timeText = audio.url;
                item.index = audio.audioTime;
                // Clamp the audio length to 60 and fall back to 5 when it is unknown
                if (item.index > 60) {
                    item.index = 60;
                }
                // Traced: 90 is cut to 60 above; 0 becomes 5 here; 30 is kept; a negative value
                // passes both checks unchanged.
                if (item.index == 0) {
                    item.index = 5;
                }
            } else if ((item.picUrls != null) && (item.picUrls.size() != 0)) {
                item.type = PrivateMsgPageItem.PrivateMsgType.TYPE_PIC;
            } else {
                item.type = PrivateMsgPageItem.PrivateMsgType.TYPE_TEXT;
            }
        }
    }

    /**
     * Walks the list until an id equals item.imageUrl exactly (case-sensitive, unlike the
     * lowercased maps) and stores that account. The first match wins, no match leaves accountInfo
     * as it was, and nothing happens for a null list or an empty author id.
     */
    public static void fillAuthorAccount(PrivateMsgPageItem item, ArrayList<STPrivateMsgAccountInfo> accountInfos) {
        if ((accountInfos != null) && (!TextUtils.isEmpty(item.imageUrl))) {
            Iterator<STPrivateMsgAccountInfo> iterator = accountInfos.iterator();
            STPrivateMsgAccountInfo accountInfo;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                accountInfo = iterator.next();
            } while (!item.imageUrl.equals(accountInfo.id));
            item.accountInfo = accountInfo;
        }
    }

    /**
     * With bIsAuthor false, finds the account whose id equals the author id, stores a converted
     * copy plus its VIP level and returns; no match changes nothing. With bIsAuthor true the first
     * account is taken as the author, converted without a face url, and vipLevel is left
     * unchanged.
     */
    public static void fillAuthorFromAccounts(PrivateMsgPageItem item, ArrayList<SimpleAccount> accounts, boolean bIsAuthor) {
        if ((accounts != null) && (!TextUtils.isEmpty(item.imageUrl))) {
            if (!bIsAuthor) {
                Iterator<SimpleAccount> iterator = accounts.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    SimpleAccount simpleAccount = iterator.next();
                    if (!item.imageUrl.equals(simpleAccount.id)) {
                        continue;
                    }
                    item.accountInfo = toPrivateAccountInfo(simpleAccount, bIsAuthor);
                    // The cast to byte keeps only the low eight bits, so levels outside -128..127
                    // wrap around.
                    item.vipLevel = (byte)simpleAccount.memberVipLevel;
                    return;
                }
            }
            if (accounts.get(0) != null) {
                item.accountInfo = toPrivateAccountInfo(accounts.get(0), bIsAuthor);
            }
        }
    }

    /**
     * Replaces item.accountInfos with new objects holding only face url, nickname and id of each
     * account, in the same order. For a null list or an empty author id the item is left
     * unchanged.
     */
    public static void fillAccountList(PrivateMsgPageItem item, ArrayList<SimpleAccount> accounts) {
        if ((accounts != null) && (!TextUtils.isEmpty(item.imageUrl))) {
            ArrayList<STPrivateMsgAccountInfo> privates = new ArrayList<STPrivateMsgAccountInfo>();
            Iterator<SimpleAccount> iterator = accounts.iterator();
            while (iterator.hasNext()) {
                SimpleAccount account = iterator.next();
                STPrivateMsgAccountInfo msgAccountInfo = new STPrivateMsgAccountInfo();
                msgAccountInfo.faceUrl = account.faceUrl;
                msgAccountInfo.nickName = account.nickName;
                msgAccountInfo.id = account.id;
                privates.add(msgAccountInfo);
            }
            item.accountInfos = privates;
        }
    }

    /**
     * Copies only the nickname, plus the face url with the small-size suffix from DisplayUtils
     * when small is false; the id and all other fields stay at their defaults.
     */
    public static STPrivateMsgAccountInfo toPrivateAccountInfo(SimpleAccount account, boolean small) {
        STPrivateMsgAccountInfo accountInfo = new STPrivateMsgAccountInfo();
        if (!small) {
            accountInfo.faceUrl = DisplayUtils.appendSmallSize(account.faceUrl);
        }
        accountInfo.nickName = account.nickName;
        return accountInfo;
    }

    /**
     * A null list gives an empty list, which lets fillMsg build an empty map instead of failing.
     */
    private static ArrayList<SimpleAccount> toSimpleAccounts(ArrayList<STPrivateMsgAccountInfo> infos) {
        ArrayList<SimpleAccount> accounts = new ArrayList<SimpleAccount>();
        if (infos != null) {
            Iterator<STPrivateMsgAccountInfo> iterator = infos.iterator();
            while (iterator.hasNext()) {
                STPrivateMsgAccountInfo accountInfo = iterator.next();
                accounts.add(toSimpleAccount(accountInfo));
            }
        }
        return accounts;
    }

    /**
     * Copies only id, nickname, face url and VIP flag.
     */
    private static SimpleAccount toSimpleAccount(STPrivateMsgAccountInfo accountInfo) {
        SimpleAccount simpleAccount = new SimpleAccount();
        simpleAccount.id = accountInfo.id;
        simpleAccount.nickName = accountInfo.nickName;
        simpleAccount.faceUrl = accountInfo.faceUrl;
        simpleAccount.isVIP = accountInfo.isVIP;
        return simpleAccount;
    }

    /**
     * Each message gets its own item, filled in three steps: shared room fields, message fields,
     * then the author lookup. fillAuthorAccount must run after fillMsg because it reads the author
     * id that fillMsg stores in imageUrl. msgInfos must be non-null.
     */
    public static ArrayList<PrivateMsgPageItem> convertMsgs(STSimpleRoomInfo roomInfo, ArrayList<STPrivateMsg> msgInfos, ArrayList<STPrivateMsgAccountInfo> accountInfos) {
        ArrayList<PrivateMsgPageItem> pages = new ArrayList<PrivateMsgPageItem>();
        for (STPrivateMsg msgInfo : msgInfos) {
            PrivateMsgPageItem page = new PrivateMsgPageItem();
            fillRoomInfo(page, roomInfo);
            fillMsg(page, msgInfo, accountInfos);
            fillAuthorAccount(page, accountInfos);
            pages.add(page);
        }

        return pages;
    }

    /**
     * Returns an empty list when either input is null. One lowercased map is built once and shared
     * by all messages; each item then has its author matched by id and gets a copy of the whole
     * account list.
     */
    public static ArrayList<PrivateMsgPageItem> convertMsgListForAccounts(ArrayList<Msg> msgItems, ArrayList<SimpleAccount> accounts) {
        ArrayList<PrivateMsgPageItem> pages = new ArrayList<PrivateMsgPageItem>();
        if ((accounts != null) && (msgItems != null)) {
            HashMap<String, SimpleAccount> accountMap = new HashMap<String, SimpleAccount>();
            Iterator<SimpleAccount> iterator = accounts.iterator();
            while (iterator.hasNext()) {
                SimpleAccount account = iterator.next();
                accountMap.put(account.id.toLowerCase(), account);
            }
            Iterator<Msg> msgIterator = msgItems.iterator();
            while (msgIterator.hasNext()) {
                Msg msg = msgIterator.next();
                PrivateMsgPageItem page = new PrivateMsgPageItem();
                fillFromMsg(page, msg, accountMap);
                fillAuthorFromAccounts(page, accounts, false);
                fillAccountList(page, accounts);
                pages.add(page);
            }
        }
        return pages;
    }

    /**
     * Differs from convertMsgListForAccounts in two ways: the first account is taken as the author
     * (without a face url), and accountInfos is not set.
     */
    public static ArrayList<PrivateMsgPageItem> convertMsgListForOwner(ArrayList<Msg> msgItems, ArrayList<SimpleAccount> accounts) {
        ArrayList<PrivateMsgPageItem> pages = new ArrayList<PrivateMsgPageItem>();
        if ((accounts != null) && (msgItems != null)) {
            HashMap<String, SimpleAccount> accountMap = new HashMap<String, SimpleAccount>();
            Iterator<SimpleAccount> iterator = accounts.iterator();
            while (iterator.hasNext()) {
                SimpleAccount simpleAccount = iterator.next();
                accountMap.put(simpleAccount.id.toLowerCase(), simpleAccount);
            }
            Iterator<Msg> msgIterator = msgItems.iterator();
            while (msgIterator.hasNext()) {
                Msg msg = msgIterator.next();
                PrivateMsgPageItem page = new PrivateMsgPageItem();
                fillFromMsg(page, msg, accountMap);
                fillAuthorFromAccounts(page, accounts, true);
                pages.add(page);
            }
        }
        return pages;
    }

    /**
     * Room info is not filled, so only message fields are set; a null msg yields an empty item.
     */
    public static PrivateMsgPageItem convertPrivateMsg(STPrivateMsg msg, ArrayList<STPrivateMsgAccountInfo> accountInfos) {
        PrivateMsgPageItem page = new PrivateMsgPageItem();
        fillMsg(page, msg, accountInfos);
        return page;
    }

    /**
     * accounts must be non-null with non-null ids. Author details are not attached here, only the
     * parsed message.
     */
    public static PrivateMsgPageItem convertMsg(Msg msg, ArrayList<SimpleAccount> accounts) {
        PrivateMsgPageItem page = new PrivateMsgPageItem();
        HashMap<String, SimpleAccount> accountMap = new HashMap<String, SimpleAccount>();
        Iterator<SimpleAccount> iterator = accounts.iterator();
        while (iterator.hasNext()) {
            SimpleAccount account = iterator.next();
            accountMap.put(account.id.toLowerCase(), account);
        }
        fillFromMsg(page, msg, accountMap);
        return page;
    }

    /**
     * Counterpart of fillMsg for Msg objects: it copies fewer fields, puts the anonymous header
     * url with a medium-size suffix into fromFaceUrl, and has a second source for pictures. A null
     * msg leaves the item unchanged.
     */
    private static void fillFromMsg(PrivateMsgPageItem item, Msg msg, HashMap<String, SimpleAccount> accountMap) {
        if (msg != null) {
            item.readFlag = msg.source;
            item.anonFlag = msg.type;
            item.msgId = msg.msgId;
            item.audioDuration = msg.time;
            item.imageUrl = msg.author;
            item.thumbUrl = msg.content;
            item.fromFaceUrl = DisplayUtils.appendMediumSize(msg.anonymousHeaderUrl);
            item.textCells = TextCellHelper.splitEmoji(new TextParser().parseTextWithWall(msg.content, accountMap, null));
            item.displayText = TextCellHelper.toSpannable(item.textCells);
            item.picUrls = msg.imageUrls;
            item.videos = msg.videos;
            item.audios = msg.audios;
            item.state = PrivateMsgPageItem.MsgState.MSG_OK;
            // Fall back to the picture info list when no image urls are given
            if ((item.picUrls == null) || (item.picUrls.size() <= 0)) {
                if (msg.picUrls != null) {
                    ArrayList<String> picUrlList = new ArrayList<String>();
                    Iterator<PicInf> iterator = msg.picUrls.iterator();
                    while (iterator.hasNext()) {
                        PicInf picInf = iterator.next();
                        // Null entries are skipped, so the list can be shorter than msg.picUrls;
                        // if it ends up empty, the message still counts as having no pictures
                        // below.
                        if (picInf != null) {
                            picUrlList.add(picInf.picUrl);
                        }
                    }
                    item.picUrls = picUrlList;
                }
            }
            if ((item.picUrls != null) && (item.picUrls.size() > 0)) {
                item.senderName = (item.picUrls.get(0) + "/120");
                item.senderFace = item.picUrls.get(0);
            }
            // Audio is checked first and its branch returns early, skipping the picture and text
            // typing. The clamp is the same as in fillMsg: above 60 becomes 60 and 0 becomes 5.
            if ((item.audios != null) && (msg.audios.size() != 0)) {
                item.type = PrivateMsgPageItem.PrivateMsgType.TYPE_AUDIO;
                Audio audio = msg.audios.get(0);
                item.timeText = audio.url;
                item.index = audio.audioTime;
                if (item.index > 60) {
                    item.index = 60;
                }
                if (item.index != 0) {
                    return;
                }
                item.index = 5;
                return;
            }
            // Reached only without audio: no pictures means a text message, otherwise a picture
            // message.
            if ((item.picUrls == null) || (item.picUrls.size() == 0)) {
                item.type = PrivateMsgPageItem.PrivateMsgType.TYPE_TEXT;
                return;
            }
            item.type = PrivateMsgPageItem.PrivateMsgType.TYPE_PIC;
        }
    }

    /**
     * Entries for which convertAnonyInfo returns null are dropped, so the output can be shorter
     * than the input; null infos gives an empty list.
     */
    public static ArrayList<PrivateMsgPageItem> convertAnonyList(ArrayList<JsonRspAnonyPrivateSessionListEntity.AnonyPrivateMsgInfo> infos) {
        ArrayList<PrivateMsgPageItem> pages = new ArrayList<PrivateMsgPageItem>();
        if (infos != null) {
            Iterator<JsonRspAnonyPrivateSessionListEntity.AnonyPrivateMsgInfo> iterator = infos.iterator();
            while (iterator.hasNext()) {
                JsonRspAnonyPrivateSessionListEntity.AnonyPrivateMsgInfo anonyPrivateMsgInfo = iterator.next();
                PrivateMsgPageItem page = convertAnonyInfo(anonyPrivateMsgInfo);
                if (page != null) {
                    pages.add(page);
                }
            }
        }
        return pages;
    }

    /**
     * Returns null unless sessionId is non-null and not blank after trimming. The session id goes
     * into text (the key applyVipLevels reads), the update time into position and the unread count
     * into width. Without an original message, or with one lacking an author, the item holds only
     * these session fields.
     */
    private static PrivateMsgPageItem convertAnonyInfo(JsonRspAnonyPrivateSessionListEntity.AnonyPrivateMsgInfo info) {
        PrivateMsgPageItem item = null;
        if ((info != null) && (info.sessionId != null) && (!"".equalsIgnoreCase(info.sessionId.trim()))) {
            item = new PrivateMsgPageItem();
            item.setText(info.sessionId);
            item.setPosition(info.sessionUpdateTime);
            item.width = info.sessionMsgUnReadCount;
            if (info.originalMsg != null) {
                if (info.originalMsg.author != null) {
                    HashMap<String, SimpleAccount> accountMap = new HashMap<String, SimpleAccount>();
                    if (info.refAccountList != null) {
                        Iterator<SimpleAccount> accountIterator = info.refAccountList.iterator();
                        while (accountIterator.hasNext()) {
                            SimpleAccount account = accountIterator.next();
                            String accountId = account.id.toLowerCase();
                            // Unlike the other maps in this class, the first account with a given
                            // lowercased id is kept and later duplicates are ignored.
                            if (!accountMap.containsKey(accountId)) {
                                accountMap.put(accountId, account);
                            }
                        }
                    }
                    TextParser textParser = new TextParser();
                    // The original message is converted with null extra arguments. Its content and
                    // root content are then parsed with this session's map, and @ names in content
                    // are replaced only after that, so the cells come from the unreplaced text.
                    MsgItem msgItem = MsgItemConverter.toMsgItem(info.originalMsg, null, null);
                    msgItem.textCellList = TextCellHelper.splitEmoji(textParser.parseTextWithWall(msgItem.content, accountMap, null));
                    msgItem.rootTextCellList = TextCellHelper.splitEmoji(textParser.parseTextWithWall(msgItem.rootContent, accountMap, null));
                    msgItem.content = TextCellHelper.replaceAtNames(msgItem.content, accountMap);
                    if (info.lastMsg != null) {
                        msgItem.faceUrl = info.lastMsg.anonymousHeaderUrl;
                    }
                    // A missing or blank last message puts a fixed placeholder text in thumbUrl
                    // and sets no text cells or time; otherwise the last message is parsed into
                    // cells and its time is kept in audioDuration.
                    if ((info.lastMsg == null) || (info.lastMsg.content == null) || ("".equalsIgnoreCase(info.lastMsg.content.trim()))) {
                        item.thumbUrl = "匿名私信";
                    } else {
                        item.setTextCells(TextCellHelper.splitEmoji(textParser.parseTextWithWall(info.lastMsg.content, accountMap, null)));
                        item.audioDuration = info.lastMsg.time;
                    }
                    item.setMsgItem(msgItem);
                }
            }
        }
        return item;
    }

    /**
     * For duplicate ids the first account per lowercased id wins. Each item's text (room or
     * session id) is lowercased and looked up; matching items get vipLevel from
     * computeRelationType using the account's VIP, auth and star flags, and the rest keep their
     * value. Every item must have non-null text.
     */
    public static void applyVipLevels(ArrayList<PrivateMsgPageItem> privteItems, ArrayList<SimpleAccount> simpleAccounts) {
        HashMap<String, SimpleAccount> accountMap = new HashMap<String, SimpleAccount>();
        if (simpleAccounts != null) {
            Iterator<SimpleAccount> accountIterator = simpleAccounts.iterator();
            while (accountIterator.hasNext()) {
                SimpleAccount account = accountIterator.next();
                String accountId = account.id.toLowerCase();
                if (!accountMap.containsKey(accountId)) {
                    accountMap.put(accountId, account);
                }
            }
        }
        if (privteItems != null) {
            Iterator<PrivateMsgPageItem> itemIterator = privteItems.iterator();
            while (itemIterator.hasNext()) {
                PrivateMsgPageItem item = itemIterator.next();
                SimpleAccount account = accountMap.get(item.text.toLowerCase());
                if (account != null) {
                    item.vipLevel = MsgItemConverter.computeRelationType(account.isVIP, account.auth, account.isWbStar);
                }
            }
        }
    }
}
