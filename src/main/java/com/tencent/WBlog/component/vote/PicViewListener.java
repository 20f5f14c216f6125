package com.tencent.WBlog.component.vote;

/**
 * Told which of a vote picture cell's buttons was clicked.
 */
public interface PicViewListener {
    void onButtonClick(VotePicView view, VotePicView.ButtonType type);
}
