/*
 * Builds JSON request bodies for many server endpoints, posts them and returns the reply text.
 * Each buildXxxRequest method starts from buildBaseParams (device info, network type, device key)
 * and adds its own fields, often stringified with String.valueOf. It then hands the object to
 * postRequest, which posts it through HttpTransport and returns the reply only when it is at least
 * two bytes and parses as a JSON object, else null. Every parsed reply also goes through
 * handleLoginResult: a result of 201 sets login state 1 and queues a CacheWarmupTask that clears
 * cached login data. uploadFiles instead streams files as multipart form data over
 * HttpURLConnection. All members are static, so no state is shared between calls.
 */
package com.tencent.wbengine;

import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.adapter.BaseTagAdapter;
import com.tencent.WBlog.emoji.EmojiFilter;
import com.tencent.WBlog.model.PostMsgItemV2;
import com.tencent.WBlog.model.PrivateMsgPostItem;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.JsonReqCreateAccEntity;
import com.tencent.wbengine.cannon.JsonReqGetPoiList;
import com.tencent.wbengine.cannon.JsonReqHomeMyEntity;
import com.tencent.wbengine.cannon.JsonReqHomeRecEntity;
import com.tencent.wbengine.cannon.JsonReqIDVerifyEntity;
import com.tencent.wbengine.cannon.JsonReqLoginWeiboEntity;
import com.tencent.wbengine.cannon.JsonReqRefreshenWBA2;
import com.tencent.wbengine.cannon.JsonReqReportBoss;
import com.tencent.wbengine.cannon.JsonReqSetBlackUserEntity;
import com.tencent.wbengine.cannon.JsonReqTGenWbA2Rep;
import com.tencent.wbengine.cannon.JsonReqUserActionEntity;
import com.tencent.wbengine.cannon.JsonReqUserPhoto;
import com.tencent.wbengine.cannon.PageParams;
import com.tencent.wbengine.cannon.UserInfoJsonBuilder;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.httpengine.HttpTransport;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonProtocolManager {
	private final static String TAG = "JSONProtocalManager";
	
	/**
	 * Returns a fresh object holding the three fields every request carries: qua from
	 * DeviceInfo.getFullInfo, netType from HttpTransport.getNetworkType and terminal from
	 * DeviceInfo.getDeviceKey. A JSONException is only printed, so the object may lack the fields
	 * after the put that failed. Callers add their own keys to the returned object.
	 */
	public static JSONObject buildBaseParams() {
		JSONObject param = new JSONObject();
		try {
			param.put("qua", DeviceInfo.getFullInfo());
			param.put("netType", HttpTransport.getNetworkType());
			param.put("terminal", DeviceInfo.getDeviceKey());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param;
	}
	
	/**
	 * Posts param as a UTF-8 string entity and returns the reply text or null. A null param posts
	 * a null entity. Any exception while building or sending is printed and leaves the result
	 * null. For example, a reply of {} is two bytes, parses and is returned, while a reply of []
	 * fails JSONObject parsing and yields null.
	 */
	private static String postRequest(final String url, final String accept, JSONObject param) {
		HttpEntity postParam = null;
		byte[] result = null;

		try {
			if (param != null) {
				postParam = new StringEntity(param.toString(), HTTP.UTF_8);
			}

			// accept is handed to HttpTransport.postEntity unchanged; callers here pass either an
			// empty string or null.
			result = HttpTransport.postEntity(url, accept, postParam);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String jsonString = null;
		// Replies under two bytes are dropped before parsing, since even the smallest JSON object
		// needs two characters.
		if (result != null && result.length >= 2) {
			try {
				// Decoded with the platform default charset through the String(byte[])
				// constructor.
				jsonString = new String(result);
				// Parsing also acts as a check: a reply that is not a JSON object throws, and the
				// method returns null. The boolean from handleLoginResult is ignored, and a reply
				// without an int result field is still returned because that JSONException is
				// caught inside handleLoginResult.
				handleLoginResult(new JSONObject(jsonString));
			} catch (Exception e) {
				e.printStackTrace();
				jsonString = null;
			}
		}
		return jsonString;
	}
	
	/**
	 * Reads the result field of a parsed reply and returns true only when it equals 201. On 201 it
	 * sets the login manager state to 1 and posts a CacheWarmupTask, which clears the login-type
	 * and account caches. A missing or non-numeric result field is logged and returns false
	 * without touching login state.
	 */
	private static final boolean handleLoginResult(final JSONObject json) {
		boolean success = false;
		if (null != json) {
			try {
				final int result = json.getInt("result");
				if (201 == result) {
					success = true;
					
					// clear cache data.
					final MicroblogAppInterface appInstance = MicroblogAppInterface.getInstance();
					// State is set on the calling thread before the cache-clearing task is handed
					// to postToWorker.
					appInstance.getLoginManager().setState(1);
					appInstance.postToWorker(new CacheWarmupTask(appInstance));
				}
			} catch (JSONException e) {
				DebugLog.logErrorWithThrowable(TAG, "", e);
			}
		}
		return success;
	}
	
	/**
	 * type and msgId are sent as decimal strings; for example, type 2 and msgId 1005 give
	 * "type":"2" and "msgId":"1005". An empty accept string is passed.
	 */
	public static String buildTypeMsgRequest(String url, byte type, long msgId)
            throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("type", String.valueOf(type));
        param.put("msgId", String.valueOf(msgId));
        return postRequest(url, "", param);
    }
	
	/**
	 * Posts the same body as buildMsgIdQueryRequest, with msgId as a string; buildMsgIdOnlyRequest
	 * differs by sending it as a JSON number.
	 */
	public static String buildMsgIdRequest(String url, long msgId)
            throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("msgId", String.valueOf(msgId));
        return postRequest(url, "", param);
    }

	/**
	 * pageSize is sent under the key offset and msg_Type under type, all as strings; for example,
	 * start 0 and pageSize 20 give "start":"0" and "offset":"20".
	 */
	public static String buildAccountPageRequest(String url, String account,
            int start, int pageSize, int msg_Type) throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("account", account);
        param.put("start", String.valueOf(start));
        param.put("offset", String.valueOf(pageSize));
        param.put("type", String.valueOf(msg_Type));
        return postRequest(url, "", param);
    }

	/**
	 * Several arguments go under keys other than their parameter names: firstMsgTimestamp as
	 * pageType, firstMsgId as guestAccount and msg_sequence as contentType. Callers must pass
	 * values by this mapping, not by the key names.
	 */
	public static String buildPageListRequest(String url, int firstMsgTimestamp,
            String firstMsgId, long lastMsgId, int lastMsgTimestamp,
            byte page_flag, int pageSize, int msg_sequence, int msgType)
            throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("pageType", String.valueOf(firstMsgTimestamp));
        param.put("guestAccount", firstMsgId);
        param.put("lastMsgId", String.valueOf(lastMsgId));
        param.put("lastMsgTimestamp", String.valueOf(lastMsgTimestamp));
        param.put("pageFlag", String.valueOf(page_flag));
        param.put("pageSize", String.valueOf(pageSize));
        param.put("contentType", String.valueOf(msg_sequence));
        param.put("msgType", String.valueOf(msgType));
        return postRequest(url, "", param);
    }
	
	/**
	 * msg_sequence is sent under the key type, and every number goes as a string.
	 */
	public static String buildMsgPageRequest(String url, long msgId,
            long lastMsgId, int lastMsgTimestamp, byte page_flag,
            int pageSize, int msg_sequence) throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("msgId", String.valueOf(msgId));
        param.put("lastMsgId", String.valueOf(lastMsgId));
        param.put("lastMsgTimestamp", String.valueOf(lastMsgTimestamp));
        param.put("pageFlag", String.valueOf(page_flag));
        param.put("pageSize", String.valueOf(pageSize));
        param.put("type", String.valueOf(msg_sequence));
        return postRequest(url, "", param);
    }

	/**
	 * content is sent as accountId. The byte pageFlag is stringified, so 1 becomes "1".
	 */
	public static String buildAccountTimePageRequest(String url, long msgId,
            String content, int pageTime, byte pageFlag, int pageSize)
            throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("msgId", String.valueOf(msgId));
        param.put("accountId", content);
        param.put("pageTime", String.valueOf(pageTime));
        param.put("pageFlag", String.valueOf(pageFlag));
        param.put("pageSize", String.valueOf(pageSize));
        return postRequest(url, "", param);
    }

	public static String buildMsgIdQueryRequest(String url, long msgId)
            throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("msgId", String.valueOf(msgId));
        return postRequest(url, "", param);
    }
	
	/**
	 * Returns null without any network call when item is null. Otherwise it adds pictures,
	 * location, anonymity, post type, text, source and an optional video key, logs the body and
	 * posts it with a null accept value.
	 */
	public static String buildPublishMsgRequest(String url, byte isAnonymous, String sourceID,
	        PostMsgItemV2 item) throws JSONException {
	    JSONObject param = null;
	    String result = null;
		if (null != item) {
			param = buildBaseParams();

			// 构建图片数组
			final ArrayList<String> picUrls = item.picUrls;
			// One URL is sent as a plain string. Two or more become a nested object with indexed
			// keys, so [a, b] gives {"picUrls[0]":a,"picUrls[1]":b}. A null or empty list sends no
			// picUrls key.
			if (null != picUrls && picUrls.size() > 0) {
				if (picUrls.size() == 1) {
					param.put("picUrls", picUrls.get(0));
				} else {
					JSONObject jsonPics = new JSONObject();
					for (int index = 0; index < picUrls.size(); index++) {
						jsonPics.put("picUrls[" + index + "]", picUrls.get(index));
					}
					param.put("picUrls", jsonPics);
				}
			}

			// 构建地理位置
			final GpsInf gpsInf = item.gpsInf;
			// Location goes as a nested gpsinfo object whose six fields are all passed through
			// String.valueOf; without gpsInf the key is left out.
			if (null != gpsInf) {
				JSONObject jsonGpsInf = new JSONObject();
				jsonGpsInf.put("Longitude", String.valueOf(gpsInf.Longitude));
				jsonGpsInf.put("Latitude", String.valueOf(gpsInf.Latitude));
				jsonGpsInf.put("Altitude", String.valueOf(gpsInf.Altitude));
				jsonGpsInf.put("PoiID", String.valueOf(gpsInf.PoiID));
				jsonGpsInf.put("MchtName", String.valueOf(gpsInf.MchtName));
				jsonGpsInf.put("Address", String.valueOf(gpsInf.Address));
				param.put("gpsinfo", jsonGpsInf);
			}

			param.put("isAnonymous", String.valueOf(isAnonymous));
			param.put("postType", String.valueOf(item.postType));
			param.put("content", item.content);
			param.put("sourceID", sourceID);
			
            // Both null and an empty string leave videoKey out of the body.
            if (!TextUtils.isEmpty(item.videoKey)) {
                param.put("videoKey", item.videoKey);
            }
			
			// Any postType other than 0 carries parentMsgId, taken from relMsgId; type 0 sends
			// none.
			if (item.postType != 0) {
				param.put("parentMsgId", String.valueOf(item.relMsgId));
			}
			
			// Logs the whole body, message content included, at debug level.
			DebugLog.logDebug(TAG, "[publishMsgRequest]" + param.toString());
			result = postRequest(url, null, param);
		}
		return result;
	}
	
	/**
	 * checkType and versionCode are stringified, and url_version is sent as given under version.
	 */
	public static String buildVersionCheckRequest(String url, byte checkType,
	        String url_version, int versionCode) throws JSONException {
	    JSONObject param = buildBaseParams();
        param.put("checkType", String.valueOf(checkType));
        param.put("version", url_version);
        param.put("versioncode", String.valueOf(versionCode));
        return postRequest(url, null, param);
    }
	
	public static String buildKeywordSearchRequest(String url, String keyword, int pageNo,
	        int pageSize, byte type) throws JSONException {
	    // A keyword that EmojiFilter flags is replaced by an empty string, and the search is still
	    // sent rather than cancelled.
	    if (EmojiFilter.containsInvalidChar(keyword)) {
	        keyword = "";
	    }
        JSONObject param = buildBaseParams();
        param.put("keyword", keyword);
        // Unlike most builders here, pSize, pNo and type go as JSON numbers, not strings.
        param.put("pSize", pageSize);
        param.put("pNo", pageNo);
        param.put("type", type);
        return postRequest(url, null, param);
    }
	
	/**
	 * The byte type is sent as a JSON number under category.
	 */
	public static String buildCategoryRequest(String url, byte type) throws JSONException {
	    JSONObject param = buildBaseParams();
        param.put("category", type);
        return postRequest(url, null, param);
	}
	
	public static String buildTagsRequest(String url, ArrayList<BaseTagAdapter.TagBean> tags)
	        throws JSONException {
	    JSONObject param = buildBaseParams();
        // A null or empty list sends only the base fields, with no tags key. Otherwise tags is an
        // array holding one object per tag, each with id and category.
        if (tags != null && tags.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (BaseTagAdapter.TagBean item : tags) {
                JSONObject obj = new JSONObject();
                obj.put("id", item.id);
                // Tags whose operType is -25 are sent without "content".
                if (item.operType != -25) {
                    obj.put("content", item.tagName);
                }
                obj.put("category", item.category);
                jsonArray.put(obj);
            }
            param.put("tags", jsonArray);
        }
        return postRequest(url, null, param);
    }

	/**
	 * Every numeric paging value is stringified, and accountId goes as given.
	 */
	public static String buildFirstLastPageRequest(String url, String accountId,
            long firstMsgId, int firstMsgTimestamp, long lastMsgId,
            int lastMsgTimestamp, int pageFlag, int pageSize)
            throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("accountId", accountId);
        param.put("firstMsgId", String.valueOf(firstMsgId));
        param.put("firstMsgTimestamp", String.valueOf(firstMsgTimestamp));
        param.put("lastMsgId", String.valueOf(lastMsgId));
        param.put("lastMsgTimestamp", String.valueOf(lastMsgTimestamp));
        param.put("pageFlag", String.valueOf(pageFlag));
        param.put("pageSize", String.valueOf(pageSize));
        return postRequest(url, null, param);
    }
	
	/**
	 * Copies both message id and timestamp pairs, the flag and the size into a PageParams.
	 * putFirstPageParams then extends the base object, and its return value is posted. This method
	 * declares no JSONException.
	 */
	public static String buildPagedRequest (final String url,
	        final long firstMsgId,final int firstMsgTimeStamp,final long lastMsgId,
	        final int lastMsgTimeStamp,final int pageFlag,final int pageSize) {
	    JSONObject baseParam = buildBaseParams();
	    final PageParams pageParams = new PageParams();
	    pageParams.firstMsgId = firstMsgId;
	    pageParams.firstMsgTimestamp = firstMsgTimeStamp;
	    pageParams.lastMsgId = lastMsgId;
	    pageParams.lastMsgTimestamp = lastMsgTimeStamp;
	    pageParams.pageFlag = pageFlag;
	    pageParams.pageSize = pageSize;
	    return postRequest(url, null, pageParams.putFirstPageParams(baseParam));
	}
	
	/**
	 * Returns null without a network call when item is null. Image and audio URLs are added only
	 * when non-empty.
	 */
	public static String buildPrivateMsgRequest(String url, byte isAnonymous, String sourceID,
            PrivateMsgPostItem item) throws JSONException {
        JSONObject param = null;
        String result = null;
        if (item != null) {
            param = buildBaseParams();

            String imgUrl = item.msgImageUrl;
            if (!TextUtils.isEmpty(imgUrl)) {
                param.put("msgImageUrl", imgUrl);
            }
            
            String audioUrl = item.msgAudioUrl;
            if (!TextUtils.isEmpty(audioUrl)) {
                param.put("msgAudioUrl", audioUrl);
            }

            param.put("isAnonymous", String.valueOf(isAnonymous));
            // Only isAnonymous equal to 1 sends msgId and sessionId (taken from roomId). Any other
            // value, including 0, sends accountId instead, so the body carries exactly one of the
            // two forms.
            if (isAnonymous == 1) {
                param.put("msgId", String.valueOf(item.msgId));
                param.put("sessionId", item.roomId);
            } else {
                param.put("accountId", item.accountId);
            }
            param.put("msgContent", item.content);
            param.put("sourceID", sourceID);
            result = postRequest(url, null, param);
        }
        return result;
    }
	
	/**
	 * Sets only the three birthday fields on a new UserInfoJsonBuilder and posts what putBirthday
	 * returns when given the base object.
	 */
	public static String buildBirthdayRequest (final String url,
			final int birthDay,final int birthMonth,final int birthYear) {
	    JSONObject baseParam = buildBaseParams();
	    final UserInfoJsonBuilder builder = new UserInfoJsonBuilder();
	    builder.birthYear = birthYear;
	    builder.birthMonth = birthMonth;
	    builder.birthDay = birthDay;
		return postRequest(url, null, builder.putBirthday(baseParam));
	}

	/**
	 * sex is stored as gender, and the body posted is what putGender returns for the base object.
	 */
	public static String buildSexRequest (final String url,
			final int sex) {
	    JSONObject baseParam = buildBaseParams();
	    final UserInfoJsonBuilder builder = new UserInfoJsonBuilder();
	    builder.gender = sex;
		return postRequest(url, null, builder.putGender(baseParam));
	}
	
	/**
	 * describe is stored as summary before putNicknameAndSummary extends the base object.
	 */
	public static String buildNickNameRequest (final String url,final String nickName,
			final String describe) {
	    JSONObject baseParam = buildBaseParams();
	    final UserInfoJsonBuilder builder = new UserInfoJsonBuilder();
	    builder.nickName = nickName;
	    builder.summary = describe;
		return postRequest(url, null, builder.putNicknameAndSummary(baseParam));
	}

	/**
	 * Same nation, province and city setup as buildAltLocationRequest; the two differ only in
	 * serializing with putHometown here and putLocation there.
	 */
	public static String buildLocationRequest (final String url,final String nationId,
			final String provinceId,final String cityId) {
	    JSONObject baseParam = buildBaseParams();
	    final UserInfoJsonBuilder builder = new UserInfoJsonBuilder();
	    builder.nation = nationId;
	    builder.province = provinceId;
	    builder.city = cityId;
		return postRequest(url, null, builder.putHometown(baseParam));
	}
	
	public static String buildAltLocationRequest (final String url,final String nationId,
			final String provinceId,final String cityId) {
	    JSONObject baseParam = buildBaseParams();
	    final UserInfoJsonBuilder builder = new UserInfoJsonBuilder();
	    builder.nation = nationId;
	    builder.province = provinceId;
	    builder.city = cityId;
		return postRequest(url, null, builder.putLocation(baseParam));
	}

	/**
	 * eduLevel is passed to putSchoolInfo directly, not stored on the builder.
	 */
	public static String buildEducationRequest (final String url, final int institutionID,
			final int schoolTime, final int eduLevel, final int algId) {
	    // schoolTime is stored as schoolYear and algId as schoolIndex on the builder.
	    JSONObject baseParam = buildBaseParams();
	    final UserInfoJsonBuilder builder = new UserInfoJsonBuilder();
	    builder.schoolId = institutionID;
	    builder.schoolYear = schoolTime;
	    builder.schoolIndex = algId;
		return postRequest(url, null, builder.putSchoolInfo(eduLevel, baseParam));
	}

	/**
	 * institutionID is stored as companyName. careerState 1 leaves companyIndex unset, and any
	 * other value stores algType as text, so algType 3 gives "3". careerState is also passed to
	 * putCompanyInfo.
	 */
	public static String buildCareerRequest (final String url,
					final String institutionID,
					final int startYear, 
					final int endYear, 
					final int careerState,
					final int algType){
	    JSONObject baseParam = buildBaseParams();
	    final UserInfoJsonBuilder builder = new UserInfoJsonBuilder();
	    builder.companyName = institutionID;
	    builder.startYear = startYear;
	    builder.endYear = endYear;
		if(1 != careerState){
	        builder.companyIndex = "" + algType;
		}
		return postRequest(url, null, builder.putCompanyInfo(careerState, baseParam));
	}
	
	/**
	 * userId is sent under the key guestAccount.
	 */
	public static String buildGuestRequest(String url, String userId)
            throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("guestAccount", userId);
        return postRequest(url, null, param);
    }
	
	/**
	 * uid is sent under the key version as a JSON number.
	 */
	public static String buildVersionRequest(String url, int uid)
            throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("version", uid);
        return postRequest(url, null, param);
    }
	
	/**
	 * Arguments map to keys by position, not by name: msgID to type, content to accountId, reason
	 * to msgId and sourceID to desc, with msgID and reason as JSON numbers. When strUrls is
	 * non-null only its first byte is sent, as reason, so a non-null array needs at least one
	 * element.
	 */
	public static String buildReportRequest(String url, byte msgID, long reason,
            String content, String sourceID, byte[] strUrls) throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("type", msgID);
        param.put("accountId", content);
        param.put("msgId", reason);
        param.put("desc", sourceID);
        if (strUrls != null) {
            param.put("reason", strUrls[0]);
        }
        return postRequest(url, null, param);
    }

	/**
	 * pageFlag is sent as pageIndex, and the last-message pair as refMsgId and refTime; all values
	 * go as strings.
	 */
	public static String buildRefPageRequest(String url, int pageFlag, int pageSize,
	        int lastMsgTimestamp, long lastMsgId, int firstMsgTimestamp, long firstMsgId)
	                throws JSONException {
	    JSONObject param = buildBaseParams();
        param.put("pageSize", String.valueOf(pageSize));
        param.put("refMsgId", String.valueOf(lastMsgId));
        param.put("refTime", String.valueOf(lastMsgTimestamp));
        param.put("firstMsgId", String.valueOf(firstMsgId));
        param.put("firstMsgTimestamp", String.valueOf(firstMsgTimestamp));
        param.put("pageIndex", String.valueOf(pageFlag));
        return postRequest(url, null, param);
    }
	
	/**
	 * Sends the same six paging values as buildTopicPageRequest, without topic fields, all
	 * stringified.
	 */
	public static String buildFirstPageRequest(String url, int page_flag, int pageSize,
	        int lastMsgTimestamp, long lastMsgId, int firstMsgTimestamp, long firstMsgId)
	                throws JSONException {
	    JSONObject param = buildBaseParams();
        param.put("pageFlag", String.valueOf(page_flag));
        param.put("pageSize", String.valueOf(pageSize));
        param.put("lastMsgId", String.valueOf(lastMsgId));
        param.put("lastMsgTimestamp", String.valueOf(lastMsgTimestamp));
        param.put("firstMsgId", String.valueOf(firstMsgId));
        param.put("firstMsgTimestamp", String.valueOf(firstMsgTimestamp));
        return postRequest(url, null, param);
    }
	
	public static String buildTypeMsgIdRequest(String url, int type, long msgId)
            throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("type", String.valueOf(type));
        param.put("msgId", String.valueOf(msgId));
        return postRequest(url, null, param);
    }

	/**
	 * topicId is always sent as a string, while topicName is added only when subject is non-empty.
	 */
	public static String buildTopicPageRequest(String url, long subjectId,
            String subject, int pageFlag, int pageSize, int lastMsgTimestamp,
            long lastMsgId, int firstMsgTimestamp, long firstMsgId)
            throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("pageFlag", String.valueOf(pageFlag));
        param.put("pageSize", String.valueOf(pageSize));
        param.put("lastMsgId", String.valueOf(lastMsgId));
        param.put("lastMsgTimestamp", String.valueOf(lastMsgTimestamp));
        param.put("firstMsgId", String.valueOf(firstMsgId));
        param.put("firstMsgTimestamp", String.valueOf(firstMsgTimestamp));
        param.put("topicId", String.valueOf(subjectId));
        if (!TextUtils.isEmpty(subject)) {
            param.put("topicName", subject);
        }
        return postRequest(url, null, param);
    }
	
	/**
	 * Sends only the base fields; buildDefaultRequest, buildPlainRequest and buildEmptyRequest
	 * post the same body.
	 */
	public static String buildBaseRequest(String url) {
        JSONObject param = buildBaseParams();
        return postRequest(url, null, param);
    }
	
	/**
	 * A single id goes under accountIds as a plain string. Any other count uses indexed keys, so
	 * three ids give accountIds[0] through accountIds[2]. An empty list adds no key, and null
	 * sends only the base fields.
	 */
	public static String buildAccountIdsRequest(String url , ArrayList<String> ids)
            throws JSONException {
        JSONObject param = buildBaseParams();
        if (ids != null) {
            if (ids.size() == 1) {
                param.put("accountIds", ids.get(0));
            } else {
                for (int i = 0; i < ids.size(); i++) {
                    param.put("accountIds" + "[" + i + "]", ids.get(i));
                }
            }
        }
        return postRequest(url, "", param);
    }
	
	/**
	 * req must be non-null. Its buildRecReq receives the base object, and the object it returns is
	 * what gets posted.
	 */
	public static final String buildHomeRecRequest(String url, JsonReqHomeRecEntity req){
		JSONObject param = buildBaseParams();
		param = req.buildRecReq(param);
		return postRequest(url, null, param);
	}
	
	/**
	 * Same pattern as buildHomeRecRequest, serialized through buildJsonReq of the entity.
	 */
	public static String buildHomeMyRequest(String url, JsonReqHomeMyEntity req){
		JSONObject param = buildBaseParams();
		param = req.buildJsonReq(param);
		return postRequest(url, null, param);
	}
	
	/**
	 * msgId goes as a JSON number here, whereas buildMsgIdRequest sends it as a string.
	 */
	public static String buildMsgIdOnlyRequest(String url, long msgId)
            throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("msgId", msgId);
        return postRequest(url, "", param);
    }
	
	/**
	 * Sets only the last-message pair, the flag and the size; the first-message fields stay at
	 * their PageParams defaults, and putLastPageParams decides what is written.
	 */
	public static String buildLastPagedRequest (final String url,
	        final long lastMsgId,final int lastMsgTimeStamp,
	        final int pageFlag,final int pageSize) {
	    JSONObject baseParam = buildBaseParams();
	    final PageParams pageParams = new PageParams();
	    pageParams.lastMsgId = lastMsgId;
	    pageParams.lastMsgTimestamp = lastMsgTimeStamp;
	    pageParams.pageFlag = pageFlag;
	    pageParams.pageSize = pageSize;
	    return postRequest(url, null, pageParams.putLastPageParams(baseParam));
	}
	
	/**
	 * The single msgId is sent under the plural key msgIds as a JSON number.
	 */
	public static String buildMsgIdsRequest(String url, long msgId)
            throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("msgIds", msgId);
        return postRequest(url, "", param);
    }
	
	/**
	 * flag is added as a JSON number next to msgIds.
	 */
	public static String buildMsgIdsFlagRequest(String url, long msgId, byte flag)
            throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("msgIds", msgId);
        param.put("flag", flag);
        return postRequest(url, "", param);
    }
	
	/**
	 * Fills the session id, the root message id and both paging pairs into PageParams;
	 * putSessionParams writes the body.
	 */
	public static String buildSessionPagedRequest(final String url,final String strSessionId,
            final long strRootMsgId,final long firstMsgId,
            final int firstMsgTimeStamp,final long lastMsgId,
            final int lastMsgTimeStamp,final int pageFlag,final int pageSize) {
        JSONObject baseParam = buildBaseParams();
        final PageParams pageParams = new PageParams();
        pageParams.sessionId = strSessionId;
        pageParams.rootMsgId = strRootMsgId;
        pageParams.firstMsgId = firstMsgId;
        pageParams.firstMsgTimestamp = firstMsgTimeStamp;
        pageParams.lastMsgId = lastMsgId;
        pageParams.lastMsgTimestamp = lastMsgTimeStamp;
        pageParams.pageFlag = pageFlag;
        pageParams.pageSize = pageSize;
        return postRequest(url, null, pageParams.putSessionParams(baseParam));
    }
	
	/**
	 * Reuses PageParams slots for other data: summary in sessionId, sendTime in lastMsgTimestamp
	 * and appid in firstMsgTimestamp, serialized by putSessionParams.
	 */
	public static String buildRecommendPagedRequest(final String url,
            final String recomId,final int appid,
            final String summary,final int sendTime,final int pageFlag,
            final int pageSize,final byte media) {
        JSONObject baseParam = buildBaseParams();
        final PageParams pageParams = new PageParams();
        pageParams.sessionId = summary;
        pageParams.lastMsgTimestamp = sendTime;
        // recomId travels as pageToken and media as flags, next to the slots described above.
        pageParams.pageToken = recomId;
        pageParams.firstMsgTimestamp = appid;
        pageParams.pageFlag = pageFlag;
        pageParams.pageSize = pageSize;
        pageParams.flags = media;
        return postRequest(url, null, pageParams.putSessionParams(baseParam));
    }

	/**
	 * reqType and pageType both go as JSON numbers.
	 */
	public static String buildReqPageTypeRequest(String url, byte reqType,
            byte pageType) throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("reqType", reqType);
        param.put("pageType", pageType);
        return postRequest(url, null, param);
    }
	
	/**
	 * Follows the same single-versus-indexed rule as buildAccountIdsRequest, using sessionIds
	 * keys.
	 */
	public static String buildSessionIdsRequest(String url , ArrayList<String> ids)
            throws JSONException {
        JSONObject param = buildBaseParams();
        if (ids != null) {
            if (ids.size() == 1) {
                param.put("sessionIds", ids.get(0));
            } else {
                for (int i = 0; i < ids.size(); i++) {
                    param.put("sessionIds" + "[" + i + "]", ids.get(i));
                }
            }
        }
        return postRequest(url, "", param);
    }
	
	/**
	 * A null or empty sessionID is sent as an empty string, so the sessionId key is always
	 * present.
	 */
	public static String buildMsgIdsSessionRequest(String url, long msgID,
            String sessionID) throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("msgIds", msgID);
        param.put("sessionId", TextUtils.isEmpty(sessionID) ? "" : sessionID);
        return postRequest(url, "", param);
    }

	/**
	 * type is stringified, and id is sent as a single sessionIds value.
	 */
	public static String buildSessionIdsTypeRequest(String url, byte type,
            String id) throws JSONException {
        JSONObject param = buildBaseParams();
        param.put("type", String.valueOf(type));
        param.put("sessionIds", id);
        return postRequest(url, null, param);
    }
	
	/**
	 * Uploads each entry of files as one multipart part and returns the reply body. It throws
	 * MissionException(1004) when HttpTransport yields no cookie. With a null map no parts are
	 * written and null is returned. Otherwise a 200 status returns the body decoded as UTF-8, and
	 * any other status returns an empty string. IOExceptions propagate to the caller.
	 */
	public static String uploadFiles(final String actionUrl,
			Map<String, File> files, int utype) throws MissionException,
			IOException {

		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String PREFIX = "--", LINE_END = "\r\n";

		String fullUrl = MissionUtil.getBaseUrl() + actionUrl;
		// Only utype 10 adds a query parameter: 10 appends ?utype=10, and any other value leaves
		// the URL unchanged.
		if (utype == 10) {
			fullUrl = fullUrl + "?utype=" + String.valueOf(utype);
		}

		DebugLog.logDebug(TAG, "reqUrl = " + fullUrl);

		URL url = new URL(fullUrl);
		// openConnection only creates the connection object; nothing is sent until getOutputStream
		// is called.
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(5 * 1000); // 读取超时时间
		conn.setDoInput(true); // 允许输入
		conn.setDoOutput(true); // 允许输出
		conn.setUseCaches(false); // 不允许使用缓存
		conn.setConnectTimeout(20 * 1000); // 连接的超时时间
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Connection", "Keep-Alive"); // 维持长连接
		conn.setRequestProperty("Charsert", HTTP.UTF_8);
		conn.addRequestProperty("Referer", MissionUtil.getBaseUrl());
		conn.addRequestProperty("User-Agent", DeviceInfo.getFullInfo());

		// The boundary in this header must match the one written before each part and in the
		// closing marker.
		conn.setRequestProperty("Content-Type", "multipart/form-data;"
				+ "boundary=" + BOUNDARY);

		// The cookie check runs before getOutputStream, so a missing identity fails before any
		// request bytes are sent.
		String cookie = HttpTransport.buildCookie();
		if (!TextUtils.isEmpty(cookie)) {
			conn.addRequestProperty("Cookie", cookie);
		} else {
			if (DeviceInfo.isDebugBuild()) {
				DebugLog.logDebug(TAG, "没有拿到用户身份");
			}
			throw new MissionException(1004);
		}

		String result = null;
		DataOutputStream dos = null;
		try {
		dos = new DataOutputStream(conn.getOutputStream());
		if (null != files) {
			// Map iteration order decides the order of the parts in the body.
			Set<Entry<String, File>> set = files.entrySet();
			Iterator<Entry<String, File>> it = set.iterator();
			Entry<String, File> entry = null;

			StringBuffer sb = null;
			while (it.hasNext()) {
				entry = it.next();

				// Each part header names the form field filename and uses the map key as the file
				// name. The second LINE_END adds the blank line that separates the header from the
				// file bytes.
				sb = new StringBuffer();
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				sb.append("Content-Disposition: form-data; name=\"" + "filename"
						+ "\"; filename=\"" + entry.getKey() + "\""
						+ LINE_END);
				sb.append("Content-Type: application/octet-stream; charset="
						+ "UTF-8" + LINE_END);
				sb.append(LINE_END);
				dos.write(sb.toString().getBytes());

				// The file is opened only after its header is written, and it is closed in the
				// finally block below even if copying fails.
				InputStream is = new FileInputStream(entry.getValue());
				try {

				// Copies the file in 1024-byte chunks; readSize only feeds the debug log.
				byte[] buffer = new byte[1024];

				int len = 0;

				float readSize = 0;

				while ((len = is.read(buffer)) != -1) {
					dos.write(buffer, 0, len);
					readSize += len;
				}

				if (DeviceInfo.isDebugBuild()) {
					DebugLog.logDebug(TAG, "读取图片数据大小:"
							+ readSize + "B");
				}

				// This CRLF ends the part's data before the next boundary or the closing marker.
				dos.write(LINE_END.getBytes());

				} finally {
				is.close();
				}

			}
			// The closing marker is --BOUNDARY-- followed by CRLF, which ends the multipart body.
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
					.getBytes();

			dos.write(end_data);
			dos.flush();

			conn.getHeaderFields();
			// getResponseCode waits for the status line, and that status decides whether a body is
			// read.
			int res1 = conn.getResponseCode();

			StringBuilder sbResult = new StringBuilder();

			if (DeviceInfo.isDebugBuild()) {
				DebugLog.logDebug(TAG, "服务器返回 ResponseCode = " + res1);
			}

			InputStream responceStream = null;

			// Only a 200 reads the body, decoded as UTF-8.
			if (res1 == 200) {
				int ch;
				responceStream = conn.getInputStream();
				InputStreamReader reader = new InputStreamReader(responceStream, HTTP.UTF_8);
				try {
				// Reads one char at a time through the UTF-8 reader, so multi-byte sequences are
				// decoded before being appended.
				while ((ch = reader.read()) != -1) {
					sbResult.append((char) ch);
				}
				} finally {
					responceStream.close();
				}
			}

			// dos is closed and set to null here so the finally block does not close it again.
			if (dos != null) {
				dos.close();
				dos = null;
			}

			if (conn != null) {
				conn.disconnect();
			}

			if (responceStream != null) {
				responceStream.close();
			}

			// With files present this is never null: it is an empty string when the status was not
			// 200.
			result = sbResult.toString();
		}
		} finally {
			// Runs on every exit, including exceptions from writing or reading: it closes the
			// stream if still open and disconnects.
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			conn.disconnect();
		}

		return result;
	}
	
	/**
	 * req must be non-null. Its buildJsonReq receives the base object, and the returned object is
	 * posted.
	 */
	public static String buildUserActionRequest(String url, JsonReqUserActionEntity req){
		JSONObject param = buildBaseParams();
		param = req.buildJsonReq(param);
		return postRequest(url, null, param);
	}
	
	public static String buildUserPhotoRequest(String url, JsonReqUserPhoto req){
		JSONObject param = buildBaseParams();
		param = req.buildJsonReq(param);
		return postRequest(url, null, param);
	}
	
	/**
	 * getCreateAccJsonObj receives the base fields, and its returned object is posted.
	 */
	public static String buildCreateAccRequest(String url, JsonReqCreateAccEntity req){
		JSONObject param = buildBaseParams();
		param = req.getCreateAccJsonObj(param);
		return postRequest(url, null, param);
	}
	
	/**
	 * buildJsonObj of the entity extends the base object; req must be non-null.
	 */
	public static String buildIDVerifyRequest(String url, JsonReqIDVerifyEntity req){
		JSONObject param = buildBaseParams();
		param = req.buildJsonObj(param);
		return postRequest(url, null, param);
	}
	
	public static String buildDefaultRequest(String url){
		JSONObject param = buildBaseParams();
		return postRequest(url, null, param);
	}
	
	/**
	 * Uses the same entity type as buildBaseAccountRequest, but serializes through
	 * getLoginWeiboReq instead of getBaseAccountInfo.
	 */
	public static String buildLoginWeiboRequest(String url, JsonReqLoginWeiboEntity req){
		JSONObject param = buildBaseParams();
		param = req.getLoginWeiboReq(param);
		return postRequest(url, null, param);
	}
	
	public static String buildBaseAccountRequest(String url, JsonReqLoginWeiboEntity req){
		JSONObject param = buildBaseParams();
		param = req.getBaseAccountInfo(param);
		return postRequest(url, null, param);
	}
	
	/**
	 * getSetBlackUserReq receives the base fields, and its returned object is posted.
	 */
	public static String buildSetBlackUserRequest(String url, JsonReqSetBlackUserEntity req){
		JSONObject param = buildBaseParams();
		param = req.getSetBlackUserReq(param);
		return postRequest(url, null, param);
	}
	
	public static String buildPlainRequest(String url){
		JSONObject param = buildBaseParams();
		return postRequest(url, null, param);
	}
	
	/**
	 * buildJsonObj of req extends the base fields; req must be non-null.
	 */
	public static String buildTGenWbA2Request(String url, JsonReqTGenWbA2Rep req){
		JSONObject param = buildBaseParams();
		param = req.buildJsonObj(param);
		return postRequest(url, null, param);
	}
	public static String buildEmptyRequest(String url){
		JSONObject param = buildBaseParams();
		return postRequest(url, null, param);
	}
	
	/**
	 * The point-of-interest entity adds its fields through buildJsonObj onto the base object.
	 */
	public static String buildPoiListRequest(String url, JsonReqGetPoiList req){
		JSONObject param = buildBaseParams();
		param = req.buildJsonObj(param);
		return postRequest(url, null, param);
	}
	
	public static String buildRefreshWBA2Request(String url, JsonReqRefreshenWBA2 req){
		JSONObject param = buildBaseParams();
		param = req.buildJsonObj(param);
		return postRequest(url, null, param);
	}
	
	/**
	 * Same pattern as the other entity builders: req must be non-null, and its buildJsonObj result
	 * is posted.
	 */
	public static String buildReportBossRequest(String url, JsonReqReportBoss req){
		JSONObject param = buildBaseParams();
		param = req.buildJsonObj(param);
		return postRequest(url, null, param);
	}
}
