/*
 * Builds an explore screen from a scroll view whose only content is a header holding two fixed
 * lists, a search field and a search button. Tapping a list row opens something chosen by row
 * position: either a view intent on a custom-scheme URI or a specific activity. onCreate must
 * attach the header to the scroll view before the init methods run, because they find their views
 * through mHeaderView or the activity. The search button sends non-empty text to the search dialog
 * as a "keyword" extra and otherwise shows a centered toast. Tapping the title scrolls back to the
 * top, and the right header button opens a new draft.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.activity.adapter.ConcernListAdapter;
import com.tencent.WBlog.component.CustomLinerLayout.CustomScrollView;
import com.tencent.WBlog.component.CustomLinerLayout.WBlogExploreHeaderView;
import com.tencent.WBlog.component.NoScrollListView;
import com.tencent.WBlog.manager.WBlogHotBannerMsgManager;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.WBlogDraftUtilities;

import java.util.Arrays;
import java.util.Date;

public class WBlogExploreActivity extends WBlogBaseActivity {

	private static final String TAG = "WBlogExploreActivity";
	
	private static final int REFRESH_TIMEOUT = 8000;
	
	private static final int MESSAGE_REFRESH = 1;
	
	private WBlogApp mWBlogApp;
		
	private CustomScrollView mScrollView;
	private WBlogExploreHeaderView mHeaderView;
	private NoScrollListView mBroadcastListView;
	private NoScrollListView mSquareListView;
	private WBlogHotBannerMsgManager mWBlogHotBannerMsgManager;
	private Button mBtnSearch;
	
	private EditText edtSearchword;
	private Button btnClearText;
	

	public WBlogExploreActivity(){
		super(true);
	}

	private void createBroadcastList() {
		mBroadcastListView = (NoScrollListView)mHeaderView.findViewById(R.id.broadcast);
		
		mBroadcastListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The position is the row index in the explorer_broadcast string array, so these
				// cases must follow the array's order; for example, row 3 opens TopicListActivity.
				// Any row past 3 does nothing.
				switch ( position ) {
				case 0:
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://qq.com/hotmsg"));
					startActivity(it);	
					break;
					
				case 1:
					Intent it1 = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://qq.com/broadcasthall"));
					startActivity(it1);
					break;
					
				case 2:
					Intent it2 = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://qq.com/phonemsg"));
					startActivity(it2);
					break;
					
				case 3:
					Intent it3 = new Intent(WBlogExploreActivity.this, TopicListActivity.class);
					startActivity(it3);
					
					break;
				default:
					break;
				}
				
			}	
		});
		
		// The rows shown and their order come from this resource array, so adding or reordering
		// entries changes which case each tap reaches.
		String[] data = getResources().getStringArray(R.array.explorer_broadcast);
		
		ConcernListAdapter mAdapter = new ConcernListAdapter(this,  Arrays.asList(data));

		
		mBroadcastListView.setAdapter(mAdapter);	
	}

	private void createSquareList() {
		mSquareListView = (NoScrollListView)mHeaderView.findViewById(R.id.square);

		mSquareListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Square rows map by index too: row 0 and row 2 send view intents to custom URIs,
				// and row 1 opens StarsCateListActivity, so the cases do not run in
				// URI-then-activity order.
				switch (position) {
				case 0:
					Intent it0 = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://qq.com/promptuser"));
					startActivity(it0);	
					break;
				
				case 1:
					Intent it2 = new Intent(WBlogExploreActivity.this, StarsCateListActivity.class);
					startActivity(it2);
					
					break;
				case 2:
					
					Intent it1 = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://qq.com/familiaruser"));
					startActivity(it1);
					break;
										
				default:
					break;
				}
				
			}	
		});
		
		String[] data = getResources().getStringArray(R.array.explorer_square);
		
		ConcernListAdapter mAdapter = new ConcernListAdapter(this,  Arrays.asList(data));
		
		mSquareListView.setAdapter(mAdapter);
	}
	
	
	private void resetListViewState(){
		// After the field is cleared, this only asks for the soft keyboard to appear later, so the
		// user can type again at once.
		Utilities.showKeyBoardLater(this, edtSearchword);

	}
	
	private void initAutoCompleteSearch() {
		edtSearchword = (EditText)findViewById(R.id.autoCompleteTextView);
		edtSearchword.addTextChangedListener(new TextWatcher(){

			
			@Override
			public void afterTextChanged(Editable s) {
				// Checks the field's current text rather than the Editable passed in, and shows
				// the clear button only while there is some text.
				if(edtSearchword.getText().toString().equals("")){
					btnClearText.setVisibility(View.GONE);
				}else{
					btnClearText.setVisibility(View.VISIBLE);
				}
							    
			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}


			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
	        
	    });
		
		// The button is looked up after the watcher is added; the watcher runs only on later
		// edits, so the field is set before it is used.
		btnClearText = (Button)findViewById(R.id.btnClearText);
		btnClearText.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
	            edtSearchword.setText("");
	            resetListViewState();
			}

		});

	}
	

	private OnClickListener mSearchButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
				
			String keyword = edtSearchword.getText().toString();
			// The text from toString() is never null, so this only tests for emptiness; a keyword
			// of only spaces still counts as non-empty and is sent.
			if (keyword != null && !keyword.equals("")) {
				
				Intent intent = new Intent(WBlogExploreActivity.this, WBlogSearchDialog.class);
				intent.putExtra("keyword", keyword);
				startWBlogActivity(intent, true);
			} else {
				Toast toast = Toast.makeText(WBlogExploreActivity.this, getString(R.string.str_empty_searchword), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setRootActivity();
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.wblogexplore);
		
		mWBlogApp = (WBlogApp)getApplicationContext();
				
		mScrollView = (CustomScrollView)findViewById(R.id.ScrollView);
		
		mHeaderView = new WBlogExploreHeaderView(this);
		mScrollView.addHeaderView(mHeaderView);

	    // With a null adapter the scroll view shows only the header added above.
	    mScrollView.setAdapter(null);
		
		// These calls depend on the header already being attached, since each one finds its views
		// inside mHeaderView or the content view.
		initHeaderPart();
		createBroadcastList();
		createSquareList();
		initAutoCompleteSearch();

		mBtnSearch = (Button)mHeaderView.findViewById(R.id.btnGoToSearch);
		mBtnSearch.setOnClickListener(mSearchButtonClickListener); 
		
	}
		
	private void initHeaderPart(){
		header.setLayoutType(MicroBlogHeader.PositionType.ONLY_RIGHT, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
		header.setTitle(this.getResources().getText(R.string.tab_explore));
		header.setTitleClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Tapping the title returns the scroll view to its first position.
				backToTop();
			}

		}, true);
		header.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WBlogDraftUtilities.startOriginalDraft(WBlogExploreActivity.this,null);
			}
			
		});
	}
	
	
	
	@Override
	protected void onPause(){
		super.onPause();
	}

	public void resume(){
		
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		resume();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	private boolean isOutOfDate(){
		// Returns true once more than 400 hours have passed since the banner manager's last
		// update: 400 × 3,600,000 ms = 1,440,000,000 ms.
		return (new Date().getTime() - mWBlogHotBannerMsgManager.getLastUpdateTime()) > (DateUtils.HOUR_IN_MILLIS * 400);
	}

	public void backToTop(){
		// Position 0 is the header, so this scrolls the whole screen back to the top.
		mScrollView.setSelection(0);
	}	
}
