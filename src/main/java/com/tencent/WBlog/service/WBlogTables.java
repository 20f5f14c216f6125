package com.tencent.WBlog.service;

import android.net.Uri;
import android.provider.BaseColumns;

public final class WBlogTables {
    /**
     * This must equal the authority the provider declares in the manifest, or resolving these URIs
     * finds no provider.
     */
    public static final String AUTHORITY = "com.tencent.WBlog.service.wblogprovider";

    // This utility class cannot be instantiated
    private WBlogTables() {
    }

    /**
     * Columns of a message row. Both this class and HotBannerMsgColumns, which extends it, use the
     * hotbannermsg path. ID ("id") is a separate column from the inherited _ID ("_id"), so a query
     * must name whichever one it means.
     */
    public static class WBlogMsgColumns implements BaseColumns {
        private WBlogMsgColumns() {
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/hotbannermsg");

        /**
         * Per the Android convention, the "dir" type describes a cursor over many rows and the
         * "item" type describes a single row. The same pairing repeats in each table below.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogmsg";

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogmsg";

		//主键
        public static final String ID = "id";
		//发布者帐号
        public static final String UIN = "uin";
		//昵称
        public static final String NICK = "nick";
		//用户名
        public static final String NAME = "name";
		//发送消息时间(UTC格式的Unix 时间)
        public static final String PUBLISHTIME = "publishtime";
        public static final String PUBLISHFROM = "publishfrom";
        public static final String PUBLISHFROMEX = "publishfromex";
		//原消息ID. 如果为新消息(即非转播以及非回复信息)，此字段内容为0. 客户端可据此判断消息为转播、回复还是新消息
        public static final String ORIGINALID = "originalid";
		//原消息发布者帐号(转播或回复)
        public static final String ORIGINALUIN = "originaluin";
		//原消息发布者昵称
        public static final String ORIGINALNICK = "originalnick";
		//原消息发布者用户名
        public static final String ORIGINALNAME = "originalname";
		//原消息发送时间
        public static final String ORIGINALPUBLISHTIME = "originalpublishtime";
		//原消息图片的小图地址(转播或回复)
        public static final String ORIGINALPICTUREURL = "originalpictureurl";
		//原消息内容
        public static final String ORIGINALCONTENT = "originalcontent";
		//原始属主帐号
        public static final String OWNERUIN = "owneruin";
        public static final String TYPE = "type";
		//信息附带图像的URL地址
        public static final String PICTUREURL = "pictureurl";
		//信息内容
        public static final String CONTENT = "content";
        public static final String STATUS = "status";
		//是否有图片
        public static final String HASPICTURE = "haspicture";
    }

    /**
     * Adds BANNERTYPE to all the message columns. CONTENT_URI and both MIME types are inherited
     * unchanged, so they point at the same path as WBlogMsgColumns.
     */
    public static final class HotBannerMsgColumns extends WBlogMsgColumns {
        public static final String BANNERTYPE = "bannertype";

        /**
         * Hide default constructor
         */
        private HotBannerMsgColumns() {
        }
    }

    /**
     * Avatar rows. DEFAULT_SORT_ORDER spells out "accessed", the ACCESS_DATE column, so the most
     * recently accessed rows come first. Renaming that column means editing the sort string too.
     * DATA is "_data", the column ContentProvider.openFileHelper reads a file path from.
     */
    public static final class Avatars implements BaseColumns {
        // This utility class cannot be instantiated
        private Avatars() {
        }

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/avatars");

        /**
         * The MIME type of {@link #CONTENT_URI}.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogavatar";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogavatar";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "accessed DESC";
        public static final String URL = "url";

        public static final String UIN = "uin";

        /**
         * @hide
         */
        public static final String DATA = "_data";
        public static final String HASH_CODE = "hashcode";
        /**
         * @hide
         */
        public static final String CREATED_DATE = "created";

        /**
         * @hide
         */
        public static final String ACCESS_DATE = "accessed";

        public static final String HASFULL = "hasfull";
        public static final String ISMINE = "ismine";
        public static final String THUMBNAIL = "thumbnail";

    }

    /**
     * Same columns and sort order as Avatars, without UIN, HASH_CODE, HASFULL, ISMINE and
     * THUMBNAIL. The sort string again depends on ACCESS_DATE staying "accessed".
     */
    public static final class Thumbnails implements BaseColumns {
        // This utility class cannot be instantiated
        private Thumbnails() {
        }

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/thumbnails");

        /**
         * The MIME type of {@link #CONTENT_URI}.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogthumbnail";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogthumbnail";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "accessed DESC";
        public static final String URL = "url";

        /**
         * @hide
         */
        public static final String DATA = "_data";

        /**
         * @hide
         */
        public static final String CREATED_DATE = "created";

        /**
         * @hide
         */
        public static final String ACCESS_DATE = "accessed";
    }

    /**
     * Unlike the other tables, this one defines no DEFAULT_SORT_ORDER, so callers that need an
     * order must pass one explicitly.
     */
    public static final class LoginAccounts implements BaseColumns {
        // This utility class cannot be instantiated
        private LoginAccounts() {
        }

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/loginaccounts");

        /**
         * The MIME type of {@link #CONTENT_URI}.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogloginaccounts";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogloginaccounts";

        public static final String UIN = "uin";
        public static final String USERNAME = "username";
        public static final String NICK = "nick";
        public static final String MD5PASSWORD = "md5password";
        public static final String AUTHINFO = "authinfo";
        public static final String PROFILE = "profile";
        public static final String ISDEFAULTACCOUNT = "isdefaultaccount";

        public static final String DISCRIPTION = "discription";
        public static final String IDOLSNUM = "idolsnum";
        public static final String FANSNUM = "fansnum";
        public static final String PUBLISHESNUM = "publishesnum";
        public static final String FAVORITESNUM = "favoritesnum";
        public static final String NAME = "name";
    }

    /**
     * Here the column strings differ from the constant names: USERUIN is "user_uin", NAME is
     * "user_name" and NICKNAME is "user_nickname", while UIN stays "uin". Refer to columns through
     * these constants rather than by guessing the string. Rows sort on CREATED_DATE, newest first.
     */
    public static final class Users implements BaseColumns {
        // This utility class cannot be instantiated
        private Users() {
        }

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/users");

        /**
         * The MIME type of {@link #CONTENT_URI}.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogusers";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogusers";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "created DESC";

        /**
         * @hide
         */
        public static final String CREATED_DATE = "created";

        public static final String UIN = "uin";
        public static final String TYPE = "type";
        public static final String USERUIN = "user_uin";
        public static final String NAME = "user_name";
        public static final String NICKNAME = "user_nickname";
    }

    /**
     * Rows sort on CREATED_DATE, newest first. DEFAULT_SORT_ORDER repeats the "created" string, so
     * both must change together.
     */
    public static final class Topics implements BaseColumns {
        // This utility class cannot be instantiated
        private Topics() {
        }

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/topics");

        /**
         * The MIME type of {@link #CONTENT_URI}.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogtopics";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogtopics";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "created DESC";

        /**
         * @hide
         */
        public static final String CREATED_DATE = "created";

        public static final String OWNERUIN = "owneruin";
        public static final String TYPE = "type";
        public static final String NAME = "name";
        public static final String KEYWORD = "keyword";
        public static final String HOTSPOTTYPE = "hotspottype";
    }

    /**
     * Same columns as Thumbnails plus UIN, with the same "accessed DESC" ordering tied to
     * ACCESS_DATE.
     */
    public static final class Images implements BaseColumns {
        // This utility class cannot be instantiated
        private Images() {
        }

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/images");

        /**
         * The MIME type of {@link #CONTENT_URI}.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogimage";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogimage";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = "accessed DESC";
        public static final String URL = "url";
        public static final String UIN = "uin";

        /**
         * @hide
         */
        public static final String DATA = "_data";

        /**
         * @hide
         */
        public static final String CREATED_DATE = "created";

        /**
         * @hide
         */
        public static final String ACCESS_DATE = "accessed";
    }

    /**
     * Search words per account, sorted on CREATED_DATE, newest first.
     */
    public static final class History implements BaseColumns {
        // This utility class cannot be instantiated
        private History() {
        }

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/history");

        /**
         * The MIME type of {@link #CONTENT_URI}.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wbloghistory";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wbloghistory";

         /**
          * The default sort order for this table
          */
         public static final String DEFAULT_SORT_ORDER = "created DESC";
         /**
          * @hide
          */
         public static final String CREATED_DATE = "created";
         public static final String UIN = "uin";
         public static final String WORD = "word";
    }


    /**
     * CREATED_DATE here is "createddate", not the "created" used by the other tables.
     * DEFAULT_SORT_ORDER depends on that exact string.
     */
    public static final class Draftmsg implements BaseColumns {
        // This utility class cannot be instantiated
        private Draftmsg() {
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/draftmsg");

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogdraftmsg";

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogdraftmsg";

        //current login user
        public static final String UIN = "uin";

        //user can send msg
        public static final String CURRENT_TYPE = "currenttype";

        //created msg type
        public static final String CREATED_TYPE = "createdtype";

        //is the msg is publishing
        public static final String ISPUBLISHING = "ispublishing";

        //user drafted msg
        public static final String MSGCONTENT = "msgcontent";

        //user created msg date
        public static final String CREATED_DATE = "createddate";

        //user modfiy msg date
        public static final String MODIFYED_DATE = "modifieddate";

        //is the msg have a location
        public static final String HASLOCATION = "haslocation";

        //longitude of this local msg
        public static final String LONGITUDE = "longitude";

        //latitude of this local msg
        public static final String LATITUDE = "latitude";

        //altitude of this local msg
        public static final String ALTITUDE = "altitude";

        //is the msg have a photo
        public static final String HASPHOTO = "hasphoto";

        //photo url of this photo
        public static final String PHOTOURL = "photourl";

        //default order of this draft msg
        public static final String DEFAULT_SORT_ORDER = "createddate DESC";

        //user befor copy a msg ,original msg uin
        public static final String ROOTUIN = "rootuin";

        //user befor copy a msg ,originalmsg msgid
        public static final String ROOTMSGID = "rootmsgid";

        //user befor copy a msg ,originalmsg nick
        public static final String ROOTNICK = "rootnick";

        //user befor copy a msg ,originalmsg msgcontent
        public static final String ROOTMSGCONTENT = "rootmsgcontent";

        //user befor copy a msg ,originalmsg username
        public static final String ROOTUSERNAME = "roottusername";

        //user befor comment a msg ,original msg uin
        public static final String COMMENTUIN = "commentuin";

        //user befor comment a msg ,originalmsg msgid
        public static final String COMMENTMSGID = "commentmsgid";

        //user befor comment a msg ,originalmsg nick
        public static final String COMMENTNICK = "commentnick";

        //user befor comment a msg ,originalmsg msgcontent
        public static final String COMMENTMSGCONTENT = "commentmsgcontent";

        //user befor comment a msg ,originalmsg username
        public static final String COMMENTUSERNAME = "commentusername";
    }
}
