/* Replacement of the app's backend: entry, account and settings requests (real-name check, update check, usage statistics, ...). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The requests of the screens around signing in and the app's settings, answered from this part's
 * own state (below) and the {@link Store}'s accounts.
 */
public final class Entry {
    /** The newest release offered: its version code (0 while none is), what it brings and its size in bytes. */
    public int newestVersion;
    public String newestDesc = "";
    public int newestSize;
    /** The usage records the app reported (the app's BossCommon, as JSON), oldest first. */
    public final List<JSONObject> stats = new ArrayList<>();

    Entry() {
    }

    static void register(Backend backend) {
        Entry entry = backend.entry;
        // ret 10 offers the newest release when its version code is above the app's, else ret 0
        backend.mission("/cbdata/config/update", call -> {
            Map<String, Object> info = new LinkedHashMap<>();
            boolean newer = entry.newestVersion > call.integer("versioncode", 0);
            info.put("ret", newer ? 10 : 0);
            if (newer) {
                info.put("name", String.valueOf(entry.newestVersion));
                info.put("desc", entry.newestDesc);
                info.put("apkSize", entry.newestSize);
            }
            return info;
        });
        // the caller passes the real-name check with its name and ID number; 20 once passed already
        backend.mission("/cbdata/register/authenticate", call -> {
            Store.Account me = call.me();
            if (me.realName != null) {
                throw new Backend.Failure(20, "already checked");
            }
            me.realName = call.text("name");
            me.idNumber = call.text("idno");
            return null;
        });
        // keeps each usage record the app sends
        backend.mission("/cbdata/vist/reportBoss", call -> {
            JSONArray stats = call.json.getJSONArray("stats");
            for (int i = 0; stats != null && i < stats.size(); i++) {
                entry.stats.add(stats.getJSONObject(i));
            }
            return null;
        });
    }
}
