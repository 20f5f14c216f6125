package com.tencent.WBlog.component.vote;

/**
 * Which layout a cell shows. setScene keeps exactly one visible.
 */
public enum VotePicView$PicViewScene {
    NonePic, EditPic, SelectPic;
}
