/*
 * Shows one skin's details and runs its lifecycle: download a full APK or a diff patch, install
 * it, apply it or uninstall it. initParams builds the diff and APK file paths from the versions in
 * the SkinInfo. refreshBtnInfo then picks the action button's label, colour and click listener
 * from the installed state and from which verified files already exist on disk. Download callbacks
 * record progress in mProcess and mProcessMax and post messages to mHandler. UI events 1071 and
 * 1072 whose object matches this package reload the SkinInfo and refresh the buttons.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MyButton;
import com.tencent.WBlog.component.SplashLineTextView;
import com.tencent.WBlog.component.TextBackgroundProgressBar;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.skin.SkinInfo;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.jni.Md5Tools;
import com.tencent.weibo.download.DownloadListener;

import java.io.File;
import java.text.DecimalFormat;

public class SpecificSkinSettingActivity extends BaseActivity implements
		UiEventListener, DownloadListener {
	
	/**
	 * Intent extra key read in initParams; its value selects which SkinInfo is fetched from
	 * mSkinManager.
	 */
	public final static String SPECIFIC_PACKAGE_NAME = "skin_package_name";
	
	/**
	 * isOldSkinExist checks the three names of one colour in array order and stops at the first
	 * one that is installed.
	 */
	public final static String[] SKIN_OLD_GREEN_PACKAGENAME = { "com.tencent.microblog.skin.green", "com.tencent.microblog.skin.green.hdpi", "com.tencent.microblog.skin.green.mdpi" };
	public final static String[] SKIN_OLD_NIGHT_PACKAGENAME = { "com.tencent.microblog.skin.night", "com.tencent.microblog.skin.night.hdpi", "com.tencent.microblog.skin.night.mdpi" };

	public final static String[] SKIN_OLD_PINK_PACKAGENAME = { "com.tencent.microblog.skin.pink", "com.tencent.microblog.skin.pink.hdpi", "com.tencent.microblog.skin.pink.mdpi" };	
	
	/**
	 * Set by isOldSkinExist to one of the three arrays, chosen by whether the package name
	 * contains "pink", "night" or "green".
	 */
	private String[] mOldPackages;
	
	/**
	 * 组件
	 */
	private MicroBlogHeader mHeader;
	private TextView mSkinSizeTxt;
	private SplashLineTextView mSkinSize;
	private TextView mSkinUpdateSize;
	MyButton mApplyBtn;
	Button mActionBtn;
	TextBackgroundProgressBar mDownloadProgress;
	
	private String[] skinActions;

	/**
	 * Message what codes posted to mHandler, with the download task as msg.obj.
	 */
	private static final int SKIN_DOWNLOAD_START = 0;
	private static final int SKIN_DOWNLOAD_DOWNLODING = 1;
	private static final int SKIN_DOWNLOAD_SIZE = 2;
	private static final int SKIN_DOWNLOAD_FAIL = 3;
	private static final int SKIN_DOWNLOAD_SUCCESS = 4;
	private static final int DIFF_PATCH_FAIL = 5;
	private static final int DIFF_PATCH_OK = 6;

	/**
	 * mDiffPath is set only when an upgrade exists (currentVersion above 0 and destVersion above
	 * it); otherwise it stays null and refreshBtnInfo offers the full APK download.
	 */
	String mDiffPath;
	String mApkPath;

	/**
	 * Bytes received and total size, written by onReceived and onGetFileSize; the int casts
	 * truncate sizes above Integer.MAX_VALUE.
	 */
	int mProcess = 0;
	int mProcessMax;
	
	/**
	 * Name of the old package that isOldSkinExist found installed; null until that method returns
	 * true.
	 */
	String mOldPackage;
	
	private String mSpecificPackageName;
	
	SkinInfo mSpecificSkinInfo;
	
	Context mContext;

	private OnClickListener mUninstallListener = new SpecificSkinUninstallListener(this);
	
	private OnClickListener mChangeSkinListener = new SpecificSkinApplyListener(this);

	private OnClickListener mApkInstallListener = new SpecificSkinInstallListener(this);

	private OnClickListener mDiffUpdateListener = new SpecificSkinValidateListener(this);

	private OnClickListener mDiffDownloadListener = new SkinDiffClickListener(this);
	
	private OnClickListener mApkDownloadListener = new SkinDownloadClickListener(this);

	/**
	 * The download callbacks never touch views themselves; they only post messages here.
	 */
	final Handler mHandler = new SkinSettingHandler(this);

	/**
	 * Passes the file at mApkPath to whichever activity views the APK MIME type, normally the
	 * system installer.
	 */
	final void doApkInstall() {
		File apk = new File(mApkPath);
		Intent install = new Intent();
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setAction(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		startActivity(install);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and removed in onDestroy; handleUIEvent reacts only when msg.obj equals
		// this skin's package name.
		mEventController.addUiListener(1071, this);
		mEventController.addUiListener(1072, this);

		mContext = this;
		setContentView(R.layout.specific_skin_setting);
		// Indices used by refreshBtnInfo: 0 diff download, 1 APK download, 2 install, 3 uninstall,
		// 4 download of a brand-new skin.
		skinActions = mContext.getResources().getStringArray(R.array.skin_action);
	
		// initParams must run first because initLayout and refreshBtnInfo read
		// mSpecificPackageName and mSpecificSkinInfo.
		initParams();
		initHeader();
		initLayout();
	}

	private void initParams() {	
		mSpecificPackageName = getIntent().getStringExtra(SPECIFIC_PACKAGE_NAME);	
		mSpecificSkinInfo = mSkinManager.getSkinInfo(mSpecificPackageName);
		// Example: currentVersion 3 and destVersion 5 give "<skinsDir>/<package>_3_5.diff";
		// currentVersion 0 leaves mDiffPath null.
		if (mSpecificSkinInfo.currentVersion > 0 && mSpecificSkinInfo.destVersion > mSpecificSkinInfo.currentVersion) {
			mDiffPath = FileUtils.getSkinsDir() + "/" + mSpecificSkinInfo.packageName + "_" + mSpecificSkinInfo.currentVersion + "_" + mSpecificSkinInfo.destVersion + ".diff";
		}
		// The APK path is always set and is named only by destVersion, for example
		// "<package>_5.apk".
		mApkPath = FileUtils.getSkinsDir() + "/" + mSpecificSkinInfo.packageName + "_" + mSpecificSkinInfo.destVersion + ".apk";
		// If the downloaded version is not the target and the skin is not installed at the target,
		// the activity finishes; onCreate still goes on to run initHeader and initLayout.
		if (mSpecificSkinInfo.downloadVersion != mSpecificSkinInfo.destVersion) {
			if (isInstalled()) {
			} else {
				finish();
			}
		}
	}
		
	private void initHeader() {
		mHeader = (MicroBlogHeader) findViewById(R.id.header);
		mHeader.setLayoutType(MicroBlogHeader.PositionType.ONLY_LEFT,
				MicroBlogHeader.ButtonType.BUTTON,
				MicroBlogHeader.ButtonType.IMAGEBUTTON);
		mHeader.setLeftClickListener(new SpecificSkinFinishListener(this));
		mHeader.setTitle(getString(R.string.title_skin_setting));
	}

	private void initLayout() {
		ImageView imageView = (ImageView)findViewById(R.id.skin_img);
		ImageView previewView = (ImageView)findViewById(R.id.skin_screenshot);

		// Only these three package names get bundled icon and preview images; any other package
		// keeps the layout's defaults.
		if (mSpecificPackageName.equals("com.tencent.weibo.skin.night")) {
		    imageView.setImageResource(R.drawable.theme_night_icon);
		    previewView.setImageResource(R.drawable.theme_pic_night);
		} else if (mSpecificPackageName.equals("com.tencent.weibo.skin.pink")) {
		    imageView.setImageResource(R.drawable.theme_pinky_icon);
		    previewView.setImageResource(R.drawable.theme_pic_pink);
		} else if (mSpecificPackageName.equals("com.tencent.weibo.skin.green")) {
		    imageView.setImageResource(R.drawable.theme_green_icon);
		    previewView.setImageResource(R.drawable.theme_pic_green);
		}
		
		TextView skinName = (TextView) (findViewById(R.id.skin_name));
		skinName.setText(mSpecificSkinInfo.skinName);
		mSkinSizeTxt = (TextView) findViewById(R.id.skin_size);
		mSkinSize = (SplashLineTextView) findViewById(R.id.skin_real_size);
		mSkinUpdateSize = (TextView) findViewById(R.id.skin_update_size);
		mActionBtn = (Button)(findViewById(R.id.current_action));
		mApplyBtn = (MyButton) findViewById(R.id.skin_btn);
		mDownloadProgress = (TextBackgroundProgressBar) (findViewById(R.id.skin_loading_process));
		refreshBtnInfo();
	}

	/**
	 * Checks run in this order: installed, then a verified APK, then a verified diff with a source
	 * path, then a diff download if a diff path and a positive diffSize exist, and otherwise a
	 * full APK download.
	 */
	final void refreshBtnInfo() {
		mActionBtn.setEnabled(true);
		if (isInstalled()) {
			mApplyBtn.setVisibility(View.VISIBLE);
			mActionBtn.setText(skinActions[3]);
		    mActionBtn.setBackgroundResource(R.drawable.wb_btn_red_selector);
			mActionBtn.setOnClickListener(mUninstallListener);
			// The skin that is currently active shows a disabled "using" label instead of an apply
			// button.
			if (mSpecificSkinInfo.packageName.equals(mSkinManager.getSkinName())) {
				mApplyBtn.setText(getResources().getString(R.string.skin_using));
				mApplyBtn.setEnabled(false);
			} else {
				mApplyBtn.setEnabled(true);
				mApplyBtn.setText(getResources().getString(R.string.skin_apply));
				mApplyBtn.setOnClickListener(mChangeSkinListener);
			}
		} else {
			mApplyBtn.setVisibility(View.GONE);
			mApplyBtn.setEnabled(false);

			if( isApkReady() ){
				mActionBtn.setText(skinActions[2]);
			    mActionBtn.setBackgroundResource(R.drawable.wb_btn_blue_selector);
				mActionBtn.setOnClickListener(mApkInstallListener);
			}else{
				// A diff is only offered when sourcePath is set, so a ready diff without an
				// installed source falls through to the download branches.
				if (isDiffReady() && !TextUtils.isEmpty(mSpecificSkinInfo.sourcePath)) {
					mActionBtn.setText(skinActions[2]);
				    mActionBtn.setBackgroundResource(R.drawable.wb_btn_blue_selector);
					mActionBtn.setOnClickListener(mDiffUpdateListener);
				}else{
					mSkinSizeTxt.setVisibility(View.VISIBLE);
					DecimalFormat format = new DecimalFormat();
					format.setMaximumFractionDigits(1);
					if(!TextUtils.isEmpty(mDiffPath)  && (mSpecificSkinInfo.diffSize > 0)){
							mSkinUpdateSize.setVisibility(View.VISIBLE);
							// Shown in KB with at most one decimal: a diffSize of 1536 gives
							// "1.5KB", and 153600 gives "150KB".
							mSkinUpdateSize.setText(format.format((double)mSpecificSkinInfo.diffSize / 1024) + "KB");
							mSkinSize.setSplashed(true);
							mActionBtn.setText(skinActions[0]);
						    mActionBtn.setBackgroundResource(R.drawable.wb_green_btn_selector);
							mActionBtn.setOnClickListener(mDiffDownloadListener);
					}else{
						mSkinSize.setVisibility(View.VISIBLE);
						mSkinSize.setText(format.format((double)mSpecificSkinInfo.apkSize / 1024) + "KB");
						if (isBrandNewSkin()) {
							mActionBtn.setText(skinActions[4]);
						} else {
							mActionBtn.setText(skinActions[1]);
						}
					    mActionBtn.setBackgroundResource(R.drawable.wb_green_btn_selector);
						mActionBtn.setOnClickListener(mApkDownloadListener);
					}
				}
			}
		}
	}

	/**
	 * Installed means a source path is known and the installed version already equals the target
	 * version.
	 */
	private boolean isInstalled() {
		return !TextUtils.isEmpty(mSpecificSkinInfo.sourcePath)
				&& mSpecificSkinInfo.destVersion == mSpecificSkinInfo.currentVersion;
	}
	
	/**
	 * True only when nothing is installed and there is no previous version; refreshBtnInfo then
	 * uses label 4 instead of label 1.
	 */
	private boolean isBrandNewSkin() {
		return TextUtils.isEmpty(mSpecificSkinInfo.sourcePath)
				&& mSpecificSkinInfo.currentVersion == 0;
	}

	final void downloadDiff() {
		download(mSpecificSkinInfo.diffUrl, mDiffPath);
	}

	final void downloadApk() {
		download(mSpecificSkinInfo.apkUrl, mApkPath);
	}

	/**
	 * Does nothing when the url is empty or already pending in mSkinManager, so repeated taps
	 * start no second download; any existing file at path is deleted before the download begins.
	 */
	private void download(String url, String path) {
		if(NetworkUtils.isNetworkConnected(this)){
			if (!TextUtils.isEmpty(url) && !mSkinManager.isPending(url)) {
				File apkFile = new File(path);
				if (apkFile.exists()) {
					apkFile.delete();
				}
				mSkinManager.downloadFile(url, path, this);
			}			
		}else{
			toast(R.string.error_by_network);
		}	
	}

	/**
	 * Ready only when the file exists, its length equals diffSize and its MD5 matches diffMd5
	 * ignoring case, so a partial or corrupt file counts as not ready.
	 */
	private boolean isDiffReady() {
		boolean diffReady = false;
		if (!TextUtils.isEmpty(mDiffPath)) {
			File apkFile = new File(mDiffPath);
			if (apkFile.exists()) {
				String md5 = Md5Tools.getFileMd5(mDiffPath);
				if (apkFile.length() == mSpecificSkinInfo.diffSize && md5.equalsIgnoreCase(mSpecificSkinInfo.diffMd5)) {
					diffReady = true;
				}
			}
		}
		return diffReady;
	}
	
	/**
	 * Same check as isDiffReady, made against apkSize and apkMd5.
	 */
	final boolean isApkReady() {
		boolean ready = false;
		File apkFile = new File(mApkPath);
		if (apkFile.exists()) {
			String md5 = Md5Tools.getFileMd5(mApkPath);
			if (apkFile.length() == mSpecificSkinInfo.apkSize && md5.equalsIgnoreCase(mSpecificSkinInfo.apkMd5)) {
				ready = true;
			}
		}
		return ready;
	}

	@Override
	public void onGetFileSize(String task, long size) {
		mProcessMax = (int) size;
		mHandler.obtainMessage(SKIN_DOWNLOAD_SIZE, task).sendToTarget();
	}

	@Override
	public void onReceived(String task, long readed) {
		mProcess = (int) readed;
		mHandler.obtainMessage(SKIN_DOWNLOAD_DOWNLODING, task).sendToTarget();
	}

	@Override
	public void onSucc(String task) {
		// The task is removed on success and on failure alike, mirroring addPending in
		// onStarted.
		mSkinManager.removePending(task);
		mHandler.obtainMessage(SKIN_DOWNLOAD_SUCCESS, task).sendToTarget();
	}

	@Override
	public void onFail(String task) {
		mSkinManager.removePending(task);
		mHandler.obtainMessage(SKIN_DOWNLOAD_FAIL, task).sendToTarget();
	}

	public void onCancel(String task) {
	}

	@Override
	public void onStarted(String task) {
		mSkinManager.addPending(task);
		mHandler.obtainMessage(SKIN_DOWNLOAD_START, task).sendToTarget();
	}

	@Override
	public void handleUIEvent(Message msg) {
		super.handleUIEvent(msg);
		// Events for other skins are ignored; mDiffPath and mApkPath are not recomputed here, only
		// the SkinInfo and the buttons.
		if (msg.obj != null && msg.obj.equals(mSpecificPackageName)){
			switch(msg.what){
			case 1071:
			case 1072:
				mSpecificSkinInfo = mSkinManager.getSkinInfo(mSpecificPackageName);
				refreshBtnInfo();
				break;
			}			
		}
	}

	/**
	 * When the package name contains none of the three words, mOldPackages keeps whatever value it
	 * already had.
	 */
	final boolean isOldSkinExist() {
		final PackageManager pm = mApp.getApplicationContext()
				.getPackageManager();
		if( mSpecificPackageName.contains("pink") ){
			mOldPackages = SKIN_OLD_PINK_PACKAGENAME;
		}else if( mSpecificPackageName.contains("night") ){
			mOldPackages = SKIN_OLD_NIGHT_PACKAGENAME;
		}else if( mSpecificPackageName.contains("green") ){
			mOldPackages = SKIN_OLD_GREEN_PACKAGENAME;
		}
		for (String packageName : mOldPackages) {
			try {
				// NameNotFoundException means the package is not installed, so the loop moves on
				// to the next name.
				pm.getPackageInfo(packageName, PackageManager.GET_INSTRUMENTATION);
				mOldPackage = packageName;
			} catch (PackageManager.NameNotFoundException e) {
				continue;
			}
			return true;
		}
		return false;
	}

	final void uninstallPackage(String packageName) {
		// Starts the system uninstall flow for a "package:" URI; the user confirms it there.
		Uri packageURI = Uri.fromParts("package", packageName, null);
		Intent i = new Intent(Intent.ACTION_DELETE, packageURI);
		startActivity(i);
	}

	
	final void showUninstallDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(getString(R.string.uninstall_old_skin));
		builder.setPositiveButton(R.string.uninstall_dialog_uninstall,
				new SkinUninstallClickListener(this));
		builder.setNegativeButton(R.string.uninstall_dialog_cancel,
				new SpecificSkinDismissListener(this));
		builder.create();
		builder.show();

	}
	
	final void showDiffFailDialog() {
		DecimalFormat format = new DecimalFormat();
		format.setMaximumFractionDigits(1);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// The message ends with the full APK size in KB, formatted the same way as in
		// refreshBtnInfo.
		builder.setMessage(getString(R.string.uninstall_wrong_skin) + format.format((double)mSpecificSkinInfo.apkSize / 1024) + "KB");
		builder.setPositiveButton(R.string.uninstall_dialog_redownload,
				new SpecificSkinDownloadListener(this));
		builder.setNegativeButton(R.string.uninstall_dialog_cancel,
				new SpecificSkinCancelListener(this));
		builder.create();
		builder.show();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mEventController.removeUiListener(1071, this);
		mEventController.removeUiListener(1072, this);
	}

	@Override
	public void onSkinChanged() {
		// The buttons are refreshed because the "using" state depends on
		// mSkinManager.getSkinName().
		super.onSkinChanged();
		refreshBtnInfo();
	}
	
}
