package com.tencent.WBlog.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class WBlogTables {

	/**
	 * Every CONTENT_URI below is derived from this string, so changing it moves all of them at
	 * once; if it differs from the authority the provider is registered under, these URIs resolve
	 * to no provider.
	 */
	public static final String AUTHORITY = "com.tencent.WBlog.provider.wblogprovider";

	private WBlogTables() {
	}

	public static final class LoginAccounts implements BaseColumns {

		/**
		 * The values in this holder are column names and a path, not data; loginaccounts is the
		 * path segment the provider must match to reach this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/loginaccounts");

		/**
		 * By Android convention the dir type describes a URI naming a set of rows, and the item
		 * type below describes a URI naming one row, such as CONTENT_URI with an id appended.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogloginaccounts";

		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogloginaccounts";

		/**
		 * The string uin is reused as a column name by several holders; each refers to its own
		 * table's column, and the strings only coincide.
		 */
		public static final String UIN = "uin";

		public static final String NAME = "name";

		public static final String NICK = "nick";

		public static final String DISCRIPTION = "discription";

		public static final String PROFILE = "profile";

		public static final String ISDEFAULTACCOUNT = "isdefaultaccount";

		public static final String PUBLISHESNUM = "publishesnum";

		public static final String FANSNUM = "fansnum";

		public static final String IDOLSNUM = "idolsnum";

		public static final String FAVORITESNUM = "favoritesnum";

		public static final String MD5PASSWORD = "md5password";

		public static final String AUTHINFO = "authinfo";

		public static final String USERNAME = "username";

		private LoginAccounts() {
		}

	}

	/**
	 * NAME and NICKNAME map to user_-prefixed column strings, unlike the bare name and nick in
	 * LoginAccounts, so the constant name does not match the column text here.
	 */
	public static final class Users implements BaseColumns {

		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/users");

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogusers";

		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogusers";

		public static final String NAME = "user_name";

		public static final String NICKNAME = "user_nickname";

		public static final String UIN = "uin";

		public static final String TYPE = "type";

		/**
		 * USERUIN (user_uin) and UIN (uin) are two separate columns of this table.
		 */
		public static final String USERUIN = "user_uin";

		public static final String CREATED_DATE = "created";

		/**
		 * A raw SQL ORDER BY fragment that repeats the text of CREATED_DATE instead of referencing
		 * it, giving newest rows first; renaming the created column means editing this string as
		 * well.
		 */
		public static final String DEFAULT_SORT_ORDER = "created DESC";

		private Users() {
		}

	}

	/**
	 * Unlike the other holders this one is not final, so HotBannerMsgColumns can extend it; its
	 * private constructor is still reachable from that subclass because nested classes of one
	 * top-level class can access each other's private members.
	 */
	public static class WBlogMsgColumns implements BaseColumns {

		/**
		 * The path is hotbannermsg, and HotBannerMsgColumns inherits this same URI, so both
		 * holders describe rows at one address.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/hotbannermsg");

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogmsg";

		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogmsg";

		public static final String OWNERUIN = "owneruin";

		public static final String UIN = "uin";

		public static final String NAME = "name";

		public static final String NICK = "nick";

		/**
		 * ID (id) is a column of its own, distinct from the _ID (_id) name inherited from
		 * BaseColumns.
		 */
		public static final String ID = "id";

		public static final String STATUS = "status";

		public static final String TYPE = "type";

		public static final String CONTENT = "content";

		public static final String PUBLISHFROMEX = "publishfromex";

		public static final String PUBLISHFROM = "publishfrom";

		public static final String PUBLISHTIME = "publishtime";

		public static final String PICTUREURL = "pictureurl";

		/**
		 * The ORIGINAL* group holds a second set of id, uin, name, nick, content, picture URL and
		 * publish time fields in the same row as the first.
		 */
		public static final String ORIGINALID = "originalid";

		public static final String ORIGINALUIN = "originaluin";

		public static final String ORIGINALNAME = "originalname";

		public static final String ORIGINALNICK = "originalnick";

		public static final String ORIGINALCONTENT = "originalcontent";

		public static final String ORIGINALPICTUREURL = "originalpictureurl";

		public static final String ORIGINALPUBLISHTIME = "originalpublishtime";

		public static final String HASPICTURE = "haspicture";

		private WBlogMsgColumns() {
		}
	}

	/**
	 * Adds only BANNERTYPE; every other constant, CONTENT_URI and the MIME types included, is
	 * inherited from WBlogMsgColumns, as are the BaseColumns names.
	 */
	public static final class HotBannerMsgColumns extends WBlogMsgColumns {

		public static final String BANNERTYPE = "bannertype";

		private HotBannerMsgColumns() {
		}
	}

	public static final class Topics implements BaseColumns {

		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/topics");

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogtopics";

		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogtopics";

		public static final String OWNERUIN = "owneruin";

		public static final String NAME = "name";

		public static final String TYPE = "type";

		public static final String HOTSPOTTYPE = "hotspottype";

		public static final String KEYWORD = "keyword";

		public static final String CREATED_DATE = "created";

		/**
		 * Same ORDER BY text as Users, newest first by the created column.
		 */
		public static final String DEFAULT_SORT_ORDER = "created DESC";

		private Topics() {
		}
	}

	public static final class History implements BaseColumns {

		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/history");

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wbloghistory";

		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wbloghistory";

		public static final String CREATED_DATE = "created";

		public static final String DEFAULT_SORT_ORDER = "created DESC";

		public static final String UIN = "uin";

		public static final String WORD = "word";

		private History() {
		}

	}

	public static final class Images implements BaseColumns {

		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/images");

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogimage";

		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogimage";

		public static final String CREATED_DATE = "created";

		/**
		 * Images, Thumbnails and Avatars all sort by ACCESS_DATE rather than CREATED_DATE, putting
		 * the most recently accessed row first.
		 */
		public static final String DEFAULT_SORT_ORDER = "accessed DESC";

		public static final String ACCESS_DATE = "accessed";

		public static final String UIN = "uin";

		public static final String URL = "url";

		/**
		 * _data is the column ContentProvider.openFileHelper reads to find the file behind a row,
		 * so a provider that uses that helper needs this exact name.
		 */
		public static final String DATA = "_data";

		private Images() {
		}

	}

	/**
	 * Same shape as Images but without a UIN column.
	 */
	public static final class Thumbnails implements BaseColumns {

		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/thumbnails");

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogthumbnail";

		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogthumbnail";

		public static final String CREATED_DATE = "created";

		public static final String DEFAULT_SORT_ORDER = "accessed DESC";

		public static final String ACCESS_DATE = "accessed";

		public static final String URL = "url";

		/**
		 * Same _data file-path column as Images.DATA.
		 */
		public static final String DATA = "_data";

		private Thumbnails() {
		}

	}

	public static final class Avatars implements BaseColumns {

		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/avatars");

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogavatar";

		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogavatar";

		public static final String CREATED_DATE = "created";

		public static final String DEFAULT_SORT_ORDER = "accessed DESC";

		public static final String ACCESS_DATE = "accessed";

		public static final String UIN = "uin";

		public static final String HASH_CODE = "hashcode";

		public static final String URL = "url";

		/**
		 * Same _data file-path column as Images.DATA.
		 */
		public static final String DATA = "_data";

		public static final String HASFULL = "hasfull";

		public static final String THUMBNAIL = "thumbnail";

		public static final String ISMINE = "ismine";

		private Avatars() {
		}

	}

	/**
	 * Dates here use createddate and modifieddate rather than the created column of the other
	 * tables, and DEFAULT_SORT_ORDER follows that name.
	 */
	public static final class Draftmsg implements BaseColumns {

		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/draftmsg");

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.tencent.wblogdraftmsg";

		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.tencent.wblogdraftmsg";

		public static final String UIN = "uin";

		public static final String MSGCONTENT = "msgcontent";

		public static final String DATA = "_data";

		/**
		 * The COMMENT* and ROOT* groups are two parallel sets of message id, uin, nick, user name
		 * and content stored in the same draft row.
		 */
		public static final String COMMENTMSGID = "commentmsgid";

		public static final String COMMENTUIN = "commentuin";

		public static final String COMMENTNICK = "commentnick";

		public static final String COMMENTUSERNAME = "commentusername";

		public static final String COMMENTMSGCONTENT = "commentmsgcontent";

		public static final String ROOTMSGID = "rootmsgid";

		public static final String ROOTUIN = "rootuin";

		public static final String ROOTNICK = "rootnick";

		/**
		 * The column text is roottusername, with a double t; any code naming the column literally
		 * must use that spelling, so go through this constant.
		 */
		public static final String ROOTUSERNAME = "roottusername";

		public static final String ROOTMSGCONTENT = "rootmsgcontent";

		public static final String CREATED_DATE = "createddate";

		public static final String DEFAULT_SORT_ORDER = "createddate DESC";

		public static final String MODIFYED_DATE = "modifieddate";

		public static final String CREATED_TYPE = "createdtype";

		public static final String CURRENT_TYPE = "currenttype";

		public static final String ISPUBLISHING = "ispublishing";

		public static final String PHOTOURL = "photourl";

		public static final String HASLOCATION = "haslocation";

		public static final String HASPHOTO = "hasphoto";

		public static final String LONGITUDE = "longitude";

		public static final String LATITUDE = "latitude";

		public static final String ALTITUDE = "altitude";

		private Draftmsg() {
		}

	}

}
