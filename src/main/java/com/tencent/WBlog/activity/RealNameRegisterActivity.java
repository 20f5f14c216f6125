/*
 * Collects a real name and an ID number, checks both locally, and sends them for identity
 * verification, finishing with RESULT_OK on success. The click listener leads to gotoGovCert,
 * which checks the name and then the ID, shows the progress dialog and sends the request, keeping
 * the returned seq in mReqList. The answer arrives as a /cbdata/register/authenticate broadcast in
 * handleEvent, which accepts only a seq found in mReqList and passes the response to onMyGovVert.
 * The message callback is registered in onCreate and unregistered in onDestroy.
 */
package com.tencent.WBlog.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonRspIDVerfiyEntity;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RealNameRegisterActivity extends BaseActivity {
    private MicroblogAppInterface mApp;
    private EditText mNameInput;
    /**
     * Pending requests, mapping each mission seq to the ID number sent with it; an entry is
     * removed as soon as its response is matched.
     */
    private HashMap<Integer, String> mReqList = new HashMap();
    private EditText mIDInput;
    private ProgressDialog mGovCertDialog;
    Button mCommitBt;
    Button mJumpBt;
    private View.OnClickListener mbtnClickListener = new RealNameClickListener(this);
    private MsgCallback mMessageManagerCalllback = new RealNameLoginCallback(this);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mApp = MicroblogAppInterface.getInstance();
        this.mApp.getMessageManager().getMsgCallbacks().register(this.mMessageManagerCalllback);
        setContentView(R.layout.qqregister_input_realname);
        this.mCommitBt = (Button) findViewById(R.id.btnCommit);
        this.mCommitBt.setOnClickListener(this.mbtnClickListener);
        this.mJumpBt = (Button) findViewById(R.id.btnIgnore);
        this.mJumpBt.setOnClickListener(this.mbtnClickListener);
        this.mNameInput = (EditText) findViewById(R.id.qqregister_inputrealname);
        this.mIDInput = (EditText) findViewById(R.id.qqregister_inputrealname_id);
        IntentFilter filter = new IntentFilter();
        // Only this action is registered here, so handleEvent sees no other mission broadcasts
        // from this activity's filter.
        filter.addAction("/cbdata/register/authenticate");
        registerForMission(filter);
    }

    /**
     * Returning false from the three menu callbacks keeps any options menu from appearing on this
     * screen.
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

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back sets RESULT_OK, the same result as a successful
        // check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            setResult(RESULT_OK);
            finish();
        }
        if (!handled) {
            return super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public void onDestroy() {
        this.mApp.getMessageManager().getMsgCallbacks().unregister(this.mMessageManagerCalllback);
        super.onDestroy();
    }

    /**
     * Accepts 15 digits, or 17 digits followed by a digit, x or X; any other length, including an
     * empty string, fails before a pattern is compiled.
     */
    private boolean checkIDValid(String id) {
        if (id.length() != 15 && id.length() != 18) {
            return false;
        }
        String regexStr = "";
        if (id.length() == 15) {
            regexStr = "[0-9]{15}";
        } else if (id.length() == 18) {
            regexStr = "([0-9]{17}[0-9xX]{1})";
        }
        Matcher matcher = Pattern.compile(regexStr).matcher(id);
        boolean verify = false;
        // A match counts only when it starts at 0 and ends at id.length(), so the whole input must
        // fit the pattern rather than just part of it.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (start == 0 && end == id.length()) {
                verify = true;
                break;
            }
        }
        return verify;
    }

    // The name must consist only of CJK characters or middle dots, at least two of them.
    private boolean checkNameValid(String name) {
        // The pattern has no capturing groups, so groupCount() is 0 and the inner loop adds
        // exactly one per matched character; a name of two CJK characters gives a count of 2.
        Matcher matcher = Pattern.compile("[\\u4e00-\\u9fa5]|[·]").matcher(name);
        int count = 0;
        while (matcher.find()) {
            for (int i = 0; i <= matcher.groupCount();i++) {
                count++;
            }
        }
        // Passes only when WBlogUtils.getHalfWidthLength(name) equals the number of matched
        // characters and is at least 2.
        if (WBlogUtils.getHalfWidthLength(name) == count && WBlogUtils.getHalfWidthLength(name) >= 2) {
            return true;
        }
        return false;
    }

    final void gotoGovCert() {
        String name = this.mNameInput.getEditableText().toString();
        String id = this.mIDInput.getEditableText().toString();
        // The name is checked first, so when both fields are invalid only the name error toast
        // appears.
        if (checkNameValid(name)) {
            if (checkIDValid(id)) {
                showGovCertDialog();
                int seq = MissionRequests.getInstance().authenticateIdentity(name, id);
                // A seq of zero or less is not stored, so handleEvent will never match a response
                // to it.
                if (seq > 0) {
                    this.mReqList.put(seq, id);
                }
            } else {
                WBlogUtils.showResToastIf(this.mApp.getApplicationContext(), R.string.govcert_idilleagal, true);
            }
        } else {
            WBlogUtils.showResToastIf(this.mApp.getApplicationContext(), R.string.govcert_nameilleagal, true);
        }
    }

    private void showGovCertDialog() {
        // The dialog is built once and reused, so later calls only show it again; it is
        // cancelable, and RealNameDismissListener is attached when it is built.
        if (this.mGovCertDialog == null) {
            this.mGovCertDialog = ProgressDialog.show(this, null, getString(R.string.govcert_cert), true, true);
            this.mGovCertDialog.setOnDismissListener(new RealNameDismissListener(this));
        }
        // Both buttons stay disabled while the dialog is up, which blocks a second submission
        // through them.
        this.mCommitBt.setEnabled(false);
        this.mJumpBt.setEnabled(false);
        this.mGovCertDialog.show();
    }

    private void onGovCertSuccessed() {
        WBlogUtils.showResToastIf(this.mApp.getApplicationContext(), R.string.govcert_success, true);
        setResult(RESULT_OK);
        finish();
    }

    private void onGovCertFail(int code, int errCode, String msg) {
        // code is the result from the response; -1 means no usable result, and then errCode and
        // msg choose the toast instead.
        if (code != -1) {
            if (code == -17) {
                WBlogUtils.showResToastIf(this.mApp.getApplicationContext(), R.string.govcert_idilleagal, true);
            } else if (code == -19) {
                WBlogUtils.showResToastIf(this.mApp.getApplicationContext(), R.string.govcert_more_than_three, true);
            } else if (code == 20) {
                WBlogUtils.showResToastIf(this.mApp.getApplicationContext(), R.string.govcert_already_goverted, true);
            } else if (code == -16) {
                WBlogUtils.showResToastIf(this.mApp.getApplicationContext(), R.string.govcert_nameilleagal, true);
            } else {
                WBlogUtils.showResToastIf(this.mApp.getApplicationContext(), R.string.govcert_fail, true);
            }
        } else if (errCode == 101) {
            WBlogUtils.showResToastIf(this.mApp.getApplicationContext(), R.string.toast_err_nonetwork, true);
        } else if (TextUtils.isEmpty(msg)) {
            WBlogUtils.showResToastIf(this.mApp.getApplicationContext(), R.string.govcert_fail, true);
        } else {
            WBlogUtils.showTextToastIf(this.mApp.getApplicationContext(), msg, true);
        }
    }

    private void onMyGovVert(int seq, JsonRspIDVerfiyEntity entity) {
        // The dialog is dismissed before any outcome is shown, on success and on failure alike.
        if (this.mGovCertDialog != null) {
            this.mGovCertDialog.dismiss();
        }
        // A null entity is reported as code -1; an unsuccessful one passes its own result code on
        // to onGovCertFail.
        if (entity == null || !entity.isSucc) {
            if (entity != null) {
                onGovCertFail(entity.result, -1, null);
                return;
            }
            onGovCertFail(-1, -1, null);
            return;
        }
        onGovCertSuccessed();
    }

    protected boolean needCheckLogin() {
        return false;
    }

    protected void handleEvent(Intent intent) {
        super.handleEvent(intent);
        if (intent == null) {
            return;
        }
        // The seq is read for every intent but is only used for the authenticate action.
        int seq = MissionUtil.getMissionSeq(intent);
        if ("/cbdata/register/authenticate".equals(intent.getAction())) {
            JsonRspIDVerfiyEntity rsp = (JsonRspIDVerfiyEntity) intent.getSerializableExtra("key_data");
            // Removing the entry before handling means a repeated broadcast for the same seq is
            // ignored.
            if (this.mReqList.containsKey(Integer.valueOf(seq))) {
                this.mReqList.remove(Integer.valueOf(seq));
                onMyGovVert(seq, rsp);
            }
        }
    }
}
