/*
 * Runs one private chat screen about a whisper: it loads the message history, sends text and image
 * messages, and offers an emoticon panel, a block or report menu and a nickname prompt. Loads and
 * sends go out as intents through app.sendMission. Their results come back through handleIntent,
 * which merges beans into listData, sorts it and hands it to ChatListAdapter. A new message is
 * first shown as a pending bean with sendState 1, keyed by its sendId, and is replaced when the
 * send result arrives. onCreate must run initLayout, then initExtra, then initData, because
 * initData needs both the views and whisperData.
 */
package com.tencent.twisper.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.SlashableResizeRelativeLayout;
import com.tencent.WBlog.component.input.MicroblogInputEdit;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.WBlog.utils.DateUtils;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.utils.EmojiTextParser;
import com.tencent.twisper.activity.adapter.ChatListAdapter;
import com.tencent.twisper.activity.adapter.EmoPagerAdapter;
import com.tencent.twisper.activity.adapter.EmoSelectorAdapter;
import com.tencent.twisper.activity.view.TWChatOptionBox;
import com.tencent.twisper.logic.bussiness.WhisperChatInfoBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as the listener for the list dialog that starts a block request (DialogInterface) and for
 * the send and option-switch buttons (View).
 */
public class TWChatActivity extends BaseActivity implements DialogInterface.OnClickListener,
        android.view.View.OnClickListener 
{

	/**
	 * Created on the thread that builds the activity, so posted tasks such as the delayed scroll
	 * run on the UI thread.
	 */
	Handler mHandler = new Handler();
	/**
	 * Tip shown, instead of jumping to the bottom, when pushed messages arrive while the list is
	 * scrolled up; NewMsgTipsClickListener handles taps on it.
	 */
	TextView txtNewMsgTips = null;
    /**
     * Read from the launching intent's "data" extra in initExtra; the title, loads, sends, chat
     * keys and block requests all read it.
     */
    TransferDataForChat whisperData;
    /**
     * Header row at the top of the list whose text shows whether older records can be loaded, are
     * loading, or are all loaded.
     */
    TextView lastItemForListView;
    /**
     * Set only through setLastItemState, which also resets the header text.
     */
    boolean lastItemIsLoading = false;
    ListView mContentListView;

    /**
     * Holds confirmed and pending WhisperChatInfoBean entries alike; the same list is passed to
     * the adapter, and Collections.sort requires the beans to be Comparable.
     */
    List listData = new ArrayList();
    private ChatListAdapter mAdapter;
    ImageView mBtnInputModelSwitch;
    TWChatOptionBox mSelecteDialog;
    MicroblogInputEdit mInput;
    private Button mBtnSend;
    View viewEmoPanel;
    private Animation mInAnimation;
    private Animation mOutAnimation;
    InputHandler mInputHandler;
    /**
     * The "index" extra from the launching intent, -1 when absent, forwarded unchanged in the
     * block request.
     */
    private int index;
    private View mTitle;
    
    private Dialog dialog;
    ImageView imgWhisper;
    
    /**
     * Both listeners are built at field initialisation and receive this activity, so they can
     * reach its fields once the views are set up.
     */
    private AbsListView.OnScrollListener mContentListViewOnScrollListener = new ContentScrollListener(this);
    private View.OnFocusChangeListener contentFocusChangeListener = new ContentFocusListener(this);
    
    /**
     * Starts equal to the default emo panel height set in onCreate.
     */
    int mSoftKeyboardHeight;
    private static final int SOFTKEYBOARDSHOW = 1;
    private static final int SOFTKEYBOARDHIDE = 2;
    private static final int SOFTKEYBOARD_RESIZE_NO_HANDLE = 0;
    private static final int SOFTKEYBOARD_RESIZE = 1;
    /**
     * Static, so the value is shared by every instance of this activity.
     */
    static int softkeyBoardMsg = SOFTKEYBOARD_RESIZE;
    int lastPosition = -1;
    /**
     * Page number sent with each record load; only a non-empty local page raises it, so an empty
     * reply leaves the next request on the same page.
     */
    int chatRecordPageIndex = 0;
    
    /**
     * Accepts one or more ASCII letters, digits or characters in the CJK range U+4E00 to U+9FA5;
     * an empty string or a space fails.
     */
    Pattern nickNamePattern = Pattern.compile("^[A-Za-z0-9\u4e00-\u9fa5]+$"); 
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The horizontal emo height is two thirds of the vertical one; for example 300 px gives
        // 300 * 2.0 / 3 = 200.0, stored as 200.
        mDefaultVEmoHeight = getResources().getDimensionPixelSize(R.dimen.input_bottom_height);;
        mSoftKeyboardHeight = mDefaultVEmoHeight;
        mDefaultHEmoHeight = (int) (mDefaultVEmoHeight * 2.0 / 3);
		mInputHandler = new InputHandler(this);
		setContentView(R.layout.tw_activity_chat);
		setTitleName(getResources().getString(R.string.tw_chat_title));
		
		// All of these actions except the block action have a branch in handleIntent.
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("public_whisper_chat");
        intentFilter.addAction("pull_whisper_chat");
        intentFilter.addAction("pull_whisper_chat_local");
        intentFilter.addAction("push_for_dynamic_chat");
    	intentFilter.addAction("mission_sync_settings");
    	intentFilter.addAction("private_msg_choose_emo");
    	intentFilter.addAction("private_msg_choose_pic");
    	intentFilter.addAction("pic_send_percent");
    	intentFilter.addAction("mission_action_block_privatemsg");
    	RegisterForMission(intentFilter);
        // The order matters: initData uses imgWhisper from initLayout and whisperData from
        // initExtra.
        initLayout();
        initExtra();
        initData();
    }
	
    /**
     * Sizes the list to the screen height minus the title height, since the other two terms stay
     * 0; for example 1920 - 144 = 1776 px. The title's measured height is only known after layout,
     * so this is done when the window gains focus.
     */
    public void onWindowFocusChanged(boolean hasFocus) { 
        super.onWindowFocusChanged(hasFocus);
        int windowHeight = DisplayUtils.getScreenHeight(this);
        int emoViewHeight = 0;
        int statusbarHeight = 0;
        int titleHeight = mTitle.getMeasuredHeight();
        ViewGroup.LayoutParams lp = mContentListView.getLayoutParams();
        lp.height = windowHeight - statusbarHeight - emoViewHeight - titleHeight;
        mContentListView.setLayoutParams(lp);
    } 

    
    protected void onDestroy() {
    	super.onDestroy();
    };
    
    /**
     * On each stop, clears the unread count stored under this chat's key and then asks for the
     * dynamic unread total to be re-read. A failure to delete is only logged, so the refresh
     * request is still sent.
     */
    protected void onStop() {
        super.onStop();
        // The key is built from the whisper id and the other user's id, with the own user id in
        // the second and fourth places.
        String whisperId = WhisperChatInfoBean.buildChatKey(
                whisperData.whisperId, app.getAccount().userId, whisperData.targetUserId, app.getAccount().userId);
        try {
            app.getUnreadManager().deleteUnread(whisperId);
        } catch (Exception e) {
        	DebugLog.logErrorWithThrowable("weibo", "TWChatActivity ERROR!!! Onstop failed with delete this unread count...", e);
        };
        Intent i = new Intent();
        i.setAction("mission_read_chat_dynamic_unread_num");
        app.sendMission(i);
    };
    
    public void onClickTitleLeft(View view) {
    	super.onClickTitleLeft(view);
    	this.finish();
    }
    
    /**
     * Merges incoming beans by msgId. Each incoming bean replaces the first entry with the same
     * msgId or is appended, so a later duplicate in chatList wins. For example, with listData ids
     * [1, 2] and incoming [2, 3], the old 2 is dropped and the result is [1, 2, 3] after sorting.
     */
    private void updateChatData(ArrayList chatList) {
        WhisperChatInfoBean bean;
        WhisperChatInfoBean temp;
        for (Iterator iterator = chatList.iterator(); iterator.hasNext();) {
            bean = (WhisperChatInfoBean) iterator.next();
            temp = null;
            for (Iterator iterator1 = listData.iterator(); iterator1.hasNext();) {
                WhisperChatInfoBean tempBean = (WhisperChatInfoBean) iterator1
                        .next();
                if (bean.msgId == tempBean.msgId) {
                    temp = tempBean;
                    break;
                }
            }
            
            if (temp != null) {
                listData.remove(temp);
            }
            listData.add(bean);
        }
        // The merged beans were appended at the end, so the list must be sorted again before it is
        // shown.
        Collections.sort(listData);
        
        mAdapter.setMessages(listData);
        mAdapter.notifyDataSetChanged();
        
    }
    
    private void initAnimation() {
        mInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        mOutAnimation = AnimationUtils.loadAnimation(this, R.anim.banner_dismiss);
        mOutAnimation.setDuration(200L);
    }
    
    private void showGetPhotoDialog() {
        // The item order is camera, album, cancel, and GetPhotoDialogListener receives the clicked
        // position.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.microblog_input_choose).setItems(
                    new CharSequence[] {
                            getResources().getString(R.string.microblog_input_camera),
                            getResources().getString(R.string.microblog_input_photo),
                            getResources().getString(R.string.context_menu_cancel)
                    }, new GetPhotoDialogListener(this));
        builder.create().show();
    }
    
    public void scrollToEnd() {
    	// Always-scroll transcript mode keeps the list at the bottom as rows are added, and
    	// ScrollToEndTask runs 250 ms later, after the adapter change has been laid out.
    	mContentListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    	mHandler.postDelayed(new ScrollToEndTask(this), 250);
    }
    
    /**
     * Branches on the action of a result or request intent. Chat results merge into listData and
     * move the selection, the emo and picture actions drive the input panels, the settings result
     * closes the nickname dialog, and upload progress updates one pending bean.
     */
    protected void handleIntent(Intent intent) {
    	String intentAction = intent.getAction();
    	if ("private_msg_choose_emo".equals(intentAction)) {
    		// Opening the panel closes the option box, hides the keyboard and jumps to the last
    		// row first; a second request simply hides the panel.
    		if(viewEmoPanel.getVisibility() != View.VISIBLE) {
    			mSelecteDialog.setVisibility(View.GONE);
    			mBtnInputModelSwitch.setImageLevel(0);
    			hideInputMethod();
    			// Only moves the selection when there are messages; with an empty list getCount()
    			// - 1 would point at the header row.
    			if(listData.size() > 0) {
    				mContentListView.setSelection(mContentListView.getCount() - 1);
    				scrollToEnd();
    			}
    			viewEmoPanel.setVisibility(View.VISIBLE);
    			if (statusListener != null) {
					statusListener.onStatusChanged(View.VISIBLE);
				}
    		} else {
    			viewEmoPanel.setVisibility(View.GONE);
    			if (statusListener != null) {
					statusListener.onStatusChanged(View.GONE);
				}
    		}
    	} else if ("private_msg_choose_pic".equals(intentAction)) {
    		mSelecteDialog.setVisibility(View.GONE);
    		mBtnInputModelSwitch.setImageLevel(0);
    		showGetPhotoDialog();
    	} else if (intentAction.equals("pull_whisper_chat_local")) {
            // A non-empty local page is merged and the header offers more. The first page jumps to
            // the last row, and later pages select position chatList.size() - 1 so the view stays
            // near the rows just prepended. For example, 20 older records give selection 19.
            ArrayList chatList = intent.getParcelableArrayListExtra("chatList");
            if (CollectionUtils.isNotEmpty(chatList)) {
                updateChatData(chatList);
                lastItemForListView.setVisibility(View.VISIBLE);
            	lastItemForListView.setText(getString(R.string.tw_list_item_last_more));
            	setLastItemState(false);
            	if (chatRecordPageIndex == 0) {
            		mContentListView.setSelection(mContentListView.getCount() - 1);
				} else {
					mContentListView.setSelection(chatList.size() - 1);
				}
                
                // Raised only after a non-empty page, so the next load asks for the following
                // page.
                chatRecordPageIndex++;
            } else {
            	lastItemForListView.setVisibility(View.VISIBLE);
            	// setLastItemState overwrites the header text, so the done text has to be set
            	// after it.
            	setLastItemState(true);
            	lastItemForListView.setText(getString(R.string.tw_list_item_last_done));
            }
        } else if (intentAction.equals("public_whisper_chat")) {
        	
            // A send result comes back either with an exception text or with a retCode. In both
            // cases the pending copy, matched by sendId, is removed first. It is then replaced by
            // the returned bean on success, or by failedData otherwise.
            String exception = intent.getStringExtra("exception");
            WhisperChatInfoBean failedData = (WhisperChatInfoBean) intent
                    .getParcelableExtra("failedData");
            if (failedData != null) {
            	removeFakeMsg(failedData);
            }
            if (!TextUtils.isEmpty(exception)) {
            	Toast.makeText(this, exception, Toast.LENGTH_SHORT)
                .show();
            	if(failedData != null) {
            		listData.add(failedData);
            		Collections.sort(listData);
            		
            		mAdapter.setMessages(listData);
            		mAdapter.notifyDataSetChanged();
            	}
            	// Goes through the list's own adapter, whose count includes the header row.
            	mContentListView.setSelection(mContentListView.getAdapter().getCount() - 1);
            } else {
            	WhisperChatInfoBean bean = (WhisperChatInfoBean) intent.getParcelableExtra("data");
            	if (bean != null) {
            		removeFakeMsg(bean);
            	}
            	// A missing retCode reads as 0 and is treated as success.
            	int retCode = intent.getIntExtra("retCode", 0);
            	if(retCode == 0) {
            		if (bean != null) {
            			listData.add(bean);
            			Collections.sort(listData);
            			
            			mAdapter.setMessages(listData);
            			mAdapter.notifyDataSetChanged();
            		}
            	} else if(retCode == 98) {
            		// Code 98 opens the chat-limit dialog built by showChatNumOut.
            		showChatNumOut();
            		if (failedData != null) {
            			listData.add(failedData);
            			Collections.sort(listData);
            			
                		mAdapter.setMessages(listData);
                		mAdapter.notifyDataSetChanged();
            		}
            	} else if(retCode == 93) {
            		// Code 93 shows a fixed text toast before the failed bean is put back.
            		Toast.makeText(this, "您发表的内容包含敏感词", Toast.LENGTH_SHORT).show();
            		if (failedData != null) {
            			listData.add(failedData);
            			Collections.sort(listData);
            			
                		mAdapter.setMessages(listData);
                		mAdapter.notifyDataSetChanged();
            		}
            	} else {
            		if (failedData != null) {
            			listData.add(failedData);
            			Collections.sort(listData);
            			
                		mAdapter.setMessages(listData);
                		mAdapter.notifyDataSetChanged();
            		}
            	}
            	mContentListView.setSelection(mContentListView.getAdapter().getCount() - 1);
            }
        } else if (intentAction.equals("pull_whisper_chat")) {
            // A server page is merged only when it is non-empty, but the list jumps to the last
            // row even when the page is empty, and any exception text is shown afterwards.
            ArrayList chatList = intent.getParcelableArrayListExtra("chatList");
            if (CollectionUtils.isNotEmpty(chatList)) {
                updateChatData(chatList);
            }
            
            mContentListView.setSelection(mContentListView.getAdapter().getCount() - 1);
            
            String exception = intent.getStringExtra("exception");
            if (!TextUtils.isEmpty(exception)) {
            	Toast.makeText(this, exception, Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (intentAction.equals("push_for_dynamic_chat")) {
            // Keeps only pushed beans whose chat key equals the key built for this chat, so pushes
            // for other chats are ignored. An empty or missing push list changes nothing.
            ArrayList chatList = intent.getParcelableArrayListExtra("chatList");
            ArrayList curChatList = new ArrayList();
            if (CollectionUtils.isNotEmpty(chatList)) {
            	for (Iterator iterator = chatList.iterator(); iterator.hasNext();) {
                    WhisperChatInfoBean bean = (WhisperChatInfoBean) iterator.next();
                    long uid = app.getAccount().userId;
                    
                    String tempWhisperID = WhisperChatInfoBean.buildChatKey(bean.targetId, bean.senderId, bean.receiverId, uid);
                    String currentWhisperID = WhisperChatInfoBean.buildChatKey(whisperData.whisperId, whisperData.targetUserId, uid, uid);
                    if (tempWhisperID.equals(currentWhisperID)) {
                    	curChatList.add(bean);
                    }
                }

            	// When the user has scrolled away from the bottom, a tip is shown instead of
            	// jumping. Its text comes from the first pushed item for this chat, or a fixed text
            	// for an image message.
            	if(mContentListView.getLastVisiblePosition() < mContentListView.getCount() - 1) {
            		if (!curChatList.isEmpty()) {
            		DebugLog.logDebug("test", "tips :  " + ((WhisperChatInfoBean)curChatList.get(0)).content);
            		if (((WhisperChatInfoBean)curChatList.get(0)).imagePath != null && ((WhisperChatInfoBean)curChatList.get(0)).imagePath.length() > 0) {
						txtNewMsgTips.setText(EmojiTextParser.parse(getString(R.string.img_msg_tip), this));
            		} else {
            			txtNewMsgTips.setText(EmojiTextParser.parse(((WhisperChatInfoBean)curChatList.get(0)).content, this));
            		}
                	txtNewMsgTips.setVisibility(View.VISIBLE);
            		}
                    // Both branches merge the same filtered list; only the branch for a list
                    // already at the bottom moves the selection.
                    updateChatData(curChatList);
                } else {
                	updateChatData(curChatList);
                    mContentListView.setSelection(mContentListView.getAdapter().getCount() - 1);
                }
            }
        } else if ("mission_sync_settings".equals(intent.getAction())) {
        	// On success the nickname field loses focus and the keyboard is hidden before the user
        	// continues; on failure a fixed text toast appears and the dialog stays open.
        	if(intent.getBooleanExtra("isOk", false)) {
        		dialog.dismiss();
        		EditText name = (EditText)dialog.findViewById(R.id.tw_et_nickname);
        		name.setFocusable(false);
        		name.requestFocus();
        		InputMethodManager im = (InputMethodManager)TWChatActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        	    im.hideSoftInputFromWindow(name.getWindowToken(),
        	        InputMethodManager.HIDE_NOT_ALWAYS);
        	    
        	} else {
        		Toast.makeText(TWChatActivity.this, "昵称保存失败", Toast.LENGTH_SHORT).show();
        	}
        } else if ("pic_send_percent".equals(intent.getAction())) {
        	// Finds the first bean with the reported sendId and stores the percent truncated to
        	// int, so 37.9 becomes 37. With no sendId extra the value -1 matches only a bean whose
        	// sendId is -1.
        	long sendId = intent.getLongExtra("sendId", -1);
        	float percent = intent.getFloatExtra("percent", 0);
        	for (Iterator iterator2 = listData.iterator(); iterator2.hasNext();) {
				WhisperChatInfoBean tempBean = (WhisperChatInfoBean) iterator2
						.next();
				if (tempBean.sendId == sendId) {
					tempBean.progress = (int) percent;
					break;
				}
			}
        	mAdapter.notifyDataSetChanged();
            return;
        }
    }
    
    /**
     * Removes the first pending entry, with sendState 1, whose sendId matches; confirmed entries
     * with the same sendId stay. The loop breaks right after the removal, because continuing with
     * the same iterator after List.remove would throw ConcurrentModificationException.
     */
    private void removeFakeMsg(WhisperChatInfoBean bean) {
    	if (CollectionUtils.isNotEmpty(listData)) {
    		for (Iterator iterator2 = listData.iterator(); iterator2.hasNext();) {
				WhisperChatInfoBean tempBean = (WhisperChatInfoBean) iterator2
						.next();
				if (tempBean.sendId == bean.sendId && tempBean.sendState == 1) {
					listData.remove(tempBean);
					break;
				}
			}
    	}
    }
    
	/**
	 * Finds and wires the input controls, the emo panel, the nickname dialog, the avatar, the tip
	 * and the chat list with its header.
	 */
	private void initLayout() {
		mSelecteDialog = (TWChatOptionBox) findViewById(R.id.conversation_selectdialog);
		mBtnInputModelSwitch = (ImageView) findViewById(R.id.ptt_swith);
		mBtnInputModelSwitch.setOnClickListener(this);
		
    	mInput = (MicroblogInputEdit) findViewById(R.id.et_input);
    	mInput.setOnFocusChangeListener(contentFocusChangeListener);
        mInput.addTextChangedListener(new InputTextWatcher(this));

        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);


        viewEmoPanel = findViewById(R.id.layout_emo_panel);
        viewEmoPanel.setVisibility(View.GONE);


        
        // Posting defers ViewSetupTask until after onCreate has returned and the current message
        // is done.
        mHandler.post(new ViewSetupTask(this));

        initResizeLayout();

        initAnimation();
        
    	// One nickname dialog is kept; showInputNickNameDialog and the settings result both look
    	// up its nickname field.
    	dialog = new Dialog(this, R.style.dialog);
    	dialog.setContentView(R.layout.tw_activity_nickname);
    	
    	imgWhisper = ((ImageView)findViewById(R.id.tw_img_whisper));
    	imgWhisper.setOnClickListener(new WhisperImageClickListener(this));
    	
    	txtNewMsgTips = (TextView) findViewById(R.id.txt_newmsg_tips);
    	txtNewMsgTips.setOnClickListener(new NewMsgTipsClickListener(this));
    	
    	mContentListView = (ListView) findViewById(R.id.list_chat_content);
    	mContentListView.setOnScrollListener(mContentListViewOnScrollListener);
    	mContentListView.setFadingEdgeLength(0);
    	mAdapter = new ChatListAdapter(this);
    	
    	lastItemForListView = createLastItem(this);
    	lastItemForListView.setOnClickListener(new LastItemClickListener(this));
    	lastItemForListView.setVisibility(View.GONE);
    	// The header is added before setAdapter because older platform versions reject
    	// addHeaderView after an adapter is set. Passing false for selectable keeps it out of item
    	// selection.
    	mContentListView.addHeaderView(lastItemForListView, null, false);
        mContentListView.setAdapter(mAdapter);
        
        mContentListView.setOnTouchListener(new ContentTouchListener(this));
        
        mTitle = findViewById(R.id.page_title);
        
        mAdapter.setActionListener(new AdapterDataCallback(this));
    }
	
	
	public void onResume() {
		super.onResume();
	}
	
	
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Resends an existing bean. The stored row is deleted under the old msgId before a new msgId
	 * and sendId are assigned, so the database lookup still finds it. The bean is then re-added as
	 * pending at the list's end without sorting. The image cache path is attached only when the
	 * bean has an image.
	 */
	final void sendMsg(WhisperChatInfoBean bean) {
	    app.getChatDb().deleteMsg(bean.targetId, bean.receiverId, bean.msgId);
        listData.remove(bean);
        bean.sendId = System.currentTimeMillis();
        bean.msgId = DateUtils.generateId();
        bean.sendState = 1;
        bean.senderId = app.getAccount().userId;
        bean.msgType = 21;
        
        listData.add(bean);
        mAdapter.setMessages(listData);
        mAdapter.notifyDataSetChanged();
        sendMsgToMsgList(bean);
        Intent intent = new Intent("public_whisper_chat");
        if (!TextUtils.isEmpty(bean.imagePath)) {
            intent.putExtra("strImageCachePath", bean.imagePath);
        }
        intent.putExtra("sendData", bean);
        app.sendMission(intent);
	}

    /**
     * The action name chooses between the server pull and the local pull; each request carries
     * this chat's ids and the current page.
     */
    final void loadChatRecord(String s) {
        Intent intent = new Intent(s);
        intent.putExtra("whisperId", whisperData.whisperId);
        intent.putExtra("ddwWhisperUserId", app.getAccount().userId);
        intent.putExtra("targetUserId", whisperData.targetUserId);
        intent.putExtra("pageIndex", chatRecordPageIndex);
        app.sendMission(intent);
    }

    final void setLastItemState(boolean bLoading) {
    	lastItemIsLoading = bLoading;
    	if (lastItemIsLoading)
            lastItemForListView.setText(getString(R.string.tw_list_item_last_load));
        else
            lastItemForListView.setText(getString(R.string.tw_list_item_last_more));
    }
	
	
	/**
	 * Reads the chat data and the list index from the intent, then sets the title. A title of 8 or
	 * more chars is cut to its first 6 plus an ellipsis, so a 10-char name shows 7 chars, while a
	 * 7-char name stays whole. Lengths count UTF-16 units.
	 */
	private void initExtra() {
		Intent intent = getIntent();
		whisperData = (TransferDataForChat) intent.getParcelableExtra("data");
		index = intent.getIntExtra("index", -1);
		
        String chatTitle = getChatTitle(whisperData.nickname, whisperData.userLabel);
        if (chatTitle.length() >= 8) {
            chatTitle = chatTitle.substring(0, 6);
            chatTitle = chatTitle + "…";
        }
        setTitleName(chatTitle);
	}
	
	
    private void initData() {
        // This one fixed target id gets a fixed picture, and no option listener is set for it.
        if (whisperData.targetUserId == 7075261895702700341L) {
            imgWhisper.setImageResource(R.drawable.tw_siyumeizi);
        } else {
        	if(mSelecteDialog != null) {
        		mSelecteDialog.setOptionListener(this);
        	}
        	if (!TextUtils.isEmpty(whisperData.headUrl)) {
        		// The avatar URL gets "/120" appended, and the default drawable is used while it
        		// loads or when no URL is given.
        		app.getImageFetcher(this).loadImage(whisperData.headUrl+"/120", imgWhisper,
                        R.drawable.twhisper_item_default, false);
        	} else {
        		imgWhisper.setImageResource(R.drawable.twhisper_item_default);
        	}
        }
    	// Starts the server load for page 0 and then possibly prompts for a nickname.
    	loadChatRecord("pull_whisper_chat");
    	showInputNickNameDialog();
    
    }

    /**
     * Picks the title: a fixed title for the one fixed target id, then the nickname. When the
     * nickname is empty or equals a fixed placeholder, it uses the second argument plus a fixed
     * suffix, or the default nick string when that is empty too.
     */
    private String getChatTitle(String nickname, String whisperId) {
        StringBuilder sb = new StringBuilder();
        String title;
        if (whisperData.targetUserId == 7075261895702700341L) {
            title = sb.append("私语妹妹").toString();
        } else {
        	if(TextUtils.isEmpty(nickname) || nickname.equals("匿名")) {
        		if(!TextUtils.isEmpty(whisperId)) {
        			sb.append(whisperId);
        			sb.append("用户");
        		} else {
                    sb.append(getString(R.string.tw_default_nick));
        		}
        	} else {
        		sb.append(nickname);
        	}
            title = sb.toString();
        }
        return title;
    }

    // Trims the input to 140 characters; a trailing @mention cut by the trim is removed whole.
    final void deleteMoreText() {
        String value = getInputContent();
        if (WBlogUtils.getTextLengthExcludingUrls(value) > 140) {
            String temp = "";
            do {
                temp = value.substring(value.length() - 1);
                value = value.substring(0, value.length() - 1);
            } while (WBlogUtils.getTextLengthExcludingUrls(value) > 140);
            
            // The loop walks back over the text before the cut while the chars match
            // [a-zA-Z0-9_-], and an "@" there means a mention was cut. For example, with value
            // ending "@bo" after "b" was trimmed, temp steps o, b, @ and index reaches 4.
            // substring(0, length - 3) then drops "@bo".
            int index = 1;
            int tempLength;
            while (temp.matches("[a-zA-Z0-9_-]") && value.length() - index > -1) {
                tempLength = value.length();
                temp = value.substring(
                        tempLength - index,
                        value.length() - index + 1);
                index++;
            }
            if (temp.equals("@")) {
                value = value.substring(
                        0,
                        value.length() - index + 1);
            }
            mInput.setText(value);
        }
    }
    
    
    /**
     * Over 140 units the user is offered to clear the overflow instead of sending. Otherwise a
     * pending text bean is shown at the list's end and a send request is dispatched; its result is
     * handled by the public_whisper_chat branch.
     */
    private void onClickSendMsg() {
    	if(mInput.getWeiboLength() > 140) {
            new AlertDialog.Builder(this)
            .setMessage("你输入的文字超过140个字, 是否清除超出文字？")
            .setPositiveButton("清除超出文字", new ClearOverflowListener(this))
            .setNegativeButton("取消", new CancelOverflowListener(this))
            .show();
    		return;
    	}
        String text = mInput.getText().toString();
        WhisperChatInfoBean bean = new WhisperChatInfoBean();
        bean.targetId = whisperData.whisperId;
        bean.senderId = app.getAccount().userId;
        bean.receiverId = whisperData.targetUserId;
        bean.content = text;
        bean.targetExtra = whisperData.targetExtra;
        bean.nick = whisperData.nickname;
        bean.targetAttr = whisperData.targetAttr;
        // This sendId is what removeFakeMsg and the upload progress branch later use to find the
        // pending bean.
        bean.sendId = System.currentTimeMillis();
        bean.sendState = 1;
        bean.msgType = 21;
        listData.add(bean);
        mAdapter.setMessages(listData);
        mAdapter.notifyDataSetChanged();
        sendMsgToMsgList(bean);
        Intent intent = new Intent("public_whisper_chat");
        intent.putExtra("sendData", bean);
        app.sendMission(intent);
        
        mContentListView.setSelection(mContentListView.getAdapter().getCount() - 1);
        
        // A second scroll runs 50 ms later, after the adapter change has been laid out.
        mHandler.postDelayed(new ScrollDelayTask(this), 50);
    }
	
    /**
     * Runs only when the app reports that a nickname is needed for this account, and shows the
     * dialog only when the account has no user name. The account is marked as asked in either
     * case.
     */
    public void showInputNickNameDialog() {
    	long botId = app.getAccount().userId;
    	if(app.needInputNickname(botId))
    	{
    		String name = app.getAccount().userName;
    		if (name.equals("") || TextUtils.isEmpty(name))
	    	{
    			final EditText inputNickName = (EditText)dialog.findViewById(R.id.tw_et_nickname);
    			View done = dialog.findViewById(R.id.btn_done);
    			done.setOnClickListener(new NicknameDoneListener(this, inputNickName));
		    	dialog.show();
		    	inputNickName.setFocusable(true);
	            inputNickName.requestFocus();
	            // Delayed by 200 ms so it runs after the dialog has been shown.
	            inputNickName.postDelayed(new NicknameFocusTask(this, inputNickName), 200);
	    	}
	    	
	    	app.setNicknameAsked(botId);
    	}
    }
    
    /**
     * Builds a new dialog on each call, with done and back actions and a dismiss listener, all
     * receiving this activity.
     */
    public void showChatNumOut() {
    	final Dialog dialog = new Dialog(this, R.style.dialogTransparent);
    	dialog.setContentView(R.layout.tw_activity_chat_num_out);
    	View done = dialog.findViewById(R.id.btn_done);
    	done.setOnClickListener(new ChatNumDoneListener(this, dialog));
    	View back = dialog.findViewById(R.id.btn_back);
    	back.setOnClickListener(new ChatNumBackListener(this, dialog));
    	dialog.setOnDismissListener(new ChatNumDismissListener(this));
    	dialog.show();
    }
    
    
    /**
     * Opens the invite code screen and closes this chat.
     */
    final void toInvitePage() {
    		Intent intent = new Intent();
    		intent.setClass(this, TWInviteCodeActivity.class);
    		startActivity(intent);
    		finish();
    }
    
    
    /**
     * Builds the 40 dp header row with centred 16 sp text, using the application context.
     */
    private TextView createLastItem(Context context) {
        Context appContext = context.getApplicationContext();
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
    	        AbsListView.LayoutParams.MATCH_PARENT,
    	        AbsListView.LayoutParams.WRAP_CONTENT);
        lp.height = DisplayUtils.dipToPx(appContext, 40);
        TextView item = new TextView(appContext);
        item.setLayoutParams(lp);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(appContext.getResources().getColor(R.color.text_color_time_source));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setText(appContext.getString(R.string.tw_list_item_last_more));
        item.setClickable(true);
        item.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.tw_lastitem_bg_selector));
        return item;
    }
    
    /**
     * The root layout reports resize-driven show and hide events to these listeners.
     */
    private void initResizeLayout() {
        SlashableResizeRelativeLayout resizeLayout = (SlashableResizeRelativeLayout)findViewById(R.id.win_bg);
        resizeLayout.setResizeShowListener(new ResizeShowListener(this));
        resizeLayout.setResizeHideListener(new ResizeHideListener(this));
    }

    /**
     * Only a hide clears the emo flag; passing true leaves it unchanged.
     */
    final void resetEmoViewHeight(boolean show) {
        if (!show) {
            setShowEmoView(false);
        }
    }

    private boolean bShowEmoView;
    private void setShowEmoView(boolean p) {
        bShowEmoView = p;
    }
    
    final boolean needShowEmoView() {
        return bShowEmoView;
    }


    /**
     * While the emo panel is open, back closes the panel and consumes the key instead of leaving
     * the screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bResult = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && getEmoPanelStatus()) {
            emoPanelToggle(false);
            bResult = true;
        } else
            bResult = super.onKeyDown(keyCode, event);

        return bResult;
    }

    /**
     * Toggles the option box; the switch icon uses image level 1 while the box is open and 0 while
     * it is closed.
     */
    private void showSelectDialog() {
		if(mSelecteDialog.getVisibility() != View.VISIBLE)
		{
	    	mSelecteDialog.setVisibility(View.VISIBLE);
	    	mBtnInputModelSwitch.setImageLevel(1);
		}
		else
		{
			mSelecteDialog.setVisibility(View.GONE);
			mBtnInputModelSwitch.setImageLevel(0);
		}
    }
    public static final int RESULT_GET_PHOTO = 2;

    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Request code 2 is RESULT_GET_PHOTO, and -1 is Activity.RESULT_OK. Any exception here
            // is caught and printed, so a bad result never reaches the caller.
            if (requestCode == 2 && resultCode == -1) {
            	
                data.getIntExtra("filter", 0);
                String uploadPath = data.getStringExtra("uploadPath");
                String thumbnailPath = data.getStringExtra("thumbnailPath");
                data.getStringExtra("originalPath");
                addSendingImageMsg(uploadPath, thumbnailPath);
            }
        }
        catch (Exception e) {
            System.out.println("e6 = " + e.getClass().getSimpleName());
            e.printStackTrace();
        }
        return;
    }

    /**
     * Shows a pending image bean with contentType 2. The thumbnail path is kept for display, while
     * the upload path goes only into the send request.
     */
    private void addSendingImageMsg(String uploadPath, String thumbnailPath) {
        WhisperChatInfoBean bean = new WhisperChatInfoBean();
        bean.targetId = whisperData.whisperId;
        bean.senderId = app.getAccount().userId;
        bean.receiverId = whisperData.targetUserId;
        bean.targetExtra = whisperData.targetExtra;
        bean.nick = whisperData.nickname;
        bean.targetAttr = whisperData.targetAttr;
        bean.sendId = System.currentTimeMillis();
        bean.imagePath = thumbnailPath;
        bean.content = "";
        bean.msgType = 21;
        bean.contentType = 2;
        bean.sendState = 1;
        listData.add(bean);
        mAdapter.setMessages(listData);
        mAdapter.notifyDataSetChanged();
        sendMsgToMsgList(bean);
        Intent intent = new Intent("public_whisper_chat");
        intent.putExtra("strImageCachePath", uploadPath);
        intent.putExtra("sendData", bean);
        app.sendMission(intent);
        mContentListView.setSelection(mContentListView.getAdapter().getCount() - 1);
    }
    
    /**
     * Tells the message list that a send is in progress, using the same bean.
     */
    private void sendMsgToMsgList(WhisperChatInfoBean bean) {
    	Intent intentMsgList = new Intent("action_sending_msg");
        intentMsgList.putExtra("sendData", bean);
        com.tencent.twisper.logic.IntentErrorChecker.dispatch(intentMsgList);
    }
    
	
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_send:
			// An empty input is ignored, so no empty message is ever sent.
			if(!"".equals(mInput.getText().toString()))
				onClickSendMsg();
			break;
			case R.id.ptt_swith:
				showSelectDialog();
				break;
		}

	}
	
	

    
    /**
     * Positions 0 and 1 are sent as the report byte of a block request, and any other position
     * only dismisses. After a request the option box is closed and the chat finishes.
     */
    public void onClick(DialogInterface dialog, int which) {
        int operate = 0;
        switch (which) {
            case 0:
            	operate = 0;
                break;
            case 1:
            	operate = 1;
                break;
            case 2:
            	dialog.dismiss();
            	return;
            default:
            	dialog.dismiss();
            	return;
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(TWChatActivity.this, "屏蔽中", 0).show();
        Intent requestIntent = new Intent();
        requestIntent.setAction("mission_action_block_privatemsg");
        requestIntent.putExtra("uid", app.getAccount().userId);
        requestIntent.putExtra("targetuid", whisperData.targetUserId);
        requestIntent.putExtra("wid", whisperData.whisperId);
        requestIntent.putExtra("report", (byte)operate);
        requestIntent.putExtra("index", index);
        app.sendMission(requestIntent);
    	dialog.dismiss();
    	if(mSelecteDialog.getVisibility() == View.VISIBLE)
    	{
    		mSelecteDialog.setVisibility(View.GONE);
    		mBtnInputModelSwitch.setImageLevel(0);
    	}
    	finish();
    }
    
    
    
	private EmoPagerAdapter mPagerAdapter;

	private Button btnRecentEmo;
	private Button btnDefaultEmo;
	private Button btnKeyboard;
	
	ViewPager mEmosViewPager;
	GridView viewRecentEmoPanel;
	
	/**
	 * Seven columns by four lines gives 28 cells per emo page.
	 */
	public final int NUM_COLUMNS = 7;
	public final int NUM_LINES = 4;
	
	/**
	 * Four pages give 4 * 28 = 112 cells.
	 */
	final int mViewsNum = 4;
    private List mEmoViews = new ArrayList();
    /**
     * Emo indices into the code table, shown in the recent grid; with nothing saved it starts with
     * indices 0 and 12.
     */
    private ArrayList recentUsedEmos;
    /**
     * Emo indices picked from the pages that were not already recent, newest first and without
     * duplicates.
     */
    private ArrayList needAddEmos;
	
    int mDefaultHEmoHeight;
    int mDefaultVEmoHeight;
    
    /**
     * Builds one grid per page, where page i covers the cells from j = i * 28 up to j + 28. For
     * example, page 2 covers 56 to 84. It then fills the recent grid and adds a second text
     * watcher to the input.
     */
    final void initEmoLayout() {

    	viewRecentEmoPanel = (GridView)findViewById(R.id.recent_emo);
    	mEmosViewPager = (ViewPager)findViewById(R.id.viewpagerLayout);
		
		btnRecentEmo = (Button)findViewById(R.id.btn_emo_recent);
		btnRecentEmo.setOnClickListener(new RecentEmoClickListener(this));
		btnDefaultEmo = (Button)findViewById(R.id.btn_default_emo);
		btnDefaultEmo.setOnClickListener(new DefaultEmoClickListener(this));
		btnKeyboard = (Button)findViewById(R.id.btn_emo_to_keyboard);
		btnKeyboard.setOnClickListener(new EmoKeyboardSwitchListener(this));

		for (int i = 0; i < mViewsNum; i++) {
			GridView g = new GridView(this);
			final int j = i * NUM_COLUMNS * NUM_LINES;
			g.setAdapter(new EmoSelectorAdapter(this, j, j + NUM_COLUMNS*NUM_LINES));
			g.setNumColumns(NUM_COLUMNS);
			g.setOnItemClickListener(new EmoItemClickListener(this, j));
			
			mEmoViews.add(g);
		}
		
		mPagerAdapter =  new EmoPagerAdapter(mEmoViews);
		mEmosViewPager.setAdapter(mPagerAdapter);		
		
        recentUsedEmos = app.getRecentEmos();
        if(recentUsedEmos == null || recentUsedEmos.size() < 1) {
        	recentUsedEmos = new ArrayList(32);
        	recentUsedEmos.add(0);
        	recentUsedEmos.add(12);
        }
        EmoSelectorAdapter adapter = new EmoSelectorAdapter(this, recentUsedEmos, false);
        viewRecentEmoPanel.setAdapter(adapter);
        viewRecentEmoPanel.setNumColumns(NUM_COLUMNS);
        viewRecentEmoPanel.setOnItemClickListener(new RecentEmoItemClickListener(this));
        
        mInput.addTextChangedListener(editContent);
        mInput.setOnClickListener(new InputClickListener(this));
	}	
    
  	TextWatcher editContent = new EditContentWatcher(this);
    	
  	
  	
    public String getInputContent() {
	  	return mInput.getText().toString();
  	}

    
    // emoIndex is the first emo index of the page, col the clicked cell; cell 27 is the delete key.
    final void clickEmoVertical(int emoIndex, int col) {
    	
		// Cell 27, the last cell of a page, deletes. When the cursor sits at the end of the last
		// image span before it, the whole span goes; otherwise one char goes. With no text or the
		// cursor at 0 nothing happens.
		if (27 == col) {
			int start = mInput.getSelectionStart();
			if (!mInput.getText().toString().equals("") && start > 0) {
				ImageSpan[] imageSpan = mInput.getText().getSpans(0, start, ImageSpan.class);
				if (imageSpan.length > 0) {
					int imageSpanStart = mInput.getText().getSpanStart(imageSpan[imageSpan.length - 1]);
					int imageSpanEnd = mInput.getText().getSpanEnd(imageSpan[imageSpan.length - 1]);
					if(start==imageSpanEnd)
						mInput.getText().delete(imageSpanStart,imageSpanEnd);
					else
						mInput.getText().delete(start-1, start);
				} else {
					mInput.getText().delete(start - 1, start);
				}
			}
		} else {

			if(col + emoIndex < WBlogConst.EMOCODE.length + 3) {
				int index = 0;
		    	// Each earlier page has one delete cell, so page p subtracts p. For example,
		    	// emoIndex 28 with col 5 gives 32, and emoIndex 84 with col 10 gives 91; any other
		    	// page start gives 0.
		    	switch (emoIndex) {
		    	case 0:
		    		index =  emoIndex + col;
		    		break;
		    	case 28:
		    		index =  emoIndex + col - 1;
		    		break;
		    	case 56:
		    		index =  emoIndex + col - 2;
		    		break;
		    	case 84:
		    		index =  emoIndex + col - 3;
		    		break;
		    		default:
		    			index = 0;
		    	}	
		    	
		    	// Recent emos are only recorded in needAddEmos, at the front; recentUsedEmos
		    	// itself is not changed here.
		    	if (!recentUsedEmos.contains(index)) {
		    		if(needAddEmos == null) {
		    			needAddEmos = new ArrayList(32);
		    		}
		    		if (!needAddEmos.contains(index))
		    			needAddEmos.add(0, index);
		    	}
		    		
		    	getEmoByClick(index);		
	    	}
		}

    }
    
    /**
     * Position 27 deletes just as on the pages. Any other position is mapped through
     * recentUsedEmos to an emo index, and a position past the end is ignored.
     */
    final void clickRecentEmos(int index) {
		if (27 == index) {
			int start = mInput.getSelectionStart();
			if (!mInput.getText().toString().equals("") && start > 0) {
				ImageSpan[] imageSpan = mInput.getText().getSpans(0, start, ImageSpan.class);
				if (imageSpan.length > 0) {
					int imageSpanStart = mInput.getText().getSpanStart(imageSpan[imageSpan.length - 1]);
					int imageSpanEnd = mInput.getText().getSpanEnd(imageSpan[imageSpan.length - 1]);
					if(start==imageSpanEnd)
						mInput.getText().delete(imageSpanStart,imageSpanEnd);
					else
						mInput.getText().delete(start-1, start);
				} else {
					mInput.getText().delete(start - 1, start);
				}
			}
		} else {
	    		if(index <= recentUsedEmos.size()-1) {
	    			int emoIndex = (Integer) recentUsedEmos.get(index);
		    		getEmoByClick(emoIndex);
	    		}
		}
    }
    
    
    
    /**
     * Maps a code table position to its drawable id by offset from a base, so position 0 gives the
     * base and position 5 gives base + 5.
     */
    private int emoResourceID(int position) {
		StringBuilder b=new StringBuilder();
		int inx = position + 1;
		b.append("h");
		if (inx < 10) {
			b.append("00").append(inx);
		} else if (inx < 100) {
			b.append("0").append(inx);
		} else
			b.append(inx);

		// the emo drawables have consecutive resource ids starting at 2130837819
		return inx + 2130837819 - 1;
    }
    
    /**
     * Decodes the raw resource at full size, with inSampleSize 1, and closes the stream in
     * finally; a failure to close is ignored.
     */
    private Bitmap getEmo(int emoResourceID) {
		InputStream is = getResources().openRawResource(emoResourceID);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is, new Rect(0, 0, 32, 32), opts);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return bitmap;
    }
    
    private String getEmoByClick(int keyindex) {
		// keyindex must be a valid index into WBlogConst.EMOCODE, or this throws.
		String keytext = WBlogConst.EMOCODE[keyindex];
		Bitmap bitmap = getEmo(emoResourceID(keyindex));

		// The image span covers the whole code text, so the input shows the picture while its text
		// still holds the code.
		ImageSpan span = new ImageSpan(this, bitmap);

		SpannableString s = new SpannableString(keytext);
		s.setSpan(span, 0, keytext.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		int start = mInput.getSelectionStart();
		// Inserted at the cursor, so an emo can go in the middle of the text.
		mInput.getText().insert(start, s);
		
		return keytext;
    }
  
  	
    public void showInputMethod() {
    	// ShowInputTask runs 200 ms later, after the current layout pass.
    	mInput.postDelayed(new ShowInputTask(this), 200);
    }
    
    
    public void hideInputMethod() {
		// The field is made focusable and focused first, so it has a window token for the keyboard
		// to be hidden from.
		mInput.setFocusable(true);
    	mInput.requestFocus();
        InputMethodManager im = (InputMethodManager)TWChatActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
    	im.hideSoftInputFromWindow(mInput.getWindowToken(),
    	        InputMethodManager.HIDE_NOT_ALWAYS);

    }
  	
    
	/**
	 * true shows the panel and false hides it, and the status listener, when set, gets the new
	 * visibility.
	 */
	public void emoPanelToggle(boolean isShowRecentPanel) {
		
		if (isShowRecentPanel) {
			viewEmoPanel.setVisibility(View.VISIBLE);
			if (statusListener != null) {
				statusListener.onStatusChanged(View.VISIBLE);
			}
		} else {
			viewEmoPanel.setVisibility(View.GONE);
			if (statusListener != null) {
				statusListener.onStatusChanged(View.GONE);
			}
		}
		
	}

	public boolean getEmoPanelStatus() {
	
		if(viewEmoPanel.getVisibility() == View.VISIBLE)
			return true;
		else
			return false;
	}
    

	/**
	 * May stay null; each caller checks for null before notifying it.
	 */
	EmoPanelStatusListener statusListener;
	public void setEmoViewStatusListener(EmoPanelStatusListener statusListener) {
		this.statusListener = statusListener;
	}
	
	

	/**
	 * What a chat screen is opened with: the whisper the chat is about and the other party.
	 */
	public static class TransferDataForChat implements Parcelable {
		/**
		 * The whisper the chat belongs to, used in chat keys, loads, sends and block requests.
		 */
		public long whisperId;
		/**
		 * The other party's user id; one fixed value switches the title and the avatar to fixed
		 * ones.
		 */
		public long targetUserId;
		public String nickname;
		/** Makes the title, with a suffix, when the other party has no nickname. */
		public String userLabel;
		/** The whisper's picture, shown beside the chat. */
		public String headUrl;
		public String targetExtra;
		/**
		 * Copied unchanged into each sent bean.
		 */
		public byte targetAttr;

		public TransferDataForChat() {
		}

		/**
		 * Reads the fields in the same order writeToParcel writes them; changing one order without
		 * the other would mix up the fields.
		 */
		TransferDataForChat(Parcel in) {
			whisperId = in.readLong();
			targetUserId = in.readLong();
			nickname = in.readString();
			userLabel = in.readString();
			headUrl = in.readString();
			targetExtra = in.readString();
			targetAttr = in.readByte();
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			out.writeLong(whisperId);
			out.writeLong(targetUserId);
			out.writeString(nickname);
			out.writeString(userLabel);
			out.writeString(headUrl);
			out.writeString(targetExtra);
			out.writeByte(targetAttr);
		}

		/**
		 * Parcelable requires this static CREATOR, which rebuilds the object through the parcel
		 * constructor.
		 */
		public static final Parcelable.Creator<TransferDataForChat> CREATOR = new Parcelable.Creator<TransferDataForChat>() {
			public TransferDataForChat createFromParcel(Parcel in) {
				return new TransferDataForChat(in);
			}

			public TransferDataForChat[] newArray(int size) {
				return new TransferDataForChat[size];
			}
		};
	}
}
