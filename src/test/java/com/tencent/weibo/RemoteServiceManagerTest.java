/*
 * Runs RemoteServiceManager.sendSync under Robolectric with no service bound, and checks the
 * returned failure response and the service intent it starts, naming WeiboService with the
 * CoreService action.
 */
package com.tencent.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** sendSync never waits for the bind: while unbound it asks for the bind and fails at once with flags 999. */
@RunWith(RobolectricTestRunner.class)
public class RemoteServiceManagerTest {

    @Test
    public void unboundSendSyncFailsAtOnceWithFlags999AndAsksForTheBind() throws Exception {
        // Drains every service start already queued, so the next lookup can only return the intent
        // that sendSync itself started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // drop the bind made at start
        }
        FromAppRequest req = new FromAppRequest(7, 0);

        ToAppResponse resp = RemoteServiceManager.sendSync(req);

        assertEquals(-1, resp.resultCode);
        assertEquals(999, resp.flags);
        // This reads the first service intent queued after the drain.
        Intent bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(bind);
        assertEquals(WeiboService.class.getName(), bind.getComponent().getClassName());
        assertEquals("com.tencent.weibo.CoreService", bind.getAction());
    }
}
