/*
 * Hosts the blowing dialog and swaps the activity's content to child screens chosen from the
 * server's reply. onCreate shows a BlowDialog and registers for screen on/off broadcasts; the
 * BlowCallback methods move blowState, and onGetGpsInfo receives the reply. Actions in the reply
 * are resolved to intents, or the first entry of gpsInfoList is turned into a passthrough or
 * picture screen, and setActivity starts it through LocalActivityManager. A child that implements
 * BlowCallbackSetter reports through onGetDataSuccess or onGetDataFailed, which end the blow, and
 * pressing back after a finished blow reopens the dialog instead of closing.
 */
package com.tencent.WBlog.blow;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.activity.BaseActivity;
import com.tencent.WBlog.activity.BaseActivityGroup;
import com.tencent.WBlog.activity.TravelGalleryActivity;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.BlowMsgResponse;
import com.tencent.weibo.cannon.GpsInf;

/**
 * 此Activity为貌似Tab的激活层的管理器. 负责仿Tab，吹蒲公英的管理
 *
 */
public class BlowActivityChooser extends BaseActivityGroup implements BlowCallback,BlowActivityCallback{
	
	/**
	 * Package-visible so ScreenStateReceiver can reach it; null after onDestroy or after finish
	 * closes the activity.
	 */
	BlowDialog					dandelionDialog;
	/**
	 * Values set here: 1 while the dialog is shown for blowing, 4 once blowing starts, 5 on
	 * failure and 2 when finished; only 2 (in finish) and 4 (in onGetDataSuccess) change
	 * behaviour.
	 */
	private int                 blowState = 0;//吹蒲公英的的状态
	private BroadcastReceiver   receiver = new ScreenStateReceiver(this);//监听屏幕关闭/开启的广播接收者
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBlowCreate(savedInstanceState);
        
        //注册屏幕关闭/开启广播事件的接受者
        IntentFilter sFilter = new IntentFilter();
        sFilter.addAction(Intent.ACTION_SCREEN_OFF);
        sFilter.addAction(Intent.ACTION_SCREEN_ON);
        
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        this.registerReceiver(receiver, sFilter);
    }
    
    /**
     * 返回继续吹蒲公英的界面.
     */
    protected void backToBlowing() {
    	blowState = 1;
    	// The dialog is null after the activity was finished or destroyed, so it is rebuilt;
    	// otherwise the same dialog is shown again after showAnimation.
    	if(dandelionDialog == null){
    		dandelionDialog = new BlowDialog(this);
    	}
    	dandelionDialog.showAnimation();
    	dandelionDialog.show();
    }
    
    /**
     * Will be invoked by onCreate of activity as we need show the 蒲公英页面 fist.
     * @param savedInstanceState
     */
    protected void onBlowCreate(Bundle savedInstanceState) {
    	blowState = 1;
        dandelionDialog = new BlowDialog(this);
        dandelionDialog.show();
        dandelionDialog.setCallback(this);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Orientation is re-applied on every resume, so a changed landscape preference takes
		// effect when the user returns.
		landScape();
		if(dandelionDialog != null){
			dandelionDialog.resumeBlow();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Blowing is paused and resumed with the activity lifecycle; the null check covers the
		// time after onDestroy.
		if(dandelionDialog != null){
			dandelionDialog.pauseBlow();
		}
	}
    
    @Override
    public void onDestroy() {
    	if(dandelionDialog != null){
    		dandelionDialog.destroy();
    		// Clearing the field makes later finish calls and screen broadcasts skip the dialog.
    		dandelionDialog = null;
    	}
    	unregisterReceiver(receiver);
    	super.onDestroy();
    }
    
    @Override
    public void finish() {
    	if(blowState == 2){
    		//吹结束后点击手机返回键时，回到吹蒲公英界面
    		backToBlowing();
    	}else{
        	// Any state other than 2 really closes the activity, so the dialog is destroyed and
        	// cleared before super.finish().
        	if(dandelionDialog != null){
        		dandelionDialog.destroy();
        		dandelionDialog = null;
        	}
        	super.finish();
    	}
    }
    
    /**
     * 切换貌似Tab的子Activity的方法. 目前用到的是专门从吹蒲公英界面切换到相应吹到的子Activity
     * @param intent 待切换的Activity切面生成的Intent数据
     * @param id 待切换的Activity ID
     */
    public void setActivity(Intent intent, String id){
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//吹到的子Activity的intent需要使用FLAG_ACTIVITY_CLEAR_TOP
	    intent.putExtra("from_blow", true);//并且其extral需要加入"from_blow"这个字段
    	
        // The group's LocalActivityManager is required; without it the switch fails fast with
        // IllegalStateException.
        LocalActivityManager mgr = getLocalActivityManager();
        
        if (mgr == null) {
            throw new IllegalStateException("Did you forget to call 'public void setup(LocalActivityManager activityGroup)'?");
        }
        
        Window subw = mgr.startActivity(id, intent);
        // Attach the activity window into the containerView
        View decorView = subw != null ? subw.getDecorView() : null;
        Activity act = mgr.getActivity(id);
        // A child implementing BlowCallbackSetter receives this activity so it can report its data
        // later; any other child counts as already loaded, so onGetDataSuccess runs at once.
        if(act != null && act instanceof BlowCallbackSetter){
        	((BlowCallbackSetter)act).setBlowCallback(BlowActivityChooser.this);
        }else{
        	onGetDataSuccess();
        }
        
        if (act != null && act instanceof BaseActivity) {
        	((BaseActivity) act).setActivityType((byte) 1);//设置待吹到的Activity的类型为从吹到的蒲公英界面跳过去的
		}
        
        // The child's window replaces this activity's content; decorView is null when
        // startActivity returned no window.
        setContentView(decorView);
    }
 
	@Override
	public void onGetGpsInfo(BlowMsgResponse response) {
		//当获取到吹到的返回结果时，如果有action需要跳转到某一本地界面或者URL，则进行相应的跳转，否则结束吹
		if(response != null){
			// Replies that carry actions go to parseActionList, a reply with none ends the blow at
			// once, and a null reply is ignored.
			if(response.actionExList != null && response.actionExList.size() > 0){
				parseActionList(response);
			}else{
				dandelionDialog.finishBlow();
			}
		}
	}
	
	private void parseActionList(BlowMsgResponse response) {
		// Consumes the first action so the next call moves on to the following one.
		String action = response.actionExList.remove(0).actionUrl;
		
		//get the next gpsinfo to clear the current item in gpsinfolist.
		if (response.gpsInfoList.size() > 0) {
			response.gpsInfoList.remove(0);
			if(response.extraInfoList.size() > 0){
				response.extraInfoList.remove(0);
			}
		} 

		Intent actionIntent = IntentUtils.getProtocolIntent(BlowActivityChooser.this, action);
		if(actionIntent != null){
			
			//if actionIntent has data, use its String form as the activity id,
			//and switch to "passthrough_picmode" for goto the PicMode. The data of actionIntent
			//is set to null after use.
			if(actionIntent.getData() != null){
				action = actionIntent.getData().toString();
				// Only passthrough links whose mode extra ends in 1 go to the picture screen: mode
				// 21 gives 21 % 10 = 1, while a missing mode defaults to 30, giving 0, so the link
				// opens unchanged.
				if(actionIntent.getData().toString().contains("passthrough")){
					if( actionIntent.getByteExtra("mode", (byte)30) % 10 == 1){
						//the data of actionIntent equals null and reset the ActionIntent to the class TravelGalleryActivity
						actionIntent.setData(null);
						actionIntent.setClass(BlowActivityChooser.this, TravelGalleryActivity.class);
						
						//construct the GpsInf, which intent used in the PicMode.
						GpsInf curGpsInf = new GpsInf();
						curGpsInf.Longitude = actionIntent.getLongExtra("longitude", 0);
						curGpsInf.Latitude = actionIntent.getLongExtra("latitude", 0);
						curGpsInf.Address = actionIntent.getStringExtra("address");
						curGpsInf.MchtName = actionIntent.getStringExtra("name");
						curGpsInf.svid = actionIntent.getStringExtra("svid");
						curGpsInf.svLatitude = actionIntent.getLongExtra("svLatitude", 0);
						curGpsInf.svLongitude = actionIntent.getLongExtra("svLongitude", 0);

						actionIntent.putExtra("gps", curGpsInf);

						// A fixed id makes every picture-mode switch use the same child id.
						action = "passthrough_picmode";
					}
				}
			}
			
			// start new page.
			setActivity(actionIntent, action);
		}else{
			// An action that resolves to no intent is handed to IntentUtils.forward and this
			// activity finishes; finish reopens the dialog instead when blowState is 2.
			IntentUtils.forward(this, action);
			BlowActivityChooser.this.finish();
		}
	}
    /**
     * Shows the screen for the first entry of gpsInfoList, consuming that entry with its extra,
     * its first action and its mod; a null reply or an empty gps list does nothing.
     */
    public void parseBlowResultProtoco(BlowMsgResponse response){
    	if(response == null){
    		return ;
    	}
    	// no GpsInfo, nothing to show
		if(response.gpsInfoList.size() == 0){
			return;
		}
		byte mod = 0;
		//parse the first item.
		Intent intent = null;
		GpsInf currentInfo = response.gpsInfoList.get(0);
		if(response.modList != null && response.modList.length > 0){
			// Takes the first nonzero mod and zeroes it so the next call finds the following one:
			// with modList {0, 21, 11} the first call uses 21 and leaves {0, 0, 11}; if all are
			// zero, mod stays 0 and the default branch runs.
			for (int i = 0; i < response.modList.length; i++) {
				if(response.modList[i] != 0){
					mod = response.modList[i];
					response.modList[i] = 0;
					break;
				}
			}
		}
		if(response.actionExList != null && response.actionExList.size() > 0){
			response.actionExList.remove(0);
		}
		// remove from list
		response.gpsInfoList.remove(0);
		String currentExtra = response.extraInfoList.remove(0);
		
		// Once the last gps entry is used, the dialog is told to clear its reply.
		if(response.gpsInfoList.size() == 0 && dandelionDialog != null){
			dandelionDialog.clearResponse();
		}
		// Mods 11, 21 and 31 open the picture screen; any other value, including 0, opens the
		// passthrough link, adding the extra when one exists.
		switch(mod){
			case 11:
			case 21:
			case 31:
				intent = new Intent(BlowActivityChooser.this, TravelGalleryActivity.class);
				intent.putExtra("gps", currentInfo);
				intent.putExtra("from_blowmsg", true);
				
				setActivity(intent, "passthrough_picmode");
				break;
			//passthrough activity
			
			default: 
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://t.qq.com/passthrough"));
				intent.putExtra("gps", currentInfo);
				intent.putExtra("from_blowmsg", true);//true 代表来自吹到
				if(currentExtra != null){
					intent.putExtra("extralInfo", currentExtra);
				}
				setActivity(intent, "weibo://t.qq.com/passthrough");
				break;
		}
    }
    
	@Override
	public void onBlowStart() {
		blowState = 4;//当开始开始吹的时候需要改变blowState为开始吹
	}

	@Override
	public void onBlowFailing() {
		blowState = 5;//当吹失败的时候需要改变blowState为失败状态
	}

	@Override
	public void onDlgDismiss() {
		finish();
	}

	@Override
	public void onBlowFinish() {
		//当结束吹的时候需要改变blowState为结束状态
		blowState = 2;
	}
	
	@Override
	public void onGetDataSuccess() {
		//当取到数据的时候
		if(dandelionDialog != null && dandelionDialog.isShowing() && blowState == 4){
	    	dandelionDialog.finishBlowDelayed();
		}
	}

	@Override
	public void onGetDataFailed() {
		//当取数据失败的时候
		if(dandelionDialog != null && dandelionDialog.isShowing()){
			dandelionDialog.finishBlow();
		}
		
	}

	/**
     * 切换到指定的子Activity.
     * @param intent 待切换的Activity切面生成的Intent数据
     * @param id 待切换的Activity ID
     */
	@Override
	public void forwardToActivity(Intent intent, String id) {
		setActivity(intent, id);
	}

	/**
	 * 这个Activity是貌似tab，如果是选择横屏的话把Activity的state初始化为可横可竖SCREEN_ORIENTATION_SENSOR, 否则就强制竖屏 SCREEN_ORIENTATION_PORTRAIT
	 */
	protected void landScape() {
		if (MicroblogAppInterface.getInstance().getPreferenceStore().isLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
