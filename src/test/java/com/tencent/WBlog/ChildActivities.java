package com.tencent.WBlog;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts an ActivityGroup's child activities as LocalActivityManager does on a device (Robolectric
 * can't run its launch: "context is null"): created and resumed from the intent, not shown on its
 * own, its window handed back for the group to embed. Use with
 * {@code @Config(shadows = ChildActivities.class)}.
 */
@Implements(LocalActivityManager.class)
public class ChildActivities {
    private final Map<String, Activity> started = new HashMap<>();
    private Activity current;

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) { // an implicit intent starts the activity the manifest resolves it to
            intent.setClassName(RuntimeEnvironment.getApplication(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
        started.put(id, current);
        return current.getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        return started.get(id);
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return current;
    }
}
