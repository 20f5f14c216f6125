/*
 * Builds the styled text shown for a message and loads message models through the JNI layer.
 * rebuildContent rewrites plain text into HTML in three passes: topics, then @accounts, then
 * http(s) links. It records the topic anchor ranges in the static listOffset so that later passes
 * skip matches inside them, then hands the HTML to noUnderlineHtml, which parses it, overlays
 * emoticon images and removes link underlines. The query methods fetch each message into a Bundle
 * and keep only those in NORMAL status, and drawables are cached in static fields.
 */
package com.tencent.WBlog.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.model.WBlogMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WBlogMsgUtilities {
	private WBlogMsgUtilities() {

	}
	/**
	 * Flat list of start/end pairs, one pair per topic anchor, holding positions in the text
	 * rebuilt so far. It is cleared at the start of each rebuildContent call and read and updated
	 * by isIncludeTopic and shiftTopics.
	 */
	private static ArrayList<Integer> listOffset = new ArrayList<Integer>();

	public static Drawable verfiyIcon = null;
	/**
	 * The icon is loaded once and kept in the public field. Its bounds are set to the intrinsic
	 * size because a Drawable's default bounds are empty, and spans size and draw it from those
	 * bounds.
	 */
	public static Drawable getVerifyIcon() {
		if (verfiyIcon == null) {
			verfiyIcon = WBlogApp.getContext().getResources().getDrawable(R.drawable.focus_icon_authentic);
			verfiyIcon.setBounds(0, 0, verfiyIcon.getIntrinsicWidth(), verfiyIcon.getIntrinsicHeight());
		}
		return verfiyIcon;
	}

	private static boolean isIncludeTopic(int start, int end) {
		for (int i = 0; i < listOffset.size(); i += 2) {
			if (start >= listOffset.get(i) && end <= listOffset.get(i + 1)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds delta to every recorded offset at or after from, which keeps the topic ranges aligned
	 * after a replacement earlier in the text changes its length.
	 */
	private static void shiftTopics(int from, int delta) {
		for (int i = 0; i < listOffset.size(); i++) {
			if (listOffset.get(i) >= from) {
				listOffset.set(i, listOffset.get(i) + delta);
			}
		}
	}

	private static WeakHashMap<Integer,Drawable> emoMap = new WeakHashMap<Integer, Drawable>();
	/**
	 * Caches emoticon drawables by their code number. On a miss, it loads the drawable and sizes
	 * it to its intrinsic bounds before caching it.
	 */
	private static Drawable getDrawable(Context context, int res) {
		Drawable d=emoMap.get(res);
		if (d == null) {
			// emoticon drawables are laid out consecutively starting at this resource id
			d = context.getResources().getDrawable(2130837602 + res);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			emoMap.put(res, d);
		}
		return d;
	}

	private static class URLSpanNoUnderline extends URLSpan {   
		public URLSpanNoUnderline(String url) {  
			super(url);   
		}  
		@Override   
		public void updateDrawState(TextPaint ds) {  
			super.updateDrawState(ds);   
			ds.setUnderlineText(false);  
		}
	}
	/**
	 * Emoticon codes are searched only when the text contains a slash. Each occurrence of each
	 * code in WBlogConst.EMOCODE gets a baseline-aligned ImageSpan using the drawable for the
	 * number at the same index in EMOCODENUM.
	 */
	public static CharSequence noUnderlineHtml(String html) {   
		SpannableString s1 = new SpannableString(Html.fromHtml(html));
		String s11= s1.toString();
		if (s11.contains("/")){
			for (int j=0; j<WBlogConst.EMOCODE.length; j++) {
				int i = s11.indexOf(WBlogConst.EMOCODE[j]);
				while(i >= 0) {
					s1.setSpan(new ImageSpan(getDrawable(WBlogApp.getContext(), WBlogConst.EMOCODENUM[j]),1), i, i + WBlogConst.EMOCODE[j].length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					i = s11.indexOf(WBlogConst.EMOCODE[j], i + WBlogConst.EMOCODE[j].length());
				}
			}
		}
		// Each link range produced by the parsed anchors gets a URLSpanNoUnderline carrying the
		// same URL, and that span turns underlining off when it draws.
		URLSpan[]   spans   =   s1.getSpans(0, s1.length(), URLSpan.class);   
		for(URLSpan   span   :   spans)   {   
			int   start   =   s1.getSpanStart(span);   
			int   end   =   s1.getSpanEnd(span);   
			s1.setSpan(new   URLSpanNoUnderline(span.getURL()),   start,   end,   0);  
		}   
		return   s1;   
	} 
	/**
	 * Returns null when the JNI query fails, or when the message's cStatus is anything other than
	 * the ordinal of Status.NORMAL.
	 */
	public static WBlogMsg queryWBlogMsg(long poMsgId) {
		Bundle loMsgInfo = new Bundle();

		if (!JNI.QueryMsg(poMsgId, loMsgInfo)) {
			return null;
		}

		int dwStatus = loMsgInfo.getInt("cStatus");
		if (WBlogMsg.Status.NORMAL.ordinal() != dwStatus) {
			return null;
		}

		return WBlogMsg.createWBlogMsgFromBundle(loMsgInfo);
	}

	/**
	 * A null id array gives an empty list. Ids that queryWBlogMsg rejects are dropped, so the
	 * result can be shorter than the input.
	 */
	public static List<WBlogMsg> queryWBlogMsgs(long[] loMsgIds) {
		List<WBlogMsg> loMsgs = new ArrayList<WBlogMsg>();

		if (loMsgIds == null) {
			return loMsgs;
		}

		for (int i = 0; i < loMsgIds.length; i++) {
			WBlogMsg loMsg = queryWBlogMsg(loMsgIds[i]);

			if (loMsg != null) {
				loMsgs.add(loMsg);
			}
		}
		return loMsgs;
	}

	/**
	 * boas must be non-null. Each element's arMsgId entry is an array of Bundles that hold
	 * u64MsgId, and only messages of type ORIGINAL are kept, in input order.
	 */
	public static List<WBlogMsg> getUserLastMsg(Bundle[] boas) {
		ArrayList<WBlogMsg> listMicroBlogMsg = new ArrayList<WBlogMsg>();
		for (int i = 0; i < boas.length; i++) {
			Bundle[] barr = (Bundle[]) boas[i].get("arMsgId");
			for (int j = 0; barr != null && j < barr.length; j++) {
				WBlogMsg temp = queryWBlogMsg(barr[j].getLong("u64MsgId"));
				if (temp != null && WBlogMsg.Type.ORIGINAL == temp.getType()) {
					listMicroBlogMsg.add(temp);
				}
			}
		}

		return listMicroBlogMsg;
	}
	/**
	 * Returns null for null or empty content.
	 */
	public static CharSequence rebuildContent(String content) {
		if (content != null && !content.equals("")) {
			StringBuffer sb = new StringBuffer();
			listOffset.clear();

			String urlReg ="([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])";

			String accountReg="@([a-zA-Z])([a-zA-Z0-9]|-|_)*";
			String topicReg = "#[^#]{1,20}#";

			Pattern p = Pattern.compile(topicReg);
			Matcher matcher = p.matcher(content);
			int offset = 0;
			while (matcher.find()) {
				int start = matcher.start();
				String topic = content.substring(matcher.start() + 1, matcher.end() - 1);
				// Backslashes and dollar signs are escaped here because appendReplacement would
				// otherwise read them as escapes and group references.
				topic = topic.replaceAll("\\\\","\\\\\\\\");
				topic = topic.replaceAll("\\$","\\\\\\$");
				String replace = "<a href=\"weibo://qq.com/topic?name=" + topic + "\">#" + topic + "#</a>";
				matcher.appendReplacement(sb, replace);
				// offset is how much longer sb has grown than the input so far, so offset + start
				// is where this topic begins in the rewritten text. The pair ends at sb's length
				// just after the closing anchor. Example: in "hi #ab# x" the pair starts at 3.
				listOffset.add(offset + start);
				offset = sb.length() - matcher.end();
				listOffset.add(sb.length());
			}
			matcher.appendTail(sb);

			p = Pattern.compile(accountReg);
			matcher.reset();
			content = sb.toString();
			matcher = p.matcher(content);
			sb.setLength(0);

			int shift = 0;
			while(matcher.find()){
				// shift is the total length that account replacements have added so far. Adding it
				// converts this match's position in content into the rewritten-text coordinates
				// that listOffset now uses.
				if (!isIncludeTopic(matcher.start() + shift, matcher.end() + shift)) {
					String account = content.substring(matcher.start() + 1, matcher.end());
					String nick = null;
					
					// query nick name
					Bundle accountInfo = new Bundle();
					if (WBlogJniManager.QueryAccountByAccount(account,accountInfo)&&
						(accountInfo.getString("strNick") != null)) {
						nick = accountInfo.getString("strNick");
						
						String replace = "<a href=\"weibo://qq.com/user?strAcc=" + account + "\">" + TextUtils.htmlEncode(nick) + "</a>";
						matcher.appendReplacement(sb, Matcher.quoteReplacement(replace));
						// delta is the length added by this one replacement: sb's total growth
						// over content, minus what earlier replacements already added.
						int delta = sb.length() - matcher.end() - shift;
						shiftTopics(matcher.end() + shift, delta);
						shift += delta;
						
					}else {
						// When no nickname is found, the @account text stays as written and the
						// account is passed to UpdateAccount.
						WBlogJniManager.UpdateAccount(new String[]{account});
					}

				}
			}
			matcher.appendTail(sb);

			p = Pattern.compile(urlReg);
			matcher.reset();
			content = sb.toString();
			matcher = p.matcher(content);
			sb.setLength(0);
			while(matcher.find()){
				// No shift is added here, because listOffset was kept aligned with the output of
				// the account pass, and that output is exactly the content being matched now.
				if (!isIncludeTopic(matcher.start(), matcher.end())) {
					String href = content.substring(matcher.start(), matcher.end());
					String replace = "<a href=\"" + href + "\">" + href + "</a>";
					matcher.appendReplacement(sb, Matcher.quoteReplacement(replace));
				}
			}
			matcher.appendTail(sb);
			return noUnderlineHtml(sb.toString());
		}
		return null;
	}	
}
