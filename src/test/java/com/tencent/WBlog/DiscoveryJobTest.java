package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.WBlog.activity.HotTopicsActivity;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.ActionItem;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.cannon.PluginUpdateListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Job 18: the discovery plugins have no path from the main screen; the app opens a plugin through
 * its in-app link tencentweibo://plugin?pluginid=N (IntentUtils.forward), which fetches the plugin
 * list when the plugin is not known yet and then opens the plugin's own action (signed in).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobTest {

    @Test
    public void pluginLinkFetchesPluginsAndOpensThePluginPage() throws Exception {
        try (FakeBackend backend = FakeBackend.start()) {
            PluginItem plugin = new PluginItem();
            plugin.pluginId = 5;
            plugin.pluginName = "Hot topics";
            plugin.action = new ActionItem();
            plugin.action.actionUrl = "tencentweibo://hottopiclist";
            plugin.settingItems = new ArrayList<>();
            PluginUpdateListResponse list = new PluginUpdateListResponse();
            list.pluginItemList = new ArrayList<>();
            list.pluginItemList.add(plugin);
            backend.reply(133, list);

            Activity tab = SignIn.signIn(backend, "10001", "secret").get();
            IntentUtils.forward(tab, "tencentweibo://plugin?pluginid=5");
            String opened = null;
            for (int t = 0; t < 100 && !HotTopicsActivity.class.getName().equals(opened); t++) {
                SignIn.run(100);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                opened = next == null || next.getData() == null ? opened : RuntimeEnvironment.getApplication()
                        .getPackageManager().resolveActivity(next, 0).activityInfo.name;
            }

            assertEquals(1, backend.requests().stream().filter(r -> r.key.equals("133")).count());
            assertEquals(HotTopicsActivity.class.getName(), opened);
        }
    }
}
