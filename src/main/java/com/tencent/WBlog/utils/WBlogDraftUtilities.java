/*
 * Builds the intents that open MicroBlogInput for each post kind (original, comment, rebroadcast,
 * reply, whisper) and turns such an intent back into a draft. The start methods store the kind's
 * ordinal under DRAFT_TYPE and copy a WeiboMsg's ids, names, nicks and content into extras.
 * creatDraftFromIntent reads the same keys back. needCreateNewDraft compares them with the draft
 * last used to decide whether that draft can be reused. The id of a draft that failed to send is
 * kept in preferences under a fixed prefix and key.
 */
package com.tencent.WBlog.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.WBlog.activity.MicroBlogInput;
import com.tencent.WBlog.model.WBlogDraftMsg;
import com.tencent.WBlog.model.WBlogMsgType;
import com.tencent.WBlog.model.WeiboMsg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WBlogDraftUtilities {
    /** 草稿抬头部分, 用于Preferences */
    private static final String DRAFT_PREFIX = "draftprefix";
    /** 发送失败的草稿ID，用于Preferences */
    private static final String FAILED_DRAFT_ID = "faileddraftid";

    /** for jump. */
    /** draft_id：用于区分草稿，草稿箱打开草稿。 */
    public static final String DRAFT_ID = "draft_id";
    /** draft_type：用于区分微博类型，首页输入框打开草稿。 */
    public static final String DRAFT_TYPE = "draft_type";

    /** for extra in intent. */
    public static final String DRAFT_EXTRA_COMMENT_NAME = "draft_extra_comment_name";
    public static final String DRAFT_EXTRA_COMMENT_NICK = "draft_extra_comment_nick";
    public static final String DRAFT_EXTRA_COMMENT_MSGID = "draft_extra_comment_msgid";
    public static final String DRAFT_EXTRA_ROOT_UIN = "draft_extra_root_uin";
    public static final String DRAFT_EXTRA_ROOT_NAME = "draft_extra_root_name";
    public static final String DRAFT_EXTRA_ROOT_NICK = "draft_extra_root_nick";
    public static final String DRAFT_EXTRA_ROOT_MSGID = "draft_extra_root_msgid";
    public static final String DRAFT_EXTRA_MSGCONTENT = "draft_extra_msgcontent";
    public static final String DRAFR_EXTRA_ROOT_MSGCONTENT = "draft_extra_root_msgcontent";
    public static final String DRAFT_EXTRA_COMMENT_MSGCONTENT = "draft_extra_comment_msgcontent";
    public static final String DRAFT_EXTRA_COMMENT_UIN = "draft_extra_comment_uin";
    public static final String DRAFT_EXTRA_LOCATION = "draft_extra_location";
    public static final String DRAFT_EXTRA_IMAG_PATH = "draft_extra_imag_path";

    private static String TAG = "WBlogDraftUtilities";

    /**
     * Decides for original posts whether a new draft is needed. Non-empty new text needs one
     * unless the old text already contains it: old "hello world" with new "world" gives false,
     * while new "bye" gives true. With no new text, an empty old draft is reused, but one holding
     * "cc @" or a #tag# is not.
     */
    private static boolean checkMsgContent(String newContent, String oldContent) {
        if (!TextUtils.isEmpty(newContent)) {
            // A null old content with non-empty new text always needs a new draft.
            return (null == oldContent ? true : oldContent.indexOf(newContent) == -1);
        } else {
            if (TextUtils.isEmpty(oldContent)) {
                return false;
            } else {
                /**
                 * 新内容为空，当旧内容包含 "cc @" 或话题标签时也返回true
                 */
                return oldContent.indexOf("cc @") != -1 || hasTags(oldContent);
            }
        }
    }

    /**
     * Returns null for a null intent. Extras are read in two passes. Fields the builder accepts
     * are set before getDraftMsg, and the root uin, root name, reply content, location and typed
     * text are set on the built draft afterwards. An absent key leaves that field as the builder
     * made it.
     */
    public static WBlogDraftMsg creatDraftFromIntent(Intent intent) {
        if (null == intent) {
            return null;
        }
        /** 获取微博草稿类型 */
        final WBlogMsgType type = WBlogMsgType.values()[intent.getIntExtra(DRAFT_TYPE,
                WBlogMsgType.ORIGINAL.ordinal())];
        // The type is the DRAFT_TYPE ordinal, ORIGINAL when absent. An ordinal outside the enum's
        // range throws ArrayIndexOutOfBoundsException.
        WBlogDraftMsg.Builder builder = new WBlogDraftMsg.Builder(type);

        {
            /**
             * get values from extras.
             */
            Bundle extra = intent.getExtras();
            if (null != extra) {

                // The containsKey checks keep the builder's values for missing keys, because
                // getLong alone would return 0.
                if (extra.containsKey(DRAFT_EXTRA_COMMENT_UIN)) {
                    builder.setCommentUin(extra.getLong(DRAFT_EXTRA_COMMENT_UIN));
                }

                if (extra.containsKey(DRAFT_EXTRA_COMMENT_NAME)) {
                    builder.setCommentUserName(extra.getString(DRAFT_EXTRA_COMMENT_NAME));
                }
                if (extra.containsKey(DRAFT_EXTRA_COMMENT_NICK)) {
                    builder.setCommentNick(extra.getString(DRAFT_EXTRA_COMMENT_NICK));
                }
                if (extra.containsKey(DRAFT_EXTRA_COMMENT_MSGID)) {
                    builder.setCommentMsgId(extra.getLong(DRAFT_EXTRA_COMMENT_MSGID));
                }

                if (extra.containsKey(DRAFT_EXTRA_ROOT_MSGID)) {
                    builder.setRootId((extra.getLong(DRAFT_EXTRA_ROOT_MSGID)));
                }

                if (extra.containsKey(DRAFR_EXTRA_ROOT_MSGCONTENT)) {
                    builder.setRootMsgContent(extra.getString(DRAFR_EXTRA_ROOT_MSGCONTENT));
                }
                if (extra.containsKey(DRAFT_EXTRA_ROOT_NICK)) {
                    builder.setRootNick(extra.getString(DRAFT_EXTRA_ROOT_NICK));
                }
            }
        }

        WBlogDraftMsg draftMsg = builder.getDraftMsg();

        // If the builder yields no draft, the error is logged and null is returned.
        if (null == draftMsg) {
            /** Should not run here. */
            DebugLog.logError(TAG, "Should not run here.");
        } else {

            /**
             * get values from extras.
             */
            Bundle extra = intent.getExtras();
            if (null != extra) {

                if (extra.containsKey(DRAFT_EXTRA_ROOT_UIN)) {
                    draftMsg.setRootUin(extra.getLong(DRAFT_EXTRA_ROOT_UIN));
                }
                if (extra.containsKey(DRAFT_EXTRA_ROOT_NAME)) {
                    draftMsg.setRootUserName(extra.getString(DRAFT_EXTRA_ROOT_NAME));
                }

                /** comment content for replying. */
                if (extra.containsKey(DRAFT_EXTRA_COMMENT_MSGCONTENT)) {
                    draftMsg
                            .setCommentMsgContent(extra.getString(DRAFT_EXTRA_COMMENT_MSGCONTENT));
                }
            }

            // Location travels as a nested Bundle and is set only when present.
            Bundle extraLocation = intent.getBundleExtra(DRAFT_EXTRA_LOCATION);
            if (null != extraLocation) {
                draftMsg.setLocation(extraLocation);
            }
            /** 获取输入的文本内容 */
            String msgContent = intent.getStringExtra(DRAFT_EXTRA_MSGCONTENT);
            // Missing or empty typed text leaves the draft's content as built.
            if (!TextUtils.isEmpty(msgContent)) {
                draftMsg.setMsgContent(msgContent);
            }
        }

        return draftMsg;
    }

    /**
     * 创建一个空草稿。
     */
    public static WBlogDraftMsg creatNewEmptyDraft() {
        return new WBlogDraftMsg.Builder(WBlogMsgType.ORIGINAL).getDraftMsg();
    }

    /**
     * 根据草稿箱数据id创建intent，通过intent返回到首页输入框。
     * 
     * @param context
     * @param draftId 数据库草稿箱数据ID
     * @return 包含草稿box Id 信息 的intent；
     */
    public static Intent createDraftIntent(Context context, long draftId) {
        // Carries only the draft box id under DRAFT_ID, with no type or content extras.
        Intent intent = new Intent(context, MicroBlogInput.class);
        intent.putExtra(DRAFT_ID, draftId);
        return intent;
    }

    private static boolean emptyOrEqual(String str1, String str2) {
        // Treats null and "" as equal: ("", null) is true, ("a", null) is false, and ("a", "a") is
        // true.
        return TextUtils.isEmpty(str1) ? TextUtils.isEmpty(str2) : str1.equals(str2);
    }

    public static long getFailedDraftId(Context context) {
        // Returns -1 when no failed draft id has been stored.
        return WBlogPreferenceUtilities.getLong(context, DRAFT_PREFIX, FAILED_DRAFT_ID, -1l);
    }

    private static boolean hasTags(String content) {
        // Matches a tag of 1 to 20 characters other than # between two # signs. "#news#" matches,
        // but "##" and a tag of 21 characters do not.
        Pattern p = Pattern.compile("#[^#]{1,20}#");
        Matcher m = p.matcher(content);

        return m.find();
    }

    /**
     * 判断不同类型、不同内容的草稿是否需要新建草稿。
     * 
     * @param intent 传过来的intent信息 ；
     * @param draftMsg 上次更新使用的draftMsg
     * @return 如果需要新创建草稿，返回true
     */
    public static boolean needCreateNewDraft(Intent intent, WBlogDraftMsg draftMsg) {
        // Without a previous draft, a new one is always needed.
        if (null == draftMsg) {
            return true;
        }

        final WBlogMsgType type = WBlogMsgType.values()[intent.getIntExtra(DRAFT_TYPE,
                WBlogMsgType.ORIGINAL.ordinal())];
        // A change of post type always needs a new draft.
        if (!draftMsg.getCurrentType().equals(type)) {
            /** 不同的类型 */
            return true;
        }

        String msgContent = intent.getStringExtra(DRAFT_EXTRA_MSGCONTENT);

        WBlogMsgType currentType = draftMsg.getCurrentType();
        if (WBlogMsgType.ORIGINAL.equals(currentType)) {
            /**
             * 当前类型为原创
             */
            return checkMsgContent(msgContent, draftMsg.getMsgContent());
        } else {

            Bundle extra = intent.getExtras();
            // A non-original intent with no extras at all gets a new draft.
            if (extra == null) {
                return true;
            } else {
                // Missing numeric keys read as 0 and missing strings as null; emptyOrEqual treats
                // null as matching an empty draft field.
                long commentUin = extra.getLong(DRAFT_EXTRA_COMMENT_UIN, 0);
                String commentName = extra.getString(DRAFT_EXTRA_COMMENT_NAME);
                String commentNick = extra.getString(DRAFT_EXTRA_COMMENT_NICK);
                long commentMsgId = extra.getLong(DRAFT_EXTRA_COMMENT_MSGID, 0);
                String rootNick = extra.getString(DRAFT_EXTRA_ROOT_NICK);
                String rootMsgContent = extra.getString(DRAFR_EXTRA_ROOT_MSGCONTENT);

                // Rebroadcast and comment drafts are reused only when the target message id, root
                // content and root nick all match.
                if (WBlogMsgType.REBROADCAST.equals(draftMsg.getCurrentType())) {
                    return !(draftMsg.getCommentMsgId() == commentMsgId
                            && emptyOrEqual(rootMsgContent, draftMsg.getRootMsgContent()) && emptyOrEqual(
                            rootNick, draftMsg.getRootNick()));

                } else if (WBlogMsgType.COMMENT.equals(draftMsg.getCurrentType())) {
                    return !(draftMsg.getCommentMsgId() == commentMsgId
                            && emptyOrEqual(rootMsgContent, draftMsg.getRootMsgContent()) && emptyOrEqual(
                            rootNick, draftMsg.getRootNick()));

                } else if (WBlogMsgType.REPLY.equals(draftMsg.getCurrentType())) {
                    // Reply drafts match on the message id plus the replied-to user's name and
                    // nick.
                    return !(draftMsg.getCommentMsgId() == commentMsgId
                            && emptyOrEqual(commentName, draftMsg.getCommentUserName()) && emptyOrEqual(
                            commentNick, draftMsg.getCommentNick()));

                } else if (WBlogMsgType.WHISPERS.equals(draftMsg.getCurrentType())) {
                    // Whisper extras carry no message id, so whisper drafts are matched by the
                    // recipient's uin, name and nick.
                    return !(draftMsg.getCommentUin() == commentUin
                            && emptyOrEqual(commentName, draftMsg.getCommentUserName()) && emptyOrEqual(
                            commentNick, draftMsg.getCommentNick()));
                }
            }
        }
        // Any other type falls through to here and gets a new draft.
        return true;
    }

    public static void setFailedDraftId(Context context, long draftId) {
        WBlogPreferenceUtilities.setLong(context, DRAFT_PREFIX, FAILED_DRAFT_ID, draftId);
    }

    /**
     * Opens MicroBlogInput as a comment draft on msg. msg is dereferenced, so it must not be null.
     */
    public static void startCommentDraft(Context context, WeiboMsg msg) {
        Intent intent = new Intent(context, MicroBlogInput.class);
        intent.putExtra(DRAFT_TYPE, WBlogMsgType.COMMENT.ordinal());

        Bundle extra = new Bundle();

        // msgType 1, 4 and 5 use the new-side fields as both the comment target and the root.
        // Other types use the old-side fields for both and also prefill reply content from the new
        // side.
        if (msg.msgType == 1
                || msg.msgType == 4
                || msg.msgType == 5) {
            extra.putLong(DRAFT_EXTRA_COMMENT_MSGID, msg.msgid_new);
            extra.putLong(DRAFT_EXTRA_COMMENT_UIN, msg.uin_new);
            extra.putString(DRAFT_EXTRA_COMMENT_NAME, msg.name_new);
            extra.putString(DRAFT_EXTRA_COMMENT_NICK, msg.nick_new);

            extra.putLong(DRAFT_EXTRA_ROOT_UIN, msg.uin_new);
            extra.putString(DRAFT_EXTRA_ROOT_NAME, msg.name_new);
            extra.putString(DRAFT_EXTRA_ROOT_NICK, msg.nick_new);
            extra.putString(DRAFR_EXTRA_ROOT_MSGCONTENT, msg.content_new);
            extra.putLong(DRAFT_EXTRA_ROOT_MSGID, msg.msgid_new);
        } else {

            extra.putLong(DRAFT_EXTRA_COMMENT_MSGID, msg.msgid_old);
            extra.putLong(DRAFT_EXTRA_COMMENT_UIN, msg.uin_old);
            extra.putString(DRAFT_EXTRA_COMMENT_NAME, msg.name_old);
            extra.putString(DRAFT_EXTRA_COMMENT_NICK, msg.nick_old);

            extra.putLong(DRAFT_EXTRA_ROOT_UIN, msg.uin_old);
            extra.putString(DRAFT_EXTRA_ROOT_NAME, msg.name_old);
            extra.putString(DRAFT_EXTRA_ROOT_NICK, msg.nick_old);
            extra.putString(DRAFR_EXTRA_ROOT_MSGCONTENT, msg.content_old);
            extra.putLong(DRAFT_EXTRA_ROOT_MSGID, msg.msgid_old);

            // Builds " || @name: content"; for example, name_new "bob" and content_new "hi" give "
            // || @bob: hi". A null content_new becomes "" rather than "null".
            extra.putString(DRAFT_EXTRA_COMMENT_MSGCONTENT, " || @" + msg.name_new + ": "
                    + (msg.content_new != null ? msg.content_new : ""));
        }
        intent.putExtras(extra);
        context.startActivity(intent);
    }

    /**
     * The previous text is attached only when non-empty, the same test creatDraftFromIntent
     * applies before setting content.
     */
    public static void startOriginalDraft(Context context, String previousMsg) {
        Intent intent = new Intent(context, MicroBlogInput.class);
        intent.putExtra(DRAFT_TYPE, WBlogMsgType.ORIGINAL.ordinal());
        if (!TextUtils.isEmpty(previousMsg)) {
            intent.putExtra(DRAFT_EXTRA_MSGCONTENT, previousMsg);
        }

        context.startActivity(intent);

    }

    /**
     * Opens MicroBlogInput as a rebroadcast draft on msg, which must not be null.
     */
    public static void startRebroadcastDraft(Context context, WeiboMsg msg) {
        Intent intent = new Intent(context, MicroBlogInput.class);
        intent.putExtra(DRAFT_TYPE, WBlogMsgType.REBROADCAST.ordinal());

        Bundle extra = new Bundle();

        // The comment target is always the new-side message, whatever msgType is. That is the id
        // needCreateNewDraft compares for rebroadcasts.
        extra.putLong(DRAFT_EXTRA_COMMENT_MSGID, msg.msgid_new);
        extra.putLong(DRAFT_EXTRA_COMMENT_UIN, msg.uin_new);
        extra.putString(DRAFT_EXTRA_COMMENT_NAME, msg.name_new);
        extra.putString(DRAFT_EXTRA_COMMENT_NICK, msg.nick_new);

        // Root fields follow the same msgType split as startCommentDraft, but no root message id
        // is stored here.
        if (msg.msgType == 1
                || msg.msgType == 5
                || msg.msgType == 4) {

            extra.putLong(DRAFT_EXTRA_ROOT_UIN, msg.uin_new);
            extra.putString(DRAFT_EXTRA_ROOT_NAME, msg.name_new);
            extra.putString(DRAFT_EXTRA_ROOT_NICK, msg.nick_new);
            extra.putString(DRAFR_EXTRA_ROOT_MSGCONTENT, msg.content_new);
        } else {

            extra.putLong(DRAFT_EXTRA_ROOT_UIN, msg.uin_old);
            extra.putString(DRAFT_EXTRA_ROOT_NAME, msg.name_old);
            extra.putString(DRAFT_EXTRA_ROOT_NICK, msg.nick_old);
            extra.putString(DRAFR_EXTRA_ROOT_MSGCONTENT, msg.content_old);

            extra.putString(DRAFT_EXTRA_COMMENT_MSGCONTENT, " || @" + msg.name_new + ": "
                    + (msg.content_new != null ? msg.content_new : ""));
        }

        intent.putExtras(extra);
        context.startActivity(intent);

    }

    /**
     * The replied-to user comes from the parameters. msg may be null, in which case no message id
     * or root fields are sent.
     */
    public static void startReplyDraft(Context context, long uin, String name, String nick,
            WeiboMsg msg) {
        Intent intent = new Intent(context, MicroBlogInput.class);
        intent.putExtra(DRAFT_TYPE, WBlogMsgType.REPLY.ordinal());

        Bundle extra = new Bundle();
        extra.putLong(DRAFT_EXTRA_COMMENT_UIN, uin);
        extra.putString(DRAFT_EXTRA_COMMENT_NAME, name);
        extra.putString(DRAFT_EXTRA_COMMENT_NICK, nick);
        if (msg != null) {
            // With a message, its new-side id becomes the comment message id, and reply drafts are
            // compared by that id.
            extra.putLong(DRAFT_EXTRA_COMMENT_MSGID, msg.msgid_new);
            extra.putLong(DRAFT_EXTRA_ROOT_UIN, msg.uin_new);
            extra.putString(DRAFT_EXTRA_ROOT_NAME, msg.name_new);
            extra.putString(DRAFT_EXTRA_ROOT_NICK, msg.nick_new);
            extra.putString(DRAFR_EXTRA_ROOT_MSGCONTENT, msg.content_new);
        }
        intent.putExtras(extra);
        context.startActivity(intent);

    }

    /**
     * Carries only the recipient's uin, name and nick, the three fields needCreateNewDraft
     * compares for whispers.
     */
    public static void startWhispersDraft(Context context, long uin, String name, String nick) {
        Intent intent = new Intent(context, MicroBlogInput.class);
        intent.putExtra(DRAFT_TYPE, WBlogMsgType.WHISPERS.ordinal());

        Bundle extra = new Bundle();
        extra.putLong(DRAFT_EXTRA_COMMENT_UIN, uin);
        extra.putString(DRAFT_EXTRA_COMMENT_NAME, name);
        extra.putString(DRAFT_EXTRA_COMMENT_NICK, nick);

        intent.putExtras(extra);
        context.startActivity(intent);
    }

}
