/*
 * Lets the user pick a topic from the stored suggestion list and returns it to the caller in the
 * InputTopic extra. The suggestions are read once into mAllData and copied into mTopics, which the
 * adapter displays. search() returns the topics whose names contain a keyword. Choosing a row
 * saves the topic as recently used on the worker thread and finishes, and Back finishes the same
 * way without a topic.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.TopicAdapter;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.manager.TopicItem;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class MicroBlogInputTopicSuggesttion extends BaseListActivity
  implements AdapterView.OnItemClickListener
{
  TopicAdapter mAdapter;
  ArrayList<TopicItem> mAllData;
  MicroblogAppInterface mApp;
  Button mBtnEnter;
  EditText mSuggestInput;
  private ListView mTopicSuggestList;
  /**
   * List shown by the adapter; it starts as a copy of every suggestion in mAllData.
   */
  ArrayList<TopicItem> mTopics = new ArrayList();
  private TextWatcher textChangeListener = new TopicSearchTextWatcher(this);

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.at_suggest_panel);
    this.mApp = MicroblogAppInterface.getInstance();
    initHeader();
    this.mSuggestInput = ((EditText)findViewById(R.id.topic_sug_input));
    this.mTopicSuggestList = ((ListView)findViewById(R.id.lv_sug_list));
    this.mAllData = this.mApp.getTopicSuggestionManager().getTopicSuggestions();
    this.mTopics.addAll(this.mAllData);
    this.mAdapter = new TopicAdapter(this, this.mTopics);
    this.mTopicSuggestList.setAdapter(this.mAdapter);
    this.mTopicSuggestList.setOnItemClickListener(this);
    this.mSuggestInput.setOnKeyListener(new TopicSearchKeyListener(this));
    this.mSuggestInput.setOnFocusChangeListener(new TopicInputFocusListener(this));
    this.mSuggestInput.requestFocus();
    this.mSuggestInput.addTextChangedListener(this.textChangeListener);
    this.mBtnEnter = ((Button)findViewById(R.id.btn_enter));
    // The Enter button starts disabled.
    this.mBtnEnter.setEnabled(false);
    // The shadow colour comes from the current skin; applySkin repeats this call after a skin
    // change.
    this.mBtnEnter.setShadowLayer(1.0F, 1.0F, 1.0F, this.mSkinManager.getSkinResourceId(R.color.topic_ok));
    this.mBtnEnter.setOnClickListener(new TopicSubmitClickListener(this));
    ViewUtils.setupSlashLayout(this, 0, R.id.sugView);
  }

  public void applySkin()
  {
    super.applySkin();
    if (this.mBtnEnter != null)
      this.mBtnEnter.setShadowLayer(1.0F, 1.0F, 1.0F, this.mSkinManager.getSkinResourceId(R.color.topic_ok));
  }

  protected void changeSkin(String skin)
  {
    super.changeSkin(skin);
    applySkin();
  }

  private void initHeader()
  {
    MicroblogHeaderV6 header = (MicroblogHeaderV6)findViewById(R.id.header);
    header.setMode(4);
    header.setClickListener(new TopicSuggestNavListener(this));
    header.setMiddleText(getString(R.string.topic_list));
  }

  public void onDestroy()
  {
    // Releases the adapter's skin observer before the base teardown.
    this.mAdapter.unregisterSkinObserver();
    super.onDestroy();
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    TopicItem topic = this.mAdapter.getTopic(position);
    // The recent-topic update runs on the worker thread while the activity finishes straight away.
    updateRecentUsedTopic(topic.name);
    finishSelectTopic(topic.name);
  }

  final void updateRecentUsedTopic(String topicName)
  {
    this.mApp.postToWorker(new RecentTopicSaver(this, topicName));
  }

  /**
   * The result is always RESULT_OK; an empty or null name only leaves out the InputTopic extra,
   * which is how Back reports that nothing was chosen.
   */
  final void finishSelectTopic(String topicName)
  {
    Intent intent = new Intent();
    if (!TextUtils.isEmpty(topicName))
      intent.putExtra("InputTopic", topicName);
    setResult(RESULT_OK, intent);
    finish();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      // Back returns RESULT_OK with no topic instead of RESULT_CANCELED.
      finishSelectTopic("");
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Case-insensitive substring match that keeps list order and uses the default locale's
   * lowercasing. For the keyword "Ab", the topics "lab", "ABC" and "xyz" give ["lab", "ABC"], and
   * an empty keyword matches every topic.
   */
  final ArrayList<TopicItem> search(String keyword, ArrayList<TopicItem> topics)
  {
    ArrayList<TopicItem> result = new ArrayList();
    Iterator<TopicItem> iterator = topics.iterator();
    String query = keyword.toLowerCase();
    while (true)
    {
      if (!iterator.hasNext())
        return result;
      TopicItem topic = iterator.next();
      if (topic.name.toLowerCase().indexOf(query) >= 0)
        result.add(topic);
    }
  }
}
