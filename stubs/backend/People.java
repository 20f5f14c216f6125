/* Replacement of the app's backend: people (profiles, follows, blacklist, favourites, recommended users, reports). */
package backend;

import com.tencent.wbengine.cannon.Broadcast;
import com.tencent.wbengine.cannon.FollowList;
import com.tencent.weibo.cannon.anonymous.GetFollowClientRequest;
import com.tencent.weibo.cannon.anonymous.GetFollowClientResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests of the people screens (Me tab, profiles, edit profile, follow lists, recommended
 * users, favourites, reports), each answered from the {@link Store}'s accounts and messages.
 */
final class People {
    /** The app's UserType of a list: the accounts followed, the followers, the blacklist. */
    static final int FOLLOWINGS = 0, FANS = 1, BLACKLIST = 3;

    private People() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        // the account named by guestAccount (the caller's own when none), with its counts
        backend.mission("/cbdata/user/getBaseUserInfo", call -> store.jsonAccount(named(store, call, "guestAccount"), call.me()));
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
