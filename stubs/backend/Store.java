/* Replacement of the app's backend: the state it keeps, and the app's structs built from it. */
package backend;

import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.RspCommon;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All the server knows, in memory: accounts (with follows, blacklist, favourites), messages
 * (original, repost, comment: with pictures, #topics#, @accounts and place), likes, private
 * messages, uploaded pictures, and the lists the server's editors fill. Whoever changes or reads it
 * holds its lock (the server takes it around every request; a test's arranging calls take it
 * themselves).
 */
public final class Store {
    /** Msg.type of each post type the app sends (0 original, 1 reply, 2 repost, 4 comment). */
    public static final byte ORIGINAL = 1, REPOST = 2, REPLY = 4, COMMENT = 7;
    private static final Pattern TOPIC = Pattern.compile("#([^#]+)#");
    private static final Pattern MENTION = Pattern.compile("@([A-Za-z0-9_\\-]+)");

    public final class Account {
        public final long uin;
        public final String id;
        public String nick;
        public String faceUrl = "";
        public byte gender;
        public String personal = "";
        /** A locked account is refused at sign-in. */
        public boolean locked;
        /** Signed in through loginWeibo since the server started. */
        public boolean signedIn;
        /** Asked for the real-name check at sign-in while required and not passed (realName set once passed). */
        public boolean realNameRequired;
        public String realName, idNumber;
        public final Set<Account> following = new LinkedHashSet<>();
        public final Set<Account> blacklist = new LinkedHashSet<>();
        /** Favourite message ids, oldest first. */
        public final List<Long> favourites = new ArrayList<>();
        /** New items not yet seen, by the category of the app's count prompt (see {@link #remind}). */
        public final Map<Integer, Integer> unread = new HashMap<>();
        /** What the edit-profile pages set (birthday, places, schools, work, tags). */
        public final People.Profile profile = new People.Profile();
        /** Where the account's device last reported itself (null: never, or removed), and when. */
        public GpsInf located;
        public int locatedTime;
        /** Ids of the editors' plugins (Discovery.PLUGINS) the account has added. */
        public final Set<Long> plugins = new LinkedHashSet<>();

        Account(long uin, String id, String nick) {
            this.uin = uin;
            this.id = id;
            this.nick = nick;
        }

        /** Posts an original message now, as the app's compose does; its topics and mentions count. */
        public Post post(String content) {
            return Store.this.post(this, ORIGINAL, content, null);
        }

        /** Writes a private message to another account now; it counts unread for them. */
        public Messages.Letter write(Account to, String content) {
            return Messages.write(Store.this, this, to, content);
        }

        public List<Account> followers() {
            List<Account> out = new ArrayList<>();
            for (Account other : accounts.values()) {
                if (other.following.contains(this)) {
                    out.add(other);
                }
            }
            return out;
        }

        /** The messages it posted under its name (not anonymously), newest first. */
        public List<Post> posts() {
            List<Post> out = new ArrayList<>();
            for (Post post : newestFirst()) {
                if (post.author == this && !post.anonymous) {
                    out.add(post);
                }
            }
            return out;
        }
    }

    public final class Post {
        public final long id;
        public final int time;
        public final Account author;
        public final byte type;
        public final String content;
        /** The message a repost, reply or comment is about, and the original at its root. */
        public final Post parent, root;
        public final List<String> pictures = new ArrayList<>();
        public GpsInf place;
        public final Set<Account> likers = new LinkedHashSet<>();
        /** The app's source id of the client it was sent from (sourceID). */
        public int source;
        /** Likes of each of its pictures (by the URL handed out), its sound and video attachments. */
        public final Map<String, Set<Account>> pictureLikers = new HashMap<>();
        public final List<com.tencent.weibo.cannon.Audio> audios = new ArrayList<>();
        public final List<com.tencent.weibo.cannon.Video> videos = new ArrayList<>();
        public final List<String> topics = new ArrayList<>();
        public final List<Account> mentions = new ArrayList<>();
        public boolean deleted;
        /** Posted anonymously: the app is shown it without its author (see {@link Anonymous}). */
        public boolean anonymous;

        Post(long id, int time, Account author, byte type, String content, Post parent) {
            this.id = id;
            this.time = time;
            this.author = author;
            this.type = type;
            this.content = content;
            this.parent = parent;
            this.root = parent == null ? null : parent.root != null ? parent.root : parent;
            Matcher topic = TOPIC.matcher(content);
            while (topic.find()) {
                topics.add(topic.group(1));
            }
            Matcher mention = MENTION.matcher(content);
            while (mention.find()) {
                Account named = byId(mention.group(1));
                if (named != null && !mentions.contains(named)) {
                    mentions.add(named);
                }
            }
        }

        /** Live comments (or reposts) of this message, newest first. */
        public List<Post> replies(byte type) {
            List<Post> out = new ArrayList<>();
            for (Post post : newestFirst()) {
                if (post.parent == this && post.type == type) {
                    out.add(post);
                }
            }
            return out;
        }
    }

    /** Count categories of the app's new-count prompt (LongPushNewAmountPromptRequest.amount keys). */
    public static final int MENTIONS = 2, PRIVATE = 3, ANONYMOUS_PRIVATE = 6, ANONYMOUS_REMIND = 7;

    /** Told of each account that something new was stored for (the long connection pushes its counts). */
    public java.util.function.Consumer<Account> onRemind;

    /** Counts a new item of the category for the account and tells {@link #onRemind}. */
    public synchronized void remind(Account to, int category) {
        to.unread.merge(category, 1, Integer::sum);
        if (onRemind != null) {
            onRemind.accept(to);
        }
    }

    /** Private messages, oldest first (see {@link Messages}). */
    public final List<Messages.Letter> letters = new ArrayList<>();
    /** Anonymous private sessions (see {@link Anonymous}). */
    public final Anonymous anonymous = new Anonymous(this);
    /** An unknown account is created on its first sign-in; when false it is refused until it registers. */
    public boolean autoRegister = true;

    private final String baseUrl;
    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final TreeMap<Long, Post> posts = new TreeMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    /** The reports accounts sent of accounts and messages, oldest first. */
    public final List<People.Report> reports = new ArrayList<>();
    /** Lists the server's editors fill, by name (hot spots, channels, plugins, ...). */
    public final Map<String, List<Object>> editorial = new HashMap<>();
    /** Where each wifi access point (by its BSSID) stands, the server's location data (filled like the editors' lists): it places devices that hear one. */
    public final Map<String, GpsInf> accessPoints = new HashMap<>();
    private long nextId = 1000;
    private int lastTime;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The account of uin, created (id "user"+uin) on its first sign-in or registration. */
    public synchronized Account account(long uin) {
        Account account = accounts.get(uin);
        if (account == null) {
            account = new Account(uin, "user" + uin, "User" + uin);
            accounts.put(uin, account);
        }
        return account;
    }

    /** An account registered under its own id and nick. */
    public synchronized Account register(long uin, String id, String nick) {
        Account account = new Account(uin, id, nick);
        accounts.put(uin, account);
        return account;
    }

    public synchronized Account byId(String id) {
        for (Account account : accounts.values()) {
            if (account.id.equals(id)) {
                return account;
            }
        }
        return null;
    }

    /** The signed-in account of uin, or null. */
    synchronized Account signedIn(long uin) {
        Account account = accounts.get(uin);
        return account != null && account.signedIn ? account : null;
    }

    public synchronized Post post(long id) {
        Post post = posts.get(id);
        return post == null || post.deleted ? null : post;
    }

    /**
     * Stores a message by author now; parent is null for an original. Each account it mentions, and
     * the author of the message a comment is on, is reminded under MENTIONS: the app's count of its
     * @me list (the messages that refer to the account), whose switch is "all and references"; under
     * ANONYMOUS_REMIND instead when the message or its root is anonymous.
     */
    public synchronized Post post(Account author, byte type, String content, Post parent) {
        return post(author, type, content, parent, false);
    }

    public synchronized Post post(Account author, byte type, String content, Post parent, boolean anonymous) {
        Post post = new Post(nextId++, now(), author, type, content == null ? "" : content, parent);
        post.anonymous = anonymous;
        posts.put(post.id, post);
        Set<Account> referred = new LinkedHashSet<>(post.mentions);
        if (type == COMMENT && parent != null) {
            referred.add(parent.author);
        }
        referred.remove(author);
        for (Account account : referred) {
            remind(account, Anonymous.hidden(post) ? ANONYMOUS_REMIND : MENTIONS);
        }
        return post;
    }

    /** Live messages, newest first. */
    public synchronized List<Post> newestFirst() {
        List<Post> out = new ArrayList<>();
        for (Post post : posts.descendingMap().values()) {
            if (!post.deleted) {
                out.add(post);
            }
        }
        return out;
    }

    /** The time of a new record, in seconds: the clock, never earlier than the last one. */
    synchronized int now() {
        lastTime = Math.max(lastTime + 1, (int) (System.currentTimeMillis() / 1000));
        return lastTime;
    }

    /** Keeps an uploaded picture; the URL it is served back at. */
    public synchronized String keepPicture(byte[] data) {
        String path = "/pic/" + (nextId++);
        pictures.put(path, data);
        return baseUrl + path;
    }

    /** A kept picture by its path; the app may add sizes ("/120", "/180/2000") to the URL it was handed. */
    synchronized byte[] picture(String path) {
        byte[] data = pictures.get(path);
        return data != null || path.lastIndexOf('/') <= 0 ? data : picture(path.substring(0, path.lastIndexOf('/')));
    }

    /**
     * A page of a newest-first list as the app pages it: flag 0 the first page, 1 the page after
     * (older than) the message refId, 2 the page before (newer than) it. The list is cut to size.
     */
    public static List<Post> page(List<Post> newestFirst, int flag, long refId, int size) {
        return page(newestFirst, post -> post.id, flag, refId, size);
    }

    /** The same page of a newest-first list of other records, each known by its id. */
    static <T> List<T> page(List<T> newestFirst, ToLongFunction<T> id, int flag, long refId, int size) {
        int from = 0, to = newestFirst.size();
        int at = -1;
        for (int i = 0; i < newestFirst.size(); i++) {
            if (id.applyAsLong(newestFirst.get(i)) == refId) {
                at = i;
            }
        }
        if (flag == 1 && at >= 0) {
            from = at + 1;
        } else if (flag == 2 && at >= 0) {
            to = at;
            from = Math.max(0, to - Math.max(size, 1));
        }
        return new ArrayList<>(newestFirst.subList(from, Math.min(to, from + Math.max(size, 1))));
    }

    /** The page of a list that starts at the offset (size items at most), as the app pages by number or offset. */
    static <T> List<T> slice(List<T> all, int offset, int size) {
        int from = Math.max(0, Math.min(all.size(), offset));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(size, 1))));
    }

    /** 1 when the list goes on past the page's last item, else 0. */
    static byte hasMore(List<?> all, List<?> page) {
        return (byte) (!page.isEmpty() && page.get(page.size() - 1) != all.get(all.size() - 1) ? 1 : 0);
    }

    /** The message as the app's struct, seen by viewer (null when nobody is signed in). */
    public synchronized Msg msg(Post post, Account viewer) {
        Msg msg = new Msg();
        msg.msgId = post.id;
        msg.time = post.time;
        msg.author = post.author.id;
        msg.type = post.type;
        msg.status = (byte) (post.deleted ? 3 : 0);
        msg.extSource = post.source;
        msg.content = post.content;
        if (post.parent != null) {
            msg.parentId = post.parent.id;
            msg.parentAuthor = post.parent.author.id;
            msg.rootId = post.root.id;
            msg.rootAuthor = post.root.author.id;
        }
        msg.forwardAuthor = new ArrayList<>();
        msg.imageUrls = new ArrayList<>(post.pictures);
        msg.picUrls = new ArrayList<>();
        for (String url : post.pictures) {
            PicInf pic = new PicInf();
            pic.picUrl = url;
            msg.picUrls.add(pic);
        }
        msg.videoUrls = new ArrayList<>();
        msg.audios = new ArrayList<>(post.audios);
        msg.videos = new ArrayList<>(post.videos);
        msg.gpsinf = post.place;
        msg.likeCount = post.likers.size();
        msg.isLike = (byte) (viewer != null && post.likers.contains(viewer) ? 1 : 0);
        msg.commentCount = post.replies(COMMENT).size();
        msg.retweetCount = post.replies(REPOST).size();
        msg.forwards = msg.retweetCount;
        Anonymous.hide(msg, post);
        return msg;
    }

    public synchronized ArrayList<Msg> msgs(Collection<Post> list, Account viewer) {
        ArrayList<Msg> out = new ArrayList<>();
        for (Post post : list) {
            out.add(msg(post, viewer));
        }
        return out;
    }

    /** The messages the listed ones repost or comment on (their parents and roots), each once. */
    public synchronized ArrayList<Msg> refMsgs(Collection<Post> list, Account viewer) {
        Set<Post> refs = new LinkedHashSet<>();
        for (Post post : list) {
            if (post.parent != null) {
                refs.add(post.parent);
                refs.add(post.root);
            }
        }
        refs.removeAll(list);
        return msgs(refs, viewer);
    }

    /**
     * The authors of the listed messages and of the ones they refer to, and the accounts they name,
     * each once; the anonymous account first in place of the authors of anonymous ones.
     */
    public synchronized ArrayList<SimpleAccount> refAccounts(Collection<Post> list, Account viewer) {
        Set<Account> authors = new LinkedHashSet<>();
        ArrayList<SimpleAccount> out = new ArrayList<>();
        for (Post post : list) {
            for (Post each : post.parent == null ? List.of(post) : List.of(post, post.parent, post.root)) {
                if (!each.anonymous) {
                    authors.add(each.author);
                } else if (out.isEmpty()) {
                    out.add(Anonymous.account());
                }
                authors.addAll(each.mentions);
            }
        }
        for (Account account : authors) {
            out.add(simple(account, viewer));
        }
        return out;
    }

    /** The account as the engine's struct, with its relation to viewer. */
    public synchronized SimpleAccount simple(Account account, Account viewer) {
        SimpleAccount out = new SimpleAccount();
        out.id = account.id;
        out.nickName = account.nick;
        out.faceUrl = account.faceUrl;
        out.gender = account.gender;
        out.personal = account.personal;
        out.followerAmount = account.followers().size();
        out.followingAmount = account.following.size();
        out.isFollowing = (byte) (viewer != null && viewer.following.contains(account) ? 1 : 0);
        out.isFollower = (byte) (viewer != null && account.following.contains(viewer) ? 1 : 0);
        out.isShield = (byte) (viewer != null && viewer.blacklist.contains(account) ? 1 : 0);
        return out;
    }

    /** The account as the JSON missions' struct, with its relation to viewer. */
    public synchronized com.tencent.wbengine.cannon.SimpleAccount jsonAccount(Account account, Account viewer) {
        com.tencent.wbengine.cannon.SimpleAccount out = new com.tencent.wbengine.cannon.SimpleAccount();
        out.id = account.id;
        out.nickName = account.nick;
        out.faceUrl = account.faceUrl;
        out.gender = account.gender;
        out.personal = account.personal;
        out.followerTotal = account.followers().size();
        out.followingTotal = account.following.size();
        out.messageTotal = account.posts().size();
        int originals = 0, pictures = 0;
        for (Post post : account.posts()) {
            originals += post.type == ORIGINAL ? 1 : 0;
            pictures += post.pictures.size();
        }
        out.oriPostAmount = originals;
        out.microImgAmount = pictures;
        out.isFollowing = (byte) (viewer != null && viewer.following.contains(account) ? 1 : 0);
        out.isFollower = (byte) (viewer != null && account.following.contains(viewer) ? 1 : 0);
        out.isBlock = (byte) (viewer != null && viewer.blacklist.contains(account) ? 1 : 0);
        // viewer may write to it unless it has put viewer on its blacklist (publishPrivateMsg refuses those)
        out.isPrivateMsg = (byte) (viewer != null && !account.blacklist.contains(viewer) ? 1 : 0);
        return out;
    }

    /** The error body every cannon response starts with (ret, errorstring). */
    static RspCommon common(int ret, String message) {
        RspCommon common = new RspCommon();
        common.ret = ret;
        common.errorstring = message == null ? "" : message;
        return common;
    }
}
