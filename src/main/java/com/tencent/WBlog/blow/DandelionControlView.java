/*
 * Control bar laid over the blowing screen: it inflates its layout into itself, wires the back and
 * settings buttons to listener through small click listeners, and shows an audio toggle tied to
 * the blow-sound preference. The click listeners read listener and settingManager directly, so
 * both stay package-visible.
 */
package com.tencent.WBlog.blow;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.LeftBackButtonProvider;
import com.tencent.WBlog.manager.PreferenceStore;

/**
 * this class controll the view and listener
 */
public class DandelionControlView extends RelativeLayout{
	/**
	 * 控制界面和响应事件
	 */
	DandelionControlListener  listener;
	/**
	 * 控制界面显示与隐藏
	 */
	private boolean visible = true;
	/**
	 * handler变量，用于处理吹蒲公英控制界面UI的消息
	 */
	private Handler handler = new DandelionHandler(this);
	/**
	 * 参考配置文件
	 */
    PreferenceStore settingManager = MicroblogAppInterface.getInstance().getPreferenceStore();
    
    public DandelionControlView (Context context) {
    	super(context);
    	initViews(context);
    }
    
    /**
     * 设置控制界面上按钮的监听操作
     * @param listener
     */
    public void setListener(DandelionControlListener listener){
    	this.listener = listener;
    }
    
    /**
     * 初始化界面
     * @param context 吹蒲公英界面的上下文环境Activity
     */
    private void initViews (Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the buttons become children of this view and the findViewById
        // calls below can find them.
        inflater.inflate (R.layout.dandelion_controll_layout, this, true);
        String backStr;
        
    	// A hosting activity that implements LeftBackButtonProvider chooses the back label; any
    	// other context gets the default back string.
    	if(context instanceof LeftBackButtonProvider){
    		backStr = ((LeftBackButtonProvider)context).getLeftBackBtnStr();
    	}else{
    		backStr = context.getString(R.string.btn_back);
    	}
        Button backBtn = (Button)findViewById(R.id.btn_exit);
        backBtn.setText(backStr);
        backBtn.setOnClickListener(new BackClickListener(this));
        
        Button settingBtn = (Button)findViewById(R.id.btn_setting);
        settingBtn.setOnClickListener(new SettingClickListener(this));
    
        updateAudioButton();
    }
    
    /**
     * 点击audio打开关闭按钮所需要做的资源状态更新操作和监听操作
     */
    private void updateAudioButton(){
        ImageView audioBtn = (ImageView)findViewById(R.id.btn_audio);
        // The audio toggle appears only when refresh sound is enabled; its drawable then shows the
        // blow-sound state, nor for on and press for off, the same pairing AudioClickListener uses
        // when it flips the setting.
        if(!settingManager.isRefreshSound()){
        	audioBtn.setVisibility(View.GONE);
        }else{
        	audioBtn.setVisibility(View.VISIBLE);
        	if(settingManager.isBlowSound()){
        		audioBtn.setBackgroundResource(R.drawable.wb_wlog_blow_sound_nor);
        	}else{
        		audioBtn.setBackgroundResource(R.drawable.wb_wlog_blow_sound_press);
        	}  
        	audioBtn.setOnClickListener(new AudioClickListener(this,audioBtn));
        }
    }
    
    @Override
    public void setVisibility(int visibility) {
    	// Visibility changes reach the layout only while visible is true.
    	if(visible)
    		super.setVisibility(visibility);
    }
}
