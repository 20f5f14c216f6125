/* Replacement of the app's backend: the whisper module's commands (anonymous pictures, comments, chats, places). */
package backend;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.BlockTargetChatRequest;
import com.tencent.weibo.cannon.BlockTargetChatResponse;
import com.tencent.weibo.cannon.CommitWhisperSettingRequest;
import com.tencent.weibo.cannon.CommitWhisperSettingResponse;
import com.tencent.weibo.cannon.DeleteWhisperRequest;
import com.tencent.weibo.cannon.DeleteWhisperResponse;
import com.tencent.weibo.cannon.GetWhisperAroundRequest;
import com.tencent.weibo.cannon.GetWhisperAroundResponse;
import com.tencent.weibo.cannon.GetWhisperChatMaxResponse;
import com.tencent.weibo.cannon.GetWhisperCommentByIdRequest;
import com.tencent.weibo.cannon.GetWhisperCommentByIdResponse;
import com.tencent.weibo.cannon.GetWhisperHotMessagesRequest;
import com.tencent.weibo.cannon.GetWhisperHotMessagesResponse;
import com.tencent.weibo.cannon.GetWhisperPOIListRequest;
import com.tencent.weibo.cannon.GetWhisperPOIListResponse;
import com.tencent.weibo.cannon.GetWhisperSettingResponse;
import com.tencent.weibo.cannon.GetWhisperTimeLineRequest;
import com.tencent.weibo.cannon.GetWhisperTimeLineResponse;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.JceCmd;
import com.tencent.weibo.cannon.LbsData;
import com.tencent.weibo.cannon.LikeRequest;
import com.tencent.weibo.cannon.LikeResponse;
import com.tencent.weibo.cannon.PostWhisperRequest;
import com.tencent.weibo.cannon.PostWhisperResponse;
import com.tencent.weibo.cannon.PublishWhisperChatRequest;
import com.tencent.weibo.cannon.PullWhisperChatRequest;
import com.tencent.weibo.cannon.PullWhisperChatResponse;
import com.tencent.weibo.cannon.RspCommon;
import com.tencent.weibo.cannon.SogouImageItem;
import com.tencent.weibo.cannon.SogouImageSearchRequest;
import com.tencent.weibo.cannon.SogouImageSearchResponse;
import com.tencent.weibo.cannon.UploadPicRequest;
import com.tencent.weibo.cannon.UploadPicResponse;
import com.tencent.weibo.cannon.VerifyContentRequest;
import com.tencent.weibo.cannon.VerifyContentResponse;
import com.tencent.weibo.cannon.WhisperChatInfo;
import com.tencent.weibo.cannon.WhisperCommentComm;
import com.tencent.weibo.cannon.WhisperFeedBackRequest;
import com.tencent.weibo.cannon.WhisperFeedBackResponse;
import com.tencent.weibo.cannon.WhisperInfo;
import com.tencent.weibo.cannon.WhisperRegisterResponse;
import com.tencent.weibo.cannon.WhisperSetting;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The whisper service: each account that opens the module becomes a whisper user (its own id, a
 * nickname, an invite code and the number of chats it may still start); whispers are a picture
 * with a text and maybe a place, with likes and comments (a comment may answer another); a chat
 * is about one whisper between two users, and every chat record gets the next number of one
 * stream, from which each user pulls the records sent to it (the sender keeps its own) from where
 * it left off; a user may block a chat, which refuses the other user's next lines in it. Users
 * like whispers (once each) and report whispers, comments and chat partners; an author deletes
 * a whisper, an author or the whisper's author a comment. Places come from the editors' list
 * {@link #PLACES} (GpsInf, positions in millionths of a degree). A text holding a word of the
 * editors' list {@link #BLOCKED} is refused. The picture search finds the pictures of the
 * server's messages whose text holds every word of the keyword.
 */
public final class Whisper {
    public static final String PLACES = "whisper.places", BLOCKED = "whisper.blocked";
    /** Chats a new whisper user may start. */
    public static final int CHATS = 10;
    /** Whispers around a position: those placed within this many metres, nearest first. */
    public static final int AROUND_METRES = 5000;
    /**
     * PublishWhisperChat's answer when the user may start no more chats, for a refused text, and
     * when the receiver blocked the chat.
     */
    public static final int NO_CHATS_LEFT = 98, BLOCKED_TEXT = 93, BLOCKED_CHAT = 95;
    static final byte CHAT = 21;

    public final class User {
        public final Store.Account account;
        public final long id;
        public String nick = "";
        public final String inviteCode;
        public int chatLimit = CHATS;
        /** The chats this user started: whisper id and the other user's id. */
        final Set<String> started = new LinkedHashSet<>();
        /** The chats this user blocked: whisper id and the other user's id. */
        public final Set<String> blocked = new LinkedHashSet<>();

        User(Store.Account account, long id) {
            this.account = account;
            this.id = id;
            this.inviteCode = Long.toString(id * 7919 % 1679616 + 46656, 36).toUpperCase();
        }
    }

    public final class Post {
        public final long wid;
        public final User author;
        public final int time;
        public final String text, picture;
        /** The place, or null; its position in millionths of a degree. */
        public final GpsInf place;
        public final Set<User> likers = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();

        Post(long wid, User author, String text, String picture, GpsInf place) {
            this.wid = wid;
            this.author = author;
            this.time = store.now();
            this.text = text;
            this.picture = picture;
            this.place = place;
        }

        int heat() {
            return likers.size() + comments.size();
        }
    }

    public final class Comment {
        public final long id;
        public final User author;
        public final String content;
        public final int time;
        /** The comment this one answers, or null. */
        public final Comment root;

        Comment(long id, User author, String content, Comment root) {
            this.id = id;
            this.author = author;
            this.content = content;
            this.time = store.now();
            this.root = root;
        }
    }

    /** One record of the chat stream. */
    public final class Record {
        public final long seq;
        public final long whisper;
        public final User sender, receiver;
        public final String content, picture;
        public final int time;

        Record(long seq, long whisper, User sender, User receiver, String content, String picture) {
            this.seq = seq;
            this.whisper = whisper;
            this.sender = sender;
            this.receiver = receiver;
            this.content = content;
            this.picture = picture;
            this.time = store.now();
        }
    }

    /** A report: who sent it, of which whisper or comment (for a blocked chat: its whisper), of whom, of what kind. */
    public final class Report {
        public final User by, of;
        public final long target;
        public final int kind;

        Report(User by, long target, User of, int kind) {
            this.by = by;
            this.target = target;
            this.of = of;
            this.kind = kind;
        }
    }

    private final Store store;
    private final Map<Store.Account, User> users = new LinkedHashMap<>();
    /** Whispers, oldest first. */
    public final List<Post> posts = new ArrayList<>();
    public final List<Record> records = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    private long nextId = 7000001;

    Whisper(Store store) {
        this.store = store;
    }

    static void register(Backend backend) {
        Whisper w = new Whisper(backend.store);
        backend.whisper = w;
        backend.command(JceCmd.WhisperRegister.value(), call -> {
            WhisperRegisterResponse out = filled(new WhisperRegisterResponse());
            out.userId = w.user(call.me()).id;
            return out;
        });
        backend.command(JceCmd.GetWhisperSetting.value(), call -> {
            User me = w.user(call.me());
            GetWhisperSettingResponse out = filled(new GetWhisperSettingResponse());
            out.setting = filled(new WhisperSetting());
            out.setting.nickName = me.nick;
            out.inviteCode = me.inviteCode;
            return out;
        });
        backend.command(JceCmd.GetWhisperChatMax.value(), call -> {
            GetWhisperChatMaxResponse out = filled(new GetWhisperChatMaxResponse());
            out.chatLimit = w.user(call.me()).chatLimit;
            out.maxChatCount = CHATS;
            return out;
        });
        backend.command(JceCmd.UploadPic.value(), call -> {
            call.me();
            UploadPicResponse out = filled(new UploadPicResponse());
            out.picURL = backend.store.keepPicture(call.request(UploadPicRequest.class).picData);
            return out;
        });
        backend.command(JceCmd.VerifyContent.value(), call -> {
            call.me();
            VerifyContentResponse out = filled(new VerifyContentResponse());
            String word = w.refused(call.request(VerifyContentRequest.class).content);
            out.ret = word == null ? 0 : BLOCKED_TEXT;
            out.errStr = word == null ? "" : "The text holds a refused word: " + word;
            return out;
        });
        backend.command(JceCmd.PostWhisper.value(), call -> {
            User me = w.user(call.me());
            PostWhisperRequest req = call.request(PostWhisperRequest.class);
            PostWhisperResponse out = filled(new PostWhisperResponse());
            if (w.blocked(req.content)) {
                out.ret = BLOCKED_TEXT;
                return out;
            }
            GpsInf place = null;
            if (req.fixedLbsData != null && req.fixedLbsData.length > 0) {
                LbsData lbs = (LbsData) JceUtils.decodeStruct(req.fixedLbsData, LbsData.class);
                place = lbs == null ? null : w.nearest(lbs.location.latitude, lbs.location.longitude);
            }
            out.msgId = w.post(me, req.content, req.picURL, place).wid;
            return out;
        });
        backend.command(JceCmd.GetWhisperTimeLine.value(), call -> {
            User me = w.user(call.me());
            GetWhisperTimeLineRequest req = call.request(GetWhisperTimeLineRequest.class);
            List<Post> all = w.newestFirst();
            int from = Math.min(Math.max(req.startPos, 0), all.size()), to = Math.min(all.size(), from + Math.max(req.reqNum, 1));
            GetWhisperTimeLineResponse out = filled(new GetWhisperTimeLineResponse());
            out.whisperInfoList = w.infos(all.subList(from, to), me, null);
            out.hasMore = (byte) (to < all.size() ? 1 : 0);
            return out;
        });
        backend.command(JceCmd.GetWhisperHotMessages.value(), call -> {
            User me = w.user(call.me());
            GetWhisperHotMessagesRequest req = call.request(GetWhisperHotMessagesRequest.class);
            List<Post> hot = w.newestFirst();
            hot.removeIf(post -> post.heat() == 0);
            hot.sort(Comparator.comparingInt(post -> -post.heat()));
            List<Post> page = after(hot, req.lastWid, req.reqNum);
            GetWhisperHotMessagesResponse out = filled(new GetWhisperHotMessagesResponse());
            out.whisperInfoList = w.infos(page, me, null);
            out.hasMore = (byte) (!page.isEmpty() && hot.indexOf(page.get(page.size() - 1)) < hot.size() - 1 ? 1 : 0);
            return out;
        });
        backend.command(JceCmd.GetWhisperAround.value(), call -> {
            User me = w.user(call.me());
            GetWhisperAroundRequest req = call.request(GetWhisperAroundRequest.class);
            GpsInf here = new GpsInf();
            here.Latitude = req.latitude;
            here.Longitude = req.longitude;
            List<Post> around = new ArrayList<>();
            for (Post post : w.newestFirst()) {
                if (post.place != null && metres(post.place, here) <= AROUND_METRES) {
                    around.add(post);
                }
            }
            around.sort(Comparator.comparingDouble(post -> metres(post.place, here)));
            List<Post> page = after(around, req.lastWid, req.pageSize);
            GetWhisperAroundResponse out = filled(new GetWhisperAroundResponse());
            out.whisperInfos = w.infos(page, me, here);
            out.hasMore = (byte) (!page.isEmpty() && around.indexOf(page.get(page.size() - 1)) < around.size() - 1 ? 1 : 0);
            return out;
        });
        backend.command(JceCmd.GetWhisperPOIList.value(), call -> {
            call.me();
            LbsData lbs = (LbsData) JceUtils.decodeStruct(call.request(GetWhisperPOIListRequest.class).lbsData, LbsData.class);
            GpsInf place = lbs == null ? null : w.nearest(lbs.location.latitude, lbs.location.longitude);
            if (place == null) {
                throw new Backend.Failure(-1, "no place here");
            }
            GetWhisperPOIListResponse out = filled(new GetWhisperPOIListResponse());
            out.gpsInf = place;
            out.regionId = place.countryCode == null ? "" : place.countryCode;
            return out;
        });
        backend.command(JceCmd.GetWhisperCommentById.value(), call -> {
            call.me();
            GetWhisperCommentByIdRequest req = call.request(GetWhisperCommentByIdRequest.class);
            Post post = w.post(req.wid);
            if (post == null) {
                throw new Backend.Failure(-1, "no such whisper");
            }
            List<Comment> newest = new ArrayList<>(post.comments);
            java.util.Collections.reverse(newest);
            int from = 0;
            if (req.pageFlag == 1) {
                for (int i = 0; i < newest.size(); i++) {
                    from = newest.get(i).id == req.pageTweetId ? i + 1 : from;
                }
            }
            int to = Math.min(newest.size(), from + Math.max(req.pageSize, 1));
            GetWhisperCommentByIdResponse out = filled(new GetWhisperCommentByIdResponse());
            out.total = newest.size();
            for (Comment comment : newest.subList(from, to)) {
                out.commentList.add(comm(comment));
                if (comment.root != null) {
                    out.replyList.add(comm(comment.root));
                }
            }
            out.hasMore = (byte) (to < newest.size() ? 1 : 0);
            return out;
        });
        backend.command(JceCmd.CommentWhisper.value(), call -> {
            User me = w.user(call.me());
            PostWhisperRequest req = call.request(PostWhisperRequest.class);
            Post post = w.post(req.relMsgId);
            PostWhisperResponse out = filled(new PostWhisperResponse());
            if (post == null) {
                throw new Backend.Failure(-1, "no such whisper");
            }
            if (w.blocked(req.content)) {
                out.ret = BLOCKED_TEXT;
                return out;
            }
            Comment root = null;
            for (Comment comment : post.comments) {
                root = req.postType == 1 && comment.id == req.wqId ? comment : root;
            }
            out.msgId = w.comment(post, me, req.content, root).id;
            return out;
        });
        backend.command(JceCmd.PublishWhisperChat.value(), call -> {
            User me = w.user(call.me());
            PublishWhisperChatRequest req = call.request(PublishWhisperChatRequest.class);
            User other = w.byId(req.receiverId);
            if (other == null) {
                throw new Backend.Failure(-1, "no such user");
            }
            RspCommon out = Store.common(0, "");
            String chat = req.chatId + "_" + other.id;
            boolean answering = w.has(other, req.chatId + "_" + me.id);
            if (w.blocked(req.content)) {
                out.ret = BLOCKED_TEXT;
            } else if (other.blocked.contains(req.chatId + "_" + me.id)) {
                out.ret = BLOCKED_CHAT;
            } else if (!me.started.contains(chat) && !answering && me.chatLimit <= 0) {
                out.ret = NO_CHATS_LEFT;
            } else {
                if (!me.started.contains(chat) && !answering) {
                    me.started.add(chat);
                    me.chatLimit--;
                }
                w.say(me, other, req.chatId, req.content, req.imageUrl);
            }
            return out;
        });
        backend.command(JceCmd.PullWhisperChat.value(), call -> {
            User me = w.user(call.me());
            PullWhisperChatRequest req = call.request(PullWhisperChatRequest.class);
            PullWhisperChatResponse out = filled(new PullWhisperChatResponse());
            out.nextSeq = req.startSeq;
            List<Record> mine = new ArrayList<>();
            for (Record record : w.records) {
                if (record.seq > req.startSeq && record.receiver == me) {
                    mine.add(record);
                }
            }
            for (Record record : mine.subList(0, Math.min(mine.size(), (int) Math.max(req.count, 1)))) {
                out.chatInfos.add(info(record));
                out.nextSeq = record.seq;
            }
            out.hasMore = (byte) (mine.size() > out.chatInfos.size() ? 1 : 0);
            return out;
        });
        backend.command(JceCmd.WhisperLike.value(), call -> {
            User me = w.user(call.me());
            LikeRequest req = call.request(LikeRequest.class);
            Post post = w.post(req.msgId);
            if (post == null) {
                throw new Backend.Failure(-1, "no such whisper");
            }
            if (req.opType == 0) {
                post.likers.add(me);
            } else {
                post.likers.remove(me);
            }
            LikeResponse out = filled(new LikeResponse());
            out.likeCount = post.likers.size();
            out.iLike = (byte) (post.likers.contains(me) ? 1 : 0);
            return out;
        });
        backend.command(JceCmd.WhisperFeedBack.value(), call -> {
            User me = w.user(call.me());
            WhisperFeedBackRequest req = call.request(WhisperFeedBackRequest.class);
            WhisperFeedBackResponse out = filled(new WhisperFeedBackResponse());
            User author = w.author(req.seqId);
            if (author == null) {
                out.ret = 1;
            } else {
                w.reports.add(w.new Report(me, req.seqId, author, req.feedbackType));
            }
            return out;
        });
        backend.command(JceCmd.DeleteWhisper.value(), call -> {
            User me = w.user(call.me());
            DeleteWhisperRequest req = call.request(DeleteWhisperRequest.class);
            Post post = w.post(req.ddwWhisperId);
            Comment comment = null;
            for (Comment each : post == null ? new ArrayList<Comment>() : post.comments) {
                comment = each.id == req.ddwTweetId ? each : comment;
            }
            DeleteWhisperResponse out = filled(new DeleteWhisperResponse());
            out.ddwTweetId = req.ddwTweetId;
            if (post != null && post.wid == req.ddwTweetId && post.author == me) {
                w.posts.remove(post);
            } else if (comment != null && (comment.author == me || post.author == me)) {
                post.comments.remove(comment);
            } else {
                out.cBodyResult = 1;
            }
            return out;
        });
        backend.command(JceCmd.BlockTargetChat.value(), call -> {
            User me = w.user(call.me());
            BlockTargetChatRequest req = call.request(BlockTargetChatRequest.class);
            User other = w.byId(req.ddwTargetUserid);
            if (other == null) {
                throw new Backend.Failure(-1, "no such user");
            }
            me.blocked.add(req.wid + "_" + other.id);
            if (req.isReport == 1) {
                w.reports.add(w.new Report(me, req.wid, other, 0));
            }
            return filled(new BlockTargetChatResponse());
        });
        backend.command(JceCmd.CommitWhisperSetting.value(), call -> {
            User me = w.user(call.me());
            me.nick = call.request(CommitWhisperSettingRequest.class).setting.nickName;
            return filled(new CommitWhisperSettingResponse());
        });
        backend.command(JceCmd.SogouSearchImage.value(), call -> {
            call.me();
            SogouImageSearchRequest req = call.request(SogouImageSearchRequest.class);
            List<SogouImageItem> found = new ArrayList<>();
            for (Store.Post post : backend.store.newestFirst()) {
                for (String url : matches(post.content, req.sQueryWord) ? post.pictures : new ArrayList<String>()) {
                    SogouImageItem item = filled(new SogouImageItem());
                    item.dwIndex = found.size();
                    item.sName = url.substring(url.lastIndexOf('/') + 1);
                    item.sTitle = post.content;
                    item.sImageLink = url;
                    item.sLocImageLink = url;
                    found.add(item);
                }
            }
            int from = Math.min(Math.max(req.dwStart, 0), found.size()), to = Math.min(found.size(), from + Math.max(req.dwSize, 1));
            SogouImageSearchResponse out = filled(new SogouImageSearchResponse());
            out.vtImageItem = new ArrayList<>(found.subList(from, to));
            out.dwTotal = found.size();
            out.cHasMore = (byte) (to < found.size() ? 1 : 0);
            out.sQueryWord = req.sQueryWord;
            return out;
        });
    }

    /** The whisper user of the account, made on its first use of the module. */
    public User user(Store.Account account) {
        return users.computeIfAbsent(account, a -> new User(a, nextId++));
    }

    User byId(long id) {
        for (User user : users.values()) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    /** Posts a whisper now: its text on a picture, at a place or none. */
    public Post post(User author, String text, String picture, GpsInf place) {
        Post post = new Post(nextId++, author, text == null ? "" : text, picture == null ? "" : picture, place);
        posts.add(post);
        return post;
    }

    public Post post(long wid) {
        for (Post post : posts) {
            if (post.wid == wid) {
                return post;
            }
        }
        return null;
    }

    /** Comments on the whisper now, answering root (or null). */
    public Comment comment(Post post, User author, String content, Comment root) {
        Comment comment = new Comment(nextId++, author, content == null ? "" : content, root);
        post.comments.add(comment);
        return comment;
    }

    /** Adds a chat record about the whisper from sender to receiver at the end of the stream. */
    public Record say(User sender, User receiver, long whisper, String content, String picture) {
        Record record = new Record(records.size() + 1, whisper, sender, receiver, content == null ? "" : content,
                picture == null ? "" : picture);
        records.add(record);
        return record;
    }

    /** The author of the whisper or comment id, or null. */
    User author(long id) {
        for (Post post : posts) {
            if (post.wid == id) {
                return post.author;
            }
            for (Comment comment : post.comments) {
                if (comment.id == id) {
                    return comment.author;
                }
            }
        }
        return null;
    }

    boolean has(User sender, String chat) {
        return sender.started.contains(chat);
    }

    List<Post> newestFirst() {
        List<Post> out = new ArrayList<>(posts);
        java.util.Collections.reverse(out);
        return out;
    }

    boolean blocked(String text) {
        return refused(text) != null;
    }

    /** The first word of the editors' list {@link #BLOCKED} the text holds, or null. */
    String refused(String text) {
        for (Object word : store.editorial.getOrDefault(BLOCKED, new ArrayList<>())) {
            if (text != null && text.contains(word.toString())) {
                return word.toString();
            }
        }
        return null;
    }

    /** Whether the text holds every word of the keyword (not minding case); no keyword matches nothing. */
    static boolean matches(String text, String keyword) {
        String words = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        for (String word : words.split("\\s+")) {
            if (!text.toLowerCase(Locale.ROOT).contains(word)) {
                return false;
            }
        }
        return !words.isEmpty();
    }

    /** The editors' place nearest to the position, or null when none is within AROUND_METRES. */
    GpsInf nearest(long latitude, long longitude) {
        GpsInf here = new GpsInf();
        here.Latitude = latitude;
        here.Longitude = longitude;
        GpsInf best = null;
        for (Object item : store.editorial.getOrDefault(PLACES, new ArrayList<>())) {
            GpsInf place = (GpsInf) item;
            if (metres(place, here) <= AROUND_METRES && (best == null || metres(place, here) < metres(best, here))) {
                best = place;
            }
        }
        return best;
    }

    static double metres(GpsInf a, GpsInf b) {
        double lat = Math.toRadians((a.Latitude + b.Latitude) / 2e6);
        double dy = (a.Latitude - b.Latitude) / 1e6 * 111320;
        double dx = (a.Longitude - b.Longitude) / 1e6 * 111320 * Math.cos(lat);
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** The page of size after the whisper lastWid (from the start when 0 or not in the list). */
    static List<Post> after(List<Post> list, long lastWid, int size) {
        int from = 0;
        for (int i = 0; i < list.size(); i++) {
            from = list.get(i).wid == lastWid ? i + 1 : from;
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(size, 1))));
    }

    ArrayList<WhisperInfo> infos(List<Post> list, User viewer, GpsInf here) {
        ArrayList<WhisperInfo> out = new ArrayList<>();
        for (Post post : list) {
            WhisperInfo info = filled(new WhisperInfo());
            info.wid = post.wid;
            info.userId = post.author.id;
            info.time = post.time;
            info.imageUrl = post.picture;
            info.text = post.text;
            info.gender = post.author.account.gender;
            info.likeCount = post.likers.size();
            info.commentCount = post.comments.size();
            info.liked = (byte) (post.likers.contains(viewer) ? 1 : 0);
            info.hot = (byte) (post.heat() > 0 ? 1 : 0);
            info.distance = here == null || post.place == null ? 0 : (int) metres(post.place, here);
            info.location = post.place == null ? "" : post.place.MchtName;
            info.source = info.location;
            out.add(info);
        }
        return out;
    }

    static WhisperCommentComm comm(Comment comment) {
        WhisperCommentComm out = filled(new WhisperCommentComm());
        out.tweetId = comment.id;
        out.userId = comment.author.id;
        out.nickName = comment.author.nick;
        out.content = comment.content;
        out.time = comment.time;
        out.rootId = comment.root == null ? 0 : comment.root.id;
        return out;
    }

    static WhisperChatInfo info(Record record) {
        WhisperChatInfo out = filled(new WhisperChatInfo());
        out.msgId = record.seq;
        out.seq = record.seq;
        out.chatId = record.whisper;
        out.senderId = record.sender.id;
        out.receiverId = record.receiver.id;
        out.msgType = CHAT;
        out.contentType = (byte) (record.picture.isEmpty() ? 1 : 2);
        out.content = record.content;
        out.imageUrl = record.picture;
        out.time = record.time;
        out.senderNick = record.sender.nick;
        out.receiverNick = record.receiver.nick;
        out.gender = record.sender.account.gender;
        out.avatarUrl = "";
        return out;
    }

    /** The struct with each field the app's codec can't write empty (null) set to an empty value. */
    static <T extends JceStruct> T filled(T struct) {
        try {
            for (Field field : struct.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.get(struct) != null) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(struct, "");
                } else if (type == byte[].class) {
                    field.set(struct, new byte[0]);
                } else if (type.isAssignableFrom(ArrayList.class)) {
                    field.set(struct, new ArrayList<>());
                } else if (type.isAssignableFrom(HashMap.class)) {
                    field.set(struct, new HashMap<>());
                } else if (JceStruct.class.isAssignableFrom(type)) {
                    field.set(struct, filled((JceStruct) type.getDeclaredConstructor().newInstance()));
                }
            }
            return struct;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
