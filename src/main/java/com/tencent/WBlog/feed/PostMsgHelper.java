/*
 * Prepares repost and comment data from a feed item and unpacks the server's reply into a feed
 * item. buildPostAttach derives from the source MsgItem the quoted text, the @-mention, the
 * sub-content, related ids and at most one picture. The extract methods convert a post response
 * into MsgItems and return the first one flagged isFake, or null when there is none.
 */
package com.tencent.WBlog.feed;

import android.text.TextUtils;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.MsgItem.FeedType;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.model.PostMsgItemV2;
import com.tencent.WBlog.protocol.ParameterEnums.PostType;
import com.tencent.weibo.cannon.PostMsgResponse;
import com.tencent.weibo.cannon.anonymous.PostAnonymousMsgResponse;

import java.util.List;

/**
 * 发送微博时使用的功能类
 */
public class PostMsgHelper {
	
	/** 准备转播、评论等所需要的附加信息 */
	public static PostMsgAttachItemV2 buildPostAttach(int type, MsgItem item) {
		PostMsgAttachItemV2 attachItem = new PostMsgAttachItemV2();
		attachItem.postType = (byte)type;
		
		String nickInMsg = item.author;
		// Any nonzero isAnonymous replaces the name with the literal anonymous; later branches
		// test for that marker.
		if(item.isAnonymous != 0){
			nickInMsg = "anonymous";
		}
		
		// 首先构造数据用的content（转播的用户：原文内容）
		if (attachItem.postType == PostType.REBROADCAST.value() || attachItem.postType == PostType.COMMENT.value()) {
			// Only reached for rebroadcast or comment types; an original feed gets empty content,
			// any other feed type quotes the item.
			if (item.type == FeedType.ORIGINAL.value()) {
				// 转播原创没有原文
				attachItem.content = "";
			} else {
				if(!TextUtils.isEmpty(item.chineseId)){  //使用中文id
				    attachItem.content = " || @" + item.chineseId + ": " + item.content;
				}else{
					
					if(nickInMsg.equalsIgnoreCase("anonymous")){//匿名用户名字为Nick
						nickInMsg = item.nickName;
					}
					// isAnonymous of 2 with a non-empty author switches back to the real author
					// name instead of the nickname chosen just above.
					if(item.isAnonymous == 2  && !TextUtils.isEmpty(item.author)){  //匿名回复发的@回复，内容字段是回匿名的情况
						nickInMsg = item.author;
					}
					if(!TextUtils.isEmpty(item.content))
					{
						// The replacement is written back into the source item, so the caller's
						// MsgItem content is changed as a side effect.
						item.content = item.content.replaceAll("@anonymous", "@匿名用户");
					}
					
				    // Example: name bob and content hi give " || @bob: hi".
				    attachItem.content = " || @" + nickInMsg + ": " + item.content;
				}
				
			}
		}
		
		// 构造发送用的昵称
		if(!TextUtils.isEmpty(item.chineseId)){  //优先取中文id
			// Mention preference is chineseId, then nickName, then the name derived above.
			attachItem.atNickMsg = "@" + item.chineseId;
		}else if(!TextUtils.isEmpty(item.nickName)){  //再看看还有没有昵称
			attachItem.atNickMsg = "@" + item.nickName;
		}else{
			if(nickInMsg.equalsIgnoreCase("anonymous")){
				attachItem.atNickMsg = "@" + nickInMsg;
			}else{
				attachItem.atNickMsg = "@" + nickInMsg;
			}
		}
		
		// A root message's content wins, so reposting a repost quotes the root post.
		if (item.rootMsgItem != null) {
			// 存在根消息
            attachItem.subContents = item.rootMsgItem.content;
        } else {
        	attachItem.subContents = item.content;
        	
        }
		
		// Holds the possibly substituted name, which is not always item.author.
		attachItem.relAccountId = nickInMsg;
		attachItem.relMsgId = item.msgId;
		attachItem.isAnonymous = item.isAnonymous;

		// Only one picture is attached: the item's first, or the root message's first when the
		// item has none.
		if (item.picInfos != null && item.picInfos.size() > 0) {
			String url = item.picInfos.get(0).picUrl;
			attachItem.picNetPaths.add(url);
		} else if (item.rootMsgItem != null && item.rootMsgItem.picInfos != null && item.rootMsgItem.picInfos.size() > 0) {
			String url = item.rootMsgItem.picInfos.get(0).picUrl;
			attachItem.picNetPaths.add(url);
		}
		
		return attachItem;
	}
	
	/** 取出新消息 */
	public static MsgItem extractMsgItem(PostMsgResponse msg, PostMsgItemV2 item) {
		List<MsgItem> items = MsgItemConverter.buildMsgItems(
        		msg.msgList, 
        		msg.refMsgList, 
        		msg.refAccountList,
        		msg.refWallList);
		// Only the first converted item is returned, flagged isFake; a null or empty list yields
		// null.
		if(items != null && items.size() > 0) {
			MsgItem resultItem = items.get(0);
			resultItem.isFake = true;
			return resultItem;
		} else {
			return null;
		}
	}
	
	/**
	 * Same as extractMsgItem, but the converter gets no wall list and the result is left null when
	 * nothing converts.
	 */
	public static MsgItem extractAnonymousMsgItem(PostAnonymousMsgResponse msg, PostMsgItemV2 item) {
		MsgItem resultItem = null;
		List<MsgItem> items = MsgItemConverter.buildMsgItems(
        		msg.msgList, 
        		msg.refMsgList, 
        		msg.refAccountList,
        		null);  //匿名没有wall
		if(items != null && items.size() > 0) {
			resultItem = items.get(0);
			resultItem.isFake = true;
			
		}
		return resultItem;
	}
}
