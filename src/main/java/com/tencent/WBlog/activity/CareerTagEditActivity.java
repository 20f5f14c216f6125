/*
 * Loads the career tag list through the mission bus and shows each TagBean's name in a plain list,
 * with a blank view covering loading and errors. CareerTagLoadCallback starts the load from
 * onCreate and is also given to the blank view as its listener. handleEvent receives replies on
 * the /cbdata/user/getUserTagList filter and acts only on those whose sequence number is in
 * seqSet. Row clicks go to CareerTagItemClickListener and the header to CareerTagFinishCallback.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.BaseTagAdapter.TagBean;
import com.tencent.WBlog.component.BlankEmptyView;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.wbengine.MissionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Career tag picker opened from the profile editor. It lists the career tags (tag list type 4);
 * picking one saves it and returns it to the caller under "career".
 */
public class CareerTagEditActivity extends BaseActivity {

    ListView tagList;
    ArrayAdapter<TagBean> tagAdapter;
    BlankEmptyView mBlankView;
    /**
     * Returned by the header's confirm when set; a picked row returns its tag at once.
     */
    String selectedTag;
    /**
     * Sequence numbers of the tag list requests sent here; other replies are ignored.
     */
    protected Set<Integer> seqSet = new HashSet<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_career);
        setSlashFunction(0, R.id.win_bg);
        // Registered before the first load starts below, so no reply can arrive before the page is
        // listening.
        registerForMission(new IntentFilter("/cbdata/user/getUserTagList"));

        MicroblogHeaderV6 header = (MicroblogHeaderV6) findViewById(R.id.career_page_header);
        header.setMode(4);
        header.setMiddleText(getString(R.string.info_edit_label_major));
        header.setClickListener(new CareerTagFinishCallback(this));

        tagList = (ListView) findViewById(R.id.career_page_list);
        // ArrayAdapter would otherwise show toString() of each TagBean, so getView puts tagName in
        // the row's text view instead.
        tagAdapter = new ArrayAdapter<TagBean>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = (TextView) super.getView(position, convertView, parent);
                text.setText(getItem(position).tagName);
                return text;
            }
        };
        tagList.setAdapter(tagAdapter);
        tagList.setOnItemClickListener(new CareerTagItemClickListener(this));

        mBlankView = (BlankEmptyView) findViewById(R.id.career_page_loading);
        CareerTagLoadCallback loader = new CareerTagLoadCallback(this);
        mBlankView.setListener(loader);
        // The first load runs at once, with the same loader object the blank view holds.
        loader.onAction();
    }

    @Override
    protected void handleEvent(Intent intent) {
        int seq = MissionUtil.getMissionSeq(intent);
        // remove both checks and consumes the number, so a second reply with the same sequence is
        // ignored.
        if (!seqSet.remove(seq)) {
            return;
        }
        if (MissionUtil.hasException(intent)) {
            mBlankView.showError();
            tagList.setVisibility(View.GONE);
            return;
        }
        ArrayList<TagBean> list = intent.getParcelableArrayListExtra("data");
        // Clearing first makes a reload replace the rows. Null data leaves an empty list, which is
        // still shown.
        tagAdapter.clear();
        if (list != null) {
            tagAdapter.addAll(list);
        }
        mBlankView.dismiss();
        tagList.setVisibility(View.VISIBLE);
    }
}
