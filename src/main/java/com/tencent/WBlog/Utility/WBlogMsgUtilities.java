/*
 * Turns message ids into WBlogMsg objects through the native query layer and renders message text
 * for display. queryWBlogMsg is the one lookup that the list and recent-message helpers build on,
 * so its status check applies to everything they return. rebuildContent works on text alone: it
 * asks the native account store for the nicknames behind @-mentions and colours the mention spans.
 */
package com.tencent.WBlog.Utility;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.model.WBlogMsg;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WBlogMsgUtilities
{
    private WBlogMsgUtilities()
    {

    }

    /**
     * Fills a Bundle through JNI.QueryMsg and builds a WBlogMsg only when the query succeeds and
     * cStatus equals the ordinal of Status.NORMAL; a failed query or any other status gives null,
     * so callers must check.
     */
    public static WBlogMsg queryWBlogMsg(long u64MsgIndex)
    {
        WBlogMsg msg = null;
        Bundle bMsg = new Bundle();
        if(JNI.QueryMsg(u64MsgIndex, bMsg) == true)
        {
            int status = bMsg.getInt("cStatus");
            if(WBlogMsg.Status.NORMAL.ordinal() == status)
            {
                msg = WBlogMsg.createWBlogMsgFromBundle(bMsg);
            }
        }

        return msg;
    }

    /**
     * A null array gives an empty list, never null; ids whose lookup returns null are dropped, and
     * the rest keep input order.
     */
    public static List<WBlogMsg> queryWBlogMsgs(long[] msgIds)
    {
        List<WBlogMsg> items = new ArrayList<WBlogMsg>();
        if(msgIds != null)
        {
            for(int i = 0; i < msgIds.length; ++i)
            {
                WBlogMsg item = queryWBlogMsg(msgIds[i]);
                if(item != null)
                {
                    items.add(item);
                }
            }
        }

        return items;
    }

    public static SpannableString rebuildContent(String strContent, int nColor, boolean isShowNickName)
    {
        if (strContent == null || strContent.equals(""))
        {
            return null;
        }
        String strContentBuf = strContent.replace("||", " ");
        SpannableString spanString;
        // Span bounds stored flat as begin, end pairs, read two at a time by the loop at the end.
        ArrayList<Integer> listMatch = new ArrayList<Integer>();
        if(isShowNickName)
        {
            Pattern patten = Pattern.compile("@([a-zA-Z])([a-zA-Z0-9]|-|_)*");
            Matcher matcher = null;
            boolean bContinue = true;
            // A replacement changes the text and so the offsets the matcher relies on, so after
            // each one the scan restarts on the new text; the loop ends once a full pass makes no
            // replacement.
            while(bContinue)
            {
                bContinue = false;
                matcher = patten.matcher(strContentBuf);
                while (matcher.find())
                {
                    int nBegin = matcher.start();
                    int nEnd   = matcher.end();
                    String strAccount = strContentBuf.substring(nBegin + 1, nEnd);
                    Bundle rsBlundle = new Bundle();
                    boolean bQuerySuccess = WBlogJniManager.QueryAccountByAccount(strAccount, rsBlundle);
                    if(!bQuerySuccess || rsBlundle.getString("sNickN") == null)
                    {
                        // Unknown account: request it and highlight the raw name if followed by ':'
                        WBlogJniManager.UpdateAccount(new String[]{strAccount});
                        if(nEnd + 1 <= strContentBuf.length() && strContentBuf.substring(nEnd, nEnd + 1).equals(":"))
                        {
                            listMatch.add(nBegin);
                            listMatch.add(nEnd);
                        }
                        continue;
                    }
                    String strNickName = rsBlundle.getString("sNickN");
                    // Example: "@abc: hi" with nickname "Bob" has nBegin 0 and nEnd 4; the text
                    // becomes "Bob: hi", nNewEnd is 3, and the span 0 to 4 covers "Bob:".
                    if (nEnd + 1 <= strContentBuf.length() && strContentBuf.substring(nEnd, nEnd + 1).equals(":"))
                    {
                        int nNewEnd = nBegin + strNickName.length();
                        strContentBuf = strContentBuf.substring(0, nBegin) + strNickName + strContentBuf.substring(nEnd);
                        listMatch.add(nBegin);
                        listMatch.add(nNewEnd + 1);

                        // 重置搜索范围
                        bContinue = true;
                        break;
                    }
                    else
                    {
                        // Replaces this occurrence; the rescan picks up the others.
                        strContentBuf = strContentBuf.substring(0, nBegin) + strNickName + strContentBuf.substring(nEnd);

                        // 重置搜索范围
                        bContinue = true;
                        break;
                    }
                }
            }
            spanString = SpannableString.valueOf(strContentBuf);
        }
        else
        {
            // The trailing [:] makes the colon part of each match, so end already includes it.
            Pattern patten = Pattern.compile("@([a-zA-Z])([a-zA-Z0-9]|-|_)*([:])");
            spanString = SpannableString.valueOf(strContentBuf);
            Matcher matcher = patten.matcher(spanString);
            while (matcher.find())
            {
                int nBegin = matcher.start();
                int nEnd   = matcher.end();
                listMatch.add(nBegin);
                listMatch.add(nEnd);
            }
        }

        for(int i = 0; i < listMatch.size(); i+=2)
        {
            spanString.setSpan(new ForegroundColorSpan(nColor), listMatch.get(i), listMatch.get(i+1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }


    /**
     * parUserMsg must be non-null, and each bundle must hold a non-null Bundle array under arMsgId
     * whose items carry u64MsgId; the loops index them directly.
     */
    public static List<WBlogMsg> getUserLastMsg(Bundle[] parUserMsg)
    {
        ArrayList<WBlogMsg> msgLinkArray = new ArrayList<WBlogMsg>();
        // Current time in seconds, set against msg.getTime(); 30 * 24 * 3600 is 2,592,000 seconds.
        long nDate = new Date().getTime() / 1000;
        long nHistoryInv = 30 * 24 * 3600;// only messages from the last 30 days

        for (int i = 0; i < parUserMsg.length; i++)
        {
            Bundle[] msgId = (Bundle[])parUserMsg[i].get("arMsgId");
            WBlogMsg msg = null;
            for(int j = 0; j < msgId.length; j++)
            {
                msg = WBlogMsgUtilities.queryWBlogMsg(msgId[j].getLong("u64MsgId"));
                // Keeps messages that pass the NORMAL status check, are ORIGINAL, are under 30
                // days old by that difference and have non-empty content, collecting all users'
                // messages into one list.
                if (msg != null && msg.getType() == WBlogMsg.Type.ORIGINAL)
                {
                    if ((nDate - msg.getTime()) < nHistoryInv &&
                            msg.getContent().length() > 0)
                    {
                        msgLinkArray.add(msg);
                    }
                }
            }
        }
        return msgLinkArray;
    }
}//End class
