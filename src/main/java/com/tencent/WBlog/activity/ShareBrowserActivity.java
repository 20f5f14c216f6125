/*
 * Shows a share menu laid out in rows of three targets. The first row holds three fixed share
 * types (1, 2, 3). The second row holds the type 12 entry plus the first two installed browsers,
 * and later rows hold the remaining browsers. Browsers are found by asking the package manager
 * which activities handle a view intent for an http URI. startIndex, set in initVal, tells
 * getOtherBrowser where the browsers already shown end. When the adapter reports a choice,
 * shareCallBack puts the chosen slot's type, package and activity name, plus the stored URL and
 * title, into the result intent and finishes.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.ShareBrowserListAdapter;
import com.tencent.WBlog.share.share2qq.callback.ShareCallback;
import com.tencent.WBlog.share.share2qq.entity.ShareBrowserEntity;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ShareBrowserActivity extends Activity implements ShareCallback {
    private final String TAG = "ShareBrowserActivity";

    private ListView listView;

    /**
     * Both fields are overwritten in onCreate by the intent extras, and getStringExtra gives null
     * when an extra is absent.
     */
    private String shareUrl = "";
    private String shareTitle = "";
    
    private List<ResolveInfo> mListBrowser = new ArrayList<ResolveInfo>();
    /**
     * Index of the first browser not placed in the second row; getOtherBrowser starts from here.
     */
    private int startIndex = 0;
    
    public static final String KEY_URL = "key_url";
    public static final String KEY_BROWSER_TITLE = "key_title";
    public static final String KEY_ACTIVITY_NAME = "key_activity_name";
    public static final String KEY_PKG_NAME = "key_pkg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_browser_menu);
        
        // Resolving a bare http URI lists the activities that can view web pages, and that list is
        // used as the browser list.
        Intent shareIntent = getBrowserIntents(Uri.parse("http://"));
        mListBrowser = getPackageManager().queryIntentActivities(shareIntent, 0);
        Intent intent = getIntent();
        shareUrl = intent.getStringExtra(KEY_URL);
        shareTitle = intent.getStringExtra(KEY_BROWSER_TITLE);
        initVal();
        DebugLog.logDebug(TAG, "[onCreate] ... browsersize:"+mListBrowser.size());
    }

    private void initVal() {
    	listView = (ListView) findViewById(R.id.share_browser_menu_listview);
        List<ShareBrowserEntity> mListEntity = getListEntity();
      //微博
        ShareBrowserEntity weibo = new ShareBrowserEntity();
        weibo.setDrawableFirst(getResources().getDrawable(R.drawable.fang_weibo));
        weibo.setNameFirst(getResources().getString(R.string.share2Weibo_title));
        weibo.setTypeFirst(12);
        // i is declared outside the loop because its final value determines startIndex.
        int i=0;
        for(;i<mListBrowser.size();i++){//查询浏览器的packagename
			String packageName = mListBrowser.get(i).activityInfo.packageName;
			ResolveInfo resolveInfo = mListBrowser.get(i);
			Drawable icon = resolveInfo.activityInfo.applicationInfo.loadIcon(getPackageManager());
			String name = resolveInfo.activityInfo.loadLabel(getPackageManager()).toString();//获取程序名
			String activityName = resolveInfo.activityInfo.name;
			 // Browser 0 fills slot two and browser 1 fills slot three, both with type 11. The
			 // break leaves i at 1.
			 if(i==0){
				 weibo.setPkgNameSecond(packageName);//获取程序package
				 weibo.setNameSecond(name);//获取程序名称
				 weibo.setActivityNameSecond(activityName);//获取启动类名
				 weibo.setDrawableSecond(icon);//获取icon
				 weibo.setTypeSecond(11);
				 
			 }else if(i==1){
				 weibo.setPkgNameThird(packageName);//获取程序package
				 weibo.setNameThird(name);//获取程序名称
				 weibo.setActivityNameThird(activityName);//获取启动类名
				 weibo.setDrawableThird(icon);//获取icon
				 weibo.setTypeThird(11);
				 break;
			 }
		}
        // With no browsers i stays 0, so startIndex is 1. With one browser the loop ends at i=1,
        // and with two or more it breaks at i=1, so startIndex is 2. In every case getOtherBrowser
        // starts past the browsers already shown.
        startIndex = i + 1;
        mListEntity.add(weibo);
        List<ShareBrowserEntity> listEntity = getOtherBrowser();
        mListEntity.addAll(listEntity);
        ShareBrowserListAdapter adapter = new ShareBrowserListAdapter(this, mListEntity);
        adapter.setShareListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * Returns a one-row list so that initVal can append further rows to it.
     */
    private List<ShareBrowserEntity> getListEntity() {
        List<ShareBrowserEntity> list = new ArrayList<ShareBrowserEntity>();
        ShareBrowserEntity entity = new ShareBrowserEntity();
        //微信
        entity.setDrawableFirst(getResources().getDrawable(R.drawable.fang_wechat));
        entity.setNameFirst(getResources().getString(R.string.browser_share_wechat));
        entity.setTypeFirst(1);
        //朋友圈
        entity.setDrawableSecond(getResources().getDrawable(R.drawable.fang_friend));
        entity.setNameSecond(getResources().getString(R.string.browser_share_friend));
        entity.setTypeSecond(2);
        //qq
        entity.setDrawableThird(getResources().getDrawable(R.drawable.fang_qq));
        entity.setNameThird(getResources().getString(R.string.browser_share_qq));
        entity.setTypeThird(3);
        list.add(entity);
        return list;
    }
    
    /**
     * 获取多出来的浏览器
     */
    private List<ShareBrowserEntity> getOtherBrowser(){
    	List<ShareBrowserEntity> list = new ArrayList<ShareBrowserEntity>();
    	int j=0;
    	ShareBrowserEntity e =null;
    	
    	// j cycles 0, 1, 2 to fill slots one to three, and a row is added once slot three is
    	// filled. For example, with five remaining browsers the first three make a full row, and
    	// the last two leave e holding a row with slot three empty.
    	for(int i=startIndex; i<mListBrowser.size(); i++){//查询浏览器的packagename
			String packageName = mListBrowser.get(i).activityInfo.packageName;
			ResolveInfo resolveInfo = mListBrowser.get(i);
			Drawable icon = resolveInfo.activityInfo.applicationInfo.loadIcon(getPackageManager());
			String name = resolveInfo.activityInfo.loadLabel(getPackageManager()).toString();//获取程序名
			String activityName = resolveInfo.activityInfo.name;
			 if(j==0){
				 e = new ShareBrowserEntity();
				 e.setPkgNameFirst(packageName);//获取程序package
				 e.setNameFirst(name);//获取程序名称
				 e.setActivityNameFirst(activityName);//获取启动类名
				 e.setDrawableFirst(icon);//获取icon
				 e.setTypeFirst(11);
			 }else if(j==1){
				 e.setPkgNameSecond(packageName);//获取程序package
				 e.setNameSecond(name);//获取程序名称
				 e.setActivityNameSecond(activityName);//获取启动类名
				 e.setDrawableSecond(icon);//获取icon
				 e.setTypeSecond(11);
			 }else if(j==2){
				 e.setPkgNameThird(packageName);//获取程序package
				 e.setNameThird(name);//获取程序名称
				 e.setActivityNameThird(activityName);//获取启动类名
				 e.setDrawableThird(icon);//获取icon
				 e.setTypeThird(11);
				 list.add(e);
				 e = null;
			 }
			 j++;
			 j%=3;
		}
    	 
    	// Adds the partly filled last row. e is null when the remaining count was zero or a
    	// multiple of three.
    	if(e!=null){
    		list.add(e);
    	}
    	return list;
    	
    }

    private Intent getBrowserIntents(Uri uri){
    	Intent intent = new Intent(Intent.ACTION_VIEW,uri);
    	// No explicit component is set, so resolution matches any activity for this action and
    	// URI.
    	intent.setComponent(null);
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	return intent;
    }
    
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the menu_out exit animation replaces the default
        // transition.
        overridePendingTransition(0, R.anim.menu_out);
    }

    @Override
    public void shareCallBack(ShareBrowserEntity entity, int which) {
        if(entity != null){
            Intent intent = new Intent();
            intent.putExtra("share_type", getShareType(entity, which));
            intent.putExtra(KEY_URL, shareUrl);
            intent.putExtra(KEY_PKG_NAME, getOpenPkgName(entity, which));
            intent.putExtra(KEY_ACTIVITY_NAME, getOpenActivityName(entity, which));
            intent.putExtra(KEY_BROWSER_TITLE, shareTitle);
            // The result code is RESULT_CANCELED, so the caller must read the choice from the
            // extras rather than from the code.
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }
    
    private String getOpenActivityName(ShareBrowserEntity entity, int which) {
        String activityName = "";
        if(which == 1){
            activityName = entity.getActivityNameFirst();
        }else if(which == 2){
            activityName = entity.getActivityNameSecond();
        }else if(which == 3){
            activityName = entity.getActivityNameThird();
        }
        return activityName;
    }

    private String getOpenPkgName(ShareBrowserEntity entity, int which) {
        String pkgName = "";
        if(which == 1){
            pkgName = entity.getPkgNameFirst();
        }else if(which == 2){
            pkgName = entity.getPkgNameSecond();
        }else if(which == 3){
            pkgName = entity.getPkgNameThird();
        }
        return pkgName;
    }

    private int getShareType(ShareBrowserEntity entity, int which) {
        int type = 0;
        if(which == 1){
            type = entity.getTypeFirst();
        }else if(which == 2){
            type = entity.getTypeSecond();
        }else if(which == 3){
            type = entity.getTypeThird();
        }
        return type;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
