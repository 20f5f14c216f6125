/*
 * Lets the user get a picture by capturing it, picking it or reusing a path passed in, then crop,
 * rotate, filter and describe it, and hands the results back to the caller. onCreate reads the
 * intent extras and builds the layout, then dispatches on the action code: capture and pick codes
 * launch another activity whose answer arrives in onActivityResult, while 8004 decodes imagePath
 * at once. Decoding and rendering report back through decodeComplete, renderSuccess and
 * renderFail, which post event codes to viewUpdateHandler. Confirming crops and rotates the
 * decoded thumbnail, saves it as a JPEG and starts UploadThread. returnInput packs paths, filter,
 * degree, description, URL and position into the result Intent and finishes, and clear frees the
 * bitmap and renderer once, whichever of returnInput or onDestroy runs first.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.BaseActivity;
import com.tencent.WBlog.adapter.ImageAdapter;
import com.tencent.WBlog.component.CropImageView;
import com.tencent.WBlog.component.CropShadowView;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.RotatableBitmapDrawable;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.graphic.AsyncBitmapDecoder;
import com.tencent.WBlog.graphic.DecodeCallback;
import com.tencent.WBlog.graphic.EffectRenderListener;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.graphic.EffectRenderer;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.weibo.DisplayConfig;

import java.io.File;

public class CropPhotoProcessActivity extends BaseActivity implements View.OnClickListener,
        UiEventListener, DecodeCallback, EffectRenderListener {

    public static final String EXTRA_ACTION = "action";

    public static final String EXTRA_PARAM_FILTER = "filter";

    public static final String EXTRA_PARAM_ORIGINAL_PATH = "originalPath";

    public static final String EXTRA_ROTATE_DEGREE = "degree";

    public static final String EXTRA_IMAGE_FROM_BOTTON_BAR = "fromBottonBar";

    public static final String OUT_EXTRA_FILTER = "filter";

    public static final String OUT_EXTRA_ORIGINAL_PATH = "originalPath";

    public static final String OUT_EXTRA_THUMBNAIL_PATH = "thumbnailPath";

    public static final String OUT_EXTRA_UPLOAD_PATH = "uploadPath";

    public static final String OUT_EXTRA_ROTATE_DEGREE = "degree";

    public static final String OUT_EXTRA_IMAGE_DESCRIPTION = "image_description";

    public static final String OUT_EXTRA_IMAGE_URL = "image_url";

    public static final String OUT_EXTRA_CURRENT_POSITION = "curPosition";

    /**
     * Action code from EXTRA_ACTION; it selects the branch taken in loadPicture.
     */
    private int actionType;

    /**
     * Selected effect id, 0 when no filter extra is given. When the picture came from the bottom
     * bar and this is nonzero, initlayout preselects it in the filter grid.
     */
    int filterId = 0;

    EffectRenderer filter;

    CropImageView imageview;

    /**
     * Decoded picture being edited. createUploadBitmap replaces it with its cropped copy, and
     * clear recycles whatever it holds last.
     */
    Bitmap thumbnail;

    /**
     * Path of the saved cropped JPEG, unset until createUploadBitmap runs. decodeComplete checks
     * it to go straight to saving instead of showing the editor.
     */
    private String thumbnailPath;

    String uploadPicPath;

    /**
     * Source picture: a fresh capture path from loadPicture, a path from the intent extras, or one
     * resolved in initImagePath.
     */
    String imagePath;

    private MicroblogAppInterface mApp;

    RotatableBitmapDrawable drawable;

    /**
     * Cumulative rotation in degrees, changed in steps of plus or minus 90 and never wrapped, so
     * three left turns from 0 give -270.
     */
    int currentDegree = 0;

    Dialog decodeDialog;

    Dialog uploadDialog;

    Dialog filterDialog;

    CropShadowView shadowView;

    private MicroBlogHeader mHeader;

    ImageAdapter filterAdapter;

    private GridView filterGrid;

    private MessageOpener intents;

    Button mDescription;

    View mDescriptionLayout;

    String mDescripTion;

    String mImageUrl;

    private int mPosition;

    /**
     * True until the first confirm click; clearing it keeps createUploadBitmap from being started
     * twice by quick repeated taps.
     */
    boolean avoidDoubleClick = true;

    /**
     * Set from EXTRA_IMAGE_FROM_BOTTON_BAR; used only to decide whether the filter grid preselects
     * filterId.
     */
    private boolean isDelNeeded = false;

    /**
     * Guards clear so the bitmap is recycled and the renderer released only once.
     */
    private boolean isCleared = false;

    private AdapterView.OnItemClickListener filterSelecter = new FilterItemClickListener(this);

    /**
     * Event codes posted to viewUpdateHandler by the decode, render and save paths.
     */
    private final int EVENT_DECODE = 100;

    private final int EVENT_FILTER = 200;

    private final int EVENT_ERROR = 300;

    private final int EVENT_FILTER_ERROR = 400;

    private final int EVENT_SAVE_UPLOADPIC = 500;

    Handler viewUpdateHandler = new ViewUpdateHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The renderer is built first so onActivityResult and the decode callbacks can use it.
        // loadPicture runs last because it depends on actionType and imagePath read by loadExtras.
        this.mApp = MicroblogAppInterface.getInstance();
        filter = new EffectRenderer(this, this);
        loadExtras();
        initlayout();
        loadPicture(actionType);
    }

    private void loadExtras() {
        Bundle data = getIntent().getExtras();
        // A missing action defaults to 0, which matches no case in loadPicture, so nothing is
        // loaded.
        actionType = data.getInt(EXTRA_ACTION);
        if (data.containsKey(EXTRA_PARAM_FILTER)) {
            filterId = data.getInt(EXTRA_PARAM_FILTER);
        }
        if (data.containsKey(EXTRA_PARAM_ORIGINAL_PATH)) {
            imagePath = data.getString(EXTRA_PARAM_ORIGINAL_PATH);
            // A rotation degree given without an original path is ignored.
            if (data.containsKey(EXTRA_ROTATE_DEGREE)) {
                currentDegree = data.getInt(EXTRA_ROTATE_DEGREE);
            }
        }

        if (data.containsKey(EXTRA_IMAGE_FROM_BOTTON_BAR)) {
            isDelNeeded = data.getBoolean(EXTRA_IMAGE_FROM_BOTTON_BAR);
        }
        // Position defaults to -1 and is passed back unchanged in the result.
        mPosition = data.getInt(OUT_EXTRA_CURRENT_POSITION, -1);
        mDescripTion = data.getString(OUT_EXTRA_IMAGE_DESCRIPTION);
        // Null description and URL become empty strings, so initlayout's equals check and the
        // result extras never see null.
        if (mDescripTion == null) {
            mDescripTion = "";
        }
        mImageUrl = data.getString(OUT_EXTRA_IMAGE_URL);
        if (mImageUrl == null) {
            mImageUrl = "";
        }
    }

    /**
     * Starts the camera or the picture picker for the given action, or decodes
     * the already chosen picture.
     *
     * @param actionId one of the action codes 8000 to 8004
     */
    public void loadPicture(int actionId) {
        // A new opener is made on each call; croperFilter later uses this same instance to start
        // cropping.
        intents = new MessageOpener();
        // Capture codes 8000 and 8002 build a new timestamped file in the upload directory so each
        // shot gets its own name; 8001 and 8003 pick an existing image; 8004 decodes imagePath
        // directly; any other code does nothing.
        switch (actionId) {
            case 8000:
                imagePath = FileUtils.getUploadImageDir() + File.separator
                        + System.currentTimeMillis() + "takeshop.jpg";
                intents.captureImage(this, new File(imagePath));
                break;
            case 8001:
                intents.pickImage(this);
                break;
            case 8002:
                imagePath = FileUtils.getUploadImageDir() + File.separator
                        + System.currentTimeMillis() + "takeshop.jpg";
                intents.captureImageForCrop(this, new File(imagePath));
                break;
            case 8003:
                intents.pickImageNoCrop(this);
                break;
            case 8004:
                loadThumbnail();
                break;
            default:
                break;
        }
    }

    private void initlayout() {
        setContentView(R.layout.wb_crop_image_activity);
        imageview = (CropImageView) findViewById(R.id.base_crop_image);
        shadowView = (CropShadowView) findViewById(R.id.crop_shadow_view);
        imageview.requestFocus();
        imageview.requestFocusFromTouch();

        filterGrid = (GridView) findViewById(R.id.filtergrid);
        filterAdapter = new ImageAdapter(this);

        // Preselection applies only when the picture came from the bottom bar with a filter
        // already chosen.
        if (isDelNeeded && filterId != 0) {
            filterAdapter.setSelectedIndex(filterId);
        }

        HorizontalScrollView imageScroll = (HorizontalScrollView) findViewById(R.id.EffectImgGallery);
        imageScroll.setSmoothScrollingEnabled(true);
        // The scroll view and grid are made non-focusable so focus stays on the crop image
        // requested above.
        imageScroll.clearFocus();
        imageScroll.setFocusable(false);
        imageScroll.setFocusableInTouchMode(false);

        filterGrid.setNumColumns(11);
        filterGrid.setAdapter(filterAdapter);
        filterGrid.setOnItemClickListener(filterSelecter);
        filterGrid.clearFocus();
        filterGrid.setFocusable(false);
        filterGrid.setFocusableInTouchMode(false);

        mHeader = (MicroBlogHeader) findViewById(R.id.header);
        mHeader.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON,
                MicroBlogHeader.ButtonType.BUTTON);
        mHeader.setTitle(getResources().getText(R.string.pic_crop_title));
        mHeader.setLeftText(getResources().getString(R.string.pic_crop_cancel));
        mHeader.setRightText(getResources().getString(R.string.pic_crop_confirm));
        mHeader.setLeftClickListener(new FinishClickListener(this));
        mHeader.setRightClickListener(new UploadClickListener(this));

        mDescription = (Button) findViewById(R.id.description_btn);
        mDescription.setOnClickListener(new DescriptionClickListener(this));
        if (!mDescripTion.equals("")) {
            mDescription.setText(mDescripTion);
        }
        mDescriptionLayout = findViewById(R.id.crop_description_layout);
        // The description panel starts hidden; onKeyDown hides it again on back and clears its
        // fields.
        mDescriptionLayout.setVisibility(View.GONE);
        mDescriptionLayout.findViewById(R.id.crop_text_layout).setOnClickListener(
                new TextLayoutClickListener(this));
        mDescriptionLayout.setOnClickListener(new DescriptionLayoutClickListener(this));
        mDescriptionLayout.findViewById(R.id.description_confirm).setOnClickListener(
                new DescriptionConfirmListener(this));
        EditText description_text = (EditText) mDescriptionLayout
                .findViewById(R.id.pic_description_text);
        description_text.addTextChangedListener(new DescriptionTextWatcher(this));
        EditText url_text = (EditText) mDescriptionLayout.findViewById(R.id.pic_url_text);
        url_text.addTextChangedListener(new UrlTextWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK ends the activity, since there is no picture to work on.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        // Pick results must carry a Uri, because initImagePath reads data.getData() for these
        // codes.
        if (requestCode == 8001 || requestCode == 8003) {
            if (data == null || data.getData() == null) {
                finish();
                return;
            }
        }
        // For 8000 and 8002 imagePath was already set by loadPicture, and initImagePath leaves it
        // as it is.
        initImagePath(requestCode, data, resultCode);
        // Three outcomes: a path that passes isValidImagePath is returned at once with the
        // renderer's current effect; otherwise croperFilter starts cropping for 8002 and 8003 and
        // the other codes are decoded; a non-image file name shows a format error dialog.
        if (ImageUtils.isImageFileName(imagePath)) {
            if (ImageUtils.isValidImagePath(imagePath)) {
                returnInput(filter.getEffect());
            } else {
                if (croperFilter(requestCode, data, resultCode)) {
                    loadThumbnail();
                }
            }
        } else {
            DialogUtils.showIconDialog(this, android.R.drawable.ic_dialog_info,
                    R.string.register_loginhint, R.string.pic_formmat_error, R.string.ok,
                    new FinishDialogListener(this));
        }
    }

    private boolean croperFilter(int requestCode, Intent data, int resultCode) {
        // Returns false after launching the crop step for 8002 and 8003, so the caller does not
        // decode yet; every other code returns true so decoding starts right away.
        boolean b = true;
        if (requestCode == 8002 || requestCode == 8003) {
            b = false;
            intents.cropImage(this, imagePath);
        }
        return b;
    }

    private void initImagePath(int requestCode, Intent data, int resultCode) {
        switch (requestCode) {
            case 8001:
            case 8003:
                // The Uri's own path is tried first; when no file exists there, for example for a
                // content Uri, FileUtils resolves the real path.
                imagePath = data.getData().getPath();
                File fl = new File(imagePath);
                if (!fl.exists()) {
                    imagePath = FileUtils.getRealPathFromUri(data.getData(), this);
                }
                break;
            case 8005:
                // 8005 is never started by loadPicture; its path comes from the result extras
                // under "path".
                imagePath = data.getExtras().getString("path");
                break;
        }
    }

    /**
     * Left empty, so the back key does nothing here except close the description panel in
     * onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the description panel is open closes it, restores the description button,
        // discards both typed fields and hides the keyboard; returning true keeps the key from
        // reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK && mDescriptionLayout.getVisibility() == View.VISIBLE) {
            mDescriptionLayout.setVisibility(View.GONE);
            mDescription.setVisibility(View.VISIBLE);
            EditText description = (EditText) mDescriptionLayout
                    .findViewById(R.id.pic_description_text);
            description.setText("");
            EditText url = (EditText) mDescriptionLayout
                    .findViewById(R.id.pic_url_text);
            url.setText("");
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    mDescriptionLayout.findViewById(R.id.pic_description_text).getWindowToken(), 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadThumbnail() {
        // An empty path skips decoding and shows no dialog.
        if (!TextUtils.isEmpty(imagePath)) {
            // Kept in a field so the dialog can be dismissed later.
            decodeDialog = DialogUtils.showProgressDialog(this, getString(R.string.dialog_pleasewait));
            AsyncBitmapDecoder decode = new AsyncBitmapDecoder();
            decode.setListener(this);
            // The decoder reports to this activity's decodeComplete, set as its listener above.
            decode.start(imagePath, DisplayConfig.getItemWidth(), -1);
        }
    }

    final void showOOMDialog() {
        DialogUtils.showConfirmDialog(this, 0, null, getText(R.string.photo_oom),
                getText(R.string.menu_preference), getText(R.string.dialog_cancel),
                new BrowseSettingDialogListener(this), new FinishDialogListener(this));
    }

    @Override
    public void renderSuccess(Bitmap bitmap) {
        // Render callbacks only store state and post an event code; view updates are left to
        // viewUpdateHandler.
        this.thumbnail = bitmap;
        Message msg = viewUpdateHandler.obtainMessage(EVENT_FILTER);
        viewUpdateHandler.sendMessage(msg);
    }

    @Override
    public void renderFail() {
        Message msg = viewUpdateHandler.obtainMessage(EVENT_FILTER_ERROR);
        viewUpdateHandler.sendMessage(msg);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnLeft:
                finish();
                break;
            case R.id.btnRight:
                if (avoidDoubleClick) {
                    avoidDoubleClick = false;
                    createUploadBitmap();
                }
                break;
            case R.id.del:
                delPictrue();
                break;
            case R.id.rotate_left:
                rotate(-90);
                break;
            case R.id.rotate_right:
                rotate(90);
                break;
            default:
                break;
        }
    }

    private void rotate(int degree) {
        // Rotation accumulates even before decoding finishes; the drawable is updated only once
        // decodeComplete has created it, and the angle is applied to the saved JPEG in
        // createUploadBitmap.
        currentDegree += degree;
        if (drawable != null) {
            drawable.setRotation(currentDegree);
            imageview.setImageBitmap(drawable.getBitmap());
        }
    }

    @Override
    public void onDestroy() {
        // clear returns early when already run, so this is harmless after returnInput.
        clear();
        super.onDestroy();
    }

    final void returnInput(int filterId) {
        Intent intent = new Intent();
        intent.putExtra(CropPhotoProcessActivity.OUT_EXTRA_FILTER, filterId);
        intent.putExtra(CropPhotoProcessActivity.OUT_EXTRA_ORIGINAL_PATH, imagePath);
        intent.putExtra(CropPhotoProcessActivity.OUT_EXTRA_THUMBNAIL_PATH, thumbnailPath);
        intent.putExtra(CropPhotoProcessActivity.OUT_EXTRA_UPLOAD_PATH, uploadPicPath);
        intent.putExtra(CropPhotoProcessActivity.OUT_EXTRA_ROTATE_DEGREE, currentDegree);
        intent.putExtra(CropPhotoProcessActivity.OUT_EXTRA_IMAGE_DESCRIPTION, mDescripTion);
        intent.putExtra(CropPhotoProcessActivity.OUT_EXTRA_IMAGE_URL, mImageUrl);
        intent.putExtra(CropPhotoProcessActivity.OUT_EXTRA_CURRENT_POSITION, this.mPosition);
        // clear runs right after finish, so the bitmap and renderer are freed before onDestroy,
        // which then finds isCleared set.
        setResult(RESULT_OK, intent);
        finish();
        clear();
    }

    private void delPictrue() {
        // Reports an empty selection with RESULT_OK: all paths empty, degree 0 and filter 0.
        imagePath = "";
        thumbnailPath = "";
        uploadPicPath = "";
        currentDegree = 0;
        returnInput(0);
    }

    private void clear() {
        if (isCleared) {
            return;
        }
        isCleared = true;
        if (thumbnail != null) {
            thumbnail.recycle();
        }
        filter.release();
    }

    @Override
    protected void landScape() {
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu transparent) {
        // Returning false keeps the options menu from showing.
        return false;
    }

    @Override
    protected boolean needCheckLogin() {
        return false;
    }

    final void createUploadBitmap() {
        uploadDialog = DialogUtils.showProgressDialog(this, getString(R.string.dialog_pleasewait));
        // Crops with the crop view's normalized rectangle, then rotates by currentDegree and saves
        // as a JPEG; for example one left turn rotates the crop by -90 first. An empty saved path
        // posts EVENT_ERROR, otherwise UploadThread continues.
        thumbnail = ImageUtils.cropBitmap(thumbnail, imageview.getNormalizedCropRect());
        thumbnailPath = ImageUtils.saveBitmapAsJpeg(ImageUtils.rotateBitmap(thumbnail, currentDegree));
        if (!TextUtils.isEmpty(thumbnailPath)) {
            new UploadThread(this).start();
        } else {
            Message msg = viewUpdateHandler.obtainMessage(EVENT_ERROR);
            viewUpdateHandler.sendMessage(msg);
        }
    }

    @Override
    public void decodeComplete(String path, Bitmap result) {
        // A null result posts EVENT_ERROR. If a saved thumbnail already exists, the decoded bitmap
        // goes straight to saving; otherwise it feeds the renderer and a rotatable drawable for
        // the editor, and EVENT_DECODE is posted.
        if (result == null) {
            Message msg = viewUpdateHandler.obtainMessage(EVENT_ERROR);
            viewUpdateHandler.sendMessage(msg);
        } else {
            thumbnail = result;
            if (ImageUtils.isValidImagePath(thumbnailPath)) {
                createUploadBitmap();
            } else {
                filter.setBitmap(thumbnail);
                drawable = new RotatableBitmapDrawable(thumbnail);
                Message msg = viewUpdateHandler.obtainMessage(EVENT_DECODE);
                viewUpdateHandler.sendMessage(msg);
            }
        }
    }

}
