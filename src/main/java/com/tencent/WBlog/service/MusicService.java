/*
 * Runs one MediaPlayer inside a bound service and exposes it through an ITaskBinder stub. A client
 * calls setDataUrl, which resets the player and prepares it synchronously, then calls startMusic,
 * pauseMusic, seekTo and stopMusic. While playing, a daemon Timer sends position and duration to
 * the single registered ITaskCallback every second. The player's buffering, error and completion
 * listeners forward their events to that same callback. mPlayer is created in onCreate, so every
 * binder call depends on onCreate having run first.
 */
package com.tencent.WBlog.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MusicService extends Service {

	private static final String TAG = "MusicService";

	private MediaPlayer mPlayer;
	private ITaskCallback mCallback;
	private String mMusicUrl;
	private Context mContext;
	private Timer mTimer;
	/**
	 * Last buffering percent (0 to 100) reported by the player, 0 until the first update; seekTo
	 * uses it as the farthest point a seek may reach.
	 */
	private int mDownloadedPercent;
	private String mMusicName;

	/** Service implementation for calling service interface. */
	private final ITaskBinder.Stub mBinder = new ITaskBinder.Stub() {

		/** {@inheritDoc} */
		@Override
		public void registerCallback(ITaskCallback callback) throws RemoteException {
			if (callback != null) {
				mCallback = callback;
			}
		}

		/** {@inheritDoc} */
		@Override
		public void unregisterCallback(ITaskCallback callback) throws RemoteException {
			if (callback != null) {
				// Any non-null argument clears the slot, whichever callback is currently stored.
				mCallback = null;
			}
		}

		/** {@inheritDoc} */
		@Override
		public String getMusicUrl() throws RemoteException {
			return mMusicUrl;
		}

		/** {@inheritDoc} */
		@Override
		public void startMusic() throws RemoteException {
			mPlayer.start();

			boolean flag = mPlayer.isPlaying();
			TimerTask task = new TimerTask() {
				public void run() {
					// Read once into a local, so an unregister on another thread between the null
					// check and the calls cannot leave a null reference.
					ITaskCallback callback = mCallback;
					if (callback != null) {
						boolean flag = mPlayer.isPlaying();
						if (flag) {
							int seconds = mPlayer.getCurrentPosition();
							// getCurrentPosition is in milliseconds, so 30000 ms into a 120000 ms
							// track gives (30000*100)/120000 = 25.
							int percent = (seconds * 100) / mPlayer.getDuration();
							try {
								callback.setCurrenPosition(percent, seconds);
							}
							catch (RemoteException e) {
								e.printStackTrace();
							}

							try {
								callback.startPlay(mPlayer.getDuration());
							}
							catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					}
				}
			};

			// Cancelling the earlier timer means repeated starts never leave two tasks reporting
			// at once; the new daemon timer fires at once, then every 1000 ms.
			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer = new Timer(true);
			mTimer.schedule(task, 0, 1000L);

		}

		/** {@inheritDoc} */
		@Override
		public void pauseMusic() throws RemoteException {
			mPlayer.pause();

			mTimer.cancel();
		}

		/** {@inheritDoc} */
		@Override
		public void stopMusic() throws RemoteException {
			mPlayer.reset();
			if (mTimer != null) {
				mTimer.cancel();
			}
		}

		/** {@inheritDoc} */
		@Override
		public boolean isPlaying() throws RemoteException {
			return mPlayer.isPlaying();
		}

		/** {@inheritDoc} */
		@Override
		public void setDataUrl(String dataUrl) throws RemoteException {

			// A null URL leaves the player and mMusicUrl untouched.
			if (dataUrl != null) {
				mPlayer.reset();

				try {
					mPlayer.setDataSource(dataUrl);
					// Recorded only after setDataSource succeeds, so on failure getMusicUrl still
					// returns the previous URL.
					mMusicUrl = dataUrl;

				}
				catch (IllegalArgumentException e) {
					e.printStackTrace();
					return;
				}
				catch (IllegalStateException e) {
					e.printStackTrace();
					return;
				}
				catch (IOException e) {
					e.printStackTrace();
					notifyError();
					return;
				}

				try {
					// prepare blocks the calling binder thread until the stream is ready, so
					// startMusic can follow at once.
					mPlayer.prepare();
				}
				catch (IllegalStateException e) {
					e.printStackTrace();
					notifyError();
				}
				catch (IOException e) {
					e.printStackTrace();
					notifyError();
				}
			}

		}

		/** {@inheritDoc} */
		@Override
		public void resetMuisc() throws RemoteException {
			if (mPlayer != null) {
				mPlayer.reset();
			}

			if (mTimer != null) {
				mTimer.cancel();
			}
		}

		public void stopService() throws RemoteException {

			stopSelf();
		}

		/** {@inheritDoc} */
		@Override
		public void seekTo(int percent) throws RemoteException {
			if (mPlayer != null) {

				/** 滚动到未缓冲的位置时，回到已缓冲的位置 */
				if (mDownloadedPercent < percent) {
					// Clamped to one below the buffered percent: with 40 buffered, a request for
					// 70 becomes 39.
					percent = Math.max(mDownloadedPercent - 1, 0);
				}

				// Duration is divided by 100 first, so for a 200000 ms track, 39 becomes 39*2000 =
				// 78000 ms.
				int position = percent * (mPlayer.getDuration() / 100);
				mPlayer.seekTo(position);
				// Percent is recomputed from where the player actually landed, while the position
				// sent to the callback is the requested one.
				percent = (mPlayer.getCurrentPosition() * 100) / mPlayer.getDuration();
				ITaskCallback callback = mCallback;
				if (callback != null) {
					callback.setCurrenPosition(percent, position);
				}
			}
		}

		/** {@inheritDoc} */
		@Override
		public void setMusicName(String musicName) throws RemoteException {
			mMusicName = musicName;
		}

		/** {@inheritDoc} */
		@Override
		public String getMusicName() throws RemoteException {

			return mMusicName;
		}

		/** {@inheritDoc} */
		@Override
		public boolean isTaskRunning() throws RemoteException {
			return false;
		}

		@Override
		public void stopRunningTask() throws RemoteException {

		}

	};

	/** ================== 以下为与底层播放器对接的回调函数 ====================== */

	/** 播放错误信息回调 */
	private MediaPlayer.OnErrorListener mPlayerErrorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int what, int extra) {

			if (mCallback != null) {
				try {
					mCallback.onError("播放错误");
				}
				catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			// Returning false makes MediaPlayer go on to call the completion listener, which stops
			// the timer.
			return false;
		}
	};

	/** 播放缓存信息 */
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			// Stored before forwarding, so seekTo has the latest limit even when no callback is
			// registered.
			mDownloadedPercent = percent;
			if (mCallback != null) {
				try {
					mCallback.setBufferingUpdate(percent);
				}
				catch (RemoteException evt) {
					evt.printStackTrace();
				}
			}
		}
	};

	/** 播放结束 */
	private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			if (mCallback != null) {
				try {
					mCallback.onCompletion();
				}
				catch (RemoteException evt) {
					evt.printStackTrace();
				}
			}

			// Stops the per-second reports once playback has ended.
			if (mTimer != null) {
				mTimer.cancel();
			}
		}
	};

	/** ================== 以下为 Override 回调函数 ====================== */

	@Override
	public void onCreate() {
		super.onCreate();

		mContext = this;

		mPlayer = new MediaPlayer();
		mPlayer.setOnErrorListener(mPlayerErrorListener);
		mPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
		mPlayer.setOnCompletionListener(mOnCompletionListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer is cancelled before release, so no tick calls isPlaying on a released player.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mPlayer.release();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	private void callback(int status) {
		if (mCallback != null) {
			try {
				// A RemoteException is dropped without logging.
				mCallback.actionPerformed(status);
			}
			catch (RemoteException e) {
			}
		}
	}

	private void notifyError() {
		// Posted to the main thread, where the player's own error listener calls onError too.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ITaskCallback callback = mCallback;
				if (callback != null) {
					try {
						callback.onError("播放错误");
					}
					catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public IBinder onBind(Intent intent) {
		// Every client gets the same binder, so all clients share one player and one callback
		// slot.
		return this.mBinder;
	}
}
