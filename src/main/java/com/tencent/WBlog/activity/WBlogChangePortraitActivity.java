/*
 * Lets the user pick a new profile portrait from the current one, up to three history portraits,
 * or a photo from the camera or gallery that is first cropped in an editor activity. Five slots
 * share one index scheme (0 edited, 1 current, 2–4 history). A tap sets mSelectedId, and
 * onSelectedChanged then loads that slot's full bitmap into mCurPortrait through a soft-reference
 * cache, refreshes its thumbnail and moves the selection marker. Confirming uploads mCurPortrait
 * with UpdateImageTask. A successful upload result reaches mHandler, which commits on a background
 * thread through the avatar manager, and the manager's onAvatarChanged callback posts the final
 * result back to mHandler.
 */
package com.tencent.WBlog.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.Image.UpdateImageTask;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.service.callback.IAvatarServiceCallback;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.DebugLog;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own click listener for the header buttons, the camera and album buttons and
 * every thumbnail, and onClick tells them apart by view id.
 */
public class WBlogChangePortraitActivity extends WBlogBaseActivity implements
        OnClickListener {
    private WBlogApp mWBlogApp;
    /**
     * Account id taken from the application; it keys every avatar manager lookup and filters the
     * callbacks in mAvatarCallback.
     */
    private long mUin;
    private static final String TAG = "WBlogChangePortraitActivity";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int RESULT_EDIT_PHOTO = 1;
    private static final int RESULT_CAMERA = 2;
    private static final int RESULT_FOLDER = 3;
    /**
     * Camera output target on external storage; it is deleted before each capture, so if it exists
     * afterwards processShotPhoto treats it as the new shot.
     */
    private static final File TEMP_FILE = new File(Environment
            .getExternalStorageDirectory()
            + "/", "temp.jpg");
    private static final String FILE_NAME = "avatar";
    /**
     * App-private file <avatar dir>/avatar.jpg; the editor writes the cropped photo here, slot 0
     * decodes it, and a successful commit renames it.
     */
    private String mTempFilePath;
    // 0: editing portrait, 1: current portrait, 2-4: history portraits
    private int mSelectedId;

    private LinearLayout mLayoutThumbnails;
    private ImageView mPortraitFullView;
    /**
     * Full-size bitmap of the selected slot; it is what gets uploaded and committed, and the
     * enlarged copy shown on screen is never stored here.
     */
    private Bitmap mCurPortrait;

    private PortraitViewHolder[] mPortraitViews;
    /**
     * Rounded, scaled thumbnail of the edited photo; it is built lazily and reset to null after
     * every new edit so that it gets rebuilt.
     */
    private Bitmap mEditingThumbnail;
    private float mThumbnailSize;
    private float mAvatarRadius;

    private boolean mCommiting;
    private ProgressDialog mPdCommiting;

    private TextView mTvCurPortrait;

    /**
     * Final commit result; msg.obj carries a Boolean, sent from onAvatarChanged or from a failed
     * rename.
     */
    private static final int MSG_UPDATE_PORTRAIT_DONE = 1;

    /**
     * Compared only against the percent value passed to onBigImageDownloading.
     */
    private static final int DOWNLOADED = 3;

    // Full-size portraits by thumbnail index, released under memory pressure
    private final HashMap<Integer, SoftReference<Bitmap>> mFullPortraitCache = new HashMap<Integer, SoftReference<Bitmap>>(
            5);

    WBlogAvatarManager mWBlogAvatarManager;

    /**
     * Views of one slot: rootView receives padding and layout params, thumbnail is clickable and
     * tagged with the slot index, and selected is the marker.
     */
    static final class PortraitViewHolder {
        View rootView;
        ImageView thumbnail;
        ImageView selected;
    }

    public WBlogChangePortraitActivity() {
        super(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.wblogchangeportrait);
        mWBlogApp = ((WBlogApp) getApplicationContext());
        mWBlogAvatarManager = ((WBlogApp) getApplicationContext())
                .getWBlogAvatarManager();
        // Registered here and unregistered in onDestroy, so avatar events stop once the activity
        // is gone.
        mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);
        mUin = mWBlogApp.getUin();
        mTempFilePath = getDir(FILE_NAME, 0).getPath() + File.separator
                + FILE_NAME + ".jpg";
        mThumbnailSize = mWBlogAvatarManager.getAvatarSize();
        mAvatarRadius = mWBlogAvatarManager.getAvatarRadius();
        // Must run after mUin and the avatar manager are set, because loadThumbnails reads history
        // portraits for mUin.
        inflateLayout();

        // The screen opens on the current portrait; onSelectedChanged relies on the views that
        // inflateLayout has just created.
        mSelectedId = 1;
        onSelectedChanged();
    }

    @Override
    protected void onDestroy() {
        mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
        super.onDestroy();
    }

    private void inflateLayout() {
        initHeader();
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
        mPortraitFullView = (ImageView) findViewById(R.id.portrait_full_view);
        mTvCurPortrait = (TextView) findViewById(R.id.tx_cur_portrait);

        initThunmbnails();
    }

    private void initHeader() {
        // Both header sides are text buttons; onClick routes them by comparing ids with
        // header.getLeftButton and header.getRightButton.
        header.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
        header.setLeftText(getString(R.string.dialog_cancel));
        header.setRightText(getString(R.string.dialog_comfirm));
        header.setTitle(getString(R.string.avatar_upload));
        header.setLeftClickListener(this);
        header
                .setTitleBarBg(R.drawable.head_nagative_bkg);
        header
                .setRightIconRes(R.drawable.btn_avatar_header_selector);
        header
                .setLeftIconRes(R.drawable.btn_avatar_header_selector);

        // Only the default colour of the selector list is applied, so pressed states don't
        // recolour the text; if parsing throws, the exception is swallowed and both texts keep
        // their default colours.
        try {
            XmlResourceParser colorXml = getResources().getXml(
                    R.color.button_avatar_text_selector);
            ColorStateList colorList = ColorStateList.createFromXml(
                    getResources(), colorXml);

            header.setRightTextColor(colorList.getDefaultColor());
            header.setLeftTextColor(colorList.getDefaultColor());
        } catch (Exception e) {
        }

        header.setTitleColor(Color.WHITE);
        header.setRightClickListener(this);
    }

    private void initThunmbnails() {
        mLayoutThumbnails = (LinearLayout) findViewById(R.id.layout_thumbnails);
        // Slot count is fixed at five, which matches the loops in updateEdittingView and
        // updateViewParams.
        mPortraitViews = new PortraitViewHolder[5];

        LayoutInflater li = getLayoutInflater();
        for (int i = 0; i < 5; i++) {
            mPortraitViews[i] = new PortraitViewHolder();
            View viewPortraitRoot;
            if (i == 0) {
                // editing portrait slot, hidden until a photo has been edited
                viewPortraitRoot = findViewById(R.id.portrait_editing);
                viewPortraitRoot.setVisibility(View.GONE);
            } else {
                // Slots 1–4 are appended in order, so their on-screen order matches their index;
                // slot 0 stays where the layout places it.
                viewPortraitRoot = li.inflate(R.layout.pick_portrait_item, null);
                mLayoutThumbnails.addView(viewPortraitRoot);
            }
            mPortraitViews[i].rootView = viewPortraitRoot;
            mPortraitViews[i].selected = (ImageView) viewPortraitRoot
                    .findViewById(R.id.portrait_selected);
            ImageView thumbnail = (ImageView) viewPortraitRoot
                    .findViewById(R.id.portrait_thumbnail);
            // onClick reads this tag back to learn which slot was tapped.
            thumbnail.setTag(i);
            thumbnail.setOnClickListener(this);
            if (i == 1) {
                // Placeholder until onSelectedChanged calls updateMyPortraitThumbnail.
                thumbnail.setImageResource(R.drawable.weibo_head_50);
                thumbnail.setBackgroundColor(Color.WHITE);
            }
            mPortraitViews[i].thumbnail = thumbnail;
        }
        loadThumbnails();
    }

    /**
     * Fills slots 2–4 in list order. With two history portraits, for example, slots 2 and 3 show
     * them, and slot 4 gets the default image and becomes unclickable, so it can never be
     * selected. Entries after the third are not shown.
     */
    private void loadThumbnails() {
        ArrayList<Bitmap> portraits = mWBlogAvatarManager
                .getHistoryPortraits(mUin);
        for (int i = 2; i < 5; i++) {
            if (i - 2 < portraits.size()) {
                mPortraitViews[i].thumbnail.setImageBitmap(portraits.get(i - 2));
                mPortraitViews[i].thumbnail.setBackgroundColor(Color.WHITE);
            } else {
                mPortraitViews[i].thumbnail
                        .setImageResource(R.drawable.head_50_default);
                mPortraitViews[i].thumbnail.setBackgroundColor(Color.TRANSPARENT);
                mPortraitViews[i].thumbnail.setClickable(false);
            }
        }
    }

    private void onSelectedChanged() {
        // Must come first: the branches below and resizeCurPortraitIfNeed all read the
        // mCurPortrait that this sets.
        setCurFullPortrait(mSelectedId);
        if (mSelectedId == 0) {
            mTvCurPortrait.setVisibility(View.GONE);
            updateEditingPortrait();
        } else if (mSelectedId == 1) {
            mTvCurPortrait.setVisibility(View.VISIBLE);
            updateMyPortraitThumbnail();
        } else {
            mTvCurPortrait.setVisibility(View.GONE);
            // History thumbnails are reloaded by slot index and fall back to the bundled small
            // head image.
            Bitmap b = mWBlogAvatarManager.loadPortraitThumbnail(mUin,
                    mSelectedId);
            if (b == null) {
                b = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weibo_head_50);
            }
            mPortraitViews[mSelectedId].thumbnail.setImageBitmap(b);
        }
        // The full view shows the possibly enlarged copy, while mCurPortrait keeps its original
        // size.
        mPortraitFullView.setImageBitmap(resizeCurPortraitIfNeed());
        updateViewParams(mSelectedId);
    }

    // Returns the path of the shot photo, or null if none is available
    private String processShotPhoto(Intent data) {
        String inputPath = null;
        // A TEMP_FILE that exists must be this capture's output because onClick deletes it before
        // launching the camera; otherwise the path is resolved from the returned data URI, and a
        // null intent yields null.
        if (!TEMP_FILE.exists()) {
            if (data == null) {
                return null;
            }
            inputPath = Utilities.getRealPathFromURI(data.getData(), this);
        } else {
            inputPath = TEMP_FILE.getPath();
        }
        return inputPath;
    }

    // Scales the current portrait up to the big avatar size if it is smaller
    private Bitmap resizeCurPortraitIfNeed() {
        Bitmap image;
        // Dimension rounded to the nearest pixel, e.g. 179.6 becomes int(180.1) = 180.
        int size = (int) (getResources()
                .getDimension(R.dimen.avatar_big_size) + 0.5f);
        // With no portrait loaded, the bundled large default is stored in mCurPortrait, so a later
        // upload would send that image.
        if (mCurPortrait == null) {
            image = BitmapFactory.decodeResource(getResources(),
                    R.drawable.weibo_head_180);
            mCurPortrait = image;
        } else if (mCurPortrait.getHeight() < size
                || mCurPortrait.getWidth() < size) {
            // Stretched to an exact square without filtering, so a non-square image loses its
            // aspect ratio; if either side is short, both sides are set to size.
            image = Bitmap.createScaledBitmap(mCurPortrait, size, size, false);
        } else {
            image = mCurPortrait;
        }
        return image;
    }

    /**
     * Checks the soft-reference cache first; on a miss it loads slot 0 from the edited file, slot
     * 1 from the manager's big avatar and other slots from history. A null result is not cached,
     * so the next selection tries again, and mCurPortrait may then be null.
     */
    private void setCurFullPortrait(int protraitId) {
        Bitmap image = null;
        SoftReference<Bitmap> srb = mFullPortraitCache.get(protraitId);
        if (srb != null) {
            image = srb.get();
        }
        if (image != null) {
            mCurPortrait = image;
        } else {
            if (protraitId == 0) {
                image = mCurPortrait = BitmapFactory.decodeFile(mTempFilePath);
            } else if (protraitId == 1) {
                image = mCurPortrait = mWBlogAvatarManager
                                .getBigAvatartImage(mUin);
            } else {
                image = mCurPortrait = mWBlogAvatarManager.loadPortraitFull(
                        mUin, mSelectedId);
            }
            if (image != null) {
                mFullPortraitCache.put(protraitId, new SoftReference<Bitmap>(image));
            }
        }
    }

    private void startEditPhoto(String inputPath) {
        // A null or empty path, such as a failed gallery lookup, does nothing and leaves the
        // screen unchanged.
        if (!TextUtils.isEmpty(inputPath)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The editor reads its source from "photoUrl" and writes to "saveUrl"; its result
            // returns as RESULT_EDIT_PHOTO.
            bundle.putString("photoUrl", inputPath);
            bundle.putString("saveUrl", mTempFilePath);
            intent.putExtras(bundle);
            intent.setClass(this, WBlogAvatarEditor.class);
            startActivityForResult(intent, RESULT_EDIT_PHOTO);
        }
    }

    private void updateEditingPortrait() {
        // Built at most once per edit from the full bitmap, scaled to mThumbnailSize and rounded
        // by mAvatarRadius.
        if (mEditingThumbnail == null && mCurPortrait != null) {
            mEditingThumbnail = Utilities.getRoundedCornerBitmap(Utilities
                    .getResizeBitmap(mCurPortrait, mThumbnailSize,
                            mThumbnailSize), mAvatarRadius);
        }
        // The first time the edited slot appears, it is made visible and every slot's left padding
        // is recomputed.
        if (!mPortraitViews[0].rootView.isShown()) {
            mPortraitViews[0].rootView.setVisibility(View.VISIBLE);
            updateEdittingView();
        }
        mPortraitViews[0].thumbnail.setImageBitmap(mEditingThumbnail);
        mPortraitViews[0].thumbnail.setBackgroundColor(Color.WHITE);
        mPortraitViews[0].thumbnail.setClickable(true);
    }

    private void updateEdittingView() {
        // the editing slot gets extra left padding
        for (int i = 0; i < 5; i++) {
            // Left padding is the dimension plus 0.5 and then truncated, plus 5 px for slot 0. For
            // 9.6, slot 0 gets int(15.1) = 15 and the others int(10.1) = 10; the other padding
            // sides are kept.
            mPortraitViews[i].rootView.setPadding(
                    (int) (getResources().getDimension(
                            R.dimen.avatar_padding_left5)
                            + 0.5f + (i == 0 ? 5 : 0)), mPortraitViews[i].rootView
                            .getPaddingTop(),
                    mPortraitViews[i].rootView.getPaddingRight(),
                    mPortraitViews[i].rootView.getPaddingBottom());
        }
    }

    private void updateMyPortraitThumbnail() {
        // Uses the downloaded avatar if there is one, otherwise the bundled small head;
        // onAvatarDownloaded calls this again when a download for mUin arrives.
        Bitmap avatar = mWBlogAvatarManager.getAvatarImageWithoutDefault(mUin);
        if (avatar == null) {
            avatar = BitmapFactory.decodeResource(getResources(),
                    R.drawable.weibo_head_50);
        }
        mPortraitViews[1].thumbnail.setImageBitmap(avatar);
    }

    // Raises the selected thumbnail and shows its selection marker
    private void updateViewParams(int selectedId) {
        for (int i = 0; i < 5; ++i) {
            // Fresh params replace any earlier ones on every call; only the top margin differs
            // between the selected slot and the others.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == selectedId) {
                lp.topMargin = (int) getResources().getDimension(
                        R.dimen.avatar_margin_top_selected);
                mPortraitViews[i].selected.setVisibility(View.VISIBLE);
            } else {
                lp.topMargin = (int) getResources().getDimension(
                        R.dimen.avatar_margin_top_normal);
                mPortraitViews[i].selected.setVisibility(View.INVISIBLE);
            }
            mPortraitViews[i].rootView.setLayoutParams(lp);
        }
    }

    private void uploadNewPortrait() {
        // The handler gets the upload result as an Integer.MAX_VALUE message, and the full-size
        // mCurPortrait is sent rather than the display copy.
        UpdateImageTask uit = new UpdateImageTask(this);
        uit.registerCallback(mHandler);
        uit.execute(mCurPortrait);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored completely, and super.onActivityResult is then
        // not called.
        if (RESULT_OK == resultCode) {
            if (RESULT_EDIT_PHOTO == requestCode) {
                File f = new File(mTempFilePath);
                // The editor must have written mTempFilePath; if it did not, the selection stays
                // as it was.
                if (!f.exists()) {
                    DebugLog.logError(TAG, "onActivityResult, edit photo file not exist!");
                    return;
                }
                // Both the thumbnail and the cached slot 0 bitmap are dropped; otherwise a
                // previous edit's soft reference would be shown instead of the new file.
                mEditingThumbnail = null;
                mFullPortraitCache.remove(0);
                mSelectedId = 0;
                onSelectedChanged();
            } else if (RESULT_CAMERA == requestCode) {
                startEditPhoto(processShotPhoto(data));
            } else if (RESULT_FOLDER == requestCode) {
                if (null != data) {
                    String imagePath = null;
                    try {
                        // the URI path is not always an absolute file path
                        File file = new File(data.getData().getPath());
                        if (file.exists()) {
                            imagePath = data.getData().getPath();
                        } else {
                            imagePath = Utilities.getRealPathFromURI(data
                                    .getData(), this);
                        }
                    } catch (Exception e) {
                        DebugLog.logError(TAG, "onActivityResult error: "
                                + e.getLocalizedMessage());
                    }
                    startEditPhoto(imagePath);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (mCommiting) {
            return;
        }
        if (id == header.getLeftButton().getId()) {
            finish();
        } else if (id == header.getRightButton().getId()) {
            // Slot 1 is already the current portrait, so confirming just closes without uploading.
            if (mSelectedId == 1) {
                finish();
                return;
            }

            // This stays true after a successful upload until onAvatarChanged finishes the
            // activity. Only a failed upload or a failed change clears it. While it is set, every
            // click and the back key are ignored.
            mCommiting = true;
            // The dialog cannot be cancelled by the user; it is dismissed only by the result paths
            // in mHandler.
            mPdCommiting = ProgressDialog.show(this, null,
                    getText(R.string.portrait_updating), false, false);

            uploadNewPortrait();
        } else if (id == R.id.btn_camera) {
            try {
                // A leftover file would make processShotPhoto return an old photo; a failed delete
                // is only logged.
                if (TEMP_FILE.exists() && !TEMP_FILE.delete()) {
                    DebugLog.logError(TAG, "onClick: camera delete file failed.");
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // setClass makes the intent explicit to the app's own CameraCapture, while the
                // action and EXTRA_OUTPUT are still passed along.
                intent.setClass(WBlogChangePortraitActivity.this,
                        CameraCapture.class);
                Uri uri = Uri.fromFile(TEMP_FILE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, RESULT_CAMERA);
            } catch (ActivityNotFoundException anf) {
                DebugLog.logWarn(TAG, "Activity not found: " + anf.getLocalizedMessage());
                Toast.makeText(this, R.string.start_act_failed,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_album) {
            try {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, RESULT_FOLDER);
            } catch (ActivityNotFoundException anf) {
                DebugLog.logWarn(TAG, "Activity not found: " + anf.getLocalizedMessage());
                Toast.makeText(this, R.string.start_act_failed,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.portrait_thumbnail) {
            // The index comes from the tag set in initThunmbnails; tapping the slot that is
            // already selected does nothing.
            int portrait = (Integer) view.getTag();
            if (portrait != mSelectedId) {
                mSelectedId = portrait;
                onSelectedChanged();
            }
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PORTRAIT_DONE:
                    if (mPdCommiting != null && mPdCommiting.isShowing()) {
                        mPdCommiting.dismiss();
                    }
                    // On success mCommiting is left set, so nothing can be clicked while the
                    // finish takes effect.
                    if (Boolean.TRUE.equals(msg.obj)) {
                        Toast.makeText(WBlogChangePortraitActivity.this,
                                R.string.set_portrait_finished,
                                Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        mCommiting = false;
                        Toast.makeText(WBlogChangePortraitActivity.this,
                                R.string.set_portrait_fail,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                // result of the upload started by uploadNewPortrait()
                case Integer.MAX_VALUE: {
                	// A missing result defaults to -1 and takes the failure path, which clears
                	// mCommiting and the dialog.
                	int result = msg.getData().getInt("imagetask_result", -1);
                	if (result == 1) {
                    	String url = msg.getData().getString("imagetask_url");
                    	// The dialog and mCommiting stay set while the commit runs; the outcome
                    	// arrives later through MSG_UPDATE_PORTRAIT_DONE.
                    	changeMyCurPortrait(url);
                	} else {
                        mCommiting = false;
                        if (mPdCommiting != null && mPdCommiting.isShowing()) {
                            mPdCommiting.dismiss();
                        }
                        Toast.makeText(WBlogChangePortraitActivity.this,
                                R.string.set_portrait_fail,
                                Toast.LENGTH_SHORT).show();
                	}
                	break;
                }
            }
        }
    };

    private IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub() {
        @Override
        public void onAvatarChanged(long uin, boolean bSuc) {
            DebugLog.logDebug(TAG, "onAvatarChanged: uin:" + uin + " result:" + bSuc);
            // Events for other accounts are ignored.
            if (uin == mUin) {
                // Handed to mHandler, which was created on the main thread, so the dialog and
                // toast work runs on the main thread.
                Message msg = new Message();
                msg.what = MSG_UPDATE_PORTRAIT_DONE;
                msg.obj = bSuc;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onAvatarDownloaded(long uin) {
            if (uin == mUin) {
                updateMyPortraitThumbnail();
            }
        }

        @Override
        public void onBigImageDownloading(int percent, int uin) {
            // The full view is refreshed only when percent equals DOWNLOADED and the current
            // portrait is selected.
            if (DOWNLOADED == percent && mSelectedId == 1) {
                onSelectedChanged();
            }
        }
    };

    /**
     * Runs the commit on a new thread. For slot 0 the edited file is renamed to the URL's MD5 hash
     * plus .jpg in the same directory and committed with the full bitmap, URL, new path and
     * thumbnail. A failed rename posts false so the dialog closes and mCommiting clears. Other
     * slots are committed by index together with the URL.
     */
    private void changeMyCurPortrait(final String url) {
        new Thread() {
            @Override
            public void run() {
                if (mSelectedId == 0) {
                    File file = new File(mTempFilePath);
                    String newPath = file.getParent() + File.separator
                            + JNI.MD5(url.getBytes()) + ".jpg";
                    if (file.renameTo(new File(newPath))) {
                        mWBlogAvatarManager
                                .commitNewPortrait(mUin, mCurPortrait, url,
                                        newPath,
                                        mEditingThumbnail);
                    } else {
                        DebugLog.logError(TAG, "changeMyCurPortrait: rename file failed.");
                        Message msg = new Message();
                        msg.what = MSG_UPDATE_PORTRAIT_DONE;
                        msg.obj = false;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    mWBlogAvatarManager.commitNewPortrait(mUin,
                            mSelectedId, url);
                }
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a commit is in progress, the back key is consumed so the activity cannot be left
        // before the result arrives.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCommiting) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
