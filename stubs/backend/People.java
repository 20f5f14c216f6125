/* Replacement of the app's backend: people (profiles, follows, blacklist, favourites, recommended users, reports). */
package backend;

import com.tencent.wbengine.cannon.Broadcast;
import com.alibaba.fastjson.JSONObject;
import com.tencent.wbengine.cannon.FollowList;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;
import com.tencent.weibo.cannon.anonymous.GetFollowClientRequest;
import com.tencent.weibo.cannon.anonymous.GetFollowClientResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The requests of the people screens (Me tab, profiles, edit profile, follow lists, recommended
 * users, favourites, reports), each answered from the {@link Store}'s accounts and messages.
 */
public final class People {
    /** The app's UserType of a list: the accounts followed, the followers, the blacklist. */
    static final int FOLLOWINGS = 0, FANS = 1, BLACKLIST = 3;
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
        private byte lastIndex;

        /** A school or company index not yet given out. */
        byte newIndex() {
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
        // type 1 follows accountId, 2 stops following
        backend.mission("/cbdata/api/setFollow", call -> {
            Store.Account me = call.me();
            Store.Account other = named(store, call, "accountId");
            if (other == me) {
                throw new Backend.Failure(-1, "cannot follow oneself");
            }
            if (call.integer("type", 0) == 1) {
                me.following.add(other);
            } else {
                me.following.remove(other);
            }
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
                entry.index = type == 1 ? profile.newIndex() : company.getByteValue("index");
                change(profile.companies, type, entry);
                info.put("index", entry.index);
                break;
            }
            case 5: {
                JSONObject school = call.json.getJSONObject("school");
                JsonRspQueryUserInfoEntity.SchoolInfo entry = new JsonRspQueryUserInfoEntity.SchoolInfo();
                int type = school.getIntValue("type");
                entry.index = type == 1 ? profile.newIndex() : school.getByteValue("index");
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
