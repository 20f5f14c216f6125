/*
 * Shows the app's About page: a header whose button closes the screen, a title built from version
 * and time strings, and two HTML strings whose links can be tapped. Everything is set once in
 * onCreate.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.TipListenerAdapter;

/**
 * About Us page
 */
public class AboutActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.aboutpage);

		MicroblogHeaderV6 header = (MicroblogHeaderV6) findViewById(R.id.header);
		header.setMode(4);
		// The header's onShow callback is its close action here, so the listener just finishes the
		// activity.
		header.setClickListener(new TipListenerAdapter() {
			@Override
			public void onShow() {
				finish();
			}
		});
        header.setMiddleText(getResources().getString(R.string.menu_about));
		TextView aboutTitle = (TextView) findViewById(R.id.about_title);
		// The about_title string is a format pattern, and the version and time strings fill its
		// two placeholders.
		aboutTitle.setText(getString(R.string.about_title,
				getString(R.string.about_title_version),
				getString(R.string.about_title_time)));
		TextView aboutContent = (TextView) findViewById(R.id.about_content);
		// Html.fromHtml turns the markup into styled spans, and LinkMovementMethod is what makes
		// the link spans inside them open on tap.
		aboutContent.setText(Html.fromHtml(getString(R.string.about_content)));
		aboutContent.setMovementMethod(LinkMovementMethod.getInstance());
		TextView aboutUrl = (TextView) findViewById(R.id.about_url);
		aboutUrl.setText(Html.fromHtml(getString(R.string.about_url)));
		aboutUrl.setMovementMethod(LinkMovementMethod.getInstance());

		setSlashFunction(0, R.id.aboutme);
	}

	@Override
	public void applySkin()
	{
		// Only delegates, so this screen adds no skin handling of its own.
		super.applySkin();
	}

}
