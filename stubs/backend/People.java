/* Replacement of the app's backend: people (profiles, follows, blacklist, favourites, recommended users, reports). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.wbengine.cannon.Broadcast;
import com.tencent.wbengine.cannon.FollowList;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;
import com.tencent.wbengine.cannon.JsonRspUserPhoto;
import com.tencent.wbengine.cannon.KeepMsgInfo;
import com.tencent.weibo.cannon.FollowUserRequest;
import com.tencent.weibo.cannon.FollowUserResponse;
import com.tencent.weibo.cannon.GetRecommendUserRequest;
import com.tencent.weibo.cannon.GetRecommendUserResponse;
import com.tencent.weibo.cannon.anonymous.GetFollowClientRequest;
import com.tencent.weibo.cannon.anonymous.GetFollowClientResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The requests of the people screens (Me tab, profiles, edit profile, follow lists, blacklist,
 * recommended users, favourites, reports), each answered from the {@link Store}'s accounts and
 * messages, the lists its editors fill (named below) and the reports it keeps.
 */
public final class People {
    /** The app's UserType of a list: the accounts followed, the followers, the blacklist. */
    static final int FOLLOWINGS = 0, FANS = 1, BLACKLIST = 3;
    /**
     * The editorial list of the types of recommended users (their names; a type's id is its
     * position from 1); the accounts of a type are the editorial list under its name.
     */
    public static final String RECOMMENDED_TYPES = "recommended user types";
    /** The editorial list of the reasons a report may give (their names; a reason's id is its position from 1). */
    public static final String REPORT_REASONS = "report reasons";
    /** The tag category of careers (personal tags are 2), and the editorial list of the careers offered (names). */
    static final byte CAREER = 4;
    public static final String CAREER_TAGS = "career tags";
    /** The editorial list of the schools a profile may name (JsonRspQueryUserInfoEntity.SchoolInfo: schoolId, school). */
    public static final String SCHOOLS = "schools";
    /** The editorial list of the places a profile may name (JsonRspQueryUserInfoEntity.Location: codes and names). */
    public static final String REGIONS = "regions";

    private People() {
    }

    /** What the edit-profile pages set beyond nick, gender and personal, as the app's user-info entity holds it. */
    public static final class Profile {
        public JsonRspQueryUserInfoEntity.Birthday birthday;
        public JsonRspQueryUserInfoEntity.Location hometown, location;
        /** Newest first as the app sorts them; each has the index the server gave it. */
        public final List<JsonRspQueryUserInfoEntity.SchoolInfo> schools = new ArrayList<>();
        public final List<JsonRspQueryUserInfoEntity.CompanyInfo> companies = new ArrayList<>();
        /** Personal (category 2) and career (category 4) tags. */
        public final List<JsonRspQueryUserInfoEntity.TagInfo> tags = new ArrayList<>();
        private int lastIndex;

        /** A school, company or tag index not yet given out. */
        int newIndex() {
            return ++lastIndex;
        }
    }

    static void register(Backend backend) {
        Store store = backend.store;
        // the account named by guestAccount (the caller's own when none), with its counts
        backend.mission("/cbdata/user/getBaseUserInfo", call -> store.jsonAccount(named(store, call, "guestAccount"), call.me()));
        // the account's profile (the caller's own when guestAccount is empty)
        backend.mission("/cbdata/user/userInfo", call -> {
            call.me();
            return userInfo(named(store, call, "guestAccount"));
        });
        backend.mission("/cbdata/api/updateUserInfo", call -> updateUserInfo(store, call.me(), call));
        // the caller's tags of the category (2 personal, 4 career), then the career tags the editors offer
        backend.mission("/cbdata/user/getUserTagList", call -> {
            Profile profile = call.me().profile;
            int category = call.integer("category", 2);
            List<JsonRspQueryUserInfoEntity.TagInfo> tags = new ArrayList<>();
            Set<String> held = new LinkedHashSet<>();
            for (JsonRspQueryUserInfoEntity.TagInfo tag : profile.tags) {
                if (tag.category == category) {
                    tags.add(tag);
                    held.add(tag.content);
                }
            }
            for (Object offered : category == CAREER ? store.editorial.getOrDefault(CAREER_TAGS, new ArrayList<>()) : new ArrayList<>()) {
                if (held.add((String) offered)) {
                    tags.add(tag("", (String) offered, CAREER));
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("tags", tags);
            return info;
        });
        // each sent tag with content is kept (one whose id the caller has none of is added first,
        // under a new id, as the editor lists the newest first); each without content (one the
        // editor took away) is removed
        backend.mission("/cbdata/api/updateTags", call -> {
            Profile profile = call.me().profile;
            JSONArray sent = call.json.getJSONArray("tags");
            for (int i = 0; sent != null && i < sent.size(); i++) {
                JSONObject one = sent.getJSONObject(i);
                JsonRspQueryUserInfoEntity.TagInfo held = null;
                for (JsonRspQueryUserInfoEntity.TagInfo tag : profile.tags) {
                    held = tag.id.equals(one.getString("id")) ? tag : held;
                }
                if (!one.containsKey("content")) {
                    profile.tags.remove(held);
                } else if (held == null) {
                    profile.tags.add(0, tag("t" + profile.newIndex(), one.getString("content"), one.getByteValue("category")));
                }
            }
            return new LinkedHashMap<>();
        });
        // a page of the account's messages, all (msgType 0) or of one Msg.type, newest first
        backend.mission("/cbdata/message/broadcast", call -> {
            Store.Account viewer = call.me();
            int type = call.integer("msgType", 0);
            List<Store.Post> all = new ArrayList<>();
            for (Store.Post post : named(store, call, "guestAccount").posts()) {
                if (type == 0 || post.type == type) {
                    all.add(post);
                }
            }
            List<Store.Post> page = Store.page(all, call.integer("pageFlag", 0), call.number("lastMsgId", 0), call.integer("pageSize", 10));
            Broadcast info = new Broadcast();
            info.msgList = store.msgs(page, viewer);
            info.refMsgList = store.refMsgs(page, viewer);
            info.refAccountList = store.refAccounts(page, viewer);
            info.total = all.size();
            info.hasMore = hasMore(all, page);
            return info;
        });
        // a page of the account's messages with pictures, newest first
        backend.mission("/cbdata/user/WbPhoto", call -> {
            Store.Account viewer = call.me();
            List<Store.Post> all = new ArrayList<>();
            for (Store.Post post : named(store, call, "guestAccount").posts()) {
                if (!post.pictures.isEmpty()) {
                    all.add(post);
                }
            }
            List<Store.Post> page = Store.page(all, call.integer("pageFlag", 0), call.number("lastMsgId", 0), call.integer("pageSize", 10));
            JsonRspUserPhoto.PhotoMsgInfoEntity info = new JsonRspUserPhoto.PhotoMsgInfoEntity();
            info.msgList = store.msgs(page, viewer);
            info.refMsgList = store.refMsgs(page, viewer);
            info.refAccountList = store.refAccounts(page, viewer);
            info.hasMore = hasMore(all, page);
            return info;
        });
        // type 1 follows accountId, 2 stops following
        backend.mission("/cbdata/api/setFollow", call -> {
            follow(call.me(), named(store, call, "accountId"), call.integer("type", 0) == 1);
            return null;
        });
        // type 1 puts account on the caller's blacklist (ending the follows both ways), else takes it off
        backend.mission("/cbdata/api/setBlackUser", call -> {
            Store.Account me = call.me();
            Store.Account other = named(store, call, "account");
            if (call.integer("type", 0) == 1) {
                me.blacklist.add(other);
                me.following.remove(other);
                other.following.remove(me);
            } else {
                me.blacklist.remove(other);
            }
            return null;
        });
        // the accounts the account follows (type 0) or its followers (type 1), offset accounts from start
        backend.mission("/cbdata/user/getFollowList", call -> {
            Store.Account viewer = call.me();
            List<Store.Account> all = accounts(named(store, call, "account"), call.integer("type", FOLLOWINGS));
            int start = Math.max(0, Math.min(all.size(), call.integer("start", 0)));
            int end = Math.min(all.size(), start + Math.max(1, call.integer("offset", 10)));
            FollowList info = new FollowList();
            info.refAccountList = new ArrayList<>();
            for (Store.Account one : all.subList(start, end)) {
                info.refAccountList.add(store.simple(one, viewer));
            }
            info.total = all.size();
            info.hasMore = end < all.size() ? 1 : 0;
            return info;
        });
        // type 1 keeps the message among the caller's favourites, 2 takes it out
        backend.mission("/cbdata/api/setMsgCollect", call -> {
            Store.Account me = call.me();
            Store.Post post = store.post(call.number("msgId", 0));
            if (post == null) {
                throw new Backend.Failure(-1, "no such message");
            }
            me.favourites.remove(post.id);
            if (call.integer("type", 0) == 1) {
                me.favourites.add(post.id);
            }
            return null;
        });
        // a page of the caller's live favourites, the last kept first
        backend.mission("/cbdata/message/collectList", call -> {
            Store.Account me = call.me();
            List<Store.Post> all = new ArrayList<>();
            for (Long id : me.favourites) {
                Store.Post post = store.post(id);
                if (post != null) {
                    all.add(0, post);
                }
            }
            int flag = call.integer("pageFlag", 0);
            List<Store.Post> page = Store.page(all, flag, call.number(flag == 2 ? "firstMsgId" : "lastMsgId", 0), call.integer("pageSize", 10));
            KeepMsgInfo info = new KeepMsgInfo();
            info.msgList = store.msgs(page, me);
            info.refMsgList = store.refMsgs(page, me);
            info.refAccountList = store.refAccounts(page, me);
            info.total = all.size();
            info.hasMore = hasMore(all, page);
            return info;
        });
        // the reasons a report may give (ids from 1, in the editors' order)
        backend.mission("/cbdata/Message/GetInformConfig", call -> {
            call.me();
            List<Object> reasons = store.editorial.getOrDefault(REPORT_REASONS, new ArrayList<>());
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < reasons.size(); i++) {
                ids.add(i + 1);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("currentVersion", 1);
            info.put("nameList", reasons);
            info.put("idList", ids);
            return info;
        });
        // a report of an account (type 1) or a message (type 2) with one of the reasons; kept in Store.reports
        backend.mission("/cbdata/Message/Inform", call -> {
            Store.Account me = call.me();
            int type = call.integer("type", 0);
            List<Object> reasons = store.editorial.getOrDefault(REPORT_REASONS, new ArrayList<>());
            int reason = call.integer("reason", 0);
            Store.Post post = type == 2 ? store.post(call.number("msgId", 0)) : null;
            Store.Account account = type == 1 ? store.byId(String.valueOf(call.text("accountId"))) : post == null ? null : post.author;
            if (account == null || reason < 1 || reason > reasons.size()) {
                throw new Backend.Failure(-1, "nothing to report");
            }
            store.reports.add(new Report(me, type, account, post, (String) reasons.get(reason - 1), call.text("desc")));
            return new LinkedHashMap<>();
        });
        // 16: the types of recommended users with the users of one (type 0: of groupId, else the
        // first), the users of type groupId (type 1), or of every type (type 2)
        backend.command(16, call -> {
            Store.Account viewer = call.me();
            GetRecommendUserRequest request = call.request(GetRecommendUserRequest.class);
            GetRecommendUserResponse response = new GetRecommendUserResponse();
            response.descList = new ArrayList<>();
            response.idList = new ArrayList<>();
            if (request.type == 0) {
                List<Object> types = store.editorial.getOrDefault(RECOMMENDED_TYPES, new ArrayList<>());
                for (int i = 0; i < types.size(); i++) {
                    response.descList.add((String) types.get(i));
                    response.idList.add(i + 1);
                }
                response.userList = recommended(store, viewer, request.groupId > 0 ? request.groupId : Math.min(1, types.size()));
            } else {
                response.userList = recommended(store, viewer, request.type == 1 ? request.groupId : 0);
            }
            return response;
        });
        // 4: follows (followType 0) or stops following (1) the account, or each of the list
        backend.command(4, call -> {
            Store.Account me = call.me();
            FollowUserRequest request = call.request(FollowUserRequest.class);
            List<String> ids = new ArrayList<>(request.accountIdList == null ? new ArrayList<>() : request.accountIdList);
            if (!request.accountId.isEmpty()) {
                ids.add(request.accountId);
            }
            for (String id : ids) {
                Store.Account other = store.byId(id);
                if (other == null) {
                    throw new Backend.Failure(-1, "no such account");
                }
                follow(me, other, request.followType == 0);
            }
            return new FollowUserResponse();
        });
        // 828: the same lists by the engine's command; type 3 is the caller's own blacklist
        backend.command(828, call -> {
            Store.Account viewer = call.me();
            GetFollowClientRequest request = call.request(GetFollowClientRequest.class);
            Store.Account account = request.account.isEmpty() || request.type == BLACKLIST ? viewer : store.byId(request.account);
            if (account == null) {
                throw new Backend.Failure(-1, "no such account");
            }
            List<Store.Account> all = accounts(account, request.type);
            int start = Math.max(0, Math.min(all.size(), request.start));
            int end = Math.min(all.size(), start + Math.max(1, request.offset));
            GetFollowClientResponse response = new GetFollowClientResponse();
            response.refAccountList = new ArrayList<>();
            for (Store.Account one : all.subList(start, end)) {
                response.refAccountList.add(store.simple(one, viewer));
            }
            response.num = all.size();
            response.hasMore = (byte) (end < all.size() ? 1 : 0);
            return response;
        });
    }

    /** The recommended users of a type (1-based), or of every type when 0, that viewer does not follow yet. */
    static ArrayList<com.tencent.weibo.cannon.SimpleAccount> recommended(Store store, Store.Account viewer, int type) {
        List<Object> types = store.editorial.getOrDefault(RECOMMENDED_TYPES, new ArrayList<>());
        Set<Store.Account> users = new LinkedHashSet<>();
        for (int i = 0; i < types.size(); i++) {
            if (type == 0 || type == i + 1) {
                for (Object one : store.editorial.getOrDefault((String) types.get(i), new ArrayList<>())) {
                    users.add((Store.Account) one);
                }
            }
        }
        ArrayList<com.tencent.weibo.cannon.SimpleAccount> out = new ArrayList<>();
        for (Store.Account user : users) {
            if (user != viewer && !viewer.following.contains(user) && !viewer.blacklist.contains(user)) {
                out.add(store.simple(user, viewer));
            }
        }
        return out;
    }

    /** A report a signed-in account sent: of an account (type 1) or of a message (type 2), with the reason's name. */
    public static final class Report {
        public final Store.Account reporter;
        public final int type;
        public final Store.Account account;
        public final Store.Post post;
        public final String reason, desc;

        Report(Store.Account reporter, int type, Store.Account account, Store.Post post, String reason, String desc) {
            this.reporter = reporter;
            this.type = type;
            this.account = account;
            this.post = post;
            this.reason = reason;
            this.desc = desc;
        }
    }

    static JsonRspQueryUserInfoEntity.TagInfo tag(String id, String content, byte category) {
        JsonRspQueryUserInfoEntity.TagInfo tag = new JsonRspQueryUserInfoEntity.TagInfo();
        tag.id = id;
        tag.content = content;
        tag.category = category;
        return tag;
    }

    /** The account's profile as the app's user-info entity. */
    static JsonRspQueryUserInfoEntity userInfo(Store.Account account) {
        JsonRspQueryUserInfoEntity info = new JsonRspQueryUserInfoEntity();
        info.id = account.id;
        info.nickName = account.nick;
        info.gender = account.gender;
        info.faceUrl = account.faceUrl;
        info.personal = account.personal;
        info.birthday = account.profile.birthday;
        info.hometown = account.profile.hometown;
        info.location = account.profile.location;
        info.school = new ArrayList<>(account.profile.schools);
        info.company = new ArrayList<>(account.profile.companies);
        info.tags = new ArrayList<>(account.profile.tags);
        return info;
    }

    /**
     * Applies an updateUserInfo of the page type the app names: 1 gender, nick and summary, or
     * birthday; 2 hometown; 3 location; 4 a company and 5 a school, each added (type 1), deleted
     * (2) or replaced (3) by its index. The answer carries the index of the entry.
     */
    static Map<String, Object> updateUserInfo(Store store, Store.Account me, Backend.Call call) throws Backend.Failure {
        Profile profile = me.profile;
        Map<String, Object> info = new LinkedHashMap<>();
        switch (call.integer("pageType", 0)) {
            case 1:
                if (call.json.containsKey("gender")) {
                    me.gender = (byte) call.integer("gender", 0);
                } else if (call.json.containsKey("birthday")) {
                    profile.birthday = call.json.getObject("birthday", JsonRspQueryUserInfoEntity.Birthday.class);
                } else {
                    String nick = call.text("nickName");
                    if (nick == null || nick.trim().isEmpty()) {
                        throw new Backend.Failure(-1, "a nickname is needed");
                    }
                    me.nick = nick.trim();
                    me.personal = call.text("summary") == null ? "" : call.text("summary");
                }
                break;
            case 2:
                profile.hometown = region(store, call.json.getJSONObject("hometown"));
                break;
            case 3:
                profile.location = region(store, call.json.getJSONObject("location"));
                break;
            case 4: {
                JSONObject company = call.json.getJSONObject("company");
                JsonRspQueryUserInfoEntity.CompanyInfo entry = company.toJavaObject(JsonRspQueryUserInfoEntity.CompanyInfo.class);
                int type = company.getIntValue("type");
                entry.index = type == 1 ? (byte) profile.newIndex() : company.getByteValue("index");
                change(profile.companies, type, entry);
                info.put("index", entry.index);
                break;
            }
            case 5: {
                JSONObject school = call.json.getJSONObject("school");
                JsonRspQueryUserInfoEntity.SchoolInfo entry = new JsonRspQueryUserInfoEntity.SchoolInfo();
                int type = school.getIntValue("type");
                entry.index = type == 1 ? (byte) profile.newIndex() : school.getByteValue("index");
                entry.schoolId = school.getString("schoolId");
                entry.year = school.getShortValue("year");
                entry.school = schoolName(store, profile, entry.schoolId);
                change(profile.schools, type, entry);
                info.put("index", entry.index);
                break;
            }
            default:
                throw new Backend.Failure(-1, "unknown page type");
        }
        return info;
    }

    /** Adds (1) the entry first, or deletes (2) or replaces (3) the listed one of its index (the entities' equals). */
    private static <T> void change(List<T> list, int type, T entry) throws Backend.Failure {
        int at = list.indexOf(entry);
        if (type == 1) {
            list.add(0, entry);
        } else if (at < 0) {
            throw new Backend.Failure(-1, "no such entry");
        } else if (type == 2) {
            list.remove(at);
        } else {
            list.set(at, entry);
        }
    }

    /** The place of the sent codes (nation, province, city) in the directory the server's editors keep ("regions": Location with names). */
    private static JsonRspQueryUserInfoEntity.Location region(Store store, JSONObject sent) throws Backend.Failure {
        for (Object one : store.editorial.getOrDefault(REGIONS, new ArrayList<>())) {
            JsonRspQueryUserInfoEntity.Location place = (JsonRspQueryUserInfoEntity.Location) one;
            if (place.nation.equals(sent.getString("nation")) && place.province.equals(sent.getString("province"))
                    && place.city.equals(sent.getString("city"))) {
                return place;
            }
        }
        throw new Backend.Failure(-1, "no such region");
    }

    /** The name of the school id: the profile's own, or the one in the directory the server's editors keep ("schools": SchoolInfo). */
    private static String schoolName(Store store, Profile profile, String schoolId) throws Backend.Failure {
        List<Object> known = new ArrayList<>(profile.schools);
        known.addAll(store.editorial.getOrDefault(SCHOOLS, new ArrayList<>()));
        for (Object one : known) {
            JsonRspQueryUserInfoEntity.SchoolInfo school = (JsonRspQueryUserInfoEntity.SchoolInfo) one;
            if (school.schoolId.equals(schoolId)) {
                return school.school;
            }
        }
        throw new Backend.Failure(-1, "no such school");
    }

    /** Follows or stops following; nobody follows themselves or an account that blacklisted them (2). */
    static void follow(Store.Account me, Store.Account other, boolean on) throws Backend.Failure {
        if (other == me) {
            throw new Backend.Failure(-1, "cannot follow oneself");
        }
        if (on && other.blacklist.contains(me)) {
            throw new Backend.Failure(2, "blacklisted by the account");
        }
        if (on) {
            me.following.add(other);
        } else {
            me.following.remove(other);
        }
    }

    /** The accounts the account follows, its followers, or its blacklist, by the app's UserType. */
    static List<Store.Account> accounts(Store.Account account, int type) {
        return type == FANS ? account.followers() : new ArrayList<>(type == BLACKLIST ? account.blacklist : account.following);
    }

    /** The account whose id the request's key names, the caller's own when the key is empty. */
    static Store.Account named(Store store, Backend.Call call, String key) throws Backend.Failure {
        String id = call.text(key);
        if (id == null || id.isEmpty()) {
            return call.me();
        }
        Store.Account account = store.byId(id);
        if (account == null) {
            throw new Backend.Failure(-1, "no such account");
        }
        return account;
    }

    /** 1 when the list goes on past the page's last message, else 0. */
    static int hasMore(List<Store.Post> all, List<Store.Post> page) {
        return !page.isEmpty() && all.indexOf(page.get(page.size() - 1)) < all.size() - 1 ? 1 : 0;
    }
}
