/* Replacement of the app's backend: entry, account and settings requests (phone registration, real-name check, sign-in for other apps, the widget's list, notification switches, update check, usage statistics, ...). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.GetMsgListRequest;
import com.tencent.weibo.cannon.GetMsgListResponse;
import com.tencent.weibo.cannon.GetOAuth2AccessTokenRequest;
import com.tencent.weibo.cannon.GetOAuth2AccessTokenResponse;
import com.tencent.weibo.cannon.HMTMobileCheckVerifyExRequest;
import com.tencent.weibo.cannon.HMTMobileCheckVerifyExResponse;
import com.tencent.weibo.cannon.HMTMobileCheckVerifyRequest;
import com.tencent.weibo.cannon.HMTMobileCheckVerifyResponse;
import com.tencent.weibo.cannon.HMTMobileVerifyExRequest;
import com.tencent.weibo.cannon.HMTMobileVerifyExResponse;
import com.tencent.weibo.cannon.HMTMobileVerifyRequest;
import com.tencent.weibo.cannon.HMTMobileVerifyResponse;
import com.tencent.weibo.cannon.HMTRegisterExRequest;
import com.tencent.weibo.cannon.HMTRegisterExResponse;
import com.tencent.weibo.cannon.HMTRegisterRequest;
import com.tencent.weibo.cannon.HMTRegisterResponse;
import com.tencent.weibo.cannon.SDKAccessToken;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * The requests of the screens around signing in and the app's settings, answered from this part's
 * own state (below) and the {@link Store}'s accounts.
 */
public final class Entry {
    /** The app's package, which every release is of. */
    static final String PACKAGE = "com.tencent.WBlog";
    /** The newest release offered: its version code (0 while none is) and what it brings. */
    public int newestVersion;
    public String newestDesc = "";
    /** The package (APK) of each release the server keeps, by version code: the newest's, and those it makes diffs from. */
    public final Map<Integer, byte[]> packages = new HashMap<>();
    /** The diffs made from one kept package to another (old, new), and the URL each package or diff is served at once kept. */
    private final Map<List<byte[]>, byte[]> diffs = new HashMap<>();
    private final Map<byte[], String> served = new IdentityHashMap<>();
    /** Whether a new account (opened at sign-in or registered) must pass the real-name check (Store.Account.realNameRequired). */
    public boolean realNameForNew;
    /** The code last sent by text message to each phone number (as the app sends it: dialing prefix and number). */
    public final Map<String, String> sentCodes = new HashMap<>();
    /** The numbers whose code was typed back, which may register now. */
    public final Set<String> checkedNumbers = new HashSet<>();
    /** The registered phone numbers and their accounts. */
    public final Map<String, Store.Account> phones = new HashMap<>();
    /** Each account's anonymous push switches as last sent: page type (1 mentions, 0 private messages) to on. */
    public final Map<Store.Account, Map<Integer, Boolean>> anonymousPush = new HashMap<>();
    /** The access tokens granted to other apps (sign-in for other apps), by token. */
    public final Map<String, Grant> grants = new LinkedHashMap<>();
    /** The usage records the app reported (the app's BossCommon, as JSON), oldest first. */
    public final List<JSONObject> stats = new ArrayList<>();

    /**
     * The server's RSA key pair: the app seals the phone registration's requests to its public half
     * and checks the answers with it (the app.backend.key setting names it while the server runs).
     */
    private final KeyPair keys;

    Entry() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public key, base64 X.509, as the app.backend.key setting takes it. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** The public key as the answers hand it on for the next step (PEM). */
    private byte[] pem() {
        return ("-----BEGIN PUBLIC KEY-----\n" + publicKey() + "\n-----END PUBLIC KEY-----").getBytes(StandardCharsets.UTF_8);
    }

    /** A request struct sealed to the public key. */
    private <T extends JceStruct> T open(byte[] sealed, Class<T> type) throws Backend.Failure {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            JceStruct struct = JceUtils.decodeStruct(cipher.doFinal(sealed), type);
            if (struct == null) {
                throw new Backend.Failure(-702, "bad request");
            }
            return type.cast(struct);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new Backend.Failure(-702, "bad request");
        }
    }

    /** An answer struct sealed with the private key, in blocks of 117 bytes (128 sealed), as the app opens it. */
    private byte[] seal(JceStruct answer) {
        try {
            byte[] plain = JceUtils.encodeStruct(answer);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int at = 0; at < plain.length; at += 117) {
                out.write(cipher.doFinal(plain, at, Math.min(117, plain.length - at)));
            }
            return out.toByteArray();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Where a package or diff is served: kept in the store (served as its pictures are) the first time it is asked for. */
    private String serve(Store store, byte[] data) {
        return served.computeIfAbsent(data, store::keepPicture);
    }

    /** The bsdiff patch (BSDIFF40) that makes the package newer from the package old, made once. */
    private byte[] diff(byte[] old, byte[] newer) {
        return diffs.computeIfAbsent(List.of(old, newer), pair -> {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Diff.diff(old, newer, out);
                return out.toByteArray();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static String md5(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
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
        // ret 10 offers the newest release when its version code is above the app's, else ret 0: its
        // package where the server keeps it, and the diff to it from the package of the app's version
        // where the server keeps that one too, each with its URL, size and MD5
        backend.mission("/cbdata/config/update", call -> {
            Map<String, Object> info = new LinkedHashMap<>();
            int running = call.integer("versioncode", 0);
            int newest = entry.newestVersion;
            boolean newer = newest > running;
            info.put("ret", newer ? 10 : 0);
            if (newer) {
                info.put("packageName", PACKAGE);
                info.put("dest", newest);
                info.put("name", String.valueOf(newest));
                info.put("desc", entry.newestDesc);
                byte[] apk = entry.packages.get(newest);
                byte[] old = entry.packages.get(running);
                if (apk != null) {
                    info.put("apk", entry.serve(store, apk));
                    info.put("apkSize", apk.length);
                    info.put("apkMd5", md5(apk));
                }
                if (apk != null && old != null) {
                    byte[] diff = entry.diff(old, apk);
                    info.put("diff", entry.serve(store, diff));
                    info.put("diffSize", diff.length);
                    info.put("diffMd5", md5(diff));
                }
            }
            return info;
        });
        // 200: sends a new code to the number by text message; -1 not a number, -5 registered already
        backend.command(200, call -> {
            HMTMobileVerifyRequest request = entry.open(call.request(HMTMobileVerifyExRequest.class).encryptedInfo, HMTMobileVerifyRequest.class);
            HMTMobileVerifyResponse answer = new HMTMobileVerifyResponse();
            answer.pubKeyForNextOp = entry.pem();
            String number = request.mobileNumber;
            if (!number.matches("00\\d{9,16}")) {
                answer.ret = -1;
            } else if (entry.phones.containsKey(number)) {
                answer.ret = -5;
            } else {
                entry.sentCodes.put(number, String.format("%06d", new SecureRandom().nextInt(1000000)));
            }
            HMTMobileVerifyExResponse sealed = new HMTMobileVerifyExResponse();
            sealed.encryptedInfo = entry.seal(answer);
            return sealed;
        });
        // 201: the code typed for the number; -2 when it is not the one last sent to it
        backend.command(201, call -> {
            HMTMobileCheckVerifyRequest request = entry.open(call.request(HMTMobileCheckVerifyExRequest.class).encryptedInfo,
                    HMTMobileCheckVerifyRequest.class);
            HMTMobileCheckVerifyResponse answer = new HMTMobileCheckVerifyResponse();
            answer.pubKeyForNextOp = entry.pem();
            if (request.verifyCode.equals(entry.sentCodes.get(request.mobileNumber))) {
                entry.checkedNumbers.add(request.mobileNumber);
            } else {
                answer.ret = -2;
            }
            HMTMobileCheckVerifyExResponse sealed = new HMTMobileCheckVerifyExResponse();
            sealed.encryptedInfo = entry.seal(answer);
            return sealed;
        });
        // 202: registers a checked number's account (its uin the number's digits, its id the one asked
        // for or "user" + uin), with the recommended users to follow; -1 number not checked, -5
        // registered already, -6 no nick, -3 password under 6, -7 id taken (with free ones suggested)
        backend.command(202, call -> {
            HMTRegisterRequest request = entry.open(call.request(HMTRegisterExRequest.class).encryptedInfo, HMTRegisterRequest.class);
            HMTRegisterResponse answer = new HMTRegisterResponse();
            answer.suggestId = new ArrayList<>();
            answer.userList = new ArrayList<>();
            String number = request.mobileNumber;
            long uin = entry.checkedNumbers.contains(number) ? Long.parseLong(number) : 0;
            String id = request.accountId == null || request.accountId.isEmpty() ? "user" + uin : request.accountId;
            if (uin == 0) {
                answer.ret = -1;
            } else if (entry.phones.containsKey(number) || store.accounts.containsKey(uin)) {
                answer.ret = -5;
            } else if (request.nickName.trim().isEmpty()) {
                answer.ret = -6;
            } else if (request.password.length() < 6) {
                answer.ret = -3;
            } else if (store.byId(id) != null) {
                answer.ret = -7;
                for (int i = 1; answer.suggestId.size() < 3; i++) {
                    if (store.byId(id + i) == null) {
                        answer.suggestId.add(id + i);
                    }
                }
            } else {
                Store.Account account = store.register(uin, id, request.nickName.trim());
                account.gender = request.gender;
                account.realNameRequired = entry.realNameForNew;
                entry.phones.put(number, account);
                entry.checkedNumbers.remove(number);
                answer.accoutId = id;
                answer.uin = uin;
                answer.userList = People.recommended(store, account, 0);
            }
            HMTRegisterExResponse sealed = new HMTRegisterExResponse();
            sealed.encryptedInfo = entry.seal(answer);
            return sealed;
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
        // 40 (the widget's list): msgType 0, the caller's home list (Timeline.home), paged as Store.page
        // does; no other list type is served
        backend.command(40, call -> {
            GetMsgListRequest request = call.request(GetMsgListRequest.class);
            Store.Account me = call.me();
            if (request.msgType != 0) {
                throw new Backend.Failure(-701, "unsupported list");
            }
            List<Store.Post> all = Timeline.home(store, me);
            List<Store.Post> page = Store.page(all, request.navigation, request.refMsgId, request.pageSize);
            GetMsgListResponse answer = new GetMsgListResponse();
            answer.total = all.size();
            answer.hasNext = Store.hasMore(all, page);
            answer.msgList = store.msgs(page, me);
            answer.refMsgList = store.refMsgs(page, me);
            answer.refAccountList = store.refAccounts(page, me);
            return answer;
        });
        // the caller's anonymous push switch of pageType: on for reqType 1, off for 0
        backend.mission("/cbdata/api/anonymousPushSwitch", call -> {
            entry.anonymousPush.computeIfAbsent(call.me(), account -> new HashMap<>())
                    .put(call.integer("pageType", 0), call.integer("reqType", 0) == 1);
            return null;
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
