/*
 * Builds the phone-number login form from the hmt_login layout, wires its header, buttons and
 * region picker to listener classes that hold this view, and listens on the app message dispatcher
 * for event 1024. When that event arrives, its IdNamePair chooses the dialing prefix and
 * regionCode shown on the form, and getFullPhoneNumber later joins that prefix to the typed
 * account. initLayout registers this view with the shared dispatcher, so the owner must call
 * unregisterMessageHandler when the view goes away. Public helpers let the owner toggle the
 * sign-in button, read the account, clear the password and shake the account field.
 */
package com.tencent.WBlog.component;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.HmtSelectorDialog;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.model.IdNamePair;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.ViewUtils;

public class MobileLoginView extends RelativeLayout implements UiEventListener {
    /**
     * Set only by applyLoginInfo, to 3 through 6 for item ids 1 through 4; it stays 0 until a 1024
     * event carrying one of those ids arrives.
     */
    protected int regionCode;
    private MicroblogAppInterface appInterface;
    EditText accountEdit;
    private TextView areaCodeText;
    EditText passwordEdit;

    private LayoutInflater inflater;
    private Animation shakeAnimation;
    private Button signInButton;
    private Button signUpButton;
    int sourceType;
    LoginCallback loginCallback;
    /**
     * Holds the last IdNamePair received through event 1024, even when its id matches no case in
     * applyLoginInfo.
     */
    IdNamePair loginInfo;
    private RelativeLayout leftLayout;
    private TextView locationText;
    private MicroblogHeaderV6 header;
    
    public MobileLoginView(Context context) {
        super(context);
        initLayout();
    }
    
    public MobileLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }
    
    public void setSourceType(int type) {
        sourceType = type;
    }
    
    /**
     * A null callback is ignored, so the previously set callback stays in place rather than being
     * cleared.
     */
    public void setLoginCallback(LoginCallback callback) {
        if (callback != null) {
            loginCallback = callback;
        }
    }
    
    private void initLayout() {
        appInterface = MicroblogAppInterface.getInstance();
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.hmt_login, this);
        
        // This registration on the shared dispatcher stays in place until unregisterMessageHandler
        // removes it.
        appInterface.getMessageDispatcher().addUiListener(1024, this);
        // 加载动画
        shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        
        // bindViews must run after the inflate above, because every findViewById in it looks up
        // views from hmt_login.
        bindViews();
        // The context is cast to Activity, so this view must be created with an Activity context
        // or construction throws ClassCastException.
        ViewUtils.setupSlashLayoutInGroup((Activity) getContext(), this, 0, R.id.login_mobile_win);
    }
    
    private void initHeader() {
        header = (MicroblogHeaderV6) findViewById(R.id.mobile_header);
        
        // Mode 4 is passed to the header as is; the header's clicks reach this view through
        // LoginViewCallbackAdapter.
        header.setMode(4);
        
        String mobileLoginText = getResources().getString(R.string.unlogin_dialog_confirm_btn);
        header.setMiddleText(mobileLoginText);
        
        header.setClickListener(new LoginViewCallbackAdapter(this));
    }
    
    private void bindViews() {
        initHeader();
        
        leftLayout = (RelativeLayout) findViewById(R.id.mleft);
        leftLayout.setOnClickListener(new LoginKeyClickListener(this));
        locationText = (TextView) findViewById(R.id.txt_loc);
        
        signInButton = (Button) findViewById(R.id.btn_signin);
        signInButton.setOnClickListener(new LoginSubmitClickListener(this));
        signUpButton = (Button) findViewById(R.id.btn_signup);
        signUpButton.setOnClickListener(new LoginRegisterClickListener(this));
        
        
        accountEdit = (EditText) findViewById(R.id.et_account);
        passwordEdit = (EditText) findViewById(R.id.et_psw);
        areaCodeText = (TextView) findViewById(R.id.areacode);
        TextView forgetPsw = (TextView) findViewById(R.id.login_phone_textview_forget);
        forgetPsw.setOnClickListener(new LoginCancelClickListener(this));
        
        Button loginButton = (Button) findViewById(R.id.login_mobile_button_login);
        // Both btn_signin and login_mobile_button_login get submit listener classes, but
        // setSignInEnabled only toggles btn_signin.
        loginButton.setOnClickListener(new LoginSubmitGuardListener(this));
    }
    
    /**
     * Opens the selector dialog next to leftLayout: computeLocationInParent fills pos, only pos[0]
     * and pos[1] are read, and they are shifted by 5 and 32, so a layout at (10, 100) puts the
     * dialog at x 15, y 132 from the top-left corner given by the TOP|LEFT gravity.
     */
    final void showPopupMenu() {
        HmtSelectorDialog dialog = new HmtSelectorDialog(getContext(), R.style.groupdialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
        int[] pos = new int[4]; 
        ViewUtils.computeLocationInParent(leftLayout, null, pos);
        wl.x = pos[0] + 5; 
        wl.y = pos[1] + 32;
        window.setAttributes(wl);
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    
    public void unregisterMessageHandler() {
        appInterface.getMessageDispatcher().removeUiListener(1024, this);
    }
    
    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1024:
                // msg.obj must be an IdNamePair for event 1024, or this cast throws
                // ClassCastException.
                this.loginInfo = (IdNamePair) msg.obj;
                applyLoginInfo(loginInfo);
                break;
        }
    }
    
    private void applyLoginInfo(IdNamePair item) {
        // Each known id sets the location label to item.name, a fixed prefix and a regionCode two
        // above the id, e.g. id 2 gives "+852" and regionCode 4; any other id leaves the form
        // unchanged.
        switch (item.id) {
            case 1:
                locationText.setText(item.name);
                areaCodeText.setText("+86");
                regionCode = 3;
                break;
            case 2:
                locationText.setText(item.name);
                areaCodeText.setText("+852");
                regionCode = 4;
                break;
            case 3:
                locationText.setText(item.name);
                areaCodeText.setText("+853");
                regionCode = 5;
                break;
            case 4:
                locationText.setText(item.name);
                areaCodeText.setText("+886");
                regionCode = 6;
                break;
            default:
                break;
        }
    }
    
    public void showInput() {
        InputMethodUtils.showSoftInput(getContext(), accountEdit);
    }
    
    public void hideInput() {
        InputMethodUtils.hideSoftInput(getContext(), accountEdit);
    }
    
    public void setSignInEnabled(boolean enabled) {
        signInButton.setEnabled(enabled);
    }
    
    public String getAccount() {
        return accountEdit.getText().toString();
    }
    
    public void clearPassword() {
        this.passwordEdit.setText("");
    }
    
    public void shakeAccount() {
        // The shake animation is loaded once in initLayout and reused on every call.
        this.accountEdit.startAnimation(this.shakeAnimation);
    }
    
    public String getFullPhoneNumber() {
        // Both parts are trimmed and joined with no separator, e.g. prefix "+852" and account "
        // 12345678 " give "+85212345678"; before any 1024 event the prefix is whatever the layout
        // puts in areacode.
        return areaCodeText.getText().toString().trim() + accountEdit.getText().toString().trim();
    }
}
