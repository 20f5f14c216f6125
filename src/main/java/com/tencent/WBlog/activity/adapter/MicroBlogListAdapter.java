/*
 * Feeds a list view with saved draft messages, one row per draft. Each row shows a label chosen by
 * the draft's creation type, the comment nick (hidden for original posts), a photo marker, a
 * relative modified time, and the content or a placeholder. The adapter keeps the same list object
 * it was given, so clear and removeItem change the caller's list too, and each of them notifies
 * the view afterwards.
 */
package com.tencent.WBlog.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.WBlogDraftMsg;
import com.tencent.WBlog.model.WBlogMsgType;
import com.tencent.WBlog.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MicroBlogListAdapter extends BaseAdapter {
  private Context mContext;
  private LayoutInflater mInflater;
  private List<WBlogDraftMsg> listDraft;
  
  /**
   * A null list is replaced with a new empty ArrayList, so later calls can use listDraft without
   * null checks.
   */
  public MicroBlogListAdapter(Context context, List<WBlogDraftMsg> list ) {
    mContext = context;
    mInflater = LayoutInflater.from(mContext);
    if(list != null){
      listDraft = list;
    }
    else{
      listDraft = new ArrayList<WBlogDraftMsg>();
    }
  }
  /**
   * Empties the backing list, which is shared with whoever passed it in, then refreshes the view.
   */
  public void clear(){
    listDraft.clear();
    this.notifyDataSetChanged();
  }

  public int getCount() {
    return listDraft.size(); 
  }

  public Object getItem(int position) {
    return listDraft.get(position);
  }

  /**
   * The id is just the position, so after removeItem the ids of every later row shift down by one.
   */
  public long getItemId(int position) {
    return position;
  }
  
  /**
   * Positions outside 0..count-1 are ignored with no error and no refresh.
   */
  public void removeItem(int position){
    if(position >= 0 && position < getCount() ){
      listDraft.remove(position);
      this.notifyDataSetChanged();
    }
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    // A new row is inflated on every call and convertView is not reused, so each row starts from
    // the layout's own default visibility.
    convertView = mInflater.inflate(R.layout.microblog_draft_item, null);
    TextView lbDraftType = (TextView) convertView.findViewById(R.id.txtDraftType);
    TextView lbCommentNick = (TextView) convertView.findViewById(R.id.txtUserName);
    ImageView imgHasPhoto = (ImageView)convertView.findViewById(R.id.imgHasPhoto);
    TextView lbModifyTime = (TextView) convertView.findViewById(R.id.txtTime);
    TextView lbContent = (TextView) convertView.findViewById(R.id.txtDraftContent);
    
    WBlogDraftMsg draft = listDraft.get(position);

    // Only these five types set a label; any other type keeps the layout's default label and nick
    // visibility.
    WBlogMsgType msgType = draft.getCreatedType();
    if(msgType == WBlogMsgType.ORIGINAL){
      lbDraftType.setText(mContext.getString(R.string.title_broadcast_draft));
      if(draft.hasPhoto()){
        imgHasPhoto.setVisibility(View.VISIBLE);
      }
      lbCommentNick.setVisibility(View.GONE);
    }else if(msgType == WBlogMsgType.REBROADCAST){
      lbDraftType.setText(mContext.getString(R.string.title_rebroadcast_draft));
      lbCommentNick.setVisibility(View.VISIBLE);
    }else if(msgType == WBlogMsgType.COMMENT){
      lbDraftType.setText(mContext.getString(R.string.title_comment_draft));
      lbCommentNick.setVisibility(View.VISIBLE);
    }else if(msgType == WBlogMsgType.WHISPERS){
      lbDraftType.setText(mContext.getString(R.string.title_whispers_draft));
      lbCommentNick.setVisibility(View.VISIBLE);
    }else if(msgType == WBlogMsgType.REPLY){
      lbDraftType.setText(mContext.getString(R.string.title_talk_draft));
      lbCommentNick.setVisibility(View.VISIBLE);
    }
    
    // The nick text is set for every type, even when the view was just hidden for original posts.
    lbCommentNick.setText(draft.getCommentNick());
    
    Date d = draft.getModifiedDate();
    // getTime is in milliseconds and is divided down to whole seconds, e.g. 1500000 ms becomes
    // 1500.
    lbModifyTime.setText(Utilities.getTimeDesc(mContext, d.getTime() / 1000) );
    
    String content = draft.getMsgContent();
    // Both a null and an empty content string show the no-content placeholder.
    if(content == null || content.length() <= 0){
      content = mContext.getString(R.string.microblog_draft_nocontent);
    }
    lbContent.setText(content);
    return convertView;
  }
}
