/*
 * Wraps DraftStore for the signed-in user, reading, saving, deleting and counting drafts under the
 * uin the app reports at call time. insertDraft instead takes an explicit owner uin and both
 * timestamps, so DataMigrator can file old drafts under their original owner.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.DraftStore;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.FileUtils;

import java.util.List;

public class DraftManager {
    private MicroblogAppInterface app = MicroblogAppInterface.getInstance();

    /**
     * Initialised after app because field initializers run in declaration order and the store is
     * built from app.
     */
    private DraftStore draftCache = new DraftStore(app);

    /**
     * 根据草稿id获取草稿详情
     */
    public PostMsgAttachItemV2 getDraft(long draftId, byte type) {
        return draftCache.findDraftByMsgId(app.getUinString(), draftId, type);
    }

    public List<PostMsgAttachItemV2> getAllDrafts() {
        return draftCache.listDrafts(app.getUinString());
    }

    public boolean saveDraft(PostMsgAttachItemV2 draft) {
        // notifySendListeners fires only when the store reports the insert succeeded.
        if (draftCache.insertDraft(app.getUinString(), draft)) {
            app.getPostMsgManager().notifySendListeners();
            return true;
        }
        return false;
        
    }
    
    public boolean insertDraft(PostMsgAttachItemV2 draft, String uin, long created, long modifiedtime) {
        return draftCache.insertDraftWithTimes(draft, uin, created, modifiedtime);
    }
    

    public boolean deleteDraft(PostMsgAttachItemV2 draft) {
        boolean v = draftCache.deleteDraft(app.getUinString(), draft.draftId);
        // Picture files are removed only after the store reports the row deleted, so a failed
        // delete leaves the files on disk.
        if (v) {
            FileUtils.deleteFiles(draft.picUploadPath);
            FileUtils.deleteFiles(draft.picThumbnailPaths);
        }
        return v;
    }

    public boolean updateDraft(PostMsgAttachItemV2 draft) {
        return draftCache.updateDraft(draft);
    }

    public int getDraftCount() {
        return draftCache.countDrafts(app.getUinString());
    }
}
