/*
 * Loads the tag list for one tag type and broadcasts the tags of that type as TagBean objects. The
 * type stype comes from the intent, with a default of 2. execute requests the category data, reads
 * result, msg and info.tags from the JSON with fastjson, and keeps only tags whose category string
 * equals stype. Errors end with finish(1001), or 1004 for a MissionException, and set "success"
 * false once the reply has been parsed.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.adapter.BaseTagAdapter.TagBean;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.Mission;

import java.util.ArrayList;

public class LoadTagsMission extends Mission {
	private String action = null;
	/**
	 * 标签类型stype
	 * */
	private byte stype;
	public LoadTagsMission(Intent intent) {
		super(intent);
		if (intent != null) {
            action = intent.getAction();
            try {
                stype = intent.getByteExtra("stype", (byte) 2);
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(tag, "MissionLoadTags failed to get parameters from intent: " + intent, e);
            }
        }
	}

	@Override
	public void execute() {
		try {
			String json_resp = JsonProtocolManager.buildCategoryRequest(action, stype);
			if (DebugLog.isDebugMode()) {
				DebugLog.logDebug(tag, "MissionLoadTags Success to get response: " + json_resp);
			}
			if (json_resp == null) {
				finish(1001);
				return;
			} 
			//解析返回json
			com.alibaba.fastjson.JSONObject json = JSON
					.parseObject(json_resp);
			if(json == null) {
				intent.putExtra("success", false);
				finish(1001);
				return;
			}
			// getIntValue yields 0 when result is absent, so a reply without a result field passes
			// as success.
			int result = json.getIntValue("result");
			handleResultCode(result);
			String  msg = json.getString("msg");
			if (result != 0) {
				intent.putExtra("success", false);
				intent.putExtra("msg", msg);
				finish(1001);
				return;
			}
			JSONObject info = json.getJSONObject("info");
			if(info == null) { //info是null，返回
				intent.putExtra("success", false);
				finish(1001);
				return;
			}
			
			//tag标签列表，parseObject
			JSONArray list = info.getJSONArray("tags");
			// An absent or empty tags array is still a success: "success" true is broadcast with
			// no "data" extra.
			if (list == null || list.size() < 1) {
				intent.putExtra("success", true);
				MissionUtil.broadcast(intent);
				return;
			}
			
			ArrayList<TagBean> tags = new ArrayList<TagBean>();
			JSONObject tmp_tag;
			String category;
			TagBean obj;
			for(int i=0, len = list.size(); i <len; i++) {
				tmp_tag = list.getJSONObject(i); //当前tag中转变量
				//只加入与stype类型相同的Tag
				category = tmp_tag.getString("category"); //当前tag所属类型，category （该标签的类型字符串形式）
				// The byte is compared as text, so stype 2 matches only a category of exactly "2",
				// not "02".
				if (String.valueOf(stype).equals(category)) { //如果是当前所需要的tag列表类型
					obj = new TagBean();
					obj.category = stype;
					obj.id = tmp_tag.getString("id");
					obj.tagName = tmp_tag.getString("content");
					// A missing status becomes -25 in operType.
					obj.operType = (tmp_tag.getInteger("status") == null)? -25: tmp_tag.getInteger("status");
					
					tags.add( obj); //加入已经生成的该Tag到列表
				}
			}
			
			// Tags keep the order of the server array.
			intent.putParcelableArrayListExtra("data", tags);
			intent.putExtra("success", true);
			MissionUtil.broadcast(intent);
		} catch (MissionException ex) {
			DebugLog.logErrorWithThrowable(tag, "MissionLoadTags failed with exception...", ex);
			finish(1004);
		} catch (Exception ex) {
			DebugLog.logErrorWithThrowable(tag, "MissionLoadTags failed with exception...", ex);
			finish(1001);
		}
	}
	@Override
    public void handleResponse() {
    }

}
