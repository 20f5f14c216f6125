/* Replacement of the app's backend: the Messages tab, private conversations and registration. */
package backend;

import com.tencent.wbengine.cannon.AtMsgInfo;
import com.tencent.wbengine.cannon.JsonRspPrivateSessionListEntity;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The @me list holds the messages that refer to the account, as {@link Store#post} counts them
 * under MENTIONS: the others' messages that mention it and their comments on its messages. Private
 * messages ({@link Letter}, kept in {@link Store#letters}) make the sessions, one per other
 * account, and the conversations.
 * Reading the @me list clears the account's unread mentions; opening a conversation marks its
 * letters read. An unknown account or message is refused with {@link #UNKNOWN}.
 */
public final class Messages {
    static final int UNKNOWN = -1, ALREADY_REGISTERED = -5;

    /** A private message from one account to another; each side may delete its copy. */
    public static final class Letter {
        public final long id;
        public final int time;
        public final Store.Account from, to;
        public final String content;
        /** Seen by its recipient. */
        public boolean read;
        public final Set<Store.Account> deletedBy = new LinkedHashSet<>();
        /** Recorded voice sent as the message (msgAudioUrl), or null. */
        public com.tencent.weibo.cannon.Audio audio;

        Letter(long id, int time, Store.Account from, Store.Account to, String content) {
            this.id = id;
            this.time = time;
            this.from = from;
            this.to = to;
            this.content = content;
        }

        Store.Account other(Store.Account me) {
            return from == me ? to : from;
        }
    }

    private Messages() {
    }

    /** Stores a private message now and counts it unread for its recipient. */
    static Letter write(Store store, Store.Account from, Store.Account to, String content) {
        synchronized (store) {
            Letter letter = new Letter(store.letters.size() + 1, store.now(), from, to, content);
            store.letters.add(letter);
            store.remind(to, Store.PRIVATE);
            return letter;
        }
    }

    static void register(Backend backend) {
        Store store = backend.store;
        backend.mission("/cbdata/Message/GetAtMsg", call -> {
            Store.Account me = call.me();
            List<Store.Post> mentions = new ArrayList<>();
            for (Store.Post post : store.newestFirst()) {
                if (post.author != me && !Anonymous.hidden(post) && (post.mentions.contains(me)
                        || post.type == Store.COMMENT && post.parent != null && post.parent.author == me)) {
                    mentions.add(post);
                }
            }
            int flag = call.integer("pageIndex", 0);
            List<Store.Post> page = Store.page(mentions, flag, call.number(flag == 2 ? "firstMsgId" : "refMsgId", 0),
                    call.integer("pageSize", 10));
            if (flag == 0) {
                me.unread.remove(Store.MENTIONS);
            }
            AtMsgInfo info = new AtMsgInfo();
            info.hasNext = hasNext(mentions, page);
            info.msgList = store.msgs(page, me);
            info.refMsgList = store.refMsgs(page, me);
            info.refAccountList = store.refAccounts(page, me);
            return info;
        });
        backend.mission("/cbdata/message/privateSessionList", call -> {
            Store.Account me = call.me();
            Map<Store.Account, Letter> latest = new LinkedHashMap<>();
            for (Letter letter : conversation(store, me, null)) {
                latest.putIfAbsent(letter.other(me), letter);
            }
            List<Letter> sessions = new ArrayList<>(latest.values());
            List<Letter> page = page(sessions, call);
            JsonRspPrivateSessionListEntity info = new JsonRspPrivateSessionListEntity();
            info.msgList = new ArrayList<>();
            info.refAccountList = new ArrayList<>();
            info.refAccountList.add(store.simple(me, me));
            for (Letter letter : page) {
                Store.Account other = letter.other(me);
                JsonRspPrivateSessionListEntity.STPrivateMsg session = new JsonRspPrivateSessionListEntity.STPrivateMsg();
                session.msg = msg(letter);
                session.otherAccountId = other.id;
                session.otherIsShield = (byte) (other.blacklist.contains(me) ? 1 : 0);
                session.selfIsShield = (byte) (me.blacklist.contains(other) ? 1 : 0);
                for (Letter unread : conversation(store, me, other)) {
                    session.unReadCnt += unread.to == me && !unread.read ? 1 : 0;
                }
                info.msgList.add(session);
                info.refAccountList.add(store.simple(other, me));
            }
            info.hasMore = (byte) hasNext(sessions, page);
            info.hasGapEnd = 0;
            info.total = sessions.size();
            return info;
        });
        backend.mission("/cbdata/message/privateMsgList", call -> {
            Store.Account me = call.me();
            Store.Account other = account(store, call.text("accountId"));
            List<Letter> letters = conversation(store, me, other);
            int read = 0;
            for (Letter letter : letters) {
                read += letter.to == me && !letter.read ? 1 : 0;
                letter.read |= letter.to == me;
            }
            if (me.unread.merge(Store.PRIVATE, -read, Integer::sum) <= 0) {
                me.unread.remove(Store.PRIVATE);
            }
            List<Letter> page = page(letters, call);
            List<Msg> msgs = new ArrayList<>();
            for (Letter letter : page) {
                msgs.add(msg(letter));
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("hasGapEnd", 0);
            info.put("hasMore", hasNext(letters, page));
            info.put("isShield", me.blacklist.contains(other) ? 1 : 0);
            info.put("msgList", msgs);
            info.put("refAccountList", pair(store, me, other));
            return info;
        });
        backend.mission("/cbdata/api/publishPrivateMsg", call -> {
            Store.Account me = call.me();
            if ("1".equals(call.text("isAnonymous"))) {
                return Anonymous.publish(store, me, call);
            }
            Store.Account other = account(store, call.text("accountId"));
            boolean shielded = other.blacklist.contains(me);
            List<Msg> msgs = new ArrayList<>();
            if (!shielded) {
                Letter letter = write(store, me, other, call.text("msgContent"));
                letter.audio = Media.audio(store, call.text("msgAudioUrl"));
                msgs.add(msg(letter));
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("msgList", msgs);
            info.put("refAccountList", pair(store, me, other));
            info.put("isShield", shielded ? 1 : 0);
            info.put("sessionId", other.id);
            return info;
        });
        backend.mission("/cbdata/api/delPrivateMsg", call -> {
            Store.Account me = call.me();
            for (Letter letter : conversation(store, me, null)) {
                if (letter.id == call.number("msgId", 0)) {
                    letter.deletedBy.add(me);
                    return null;
                }
            }
            throw new Backend.Failure(UNKNOWN, "no such message");
        });
        backend.mission("/cbdata/api/delPrivateMsgSession", call -> {
            Store.Account me = call.me();
            for (Map.Entry<String, Object> entry : call.json.entrySet()) {
                if (entry.getKey().startsWith("accountIds")) {
                    for (Letter letter : conversation(store, me, account(store, String.valueOf(entry.getValue())))) {
                        letter.deletedBy.add(me);
                    }
                }
            }
            return null;
        });
        backend.mission("/cbdata/register/createAccount", call -> {
            if (call.uin == 0) {
                throw new Backend.Failure(UNKNOWN, "no account to register");
            }
            if (store.accounts.containsKey(call.uin)) {
                throw new Backend.Failure(ALREADY_REGISTERED, "already registered");
            }
            String nick = call.text("nick");
            Store.Account account = store.register(call.uin, "user" + call.uin,
                    nick == null || nick.isEmpty() ? "User" + call.uin : nick);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("account", account.id);
            info.put("nickName", account.nick);
            info.put("needGovCert", 0);
            return info;
        });
    }

    /** The live letters between me and other (anyone when null), newest first. */
    static List<Letter> conversation(Store store, Store.Account me, Store.Account other) {
        List<Letter> out = new ArrayList<>();
        for (int i = store.letters.size() - 1; i >= 0; i--) {
            Letter letter = store.letters.get(i);
            if ((letter.from == me || letter.to == me) && !letter.deletedBy.contains(me)
                    && (other == null || letter.other(me) == other)) {
                out.add(letter);
            }
        }
        return out;
    }

    /** The page of newest-first letters the call asks for, cut as {@link Store#page} cuts posts. */
    static List<Letter> page(List<Letter> newestFirst, Backend.Call call) {
        int flag = call.integer("pageFlag", 0);
        long ref = call.number(flag == 2 ? "firstMsgId" : "lastMsgId", 0);
        int size = Math.max(call.integer("pageSize", 10), 1);
        int at = -1;
        for (int i = 0; i < newestFirst.size(); i++) {
            at = newestFirst.get(i).id == ref ? i : at;
        }
        int from = flag == 1 && at >= 0 ? at + 1 : flag == 2 && at >= 0 ? Math.max(0, at - size) : 0;
        int to = flag == 2 && at >= 0 ? at : newestFirst.size();
        return new ArrayList<>(newestFirst.subList(from, Math.min(to, from + size)));
    }

    static int hasNext(List<?> all, List<?> page) {
        return !page.isEmpty() && all.indexOf(page.get(page.size() - 1)) < all.size() - 1 ? 1 : 0;
    }

    private static Store.Account account(Store store, String id) throws Backend.Failure {
        Store.Account account = id == null ? null : store.byId(id);
        if (account == null) {
            throw new Backend.Failure(UNKNOWN, "no such account");
        }
        return account;
    }

    private static List<SimpleAccount> pair(Store store, Store.Account me, Store.Account other) {
        List<SimpleAccount> out = new ArrayList<>();
        out.add(store.simple(me, me));
        out.add(store.simple(other, me));
        return out;
    }

    static Msg msg(Letter letter) {
        Msg msg = new Msg();
        msg.msgId = letter.id;
        msg.time = letter.time;
        msg.author = letter.from.id;
        msg.content = letter.content;
        msg.source = (byte) (letter.read ? 1 : 0);
        msg.imageUrls = new ArrayList<>();
        msg.audios = letter.audio == null ? null : new ArrayList<>(java.util.List.of(letter.audio));
        return msg;
    }
}
