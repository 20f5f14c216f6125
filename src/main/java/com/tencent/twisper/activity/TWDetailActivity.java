/*
 * Shows one whisper in a screen of its own, with its picture, time, source, like state and a paged
 * list of comments, and lets the user like, report, delete, chat about it or comment on it. Each
 * server action is sent as an Intent through app.sendMission. The results come back as Intents
 * with the same five action names registered in onCreate, and handleIntent applies them to the
 * adapter and to the header views. The header view and the footer view shift list positions by
 * one, so list positions must have 1 subtracted before they index the adapter. The fields
 * currentBean and commentType carry the reply target from a menu or item tap to the next send.
 */
package com.tencent.twisper.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.BeanSerializer;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.twisper.activity.adapter.DetailCommentListViewAdapter;
import com.tencent.twisper.activity.adapter.OnCommentItemClickListener;
import com.tencent.twisper.activity.view.BottomInputPanel;
import com.tencent.twisper.logic.IntentErrorChecker;
import com.tencent.twisper.logic.bussiness.DetailCommentBean;
import com.tencent.twisper.logic.bussiness.WhisperImageBean;

import java.util.ArrayList;

/**
 * Implements both the list item click and the adapter's per-item callback, so comment taps can
 * come from the row itself or from inside the row.
 */
public class TWDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnCommentItemClickListener {
    long authorId;
    TextView commentCounter;
    ListView commentListView;
    DetailCommentListViewAdapter commentListViewAdapter;
    /**
     * deleteMsgId, deleteType, authorId and time are staged by clickAction or onClickDelete just
     * before the delete dialog, and deleteWhisperMsg reads them when it is confirmed.
     */
    long deleteMsgId;
    byte deleteType;
    TextView textCommentLoadFailed;
    TextView textNoComment;
    int time;
    private boolean isSelf;
    /**
     * The two values commentType can hold; COMMENT_COMMENT means the next send is a reply to
     * currentBean.
     */
    final byte COMMENT_WHISPER = 0;
    final byte COMMENT_COMMENT = 1;
    private byte commentType;
    DetailCommentBean currentBean;
    private ImageView detailImage;
    /**
     * Dialog ids for showDialog; their values 0 and 1 are also used as plain numbers elsewhere in
     * this class.
     */
    final int DIALOG_REPORT = 0;
    final int DIALOG_DELETE = 1;
    /**
     * Menu item ids; RELAY, CHAT and REPORT are 0 to 2 so that onclick can pass a dialog row index
     * straight through as an id.
     */
    final int RELAY = 0;
    final int CHAT = 1;
    final int REPORT = 2;
    final int DELETE_MSG = 3;
    final int CANCEL = 4;
    ImageView imgChat;
    ImageView imgDelete;
    ImageView imgGender;
    ImageView imgLike;
    ImageView imgReport;
    BottomInputPanel mBottomInputPanel;
    /**
     * Raw ListView position, header included, so it is one higher than the adapter index.
     */
    int selectIndex;
    TextView textSource;
    TextView textTime;
    TextView txtChat;
    TextView txtDelete;
    TextView txtLikeCounter;
    TextView txtReport;
    /**
     * True while a comment page request is outstanding; loadMore and the footer click do nothing
     * while it is set.
     */
    boolean lastItemIsLoading;
    /**
     * The paging cursor fields are only assigned in the constructor, so the no-argument
     * LoadCommentList always asks for the first page.
     */
    int loadCommentTime;
    byte loadCommentPageFlag;
    TextView lastItemForList;
    long loadCommentPageTweetId;
    private ImageView showTips;
    View viewScrollTop;
    WhisperImageBean whisperData;

    public TWDetailActivity() {
        super();
        isSelf = false;
        commentType = 0;
        currentBean = null;
        selectIndex = 0;
        lastItemIsLoading = false;
        loadCommentTime = 0;
        loadCommentPageFlag = 0;
        loadCommentPageTweetId = 0;
        return;
    }

    /**
     * Called when the activity is first created.
     */
    protected void onCreate(Bundle savedInstanceState) {
        IntentFilter filter;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tw_activity_detail);
        // These are the same action names that handleIntent tests for.
        filter = new IntentFilter();
        filter.addAction("mission_comment_Whisper");
        filter.addAction("mission_load_whisper_comment_list");
        filter.addAction("mission_delete_whisper");
        filter.addAction("mission_prize_whisper");
        filter.addAction("mission_report_whisper");
        this.RegisterForMission(filter);
        // Order matters: initExtra touches views that initLayout looks up, and initData needs both
        // whisperData from initExtra and the list from initLayout.
        initLayout();
        initExtra();
        initData();
        return;
    }

    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        // Activity creates a dialog once per id and reuses it, so the confirm listener reads
        // currentBean at click time and reports whichever comment clickAction stored last.
        if(id == DIALOG_REPORT) {
            dialog = new AlertDialog.Builder(this)
            .setTitle("举报")
            .setMessage("你确定对这条消息进行举报？")
            .setPositiveButton("举报", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Reports a comment, using the stored bean's own ids, type and time rather
                    // than the whisper's.
                    Intent intent = new Intent("mission_report_whisper");
                    intent.putExtra("whisperId", currentBean.tweetId);
                    intent.putExtra("whisperUserId", currentBean.userId);
                    intent.putExtra("whisperType", currentBean.whisperType);
                    intent.putExtra("time", currentBean.time);
                    app.sendMission(intent);
                }
            }) .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            })
            .show();
        } else if(id == DIALOG_DELETE) {
            dialog = new AlertDialog.Builder(this)
            .setTitle("删除")
            .setMessage("你确定要删除本条消息？")
            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Sends whatever deleteWhisperMsg finds in the staged fields, so the same
                    // dialog serves both whisper and comment deletion.
                    deleteWhisperMsg();
                }
            }) .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            })
            .show();
        }
        return dialog;
    }

    /**
     * Builds the delete mission from the fields staged by clickAction (a comment) or by
     * onClickDelete (the whisper). It always attaches the parent whisper's id and user id as well.
     */
    final void deleteWhisperMsg() {
        Intent intent = new Intent("mission_delete_whisper");
        intent.putExtra("whisperType", deleteType);
        intent.putExtra("tweetId", deleteMsgId);
        intent.putExtra("tweetUserId", authorId);
        intent.putExtra("whisperId", whisperData.wid);
        intent.putExtra("whisperUserId", whisperData.userId);
        intent.putExtra("time", time);
        app.sendMission(intent);
    }

    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(getResources().getString(R.string.tw_detail_menu_title));
        // list positions are shifted by one because of the header view
        DetailCommentBean commentBean = (DetailCommentBean) commentListViewAdapter.getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position - 1);
        constructContextMenu(menu, ((AdapterView.AdapterContextMenuInfo) menuInfo).position - 1);
    }

    /**
     * Own comments only offer delete and cancel, while other users' comments offer reply, private
     * chat, report and cancel; the item ids are the constants that clickAction switches on.
     */
    private void constructContextMenu(ContextMenu menu, int selectIndex) {
        DetailCommentBean comment = (DetailCommentBean) commentListViewAdapter.getItem(selectIndex);
        if (comment.userId == app.getAccount().userId) {
            menu.add(0, DELETE_MSG, 0, "删除消息");
            menu.add(0, CANCEL, 0, "取消");
            return;
        }
        menu.add(0, RELAY, 0, "回复");
        menu.add(0, CHAT, 0, "私聊");
        menu.add(0, REPORT, 0, "举报");
        menu.add(0, CANCEL, 0, "取消");
    }

    public boolean onContextItemSelected(MenuItem item) {
        // Menu info holds the ListView position, so 1 is taken off for the header, the same as in
        // onCreateContextMenu.
        clickAction(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position - 1, item.getItemId());
        return super.onContextItemSelected(item);
    }

    /**
     * Here index is an adapter index with the header already removed. CANCEL and any id without a
     * case fall through and do nothing.
     */
    final void clickAction(int index, int actionId) {
        switch (actionId) {

            case DELETE_MSG:
                DetailCommentBean comment = (DetailCommentBean) commentListViewAdapter.getItem(index);
                // Comment deletion sends type 19, while onClickDelete sends 18 for the whisper
                // itself.
                deleteType = 19;
                deleteMsgId = comment.tweetId;
                authorId = comment.userId;
                // The time sent is the parent whisper's time, not the comment's own time.
                time = (int) whisperData.time;
                showDialog(DIALOG_DELETE);
                break;

            case CHAT:
                Intent intent = new Intent(TWDetailActivity.this, TWChatActivity.class);
                // toChatData can return null, for example for a comment it cannot turn into a chat
                // target, and then a toast is shown instead of opening the chat.
                TWChatActivity.TransferDataForChat data = BeanSerializer.toChatData((DetailCommentBean) commentListViewAdapter.getItem(index), whisperData);
                if (data != null) {
                    intent.putExtra("data", data);
                    startActivity(intent);
                } else {
                    // The duration argument is 0, which Toast treats as LENGTH_SHORT.
                    Toast.makeText(TWDetailActivity.this, "无效的用户", DIALOG_REPORT).show();
                }
                break;

            case REPORT:
                currentBean = (DetailCommentBean) commentListViewAdapter.getItem(index);
                showDialog(DIALOG_REPORT);
                break;

            // Switches the input panel into reply mode; onClickSend later reads commentType and
            // currentBean to attach the reply target.
            case RELAY:
                currentBean = (DetailCommentBean) commentListViewAdapter.getItem(index);
                String name = currentBean.nickName;
                // A blank or whitespace-only nickname is replaced by a fixed fallback name in the
                // hint.
                if (name == null || "".equals(name.trim())) {
                    name = "火星人";
                }
                mBottomInputPanel.setHint("回复 " + name);
                mBottomInputPanel.showInput();
                commentType = COMMENT_COMMENT;
                break;
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectIndex = position;
        // The ListView position includes the header row, so 1 is subtracted. For example, the
        // first comment arrives as position 1 and maps to adapter item 0.
        currentBean = (DetailCommentBean) commentListViewAdapter.getItem(selectIndex - 1);
        String name = currentBean.nickName;
        if (name == null || "".equals(name.trim())) {
            name = "火星人";
        }
        mBottomInputPanel.setHint("回复 " + name);
        mBottomInputPanel.showInput();
        commentType = COMMENT_COMMENT;
    }

    /**
     * Result handler for the missions this screen sends, dispatched on the Intent action.
     */
    protected void handleIntent(Intent mIntent) {
        String action = mIntent.getAction();
        if (action.equals("mission_comment_Whisper")) {
            Toast.makeText(this, mIntent.getStringExtra("errorString"), DIALOG_REPORT).show();
            // The scroll back to the top is posted through a header view and delayed by 500 ms, so
            // it runs after the current pass of the UI thread.
            detailImage.postDelayed(new Runnable() {
                public void run() {
                    commentListView.setSelection(0);
                }
            }, 500);
        } else if (action.equals("mission_report_whisper")) {
            // The report result uses the extra key "succ", unlike the delete result, which uses
            // "success".
            if (mIntent.getBooleanExtra("succ", false)) {
                Toast.makeText(this, "举报成功", DIALOG_REPORT).show();
            } else {
                Toast.makeText(this, "举报失败", DIALOG_REPORT).show();
            }
        } else if (action.equals("mission_delete_whisper")) {
            boolean success = mIntent.getBooleanExtra("success", false);
            if (success) {
                // A deleted id equal to the whisper's own id means the whole whisper is gone, so
                // the screen closes; any other id is treated as a comment.
                long deletedMsgId = mIntent.getLongExtra("tweetId", 0);
                if (deletedMsgId == whisperData.wid) {
                    finish();
                } else {
                    if (commentListViewAdapter.removeComment(deletedMsgId)) {
                        commentListViewAdapter.notifyDataSetChanged();
                    }
                    // The count is taken after removal. For example, deleting the only comment
                    // leaves 0, so the counter and the footer are hidden and the no-comment text
                    // is shown.
                    int count = commentListViewAdapter.getCount();
                    if (count > 0) {
                        if (commentCounter.getVisibility() != 0) {
                            commentCounter.setVisibility(0);
                        }
                        if (textNoComment.getVisibility() != 8) {
                            textNoComment.setVisibility(8);
                        }
                        if (textCommentLoadFailed.getVisibility() != 8) {
                            textCommentLoadFailed.setVisibility(8);
                        }
                        commentCounter.setText(getString(R.string.txt_comment_counter, String.valueOf(count)));
                    } else {
                        if (commentCounter.getVisibility() != 8) {
                            commentCounter.setVisibility(8);
                        }
                        if (textNoComment.getVisibility() != 0) {
                            textNoComment.setVisibility(0);
                        }
                        if (textCommentLoadFailed.getVisibility() != 8) {
                            textCommentLoadFailed.setVisibility(8);
                        }
                        if (lastItemForList.getVisibility() != 8) {
                            lastItemForList.setVisibility(8);
                        }
                    }
                    // The server's message is shown on success as well as on failure.
                    Toast.makeText(this, mIntent.getStringExtra("errorString"), DIALOG_REPORT).show();
                }
            } else {
                Toast.makeText(this, mIntent.getStringExtra("errorString"), DIALOG_REPORT).show();
            }
        } else if (action.equals("mission_load_whisper_comment_list")) {
            ArrayList list = mIntent.getParcelableArrayListExtra("commentList");
            // A missing hasMore extra defaults to 2, which the code below treats as no more pages.
            byte hasMore = mIntent.getByteExtra("hasMore", (byte) 2);
            int total = mIntent.getIntExtra("total", 0);
            // A refresh reply replaces the list; otherwise the new page is appended to what is
            // already shown.
            if (mIntent.getBooleanExtra("refresh", false)) {
                commentListViewAdapter.clearComments();
            }
            if (CollectionUtils.isNotEmpty(list)) {
                commentListViewAdapter.appendComments(list);
                // With hasMore 2 the footer shows the done text and lastItemIsLoading stays true
                // from the request, so the footer click and loadMore stay inert; any other value
                // re-enables loading.
                if (hasMore == 2) {
                    lastItemForList.setText(getString(R.string.tw_list_item_last_done));
                } else {
                    lastItemForList.setText(getString(R.string.tw_list_item_last_more));
                    lastItemIsLoading = false;
                }
                if (lastItemForList.getVisibility() != 0) {
                    lastItemForList.setVisibility(0);
                }
            } else {
                // An empty page resets the footer to its idle text but leaves its visibility as it
                // was.
                setLastItemState(false);
            }
            int count = commentListViewAdapter.getCount();
            // The shown total is never below the number of loaded rows. For example, a reported
            // total of 3 with 5 rows loaded displays 5.
            if (total < count) {
                total = count;
            }
            if (count > 0) {
                if (commentCounter.getVisibility() != 0) {
                    commentCounter.setVisibility(0);
                }
                if (textNoComment.getVisibility() != 8) {
                    textNoComment.setVisibility(8);
                }
                if (textCommentLoadFailed.getVisibility() != 8) {
                    textCommentLoadFailed.setVisibility(8);
                }
                commentCounter.setText(getString(R.string.txt_comment_counter, new StringBuilder().append(total).toString()));
            } else if (IntentErrorChecker.hasError(mIntent)) {
                if (commentCounter.getVisibility() != 8) {
                    commentCounter.setVisibility(8);
                }
                if (textCommentLoadFailed.getVisibility() != 0) {
                    textCommentLoadFailed.setVisibility(0);
                }
                if (textNoComment.getVisibility() != 8) {
                    textNoComment.setVisibility(8);
                }
            } else {
                if (commentCounter.getVisibility() != 8) {
                    commentCounter.setVisibility(8);
                }
                if (textNoComment.getVisibility() != 0) {
                    textNoComment.setVisibility(0);
                }
                if (textCommentLoadFailed.getVisibility() != 8) {
                    textCommentLoadFailed.setVisibility(8);
                }
            }
        }
    }

    private void initLayout() {
        // The whisper's own views live in a header row of the comment list, which is why list
        // positions are shifted by one everywhere.
        View root = LayoutInflater.from(this).inflate(R.layout.tw_list_item_detail_header, null);
        detailImage = (ImageView) root.findViewById(R.id.image_detail);
        imgGender = (ImageView) root.findViewById(R.id.icon_detail_gender);
        textTime = (TextView) root.findViewById(R.id.txt_detail_time);
        textSource = (TextView) root.findViewById(R.id.txt_detail_source);
        ViewGroup.LayoutParams params = detailImage.getLayoutParams();
        // The height is set to the screen width, so the image area is as tall as the screen is
        // wide.
        params.height = DisplayUtils.getScreenWidth(this);
        detailImage.setLayoutParams(params);
        detailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imgLike = (ImageView) root.findViewById(R.id.icon_like);
        imgChat = (ImageView) root.findViewById(R.id.icon_chat);
        txtChat = (TextView) root.findViewById(R.id.txt_icon_chat);
        imgReport = (ImageView) root.findViewById(R.id.icon_report);
        txtReport = (TextView) root.findViewById(R.id.txt_icon_report);
        imgDelete = (ImageView) root.findViewById(R.id.icon_delete);
        txtDelete = (TextView) root.findViewById(R.id.txt_icon_delete);
        commentCounter = (TextView) root.findViewById(R.id.txt_comment_counter);
        commentCounter.setText(getString(R.string.txt_comment_counter, "0"));
        textNoComment = (TextView) root.findViewById(R.id.txt_temp_no_comment);
        textCommentLoadFailed = (TextView) root.findViewById(R.id.txt_temp_no_comment_load_failed);
        txtLikeCounter = (TextView) root.findViewById(R.id.txt_like_counter);
        viewScrollTop = findViewById(R.id.list_scroll_tab);
        commentListView = (ListView) findViewById(R.id.list_comment);
        // The header is added as not selectable, so it does not trigger onItemClick.
        commentListView.addHeaderView(root, null, false);
        registerForContextMenu(commentListView);
        commentListView.setOnItemClickListener(this);
        commentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The listener is attached before initData creates the adapter, so early scroll
                // callbacks are ignored.
                if (commentListViewAdapter != null) {
                    // The scroll-to-top control shows once the first visible row reaches half the
                    // visible count. For example, with 6 rows visible it appears when the first
                    // visible row is 3 or more.
                    if (firstVisibleItem >= visibleItemCount / 2) {
                        if (View.VISIBLE != viewScrollTop.getVisibility()) {
                            viewScrollTop.setVisibility(0);
                        }
                    } else if (View.GONE != viewScrollTop.getVisibility()) {
                        viewScrollTop.setVisibility(8);
                    }
                }
            }
        });
        // The footer row shows the paging state and loads the next page when tapped.
        lastItemForList = createLatsItem(this);
        lastItemForList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!lastItemIsLoading) {
                    loadMore();
                }
            }
        });
        commentListView.addFooterView(lastItemForList, null, false);
        mBottomInputPanel = (BottomInputPanel) findViewById(R.id.inputLayout);
        mBottomInputPanel.setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSend();
            }
        });
        mBottomInputPanel.setOnInputTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN (0) collapses an expanded panel, and returning false lets the
                // touch go on to the input view.
                if (event.getAction() != 0) {
                    return false;
                }
                if (mBottomInputPanel.isExpanded()) {
                    mBottomInputPanel.setExpanded(false);
                }
                return false;
            }
        });
    }

    private void initExtra() {
        Intent mIntent = getIntent();
        // When there is no "data" extra, whisperData stays null, the header keeps its defaults and
        // initData sends no load.
        whisperData = (WhisperImageBean) mIntent.getParcelableExtra("data");
        if (whisperData != null) {
            String fromPage = mIntent.getStringExtra("fromPage");
            // A caller that passes this class's own name as fromPage gets the input panel opened
            // at once.
            if (fromPage != null && fromPage.equals("TWDetailActivity")) {
                mBottomInputPanel.showInput();
            }
            // The author of the whisper sees delete and not chat or report; everyone else sees the
            // reverse. isSelf records which case applied.
            if (app.getAccount().userId == whisperData.userId) {
                imgChat.setVisibility(8);
                txtChat.setVisibility(8);
                imgReport.setVisibility(8);
                txtReport.setVisibility(8);
                imgDelete.setVisibility(0);
                txtDelete.setVisibility(0);
                isSelf = true;
            } else {
                imgChat.setVisibility(0);
                txtChat.setVisibility(0);
                imgReport.setVisibility(0);
                txtReport.setVisibility(0);
                imgDelete.setVisibility(8);
                txtDelete.setVisibility(8);
                isSelf = false;
            }
            txtLikeCounter.setText(String.valueOf(whisperData.likeCount));
        }
    }

    private void initData() {
        // The adapter reports taps inside rows back to this activity through onclick.
        commentListViewAdapter = new DetailCommentListViewAdapter(getApplicationContext());
        commentListView.setAdapter(commentListViewAdapter);
        commentListViewAdapter.setListener(this);
        if (whisperData != null) {
            if (!TextUtils.isEmpty(whisperData.imageUrl)) {
                // The image is requested at imageUrl with "/480" appended, with backgroundRes
                // passed alongside it.
                app.getImageFetcher(this).loadImage(whisperData.imageUrl + "/480", detailImage, whisperData.backgroundRes, false);
            }
            // Gender is compared with the value 1 held by DIALOG_DELETE; any other value keeps the
            // layout's default icon.
            if (whisperData.gender == DIALOG_DELETE) {
                imgGender.setImageResource(R.drawable.tw_ic_male);
            }
            if (whisperData.liked == 0) {
                imgLike.setSelected(false);
            } else {
                imgLike.setSelected(true);
            }
            textTime.setText(TimeUtils.formatTimeAgo(this, whisperData.time, false));
            String source = getString(R.string.tw_detail_default_source);
            if (!TextUtils.isEmpty(whisperData.source)) {
                source = whisperData.source;
            }
            textSource.setText(getString(R.string.tw_detail_source, source));
            // The first request uses time 0, flag 0 and tweet id 0; loadMore uses flag 1 with a
            // cursor from the last row.
            LoadCommentList(0, (byte) 0, 0);
        }
    }

    /**
     * Builds the footer: 40 dp tall, centred (gravity 17), 16 sp text (unit 2), clickable and
     * hidden (8) until the first page arrives.
     */
    private TextView createLatsItem(Context context) {
        Context appContext = context.getApplicationContext();
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        params.height = DisplayUtils.dipToPx(appContext, 40.0f);
        TextView tv = new TextView(appContext);
        tv.setLayoutParams(params);
        tv.setGravity(17);
        tv.setTextColor(appContext.getResources().getColor(R.color.text_color_time_source));
        tv.setTextSize(2, 16.0f);
        tv.setText(appContext.getString(R.string.tw_list_item_last_more));
        tv.setClickable(true);
        tv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.tw_lastitem_bg_selector));
        tv.setVisibility(8);
        return tv;
    }

    /**
     * Used by the reload button; because the cursor fields stay 0, it requests the first page
     * again.
     */
    private void LoadCommentList() {
        LoadCommentList(loadCommentTime, loadCommentPageFlag, loadCommentPageTweetId);
    }

    /**
     * The footer is marked as loading right after sending, which blocks further page requests
     * until handleIntent clears the flag.
     */
    final void LoadCommentList(int ptime, byte sortFlag, long tweetId) {
        Intent intent = new Intent("mission_load_whisper_comment_list");
        intent.putExtra("whisperId", whisperData.wid);
        intent.putExtra("whisperAuthorId", whisperData.userId);
        intent.putExtra("time", ptime);
        intent.putExtra("pageFlag", sortFlag);
        intent.putExtra("pageTweetId", tweetId);
        app.sendMission(intent);
        setLastItemState(true);
    }

    /**
     * Keeps the flag and the footer text together: the loading text while a request is
     * outstanding, the more text otherwise.
     */
    private void setLastItemState(boolean loading) {
        lastItemIsLoading = loading;
        if (lastItemIsLoading) {
            lastItemForList.setText(getString(R.string.tw_list_item_last_load));
        } else {
            lastItemForList.setText(getString(R.string.tw_list_item_last_more));
        }
    }

    /**
     * With a null whisperData, or reply mode without a target, the screen shows an error and
     * closes instead of sending.
     */
    final void onClickSend() {
        if (whisperData == null || (commentType == 1 && currentBean == null)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.tw_write_notify_system_err), DIALOG_REPORT).show();
            finish();
            return;
        }
        // The mission is sent before the input is cleared, because commentWhisper reads the
        // panel's content.
        commentWhisper(commentType);
        // A local copy of the new comment is inserted at once, with no tweet id or user id of its
        // own; the counter text is not updated here.
        DetailCommentBean comment = new DetailCommentBean();
        comment.nickName = "我:";
        comment.nickColor = R.color.tw_color_nick_me;
        comment.content = mBottomInputPanel.getContent();
        if (commentType == COMMENT_COMMENT) {
            comment.rootId = currentBean.tweetId;
            comment.root = currentBean;
        }
        // Time is stored in whole seconds since the epoch, cast to int.
        comment.time = (int) (System.currentTimeMillis() / 1000);
        commentListViewAdapter.insertComment(comment);
        if (textNoComment.getVisibility() != 8) {
            textNoComment.setVisibility(8);
        }
        if (textCommentLoadFailed.getVisibility() != 8) {
            textCommentLoadFailed.setVisibility(8);
        }
        if (commentCounter.getVisibility() != 0) {
            commentCounter.setVisibility(0);
        }
        mBottomInputPanel.clearContent();
        mBottomInputPanel.setHint(getResources().getString(R.string.tw_detail_input_hint));
        // Reset back to whisper-comment mode, so the next send is a top-level comment unless a
        // reply is chosen again.
        currentBean = null;
        commentType = 0;
    }

    /**
     * The reply target ids come from currentBean whenever it is set, whatever flag is passed.
     * Gender and age are sent as fixed values, and the name and id come from the logged-in
     * account.
     */
    private void commentWhisper(byte commentType) {
        Intent intent = new Intent("mission_comment_Whisper");
        intent.putExtra("commentFlag", commentType);
        intent.putExtra("whisperId", whisperData.wid);
        intent.putExtra("whisperUserId", whisperData.userId);
        if (currentBean != null) {
            intent.putExtra("commentId", currentBean.tweetId);
            intent.putExtra("commentUserId", currentBean.userId);
        }
        intent.putExtra("content", mBottomInputPanel.getContent());
        intent.putExtra("gender", (byte) 0);
        intent.putExtra("age", (byte) 18);
        intent.putExtra("nickName", app.getAccount().userName);
        intent.putExtra("userId", app.getAccount().userId);
        app.sendMission(intent);
    }

    /**
     * Stages the whisper itself for deletion with type 18, then asks for confirmation through the
     * shared delete dialog.
     */
    public void onClickDelete(View v) {
        deleteType = 18;
        deleteMsgId = whisperData.wid;
        authorId = whisperData.userId;
        time = (int) whisperData.time;
        showDialog(DIALOG_DELETE);
    }

    /**
     * Reports the whisper itself with a dialog built fresh on each tap, so it does not go through
     * the cached dialog that onCreateDialog makes for comments.
     */
    public void onClickReport(View v) {
        new AlertDialog.Builder(this)
			.setMessage("确认举报该条私语？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        Intent i = new Intent("mission_report_whisper");
			        i.putExtra("whisperId", whisperData.wid);
			        i.putExtra("whisperUserId", whisperData.userId);
			        i.putExtra("time", (int) whisperData.time);
			        i.putExtra("whisperType", whisperData.whisperType);
			        app.sendMission(i);
			    }
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			    }
			})
			.show();
    }

    /**
     * Opens a chat about the whisper; unlike the comment path, a null result from toChatData is
     * put into the Intent unchecked.
     */
    public void onClickChat(View v) {
        Intent intent = new Intent(this, TWChatActivity.class);
        intent.putExtra("data", BeanSerializer.toChatData(whisperData));
        startActivity(intent);
    }

    /**
     * Toggles the like locally before the server replies. For example, liked 0 with count 4
     * becomes liked 1 with count 5 and sends prize true; a second tap goes back to 0 and 4 and
     * sends prize false.
     */
    public void onClickLike(View v) {
        boolean prize = false;
        if (whisperData == null) {
            return;
        }
        if (whisperData.liked == 0) {
            imgLike.setSelected(true);
            whisperData.liked = DIALOG_DELETE;
            whisperData.likeCount++;
            prize = true;
        } else {
            imgLike.setSelected(false);
            whisperData.liked = 0;
            whisperData.likeCount--;
        }
        sendPrizeBroadcast(prize);
        txtLikeCounter.setText(String.valueOf(whisperData.likeCount));
    }

    /**
     * Bound from the layout to the load-failed view, so tapping it retries from the first page.
     */
    public void onClickReloadComment(View v) {
        LoadCommentList();
    }

    protected void onStop() {
        super.onStop();
        // Hides the input whenever the screen stops being visible.
        mBottomInputPanel.hideInput();
    }

    @TargetApi(8)
    public void onClickScrollTop(View v) {
        commentListView.smoothScrollToPosition(0);
    }

    /**
     * Pages by cursor: the last loaded row's time and tweet id are sent with flag 1, while an
     * empty list falls back to a first-page request.
     */
    public void loadMore() {
        if (!lastItemIsLoading) {
            DetailCommentBean bean = null;
            if (commentListViewAdapter.getCount() > 0) {
                bean = (DetailCommentBean) commentListViewAdapter.getItem(commentListViewAdapter.getCount() - 1);
            }
            if (bean != null) {
                LoadCommentList(bean.time, (byte) DIALOG_DELETE, bean.tweetId);
            } else {
                LoadCommentList(0, (byte) 0, 0);
            }
        }
    }

    /**
     * Tells the server about a like (prize true) or an unlike (prize false); nothing is sent
     * without whisperData.
     */
    private void sendPrizeBroadcast(boolean prize) {
        if (whisperData != null) {
            Intent intent = new Intent("mission_prize_whisper");
            intent.putExtra("wid", whisperData.wid);
            intent.putExtra("auth", whisperData.userId);
            intent.putExtra("prize", prize);
            app.sendMission(intent);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first collapses an expanded input panel and consumes the key; only a second press
        // leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBottomInputPanel.isExpanded()) {
            mBottomInputPanel.setExpanded(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onclick(View view, final int index) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(getResources().getString(R.string.tw_detail_menu_title));
        final DetailCommentBean comment = (DetailCommentBean) commentListViewAdapter.getItem(index);
        CharSequence menuItemArray[];
        if (comment.userId == app.getAccount().userId) {
            menuItemArray = new CharSequence[]{"删除消息", "取消"};
        } else {
            menuItemArray = new CharSequence[]{"回复", "私聊", "举报", "取消"};
        }
        b.setItems(menuItemArray, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (comment.userId == app.getAccount().userId) {
                    // the own-comment menu only lists delete and cancel
                    clickAction(index, which == 0 ? DELETE_MSG : CANCEL);
                } else {
                    // Rows 0 to 2 map directly to RELAY, CHAT and REPORT, and row 3 maps to
                    // CANCEL.
                    clickAction(index, which == 3 ? CANCEL : which);
                }
            }
        });
        b.show();
    }
    
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the context menu registration and drops the adapter's listener, so the adapter no
        // longer calls back into this activity.
        unregisterForContextMenu(commentListView);
        if(commentListViewAdapter != null)
        {
        	commentListViewAdapter.clearListener();
        }
    }
}
