/*
 * Builds a user-profile header. It inflates a fixed layout and fills the nickname, follow button,
 * counts, description, VIP and gender badges from an Account through updateUserInfo, then forwards
 * clicks to a UserInfoActionAdapter. Avatar bitmaps are read from the remote resource manager's
 * caches. On a miss, the cache key is recorded in pendingUrls and a load is requested;
 * handleCacheEvent, registered for events 3005 and 3007 at construction, acts only on keys still
 * pending. The three tabs share selectTab, and the post-count line follows the chosen tab. release
 * undoes the listener registration and frees the blurred bitmap.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.WBlog.utils.UserIconUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.Account;

import java.util.ArrayList;
import java.util.List;

public class UserInfoHeaderViewV6 extends RelativeLayout implements View.OnClickListener, CacheEventListener {
  
  private MicroblogAppInterface appInterface;
  private final String logTag = "UserInfoHeaderViewV6";
  // 其他VIEW组件
  private ImageView userIconView;
  
  private ImageView vipImageView;
  
  private TextView nicknameView;
  private Button followButton;
  private TextView listenCountView, listenerCountView;
  private TextView contentView;
  private TextView broadcastTab, oriTab, picTab;
  /**
   * The index equals the position used by selectTab and refreshPostCount: 0 broadcast, 1 ori, 2
   * pic.
   */
  private TextView[] tabViews = new TextView[3]; // 数组方便调用
  private TextView postCountView; // HeaderView的帖子数文本
  private UnderlinePageIndicator underlineIndicator;

  ImageView bgImageView;
  private RelativeLayout backLayout;
  private RelativeLayout moreLayout;
  private ImageView genderView;
  private LinearLayout btnAreaLayout;

  // 数据相关
  private Account account;
  /**
   * Chooses between the own-profile and other-user branches, both in updateUserInfo and in the
   * follow button's click handling.
   */
  private boolean isSelf;

  // 头像来自共享缓存，释放时不回收；模糊背景图片释放时回收
  Bitmap avatarBitmap;
  Bitmap blurBitmap;

  // Listener
  private UserInfoActionAdapter listener;

  /**
   * Cache keys this header has asked to load. handleCacheEvent ignores events for any other key,
   * so loads started elsewhere never touch this view. A key added twice stays until two events
   * arrive, because each event removes one entry.
   */
  private List<String> pendingUrls = new ArrayList<String>();

  // 重试次数，防止图片下载失败后无限重试
  private int retryCount;

  public UserInfoHeaderViewV6(Context context) {
    super(context);
    initViews();
  }

  public UserInfoHeaderViewV6(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public UserInfoHeaderViewV6(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  /**
   * Shared by all three constructors. The layout must be inflated into this view before any
   * findViewById call, or the lookups return null.
   */
  private void initViews() {
    appInterface = MicroblogAppInterface.getInstance();
    LayoutInflater inflater = (LayoutInflater) this.getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.userinfo_headerview_v6, this, true);
    bgImageView = (ImageView) findViewById(R.id.userinfo_headerview_bg_img);

    moreLayout = (RelativeLayout) findViewById(R.id.userinfo_headerview_rela_more);
    moreLayout.setOnClickListener(this);
    backLayout = (RelativeLayout) findViewById(R.id.userinfo_headerview_rela_back);
    backLayout.setOnClickListener(this);

    userIconView = (ImageView) findViewById(R.id.userinfo_headerview_usericon);
    userIconView.setOnClickListener(this);
    nicknameView = (TextView) findViewById(R.id.userinfo_headerview_nickname);
    nicknameView.setOnClickListener(this);
    followButton = (Button) findViewById(R.id.userinfo_headerview_btn);
    followButton.setOnClickListener(this);
    listenCountView = (TextView) findViewById(R.id.userinfo_headerview_listen);
    listenCountView.setOnClickListener(this);
    listenerCountView = (TextView) findViewById(R.id.userinfo_headerview_listener);
    listenerCountView.setOnClickListener(this);
    contentView = (TextView) findViewById(R.id.userinfo_headerview_content);
    broadcastTab = (TextView) findViewById(R.id.userinfo_headerview_txt_broadcast);
    broadcastTab.setOnClickListener(this);
    oriTab = (TextView) findViewById(R.id.userinfo_headerview_txt_ori);
    oriTab.setOnClickListener(this);
    picTab = (TextView) findViewById(R.id.userinfo_headerview_txt_pic);
    picTab.setOnClickListener(this);
    postCountView = (TextView) findViewById(R.id.userinfo_headerview_txt_cnt_sum);
    genderView = (ImageView) findViewById(R.id.userinfo_headerview_gender);
    btnAreaLayout = (LinearLayout) findViewById(R.id.userinfo_headerview_btn_area);
    underlineIndicator = (UnderlinePageIndicator) findViewById(R.id.userinfo_headerview_underline);
    underlineIndicator.setSelectedColor(getResources().getColor(R.color.userinfo_v6_txt_selected));
    underlineIndicator.setIndicatorStyle(1);
    vipImageView = (ImageView) findViewById(R.id.userinfo_img_vip);
    tabViews[0] = broadcastTab;
    tabViews[1] = oriTab;
    tabViews[2] = picTab;
    // 3005: 图片加载完成；3007: 图片加载失败
    appInterface.getMessageDispatcher().addCacheListener(3005, this);
    appInterface.getMessageDispatcher().addCacheListener(3007, this);

    List<View> tabList = new ArrayList<View>();
    tabList.add(broadcastTab);
    tabList.add(oriTab);
    tabList.add(picTab);
    underlineIndicator.setTabViews(tabList);
    selectTab(0, true);// 默认第一个标签高亮
  }

  /**
   * Rewrites the count line from the stored account. Position 0 shows postAmount with the
   * total-count string, and any other position shows oriPostAmount with the original-count string.
   * With no account, the old text stays but the line is still made visible.
   */
  public void refreshPostCount(int position) {
    if (position == 0) {
      if (account != null) {
        String countTxt = getResources().getString(R.string.userinfo_v6_str_cntsum,
            account.postAmount);
        postCountView.setText(countTxt);
      }
    } else {
      if (account != null) {
        String countTxt = getResources().getString(R.string.userinfo_v6_str_cntori,
            account.oriPostAmount);
        postCountView.setText(countTxt);
      }
    }
    postCountView.setVisibility(VISIBLE);
  }

  /**
   * Makes the same position choice as refreshPostCount, but also writes count back into the
   * account so later tab switches show it. For example, setPostCount(1, 42) stores oriPostAmount =
   * 42 and displays the original-count string with 42.
   */
  public void setPostCount(int position, int count) {
    if (position == 0) {
      if (account != null) {
        String countTxt = getResources().getString(R.string.userinfo_v6_str_cntsum, count);
        account.postAmount = count;
        postCountView.setText(countTxt);
      }
    } else {
      if (account != null) {
        String countTxt = getResources().getString(R.string.userinfo_v6_str_cntori, count);
        account.oriPostAmount = count;
        postCountView.setText(countTxt);
      }
    }
    postCountView.setVisibility(VISIBLE);
  }

  /**
   * Used for the picture tab, which has no count line.
   */
  public void hidePostCount() {
    postCountView.setVisibility(GONE);
  }

  /**
   * Blurs b through ImageUtils.blurBitmap and keeps the result in blurBitmap, which release
   * recycles. An Exception or OutOfMemoryError is only printed and leaves blurBitmap unchanged.
   * updateBgRunnable is posted only when a non-recycled bitmap came back.
   */
  public void setBlurBitmap(Bitmap b, boolean fadeIn) {
    Bitmap tmp = null;
    try {
      tmp = ImageUtils.blurBitmap(b);
      blurBitmap = tmp;
    } catch (Exception e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    if (tmp != null && !tmp.isRecycled()) {
      this.post(updateBgRunnable);
    }
  }

  public void setSelf(boolean self) {
    isSelf = self;
  }

  /**
   * Set false when updateUserInfo finds the large avatar already cached, and true when
   * handleCacheEvent receives it from a load.
   */
  boolean fromCache = false;

  /**
   * Re-renders every field from a; null is ignored and the previous account stays shown. It is
   * also the refresh path after follow changes (onClick, setFollowed, setUnfollowed), so repeat
   * calls re-query the caches and request loads only on misses.
   */
  public void updateUserInfo(Account a, boolean self) {
    if (a == null) {
      return;
    }
    this.account = a;
    this.isSelf = self;

    // 根据已有图片更新userIconView
    Bitmap icon;
    // The small-avatar key is faceUrl with "/120" appended, looked up in cache type 1. A missing
    // or recycled bitmap is added to pendingUrls before the load starts, so its completion event
    // is accepted.
    String key = a.faceUrl + "/120";
    icon = appInterface.getRemoteResourceManager().cacheForType(1).get(key);
    if (icon == null || icon.isRecycled()) {
      pendingUrls.add(key);
      appInterface.getRemoteResourceManager().loadImage(key, 1);
    } else if (userIconView instanceof CircleImageView) {
      ((CircleImageView) userIconView).setImageBitmap(icon);
    }

    // computeVipType combines isVIP, auth and isWbStar into one byte. Any positive value selects a
    // badge; otherwise the badge is hidden.
    byte vipType = MsgItemConverter.computeVipType(a.isVIP, a.auth, a.isWbStar);
    DebugLog.logDebug(logTag, "[updateUserInfo] vipType:" + vipType + " isVip:" + a.isVIP + " isAuth:" + a.auth + " wbStar:" + a.isWbStar);
    if (vipType > 0) {
      UserIconUtils.setVipIcon(vipImageView, vipType);
    } else {
      vipImageView.setVisibility(View.GONE);
    }

    // The large avatar uses "/180" in cache type 3. When it is cached, avatarBitmap keeps it and
    // updateAvatarRunnable runs on the main thread. A key that is present but maps to a null or
    // recycled bitmap neither sets the avatar nor requests a load.
    key = a.faceUrl + "/180";
    if (appInterface.getRemoteResourceManager().cacheForType(3).containsKey(key)) {
      Bitmap tmpB = appInterface.getRemoteResourceManager().cacheForType(3).get(key);
      if (tmpB != null && !tmpB.isRecycled()) {
        avatarBitmap = tmpB;
        fromCache = false;
        appInterface.postToMain(updateAvatarRunnable);
      }
    } else {
      pendingUrls.add(key);
      appInterface.getRemoteResourceManager().loadImage(key, 3);
    }

    String nickName;
    nickName = a.nickName;
      nicknameView.setText(nickName);

      String followButtonTxt;
    // On the own profile, the edit text is set but the button is hidden. For other users, mutual
    // following (both flags 1) and one-way following show plain text with the icon removed.
    // Anything else goes through setFollowButtonText, which adds the icon and sets isFollowing to
    // 0.
    if (self) {
      followButtonTxt = appInterface.getApplicationContext().getResources()
          .getString(R.string.userinfo_v6_btn_edit);
      followButton.setText(followButtonTxt);
      followButton.setVisibility(View.GONE);
    } else {
      if (a.isFollowing == 1 && a.isFollower == 1) {
        followButtonTxt = appInterface.getApplicationContext().getResources()
            .getString(R.string.surround_user_relation_both);
        followButton.setText(followButtonTxt);
        followButton.setCompoundDrawables((Drawable) null, null, null, null);
      } else if (a.isFollowing == 1) {
        followButtonTxt = appInterface.getApplicationContext().getResources()
            .getString(R.string.userinfo_v6_btn_already_listen);
        followButton.setText(followButtonTxt);
        followButton.setCompoundDrawables((Drawable) null, null, null, null);
      } else {
        followButtonTxt = appInterface.getApplicationContext().getResources()
            .getString(R.string.userinfo_v6_btn_listen);
        setFollowButtonText(followButtonTxt);
      }
    }

    String listenFinal = StringUtils.formatWanCount(a.followingAmount);
    String listenTxt = getResources().getString(R.string.userinfo_v6_str_listen, listenFinal);
    listenCountView.setText(listenTxt);

    // 听众
    String listenerFinal = StringUtils.formatWanCount(a.followerAmount);
    String listenerTxt = getResources().getString(R.string.userinfo_v6_str_listener, listenerFinal);
    listenerCountView.setText(listenerTxt);

    String contentTxt;
    // Description precedence: vipSummary when non-empty, then summary when it has non-whitespace
    // characters, else the no_desc string. The first two are prefixed with their label string.
    if (!TextUtils.isEmpty(a.vipSummary)) {
      contentTxt = getResources().getString(R.string.microblog_userinfo_v6_content_str_des_vip)
          + a.vipSummary;
    } else if (!TextUtils.isEmpty(a.summary) && a.summary.trim().length() > 0) {
      contentTxt = getResources().getString(R.string.microblog_userinfo_v6_content_str_des)
          + a.summary;
    } else {
      contentTxt = getResources().getString(R.string.no_desc);
    }
    int txtColor = getResources().getColor(R.color.userinfo_v6_desc_txt_color);
    contentView.setTextColor(txtColor);
    contentView.setText(contentTxt);

    int broadcastSum = a.postAmount;
    String broadcastTxt = getResources().getString(R.string.userinfo_v6_str_broadcast);
    broadcastTab.setText(broadcastTxt);

    int oriSum = a.oriPostAmount;
    String oriTxt = getResources().getString(R.string.userinfo_v6_str_ori);
    oriTab.setText(oriTxt);
    
    // auth == 2 hides the gender icon; every other auth value passes gender to UserIconUtils.
    if (a.auth == 2) {
      genderView.setVisibility(View.GONE);
    } else {
      int gender = a.gender;
      UserIconUtils.setGenderIcon(genderView, gender);
    }

    // Abbreviates in whole units of 万 (ten thousand) using integer division. For example, 9999
    // stays "9999" and 25999 becomes "2万".
    int pics = a.microImgAmount;
    String picFinal;
    if (pics >= 10000) {
      picFinal = pics / 10000 + "万";
    } else {
      picFinal = pics + "";
    }
    String picTxt = getResources().getString(R.string.userinfo_v6_str_pic, picFinal);
    picTab.setText(picTxt);
    // The count line is reset to the total post count whichever tab is currently selected.
    String postCount = getResources().getString(R.string.userinfo_v6_str_cntsum, broadcastSum);
    postCountView.setText(postCount);
    if (self) {
      moreLayout.setVisibility(GONE);
    } else {
      moreLayout.setVisibility(GONE);
    }
  }

  private Runnable updateBgRunnable = new Runnable() {
    @Override
    public void run() {
    }
  };

  /**
   * Runs on the main thread once the large avatar is available, but fills userIconView from the
   * small "/120" entry in cache type 1. If that entry is missing or recycled, it queues the key
   * and requests a load, whose completion handleCacheEvent applies.
   */
  private Runnable updateAvatarRunnable = new Runnable() {
    @Override
    public void run() {
      if (account != null) {
        Bitmap use = null;
        String key = account.faceUrl + "/120";
        if (appInterface.getRemoteResourceManager().cacheForType(1).containsKey(key)) {
          use = appInterface.getRemoteResourceManager().cacheForType(1).get(key);
        }
        
        if (use != null && !use.isRecycled()) {
          if (userIconView instanceof ImageView) {
            if (userIconView instanceof CircleImageView) {
              ((CircleImageView) userIconView).setImageBitmap(use);
            } else {
              ImageUtils.drawUserFaceImage(userIconView, use);
              userIconView.setImageBitmap(use);
            }
          }
        } else {
          pendingUrls.add(key);
          appInterface.getRemoteResourceManager().loadImage(key, 1);
        }

      }
    }
  };

  public void reset() {

  }

  public ImageView getBgImageView() {
    return null;
  }

  public void setListener(UserInfoActionAdapter listener) {
    this.listener = listener;
  }

  /**
   * Call once when the header is discarded. It unregisters both cache events, recycles the blurred
   * bitmap, drops the avatar reference owned by the shared cache, cancels the background's delayed
   * redraws and drops queued runnables.
   */
  public void release() {
    appInterface.getMessageDispatcher().removeCacheListener(3005, this);
    appInterface.getMessageDispatcher().removeCacheListener(3007, this);
    if (blurBitmap != null && !blurBitmap.isRecycled()) {
      blurBitmap.recycle();
    }
    if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
      avatarBitmap = null;
    }
    if (bgImageView != null && bgImageView instanceof UserInfoImgBg) {
      ((UserInfoImgBg) bgImageView).cancel();
    }
    // Both runnables are removed so that one posted before release cannot run against a released
    // header.
    removeCallbacks(updateBgRunnable);
    appInterface.removeFromMain(updateAvatarRunnable);
  }

  /**
   * Nothing happens until setListener has been called. The follow button needs network, otherwise
   * a toast is shown. For another user it flips isFollowing before notifying the listener, then
   * re-renders. A blacklisted account (isBlack == 1) only gets the follow_fail toast. Tabs update
   * the count line and highlight before the listener hears of the click.
   */
  @Override
  public void onClick(View v) {
    if (listener != null) {
      if (v == followButton) {
        if (NetworkUtils.isNetworkAvailable()) {
          if (isSelf) {
            listener.onMentionClick(v);
          } else {
            if (account != null) {
              if (account.isFollowing == 1) {
                account.isFollowing = 0;
                listener.onUnfollowClick(account);
              } else {
                if (account.isBlack == 1) {
                  String info = getContext().getResources().getString(R.string.follow_fail);
                  WBlogUtils.showTextToastWithDuration(getContext(), info, false);
                } else {
                  account.isFollowing = 1;
                  listener.onAccountSelected(account);
                }
              }
              updateUserInfo(account, isSelf);
            }
          }
        } else {
          String info = getContext().getResources().getString(R.string.street_view_loading_neterror_txt);
          WBlogUtils.showTextToastWithDuration(getContext(), info, false);
        }
      } else if (v == userIconView) {
        if (account != null) {
          listener.onTagClick(v, account.faceUrl);
        }
      } else if (v == listenCountView) {
        listener.onWeiboClick(v);
      } else if (v == listenerCountView) {
        listener.onFavoriteClick(v);
      } else if (v == broadcastTab) {
        refreshPostCount(0);
        selectTab(0, true);
        listener.onPhotoClick(v);
      } else if (v == oriTab) {
        refreshPostCount(1);
        selectTab(1, true);
        listener.onFansClick(v);
      } else if (v == picTab) {
        hidePostCount();
        selectTab(2, true);
        listener.onNameClick(v);
      } else if (v == moreLayout) {
        listener.onAvatarClick(v);
      } else if (v == backLayout) {
        listener.onRefresh();
      }
    }
  }

  /**
   * Colours the tab at position with the selected colour and every other tab with the normal
   * colour, then moves the underline. A position outside 0..2 leaves all tabs in the normal
   * colour.
   */
  public void selectTab(int position, boolean animated) {
    int normalColor = getResources().getColor(R.color.userinfo_v6_txt_normal);
    int selectedColor = getResources().getColor(R.color.userinfo_v6_txt_selected);
    for (int i = 0; i < tabViews.length; i++) {
      TextView tv = tabViews[i];
      if (tv != null) {
        if (i == position) {
          tv.setTextColor(selectedColor);
        } else {
          tv.setTextColor(normalColor);
        }
      }
    }
    underlineIndicator.setCurrentItem(position);
  }

  /**
   * Events for keys not in pendingUrls return at once; a matched key is removed, so each request
   * is handled once. On success (3005), a type-1 image goes straight into userIconView. A type-3
   * image is kept as avatarBitmap and updateAvatarRunnable is posted.
   */
  @Override
  public void handleCacheEvent(Message msg) {
    final int type = msg.what;
    ImageRequest req = (ImageRequest) msg.obj;
    int imageType = req.type;
    final String url = req.url;
    Bitmap b = null;
    if (pendingUrls.contains(url)) {
      pendingUrls.remove(url);
    } else {
      return;
    }
    switch (type) {
    case 3007:
      switch (imageType) {
      case 3:
        // The contains(account.faceUrl) check drops results for an earlier account whose keys are
        // still pending after updateUserInfo switched accounts.
        if (account != null && req != null && req.url != null && req.url.contains(account.faceUrl)) {
          // Re-queues the same key and loads it again. retryCount is not reset in this class, so
          // the header makes at most three retries over its lifetime.
          if (retryCount < 3) {
            String newUrl = req.url;
            pendingUrls.add(newUrl);
            appInterface.getRemoteResourceManager().loadImage(newUrl, 3);
            retryCount++;
          }
        }
        break;
      default:
        break;
      }
      break;
    case 3005:
      switch (imageType) {
      case 1:
        if (account != null && req != null && req.url != null && req.url.contains(account.faceUrl)) {
          if (appInterface.getRemoteResourceManager().cacheForType(1).get(req.url) != null) {
            userIconView.setImageBitmap(appInterface.getRemoteResourceManager().cacheForType(1).get(req.url));
          }
        }
        break;
      case 3:
        if (account != null && req != null && req.url != null && req.url.contains(account.faceUrl)
            && appInterface.getRemoteResourceManager().cacheForType(3).containsKey(req.url)) {
          b = appInterface.getRemoteResourceManager().cacheForType(3).get(req.url);
          if (b != null && !b.isRecycled()) {
            avatarBitmap = b;
            fromCache = true;
            appInterface.postToMain(updateAvatarRunnable);
          }
        }
        break;
      default:
        break;
      }
      break;
    default:
      break;
    }
  }
  
  public LinearLayout getBtnArea() {
    return btnAreaLayout;
  }
  
  /**
   * Sets the follow flag and re-renders; with no account set, nothing changes.
   */
  public void setUnfollowed() {
    if (account != null) {
      account.isFollowing = 0;
      updateUserInfo(account, isSelf);
    }
  }
  
  public void setFollowed() {
    if (account != null) {
      account.isFollowing = 1;
      updateUserInfo(account, isSelf);
    }
  }
  
  /**
   * Places button_icon_and at its intrinsic size, shifted right by the padding dimension, on the
   * button's left. Bounds must be set first because setCompoundDrawables uses them as given. It
   * also marks the account as not followed, matching the updateUserInfo branch that calls it.
   */
  public void setFollowButtonText(String text) {
    String followButtonTxt = text;
    Drawable d = getResources().getDrawable(R.drawable.button_icon_and);
    //缩放
    int widthPixels = d.getIntrinsicWidth();
    int heightPixels = d.getIntrinsicHeight();
    int leftPadding = (int) getContext().getResources().getDimension(
        R.dimen.userinfo_v6_listener_btn_padding_left);
    d.setBounds(leftPadding, 0, leftPadding + widthPixels, heightPixels);
    followButton.setCompoundDrawables(d, null, null, null);
    followButton.setText(followButtonTxt);
    if (account != null) {
      account.isFollowing = 0;
    }
  }

}
