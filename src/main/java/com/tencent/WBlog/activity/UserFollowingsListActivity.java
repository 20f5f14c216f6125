/*
 * Lists the accounts the user follows, taken from the at-suggestion manager, with a search box and
 * an A–Z side index that jumps to sections. On creation it registers for UI event 1040, shows a
 * loading indicator when the list is empty and may ask the account manager to refresh follow
 * state. When event 1040 arrives, the list is refilled from the manager and the section index is
 * rebuilt. The search box and index are shown or hidden depending on whether any data exists.
 * Tapping a row opens that user's profile.
 */
package com.tencent.WBlog.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.LightUserAdapter;
import com.tencent.WBlog.component.LetterListListener;
import com.tencent.WBlog.component.LetterListView;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.search.SearchDataSource;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.PinyinUtils;
import com.tencent.weibo.cannon.LightAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class UserFollowingsListActivity extends BaseListActivity implements
    AdapterView.OnItemClickListener, UiEventListener, LetterListListener {

    protected ListView mListView;
    private TextView mBlankText;
    private View mEmptyView;
    private View mLoadingIndicator;
    private EditText mInput;
    private LinearLayout mSearchLayout;
    /**
     * Set when a profile was opened while search text was present, so onResume clears the box on
     * return.
     */
    private boolean isResetInput;

    LetterListView letterListView; // A-Z listview
    /**
     * The same list instance handed to the adapter; handleUIEvent refills it in place rather than
     * replacing it.
     */
    ArrayList<LightAccount> mData;
    LightUserAdapter mAdapter;

    private MicroBlogHeader mHeader;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.light_followings_page);
        setSlashFunction(0, R.id.win_bg);
        // Registered before tryLoadData so the 1040 event from any refresh it triggers is
        // received.
        mEventController.addUiListener(1040, this);
        initHeader();
        initListView();
        initInput();
        tryLoadData();
        // The section index is built here only when cached follows already exist; otherwise
        // handleUIEvent sets it later.
        if (mData != null && !mData.isEmpty()) {
            mAdapter.setSectionIndexer(mApp.getAtSuggestionManager()
                .getFollowsCache());
        }
        setSearchAndLetterList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with unregister in onPause.
        mAdapter.register();
        if(isResetInput) {
            isResetInput = false;
            mInput.setText("");
        }
    }

    @Override
    protected void onPause() {
        mAdapter.unregister();
        super.onPause();
    }


    private void initHeader() {
        mHeader = (MicroBlogHeader) findViewById(R.id.header);
        mHeader.setLayoutType(MicroBlogHeader.PositionType.ONLY_LEFT, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.IMAGEBUTTON);
        mHeader.setLeftClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHeader.setTitle((CharSequence) getString(R.string.title_followings));
    }

    private void initListView() {
        mLoadingIndicator = findViewById(R.id.fullscreen_loading_indicator);
        ((TextView) mLoadingIndicator.findViewById(R.id.current_action)).setText(R.string.searching);
        mEmptyView = findViewById(R.id.list_empty);
        mBlankText = (TextView) findViewById(R.id.txt_blank);
        mListView = (ListView) findViewById(R.id.list);
        mData = mApp.getAtSuggestionManager().getFollows();
        mAdapter = new LightUserAdapter(this, mData, mListView);
        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mBlankText.setText(R.string.private_fan_empty);
        letterListView = (LetterListView) findViewById(R.id.MyLetterListView01);
        // Landscape and portrait use different letter arrays; any other orientation keeps the
        // letters already set.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            String[] b = getResources().getStringArray(R.array.letter_list_followings_land);
            letterListView.setLetters(b);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
           String[] b = getResources().getStringArray(R.array.letter_list_followings);
           letterListView.setLetters(b);
        }
        letterListView.setOnLetterTouchListener(this);
    }

    private void initInput() {
        mSearchLayout = (LinearLayout) findViewById(R.id.search_layout);
        mInput = (EditText) findViewById(R.id.et_input);
        // Each edit only refreshes the adapter; this listener does no filtering itself.
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Returns accounts whose id or nickname contains content ignoring case, or whose nickname
     * pinyin matches. Accounts already in the result, as judged by contains, are skipped.
     */
    final ArrayList<LightAccount> searchFriend(String content,
            ArrayList<LightAccount> dels) {
        ArrayList<LightAccount> list = new ArrayList<LightAccount>();
        Iterator<LightAccount> it = dels.iterator();
        String mfilterText = content.toLowerCase();
        while (it.hasNext()) {
            LightAccount p = it.next();
            if (!list.contains(p)) {
                if (p.id.toLowerCase().indexOf(mfilterText) >= 0
                        || p.nickName.toLowerCase().indexOf(mfilterText) >= 0) {
                    list.add(p);
                } else if (p != null) {
                    // Pinyin syllables are joined one at a time, and an account matches if a
                    // syllable equals the filter or the joined prefix contains it. With syllables
                    // zhang and san, filter zhangs fails on zhang but matches zhangsan. Filter san
                    // fails on zhang but equals the second syllable.
                    String[] array = PinyinUtils.toPinyinArray(p.nickName
                            .toLowerCase());
                    StringBuilder sb = new StringBuilder();
                    for (String s : array) {
                        sb.append(s);
                        if (s.equals(mfilterText)) {
                            list.add(p);
                            break;
                        } else if (sb.indexOf(mfilterText) >= 0) {
                            list.add(p);
                            break;
                        }
                    }
                }
            }
        }
        return list;
    }


    /**
     * The search box and letter index appear only when there are follows to search.
     */
    public void setSearchAndLetterList() {
        if (mData != null && !mData.isEmpty()) {
            mSearchLayout.setVisibility(View.VISIBLE);
            letterListView.setVisibility(View.VISIBLE);
        } else {
            mSearchLayout.setVisibility(View.GONE);
            letterListView.setVisibility(View.GONE);
        }
    }

    public void tryLoadData() {
        // States 0 and -1 show the loader on an empty list and request a refresh of followed
        // users. State 2 only shows the loader, and other states do nothing. handleUIEvent hides
        // the loader again.
        int result = mApp.getAccountManager().getFollowState();
        switch (result) {
        case 0:
        case -1:
            if (mData.size() == 0) {
                mLoadingIndicator.setVisibility(View.VISIBLE);
            }
            mApp.getAccountManager().refreshFollowState(
                (byte) ParameterEnums.UserType.FOLLOW.value(), 1);
            break;
        case 2:
            if (mData.size() == 0) {
                mLoadingIndicator.setVisibility(View.VISIBLE);
            }
            break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Acts only while the list is backed by the LightUserAdapter.
        if (mListView.getAdapter() instanceof LightUserAdapter) {
            if (!TextUtils.isEmpty(mInput.getText())) {
                isResetInput = true;
            }
            LightAccount cur = mAdapter.getAccount(position);
            IntentUtils.openUserInfo(UserFollowingsListActivity.this,
                cur.getId(), cur.faceUrl, cur.getNickName(), 1);

        }
    }

    @Override
    public void onDestroy() {
        mAdapter.release();
        mEventController.removeUiListener(1040, this);
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll state change hides the keyboard before the default handling and a redraw.
        InputMethodUtils.hideSoftInput(UserFollowingsListActivity.this, mInput);
        super.onScrollStateChanged(view, scrollState);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStartTouch(String s) {
        setSelectionWithLetter(s);
    }

    @Override
    public void onLetterChanged(String s) {
        setSelectionWithLetter(s);
    }

    @Override
    public void onEndTouch() {

    }

    /**
     * '#' maps to the last section, and other letters are found by binary search, so sections must
     * be sorted. The adapter then turns the section index into a row, e.g. sections A, C, Z and
     * letter C give section 1.
     */
    public void setSelectionWithLetter(String s) {
        int position;
        if (mAdapter != null) {
            String[] sections = (String[]) mAdapter.getSections();
            if (sections != null) {
                if ("#".equals(s)) {
                    position = sections.length - 1;
                } else {
                    position = Arrays.binarySearch(sections, s);
                }
                position = mAdapter.getPositionForSection(position);
                mListView.setSelection(position);
            }
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        switch (msg.what) {
        case 1040:
            // Refresh result: hides the loader, refills mData from the manager, rebuilds the
            // section index and updates the visibility of search and index.
            if (mLoadingIndicator.getVisibility() == View.VISIBLE) {
                mLoadingIndicator.setVisibility(View.GONE);
            }
            mData.clear();
            mData.addAll(mApp.getAtSuggestionManager().getFollows());
            mAdapter.setSectionIndexer(mApp.getAtSuggestionManager().getFollowsCache());
            mAdapter.notifyDataSetChanged();
            setSearchAndLetterList();
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            String[] b = getResources().getStringArray(R.array.letter_list_followings_land);
            letterListView.setLetters(b);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
           String[] b = getResources().getStringArray(R.array.letter_list_followings);
           letterListView.setLetters(b);
        }
    }

    @Override
    protected int getSearchTab() {
        // Search started from this screen targets user data.
        return SearchDataSource.DATA_SOURCE_TYPE.USER.ordinal();
    }
}
