package com.tencent.twisper.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tencent.WBlog.app.CommonApplication;

/**
 * Base of the whisper screens. It gives them the application as app, delivers the mission
 * replies they register for to handleIntent, and keeps a title bar: the title, a left action
 * (back) and an optional right action.
 */
public class BaseActivity extends Activity {
    protected AccountSession app;

    private BroadcastReceiver missionReceiver;

    private String titleRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (AccountSession) ((CommonApplication) getApplicationContext()).getDelegate();
    }

    /**
     * Mission replies whose action the filter matches reach handleIntent until the screen is
     * destroyed.
     */
    protected void RegisterForMission(IntentFilter filter) {
        if (missionReceiver == null) {
            missionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleIntent(intent);
                }
            };
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(missionReceiver, filter);
    }

    /** Handles a mission reply; screens that register for replies override this. */
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        if (missionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(missionReceiver);
        }
        super.onDestroy();
    }

    public void setTitleName(String name) {
        setTitle(name);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** Shows the right action with this text; tapping it calls onClickTitleRight. */
    public void setTitleRightText(String text) {
        titleRightText = text;
        invalidateOptionsMenu();
    }

    /** The left action leaves the screen. */
    public void onClickTitleLeft(View view) {
        finish();
    }

    /** Screens that show a right action override this. */
    public void onClickTitleRight(View view) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (titleRightText != null) {
            menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, titleRightText).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onClickTitleLeft(null);
            return true;
        }
        if (item.getItemId() == Menu.FIRST) {
            onClickTitleRight(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
