/*
 * Runs the screen for editing a picture vote. It edits a PostMsgAttachItemV2 that either arrives
 * in the launching intent or is built fresh. Photos returned by other activities through
 * onActivityResult are merged into the item's parallel lists (picRootPaths, picThumbnailPaths,
 * picUploadPath and picVote.picInfos), which are kept index-aligned. The VotePicTableView grid is
 * then refreshed, and pictures still lacking processed files are handed to PostMsgPictureUploader.
 * startIssueEditActivity sets the vote type from the picture count and forwards the item to
 * MicroblogNewInputV6, while the back key goes through a confirmation dialog.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.vote.VotePicTableView;
import com.tencent.WBlog.manager.PictureDecodeListener;
import com.tencent.WBlog.manager.PostMsgPictureUploader;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums.VoteType;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.PicVote;
import com.tencent.weibo.cannon.VotePicInfo;

import java.util.ArrayList;

public class VotePicEditActivity extends BaseActivity implements PictureDecodeListener {
    // IntentKey
    public static final String INPUT_EXTRA_POST_MSG_ITEM = "postMsgItem";
    // REQUESCODE
    public static final int RESULT_GET_PHOTO = 1000;
    /**
     * Request codes that onActivityResult switches on; the photo screens must be started with
     * these values for their results to be merged.
     */
    public static final int RESULT_GET_MULTI_PHOTO = 1001;
    // UI
    private MicroBlogHeader mHeader;
    private VotePicTableView mVotePicTableView;

    /**
     * The single item that every handler mutates in place and that is finally passed on; its
     * parallel lists are expected to share indexes.
     */
    private PostMsgAttachItemV2 mPostMsgItem;
    
    /**
     * True when the item was built here rather than passed in. Only then does
     * startIssueEditActivity overwrite the item's content with default text.
     */
    private boolean mIsFirstVote = true;
    private Handler mHandler = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_pic_edit);
        // initExtras must run before initVotePicTableView, because the table view is bound to
        // mPostMsgItem and would receive null otherwise.
        initExtras();
        initHeader();
        initVotePicTableView();
    }
    
    private void initExtras() {
        Bundle extras = getIntent().getExtras();
        // An intent carrying the item means an existing vote is being re-edited; any other intent,
        // including one with no extras, starts a new vote.
        if (extras != null && extras.containsKey(INPUT_EXTRA_POST_MSG_ITEM)) {
            mPostMsgItem = (PostMsgAttachItemV2) extras.getSerializable(INPUT_EXTRA_POST_MSG_ITEM);
            mIsFirstVote = false;
        } else {
            mPostMsgItem = createNewMsg();
            mIsFirstVote = true;
        }
    }
    
    @Override
    public void applySkin() {
        super.applySkin();
    }
    
    private void initVotePicTableView() {
        mVotePicTableView = (VotePicTableView) findViewById(R.id.vote_pic_edit_table_view);
        mVotePicTableView.setAttachItem(mPostMsgItem);
    }
    
    private void initHeader() {
        mHeader = (MicroBlogHeader) findViewById(R.id.header);
        // Each header button gets a listener that receives this activity, so the listener can call
        // back into the package-private exit and next methods.
        mHeader.stopLoading(ButtonType.BUTTON);
        // Set header buttons
        mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON, ButtonType.BUTTON);
        // Header left button
        mHeader.setLeftText(getResources().getString(R.string.vote_pic_edit_header_left_btn));
        mHeader.setLeftClickListener(new VotePicEditBackListener(this));
        // Header title
        mHeader.setTitle((CharSequence) getResources().getString(R.string.vote_pic_edit_header_title));
        // Header right button
        mHeader.setRightText(getResources().getString(R.string.vote_pic_edit_header_right_btn));
        mHeader.setRightClickListener(new VotePicEditNextListener(this));
    }
    
    /**
     * Requires at least one entry in picUploadPath, and the "" placeholders added for unprocessed
     * pictures count too. For example, three pictures give MULTIPLE and one gives SINGLE.
     */
    final void startIssueEditActivity() {
        if (mPostMsgItem.picUploadPath.size() > 0) {
            Intent intent = new Intent(VotePicEditActivity.this, MicroblogNewInputV6.class);
            if (mPostMsgItem.picUploadPath.size() > 1) {
                mPostMsgItem.picVote.voteType = VoteType.MULTIPLE.value();
            } else {
                mPostMsgItem.picVote.voteType = VoteType.SINGLE.value();
            }
            // Default wording is set only for a fresh vote, so content typed during an earlier
            // edit survives a re-edit.
            if (mIsFirstVote) {
                if (mPostMsgItem.picVote.voteType == VoteType.MULTIPLE.value()) {
                    mPostMsgItem.content = getString(R.string.vote_issue_edit_content_which);
                 } else {
                     mPostMsgItem.content = getString(R.string.vote_issue_edit_content_like);
                }
            }
            // The key is the same string as INPUT_EXTRA_POST_MSG_ITEM. finish() follows, so the
            // edited item travels on only through this extra.
            intent.putExtra("postMsgItem", mPostMsgItem);
            startActivityForResult(intent, 0);
            finish();
        } else {
             // With no pictures the screen stays open and only a toast is shown.
             WBlogUtils.showResToastIf(this, R.string.vote_pic_edit_empty_toast, true);
        }
    }
    
    private PostMsgAttachItemV2 createNewMsg() {
        PostMsgAttachItemV2 mPostMsgItem = new PostMsgAttachItemV2();
        mPostMsgItem.picVote = createNewPicVote();
        return mPostMsgItem;
    }

    /**
     * A new vote starts as SINGLE with an empty option list and no expire time, so later code can
     * add to picInfos right away.
     */
    private PicVote createNewPicVote() {
        PicVote mPicVote = new PicVote();
        mPicVote.picInfos = new ArrayList<VotePicInfo>();
        mPicVote.expireTime = -1;
        mPicVote.voteType = VoteType.SINGLE.value();
        return mPicVote;
    }
    
    /**
     * The confirm and cancel buttons each get a listener holding this activity; leaving the screen
     * is left to those listeners.
     */
    private void showExitVoteDialog() {
        DialogUtils.showTwoButtonDialog(this, getString(R.string.vote_pic_edit_exit_dialog_msg),
                getString(R.string.vote_pic_edit_exit_dialog_btn),
                getString(R.string.vote_edit_date_edit_dialog_cancel),
                new ExitDialogConfirmListener(this), new ExitDialogCancelListener(this));
    }
    
    final void exitVotePicEdit() {
        showExitVoteDialog();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Portrait is requested again on every resume, not only on creation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Checking for a zero repeat count means a held back key opens the dialog only once.
        // Returning true consumes the event, so the default back handling does not also close the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitVotePicEdit();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
    /**
     * The true flag and this listener are passed straight to the uploader, which fills in the ""
     * thumbnail and upload entries for the item.
     */
    private void tryHandlePic(PostMsgAttachItemV2 msgItem) {
        new PostMsgPictureUploader().startUpload(msgItem, this, true);
    }
    
    private void transferPreview2Finish() {
        // Runs only when preview photos exist. Previews whose root path is already listed are
        // skipped, so a picture is never added twice.
        if (mPostMsgItem.hasPreviewPhoto()) {
            // Preview paths are promoted into the real lists with "" placeholders for the
            // thumbnail and upload entries. This keeps picRootPaths, picThumbnailPaths and
            // picUploadPath aligned by index until PostMsgPictureUploader fills them in.
            for (String previewPicRootPath : mPostMsgItem.previewPicRootPaths) {
                if (!mPostMsgItem.picRootPaths.contains(previewPicRootPath)) {
                    mPostMsgItem.picRootPaths.add(previewPicRootPath);
                    mPostMsgItem.picThumbnailPaths.add("");
                    mPostMsgItem.addPhoto("");
                }
            }
            mPostMsgItem.clearPreviewPhoto();
            tryHandlePic(mPostMsgItem);
        }
    }

    /**
     * Each of the three path lists is de-duplicated on its own. A repeated upload path is neither
     * added again nor uploaded again.
     */
    private void handleGetPhotoFromCamera(Intent intent) {
        String originalPath = intent.getStringExtra("originalPath");
        if (!TextUtils.isEmpty(originalPath) && !mPostMsgItem.picRootPaths.contains(originalPath)) {
            mPostMsgItem.picRootPaths.add(originalPath);
        }
        String thumbnailPath = intent.getStringExtra("thumbnailPath");
        if (!TextUtils.isEmpty(thumbnailPath) && 
                !mPostMsgItem.picThumbnailPaths.contains(thumbnailPath)) {
            mPostMsgItem.picThumbnailPaths.add(thumbnailPath);
        }
        int filter = intent.getIntExtra("filter", 0);
        String uploadPath = intent.getStringExtra("uploadPath");
        int degree = intent.getIntExtra("degree", 0);
        if (!TextUtils.isEmpty(uploadPath) && !mPostMsgItem.picUploadPath.contains(uploadPath)) {
            mPostMsgItem.addPhoto(uploadPath, filter, degree);
            mApp.getPostMsgManager().uploadPicture(uploadPath, filter, -1);
        }
        
        String image_description = intent.getStringExtra("image_description");
        String image_url = intent.getStringExtra("image_url");
        // A vote option is appended whenever picVote and its list exist, whatever the path checks
        // above decided. picId is the list size before the add, so with two options present the
        // new one gets picId 2; the byte cast limits the ids that can be stored.
        if (mPostMsgItem.picVote != null && mPostMsgItem.picVote.picInfos != null) {
            VotePicInfo votePicInfo = new VotePicInfo();
            votePicInfo.picName = image_description;
            votePicInfo.url = image_url;
            votePicInfo.picId = (byte) mPostMsgItem.picVote.picInfos.size();
            mPostMsgItem.picVote.picInfos.add(votePicInfo);
        }
    }

    /**
     * Replaces the picture at curPosition rather than appending. curPosition must be a valid index
     * in picThumbnailPaths, picUploadPath and picInfos, or the get and set calls throw.
     */
    private void handleGetPhotoFromBrowse(Intent intent, int curPosition) {
        int filter = intent.getIntExtra("filter", 0);
        String thumbnailPath = intent.getStringExtra("thumbnailPath");
        String uploadPath = intent.getStringExtra("uploadPath");
        int degree = intent.getIntExtra("degree", 0);
        String image_description = intent.getStringExtra("image_description");
        String image_url = intent.getStringExtra("image_url");
        // The old thumbnail and upload files are deleted before their paths are overwritten, since
        // nothing else keeps a reference to them.
        FileUtils.deleteRecursively(mPostMsgItem.picThumbnailPaths.get(curPosition));
        mPostMsgItem.picThumbnailPaths.set(curPosition, thumbnailPath);
        FileUtils.deleteRecursively(mPostMsgItem.picUploadPath.get(curPosition));
        mPostMsgItem.setPhoto(curPosition, uploadPath, filter, degree);
        mApp.getPostMsgManager().uploadPicture(uploadPath, filter, -1);
        if (mPostMsgItem.picVote != null && mPostMsgItem.picVote.picInfos != null) {
            VotePicInfo votePicInfo = mPostMsgItem.picVote.picInfos.get(curPosition);
            votePicInfo.picName = image_description;
            votePicInfo.url = image_url;
        }
    }
    
    /**
     * Called only with true from onActivityResult. A curPosition of -1, the default when the extra
     * is missing, selects the camera path; any other value selects in-place replacement.
     */
    private void afterGetPhotoReturn(boolean isResultOk, Intent intent) {
        if (isResultOk) {
            // 判断mPostMsgItem里面的preview可见字段是否要处理，是则将这些字段的内容设置到正式字段里去
            transferPreview2Finish();
            int curPosition = intent.getIntExtra("curPosition", -1);
            if (-1 != curPosition) {
                handleGetPhotoFromBrowse(intent, curPosition);
            } else {
                handleGetPhotoFromCamera(intent);
            }

            // The grid shows the thumbnail where one is recorded and otherwise falls back to the
            // root path; unlike the multi-photo case, the thumbnail file is not checked on disk.
            if (mPostMsgItem.hasPhoto()) {
                ArrayList<String> imagePathList = new ArrayList<String>();
                for (int i = 0; i < mPostMsgItem.picRootPaths.size(); ++i) {
                    if (i >= mPostMsgItem.picThumbnailPaths.size()
                            || TextUtils.isEmpty((CharSequence) mPostMsgItem.picThumbnailPaths.get(i))) {
                        imagePathList.add(mPostMsgItem.picRootPaths.get(i));
                    } else {
                        imagePathList.add(mPostMsgItem.picThumbnailPaths.get(i));
                    }
                }
                mVotePicTableView.setPicPaths(imagePathList);
            }
            // The uploader runs only if some picture still lacks an existing thumbnail or upload
            // file.
            if (isMsgWithOrignalPic(mPostMsgItem)) {
                tryHandlePic(mPostMsgItem);
            }
        }
    }
    
    /**
     * Returns true as soon as any picture lacks a usable thumbnail or upload file, meaning it
     * still has to go through PostMsgPictureUploader. An empty picture list returns false.
     */
    private boolean isMsgWithOrignalPic(PostMsgAttachItemV2 msgItem) {
        boolean isOrignal = false;
        // Thumbnail and upload entries are checked per index; a list shorter than picRootPaths
        // counts as missing.
        for (int i = 0; i < msgItem.picRootPaths.size(); ++i) {
            if ((i >= msgItem.picThumbnailPaths.size()) || 
                    TextUtils.isEmpty((CharSequence) msgItem.picThumbnailPaths.get(i)) || 
                    !FileUtils.fileExists(msgItem.picThumbnailPaths.get(i))) {
                isOrignal = true;
                break;
            }
            if ((i >= msgItem.picUploadPath.size()) || 
                    TextUtils.isEmpty((CharSequence) msgItem.picUploadPath.get(i)) || 
                    !FileUtils.fileExists(msgItem.picUploadPath.get(i))) {
                isOrignal = true;
                break;
            }
        }
        return isOrignal;
    }
    
    /**
     * A false result does nothing. Any pending previews are dropped here rather than promoted,
     * because the returned list replaces the selection.
     */
    private void afterGetMultiPhotosReturn(boolean isResultOk, Intent intent) {
        if (isResultOk) {
            if (mPostMsgItem.hasPreviewPhoto()) {
                mPostMsgItem.clearPreviewPhoto();
            }
            
            // 先之删去要删去的数据
            ArrayList<Integer> deletePicsList = intent
                    .getIntegerArrayListExtra("InputImageDeleteList");
            if (deletePicsList != null) {
                // Indexes are applied in the order given, and each removal shifts later items.
                // Deleting [0, 1] from three pictures removes the original first and third.
                for (Integer integer : deletePicsList) {
                    if (integer < mPostMsgItem.picRootPaths.size()) {
                        // The int cast selects remove(int index); passing the Integer would call
                        // remove(Object) and look for an equal element instead.
                        mPostMsgItem.picRootPaths.remove((int) integer);
                    }
                    if (integer < mPostMsgItem.picThumbnailPaths.size()) {
                        FileUtils.deleteRecursively(mPostMsgItem.picThumbnailPaths.get(integer));
                        mPostMsgItem.picThumbnailPaths.remove((int) integer);
                    }
                    if (integer < mPostMsgItem.picUploadPath.size()) {
                        FileUtils.deleteRecursively(mPostMsgItem.picUploadPath.get(integer));
                        // Remove上传路径的同时也要移除其参数
                        mPostMsgItem.deletePhoto(integer);
                    }
                    if (mPostMsgItem.picVote != null && mPostMsgItem.picVote.picInfos != null
                            && integer < mPostMsgItem.picVote.picInfos.size()) {
                        mPostMsgItem.picVote.picInfos.remove((int) integer);
                    }
                }
            }
            
            // 然后将新增的数据添加到mPostMsgItem中
            // 从相册选取的图片
            // 添加新的要发送的pic（该数据的确存在的话）
            if (intent.getStringArrayListExtra("ImagePathList") != null) {
                ArrayList<String> imagePathList = intent.getStringArrayListExtra("ImagePathList");
                // Only the first nine returned paths are considered. Paths already present are
                // skipped, so this does not cap the total count.
                for (int i = 0; i < imagePathList.size() && i < 9; ++i) {
                    if (!mPostMsgItem.picRootPaths.contains(imagePathList.get(i))) {
                        mPostMsgItem.picRootPaths.add(imagePathList.get(i));
                        // The placeholders keep all three path lists and picInfos the same
                        // length as picRootPaths.
                        mPostMsgItem.picThumbnailPaths.add("");
                        mPostMsgItem.addPhoto("");
                        VotePicInfo votePicInfo = new VotePicInfo();
                        votePicInfo.url = "";
                        votePicInfo.picName = "";
                        mPostMsgItem.picVote.picInfos.add(votePicInfo);
                    }
                }
            }
            // After deletions and additions, picIds are renumbered 0..n-1 so that they match list
            // positions again.
            if (mPostMsgItem.picVote != null && mPostMsgItem.picVote.picInfos != null) {
                 for (int i = 0; i < mPostMsgItem.picVote.picInfos.size(); ++i) {
                     mPostMsgItem.picVote.picInfos.get(i).picId = (byte) i;
                 }
            }
            // Called unconditionally, so the new "" placeholders are processed even when nothing
            // was added.
            tryHandlePic(mPostMsgItem);
            ArrayList<String> imagePathList = new ArrayList<String>();
            for (int i = 0; i < mPostMsgItem.picRootPaths.size(); ++i) {
                // Here the thumbnail must also exist on disk. Otherwise the root path is shown,
                // since PostMsgPictureUploader may not have written it yet.
                if ((i >= mPostMsgItem.picThumbnailPaths.size())
                        || TextUtils.isEmpty((CharSequence) mPostMsgItem.picThumbnailPaths.get(i))
                        || !FileUtils.fileExists(mPostMsgItem.picThumbnailPaths.get(i))) {
                    imagePathList.add(mPostMsgItem.picRootPaths.get(i));
                } else {
                    imagePathList.add(mPostMsgItem.picThumbnailPaths.get(i));
                }
            }
            mVotePicTableView.setPicPaths(imagePathList);
        }
    }
    
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_GET_PHOTO:
                    afterGetPhotoReturn(true, intent);
                    break;
                case RESULT_GET_MULTI_PHOTO:
                    afterGetMultiPhotosReturn(true, intent);
                    break;
            }
        } else {
            // Among non-OK results only the multi-photo code is passed on, and that call then does
            // nothing. Cancelled single-photo results are ignored.
            switch (requestCode) {
                case RESULT_GET_MULTI_PHOTO:
                    afterGetMultiPhotosReturn(false, intent);
                    break;
            }
        }
    }
    
    /**
     * PictureDecodeListener callbacks; this activity takes no action when decoding reports
     * progress.
     */
    @Override
    public void decodeFirstImage() {
    }

    @Override
    public void decodeAllImage() {
    }
    
}
