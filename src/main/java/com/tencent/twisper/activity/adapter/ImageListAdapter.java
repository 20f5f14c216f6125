/*
 * Lays out image search results as rows of four cells, followed by one footer whose status tells
 * whether more results can be loaded. appendImagePage splits each page into rows and sets the
 * footer. getView returns the footer for the last position and binds every other position through
 * getRowView and bindRow. Tapping a filled cell hands its image item to listener. setFooterView
 * must be called before any page is appended, since both paths use footerView.
 */
package com.tencent.twisper.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.WBlog.app.CommonApplication;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.twisper.activity.AccountSession;
import com.tencent.twisper.activity.view.ImageItemView;
import com.tencent.twisper.activity.view.ImageRowLayout;
import com.tencent.twisper.activity.view.ImageSelectListener;
import com.tencent.twisper.activity.view.SearchImageFooterView;
import com.tencent.weibo.cannon.SogouImageItem;

import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter {

  public ImageSelectListener listener;

  /**
   * The static block sets these to 0 and 1, which keeps them within 0 to getViewTypeCount() - 1 as
   * the framework requires.
   */
  private final static int TYPE_FOOTER;
  private final static int TYPE_ITEM;
  private ArrayList rows = new ArrayList();
  private Context context;
  private SearchImageFooterView footerView;
  private boolean loadingMore = false;

  static {
    int index = 0;
    TYPE_FOOTER = index++;
    TYPE_ITEM = index++;
  }

  public ImageListAdapter(Context context) {
    this.context = context;
  }

  public void setFooterView(SearchImageFooterView view) {
    this.footerView = view;
  }

  public boolean isLoadingMore() {
    return loadingMore;
  }

  public void appendImages(ArrayList images) {
    // Reuses the load-more flag stored by the previous page.
    appendImagePage(images, loadingMore);
  }

  public void appendImagePage(ArrayList images, boolean loadMore) {
    loadingMore = loadMore;
    // A null or empty page marks the footer Failed but still stores loadMore.
    if (images == null || images.isEmpty()) {
      footerView.setStatus(SearchImageFooterView.FooterStatus.Failed);
      return;
    }

    int colsPerRow = 4;
    ArrayList cols = new ArrayList(colsPerRow);
    // Each call starts a new row, so a short last row from an earlier page is never filled. Pages
    // of 6 and 6 images give rows of 4, 2, 4 and 2.
    for (int j = 0; j < images.size(); j++) {
      cols.add((SogouImageItem) images.get(j));
      if (cols.size() >= colsPerRow || j == images.size() - 1) {
        rows.add(cols);
        cols = new ArrayList(colsPerRow);
      }
    }

    if (loadMore) {
      footerView.setStatus(SearchImageFooterView.FooterStatus.LoadMore);
    } else {
      footerView.setStatus(SearchImageFooterView.FooterStatus.NoMore);
    }
    notifyDataSetChanged();
  }

  public void clearRows() {
    rows.clear();
    notifyDataSetInvalidated();
  }

  @Override
  public int getCount() {
    // Adds one position for the footer whenever any row exists. Nine images make rows of 4, 4 and
    // 1, so the count is 4 and position 3 is the footer. With no rows, the footer is not shown.
    return (rows.isEmpty() ? 0 : rows.size() + getViewTypeCount() - 1);
  }

  @Override
  public Object getItem(int position) {
    if (getItemViewType(position) == TYPE_ITEM) {
      // Row positions index rows directly because the footer comes after them; the footer position
      // returns null.
      return rows.get(position);
    }
    return null;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    return position == getCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  private void loadImage(ImageView view, SogouImageItem data) {
    ((AccountSession) ((CommonApplication) context.getApplicationContext()).getDelegate()).getImageFetcher(context).loadImage(data.sImageLink, view, false);
  }

  private void bindRow(ImageRowLayout row, ImageRowHolder holder, ArrayList columns) {
    // Cell views are created once per row layout and kept in the holder, so recycled rows reuse
    // them.
    while (row.getChildCount() < 4) {
      ImageItemView childView = new ImageItemView(context);
      childView.setOnClickListener(itemClickListener);

      holder.children.add(childView);
      holder.images.add(childView.getImageView());
      row.addView(childView);
    }

    int childCount = holder.images.size();
    int colunmsDataCount = columns.size();
    if (colunmsDataCount != childCount) {
      DebugLog.logDebug("ImageListView", "colunmsDataCount != childCount");
    }

    // Every cell is first cleared and hidden so a recycled row shows no image from its last
    // position. Only cells with data are tagged, shown and loaded, and the click listener reads
    // that tag.
    for (int i = 0; i < childCount; i++) {
      View iv = (View) holder.children.get(i);
      iv.setTag(null);
      iv.setVisibility(View.GONE);

      ImageView image = (ImageView) holder.images.get(i);
      image.setImageBitmap(null);

      if (i < colunmsDataCount) {
        SogouImageItem data = (SogouImageItem) columns.get(i);
        iv.setTag(data);
        iv.setVisibility(View.VISIBLE);
        loadImage(image, data);
      }
    }
  }
  private View.OnClickListener itemClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {

      // Hidden or cleared cells have a null tag and are ignored.
      if (v.getTag() == null) {
        return;
      }

      if (!(v.getTag() instanceof SogouImageItem)) {
        return;
      }

      if (listener != null) {
        listener.onImageSelected((SogouImageItem) v.getTag());
      }
    }
  };

  private View getRowView(int position, View convertView, ViewGroup parent) {
    ArrayList columns = (ArrayList) getItem(position);
    View row;
    ImageRowHolder holder;

    if (convertView == null) {
      ImageRowLayout layout = new ImageRowLayout(context);
      row = layout;
      layout.setColumnCount(4);
      holder = new ImageRowHolder(this);
      row.setTag(holder);
    } else {
      row = convertView;
      holder = (ImageRowHolder) row.getTag();
    }

    holder.position = position;
    bindRow((ImageRowLayout) row, holder, columns);
    return row;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    int viewType = getItemViewType(position);
    if (viewType == TYPE_FOOTER) {
      // The same footer instance is returned every time, and convertView is not used.
      return footerView;
    }
    return getRowView(position, convertView, parent);
  }
}
