/* Replacement of the app's backend: entry, account and settings requests (real-name check, sign-in for other apps, the widget's list, update check, usage statistics, ...). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.tencent.weibo.cannon.GetMsgListRequest;
import com.tencent.weibo.cannon.GetMsgListResponse;
import com.tencent.weibo.cannon.GetOAuth2AccessTokenRequest;
import com.tencent.weibo.cannon.GetOAuth2AccessTokenResponse;
import com.tencent.weibo.cannon.SDKAccessToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The requests of the screens around signing in and the app's settings, answered from this part's
 * own state (below) and the {@link Store}'s accounts.
 */
public final class Entry {
    /** The newest release offered: its version code (0 while none is), what it brings and its size in bytes. */
    public int newestVersion;
    public String newestDesc = "";
    public int newestSize;
    /** The access tokens granted to other apps (sign-in for other apps), by token. */
    public final Map<String, Grant> grants = new LinkedHashMap<>();
    /** The usage records the app reported (the app's BossCommon, as JSON), oldest first. */
    public final List<JSONObject> stats = new ArrayList<>();

    Entry() {
    }

    /** An access token granted to another app (its id and package) for an account. */
    public static final class Grant {
        public final Store.Account account;
        public final long appId;
        public final String app;

        Grant(Store.Account account, long appId, String app) {
            this.account = account;
            this.appId = appId;
            this.app = app;
        }
    }

    static void register(Backend backend) {
        Entry entry = backend.entry;
        Store store = backend.store;
        // ret 10 offers the newest release when its version code is above the app's, else ret 0
        backend.mission("/cbdata/config/update", call -> {
            Map<String, Object> info = new LinkedHashMap<>();
            boolean newer = entry.newestVersion > call.integer("versioncode", 0);
            info.put("ret", newer ? 10 : 0);
            if (newer) {
                info.put("name", String.valueOf(entry.newestVersion));
                info.put("desc", entry.newestDesc);
                info.put("apkSize", entry.newestSize);
            }
            return info;
        });
        // the caller passes the real-name check with its name and ID number; 20 once passed already
        backend.mission("/cbdata/register/authenticate", call -> {
            Store.Account me = call.me();
            if (me.realName != null) {
                throw new Backend.Failure(20, "already checked");
            }
            me.realName = call.text("name");
            me.idNumber = call.text("idno");
            return null;
        });
        // another app's access token for the caller's account, with the app's timestamp and nonce
        // echoed; ret 7 (sign in again) when the account named is not the caller's
        backend.command(149, call -> {
            GetOAuth2AccessTokenRequest request = call.request(GetOAuth2AccessTokenRequest.class);
            Store.Account me = call.me();
            GetOAuth2AccessTokenResponse answer = new GetOAuth2AccessTokenResponse();
            answer.timestamp = request.timestamp;
            answer.nonce = request.nonce;
            answer.appSignature = request.appSignature;
            answer.reserver = request.reserver;
            if (!me.id.equals(request.accountID)) {
                answer.ret = 7;
                answer.errorstring = "the sign-in is not the account's";
                return answer;
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            entry.grants.put(token, new Grant(me, request.appID, request.bunderID));
            answer.userAccessToken = new SDKAccessToken();
            answer.userAccessToken.accessToken = token;
            answer.userAccessToken.expiresIn = 7 * 24 * 3600;
            answer.userAccessToken.refreshToken = UUID.randomUUID().toString().replace("-", "");
            answer.userAccessToken.openID = Long.toHexString(me.uin * 31 + request.appID);
            return answer;
        });
        // 40 (the widget's list): msgType 0, the caller's home list (its own and the followed accounts'
        // messages but comments), newest first, paged as Store.page does; no other list type is served
        backend.command(40, call -> {
            GetMsgListRequest request = call.request(GetMsgListRequest.class);
            Store.Account me = call.me();
            if (request.msgType != 0) {
                throw new Backend.Failure(-701, "unsupported list");
            }
            List<Store.Post> all = new ArrayList<>();
            for (Store.Post post : store.newestFirst()) {
                if (post.type != Store.COMMENT && (post.author == me || me.following.contains(post.author))) {
                    all.add(post);
                }
            }
            List<Store.Post> page = Store.page(all, request.navigation, request.refMsgId, request.pageSize);
            GetMsgListResponse answer = new GetMsgListResponse();
            answer.total = all.size();
            answer.hasNext = (byte) (!page.isEmpty() && all.indexOf(page.get(page.size() - 1)) < all.size() - 1 ? 1 : 0);
            answer.msgList = store.msgs(page, me);
            answer.refMsgList = store.refMsgs(page, me);
            answer.refAccountList = store.refAccounts(page, me);
            return answer;
        });
        // keeps each usage record the app sends
        backend.mission("/cbdata/vist/reportBoss", call -> {
            JSONArray stats = call.json.getJSONArray("stats");
            for (int i = 0; stats != null && i < stats.size(); i++) {
                entry.stats.add(stats.getJSONObject(i));
            }
            return null;
        });
    }
}
