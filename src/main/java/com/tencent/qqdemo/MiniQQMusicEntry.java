/*
 * Activity screen that drives a small music player through the MiniQQMusic SDK and the service
 * object QQMusicServiceUtils.sService, which it skips whenever that object is null. It shows the
 * song name, singer, album art, remaining time and a progress bar. onCreate wires the views,
 * configures the SDK and registers a status receiver. That receiver's player broadcasts are
 * debounced by 400 ms in mStatusHandler before they refresh the track text and the play button. A
 * self-rescheduling mHandler loop polls position and duration every 500 ms while the paused flag
 * is false: onStart and onResume start the loop, and onPause and onStop stop it. Album art arrives
 * through mAlbumHandler, which AlbumItemManager holds from onStart until onDestroy.
 */
package com.tencent.qqdemo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.WBlog.R;

import com.tencent.miniqqmusic.MiniQQMusic;
import com.tencent.miniqqmusic.basic.audio.QQMusicServiceUtils;
import com.tencent.miniqqmusic.basic.audio.QQPlayerService;
import com.tencent.miniqqmusic.basic.audio.UrlPlayerType;
import com.tencent.miniqqmusic.basic.log.LogInterface;
import com.tencent.miniqqmusic.basic.log.MusicLog;
import com.tencent.miniqqmusic.basic.pojo.SongInfo;
import com.tencent.miniqqmusic.ui.AlbumItemManager;
import com.tencent.miniqqmusic.ui.MiniMusicManager;

/**
 * 首页
 * @ClassName: MiniQQMusicEntry
 */
public class MiniQQMusicEntry extends Activity{
	
	/**
	 * Monitor that the play button's click handler holds while it runs doPauseOrResume.
	 */
	private final Object lock = (true);
	
	/**控件-专辑图**/
	private ImageView mAlbumImage;
	/**控件-歌曲名称**/
	private TextView  mSongName;
	/**控件-歌手**/
	private TextView mSingerName;
	/**控件-播放，暂停 控制按钮**/
	private ImageButton mPlayButton;
	/**控件-打开QQ音乐**/
	private Button mOpenMusicButton;
	/**控件-进度条**/
	private ProgressBar mProgress;
	/**控件-时间**/
	private TextView mTimer;

	/**
	 * Test buttons; each one starts playback of a fixed song id when clicked.
	 */
	private Button mButton1, mButton2, mButton3, mButton4;

	/**Play-error receiver, unregistered in onDestroy**/
	private BroadcastReceiver mPlayErrorReceiver;
	
	/**专辑图是否初始化*/
	private boolean mHasAlbum;
	/**菜单-退出**/
	private static final int MENU_ID_EXIT = 10;
	/**菜单-登录**/
	private static final int MENU_ID_LOGIN = 11;
	/**菜单-注销**/
	private static final int MENU_ID_LOGOUT = 12;
	/**菜单-清理缓存**/
	private static final int MENU_ID_CLEAR = 13;
	
	/**进度条SEEK刻度**/
	private static final int MAX_PROGRESS = 10000;
	
	/**播放完毕**/
	private static final int PLAYBACK_COMPLETE = 1;
	
	/**安全播放下一首**/
	private static final int NEXT_SAFE = 3;
	
	/**歌曲改变**/
	private static final int META_CHANGED = 0;
	
	/**暂停/播放状态改变**/
	private static final int PLAYSTATE_CHANGED = 2;
	
	/**按钮状态-播放**/
	public static final int BUTTON_STATE_PLAY = 0;
	
	/**按钮状态-暂停**/
	public static final int BUTTON_STATE_PAUSE = 1;
	
	/**按钮状态-loading**/
	public static final int BUTTON_STATE_LOADING = 2;
	

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Makes the hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.main_layout);
		
		mAlbumImage = (ImageView) findViewById(R.id.miniAlbumView);
		mPlayButton = (ImageButton)findViewById(R.id.miniPauseBtn);
		mSongName = (TextView) findViewById(R.id.miniTipTextView);
		mSingerName = (TextView) findViewById(R.id.miniSingerTextView);
		mOpenMusicButton = (Button) findViewById(R.id.miniNavigateBtn);
		mProgress = (ProgressBar) findViewById(R.id.miniProgressBar);
		mTimer = (TextView) findViewById(R.id.miniTimeView);
		
		mButton1 = (Button) findViewById(R.id.button_1);
		mButton2 = (Button) findViewById(R.id.button_2);
		mButton3 = (Button) findViewById(R.id.button_3);
		mButton4 = (Button) findViewById(R.id.button_4);
		
		// Must run after the findViewById calls above, because initView dereferences those fields
		// without null checks.
		initView();
		
		MiniQQMusic.getMiniQQMusic().setIsRequestAudioFocus(true);
		MiniQQMusic.getMiniQQMusic().onAppStart(getApplicationContext());
		MiniQQMusic.setSongInfoUrlRate(5, 5);
		MiniQQMusic.getMiniQQMusic().setUrlPlayerType(UrlPlayerType.USE_URL_PLAYER);
		
		// Routes the SDK's log output to android.util.Log at the same level.
		MiniQQMusic.addLogInterface(new LogInterface(){

			public void i(String tag, String msg) {
				Log.i(tag, msg);
			}

			public void e(String tag, String msg) {
				Log.e(tag, msg);
			}

			public void d(String tag, String msg) {
				Log.d(tag, msg);
			}
			
		});
		
		IntentFilter f = new IntentFilter();
        f.addAction(QQPlayerService.PLAYSTATE_CHANGED);
        f.addAction(QQPlayerService.META_CHANGED);
        f.addAction(QQPlayerService.PLAYBACK_COMPLETE);
        f.addAction(QQPlayerService.SERVICE_PLAYSTART);
        // The filter is copied through the IntentFilter constructor; mStatusListener reacts only
        // to the three actions it tests, so SERVICE_PLAYSTART matches none of its branches.
        registerReceiver(mStatusListener, new IntentFilter(f));
		
		// Shows the current song at once; if sService is null, the layout's initial text stays.
		updateTrackInfo();
	}
	
	public Object test(){
		return null;
	}
	
	/**
	 * 初始化view
	 */
	private void initView(){
		mSongName.setHorizontallyScrolling(true);
		mSongName.setFocusable(true);
		mSongName.setFocusableInTouchMode(true);
		
		mSingerName.setHorizontallyScrolling(true);
		mSingerName.setFocusable(true);
		mSingerName.setFocusableInTouchMode(true);
		
		// With a max of 10000, setProgress maps position/duration onto 0..10000 instead of raw
		// milliseconds.
		mProgress.setMax(MAX_PROGRESS);
		mPlayButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				synchronized(lock){
					doPauseOrResume();
				}
			}
		});
		
		mOpenMusicButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// A false return means the client could not be opened; it is only logged, and the
				// user sees nothing.
				if(MiniMusicManager.getInstance().openQQMusicClient() == false){
					MusicLog.d("", "没有安装qq音乐!");
				}
			}
		});
		
		mButton1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				QQMusicServiceUtils.playSong(5144035L);
			}
		});
		mButton2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				QQMusicServiceUtils.playSong(5144036L);
			}
		});
		mButton3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				QQMusicServiceUtils.playSong(5144034L);
				String zurl = MiniQQMusic.getMiniQQMusic().getPlayUrlForSongID(5144034L);
				Log.e("dz", "zurl : " + zurl);
			}
		});
		mButton4.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				QQMusicServiceUtils.playSong(4986566L, "004RqVqI3KwfBY");
			}
		});
		
		// 接收播放错误
		mPlayErrorReceiver = new BroadcastReceiver(){
			public void onReceive(Context context, Intent intent) {
				int tipsType = intent.getIntExtra("tipsType", 0);
				Log.e("dz", "test : " + tipsType);
			}
		};
		// Registered here and unregistered in onDestroy, so it lives for the whole activity
		// instance.
		registerReceiver(mPlayErrorReceiver, new IntentFilter(QQPlayerService.SERVICE_PLAYERROR));
	}
	
	/**
	 * 暂停或播放
	 *
	 */
	private void doPauseOrResume(){
		// An empty or null queue returns without touching the button. While playing it pauses;
		// play state 1 takes the resume branch; any other non-playing state calls play(). The UI
		// is then refreshed directly instead of waiting for the 400 ms delayed broadcast. A
		// RemoteException leaves the UI unchanged.
		try {
            if (QQMusicServiceUtils.sService != null) {
            	if(QQMusicServiceUtils.sService.getList() == null || QQMusicServiceUtils.sService.getList().length == 0){
            		//没有播放队列
            		return;
            	}
                if (QQMusicServiceUtils.sService.isPlaying()) {
                	QQMusicServiceUtils.sService.pause();
                } else if(QQMusicServiceUtils.sService.getPlayState() == 1){
                	QQMusicServiceUtils.sService.resume();
                }else{
                	QQMusicServiceUtils.sService.play();
                }
                setPlayOrPlayButton();
                updateTrackInfo();
            }
        } catch (RemoteException ex) {
        }
	}
	
	/**
	 * 设置播放，暂停按钮
	 */
	private synchronized void setPlayOrPlayButton() {
        // Play states 4 and 5 show the loading animation, and a playing service shows the pause
        // icon. Anything else, including a null service, shows the play icon. Each branch makes
        // fresh remote calls.
        try {
        	if(QQMusicServiceUtils.sService != null){
        		if((QQMusicServiceUtils.sService.getPlayState() == 4
        				|| QQMusicServiceUtils.sService.getPlayState() == 5)){
        			setPlayState(BUTTON_STATE_LOADING);
        		}else if(QQMusicServiceUtils.sService.isPlaying()){
                    setPlayState(BUTTON_STATE_PAUSE);
                }else{
                	setPlayState(BUTTON_STATE_PLAY);
        		}
        	}else{
        		setPlayState(BUTTON_STATE_PLAY);
        	}
        } catch (RemoteException e) {
        	
        }
    }
	
	/**
	 * 显示当前播放歌曲 (歌曲名称和歌手)
	 */
	private synchronized void updateTrackInfo() {
        // A null current song resets the name view to the default tips. A null song name returns
        // and keeps the old text. A blank or null singer leaves the singer view showing the
        // previous singer.
        if (QQMusicServiceUtils.sService != null) {
            try {
            	SongInfo songInfo = QQMusicServiceUtils.sService.getCurrent();
                if(songInfo == null){
                	setTips(R.string.mini_qqmusic_default_tips);
                	return;
                }
                String songName = songInfo.getName();
                songInfo.getId();
                if (songName == null) {
                	return;
                }
                
                String singer = songInfo.getSinger();
                if (singer != null && !singer.trim().equals("")) {
                	setSinger(singer);
                }
                setTips(songName);
            } catch (RemoteException e) {
            }
        }
    }
	
	/**
	 * 设置专辑图
	 */
	private void setAlbum(Drawable album,boolean isSet) {
        // Updates only when a real album is being set or one is currently shown. From mHasAlbum
        // false, a default call with isSet false is ignored. After a bitmap call sets it true, the
        // next default call shows the default once and clears the flag.
        if (isSet || mHasAlbum) {
            mHasAlbum = isSet;
            if (mAlbumImage != null) {
            	Animation anim = AnimationUtils.loadAnimation(this, R.anim.mini_qqmusic_album_replace);
        		anim.setFillAfter(true);
        		mAlbumImage.startAnimation(anim);
                mAlbumImage.setBackgroundDrawable(album);
            }
        }
    }
	
	/**
	 * 设置专辑图
	 */
	private void setAlbum(int drawable,boolean isSet){
		// Same rule as the Drawable overload, but it sets a drawable resource instead.
		if (isSet || mHasAlbum) {
            mHasAlbum = isSet;
            if (mAlbumImage != null) {
            	Animation anim = AnimationUtils.loadAnimation(this, R.anim.mini_qqmusic_album_replace);
        		anim.setFillAfter(true);
        		mAlbumImage.startAnimation(anim);
                mAlbumImage.setBackgroundResource(drawable);
            }
        }
	}
	
	/**按钮当前状态**/
	private int tmpPlayState = -1;
	
	/**
	 * 设置播放按钮状态
	 * @param state 播放按钮状态
	 */
	private void setPlayState(int state) {
		// Skips redundant background swaps. Because the field starts at -1, the first call always
		// applies. An unknown state is still recorded but changes no drawable.
		if(tmpPlayState == state){
			return;
		}
		tmpPlayState = state;
		switch(state){
		case BUTTON_STATE_PLAY:
			mPlayButton.setBackgroundResource(R.drawable.mini_qqmusic_playbtn);
			break;
		case BUTTON_STATE_PAUSE:
			mPlayButton.setBackgroundResource(R.drawable.mini_qqmusic_pausebtn);
			break;
		case BUTTON_STATE_LOADING:
			// The loading resource is an animation list, so the background is cast to
			// AnimationDrawable and started explicitly; otherwise it would sit on its first frame.
			mPlayButton.setBackgroundResource(R.anim.mini_qqmusic_loading);
			AnimationDrawable animation = (AnimationDrawable)mPlayButton.getBackground();
			animation.start();
			break;
		}
    }
	
	/**
	 * 设置消息，播放进度条
	 * @param delay 延迟
	 */
	private synchronized void refreshPlayNext(long delay) {
        // Removing queued MSG_REFRESH before sending keeps at most one pending refresh. The paused
        // check is what ends the loop.
        if (!paused) {
            Message msg = mHandler.obtainMessage(MSG_REFRESH);
            mHandler.removeMessages(MSG_REFRESH);
            mHandler.sendMessageDelayed(msg, delay);    
        }
    }
	
	
	/**
	 * 
	 * 刷新时间
	 */
	private long refreshTime(){
		// Negative duration is clamped to 0 and position to duration, so remaining time never goes
		// negative. Example: dur 245000 ms and pos 60500 ms leave 184500 ms, which is 184 s, or 3
		// min 4 s, giving "-03:04". It always returns a 500 ms delay for the next poll.
		if (QQMusicServiceUtils.sService != null) {
			try {
				long pos = QQMusicServiceUtils.sService.getCurrTime();
				long dur = QQMusicServiceUtils.sService.getDuration();
				if(dur < 0){
					dur = 0;
				}
				if(pos > dur){
					pos = dur;
				}
				// 剩余时间 分:秒
				long minites = (dur - pos) / 1000 / 60;
				long second = (dur - pos) / 1000 % 60;
				setTime("-" + (minites < 10 ? ("0" + minites) : ("" + minites))
						+ ":" + (second < 10 ? ("0" + second) : ("" + second)));
                setProgress(pos, dur);
            } catch (RemoteException ex) {
            }
		}
		return 500;
	}
	
	/**
	 * 显示进度条
	 * @param pro 当前进度
	 * @param max 最大进度
	 */
	private void setProgress(long pro,long max){
		if (mProgress != null) {
			// A finished song with pos equal to max fills the bar exactly. Otherwise pos 60500 of
			// 245000 gives 10000*60500/245000 = 2469, computed in long so the product cannot
			// overflow int. A max of 0 shows 0.
			if (pro > 0 && pro == max) {
				mProgress.setProgress(MAX_PROGRESS);
			} else {
				if (max != 0) {
					mProgress.setProgress((int) (MAX_PROGRESS * pro / max));
				} else {
					mProgress.setProgress(0);
				}
			}
		}
	}
	
	/**
	 * 设置提示
	 * @param res 需要设置提示
	 */
	private void setTips(String res){
		if (mSongName != null) {
			mSongName.setText(res);
		}
	}
	
	private void setTips(int res){
		if (mSongName != null) {
			mSongName.setText(res);
		}
	}
	
	/**
	 * 设置歌手
	 * @param res 需要显示的歌手
	 */
	private void setSinger(String res){
		if (mSingerName != null) {
			mSingerName.setText(res);
		}
	}
	
	/**
	 * 设置时间控件
	 * @param time
	 */
	private void setTime(String time){
		if (mTimer != null) {
			mTimer.setText(time);
		}
	}
	
	private boolean paused;
	/**
	 * Used only by mHandler, so sharing the value 1 with PLAYBACK_COMPLETE on mStatusHandler does
	 * not clash.
	 */
	private static final int MSG_REFRESH = 1;
	private static final int MSG_QUIT = 2;
	private static final int MSG_OPEN_ALBUM = 3;
	private static final int MSG_CLOSE_ALBUM = 4;

	@Override
	protected void onStart() {
		super.onStart();
		// Gives AlbumItemManager the handler that receives album-change messages; it is cleared in
		// onDestroy.
		AlbumItemManager.getInstance().setHandle(mAlbumHandler);
		paused = false;
		// Refreshes the time and progress immediately, then schedules the next poll 500 ms later.
		long delay = refreshTime();
		refreshPlayNext(delay);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		paused = true;
		// Drops the pending poll so nothing refreshes while the screen is not visible.
		mHandler.removeMessages(MSG_REFRESH);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Same as onStop: the flag stops rescheduling, and removeMessages drops the queued poll.
		paused = true;
		mHandler.removeMessages(MSG_REFRESH);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause set paused, which would stop the loop after this one refresh.
		paused = false;
		// 更新显示
		mHandler.sendEmptyMessage(MSG_REFRESH);
		// Picks up any song change that happened while the screen was paused.
		updateTrackInfo();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the album handler so AlbumItemManager stops posting to this finishing activity.
		AlbumItemManager.getInstance().setHandle(null);
		// Both receivers are registered in onCreate, so each instance unregisters its own.
		unregisterReceiver(mStatusListener);
		unregisterReceiver(mPlayErrorReceiver);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The order arguments 0 to 3 fix the display order: login, logout, exit, clear cache.
		menu.add(Menu.NONE, MENU_ID_LOGIN, 0, "登录QQ");
		menu.add(Menu.NONE, MENU_ID_LOGOUT, 1, "注销QQ");
		menu.add(Menu.NONE, MENU_ID_EXIT, 2, "退出");
		menu.add(Menu.NONE, MENU_ID_CLEAR, 3, "清理缓存");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every selection returns true, including item ids not handled below.
		if(item!=null){
			if (item.getItemId() == MENU_ID_EXIT) {
				// Notifies the SDK before finishing, so its exit handling runs while the activity
				// still exists.
				MiniQQMusic.getMiniQQMusic().onAppExit();
				finish();
			}else if (item.getItemId() == MENU_ID_LOGIN) {
				MiniQQMusic.getMiniQQMusic().onLogin("100000001");
			}else if (item.getItemId() == MENU_ID_LOGOUT) {
				MiniQQMusic.getMiniQQMusic().onLogout("100000001");
			}else if (item.getItemId() == MENU_ID_CLEAR) {
				MiniQQMusic.getMiniQQMusic().clearCacheSong();
			}
		}
        return true;
    }
	
	private  Handler mAlbumHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only META_CHANGED is handled. A null album bitmap requests the default image with
			// isSet false, which setAlbum applies only if a real album is showing.
			switch (msg.what) {
			case META_CHANGED:{
				Bitmap cBitmap = AlbumItemManager.getInstance().getNowAlbum();
				if(cBitmap == null){
					setAlbum(R.drawable.mini_qqmusic_default_album,false);
				}else{
					setAlbum(new BitmapDrawable(cBitmap), true);
				}
				break;
			}
			}
		}
	};
	
	private final Handler mStatusHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Any exception from the UI updates is logged, so a failed refresh does not crash the
			// main thread.
			try {
				switch (msg.what) {
					case META_CHANGED:
						updateTrackInfo();
						setPlayOrPlayButton();
						// Restarts the progress poll after 1 ms so the new song's time shows
						// almost at once; this does nothing while paused.
						refreshPlayNext(1);
						break;
					case PLAYBACK_COMPLETE:
						setPlayOrPlayButton();
						break;
					case PLAYSTATE_CHANGED:
						setPlayOrPlayButton();
						updateTrackInfo();
						break;
				}
			} catch (Exception e) {
				MusicLog.e("@@@@@@@@", e);
			}
		}
		
	};

	/** 定时刷新播放进度 */
	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Each MSG_REFRESH polls once and schedules the next one, forming a 500 ms loop that
			// refreshPlayNext stops when paused is true.
			try {
				switch (msg.what) {
					case MSG_REFRESH:
						long delay = refreshTime();
						refreshPlayNext(delay);
						break;
				}
			} catch (Exception e) {
				MusicLog.e("@@@@@@@@@", e);
			}
		}
	};
	
	/**
	 * 监听QQ音乐的登录请求
	 */
	private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (MiniMusicManager.QQ_MUSIC_REQUST_LOGIN.equalsIgnoreCase(action)) {
				MiniQQMusic.getMiniQQMusic().onLogin("100000001");
			}
		}
	};
	
	private BroadcastReceiver mStatusListener = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Each broadcast cancels the same pending message and reposts it 400 ms later, so a
			// burst of broadcasts collapses into one UI update 400 ms after the last.
			if(action.equals(QQPlayerService.META_CHANGED)) {
				mStatusHandler.removeMessages(META_CHANGED);
				mStatusHandler.sendEmptyMessageDelayed(META_CHANGED, 400);
			} else if (action.equals(QQPlayerService.PLAYBACK_COMPLETE)) {
				mStatusHandler.removeMessages(PLAYBACK_COMPLETE);
				mStatusHandler.sendEmptyMessageDelayed(PLAYBACK_COMPLETE, 400);
			} else if(action.equals(QQPlayerService.PLAYSTATE_CHANGED)){
				mStatusHandler.removeMessages(PLAYSTATE_CHANGED);
				mStatusHandler.sendEmptyMessageDelayed(PLAYSTATE_CHANGED, 400);
			}
		}
	};
	
}
