/*
 * Handles a pick in the debug server dialog, where index is the entry that was checked when the
 * dialog opened. Picking that same entry only dismisses the dialog. Picking another one stores it
 * through PreferenceStore, resets the app transport and the socket channel, then dismisses.
 */
package com.tencent.WBlog.component.login;

import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.weibo.socket.SocketConnectCommunicator;

class ServerSelectClickListener
implements android.content.DialogInterface.OnClickListener
{

	final NormalLoginViewV6 view;
	final int index;
	final PreferenceStore serverSettings;
	final MicroblogAppInterface appInterface;

	ServerSelectClickListener(NormalLoginViewV6 loginview6, int i, PreferenceStore preferencestore, MicroblogAppInterface microblogappinterface)
	{
		view = loginview6;
		index = i;
		serverSettings = preferencestore;
		appInterface = microblogappinterface;
	}

	public void onClick(DialogInterface dialoginterface, int which)
	{
		if(index == which) {
			dialoginterface.dismiss();
		} else {
			// The new index is stored before either reset runs.
			serverSettings.setServer(which);
			appInterface.resetTransport();
			SocketConnectCommunicator.getInstance().resetChannel();
			dialoginterface.dismiss();
		}
	}
}
