/* Replacement of the app's backend: anonymous posting and the anonymous side of the Messages tab (reminders, private sessions). */
package backend;

import com.tencent.wbengine.cannon.JsonRspAnonyAtMsgListEntity;
import com.tencent.wbengine.cannon.JsonRspAnonyAtMsgListEntity.AnonyAtMsg;
import com.tencent.wbengine.cannon.JsonRspAnonyPrivateMsgListEntity;
import com.tencent.wbengine.cannon.JsonRspAnonyPrivateSessionListEntity;
import com.tencent.wbengine.cannon.JsonRspAnonyPrivateSessionListEntity.AnonyPrivateMsgInfo;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An anonymous message keeps its author in the {@link Store}; the app is shown it as its own
 * entities carry anonymous items: the author as the hex MD5 of the author's uin (how the app tells
 * its own anonymous items), recommendType 6, and the account "anonymous" first among the accounts
 * a list names. A message is in the anonymous area when it or its root is anonymous
 * ({@link #hidden}): the accounts it refers to (mentions, the author of the message a comment is
 * on) find it in their anonymous reminders (/cbdata/message/anonymousRemind: one entry per root,
 * with the newest such message, newest first; its first page clears Store.ANONYMOUS_REMIND; a
 * deleted entry (delAnonymousRemind) comes back only with a newer such message), and not in their
 * @me list. A reminder counts the reposts, comments and likes its root got since the account
 * cleared them (delPrivateRemindCount, when it opens the reminder).
 * <p>
 * An account posts anonymously (publishMessage isAnonymous 1) at most once in {@link #WAIT}
 * seconds: /cbdata/message/anonymousPublishTime gives the seconds left ({@link #waitLeft}), and
 * publishMessage refuses an anonymous message before then with {@link Timeline#TOO_OFTEN}.
 * <p>
 * An anonymous private session is about an anonymous message: between the account that wrote to
 * its author (publishPrivateMsg with isAnonymous 1 and the message's id, or the session's id) and
 * that author, both shown anonymously. A letter counts under Store.ANONYMOUS_PRIVATE for its
 * recipient until the recipient reads the conversation (anonymousPrivateMsgList); each side may
 * delete its copy of a letter (delAnonymousPrivateMsg) or of the whole session
 * (delAnonymousPrivateMsgSession: sessionIds, or sessionIds[i] for several) and shield the session
 * (shieldAnonymousPrivateMsg, type 0; 1 lifts it), which refuses the other side's letters
 * (isShield 1). An unknown session or message is refused with {@link Messages#UNKNOWN}.
 */
public final class Anonymous {
    /** The account anonymous items name, with the nick the app gives it. */
    static final String ACCOUNT = "anonymous", NICK = "匿名用户";
    /** Seconds an account waits after an anonymous message before it may post another anonymously. */
    static final int WAIT = 600;

    /** An anonymous private session and its letters (oldest first). */
    public static final class Session {
        public final String id;
        /** The anonymous message the session is about; its author is one side. */
        public final Store.Post about;
        /** The account that wrote to the message's author. */
        public final Store.Account starter;
        public final List<Messages.Letter> letters = new ArrayList<>();
        /** The sides that shield the session: the other side's letters are refused. */
        public final Set<Store.Account> shieldedBy = new LinkedHashSet<>();

        Session(String id, Store.Post about, Store.Account starter) {
            this.id = id;
            this.about = about;
            this.starter = starter;
        }

        Store.Account other(Store.Account me) {
            return me == starter ? about.author : starter;
        }

        /** The letters me has not deleted, newest first (none when me is no side). */
        List<Messages.Letter> live(Store.Account me) {
            List<Messages.Letter> out = new ArrayList<>();
            for (int i = letters.size() - 1; i >= 0 && (me == starter || me == about.author); i--) {
                if (!letters.get(i).deletedBy.contains(me)) {
                    out.add(letters.get(i));
                }
            }
            return out;
        }
    }

    /** Anonymous private sessions, oldest first. */
    public final List<Session> sessions = new ArrayList<>();
    /** The reminders (the messages that made them) each account deleted. */
    public final Map<Store.Account, Set<Store.Post>> dismissed = new HashMap<>();
    /** The counts (reposts, comments, likes) of each reminder's root when each account cleared them. */
    public final Map<Store.Account, Map<Store.Post, int[]>> cleared = new HashMap<>();
    private final Store store;
    private long nextLetter = 1;

    Anonymous(Store store) {
        this.store = store;
    }

    /** from writes now to the author of the anonymous message about (opening their session); counted unread for them. */
    public Messages.Letter write(Store.Account from, Store.Post about, String content) {
        synchronized (store) {
            return write(session(from, about), from, content);
        }
    }

    private Session session(Store.Account starter, Store.Post about) {
        for (Session session : sessions) {
            if (session.about == about && session.starter == starter) {
                return session;
            }
        }
        Session session = new Session(String.valueOf(sessions.size() + 1), about, starter);
        sessions.add(session);
        return session;
    }

    private Messages.Letter write(Session session, Store.Account from, String content) {
        Messages.Letter letter = new Messages.Letter(nextLetter++, store.now(), from, session.other(from), content);
        session.letters.add(letter);
        store.remind(letter.to, Store.ANONYMOUS_PRIVATE);
        return letter;
    }

    /** The session of id that me is a side of. */
    private Session session(Store.Account me, String id) throws Backend.Failure {
        for (Session session : sessions) {
            if (session.id.equals(id) && (me == session.starter || me == session.about.author)) {
                return session;
            }
        }
        throw new Backend.Failure(Messages.UNKNOWN, "no such session");
    }

    /** The anonymous-area messages that refer to me and that me has not deleted from its reminders, newest first. */
    private List<Store.Post> reminders(Store.Account me) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post post : store.newestFirst()) {
            if (hidden(post) && post.author != me && !dismissed.getOrDefault(me, Set.of()).contains(post)
                    && (post.mentions.contains(me) || post.type == Store.COMMENT && post.parent != null && post.parent.author == me)) {
                out.add(post);
            }
        }
        return out;
    }

    private static int[] counts(Store.Post root) {
        return new int[] {root.replies(Store.REPOST).size(), root.replies(Store.COMMENT).size(), root.likers.size()};
    }

    /** The seconds before me may post anonymously again. */
    static int waitLeft(Store store, Store.Account me) {
        for (Store.Post post : store.newestFirst()) {
            if (post.author == me && post.anonymous) {
                return Math.max(0, post.time + WAIT - (int) (System.currentTimeMillis() / 1000));
            }
        }
        return 0;
    }

    /** The account as anonymous items name it. */
    static String id(Store.Account account) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(account.uin).getBytes(StandardCharsets.ISO_8859_1)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** In the anonymous area: anonymous itself or under an anonymous root. */
    static boolean hidden(Store.Post post) {
        return post.anonymous || post.root != null && post.root.anonymous;
    }

    /** Shows the message's anonymous authors (its own, its parent's, its root's) as anonymous. */
    static void hide(Msg msg, Store.Post post) {
        if (post.anonymous) {
            msg.author = id(post.author);
            msg.recommendType = 6;
        }
        if (post.parent != null && post.parent.anonymous) {
            msg.parentAuthor = id(post.parent.author);
        }
        if (post.root != null && post.root.anonymous) {
            msg.rootAuthor = id(post.root.author);
        }
    }

    /** The anonymous account, then the named authors and the accounts the posts mention. */
    private static ArrayList<SimpleAccount> accounts(Store store, Store.Account me, Store.Post... posts) {
        Set<Store.Account> named = new LinkedHashSet<>();
        for (Store.Post post : posts) {
            if (!post.anonymous) {
                named.add(post.author);
            }
            named.addAll(post.mentions);
        }
        ArrayList<SimpleAccount> out = new ArrayList<>();
        out.add(account());
        for (Store.Account account : named) {
            out.add(store.simple(account, me));
        }
        return out;
    }

    /** The account the app names anonymous authors by. */
    static SimpleAccount account() {
        SimpleAccount anonymous = new SimpleAccount();
        anonymous.id = ACCOUNT;
        anonymous.nickName = NICK;
        return anonymous;
    }

    private static Msg msg(Messages.Letter letter) {
        Msg msg = Messages.msg(letter);
        msg.author = id(letter.from);
        return msg;
    }

    static Object publish(Store store, Store.Account me, Backend.Call call) throws Backend.Failure {
        String id = call.text("sessionId");
        Session session;
        if (id == null || id.isEmpty() || id.equals("0")) {
            Store.Post about = store.post(call.number("msgId", 0));
            if (about == null || !about.anonymous || about.author == me) {
                throw new Backend.Failure(Messages.UNKNOWN, "no such anonymous message");
            }
            session = store.anonymous.session(me, about);
        } else {
            session = store.anonymous.session(me, id);
        }
        boolean shielded = session.shieldedBy.contains(session.other(me));
        List<Msg> msgs = new ArrayList<>();
        if (!shielded) {
            Messages.Letter letter = store.anonymous.write(session, me, call.text("msgContent"));
            letter.audio = Media.audio(store, call.text("msgAudioUrl"));
            msgs.add(msg(letter));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("msgList", msgs);
        info.put("refAccountList", accounts(store, me));
        info.put("isShield", shielded ? 1 : 0);
        info.put("sessionId", session.id);
        return info;
    }

    static void register(Backend backend) {
        Store store = backend.store;
        backend.mission("/cbdata/message/anonymousRemind", call -> {
            Store.Account me = call.me();
            Map<Store.Post, Store.Post> latest = new LinkedHashMap<>();
            for (Store.Post post : store.anonymous.reminders(me)) {
                latest.putIfAbsent(post.root != null ? post.root : post, post);
            }
            List<Store.Post> roots = new ArrayList<>(latest.keySet());
            int flag = call.integer("pageFlag", 0);
            List<Store.Post> page = Store.page(roots, flag, call.number("lastMsgId", 0), call.integer("pageSize", 10));
            if (flag == 0) {
                me.unread.remove(Store.ANONYMOUS_REMIND);
            }
            JsonRspAnonyAtMsgListEntity info = new JsonRspAnonyAtMsgListEntity();
            info.hasMore = (byte) Messages.hasNext(roots, page);
            info.msgList = new ArrayList<>();
            for (Store.Post root : page) {
                AnonyAtMsg item = new AnonyAtMsg();
                item.lastMsg = store.msg(latest.get(root), me);
                item.lastMsg.rootId = root.id;
                item.originalMsg = store.msg(root, me);
                item.refAccountList = accounts(store, me, latest.get(root), root);
                int[] now = counts(root), seen = store.anonymous.cleared.getOrDefault(me, Map.of()).getOrDefault(root, new int[3]);
                item.retweetCount = Math.max(0, now[0] - seen[0]);
                item.commentCount = Math.max(0, now[1] - seen[1]);
                item.likeMsgCount = Math.max(0, now[2] - seen[2]);
                info.msgList.add(item);
            }
            return info;
        });
        backend.mission("/cbdata/api/delAnonymousRemind", call -> {
            Store.Account me = call.me();
            Set<Store.Post> gone = new LinkedHashSet<>();
            for (Store.Post post : store.anonymous.reminders(me)) {
                if ((post.root != null ? post.root : post).id == call.number("msgIds", 0)) {
                    gone.add(post);
                }
            }
            if (gone.isEmpty()) {
                throw new Backend.Failure(Messages.UNKNOWN, "no such reminder");
            }
            store.anonymous.dismissed.computeIfAbsent(me, k -> new LinkedHashSet<>()).addAll(gone);
            return null;
        });
        backend.mission("/cbdata/api/delPrivateRemindCount", call -> {
            Store.Account me = call.me();
            Store.Post root = store.post(call.number("msgIds", 0));
            if (root == null) {
                throw new Backend.Failure(Messages.UNKNOWN, "no such message");
            }
            store.anonymous.cleared.computeIfAbsent(me, k -> new HashMap<>()).put(root, counts(root));
            return null;
        });
        backend.mission("/cbdata/message/anonymousPublishTime", call -> Map.of("time", waitLeft(store, call.me())));
        backend.mission("/cbdata/message/anonymousPrivateMsgSessionList", call -> {
            Store.Account me = call.me();
            List<Session> mine = new ArrayList<>();
            for (Session session : store.anonymous.sessions) {
                if (!session.live(me).isEmpty()) {
                    mine.add(session);
                }
            }
            mine.sort((a, b) -> Long.compare(b.live(me).get(0).time, a.live(me).get(0).time));
            int from = 0;
            for (int i = 0; call.integer("pageFlag", 0) == 1 && i < mine.size(); i++) {
                from = mine.get(i).id.equals(call.text("sessionId")) ? i + 1 : from;
            }
            List<Session> page = mine.subList(from, Math.min(mine.size(), from + Math.max(1, call.integer("pageSize", 10))));
            JsonRspAnonyPrivateSessionListEntity info = new JsonRspAnonyPrivateSessionListEntity();
            info.hasNext = (byte) Messages.hasNext(mine, page);
            info.sessionList = new ArrayList<>();
            for (Session session : page) {
                AnonyPrivateMsgInfo item = new AnonyPrivateMsgInfo();
                List<Messages.Letter> letters = session.live(me);
                item.sessionId = session.id;
                item.lastMsg = msg(letters.get(0));
                item.originalMsg = store.msg(session.about, me);
                item.refAccountList = accounts(store, me);
                for (Messages.Letter letter : letters) {
                    item.sessionMsgUnReadCount += letter.to == me && !letter.read ? 1 : 0;
                }
                item.sessionUpdateTime = letters.get(0).time;
                info.sessionList.add(item);
            }
            return info;
        });
        backend.mission("/cbdata/message/anonymousPrivateMsgList", call -> {
            Store.Account me = call.me();
            String id = call.text("sessionId");
            Session session = null;
            if (id == null || id.isEmpty()) {
                for (Session each : store.anonymous.sessions) {
                    session = each.starter == me && each.about.id == call.number("rootMsgId", 0) ? each : session;
                }
            } else {
                session = store.anonymous.session(me, id);
            }
            List<Messages.Letter> letters = session == null ? new ArrayList<>() : session.live(me);
            int read = 0;
            for (Messages.Letter letter : letters) {
                read += letter.to == me && !letter.read ? 1 : 0;
                letter.read |= letter.to == me;
            }
            if (me.unread.merge(Store.ANONYMOUS_PRIVATE, -read, Integer::sum) <= 0) {
                me.unread.remove(Store.ANONYMOUS_PRIVATE);
            }
            List<Messages.Letter> page = Messages.page(letters, call);
            JsonRspAnonyPrivateMsgListEntity info = new JsonRspAnonyPrivateMsgListEntity();
            info.sessionId = session == null ? "" : session.id;
            info.isShield = (byte) (session != null && session.shieldedBy.contains(me) ? 1 : 0);
            info.hasNext = (byte) Messages.hasNext(letters, page);
            info.msgList = new ArrayList<>();
            for (Messages.Letter letter : page) {
                info.msgList.add(msg(letter));
            }
            info.refAccountList = accounts(store, me);
            return info;
        });
        backend.mission("/cbdata/api/delAnonymousPrivateMsg", call -> {
            Store.Account me = call.me();
            for (Messages.Letter letter : store.anonymous.session(me, call.text("sessionId")).live(me)) {
                if (letter.id == call.number("msgIds", 0)) {
                    letter.deletedBy.add(me);
                    return null;
                }
            }
            throw new Backend.Failure(Messages.UNKNOWN, "no such message");
        });
        backend.mission("/cbdata/api/delAnonymousPrivateMsgSession", call -> {
            Store.Account me = call.me();
            for (Map.Entry<String, Object> entry : call.json.entrySet()) {
                if (entry.getKey().startsWith("sessionIds")) {
                    for (Messages.Letter letter : store.anonymous.session(me, String.valueOf(entry.getValue())).letters) {
                        letter.deletedBy.add(me);
                    }
                }
            }
            return null;
        });
        backend.mission("/cbdata/api/shieldAnonymousPrivateMsg", call -> {
            Store.Account me = call.me();
            Session session = store.anonymous.session(me, call.text("sessionIds"));
            if ("1".equals(call.text("type"))) {
                session.shieldedBy.remove(me);
            } else {
                session.shieldedBy.add(me);
            }
            return null;
        });
    }
}
