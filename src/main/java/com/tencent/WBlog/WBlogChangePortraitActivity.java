/*
 * Lets the user choose a new avatar from five slots: slot 0 holds a photo just taken with the
 * camera or picked from the gallery and then edited, slot 1 holds the current avatar, and slots 2
 * to 4 hold up to three history portraits from the avatar manager. Selecting a slot loads its
 * full-size bitmap into mCurPortrait through a per-slot soft-reference cache and shows it in the
 * center view. Camera and gallery results go to an editor activity that saves to mTempFilePath,
 * and a successful edit selects slot 0. Confirming uploads mCurPortrait with UpdateImageTask,
 * commits the returned URL on a background thread, and waits for the avatar manager's
 * onAvatarChanged callback to close the page. mCommiting blocks clicks and the back key throughout
 * that sequence.
 */
package com.tencent.WBlog;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.Image.UpdateImageTask;
import com.tencent.WBlog.service.IAvatarServiceCallback;
import com.tencent.WBlog.service.WBlogBaseActivity;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the click listener for both header buttons, the camera and album buttons and every
 * thumbnail, and onClick tells them apart by view id.
 */
public class WBlogChangePortraitActivity extends WBlogBaseActivity implements View.OnClickListener {
    /**
     * Views of one slot: the root, a marker shown only on the selected slot, and the clickable
     * thumbnail whose tag is the slot index.
     */
    static final class PortraitViewHolder {
        View rootView;

        ImageView selected;

        ImageView thumbnail;
    }
    
    private static final String TAG = "WBlogChangePortraitActivity";

    private static final String FILE_NAME = "avatar";

    /**
     * The camera is asked to write its full image here, and processShotPhoto prefers this file
     * whenever it exists.
     */
    private static final File TEMP_FILE = new File(
            Environment.getExternalStorageDirectory() + "/.wblog-images", "temp.jpg");
    
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private static final int RESULT_EDIT_PHOTO = 1;

    private static final int RESULT_CAMERA = 2;

    private static final int RESULT_FOLDER = 3;
    
    /**
     * Status compared in onBigImageDownloading; its value equals RESULT_FOLDER, but the two are
     * checked in unrelated places.
     */
    private static final int DOWNLOADED = 3;

    /**
     * Posted both when the edited file cannot be renamed and from onAvatarChanged, so one handler
     * branch ends every commit.
     */
    private static final int MSG_UPDATE_PORTRAIT_DONE = 1;

    
    /**
     * Keyed by slot index 0 to 4; soft references let the VM reclaim the bitmaps, and entry 0 is
     * removed after each new edit so an older edited image is never shown.
     */
    private final HashMap<Integer, SoftReference<Bitmap>> mFullPortraitCache = new HashMap<Integer, SoftReference<Bitmap>>(5);
    private LinearLayout mLayoutThumbnails;

    private PortraitViewHolder[] mPortraitViews;

    private ImageView mPortraitFullView;

    /**
     * Also the index into mPortraitViews and the key into mFullPortraitCache.
     */
    private int mSelectedId; // 0 always editing, 1 mine, 2-4 history

    private long mUin;

    /**
     * Built lazily from mCurPortrait in updateEditingPortrait and reset to null after each new
     * edit so it is rebuilt from the new file.
     */
    private Bitmap mEditingThumbnail; // bitmap of editing portrait

    private Bitmap mCurPortrait;

    /**
     * File in the app's private avatar directory; the editor saves here, and a successful upload
     * renames it after the URL.
     */
    private String mTempFilePath;

    private float mThumbnailSize;

    private float mAvatarRadius;

    /**
     * Set when an upload starts and cleared only on failure, since success finishes the activity.
     */
    private boolean mCommiting;

    private ProgressDialog mPdCommiting;
    private TextView mTvCurPortrait;
    
    private WBlogApp mWBlogApp;
    WBlogAvatarManager mWBlogAvatarManager;
    
    public WBlogChangePortraitActivity() {
        super(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.wblogchangeportrait);
        mWBlogApp = (WBlogApp) getApplicationContext();
        mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
        // Must stay paired with the unregister in onDestroy.
        mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);
        mUin = mWBlogApp.getUin();
        mTempFilePath = getDir(FILE_NAME, Context.MODE_PRIVATE).getPath()
                + File.separator + FILE_NAME + ".jpg";
        mThumbnailSize = mWBlogAvatarManager.getAvatarSize();
        mAvatarRadius = mWBlogAvatarManager.getAvatarRadius();
        inflateLayout();
        // Starting on slot 1 means confirming without any change just closes the page.
        mSelectedId = 1;
        onSelectedChanged();
    }

    private void inflateLayout() {
        initHeader();
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
        mPortraitFullView = (ImageView) findViewById(R.id.portrait_full_view);
        mTvCurPortrait=(TextView)findViewById(R.id.tx_cur_portrait);
        initThunmbnails();
    }

    private void initThunmbnails() {
        mLayoutThumbnails = (LinearLayout) findViewById(R.id.layout_thumbnails);
        mPortraitViews = new PortraitViewHolder[5];
        // first one is preserved for editing
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < 5; ++i) {
            mPortraitViews[i] = new PortraitViewHolder();
            View rootView;
            // Slot 0 reuses a fixed view from the layout, hidden until an edited photo exists;
            // slots 1 to 4 are inflated and appended to the thumbnail row.
            if (i == 0) {
                rootView = findViewById(R.id.portrait_editing);
                rootView.setVisibility(View.GONE);
            } else {
                rootView = inflater.inflate(R.layout.pick_portrait_item, null);
                // add the items dynamically
                mLayoutThumbnails.addView(rootView);
            }

            mPortraitViews[i].rootView = rootView;
            mPortraitViews[i].selected = (ImageView) rootView
                    .findViewById(R.id.portrait_selected);

            ImageView thumbnail = (ImageView) rootView
                    .findViewById(R.id.portrait_thumbnail);
            // onClick reads this tag back as the slot index.
            thumbnail.setTag(Integer.valueOf(i));
            thumbnail.setOnClickListener(this);

            if (i == 1) {
                // put head_50 in my portrait initially
                thumbnail.setImageResource(R.drawable.weibo_head_50);
                thumbnail.setBackgroundColor(Color.WHITE);
            }
            mPortraitViews[i].thumbnail = thumbnail;
        }
        loadThumbnails();
    }

    private void loadThumbnails() {
        ArrayList<Bitmap> portraits = mWBlogAvatarManager
                .getHistoryPortraits(mUin);
        // History portraits fill slots 2 to 4 in order at index i - 2; with two portraits, slots 2
        // and 3 show them and slot 4 shows the default image.
        for (int i = 2; i < 5; ++i) {
            if (i - 2 < portraits.size()) {
                mPortraitViews[i].thumbnail.setImageBitmap(portraits.get(i - 2));
                mPortraitViews[i].thumbnail.setBackgroundColor(Color.WHITE);
            } else {
                mPortraitViews[i].thumbnail.setImageResource(R.drawable.head_50_default);
                mPortraitViews[i].thumbnail.setBackgroundColor(0x0);
                // An empty history slot cannot be clicked, so it can never become the selection.
                mPortraitViews[i].thumbnail.setClickable(false);
            }
        }
    }

    private void initHeader() {
        header.setHeaderType(3);

        header.setLeftButtonText(getString(R.string.dialog_cancel));

        header.setRightButtonText(getString(R.string.dialog_comfirm));
        header.setTitleText(getString(R.string.avatar_upload));

        header.setLeftButtonOnClickListener(this);
        
        header.setHeaderBackgroundResource(R.drawable.head_nagative_bkg);
        header.setRightButtonImageBackgroundResource(R.drawable.btn_avatar_header_selector);
        header.setLeftButtonImageBackgroundResource(R.drawable.btn_avatar_header_selector);
        // If the color selector cannot be parsed, the buttons keep their default text color.
        try {
            XmlResourceParser xpp = getResources().getXml(
                    R.color.button_avatar_text_selector);
            ColorStateList csl = ColorStateList.createFromXml(getResources(),
                    xpp);
            header.setRightButtonTextColor(csl);
            header.setLeftButtonTextColor(csl);
        } catch (Exception e) {
            // do nothing;
        }
        header.setTitleTextColor(Color.WHITE);

        header.setRightButtonOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the page cannot close during an upload.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCommiting) {
            // commit in progress, back key invalid
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onClick(View view) {
        // Every click, including cancel, is ignored while a commit runs.
        if (mCommiting) {
            return;
        }
        int id = view.getId();
        if (id == header.getLeftButton().getId()) {
            finish();
        } else if (id == header.getRightButton().getId()) {
            // Slot 1 is already the current avatar, so there is nothing to upload.
            if (mSelectedId == 1) {
                // user selected his own portrait, just finish page
                finish();
            } else {
                mCommiting = true;
                // upload the selected portrait
                mPdCommiting = ProgressDialog.show(this, null,
                        getText(R.string.portrait_updating), false, false);
                uploadNewPortrait();
            }
        } else if (id == R.id.btn_camera) {
            try {
                TEMP_FILE.exists();
                // The result arrives in onActivityResult with RESULT_CAMERA, where
                // processShotPhoto picks the image path.
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(TEMP_FILE));
                startActivityForResult(intent, RESULT_CAMERA);
            } catch (ActivityNotFoundException e) {
                 Toast.makeText(this, R.string.start_act_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_album) {
            try {
                Intent photo_Intent = new Intent();
                // Lets any app that serves images act as the picker.
                photo_Intent.setType("image/*");
                photo_Intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(photo_Intent, RESULT_FOLDER); 
            } catch (ActivityNotFoundException e) {
                 Toast.makeText(this, R.string.start_act_failed, Toast.LENGTH_SHORT).show();
            }
            
        } else if (id == R.id.portrait_thumbnail) {
            int tag = (Integer) view.getTag();
            // Clicking the slot that is already selected does nothing.
            if (tag != mSelectedId) {
                mSelectedId = tag;
                onSelectedChanged();
            }
        }
    }

    private void uploadNewPortrait() {
        // mCurPortrait holds the selected slot's full bitmap here; the task reports back through
        // mHandler.
        UpdateImageTask updateImageTask = new UpdateImageTask(this);
        updateImageTask.registerCallback(mHandler);
        updateImageTask.execute(new Bitmap[] { mCurPortrait });
    }

    /**
     * On success the completion message comes from the avatar manager's onAvatarChanged callback;
     * only a failed rename posts a failure here directly.
     */
    private void changeMyCurPortrait(String url) {
        // background operation, move big pic to correct path, update cache
        // and database
        new Thread() {
            public void run() {
                // Slot 0 has no stored copy yet, so its file is moved into place and the bitmaps
                // are handed over; other slots pass only their index.
                if (mSelectedId == 0) {
                    // special handling for editing portrait
                    File src = new File(mTempFilePath);
                    // The destination sits beside the temp file and is named from JNI.MD5 of the
                    // URL bytes plus ".jpg", so avatar.jpg becomes <hash>.jpg in the same
                    // directory.
                    String dstPath = new StringBuilder().append(src.getParent())
                            .append(File.separator).append(JNI.MD5(url.getBytes()))
                            .append(".jpg").toString();
                    if (src.renameTo(new File(dstPath))) {
                        mWBlogAvatarManager.commitNewPortrait(mUin,
                                mCurPortrait, url, dstPath, mEditingThumbnail);
                    } else {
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
    protected void onDestroy() {
        // Drops the callback registered in onCreate so the manager stops calling into this
        // finished activity.
        mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; cancelled results are ignored entirely, including the super
        // call.
        if (-1 == resultCode) {
            if (requestCode == RESULT_EDIT_PHOTO) {
                // If the editor returns OK without writing the file, the selection is left as it
                // was.
                if (!new File(mTempFilePath).exists()) {
                    return;
                }
                // Clears the old thumbnail and the cached full bitmap so slot 0 is rebuilt from
                // the new file.
                mEditingThumbnail = null;
                mFullPortraitCache.remove(0);
                mSelectedId = 0;
                onSelectedChanged();
            } else if (requestCode == RESULT_CAMERA) {
                String photoUrl = processShotPhoto(data);
                startEditPhoto(photoUrl);
            } else if (requestCode == RESULT_FOLDER && data != null) {
                String photoUrl = null;
                try {
                    // A file URI's path exists on disk; when it does not exist, as with a content
                    // URI, it is resolved through Utilities. Any exception leaves photoUrl null,
                    // which startEditPhoto ignores.
                    File file = new File(data.getData().getPath());
                    if (file.exists())
                        photoUrl = data.getData().getPath();
                    else
                        photoUrl = Utilities.getRealPathFromURI(
                                data.getData(), WBlogChangePortraitActivity.this);
                } catch (Exception e) {
                    // do nothing
                }
                startEditPhoto(photoUrl);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onSelectedChanged() {
        // Must run first, because the thumbnail and center image steps below read mCurPortrait.
        setCurFullPortrait(mSelectedId);
        if (mSelectedId == 0) {
        	  mTvCurPortrait.setVisibility(View.GONE);
            // selected editing, put the editing thumbnail
            updateEditingPortrait();
        } else if (mSelectedId == 1) {
        	  mTvCurPortrait.setVisibility(View.VISIBLE);
            updateMyPortraitThumbnail();
        } else {
            mTvCurPortrait.setVisibility(View.GONE);
            // History thumbnails are reloaded from the manager on selection, falling back to the
            // default head image.
            Bitmap thumbnail = mWBlogAvatarManager.loadPortraitThumbnail(
                    mUin, mSelectedId);
            if (thumbnail == null) {
                thumbnail = BitmapFactory.decodeResource(getResources(),
                        R.drawable.weibo_head_50);
            }
            mPortraitViews[mSelectedId].thumbnail.setImageBitmap(thumbnail);
        }
        // modify center picture
        mPortraitFullView.setImageBitmap(resizeCurPortraitIfNeed());
        // Moves the selection marker and margins to the new slot.
        updateViewParams(mSelectedId);

    }

    private Bitmap resizeCurPortraitIfNeed() {
        Bitmap bitmap;
        // Adding 0.5 rounds the dimension to the nearest pixel; 179.6 becomes 180.
        int dstSize = (int)(getResources().getDimension(R.dimen.avatar_big_size) + 0.5f);
        // With no portrait, the default large image is shown and also stored in mCurPortrait, so
        // that is what confirm would upload.
        if (mCurPortrait == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weibo_head_180);
            mCurPortrait = bitmap;
        } else if (mCurPortrait.getHeight() < dstSize 
                || mCurPortrait.getWidth() < dstSize) {
            bitmap = Bitmap.createScaledBitmap(mCurPortrait, dstSize, dstSize, false);
        } else {
            bitmap = mCurPortrait;
        }
        return bitmap;
    }
    
    private void updateEditingPortrait() {
        // Built once per edit: resized to the thumbnail size, then given rounded corners using the
        // manager's radius.
        if (mEditingThumbnail == null && mCurPortrait != null) {
            mEditingThumbnail = Utilities.getResizeBitmap(mCurPortrait,
                            mThumbnailSize, mThumbnailSize);
            mEditingThumbnail = Utilities.getRoundedCornerBitmap(mEditingThumbnail, mAvatarRadius);       
        }
        
        boolean isShown = mPortraitViews[0].rootView.isShown();
        // The first time slot 0 appears it is made visible and the row's left paddings are
        // recomputed.
        if (!isShown) {
            mPortraitViews[0].rootView.setVisibility(View.VISIBLE);
            updateEdittingView();
        }
        mPortraitViews[0].thumbnail.setImageBitmap(mEditingThumbnail);
        mPortraitViews[0].thumbnail.setBackgroundColor(Color.WHITE);
        mPortraitViews[0].thumbnail.setClickable(true);
    }

    private void updateEdittingView() {
        // add a padding for edittingView
        for (int i = 0; i < 5; ++i) {
            // Left padding is the dimension rounded to pixels, plus 5 more for slot 0; with 7.6,
            // slots 1 to 4 get 8 and slot 0 gets 13.
            mPortraitViews[i].rootView.setPadding((int)(getResources().getDimension(R.dimen.avatar_padding_left5) + 0.5f + ((i == 0) ? 5f : 0f)),
                                                  mPortraitViews[i].rootView.getPaddingTop(),
                                                  mPortraitViews[i].rootView.getPaddingRight(),
                                                  mPortraitViews[i].rootView.getPaddingBottom());
        }
    }

    private void updateMyPortraitThumbnail() {
        // Returns null when no avatar image is available, in which case the bundled default head
        // is shown.
        Bitmap bitmap = mWBlogAvatarManager.getAvatarImageWithoutDefault(mUin);
        if(bitmap == null)
            bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.weibo_head_50);
        mPortraitViews[1].thumbnail.setImageBitmap(bitmap);
    }

    private String processShotPhoto(Intent data) {
        String photoUrl;
        // The camera's output file wins; otherwise the returned URI is resolved, and with neither
        // the result is null and no editor opens.
        if (!TEMP_FILE.exists()) {
            if (data == null) {
                photoUrl = null;
            } else {
                Uri uri = data.getData();
                photoUrl = Utilities.getRealPathFromURI(uri, this);
            }
        } else {
            photoUrl = TEMP_FILE.getPath();
        }
        return photoUrl;
    }

    private void updateViewParams(int pos) {
        for (int i = 0; i < 5; ++i) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The selected slot gets the selected top margin and a visible marker; the others use
            // the normal margin, and INVISIBLE keeps the marker's space so the views do not shift.
            if (i == pos) {
                params
                        .setMargins(0, (int) getResources().getDimension(
                                R.dimen.avatar_margin_top_selected), 0, 0);
                mPortraitViews[i].selected.setVisibility(View.VISIBLE);
            } else {
                params
                        .setMargins(0, (int) getResources().getDimension(
                                R.dimen.avatar_margin_top_normal), 0, 0);
                mPortraitViews[i].selected.setVisibility(View.INVISIBLE);
            }
            mPortraitViews[i].rootView.setLayoutParams(params);
        }
    }

    private void setCurFullPortrait(int selectedId) {
        // A cleared soft reference yields null and falls through to a fresh load.
        SoftReference<Bitmap> cache = mFullPortraitCache.get(selectedId);
        Bitmap bitmap = null;
        if (cache != null) {
            bitmap = cache.get();
        }
        if (bitmap != null) {
            mCurPortrait = bitmap;
        } else {
            // Slot 0 decodes the edited file, slot 1 asks the manager for the large avatar, and
            // slots 2 to 4 load the stored full portrait.
            if (selectedId == 0) {
                mCurPortrait = BitmapFactory.decodeFile(mTempFilePath);
            } else if (selectedId == 1) {
                mCurPortrait = mWBlogAvatarManager.getBigAvatartImage(mUin);
            } else {
                mCurPortrait = mWBlogAvatarManager.loadPortraitFull(
                        mUin, mSelectedId);
            }
            // Only non-null bitmaps are cached, so a failed load is retried on the next selection.
            if (mCurPortrait != null) {
                mFullPortraitCache.put(selectedId, new SoftReference<Bitmap>(
                        mCurPortrait));
            }
        }
    }

    private void startEditPhoto(String photoUrl) {        
        // A null or empty path opens no editor.
        if (!TextUtils.isEmpty(photoUrl)) {
            Intent photo_Intent = new Intent();
            Bundle bundle = new Bundle();
            // The editor reads the source image from photoUrl and writes its result to saveUrl,
            // then returns RESULT_EDIT_PHOTO.
            bundle.putString("photoUrl", photoUrl);
            bundle.putString("saveUrl", mTempFilePath);
            photo_Intent.putExtras(bundle);
            photo_Intent.setClass(this, WBlogAvatarEditor.class);
            startActivityForResult(photo_Intent, RESULT_EDIT_PHOTO);
        } 
    }
    
    /**
     * Each callback checks the uin, so events for other accounts are ignored.
     */
    private IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub() {
        @Override
        public void onAvatarDownloaded(long uin) {
            if (uin == mUin) {
                updateMyPortraitThumbnail();
            }
        }

        @Override
        public void onAvatarChanged(long uin, boolean result) {
            if (uin == mUin) {
                // The Boolean result is forwarded to mHandler, which dismisses the dialog and
                // either finishes or re-enables clicks.
                Message msg = new Message();
                msg.what = MSG_UPDATE_PORTRAIT_DONE;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onBigImageDownloading(int status, int size) {
            // Reloads the center image once the large avatar finishes downloading, but only while
            // slot 1 is selected.
            if (DOWNLOADED == status && mSelectedId == 1) {
                onSelectedChanged();
            }
        }
    };

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 2147483647:
                // This branch reads the imagetask_result and imagetask_url extras; a result of 1
                // commits the URL, and any other value, including the -1 default when the extra is
                // missing, ends the commit with a failure toast.
                int result = msg.getData().getInt(
                        "imagetask_result", -1);
                if (result == 1) {
                    changeMyCurPortrait(msg.getData().getString(
                            "imagetask_url"));
                } else {
                    mCommiting = false;
                    if (mPdCommiting != null && mPdCommiting.isShowing()) {
                        mPdCommiting.dismiss();
                    }
                    Toast.makeText(WBlogChangePortraitActivity.this, R.string.set_portrait_fail,
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case MSG_UPDATE_PORTRAIT_DONE:
                // The dialog is dismissed in both outcomes; success closes the page, while failure
                // clears mCommiting so the user can try again.
                if (mPdCommiting != null && mPdCommiting.isShowing()) {
                    mPdCommiting.dismiss();
                }
                // Boolean.TRUE.equals treats a null or non-Boolean obj as failure.
                if (Boolean.TRUE.equals(msg.obj)) {
                    Toast.makeText(WBlogChangePortraitActivity.this,
                            R.string.set_portrait_finished, Toast.LENGTH_LONG)
                            .show();
                    finish();
                } else {
                    mCommiting = false;
                    Toast.makeText(WBlogChangePortraitActivity.this, R.string.set_portrait_fail,
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
            }
        }
    };
}
