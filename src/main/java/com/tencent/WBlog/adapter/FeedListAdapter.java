/*
 * Base adapter for paginated message lists that also plays voice clips. It holds
 * PrivateMsgPageItem rows and exposes them in reverse order, so position 0 is the last stored
 * item, and subclasses supply row views by overriding getItemView. It owns a MediaPlayer and
 * changes the device audio settings on construction, saving the previous microphone mute and mode
 * so that release can restore them; release must be called to undo them and free the player.
 * playAudio sets the playback state (playing, playingUrl, playingPosition, animatedIcon), and
 * resetAll clears it after stopping the player and the icon animation.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.ConversationPaginationListItem;
import com.tencent.WBlog.model.PrivateMsgPageItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FeedListAdapter extends AbstractAsynImageAdapter {

	protected Context context;

	AudioManager audioManager;
	private boolean savedMicrophoneMute;
	private int savedAudioMode;
	String playingUrl = "";
	boolean playing = false;

	private MediaPlayer mediaPlayer;

	protected LayoutInflater inflater;

	protected ConversationPaginationListItem loadingView;

	protected int playingPosition = -1;

	protected List<PrivateMsgPageItem> items;

	private ImageView animatedIcon;

	public FeedListAdapter(Context context, View loadingView) {
		super(context, loadingView);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The field holds a newly inflated pagination item; the loadingView argument is passed
		// only to the superclass.
		this.loadingView = (ConversationPaginationListItem) inflater.inflate(
				R.layout.conversation_pagination_list_item, null);

		items = new ArrayList<PrivateMsgPageItem>();

		audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		// The previous mute state and mode are read before they are changed so that release can
		// put them back.
		savedMicrophoneMute = audioManager.isMicrophoneMute();
		savedAudioMode = audioManager.getMode();
		audioManager.setMicrophoneMute(true);
		audioManager.setMode(AudioManager.MODE_RINGTONE);

		mediaPlayer = new MediaPlayer();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getItemAt(position);
	}

	// positions count from the end of the list
	public PrivateMsgPageItem getItemAt(int relativePosition) {
		// Example with 5 items: position 0 reads index 4 and position 4 reads index 0. Only
		// positions above the count return null.
		if (relativePosition > getCount()) {
			return null;
		}

		return items.get(items.size() - relativePosition - 1);
	}

	public long getItemId(int position) {
		PrivateMsgPageItem item = getItemAt(position);
		return (item != null ? item.msgId : 0);
	}

	/**
	 * Always 0 here, so getView goes to getItemView unless a subclass returns 2.
	 */
	public int getItemViewType(int position) {
		return 0;
	}

	public int getViewTypeCount() {
		return 2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 2) {
			return loadingView;
		} else {
			return getItemView(convertView, position);
		}
	}

	/**
	 * Returns null here; subclasses override it to build their rows.
	 */
	protected View getItemView(View convertView, int position) {
		return null;
	}

	protected void clearItemAnimation(View view) {
		view.clearAnimation();
		view.setAnimation(null);
	}

	protected void playItemAnimation(View view) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.item_splash);
		view.startAnimation(animation);
	}

	protected void startDrawableAnimation(ImageView animView) {
		// The view's drawable must be an AnimationDrawable, or the cast throws.
		Drawable dr = animView.getDrawable();
		((AnimationDrawable) dr).start();
	}

	public void startAnimatedIcon() {
		((AnimationDrawable) animatedIcon.getDrawable()).start();
	}

	void playAudio(ImageView icon, String url, int position) throws IOException {
		// The state fields are set before the player calls, so they are already set if
		// setDataSource or prepare throws.
		playing = true;
		animatedIcon = icon;
		playingUrl = url;
		playingPosition = position;
		mediaPlayer.reset();
		// Plays the file at the disk path the image loader gives for this URL; prepare blocks
		// until the player is ready.
		mediaPlayer.setDataSource(imageLoader.getDiskPath(url));
		mediaPlayer.prepare();
		mediaPlayer.start();
		mediaPlayer.setOnCompletionListener(new FeedPlayerCompletionListener(this));
	}

	public boolean isPlaying() {
		return playing;
	}

	public void resetAll() {
		// Stops the sound, rewinds the icon to frame 0, then clears the state fields.
		stopPlayer();
		stopIconAnimation();
		resetPlayState();
	}

	public void stopIconAnimation() {
		if (animatedIcon != null) {
			AnimationDrawable resetDr = (AnimationDrawable) animatedIcon.getDrawable();
			// Selecting frame 0 before stopping leaves the icon on its first frame.
			resetDr.selectDrawable(0);
			resetDr.stop();
		}
	}

	public void stopPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	final void resetPlayState() {
		playingUrl = "";
		playing = false;
		playingPosition = -1;
	}

	@Override
	public void release() {
		super.release();
		// Both fields are nulled after use, so a second release does nothing beyond super.release,
		// and stopPlayer does nothing after release.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (audioManager != null) {
			audioManager.setMicrophoneMute(savedMicrophoneMute);
			audioManager.setMode(savedAudioMode);
			audioManager = null;
		}
	}
	
    public PrivateMsgPageItem findFirstUnread() {
    	// Returns the first unread item in stored order; when all are read it returns the last
    	// item examined, and null for an empty list.
    	PrivateMsgPageItem item = null;
    	for (int i = 0; i < items.size(); i++) {
    		item = items.get(i);
    		if (! item.isRead) {
    			break;
    		}
    	}
    	return item;
    }
    
    public PrivateMsgPageItem findLastUnread() {
    	// Returns the unread item nearest the end of the list; when all are read it returns the
    	// item at index 0.
    	PrivateMsgPageItem item = null;
    	
    	if (items == null || items.size() <= 0) {
    		return item;
    	}
    	
    	// Scans down to index 0 inclusive.
    	for (int i = items.size() - 1; i >= 0; i--) {
    		item = items.get(i);
    		if (!item.isRead) {
    			break;
    		}
    	}
    	
    	return item;
    }

	public int getItemCount() {
		// Unlike getCount, this tolerates a null items list.
		return items != null ? items.size() : 0;
	}
}
