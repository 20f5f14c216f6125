/*
 * Shows the user's friend suggestions as a list from which one is picked as the recipient of a
 * private message. onCreate loads the suggestions into mData, and the adapter, the letter index
 * and the refresh event all work on that one list. Touching a letter in the side index scrolls the
 * list to the matching section. Tapping a friend records them as recent, opens a conversation view
 * and closes this picker. searchFriend filters accounts by id, nickname or pinyin.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.LightUserAdapter;
import com.tencent.WBlog.component.LetterListListener;
import com.tencent.WBlog.component.LetterListView;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.search.SearchDataSource;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.PinyinUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.LightAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class PrivateSendSelectActivity extends BaseListActivity implements View.OnClickListener, AdapterView.OnItemClickListener, UiEventListener, LetterListListener
{
  ImageView mClearTxtImg;
  private String keyword = "";
  LetterListView letterListView;
  private TextView mBlankText;
  LightUserAdapter mAdapter;
  /**
   * The adapter keeps this same list instance, so a refresh has to change its contents in place
   * and must not assign a new list.
   */
  ArrayList<LightAccount> mData;
  private View mEmptyView;
  private MicroBlogHeader mHeader;
  private EditText mInput;
  protected ListView mListView;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fan_select_page);
    // Event 1041 reloads the list in handleUIEvent. This registration is undone in onDestroy, so
    // the two calls must stay paired.
    this.mEventController.addUiListener(1041, this);
    this.mData =  mApp.getAtSuggestionManager().getFriendSuggestions();
    initHeader();
    initListView();
    initInput();
    // With no friends the side letter index has nothing to jump to, so it is hidden.
    if (this.mData.isEmpty())
      this.letterListView.setVisibility(View.GONE);
    else
      this.letterListView.setVisibility(View.VISIBLE);
    setSlashFunction(0, R.id.win_bg);
  }

  protected void onResume()
  {
    super.onResume();
    // The adapter is registered only while the activity is in the foreground, matching the
    // unregister call in onPause.
    this.mAdapter.register();
  }

  protected void onPause()
  {
    this.mAdapter.unregister();
    super.onPause();
  }
  private void initHeader() {
    this.mHeader = ((MicroBlogHeader)findViewById(R.id.header));
    this.mHeader.setLayoutType(MicroBlogHeader.PositionType.ONLY_LEFT, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.IMAGEBUTTON);
    this.mHeader.setLeftClickListener(new PrivateSendSelectBackClickListener(this));

    this.mHeader.setTitle(getString(R.string.title_send_select));
  }

  private void initListView() {
    this.mEmptyView = findViewById(R.id.list_empty);
    mBlankText = (TextView)findViewById(R.id.txt_blank);
    this.mListView = ((ListView)findViewById(R.id.list));
    this.mAdapter = new LightUserAdapter(this, this.mData, this.mListView);
    this.mListView.setEmptyView(this.mEmptyView);
    this.mListView.setAdapter(this.mAdapter);
    // Section positions come from the friends cache rather than from mData itself.
    this.mAdapter.setSectionIndexer( mApp.getAtSuggestionManager().getFriendsCache());
    this.mListView.setOnItemClickListener(this);
    this.mListView.setOnScrollListener(this);
    mBlankText.setText(R.string.private_fan_empty);
    letterListView = (LetterListView) findViewById(R.id.MyLetterListView01);
    letterListView.setOnLetterTouchListener(this);
    mClearTxtImg = ((ImageView)findViewById(R.id.clear_et_input_img));
    mClearTxtImg.setOnClickListener(this);

    // Any orientation other than landscape and portrait leaves the letters as they
    // were.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
      letterListView.setLetters(getResources().getStringArray(R.array.letter_list_land));
    else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
      letterListView.setLetters(getResources().getStringArray(R.array.letter_list));
  }

  private void initInput() {
    this.mInput = ((EditText)findViewById(R.id.et_input));
    this.mInput.addTextChangedListener(new PrivateSendSearchTextWatcher(this));
  }

  public void onStartTouch(String s)
  {
    setSelectionWithLetter(s);
  }

  public void onLetterChanged(String s)
  {
    setSelectionWithLetter(s);
  }

  public void onEndTouch()
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    super.onScrollStateChanged(view, scrollState);
    // Any scroll hides the soft keyboard so that the search field does not cover the list.
    InputMethodUtils.hideSoftInput(this, this.mInput);
    this.mAdapter.notifyDataSetChanged();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    LightAccount account = this.mAdapter.getAccount(position);
     mApp.getAtSuggestionManager().addRecentFriend(account);
    String uriString;
    // If no conversation URI can be built, nothing happens and the picker stays open.
    if ((uriString = WBlogUtils.buildConversationUri(account.id, account.nickName)) != null) {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uriString));
      intent.putExtra("faceUrl", account.faceUrl);
      // isVIP is stored as an int, and only the value 1 counts as VIP.
      intent.putExtra("isVip", account.isVIP == 1);
      startActivity(intent);
      // Finishing here means backing out of the conversation does not return to this picker.
      finish();
    }
  }

  public void onDestroy()
  {
    this.mAdapter.release();
    this.mEventController.removeUiListener(1041, this);
    super.onDestroy();
  }

  private void setSelectionWithLetter(String letter) {
    if (this.mAdapter != null) {
      String[] sections;
      // Without sections the list is not moved.
      if ((sections = (String[])this.mAdapter.getSections()) != null) {
        int position = 0;
        // "#" always maps to the last section.
        if ("#".equals(letter)) {
          int section = sections.length - 1;
          position = this.mAdapter.getPositionForSection(section);
        } else if (getString(R.string.common_contact).equals(letter)) {
          position = this.mAdapter.getPositionForSection(0);
        } else {
          int i = Arrays.binarySearch(sections, letter);
          // A miss from binarySearch returns -(insertion point)-1, so -i-2 is the section just
          // before where the letter would go. For example, with sections {A,C,E} and letter D the
          // search returns -3, and -(-3)-2 = 1 gives C. A letter sorting before A gives -1, which
          // becomes -1 and is clamped to 0. This only works if sections are sorted.
          i = i >= 0 ? i : Math.max(0, -1 * i - 2);
          position = this.mAdapter.getPositionForSection(i);
        }
        this.mListView.setSelection(position);
      }
    }
  }

  public void handleUIEvent(Message m)
  {
    int event = m.what;
    switch (event) {
    case 1041:
      // Clearing and refilling the list keeps the reference the adapter holds.
      this.mData.clear();
      this.mData.addAll(mApp.getAtSuggestionManager().getFriendSuggestions());

      this.mAdapter.notifyDataSetChanged();
      break;
    }
  }

  /**
   * Returns a new list and leaves oldlist unchanged. Matching ignores case. An account matches if
   * its id or nickname contains the key, or failing that, by its nickname's pinyin. An empty key
   * matches every account, since indexOf("") is 0. The contains check skips accounts already
   * added.
   */
  final ArrayList<LightAccount> searchFriend(String key, ArrayList<LightAccount> oldlist)
  {
    ArrayList<LightAccount> searched = new ArrayList<LightAccount>();
    Iterator<LightAccount> it = oldlist.iterator();
    key = key.toLowerCase();
    while (it.hasNext()) {
      LightAccount data = it.next();
      if (searched.contains(data))
        continue;
      // 根据帐号或昵称查找
      if ((data.id.toLowerCase().indexOf(key) < 0) && (data.nickName.toLowerCase().indexOf(key) < 0)) {
        // 根据拼音查找
        if (data != null) {
          String temp = data.nickName.toLowerCase();
          String[] pinyin = PinyinUtils.toPinyinArray(temp);
          // 拼音进行拼接
          StringBuilder builder = new StringBuilder();
          // Syllables are joined one at a time. A match is either a syllable equal to the key or a
          // key found anywhere in the joined string so far. For example, with syllables zhang and
          // san and the key zhangs, the text after zhang does not match, but after san the joined
          // text zhangsan contains zhangs.
          for (String py : pinyin) {
            builder.append(py);
            if (py.equals(key)) {
              searched.add(data);
              break;
            }
            // 拼接的查询
            if (builder.indexOf(key) >= 0) {
              searched.add(data);
              break;
            }
          }
        }
      } else {
        searched.add(data);
      }
    }
    return searched;
  }

  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Uses the same orientation rule as initListView. The orientation is read from the current
    // resources, not from newConfig.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
      letterListView.setLetters(getResources().getStringArray(R.array.letter_list_land));
    else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
      letterListView.setLetters(getResources().getStringArray(R.array.letter_list));
  }

  protected int getSearchTab()
  {
    // The user tab is identified by the ordinal of USER.
    return SearchDataSource.DATA_SOURCE_TYPE.USER.ordinal();
  }

  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.clear_et_input_img :
      // Tapping the clear icon empties the search field.
      this.mInput.setText("");
      break;
    }
  }
}
