/*
 * Shows the editable header of the user's profile: avatar, a nickname edit box with a
 * remaining-character hint, a VIP icon and the account ID. Construction inflates the layout and
 * subscribes this view to the app-wide cache events 3005 and 3007. updateHeadPic then either shows
 * a cached avatar at once, or records the URL in pendingUrls and waits for handleCacheEvent to
 * finish the load; unregisterCacheListener removes both subscriptions. Nickname editing depends on
 * the editable flag, so setEditable(true) has to run before setHeaderClickListener for the text
 * watcher to be attached.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.ConfirmListener;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.WBlog.utils.UserIconUtils;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑头像
 */
public class MyInfoEditHeaderView extends RelativeLayout implements
        View.OnClickListener, CacheEventListener {
    private static final String TAG = "MyInfoEditHeaderView";

    /**
     * Receives onStop() when the header area or the ID text is tapped while editable. It may be
     * null.
     */
    LoadCallback headerClickListener;
    /**
     * Receives onConfirm() whenever the avatar is tapped, whatever the editable flag says. It may
     * stay null.
     */
    private ConfirmListener activityListener;
    private ImageView userIcon;

    // 昵称标签
    private TextView nicknameText;
    /**
     * These are the layout's own colours, read in initViews so that setEditable(true) can restore
     * them after setEditable(false) has greyed both texts.
     */
    private ColorStateList nicknameTextColors;
    private ColorStateList nicknameEditColors;

    // 昵称区域的背景框
    private RelativeLayout nickArea;
    // 昵称编辑框
    EditText nicknameEdit;
    /**
     * Holds the value passed to setNickAndWbid; what the user types into the edit box does not
     * update it.
     */
    private String nickname;
    private byte vipLevel;
    private ImageView vipIcon;
    // 微播ID
    TextView wbidText;

    /**
     * Starts false, so until setEditable(true) runs, taps on the nickname, pen, header and ID do
     * nothing; only the avatar responds.
     */
    private boolean editable;
    private RelativeLayout headerArea;
    private RelativeLayout wbHintArea;
    private ImageView nickPen;

    // 统计输入文字数，最大昵称长度
    final private int MAX_NICK_LENGTH = 12;
    // 统计输入文字数，提示
    TextView countHint;

    private MicroblogAppInterface appInterface;
    /**
     * 等待cache返回数据的URL
     */
    private List<String> pendingUrls;
    private TextWatcher textWatcher;

    /**
     * pendingUrls is created before initViews subscribes to cache events, so any event delivered
     * afterwards finds the list in place.
     */
    public MyInfoEditHeaderView(Context context) {
        super(context);
        pendingUrls = new ArrayList<String>();
        textWatcher = new MyInfoEditHeaderTextWatcher(this);
        initViews();

    }

    public MyInfoEditHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pendingUrls = new ArrayList<String>();
        textWatcher = new MyInfoEditHeaderTextWatcher(this);
        initViews();
    }

    public MyInfoEditHeaderView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        pendingUrls = new ArrayList<String>();
        textWatcher = new MyInfoEditHeaderTextWatcher(this);
        initViews();
    }

    /**
     * Only a positive level shows an icon, and because the field is a byte, 0 and every negative
     * value hide it. The positive branch leaves visibility to UserIconUtils.
     */
    public void setVipLevel(byte level) {
        vipLevel = level;
        if (vipLevel > 0) {
            UserIconUtils.setVipIcon(vipIcon, vipLevel);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
    }

    public void setActivityListener(ConfirmListener activityListener) {
        this.activityListener = activityListener;
    }

    /**
     * 初始化视图并注册头像加载监听
     */
    private void initViews() {
        // The layout is inflated with this view as the root and attached to it, so each
        // findViewById below searches the inflated children.
        appInterface = MicroblogAppInterface.getInstance();
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.myinfo_edit_headerview, this, true);
        headerArea = (RelativeLayout) findViewById(R.id.img_header);
        headerArea.setOnClickListener(this);
        userIcon = (ImageView) findViewById(R.id.user_icon);
        nicknameEdit = (EditText) findViewById(R.id.edit_nickname);
        userIcon.setOnClickListener(this);
        nickPen = (ImageView) findViewById(R.id.myinfo_edit_headerview_nickpen);
        nickPen.setOnClickListener(this);
        wbHintArea = (RelativeLayout) findViewById(R.id.rela_wb_hint);
        countHint = (TextView) findViewById(R.id.myinfo_headerview_txt_cnt);
        nickArea = (RelativeLayout)findViewById(R.id.nick_area);
        nicknameText = (TextView) findViewById(R.id.txt_nickname);
        // Read before setEditable can change the text colours, so both lists hold the colours
        // defined in the layout.
        nicknameTextColors = nicknameText.getTextColors();
        nicknameEditColors = nicknameEdit.getTextColors();
        nicknameEdit.setOnFocusChangeListener(new MyInfoEditHeaderFocusListener(this));
        // 微播帐号类型
        vipIcon = (ImageView) findViewById(R.id.img_vip);
        wbidText = (TextView) findViewById(R.id.txt_wbid);
        wbidText.setOnLongClickListener(new MyInfoEditHeaderLongClickListener(this));
        wbidText.setOnClickListener(this);
        // 监听头像加载成功(3005)和失败(3007)的事件
        appInterface.getMessageDispatcher().addCacheListener(3005, this);
        appInterface.getMessageDispatcher().addCacheListener(3007, this);
    }
    
	/**
	 * Switches the nickname area between its editing look and its resting look. When the view is
	 * not editable, it forces the resting look and returns without touching wbHintArea. When
	 * focused, it shows the count as 12 minus StringUtils.lengthOrZero of the trimmed text; for
	 * example, a measured length of 5 shows 7.
	 */
	final void updateEditState(boolean focus) {
    	Drawable bg= getResources().getDrawable(R.drawable.wb_login_textline_hl);
    	int bg_color = getResources().getColor(R.color.myinfo_edit_item_bg_color);
    	if (!editable) {
    		nickPen.setVisibility(View.GONE);
            countHint.setVisibility(View.GONE);
            nickArea.setBackgroundColor(bg_color);
    		return;
    	}
		// 获取焦点状态，显示相应的修改框
		if (focus) {
    		nickPen.setVisibility(View.GONE);
    		countHint.setVisibility(View.VISIBLE);
            nickArea.setBackgroundDrawable(bg);
			int countLeft = (MAX_NICK_LENGTH - StringUtils
					.lengthOrZero(nicknameEdit.getText().toString().trim()));
			String hint = getResources().getString(R.string.myinfo_edit_txt_cnt,
					countLeft);
			countHint.setText(hint);
			wbHintArea.setVisibility(View.VISIBLE);
		} else {
    		nickPen.setVisibility(View.VISIBLE);
    		countHint.setVisibility(View.GONE);
            nickArea.setBackgroundColor(bg_color);
            wbHintArea.setVisibility(View.GONE);
		}
	}

    /**
     * 设置昵称和微播号
     */
    public void setNickAndWbid(String nick, String wbId) {
        // 昵称
        nickname = nick;
        nicknameEdit.setText(nick);

        wbidText.setText(wbId);
    }

    public void setUserIcon(Bitmap b) {
        DebugLog.logDebug(TAG, "setUserIcon()");
        userIcon.setImageBitmap(b);
    }

    public EditText getNicknameEdit() {
        return nicknameEdit;
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
		// 隐藏软键盘
		InputMethodUtils.hideSoftInput(getContext(), nicknameEdit);
		// Focus and the highlighted background stay as they are; resetEditUi restores the resting
		// look.
		nicknameEdit.setCursorVisible(false);
    }
    
    /**
     * Applies the resting look without checking editable, so on a read-only view it makes the pen
     * visible again.
     */
    public void resetEditUi() {
		int bg_color = getResources().getColor(R.color.myinfo_edit_item_bg_color);
    		nickArea.setBackgroundColor(bg_color);
    		nickPen.setVisibility(View.VISIBLE);
    		wbHintArea.setVisibility(View.GONE);
    		countHint.setVisibility(View.GONE);
		
	}

    @Override
    public void onClick(View v) {
        // A tap on the avatar is forwarded whether or not the view is editable. The other two
        // branches require editable.
        if (v == userIcon) {
            if (activityListener != null) {
                activityListener.onConfirm();
            }
        }
        else if ((v == nicknameEdit || v == nickPen) && editable) {
            // 触发更改昵称的状态
            nicknameEdit.setFocusable(true);
            // setEditable(true) made the box non-focusable, so a tap on it arrives here as a
            // click. Focus is enabled first and then requested, so the box can receive the
            // keyboard.
            nicknameEdit.setFocusableInTouchMode(true);
            InputMethodUtils.showSoftInputDelayed(getContext(), nicknameEdit);
            nicknameEdit.requestFocus();
            nicknameEdit.setCursorVisible(true);
            // 修改边框
            updateEditState(true);
            // Only a tap on the pen moves the cursor, placing it after the last character, for
            // example at position 5 for "Alice". A failure from setSelection is logged instead of
            // being thrown.
            if (v == nickPen) {
                // 在点击修改按钮的时候，将光标置后
                String ss = nicknameEdit.getText().toString();
                int position = ss.length();
                if (!TextUtils.isEmpty(ss)) {
                    position = ss.length();
                }
                try {
                    nicknameEdit.setSelection(position);
                } catch (IndexOutOfBoundsException e) {
                    DebugLog.logErrorWithThrowable(TAG, "", e);
                }
            }
        } else if ((v == headerArea || v == wbidText) && editable) {
            if (headerClickListener != null) {
                headerClickListener.onStop();
            }
        }
    }

    public ImageView getUserIcon() {
        return userIcon;
    }
    
    public void hideNickPen(){
    	nickPen.setVisibility(View.GONE);
    }
    
    public void showNickPen(){
    	nickPen.setVisibility(View.VISIBLE);
    }
    
    /**
     * The text watcher is attached only if setEditable(true) has already run. Calling the two
     * methods in the other order leaves the watcher unattached.
     */
    public void setHeaderClickListener(LoadCallback callback) {
        headerClickListener = callback;
        
        if (editable) { //增加长度动态变化的监听
    	    nicknameEdit.addTextChangedListener(textWatcher);
        }
    }

    /**
     * false disables the box, hides the pen and the count, and greys both the nickname and its
     * label. true re-enables the box, restores the saved colours, and makes the box non-focusable
     * with this view as its click listener, so the first tap goes through onClick. wbHintArea is
     * left unchanged in both cases.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable) {
			int bg_color = getResources().getColor(R.color.myinfo_edit_item_bg_color);
    			nickPen.setVisibility(View.GONE);
        		countHint.setVisibility(View.GONE);
        		nickArea.setBackgroundColor(bg_color);
            nicknameEdit.setEnabled(false);
            int color = getResources().getColor(R.color.myinfo_txt_color_grey);
            nicknameEdit.setTextColor(color);
            nicknameText.setTextColor(color);
        } else {
        	nickPen.setVisibility(View.VISIBLE);
    		countHint.setVisibility(View.GONE);
            nicknameEdit.setEnabled(true);
            nicknameEdit.setTextColor(nicknameEditColors);
            nicknameText.setTextColor(nicknameTextColors);
            nicknameEdit.setFocusable(false);
            nicknameEdit.setOnClickListener(this);
        }
    }

    /**
     * 显示头像
     */
    public void updateHeadPic(String faceurl) {
        // A null or empty URL does nothing and keeps the current image. Otherwise the URL is
        // rewritten by buildAvatarUrl120. That rewritten form is both the cache key and the
        // pendingUrls entry, and handleCacheEvent compares it with req.url.
        if (!TextUtils.isEmpty(faceurl)) {
            faceurl = WBlogUtils.buildAvatarUrl120(faceurl);
            RemoteResourceManager mgr = appInterface.getRemoteResourceManager();
            Bitmap b = mgr.cacheForType(0).get(faceurl);
            if (b != null) {
                DebugLog.logDebug(TAG,
                        "updateHeadPic() cache存在头像!");
                setUserIcon(b);
            } else {
                DebugLog.logDebug(TAG,
                        "updateHeadPic() cache不存在头像,去拉取!");
                pendingUrls.add(faceurl);
                mgr.loadImage(faceurl, 0);
            }
        }
    }

    @Override
    public void handleCacheEvent(Message msg) {
        final int LOAD_NET_IMAGE_SUCCESS = 3005;
        final int LOAD_NET_IMAGE_FAILED = 3007;

        int what = msg.what;
        // msg.obj is cast to ImageRequest for every code, before the switch checks which code
        // arrived.
        ImageRequest req = (ImageRequest) msg.obj;
        switch (what) {
            case LOAD_NET_IMAGE_SUCCESS:
                if (pendingUrls.contains(req.url)) {
                    RemoteResourceManager mgr = appInterface.getRemoteResourceManager();
                    Bitmap b = mgr.cacheForType(0).get(req.url);
                    DebugLog
                            .logDebug(TAG,
                                    "handleCacheEvent() 头像拉取成功！");
                    setUserIcon(b);
                    pendingUrls.remove(req.url);
                }
                break;
            case LOAD_NET_IMAGE_FAILED:
                if (pendingUrls.contains(req.url)) {
                    pendingUrls.remove(req.url);
                    DebugLog.logDebug(TAG,
                            "handleCacheEvent() 头像拉取失败！");
                }
                break;
            default:
                break;

        }
    }

    /**
     * Undoes both subscriptions made in initViews; after this, loads that are still pending no
     * longer reach this view.
     */
    public void unregisterCacheListener() {
        appInterface.getMessageDispatcher().removeCacheListener(3005, this);
        appInterface.getMessageDispatcher().removeCacheListener(3007, this);

    }
}
