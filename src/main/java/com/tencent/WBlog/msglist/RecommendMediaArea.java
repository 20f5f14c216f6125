/*
 * Shows a message's recommended accounts as a swipeable ViewPager with one page per recommendation
 * item. An item with one user gets a single-account page with a follow button, and an item with
 * more users gets a group page with up to four avatars. bindData passes the message to
 * bindMsgItem, which builds the pages, the looping copies and the indicator dots. loadImage and
 * onImageLoaded then fill avatars by request tag, and scheduleAutoScroll posts a delayed scroll
 * task. Names, follow states and avatars depend on accounts being given to cacheAccounts before
 * binding.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.UserInfoActivityV5;
import com.tencent.WBlog.activity.UserRecommendListActivity;
import com.tencent.WBlog.adapter.SimplePagerAdapter;
import com.tencent.WBlog.component.MyButton;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.AccountListener;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.weibo.cannon.RichInfo;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.stat.StatReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts both as the MediaArea that the message list binds and as a UiEventListener registered with
 * the MessageDispatcher in onAttached. Per-bind state, meaning page lists, view references and
 * counts, is rebuilt by bindMsgItem after resetViews. accountMap and the listeners are kept across
 * binds.
 */
public class RecommendMediaArea extends RelativeLayout //
        implements UiEventListener, MediaArea {
    private String logTag = "RecommendMediaArea";

    /**
     * 多头像最大数量
     */
    private static final int MAX_MULTI_AVATARS = 4;
    /**
     * 头像Tag基数
     */
    private static final int IMAGE_TAG_SINGLE_BASE = 4112;
    /**
     * Image request tags are these bases plus an index. Single pages use 4112 plus the item index,
     * and group avatars use 8224 plus the avatar slot 0 to 3. onImageLoaded can tell the two
     * ranges apart as long as pageCount stays below the gap of 4112 between the bases.
     */
    private static final int IMAGE_TAG_MULTI_BASE = 8224;
    /**
     * 状态信息
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_SINGLE = 1;
    private static final int STATE_MULTI = 2;
    private static final int STATE_UNUSED = 3;
    /**
     * 当前页面信息
     */
    private static final int PAGE_FIRST = 0;
    private static final int PAGE_SECOND = 1;
    private static final int PAGE_THIRD = 2;
    /**
     * A ViewPager position used by scheduleAutoScroll and openRecommend, not an item index. With
     * more than one item, position 1 shows item 0 because a copy sits at position 0. Within this
     * class it is only set back to 0, in resetViews.
     */
    int currentIndex;
    /**
     * ViewPager信息
     */
    int pageCount;
    AccountManager accountManager;
    SkinManager imageLoaderHelper;
    /**
     * Maps SimpleAccount.id to SimpleAccount. The strings in each item's recommend.users list are
     * used as keys, so they must be account ids for names and avatars to resolve. resetViews does
     * not clear it, so accounts cached for earlier messages stay available.
     */
    HashMap accountMap = new HashMap();
    /**
     * Groups follow buttons by the user key passed to add. handleUIEvent reads each entry as a
     * String key with a List of MyButton, so one user can own two buttons: the real page and its
     * looping copy. resetViews replaces it with a fresh instance.
     */
    FollowButtonMap followButtonMap = new FollowButtonMap(this);
    SparseArray pageViewCache = new SparseArray(6);
    /**
     * Adapter pages in display order. For n single-user items with n above 1, the list holds the
     * copy of the last item, the n real pages, then the copy of the first item, so n plus 2 views.
     */
    ArrayList pageViews;
    /**
     * Holds one indicator dot per item, not one per adapter page, so the looping copies have no
     * dot of their own.
     */
    ArrayList pointViews;
    private LayoutInflater inflater;
    private Handler handler;
    /**
     * scheduleAutoScroll posts one of these two tasks on handler after 500 ms. It picks the task
     * by whether the current item has one user or several.
     */
    private Runnable singleAutoScroll = new SingleAutoScrollTask(this);
    private Runnable multiAutoScroll = new MultiAutoScrollTask(this);
    private AccountListener accountListener = new AccountChangeListener(this);
    /**
     * A single instance is set on every page's clickable area, including the copies, and it is not
     * given the item that the page came from.
     */
    private OnClickListener itemClickListener = new ItemClickListener(this);
    /**
     * 多头像信息
     */
    private int multiAvatarCount;
    /**
     * 人数文字信息
     */
    private String leftParenthesis;
    private String rightParenthesis;
    /**
     * Loaded once from resources and joined around the user count to form a group page's title.
     */
    private String peopleCountText;    
    /**
     * 小圆点信息
     */
    private LinearLayout pointContainer;
    /**
     * Dot size and side margins in pixels, converted from 8 and 5 dip once when the class loads.
     */
    private static final int INDICATOR_SIZE = (int) ViewUtils.dipToPx(8.0F);
    private static final int INDICATOR_MARGIN = (int) ViewUtils.dipToPx(5.0F);
    /**
     * One LayoutParams instance is set on every dot. This works because all dots share the same
     * size and margins.
     */
    private LinearLayout.LayoutParams pointLayoutParams;
    /**
     * 消息信息
     */
    private MsgItem msgItem;

    /**
     * The application-wide dispatcher. This view is registered for its UI events only between
     * onAttached and onDetached.
     */
    private MessageDispatcher uiEventManager;
    /**
     * 头像图片请求者
     **/
    private MsgImageProvider imageRequester;
    /**
     * 推荐项视图元素
     */
    TextView singleIntroduce, singleReason, singleIntroduce2,
            singleReason2, multiIntroduce, multiReason;
    /**
     * Parallel arrays indexed by item and sized to pageCount in bindMsgItem. The slots of group
     * items and of skipped items stay null.
     */
    TextView[] introduceViews;
    TextView[] reasonViews;
    /**
     * multiPortrait1, singlePortrait2, multiPortrait3 and multiPortrait4 are the four avatar slots
     * of a group page. firstPortrait and lastPortrait are the portraits on the copies at the start
     * and the end of the pager, which show the last and the first item.
     */
    private ImageView singlePortrait2, multiPortrait3, multiPortrait4, lastPortrait;
    private ImageView firstPortrait;
    /**
     * Portrait of each single-user page, indexed like richInfos, so that tag 4112 plus the index
     * finds it again in onImageLoaded.
     */
    private ImageView[] portraitViews;
    private ImageView multiPortrait1;

    /**
     * All three constructors go through initViews, so every instance inflates the layout and
     * starts out registered with the account manager.
     */
    public RecommendMediaArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public RecommendMediaArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecommendMediaArea(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Registers accountListener straight away. onAttached registers it again and onDetached or
     * unbind removes it.
     */
    private void initViews(Context context) {
        // Inflating with attachToRoot true adds the layout's children directly to this
        // RelativeLayout, so findViewById on this finds the pager and the dot container.
        LayoutInflater.from(context).inflate(R.layout.msgmedia_hotspot, this, true);
        inflater = LayoutInflater.from(context);
        pointContainer = (LinearLayout) findViewById(R.id.hotspot_viewpager_point);
        pageViews = new ArrayList(6);
        pointViews = new ArrayList(6);
        // Each dot is a fixed square of INDICATOR_SIZE with INDICATOR_MARGIN on both sides, so the
        // centres of neighbouring dots sit INDICATOR_SIZE plus two margins apart.
        pointLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        pointLayoutParams.leftMargin = INDICATOR_MARGIN;
        pointLayoutParams.rightMargin = INDICATOR_MARGIN;
        pointLayoutParams.height = INDICATOR_SIZE;
        pointLayoutParams.width = INDICATOR_SIZE;

        final Resources resources = context.getResources();
        leftParenthesis = resources.getString(R.string.left_parenthesis);
        rightParenthesis = resources.getString(R.string.right_parenthesis);
        peopleCountText = resources.getString(R.string.people_count);

        accountManager = MicroblogAppInterface.getInstance().getAccountManager();
        accountManager.addListener(accountListener);
        imageLoaderHelper = MicroblogAppInterface.getInstance()
                .getSkinManager();

        // A Handler made with no arguments uses the current thread's Looper, so the scroll tasks
        // run on the thread that built this view.
        handler = new Handler();
        this.uiEventManager = MicroblogAppInterface.getInstance()
                .getMessageDispatcher();
    }

    /**
     * Adds each account under its id. A null list is ignored, every element must be non-null, and
     * an account whose id is already present replaces the earlier one. Call this before bindData,
     * because bindMsgItem reads accountMap while it builds the pages.
     */
    public void cacheAccounts(ArrayList recommendedUsers) {
        if (recommendedUsers != null) {
            Iterator iterator = recommendedUsers.iterator();
            while (iterator.hasNext()) {
                SimpleAccount simpleAccount = (SimpleAccount) iterator.next();
                accountMap.put(simpleAccount.id, simpleAccount);
            }
        }
    }

    /**
     * Clears all per-bind state. pageCount is set back to 0, so image tags from an earlier bind
     * fall outside the accepted ranges in onImageLoaded. Nulling the view arrays also makes the
     * guards in loadImage and onImageLoaded skip old views.
     */
    private void resetViews() {
        currentIndex = 0;
        pageCount = 0;
        multiAvatarCount = 0;
        pageViews.clear();
        pointViews.clear();
        // A fresh map drops the buttons of the previous pages, so a follow event no longer reaches
        // views from an earlier message.
        followButtonMap = new FollowButtonMap(this);
        singleIntroduce = null;
        singleReason = null;
        singleIntroduce2 = null;
        singleReason2 = null;
        multiIntroduce = null;
        multiReason = null;
        multiPortrait1 = null;
        singlePortrait2 = null;
        multiPortrait3 = null;
        multiPortrait4 = null;
        lastPortrait = null;
        firstPortrait = null;
        if (portraitViews != null) {
            for (int i = 0, count = portraitViews.length; i < count; i++) {
                portraitViews[i] = null;
            }
            portraitViews = null;
        }
        if (introduceViews != null) {
            for (int i = 0, count = introduceViews.length; i < count; i++) {
                introduceViews[i] = null;
            }
            introduceViews = null;
        }
        if (reasonViews != null) {
            for (int i = 0, count = reasonViews.length; i < count; i++) {
                reasonViews[i] = null;
            }
            reasonViews = null;
        }
    }

    /**
     * Only messages with shareTagNo 2 are bound; any other value leaves the view unchanged. A null
     * richInfos list leaves pageCount at 0 and takes the empty path.
     */
    private void bindMsgItem(MsgItem msgitem) {
        if (msgitem != null && msgitem.shareTagNo == 2) {
            resetViews();
            Context context = getContext();
            // The pager is normally present from initViews. The layout is inflated again only when
            // the pager cannot be found, so that the cast on the next line has a view to work
            // with.
            if (findViewById(R.id.hotspot_viewpager) == null) {
                LayoutInflater.from(context).inflate(R.layout.msgmedia_hotspot, this, true);
            }
            ViewPager viewPager = (ViewPager) findViewById(R.id.hotspot_viewpager);
            if (msgitem.richInfos != null) {
                // This counts one adapter page per item before any copies are added. For example,
                // three recommendation items give a pageCount of 3.
                pageCount = msgitem.richInfos.size();
            }
            // With no items, the dots are hidden and the pager gets an adapter over the emptied
            // pageViews, so the pages of the previous message disappear. scheduleAutoScroll then
            // posts nothing, because itemPos 0 is not below pageCount 0.
            if (pageCount <= 0) {
                pointContainer.removeAllViews();
                pointContainer.setVisibility(View.GONE);
                viewPager.setAdapter(new SimplePagerAdapter(getContext(),
                        pageViews));
                viewPager.setCurrentItem(0);
                scheduleAutoScroll();
                return;
            }
            // All three arrays are sized to the item count. Every non-null item must have a
            // non-null recommend and user list here, since size() is called on them directly.
            portraitViews = new ImageView[pageCount];
            introduceViews = new TextView[pageCount];
            reasonViews = new TextView[pageCount];
            for (int i = 0, count = pageCount; i < count; i++) {
                RichInfo recommendMedia = msgitem.richInfos
                        .get(i);
                // A null item adds no page and leaves its slots in the three arrays null.
                if (recommendMedia != null) {
                    int size = recommendMedia.recommend.users.size();
                    // An item with an empty user list also adds no page.
                    if (size > 0) {
                        if (size == 1) {
                            // Single view
                            String name = recommendMedia.recommend.users.get(0);
                            // This is null when the account was not cached. The page then keeps
                            // the layout's default name text, hides the VIP mark and shows the
                            // follow button enabled.
                            SimpleAccount simpleAccount = (SimpleAccount) accountMap.get(name);
                            LinearLayout linearLayout = (LinearLayout) inflater.inflate(
                                    R.layout.recommend_single_view, null);
                            LinearLayout linearLayoutArea = (LinearLayout) linearLayout
                                    .findViewById(R.id.recommend_single_area);
                            imageLoaderHelper.setSkinBackground(linearLayoutArea,
                                    R.drawable.recommend_view_selector);
                            linearLayoutArea.setOnClickListener(itemClickListener);
                            portraitViews[i] = (ImageView) linearLayout
                                    .findViewById(R.id.single_portrait);
                            // The default head image stays until loadImage or onImageLoaded
                            // supplies a bitmap for this index.
                            imageLoaderHelper.setSkinImage(
                                    portraitViews[i],
                                    R.drawable.wb_head_default);
                            if (simpleAccount != null) {
                                TextView textView1 = (TextView) linearLayout
                                        .findViewById(R.id.single_name);
                                imageLoaderHelper.setSkinTextColor(textView1,
                                        R.color.title_text_color);
                                textView1.setText(simpleAccount.nickName);                                
                            }
                            ImageView seniorVIPView = (ImageView) linearLayout
                                    .findViewById(R.id.single_vip);
                            if (simpleAccount != null
                                    && simpleAccount.isVIP == 1) {
                                seniorVIPView.setVisibility(View.VISIBLE);
                            } else {
                                seniorVIPView.setVisibility(View.GONE);
                            }
                            introduceViews[i] = (TextView) linearLayout
                                    .findViewById(R.id.single_introduce);
                            imageLoaderHelper.setSkinTextColor(introduceViews[i], R.color.introduce_text_color);
                            introduceViews[i].setText(recommendMedia.introduce);
                            reasonViews[i] = (TextView) linearLayout
                                    .findViewById(R.id.single_reason);
                            imageLoaderHelper.setSkinTextColor(reasonViews[i], R.color.introduce_text_color);
                            reasonViews[i].setText(recommendMedia.recommend.reason);
                            MyButton followButton = (MyButton) linearLayout
                                    .findViewById(R.id.single_follow);
                            // isFollowing 1 gives the followed text, a disabled button and the
                            // highlighted background. Any other value, or a missing account, gives
                            // the enabled follow button. handleUIEvent later applies the same two
                            // states.
                            if (simpleAccount != null
                                    && simpleAccount.isFollowing == 1) {
                                followButton.setText(R.string.has_follow);
                                followButton.setEnabled(false);
                                imageLoaderHelper.setSkinBackground(followButton,
                                                R.drawable.wb_square_button_hl);
                            } else {
                                followButton.setText(R.string.menu_follow);
                                followButton.setEnabled(true);
                                imageLoaderHelper.setSkinBackground(followButton,
                                                R.drawable.btn_hall_listener_selector);
                            }
                            followButton.setVisibility(View.VISIBLE);
                            // The listener receives the account, which may be null here, together
                            // with the user key.
                            followButton.setOnClickListener(new FollowSingleListener(
                                    this, simpleAccount, name));
                            // Registered under the user key so that handleUIEvent can switch this
                            // button when that user's follow state changes.
                            followButtonMap.add(name, followButton);

                            if (linearLayout != null) {
                                pageViews.add(linearLayout);
                            }

                            // With more than one item, the pager loops by way of copies. While
                            // building item 0, a copy of the last item is put in front, and while
                            // building the last item, a copy of item 0 is appended. For three
                            // single items the list becomes: last copy, 0, 1, 2, first copy.
                            // Copies are made only inside this single-user branch, and they always
                            // use the single layout.
                            if (pageCount > 1) {
                                if (i == PAGE_FIRST) {
                                    // Loop Last View
                                    RichInfo lpRM = msgitem.richInfos.get(pageCount - 1);
                                    String lpRN = lpRM.recommend.users.get(0);
                                    SimpleAccount lpSA = (SimpleAccount) accountMap.get(lpRN);
                                    LinearLayout lpLinearLayout = (LinearLayout) inflater
                                            .inflate(R.layout.recommend_single_view, null);
                                    LinearLayout lpLLArea = (LinearLayout) lpLinearLayout
                                            .findViewById(R.id.recommend_single_area);
                                    imageLoaderHelper.setSkinBackground(lpLLArea, R.drawable.recommend_view_selector);
                                    lpLLArea.setOnClickListener(itemClickListener);                                

                                    // Kept so that avatars loaded for the last item index also
                                    // reach this copy.
                                    firstPortrait = (ImageView) lpLinearLayout
                                            .findViewById(R.id.single_portrait);
                                    imageLoaderHelper.setSkinImage(
                                            firstPortrait,
                                            R.drawable.wb_head_default);
                                    if (lpSA != null) {
                                        TextView lpTextView = (TextView) lpLinearLayout
                                                .findViewById(R.id.single_name);
                                        imageLoaderHelper.setSkinTextColor(lpTextView,
                                                R.color.title_text_color);
                                        lpTextView.setText(lpSA.nickName);
                                    }
                                    ImageView lpVipView = (ImageView) lpLinearLayout
                                            .findViewById(R.id.single_vip);
                                    if (lpSA != null && lpSA.isVIP == 1) {
                                        lpVipView.setVisibility(View.VISIBLE);
                                    } else {
                                        lpVipView.setVisibility(View.GONE);
                                    }
                                    // The copies' text views go to the singleIntroduce2 and
                                    // singleReason2 fields, not into introduceViews and
                                    // reasonViews.
                                    singleIntroduce2 = (TextView) lpLinearLayout
                                            .findViewById(R.id.single_introduce);
                                    imageLoaderHelper.setSkinTextColor(singleIntroduce2,
                                            R.color.introduce_text_color);
                                    singleIntroduce2.setText(lpRM.introduce);
                                    singleReason2 = (TextView) lpLinearLayout
                                            .findViewById(R.id.single_reason);
                                    imageLoaderHelper.setSkinTextColor(singleReason2,
                                            R.color.introduce_text_color);
                                    singleReason2.setText(lpRM.recommend.reason);
                                    MyButton lpFollowButton = (MyButton) lpLinearLayout.findViewById(R.id.single_follow);
                                    if (lpSA != null && lpSA.isFollowing == 1) {
                                        lpFollowButton.setText(R.string.has_follow);
                                        lpFollowButton.setEnabled(false);
                                        imageLoaderHelper.setSkinBackground(lpFollowButton,
                                                R.drawable.wb_square_button_hl);
                                    } else {
                                        lpFollowButton.setText(R.string.menu_follow);
                                        lpFollowButton.setEnabled(true);
                                        imageLoaderHelper.setSkinBackground(lpFollowButton,
                                                R.drawable.btn_hall_listener_selector);
                                    }
                                    lpFollowButton.setVisibility(View.VISIBLE);
                                    lpFollowButton
                                            .setOnClickListener(new FollowSingleListener(
                                                    this, lpSA, lpRN));
                                    // The copy's button is added under the last item's user key
                                    // next to that item's own button, so a follow event switches
                                    // both.
                                    followButtonMap.add(lpRN, lpFollowButton);

                                    if (lpLinearLayout != null) {
                                        // Inserted at index 0 after item 0's own page was
                                        // appended, so the copy ends up in front of it.
                                        pageViews.add(PAGE_FIRST,
                                                lpLinearLayout);
                                    }
                                } else if (i == pageCount - 1) {
                                    // Loop First
                                    RichInfo lpRM = msgitem.richInfos.get(0);
                                    String lpRN = lpRM.recommend.users.get(0);
                                    SimpleAccount lpSA = (SimpleAccount) accountMap.get(lpRN);
                                    LinearLayout lpLinearLayout = (LinearLayout) inflater
                                            .inflate(R.layout.recommend_single_view, null);
                                    LinearLayout lpLLArea = (LinearLayout) lpLinearLayout
                                            .findViewById(R.id.recommend_single_area);
                                    imageLoaderHelper.setSkinBackground(lpLLArea, R.drawable.recommend_view_selector);
                                    lpLLArea.setOnClickListener(itemClickListener);

                                    // Receives the bitmap loaded for item 0 in loadImage and in
                                    // onImageLoaded.
                                    lastPortrait = (ImageView) lpLinearLayout
                                            .findViewById(R.id.single_portrait);
                                    imageLoaderHelper.setSkinImage(
                                            lastPortrait,
                                            R.drawable.wb_head_default);
                                    if (lpSA != null) {
                                        TextView lpTextView = (TextView) lpLinearLayout
                                                .findViewById(R.id.single_name);
                                        imageLoaderHelper.setSkinTextColor(lpTextView,
                                                R.color.title_text_color);
                                        lpTextView.setText(lpSA.nickName);
                                    }
                                    ImageView lpVipView = (ImageView) lpLinearLayout.findViewById(R.id.single_vip);
                                    if (lpSA != null && lpSA.isVIP == 1) {
                                        lpVipView.setVisibility(View.VISIBLE);
                                    } else {
                                        lpVipView.setVisibility(View.GONE);
                                    }
                                    singleIntroduce = (TextView) lpLinearLayout.findViewById(R.id.single_introduce);
                                    imageLoaderHelper.setSkinTextColor(singleIntroduce, R.color.introduce_text_color);
                                    singleIntroduce.setText(lpRM.introduce);
                                    singleReason = (TextView) lpLinearLayout.findViewById(R.id.single_reason);
                                    imageLoaderHelper.setSkinTextColor(singleReason, 
                                            R.color.introduce_text_color);
                                    singleReason.setText(lpRM.recommend.reason);
                                    MyButton lpFollowButton = (MyButton) lpLinearLayout.findViewById(R.id.single_follow);
                                    if (lpSA != null && lpSA.isFollowing == 1) {
                                        lpFollowButton
                                                .setText(R.string.has_follow);
                                        lpFollowButton.setEnabled(false);
                                        imageLoaderHelper.setSkinBackground(lpFollowButton,
                                                R.drawable.wb_square_button_hl);
                                    } else {
                                        lpFollowButton
                                                .setText(R.string.menu_follow);
                                        lpFollowButton.setEnabled(true);
                                        imageLoaderHelper.setSkinBackground(lpFollowButton,
                                                R.drawable.btn_hall_listener_selector);
                                    }
                                    lpFollowButton.setVisibility(View.VISIBLE);
                                    lpFollowButton
                                            .setOnClickListener(new FollowSingleListener(
                                                    this, lpSA, lpRN));
                                    followButtonMap.add(lpRN, lpFollowButton);

                                    if (lpLinearLayout != null) {
                                        // Appended right after the last item's own page, which
                                        // closes the loop.
                                        pageViews.add(lpLinearLayout);
                                    }
                                }
                            }
                        } else {
                            // Multi view
                            LinearLayout linearLayout = (LinearLayout) inflater
                                    .inflate(R.layout.recommend_multi_view, null);
                            LinearLayout linearLayoutArea = (LinearLayout) linearLayout
                                    .findViewById(R.id.recommend_multi_area);
                            imageLoaderHelper.setSkinBackground(linearLayoutArea,
                                    R.drawable.recommend_view_selector);
                            linearLayoutArea.setOnClickListener(itemClickListener);

                            // Every group item built overwrites these four fields, so after the
                            // loop they point at the avatars of the last group page. Tag 8224 plus
                            // a slot index refers to that page's slots.
                            multiPortrait1 = (ImageView) linearLayout.findViewById(R.id.multi_portrait1);
                            singlePortrait2 = (ImageView) linearLayout.findViewById(R.id.multi_portrait2);
                            multiPortrait3 = (ImageView) linearLayout.findViewById(R.id.multi_portrait3);
                            multiPortrait4 = (ImageView) linearLayout.findViewById(R.id.multi_portrait4);
                            imageLoaderHelper.setSkinImage(multiPortrait1, R.drawable.wb_head_default);
                            imageLoaderHelper.setSkinImage(singlePortrait2, R.drawable.wb_head_default);
                            imageLoaderHelper.setSkinImage(multiPortrait3, R.drawable.wb_head_default);
                            imageLoaderHelper.setSkinImage(multiPortrait4, R.drawable.wb_head_default);

                            TextView multiTitle = (TextView) linearLayout
                                    .findViewById(R.id.multi_title);
                            imageLoaderHelper.setSkinTextColor(multiTitle,
                                    R.color.title_text_color);
                            // The title is the item title, the left-parenthesis string, the user
                            // count, the right-parenthesis string and the people-count string.
                            // With 7 users the number shown is 7, even though at most four avatars
                            // load.
                            multiTitle.setText(
                                     recommendMedia.title +
                                     leftParenthesis + size + rightParenthesis +
                                     peopleCountText);

                            multiIntroduce = (TextView) linearLayout.findViewById(R.id.multi_introduce);
                            imageLoaderHelper.setSkinTextColor(multiIntroduce,
                                    R.color.introduce_text_color);
                            multiIntroduce.setText(recommendMedia.introduce);
                            multiReason = (TextView) linearLayout.findViewById(R.id.multi_reason);
                            imageLoaderHelper.setSkinTextColor(multiReason,
                                    R.color.introduce_text_color);
                            multiReason.setText(recommendMedia.recommend.reason);
                            // Only the colour of the look-over-all text is set; no listener is set
                            // on it here.
                            TextView looktext = (TextView) linearLayout.findViewById(R.id.look_over_all);
                            imageLoaderHelper.setSkinTextColor(looktext,
                                    R.color.introduce_text_color);

                            if (linearLayout != null) {
                                pageViews.add(linearLayout);
                            }
                        }
                    }
                }
            }

            // Dots are shown only for more than one item. Dot 0 starts selected, matching the
            // start position 1 set below, which shows item 0.
            if (pageCount > 1) {
                pointContainer.removeAllViews();
                for (int i = 0, count = pageCount; i < count; i++) {
                    ImageView pointView = new ImageView(context);
                    pointView.setLayoutParams(pointLayoutParams);
                    // Each dot's id is its item index, from 0 to pageCount minus 1.
                    pointView.setId(i);
                    if (i == 0) {
                        imageLoaderHelper.setSkinBackground(pointView,
                                R.drawable.msg_media_viewpager_indicator_selected);
                    } else {
                        imageLoaderHelper.setSkinBackground(pointView,
                                R.drawable.msg_media_viewpager_indicator_unselected);
                    }
                    pointViews.add(pointView);
                    pointContainer.addView(pointView);
                }
                pointContainer.setVisibility(View.VISIBLE);
                // The page-change listener is installed only when dots exist, and it receives the
                // pager itself.
                viewPager.setOnPageChangeListener(new PageChangeListener(this, viewPager));
            } else {
                pointContainer.setVisibility(View.GONE);
            }

            // A new adapter is set on every bind, replacing the previous message's pages.
            viewPager.setAdapter(new SimplePagerAdapter(getContext(),
                    pageViews));
            // With more than one item the pager starts at position 1, the first real page after
            // the front copy. With one item there is no copy, and position 0 is the page itself.
            viewPager.setCurrentItem((pageCount > 1) ? 1 : 0);
            scheduleAutoScroll();
        }
    }

    /**
     * Posts one delayed scroll task for the item on screen, picking the single or the group task
     * by its user count. It reads the field msgItem, so bindData must assign that field before
     * calling bindMsgItem.
     */
    private void scheduleAutoScroll() {
        if (msgItem == null || msgItem.richInfos == null)
            return;
        int itemPos = 0;
        int itemCount = pageCount;
        // Maps the pager position to an item. With more than one item, position p shows item p
        // minus 1, so with three items position 1 gives item 0 and position 3 gives item 2.
        // Position 0 keeps itemPos 0. With one item the position is used as it is.
        if (currentIndex > 0) {
            if (pageCount > 1) {
                itemPos = currentIndex - 1;
            } else {
                itemPos = currentIndex;
            }
        }
        // Positions past the last real item fall out here and post nothing. For example, the end
        // copy at position pageCount plus 1 gives an itemPos of pageCount.
        if (itemPos < 0 || itemPos >= itemCount)
            return;

        RichInfo recommendMedia = msgItem.richInfos
                .get(itemPos);
        if (recommendMedia == null)
            return;

        int reasonNum = 0;
        // Unlike bindMsgItem, a missing recommend or users list counts as zero users, which posts
        // nothing.
        if (recommendMedia.recommend != null && recommendMedia.recommend.users != null) {
            reasonNum = recommendMedia.recommend.users.size();
        }
        if (reasonNum == 1) {
            handler.postDelayed(singleAutoScroll, 500);
        } else if (reasonNum > 1) {
            handler.postDelayed(multiAutoScroll, 500);
        }
    }

    /**
     * Acts on the item on screen, using the same position-to-item mapping as scheduleAutoScroll. A
     * single-user item opens that user's profile, and a group item opens the recommended user
     * list.
     */
    public void openRecommend() {
        if (msgItem == null || msgItem.richInfos == null)
            return;

        Context context = getContext();
        int itemPos = 0;
        int itemCount = pageCount;
        if (currentIndex > 0) {
            if (pageCount > 1) {
                itemPos = currentIndex - 1;
            } else {
                itemPos = currentIndex;
            }
        }

        if (itemPos < 0 || itemPos >= itemCount)
            return;

        RichInfo recommendMedia = msgItem.richInfos
                .get(itemPos);
        if (recommendMedia == null)
            return;

        int reasonNum = 0;
        if (recommendMedia.recommend != null && recommendMedia.recommend.users != null) {
            reasonNum = recommendMedia.recommend.users.size();
        }
        if (reasonNum == 1) {
            Intent intent = new Intent(context, UserInfoActivityV5.class);
            // The cached account is encoded into the intent only when the key is non-null. The
            // activity starts either way.
            String name = recommendMedia.recommend.users.get(0);
            if (name != null) {
                SimpleAccount sa = (SimpleAccount) accountMap.get(name);
                intent.putExtra("extra_simple_acc",
                        JceUtils.encodeStruct(sa));
            }
            context.startActivity(intent);
            // Click statistics are reported with a separate code for item positions 0, 1 and 2.
            // Later items start the activity but report nothing.
            switch (itemPos) {
                case 0:
                    StatReporter.reportClick(120, 6032);
                    break;
                case 1:
                    StatReporter.reportClick(120, 6033);
                    break;
                case 2:
                    StatReporter.reportClick(120, 6034);
                    break;
                default:
                    break;
            }
        } else if (reasonNum > 1) {
            // The group list screen receives the item's title, its introduction and the full user
            // key list, not only the four keys whose avatars were shown.
            Intent intent = new Intent(context,
                    UserRecommendListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("recommendName", recommendMedia.title);
            bundle.putString("recommendIntro", recommendMedia.introduce);
            bundle.putStringArrayList("recommendUserList",
                    recommendMedia.recommend.users);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }

    /**
     * Accepts only type 264, which matches getType. The view rebinds on the first message,
     * on a different message id, or when the message is flagged updateRecommendSkin. Otherwise it only
     * refreshes avatars. Avatars are refreshed only once view sizes have been measured.
     */
    @Override
    public void bindData(int typeId, MsgItem msgitem) {
        if (typeId == 264 && msgitem != null) {            
            if (this.msgItem == null) { 
                // First bind
                this.msgItem = msgitem;
                // bindMsgItem runs after the field is assigned, because scheduleAutoScroll reads
                // msgItem rather than its argument at the end of binding.
                bindMsgItem(this.msgItem);
                // Avatars are requested only once measured sizes are known. Until then the default
                // head images stay.
                if (ViewMeasuredResults.enabled) {
                    loadImage(false);
                }
            } else if (this.msgItem.msgId != msgitem.msgId) {
                // Different message, re-bind
                this.msgItem = msgitem;
                bindMsgItem(this.msgItem);
                if (ViewMeasuredResults.enabled) {
                    loadImage(false);
                }
            } else if (msgitem.updateRecommendSkin) {
                // Marked for re-bind
                this.msgItem = msgitem;
                bindMsgItem(this.msgItem);
                // The flag is cleared on the message object, so the next bind of the same message
                // only reloads avatars.
                msgitem.updateRecommendSkin = false;
                if (ViewMeasuredResults.enabled) {
                    loadImage(false);
                }
            } else {
                // The same message is already bound, so the pages are kept and only loadImage runs
                // again.
                if (ViewMeasuredResults.enabled) {
                    loadImage(false);
                }
            }
        }
    }

    @Override
    public int getType() {
        return 264;
    }

    @Override
    public void unbind() {
        // Only the account listener is removed here. The dispatcher registrations are removed in
        // onDetached.
        accountManager.removeListener(accountListener);
    }

    /**
     * Needs setImageLoader to have been called whenever any cached account has a face URL.
     * Every item up to pageCount must be non-null and have a user list. A null bitmap means
     * nothing is drawn now; a bitmap that arrives later comes through onImageLoaded with the same
     * tag.
     */
    @Override
    public void loadImage(boolean force) {
        if (msgItem == null || msgItem.richInfos == null)
            return;

        // Walks every item index below pageCount. The index matches both the slots of
        // portraitViews and the offset of the single tag.
        for (int index = 0, count = pageCount; index < count; index++) {
            RichInfo recommendMedia = msgItem.richInfos.get(index);
            int reasonSize = recommendMedia.recommend.users.size();
            if (reasonSize > 0) {
                if (reasonSize == 1) {
                    String name = recommendMedia.recommend.users.get(0);
                    if (name != null) {
                        SimpleAccount simpleAccount = (SimpleAccount) accountMap.get(name);
                        Bitmap bitmap;
                        if (simpleAccount != null
                                && simpleAccount.faceUrl != null
                                && !"".equals(simpleAccount.faceUrl)) {
                            // Requests the small-size face URL with tag 4112 plus the index. For
                            // example, item 2 uses tag 4114, which onImageLoaded maps back to
                            // portraitViews[2].
                            bitmap = imageRequester.requestImage(2,
                                    DisplayUtils.appendSmallSize(simpleAccount.faceUrl),
                                    IMAGE_TAG_SINGLE_BASE + index,
                                    6.0F);
                        } else {
                            bitmap = null;
                        }
                        // The bitmap is applied only if this index has a single-page portrait from
                        // the current bind. This also skips the views after resetViews has nulled
                        // the array.
                        if (bitmap != null && portraitViews != null && index >= 0 && index < portraitViews.length && portraitViews[index] != null) {
                            portraitViews[index].setImageBitmap(bitmap);
                            // Item 0's avatar also goes to the end copy, and the last item's
                            // avatar goes to the front copy, so the looping pages match the real
                            // ones.
                            if (index == 0 && lastPortrait != null) {
                                lastPortrait.setImageBitmap(bitmap);
                            } else if (index == count - 1 && firstPortrait != null) {
                                firstPortrait.setImageBitmap(bitmap);
                            }
                        }
                    }
                } else {
                    // The number of avatar slots filled for a group item: 7 users give 4, and 3
                    // users give 3. The field keeps the value from the last group item processed,
                    // and onImageLoaded accepts group tags only below it.
                    multiAvatarCount = (reasonSize > MAX_MULTI_AVATARS) ? MAX_MULTI_AVATARS : reasonSize;
                    for (int i = 0; i < multiAvatarCount; i++) {
                        String name = recommendMedia.recommend.users.get(i);
                        if (name != null) {
                            SimpleAccount simpleAccount = (SimpleAccount) accountMap.get(name);
                            Bitmap bitmap;
                            if (simpleAccount != null
                                    && simpleAccount.faceUrl != null
                                    && !"".equals(simpleAccount.faceUrl)) {
                                // The tag uses the avatar slot, not the item index, so all group
                                // items processed in one pass share tags 8224 to 8227.
                                bitmap = imageRequester.requestImage(1,
                                        DisplayUtils.appendSmallSize(simpleAccount.faceUrl),
                                        IMAGE_TAG_MULTI_BASE + i,
                                        6.0F);
                            } else {
                                bitmap = null;
                            }
                            if (bitmap != null) {
                                switch (i) {
                                    case 0:
                                        if (multiPortrait1 != null) {
                                            multiPortrait1.setImageBitmap(bitmap);
                                        }
                                        break;
                                    case 1:
                                        if (singlePortrait2 != null) {
                                            singlePortrait2.setImageBitmap(bitmap);
                                        }
                                        break;
                                    case 2:
                                        if (multiPortrait3 != null) {
                                            multiPortrait3.setImageBitmap(bitmap);
                                        }
                                        break;
                                    case 3:
                                        if (multiPortrait4 != null) {
                                            multiPortrait4.setImageBitmap(bitmap);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setImageLoader(MsgImageProvider imageRequester) {
        this.imageRequester = imageRequester;
    }

    @Override
    public void onImageLoaded(int typeOrTag, String url, Bitmap bitmap) {
        // Called when a requested bitmap arrives. The tag decides which portrait gets it, and null
        // bitmaps are ignored.
        if (bitmap != null) {
            // The wrap copies get the bitmap too, in the same way as in loadImage.
            if (typeOrTag >= IMAGE_TAG_SINGLE_BASE && typeOrTag < IMAGE_TAG_SINGLE_BASE + pageCount) {
                int index = typeOrTag - IMAGE_TAG_SINGLE_BASE;
                // portraitViews is null after resetViews, and its slot is null for group items, so
                // such tags are dropped.
                if (index >= 0 && index < pageCount && portraitViews != null && portraitViews[index] != null) {
                    portraitViews[index].setImageBitmap(bitmap);
                    if (index == pageCount - 1 && firstPortrait != null) {
                        firstPortrait.setImageBitmap(bitmap);
                    } else if (index == 0 && lastPortrait != null) {
                        lastPortrait.setImageBitmap(bitmap);
                    }
                }
            } else if (typeOrTag >= IMAGE_TAG_MULTI_BASE && typeOrTag < IMAGE_TAG_MULTI_BASE + multiAvatarCount) {
                // The slot index runs from 0 to 3 and is accepted only below multiAvatarCount.
                // After resetViews that count is 0, so every group tag is ignored until loadImage
                // sets it again.
                int index = typeOrTag - IMAGE_TAG_MULTI_BASE;
                if (index >= 0 && index < multiAvatarCount) {
                    switch (index) {
                        case 0:
                            if (multiPortrait1 != null) {
                                multiPortrait1.setImageBitmap(bitmap);
                            }
                            break;
                        case 1:
                            if (singlePortrait2 != null) {
                                singlePortrait2.setImageBitmap(bitmap);
                            }
                            break;
                        case 2:
                            if (multiPortrait3 != null) {
                                multiPortrait3.setImageBitmap(bitmap);
                            }
                            break;
                        case 3:
                            if (multiPortrait4 != null) {
                                multiPortrait4.setImageBitmap(bitmap);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public String getLogTag() {
        return logTag;
    }

    /**
     * Listens for follow-state changes (1091) and auto-scroll requests (1096). onDetached removes
     * the same registrations.
     */
    @Override
    public void onAttached() {
        accountManager.addListener(accountListener);
        uiEventManager.addUiListener(1091,
                this);
        uiEventManager.addUiListener(1096, this);
    }

    @Override
    public void onDetached() {
        // Undoes the three registrations made in onAttached.
        accountManager.removeListener(accountListener);
        uiEventManager.removeUiListener(1091,
                this);
        uiEventManager.removeUiListener(1096, this);
    }

    @Override
    public void handleUIEvent(Message message) {
        // Messages arrive through the MessageDispatcher registrations made in onAttached.
        switch (message.what) {
            case 1091: {
                // obj carries the user key whose follow state changed. A null key changes nothing.
                String currentName = (String) message.obj;
                if (currentName != null) {
                    // Every entry is compared with the key, so all buttons stored under it are
                    // updated, including the one on a looping copy.
                    Set entrySet = followButtonMap.entrySet();
                    for (Iterator iter = entrySet.iterator(); iter.hasNext();) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String name = (String) entry.getKey();
                        if (currentName.equals(name)) {
                            List buttonList = (List) entry.getValue();
                            for (int i = 0, count = buttonList.size(); i < count; i++) {
                                MyButton followButton = (MyButton) buttonList.get(i);
                                if (followButton != null) {
                                    // arg1 equal to 1 shows the followed state and disables the
                                    // button. Any other value restores the enabled follow button,
                                    // matching bindMsgItem.
                                    if (message.arg1 == 1) {
                                        followButton.setText(R.string.has_follow);
                                        followButton.setEnabled(false);
                                        imageLoaderHelper.setSkinBackground(followButton,
                                               R.drawable.wb_square_button_hl);
                                    } else {
                                        followButton.setText(R.string.menu_follow);
                                        followButton.setEnabled(true);
                                        imageLoaderHelper.setSkinBackground(followButton,
                                               R.drawable.btn_hall_listener_selector);
                                    }
                                }
                            }
                        }
                    }
                } 
            }
                break;
            case 1096: {
                // Posts a new scroll task for whichever item the current position maps to.
                scheduleAutoScroll();

            }
                break;
            default:
                break;
        }
    }
}
