/* Replacement of the app's backend: timelines, publishing, message detail, comments, reposts and likes. */
package backend;

import com.alibaba.fastjson.JSONObject;
import com.tencent.wbengine.cannon.BroadcastCommentList;
import com.tencent.wbengine.cannon.JsonRspHomeMyTLEntity;
import com.tencent.wbengine.cannon.JsonRspHomeRecTLEntity;
import com.tencent.wbengine.cannon.LikeList;
import com.tencent.wbengine.cannon.MessageDetail;
import com.tencent.weibo.cannon.GetLatestInfoResponse;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.PostMsgResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message missions, answered from the {@link Store}:
 * <ul>
 * <li>/cbdata/message/my: the caller's home timeline, the messages (all but comments) of the caller
 * and the accounts it follows, newest first; pageFlag 0 gives the newest page, or with firstMsgId
 * the messages newer than it (hasGapEnd 1: to be put before the list; 0: more than a page, the list
 * is replaced); pageFlag 1 the page older than lastMsgId;</li>
 * <li>command 26 (GetLatestInfo, the app's poll of its unread counts): newMsgAmount, the others'
 * messages of the caller's home timeline newer than the newest one /cbdata/message/my gave it;</li>
 * <li>/cbdata/message/recommend: originals of the accounts the caller neither is, follows nor
 * blacklists, newest first; pageFlag 2 gives those newer than lastMsgTimestamp (the time the last
 * answer gave as its first);</li>
 * <li>/cbdata/api/publishMessage: stores an original (postType 0), reply (1), repost (2) or comment
 * (4) on parentMsgId, with its pictures (picUrls) and place (gpsinfo), anonymously with isAnonymous 1
 * (see {@link Anonymous}); 11 when the parent is gone, 13 when the caller's last message has the same
 * text and parent, 15 for an anonymous one before the caller's wait is over;</li>
 * <li>/cbdata/upload/pic: keeps the uploaded picture, info.url is where it is served;</li>
 * <li>/cbdata/message/getMsgDetail, broadcastCommentList (type 1 reposts, 2 comments), likeList,
 * /cbdata/api/setlike (type 0 like, 1 unlike), delMsg (own messages only): {@link #MISSING} for a
 * message that is not there (the detail of a deleted one has Msg.status 3).</li>
 * </ul>
 */
final class Timeline {
    /** Result for a message that does not exist or was deleted (the app's "already deleted"). */
    static final int MISSING = -10;
    static final int PARENT_GONE = 11, DUPLICATE = 13, TOO_OFTEN = 15, NOT_OWNER = 1;

    private Timeline() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        Map<Store.Account, Long> homeRead = new HashMap<>();
        backend.mission("/cbdata/message/my", call -> {
            Store.Account me = call.me();
            List<Store.Post> all = home(store, me);
            int size = Math.max(1, call.integer("pageSize", 10));
            long first = call.number("firstMsgId", 0), last = call.number("lastMsgId", 0);
            JsonRspHomeMyTLEntity.HomeMsgListEntity page = new JsonRspHomeMyTLEntity.HomeMsgListEntity();
            List<Store.Post> list;
            long floor;
            if (call.integer("pageFlag", 0) == 1) {
                list = Store.slice(after(all, last), 0, size);
                floor = list.isEmpty() ? last : list.get(list.size() - 1).id;
            } else {
                List<Store.Post> newer = first > 0 ? before(all, first) : all;
                page.hasGapEnd = (byte) (first > 0 && newer.size() <= size ? 1 : 0);
                list = Store.slice(newer, 0, size);
                floor = page.hasGapEnd == 1 || list.isEmpty() ? first : list.get(list.size() - 1).id;
                homeRead.merge(me, list.isEmpty() ? 0 : list.get(0).id, Math::max);
            }
            page.hasMore = (byte) (!after(all, floor).isEmpty() ? 1 : 0);
            page.msgList = store.msgs(list, me);
            page.refMsgList = store.refMsgs(list, me);
            page.refAccountList = store.refAccounts(list, me);
            return page;
        });
        backend.command(26, call -> {
            Store.Account me = call.me();
            GetLatestInfoResponse latest = new GetLatestInfoResponse();
            for (Store.Post post : home(store, me)) {
                latest.newMsgAmount += post.author != me && post.id > homeRead.getOrDefault(me, 0L) ? 1 : 0;
            }
            return latest;
        });
        backend.mission("/cbdata/message/recommend", call -> {
            Store.Account me = call.me();
            long since = call.integer("pageFlag", 0) == 2 ? call.number("lastMsgTimestamp", 0) : 0;
            List<Store.Post> all = new ArrayList<>();
            for (Store.Post post : store.newestFirst()) {
                if (post.type == Store.ORIGINAL && post.author != me && !me.following.contains(post.author)
                        && !me.blacklist.contains(post.author) && post.time > since) {
                    all.add(post);
                }
            }
            List<Store.Post> list = Store.slice(all, 0, call.integer("pageSize", 20));
            JsonRspHomeRecTLEntity.RecMsgInfoEntity page = new JsonRspHomeRecTLEntity.RecMsgInfoEntity();
            page.first = list.isEmpty() ? (int) since : list.get(0).time;
            page.last = list.isEmpty() ? 0 : list.get(list.size() - 1).time;
            page.hasMore = Store.hasMore(all, list);
            page.msgList = store.msgs(list, me);
            page.refMsgList = store.refMsgs(list, me);
            page.refAccountList = store.refAccounts(list, me);
            return page;
        });
        backend.mission("/cbdata/api/publishMessage", call -> {
            Store.Account me = call.me();
            byte type = switch (call.integer("postType", 0)) {
                case 1 -> Store.REPLY;
                case 2 -> Store.REPOST;
                case 4 -> Store.COMMENT;
                default -> Store.ORIGINAL;
            };
            Store.Post parent = type == Store.ORIGINAL ? null : store.post(call.number("parentMsgId", 0));
            if (type != Store.ORIGINAL && parent == null) {
                throw new Backend.Failure(PARENT_GONE, "the message is gone");
            }
            String content = call.text("content") == null ? "" : call.text("content");
            List<Store.Post> mine = me.posts();
            if (!content.isEmpty() && !mine.isEmpty() && mine.get(0).content.equals(content) && mine.get(0).parent == parent) {
                throw new Backend.Failure(DUPLICATE, "already published");
            }
            boolean anonymous = "1".equals(call.text("isAnonymous"));
            if (anonymous && Anonymous.waitLeft(store, me) > 0) {
                throw new Backend.Failure(TOO_OFTEN, "posted anonymously too recently");
            }
            Store.Post post = store.post(me, type, content, parent, anonymous);
            Object pictures = call.json.get("picUrls");
            if (pictures instanceof JSONObject) {
                for (int i = 0; i < ((JSONObject) pictures).size(); i++) {
                    post.pictures.add(((JSONObject) pictures).getString("picUrls[" + i + "]"));
                }
            } else if (pictures != null) {
                post.pictures.add(pictures.toString());
            }
            JSONObject gps = call.json.getJSONObject("gpsinfo");
            if (gps != null) {
                post.place = new GpsInf();
                post.place.Longitude = gps.getLongValue("Longitude");
                post.place.Latitude = gps.getLongValue("Latitude");
                post.place.Altitude = gps.getIntValue("Altitude");
                post.place.PoiID = gps.getLongValue("PoiID");
                post.place.MchtName = gps.getString("MchtName");
                post.place.Address = gps.getString("Address");
            }
            post.source = call.integer("sourceID", 0);
            List<Store.Post> one = Collections.singletonList(post);
            PostMsgResponse answer = new PostMsgResponse();
            answer.msgId = post.id;
            answer.msgList = store.msgs(one, me);
            answer.refMsgList = store.refMsgs(one, me);
            answer.refAccountList = store.refAccounts(one, me);
            return answer;
        });
        backend.mission("/cbdata/upload/pic", call -> {
            call.me();
            if (call.files.isEmpty()) {
                throw new Backend.Failure(1, "no picture");
            }
            return Collections.singletonMap("url", store.keepPicture(call.files.values().iterator().next()));
        });
        backend.mission("/cbdata/message/getMsgDetail", call -> {
            Store.Post post = store.posts.get(call.number("msgId", 0));
            if (post == null) {
                throw new Backend.Failure(MISSING, "no such message");
            }
            List<Store.Post> one = Collections.singletonList(post);
            MessageDetail detail = new MessageDetail();
            detail.msgList = store.msgs(one, call.caller);
            detail.refMsgList = store.refMsgs(one, call.caller);
            detail.refAccountList = store.refAccounts(one, call.caller);
            return detail;
        });
        backend.mission("/cbdata/message/broadcastCommentList", call -> {
            List<Store.Post> all = existing(store, call).replies(call.integer("type", 2) == 1 ? Store.REPOST : Store.COMMENT);
            List<Store.Post> list = Store.slice(call.integer("pageFlag", 0) == 1 ? after(all, call.number("lastMsgId", 0)) : all, 0,
                    call.integer("pageSize", 10));
            BroadcastCommentList page = new BroadcastCommentList();
            page.total = all.size();
            page.hasMore = Store.hasMore(all, list);
            page.msgList = store.msgs(list, call.caller);
            page.refMsgList = store.refMsgs(list, call.caller);
            page.refAccountList = store.refAccounts(list, call.caller);
            return page;
        });
        backend.mission("/cbdata/api/setlike", call -> {
            Store.Account me = call.me();
            Store.Post post = existing(store, call);
            if (call.integer("type", 0) == 0) {
                post.likers.add(me);
            } else {
                post.likers.remove(me);
            }
            return null;
        });
        backend.mission("/cbdata/message/likeList", call -> {
            List<Store.Account> likers = new ArrayList<>(existing(store, call).likers);
            Collections.reverse(likers);
            // pageTime is the app's cursor, handed back as given: here the number of likers already sent
            int from = call.integer("pageFlag", 0) == 1 ? Math.min(likers.size(), call.integer("pageTime", 0)) : 0;
            int to = Math.min(likers.size(), from + Math.max(1, call.integer("pageSize", 12)));
            LikeList page = new LikeList();
            page.refAccountList = new ArrayList<>();
            for (Store.Account liker : likers.subList(from, to)) {
                page.refAccountList.add(store.simple(liker, call.caller));
            }
            page.total = likers.size();
            page.pageTime = to;
            page.hasMore = to < likers.size() ? 1 : 0;
            return page;
        });
        backend.mission("/cbdata/api/delMsg", call -> {
            Store.Account me = call.me();
            Store.Post post = existing(store, call);
            if (post.author != me) {
                throw new Backend.Failure(NOT_OWNER, "not your message");
            }
            post.deleted = true;
            return null;
        });
    }

    /** The account's home list: the messages (all but comments) of the account and those it follows, newest first. */
    static List<Store.Post> home(Store store, Store.Account me) {
        List<Store.Post> all = new ArrayList<>();
        for (Store.Post post : store.newestFirst()) {
            if (post.type != Store.COMMENT && (post.author == me || me.following.contains(post.author))) {
                all.add(post);
            }
        }
        return all;
    }

    /** The live message the call's msgId names, or the refusal {@link #MISSING}. */
    private static Store.Post existing(Store store, Backend.Call call) throws Backend.Failure {
        Store.Post post = store.post(call.number("msgId", 0));
        if (post == null) {
            throw new Backend.Failure(MISSING, "no such message");
        }
        return post;
    }

    /** The messages of a newest-first list that are older than the message id (all when id is 0). */
    private static List<Store.Post> after(List<Store.Post> newestFirst, long id) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post post : newestFirst) {
            if (id <= 0 || post.id < id) {
                out.add(post);
            }
        }
        return out;
    }

    /** The messages of a newest-first list that are newer than the message id. */
    private static List<Store.Post> before(List<Store.Post> newestFirst, long id) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post post : newestFirst) {
            if (post.id > id) {
                out.add(post);
            }
        }
        return out;
    }
}
