package com.tencent.WBlog.component.vote;

/**
 * One value for each of the four buttons in a cell.
 */
public enum VotePicView$ButtonType {
    EditButton,
    DelButton,
    PicButton,
    CameraButton,
};
