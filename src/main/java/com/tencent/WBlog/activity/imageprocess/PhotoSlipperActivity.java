/*
 * Shows a list of pictures in a full-screen pager and lets the user step through them, then either
 * toggle each picture's selection or delete pictures and send one to PhotoProcessActivity for
 * filtering. onCreate reads parallel per-picture lists from the intent (root, thumbnail and upload
 * paths, filter ids, rotation degrees). It then either builds the displayed PicInf list at once
 * through solveData or shows a loading dialog and hands loading to PhotoSlipperLoadRunnable on the
 * app worker. initLayout wires the views and refreshAll picks which controls show. mCurPos is the
 * shared index into every parallel list, so each edit must touch the same index in all of them.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.SimpleDialog;
import com.tencent.WBlog.adapter.AnimationClickListener;
import com.tencent.WBlog.adapter.PhotoSlipperAdapter;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.component.MyViewPager;
import com.tencent.WBlog.component.PicView;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;

public class PhotoSlipperActivity extends PhotoBaseActivity 
		                                    implements ViewPager.OnPageChangeListener ,View.OnClickListener, AnimationClickListener  
{
	/**
	 * Tag passed to DebugLog for this screen's messages.
	 */
	private final String TAG = "PhotoSlipperActivity";

	/**
	 * Intent keys shared with the caller; the list extras are read as parallel lists addressed by
	 * the same picture index, and PARA_IMAGE_ALL_PATH carries a serialized ImageInfo list rather
	 * than paths.
	 */
	public static final String PARA_ROTATE_DEGREE = "degree";
	public static final String PARA_FILTER_LIST = "filterList";
	public static final String PARA_IMAGE_LIST_PATH = "rootimageListPath";
	public static final String PARA_UPLOAD_IMAGE_LIST_PATH = "uploadimageListPath";
	public static final String PARA_THUMBNAIL_IMAGE_LIST_PATH = "thumbimageListPath";
	public static final String PARA_CURRENT_POSITION = "curPosition";
	//从本地加载的全部图片路径
	public static final String PARA_IMAGE_ALL_PATH = "img_all_path";
	public static final String PARA_IMG_MAX_SIZE = "img_max_size";
	public static final String PARA_NEED_RELOAD = "key_need_reload";
	/**删除图片的动作*/
	public static final String PARA_DEL_PICTURE = "del_action";

	/**
	 * Request code for PhotoProcessActivity, matched again in onActivityResult.
	 */
	public static final int RESULT_GET_FILTER_PHOTO = 2012;

	private MyViewPager mViewPager;
	private PhotoSlipperAdapter mAdapter;
	
	/**
	 * One PicInf per pager page; its index lines up with mAllImg after filtering, or with
	 * mRootPaths otherwise.
	 */
	private ArrayList<PicInf> mPicInfolist = new ArrayList<PicInf>();
	
	//上传用的图片路径
	ArrayList<String> mUploadPaths = new ArrayList<String>();
	//从本地加载的图片
	ArrayList<ImageInfo> mAllImg;
	//保存原始列表的filter
	ArrayList<Integer> mFilter = new ArrayList<Integer>();
	//原始图片路径
	ArrayList<String> mRootPaths = new ArrayList<String>();
	// 缩略图路径
	ArrayList<String> mThumbPaths = new ArrayList<String>();
	//图片角度
	ArrayList<Integer> mDegree = new ArrayList<Integer>();
	//删除图片index列表
	ArrayList<Integer> mDelPos = new ArrayList<Integer>();
	
	/**
	 * Current page, used as the index into mPicInfolist, mAllImg and every path, filter and degree
	 * list.
	 */
	int mCurPos = 0;

	private TextView txtFinish, txtMiddle;
	private RelativeLayout relaLeftArrow;
	private View mBtnFilter = null;
	private View mBtnDel = null;

	/**
	 * Last values returned by PhotoProcessActivity in onActivityResult.
	 */
	private int filterId = 0;
	private String imagePath;
	private String thumbnailPath;
	private String uploadPicPath;
	private int maxSize;
	private int currentDegree = 0;
	//true:需要从本地加载图片
	boolean isNeedLoadImg;
	//圆圈
	private RadioButton mRadioBtn;
	private RelativeLayout relaBottom;
	// 当前选中个数
	private TextView txtViewCnt;

	/**
	 * Bound to the main looper; its pending messages are cleared in onDestroy.
	 */
	Handler uiHandler = new PhotoSlipperHandler(this ,Looper.getMainLooper());
	View.OnClickListener btnClickListener = new PhotoSlipperClickListener(this);

	private SimpleDialog mDialog;
	private View cover;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be set first because pasreIntent looks up the cover view, and
		// pasreIntent must fill the lists before initLayout calls refreshAll.
		setContentView(R.layout.photo_slipper_view);

		pasreIntent(getIntent());
		initLayout();
		alphaInBg();
	}
	
	private void alphaInBg()
	{
		// Fades the cover from transparent to opaque over 500 ms.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		alphaAnimation.setDuration(500);
		cover.startAnimation(alphaAnimation);
		cover.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();

		// Walks the pager's children from last to first and recycles every PicView among them.
		for(int index = mViewPager.getChildCount()-1; index >= 0 ; index--)
		{
			View view = mViewPager.getChildAt(index);

			if(view instanceof PicView)
			{
				PicView picView = (PicView)view;
				picView.recycle();
			}
		}

		// Cache type 8 is the one asked to release here; afterwards queued handler work is dropped
		// so nothing touches views after destruction.
		ImageCacheEx imgCache = (ImageCacheEx)mApp.getRemoteResourceManager().cacheForType(8); 
		imgCache.checkRelease();
		uiHandler.removeCallbacksAndMessages(null);
		hideDialog();
	}

	/**解析传入参数
	 * 
	 * @param intent--传入activity的数据
	 */
	private void pasreIntent(Intent intent) 
	{
		// Reads from getIntent(), the same intent onCreate passed in; each of these five list
		// extras must be present, since ArrayList.addAll throws on a null collection.
		mRootPaths.addAll(getIntent().getStringArrayListExtra(PARA_IMAGE_LIST_PATH));
		mThumbPaths.addAll(getIntent().getStringArrayListExtra(PARA_THUMBNAIL_IMAGE_LIST_PATH));
		mUploadPaths.addAll(getIntent().getStringArrayListExtra(PARA_UPLOAD_IMAGE_LIST_PATH));
		//带过来的原始filter列表
		mFilter.addAll(getIntent().getIntegerArrayListExtra(PARA_FILTER_LIST));
		mDegree.addAll(getIntent().getIntegerArrayListExtra(PARA_ROTATE_DEGREE));
		mCurPos = getIntent().getIntExtra(PARA_CURRENT_POSITION, 0);
		cover = findViewById(R.id.cover);

		//如果没有传入缩略图进来,表示要重新加载图片
		if(intent.getSerializableExtra(PARA_IMAGE_ALL_PATH) == null)
		{
			isNeedLoadImg = intent.getBooleanExtra(PhotoSlipperActivity.PARA_NEED_RELOAD, true);
		}
		else
		{
			isNeedLoadImg = false;
			mAllImg = (ArrayList<ImageInfo>)getIntent().getSerializableExtra(PARA_IMAGE_ALL_PATH);
		}
		// A value of 0 or less means no selection limit, as checked in onClick.
		maxSize = getIntent().getIntExtra(PARA_IMG_MAX_SIZE, 0);

		// Loading happens off the UI thread behind a loading dialog; otherwise the data is
		// prepared synchronously before the layout is built.
		DebugLog.logDebug(TAG, "[pasreIntent] pos:"+mCurPos+" isNeed:"+isNeedLoadImg);

		//从去本地加载图片
		if(isNeedLoadImg ==true)
		{
			//显示加载中弹出框
			showLoadingDialog(getResources().getString(R.string.pagination_loading));
			//加载缩略图列表
			delayTask();
		}
		else
		{
			//直接显示数据
			solveData();
		}
	}
	private void delayTask()
	{
		mApp.postToWorker(new PhotoSlipperLoadRunnable(this));		
	}

	//处理图片数据
	final void solveData()
	{
		//加载了全部图片
		if(mAllImg != null)
		{
			// Filters mAllImg in place, keeping only entries of imageType 1 with a non-empty path;
			// the index steps back after a removal so the next item is not skipped, e.g. [A, empty
			// B, C] removes B at 1, returns to 0, then reads C at 1.
			for(int index = 0; index < mAllImg.size(); index++ )
			{
				if(TextUtils.isEmpty(mAllImg.get(index).imageFilePath) || mAllImg.get(index).imageType != 1)
				{
					mAllImg.remove(index);
					index--;
				}
				else
				{
					//根据原始路径列表设置是否选中
					String path = mAllImg.get(index).imageFilePath;
					PicInf picInf = new PicInf();
					picInf.picUrl = path;
					mPicInfolist.add(picInf);

					//选中某几张
					if(mRootPaths.contains(path))
					{
						mAllImg.get(index).isSelected = true; 
					}				
				}
			}
		}
		else
		{
			//根据原始路径列表创建缩略图列表
			for(int index = 0; index < mRootPaths.size(); index++)
			{
				// Pads the thumbnail list with "" so get(index) stays valid; an empty thumbnail
				// falls back to the root path, e.g. 3 roots and 1 thumbnail show thumbnails for
				// index 0 and root paths for 1 and 2.
				if(index == mThumbPaths.size())
				{
					mThumbPaths.add("");
				}
				//补齐上传路径、filter和角度
				if(index == mUploadPaths.size())
				{
					// Filter and degree are padded only together with the upload list, so they
					// stay aligned with it only if the caller passed the three lists at equal
					// length.
					mUploadPaths.add("");
					mFilter.add(Integer.valueOf(0));
					mDegree.add(Integer.valueOf(0));
				}
				PicInf picInf = new PicInf();
				if(!TextUtils.isEmpty(mThumbPaths.get(index)))
				{
					picInf.picUrl = mThumbPaths.get(index);
				}
				else
				{
					picInf.picUrl = mRootPaths.get(index);
				}
				mPicInfolist.add(picInf);
			}
		}
	}

	//初始化UI
	private void initLayout()
	{
		// Delete and filter share PhotoSlipperClickListener, while the radio button, finish text
		// and count go to this activity's onClick.
		mBtnDel = findViewById(R.id.delete_rl);
		mBtnDel.setOnClickListener(btnClickListener);

		mRadioBtn = (RadioButton)this.findViewById(R.id.img_right_checkbox);
		mRadioBtn.setOnClickListener(this);

		txtFinish = (TextView)this.findViewById(R.id.photo_slipper_bottom_txtview);
		txtFinish.setOnClickListener(this);


		mViewPager = (MyViewPager)this.findViewById(R.id.viewpager);
		mAdapter =  new PhotoSlipperAdapter(this);
		mAdapter.setAnimationClickListener(this);

		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(mCurPos, false);

		mBtnFilter = findViewById(R.id.filter_rl);
		mBtnFilter.setOnClickListener(btnClickListener);

		// 中间，显示当前图片位置
		txtMiddle = (TextView) findViewById(R.id.photo_txt_middle);
		// The page counter is hidden, though refreshTxtMiddle still keeps its text current.
		txtMiddle.setVisibility(View.GONE);

		// 返回
		relaLeftArrow = (RelativeLayout) findViewById(R.id.photo_arrow_left_rela);
		relaLeftArrow.setOnClickListener(new PhotoSlipperReturnListener(this));
		// 底部
		relaBottom = (RelativeLayout)findViewById(R.id.rela_bottom);

		// 当前选中图片个数
		txtViewCnt = (TextView)this.findViewById(R.id.photo_slipper_bottom_txt_cnt);
		txtViewCnt.setOnClickListener(this);
		//根据参数来刷选
		refreshAll();
	}
	//刷选
	final void refreshAll()
	{
		// Three modes: still loading shows neither radio nor delete, a gallery list shows the
		// radio for selecting, and a plain path list shows delete.
		refreshTxtMiddle();
		refreshBottomView();
		
		//图片列表不存在
		if(isNeedLoadImg)
		{
			//按钮隐藏
			mRadioBtn.setVisibility(View.GONE);
			mBtnDel.setVisibility(View.GONE);
			relaBottom.setVisibility(View.VISIBLE);
		}
		else if(mAllImg != null)
		{
			//可以选择图片
			mRadioBtn.setVisibility(View.VISIBLE);
			mBtnDel.setVisibility(View.GONE);
			relaBottom.setVisibility(View.VISIBLE);
		}
		else
		{
			//显示删除图片
			mRadioBtn.setVisibility(View.GONE);
			mBtnDel.setVisibility(View.VISIBLE);
			relaBottom.setVisibility(View.VISIBLE);
		}

		reSetRadioBtnState(mCurPos);
		mAdapter.setData(mPicInfolist);
		// Repeated after setData because the call in initLayout could run against an adapter with
		// no pages yet.
		mViewPager.setCurrentItem(mCurPos, false);
	}

	private void refreshTxtMiddle() 
	{
		int length = mPicInfolist.size();
		// With mCurPos 2 and five pictures this reads "3/5".
		String pageText = (mCurPos + 1) + "/" + length;
		if (txtMiddle != null) 
		{
			txtMiddle.setText(pageText);
		}
	}

	/**
	 * Empty with no super call, so nothing is written into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{

	}

	/**
	 * Launches the filter screen with the picture's path, current filter and last rotation; its
	 * result arrives in onActivityResult under RESULT_GET_FILTER_PHOTO.
	 */
	final void startFilterPhoto(String imagePath, int filter, int mDegree) 
	{
		Intent intent = new Intent();
		intent.setClass(this, PhotoProcessActivity.class);
		intent.putExtra("action", 8004);
		intent.putExtra("filter", filter);
		intent.putExtra("originalPath", imagePath);
		// 加入上次edit的角度
		intent.putExtra("degree", mDegree);
		intent.putExtra("fromBottonBar", false);
		startActivityForResult(intent, RESULT_GET_FILTER_PHOTO);
	}

	@Override
	public void onAnimationClick() 
	{
	}

	final void returnInput()
	{	
		DebugLog.logDebug(TAG, "[returnInput]...");
		// The result is assembled by PhotoSlipperResultRunnable on the worker thread.
		mApp.postToWorker(new PhotoSlipperResultRunnable(this));
	}
	/**删除图片
	 * 
	 */
	final void delPictrue()
	{
		// Removes the current index from each list only when it is in range, and records the index
		// in mDelPos whenever a root path is removed; each recorded index is relative to the list
		// as it was at that moment.
		int index = mCurPos;
		if(index < mPicInfolist.size())
			mPicInfolist.remove(index);

		if(index < mRootPaths.size())
		{
			mRootPaths.remove(index);
			mDelPos.add(Integer.valueOf(index));

		}
		if(index <mFilter.size())
			mFilter.remove(index);
		if(index <mDegree.size())
			mDegree.remove(index);

		if(index < mThumbPaths.size())
		{
			mThumbPaths.remove(index);
		}

		if(index < mUploadPaths.size())
		{
			mUploadPaths.remove(index);
		}
		//列表中没有图片了
		if(mPicInfolist.isEmpty())
		{
			returnInput();
		}
		
		// The position only moves when the last picture was removed, e.g. three pictures with page
		// 2 deleted leave size 2, so mCurPos becomes 1; otherwise the next picture slides into the
		// same index.
		if(mCurPos == 0 || mCurPos == mPicInfolist.size() -1)
		{
		}
		else if(mCurPos == mPicInfolist.size())
		{
			mCurPos = mPicInfolist.size() - 1;
		}
		mAdapter.setData(mPicInfolist);

		refreshTxtMiddle();
		refreshBottomView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) 
		{
		case RESULT_GET_FILTER_PHOTO:
			if(resultCode == Activity.RESULT_OK && data!= null)
			{
				//作为接口返回值
				filterId = data.getIntExtra("filter", 0);
				imagePath = data.getStringExtra("originalPath");
				thumbnailPath = data.getStringExtra("thumbnailPath");
				uploadPicPath = data.getStringExtra("uploadPath");
				currentDegree = data.getIntExtra("degree", 0);

				// Relies on the per-picture lists being at least mCurPos + 1 long, which the
				// padding in solveData provides for the path-list mode.
				String curPath = mPicInfolist.get(mCurPos).getPicUrl();
				if(!curPath.equals(thumbnailPath))
				{
					mPicInfolist.get(mCurPos).setPicUrl(thumbnailPath);
					mAdapter.setData(mPicInfolist);
				}

				//更新缩略图和高清图的路径
				if(!mThumbPaths.get(mCurPos).equals(thumbnailPath)) 
				{
					mThumbPaths.set(mCurPos, thumbnailPath);
				}
				if(!mUploadPaths.get(mCurPos).equals(uploadPicPath))
				{
					mUploadPaths.set(mCurPos, uploadPicPath);
				}
				if(!mFilter.get(mCurPos).equals(Integer.valueOf(filterId)))
				{
					mFilter.set(mCurPos, Integer.valueOf(filterId));
				}
				if(!mDegree.get(mCurPos).equals(Integer.valueOf(currentDegree)))
				{
					mDegree.set(mCurPos, Integer.valueOf(currentDegree));
				}
			}
			break;

			default:
				break;
		}		
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) 
	{
		// Keeps mCurPos, the radio button, the adapter's selection and the counter in step with
		// the visible page.
		mCurPos = position;
		reSetRadioBtnState(mCurPos);
		mAdapter.setSelectedPosition(mCurPos);
		refreshTxtMiddle();
	}
	/**根据是否选中状态重置圆圈状态
	 * 
	 */
	private void reSetRadioBtnState(int pos)
	{
		//图片索引不存在
		if(mAllImg == null || mAllImg.size() <= pos)
		{
			return;
		}
		//存在
		if(mAllImg.get(pos).isSelected)
		{
			mRadioBtn.setChecked(true);
		}else
		{
			mRadioBtn.setChecked(false);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean ret = false;
		// Only the first back press is handled, returning the result instead of simply finishing;
		// key repeats go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) ) 
		{
			returnInput();
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void landScape()
	{
		// Forces portrait orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onClick(View v) 
	{
		if(v == mRadioBtn)
		{
			// Toggles the current gallery picture, adding or removing its path in mUploadPaths by
			// value; with maxSize 9 and nine paths already chosen, a tenth tap shows the limit
			// dialog and leaves it unselected.
			if(mAllImg != null && mAllImg.size() > mCurPos && mCurPos >= 0)
			{
				//图片路径
				ImageInfo imgInfo = mAllImg.get(mCurPos);
				String path = imgInfo.imageFilePath;
				if(imgInfo.isSelected)
				{
					//取消
					imgInfo.isSelected = false;
					mRadioBtn.setChecked(false);
					mUploadPaths.remove(path);
				}
				//选中并且根据上限制判断是否上限满了		
				else if(maxSize <= 0 || mUploadPaths.size() < maxSize)
				{
					imgInfo.isSelected = true;
					mRadioBtn.setChecked(true);
					mUploadPaths.add(path);
				}
				else
				{
					showTipsDialog();
					imgInfo.isSelected = false;
					mRadioBtn.setChecked(false);
				}
			}
			refreshBottomView();
		}
		else if(v == txtFinish)
		{
			returnInput();
		}
	}
	private void showTipsDialog()
	{
		// Any earlier dialog is closed first, so only one stays open.
		hideDialog();
		mDialog = new SimpleDialog(this, R.style.MyDialogBg);
		mDialog.show();
		String tips = this.getResources().getString(R.string.dialog_simple_select_max_tips, maxSize);
		mDialog.setContents(tips);
	}

	private void hideDialog()
	{
		if(mDialog != null)
		{
			mDialog.dismiss();
			mDialog.cancel();
			mDialog = null;
		}
	}

	private void refreshBottomView()
	{
		// The count badge shows the number of upload paths and is hidden when there are none.
		int size = mUploadPaths.size();
		//当选中个数修改时，通知View刷新
		String finishText = this.getResources().getString(R.string.register_finish);
		txtFinish.setText(finishText);
		if (size > 0) 
		{
			txtViewCnt.setVisibility(View.VISIBLE);
			txtViewCnt.setText("" + size);
		} 
		else 
		{
			txtViewCnt.setVisibility(View.GONE);
		}

	}
}
