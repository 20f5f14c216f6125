/*
 * Shows the messages of one topic, named by the TOPICNAME intent extra, with a footer for paging,
 * a follow button and long-press actions on each message. onCreate registers three callback stubs
 * with the JNI manager and builds a session messages proxy that feeds the list adapter. loadRecent
 * and loadMore ask the proxy for data, and the answer comes back in OnQueryTopicMsg, which records
 * the topic id. That id is only known after the first successful query, so the follow check is
 * sent from there. The follow button then moves through State via setConcernButtonState, driven by
 * clicks and by the follow callbacks, and onDestroy unregisters the three stubs.
 */
package com.tencent.WBlog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogOtherMsgManager;
import com.tencent.WBlog.Jni.callback.IMessageCallback;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.callback.ITopicCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.WBlogBaseActivity;
import com.tencent.WBlog.service.WBlogMsgsListAdapter;
import com.tencent.WBlog.service.WBlogSessionMsgsProxy;

// 话题内页
public class WBlogTheTopicActivity extends WBlogBaseActivity {

    private WBlogMsgsListAdapter mAdapter;
    private ListView mListView;
    private ViewSwitcher mFooterView;
    private ProgressBar mFootProgress;
    private TextView mBtnMore;

    /**
     * Follow-button states; value() returns each constant's number, and count() returns 4 from
     * StateCount, which is never passed to setConcernButtonState here.
     */
    enum State {
        UNINITIAL(0),
        PENDING(1),
        CONCERNED(2),
        UNCONCERNED(3),
        StateCount(4);

        public int value() {
            return value;
        }

        public static int count() {
            return StateCount.value();
        }

        private State(int value) {
            this.value = value;
        }

        private final int value;
    };

    private String mTopicName;
    /**
     * Stays -1 until OnQueryTopicMsg reports the id for mTopicName; the topic callbacks compare
     * against it to ignore answers for other topics.
     */
    long mTopicId = -1;
    private WBlogSessionMsgsProxy mMsgsProxy;
    private ViewSwitcher mConcernedSwitcher;

    /**
     * Starts at UNINITIAL so the first successful topic query sends the follow check; it is
     * written only by setConcernButtonState.
     */
    State concernedState = State.UNINITIAL;

    private static final String TAG = "WBlogTheTopicActivity";
    private WBlogApp mWBlogApp;
    private WBlogOtherMsgManager mWBlogOtherMsgManager;
    private WBlogJniManager mWBlogJniManager;

    private Button mBtnConcerned;

    // 列表项点击事件
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        // The item is type-checked so the footer row or any non-message entry opens nothing; a
        // message opens the detail screen with its own bundle as extras.
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final WeiboMsg msg;

            Object item = mListView.getAdapter().getItem(position);
            if (item != null && item instanceof WeiboMsg) {
                msg = (WeiboMsg) item;

                // 更多信息
                Intent intent = new Intent(WBlogTheTopicActivity.this, WBlogItemMoreInfo.class);
                intent.putExtras(msg.getWBlogMsgBundle());
                startActivity(intent);
            }
        }
    };

    private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub() {
        @Override
        public void OnQueryTopicMsg(boolean bSuccess, String topicName,
                long topicId, byte cPageFlag, byte cEndFlag) {
            // Results for other topic names are ignored, so only this screen's topic updates the
            // footer and id.
            if (topicName.equals(mTopicName)) {
                mTopicId = topicId;

                // Switches the footer back from the loading child (index 1) that loadRecent and
                // loadMore show before each request.
                mFooterView.setDisplayedChild(0);
                mFootProgress.setVisibility(View.INVISIBLE);

                if (bSuccess) {
                    mAdapter.notifyDataSetChanged();

                    // Only a page arriving in UNINITIAL sends the follow check; moving to PENDING
                    // stops later pages from sending it again.
                    if (State.UNINITIAL == concernedState) {
                        setConcernButtonState(State.PENDING);

                        // 查询关注话题
                        WBlogJniManager.verifyWhetherFollowTopic(topicId);
                    }

                    // Bit 0 of cEndFlag marks the last page; for example cEndFlag 3 has bit 0 set,
                    // so the more button is disabled and shows no_more.
                    if ((cEndFlag & 1) == 1) {
                        mBtnMore.setEnabled(false);
                        mBtnMore.setText(R.string.no_more);
                    }
                }
            }
        }
    };

    private ITopicCallback mTopicCallback = new ITopicCallback.Stub() {
        @Override
        public void OnVerifyWhetherFollowTopic(boolean bSuccess, long topicId, boolean bFollow) {
            // A failed check returns to UNINITIAL, which hides the follow layout and lets the next
            // successful page send the check again.
            if (topicId == mTopicId) {
                if (!bSuccess) {
                    setConcernButtonState(State.UNINITIAL);
                } else {
                    if (bFollow) {
                        setConcernButtonState(State.CONCERNED);
                    } else {
                        setConcernButtonState(State.UNCONCERNED);
                    }
                }
            }
        }

        @Override
        public void OnUnFollowTopic(boolean bSuccess, long[] topicIds) {
            // The button changes only if this topic's id is in the returned list; success leads to
            // UNCONCERNED and failure restores CONCERNED, the state before the click.
            boolean find = false;
            for (int i = 0; i < topicIds.length; i++) {
                if (mTopicId == topicIds[i]) {
                    find = true;
                    break;
                }
            }

            if (find) {
                if (bSuccess) {
                    setConcernButtonState(State.UNCONCERNED);
                } else {
                    setConcernButtonState(State.CONCERNED);
                }
            }
        }

        @Override
        public void OnFollowTopic(boolean bSuccess, long[] topicIds) {
            // Same matching as OnUnFollowTopic; success leads to CONCERNED and failure restores
            // UNCONCERNED.
            boolean find = false;
            for (int i = 0; i < topicIds.length; i++) {
                if (mTopicId == topicIds[i]) {
                    find = true;
                    break;
                }
            }

            if (find) {
                if (bSuccess) {
                    setConcernButtonState(State.CONCERNED);
                } else {
                    setConcernButtonState(State.UNCONCERNED);
                }
            }
        }
    };

    private IMessageCallback mMessageCallback = new IMessageCallback.Stub() {
        // A result of 1 counts as success; either way a toast is shown and the list is refreshed,
        // and msgid is not compared with this screen's messages.
        public void onDeleteResult(long msgid, int result) {
            if (result == 1) {
                // 删除成功
                Toast.makeText(WBlogTheTopicActivity.this,
                        R.string.toast_deletemsg_ok, Toast.LENGTH_SHORT).show();
            } else {
                // 删除失败
                Toast.makeText(WBlogTheTopicActivity.this,
                        R.string.toast_deletemsg_fail, Toast.LENGTH_SHORT).show();
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    public WBlogTheTopicActivity() {
        super(true);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.thetopiclist);

        mListView = (ListView) findViewById(R.id.msglist);
        registerForContextMenu(mListView);

        mWBlogApp = (WBlogApp) getApplicationContext();
        mWBlogOtherMsgManager = mWBlogApp.getWBlogOtherMsgManager();
        mWBlogJniManager = mWBlogApp.getWBlogJniManager();
        // Each of these three registrations is matched by an unregister in onDestroy.
        mWBlogJniManager.getTopicCallbacks().register(mTopicCallback);
        mWBlogJniManager.getMessageCallbacks().register(mMessageCallback);
        mWBlogJniManager.getOtherMessageCallbacks().register(mOtherMessageCallback);

        // The footer ViewSwitcher holds the progress bar and the more button; clicking the button
        // calls loadMore.
        mFooterView =  (ViewSwitcher)(mInflater.inflate(R.layout.footerloading, null));
        mFootProgress = (ProgressBar) (mFooterView.findViewById(R.id.footprogress));
        mBtnMore = (TextView) (mFooterView.findViewById(R.id.btnMore));
        mBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });

        Button mBtnClose = (Button) findViewById(R.id.btn_left);
        // A non-empty CALLER extra becomes the back button's label, otherwise the generic back
        // text is used; both branches use the same background.
        String closeText = this.getIntent().getStringExtra("CALLER");
        if(closeText == null || "".equals(closeText))
        {
            mBtnClose.setText(R.string.btn_back);
            mBtnClose.setBackgroundResource(R.drawable.title_back_selector);
        }else
        {
            mBtnClose.setText(closeText);
            mBtnClose.setBackgroundResource(R.drawable.title_back_selector);
        }
        mBtnClose.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Builds a BACK key-down event so the title button goes through onKeyDown just
                // like the hardware key.
                KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
                onKeyDown(KeyEvent.KEYCODE_BACK, kev);
            }
        });

        TextView mUserTitle = (TextView) findViewById(R.id.title);
        mTopicName = getIntent().getStringExtra("TOPICNAME");
        mUserTitle.setText(mTopicName);
        mUserTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backToTop();
            }
        });

        // 查找一个名称为btn_right的子视图
        Button mBtnBroadCast = (Button) findViewById(R.id.btn_right);
        mBtnBroadCast.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens a new post prefilled with the topic name between hash signs, so topic abc
                // gives #abc#.
                WBlogDraftUtilities.startOriginalDraft(WBlogTheTopicActivity.this, "#" +
                        WBlogTheTopicActivity.this.mTopicName + "#");
            }
        });

        mConcernedSwitcher = (ViewSwitcher) findViewById(R.id.concernedloading);
        mConcernedSwitcher.setDisplayedChild(0);

        mBtnConcerned = (Button) findViewById(R.id.btn_concerned);
        mBtnConcerned.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends unfollow or follow based on the current state and then shows PENDING until
                // the matching callback answers; in UNINITIAL or PENDING nothing is sent, but the
                // state still becomes PENDING.
                if (State.CONCERNED == concernedState) {
                    WBlogJniManager.unFollowTopic(mTopicId);
                } else if (State.UNCONCERNED == concernedState) {
                    WBlogJniManager.followTopic(mTopicId);
                }
                setConcernButtonState(State.PENDING);
            }
        });

        // The proxy is keyed by the THETOPIC list type and the topic name; the footer is added
        // before setAdapter, which older ListView versions require.
        mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(
                ListType.THETOPIC, mTopicName);
        mListView.addFooterView(mFooterView);
        mAdapter = new WBlogMsgsListAdapter(this, mMsgsProxy);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mItemClickListener);

        // The first load starts at once, and its answer arrives in OnQueryTopicMsg.
        loadRecent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFootProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFootProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the callbacks are unregistered and before the base class
        // tears down.
        mAdapter.onDestroy();
        mWBlogJniManager.getTopicCallbacks().unregister(mTopicCallback);
        mWBlogJniManager.getMessageCallbacks().unregister(mMessageCallback);
        mWBlogJniManager.getOtherMessageCallbacks().unregister(mOtherMessageCallback);
        super.onDestroy();
    }

    public void loadRecent() {
        mFooterView.setDisplayedChild(1);
        mFootProgress.setVisibility(View.VISIBLE);
        // Passes -1, whereas loadMore passes the number of messages already held by the proxy;
        // with 20 loaded, loadMore calls LoadGap(20).
        mMsgsProxy.LoadGap(-1);
    }

    public void loadMore() {
        mFooterView.setDisplayedChild(1);
        mFootProgress.setVisibility(View.VISIBLE);
        mMsgsProxy.LoadGap(mMsgsProxy.getCount());
    }

    public void backToTop() {
        // setSelection(0) is skipped when the adapter holds no items.
        if (mAdapter.getCount() != 0) {
            mListView.setSelection(0);
        }
    }

    private Dialog createDeleteDialog(final WeiboMsg msg) {

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Confirming sends the delete for msgid_new, and the outcome returns through
                // mMessageCallback.onDeleteResult.
                WBlogJniManager.deleteMsg(msg.msgid_new);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.dialog_deletemessage);
        builder.setPositiveButton(R.string.dialog_ok, listener);
        // A null listener still lets the negative button dismiss the dialog.
        builder.setNegativeButton(R.string.dialog_cancel, null);

        return builder.create();

    }

    private WeiboMsg getSelectedWeiboMsg(ContextMenu.ContextMenuInfo menuInfo) {
        WeiboMsg msg = null;
        // Returns null when the menu is not for an adapter item; a footer row yields a null item.
        if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
            AdapterView.AdapterContextMenuInfo info;
            info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            msg = (WeiboMsg) mListView.getAdapter().getItem(info.position);
        }
        return msg;
    }

    public void onCreateContextMenu(final ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        final WeiboMsg msg = getSelectedWeiboMsg(menuInfo);
        // 创建长按时的弹出菜单
        if (msg != null && !msg.isGap()) {
            menu.add(R.string.menu_reply).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    WBlogDraftUtilities.startReplyDraft(WBlogTheTopicActivity.this,
                            msg.uin_new, msg.name_new, msg.nick_new, msg);
                    return true;
                }
            });

            menu.add(R.string.menu_rebroadcast).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    WBlogDraftUtilities.startRebroadcastDraft(
                            WBlogTheTopicActivity.this, msg);
                    return true;
                }
            });

            // Delete is offered only when the message's uin_new equals the uin held by WBlogApp.
            if (msg.uin_new == mWBlogApp.getUin()) {
                // 获取自己的peer_id, 判断是否为本人
                menu.add(R.string.menu_delete).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // 删除确认
                        createDeleteDialog(msg).show();
                        return true;
                    }
                });
            }

            menu.add(getString(R.string.menu_look) + msg.nick_new +
                            getString(R.string.menu_info)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    Intent intent = new Intent(WBlogTheTopicActivity.this, WBlogCustomer.class);
                    Bundle b = new Bundle();
                    // QueryAccountByUin fills bundle b for the author, and b becomes the extras of
                    // the WBlogCustomer intent.
                    JNI.QueryAccountByUin(msg.uin_new, b);
                    intent.putExtras(b);
                    startWBlogActivity(intent, false);
                    return true;
                }
            });

            menu.add(R.string.dialog_cancel).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    menu.close();
                    return true;
                }
            });
        } else {
            // 非消息项（为空或为间隔）时，调用父类处理方法。
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    void setConcernButtonState(State state) {
        concernedState = state;
        // The state is stored first, then the views are updated. UNINITIAL hides the whole follow
        // layout, PENDING only flips the switcher to its loading child, and the two settled states
        // show the layout with the button enabled. The button text names the action a click will
        // take, so CONCERNED shows btn_unconcerned.
        LinearLayout layoutConcerned = (LinearLayout)findViewById(R.id.layout_concerned);
        switch (state) {
        case UNINITIAL:
            layoutConcerned.setVisibility(View.GONE);
            break;
        case PENDING:
            mConcernedSwitcher.setDisplayedChild(1);
            break;
        case CONCERNED:
            layoutConcerned.setVisibility(View.VISIBLE);
            mConcernedSwitcher.setDisplayedChild(0);
            mBtnConcerned.setEnabled(true);
            mBtnConcerned.setText(getString(R.string.btn_unconcerned));
            break;
        case UNCONCERNED:
            layoutConcerned.setVisibility(View.VISIBLE);
            mConcernedSwitcher.setDisplayedChild(0);
            mBtnConcerned.setEnabled(true);
            mBtnConcerned.setText(getString(R.string.btn_concerned));
            break;
        default:
            break;
        }
    }
}
