/*
 * Lists folders that contain pictures and returns the chosen entry's path to the caller in the
 * recentpicture_select extra with RESULT_OK. The data map backs the adapter; when the account
 * manager's getUserInfos() gives null, a progress dialog opens and a ScanPicturesTask thread
 * starts, otherwise that map is copied into data at once. scanPictureFolders walks directories
 * recursively, keys a PictureInfo by folder path and posts growing snapshots to
 * RecentPictureHandler as new folders turn up.
 */
package com.tencent.WBlog.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.RecentPictureAdapter;
import com.tencent.WBlog.utils.DialogUtils;

import java.io.File;
import java.util.HashMap;

public class RecentPictureListActivity extends BaseListActivity implements AdapterView.OnItemClickListener {
    public static final String OUT_EXTRA_RECENTPICTURE_FOLDER = "recentpicture_select";
    RecentPictureAdapter mAdapter;
    Dialog decodeDialog;
    /**
     * The adapter is built over this same map, so changes to it show only after
     * notifyDataSetChanged.
     */
    HashMap<String, PictureInfo> data = new HashMap();
    public final int MAX_FOLDER_UNIT = 10;
    /**
     * Counts picture folders found across every scanPictureFolders call on this instance and
     * drives the every-fifth snapshot.
     */
    int counter = 0;
    /**
     * Accumulates every folder found in all scans, unlike the per-call map each recursion level
     * returns.
     */
    private HashMap<String, PictureInfo> scannedData = new HashMap();
    Handler handler = new RecentPictureHandler(this);
    private ListView mTopicSuggestList;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recent_picture_layout);
        this.mTopicSuggestList = (ListView) findViewById(R.id.lv_sug_list);
        this.mAdapter = new RecentPictureAdapter(this, this.data);
        this.mTopicSuggestList.setAdapter(this.mAdapter);
        this.mTopicSuggestList.setOnItemClickListener(this);
        applySkinItems();
        if (this.mApp.getAccountManager2().getUserInfos() == null) {
            this.decodeDialog = DialogUtils.showProgressDialog(this, getString(R.string.dialog_pleasewait));
            startScanFolder();
            return;
        }
        this.data.putAll(this.mApp.getAccountManager2().getUserInfos());
        this.mAdapter.notifyDataSetChanged();
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        finishSelectTopic(this.mAdapter.getPath(position));
    }

    private void finishSelectTopic(String path) {
        // An empty or null path is ignored and the screen stays open.
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent();
            intent.putExtra(OUT_EXTRA_RECENTPICTURE_FOLDER, path);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void applySkinItems() {
        this.mSkinManager.setSkinAlpha(this.mTopicSuggestList, R.drawable.wb_list_cutline);
        this.mSkinManager.setSkinBackground(this.mTopicSuggestList, R.color.main_bg_color);
        this.mSkinManager.setSkinPadding(this.mTopicSuggestList, R.color.main_bg_color);
    }

    public void onSkinChanged() {
        super.onSkinChanged();
        applySkinItems();
    }

    public boolean isPicture(String fileName) {
        // The extension check is case-insensitive, so PHOTO.JPG counts as a picture.
        return fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".jpeg") || fileName.toLowerCase().endsWith(".png");
    }

    public boolean isHidenFolder(String fileName) {
        // Names starting with a dot count as hidden, and scanPictureFolders does not descend into
        // such directories.
        return fileName.toLowerCase().startsWith(".");
    }

    // Groups pictures by their parent folder; every fifth new folder a snapshot goes to the handler.
    public HashMap<String, PictureInfo> scanPictureFolders(File folder) {
        HashMap<String, PictureInfo> folderData = new HashMap();
        // listFiles returns null when the folder cannot be listed, which yields an empty map for
        // it.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory() && !isHidenFolder(f.getName())) {
                    // Subfolder results are merged keyed by absolute folder path, so entries from
                    // different subtrees cannot overwrite each other.
                    folderData.putAll(scanPictureFolders(f));
                } else if (f.isFile() && isPicture(f.getName())) {
                    // Only the first picture listFiles returns in a folder sets path and
                    // bucketName; later ones just raise count, so a.jpg then b.png gives path
                    // a.jpg and count 2.
                    if (folderData.containsKey(folder.getAbsolutePath())) {
                        PictureInfo pd = folderData.get(folder.getAbsolutePath());
                        pd.count++;
                        folderData.put(folder.getAbsolutePath(), pd);
                    } else {
                        PictureInfo pd2 = new PictureInfo(this);
                        pd2.bucketName = folder.getName();
                        pd2.path = f.getAbsolutePath();
                        pd2.count = 1;
                        folderData.put(folder.getAbsolutePath(), pd2);
                        scannedData.put(folder.getAbsolutePath(), pd2);
                        counter++;
                        if (counter % 5 == 0) {
                            // The clone holds every folder found so far. It is shallow: its
                            // PictureInfo objects are shared, so later count increments still show
                            // in it.
                            this.handler.obtainMessage(0, scannedData.clone()).sendToTarget();
                        }
                    }
                }
            }
        }
        return folderData;
    }

    private void startScanFolder() {
        // The new thread keeps the task off the UI thread.
        new Thread(new ScanPicturesTask(this)).start();
    }
}
