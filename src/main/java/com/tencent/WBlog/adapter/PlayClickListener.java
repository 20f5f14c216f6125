/*
 * Toggles audio playback for one feed item through its FeedListAdapter. Clicking the item that is
 * already playing stops it. Clicking any other item first stops whatever is playing and then
 * starts this item's audio.
 */
package com.tencent.WBlog.adapter;

import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.WBlog.R;

public class PlayClickListener implements View.OnClickListener{
	public PlayClickListener(FeedListAdapter adapter,String key,ImageView view,int position)
	{
		this.adapter  = adapter;
		this.key = key;
		this.view = view;
		this.position = position;
	}
	
	public boolean isCurrent(String url)
	{
		// Compares with equals against the adapter's playingUrl, so the key must match that URL
		// string exactly.
		return adapter.playingUrl.equals(url);
	}
	
	ImageView view;
	int position;
	String key;
	final FeedListAdapter adapter;
	
	@Override
	public void onClick(View v) 
	{
		if(isCurrent(key))
		{
			adapter.resetAll();
		}
		else
		{
			if(adapter.playing)
			{
				adapter.resetAll();
			}
			// If playAudio or the icon animation throws, the catch undoes the partial start: it
			// stops the animation, clears the play state, returns the audio mode to normal and
			// shows a failure toast.
			try
			{
				adapter.playAudio(view, key, position);
				adapter.startAnimatedIcon();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				adapter.stopIconAnimation();
				adapter.resetPlayState();
				adapter.audioManager.setMode(AudioManager.MODE_NORMAL);
				Toast.makeText(adapter.context, R.string.private_msg_play_fail, Toast.LENGTH_LONG).show();
			}	      
		}
	}
}
