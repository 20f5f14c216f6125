/*
 * Builds the signed-in user's home screen. It shows a profile block with name, nick, profile,
 * description and verification text, a statistics grid, and three short lists for followed topics,
 * favorites and drafts. onCreate looks up the views once. Each onResume then fills them from the
 * default account and the local managers, registers five callbacks and sends asynchronous JNI
 * queries; the callbacks redraw the parts their replies affect. onPause unregisters the same five
 * callbacks. Tapping the profile row slides expandView open or closed with ProfileAnimation, which
 * moves the view's real AbsoluteLayout position rather than only its drawing.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.WBlogJniUserInfo;
import com.tencent.WBlog.Jni.callback.IMessageCallback;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.callback.ITopicCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.activity.adapter.ConcernListAdapter;
import com.tencent.WBlog.component.CustomLinerLayout.WBlogConcernHeaderView;
import com.tencent.WBlog.component.MicroBlogGridView;
import com.tencent.WBlog.component.NoScrollListView;
import com.tencent.WBlog.App.WBlogAccountInfoManager;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.manager.WBlogDraftManager;
import com.tencent.WBlog.manager.WBlogTopicManager;
import com.tencent.WBlog.service.callback.IAvatarServiceCallback;
import com.tencent.WBlog.utils.WBlogAvatarUtilities;
import com.tencent.WBlog.utils.WBlogDraftUtilities;
import com.tencent.WBlog.utils.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WBlogConcern extends WBlogBaseActivity {
    
    private final static String TAG = "WBlogConcern";   
    private WBlogConcernHeaderView mHeaderView;
    private ConcernListAdapter mAdapter;
    private ConcernListAdapter mAdapterFov;
    private ConcernListAdapter mAdapterDraft;

    private WBlogAccountInfoManager mWBlogAccountInfoManager;
    private WBlogAvatarManager mWBlogAvatarManager;
    private WBlogJniManager mWBlogJniManager;
    private WBlogDraftManager mWBlogDraftManager;
    private WBlogApp mWBlogApp;

    private TextView mNoConcern;
    private MicroBlogGridView mUserStatics;
    private NoScrollListView mTopicListView;
    private NoScrollListView mFovListView;
    private NoScrollListView mDraftListView;
    /**
     * True while the description panel is expanded. It is flipped on every tap of the profile row,
     * at the moment of the tap rather than when the animation ends.
     */
    private boolean bShowDescription = false;
    private ImageView mImageArrow;
    private View expandView;

    private TextView mUserNick;
    private TextView mUserName;
    private TextView mUserProfile;
    private TextView mUserDiscription;
    private ImageView mUserAvatar;
    private TextView mUserAuthTitle;
    private TextView mUserAuthInfo;
    private View viewuserDescription;
    private View viewUserProfile;
    /**
     * The account uin seen at creation. resume compares it with the current uin to detect an
     * account switch, and it is overwritten only inside the delayed runnables, and only when the
     * description is visible.
     */
    private long dwOldUin;
    private WBlogAccountInfoManager.AccountInfo mDefaultAccountInfo;

    /**
     * Extra pixels added below the description's measured height when placing expandView, since
     * AbsoluteLayout y offsets are in pixels.
     */
    private static final int DESC_PADDING = 15;
    private static final int ANIMATION_DURATION = 200;
    /**
     * Both animations are rebuilt on each tap so that their distances use the description's
     * current height.
     */
    private ProfileAnimation mProfileDown;
    private ProfileAnimation mProfileUp;
    /**
     * Draft count from the last updateDraftNum, forwarded to the draft screen as the "draft_count"
     * extra.
     */
    private int draftCount = 0;

    private boolean mNeedReload;
    /**
     * Topic name and timestamp pairs, cleared and rebuilt on every loadListData so they can be
     * sorted newest first before being copied into data.
     */
    private List<ListItem> mList = new ArrayList<ListItem>();
    /**
     * Sequence cookie of the most recent favorites query; a new one is taken from WBlogApp for
     * each query.
     */
    private long mCookie = -1;
    /**
     * Topic rows as "#name#". This same list object is handed to mAdapter, so setData must refill
     * it in place for notifyDataSetChanged to show the change.
     */
    private List<String> data = new ArrayList<String>();
    private List<String> dataFov = new ArrayList<String>();
    private List<String> dataDraft = new ArrayList<String>();
    private Handler hander = new Handler();
    /**
     * Reacts only to a successful update for the current uin. The JNI user object is fetched only
     * as a presence check; the redraw itself reads mDefaultAccountInfo.
     */
    private IUserInfoCallback mUserInfoCallback = new IUserInfoCallback.Stub() {
        @Override
        public void OnUpdateSingleUserInfo(boolean bSuccess, long dwUin,
                String bitUpdate, long retValue) {

            if (bSuccess && dwUin == mWBlogApp.getUin()) {
                WBlogJniUserInfo userinfo = WBlogJniUserInfo
                        .getInstanceFromJni(WBlogConcern.this, mWBlogApp.getUin());
                if (userinfo != null)
                updateUserInfo();
                else {
                    DebugLog.logWarn(TAG, "OnUpdateSingleUserInfo:getInstanceFromJni return null");
                }
            }
        }

    };
    private IMessageCallback mMessageCallback = new IMessageCallback.Stub() {
        @Override
        public void onPublishResult(long sequenceID, int result, Bundle extraInfo) {
            // A result of 0 counts as a successful publish, after which the listen, fan and
            // broadcast counts are redrawn.
            if (result == 0) {
                updateUserStatics();
            }
        }
    };
    private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub() {

        @Override
        public void OnQueryFavoriteMsgList(boolean bSuccess, long[] favoriteMsgID, long[] nReserved,
                byte pageFlag, long favoriteCount, long sequenceID) {
            // On success the favorites row is rebuilt from the account's favorites count, not from
            // the returned ID arrays.
            if (bSuccess) {
                updateFavoritesNum();
            }

        }

    };
    private ITopicCallback mTopicCallback = new ITopicCallback.Stub() {
        public void OnQueryFollowTopicLst(boolean bSuccess,
                byte retFlag, long followTopicCount, long nVersionId, long nTimestamp,
                long[] vecTopicId, long[] nReserved) {
            if (bSuccess) {
                // Passing false means an empty topic list now shows the no_concern text instead of
                // the layout's default text.
                loadListData(false);
            }
        }
    };
    
    private IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub() {
        public void onAvatarDownloaded(long uin)
        {
            // Avatar downloads for other users are ignored; for our own uin the image is reloaded
            // into the header view.
            if (uin == mWBlogApp.getUin()) {
                WBlogAvatarUtilities.getAvatar(mWBlogApp.getUin(), mUserAvatar, mWBlogAvatarManager);
            }
        }
    };

    public WBlogConcern() {
        super(true);
    }

    /**
     * Holds only what the topic list needs: a timestamp for sorting and the topic name for
     * display.
     */
    private class ListItem {
        private long creatDate;
        private String text;

        public ListItem(long date, String text) {
            this.creatDate = date;
            this.text = text;
        }

        public long getCreatDate() {
            return creatDate;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Wires the header. The left button opens preferences, the right starts a new original draft
     * with no preset content, and a title tap calls backToTop.
     */
    private void initHeaderPart() {
        this.header.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);

        this.header.setTitle(getString(R.string.tab_concern));
        this.header.setLeftIconRes(R.drawable.wb_setting_selector);
        this.header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toPref = new Intent(WBlogConcern.this, WBlogPreference.class);
                startActivity(toPref);
            }
        });
        this.header.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WBlogDraftUtilities.startOriginalDraft(WBlogConcern.this, null);
            }
        });

        this.header.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToTop();
            }
        }, true);

        // Every other init method looks up its views through mHeaderView, so this lookup must run
        // first in onCreate.
        mHeaderView = (WBlogConcernHeaderView) this.findViewById(R.id.concernHeader);
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any pressed highlight left on the topic list when the header itself is
                // tapped.
                mTopicListView.setPressed(false);
            }
        });
    }

    public void backToTop() {
    }

    private void initListView() {
        mNoConcern = (TextView) mHeaderView.findViewById(R.id.no_concern_text);
        mTopicListView = (NoScrollListView) mHeaderView.findViewById(R.id.concernTopicList);
        mTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are stored as "#name#", so the first and last characters are stripped, e.g.
                // "#a b#" becomes "a b", which URLEncoder turns into "a+b". UTF-8 is a charset
                // every Java platform must support, so the catch is not expected to run.
                String topic = data.get(position);
				topic = topic.substring(1, topic.length() - 1);
				String encodeStr = "";
				try {
					encodeStr = URLEncoder.encode(topic, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
                Intent toTopicList = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("weibo://qq.com/topic?name=" + encodeStr));
                toTopicList.putExtra("CALLER", getString(R.string.tab_concern));
                startWBlogActivity(toTopicList, true);
            }
        });

        mFovListView = (NoScrollListView) mHeaderView.findViewById(R.id.fovList);
        mFovListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The favorites list has a single row, so position is ignored and the user's own
                // favorites are always opened.
                Intent toFov = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("weibo://qq.com/favorites?fromUin=" + mWBlogApp.getUin()));
                startActivity(toFov);
            }
        });

        mDraftListView = (NoScrollListView) mHeaderView.findViewById(R.id.draftList);
        mDraftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The draft screen receives the count shown in the row, as last read by
                // updateDraftNum.
                Intent toFov = new Intent(WBlogConcern.this, MicroBlogDraftActivity.class);
                toFov.putExtra("draft_count", draftCount);
                startActivity(toFov);
            }
        });

    }

    /**
     * Finds the profile views and sets up the profile-row toggle. The arrow, description panel,
     * profile row and expandView are looked up on the whole activity, not inside mHeaderView.
     */
    private void initUserInfo() {
        mUserNick = (TextView) mHeaderView.findViewById(R.id.user_nick);
        mUserName = (TextView) mHeaderView.findViewById(R.id.user_name);
        mUserProfile = (TextView) mHeaderView.findViewById(R.id.user_profile);
        mUserDiscription = (TextView) mHeaderView.findViewById(R.id.user_description);
        mUserAvatar = (ImageView) mHeaderView.findViewById(R.id.user_avatar);
        mUserAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(WBlogConcern.this, WBlogChangePortraitActivity.class);
				startActivity(i);
			}
        });

        mUserAuthInfo = (TextView) mHeaderView.findViewById(R.id.user_authinfo);
        mUserAuthTitle = (TextView) mHeaderView.findViewById(R.id.user_authtitle);
        mImageArrow = (ImageView) findViewById(R.id.arrow_image);
        viewuserDescription = findViewById(R.id.userDescription);
        // Starting hidden matches bShowDescription being false, so the first tap takes the expand
        // branch.
        viewuserDescription.setVisibility(View.GONE);
        viewUserProfile = findViewById(R.id.userProfile);
        viewUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bShowDescription) {
                    viewuserDescription.setVisibility(View.VISIBLE);
                    // Collapse slides expandView from the description's height plus DESC_PADDING
                    // back to 0 and hides the description only when the slide ends, so the text
                    // stays visible while it is being covered.
                    mProfileUp = new ProfileAnimation(0, 0, viewuserDescription.getHeight()
                            + DESC_PADDING, 0, ANIMATION_DURATION, expandView);
                    mProfileUp.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            viewuserDescription.setVisibility(View.GONE);
                            mImageArrow.setBackgroundResource(R.drawable.item_arrow_down);
                        }
                    });
                    expandView.startAnimation(mProfileUp);
                } else {
                    // The panel is made visible before its height is read, but a view that was
                    // GONE may still report 0 until the next layout pass.
                    viewuserDescription.setVisibility(View.VISIBLE);
                    mProfileDown = new ProfileAnimation(0, 0, 0, viewuserDescription.getHeight()
                            + DESC_PADDING, ANIMATION_DURATION, expandView);
                    mProfileDown.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Re-reads the height once the animation starts, after layout, so the
                            // slide ends at the real description height plus padding instead of
                            // the possibly-zero value used in the constructor.
                            mProfileDown.setToYDelta(viewuserDescription.getHeight()
                                    + DESC_PADDING);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            viewuserDescription.setVisibility(View.VISIBLE);
                            mImageArrow.setBackgroundResource(R.drawable.item_arrow_up);
                        }
                    });
                    expandView.startAnimation(mProfileDown);
                }
                // Flipped immediately, so a second tap during a slide starts the opposite
                // animation using heights read at that moment.
                bShowDescription = !bShowDescription;
            }

        });
        // Assigned after the click listener is installed; the listener reads it only when clicked,
        // so it is set by then.
        expandView = findViewById(R.id.expandView);
    }

    private void initUserStatics() {
        mUserStatics = (MicroBlogGridView) mHeaderView.findViewById(R.id.user_statics);
        // Binds the statistics grid to the current uin; resume repeats this call so an account
        // switch is picked up.
        mUserStatics.setData(mWBlogApp.getUin(), getString(R.string.accout_me));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootActivity();
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wblogconcern);
        mWBlogApp = (WBlogApp) this.getApplicationContext();
        mWBlogAccountInfoManager = mWBlogApp.getWBlogAccountInfoManager();
        mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
        mWBlogJniManager = mWBlogApp.getWBlogJniManager();
        mWBlogDraftManager = mWBlogApp.getWBlogDraftManager();
        mNeedReload = true;
        dwOldUin = mWBlogApp.getUin();
        // Order matters: initHeaderPart sets mHeaderView, which the three later init methods use
        // for their lookups.
        initHeaderPart();
        initUserInfo();
        initUserStatics();
        initListView();
    }

    /**
     * Unregisters exactly the five callbacks resume registers, so no query result redraws this
     * screen while it is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
        mWBlogJniManager.getUserInfoCallbacks().unregister(mUserInfoCallback);
        mWBlogJniManager.getMessageCallbacks().unregister(mMessageCallback);
        mWBlogJniManager.getOtherMessageCallbacks().unregister(mOtherMessageCallback);
        mWBlogJniManager.getTopicCallbacks().unregister(mTopicCallback);
    }

    @Override
    public void onResume() {

        super.onResume();
        resume();

    }
    
    /**
     * Refreshes the whole screen from cached state, then asks for fresh data whose replies arrive
     * through the callbacks registered here.
     */
    public void resume() {
        // Must run first, because every update method below reads mDefaultAccountInfo.
        mDefaultAccountInfo = mWBlogAccountInfoManager.getDefaultAccount();
        header.setLeftIconRes(R.drawable.wb_setting_selector);
        updateUserInfo();
        updateFavoritesNum();
        // Creates mAdapter; loadListData later calls notifyDataSetChanged on it, so this must come
        // before that call and before the topic callback can fire.
        updateListView();
        updateDraftNum();
        mUserStatics.setData(mWBlogApp.getUin(), getString(R.string.accout_me));
        
        // Callbacks are registered before the queries below are sent, so the replies find their
        // listeners.
        mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);
        mWBlogJniManager.getUserInfoCallbacks().register(mUserInfoCallback);
        mWBlogJniManager.getMessageCallbacks().register(mMessageCallback);
        mWBlogJniManager.getOtherMessageCallbacks().register(mOtherMessageCallback);
        mWBlogJniManager.getTopicCallbacks().register(mTopicCallback);
        // 重新加载用户信息, 结果在OnUpdateSingleUserInfo回调中通知, 并刷新界面
        loadUserInfo();
        loadFavoritesNum();
        mNeedReload = false;
        loadTopicList();
        // The first load leaves the layout's default empty text unchanged, while later loads from
        // the topic callback set no_concern.
        loadListData(true);
        // 切换用户后延时50毫秒刷新expandView的位置
        if (dwOldUin != mWBlogApp.getUin()) {
            // If the description is not visible when this runs, dwOldUin is left unchanged and the
            // check runs again on the next resume.
            hander.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (viewuserDescription.getVisibility() == View.VISIBLE) {
                    	dwOldUin = mWBlogApp.getUin();
                        int top = viewuserDescription.getHeight() + DESC_PADDING;
                        AbsoluteLayout.LayoutParams ltp = (AbsoluteLayout.LayoutParams) expandView.getLayoutParams();
                        ltp.y = top;
                        expandView.setLayoutParams(ltp);
                    }
                }
            }, 50);
        }
    }

    private void loadUserInfo() {
    	// Requests every user field for our own uin; the reply comes through mUserInfoCallback.
    	long nRefreshField = WBlogJniUserInfo.WBlogUserInfoFieldName.ALLINFO.value();
    	WBlogJniManager.UpdateSingleUserInfo(mWBlogApp.getUin(), null, nRefreshField, (short)0);
    }

    private void loadFavoritesNum() {
        // A new cookie is taken for every favorites query.
        mCookie = mWBlogApp.getNewSeqCookie();
        WBlogJniManager.QueryFavoriteMsgList((byte) 0x0, 0, 0, (short) 20, mCookie);
    }
    
    private void loadTopicList() {
    	WBlogJniManager.queryFollowTopicList((byte)0, (short)64, 0, 0);
    }

    /**
     * Rebuilds the topic list: clear, collect from the topic manager, sort newest first, copy into
     * data, then notify the adapter bound to data.
     */
    private void loadListData(boolean isFirst) {
        mList.clear();
        addConcernTopicListToList();
        sort();
        setData(isFirst);
        mAdapter.notifyDataSetChanged();
    }

    private void addConcernTopicListToList() {
        // Each concerned topic from the topic manager becomes a (time, name) item.
        for (WBlogTopicManager.HistoryTopic it : mWBlogApp.getWBlogTopicManager().getConcernedTopics()) {
            mList.add(new ListItem(it.getTime(), it.getName()));
        }
    }

    private void sort() {
        ListItemComparator alc = new ListItemComparator();
        Collections.sort(mList, alc);

    }

    /**
     * Turns mList into display rows. When mList is empty, only visibility and text change and data
     * is not cleared, so old rows remain in the hidden list.
     */
    private void setData(boolean isFirst) {
        // 没有话题时, 显示无关注提示
        int size = 0;
        if (mList.size() == 0) {
            mNoConcern.setVisibility(View.VISIBLE);
            if (!isFirst) {
                mNoConcern.setText(R.string.no_concern);
            }
            mTopicListView.setVisibility(View.GONE);

        }
        // 有话题
        else {
            data.clear();
            mNoConcern.setVisibility(View.GONE);
            mTopicListView.setVisibility(View.VISIBLE);
            // Caps the rows at 64, e.g. 70 topics produce 64 rows taken from the front of the
            // sorted list.
            size = mList.size() < 64 ? mList.size() : 64;
            for (int i = 0; i < size; i++) {
                data.add("#" + mList.get(i).getText() + "#");
            }
        }
    }

    /**
     * Sorts by creation time in descending order. For times 5 and 9, compare returns 1, so the
     * item with time 9 comes first. Non-ListItem arguments fail with ClassCastException.
     */
    public class ListItemComparator implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            ListItem user0 = (ListItem) o1;
            ListItem user1 = (ListItem) o2;

            int flag = user0.getCreatDate() < user1.getCreatDate() ? 1 : user0.getCreatDate() == user1
                    .getCreatDate() ? 0 : -1;
            return flag;
        }
    }

    /**
     * Fills the profile block from mDefaultAccountInfo and loads the avatar. After 50 ms, once the
     * new description text has been laid out, it moves expandView to sit just below a visible
     * description.
     */
    private void updateUserInfo() {
        mUserName.setText("@" + mDefaultAccountInfo.getName());
        mUserNick.setText(mDefaultAccountInfo.getNick());
        mUserProfile.setText(mDefaultAccountInfo.getProfile());
        updateUserDiscription(mDefaultAccountInfo.getDiscription());
        updateUserAuthInfo(mDefaultAccountInfo.getAuthInfo());
        updateUserStatics();
        WBlogAvatarUtilities.getAvatar(mWBlogApp.getUin(), mUserAvatar, mWBlogAvatarManager);
        hander.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (viewuserDescription.getVisibility() == View.VISIBLE) {
                	dwOldUin = mWBlogApp.getUin();
                    int top = viewuserDescription.getHeight() + DESC_PADDING;
                    AbsoluteLayout.LayoutParams ltp = (AbsoluteLayout.LayoutParams) expandView.getLayoutParams();
                    ltp.y = top;
                    expandView.setLayoutParams(ltp);
                }
            }
        }, 50);
    }
    
    private void updateUserStatics() {
        // All four counts come from the cached default account, so they change only after that
        // account object is updated.
        mUserStatics.setListenCount(mDefaultAccountInfo.getIdolsNum());
        mUserStatics.setListenerCount(mDefaultAccountInfo.getFansNum());
        mUserStatics.setBroadCastCount(mDefaultAccountInfo.getPublishesNum());
        mUserStatics.setNewFans(mDefaultAccountInfo.getNewFansNum());
    }
    /**
     * Builds a new single-row adapter each time, with a title such as "<title> ( 3 ) ", rather
     * than changing an existing one.
     */
    private void updateFavoritesNum() {
        String title_fov = getString(R.string.title_my_favorite) + " ( "
                + mDefaultAccountInfo.getFavoritesNum() + " ) ";
        dataFov.clear();
        dataFov.add(title_fov);
        mAdapterFov = new ConcernListAdapter(this, dataFov);
        mFovListView.setAdapter(mAdapterFov);
    }

    /**
     * Stores the count for the draft screen and builds a single-row adapter showing the same
     * number.
     */
    private void updateDraftNum() {
        draftCount = mWBlogDraftManager.getDraftCount();
        String title_draft = getString(R.string.draft_count) + " ( "
                + mWBlogDraftManager.getDraftCount() + " ) ";
        dataDraft.clear();
        dataDraft.add(title_draft);
        mAdapterDraft = new ConcernListAdapter(this, dataDraft);
        mDraftListView.setAdapter(mAdapterDraft);
    }

    private void updateListView() {
        // The adapter wraps the shared data list, so later refills by setData show up after
        // notifyDataSetChanged.
        mAdapter = new ConcernListAdapter(this, data);
        mTopicListView.setAdapter(mAdapter);
    }

    /**
     * Hides both auth views for null or blank input. trim also removes a leading or trailing \r,
     * and inner \r characters are then dropped, so "  \r " counts as blank. Otherwise the text is
     * rendered as HTML with clickable links.
     */
    private void updateUserAuthInfo(String authInfo) {
        if (authInfo == null) {
            mUserAuthTitle.setVisibility(View.GONE);
            mUserAuthInfo.setVisibility(View.GONE);
        } else if (authInfo.trim().replace("\r", "").equals("")) {
            mUserAuthTitle.setVisibility(View.GONE);
            mUserAuthInfo.setVisibility(View.GONE);
        } else {
            mUserAuthTitle.setVisibility(View.VISIBLE);
            mUserAuthInfo.setVisibility(View.VISIBLE);
            mUserAuthInfo.setText(Html.fromHtml(authInfo));
            mUserAuthInfo.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Same blank test as the auth info, but shows the cleaned plain text: "a\rb " is displayed as
     * "ab".
     */
    private void updateUserDiscription(String discription) {
        if (discription == null) {
            mUserDiscription.setVisibility(View.GONE);
        } else {
            String originalDis = discription.trim().replace("\r", "");
            if (originalDis.equals("")) {
                mUserDiscription.setVisibility(View.GONE);
            } else {
                mUserDiscription.setVisibility(View.VISIBLE);
                mUserDiscription.setText(originalDis);
            }
        }
    }

    /**
     * A TranslateAnimation whose applyTransformation does not call super, so no translate matrix
     * is applied. Instead, each frame writes the interpolated y into the view's AbsoluteLayout
     * params, moving the view itself; the target view must therefore sit in an AbsoluteLayout.
     */
    class ProfileAnimation extends TranslateAnimation {
        private float mFromYDelta;
        private float mToYDelta;
        private View mView;

        public ProfileAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,
                int durationMillis, View view) {

            super(fromXDelta, toXDelta, fromYDelta, toYDelta);
            mFromYDelta = fromYDelta;
            mToYDelta = toYDelta;
            mView = view;

            setDuration(durationMillis);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            AbsoluteLayout.LayoutParams ltp = (AbsoluteLayout.LayoutParams) mView.getLayoutParams();
            // Linear between the two stored offsets, truncated to int. From 0 to 115 at
            // interpolatedTime 0.5 this gives y = 57.
            ltp.y = (int) (mFromYDelta + (mToYDelta - mFromYDelta) * interpolatedTime);
            mView.setLayoutParams(ltp);
        }

        public void setFromYDelta(float yDelta) {
            mFromYDelta = yDelta;
        }

        /**
         * Changes only the end value this class interpolates to; since super.applyTransformation
         * is not used, the superclass's own delta has no effect.
         */
        public void setToYDelta(float yDelta) {
            mToYDelta = yDelta;
        }
    }
}
