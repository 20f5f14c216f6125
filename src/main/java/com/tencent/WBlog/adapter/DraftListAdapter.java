/*
 * Backs a draft list whose rows show each draft's type, attachment icons, age and text, and keeps
 * a second list of check flags in step with the drafts by index. The constructor fills the flags
 * once, marking a draft checked when the post manager reports a duplicate of it. removeItem and
 * clearAll change both lists together and then refresh the view. Rows are built through a recycled
 * view holder and re-skinned on each bind.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.PostMsgManager;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DraftListAdapter
  extends SkinSupportAdapter
{
  private Context context;
  /**
   * Parallel to drafts: entry i is the check state of draft i, so every change to one list must be
   * made to the other.
   */
  private List<Boolean> checkStates = null;
  private PostMsgManager draftManager;
  private List<PostMsgAttachItemV2> drafts = null;
  private LayoutInflater inflater;
  
  public DraftListAdapter(Context context, List<PostMsgAttachItemV2> list)
  {
    super(context);
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.draftManager = MicroblogAppInterface.getInstance().getPostMsgManager();
    this.checkStates = new ArrayList();
    if (list != null)
    {
      // Keeps the caller's list object itself, so removeItem and clearAll also change that list.
      this.drafts = list;
      int i = 0;
      while (i < this.drafts.size())
      {
        // Example: three drafts where only the second has a duplicate give the flags false, true,
        // false.
        if (this.draftManager.hasDuplicateDraft(list.get(i))) {
          this.checkStates.add(Boolean.valueOf(true));
        } else {
          this.checkStates.add(Boolean.valueOf(false));
        }
        i += 1;
      }
    } else {
      this.drafts = new ArrayList();
    }
  }
  
  public void removeItem(int position)
  {
    // Out-of-range positions are ignored instead of throwing.
    if ((position >= 0) && (position < getCount()))
    {
      this.drafts.remove(position);
      this.checkStates.remove(position);
      notifyDataSetChanged();
    }
  }
  
  /**
   * Scans in order and returns the first position whose draftId matches, or -1 when none does.
   */
  public int indexOfDraft(long draftId)
  {
    int i = 0;
    while (i < this.drafts.size())
    {
      if (draftId == this.drafts.get(i).draftId) {
        return i;
      }
      i += 1;
    }
    return -1;
  }
  
  public void clearAll()
  {
    this.drafts.clear();
    this.checkStates.clear();
    notifyDataSetChanged();
  }
  
  public int getCount()
  {
    return this.drafts.size();
  }
  
  public Object getItem(int position)
  {
    return this.drafts.get(position);
  }
  
  public long getItemId(int position)
  {
    return 0L;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    DraftViewHolder holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.microblog_draft_item, null);
      holder = new DraftViewHolder(this);
      holder.skinRoot = convertView;
      holder.txtType = ((TextView)convertView.findViewById(R.id.txtDraftType));
      holder.imgHasPhoto = ((ImageView)convertView.findViewById(R.id.imgHasPhoto));
      holder.imgHasVideo = ((ImageView)convertView.findViewById(R.id.imgHasVideo));
      holder.imgHasGeo = ((ImageView)convertView.findViewById(R.id.imgHasPos));
      holder.txtTime = ((TextView)convertView.findViewById(R.id.txtTime));
      holder.txtContent = ((TextView)convertView.findViewById(R.id.txtDraftContent));
      convertView.setTag(holder);
    }
    else
    {
      holder = (DraftViewHolder)convertView.getTag();
    }
    PostMsgAttachItemV2 draft = this.drafts.get(position);
    byte postType = draft.postType;
    // All three icons are hidden first because a recycled row may still show the previous draft's
    // icons; only original posts turn them back on.
    holder.imgHasPhoto.setVisibility(View.GONE);
    holder.imgHasVideo.setVisibility(View.GONE);
    holder.imgHasGeo.setVisibility(View.GONE);
    if (postType == ParameterEnums.PostType.ORIGINAL.value())
    {
      holder.txtType.setText(this.context.getString(R.string.title_broadcast_draft));
      if (draft.hasPhoto()) {
        holder.imgHasPhoto.setVisibility(View.VISIBLE);
      }
      if (draft.hasVideo()) {
        holder.imgHasVideo.setVisibility(View.VISIBLE);
      }
      if (draft.hasLocation()) {
        holder.imgHasGeo.setVisibility(View.VISIBLE);
      }
    }
    else if (postType == ParameterEnums.PostType.REBROADCAST.value())
    {
      holder.txtType.setText(this.context.getString(R.string.title_rebroadcast_draft));
    }
    else if (postType == ParameterEnums.PostType.COMMENT.value())
    {
      holder.txtType.setText(this.context.getString(R.string.title_comment_draft));
    }
    else if (postType == ParameterEnums.PostType.REPLY.value())
    {
      holder.txtType.setText(this.context.getString(R.string.title_talk_draft));
    }
    // modifydate is in milliseconds and formatTimeAgo is given seconds, so 90000 ms becomes 90.
    Date date = new Date(draft.modifydate);
    holder.txtTime.setText(TimeUtils.formatTimeAgo(this.app, date.getTime() / 1000L));
    String content = draft.content;
    // Null and empty text both fall back to the no-content string.
    if ((content == null) || (content.length() <= 0)) {
      content = this.context.getString(R.string.microblog_draft_nocontent);
    }
    holder.txtContent.setText(content);
    // The skin is applied after the content is set, on every bind, so a reused row also gets the
    // current skin.
    holder.applySkin();
    return convertView;
  }
  
  // Positions beyond the state list count as checked.
  public boolean isChecked(int position)
  {
    if (position >= this.checkStates.size()) {
      return true;
    }
    return this.checkStates.get(position).booleanValue();
  }
  
  public void toggleChecked(int position)
  {
    List states = this.checkStates;
    // Flips the flag by XOR with true; unlike isChecked there is no range check, so position must
    // be below the state list's size.
    states.set(position, Boolean.valueOf(true ^ ((Boolean)states.get(position)).booleanValue()));
    notifyDataSetChanged();
  }
}
