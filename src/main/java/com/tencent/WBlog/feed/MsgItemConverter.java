/*
 * Turns feed records from the service (messages, accounts and template messages) into the display
 * models MsgItem, TplMsg and TplMsgItem that carry preformatted times, face URLs, VIP types,
 * distances and parsed text cells. The main path is buildMsgItems: it indexes the referenced
 * messages by id and the accounts by lowercased id, and converts each message with toMsgItem. It
 * then attaches the forwarded or replied-to message through fillRootMsgItem and finally splits
 * content into text cells with TextParser and TextCellHelper. The template path flattens each
 * STTplMsg's items into MsgItems, or wraps them as TplMsgItems with their author account. The only
 * shared state is the rebroadcast caption, loaded once when the class initialises. Several
 * conversions write back into their inputs, such as a message's imageUrls, its richList, or the id
 * of an "anonymous" account.
 */
package com.tencent.WBlog.feed;

import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.emoji.EmojiFilter;
import com.tencent.WBlog.emoji.NickNameStyle;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.MsgItem.FeedType;
import com.tencent.WBlog.model.TplMsg;
import com.tencent.WBlog.model.TplMsgItem;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.RichInfo;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;
import com.tencent.weibo.cannon.STTplMsg;
import com.tencent.weibo.cannon.STTplMsgItem;
import com.tencent.weibo.cannon.ShareInfo;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Wall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MsgItemConverter {

    /**
     * Caption used as the body of a rebroadcast that has no text of its own; toMsgItem reads it.
     */
    private static String rebroadcastText = "";
    //转播的文案
    static {
        // Runs once at class load, so MicroblogAppInterface must already hold an application
        // context before any converter method is first touched.
        rebroadcastText = MicroblogAppInterface.getInstance().getApplicationContext().getResources()
                .getString(R.string.microblog_detail_rebroadcast);
    }

    public MsgItemConverter() {
    }

    /**
     * Same as the four-argument form with no walls and no reader location.
     */
    public static ArrayList<MsgItem> buildMsgItems(List<Msg> list, List<Msg> list1,
            List<SimpleAccount> list2) {
        return buildMsgItems(list, list1, list2, null);
    }


    public static ArrayList<MsgItem> buildMsgItems(List<Msg> list, List<Msg> list1,
            List<SimpleAccount> list2, List<Wall> list3) {
        return buildMsgItems(list, list1, list2, list3, null);
    }

    /**
     * list holds the feed messages to convert, list1 holds messages they point to as parent or
     * root, and list2 holds the accounts they mention. The result keeps the order of list, except
     * that entries toMsgItem rejects (null messages) are skipped.
     */
    public static ArrayList<MsgItem> buildMsgItems(List<Msg> list, List<Msg> list1,
            List<SimpleAccount> list2, List<Wall> list3, GpsInf location_gpsinf) {
        ArrayList<MsgItem> msgitems = new ArrayList(30);
        // Index of msgId to Msg. It is filled only when list1 is non-null, from list1 first and
        // then from list. On a duplicate id, the entry from list replaces the one from list1. If
        // list1 is null the index stays empty, so no item gets a root or parent message.
        HashMap hashmap = new HashMap();
        HashMap hashmap1;
        if (list1 != null) {
            Msg msg;
            Msg msg1;
            // The put sits in the loop update, so it runs after each next() has assigned msg.
            for (Iterator<Msg> iterator = list1.iterator(); iterator.hasNext(); hashmap.put(Long.valueOf(msg.msgId), msg)) {
                msg = iterator.next();
            }

            for (Iterator<Msg> iterator1 = list.iterator(); iterator1.hasNext(); hashmap.put(Long.valueOf(msg1.msgId), msg1)) {
                msg1 = iterator1.next();
            }

        }
        // Accounts keyed by lowercased id, so "Bob" and "bob" share one entry. On duplicates the
        // first account in list2 is kept and later ones are ignored.
        hashmap1 = new HashMap();
        if (list2 != null) {
            for (Iterator<SimpleAccount> iterator2 = list2.iterator(); iterator2.hasNext();) {
                SimpleAccount simpleaccount = iterator2.next();
                // Throws NullPointerException if an account has a null id, as do the toLowerCase
                // calls below on a null author, rootAuthor or parentAuthor.
                String nickNameString = simpleaccount.id.toLowerCase();
                if (!hashmap1.containsKey(nickNameString)) {
                    hashmap1.put(nickNameString, simpleaccount);
                }
            }
        }
        if (list3 != null) {
            HashMap hashmap2 = new HashMap();
            for (Wall wall : list3) {
                hashmap2.put(wall.wallId, wall);
            }
        }

        TextParser parser = new TextParser();
        SimpleAccount simpleaccount2;
        // Order inside the loop matters. The root is filled before the share-avatar check and
        // before text parsing, because fillRootMsgItem can replace shareTagNo and shareAccId and
        // sets rootContent. The type 5 remap comes last so the root step still sees the original
        // type.
        for (Iterator<Msg> iterator4 = list.iterator(); iterator4.hasNext();) {
            Msg msg2 = iterator4.next();
            // A message whose author has no account still converts; toMsgItem substitutes an empty
            // account.
            MsgItem msgItem1 = toMsgItem(msg2, (SimpleAccount)hashmap1.get(msg2.author.toLowerCase()), location_gpsinf);
            if (msgItem1 == null) {
                continue;
            }
            // Every type except 1 and 4 takes its nested message from rootId. Type 4 takes it from
            // parentId instead. Type 13 also passes this branch, so it gets both a root and parent
            // info. If the id is not in the index, fillRootMsgItem receives null and leaves the
            // item without a rootMsgItem.
            if (msgItem1.type != 1 && msgItem1.type != 4) {
                Msg msg3 = (Msg)hashmap.get(Long.valueOf(msg2.rootId));
                fillRootMsgItem(msgItem1, msg3, (SimpleAccount)hashmap1.get(msg2.rootAuthor.toLowerCase()));
            } else if (msgItem1.type == 4) {
                Msg msg4 = (Msg)hashmap.get(Long.valueOf(msg2.parentId));
                fillRootMsgItem(msgItem1, msg4, (SimpleAccount)hashmap1.get(msg2.parentAuthor.toLowerCase()));
            }
            if (msgItem1.type == 13) {
                Msg msg5 = (Msg)hashmap.get(Long.valueOf(msg2.parentId));
                setParentInfo(msgItem1, msg5, (SimpleAccount)hashmap1.get(msg2.parentAuthor.toLowerCase()));
            }
            // For share tags 1, 4 and 6 the share account's avatar is copied onto the item and its
            // root. The assignment inside the condition only runs after the tag test passes, so a
            // null shareAccId is never dereferenced for other tags.
            if ((msgItem1.shareTagNo == 1 || msgItem1.shareTagNo == 4 || msgItem1.shareTagNo == 6) && (simpleaccount2 = (SimpleAccount)hashmap1.get(msgItem1.shareAccId.toLowerCase())) != null) {
                msgItem1.shareAccFaceUrl = simpleaccount2.faceUrl;
                if (msgItem1.rootMsgItem != null) {
                    msgItem1.rootMsgItem.shareAccFaceUrl = simpleaccount2.faceUrl;
                }
            }
            // rootContent is null when no root was filled; the parser is given it as-is.
            msgItem1.textCellList = TextCellHelper.splitEmoji(parser.parseTextWithWall(msgItem1.content, hashmap1, null));
            msgItem1.rootTextCellList = TextCellHelper.splitEmoji(parser.parseTextWithWall(msgItem1.rootContent, hashmap1, null));
            // Runs after the text cells are built, so the cells come from the raw content and only
            // the plain content string has its @names replaced.
            msgItem1.content = TextCellHelper.replaceAtNames(msgItem1.content, hashmap1);
            // Like the lookups above, this key is lowercased to match the stored account ids.
            SimpleAccount simpleaccount3 = (SimpleAccount)hashmap1.get(msgItem1.author.toLowerCase());
            if (simpleaccount3 != null && !TextUtils.isEmpty(simpleaccount3.chineseId)) {
                msgItem1.chineseId = simpleaccount3.chineseId;
            }
            // The root layer shares the same cell list as the parent's rootTextCellList rather
            // than a separate parse.
            if (msgItem1.rootMsgItem != null) {
                msgItem1.rootMsgItem.textCellList = msgItem1.rootTextCellList;
            }
            // Type 5 is shown as type 1. Because this happens after the root step, a type 5 item
            // still had its root filled via rootId.
            if (msgItem1.type == 5) {
                msgItem1.type = 1;
            }
            msgitems.add(msgItem1);
        }

        return msgitems;
    }

    /**
     * Maps one Msg to a MsgItem without touching root or parent data. It returns null only when
     * msg is null. initiativeLocation, when given, is the reader's position used for the distance
     * label.
     */
    protected static MsgItem toMsgItem(Msg msg, SimpleAccount simpleaccount, GpsInf initiativeLocation) {
        if (msg == null) {
            return null;
        }
        if (simpleaccount == null) {
            // A blank account lets the author fields below take the SimpleAccount defaults instead
            // of failing on a missing lookup.
            simpleaccount = new SimpleAccount();
        }
        MsgItem msgitem = new MsgItem();
        msgitem.msgId = msg.msgId;
        msgitem.type = msg.type;
        msgitem.time = msg.time;
        msgitem.showTime = TimeUtils.formatTimeAgo(MicroblogAppInterface.getInstance(), msgitem.time);
        msgitem.computeTime = System.currentTimeMillis();
        msgitem.status = msg.status;
        msgitem.content = msg.content;
        msgitem.contentType = msg.contentType;
        msgitem.audios = msg.audios;
        msgitem.videos = msg.videos;
        msgitem.extSource = msg.extSource;
        msgitem.accessLevel = msg.accessLevel;
        msgitem.videoUrls = msg.videoUrls;
        msgitem.gps = msg.gpsinf;
        msgitem.hotSpot = msg.hotspotInfo;
        msgitem.forwards = msg.forwards;
        msgitem.wallId = msg.wallId;
        msgitem.subCntType = msg.subCntType;
        // Falls back to likeMsgCount when likeCount is 0 or negative. For example likeCount 0 and
        // likeMsgCount 7 give 7.
        msgitem.likeCount = msg.likeCount > 0 ? msg.likeCount : msg.likeMsgCount;
        msgitem.wqId = msg.wqId;
        msgitem.rootId = msg.rootId;
        msgitem.parentId = msg.parentId;
        msgitem.parentAuthor = msg.parentAuthor;
        ShareInfo shareinfo = msg.shareInfo;
        // Share fields are copied only for a positive tag. Otherwise shareTagNo keeps the MsgItem
        // default.
        if (shareinfo != null && shareinfo.tagNo > 0) {
            msgitem.shareTagNo = shareinfo.tagNo;
            msgitem.shareAccId = shareinfo.shareAccId;
            msgitem.shareWallId = shareinfo.shareWallId;
            msgitem.shareMsgId = shareinfo.shareMsgId;
            msgitem.shareTime = shareinfo.shareTime;
            msgitem.travellingAddress = shareinfo.travellingAddress;
            msgitem.travellingLatitude = shareinfo.travellingLatitude;
            msgitem.travellingLongitude = shareinfo.travellingLongitude;
            msgitem.travellingName = shareinfo.travellingName;
            msgitem.travellingCountryCode = shareinfo.travellingCountryCode;
            msgitem.shareTagName = shareinfo.imageTagName;
        }

        // For tag 7 the share account is the message's own author, not the one in ShareInfo.
        if (msgitem.shareTagNo == 7) {
            msgitem.shareAccId = msg.author;
        }

        if (msgitem.shareTagNo == 5) {
            // The condition reduces to: gps is present and not both coordinates are zero. Then the
            // distance in meters from where the message was posted to the travelling point is
            // stored. Otherwise -1 marks it as unknown.
            if (msgitem.gps != null && (msgitem.gps == null || msgitem.gps.Latitude != 0L || msgitem.gps.Longitude != 0L)) {
                msgitem.travellingDistance = WBlogUtils.calculateDistanceMeters(msgitem.gps.Latitude, msgitem.gps.Longitude, msgitem.travellingLatitude, msgitem.travellingLongitude);
            } else {
                msgitem.travellingDistance = -1D;
            }
        }
        if (msgitem.shareTagNo == 8) {
            msgitem.streetViewInfo = shareinfo.streetViewInfo;
        }
        msgitem.author = msg.author;
        msgitem.nickName = EmojiFilter.replaceEmoji(simpleaccount.nickName, NickNameStyle.getStyle());
        msgitem.gener = simpleaccount.gender;
        msgitem.isAuthorVip = (simpleaccount.isVIP == (byte)1);
        msgitem.authorVipType = computeVipType(simpleaccount.isVIP, simpleaccount.auth,
                simpleaccount.isWbStar);
        msgitem.isAuthorFollower = simpleaccount.isFollower == (byte)1;
        msgitem.isAuthorFollowing = simpleaccount.isFollowing == (byte)1;
        msgitem.faceUrl = DisplayUtils.appendSmallSize(simpleaccount.faceUrl);
        
        msgitem.msgFlag = (msg.msgFlag & 1) != 0;
        msgitem.integralLevel = simpleaccount.integralLevel;
        msgitem.memberVipLevel = simpleaccount.memberVipLevel;
        msgitem.isValidMemberVip = simpleaccount.isValidMemberVip;
        msgitem.worldCupIcon = simpleaccount.worldCupIcon;
        msgitem.readMsgCnt = msg.readMsgCount;
        msgitem.likeMsgCnt = msg.likeMsgCount;
        msgitem.isLikeMsg = msg.isLike == (byte)1;
        // Retweet and comment counts both fall back to forwards when their own count is not
        // positive.
        msgitem.retweetCount = msg.retweetCount > 0 ? msg.retweetCount : msg.forwards;
        msgitem.commendCount = msg.commentCount > 0 ? msg.commentCount : msg.forwards;

        msgitem.sourceType = SourceTable.lookupSource(msg.extSource);
        // An extSource with no entry in SourceTable gets the default source caption.
        if (msgitem.sourceType == null) { 
            msgitem.sourceType = MicroblogAppInterface.getInstance().getString(R.string.defaultSource);
        }
        // When imageUrls is empty, the URL list is rebuilt from picUrls, skipping null entries,
        // and written back into msg. A second conversion of the same Msg therefore sees the filled
        // list. For example picUrls [a, null, b] gives imageUrls [a.picUrl, b.picUrl].
        if (msg.imageUrls == null || msg.imageUrls.size() <= 0) {
            if (msg.picUrls != null) {
                ArrayList<String> photoUrls = new ArrayList<String>();
                for(Iterator<?> iterator1 = msg.picUrls.iterator(); iterator1.hasNext();) {
                    PicInf pic = (PicInf)iterator1.next();
                    if(pic != null) {
                        photoUrls.add(pic.picUrl);
                    }
                }
                msg.imageUrls = photoUrls;
            }
        }
        // picInfos is never null on the item. It is msg.picUrls when images exist, or an empty
        // list otherwise.
        if (msg.imageUrls != null && msg.imageUrls.size() > 0) {
            msgitem.orgPic = msg.imageUrls.get(0);
            msgitem.picInfos = msg.picUrls;
        } else {
            msgitem.picInfos = new ArrayList<PicInf>();
        }
        msgitem.imageUrls = msg.imageUrls;
        msgitem.feedType = TextCellHelper.getFeedTypeLabel(msg.type);
        // A zero longitude on either side counts as no location. The meters result is divided by
        // 1000, so 2500 m becomes 2.5 before formatDistance builds the label.
        if (initiativeLocation != null && initiativeLocation.Longitude != 0L && msgitem.gps != null && msgitem.gps.Longitude != 0L) {
            double distance = WBlogUtils.calculateDistanceMeters(msgitem.gps.Latitude, msgitem.gps.Longitude, initiativeLocation.Latitude, initiativeLocation.Longitude) / 1000D;
            msgitem.distance = WBlogUtils.formatDistance(distance);
        }
        msgitem.recommendType = msg.recommendType;
        // Only recommend types 0 and 6 survive; any other value becomes 0. Type 6 marks the item
        // anonymous (3) and swaps in the anonymous avatar at medium size.
        if (msgitem.recommendType != 0 && msgitem.recommendType != 6) {
            msgitem.recommendType = 0;
        }
        if (msgitem.recommendType == 6) {
            msgitem.isAnonymous = 3;
            msgitem.faceUrl = DisplayUtils.appendMediumSize(msg.anonymousHeaderUrl);
        }
        
        // This test reads msg.recommendType, the raw value, not the normalised one above. By
        // precedence it means type 1, or type 0 on an original message.
        if (msg.recommendType == 1 || msg.recommendType == 0 && FeedType.ORIGINAL.value() == msg.type) {
            if (msg.richList != null && msg.richList.size() > 0) {
                // remove(0) consumes the first rich entry from the message itself, so converting
                // the same Msg again checks the next entry.
                RichInfo richinfo = msg.richList.remove(0);
                // The content is rewritten only when the whole content equals the link URL,
                // ignoring case. It then becomes the title, a gap and the URL: two spaces for rich
                // type 1, six spaces otherwise.
                if (richinfo != null && msg.content != null && msg.content.equalsIgnoreCase(richinfo.baseUrl)) {
                    if (richinfo.richType == 1) {
                        msgitem.content = richinfo.title + "  " + richinfo.baseUrl;
                    } else {
                        msgitem.content = richinfo.title + "      " + richinfo.baseUrl;
                    }
                }

            }
        }
        msgitem.recommendResaon = msg.recommendReason;
        // Uses reserves when it is non-empty, otherwise personal.
        msgitem.recommendUserTips = simpleaccount.reserves == null || simpleaccount.reserves.isEmpty() ? simpleaccount.personal : simpleaccount.reserves;
        msgitem.recommendHotInfoTips = msg.hotInfo;
        msgitem.anonySourceName = msg.sourceName;
        msgitem.recommendFlagUrl = msg.flagUrl;
        msgitem.msgVoteFlag = (msg.msgFlag & 0x10) != 0;
        msgitem.linkUrl = msg.linkUrl;
        if (msgitem.msgVoteFlag) {
            msgitem.msgVoteFlag = false;
        }
        // A rebroadcast with empty text shows the rebroadcast caption. When the forward is not
        // recommended, names a non-blank parent author, and its parent is not the root, the
        // caption becomes "<caption>  @<parentAuthor>". That last condition holds when the chain
        // has an intermediate forwarder, for example parentId 5 and rootId 3.
        if (msgitem.type == FeedType.REBROADCAST.value()) {
            if (TextUtils.isEmpty(msgitem.content)) {
                msgitem.content = rebroadcastText;
                if (msg.recommendType == 0 && msgitem.parentAuthor != null && !"".equalsIgnoreCase(msgitem.parentAuthor.trim()) && msg.parentId != msg.rootId) {
                    msgitem.content = msgitem.content + "  " + "@" + msgitem.parentAuthor;
                }
            }
        }
        return msgitem;
    }

    /**
     * Copies only the parent's status and type onto the item. A null parent leaves the item
     * unchanged. The item is returned for chaining.
     */
    public static MsgItem setParentInfo(MsgItem msgItem, Msg parent_msg, SimpleAccount simpleacount) {
        if (parent_msg != null) {
            msgItem.parentStatus = parent_msg.status;
            msgItem.parentType = parent_msg.type;
        }
        return msgItem;
    }

    /**
     * Builds the nested MsgItem for root_msg and stores it as msgItem.rootMsgItem. Many values are
     * also written into msgItem's flat root* fields, such as rootContent, rootTime and
     * rootFaceUrl. With a null root_msg nothing changes. Like toMsgItem, it writes imageUrls and
     * richList back into root_msg.
     */
    public static MsgItem fillRootMsgItem(MsgItem msgItem, Msg root_msg, SimpleAccount simpleacount) {
        if (root_msg != null) {
            MsgItem rootLayer = new MsgItem();
            rootLayer.msgId = root_msg.msgId;
            rootLayer.type = root_msg.type;
            if (root_msg.imageUrls == null || root_msg.imageUrls.size() <= 0) {
                if (root_msg.picUrls != null) {
                    ArrayList<String> photoUrls = new ArrayList<String>();
                    for(Iterator<?> iterator1 = root_msg.picUrls.iterator(); iterator1.hasNext();) {
                        PicInf pic = (PicInf)iterator1.next();
                        if(pic != null) {
                            photoUrls.add(pic.picUrl);
                        }
                    }
                    root_msg.imageUrls = photoUrls;
                }
            }
            // rootPicInfos on the parent and picInfos on the root layer point to the same list,
            // either root_msg.picUrls or one shared empty list.
            if (root_msg.imageUrls != null && root_msg.imageUrls.size() > 0) {
                rootLayer.picInfos = root_msg.picUrls;
                msgItem.rootPicInfos = root_msg.picUrls;
                rootLayer.orgPic = root_msg.imageUrls.get(0);
                msgItem.orgRootPic = rootLayer.orgPic;
            } else {
                rootLayer.picInfos = new ArrayList<PicInf>();
                msgItem.rootPicInfos = rootLayer.picInfos;
            }
            rootLayer.imageUrls = root_msg.imageUrls;
            rootLayer.subCntType = root_msg.subCntType;
            if (root_msg.videoUrls != null && root_msg.videoUrls.size() > 0) {
                rootLayer.videoUrls = root_msg.videoUrls;
            }
            // Without an account the root layer keeps the MsgItem defaults for author, nickname,
            // face and VIP fields.
            if (simpleacount != null) {
                rootLayer.isAuthorVip = simpleacount.isVIP == (byte)1;
                rootLayer.authorVipType = msgItem.rootAuthorVipType = computeVipType(simpleacount.isVIP, simpleacount.auth, simpleacount.isWbStar);
                rootLayer.isAuthorFollower = simpleacount.isFollower == (byte)1;
                rootLayer.isAuthorFollowing = simpleacount.isFollowing == (byte)1;
                rootLayer.author = msgItem.rootAuthor = simpleacount.id;
                rootLayer.nickName = msgItem.rootNickName = EmojiFilter.replaceEmoji(simpleacount.nickName, NickNameStyle.getStyle());
                rootLayer.faceUrl = msgItem.rootFaceUrl = DisplayUtils.appendSmallSize(simpleacount.faceUrl);
                rootLayer.integralLevel = simpleacount.integralLevel;
                rootLayer.memberVipLevel = simpleacount.memberVipLevel;
                rootLayer.isValidMemberVip = simpleacount.isValidMemberVip;
                rootLayer.worldCupIcon = simpleacount.worldCupIcon;
            }
            rootLayer.content = msgItem.rootContent = root_msg.content;
            rootLayer.status = msgItem.rootStatus = root_msg.status;
            rootLayer.wallId = root_msg.wallId;
            rootLayer.extSource = msgItem.rootExtSource = root_msg.extSource;
            rootLayer.time = msgItem.rootTime = root_msg.time;
            rootLayer.showTime = TimeUtils.formatTimeAgo(MicroblogAppInterface.getInstance(), rootLayer.time);
            rootLayer.computeTime = System.currentTimeMillis();
            rootLayer.sourceType = msgItem.rootSourceType = SourceTable.lookupSource(root_msg.extSource);
            if (msgItem.rootSourceType == null) {
                rootLayer.sourceType = msgItem.rootSourceType = MicroblogAppInterface.getInstance().getString(R.string.defaultSource);
            }
            rootLayer.gps = msgItem.rootGps = root_msg.gpsinf;
            rootLayer.hotSpot = root_msg.hotspotInfo;
            rootLayer.videos = root_msg.videos;
            rootLayer.audios = root_msg.audios;
            ShareInfo shareinfo = root_msg.shareInfo;
            // The root's share info replaces the parent item's own share fields unless the parent
            // already carries tag 5 or 3. In those cases the parent's tag and travelling data are
            // kept. The root layer's share fields are then left unset.
            if (shareinfo != null && shareinfo.tagNo > 0 && msgItem.shareTagNo != 5 && msgItem.shareTagNo != 3) {
                rootLayer.shareTagNo = msgItem.shareTagNo = shareinfo.tagNo;
                rootLayer.shareAccId = msgItem.shareAccId = shareinfo.shareAccId;
                rootLayer.shareWallId = msgItem.shareWallId = shareinfo.shareWallId;
                rootLayer.shareMsgId = msgItem.shareMsgId = shareinfo.shareMsgId;
                rootLayer.shareTime = msgItem.shareTime = shareinfo.shareTime;
                rootLayer.travellingAddress = msgItem.travellingAddress = shareinfo.travellingAddress;
                rootLayer.travellingLatitude = msgItem.travellingLatitude = shareinfo.travellingLatitude;
                rootLayer.travellingLongitude = msgItem.travellingLongitude = shareinfo.travellingLongitude;
                rootLayer.travellingName = msgItem.travellingName = shareinfo.travellingName;
                rootLayer.travellingCountryCode = msgItem.travellingCountryCode = shareinfo.travellingCountryCode;
                rootLayer.shareTagName = msgItem.shareTagName = shareinfo.imageTagName;
            }
            if (msgItem.shareTagNo == 7) {
                rootLayer.shareAccId = msgItem.shareAccId = root_msg.author;
            }
            if (msgItem.shareTagNo == 8 && shareinfo != null) {
                rootLayer.streetViewInfo = shareinfo.streetViewInfo;
            }
            // The travelling coordinates come from msgItem, so they may be the root's share data
            // copied just above or the parent's own. The distance is computed only when the root
            // has gps and both travelling coordinates are non-zero. A root gps of (0, 0) gives -1.
            if (msgItem.rootGps != null && msgItem.travellingLatitude != 0L && msgItem.travellingLongitude != 0L) {
                if (msgItem.rootGps.Latitude == 0L && msgItem.rootGps.Longitude == 0L) {
                    msgItem.rootTravellingDistance = -1D;
                    rootLayer.travellingDistance = -1D;
                } else {
                    rootLayer.travellingDistance = msgItem.rootTravellingDistance = WBlogUtils.calculateDistanceMeters(msgItem.rootGps.Latitude, msgItem.rootGps.Longitude, msgItem.travellingLatitude, msgItem.travellingLongitude);
                }
            }
            // Same rich-link rule as toMsgItem, applied to the root. It writes to both
            // rootLayer.content and msgItem.rootContent.
            if (root_msg.recommendType == 1 || root_msg.recommendType == 0 && FeedType.ORIGINAL.value() == root_msg.type) {
                if (root_msg.richList != null && root_msg.richList.size() > 0) {
                    RichInfo richinfo = root_msg.richList.remove(0);
                    if (richinfo != null && root_msg.content != null && root_msg.content.equalsIgnoreCase(richinfo.baseUrl)) {
                        if (richinfo.richType == 1) {
                            rootLayer.content = msgItem.rootContent = richinfo.title + "  " + richinfo.baseUrl;
                        } else {

                            rootLayer.content = msgItem.rootContent = richinfo.title + "      " + richinfo.baseUrl;
                        }
                    }
                }
            }
            rootLayer.recommendResaon = root_msg.recommendReason;
            if (simpleacount != null) {
                rootLayer.recommendUserTips = simpleacount.reserves == null || simpleacount.reserves.isEmpty() ? simpleacount.personal : simpleacount.reserves;
            }
            rootLayer.recommendHotInfoTips = root_msg.hotInfo;
            rootLayer.recommendType = root_msg.recommendType;
            if (rootLayer.recommendType != 0 && rootLayer.recommendType != 6) {
                rootLayer.recommendType = 0;
            }
            // An anonymous root takes the anonymous avatar and the raw root author. The parent's
            // isAnonymous becomes 1 when the parent was also anonymous (3), and 2 when it was not
            // (0). Other values are left as they are.
            if (rootLayer.recommendType == 6) {
                rootLayer.isAnonymous = 3;
                rootLayer.faceUrl = DisplayUtils.appendMediumSize(root_msg.anonymousHeaderUrl);
                msgItem.rootFaceUrl = rootLayer.faceUrl;
                msgItem.rootAuthor = rootLayer.author = root_msg.author;
                if (msgItem.isAnonymous == 3) {
                    msgItem.isAnonymous = 1;
                } else if (msgItem.isAnonymous == 0) {
                    msgItem.isAnonymous = 2;
                }

            }
            rootLayer.anonySourceName = root_msg.sourceName;
            rootLayer.recommendFlagUrl = root_msg.flagUrl;
            rootLayer.linkUrl = root_msg.linkUrl;
            // Repeats the parent's recommendType normalisation so an item that did not pass
            // through toMsgItem is still limited to 0 or 6.
            if (msgItem.recommendType != 0 && msgItem.recommendType != 6) {
                msgItem.recommendType = 0;
            }
            rootLayer.msgVoteFlag = (root_msg.msgFlag & 0x10) != 0;
            rootLayer.msgFlag = (root_msg.msgFlag & 1) != 0;
            rootLayer.readMsgCnt = root_msg.readMsgCount;
            rootLayer.likeMsgCnt = root_msg.likeMsgCount;
            rootLayer.isLikeMsg = root_msg.isLike == (byte)1;
            if (rootLayer.msgVoteFlag) {
                rootLayer.msgVoteFlag = false;
            }
            // Same fallback as toMsgItem: likeMsgCnt is used when likeCount is not positive.
            rootLayer.likeCount = root_msg.likeCount > 0 ? root_msg.likeCount : rootLayer.likeMsgCnt;
            msgItem.rootMsgItem = rootLayer;
        }
        return msgItem;
    }

    /**
     * Indexes accounts by their exact id, with later duplicates replacing earlier ones. list1 must
     * be non-null.
     */
    public static List<TplMsg> buildTplMsgs(List<STTplMsg> list, List<STPrivateMsgAccountInfo> list1) {
        HashMap<String, STPrivateMsgAccountInfo> hashmap = new HashMap<String, STPrivateMsgAccountInfo>();
        for(Iterator<?> iterator = list1.iterator(); iterator.hasNext();) {
            STPrivateMsgAccountInfo info = (STPrivateMsgAccountInfo)iterator.next();
            hashmap.put(info.id, info);
        }

        return buildTplMsgs(list, hashmap);
    }

    /**
     * A null list gives null and an empty list gives an empty list. Otherwise each STTplMsg is
     * wrapped, in order, with its converted items.
     */
    public static List<TplMsg> buildTplMsgs(List<STTplMsg> list, Map<String, STPrivateMsgAccountInfo> map) {
        ArrayList<TplMsg> arraylist = new ArrayList<TplMsg>();
        if (list == null) {
            return null;
        }
        if (list.size() == 0) {
            return arraylist;
        }
        STTplMsg stTplMsg;
        TplMsg tplMsg;
        // The add runs in the loop update, after tplMsg has been built for the current element.
        for(Iterator<STTplMsg> iterator = list.iterator(); iterator.hasNext(); arraylist.add(tplMsg)) {
            stTplMsg = iterator.next();
            tplMsg = new TplMsg();
            tplMsg.mTplMsg = stTplMsg;
            tplMsg.mMsgItemList = buildTplMsgItems(stTplMsg.msgItems, map);
        }

        return arraylist;
    }

    /**
     * arraylist must be non-null. The author lookup is exact, not lowercased, so an id that
     * differs only in case leaves refAccount null.
     */
    private static List<TplMsgItem> buildTplMsgItems(ArrayList<STTplMsgItem> arraylist,
            Map<String, STPrivateMsgAccountInfo> map) {
        ArrayList<TplMsgItem> arraylist1 = new ArrayList<TplMsgItem>();
        TextParser parser = new TextParser();
        for(Iterator<?> iterator = arraylist.iterator(); iterator.hasNext();) {
            STTplMsgItem stTplMsgItem = (STTplMsgItem)iterator.next();
            TplMsgItem tplmsgitem = new TplMsgItem();
            tplmsgitem.msgItem = stTplMsgItem;
            tplmsgitem.refAccount = map.get(stTplMsgItem.author);
            tplmsgitem.textCellList = TextCellHelper.splitEmoji(parser.parseText(stTplMsgItem.content, map));
            arraylist1.add(tplmsgitem);
        }

        return arraylist1;
    }

    /**
     * Adapts SimpleAccount lists to the template path by copying only the fields the template code
     * reads into new STPrivateMsgAccountInfo objects. A later account with the same id replaces an
     * earlier one.
     */
    public static List<TplMsg> buildTplMsgs(ArrayList<STTplMsg> arraylist, ArrayList<SimpleAccount> arraylist1) {
        HashMap<String, STPrivateMsgAccountInfo> map = new HashMap<String, STPrivateMsgAccountInfo>();
        for(Iterator<?> iterator = arraylist1.iterator(); iterator.hasNext();) {
            SimpleAccount simpleaccount = (SimpleAccount)iterator.next();
            STPrivateMsgAccountInfo stPrivateMsgAccountInfo = new STPrivateMsgAccountInfo();
            stPrivateMsgAccountInfo.nickName = simpleaccount.nickName;
            stPrivateMsgAccountInfo.id = simpleaccount.id;
            stPrivateMsgAccountInfo.gender = simpleaccount.gender;
            stPrivateMsgAccountInfo.isVIP = simpleaccount.isVIP;
            stPrivateMsgAccountInfo.faceUrl = simpleaccount.faceUrl;

            stPrivateMsgAccountInfo.isValidMemberVip = simpleaccount.isValidMemberVip;
            stPrivateMsgAccountInfo.memberVipLevel = simpleaccount.memberVipLevel;
            stPrivateMsgAccountInfo.integralLevel = simpleaccount.integralLevel;

            map.put(stPrivateMsgAccountInfo.id, stPrivateMsgAccountInfo);
        }

        return buildTplMsgs(arraylist, map);
    }
    
    /**
     * 将tplMsgs转换成MsgItems
     */
    public static List<MsgItem> buildMsgItemsFromTpl(List<STTplMsg> tplMsgs, List<STPrivateMsgAccountInfo> accounts,
            GpsInf location_gpsinf) {
        // Returns null when either list is null. An empty template list gives an empty list.
        if (tplMsgs == null || accounts == null) {
            return null;
        }
        ArrayList<MsgItem> msgItems = new ArrayList<MsgItem>(30);
        HashMap<String, STPrivateMsgAccountInfo> cacheAccounts = new HashMap<String, STPrivateMsgAccountInfo>();
        for (STPrivateMsgAccountInfo info : accounts) {
            cacheAccounts.put(info.id, info);
        }
        for (STTplMsg tplMsg : tplMsgs) {
            if (tplMsg.msgItems != null) {
                // Items from every template message are flattened into one list in order. Null
                // items and messages with no item list are skipped.
                for (STTplMsgItem tplItem : tplMsg.msgItems) {
                    if(tplItem != null) {
                        MsgItem item = toMsgItemFromTpl(tplItem, cacheAccounts, location_gpsinf);
                        item.rootContent = tplMsg.msgId;//使用rootContent存储父节点的msgid
                        item.rootTime = tplMsg.time;
                        msgItems.add(item);
                    }
                }
            }
        }
        
        return msgItems;
    }

    /**
     * Unlike toMsgItem, this always returns a MsgItem, which is empty when tplItem is null. It
     * does no share, rich-link or recommend handling.
     */
    protected static MsgItem toMsgItemFromTpl(STTplMsgItem tplItem,
            HashMap<String, STPrivateMsgAccountInfo> cacheAccounts, GpsInf location) {
        MsgItem rootLayer = new MsgItem();
        if (tplItem != null) {
            rootLayer.msgId = tplItem.msgItemId;
            rootLayer.subCntType = tplItem.subCntType;
            rootLayer.time = tplItem.time;
            rootLayer.showTime = TimeUtils.formatTimeAgo(MicroblogAppInterface.getInstance(), rootLayer.time);
            rootLayer.computeTime = System.currentTimeMillis();
            rootLayer.audios = tplItem.audios;
            rootLayer.videos = tplItem.videos;
            rootLayer.gps = tplItem.gpsInfo;
            rootLayer.forwards = tplItem.forwards;
            rootLayer.author = tplItem.author;
            rootLayer.content = tplItem.content;
            rootLayer.textCellList = TextCellHelper.splitEmoji(new TextParser().parseText(rootLayer.content, cacheAccounts));
            if(tplItem.action != null && !TextUtils.isEmpty(tplItem.action.actionUrl)) {
                rootLayer.actionUrl = tplItem.action.actionUrl;
            }
            // The author lookup uses the exact id. With no matching account the author display
            // fields stay at their defaults.
            STPrivateMsgAccountInfo accountInfo = cacheAccounts.get(tplItem.author);
            if (accountInfo != null) {
                rootLayer.nickName = EmojiFilter.replaceEmoji(accountInfo.nickName, NickNameStyle.getStyle());
                rootLayer.gener = (byte) accountInfo.gender;
                rootLayer.isAuthorVip = (accountInfo.isVIP == (byte) 1);
                rootLayer.faceUrl = DisplayUtils.appendSmallSize(accountInfo.faceUrl);
                rootLayer.isValidMemberVip = accountInfo.isValidMemberVip;
                rootLayer.memberVipLevel = accountInfo.memberVipLevel;
                rootLayer.integralLevel = accountInfo.integralLevel;
            }
            rootLayer.picInfos = tplItem.picUrls;
            // The distance is stored as raw kilometres via Double.toString, so 2500 m becomes
            // "2.5", not the formatted label used by toMsgItem.
            if (location != null && location.Longitude != 0 && rootLayer.gps != null && rootLayer.gps.Longitude != 0) {
                double distance = WBlogUtils.calculateDistanceMeters(
                        rootLayer.gps.Latitude, rootLayer.gps.Longitude, location.Latitude, location.Longitude) / 1000D;
                rootLayer.distance = Double.toString(distance);
            }
        }
        return rootLayer;
    }

    /**
     * Builds one reply item with origin_msg as its root and overrides its counts with the given
     * numbers. It returns null when either message is null or has id 0.
     */
    public static MsgItem buildMsgItemWithCounts(Msg origin_msg, Msg reply_msg, List<SimpleAccount> list2, int transmit_count, int commend_count, int like_count) {
        MsgItem msgitem = null;
        if ((origin_msg == null) || (origin_msg.msgId == 0L) || (reply_msg == null) || (reply_msg.msgId == 0L)) {
            return msgitem;
        }
        HashMap<String, SimpleAccount> cacheAccounts = new HashMap<String, SimpleAccount>();
        SimpleAccount simpleaccount;
        if(list2 != null) {
            for (Iterator<?> iterator1 = list2.iterator(); iterator1.hasNext();) {
                simpleaccount = (SimpleAccount)iterator1.next();
                String nickNameString = simpleaccount.id.toLowerCase();
                if(!cacheAccounts.containsKey(nickNameString)) {
                    cacheAccounts.put(nickNameString, simpleaccount);
                }
            }

        }
        msgitem = toMsgItem(reply_msg, cacheAccounts.get(reply_msg.author.toLowerCase()), null);
        if (msgitem != null) {
            // The only account used for the root is the one with id "anonymous". When the origin
            // has an author, that shared SimpleAccount from list2 has its id overwritten with the
            // origin author lowercased. Without such an account, fillRootMsgItem gets null and
            // root author fields stay unset.
            SimpleAccount account_copy = cacheAccounts.get("anonymous".toLowerCase());
            if(account_copy != null && !TextUtils.isEmpty(origin_msg.author)) {
                account_copy.id = origin_msg.author.toLowerCase();
            }
            // Origin status 1, 2 or 3 sets the origin's recommendType to 6. This makes
            // fillRootMsgItem show the root as anonymous and adjust the reply's isAnonymous.
            if (origin_msg != null && (origin_msg.status == 1 || origin_msg.status == 2 || origin_msg.status == 3)) {
                origin_msg.recommendType = 6;
            }
            fillRootMsgItem(msgitem, origin_msg, account_copy);
            // The given counts replace the ones toMsgItem derived, including any fallback to
            // forwards.
            msgitem.retweetCount = transmit_count;
            msgitem.commendCount = commend_count;
            msgitem.likeCount = like_count;
            TextParser parser = new TextParser();
            msgitem.textCellList = TextCellHelper.splitEmoji(parser.parseTextWithWall(msgitem.content, cacheAccounts, null));
            msgitem.rootTextCellList = TextCellHelper.splitEmoji(parser.parseTextWithWall(msgitem.rootContent, cacheAccounts, null));
            msgitem.content = TextCellHelper.replaceAtNames(msgitem.content, cacheAccounts);
            if(msgitem.rootMsgItem != null) {
                (msgitem.rootMsgItem).textCellList = msgitem.rootTextCellList;
            }
        }
        return msgitem;
    }
    
    
    /**
     * 根据isVIP、auth、isWbStar计算认证类型
     *
     * @param isVip  是否是大V
     * @param auth  认证字段
     * @param isWBStar
     * @return
     */
    public static byte computeVipType(byte isVip, byte auth, byte isWBStar){
    	// Checks in priority order: a VIP with auth 0 or 1 gives 1, and a VIP with auth 2 gives 2.
    	// Otherwise the star flag gives 3, and anything else gives 0. For example isVip 1, auth 3
    	// and isWBStar 1 skips the VIP checks and returns 3.
    	if(isVip==0x1&&auth==0x1){
    		return 0x1;
    	}
    	if(isVip==0x1&&auth==0x0){
    		return 0x1;
    	}
    	if(isVip==0x1&&auth==0x2){
    		return 0x2;
    	}
    	if(isWBStar==0x1){
    		return 0x3;
    	}	
    	return 0x0;
    }
    
    /**
     * The first match wins, checking isFachurun 1 then 2, then isFasijie 1, then isFollowed 1. For
     * example (1, 2, 1) returns 2 because isFachurun is checked before the others. No match gives
     * 0.
     */
    public static byte computeRelationType(byte isFollowed, byte isFachurun, byte isFasijie){
    	if(isFachurun==1){
    		return 0x1;
    	}
    	if(isFachurun==2){
    		return 0x2;
    	}
    	if(isFasijie==1){
    		return 0x3;
    	}
    	if(isFollowed==1){
    		return 0x4;
    	}
    	return 0x0;
    }
    

}
