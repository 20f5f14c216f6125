/*
 * Lets the user pick the message text size from four fixed sizes, marking the row that matches the
 * stored size. Each row is inflated with its own click listener carrying that row's size. All
 * selection markers are kept in mList so clearAllImg can hide them together. When
 * isClickSizeChanged is set, onPause dispatches event 1103 with "textsize" through the app's
 * message handler. The root layout is made slash-enabled with its own listener.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.SlashableLinearLayout;
import com.tencent.WBlog.component.SlashableRelativeLayout;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TextSizeSetActivity extends Activity {

    PreferenceStore settingMgr = new PreferenceStore();
    MicroblogAppInterface mapp = MicroblogAppInterface.getInstance() ;
    private List<TextSizeItem> itemList;
    /**
     * These four sizes are the row values and also the thresholds that decide which row shows as
     * selected.
     */
    private static final float TEXT_MAX = 22;
    private static final float TEXT_MIDDLE_1 = 19;
    private float TEXT_MIDDLE_2 = 17;
    private float TEXT_SMALL = 15;     
    private List<ImageView> mList = new ArrayList<ImageView>();
    boolean isClickSizeChanged = false;

    boolean isSlashFinishCalled;                                                                                    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        this.setContentView(R.layout.myinfo_textsize_set_layout);          
        initItems();
        initLayout();
        setSlashFunction(0, R.id.myinfo_textsize_set);
    }
    
    
    protected void initItems() {
        itemList = new ArrayList<TextSizeItem>(4);
        // Each row's selected flag compares the stored size against the thresholds. For example,
        // 20 selects the 19 row because 19 ≤ 20 < 22, and 15 selects the last row. A stored 16
        // selects no row, since it is above 15 but below 17.
        itemList.add(new TextSizeItem("最大", TEXT_MAX, settingMgr.getTextSize() >= TEXT_MAX, false));
        itemList.add(new TextSizeItem("较大", TEXT_MIDDLE_1, settingMgr.getTextSize() >= TEXT_MIDDLE_1 && settingMgr.getTextSize() < TEXT_MAX, false));
        // Only this 17 row is flagged as default, so only its row shows the right-hand text.
        itemList.add(new TextSizeItem("中等", TEXT_MIDDLE_2, settingMgr.getTextSize() >= TEXT_MIDDLE_2 && settingMgr.getTextSize() < TEXT_MIDDLE_1, true));
        itemList.add(new TextSizeItem("最小", TEXT_SMALL, settingMgr.getTextSize() <= TEXT_SMALL, false));

    }
    
    protected void initLayout() {
        MicroblogHeaderV6 headerView = (MicroblogHeaderV6)this.findViewById(R.id.textsizeset_v6_header);
        headerView.setMode(4);
        headerView.setMiddleText("字号设置");
        headerView.setClickListener(new TextSizeSetFinishCallback(this));
        // set header end

        LinearLayout itemParent = (LinearLayout)this.findViewById(R.id.textsizeset_v6_content);
        Context context = MicroblogAppInterface.getInstance().getApplicationContext();
        for (int i=0; i<itemList.size();i++) {
            TextSizeItem item = itemList.get(i);
            // The flag is true only for index 0, so the top row hides its upper divider line and
            // every later row shows one.
            addViews(context, itemParent, item, i == 0);                
        }

    }
    final void clearAllImg() {
        for(ImageView iv : mList) {
            iv.setVisibility(View.GONE);
        }
    }

    public void addViews(Context context, LinearLayout root, TextSizeItem item, boolean first) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View myinfoItemView = inflater.inflate(R.layout.myinfo_textsize_set_item_v6, null);
        TextView txt = (TextView) myinfoItemView.findViewById(R.id.textsize_set_item_v6_txt_left);
        ImageView img = (ImageView) myinfoItemView.findViewById(R.id.testsize_set_item_selected);
        View lineUp = myinfoItemView.findViewById(R.id.setting_item_v6_line_up);
        TextView right_txt = (TextView)myinfoItemView.findViewById(R.id.textsize_set_item_txt_right);
        if (first) {
            lineUp.setVisibility(View.GONE );
        } else {
            lineUp.setVisibility(View.VISIBLE );
        }
        if (item.isDefault) {
            right_txt.setVisibility(View.VISIBLE);
        } else {
            right_txt.setVisibility(View.GONE);
        }         
        // Markers are added in row order, so mList indices match itemList indices.
        mList.add(img);
        float textSize = item.getTextSize();
        txt.setText(item.getText());
        txt.setTextSize(textSize);
        if (item.isSelected()) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        // Every row is full width with a fixed height of 60 dp, converted to pixels for the
        // current display.
        root.addView(myinfoItemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtils.dipToPx(this,60)));
        // The listener is given the same size the row's label was rendered with.
        myinfoItemView.setOnClickListener(new TextSizeSetItemClickListener(this, textSize));
        
    }  
    
    @Override
    protected void onResume() {
        super.onResume();        
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// The broadcast happens only when a click changed the size. dispatchMessage runs the
    	// handler directly on this thread instead of queueing the message.
    	if (isClickSizeChanged) {
    		//设置界面跳出后，广播这个事件
        	Message msg = mapp.getMessageHandler().obtainMessage(1103);
        	
        	msg.obj = "textsize"; 
        	mapp.getMessageHandler().dispatchMessage(msg);
    	}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    SlashableRelativeLayout root = null;
    /**
     * Type 0 slash-enables a SlashableRelativeLayout, and type 1 marks a SlashableLinearLayout as
     * consumed; any other type does nothing. Any exception, such as a wrong view type or a missing
     * id, is swallowed, so the screen still opens without slash support.
     */
    protected void setSlashFunction(int type, int id) {
        try { 
            if (type == 0) {
                root = (SlashableRelativeLayout)this.findViewById(id);
                root.setSlashEnabled(true);
                root.setSlashListener(new TextSizeSlashListener(this));
            } else if (type == 1) {
                SlashableLinearLayout slayout = (SlashableLinearLayout)this.findViewById(id);
                slayout.setConsumed(true);
                slayout.setSlashListener(new TextSizeLayoutSlashListener(this, slayout));
            }
        } catch (Exception e) { 
        }
    }

    /**
     * Ends the activity through Activity.finish.
     */
    protected void forcefinish() {
        super.finish();
    }
}
