package com.tencent.WBlog.component.vote;

/**
 * Buttons of the table's cells: the camera (action 8000) or the album (8001) adds a picture, edit
 * (8004) opens the cell's picture again, delete takes it out.
 */
class TablePicListener implements PicViewListener {
    final VotePicTableView table;

    TablePicListener(VotePicTableView table) {
        this.table = table;
    }

    @Override
    public void onButtonClick(VotePicView view, VotePicView.ButtonType type) {
        switch (type) {
            case CameraButton:
                table.startCropActivity(table.getContext(), 8000, table.attachItem);
                break;
            case PicButton:
                table.startCropActivity(table.getContext(), 8001, table.attachItem);
                break;
            case EditButton:
                table.startEditPicActivity(table.getContext(), 8004, table.picViews.indexOf(view));
                break;
            case DelButton:
                table.removePicView(view);
                view.setPicPath(null);
                table.refreshPicViewScenes();
                table.requestLayout();
                break;
        }
    }
}
