/*
 * Writes the fix's seven fields into the given JSON object and returns that same object; a
 * JSONException is logged and the object comes back with whatever was put before it.
 */
package com.tencent.wbengine.cannon;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.base.JsonReqBaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A location fix: degrees times 1000000, metres, bearing in hundredths of a degree, time in
 * seconds.
 */
public class JsonReqGetPoiList extends JsonReqBaseEntity {
    public int longitude;
    public int latitude;
    public int altitude;
    public int accuracy;
    public int bearing;
    public int speed;
    public long time;

    public JSONObject buildJsonObj(JSONObject param) {
        try {
            // Every number goes as its decimal string, so a longitude of 120500000 is sent as the
            // text "120500000", not as a JSON number.
            param.put("longitude", String.valueOf(longitude));
            param.put("latitude", String.valueOf(latitude));
            param.put("altitude", String.valueOf(altitude));
            param.put("accuracy", String.valueOf(accuracy));
            param.put("bearing", String.valueOf(bearing));
            param.put("speed", String.valueOf(speed));
            param.put("time", String.valueOf(time));
        } catch (JSONException e) {
            DebugLog.logErrorWithThrowable("JsonReqGetPoiList", "", e);
        }
        return param;
    }
}
