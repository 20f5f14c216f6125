/*
 * Lets the user edit a list of personal tags, capped at five. On creation it measures one glyph's
 * pixel width, converts layout sizes from dip to pixels, and asks the mission engine for the
 * user's tag list. It keeps that request's sequence number in seqSet so that handleEvent accepts
 * only the matching reply. Each loaded or added list goes to a TagLayoutThread together with the
 * usable row width. Adding a tag switches the header's confirm button to its active look.
 * Confirming sends the whole list through updateTags and returns the tag names, joined by slashes,
 * as the activity result.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.BaseTagAdapter;
import com.tencent.WBlog.adapter.BaseTagAdapter.TagBean;
import com.tencent.WBlog.activity.dialog.ExistConfirmDialog;
import com.tencent.WBlog.activity.dialog.TagInputDialog;
import com.tencent.WBlog.component.BlankEmptyView;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PersonalTagEditActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "PersonalTagEditActivity";
	ListView tagList = null;
	private MicroblogHeaderV6 mHeader = null;
	BaseTagAdapter tagAdapter = null;
	/**
	 * The first tag list laid out on this screen.
	 */
	ArrayList<BaseTagAdapter.TagBean> oldList;
	BlankEmptyView mBlankView;
	TextView addTag = null;
	private TagInputDialog inputDialog = null;
	private final int MAX_TAG=5;
	/**
	 * Holds the sequence numbers of tag-list requests that are still waiting for a reply;
	 * handleEvent drops any reply whose nonzero sequence is not in this set.
	 */
	protected Set<Integer> seqSet = new HashSet<Integer>();
	private boolean hasChanged = false;
	/**
	 * Given in sp; onCreate converts it to pixels only to measure a glyph, while the adapter
	 * receives this raw value.
	 */
	protected final float textSize = 14.5f;
	/**
	 * Starts in dip and is replaced by its pixel value in onCreate, as are rowHeight and txtHeight
	 * below.
	 */
	protected int gap = 10;
	protected float oneWordWidth = textSize;
	protected int rowHeight = 42;
	protected int txtHeight = 32;
	/**
	 * Replaced in onCreate by the screen width less three gaps, which is the width each tag row
	 * may fill.
	 */
	protected int totalWidth = 800;
	protected int currentRow = 0;
	protected int currentWidth = 0;
	Handler uiHandler = new PersonalTagEditHandler(this);
	View mViewTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_personal);
		setSlashFunction(0, R.id.win_bg);
		IntentFilter filter = new IntentFilter(
				"/cbdata/user/getUserTagList");
		registerForMission(filter);
		gap = DisplayUtils.dipToPx(this, gap);
		Paint p = new Paint();
		p.setTextSize(DisplayUtils.spToPx(this, textSize));
		p.setAntiAlias(true);
		// Width of one CJK glyph at the tag text size, used as the per-character unit when tags
		// are laid out.
		oneWordWidth = p.measureText("帅");
		rowHeight = DisplayUtils.dipToPx(this, rowHeight);
		txtHeight = DisplayUtils.dipToPx(this, txtHeight);
		// For example, a 1080 px screen with a 10 dip gap at density 3 (30 px) gives 1080 - 90 =
		// 990.
		totalWidth = DisplayUtils.getScreenWidth(this) - gap * 3;
		// Must run after the conversions above, because initLayout passes these pixel values to
		// the adapter.
		initLayout();
	}

	// 存在 operType 为 -25 的标签时返回 2，否则返回 0
	final int getDataState() {
		int c = 0;
		if (tagAdapter != null) {
			List<BaseTagAdapter.TagBean> list = tagAdapter.getTagList();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					BaseTagAdapter.TagBean bean = list.get(i);
					if (bean != null && bean.operType == -25) {
						c = 2;
						break;
					}
				}
			}
		}
		return c;
	}
	final void headerRightBtnDoClick() {
		ArrayList<BaseTagAdapter.TagBean> list = null;
		try {
			if (tagAdapter != null) {
				list = tagAdapter.getTagList();
				if (list != null && list.size() > 0) {
					// The full list is sent, including tags with operType -25; a failure here is
					// only printed, so the screen still closes with a result.
					MissionRequests.getInstance().updateTags(list);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		StringBuilder stringBuilder = new StringBuilder();
		char cTag = '/';
		// Builds the result from the names of tags whose operType is not -25, joined by '/', and
		// count keeps a separator from leading the string. For tags A, B and C where B is -25, the
		// result is "A/C". The scan stops at the first name longer than eight characters.
		int count = 0;
		if (list != null) {
			for (BaseTagAdapter.TagBean tagBean : list) {
				if (tagBean.tagName.length() > 8) {
					break;
				}
				if (tagBean != null && tagBean.operType != -25) {
					count++;
					if (count != 1) {
						stringBuilder.append(cTag);
					}
					stringBuilder.append(tagBean.tagName);
				}
			}
		}
		DebugLog.logDebug(TAG, "stringBuilder.toString() " + stringBuilder.toString());
		intent.putExtra("personal", stringBuilder.toString());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void initLayout() {
		mHeader = (MicroblogHeaderV6) this.findViewById(R.id.career_page_header);
		mHeader.setMode(7);
		String chooseTitle = getResources().getString(
				R.string.info_edit_label_personal1);
		mHeader.setMiddleText(chooseTitle);
		mHeader.setRightText(getResources().getString(R.string.select_ok));
		int color = getResources().getColor(R.color.v6header_txt_gery);
		mHeader.setRightTextColor(color);
		mHeader.setRightBackground(false);
		mHeader.setClickListener(new PersonalTagEditHeaderListener(this));
		addTag = (TextView) this.findViewById(R.id.tag_add_personal);
		addTag.setOnClickListener(this);
		tagList = (ListView) findViewById(R.id.career_page_list);
		tagAdapter = new BaseTagAdapter(this, textSize,
				gap, oneWordWidth, rowHeight, txtHeight);
		tagList.setAdapter(tagAdapter);
		tagList.setDivider(null);
		tagList.setDividerHeight(0);
		mBlankView = (BlankEmptyView)this.findViewById(R.id.career_page_loading);
		mBlankView.setListener(new PersonalTagEditLoadListener(this));
		mBlankView.showLoading();
		tagList.setVisibility(View.GONE);
		// The returned sequence number lets handleEvent recognise the reply, and the loading view
		// stays up until that reply arrives.
		seqSet.add(MissionRequests.getInstance().getUserTagList(
				(byte) 2));
		mViewTips = findViewById(R.id.tag_tips);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void handleEvent(Intent intent) {

		if (intent != null) {
			int seq = MissionUtil.getMissionSeq(intent);
			// A sequence of 0 is treated as untagged and always passes this check.
			if (seq != 0 && !seqSet.contains(seq)) {
				return;
			}
			seqSet.remove(seq);
			boolean isError = MissionUtil.hasException(intent);
			if (isError) {
				mBlankView.showError();
				tagList.setVisibility(View.GONE);
				mViewTips.setVisibility(View.GONE);
				mViewTips.setVisibility(View.GONE);
			} else {
				ArrayList<BaseTagAdapter.TagBean> list = intent
						.getParcelableArrayListExtra("data");
				if (list != null) {
					// Extra tags are removed from the end, so a reply with seven tags keeps its
					// first five.
					if (list.size() > MAX_TAG) {
						while (list.size() > MAX_TAG) {
							list.remove(list.size() - 1);
						}
					}
				}
				// A null list is passed to the layout thread as it is.
				TagLayoutThread thread = new TagLayoutThread(
						"PersonalTagProcess", this, list, totalWidth,
						oneWordWidth, gap, 0, 0);
				thread.start();
			}

		}
	}

	public void setTagChanged() {
		// The header is recoloured only on the first change; later calls just leave the flag set.
		if (!hasChanged) {
			if ( mHeader != null)
			{
				mHeader.setRightBackground(true);
				int color = getResources().getColor(R.color.v6header_txt_white);
				mHeader.setRightTextColor(color);
			}
		}
		hasChanged = true;
	}

	public void addTagContent(String content) {
		if (content != null && content.length() >= 1) {
			BaseTagAdapter.TagBean t = new BaseTagAdapter.TagBean();
			t.tagName = content;
			t.id = " ";
			t.operType = 0;
			t.category = 2;
			ArrayList<BaseTagAdapter.TagBean> list=null;
			if (tagAdapter != null) {
				list = tagAdapter.getTagList();
			}
			if (list == null) {
				list = new ArrayList<BaseTagAdapter.TagBean>();
			}
			// The new tag goes first, inserted into the adapter's own list object when one exists,
			// and the list is then laid out again. No cap is checked here; onClick enforces it
			// before the input dialog opens.
			list.add(0, t);
			setTagChanged();
			TagLayoutThread thread = new TagLayoutThread("PersonalTagProcess",
					this, list, totalWidth, oneWordWidth, gap, 0, 0);
			thread.start();
		}
	}

	private void hideInputDialog() {
		if (inputDialog != null) {
			inputDialog.dismiss();
			inputDialog = null;
		}
	}

	private ExistConfirmDialog mCfgDialog;

	final void showCfgDialog() {
		// Dismisses any open confirm dialog first, so at most one is showing.
		hideCfgDialog();
		mCfgDialog = new ExistConfirmDialog(PersonalTagEditActivity.this,
				R.style.MyDialogBg);
		mCfgDialog.setListener(new PersonalTagEditRightClickListener(this));
		mCfgDialog.show();
		mCfgDialog.showDeleteTips(1);
	}

	private void hideCfgDialog() {
		if (mCfgDialog != null) {
			mCfgDialog.dismiss();
			mCfgDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tag_add_personal) {
			if (tagAdapter == null || tagAdapter.getTagList() == null || tagAdapter.getTagList().size() < 1) {
				hideInputDialog();
				inputDialog = new TagInputDialog(PersonalTagEditActivity.this);
				inputDialog.show();
				return;
			}
			int c = 0;
			// Only non-null entries count toward the five-tag limit.
			for (BaseTagAdapter.TagBean bean : tagAdapter.getTagList()) {
				if (bean != null) {
					c++;
				}
			}
			if (c<MAX_TAG) {
				hideInputDialog();
				inputDialog = new TagInputDialog(PersonalTagEditActivity.this);
				inputDialog.show();
			} else {
				Toast.makeText(this, "最多允许添加" + MAX_TAG + "个标签!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dialogs are dismissed here so that none outlives the activity's window.
		hideInputDialog();
		hideCfgDialog();
	}
}
