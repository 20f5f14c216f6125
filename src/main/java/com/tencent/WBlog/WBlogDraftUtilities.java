/*
 * Builds the Intents that open the WBlogNewInput compose screen for original, rebroadcast, whisper
 * and reply drafts, and turns such an Intent back into a WBlogDraftMsg. The start methods store
 * the WBlogMsgType ordinal under DRAFT_TYPE and put user and message fields under the shared key
 * constants, which creatDraftFromIntent reads back, so both sides must keep using the same keys.
 * needCreateNewDraft compares an incoming Intent with the draft being edited to decide whether
 * that draft should be replaced. A failed draft id is kept in preferences under a fixed prefix and
 * key.
 */
package com.tencent.WBlog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.WBlog.Utility.WBlogPreferenceUtilities;
import com.tencent.WBlog.model.WBlogDraftMsg;
import com.tencent.WBlog.model.WBlogMsgType;
import com.tencent.WBlog.model.WeiboMsg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WBlogDraftUtilities
{
    /**
     * Holds the enum ordinal, so reordering WBlogMsgType constants changes how existing Intents
     * are decoded.
     */
    public static final String DRAFT_TYPE = "draft_type";
    
    /**
     * Comment keys carry the direct target user or message; root keys carry the message at the top
     * of the thread.
     */
    public static final String DRAFT_EXTRA_COMMENT_UIN = "draft_extra_comment_uin";
    public static final String DRAFT_EXTRA_COMMENT_NAME = "draft_extra_comment_name";
    public static final String DRAFT_EXTRA_COMMENT_NICK = "draft_extra_comment_nick";
    public static final String DRAFT_EXTRA_COMMENT_MSGID = "draft_extra_comment_msgid";
    public static final String DRAFR_EXTRA_ROOT_MSGCONTENT = "draft_extra_root_msgcontent";
    public static final String DRAFT_EXTRA_COMMENT_MSGCONTENT = "draft_extra_comment_msgcontent";
    public static final String DRAFT_EXTRA_ROOT_UIN = "draft_extra_root_uin";
    public static final String DRAFT_EXTRA_ROOT_NAME = "draft_extra_root_name";
    public static final String DRAFT_EXTRA_ROOT_NICK = "draft_extra_root_nick";
    public static final String DRAFT_EXTRA_MSGCONTENT = "draft_extra_msgcontent";
    public static final String DRAFT_EXTRA_LOCATION = "draft_extra_location";
    public static final String DRAFT_EXTRA_IMAG_PATH = "draft_extra_imag_path";
    
    /**
     * Preference prefix and key under which the failed draft id is read and written.
     */
    private final static String DRAFT_PREFIX = "draftprefix";
    private final static String FAILED_DRAFT_ID = "faileddraftid";
    
    public static void startOriginalDraft(Context context, String msgContent) 
    {
        Intent intent = new Intent(context, WBlogNewInput.class);
        intent.putExtra(DRAFT_TYPE, WBlogMsgType.ORIGINAL.ordinal());
        // An empty content is left out, so creatDraftFromIntent keeps the builder's content and
        // needCreateNewDraft sees null.
        if (!TextUtils.isEmpty(msgContent)) {
            intent.putExtra(DRAFT_EXTRA_MSGCONTENT, msgContent);
        }
        
        context.startActivity(intent);
    }
    
    public static void startRebroadcastDraft(Context context, WeiboMsg wbMsg) {
        Intent intent = new Intent(context, WBlogNewInput.class);
        intent.putExtra(DRAFT_TYPE, WBlogMsgType.REBROADCAST.ordinal());
        
        Bundle bundle = new Bundle();
        bundle.putLong(DRAFT_EXTRA_COMMENT_MSGID, wbMsg.msgid_new);
        bundle.putLong(DRAFT_EXTRA_COMMENT_UIN, wbMsg.uin_new);
        bundle.putString(DRAFT_EXTRA_COMMENT_NAME, wbMsg.name_new);
        bundle.putString(DRAFT_EXTRA_COMMENT_NICK, wbMsg.nick_new);
        
        // When msgType is 1 the new message is treated as its own root, so the root fields repeat
        // the new fields and no comment content is set; otherwise the root comes from the old
        // fields.
        if (wbMsg.msgType == 1) {
            bundle.putLong(DRAFT_EXTRA_ROOT_UIN, wbMsg.uin_new);
            bundle.putString(DRAFT_EXTRA_ROOT_NAME, wbMsg.name_new);
            bundle.putString(DRAFT_EXTRA_ROOT_NICK, wbMsg.nick_new);
            bundle.putString(DRAFR_EXTRA_ROOT_MSGCONTENT, wbMsg.content_new);
        } else {
            bundle.putLong(DRAFT_EXTRA_ROOT_UIN, wbMsg.uin_old);
            bundle.putString(DRAFT_EXTRA_ROOT_NAME, wbMsg.name_old);
            bundle.putString(DRAFT_EXTRA_ROOT_NICK, wbMsg.nick_old);
            bundle.putString(DRAFR_EXTRA_ROOT_MSGCONTENT, wbMsg.content_old);
            // For name_new "bob" and content_new "hi" this gives " || @bob: hi".
            String commentMsg = " || @" + wbMsg.name_new + ": " + wbMsg.content_new;
            bundle.putString(DRAFT_EXTRA_COMMENT_MSGCONTENT, commentMsg);
        }
        
        intent.putExtras(bundle);
        
        context.startActivity(intent);
    }
    
    public static void startWhispersDraft(Context context, long uin, String userName, String nick) {
        Intent intent = new Intent(context, WBlogNewInput.class);
        intent.putExtra(DRAFT_TYPE, WBlogMsgType.WHISPERS.ordinal());
        
        Bundle bundle = new Bundle();
        bundle.putLong(DRAFT_EXTRA_COMMENT_UIN, uin);
        bundle.putString(DRAFT_EXTRA_COMMENT_NAME, userName);
        bundle.putString(DRAFT_EXTRA_COMMENT_NICK, nick);
        
        intent.putExtras(bundle);

        context.startActivity(intent);
    }
    
    public static void startReplyDraft(Context context, long uin, String userName, String nick, WeiboMsg wbMsg) {
        Intent intent = new Intent(context, WBlogNewInput.class);
        intent.putExtra(DRAFT_TYPE, WBlogMsgType.REPLY.ordinal());
        
        Bundle bundle = new Bundle();
        bundle.putLong(DRAFT_EXTRA_COMMENT_UIN, uin);
        bundle.putString(DRAFT_EXTRA_COMMENT_NAME, userName);
        bundle.putString(DRAFT_EXTRA_COMMENT_NICK, nick);
        // With a null wbMsg only the user fields are sent, so needCreateNewDraft later reads a
        // message id of 0.
        if (wbMsg != null) {
            bundle.putLong(DRAFT_EXTRA_COMMENT_MSGID, wbMsg.msgid_new);
            bundle.putLong(DRAFT_EXTRA_ROOT_UIN, wbMsg.uin_new);
            bundle.putString(DRAFT_EXTRA_ROOT_NAME, wbMsg.name_new);
            bundle.putString(DRAFT_EXTRA_ROOT_NICK, wbMsg.nick_new);
            bundle.putString(DRAFR_EXTRA_ROOT_MSGCONTENT, wbMsg.content_new);
        }
        
        intent.putExtras(bundle);

        context.startActivity(intent);
    }
    
    /**
     * Returns null for a null Intent; a missing DRAFT_TYPE falls back to ORIGINAL.
     */
    public static WBlogDraftMsg creatDraftFromIntent(Intent intent) {
        if (intent == null)
            return null;
        
        int ordinal = intent.getIntExtra(DRAFT_TYPE, WBlogMsgType.ORIGINAL.ordinal());
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
        WBlogMsgType msgType = WBlogMsgType.values()[ordinal];
        // Comment fields, root content and root nick go through the builder before the draft
        // exists; root uin, root name, comment content, location and message content are set on
        // the built draft afterwards.
        WBlogDraftMsg.Builder builder = new WBlogDraftMsg.Builder(msgType);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey(DRAFT_EXTRA_COMMENT_UIN)) {
                builder.setCommentUin(bundle.getLong(DRAFT_EXTRA_COMMENT_UIN));
            }
            if (bundle.containsKey(DRAFT_EXTRA_COMMENT_NAME)) {
                builder.setCommentUserName(bundle.getString(DRAFT_EXTRA_COMMENT_NAME));
            }
            if (bundle.containsKey(DRAFT_EXTRA_COMMENT_NICK)) {
                builder.setCommentNick(bundle.getString(DRAFT_EXTRA_COMMENT_NICK));
            }
            if (bundle.containsKey(DRAFT_EXTRA_COMMENT_MSGID)) {
                builder.setCommentMsgId(bundle.getLong(DRAFT_EXTRA_COMMENT_MSGID));
            }
            if (bundle.containsKey(DRAFR_EXTRA_ROOT_MSGCONTENT)) {
                builder.setRootMsgContent(bundle.getString(DRAFR_EXTRA_ROOT_MSGCONTENT));
            }
            if (bundle.containsKey(DRAFT_EXTRA_ROOT_NICK)) {
                builder.setRootNick(bundle.getString(DRAFT_EXTRA_ROOT_NICK));
            }
        }
        
        WBlogDraftMsg draftMsg = builder.getDraftMsg();
        
        // The post-build fields are applied only when the builder returned a draft and the Intent
        // had extras.
        if (draftMsg != null && bundle != null) {
            if (bundle.containsKey(DRAFT_EXTRA_ROOT_UIN)) {
                draftMsg.setRootUin(bundle.getLong(DRAFT_EXTRA_ROOT_UIN));
            }
            if (bundle.containsKey(DRAFT_EXTRA_ROOT_NAME)) {
                draftMsg.setRootUserName(bundle.getString(DRAFT_EXTRA_ROOT_NAME));
            }
            if (bundle.containsKey(DRAFT_EXTRA_COMMENT_MSGCONTENT)) {
                draftMsg.setCommentMsgContent(bundle.getString(DRAFT_EXTRA_COMMENT_MSGCONTENT));
            }
            // Location is applied only when the caller put a Bundle under DRAFT_EXTRA_LOCATION.
            Bundle locBundle = intent.getBundleExtra(DRAFT_EXTRA_LOCATION);
            if (locBundle != null) {
                draftMsg.setLocation(locBundle);
            }
            String msgContent = intent.getStringExtra(DRAFT_EXTRA_MSGCONTENT);
            if (!TextUtils.isEmpty(msgContent)) {
                draftMsg.setMsgContent(msgContent);
            }
        }
        
        return draftMsg;
    }
    
    /**
     * Returns true when the Intent describes a different draft than curDraftMsg, and false when
     * the current draft can be kept.
     */
    public static boolean needCreateNewDraft(Intent intent, WBlogDraftMsg curDraftMsg) {
        if (curDraftMsg == null)
            return true;

        int ordinal = intent.getIntExtra(DRAFT_TYPE, WBlogMsgType.ORIGINAL.ordinal());
        WBlogMsgType msgType = WBlogMsgType.values()[ordinal];
        
        // A change of type always forces a new draft, before any field is compared.
        if (!curDraftMsg.getCurrentType().equals(msgType)) {
            return true;
        }
        
        String newMsgContent = intent.getStringExtra(DRAFT_EXTRA_MSGCONTENT);
        // Original drafts are compared only by message content.
        if (WBlogMsgType.ORIGINAL.equals(curDraftMsg.getCurrentType())) {
            return checkMsgContent(newMsgContent, curDraftMsg.getMsgContent());
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle == null)
                return true;

            // Absent numeric keys read as 0, so a draft with id 0 matches an Intent without an id.
            long commentUin = bundle.getLong(DRAFT_EXTRA_COMMENT_UIN, 0);
            String commentUserName = bundle.getString(DRAFT_EXTRA_COMMENT_NAME);
            String commentNick = bundle.getString(DRAFT_EXTRA_COMMENT_NICK);
            long commentMsgId = bundle.getLong(DRAFT_EXTRA_COMMENT_MSGID, 0);
            String rootNick = bundle.getString(DRAFT_EXTRA_ROOT_NICK);
            String rootMsgContent = bundle.getString(DRAFR_EXTRA_ROOT_MSGCONTENT);
                
            // Rebroadcast drafts match on comment message id, root content and root nick; reply
            // drafts on comment message id and comment user name and nick; whisper drafts on
            // comment uin and comment user name and nick. Any other combination asks for a new
            // draft.
            if (WBlogMsgType.REBROADCAST.equals(curDraftMsg.getCurrentType())
                    && curDraftMsg.getCommentMsgId() == commentMsgId
                    && emptyOrEqual(rootMsgContent, curDraftMsg.getRootMsgContent())
                    && emptyOrEqual(rootNick, curDraftMsg.getRootNick())) {
                return false;
            } else if (WBlogMsgType.REPLY.equals(curDraftMsg.getCurrentType())
                    && curDraftMsg.getCommentMsgId() == commentMsgId
                    && emptyOrEqual(commentUserName, curDraftMsg.getCommentUserName())
                    && emptyOrEqual(commentNick, curDraftMsg.getCommentNick())) {
                return false;
            } else if (WBlogMsgType.WHISPERS.equals(curDraftMsg.getCurrentType()) 
                    && curDraftMsg.getCommentUin() == commentUin 
                    && emptyOrEqual(commentUserName, curDraftMsg.getCommentUserName())
                    && emptyOrEqual(commentNick, curDraftMsg.getCommentNick())) {
                return false;
            } else {
                return true;
            }
        }
    }
    
    public static WBlogDraftMsg creatNewEmptyDraft() {
        WBlogDraftMsg.Builder builder = new WBlogDraftMsg.Builder(WBlogMsgType.ORIGINAL);
        return builder.getDraftMsg();
    }
    
    /**
     * Returns true when the draft should be replaced. With new content "hello" and current "say
     * hello world" the new text is already contained, so it returns false. With no new content, an
     * empty current draft is kept, while current text holding "cc @" or a tag such as "#news#"
     * returns true.
     */
    private static boolean checkMsgContent(String newMsgContent, String curMsgContent) {
        if (!TextUtils.isEmpty(newMsgContent)) {
            if (curMsgContent == null) {
                return true;
            } else if (curMsgContent.indexOf(newMsgContent) == -1) {
                return true;
            }
        } else {
            if (TextUtils.isEmpty(curMsgContent)) {
                return false;
            } else if (curMsgContent.indexOf("cc @") != -1
                    || hasTags(curMsgContent)) {
                return true;
            }
        }
        return false;
    }
    
    private static boolean hasTags(String message) {
        // Matches a '#' followed by 1 to 20 non-'#' characters and another '#'; "#abc#" matches,
        // "##" does not. The pattern is compiled on every call.
        Pattern TAGS_PATTERN = Pattern.compile("#[^#]{1,20}#");
        Matcher matcher = TAGS_PATTERN.matcher(message);
        if (matcher.find()) {
            return true;
        }
        return false;
    }
    
    /**
     * Null and "" count as equal, so (null, "") is true, while ("a", null) is false.
     */
    private static boolean emptyOrEqual(String str1, String str2) {
        if (TextUtils.isEmpty(str1)) {
            return TextUtils.isEmpty(str2);
        }
        return str1.equals(str2);
    }
    
    private static String TAG = "WBlogDraftUtilities";
    
    /**
     * Passes -1 as the default value for when no failed draft id has been stored.
     */
    public static long getFailedDraftId(Context context) {
        return WBlogPreferenceUtilities.getLong(context, DRAFT_PREFIX, FAILED_DRAFT_ID, -1L);
    }
    
    /**
     * Overwrites the single stored id, so only the latest failed draft is remembered.
     */
    public static void setFailedDraftId(Context context, long draftId) {
        WBlogPreferenceUtilities.setLong(context, DRAFT_PREFIX, FAILED_DRAFT_ID, draftId);
    }
}
