/*
 * Shows the profile summary header: the avatar, a nickname split over at most two lines, VIP and
 * gender icons, and formatted counts for broadcasts, listens and listeners. setUserInfo fills
 * every part from a UserInfoSample. It uses findNickSplitIndex and isLongNickname, which share one
 * width rule, to place the nickname and the gender icon. Avatar loading checks the type-0 cache in
 * updateHeadPic, queues the URL in pendingUrls on a miss, and lets handleCacheEvent finish when
 * event 3005 or 3007 arrives. Taps on the header and on the count areas are forwarded to a
 * CallbackAdapter.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.cache.UserInfoSample;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.WBlog.utils.UserIconUtils;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心页面headerview
 *
 */
public class MyInfoHeaderView extends RelativeLayout implements View.OnClickListener, CacheEventListener {
    private static final String TAG = "MyInfoHeaderView";

    /**
     * 头像
     */
    private ImageView avatar;

    private TextView nicknameText ;

    /**
     * 关注人数，用户的微播数，听众数
     */
    private TextView wblogCountText, listenCountText, listenerCountText;

    /**
     * 性别图标
     */
    private ImageView genderIcon, genderBelowIcon;
    private TextView nickSecondLineText ;
    /**
     * Tap targets for the three counts; onClick maps each one to a different CallbackAdapter
     * method.
     */
    private RelativeLayout  wblogArea, listenArea, listenerArea;

    private RelativeLayout headerArea;
    /**
     * 红点提示
     */
    private ImageView redPoint;

    /**
     * May be null, in which case onClick ignores every tap.
     */
    private CallbackAdapter listener;

    private MicroblogAppInterface appInterface;

    /**
     * 等待cache返回数据的URL
     */
    private List<String> pendingUrls;

    /**
     * 用户vip图标
     */
    private ImageView vipIcon;

    private UserInfoSample userInfo;

    /**
     * pendingUrls is created before initViews subscribes to cache events, so any later event finds
     * the list in place.
     */
    public MyInfoHeaderView(Context context) {
        super(context);
        pendingUrls = new ArrayList<String>();
        initViews();
    }

    public MyInfoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pendingUrls = new ArrayList<String>();
        initViews();
    }

    public MyInfoHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pendingUrls = new ArrayList<String>();
        initViews();
    }

    /**
     * Subscribes to cache events 3005 and 3007 at construction; unregisterCacheListener removes
     * both subscriptions.
     */
    private void initViews() {
        appInterface = MicroblogAppInterface.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.myinfo_headerview, this, true);
        avatar = (ImageView)findViewById(R.id.myinfo_headerview_icon);
        nicknameText = (TextView)findViewById(R.id.myinfo_headerview_nick);
        wblogCountText = (TextView)findViewById(R.id.myinfo_headerview_txt_wblog);
        listenCountText = (TextView)findViewById(R.id.myinfo_headerview_txt_listen);
        listenerCountText = (TextView)findViewById(R.id.myinfo_headerview_txt_listener);
        genderIcon = (ImageView)findViewById(R.id.myinfo_headerview_gender);
        genderBelowIcon = (ImageView) findViewById(R.id.myinfo_headerview_gender_below);
        nickSecondLineText = (TextView) findViewById(R.id.myinfo_headerview_nickname_second_line);
        headerArea = (RelativeLayout)findViewById(R.id.myinfo_headerview_area);
        headerArea.setOnClickListener(this);
        wblogArea = (RelativeLayout)findViewById(R.id.myinfo_headerview_linear_wblog);
        wblogArea.setOnClickListener(this);
        listenArea = (RelativeLayout)findViewById(R.id.myinfo_headerview_linear_listen);
        listenArea.setOnClickListener(this);
        listenerArea = (RelativeLayout)findViewById(R.id.myinfo_headerview_linear_listener);
        listenerArea.setOnClickListener(this);
        redPoint = (ImageView)findViewById(R.id.img_red_point);

        // 微播帐号类型
        vipIcon = (ImageView) findViewById(R.id.myinfo_headerview_img_vip);
        // 监听头像加载成功(3005)和失败(3007)的事件
        appInterface.getMessageDispatcher().addCacheListener(3005, this);
        appInterface.getMessageDispatcher().addCacheListener(3007, this);

    }

    /**
     * 是否是过长的昵称（上下两行）
     */
    private boolean isLongNickname(String nick) {
        // Each character that StringUtils.isSingleChinese accepts weighs 2, and every other
        // character weighs 1. A total of 18 or more counts as long, so 9 weight-2 characters (18)
        // are long while 17 Latin letters (17) are not. A null or empty nickname is never long.
        boolean isLong = false;
        if (!TextUtils.isEmpty(nick)) {
            int lenght = 0;
            for (int i = 0; i < nick.length(); i++) {
                if (StringUtils.isSingleChinese(nick.charAt(i) + "")) {
                    lenght += 2;
                } else {
                    lenght += 1;
                }
            }
            if (lenght >= 18) {
                isLong = true;
            }
        }
        return isLong;
    }

    /**
     * 找到最佳的分隔索引值
     */
    private int findNickSplitIndex(String nick) {
        // Uses the same weights and returns the index at which the running total first reaches 18,
        // so that character ends the first line. Twenty-one Latin letters reach 18 at index 17,
        // and 9 weight-2 characters reach it at index 8. The result is 0 when the total never
        // reaches 18. No single character weighs 18, so a real split is always above 0.
        int position = 0;
        if (!TextUtils.isEmpty(nick)) {
            int lenght = 0;
            for (int i = 0; i < nick.length(); i++) {
                if (StringUtils.isSingleChinese(nick.charAt(i) + "")) {
                    lenght += 2;
                } else {
                    lenght += 1;
                }
                if (lenght >= 18) {
                    position = i;
                    break;
                }
            }

        }
        return position;
    }

    public String getNickname() {
        return nicknameText.getText().toString();
    }

    /**
     * An empty nickname leaves nicknameText showing its previous text; only the second line is
     * reset.
     */
    public void setUserInfo(UserInfoSample u) {
        userInfo = u;
        // 更新昵称和性别
        String nickname = u.nickName;
        // 先隐藏第二行
        nickSecondLineText.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(nickname)){
            int splitIndex = findNickSplitIndex(nickname);
            if (splitIndex > 0) {
                // The first line includes the character at splitIndex. For 21 Latin letters, the
                // first line holds 18 and the second holds 3. For exactly 9 weight-2 characters,
                // the first line holds all 9 and the second line stays hidden.
                String nickFirstLine = nickname.substring(0,splitIndex + 1);
                nicknameText.setText(nickFirstLine);
                if (nickname.length() > splitIndex + 1) {
                    String nickSecondLine = nickname.substring(splitIndex + 1);
                    nickSecondLineText.setVisibility(View.VISIBLE);
                    nickSecondLineText.setText(nickSecondLine);
                } else {
                    nickSecondLineText.setVisibility(View.GONE);
                }

            } else {
                nicknameText.setText(nickname);
            }
        }
        // 更新头像
        String faceurl = u.faceUrl;
        updateHeadPic(faceurl);

        // 更新微播帐号类型
        byte vipType = MsgItemConverter.computeVipType(u.isVip, u.isAuth, u.isWbStar);
        // computeVipType combines the three flags, and only a positive result shows an icon.
        if(vipType > 0){
            UserIconUtils.setVipIcon( vipIcon , vipType);
        }else {
            vipIcon.setVisibility( View.GONE );
        }

        // 更新帐号，听众，微播数
        String bCount = StringUtils.formatWanCount(u.broadcastCount);
        wblogCountText.setText(bCount);
        String bListen = StringUtils.formatWanCount(u.listenCount);
        listenCountText.setText(bListen);
        String bListener = StringUtils.formatWanCount(u.listenerCount);
        listenerCountText.setText(bListener);
        // 更新性别
        String genderCheckNick = u.nickName;
        // When isAuth is 2, both gender icons are hidden. Otherwise a long nickname, as judged by
        // isLongNickname, places the gender icon below the name, and a short one places it beside
        // the name.
        if (u.isAuth == 2) {
            genderIcon.setVisibility(View.GONE);
            genderBelowIcon.setVisibility(View.GONE);
        } else {
            if (isLongNickname(genderCheckNick)) {
                genderBelowIcon.setVisibility(View.VISIBLE);
                genderIcon.setVisibility(View.GONE);
                UserIconUtils.setGenderIcon(genderBelowIcon, u.gender);
            } else {
                genderBelowIcon.setVisibility(View.GONE);
                genderIcon.setVisibility(View.VISIBLE);
                UserIconUtils.setGenderIcon(genderIcon, u.gender);
            }
        }
    }


    /**
     * 更新三个 上面的数字，带提示
     */
    public void updateCounts(int wblogCount, int listenCount, int listenerCount) {
        // Only positive counts overwrite the text. A count of 0 or below keeps what setUserInfo or
        // an earlier call showed, unlike setUserInfo, which writes all three counts.
        String bCount;
        if(wblogCount > 0){
            bCount = StringUtils.formatWanCount(wblogCount);
            wblogCountText.setText(bCount);
        }
        if(listenCount > 0){
            bCount = StringUtils.formatWanCount(listenCount);
            listenCountText.setText(bCount);
        }
        if(listenerCount > 0){
            bCount = StringUtils.formatWanCount(listenerCount);
            listenerCountText.setText(bCount);
        }
    }


    /**
     * Removes the two subscriptions that initViews added.
     */
    public void unregisterCacheListener(){
        appInterface.getMessageDispatcher().removeCacheListener(3005, this);
        appInterface.getMessageDispatcher().removeCacheListener(3007, this);
    }

    public void setListener(CallbackAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        // The avatar and the whole header area both map to onCreate, while the three count areas
        // map to onDestroy, onPause and onResume. With no listener set, every tap is ignored.
        if(listener != null){
            if(v == avatar){
                listener.onCreate();
            }else if(v == wblogArea){
                listener.onDestroy();
            }else if(v == listenArea){
                listener.onPause();
            }else if(v == listenerArea){
                listener.onResume();
            }else if(v == headerArea) {
                listener.onCreate();
            }
        }

    }

public void showRedPoint(){
    redPoint.setVisibility(VISIBLE);
}

    public void hideRedPoint(){
        redPoint.setVisibility(GONE);
    }

    public void setUserIcon(Bitmap b){
        DebugLog.logDebug(TAG, "setUserIcon()");
        avatar.setImageBitmap(b);
    }

    /**
     * Unlike the edit header, an empty URL resets the avatar to the default drawable. A non-empty
     * URL is rewritten by buildAvatarUrl120 and looked up in the type-0 cache. On a miss it is
     * queued and requested, and handleCacheEvent matches on that rewritten URL.
     */
    public void updateHeadPic(String faceurl){
        if(!TextUtils.isEmpty(faceurl)){
            faceurl = WBlogUtils.buildAvatarUrl120(faceurl);
            RemoteResourceManager mgr = appInterface.getRemoteResourceManager();
            Bitmap b = mgr.cacheForType(0).get(faceurl);
            if(b != null){
                DebugLog.logDebug(TAG, "updateHeadPic() cache存在头像!");
                setUserIcon(b);
            }else {
                DebugLog.logDebug(TAG, "updateHeadPic() cache不存在头像,去拉取!");
                pendingUrls.add(faceurl);
                mgr.loadImage(faceurl, 0);
            }
        }else {
            avatar.setImageDrawable( appInterface.getResources().getDrawable(R.drawable.v5_bg_avatar) );
        }
    }

    @Override
    public void handleCacheEvent(Message msg) {
        final int LOAD_NET_IMAGE_SUCCESS = 3005;
        final int LOAD_NET_IMAGE_FAILED = 3007;

        int what = msg.what;
        ImageRequest req = (ImageRequest) msg.obj;
        switch (what) {
            case LOAD_NET_IMAGE_SUCCESS:
                if(pendingUrls.contains(req.url)){
                    RemoteResourceManager mgr = appInterface.getRemoteResourceManager();
                    Bitmap b = mgr.cacheForType(0).get(req.url);
                    DebugLog.logDebug(TAG, "handleCacheEvent() 头像拉取成功！");
                    setUserIcon(b);
                    pendingUrls.remove(req.url);
                }
                break;
            case LOAD_NET_IMAGE_FAILED:
                if(pendingUrls.contains(req.url)){
                    pendingUrls.remove(req.url);
                    DebugLog.logDebug(TAG, "handleCacheEvent() 头像拉取失败！");
                }
                break;
            default:
                break;

        }
    }


}
