/*
 * Shows search history keywords in a list that stays collapsed to the first maxVisibleCount
 * entries until showAll is called. The inherited items list holds every keyword, while
 * visibleKeywords holds the rows actually bound, and each add, reset, clear and remove method
 * touches both. getCount reserves one row beyond the visible keywords. A single shared "more" view
 * fills that row and is visible only while the list is collapsed with entries hidden. Deleting a
 * keyword works one of two ways. On older platform levels it posts a delete task and removes the
 * row at once. On newer ones it first shrinks the row with a height animation, whose listeners
 * receive the row view, its keys and its position.
 */
package com.tencent.WBlog.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.SearchActivityV6;
import com.tencent.WBlog.manager.MessageManager;
import com.tencent.WBlog.search.SearchHistoryItem;
import com.tencent.WBlog.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SearchHistoryAdapter extends BaseListAdapter {
    MessageManager historyManager;
    /**
     * Told to hide the clear-all view once removeItem leaves items empty. It is dropped in
     * unregisterSkinObserver.
     */
    ClearAllVisibilityListener clearAllListener;
    private Context mContext;
    private ConcurrentHashMap<Integer, String> headerTexts = new ConcurrentHashMap();

    /**
     * Number of keywords shown while collapsed.
     */
    private int maxVisibleCount = 2;
    /**
     * Set by showAll and cleared by resetExpand. While it is true, adds keep every keyword
     * visible.
     */
    private boolean expanded = false;
    /**
     * True only when the last add had to cut visibleKeywords down to maxVisibleCount.
     */
    private boolean hasMore = false;
    private TextView moreView;

    /**
     * appendHistory and addItems may replace this with a new list, so a reference held elsewhere
     * can go stale.
     */
    private List<SearchHistoryItem> visibleKeywords = new ArrayList();
    private LayoutInflater inflater5;

    @Override
    public Object getItem(int position) {
        return getHistoryItem(position);
    }

    public SearchHistoryAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.historyManager = MicroblogAppInterface.getInstance().getMessageManager();
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater5 = ((LayoutInflater) context.getSystemService("layout_inflater"));
    }

    public long getItemId(int position) {
        return position;
    }

    public SearchHistoryItem getHistoryItem(int position) {
        // Returns null for an empty list, a negative position, or the last counted row, which is
        // not a keyword. With 2 visible keywords, positions 0 and 1 return them and position 2
        // returns null.
        if ((this.visibleKeywords == null) || (this.visibleKeywords.size() == 0) || (position < 0) || (position >= getCount() - 1)) {
            return null;
        }
        return this.visibleKeywords.get(position);
    }

    public int getCount() {
        // Two visible keywords give 3 rows. With none visible, the count is 1 only while collapsed
        // with hidden entries, which leaves room for the more view alone; otherwise it is 0.
        int count = this.visibleKeywords.size();
        if (count == 0) {
            if ((this.hasMore) && (!this.expanded))
                count = 1;
            else
                count = 0;
        }
        else {
            count++;
        }
        return count;
    }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    View ret = null;

    if (getItemViewType(position) == 1) {
      // The "more" view is built once and reused for every bind. Its gravity centers the text,
      // and its layout params are full width by 50 dp high.
      if (this.moreView == null) {
        this.moreView = new TextView(this.mContext);
        this.moreView.setText(this.mContext.getResources().getString(R.string.pagination_more_search_keyword));
        this.moreView.setTextSize(15.0F);
        this.moreView.setTextColor(this.mContext.getResources().getColor(R.color.listitem_text_normal));
        this.moreView.setGravity(Gravity.CENTER);
        AbsListView.LayoutParams PW = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(this.mContext, 50.0F));
        this.moreView.setLayoutParams(PW);
        this.moreView.setBackgroundResource(R.drawable.search_bg_selector);
        this.moreView.setOnClickListener(new MoreClickListener(this));
      }
      // The more view keeps its row in the count but is hidden once the list is expanded or when
      // nothing is hidden.
      if ((this.hasMore) && (!this.expanded))
        this.moreView.setVisibility(View.VISIBLE);
      else {
        this.moreView.setVisibility(View.GONE);
      }
      ret = this.moreView;
    } else {
      ret = createContentView(convertView, position);
    }
    return ret;
  }

   @Override
   protected View createContentView(View convertView, int position)
   {
       // Recycled keyword views are reused as they are. Each bind looks up the text and delete
       // views again instead of keeping a holder.
       if (convertView == null) {
           convertView = this.inflater5.inflate(R.layout.search_keyword_item, null);
       }
       TextView mKeyword = (TextView)convertView.findViewById(R.id.key_word);
       RelativeLayout deleteLayout = (RelativeLayout)convertView.findViewById(R.id.btn_action);

       SearchHistoryItem keyword = getHistoryItem(position);
       mKeyword.setText(keyword.getText());

       // Setting a new listener replaces the one a recycled view carried, tying it to this row's
       // view, position and keyword.
       deleteLayout.setOnClickListener(new KeywordDeleteClickListener(this, convertView, position, keyword));

       return convertView;
   }

  void removeItem(int position) {
    // position indexes the full items list, not visibleKeywords. With items [a, b, c] and visible
    // [a, b], removing position 2 drops c from items only and leaves the visible rows unchanged.
    if ((this.items != null) && (!this.items.isEmpty()) && (position >= 0) && (position < this.items.size()))
    {
      // The visible copy is removed by equality, because its indexes differ from those in items.
      if (this.visibleKeywords.contains(this.items.get(position))) {
        this.visibleKeywords.remove(this.items.get(position));
      }
      this.items.remove(position);
      // The clear-all check that follows runs even when position was out of range. It hides that
      // view whenever items is empty.
      notifyDataSetChanged();
    }if ((this.items != null) && (this.items.size() <= 0) && (this.clearAllListener != null))
      this.clearAllListener.hideClearAllView();
  }

  public void resetHistory(List<SearchHistoryItem> items)
  {
    // Replaces the history but sends no change notification, and neither does appendHistory.
    // setItems and addItems do notify.
    if ((this.items != null) && (items != null)) {
      this.items.clear();
      this.visibleKeywords.clear();
      appendHistory(items);
    }
  }

  public void clearHistory() {
    // Sends no notification either. clear and clearAndRefresh do the same clearing and then
    // notify.
    if (this.items != null) {
      this.items.clear();
      this.visibleKeywords.clear();
    }
  }

  public void appendHistory(List<SearchHistoryItem> items) {
    if ((this.items != null) && (items != null)) {
      this.items.addAll(items);
      this.visibleKeywords.addAll(items);
      // When collapsed, the visible list is cut to its first maxVisibleCount entries: 5 keywords
      // leave items at 5, visible at 2, and hasMore true. The kept entries are copied into a new
      // list.
      if ((!this.expanded) && (this.visibleKeywords.size() > this.maxVisibleCount)) {
        this.hasMore = true;
        this.visibleKeywords = new ArrayList<SearchHistoryItem>(this.visibleKeywords.subList(0, this.maxVisibleCount));
      } else {
        this.hasMore = false;
      }
    }
  }

  @Override
  public void setItems(List list) {
    // Same as resetHistory, but it goes through addItems, which notifies the list.
    if ((this.items != null) && (list != null)) {
      this.items.clear();
      this.visibleKeywords.clear();
      addItems(list);
    }
  }

  public void clearAndRefresh() {
    if (this.items != null) {
      this.items.clear();
      this.visibleKeywords.clear();
      notifyDataSetChanged();
    }
  }

  @Override
  public void addItems(List items) {
    if ((this.items != null) && (items != null)) {
      this.items.addAll(items);
      this.visibleKeywords.addAll(items);
      // Same truncation rule as appendHistory, followed by a change notification.
      if ((!this.expanded) && (this.visibleKeywords.size() > this.maxVisibleCount)) {
        this.hasMore = true;
        this.visibleKeywords = new ArrayList<SearchHistoryItem>(this.visibleKeywords.subList(0, this.maxVisibleCount));
      } else {
        this.hasMore = false;
      }
      notifyDataSetChanged();
    }
  }

  public void showAll() {
    // hasMore is left as it was, but the more view hides because expanded is now true.
    this.expanded = true;
    this.visibleKeywords.clear();
    this.visibleKeywords.addAll(this.items);
    notifyDataSetChanged();
  }

  @Override
  public void clear() {
    if (this.items != null) {
      this.items.clear();
      this.visibleKeywords.clear();
      notifyDataSetChanged();
    }
  }

  final void deleteKeyword(final View firstChild, final int position, final String rowKeys) {
    // Up to API level 11 the delete task is posted to the worker and the row is removed at once,
    // with no animation.
    if (Build.VERSION.SDK_INT <= 11) {
      MicroblogAppInterface.getInstance().postToWorker(new KeywordDeleteTask(this, rowKeys));
      removeItem(position);
    }
    else {
      // When the host is SearchActivityV6, its soft keyboard is hidden before the animation
      // starts.
      Context cxt = getContext();
      if ((cxt != null) && ((cxt instanceof SearchActivityV6))) {
        ((SearchActivityV6)cxt).hideSoftKeyBroad();
      }
      // The row's height runs from its current value down to 1 over 200 ms. HeightUpdateListener
      // gets each frame and ClearSkinTask gets the row keys and position; removeItem is not called
      // here.
      ValueAnimator animator = ObjectAnimator.ofInt(firstChild, "", new int[] { firstChild.getHeight(), 1 }).setDuration(200L);
      animator.addUpdateListener(new HeightUpdateListener(this, firstChild));
      animator.addListener(new ClearSkinTask(this, firstChild, rowKeys, position));
      animator.start();
    }
  }

  public void setClearAllListener(ClearAllVisibilityListener clearAllListener) {
    this.clearAllListener = clearAllListener;
  }

  public void resetExpand() {
    // Resets the flags only. visibleKeywords keeps its contents until the next add, and no
    // notification is sent.
    this.hasMore = false;
    this.expanded = false;
    if (this.moreView != null)
      this.moreView.setVisibility(View.GONE);
  }

  @Override
  public void unregisterSkinObserver()
  {
    // Releases the clear-all listener along with the skin observer.
    super.unregisterSkinObserver();
    this.clearAllListener = null;
  }
}
