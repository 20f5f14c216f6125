/*
 * Shows the user's education entries and lets them add, edit or delete one, with the mode taken
 * from the "m_type" extra. initExtras picks the mode and builds the row models. initLayout sets up
 * the header and bottom button for that mode, and onResume copies the school picked elsewhere,
 * which MyInfoDataManager keeps, into the rows. Saving or deleting goes through
 * updateEducationInfo, which sends an update request and shows a loading dialog; handleEvent gets
 * the "/cbdata/api/updateUserInfo" reply, returns the changed SchoolInfo to the caller and
 * finishes. mOldSchoolInfo and mEduType are static, so every instance of the screen shares them,
 * and initExtras clears mOldSchoolInfo on each create.
 */
package com.tencent.WBlog.activity.myinfo;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.BaseActivity;
import com.tencent.WBlog.activity.dialog.LoadingDialog;
import com.tencent.WBlog.adapter.BaseUserInfoAdapter;
import com.tencent.WBlog.adapter.ListItemModel;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;
import com.tencent.wbengine.cannon.JsonRspUpdateUserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class MyInfoEducationActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Mode codes read from the "m_type" extra: 1 lists the entries, 2 adds one, 3 edits one.
	 */
	public static final int TYPE_LISTSHOW = 1;
	public static final int TYPE_ADD=2;
	public static final int TYPE_EDIT=3;
	
	BaseUserInfoAdapter mAdapter;
	
	private MicroblogHeaderV6 mHeader;
	private Button btnBottom;
	/**
	 * The entry being edited or deleted, filled from the edit extras or from the picked school in
	 * updateEducationInfo; handleEvent copies the server's index into it.
	 */
	private static JsonRspQueryUserInfoEntity.SchoolInfo mOldSchoolInfo;
	private DatePickerDialog mDatePicker;
	int mType;
	private LoadingDialog mDialogLoading;
	/**
	 * Request type last sent by updateEducationInfo, handed back to the caller as the "mtype"
	 * result extra.
	 */
	private static int mEduType;
	private List<JsonRspQueryUserInfoEntity.SchoolInfo> mList=null;
	private final String SCHOOL_LIST_URL="http://microblog.example/touch/open/search?t=school";
	/**
	 * Cap on entries in list mode: with 10 or more, the add button shows a toast instead of
	 * opening the add screen.
	 */
	private final int MAX_SIZE=10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_education_layout);
		// initExtras must run before initLayout because it sets mType and creates mAdapter, which
		// initLayout attaches to the list.
		initExtras();
		initLayout();
		
		// Registers for update results so that handleEvent receives the reply to the request sent
		// by updateEducationInfo.
		final IntentFilter filter = new IntentFilter();
		filter.addAction("/cbdata/api/updateUserInfo");
		this.registerForMission(filter);
	}

	/**
	 * 获取相应参数。
	 * 根据不同的参数类型限制下页面显示
	 */
	private void initExtras() {
		// Cleared because the field is static and would otherwise still hold the entry of an
		// earlier instance.
		mOldSchoolInfo=null;
		Intent intent=getIntent();
		mType=intent.getIntExtra("m_type", 0);
	
		switch (mType) {
		case TYPE_LISTSHOW:
			mList=(List<JsonRspQueryUserInfoEntity.SchoolInfo>)intent.getSerializableExtra("school_list");
			DebugLog.logDebug(TAG, "[initExtras] mList.size:"+mList.size());
			List<ListItemModel>list=changeData(mList);
			mAdapter=new BaseUserInfoAdapter(this, list);
			break;
		case TYPE_ADD:
			list=buildBaseInfoListAdd();			
			mAdapter=new BaseUserInfoAdapter(this, list);
			break;
		case TYPE_EDIT:
			mList=(List<JsonRspQueryUserInfoEntity.SchoolInfo>)intent.getSerializableExtra("school_list");
			// Edit mode uses only the first entry, and hands it to MyInfoDataManager.addSchool,
			// the store that onResume and updateEducationInfo later query through getLastSchool.
			mOldSchoolInfo=mList.get(0);
			MyInfoDataManager.getInstance().addSchool(mOldSchoolInfo);
			DebugLog.logDebug(TAG, "[initExtras] mList.size:"+mList.size());
			List<ListItemModel>changeList=changeDataByEdit(mList);
			mAdapter=new BaseUserInfoAdapter(this,changeList);
			break;
		default:
			break;
		}
		
	}
	 /**
	  * 构建TYPE_ADD类型的List
	  */
	private List<ListItemModel> buildBaseInfoListAdd() {
		final List<ListItemModel> list=new ArrayList<ListItemModel>();
		ListItemModel item;
		
		// Row 0 is the school and row 1 the start year; onResume relies on this order when it
		// writes row 0 and reads row 1.
		item=new ListItemModel();	
		item.title=getResources().getString(R.string.myinfo_education_item_title_school);
		item.subtitle=getResources().getString(R.string.myinfo_education_item_tail_school);
		item.clickListener=new SchoolSearchClickListener(this);
		list.add(item);
		
		item=new ListItemModel();
		item.title=getResources().getString(R.string.myinfo_education_item_title_school_time);
		item.subtitle=getResources().getString(R.string.myinfo_education_item_tail_school_time);
		item.clickListener=new DatePickerClickListener(this);
		list.add(item);
		return list;
	}
	/**
	 * 构建TYPE_EDIT类型的List
	 */
	private List<ListItemModel> changeDataByEdit(
			List<JsonRspQueryUserInfoEntity.SchoolInfo> list) {
		List<ListItemModel> mList=new ArrayList<ListItemModel>();
		ListItemModel item;
		if(list!=null&&list.size()>0){
			final JsonRspQueryUserInfoEntity.SchoolInfo mSchoolInfo=list.get(0);
			String schoolName=mSchoolInfo.school;
			//学校条目
			item=new ListItemModel();
			item.title=getResources().getString(R.string.myinfo_education_item_title_school);
			item.subtitle=schoolName;
			item.clickListener=new SchoolSearchButtonListener(this);
			mList.add(item);
			
			//入学年份条目
			String year="";
			// Concatenation turns the short year into text, e.g. 2008 becomes "2008", which
			// onResume later parses back.
			year+=(((int)mSchoolInfo.year));
			
			item=new ListItemModel();
			item.title=getResources().getString(R.string.myinfo_education_item_title_school_time);
			item.subtitle=year;
			item.clickListener=new DatePickerButtonListener(this);
			mList.add(item);
		}
			
		return mList;
	}
	
	
	
	private List<ListItemModel> changeData(
			List<JsonRspQueryUserInfoEntity.SchoolInfo> list) {
		List<ListItemModel> mList=new ArrayList<ListItemModel>();
		if(list!=null){
			// One row per entry: the title is the start-year format string filled with the year,
			// the subtitle is the school name, and each row gets its own
			// SchoolInfoEditClickListener bound to that entry.
			for(int i=0;i<list.size();i++){
				JsonRspQueryUserInfoEntity.SchoolInfo mSchoolInfo=list.get(i);
				ListItemModel item=new ListItemModel();
				item.clickListener=new SchoolInfoEditClickListener(this,mSchoolInfo);
				item.title=getResources().getString(R.string.myinfo_education_school_start_time,mSchoolInfo.year);
				item.subtitle=mSchoolInfo.school;
				mList.add(item);
			}
		}
		return mList;
	}
	
	/**
	 * For TYPE_ADD, the value the bottom delete button passes, the id comes from mOldSchoolInfo
	 * and an empty id stops with a toast; any other type needs a valid picked school and first
	 * copies its name, year and id into mOldSchoolInfo.
	 */
	final void updateEducationInfo(int type,String message){	
		int schoolId=0;
		mEduType=type;		
		MyInfoDataManager.SchoolDataEntity mSchoolInfo=MyInfoDataManager.getInstance()
				.getLastSchool();
		
		if(mEduType==MyInfoEducationActivity.TYPE_ADD){//删除类型，使用原有的schoolId
			if(TextUtils.isEmpty(mOldSchoolInfo.schoolId)){
				WBlogUtils.showTextToastWithDuration(this, getResources()
						.getString(R.string.myinfo_education_edit_net_id_error),
						false);
				return;
			}else{
				try{
					// A non-numeric id is swallowed and schoolId stays 0, so "abc" sends 0.
					schoolId=Integer.parseInt(mOldSchoolInfo.schoolId);
				}catch(Exception e){}
			}
		}else{
			if(!MyInfoDataManager.isValidSchool(mSchoolInfo)){
				WBlogUtils.showTextToastWithDuration(this, "学校或入学时间不能为空", false);
				return;
			}
			try{
				schoolId=Integer.parseInt(mSchoolInfo.id);//获取schoolId
			}catch(Exception e){}
			
			if(mOldSchoolInfo==null){//设置最新schoolInfo
				mOldSchoolInfo=new JsonRspQueryUserInfoEntity.SchoolInfo();
			}
			mOldSchoolInfo.school=mSchoolInfo.name;
			mOldSchoolInfo.year=(short) mSchoolInfo.year;
			mOldSchoolInfo.schoolId=mSchoolInfo.id;
		}
		
		// Year and index are taken from mOldSchoolInfo; the reply arrives later in handleEvent,
		// while the loading dialog stays up.
		MissionRequests.getInstance().updateUserSchool(mEduType,schoolId, mOldSchoolInfo.year, mOldSchoolInfo.index);
		showLoadingDialog(message);
	}

	
	
	private void initLayout() {
		mHeader=(MicroblogHeaderV6) findViewById(R.id.header);
		mHeader.setClickListener(new EducationEditCallback(this));
		
		ListView list=(ListView) findViewById(R.id.listview);
		String title;
		switch (mType) {
		case TYPE_LISTSHOW:
			// List mode uses header mode 4 with no save text; add and edit use mode 7 with a save
			// text on the right.
			mHeader.setMode(4);
			title=getResources().getString(R.string.myifon_education_title);
			mHeader.setMiddleText(title);
			break;
		case TYPE_ADD:
			mHeader.setMode(7);
			title=getResources().getString(R.string.myinfo_education_title_add);
			mHeader.setMiddleText(title);
			String rightTitle=getResources().getString(R.string.save);
			mHeader.setRightText(rightTitle);
			break;
		case TYPE_EDIT:
			mHeader.setMode(7);
			title=getResources().getString(R.string.myinfo_education_edit_title);
			mHeader.setMiddleText(title);
			rightTitle=getResources().getString(R.string.save);
			mHeader.setRightText(rightTitle);
			break;
		default:
			break;
		}
		
		list.setAdapter(mAdapter);
		
		ViewUtils.setupSlashLayout(this,0, R.id.win_bg);
		
		btnBottom=(Button) findViewById(R.id.btn_bottom);
		btnBottom.setOnClickListener(this);
		// Bottom button: add in list mode, hidden in add mode, delete in edit mode.
		switch (mType) {
		case TYPE_LISTSHOW:
			btnBottom.setVisibility(View.VISIBLE);
			String mContent=getResources().getString(R.string.myinfo_education_btn_add_str);
			btnBottom.setText(mContent);
			break;
		case TYPE_ADD:			
			btnBottom.setVisibility(View.GONE);
			break;
		case TYPE_EDIT:
			btnBottom.setVisibility(View.VISIBLE);
			mContent=getResources().getString(R.string.plugin_title_delete);
			btnBottom.setText(mContent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v==btnBottom){
			// Clears picked schools before either action so that a later getLastSchool does not
			// return an earlier selection.
			MyInfoDataManager.getInstance().clearSchools();//清空已选的学校数据
			if(mType==MyInfoEducationActivity.TYPE_LISTSHOW){
				if(mList!=null && mList.size() >=MAX_SIZE){
					WBlogUtils.showTextToastWithDuration(this, getResources().getString(R.string.myinfo_education_edit_toast_much_more), false);
				}else{
					// Passes 2, the value of TYPE_ADD.
					IntentUtils.openEducation(this, null, 2);
				}
				
			}else if(mType==MyInfoEducationActivity.TYPE_EDIT){
				// Delete passes TYPE_ADD as the request type, so updateEducationInfo sends the
				// stored schoolId rather than the picked school.
				updateEducationInfo(
						MyInfoEducationActivity.TYPE_ADD,
						getResources().getString(R.string.myinfo_education_edit_title_tips_deling));
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On each return to the screen, row 0 is refreshed with the picked school's name, and the
		// year in row 1's text is copied into the picked entry so that isValidSchool can check it.
		if(mType==MyInfoEducationActivity.TYPE_ADD||mType==MyInfoEducationActivity.TYPE_EDIT){
			MyInfoDataManager.SchoolDataEntity mSchoolInfo=MyInfoDataManager.getInstance().getLastSchool();
			
			if(mSchoolInfo!=null&&mAdapter!=null){
				String schoolName=mSchoolInfo.name;
				mAdapter.setContent(schoolName,0);
				ListItemModel item=(ListItemModel) mAdapter.getItem(1);
				//从入学时间条目中提取年份
				if (item.subtitle.matches(".*\\d+.*")) {
					mSchoolInfo.year = Integer.parseInt(item.subtitle.replaceAll("[^0-9]", ""));
				}
				updateBtnState();
			}
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		hideDatePickerDialog();
		hideLoadingDialog();
	}
	
	final void showDatePickerDialog() {
		// Any earlier picker is closed first so that at most one is open; the chosen year goes to
		// EducationYearPickedListener.
		hideDatePickerDialog();
		
		mDatePicker=new DatePickerDialog(this,R.style.MyDialogBg,1);
		mDatePicker.show();
		mDatePicker.setOnDateSelectListener(new EducationYearPickedListener(this));
	}
	
	final void updateBtnState() {
		// The save text looks enabled only while the picked school passes isValidSchool.
		if (MyInfoDataManager.isValidSchool(MyInfoDataManager.getInstance().getLastSchool())) {
			DebugLog.logDebug(TAG, "[updateBtnState] isLegal...");
			mHeader.setRightStyle(true);
		} else {
			DebugLog.logDebug(TAG, "[updateBtnState] not isLegal...");
			mHeader.setRightStyle(false);
		}
	}
	
	private void hideDatePickerDialog() {
		if(mDatePicker!=null){
			mDatePicker.dismiss();
			mDatePicker.cancel();
			mDatePicker=null;
		}
	}

	@Override
	protected void handleEvent(Intent intent) {
		// A failed mission only closes the dialog, so the screen stays open and the user can try
		// again.
		if (MissionUtil.hasException(intent)) {
			hideLoadingDialog();
		}else if ("/cbdata/api/updateUserInfo".equals(intent.getAction())) {
			JsonRspUpdateUserInfoEntity rsp=(JsonRspUpdateUserInfoEntity) intent.getSerializableExtra("data");
			if(rsp!=null){
				if(rsp.result==0){					
					
					// The toast text follows the screen mode in mType, not the request type.
					String mContent="";
					if(mType==MyInfoEducationActivity.TYPE_ADD){//成功添加校表
						mContent=getResources().getString(
							R.string.myinfo_education_edit_toast_succ);
					}else if(mType==MyInfoEducationActivity.TYPE_EDIT){
						mContent=getResources().getString(
								R.string.myinfo_education_edit_modify_succ);
					}
					Intent mIntent = new Intent();
					WBlogUtils.showTextToastWithDuration(this, mContent, false);
					if (rsp.info != null) {
						byte index = rsp.info.getByteValue("index");
						mOldSchoolInfo.index = index;
					}
					// The caller receives the request type and the updated entry as result extras.
					mIntent.putExtra("mtype",mEduType);
					mIntent.putExtra("mOldSchoolInfo",mOldSchoolInfo);
					setResult(RESULT_OK, mIntent);
					finish();
				}else{
					// On a non-zero result the server's message is shown and the screen stays
					// open.
					WBlogUtils.showTextToastWithDuration(this, rsp.msg, false);
				}
			}
			// Runs after success, failure or a null body, so the dialog closes once any update
			// reply arrives.
			hideLoadingDialog();
		}
		
	}	
	
	private void showLoadingDialog(String message) {
		// Replaces any open loading dialog so that only one is shown.
		hideLoadingDialog();
		
		mDialogLoading=new LoadingDialog(this,R.style.MyDialogBg);
		mDialogLoading.show();
		mDialogLoading.setTips(message);
	}
	
	private void hideLoadingDialog() {
		if(mDialogLoading!=null){
			mDialogLoading.dismiss();
			mDialogLoading.cancel();
			mDialogLoading=null;
		}
	}	
	
	
	
}
