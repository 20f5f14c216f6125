/*
 * A process-wide singleton that serializes its current PlazaMod list to JSON and pushes it to one
 * listener; setListener replaces any earlier listener.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.cannon.PlazaMod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPointManager {
    private static RedPointManager instance;
    private final String tag = "RedPointManager";
    /**
     * 86400000 ms is 24 hours.
     */
    private final int expireMillis = 86400000;
    private RedPointListener listener = null;
    private List<PlazaMod> plazaMods = null;
    private boolean enabled = true;
    private MicroblogAppInterface appInterface = MicroblogAppInterface.getInstance();

    private RedPointManager() {
    }

    /**
     * Created lazily on the first call and returned on every later one.
     */
    public static RedPointManager getInstance() {
        if (instance == null) {
            instance = new RedPointManager();
        }
        return instance;
    }

    public void setListener(RedPointListener listener) {
        this.listener = listener;
    }

    /**
     * Sends {"redpoint":[...]} with one object per mod. Nothing is sent when no listener is set or
     * the mod list is null or empty, and a JSONException is printed rather than thrown.
     */
    public void notifyRedPoints() {
        if (this.listener != null) {
            JSONArray jsonArray = new JSONArray();
            if (this.plazaMods != null && this.plazaMods.size() > 0) {
                for (PlazaMod mod : this.plazaMods) {
                    jsonArray.put(modToJson(mod));
                }
            }
            if (jsonArray.length() > 0) {
                JSONObject result = new JSONObject();
                try {
                    result.put("redpoint", jsonArray);
                    this.listener.onRedPointData(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private JSONObject modToJson(PlazaMod mod) {
        // Built from a HashMap, so the order of the six keys in the output is not fixed.
        Map<String, Object> temp = new HashMap<>();
        temp.put("mid", mod.mid);
        temp.put("bid", mod.bid);
        temp.put("version", mod.version);
        temp.put("number", mod.number);
        temp.put("remind", mod.remind);
        temp.put("mtime", mod.mtime);
        return new JSONObject(temp);
    }
}
