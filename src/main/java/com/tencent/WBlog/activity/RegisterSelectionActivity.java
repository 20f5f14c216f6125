/*
 * Offers a choice between mobile-number registration and QQ registration. The login_from_type
 * extra, 0 when absent, is read in onCreate and forwarded unchanged to whichever screen is chosen.
 * Each choice starts its activity and then finishes this one, so Back from the next screen does
 * not come back here.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroblogHeaderV6;

public class RegisterSelectionActivity extends BaseActivity {
    private Context mContext;
    private int mLoginFromType;
    private View mMobileRegisterView;
    private MicroblogHeaderV6 mHeader;
    private View mQQRegisterView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        // The intent is parsed before the layout is set; only the stored mLoginFromType is used
        // later, by the two goto methods.
        parseIntent(getIntent());
        setContentView(R.layout.register_select_layout);
        initLayout();
        setSlashFunction(0, R.id.win_bg);
    }

    private void parseIntent(Intent intent) {
        this.mLoginFromType = intent.getIntExtra("login_from_type", 0);
    }

    private void initLayout() {
        initHeader();
        initContent();
    }

    private void initHeader() {
        this.mHeader = (MicroblogHeaderV6) findViewById(R.id.reg_header);
        this.mHeader.setMode(4);
        this.mHeader.setClickListener(new RegisterSelectionStepListener(this));
        this.mHeader.setMiddleText(getResources().getString(R.string.register_select_title));
    }

    private void initContent() {
        this.mMobileRegisterView = findViewById(R.id.regiter_select_way_phone);
        this.mMobileRegisterView.setOnClickListener(new GotoMobileClickListener(this));
        this.mQQRegisterView = findViewById(R.id.regiter_select_way_qq);
        this.mQQRegisterView.setOnClickListener(new GotoNormalClickListener(this));
    }

    final void gotoMobileRegister() {
        Intent intent = new Intent(this.mContext, MobileRegisterInputNumber.class);
        intent.putExtra("login_from_type", this.mLoginFromType);
        startActivity(intent);
        // Finishing right after startActivity removes this selection screen from the back stack.
        finish();
    }

    final void gotoNormalRegister() {
        Intent intent = new Intent(this.mContext, QQRegisterActivity.class);
        intent.putExtra("login_from_type", this.mLoginFromType);
        startActivity(intent);
        finish();
    }

    protected boolean needCheckLogin() {
        return false;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    protected boolean isCanSearch() {
        return false;
    }

    /**
     * Returning false from the menu callbacks keeps any options menu from appearing here.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
