/*
 * Delivers a successful login to a BytesCallback, choosing the callback method by the two account
 * flags.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.BytesCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;

class LoginResultNotifier
	implements CallbackAction<BytesCallback>
{
	final LoginManager owner;
	final boolean needGovCert;
	final boolean autoRegister;
	final int seq;
	final String id;
	final String uin;
	final String extra;

	LoginResultNotifier(LoginManager loginManager, boolean needGovCert, boolean autoRegister, int seq, String id, String uin, String extra)
	{
		owner = loginManager;
		this.needGovCert = needGovCert;
		this.autoRegister = autoRegister;
		this.seq = seq;
		this.id = id;
		this.uin = uin;
		this.extra = extra;
	}

	@Override
	public void invoke(BytesCallback callback)
	{
		// Either flag set selects onBytesFlagged with both flags, for example autoRegister true
		// and needGovCert false. Both false selects onBytesTextResult without them.
		if(needGovCert || autoRegister)
			callback.onBytesFlagged(seq, id, uin, extra, autoRegister, needGovCert);
		else
			callback.onBytesTextResult(seq, id, uin, extra);
	}
}
