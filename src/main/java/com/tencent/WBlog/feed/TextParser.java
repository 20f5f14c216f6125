/*
 * Splits message text into typed cells for display. One regex, compiled by the constructor into a
 * static field, finds @-mentions, #topics# (including ones wrapping a url.cn link), bare url.cn
 * links and brace-delimited keywords. Text between matches becomes plain cells. Each match becomes
 * a user, topic, keyword, URL or plain cell depending on its first character and on whether a
 * mention resolves in the given account map; trailing text after the last match is appended.
 */
package com.tencent.WBlog.feed;

import com.tencent.WBlog.component.textwidget.KeywordCell;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.component.textwidget.TopicCell;
import com.tencent.WBlog.component.textwidget.UrlCell;
import com.tencent.WBlog.component.textwidget.UserCell;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Wall;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析消息(@/#/http/url)
 */
public class TextParser {
	/** 大写或小写的@昵称反查 */
	public static Pattern getPattern() {
		// Null until some TextParser has been constructed; each construction replaces it with an
		// identical pattern.
		return pattern;
	}

	public static TextCell copyCell(TextCell c) {
		return c.copy();
	}
	private static Pattern pattern;
	public TextParser() {
		this.pattern = Pattern.compile("(@([a-zA-Z])([a-zA-Z0-9]|-|_)*)|(#(([^#]{1,20})|(([\\s*]*)(http:\\/\\/url.cn(\\/[\\w]*)*)([\\s*]*)))#)|(http:\\/\\/url.cn(\\/[\\w]*)*)|([\\{\\｛][^{}｛｝]{1,}[\\}\\｝])");
	}
	public ArrayList<TextCell> parseText(String content, Map<String,STPrivateMsgAccountInfo> atNicks) {
		ArrayList<TextCell> newTextSeg = new ArrayList<TextCell>(24);

        int startPos = 0;

        // content must be non-null here because trim is called directly; parseTextWithWall maps
        // null to empty instead.
        String linText = content.trim();

        Matcher matcher = pattern.matcher(linText);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            // Gap text since the previous match becomes a plain type-0 cell; startPos holds the
            // end of the previous match.
            if (startPos < start) {
                TextCell cell = new TextCell(0);

                cell.text = linText.substring(startPos, start);
                newTextSeg.add(cell);
            }

			String matchString = matcher.group();

			if (matchString.startsWith("@")) {//找@
				STPrivateMsgAccountInfo stPriviteMsgAccountInfo;
				// Keys are lowercase names without '@', so "@Bob" looks up "bob".
				if (atNicks != null && !atNicks.isEmpty() && (stPriviteMsgAccountInfo = atNicks.get(matchString.toLowerCase().substring(1))) != null) {//找到了，key去掉@符号
					// A resolved mention with id bxx or the special nickname becomes a topic cell
					// instead of a user link.
					if ("bxx".equalsIgnoreCase(stPriviteMsgAccountInfo.id) || "爆新鲜".equalsIgnoreCase(stPriviteMsgAccountInfo.nickName)){
						TopicCell cell = new TopicCell("爆新鲜");
						newTextSeg.add(cell);
					}
					else
					{
						UserCell cell = new UserCell(stPriviteMsgAccountInfo.id, "@" + stPriviteMsgAccountInfo.nickName);//加个前缀"@"
						newTextSeg.add(cell);
					}
				} else {
					// Unresolved mentions still become that topic when the match text equals one
					// of these forms, ignoring case.
					if ("@爆新鲜".equalsIgnoreCase(matchString) || "@bxx".equalsIgnoreCase(matchString)) {//爆新鲜
						TopicCell cell = new TopicCell("爆新鲜");
						newTextSeg.add(cell);
					} else { //没找到，当从普通串
						newTextSeg.add(new TextCell(0, matchString)); //无对应关系，不变，当作普通字符串
					}
				}
			} else if (matchString.startsWith("#")) {//# 微吧 超链接
				// Example: "#news#" yields topic "news"; for the url.cn form the inner text,
				// padding included, becomes the topic name.
				String bblistName = matchString
						.substring(1, matchString.length() - 1);
				TopicCell cell = new TopicCell(bblistName);
				newTextSeg.add(cell);//前缀/后缀的首尾各去掉一个“#”
			}else if (matchString.startsWith("{") || matchString.startsWith("｛")) {//话题
				String bblistName = matchString
						.substring(1, matchString.length() - 1);
				KeywordCell cell = null;
				// Braces around only whitespace stay as literal text instead of producing an empty
				// keyword.
				if(bblistName.trim().length() > 0){
					cell = new KeywordCell(bblistName);
					newTextSeg.add(cell);
				}else{
					newTextSeg.add(new TextCell(0, matchString)); //无对应关系，不变，当作普通字符串
				}
				
			}else { //超链接
					// Only the bare url.cn alternative reaches here, so the whole match is the
					// URL.
					UrlCell cell = new UrlCell(matchString);
					newTextSeg.add(cell);
			}
            startPos = end;
        }

        // Adds text after the last match, or the whole string when nothing matched; empty input
        // gives an empty list.
        if (startPos < linText.length()) {
            TextCell cell = new TextCell(0, linText.substring(startPos,
                        linText.length()));
            newTextSeg.add(cell);
        }

        return newTextSeg;
    }
	
	/** 从requser中获取到的user对象，优先用中文名替换 */
	public ArrayList<TextCell> parseTextWithWall(String content, Map<String,SimpleAccount> atNicks, Wall wall) {
		// Same scan as parseText, but it differs in null handling and anonymous-account handling,
		// and it renders brace keywords as plain text.
		ArrayList<TextCell> newTextSeg = new ArrayList<TextCell>(24);

		int startPos = 0;

		String linText="";
		if(content==null){
			linText="";
		}else{
			linText = content.trim();
		}

		Matcher matcher = pattern.matcher(linText);

		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();

			if (startPos < start) {
				TextCell cell = new TextCell(0);

				cell.text = linText.substring(startPos, start);
				newTextSeg.add(cell);
			}

			String matchString = matcher.group();

			if (matchString.startsWith("@")) {//找@
				SimpleAccount stPriviteMsgAccountInfo;
				if (atNicks != null && !atNicks.isEmpty() && (stPriviteMsgAccountInfo = atNicks.get(matchString.toLowerCase().substring(1))) != null) {//找到了，key去掉@符号
					// Special branch when the account id is anonymous or bxx (any case), or when
					// the mention text itself is @anonymous.
					if(stPriviteMsgAccountInfo.id != null && (
							stPriviteMsgAccountInfo.id.toLowerCase().equals("anonymous") ||   //是匿名
								((matchString.toLowerCase().substring(1) != null) && 
										(matchString.toLowerCase().substring(1)).equals("anonymous")) ||
										stPriviteMsgAccountInfo.id.toLowerCase().equals("bxx")))
					{  //两列数据都要判定一下
						if ("bxx".equalsIgnoreCase(stPriviteMsgAccountInfo.id) || "爆新鲜".equalsIgnoreCase(stPriviteMsgAccountInfo.nickName)){
							TopicCell cell = new TopicCell("爆新鲜");
							newTextSeg.add(cell);
						}
						else
						{
							// Non-bxx special accounts show "@nickName" as a TextCell of type 17
							// instead of a UserCell.
							TextCell cell = new TextCell(17, "@" + stPriviteMsgAccountInfo.nickName); //加个前缀"@"
							newTextSeg.add(cell);
						}
					}
					else
					{
						// Ordinary accounts become the topic only by nickname, since id bxx was
						// handled above.
						if("爆新鲜".equalsIgnoreCase(stPriviteMsgAccountInfo.nickName))
						{
							TopicCell cell = new TopicCell("爆新鲜");
							newTextSeg.add(cell);
						}
						else
						{
							// This UserCell also carries chineseId, unlike the two-argument form
							// in parseText.
							UserCell cell = new UserCell(stPriviteMsgAccountInfo.id, "@" + stPriviteMsgAccountInfo.nickName, stPriviteMsgAccountInfo.chineseId);//加个前缀"@" , 带中文id
							newTextSeg.add(cell);
						}
					}
					
				} else {
					// No special-name check here: any unresolved mention stays plain text.
					newTextSeg.add(new TextCell(0, matchString)); //无对应关系，不变，当作普通字符串
				}
			} else if (matchString.startsWith("#")) {//# 微吧 超链接
				String bblistName = matchString
						.substring(1, matchString.length() - 1);
				TopicCell cell = new TopicCell(bblistName);
				newTextSeg.add(cell);//前缀/后缀的首尾各去掉一个“#”
			}else if (matchString.startsWith("{") || matchString.startsWith("｛")) {//话题
				String bblistName = matchString
						.substring(1, matchString.length() - 1);
				if(bblistName.trim().length() > 0){
					// The keyword loses its braces and becomes a plain cell, e.g. "{abc}" yields
					// "abc".
					TextCell cell = new TextCell(0, bblistName);
					newTextSeg.add(cell);
				}else{
					newTextSeg.add(new TextCell(0, matchString)); //无对应关系，不变，当作普通字符串
				}
				
			}else { //超链接
					UrlCell cell = new UrlCell(matchString);
					newTextSeg.add(cell);
			}
			startPos = end;
		}

		if (startPos < linText.length()) {
			TextCell cell = new TextCell(0, linText.substring(startPos,
					linText.length()));
			newTextSeg.add(cell);
		}

		return newTextSeg;
	}
}
