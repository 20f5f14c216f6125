/*
 * Shows one of five user lists (followings, fans, a celebrity query of fixed type, a possible-know
 * list, or a celebrity category), chosen by matching the launching intent's URI against
 * sUriMatcher. onCreate reads the type and its query parameters, builds the header and adapter,
 * then loadData sends a paged request through WBlogJniManager. Results arrive later in the
 * relation and user-info callbacks, which fill the adapter with account Bundles and set its state.
 * Adapter state 1 marks a pending request and blocks new loads until a callback changes it.
 * isRefresh is shared between the refresh button and the callbacks: when set, the next successful
 * reply replaces the list and scrolls to the top.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.WBlogJniUserInfo;
import com.tencent.WBlog.Jni.callback.IRelationCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.activity.adapter.UserListAdapter;
import com.tencent.WBlog.App.WBlogAccountInfoManager;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.service.callback.IAvatarServiceCallback;
import com.tencent.WBlog.utils.WBlogAvatarUtilities;
import com.tencent.WBlog.utils.WBlogDraftUtilities;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class UserListActivity extends WBlogBaseActivity 
{
    /** log tag */
    private static final String TAG = "UserListActivity";
    /** 查询参数对于列表类型 */
    static final int URI_PATH_FOLLOWINGS = 0;
    /**
     * These values also serve as the literal type numbers in loadData, which compares mType with 1
     * to 4 directly, so renumbering them means changing loadData too.
     */
    static final int URI_PATH_FANS = 1;
    static final int URI_PATH_PROMPT = 2;
    static final int URI_PATH_FAMILIAR = 3;
    static final int URI_PATH_VIP = 4;
    /** 查询参数匹配 */
    private static final UriMatcher sUriMatcher;
    /** 界面数据适配器 */
    private UserListAdapter mAdapter;
    /** 用户列表显示界面 */
    private ListView mListView;
    /** 无信息时提示 */
    private TextView noMsgTextView;    
    /** 用户数据标识 */
    private String mUin;
    /** 用户名称，昵称 */
    private String mNick;
    /** 本地用户列表显示类型，预定义数值 */
    private int mType = URI_PATH_FOLLOWINGS;
    /** 分类名称 */
    private String mCateName;
    /** 分类ID */
    private int mCateId;
    /** 本地更新的大V列表 */
    private String[] mCeleb;
    /**
     * Taken from the bFromlocal flag of the last non-empty celebrity reply; OnAccountUpdate uses
     * it to choose adapter state 2 instead of 0.
     */
    private boolean mOver;
    /** 当前进程为刷新状态 */
    private boolean isRefresh = false;
    /** 把头像/图片操作封装起来 */
    private WBlogAvatarManager mWBlogAvatarManager;
    /**
     * 用户账户信息缓存封装
     */
    private WBlogAccountInfoManager mWBlogAccountInfoManager;
    /** 标题字符串Id */
    private int titleResId;
    /**
     * user click listener
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
        {
            // The last row is treated as the load-more row: tapping it fetches the next page
            // instead of opening a profile.
            if(position == mAdapter.getCount() - 1)
            {
                loadMore();
            }
            else
            {
                Object o = mListView.getAdapter().getItem(position);
                // Rows whose item is not a Bundle do nothing when tapped.
                if(null != o && o instanceof Bundle)
                {
                    Bundle bundle = (Bundle)o;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("weibo://qq.com/user?strAcc=" + bundle.getString("strAcc")));
                    i.putExtras(bundle);
                    startActivity(i);
                }
            }
        }
    };

    /**
     * user relation callback
     */
    private IRelationCallback mRelationCallback = new IRelationCallback.Stub()
    {

        @Override
        public void OnIdolListUpdate(long lReqId, long lMaxSeq, long[] lTotalUser, boolean rv, boolean loadAll)
        {
            // The request id is the requested user's uin. Replies for other users, or replies that
            // arrive while another list type is shown, are dropped.
            if(mType == URI_PATH_FOLLOWINGS && lReqId == Long.valueOf(mUin))
            {
                // Every accepted reply, success or failure, stops the header spinner that refresh
                // started.
                header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
                if(!rv)
                {
                    // On failure the state goes back to 0 so the row can be tapped again, and the
                    // rows already shown are kept.
                    mAdapter.update(0);
                    if(isRefresh)
                    {
                        isRefresh = false;
                        toast(R.string.refresh_fail);
                    }
                    else
                    {
                        toast(R.string.load_more_fail);
                    }
                }
                else
                {
                    if(isRefresh)
                    {
                        // Old rows are cleared only after the new page has arrived, so a failed
                        // refresh leaves the previous list in place.
                        mAdapter.clearList();
                    }

                    if(lTotalUser.length < 30)// 每页30条
                    {
                        // A short page means the end of the followings and sets state 4. A full
                        // page keeps state 0: 12 ids give 4, while 30 ids give 0.
                        mAdapter.update(4);
                    }
                    else
                    {
                        mAdapter.update(0);
                    }
                    long id = Long.valueOf(mUin);

                    if(id == lReqId && rv == true)// 需要锁定的对象不一致，不能刷新。
                    {
                        for(int i = 0; i < lTotalUser.length; i++)
                        {

                            Bundle bundle = new Bundle();
                            // Each uin is turned into its account fields by having the JNI side
                            // fill the fresh Bundle.
                            WBlogJniManager.QueryAccountByUin(lTotalUser[i], bundle);
                            mAdapter.addBundle(bundle);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    // The flag is reset and the list scrolled only after the rows are in, so
                    // backToTop sees the new count.
                    if(isRefresh)
                    {
                        isRefresh = false;
                        backToTop();
                    }
                    // A count of 1 is taken as no users. The list is hidden, and the message
                    // depends on whether the uin matches mWBlogApp.getUin().
                    if(mAdapter.getCount() == 1)
                    {
                        if(id == mWBlogApp.getUin())
                        {
                            noMsgTextView.setText(R.string.no_me_followings);
                        }
                        else
                        {
                            noMsgTextView.setText(R.string.no_other_followings);
                        }

                        mListView.setVisibility(View.GONE);
                        noMsgTextView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mListView.setVisibility(View.VISIBLE);
                        noMsgTextView.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void OnFansListUpdate(long lReqId, long lMaxSeq, long[] lTotalUser, boolean rv, boolean loadAll)
        {
            if(mType == URI_PATH_FANS && lReqId == Long.valueOf(mUin))// 只响应当前用户的粉丝列表
            {

                header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
                if(!rv)
                {
                    mAdapter.update(0);
                    if(isRefresh)
                    {
                        isRefresh = false;
                        toast(R.string.refresh_fail);
                    }
                    else
                    {
                        toast(R.string.load_more_fail);
                    }
                }
                else
                {
                    if(isRefresh)
                    {
                        mAdapter.clearList();
                    }
                    // Fans use state 3 for the end of the list where followings use 4. The page
                    // size test is the same 30.
                    if(lTotalUser.length < 30 && rv)
                    {

                        mAdapter.update(3);
                    }
                    else
                    {
                        mAdapter.update(0);
                    }

                    long id = Long.valueOf(mUin);
                    if(id == lReqId && rv == true)
                    {

                        for(int i = 0; i < lTotalUser.length; i++)
                        {

                            Bundle bundle = new Bundle();
                            WBlogJniManager.QueryAccountByUin(lTotalUser[i], bundle);
                            mAdapter.addBundle(bundle);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    if(isRefresh)
                    {
                        isRefresh = false;
                        backToTop();
                    }
                    if(mAdapter.getCount() == 1)
                    {

                        // Chooses the wording for one's own fans or another user's fans.
                        if(id == mWBlogApp.getUin())
                        {
                            noMsgTextView.setText(R.string.no_me_fans);
                        }
                        else
                        {
                            noMsgTextView.setText(R.string.no_other_fans);
                        }

                        mListView.setVisibility(View.GONE);
                        noMsgTextView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mListView.setVisibility(View.VISIBLE);
                        noMsgTextView.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void OnPossibleKnowAccount(boolean ret, short reason, long maxSeq, boolean over, long[] arrays)
        {
            // This callback has no request-id check, so only the possible-know list takes its
            // responses.
            if(mType != URI_PATH_FAMILIAR)
            {
                return;
            }
            header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);

            if(!ret)
            {
                mAdapter.update(0);
                if(isRefresh)
                {
                    isRefresh = false;
                    toast(R.string.refresh_fail);
                }
                else
                {
                    toast(R.string.load_more_fail);
                }
            }
            else
            {

                if(isRefresh)
                {
                    mAdapter.clearList();
                }
                // over marks the last page, which sets state 2; otherwise state 0 lets more be
                // loaded.
                if(over)
                {
                    mAdapter.update(2);
                }
                else
                {
                    mAdapter.update(0);
                }
                for(int i = 0; i < arrays.length; i++)
                {
                    Bundle bundle = new Bundle();
                    // Ids already in the list are skipped, so an overlapping page adds no
                    // duplicate rows. A Bundle is made for every id but is filled and added only
                    // for new ones.
                    if(!mAdapter.isUserExist(arrays[i]))
                    {
                        WBlogJniManager.QueryAccountByUin(arrays[i], bundle);
                        mAdapter.addBundle(bundle);
                    }
                }
                mAdapter.notifyDataSetChanged();
                if(isRefresh)
                {
                    isRefresh = false;
                    backToTop();
                }
                if(mAdapter.getCount() == 1)
                {
                    // An empty result shows the generic fetch-failure text, not a per-user
                    // message.
                    noMsgTextView.setText(R.string.fail_to_fetch);
                    mListView.setVisibility(View.GONE);
                    noMsgTextView.setVisibility(View.VISIBLE);
                }
                else
                {
                    mListView.setVisibility(View.VISIBLE);
                    noMsgTextView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void OnQueryCelebByType(boolean rv, short bRespType, boolean bFromlocal, short nextPageStart,
                String[] arrays)
        {
            // A null or empty result keeps mCeleb and requests no account update. On a celebrity
            // list it ends the pending load.
            if(arrays != null && arrays.length != 0)
            {
                // The celebrity reply carries account names, not uins. They are stored and their
                // details requested, and the rows are added later in OnAccountUpdate. This store
                // happens whatever the current list type.
                mCeleb = arrays;
                mOver = bFromlocal;
                // 更新这些账号的信息
                WBlogJniManager.UpdateAccount(mCeleb);
            }
            else if(mType == URI_PATH_PROMPT || mType == URI_PATH_VIP)
            {
                header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
                isRefresh = false;
                // A successful but empty reply means the end was reached (state 2); a failed empty
                // reply returns to 0.
                mAdapter.update(rv ? 2 : 0);
            }
        }

    };

    /**
     * user info callback
     */
    private IUserInfoCallback mUserInfoCallback = new IUserInfoCallback.Stub()
    {
        @Override
        public void OnAccountUpdate(boolean bSuccess, Bundle[] userInfos)
        {
            // mCeleb stays null until a non-empty celebrity reply arrives, so account updates
            // before that are ignored.
            if(mCeleb == null)
            {
                return;
            }
            header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
            if(!bSuccess)
            {
                mAdapter.update(0);
                if(isRefresh)
                {
                    isRefresh = false;
                    toast(R.string.refresh_fail);
                }
                else
                {
                    toast(R.string.load_more_fail);
                }
            }
            else
            {
                // mOver comes from the celebrity reply that triggered this update. The state is
                // set before the list is cleared or filled.
                if(mOver)// 加载完大V的列表
                {
                    mAdapter.update(2);
                }
                else
                {
                    mAdapter.update(0);
                }

                if(isRefresh)
                {
                    mAdapter.clearList();
                }
                // Every stored name is looked up in the local store after the update. Names whose
                // dwUin is not positive, or already listed, are left out.
                for(int i = 0; i < mCeleb.length; i++)
                {
                    Bundle bundle = new Bundle();
                    WBlogJniManager.QueryAccountByAccount(mCeleb[i], bundle);
                    long dwUin = bundle.getLong("dwUin");
                    if(dwUin > 0 && !mAdapter.isUserExist(dwUin))// dwUin==0或-1 了，说明还没有这个人的信息
                    {
                        mAdapter.addBundle(bundle);
                    }

                }
                mAdapter.notifyDataSetChanged();
                if(isRefresh)
                {
                    isRefresh = false;
                    backToTop();
                }
                if(mAdapter.getCount() == 1)
                {
                    noMsgTextView.setText(R.string.fail_to_fetch);
                    mListView.setVisibility(View.GONE);
                    noMsgTextView.setVisibility(View.VISIBLE);
                }
                else
                {
                    mListView.setVisibility(View.VISIBLE);
                    noMsgTextView.setVisibility(View.GONE);
                }
            }
        }

        // initHeaderPart requests a single-user update for the screen's uin when the intent had no
        // strNick. This handler then retitles the header with the real nick, using the same
        // titleResId format.
        @Override
        public void OnUpdateSingleUserInfo(boolean bSuccess, long lReqUin, String strReqAcc, long flag)
        {
            // 如果指定的单个用户更新成功，则更新
            if(!bSuccess || mUin == null || lReqUin != Long.valueOf(mUin))
                return;
            // 成功，则更新
            WBlogJniUserInfo customerInfo = WBlogJniUserInfo.getInstanceFromJni(UserListActivity.this, lReqUin);
            // A null result leaves the title showing the uin that initHeaderPart put in place of
            // the nick.
            if(customerInfo == null)
            {
                DebugLog.logWarn(TAG, "updateCustomerProfile:WBlogJniUserInfo.getInstanceFromJni return null");
                return;
            }
            // 更新标题
            header.setTitle(getString(titleResId, customerInfo.getNick()));
        }

    };

    /**
     * 构造函数
     */
    public UserListActivity()
    {
        super(true);
    }

    /** 回到顶部位置 */
    private void backToTop()
    {
        // Called from callbacks and from the title click. An empty or absent adapter has no row 0
        // to select.
        if((mAdapter == null) || (mAdapter.getCount() == 0))
        {
            return;
        }
        mListView.setSelection(0);// 回到顶部
    }

    private void initBottomButtons()
    {
        ImageView btnBottomReturn = (ImageView)findViewById(R.id.iv_back);
        btnBottomReturn.setVisibility(View.VISIBLE);
        btnBottomReturn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        ImageView btnBottomHome = (ImageView)findViewById(R.id.iv_home);
        btnBottomHome.setVisibility(View.VISIBLE);
        btnBottomHome.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Switches the tab host to the home tab, then brings WBlogTab forward. If WBlogTab
                // is already in this task, FLAG_ACTIVITY_CLEAR_TOP closes the activities above it,
                // this one included.
                WBlogTab tab = WBlogTab.getWBlogTab();
                TabHost host = tab.getTabHost();
                host.setCurrentTab(WBlogTab.TabType.HOME.value());

                Intent intent = new Intent(UserListActivity.this, WBlogTab.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    // 初始化Header按钮。
    // 标题按钮单击时，默认调回顶。刷新按钮单击时，进行刷新动作。
    private void initHeaderPart()
    {
        header.setLeftIconRes(R.drawable.title_refresh_selector);
        // Followings and fans need a uin. Their title is a format string that takes the nick as
        // its argument.
        if(mType == URI_PATH_FOLLOWINGS || mType == URI_PATH_FANS)// 粉丝或关注列表
        {

            titleResId = (mType == URI_PATH_FOLLOWINGS) ? R.string.title_followings : R.string.title_fans;
            mNick = getIntent().getStringExtra("strNick");// 从Intent匹配结果中携带
            if(mNick == null)
            {
                // Until the nick is known the uin is shown in its place. UpdateSingleUserInfo asks
                // for all fields, and OnUpdateSingleUserInfo rewrites the title when the reply
                // comes.
                mNick = mUin;// 更新
                // 从JNI更新用户信息，完成后在回调中更新标题
                long nFields = WBlogJniUserInfo.WBlogUserInfoFieldName.ALLINFO.value();
                WBlogJniManager.UpdateSingleUserInfo(Long.valueOf(mUin), null, nFields, (short)0);
            }

            header.setTitle(getString(titleResId, mNick));

        }
        else if(mType == URI_PATH_PROMPT)
        {
            header.setTitle(getString(R.string.explorer_prompt));
        }
        else if(mType == URI_PATH_FAMILIAR)
        {
            header.setTitle(getString(R.string.explorer_familiar));
        }
        else if(mType == URI_PATH_VIP)
        {
            // The category title comes straight from the cate query parameter.
            header.setTitle(mCateName);
        }
        header.setLeftClickListener(new android.view.View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // A tap while a load is pending is ignored, so the pending page is not taken as
                // the refresh.
                if(mAdapter.getState() == 1)
                {
                    return;
                }
                header.startLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
                // isRefresh is set before loadData, which sends the request since none is pending.
                isRefresh = true;
                loadData(0);// 每次都从0开始获取列表
            }

        });

        // The right header button opens a new draft.
        header.setRightClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                WBlogDraftUtilities.startOriginalDraft(UserListActivity.this, null);
            }
        });

        header.setTitleClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                backToTop();
            }
        }, true);
    }

    /** 初始化列表底部 */
    private void initListFooter()
    {
    }

    /** 初始化用户UI显示界面 */
    private void initListView()
    {
        mListView = (ListView)findViewById(R.id.list);
    }

    /** 加载指定类型的用户列表 */
    private void loadData(int start)
    {
        // If a request is already pending, nothing is sent, so repeated taps and refreshes cannot
        // stack requests. Otherwise the state is set to 1 before the request goes out, and a
        // callback moves it off 1.
        if(mAdapter.getState() != 1)
        {
            mAdapter.update(1);
        }
        else
        {
            return;
        }
        // 调用JNI接口对用户列表数据的更新，用户列表数据信息发送到用户交互界面
        if(mType == URI_PATH_FOLLOWINGS)
        {
            // Page size 30 matches the length test in the relation callbacks.
            WBlogJniManager.updateidollist(Long.valueOf(mUin), 1L, (long)30, start);
        }
        else if(1 == mType)
        {
            WBlogJniManager.updatefanslist(Long.valueOf(mUin), 1L, (long)30, start);
        }
        else if(2 == mType)
        {
            WBlogJniManager.QueryCelebByType((short)2, (short)start, (short)30);
        }
        else if(3 == mType)
        {
            // The possible-know list asks for pages of 20. Its end is signalled by the reply's
            // over flag, not by the page length.
            WBlogJniManager.queryPossibleKnowAccount(59L, (short)start, (short)20);
        }
        else if(4 == mType)
        {
            WBlogJniManager.QueryCelebByType((short)mCateId, (short)start, (short)30);
        }
    }

    public void loadMore()
    {
        // The offset is the count minus the load-more row. With 30 users listed the count is 31,
        // so the next page starts at 30.
        loadData(mAdapter.getCount() - 1);
    }

    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);

        // Init avatar manager.
        mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();

        // Both JNI callbacks are registered before any request is sent, and onDestroy unregisters
        // them.
        mWBlogJniManager.getRelationCallbacks().register(mRelationCallback);
        mWBlogAccountInfoManager = mWBlogApp.getWBlogAccountInfoManager();// 生成用户账户信息查询封装实例

        mWBlogJniManager.getUserInfoCallbacks().register(mUserInfoCallback);

        setContentView(R.layout.list_page);

        // ---------------获取Intent信息--------------
        Intent intent = getIntent();

        Uri data = intent.getData();
        // getData is used without a null check, so this screen must be opened with a data URI.
        DebugLog.logDebug(TAG, "Intent Data: " + data.toString());

        // An unmatched URI gives UriMatcher.NO_MATCH (-1). In that case initHeaderPart sets no
        // title and loadData sends no request.
        int match = sUriMatcher.match(data);
        mType = match;
        if(mType == URI_PATH_FOLLOWINGS || mType == URI_PATH_FANS)
        {
            mUin = data.getQueryParameter("uin");
        }
        else if(mType == URI_PATH_VIP)
        {
            mCateName = data.getQueryParameter("cate");
            // id must be a decimal integer; Integer.parseInt throws on a missing or malformed
            // value.
            mCateId = Integer.parseInt(data.getQueryParameter("id"));
        }

        // initHeaderPart runs before the adapter exists. Its listeners read mAdapter only when
        // clicked.
        initHeaderPart();
        initBottomButtons();
        initListFooter();
        initListView();
        noMsgTextView = (TextView)findViewById(R.id.nomsg_text);
        // The adapter is created after initListView so that it can be attached to mListView right
        // away.
        mAdapter = new UserListAdapter(this, mWBlogAvatarManager);// 新建用户列表适配器

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mItemClickListener);
        loadData(0);// 每次都从0开始获取列表
    }

    @Override
    protected void onDestroy()
    {
        if(mAdapter != null)
        {
            // Releases the adapter's avatar-manager registration and both JNI callbacks registered
            // in onCreate.
            mAdapter.unRegisterCallBack();
        }
        mWBlogJniManager.getRelationCallbacks().unregister(mRelationCallback);

        mWBlogJniManager.getUserInfoCallbacks().unregister(mUserInfoCallback);

        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // 清零
        if(mType == URI_PATH_FANS)
        {
            // Showing the fans list resets the new-fans count to zero on every resume.
            mWBlogAccountInfoManager.SetNewFansNum(0);
        }
    }

    /**
     * UriMatcher matches on authority and path only, so the scheme of the launching URI is not
     * checked.
     */
    static
    {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI("qq.com", "followings", URI_PATH_FOLLOWINGS);//关注列表
        sUriMatcher.addURI("qq.com", "fans", URI_PATH_FANS);//粉丝列表
        sUriMatcher.addURI("qq.com", "promptuser", URI_PATH_PROMPT);//可能认识的人
        sUriMatcher.addURI("qq.com", "familiaruser", URI_PATH_FAMILIAR);//熟悉的人
        sUriMatcher.addURI("qq.com", "vip", URI_PATH_VIP);//名人
    }

    /**
     * 用户列表适配器
     */
    public static class InfoListAdapter extends BaseAdapter
    {
        /**
         * Each row is an account Bundle read by the keys strAcc, strNick, dwUin and dwFlag1.
         */
        protected List<Bundle> mInfoList;
        protected LayoutInflater mInflater;
        protected Context mContext;
        protected WBlogAvatarManager mWBlogAvatarManager;

        public InfoListAdapter(Context context, WBlogAvatarManager avatarManager)
        {
            mInfoList = new ArrayList<Bundle>();
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mWBlogAvatarManager = avatarManager;
            // Registers on the shared avatar manager. unRegisterCallBack must be called when the
            // adapter is dropped.
            mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);// 下载图像信息完成
        }

        public void addBundle(Bundle account)
        {
            mInfoList.add(account);
        }

        public void clearList()
        {
            mInfoList.clear();
        }

        @Override
        public int getCount()
        {
            // The count is exactly the number of Bundles, with no extra row.
            return mInfoList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mInfoList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = null;
            ViewHolder holder = null;
            if(null == convertView)
            {
                // New rows are inflated with a ViewHolder kept in the tag, and recycled rows reuse
                // it. Every field is therefore set again below so that no value from the previous
                // user remains.
                v = mInflater.inflate(R.layout.wblogidollistitem, null);
                holder = new ViewHolder();
                holder.txNick = (android.widget.TextView)v.findViewById(R.id.txNick);
                holder.txName = (android.widget.TextView)v.findViewById(R.id.txName);
                holder.ivHead = (android.widget.ImageView)v.findViewById(R.id.ivHead);
                holder.ivVerity = (android.widget.ImageView)v.findViewById(R.id.Verityicon);
                v.setTag(holder);
            }
            else
            {
                v = convertView;
                holder = (ViewHolder)v.getTag();
            }
            Bundle account = mInfoList.get(position);

            // A missing name or nick shows empty text rather than a recycled row's old text.
            if(null == account.getString("strAcc"))
            {
                holder.txName.setText("");
            }
            else
            {
                holder.txName.setText("@" + account.getString("strAcc"));
            }
            if(null == account.getString("strNick"))
            {
                holder.txNick.setText("");
            }
            else
            {
                holder.txNick.setText(account.getString("strNick"));
            }
            holder.txNick.getPaint().setFakeBoldText(true);// 用户昵称粗体显示
            // dwUin 0 shows the default avatar with no download.
            if(account.getLong("dwUin") == 0)
            {
                holder.ivHead.setImageBitmap(WBlogAvatarUtilities.getDefaultAvatarBitmap());
            }
            else
            {
                // 加载头像
                WBlogAvatarUtilities.getAvatar(account.getLong("dwUin"), holder.ivHead, mWBlogAvatarManager);

            }
            // 大V显示
            if(holder.ivVerity != null)
            {

                if((account.getLong("dwFlag1") & 0x1) != 0)// 大V标记
                {

                    holder.ivVerity.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.ivVerity.setVisibility(View.GONE);

                }
            }
            return v;
        }

        protected IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub()
        {
            @Override
            public void onAvatarDownloaded(long uin)
            {
                // Any avatar download redraws the whole list, so rows waiting on that image pick
                // it up.
                notifyDataSetChanged();
            }
        };

        static class ViewHolder
        {
            TextView txNick;
            TextView txName;
            ImageView ivHead;
            ImageView ivVerity;
        }

        public void unRegisterCallBack()
        {
            // Pairs with the registration made in the constructor.
            mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
        }

    }

}
