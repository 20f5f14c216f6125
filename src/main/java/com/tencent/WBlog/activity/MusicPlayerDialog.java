/*
 * Runs a playback dialog bound to MusicService through ITaskBinder. When launched with extras it
 * marks a load in progress. Once connected, it resets the service, and initUI hands the URL and
 * name to the service and starts playback. Without a URL, initUI reads the name, URL and play
 * state back from the service. Service events arrive through ITaskCallback and are turned into
 * handler messages that update the buttons, seek bar, time labels and loading spinner. Close and
 * Back stop the music and the service; minimize only finishes and posts an ongoing notification
 * that reopens this activity.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.CircularView;
import com.tencent.WBlog.service.ITaskBinder;
import com.tencent.WBlog.service.ITaskCallback;
import com.tencent.WBlog.service.MusicService;

public class MusicPlayerDialog extends Activity {
	
	/**
	 * What-codes for handler, which applies the UI changes posted by initUI and by the service
	 * callbacks.
	 */
	private static final int SHOW_PLAY_VIEW = 0;

	private static final int SHOW_PAUSE_VIEW = 1;

	private static final int SET_PROGRESS_BAR = 3;

	private static final int SET_SECOND_PROGRESS = 4;

	private static final int SET_DURATIOM = 5;

	private static final int DISPEAR_LOADING = 2;
	
	private static final int LOADING_TIME = 6;

	private static final int SET_MUSIC_NAME = 7;

	/**
	 * Id of the ongoing notification posted by the minimize button and cancelled in onCreate.
	 */
	private static final int NOTIFY_ID = 1126;

	private CircularView mLoadImageView;

	private ImageView mPlayView;

	private ImageView mPauseView;

	private TextView mMusicNameView;

	private ImageView mCloseDialogBtn;

	private TextView mMusicDurationView;

	private TextView mMusicCurrentTimeView;

	private ImageView mMinimizeBtn;

	private String mMusicName;

	private String mMusicUrl;

	private Context mContext;

	private Resources mRes;

	private LayoutInflater mInflater;

	private View mContentView;

	/**
	 * Set when started with extras and cleared by startPlay, onError, or the load timeout while
	 * bound. It blocks the play button and decides whether onServiceConnected resets the service.
	 */
	private boolean isLoading = false;
	
	/**
	 * Extra keys read in onCreate; any non-null extras bundle sets isLoading, even one without
	 * these keys.
	 */
	public static final String MUSIC_URL = "music_url";

	public static final String MUSIC_NAME = "music_name";

	private ITaskBinder mService;

	private NotificationManager mNotificationManager;

	private SeekBar mProgressSeekBar;

	private View.OnClickListener mPlayOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// While loading, a click only shows a toast instead of asking the service to start.
			if (isLoading) {
				Toast.makeText(mContext, "正在读取，请稍后", Toast.LENGTH_SHORT)
						.show();
			} else {
				playMusic();
			}
		}
	};

	private View.OnClickListener mPauseOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			pauseMusic();
		}
	};

	private View.OnClickListener mCloseDialogOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The stop calls run on their own thread so the click returns at once. The activity
			// finishes without waiting for them. Unbound there is nothing to stop.
			Thread closeThread = new Thread() {
				@Override
				public void run() {
					if (mService == null) {
						return;
					}
					try {
						mService.stopMusic();
						mService.stopService();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			};
			closeThread.start();
			finish();
		}
	};

	private View.OnClickListener mMinimizeOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The notification's intent carries no extras, so opening it recreates this activity
			// with a null URL, and initUI reads the state back from the service instead of
			// starting a new track.
			finish();
			NotificationManager mNotifyMgr = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent intent = new Intent(mContext, MusicPlayerDialog.class);

			PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
					0, intent, 0);

			Notification notification = new Notification();
			notification.icon = R.drawable.icon;
			notification.tickerText = mMusicName;
			notification.setLatestEventInfo(mContext, "正在播放", mMusicName, pendingIntent);
			// FLAG_ONGOING_EVENT keeps the entry from being cleared with other notifications;
			// onCreate removes it by NOTIFY_ID.
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			mNotifyMgr.notify(NOTIFY_ID, notification);
		}
	};

	private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Only the final position is sent, on release, and it is passed as-is to seekTo, in
			// the same units the bar receives from setCurrenPosition.
			int progress = seekBar.getProgress();

			if (mService != null) {

				try {
					mService.seekTo(progress);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Formats milliseconds as mm:ss, padding each part to two digits, without wrapping minutes
	 * into hours. Example: 125000 gives 125 s, minute 2, second 5, so "02:05"; 6000000 gives
	 * "100:00".
	 */
	private String convertToStringTime(int time) {

		int second = time / 1000;

		int minute = second / 60;

		int useSecond = second % 60;

		String timeStr = "";

		if (minute < 10) {
			String minuteStr = "0" + String.valueOf(minute);
			timeStr = minuteStr;
		} else {
			String minuteStr = String.valueOf(minute);
			timeStr = minuteStr;
		}

		if (useSecond < 10) {
			String secondStr = "0" + String.valueOf(useSecond);
			timeStr = timeStr + ":" + secondStr;
		} else {
			String secondStr = String.valueOf(useSecond);
			timeStr = timeStr + ":" + secondStr;
		}

		return timeStr;

	}

	/**
	 * Runs on the worker thread started in onServiceConnected, so it changes views only through
	 * handler messages.
	 */
	private void initUI() {
		// A non-null URL means a new track from the launching intent, which is handed to the
		// service and started; otherwise the current track is read back from the service.
		if (mMusicUrl != null) {

			try {
				mService.setDataUrl(mMusicUrl);
				mService.setMusicName(mMusicName);
				mService.startMusic();
				handler.sendEmptyMessage(SHOW_PAUSE_VIEW);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

		} else {
			try {
				mMusicName = mService.getMusicName();
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			try {
				mMusicUrl = mService.getMusicUrl();
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			// Stays false if the query fails, so the play button is shown.
			boolean isPlaying = false;

			try {
				isPlaying = mService.isPlaying();
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			if (mMusicName != null) {
				handler.sendEmptyMessage(SET_MUSIC_NAME);
			}

			if (isPlaying) {
				handler.sendEmptyMessage(SHOW_PAUSE_VIEW);
			} else {
				handler.sendEmptyMessage(SHOW_PLAY_VIEW);
			}
		}
		// The spinner is hidden on both paths, even when a remote call failed.
		handler.sendEmptyMessage(DISPEAR_LOADING);
	}

	private void pauseMusic() {
		mPlayView.setVisibility(View.VISIBLE);
		mPauseView.setVisibility(View.GONE);
		// Unbound, only the buttons change; initUI sets them from the service once it connects.
		if (mService == null) {
			return;
		}
		try {
			mService.pauseMusic();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors pauseMusic: the buttons flip first, then the service is asked to start when bound.
	 */
	private void playMusic() {
		mPlayView.setVisibility(View.GONE);
		mPauseView.setVisibility(View.VISIBLE);
		if (mService == null) {
			return;
		}
		try {
			mService.startMusic();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private void setupView() {
		mLoadImageView = (CircularView) mContentView
				.findViewById(R.id.music_load_img);

		mPlayView = (ImageView) mContentView.findViewById(R.id.music_play);

		mPauseView = (ImageView) mContentView.findViewById(R.id.music_pause);

		mMusicNameView = (TextView) mContentView.findViewById(R.id.music_name);

		mCloseDialogBtn = (ImageView) mContentView
				.findViewById(R.id.music_close_dialog);

		mMinimizeBtn = (ImageView) mContentView
				.findViewById(R.id.music_minimize);

		mProgressSeekBar = (SeekBar) mContentView
				.findViewById(R.id.music_seekbar);

		mMusicCurrentTimeView = (TextView) mContentView
				.findViewById(R.id.current_time);

		mMusicDurationView = (TextView) mContentView
				.findViewById(R.id.total_time);

		mPlayView.setOnClickListener(mPlayOnClickListener);

		mPauseView.setOnClickListener(mPauseOnClickListener);

		mCloseDialogBtn.setOnClickListener(mCloseDialogOnClickListener);

		mMinimizeBtn.setOnClickListener(mMinimizeOnClickListener);

		mProgressSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

		// The spinner is shown until DISPEAR_LOADING or the CircularView timeout hides it.
		mLoadImageView.setVisibility(View.VISIBLE);

		mLoadImageView.setTimeOutListener(mLoadTimeOutListener);
		
		// Shows the intent's name, or the fallback set in onCreate, before the service connects.
		mMusicNameView.setText(mMusicName);
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = ITaskBinder.Stub.asInterface(service);
			
			try {
				// Registered before initUI starts playback, so startPlay and progress callbacks
				// reach this activity; a failed registration is ignored.
				mService.registerCallback(mCallback);
			} catch (RemoteException e1) {
			}
			
			if (isLoading) {
				try {
					// A new track was requested, so the service's current playback is reset before
					// initUI sets the new URL.
					mService.resetMuisc();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			Thread thread = new Thread() {
				@Override
				public void run() {
					initUI();
				}
			};

			thread.start();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// While unbound, the click and key handlers see null and only update buttons or
			// finish.
			mService = null;
		}
	};

	private void startMusicService() {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(mContext, MusicService.class);
		intent.putExtras(bundle);
		// BIND_AUTO_CREATE creates the service if it is not running; the result arrives at
		// mConnection.
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		mRes = mContext.getResources();
		mInflater = LayoutInflater.from(mContext);
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Opening the player, including from its own notification, removes the minimized-player
		// notification.
		mNotificationManager.cancel(NOTIFY_ID);

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			mMusicUrl = bundle.getString(MUSIC_URL);
			mMusicName = bundle.getString(MUSIC_NAME);
			isLoading = true;
		}

		if (mMusicName == null) {
			mMusicName = "未知";
		}

		mContentView = mInflater.inflate(R.layout.music_player_ui, null);

		setContentView(mContentView);
		
		// Hides the window title view when the window supplies one.
		View v = findViewById(android.R.id.title);
        if (v != null) v.setVisibility(View.GONE);
		
		setupView();

		// Binding starts from a worker thread, but the ServiceConnection callbacks are delivered
		// on the main thread.
		Thread thread = new Thread() {
			@Override
			public void run() {
				startMusicService();
			}
		};

		thread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Minimize reaches this point without calling stopMusic, unlike the close button and Back.
		unbindService(mConnection);
	}
	
	/**
     * 处理返回键，停止播放并退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the track and the service synchronously before finishing, whereas the close
        // button makes the same calls on a separate thread.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
        	//退出播放
        	// Unbound (before connecting or after a disconnect) there is nothing to stop.
        	if (mService != null) {
        		try {
					mService.stopMusic();
					mService.stopService();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
        	}
            finish();
            return true;
        } 
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

	CircularView.TimeOutListener mLoadTimeOutListener = new CircularView.TimeOutListener() {
		
		@Override
		public void onTimeOut() {
			// Forwarded to handler as LOADING_TIME, which stops playback only when bound.
			handler.sendEmptyMessage(LOADING_TIME);
		}
	};
	
	private ITaskCallback mCallback = new ITaskCallback.Stub() {
		
		@Override
		public void actionPerformed(int resultCode) throws RemoteException {

		}

		@Override
		public void onError(String errorMsg) throws RemoteException {
		    // A null message falls back to a generic playback-error text; the buttons then return
		    // to play and loading ends.
		    if(errorMsg==null) errorMsg="文件播放错误";
			Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
			mPlayView.setVisibility(View.VISIBLE);
			mPauseView.setVisibility(View.GONE);
			isLoading = false;
		}

		@Override
		public void setCurrenPosition(int progress, int currentTime)
				throws RemoteException {
			// arg1 carries the seek-bar progress and arg2 the elapsed time that
			// convertToStringTime formats.
			Message message = new Message();
			message.arg1 = progress;
			message.arg2 = currentTime;
			message.what = SET_PROGRESS_BAR;
			handler.sendMessage(message);
		}

		@Override
		public void setBufferingUpdate(int percent) throws RemoteException {
			// The percent becomes the bar's secondary, buffered, progress.
			Message message = new Message();
			message.what = SET_SECOND_PROGRESS;
			message.arg1 = percent;
			handler.sendMessage(message);
		}

		@Override
		public void onCompletion() throws RemoteException {
			handler.sendEmptyMessage(SHOW_PLAY_VIEW);
		}

		@Override
		public void startPlay(int duration) throws RemoteException {
			// The duration goes to the total-time label, then the spinner is hidden and loading
			// ends, so the play button works again.
			Message message = new Message();
			message.what = SET_DURATIOM;
			message.arg1 = duration;
			handler.sendMessage(message);
			handler.sendEmptyMessage(DISPEAR_LOADING);
			isLoading = false;
		}
	};

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PLAY_VIEW:
				mPlayView.setVisibility(View.VISIBLE);
				mPauseView.setVisibility(View.GONE);
				break;
			case SHOW_PAUSE_VIEW:
				mPlayView.setVisibility(View.GONE);
				mPauseView.setVisibility(View.VISIBLE);
				break;
			case DISPEAR_LOADING:
				mLoadImageView.setVisibility(View.GONE);
				break;
			case SET_MUSIC_NAME:
				mMusicNameView.setText(mMusicName);
				break;
			case LOADING_TIME:
				// When unbound nothing happens: the spinner stays and isLoading remains true.
				if (mService != null) {
					try {
						mService.stopMusic();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					mLoadImageView.setVisibility(View.GONE);
					isLoading = false;
				}
				break;
			case SET_PROGRESS_BAR:
				int progress = msg.arg1;
				int currentTime = msg.arg2;
				if (mProgressSeekBar != null) {
					mProgressSeekBar.setProgress(progress);
				}

				if (mMusicCurrentTimeView != null) {
					String timeStr = convertToStringTime(currentTime);
					mMusicCurrentTimeView.setText(timeStr);
				}
				break;

			case SET_SECOND_PROGRESS:
				int percent = msg.arg1;
				if (mProgressSeekBar != null) {
					mProgressSeekBar.setSecondaryProgress(percent);
				}
				break;

			case SET_DURATIOM:
				int duration = msg.arg1;
				if (mMusicDurationView != null) {
					String timeStr = convertToStringTime(duration);
					mMusicDurationView.setText(timeStr);
				}
				break;
			}
		}
	};
}
