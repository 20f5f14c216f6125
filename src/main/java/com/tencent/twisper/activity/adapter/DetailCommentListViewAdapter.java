/*
 * Shows a list of comments, each with a colored nickname, a relative time, text whose emoji codes
 * are drawn as images, and an optional quoted root comment. Callers change the list through
 * appendComments, insertComment, removeComment and clearComments, and getView binds each
 * DetailCommentBean through a reused holder. One static pattern built from WBlogConst.EMOCODE
 * finds the codes, and each code's array index is added to a base drawable id to pick its image.
 */
package com.tencent.twisper.activity.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.WBlogConst;
import com.tencent.twisper.logic.bussiness.DetailCommentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailCommentListViewAdapter extends BaseAdapter {

  private List items = new ArrayList();
  private Context context;

  /**
   * Set at class load by buildEmoPattern, which also fills emoIndexMap. emoIndexMap has no
   * initializer of its own; adding one would reset the map after it was filled, because static
   * fields initialize in declaration order.
   */
  private static Pattern emoPattern = buildEmoPattern();

  private static HashMap emoIndexMap;
  OnCommentItemClickListener listener;

  /**
   * Joins every quoted code into one alternation, so codes a and b give (\Qa\E|\Qb\E), and records
   * each code's index. Alternatives are tried left to right, so when an earlier code is a prefix
   * of a later one, the earlier code wins. For a duplicate code the map keeps the last index.
   */
  private static Pattern buildEmoPattern() {
    StringBuilder source = new StringBuilder(WBlogConst.EMOCODE.length * 3);
    source.append('(');

    emoIndexMap = new HashMap();
    for (int i = 0; i < WBlogConst.EMOCODE.length; ++i) {
      String name = WBlogConst.EMOCODE[i];
      emoIndexMap.put(name, i);
      source.append(Pattern.quote(name));
      source.append('|');
    }

    // Swaps the trailing bar left by the loop for the closing parenthesis. This needs at least one
    // code, since with none the string would be just ")".
    source.replace(source.length() - 1, source.length(), ")");
    return Pattern.compile(source.toString());

  }

  public DetailCommentListViewAdapter(Context context) {
    this.context = context;
  }

  /**
   * Compares the argument with each bean's tweetId, removes the first match and returns at once,
   * so the iterator is not advanced after the list changes. No change notification is sent here.
   */
  public boolean removeComment(long indexInTotal) {
    Iterator iterator = items.iterator();
    DetailCommentBean entry;

    while (iterator.hasNext()) {
      entry = (DetailCommentBean) iterator.next();
      if (entry.tweetId == indexInTotal) {
        items.remove(entry);
        return true;
      }
    }

    return false;
  }

  public void appendComments(List content) {
    if (content == null || content.size() < 1) {
      return;
    }

    items.addAll(content);
    notifyDataSetChanged();
  }

  public void clearComments() {
    if (items != null) {
      items.clear();
    }
  }

  public void insertComment(DetailCommentBean bean) {
    items.add(0, bean);
    notifyDataSetChanged();
  }

  public void setListener(OnCommentItemClickListener listener) {
    this.listener = listener;
  }

  public void clearListener() {
    this.listener = null;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    CommentViewHolder holder;

    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.tw_list_item_detailcomment, null);
      holder = new CommentViewHolder(this);
      convertView.setTag(holder);

      holder.nick = (TextView) convertView.findViewById(R.id.txt_nick);
      holder.time = (TextView) convertView.findViewById(R.id.txt_time);
      holder.content = (TextView) convertView.findViewById(R.id.txt_content);
      holder.rootContainer = convertView.findViewById(R.id.view_root_comment);
      holder.rootNick = (TextView) convertView.findViewById(R.id.txt_root_nick);
      holder.rootTime = (TextView) convertView.findViewById(R.id.txt_root_time);
      holder.rootContent = (TextView) convertView.findViewById(R.id.txt_root_content);
      holder.moreAction = convertView.findViewById(R.id.tw_detail_listview_more_action_img);
      holder.rootCommentView = convertView.findViewById(R.id.tw_list_comment_root);

    } else {
      holder = (CommentViewHolder) convertView.getTag();
    }

    DetailCommentBean bean = (DetailCommentBean) items.get(position);

    holder.nick.setText(bean.nickName);
    // nickColor holds a color resource id, resolved through the context's resources.
    holder.nick.setTextColor(context.getResources().getColor(bean.nickColor));
    holder.time.setText(TimeUtils.formatTimeAgo(context, bean.time,false));
    holder.content.setText(replaceEmoji(bean.content));
    // Listeners are rebuilt on every bind because a recycled row may now stand for a different
    // position.
    holder.moreAction.setOnClickListener(new AvatarClickListener(this, position));
    holder.time.setOnClickListener(new TimeClickListener(this, position));
    holder.rootCommentView.setOnClickListener(new ContentClickListener(this, position));

    // A rootId of 0 or a null root hides the quoted block. Visibility is set in both branches so a
    // recycled row does not keep another comment's root.
    if (bean.rootId == 0 || bean.root == null) {
      holder.rootContainer.setVisibility(View.GONE);
    } else {
      holder.rootContainer.setVisibility(View.VISIBLE);
      holder.rootNick.setText(bean.root.nickName);
      holder.rootNick.setTextColor(context.getResources().getColor(bean.root.nickColor));
      holder.rootTime.setText(TimeUtils.formatTimeAgo(context, bean.root.time,false));
      holder.rootContent.setText(replaceEmoji(bean.root.content));
    }

    return convertView;
  }

  /**
   * Covers each code match with an ImageSpan while leaving the characters in place.
   * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edge outside the image.
   */
  private CharSequence replaceEmoji(CharSequence sequence) {
    SpannableStringBuilder editable = new SpannableStringBuilder(sequence);
    Matcher matcher = emoPattern.matcher(sequence);

    while (matcher.find()) {
      // The lookup always succeeds because the pattern and the map come from the same array. A
      // code at index 2 gets the base drawable id plus 2.
      int emoIndex = (Integer) emoIndexMap.get(matcher.group());

      // 2130837819 is the drawable id of the first emoji image
      editable.setSpan(
          new ImageSpan(context, emoIndex + 2130837819),
          matcher.start(),
          matcher.end(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    return editable;
  }
}
