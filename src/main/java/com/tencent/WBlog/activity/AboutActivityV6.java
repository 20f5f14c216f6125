package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DeviceInfo;

public class AboutActivityV6 extends com.tencent.WBlog.activity.BaseActivity
{

    private final int DEBUG_SWITCH = 4;
    /**
     * Counter starting at zero; nothing in this class changes it.
     */
    int easterEgg;
    private final String url = "http://portal.example/wuxian/reg/agreement";

    public AboutActivityV6()
    {
        easterEgg = 0;
    }

    private void initLayout()
    {
        Object obj = (MicroblogHeaderV6)findViewById(R.id.header);
        ((MicroblogHeaderV6) (obj)).setClickListener(new AboutFinishListener(this));
        ((MicroblogHeaderV6) (obj)).setMode(4);
        ((MicroblogHeaderV6) (obj)).setMiddleText(getResources().getString(R.string.menu_about));
        setSlashFunction(0, R.id.aboutme);
        findViewById(R.id.img_logo).setOnClickListener(new EasterEggClickListener(this));
        obj = (Button)findViewById(R.id.about_btn);
        ((Button) (obj)).setOnClickListener(new AgreementClickListener(this));
        // The crash-log long press is attached only in debug mode, and that is checked once, when
        // the layout is built.
        if(DebugLog.isDebugMode())
            ((Button) (obj)).setOnLongClickListener(new CrashLogLongClickListener(this));
        obj = new OpenDiagnosticsLinkListener(this);
        findViewById(R.id.txt_copyright2).setOnLongClickListener(((android.view.View.OnLongClickListener) (obj)));
        findViewById(R.id.txt_copyright).setOnLongClickListener(((android.view.View.OnLongClickListener) (obj)));
        // The version name fills a placeholder in a formatted string resource.
        obj = (TextView)findViewById(R.id.txt_ver);
        ((TextView) (obj)).setText(getResources().getString(R.string.about_title_sub_str, DeviceInfo.getVersionName()));
    }

    final void openDialog()
    {
        // The dialog appears only when toggleDebugMode returns false; a true result shows nothing.
        if(!DebugLog.toggleDebugMode())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("\u662F\u5426\u4E0A\u4F20log\u6587\u4EF6?");
            builder.setPositiveButton("\u786E\u5B9A", new LogOpenClickListener(this));
            builder.setNegativeButton("\u53D6\u6D88", new AboutDialogDismissListener(this));
            builder.show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.aboutpagev6);
        initLayout();
    }
}
