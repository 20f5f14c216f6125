/*
 * Variant of the session message adapter that inflates a row layout without an avatar and binds
 * rows without loading avatar images. Everything else, such as item lookup, row types, view
 * recycling and the gap row, comes from the parent. Its binding differs from the parent's in three
 * ways: only message types 4 and 5 get a label, no avatar is loaded, and the content's bottom
 * padding depends on whether an original is shown.
 */
package com.tencent.WBlog.activity.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.proxy.WBlogSessionMsgsProxy;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.WBlogMsgUtilities;
import com.tencent.WBlog.utils.WBlogPreferenceUtilities;

public class WBlogMsgsNoAvatarListAdapter extends WBlogMsgsListAdapter {
	
    public WBlogMsgsNoAvatarListAdapter(Context context, WBlogSessionMsgsProxy msgListProxy) {
		super(context, msgListProxy);
	}
	
    /**
     * The field initializer runs before the block below, so the value read from the preference
     * replaces this false.
     */
    private boolean isShowNickName = false;    
    
	{
		// Instance initializers run after the super constructor returns, so mContext is already
		// set when the preference is read.
		isShowNickName = WBlogPreferenceUtilities.NameDisplaySetting.getNameDisplayChecked(mContext);
	}

	@Override
	protected View createConvertView(MsgType type) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = null;         
 
        switch (type) {
		case OTHER:
		case ME:
			// This layout is still searched by the parent's createViewHolder with the same ids, so
			// it must provide views for them.
			view = inflater.inflate(R.layout.wblogmsgitemnoavatar, null);
			break;
			
		case GAP:
			view = inflater.inflate(R.layout.gaploading, null);
			break;
			
		default:
			break;
		}
        
        return view;
	}
	
	@Override
	protected void fillView(WeiboMsg msg, ItemViewHolder viewHolder) {
        viewHolder.id.setText(msg.nick_new);
        viewHolder.id.getPaint().setFakeBoldText(true);
        viewHolder.time.setText(Utilities.getTimeDesc(mContext, msg.time_new));
        // Unlike the parent, type 7 gets no label here and falls into the empty-text branch.
        if (msg.msgType == 4
				|| msg.msgType == 5) {// 私信
			viewHolder.type.setText(mContext.getString(R.string.title_talk));
		} else {
			viewHolder.type.setText("");
		}
        
        if (msg.hasLocationInfo()) {
        	viewHolder.location.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.location.setVisibility(View.GONE);
        }
        
        if(msg.containpic) {
        	viewHolder.picicon.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.picicon.setVisibility(View.GONE);
        }
        
        if(msg.mIsVeritified_new) {
        	viewHolder.verity.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.verity.setVisibility(View.INVISIBLE);
        }

        // No avatar is loaded in this binding, matching the avatar-free row layout.
        if (msg.content_new != null && !msg.content_new.equals("")) {
            viewHolder.content.setVisibility(View.VISIBLE);
            if(msg.htmlContent == null) {
            	msg.htmlContent = WBlogMsgUtilities.rebuildContent(msg.content_new);
            }
			viewHolder.content.setText(msg.htmlContent);
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }

        // 原微博
        if (-1 != msg.msgid_old && msg.nick_old != null
                && !msg.nick_old.equals("")) {
            viewHolder.content_oringinal.setVisibility(View.VISIBLE);
            if(msg.htmlContentOringinal == null) {
            	if(msg.mIsVeritified_old) {
            		SpannableStringBuilder ssb = new SpannableStringBuilder();
            		ssb.append(WBlogMsgUtilities.rebuildContent(
    						"@" + msg.name_old));
            		SpannableString ss = new SpannableString("1");
    		        ss.setSpan(new ImageSpan(WBlogMsgUtilities.getVerifyIcon(), 
    		        		ImageSpan.ALIGN_BASELINE), 0, 1, 
    		        		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		        ssb.append(ss);
    		        ssb.append(WBlogMsgUtilities.rebuildContent(
    						": " + msg.content_old));
            		msg.htmlContentOringinal = ssb.subSequence(0, ssb.length());
            	} else {
            		msg.htmlContentOringinal = WBlogMsgUtilities.rebuildContent(
    						"@" + msg.name_old + ": " + msg.content_old);
            	}
            }
            viewHolder.content_oringinal.setText(msg.htmlContentOringinal);
            // With the original shown, the content's bottom padding is removed.
            viewHolder.content.setPadding(0, 0, 0, 0);
        } else {
            viewHolder.content_oringinal.setVisibility(View.GONE);
            // Without an original, the content takes the original view's bottom padding, so the
            // row keeps the same spacing below its last visible text.
            viewHolder.content.setPadding(0, 0, 0, viewHolder.content_oringinal.getPaddingBottom());
        }
	}
	
	@Override
	public void onDestroy() {
	}
}
