package com.tencent.WBlog.Image;

/**
 * The draft manager an UpdateImageTask reports a draft's picture upload to: the uploaded url is
 * set on the draft first, then the outcome is told.
 */
public interface DraftPhotoListener {
	public boolean setPhotoUrlById(String url, long draftId);

	public void onPhotoUploaded(long draftId, boolean success);
}
