/*
 * Shows a static page with a header titled from the expenses string. The header's click callback
 * returns to the caller, and the page is marked as needing no login, offering no search and having
 * no options menu.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.view.Menu;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroblogHeaderV6;

public class ExpensesActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expensespage);
		initHeader();
		setSlashFunction(0, R.id.expensesstandard);
	}

	private void initHeader() {
		MicroblogHeaderV6 header = (MicroblogHeaderV6) findViewById(R.id.header);
		header.setMode(4);
		header.setClickListener(new ExpensesActivityCallback(this));
		header.setMiddleText(getResources().getString(R.string.expenses_title));
	}

	@Override
	protected boolean needCheckLogin() {
		// Returning false lets the page open without a logged-in account.
		return false;
	}

	@Override
	protected boolean isCanSearch() {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false suppresses the options menu entirely.
		return false;
	}

}
