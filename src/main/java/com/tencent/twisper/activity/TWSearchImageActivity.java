/*
 * Searches web pictures by keyword, one page at a time, and returns the one the user picks. A
 * search starts from onCreate when a keyword is given, or from the search button. search records
 * the keyword and sends a SearchImageMission intent. handleIntent takes the replies, drops any for
 * another keyword, appends the page to the adapter and keeps the next start for onLoadMore.
 * onImageSelected ends the screen with the picture link as the result's data.
 */
package com.tencent.twisper.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.twisper.activity.adapter.ImageListAdapter;
import com.tencent.twisper.activity.view.ImageListView;
import com.tencent.twisper.activity.view.ImageSelectListener;
import com.tencent.twisper.logic.IntentErrorChecker;
import com.tencent.twisper.logic.missions.SearchImageMission;
import com.tencent.weibo.cannon.SogouImageItem;

import java.util.ArrayList;

/**
 * Finds pictures on the web to write a whisper on. The picture chosen goes back as the result's
 * data, with the keyword under EXTRA_KEYWORD, which also starts the search when given.
 */
public class TWSearchImageActivity extends BaseActivity implements ImageSelectListener {
    public static final String EXTRA_KEYWORD = "keyword";
    /**
     * Pictures asked for per request, sent as the "size" extra.
     */
    static final int PAGE_SIZE = 20;

    private EditText keywordInput;
    private ImageListAdapter adapter;
    /**
     * Starts empty, not null, so the equals check in handleIntent works before the first search
     * and drops any reply that arrives then.
     */
    private String keyword = "";
    /**
     * Start position for the next page: the reply's start plus the pictures it brought. For
     * example, start 20 with 20 images gives 40.
     */
    private int loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tw_activity_search_image);
        setTitleName(getString(R.string.search_v6_str_title));
        keywordInput = (EditText) findViewById(R.id.tw_search_keyword);
        ImageListView list = (ImageListView) findViewById(R.id.tw_search_image_list);
        adapter = new ImageListAdapter(this);
        list.setLoadMoreListener(this);
        list.setImageAdapter(adapter);
        // Registered before the search below sends its first request.
        RegisterForMission(new IntentFilter(SearchImageMission.ACTION));

        String given = getIntent().getStringExtra(EXTRA_KEYWORD);
        if (!TextUtils.isEmpty(given)) {
            keywordInput.setText(given);
            search(given, 0);
        }
    }

    public void onClickSearch(View v) {
        String text = keywordInput.getText().toString().trim();
        if (text.length() > 0) {
            // A new search drops the old rows first. The search from onCreate needs no clearing
            // because the list is still empty.
            adapter.clearRows();
            search(text, 0);
        }
    }

    private void search(String text, int start) {
        keyword = text;
        Intent intent = new Intent(SearchImageMission.ACTION);
        intent.putExtra("keyword", text);
        intent.putExtra("start", start);
        intent.putExtra("size", PAGE_SIZE);
        app.sendMission(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A late reply to an earlier keyword is ignored, so it never lands in the new list.
        if (!keyword.equals(intent.getStringExtra("keyword"))) {
            return;
        }
        ArrayList images = (ArrayList) intent.getSerializableExtra("images");
        // On error the toast shows, but the page is still appended. images may then be null, which
        // counts as zero below.
        if (IntentErrorChecker.hasError(intent)) {
            Toast.makeText(this, R.string.search_toast_fail, Toast.LENGTH_SHORT).show();
        }
        int start = intent.getIntExtra("start", 0);
        loaded = start + (images == null ? 0 : images.size());
        adapter.appendImagePage(images, intent.getBooleanExtra("hasMore", false));
    }

    public void onImageSelected(SogouImageItem image) {
        Intent result = new Intent();
        result.setData(Uri.parse(image.sImageLink));
        result.putExtra(EXTRA_KEYWORD, keyword);
        setResult(RESULT_OK, result);
        finish();
    }

    public void onLoadMore() {
        // Continues the current keyword from where the last page ended.
        search(keyword, loaded);
    }
}
