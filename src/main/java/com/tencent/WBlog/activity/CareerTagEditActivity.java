package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.BaseTagAdapter.TagBean;
import com.tencent.WBlog.component.BlankEmptyView;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Lists the career tags (tag list type 4) for the profile editor (request 257). Picking one saves
 * it and returns it under "career"; the header's back returns selectedTag when one is set.
 */
public class CareerTagEditActivity extends BaseActivity {
	ListView tagList;
	TagListAdapter tagAdapter;
	BlankEmptyView mBlankView;
	String selectedTag;
	/**
	 * Sequence numbers of the tag list requests this screen sent; other replies are ignored.
	 */
	Set<Integer> seqSet = new HashSet<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_career);
		registerForMission(new IntentFilter("/cbdata/user/getUserTagList"));
		MicroblogHeaderV6 header = (MicroblogHeaderV6) findViewById(R.id.career_page_header);
		header.setMode(4);
		header.setMiddleText(getString(R.string.info_edit_label_major));
		header.setClickListener(new CareerTagFinishCallback(this));
		tagList = (ListView) findViewById(R.id.career_page_list);
		tagAdapter = new TagListAdapter();
		tagList.setAdapter(tagAdapter);
		tagList.setOnItemClickListener(new CareerTagItemClickListener(this));
		mBlankView = (BlankEmptyView) findViewById(R.id.career_page_loading);
		mBlankView.setListener(new CareerTagLoadCallback(this));
		mBlankView.showLoading();
		tagList.setVisibility(View.GONE);
		seqSet.add(MissionRequests.getInstance().getUserTagList((byte) 4));
	}

	@Override
	protected void handleEvent(Intent intent) {
		int seq = MissionUtil.getMissionSeq(intent);
		if (seq != 0 && !seqSet.contains(seq)) {
			return;
		}
		seqSet.remove(seq);
		if (MissionUtil.hasException(intent)) {
			mBlankView.showError();
			tagList.setVisibility(View.GONE);
		} else {
			ArrayList<TagBean> list = intent.getParcelableArrayListExtra("data");
			tagAdapter.tags = list != null ? list : new ArrayList<TagBean>();
			tagAdapter.notifyDataSetChanged();
			mBlankView.dismiss();
			tagList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One row per tag, showing its name.
	 */
	class TagListAdapter extends BaseAdapter {
		ArrayList<TagBean> tags = new ArrayList<TagBean>();

		@Override
		public int getCount() {
			return tags.size();
		}

		@Override
		public Object getItem(int position) {
			return tags.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(CareerTagEditActivity.this).inflate(
						android.R.layout.simple_list_item_1, parent, false);
			}
			((TextView) convertView).setText(tags.get(position).tagName);
			return convertView;
		}
	}
}
