/*
 * Drives the screen for writing and sending a post, where every edit goes into a draft that the
 * shared draft manager holds as its current message. onCreate builds the views, then picks or
 * creates the current draft from the launching intent, sets the title and buttons by draft type,
 * and after 30 ms loads the draft's text and photo into the custom editor. Toolbar buttons open
 * one panel at a time in a shared FrameLayout (mention suggestions, topic suggestions or
 * emoticons), and choosing an entry inserts text into the editor and closes the panel. Photos come
 * back through onActivityResult and may start an upload whose result arrives as a handler message;
 * location lookups go through the draft manager. Leaving the screen saves the draft in onPause
 * unless mDontSave was set by sending, by a discarding back press or by a failed draft setup.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.callback.ILoginCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.component.CustomLinerLayout.EmoSelectorAdapter;
import com.tencent.WBlog.component.MicroBlogInputEditText;
import com.tencent.WBlog.Image.UpdateImageTask;
import com.tencent.WBlog.manager.AtSuggestionManager;
import com.tencent.WBlog.manager.WBlogDraftManager;
import com.tencent.WBlog.manager.WBlogLocationManager;
import com.tencent.WBlog.manager.WBlogTopicManager;
import com.tencent.WBlog.manager.WBlogUserManager;
import com.tencent.WBlog.model.WBlogDraftMsg;
import com.tencent.WBlog.model.WBlogMsgType;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.WBlogDraftUtilities;
import com.tencent.WBlog.utils.DebugLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MicroBlogInput extends WBlogBaseActivity {
    /**
     * Dialog id passed to showDialog by the camera button and matched in onCreateDialog to build
     * the camera-or-album chooser.
     */
    private static final int DLG_CHOOSE_PHOTO = 1;

    private static final String TAG = "MicroBlogInput";
    /**
     * Request codes for startActivityForResult, checked in onActivityResult; initDraftMsg also
     * passes RESULT_GET_PHOTO directly so an image shared from another app takes the same path as
     * a picked photo.
     */
    public static final int RESULT_LOCATION_SOURCE = 1;
    public static final int RESULT_GET_PHOTO = 2;
    public static final int RESULT_VIEW_PHOTO = 3;

    /**
     * Message codes for the location handler built in onCreate, which hides the progress bar on
     * every message whatever its code.
     */
    public static final int LOCATION_GET_FAILED = 11;
    public static final int LOCATION_GET_SUCCESS = 12;
    private WBlogApp mWBlogApp;
    private WBlogJniManager mWBlogJniManager;
    private WBlogUserManager mWBlogUserManager;
    private WBlogDraftManager mWBlogDraftManager;
    private Button mBtnSend;
    private Button mBtnCamera;
    private Button mBtnAt;
    private Button mBtnTopic;
    private Button mBtnExpression;
    private Button mBtnLocation;
    private CheckBox mCheckBox;
    private TextView txtTitle;
    private TextView txtRemainCount;
    private LoginCallback mLoginCallback;
    private DraftCallback mDraftCallback;
    private UpdateImageTask mUpdateImageTask;

    private MicroBlogInputEditText et_content;

    /**
     * When true, onPause skips saving the draft; it is set by sending, by a back press that
     * discards the draft, and when initDraftMsg fails.
     */
    private boolean mDontSave = false;

    /**
     * Holds the result of the last save done in onPause; onDestroy shows the "draft saved" toast
     * only when it is true, and sending resets it.
     */
    private boolean mSaveDraftRet = false;

    private ProgressBar location_progressbar;

    /**
     * Set only by initTitle for drafts created as ORIGINAL; gates location restart in onResume and
     * location stop in onPause.
     */
    private boolean bNeedLocation = false;

    /**
     * Cleared in onCreate when the loaded draft already has a location, so updateLocationChecked
     * neither restarts the lookup nor removes that saved location; set again whenever the user
     * checks location.
     */
    private boolean bResumeBeginLocation = true;
    /**
     * Ensures at most one "location ok" toast per check; reset when location is checked again.
     */
    private boolean bLocationToast = false;
    private boolean bLocationToast_fail = false;
    /**
     * Mirrors the selected state of the location button and decides whether onResume starts or
     * stops the lookup.
     */
    private boolean mLocationChecked;
    private ImageUploadedHandler mImageHandler;

    private Handler handler;

    static final int MAX_AT_COUNT = 20;
    /**
     * showUserList is what the mention panel shows while its input is exactly "@";
     * allMatchUserList is searched for any other input. Both are filled by initAtData and cleared
     * in onDestroy.
     */
    private ArrayList<WBlogUserManager.UserItem> showUserList = new ArrayList<WBlogUserManager.UserItem>();
    private ArrayList<WBlogUserManager.UserItem> allMatchUserList = new ArrayList<WBlogUserManager.UserItem>();
    /**
     * Path of the attached photo, handed to the photo view activity and stored in the draft.
     */
    private String mImgRealPath;

    /**
     * Bitmap of the attached photo, from the picked file or from the draft manager for a saved
     * draft; recycled in onDestroy.
     */
    private Bitmap mPhoto;
    /**
     * Photo presence at the moment the draft was loaded; onPause compares it with the current
     * draft to detect that a photo was added or removed.
     */
    private boolean oldHasPhoto;

    private InputMethodManager imm;
    private FrameLayout panel;
    static final int PANEL_AT_SUGGEST = 0;
    static final int PANEL_TOPIC_SUGGEST = 1;

    static final int PANEL_EMO = 2;

    static final int PANEL_NONE = -1;

    /**
     * Which panel is showing; the mention and emoticon buttons toggle on it, and onKeyDown closes
     * the panel before anything else.
     */
    private int panelIndex = PANEL_NONE;
    /**
     * Editor text captured right after the draft is loaded; onPause and the back key compare
     * against it to tell whether the user changed anything.
     */
    private String oldText = "";

    /**
     * When true, the back key keeps an unchanged rebroadcast draft instead of deleting it.
     */
    private boolean fromDraft = false; //是否在草稿箱节点中启动的

    public MicroBlogInput() {
        super(false);
    }

    /**
     * 处理来自系统图片库的图片
     *
     * @param it
     * @return
     */
    private String IsFromAlbums(Intent it) {
        // Returns a path only for ACTION_SEND intents carrying an EXTRA_STREAM URI. A content URI
        // is resolved through the MediaStore DATA column, a file URI uses its path directly; any
        // other scheme, a null result, a query failure or a path inside the app's own data
        // directory yields null, which initDraftMsg treats as "not from albums".
        if (Intent.ACTION_SEND.equals(it.getAction())) {
            Bundle extras = it.getExtras();
            if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri uri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
                if (uri != null) {
                    String path = uri.getScheme();
                    if (path.equals("content")) {
                        Cursor cursor = null;
                        try {
                            cursor = getContentResolver().query(uri, null, null, null, null);
                            // A query that returns null, an empty cursor or a missing DATA column
                            // throws here and lands in the catch, which closes the cursor if one
                            // was opened and returns null.
                            cursor.moveToFirst();
                            int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            String result = cursor.getString(idx);
                            cursor.close();
                            // Paths under this app's own data directory are refused so a shared
                            // URI cannot make the screen load files from the app's private
                            // storage.
                            if (result == null || isInsideAppData(result)) {
                                return null;
                            }
                            return result;
                        } catch (Exception e) {
                            if (cursor != null) {
                                cursor.close();
                            }
                            return null;
                        }
                    } else if (path.equals("file")) {
                        // For file URIs the same data-directory check applies; the path is used as
                        // given, with no MediaStore lookup.
                        String filePath = uri.getPath();
                        if (filePath == null || isInsideAppData(filePath)) {
                            return null;
                        }
                        return filePath;
                    }
                }
            }
        }
        return null;

    }

    private boolean isInsideAppData(String filePath) {
        try {
            // Both sides are canonicalised so ".." segments and symbolic links cannot hide a path
            // under the data directory; for example with dataDir "/data/data/app",
            // "/data/data/app/../app/x" resolves to "/data/data/app/x" and is caught.
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            // Appending the separator stops a sibling directory from matching: "/data/data/app2/x"
            // does not start with "/data/data/app/", so it returns false. If canonicalisation
            // throws, the method answers true and the path is refused.
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    private boolean canEnableSend(int textLength) {
        // 如果是重发,不用检测文本内容是否为空

        WBlogDraftMsg draftMsg = mWBlogDraftManager.getCurrentDraftMsg();
        boolean ret = false;
        // Checks in this order: an empty draft that is not a rebroadcast is refused with a
        // "content empty" toast; otherwise a length of zero or less is accepted (a rebroadcast or
        // a photo-only post), 1 to 140 is accepted, and anything above 140 is refused with a "too
        // long" toast. Examples: 141 gives false plus a toast; 0 on a rebroadcast gives true.
        if (!(et_content.isEmptyDraft(draftMsg) && !WBlogMsgType.REBROADCAST.equals(draftMsg.getCurrentType()))) {
            if (!(textLength <= 0)) {
                if (textLength <= 140) {
                    ret = true;
                }
                if (!ret) {
                    Toast.makeText(this, R.string.microblog_input_max, Toast.LENGTH_SHORT).show();
                }
            } else {
                ret = true;
            }
        } else {
            Toast.makeText(this, R.string.content_empty, Toast.LENGTH_SHORT).show();
        }
        return ret;
    }

    /**
     * 设置当前选择位置
     */
    private void changeLocationChecked(boolean check) {
        // Acts only on a real change of state. Checking shows the progress bar, resets both toast
        // flags and starts a lookup that reports to handler; unchecking hides the bar, stops the
        // lookup and drops any location already in the draft.
        if (mLocationChecked != check) {
            mLocationChecked = check;
            // 地理位置
            if (mLocationChecked) {
                location_progressbar.setVisibility(View.VISIBLE);
                bResumeBeginLocation = true;
                bLocationToast_fail = false;
                bLocationToast = false;
                mWBlogDraftManager.startGetLocation(0, handler);
                mBtnLocation.setSelected(true);
            } else {
                location_progressbar.setVisibility(View.GONE);
                bLocationToast_fail = true;
                mWBlogDraftManager.stopGetLocation(0);
                mWBlogDraftManager.removeLocation();
                mBtnLocation.setSelected(false);
            }

        }
    }

    private void dismissPanel(int panelPos, String content) {
        // The panel is closed first so the toolbar buttons are deselected and the panel's views
        // are gone before text goes into the main editor.
        setPanel(PANEL_NONE);
        switch (panelPos) {
            case PANEL_AT_SUGGEST:
                if (!TextUtils.isEmpty(content)) {
                    // Mention text gets one leading "@" only if missing and a trailing space:
                    // "alice" becomes "@alice ", "@bob" becomes "@bob ". Empty input inserts
                    // nothing.
                    if (!content.startsWith("@"))
                        content = "@" + content;
                    et_content.insertText(content + " ");
                }
                break;
            case PANEL_TOPIC_SUGGEST:
                if (!TextUtils.isEmpty(content)) {
                    // A chosen or typed topic is wrapped as "#news#"; empty input instead lets the
                    // editor insert its own empty-topic placeholder.
                    et_content.insertText("#" + content + "#"); // 选择话题如果内容非空
                } else {
                    et_content.preInsertTopicWhileNoTopic(); // 如果内容为空
                }
                break;
            case PANEL_EMO:
                // Emoticon codes are inserted exactly as taken from the code table.
                et_content.insertText(content);

            default:
                break;
        }
    }

    private Bitmap getPhotoBitmap(String imgRealPath) {
        // Loading and resizing are left to the utility; a null return is treated by
        // onActivityResult as a failed load.
        return Utilities.getBitmapAutoResize(imgRealPath);
    }

    private void initAtData() {
        try {
            // With no followed accounts the manager throws; a toast is shown and showUserList
            // keeps its previous contents, while the match list is still refreshed below.
            showUserList = mWBlogApp.getAtSuggestionManager().getShowList();
        } catch (AtSuggestionManager.NoFollowingExcpetion e) {
            Toast.makeText(this, R.string.following_zero, Toast.LENGTH_SHORT).show();
        }
        allMatchUserList = mWBlogApp.getAtSuggestionManager().getMatchList();
    }

    /**
     * 初始化草稿信息，在onCreate中就初始化好，把所有草稿信息都保存在mWBlogDraftManager中
     */
    private boolean initDraftMsg() {
        // Any pending send of the current draft is rolled back first, then the draft is picked
        // from one of three sources: an explicit draft_id, an image shared from another app, or
        // the draft type in the intent. Returns false only when the user must log in first or the
        // intent cannot produce a draft; onCreate then finishes without saving.
        mWBlogDraftManager.rollbackSendEvent();
        Intent intent = getIntent();
        long draft_id = intent.getLongExtra("draft_id", -1);
        if (draft_id != -1) {
            // Reopening a saved draft marks fromDraft, which changes how the back key treats an
            // unchanged rebroadcast.
            mWBlogDraftManager.moveToDraft(draft_id);
            fromDraft = true;
        } else {
            String path = IsFromAlbums(intent);
            if (!TextUtils.isEmpty(path)) {
                // The flag is written into the launching intent so that a login redirect below
                // carries it along.
                intent.putExtra("IsFromAlbums", true);
                if (mWBlogApp.ensureLogined()) {
                    if (mWBlogDraftManager.appendDraft(WBlogDraftUtilities.creatNewEmptyDraft())) {
                        intent.putExtra("IMGPATH", path);
                        // Feeds the shared path through the same code as a returned photo pick;
                        // this works because onCreate runs initLayout before initDraftMsg, and
                        // onActivityResult touches the camera button and the editor.
                        onActivityResult(RESULT_GET_PHOTO, Activity.RESULT_OK, intent);
                    } else {
                        Toast.makeText(this, R.string.no_sufficient_storage, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mCurrentActivity, getString(R.string.login_pleaselogin), Toast.LENGTH_LONG).show(); // 提示重新登陆
                    // The launching intent, still holding the shared stream, is redirected to the
                    // login screen, and this screen then finishes.
                    intent.setClass(mCurrentActivity, WBlogLogin.class);
                    startActivity(intent);
                    return false;
                }
            } else {
                WBlogMsgType type = WBlogMsgType.ORIGINAL;
                try {
                    // draft_type is an enum ordinal; a value out of range throws, the exception is
                    // swallowed and type stays ORIGINAL, so draft_type 99 opens an original post.
                    type = WBlogMsgType.values()[intent.getIntExtra("draft_type", type.ordinal())];
                } catch (Exception e) {
                }

                // The last draft of that type becomes current, and a new one is built from the
                // intent only when the utility says the current one does not fit.
                mWBlogDraftManager.moveToLastDraft(type);
                if (WBlogDraftUtilities.needCreateNewDraft(intent, mWBlogDraftManager.getCurrentDraftMsg())) {
                    WBlogDraftMsg creatingMsg = WBlogDraftUtilities.creatDraftFromIntent(intent);
                    if (creatingMsg == null) {
                        return false;
                    }
                    if (!mWBlogDraftManager.appendDraft(creatingMsg)) {
                        // A failed append only shows the storage toast; the method still returns
                        // true and the screen stays open on whatever draft is current.
                        Toast.makeText(this, R.string.no_sufficient_storage, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return true;
    }

    private void initLayout() {

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        et_content = (MicroBlogInputEditText) findViewById(R.id.wblogEditText);
        // Text changes in the editor reach mEditTextCallback, which refreshes the remaining-count
        // label; onDestroy unregisters it.
        et_content.getCallbacks().register(mEditTextCallback);
        // The editor accepts up to 500 characters while sending needs a real length of at most
        // 140, so overlong text can be typed, shown with a negative count, and trimmed before
        // sending.
        et_content.setMaxLength(500);
        location_progressbar = (ProgressBar) findViewById(R.id.location_progressbar);
        location_progressbar.setVisibility(View.GONE);
        panel = (FrameLayout) findViewById(R.id.operation_layout);
        // Tapping the panel's own background closes whichever panel is open.
        panel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setPanel(PANEL_NONE);
            }
        });

        mBtnSend = (Button) findViewById(R.id.btnSend);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Topics are recorded as recently used before the send checks run, so they are
                // stored even when canEnableSend refuses the post.
                saveTopic();// 保存话题到搜索推荐
                sendDraftMsg();
            }
        });

        mBtnCamera = (Button) findViewById(R.id.btnCamera);
        mBtnCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a photo the button offers camera or album; with one it opens the photo
                // viewer, whose OK result removes the photo in onActivityResult.
                if (!mWBlogDraftManager.getCurrentDraftMsg().hasPhoto()) {
                    showDialog(DLG_CHOOSE_PHOTO);
                } else {
                    Intent i = new Intent();
                    i.setClass(MicroBlogInput.this, WBlogPhotoViewActivity.class);
                    i.putExtra("imgRealPath", mImgRealPath);
                    startActivityForResult(i, RESULT_VIEW_PHOTO);
                }
            }
        });

        mBtnAt = (Button) findViewById(R.id.btnAt);
        mBtnAt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles the mention panel; the suggestion lists are reloaded each time it opens.
                if (panelIndex == PANEL_AT_SUGGEST) {
                    setPanel(PANEL_NONE);
                } else {
                    mBtnAt.setSelected(true);
                    initAtData();
                    setPanel(PANEL_AT_SUGGEST);
                }
            }
        });

        mBtnTopic = (Button) findViewById(R.id.btnTopic);
        mBtnTopic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The topic list size is read off the main thread; when it is empty the editor
                // gets a topic placeholder directly instead of an empty suggestion panel.
                new AsyncTask<Object, Integer, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Object... params) {
                        int len = mWBlogApp.getTopicSuggestionManager().getShowList().size();
                        return len == 0;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        if (result) {
                            et_content.preInsertTopicWhileNoTopic();
                        } else {
                            mBtnTopic.setSelected(true);
                            setPanel(PANEL_TOPIC_SUGGEST);
                        }
                    }
                }.execute();

            }
        });

        mBtnExpression = (Button) findViewById(R.id.btnExpression);
        mBtnExpression.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing the emoticon panel gives focus back to the editor and restores the
                // cursor saved when the panel opened, but only for a position above 0.
                if (panelIndex == PANEL_EMO) {
                    et_content.setSelected(true); // 使编辑框获得焦点
                    if (lastPosition > 0)
                        et_content.setSelectionIndex(lastPosition); // 恢复位置

                    setPanel(PANEL_NONE);
                } else {
                    // The cursor end is saved before the editor loses focus, so emoticon insertion
                    // and later restore use where the user was typing.
                    lastPosition = et_content.getSelectionEnd();
                    et_content.setSelected(false);
                    et_content.cleanFocus(); // 让编辑框失去焦点
                    mBtnExpression.setSelected(true);
                    setPanel(PANEL_EMO);

                }

            }
        });

        mBtnLocation = (Button) findViewById(R.id.btnLocation);
        mBtnLocation.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Turning location on with no provider available opens the settings prompt instead
                // of starting a lookup; turning it off always goes through.
                if (!mLocationChecked && !WBlogLocationManager.hasProvider(MicroBlogInput.this)) {
                    showLocationSourceDialog();
                } else {
                    changeLocationChecked(!mLocationChecked);
                }
            }
        });
        mCheckBox = (CheckBox) findViewById(R.id.cb_rebroadcast);

        txtRemainCount = (TextView) findViewById(R.id.txtRemainCount);
        // The counter starts at 140 and is replaced by the editor's own figure on the first
        // content change.
        String remainTextPre = String.format(getString(R.string.microblog_remain_count), 140);
        txtRemainCount.setText(remainTextPre);
    }

    /**
     * 根据草稿的类型显示标题和对应的按钮
     */
    private void initTitle() {
        // Chooses title and buttons by the type the draft was created with, not its current type.
        // Only ORIGINAL shows the location button and enables location handling; every other type
        // hides the camera button.
        WBlogDraftMsg draftMsg = mWBlogDraftManager.getCurrentDraftMsg();
        WBlogMsgType type = draftMsg.getCreatedType();
        if (type == WBlogMsgType.ORIGINAL) {
            txtTitle.setText(getString(R.string.microblog_input_ORIGINAL));
            mBtnLocation.setVisibility(View.VISIBLE);
            bNeedLocation = true;
        } else if (type == WBlogMsgType.REBROADCAST) {
            String title = String.format(getString(R.string.microblog_input_REBROADCAST), draftMsg.getRootNick());
            txtTitle.setText(title);
            mBtnCamera.setVisibility(View.GONE);
            // For rebroadcasts the quoted content already counts toward the limit, so the length
            // is computed now and the phone vibrates for 30 ms if the draft is already over.
            et_content.getRealLength(mWBlogDraftManager);
            if (et_content.getLastRemain() < 0) {
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
            }
        } else if (type == WBlogMsgType.WHISPERS) {
            String nick = draftMsg.getCommentNick();
            // A missing whisper nick is replaced by an empty string so the title format gets a
            // blank instead of "null".
            if (nick == null) {
                nick = "";
            }
            String title = String.format(getString(R.string.microblog_input_WHISPERS), nick);
            txtTitle.setText(title);
            mBtnCamera.setVisibility(View.GONE);
        } else if (type == WBlogMsgType.REPLY) {
            String title = String.format(getString(R.string.microblog_input_REPLY), draftMsg.getCommentNick());
            txtTitle.setText(title);
            mBtnCamera.setVisibility(View.GONE);
        } else if (type == WBlogMsgType.COMMENT) {
            String title = String.format(getString(R.string.microblog_input_COMMENT), draftMsg.getCommentNick());
            txtTitle.setText(title);
            mBtnCamera.setVisibility(View.GONE);
            et_content.getRealLength(mWBlogDraftManager);
            if (et_content.getLastRemain() < 0) {
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
            }
            // The checkbox is shown only for comments; when ticked, sendDraftMsg turns the draft
            // into a rebroadcast before saving.
            mCheckBox.setVisibility(View.VISIBLE);
        }
    }

    class ImageUploadedHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Handles only messages whose what is Integer.MAX_VALUE and only while the screen is
            // not finishing. The result code comes from the "imagetask_result" extra, with -1 when
            // absent.
            if (!isFinishing() && msg.what == Integer.MAX_VALUE) {
                int result = msg.getData().getInt("imagetask_result", -1);
                boolean ret = result == 1;
                // Toasts are shown only while the current draft is ORIGINAL. Result 1 is success;
                // -1, 2, 3 and 4 each map to their own failure toast; any other value is silent.
                if(mWBlogDraftManager.getCurrentDraftMsg().getCurrentType().equals(WBlogMsgType.ORIGINAL)){// 如果现在的draft不是原创，则不显示图片上传完成的toast
	                if (ret) {
	                    Toast.makeText(MicroBlogInput.this, R.string.upload_photo_ok, Toast.LENGTH_SHORT).show();
	                } else {
	                	switch (result) {
						case -1:
						    Toast.makeText(MicroBlogInput.this, R.string.upload_photo_error, Toast.LENGTH_SHORT).show();
						    break;
						case 2:
							Toast.makeText(MicroBlogInput.this, R.string.upload_photo_fail, Toast.LENGTH_SHORT).show();
							break;
						case 3:
							Toast.makeText(MicroBlogInput.this, R.string.upload_photo_timeout, Toast.LENGTH_SHORT).show();
							break;
						case 4:
							Toast.makeText(MicroBlogInput.this, R.string.upload_photo_wrongsig, Toast.LENGTH_SHORT).show();
							break;
						default :
							break;
						}
	                }
                }

            }
        }
    }


    /**
     * 发表微博之后更新数据库的话题表
     */
    private void saveTopic() {
        WBlogTopicManager manager = ((WBlogApp) getApplicationContext()).getWBlogTopicManager();
        // Every topic the editor finds in the content is recorded as recently used, so it shows up
        // in later topic suggestions.
        List<String> topicList = et_content.getTopicFromContent();
        for (String item : topicList) {
            manager.insertRecentUsedTopic(item);
        }
    }

    /**
     * 发送草稿
     */
    private void sendDraftMsg() {
        // Runs only when the real length passes canEnableSend. mDontSave is set so the pause that
        // follows finish does not save a second time, and mSaveDraftRet is cleared so onDestroy
        // shows no "draft saved" toast.
        if (canEnableSend(et_content.getRealLength(mWBlogDraftManager))) {
            mDontSave = true;
            mSaveDraftRet = false;
            boolean shouldClose = true;
            // A ticked checkbox converts the draft to a rebroadcast, and the editor rebuilds its
            // content for the new type before it is saved.
            if (mCheckBox.isChecked()) {
                mWBlogDraftManager.changeType(WBlogMsgType.REBROADCAST);
                et_content.changeMsgType(mWBlogDraftManager);
            }
            if (et_content.saveToDraftMsg(mWBlogDraftManager)) {
                // Without a network the draft stays saved, a toast is shown and the screen still
                // closes; with a network the publish call's return value decides whether it
                // closes.
                if (!Utilities.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.send_mode_fail, Toast.LENGTH_SHORT).show();
                } else {
                    shouldClose = mWBlogDraftManager.publishCurrentMsg();
                }
            } else {
                // A failed save keeps the screen open so the text is not lost.
                Toast.makeText(this, R.string.toast_publish_fail, Toast.LENGTH_SHORT).show();
                shouldClose = false;
            }
            et_content.hideSoftKeyBroad();
            if (shouldClose) {
                finish();
            }
        }
    }

    private void setAtSuggestPanel(final FrameLayout vp) {
        // Builds the mention panel inside vp. The adapter starts on showUserList and refilters on
        // every change of the input; Enter, the enter button or a list tap insert a mention and
        // close the panel.
        View v = LayoutInflater.from(this).inflate(R.layout.at_suggest_panel, vp, true);
        final EditText et_input = (EditText) v.findViewById(R.id.et_sug_input);
        Button btn_enter = (Button) v.findViewById(R.id.btn_enter);
        ListView lv_list = (ListView) v.findViewById(R.id.lv_sug_list);

        final UserAdaper mAdapter = new UserAdaper(getBaseContext(), showUserList, et_input);
        final Filter mAtFilter = mAdapter.getFilter();
        lv_list.setAdapter(mAdapter);

        et_input.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The listener returns false, so the input still handles the key itself after the
                // panel is asked to close.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    dismissPanel(PANEL_AT_SUGGEST, et_input.getText().toString());
                }
                return false;
            }
        });

        et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is requested only when the input method manager reports no active
                // view.
                if (hasFocus && !imm.isActive()) {
                    imm.showSoftInput(et_input, InputMethodManager.SHOW_IMPLICIT);// 显示
                }
            }
        });

        et_input.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAtFilter.filter(s);
            }
        });

        btn_enter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissPanel(PANEL_AT_SUGGEST, et_input.getText().toString());
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A chosen user's name is inserted and also recorded through the user manager as
                // someone this user has mentioned.
                dismissPanel(PANEL_AT_SUGGEST, mAdapter.getItem(position).getName());
                mWBlogUserManager.insertUserOfIAt(mAdapter.getItem(position).getName());
            }
        });
        // Setting "@" fires the text watcher, so the first filter pass runs with exactly "@" and
        // shows the unsorted show list, with the cursor placed after the "@".
        et_input.setText("@");
        et_input.setSelection(1); // 将光标自动移至@之后，即第一个位置
        et_input.requestFocus();
    }

    /**
     * 设置表情选择面板
     */
    private void setEmoPanel() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        View panel_emo = inflater.inflate(R.layout.emo_panel, panel, true);
        GridView emo_gv = (GridView) panel_emo.findViewById(R.id.emo_gv);
        EmoSelectorAdapter adapter = new EmoSelectorAdapter(this);
        emo_gv.setAdapter(adapter);
        emo_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes straight into WBlogConst.EMOCODE, so the adapter must
                // list emoticons in the same order as that array.
                String emocode = WBlogConst.EMOCODE[position];
                dismissPanel(PANEL_EMO, emocode);
            }
        });

    }

    private void setPanel(int index) {
        // All views are removed on every call, so only one panel's views exist at a time.
        // PANEL_NONE also deselects the mention, emoticon and topic buttons and hides the panel;
        // an index matching no case leaves the panel empty but keeps its visibility.
        panelIndex = index;
        panel.removeAllViews();
        switch (index) {
            case PANEL_NONE:
                mBtnAt.setSelected(false);
                mBtnExpression.setSelected(false);
                mBtnTopic.setSelected(false);
                panel.setVisibility(View.GONE);
                break;
            case PANEL_AT_SUGGEST:
                panel.setVisibility(View.VISIBLE);
                setAtSuggestPanel(panel);
                break;
            case PANEL_TOPIC_SUGGEST:
                panel.setVisibility(View.VISIBLE);
                setTopicSuggestPanel(panel);
                break;
            case PANEL_EMO:
                panel.setVisibility(View.VISIBLE);
                setEmoPanel();
                break;
        }
    }

    private void setTopicSuggestPanel(FrameLayout vp) {
        // Uses the same layout as the mention panel. The input starts empty with no initial filter
        // pass, so the list shows the topic manager's show list until the user types.
        View v = LayoutInflater.from(this).inflate(R.layout.at_suggest_panel, vp, true);
        final EditText et_input = (EditText) v.findViewById(R.id.et_sug_input);
        Button btn_enter = (Button) v.findViewById(R.id.btn_enter);
        ListView lv_list = (ListView) v.findViewById(R.id.lv_sug_list);

        final TopicAdapter mAdapter = new TopicAdapter(getBaseContext(), mWBlogApp.getTopicSuggestionManager().getShowList(), et_input);
        final Filter mTopicFilter = mAdapter.getFilter();
        lv_list.setAdapter(mAdapter);

        et_input.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    dismissPanel(PANEL_TOPIC_SUGGEST, et_input.getText().toString());
                }
                return false;
            }
        });

        et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !imm.isActive()) {
                    imm.showSoftInput(et_input, InputMethodManager.SHOW_IMPLICIT);// 显示
                }
            }
        });

        et_input.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTopicFilter.filter(s);
            }
        });

        btn_enter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissPanel(PANEL_TOPIC_SUGGEST, et_input.getText().toString());
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped topic goes through dismissPanel, which wraps it in "#" on both sides.
                dismissPanel(PANEL_TOPIC_SUGGEST, mAdapter.getItem(position));
            }
        });
        et_input.requestFocus();
    }

    /**
     * 开始本地自拍或相册获取图片
     *
     * @param cmd
     */
    private void startGetPhoto(String cmd) {
        // The photo preview activity takes "shot" or "folder" in the GETPHOTO extra and answers
        // with IMGPATH, handled under RESULT_GET_PHOTO.
        Intent it = new Intent();
        Bundle bd = new Bundle();
        bd.putString("GETPHOTO", cmd);
        it.putExtras(bd);
        it.setClass(this, WBlogPhotoPreviewActivity.class);
        startActivityForResult(it, RESULT_GET_PHOTO);
    }

    private void updateLocationChecked() {
        // Reapplies the check state on resume, only for original drafts and only while
        // bResumeBeginLocation is set, so a draft opened with a saved location keeps it untouched.
        if (bNeedLocation && bResumeBeginLocation) {
            if (mLocationChecked) {
                mWBlogDraftManager.startGetLocation(0, handler);
                mBtnLocation.setSelected(true);
            } else {
                mBtnLocation.setSelected(false);
                mWBlogDraftManager.stopGetLocation(0);
                mWBlogDraftManager.removeLocation();
            }
        }
    }

    private void uploadImage() {
        // The draft manager hands out a task bound to mImageHandler, which receives its result
        // message; the bitmap passed in is the one attached in onActivityResult or restored in
        // onCreate.
        mUpdateImageTask = mWBlogDraftManager.getImageTaskWithHandler(mImageHandler);
        mUpdateImageTask.setPhotoBm(mPhoto);
        try {
            mUpdateImageTask.execute(mUpdateImageTask.getPhotoBm());
        } catch (Exception e) {
            // If execute throws, the task's bitmap reference and the field are cleared and a
            // failure toast is shown, so the back key and photo removal find no task to cancel.
            mUpdateImageTask.setPhotoBm(null);
            mUpdateImageTask = null;
            Toast.makeText(this, R.string.upload_photo_fail, Toast.LENGTH_SHORT).show();
        }
    }

    private class MyComparator implements Comparator<WBlogUserManager.UserItem> {
        private String content;

        public MyComparator(String content) {
            this.content = content;
        }

        /**
         * Orders users by where the search text appears in the name, then in the nick, then by
         * name. A found index sorts before a missing one and a lower index before a higher one:
         * for "an", "anna" (index 0) comes before "dan" (index 1), and "dan" before a name without
         * "an".
         */
        public int compare(WBlogUserManager.UserItem o1, WBlogUserManager.UserItem o2) {
            int index_name1 = o1.getName().toLowerCase().indexOf(content.toLowerCase());
            int index_name2 = o2.getName().toLowerCase().indexOf(content.toLowerCase());
            int index_nick1 = o1.getNickName().toLowerCase().indexOf(content.toLowerCase());
            int index_nick2 = o2.getNickName().toLowerCase().indexOf(content.toLowerCase());
            if (index_name1 == index_name2) {
                if (index_nick1 == index_nick2) {
                    return o1.getName().compareTo(o2.getName());
                } else if (index_nick1 > index_nick2) {
                    return index_nick1 >= 0 ? (index_nick2 >= 0 ? 1 : -1) : 0;
                } else {
                    return index_nick1 >= 0 ? -1 : 1;
                }

            } else if (index_name1 > index_name2) {
                // With different name indexes: if o2's name matches, the higher o1 index means o2
                // first; if o2's name does not match (-1), o1 must match and goes first.
                return index_name2 >= 0 ? 1 : -1;
            } else
                return index_name1 >= 0 ? -1 : 1;
        }
    }

    /**
     * The list given to the constructor is kept both as data (the unfiltered show list) and as
     * mObjects; getCount, getItem and getView read mObjects, which each filter result replaces,
     * not the ArrayAdapter's own list.
     */
    private class UserAdaper extends ArrayAdapter<WBlogUserManager.UserItem> {
        private List<WBlogUserManager.UserItem> mObjects = new ArrayList<WBlogUserManager.UserItem>();
        private List<WBlogUserManager.UserItem> data = new ArrayList<WBlogUserManager.UserItem>();
        private EditText mInput;
        private LayoutInflater mInflater;

        public UserAdaper(Context context, List<WBlogUserManager.UserItem> l, EditText inputText) {
            super(context, 0, l);
            this.data = l;
            this.mObjects = l;
            this.mInput = inputText;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return mObjects.size();
        }

        public Filter getFilter() {

            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    List<WBlogUserManager.UserItem> mTmp = new ArrayList<WBlogUserManager.UserItem>();
                    // All "@" signs are stripped and the text lowercased, so "@Bob" searches for
                    // "bob". Exactly "@" searches the show list and keeps its order; any other
                    // input searches the full match list and sorts the hits, and empty input
                    // matches every valid user because indexOf("") is 0.
                    String mConstraint = constraint.toString().toLowerCase().replace("@", "");
                    List<WBlogUserManager.UserItem> mFilterList = new ArrayList<WBlogUserManager.UserItem>();
                    if (constraint.toString().equals("@")) {
                        mFilterList = data;
                    } else {
                        mFilterList = allMatchUserList;
                    }

                    for (WBlogUserManager.UserItem user : mFilterList) {
                        // Only users reporting isValidate() are offered; a hit on either name or
                        // nick is enough.
                        if (user.isValidate()) {
                            if (user.getName().toLowerCase().indexOf(mConstraint.toLowerCase()) >= 0
                                    || user.getNickName().toLowerCase().indexOf(mConstraint.toLowerCase()) >= 0) {
                                mTmp.add(user);
                            }
                        }
                    }
                    if (!constraint.toString().equals("@")) {
                        Collections.sort(mTmp, new MyComparator(mConstraint));
                    }
                    results.values = mTmp;
                    results.count = mTmp.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The filtered list becomes the adapter's contents; zero hits invalidate the
                    // list instead of only notifying a change.
                    mObjects = (List<WBlogUserManager.UserItem>) results.values;
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }

        public WBlogUserManager.UserItem getItem(int position) {
            return mObjects.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder holder;
            if (convertView == null) {
                v = mInflater.inflate(R.layout.at_suggest_list_item, null);
                holder = new ViewHolder();
                holder.text = (TextView) v;
                v.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                v = convertView;
            }

            WBlogUserManager.UserItem o = mObjects.get(position);
            // The first occurrence of the input, minus "@" and lowercased, is painted opaque red
            // in both nick and name, and the row reads "nick(name)". For input "@al", nick "Alice"
            // and name "alice01", "Al" and "al" are red. Empty input paints nothing.
            String content = mInput.getText().toString().replace("@", "").toLowerCase();
            String name = o.getName();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(name);
            String nick = o.getNickName();
            SpannableStringBuilder nickBuilder = new SpannableStringBuilder(nick);

            int i = name.toLowerCase().indexOf(content);
            int j = nick.toLowerCase().indexOf(content);
            int len = content.length();
            if (i >= 0 && len > 0) {
                spannableString.setSpan(new ForegroundColorSpan(0xffff0000), i, i + len,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (j >= 0 && len > 0) {
                nickBuilder.setSpan(new ForegroundColorSpan(0xffff0000), j, j + len,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(nickBuilder);
            builder.append("(").append(spannableString).append(")");
            holder.text.setText(builder);
            return v;
        }

        class ViewHolder {
            TextView text;
        }
    }


    private class TopicItemComparator implements Comparator<String> {
        private String content;

        public TopicItemComparator(String content) {
            this.content = content;
        }

        public int compare(String o1, String o2) {
            // Sorts topics by where the search text first appears, lowest first: for "b", "ab"
            // (index 1) comes before "cab" (index 2). With empty text every index is 0 and the
            // sort, being stable, keeps the list's order.
            int index1 = o1.toLowerCase().indexOf(content.toLowerCase());
            int index2 = o2.toLowerCase().indexOf(content.toLowerCase());
            return index1 - index2;
        }

    }

    public class TopicAdapter extends ArrayAdapter<String> {
        private List<String> mObjects = new ArrayList<String>();
        private List<String> data = new ArrayList<String>();
        private EditText mInput;
        private List<String> allMatch;
        private LayoutInflater mInflater;

        /**
         * The full match list is fetched once when the adapter is built and searched for any
         * non-empty input; empty input falls back to the show list passed in.
         */
        public TopicAdapter(Context context, List<String> l, EditText inputText) {
            super(context, 0, l);
            this.data = l;
            this.mObjects = l;
            this.mInput = inputText;
            allMatch = mWBlogApp.getTopicSuggestionManager().getMatchList();
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return mObjects.size();
        }

        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    List<String> mTmp = new ArrayList<String>();
                    String mConstraint = constraint.toString();
                    List<String> mFilterList = new ArrayList<String>();
                    if (constraint.toString().length() == 0) {
                        mFilterList = data;
                    } else {
                        mFilterList = allMatch;
                    }
                    // Case-insensitive substring match; every hit is then sorted by match
                    // position.
                    for (String topic : mFilterList) {
                        if (topic.toLowerCase().indexOf(mConstraint.toLowerCase()) >= 0
                                || topic.toLowerCase().indexOf(mConstraint.toLowerCase()) >= 0) {
                            mTmp.add(topic);
                        }
                    }
                    Collections.sort(mTmp, new TopicItemComparator(mConstraint));
                    results.values = mTmp;
                    results.count = mTmp.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    mObjects = (List<String>) results.values;
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }

        public String getItem(int position) {
            return mObjects.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder holder;
            if (convertView == null) {
                v = mInflater.inflate(R.layout.at_suggest_list_item, null);
                holder = new ViewHolder();
                holder.text = (TextView) v;
                v.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                v = convertView;
            }

            String topic = mObjects.get(position);


            // The first case-insensitive occurrence of the raw input is painted opaque red; no "@"
            // stripping happens for topics.
            String content = mInput.getText().toString().toLowerCase();
            int i = topic.toLowerCase().indexOf(content);
            int len = content.length();

            SpannableStringBuilder builder = new SpannableStringBuilder(topic);
            if (content.length() > 0 && i >= 0) {
                builder.setSpan(new ForegroundColorSpan(0xffff0000), i, i + len,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.text.setText(builder);
            return v;
        }

        class ViewHolder {
            TextView text;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The request code is tested before the result code, so a return from location settings
        // lands in its own branch whatever result it carries, and that branch takes no action.
        DebugLog.logDebug(TAG, requestCode + ";" + resultCode + ";" + intent);
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RESULT_LOCATION_SOURCE) {
            if (WBlogLocationManager.hasProvider(this)) {
                // 位置服务开启了
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_GET_PHOTO) {
                // 加载临时图片
                mImgRealPath = intent.getStringExtra("IMGPATH");
                mPhoto = getPhotoBitmap(mImgRealPath);
                if (mPhoto == null) {
                    Toast.makeText(this, R.string.load_pic_fail, Toast.LENGTH_LONG).show();
                } else {
                    mWBlogDraftManager.removePhoto();
                    mWBlogDraftManager.addPhoto(mPhoto);
                    mWBlogDraftManager.getCurrentDraftMsg().setPhotoFilePath(mImgRealPath);
                    mBtnCamera.setBackgroundResource(R.drawable.post_action_camera_withpic);
                    if (et_content.getRealLength(mWBlogDraftManager) <= 0) {
                        et_content.preInsertTopic(getString(R.string.photo_topic));
                    }
                    // The upload starts at once only when JNI.currentStatus is 0; otherwise
                    // LoginCallback starts it after a login if the draft still has no photo URL.
                    if (JNI.currentStatus == 0) {
                        uploadImage();
                    }
                }
            } else if (requestCode == RESULT_VIEW_PHOTO) {
                // An OK result from the viewer means the photo was removed: fields and draft photo
                // are cleared, any upload task is cancelled and dropped from the manager, and the
                // plain camera icon returns.
                mPhoto = null;
                mImgRealPath = null;
                mWBlogDraftManager.removePhoto();
                mWBlogDraftManager.getCurrentDraftMsg().setPhotoFilePath(null);
                if (mUpdateImageTask != null) {
                    mUpdateImageTask.cancel(true);
                    mUpdateImageTask.setPhotoBm(null);
                    mWBlogDraftManager.removeImageTask(mUpdateImageTask.getDraftid());
                }
                mBtnCamera.setBackgroundResource(R.drawable.post_action_pic_selector);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Passed to the draft manager's location lookups; any message it gets hides the progress
        // bar.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                location_progressbar.setVisibility(View.GONE);
                switch (msg.what) {
                    case LOCATION_GET_SUCCESS:
                        break;
                    case LOCATION_GET_FAILED:
                        if (bLocationToast_fail) {
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };

        mImageHandler = new ImageUploadedHandler();

        setContentView(R.layout.microblog_input);

        // Keeps the keyboard showing on entry and resizes the window so the toolbar stays above
        // it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 根据当前情况展现界面
        mWBlogApp = (WBlogApp) getApplicationContext();
        mWBlogJniManager = mWBlogApp.getWBlogJniManager();
        // Callbacks registered here are unregistered in onDestroy; the login callback is tied to
        // onResume and onPause instead.
        mWBlogJniManager.getUserInfoCallbacks().register(mUserInfoCallback);
        mWBlogUserManager = mWBlogApp.getWBlogUserManager();
        mLoginCallback = new LoginCallback();
        mDraftCallback = new DraftCallback();
        mWBlogDraftManager = ((WBlogApp) getApplicationContext()).getWBlogDraftManager();
        mWBlogDraftManager.getCallbacks().register(mDraftCallback);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // initLayout must come first because the shared-image path in initDraftMsg calls
        // onActivityResult, which touches the camera button and the editor.
        initLayout();
        if (!initDraftMsg()) {
            // Suppresses saving so the pause that follows finish does not store an empty or
            // half-built draft.
            mDontSave = true;
            finish();
        } else {
            initTitle();// 根据草稿的不同类型，显示不同的标题
            final WBlogDraftMsg draftMsg = mWBlogDraftManager.getCurrentDraftMsg();
            et_content.setDraftMsg(draftMsg);

            et_content.showSoftKeyBroad(); // 显示输入法键盘
            // A draft that already has a location shows as checked and blocks the resume logic
            // from restarting or removing that location.
            if (draftMsg.hasLocation()) {
                bResumeBeginLocation = false;
                mBtnLocation.setSelected(true);
                mLocationChecked = true;
            }
            // Posted 30 ms later on the main thread. Non-original drafts get the camera disabled;
            // original drafts restore photo, path and icon. The editor then loads the draft, and
            // oldText and oldHasPhoto become the baseline that onPause and the back key compare
            // against.
            handler.postDelayed(new Runnable() {
                public void run() {

                    oldHasPhoto = false;
                    if (!draftMsg.getCurrentType().equals(WBlogMsgType.ORIGINAL)) {
                        mBtnCamera.setEnabled(false);
                    } else {
                        oldHasPhoto = draftMsg.hasPhoto();
                        if (oldHasPhoto) {
                            mBtnCamera.setBackgroundResource(R.drawable.post_action_camera_withpic);
                            mPhoto = mWBlogDraftManager.getPhoto();
                            mImgRealPath = draftMsg.getPhotoFilePath();
                        }
                    }
                    et_content.changeDraft(draftMsg);
                    oldText = et_content.getText().toString();
                }

            }, 30);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dlg;
        switch (id) {
            case DLG_CHOOSE_PHOTO:
                // Item 0 starts the camera ("shot"), item 1 the album ("folder"); both return
                // through RESULT_GET_PHOTO.
                dlg = new AlertDialog.Builder(this).setTitle(R.string.microblog_input_choose).setItems(
                        new CharSequence[]{getResources().getString(R.string.microblog_input_camera), getResources().getString(R.string.microblog_input_photo)},
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        startGetPhoto("shot");
                                        break;
                                    case 1:
                                        startGetPhoto("folder");
                                        break;
                                }
                            }
                        }).create();
                return dlg;
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    public void onDestroy() {

        // Shows the saved-draft toast only when the save in onPause succeeded and no send happened
        // afterwards.
        if (mSaveDraftRet) {
            Toast.makeText(this, getString(R.string.microblog_savedraft), Toast.LENGTH_LONG).show();
        }

        mWBlogJniManager.getUserInfoCallbacks().unregister(mUserInfoCallback);
        mWBlogDraftManager.getCallbacks().unregister(mDraftCallback);
        // Suggestion managers are recycled and the photo bitmap freed, then the editor and both
        // mention lists are cleared.
        mWBlogApp.getAtSuggestionManager().recycle();
        mWBlogApp.getTopicSuggestionManager().recycle();
        et_content.getCallbacks().unregister(mEditTextCallback);

        // 释放pic
        if (mPhoto != null) {
            mPhoto.recycle();
            mPhoto = null;
        }
        et_content.clear();


        showUserList.clear();
        allMatchUserList.clear();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, ignoring auto-repeat. An open panel is closed and
        // nothing else happens.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (panel.getVisibility() == View.VISIBLE) {
                setPanel(PANEL_NONE);
                return true;
            } else {

                // A pending upload is cancelled and its task dropped from the draft manager before
                // the screen closes.
                if ((mUpdateImageTask != null) && !mUpdateImageTask.isCancelled()) {
                    mUpdateImageTask.cancel(true);
                    mWBlogDraftManager.removeImageTask(mUpdateImageTask.getDraftid());
                }
                WBlogDraftMsg msg = mWBlogDraftManager.getCurrentDraftMsg();
                // The draft is deleted, and saving suppressed, when it is empty or when it is an
                // unchanged rebroadcast not opened from the draft box. A rebroadcast started from
                // a post with nothing typed is discarded, while the same draft reopened from the
                // draft box is kept; any other case is saved by onPause after finish.
                if (et_content.isEmptyDraft(msg)
                        || (!fromDraft && (WBlogMsgType.REBROADCAST.equals(msg.getCurrentType())) && et_content
                        .getText().toString().equals(oldText))) {
                    mDontSave = true;
                    mWBlogDraftManager.removeCurrentDraft();
                }
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Saves only when not suppressed and the text differs from oldText or photo presence
        // changed since loading, so merely opening and leaving a draft writes nothing.
        if (!mDontSave
            && (!et_content.getText().toString().equals(oldText)
                || oldHasPhoto != mWBlogDraftManager.getCurrentDraftMsg().hasPhoto())) {
            mSaveDraftRet = et_content.saveToDraftMsg(mWBlogDraftManager);
        }
        // Lookups run only for original drafts, so only those need stopping; onResume may restart
        // them.
        if (bNeedLocation) {
            mWBlogDraftManager.stopGetLocation(0);
        }

        super.onPause();
        // The login callback is live only while the screen is in the foreground.
        mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);

        et_content.hideSoftKeyBroad(); // 隐藏软键盘
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location state is reapplied before the login callback is registered, so a login
        // finishing while visible can start a pending upload.
        updateLocationChecked();
        mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);
    }

    private class LoginCallback extends ILoginCallback.Stub {

        @Override
        public void onLoginResult(int result, String msg, Bundle data) {
            super.onLoginResult(result, msg, data);
            // On result 0 while not finishing, an original draft that has a photo but no photo URL
            // yet gets its upload started.
            if (result == 0 && !isFinishing()) {
                WBlogDraftMsg msg2Publish = mWBlogDraftManager.getCurrentDraftMsg();
                if (WBlogMsgType.ORIGINAL == msg2Publish.getCurrentType() && msg2Publish.hasPhoto()
                        && msg2Publish.getPhotoUrl() == null) {
                    uploadImage();
                }
            }
        }
    }

    private class DraftCallback extends WBlogDraftManager.IDraftCallback.Stub {

        @Override
        public void onLocationUpdate(boolean success) {
            // Only the first successful update after each check shows a toast; failures show
            // nothing.
            if (!bLocationToast && success) {
                Toast.makeText(MicroBlogInput.this, getString(R.string.location_ok), Toast.LENGTH_SHORT).show();
                bLocationToast = true;
            }
        }

    }

    /**
     * Registered in onCreate and unregistered in onDestroy; account updates are ignored.
     */
    private IUserInfoCallback mUserInfoCallback = new IUserInfoCallback.Stub() {
        @Override
        public void OnAccountUpdate(boolean result, Bundle[] data) {
        }
    };

    protected void showLocationSourceDialog() {
        // The positive button opens the system location settings under RESULT_LOCATION_SOURCE, and
        // if no activity handles that intent the dialog's message is shown as a toast. Location is
        // not checked when the user returns; the button must be tapped again.
        AlertDialog ad = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_location_source_title)
                .setMessage(R.string.dialog_location_source_msg)
                .setPositiveButton(R.string.dialog_location_source_btnPos,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent it = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(it,
                                            RESULT_LOCATION_SOURCE);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(
                                            MicroBlogInput.this,
                                            R.string.dialog_location_source_msg,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                .setNegativeButton(R.string.dialog_cancel,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        ad.show();
    }
    /**
     * Cursor position saved when the editor loses focus or the emoticon panel opens; -1 means
     * nothing saved.
     */
    private int lastPosition = -1;
    private MicroBlogInputEditText.ICallback mEditTextCallback = new MicroBlogInputEditText.ICallback.Stub() {
        @Override
        public void onContentTextChange() {
            // Recomputes the real length against the draft, then shows the remainder the editor
            // reports, switching to the no-send color when it drops below zero, such as -10 for
            // text ten characters over.
            et_content.getRealLength(mWBlogDraftManager);
            if (et_content.getLastRemain() < 0) {
                txtRemainCount.setTextColor(getResources().getColor(R.color.remain_color_nosend));
            } else {
                txtRemainCount.setTextColor(getResources().getColor(R.color.remain_color));
            }
            txtRemainCount.setText(et_content.getLastRemain() + "");
        }

        @Override
        public void onContentTextFocusChange(boolean focus) {
            // Losing focus saves the cursor; regaining focus restores it once something was saved,
            // so an emoticon or mention lands where the user left off.
            if (!focus) {
                lastPosition = et_content.getSelectionIndex();
            }
            if (focus && lastPosition != -1) {
                et_content.setSelectionIndex(lastPosition);
            }
        }

        @Override
        public void OnDraftChange() {
        }
    };
}
