/* Stand-in for the sign-in service SDK: signs an account in on this device and mints the tickets the app then sends to its backend. */
package oicq.wlogin_sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * An account signs in with a non-empty password (no other check), or without one once it has
 * signed in on this device. Each sign-in mints new tickets (st, st key, sig and a web key per
 * requested domain), keeps them per account and answers the listener on the main thread. The st
 * is a ticket for the app's backend: it seals the account and its st key with the key the backend
 * shares with the sign-in service, so the backend learns the st key from the st alone.
 * <p>
 * The service holds back the first password sign-in on this device of an account it deems at risk
 * (here: an account whose number begins with 9) with result 2 until the characters of a picture it
 * draws are typed (CheckPictureAndGetSt); the picture's code is kept in the store under
 * "picture:" + account, and a refresh draws a new one.
 */
public class WtloginHelper {
    public static class QuickLoginParam {
        public long appid;
        public long subAppid;
        public int sigMap;
        public WUserSigInfo userSigInfo = new WUserSigInfo();
        public boolean forceWebLogin;
    }

    /** The setting (system property): the key, in hex, that the app's backend shares with the sign-in service. */
    public static final String SERVICE_KEY = "wlogin.service_key";
    private static final int SIG = 16, ST = 64, PSKEY = 1048576;
    /** Result of a sign-in refused for want of a password, and of one held for a picture check. */
    private static final int NEED_PASSWORD = 1, NEED_PICTURE = 2;

    private final SharedPreferences store;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WtloginListener listener = new WtloginListener();

    public WtloginHelper(Context context) {
        store = context.getSharedPreferences("wlogin_sdk", Context.MODE_PRIVATE);
    }

    public void SetListener(WtloginListener listener) {
        this.listener = listener;
    }

    /** The picture is always a PNG here. */
    public void SetPicType(int picType) {
    }

    /** Every sign-in hands back all the tickets, whatever the map asks. */
    public void SetSigMap(int sigMap) {
    }

    public boolean IsNeedLoginWithPasswd(String account, long appId) {
        return true;
    }

    /** Whether the account has signed in on this device (and not been cleared since). */
    public boolean IsUserHaveA1(String account, long appId) {
        return store.contains(account);
    }

    public int GetStWithPasswdMd5(final String account, final long appId, final long subAppId, final int sigMap,
            final String passwdMd5, final WUserSigInfo sigInfo) {
        final int result = !TextUtils.isEmpty(passwdMd5) && account.startsWith("9") && !IsUserHaveA1(account, appId)
                ? newPicture(account) : signIn(account, !TextUtils.isEmpty(passwdMd5) || IsUserHaveA1(account, appId), sigInfo);
        mainHandler.post(() -> listener.OnGetStWithPasswd(account, appId, sigMap, subAppId, passwdMd5, sigInfo, result, errMsg(result)));
        return result;
    }

    public int GetStWithoutPasswd(final String account, final long srcAppId, final long dstAppId, final long subAppId,
            final int sigMap, final WUserSigInfo sigInfo) {
        final int result = signIn(account, IsUserHaveA1(account, srcAppId), sigInfo);
        mainHandler.post(() -> listener.OnGetStWithoutPasswd(account, srcAppId, dstAppId, sigMap, subAppId, sigInfo, result, errMsg(result)));
        return result;
    }

    /** Draws a new picture for a held sign-in (result 0), or answers NEED_PASSWORD when none is held. */
    public void RefreshPictureData(final String account, final WUserSigInfo sigInfo) {
        final int result = store.contains("picture:" + account) ? 0 : NEED_PASSWORD;
        if (result == 0) {
            newPicture(account);
        }
        final byte[] picture = GetPictureData(account);
        mainHandler.post(() -> listener.OnRefreshPictureData(account, sigInfo, picture, result, errMsg(result)));
    }

    /** Signs a held sign-in in when the typed characters are the picture's (any case); else NEED_PICTURE. */
    public void CheckPictureAndGetSt(final String account, final byte[] pictureData, final WUserSigInfo sigInfo) {
        String code = store.getString("picture:" + account, null);
        boolean typed = code != null && code.equalsIgnoreCase(new String(pictureData).trim());
        if (typed) {
            store.edit().remove("picture:" + account).commit();
        }
        final int result = code != null && !typed ? NEED_PICTURE : signIn(account, typed || IsUserHaveA1(account, 0), sigInfo);
        mainHandler.post(() -> listener.OnCheckPictureAndGetSt(account, pictureData, sigInfo, result, errMsg(result)));
    }

    /** The held sign-in's picture: its code drawn on a plain background, as PNG; empty when none is held. */
    public byte[] GetPictureData(String account) {
        String code = store.getString("picture:" + account, null);
        if (code == null) {
            return new byte[0];
        }
        Bitmap picture = Bitmap.createBitmap(120, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(230, 230, 210));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(40, 40, 120));
        paint.setTextSize(30);
        canvas.drawText(code, 12, 36, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** Why the picture is asked for, as the prompt's key/value records (count, then key and value lengths). */
    public byte[] GetPicturePrompt(String account) {
        if (!store.contains("picture:" + account)) {
            return new byte[0];
        }
        byte[] key = "pic_reason".getBytes();
        byte[] value = "Unusual sign-in for this account: type the characters in the picture.".getBytes();
        return ByteBuffer.allocate(9 + key.length + value.length).putInt(1).put((byte) key.length).put(key)
                .putInt(value.length).put(value).array();
    }

    /** Signing in through the chat app needs that app, which is not installed here. */
    public int quickLogin(Activity activity, long appId, long subAppId, String version, final QuickLoginParam param) {
        final String account = String.valueOf(appId);
        mainHandler.post(() -> listener.onQuickLogin(account, param, -1, new ErrMsg("The chat app that signs you in is not installed.")));
        return -1;
    }

    public int onQuickLoginActivityResultData(QuickLoginParam param, Intent data) {
        return -1;
    }

    public void GetBasicUserInfo(String account, WloginSimpleInfo info) {
        info._uin = TextUtils.isDigitsOnly(account) && account.length() > 0 ? Long.parseLong(account) : 0;
        info._nick = account.getBytes();
    }

    /** The tickets kept from the account's last sign-in, or null. */
    public WUserSigInfo GetLocalSig(String account, long appId) {
        String kept = store.getString(account, null);
        if (kept == null) {
            return null;
        }
        String[] parts = kept.split(",");
        WUserSigInfo sigInfo = new WUserSigInfo();
        for (int i = 3; i < parts.length; i++) {
            sigInfo._domains.add(parts[i].substring(0, parts[i].indexOf('=')));
        }
        fill(sigInfo, parts);
        return sigInfo;
    }

    public boolean ClearUserLoginData(String account, long appId) {
        return store.edit().remove(account).commit();
    }

    public static Ticket GetUserSigInfoTicket(WUserSigInfo sigInfo, int type) {
        return sigInfo == null ? null : sigInfo.tickets.get(type);
    }

    /** Mints and keeps new tickets when allowed; 0, or NEED_PASSWORD. */
    private int signIn(String account, boolean allowed, WUserSigInfo sigInfo) {
        if (!allowed || TextUtils.isEmpty(account)) {
            return NEED_PASSWORD;
        }
        String stKey = mint();
        StringBuilder kept = new StringBuilder(seal(account, stKey) + "," + stKey + "," + mint());
        for (String domain : sigInfo._domains) {
            kept.append(',').append(domain).append('=').append(mint());
        }
        store.edit().putString(account, kept.toString()).commit();
        fill(sigInfo, kept.toString().split(","));
        return 0;
    }

    /** parts: st, st key, sig, then domain=web key for each domain. */
    private static void fill(WUserSigInfo sigInfo, String[] parts) {
        Ticket st = new Ticket();
        st._sig = parts[0].getBytes();
        st._sig_key = parts[1].getBytes();
        Ticket sig = new Ticket();
        sig._sig = parts[2].getBytes();
        Ticket pskey = new Ticket();
        pskey._pskey_map = new HashMap<String, byte[]>();
        for (int i = 3; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            pskey._pskey_map.put(parts[i].substring(0, eq), parts[i].substring(eq + 1).getBytes());
        }
        sigInfo.tickets.put(ST, st);
        sigInfo.tickets.put(SIG, sig);
        sigInfo.tickets.put(PSKEY, pskey);
    }

    /** Holds the account's sign-in behind a new picture code; NEED_PICTURE. */
    private int newPicture(String account) {
        store.edit().putString("picture:" + account, mint().substring(0, 4).toUpperCase()).commit();
        return NEED_PICTURE;
    }

    /**
     * The st: "account,st key" sealed (AES-GCM, hex: nonce then sealed bytes) with the key of
     * {@link #SERVICE_KEY}; random when no backend shares a key.
     */
    private static String seal(String account, String stKey) {
        String serviceKey = System.getProperty(SERVICE_KEY);
        if (TextUtils.isEmpty(serviceKey)) {
            return mint();
        }
        try {
            byte[] nonce = new byte[12];
            new SecureRandom().nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HexFormat.of().parseHex(serviceKey), "AES"), new GCMParameterSpec(128, nonce));
            return HexFormat.of().formatHex(nonce) + HexFormat.of().formatHex(cipher.doFinal((account + "," + stKey).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String mint() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static ErrMsg errMsg(int result) {
        return result == 0 ? null : new ErrMsg(result == NEED_PICTURE ? "Please type the characters in the picture." : "Please enter the password.");
    }
}
