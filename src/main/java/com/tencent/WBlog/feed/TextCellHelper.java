/*
 * Turns parsed message cells into displayable styled text. splitEmoji breaks cells at emoticon
 * codes, prependNickname and the anonymous helpers add or remove a leading cell, and toSpannable
 * renders the list with per-cell spans. Emoticon drawables and the picture placeholder come from
 * app-wide resources and are cached in static fields. replaceAtNames uses TextParser's shared
 * pattern, so a TextParser must have been constructed first.
 */
package com.tencent.WBlog.feed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.textwidget.EmoCell;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.component.textwidget.UserCell;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.MsgItem.FeedType;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;

/**
 * 解析文本内容的功能类
 */
public class TextCellHelper {
	public static Drawable getPlaceholderDrawable() {
		// Created once and shared by every placeholder span; bounds are set to the intrinsic size
		// because ImageSpan draws within the drawable's bounds.
		if (placeholderDrawable == null) {
			placeholderDrawable = MicroblogAppInterface.getInstance().getResources()
					.getDrawable(R.drawable.timeline_icon_picturewall);
			placeholderDrawable.setBounds(0, 0, placeholderDrawable.getIntrinsicWidth(),
					placeholderDrawable.getIntrinsicHeight());
		}
		return placeholderDrawable;
	}

	public static int toResId(int idx) {
		// Identity mapping: the EMOCODENUM value is stored as the resource index unchanged.
		return idx;
	}

	public static Drawable getEmoDrawable(int what) {
		// WeakHashMap entries may be dropped by the garbage collector, in which case a miss simply
		// rebuilds and re-caches the drawable.
		Drawable drawable = drawableCache.get(what);
		if (null == drawable) {
			// 2130837780 为第一个表情图片的资源 id
			Bitmap bitmap = MicroblogAppInterface.getInstance().getAccountManager2()
					.getBitmap(2130837780 + what);
			WBlogUtils.setBitmapDensity(bitmap, true);
			drawable = new BitmapDrawable(MicroblogAppInterface.getInstance()
					.getResources(), bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
					.getIntrinsicHeight());
			drawableCache.put(what, drawable);
		}

		return drawable;
	}
	/**
	 * 添加作者的前缀
	 * @param msgItem
	 * @param cells
	 * @return
	 */
	public static ArrayList<TextCell> prependNickname(MsgItem msgItem,
			ArrayList<TextCell> cells) {
		// The prefix cell links to author and shows "nickName:"; a new list is returned with it
		// first, followed by the input cells.
		TextCell cell = new UserCell(msgItem.author,
				msgItem.nickName);
		cell.text = msgItem.nickName + ":";
		ArrayList<TextCell> newCells = new ArrayList<TextCell>();
		newCells.add(cell);
		newCells.addAll(cells);
		return newCells;
	}

	public static CharSequence toSpannable(ArrayList<TextCell> cells) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		for (TextCell cell : cells) {
			// Only the low byte of type selects rendering, so flag bits such as 0x100 or 0x1000
			// set by splitEmoji are ignored here; 0 means plain text with no span.
			if ((cell.type & 0xFF) == 0) {
				sb.append(cell.text);
			} else {  
				// Low byte 2 gets a one-space placeholder image span inserted before the cell's
				// own text.
				if ((cell.type & 0xFF) == 2) {
					int imgStart = sb.length();
					sb.append(" ").setSpan(new ImageSpan(getPlaceholderDrawable(),
							ImageSpan.ALIGN_BASELINE), imgStart, imgStart + 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				int start = sb.length();

				// Example: with 5 chars already built and a 4-char cell text, the span covers 5 to
				// 9; INCLUSIVE_EXCLUSIVE lets text inserted at its start join the span.
				int end = start + cell.text.length();
				if (start >= 0) {
					sb.append(cell.text).setSpan(cell.getSpan(), start, end,
							Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}
		}

		return sb;
	}
	
	private static Drawable placeholderDrawable;
	/**
	 * Emoticon drawable cache for getEmoDrawable, keyed by emoticon index.
	 */
	private static WeakHashMap<Integer, Drawable> drawableCache = new WeakHashMap<Integer, Drawable>();
	
	/** 表情转换 */
	public static ArrayList<TextCell> splitEmoji(ArrayList<TextCell> cellArray) {
		// Each input cell becomes one or more cells; a cell whose text has no '/' is passed
		// through unchanged.
		ArrayList<TextCell> newCellArray = new ArrayList<TextCell>();
		for(TextCell cell : cellArray) {
		    String linText = cell.text;

	        boolean isSplit = false;
	        if (linText.contains("/")) {
	            int pos = linText.indexOf("/");

	            while (pos >= 0) {
	                isSplit = false;

	                // Codes are tried in array order, and a code counts only if its first
	                // occurrence in the remaining text starts at pos, so when two codes share a
	                // prefix the earlier array entry wins.
	                for (int i = 0; i < WBlogConst.EMOCODE.length; i++) {
	                    if (linText.indexOf(WBlogConst.EMOCODE[i]) == pos) {
	                        isSplit = true; //找到了

	                        // Text before the code becomes a copy of the cell with the 0x1000 bit
	                        // set.
	                        if (pos > 0) {
	                            TextCell preCell = cell.copy();
	                            preCell.text = linText.substring(0, pos);
	                            preCell.type |= 0x1000; 
	                            newCellArray.add(preCell);
	                        }

	                        EmoCell emoCell = new EmoCell(cell);
	                        emoCell.text = WBlogConst.EMOCODE[i];
	                        emoCell.type |= 0x100; //变成表情格式
	                        emoCell.type |= 0x1000; 
	                        emoCell.emoResId = toResId(WBlogConst.EMOCODENUM[i]);
	                        emoCell.setCellIntent(cell);
	                        newCellArray.add(emoCell);

	                        // Drops the consumed prefix and code, then searches the remainder from
	                        // its start; e.g. "hi/X!" with "/X" in EMOCODE gives cells "hi", the
	                        // emoticon and "!".
	                        linText = linText.substring(pos + WBlogConst.EMOCODE[i].length()); // 剩余的继续处理
	                        pos = linText.indexOf("/");

	                        break;
	                    }
	                }

	                if (!isSplit) {
	                    // No code starts at this '/', so move to the next one; the loop ends when
	                    // indexOf returns -1.
	                    pos = linText.indexOf("/", pos + 1);
	                }
	            }

	            TextCell lastCell = TextParser.copyCell(cell);
	            lastCell.text = linText;

	            // isSplit reflects only the last '/' examined, so the tail gets 0x1000 only if
	            // that slash began a code; the tail is added even when empty.
	            if (isSplit) {
	                lastCell.type = lastCell.type | 0x1000;
	            }
	            newCellArray.add(lastCell); //把剩余最后一段加上
	        } else {
	            newCellArray.add(cell);
	        }
		}
		
		return newCellArray;
	}
	public static String getFeedTypeLabel(int type) {
		// Any type other than rebroadcast, comment or reply gives an empty string.
		return type == FeedType.REBROADCAST.value() ? MicroblogAppInterface.getInstance().getString(R.string.rebroadcast)
			   : type == FeedType.COMMENT.value() ? MicroblogAppInterface.getInstance().getString(R.string.comment)
			   : type == MsgItem.FeedType.REPLY.value() ? MicroblogAppInterface.getInstance().getString(R.string.reply) :  "";
	}
	
	/** 替换@*/
	public static String replaceAtNames(String content, Map<String,SimpleAccount> atNicks) {
		String retString="";
		// Null content becomes empty; otherwise the trimmed content is matched.
		if(content==null){
			retString="";
		}else{
			retString = content.trim();
		}
		if(retString == null){
			retString = "";
		}else{
			Matcher matcher = TextParser.getPattern().matcher(retString);
			StringBuffer buf = new StringBuffer();
			while(matcher.find()) {
				String matchString = matcher.group();
				if(matchString.startsWith("@")) {
					// The lookup key is the mention lowercased without '@', e.g. "@Bob" looks up
					// "bob".
					SimpleAccount stPriviteMsgAccountInfo = atNicks != null ? atNicks.get(matchString.toLowerCase().substring(1)) : null;
					if(atNicks != null && !atNicks.isEmpty() && stPriviteMsgAccountInfo != null) {//找到了
						if(!TextUtils.isEmpty(stPriviteMsgAccountInfo.chineseId)) {
							// Only the current occurrence of the match is rewritten; with no
							// chineseId the text stays as it is.
							matcher.appendReplacement(buf, Matcher.quoteReplacement("@" + stPriviteMsgAccountInfo.chineseId));
						}
					}
				}
			}
			// appendTail copies everything after the last replaced match, so with no replacement
			// the result equals the trimmed input.
			matcher.appendTail(buf);
			retString = buf.toString();
		}
		
		return retString;
	}
	
	public static void markAnonymous(ArrayList<TextCell> cellArray) {
		// Adds a leading anonymous marker cell with template id 0 and no template message.
		insertAnonymousCell(cellArray, "匿名发布", 0, null);
	}
	
	public static void unmarkAnonymous(ArrayList<TextCell> cellArray) {
		removeAnonymousTag(cellArray);    
	}
	
	public static  void insertAnonymousCell(ArrayList<TextCell> cellArray, 
			String text,
			int anonymousTemplateId,
			String templateMessage)
	{
		// A null list is left untouched.
		if (cellArray != null){
			 
			if (cellArray.size() >= 1 && cellArray.get(0) != null)
			{
				TextCell cell = cellArray.get(0);
				
				if (cell instanceof EmoCell)
				{
					EmoCell emo = (EmoCell)cell;
					// Nothing is added when the first cell is already an anonymous EmoCell, so
					// repeated calls leave a single marker.
					if (emo.isAnonymous() != true){
						emo = new EmoCell(new TextCell(0, text));
						emo.setAnonymous(true, anonymousTemplateId, templateMessage);
						cellArray.add(0, emo);
					}
					
				}
				else
				{
					EmoCell emo = new EmoCell(new TextCell(0, text));
					emo.setAnonymous(true, anonymousTemplateId, templateMessage);
					cellArray.add(0, emo);
				}
			}
			else
			{
				// Reached for an empty list or one whose first element is null; clear discards the
				// whole list, leaving only the marker.
				cellArray.clear();
				EmoCell emo = new EmoCell(new TextCell(0, text));
				emo.setAnonymous(true, anonymousTemplateId, templateMessage);
				cellArray.add(0, emo);
			}
		}
	}
	
	public static void removeAnonymousTag(ArrayList<TextCell> cellArray)
	{
		// Removes only index 0 and only when it is an anonymous EmoCell, matching where
		// insertAnonymousCell places the marker.
		if (cellArray != null && cellArray.size() >= 1 && cellArray.get(0) != null)
		{
			TextCell cell = cellArray.get(0);
			
			if (cell instanceof EmoCell)
			{
				EmoCell emo = (EmoCell)cell;
				if (emo.isAnonymous())
				{
					cellArray.remove(0);
				}
			}
		}
	}
	
}
