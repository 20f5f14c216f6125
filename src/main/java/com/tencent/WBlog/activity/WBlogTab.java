package com.tencent.WBlog.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.WBlogConst;

/**
 * Main tab screen of the WBlogApp generation: home, mentions, private messages, explore and
 * following. Extra "index" picks the tab; "new_uin" logs the current account out and makes that
 * account the default, so the tabs' next start goes through first run with it.
 */
public class WBlogTab extends TabActivity {

    public enum TabType {
        HOME(0), ATME(1), PRIVATEMSG(2), EXPLORE(3), CONCERN(4);

        private final int value;

        TabType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** The running tab screen, or null when none is open. */
    private static WBlogTab sWBlogTab;

    public static WBlogTab getWBlogTab() {
        return sWBlogTab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sWBlogTab = this;
        TabHost host = getTabHost();
        addTab(host, "home", R.string.tab_home, MicroBlogHomePageActivity.class);
        addTab(host, "atme", R.string.tab_atme, MicroBlogAtMeActivity.class);
        addTab(host, "privatemsg", R.string.tab_privatemsg, MicroBlogPrivateMsgActivity.class);
        addTab(host, "explore", R.string.tab_explore, WBlogExploreActivity.class);
        addTab(host, "concern", R.string.tab_concern, WBlogConcern.class);
        setCurrentTab(getIntent().getIntExtra(WBlogConst.PARA_TAB_INDEX, TabType.HOME.value()));
    }

    private void addTab(TabHost host, String tag, int titleRes, Class<?> cls) {
        host.addTab(host.newTabSpec(tag).setIndicator(getString(titleRes))
                .setContent(new Intent(this, cls)));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        long newUin = intent.getLongExtra("new_uin", 0);
        if (newUin != 0) {
            WBlogApp app = (WBlogApp) getApplicationContext();
            app.logout();
            app.getWBlogAccountInfoManager().changeDefaultAccount(newUin);
        }
        if (intent.hasExtra(WBlogConst.PARA_TAB_INDEX)) {
            setCurrentTab(intent.getIntExtra(WBlogConst.PARA_TAB_INDEX, TabType.HOME.value()));
        }
    }

    public void setCurrentTab(int index) {
        getTabHost().setCurrentTab(index);
    }

    @Override
    protected void onDestroy() {
        if (sWBlogTab == this) {
            sWBlogTab = null;
        }
        super.onDestroy();
    }
}
