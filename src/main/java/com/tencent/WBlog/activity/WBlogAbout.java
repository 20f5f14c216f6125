/*
 * Shows the about screen: the about text is rendered from an HTML string resource with clickable
 * links, under a header titled with the about menu string. The left button closes the screen. The
 * right button switches the shared tab host to the home tab and restarts WBlogTab with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;

/**
 * About
 */
public class WBlogAbout extends Activity
{

    /** 返回按钮 */
    private ImageView btnLeft;
    /** 回首页按钮 */
    private ImageView btnRight;
    /** 内容文本 */
    private TextView tvContent;

    /** 关注文本 */
    private TextView tvURL;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The title feature must be removed before setContentView; requesting it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.wblogabout);

        MicroBlogHeader header = (MicroBlogHeader)findViewById(R.id.header);
        header.setLayoutType(MicroBlogHeader.PositionType.NONE, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
        header.setTitle(getString(R.string.menu_about));
        
        tvContent = (TextView)findViewById(R.id.about_content);
        tvContent.setText(Html.fromHtml(getString(R.string.about_content)));
        // Without LinkMovementMethod the links from the HTML would be displayed but would not
        // respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // 返回
        btnLeft = (ImageView)findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // 回首页
        btnRight = (ImageView)findViewById(R.id.btnRight);
        btnRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                WBlogTab tab = WBlogTab.getWBlogTab();
                TabHost host = tab.getTabHost();
                host.setCurrentTab(WBlogTab.TabType.HOME.value());

                Intent intent = new Intent(WBlogAbout.this, WBlogTab.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
