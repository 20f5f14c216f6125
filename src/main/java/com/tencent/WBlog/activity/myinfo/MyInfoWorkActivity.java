/*
 * Shows the user's work entries and lets them add, edit or delete one, with the mode from the
 * "m_type" extra and the entries from the "data" extra. initExtras reads both, and initHeader and
 * initLayout set up the header, bottom button and rows for that mode. updateCompanyInfo reads the
 * company name and year range back out of the visible list rows, sends the request and shows a
 * loading dialog. handleEvent gets the "/cbdata/api/updateUserInfo" reply, returns the request
 * type and CompanyInfo to the caller and finishes. companyInfo and mCompanyType are static, so
 * every instance shares them, and initExtras clears companyInfo on each create.
 */
package com.tencent.WBlog.activity.myinfo;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.BaseActivity;
import com.tencent.WBlog.activity.dialog.LoadingDialog;
import com.tencent.WBlog.adapter.BaseUserInfoAdapter;
import com.tencent.WBlog.adapter.ListItemModel;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;
import com.tencent.wbengine.cannon.JsonRspUpdateUserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class MyInfoWorkActivity extends BaseActivity implements View.OnClickListener{
	public static final int TYPE_LIST=1;
	public static final int TYPE_ADD=2;
	public static final int TYPE_EDIT=3;
	/**
	 * Request types sent by updateCompanyInfo and used by handleEvent to choose the success toast;
	 * DELETE_WORK_INFO has the same value, 2, as TYPE_ADD.
	 */
	public static final int ADD_WORK_INFO=1;
	public static final int DELETE_WORK_INFO=2;
	public static final int UPDATE_WORK_INFO=3;
	
	
	private DatePickerDialog mDatePickerDialog;
	private Button btnBottom;
	int mType;
	private MicroblogHeaderV6 mHeader;
	private List<ListItemModel> mResList;
	private LoadingDialog mDialogLoading;
	private static int mCompanyType=0;
	private final String TAG="MyInfoWorkActivity";
	private static JsonRspQueryUserInfoEntity.CompanyInfo companyInfo=null;
	private ArrayList<JsonRspQueryUserInfoEntity.CompanyInfo>mList=null;
	/**
	 * List mode refuses to open the add screen once 5 entries exist.
	 */
	private final int MAX_SIZE=5;
	ListView mListView;
	BaseUserInfoAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the education layout; initExtras must run first because the header and the rows
		// both switch on mType.
		setContentView(R.layout.myinfo_education_layout);
		
		initExtras();
		initHeader();
		initLayout();
		
		final IntentFilter mIntentFilter=new IntentFilter();
		mIntentFilter.addAction("/cbdata/api/updateUserInfo");
		this.registerForMission(mIntentFilter);
	}
	
	@SuppressWarnings("unchecked")
	private void initExtras() {
		// Cleared because the field is static and would otherwise still hold an earlier instance's
		// entry.
		companyInfo=null;
		Intent intent=getIntent();
		mType=intent.getIntExtra("m_type", 0);
		// May be null, as when adding; edit mode reads its first element.
		mList=(ArrayList<JsonRspQueryUserInfoEntity.CompanyInfo>)intent.getSerializableExtra("data");
	}

	private void initHeader() {
		mHeader=(MicroblogHeaderV6) findViewById(R.id.header);
		String title;
		switch(mType){
		case TYPE_LIST:
			title=getResources().getString(R.string.myinfo_company_title_my);
			mHeader.setMode(4);
			mHeader.setMiddleText(title);
			break;
		case TYPE_ADD:
			title=getResources().getString(R.string.myinfo_company_add_str);
			mHeader.setMode(7);
			mHeader.setMiddleText(title);
			title=getResources().getString(R.string.save);
			mHeader.setRightText(title);
			break;
		case TYPE_EDIT:
			title=getResources().getString(R.string.myinfo_company_edit_cp);
			mHeader.setMode(7);
			mHeader.setMiddleText(title);
			title=getResources().getString(R.string.save);
			mHeader.setRightText(title);
			break;
		default:
			break;
		}
		mHeader.setClickListener(new WorkEditCallback(this));
	}
	
	/**
	 * 更新公司信息
	 */
	final void updateCompanyInfo(int type,String message){
		mCompanyType=type;
		byte index=0;
		// When entries were passed, the first one is the target and supplies the index sent with
		// the request; otherwise a new CompanyInfo is used with index 0.
		if(mList!=null){
			companyInfo=mList.get(0);	
			index=mList.get(0).index;
		}
		if(companyInfo==null){
			companyInfo=new JsonRspQueryUserInfoEntity.CompanyInfo();
		}
			
		// Any type other than 2 reads and checks the form; type 2 sends the stored entry's fields
		// as they are.
		if(mCompanyType!=MyInfoWorkActivity.TYPE_ADD){
			// getChildAt works on the row views on screen, so this needs the name row at position
			// 0 and the time row at 1, as buildDataAddType orders them.
			RelativeLayout mItem=(RelativeLayout) mListView.getChildAt(0);//获取ListView的第一个item
			EditText mEtEdit=(EditText) mItem.findViewById(R.id.contents_edit);
			String mContent=mEtEdit.getText().toString();
							
			String[]time=getTime();
			
			// A time text without "-" splits into one part, e.g. an empty row gives [""], and is
			// treated as missing.
			if(time.length==1 || TextUtils.isEmpty(mContent)){//判断editText和时间是不是null
				WBlogUtils.showTextToastWithDuration(this, getString(R.string.myinfo_company_name_not_null), false);
				return;
			}
			
			if(mContent.length()>15){
				WBlogUtils.showTextToastWithDuration(this, getString(R.string.myinfo_company_name_not_more), false);
				return;
			}
			// Example: "2010-9999" gives start 2010 and end 9999, both within short range.
			companyInfo.startYear=Short.valueOf(time[0]);
			companyInfo.endYear=Short.valueOf(time[1]);
			companyInfo.comName=mContent;
		}
		
		MissionRequests.getInstance().updateUserCompany(mCompanyType,companyInfo.comName, companyInfo.startYear, companyInfo.endYear,index);
		showLoadingDialog(message);
	}

	private String[] getTime() {
		// Reads the time row's shown text and splits it on "-"; e.g. "2010-至今" becomes "2010-9999"
		// and then ["2010", "9999"].
		RelativeLayout mItem=(RelativeLayout) mListView.getChildAt(1);//获取ListView的第二个item				
		TextView mTvTime=(TextView) mItem.findViewById(R.id.contents);
		String startEndTime=mTvTime.getText().toString();
		//“至今”按9999年处理
		if(startEndTime.contains("至今")){
			startEndTime=startEndTime.replaceAll("至今", "9999");
		}
		String[]time=startEndTime.split("-");
		return time;
	}

	private void initLayout() {
		mListView=(ListView) findViewById(R.id.listview);
		btnBottom=(Button) findViewById(R.id.btn_bottom);
		btnBottom.setOnClickListener(this);
		
		switch(mType){
		case TYPE_LIST:
			btnBottom.setVisibility(View.VISIBLE);
			String bottomText=getResources().getString(R.string.myinfo_company_add_str);
			btnBottom.setText(bottomText);
			mResList=changeData(mList);
			mAdapter=new BaseUserInfoAdapter(this, mResList);
			mListView.setAdapter(mAdapter);
			break;
		case TYPE_ADD:
			btnBottom.setVisibility(View.GONE);
			mResList=buildDataAddType(null);
			mAdapter=new BaseUserInfoAdapter(this, mResList);
			// Only add mode sets adapter mode 2.
			mAdapter.setMode(2);
			mListView.setAdapter(mAdapter);
			break;
		case TYPE_EDIT:
			btnBottom.setVisibility(View.VISIBLE);
			String text=getResources().getString(R.string.del);
			btnBottom.setText(text);
			// Replaces the activity's own listener, so in edit mode a tap on the bottom button
			// goes to WorkDeleteClickListener and never reaches onClick.
			btnBottom.setOnClickListener(new WorkDeleteClickListener(this));
			mResList=buildDataAddType(mList.get(0));
			mAdapter=new BaseUserInfoAdapter(this, mResList);
			mListView.setAdapter(mAdapter);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The parameter hides the static companyInfo. Row 0 holds the name, which is empty when
	 * adding; row 1 holds the formatted year range and opens the date picker when tapped.
	 */
	private List<ListItemModel> buildDataAddType(
			JsonRspQueryUserInfoEntity.CompanyInfo companyInfo) {
		final List<ListItemModel> list = new ArrayList<ListItemModel>();
		ListItemModel item;

		item = new ListItemModel();
		item.title = getResources().getString(R.string.myinfo_company_add_cpname)+":";
		item.iconRes=100;
		if(companyInfo!=null){
			item.subtitle = companyInfo.comName;
		}else{
			item.subtitle=""; 
		}
		list.add(item);

		item = new ListItemModel();
		item.title = getResources().getString(R.string.time)+":";
		item.iconRes=101;
		if(companyInfo!=null){
			item.subtitle=StringUtils.formatAgeRange(companyInfo.startYear,companyInfo.endYear);
		}
		item.clickListener = new ShowDatePickerListener(this);
		list.add(item);

		return list;
	}

	/**
	 * 显示时间选择的Dialog
	 */
	final void showDatePickerDialog() {
		hideDatePickerDialog();

		mDatePickerDialog = new DatePickerDialog(this,
				R.style.MyDialogBg,
				2);		
		// setReverseYears and the mode 2 passed above are used only by this picker; the education
		// screen builds its picker with mode 1.
		mDatePickerDialog.setReverseYears(1);
		mDatePickerDialog.show();
		
		String[]time=getTime();
		// Preselects the range already shown, e.g. "2010-2015" selects 2010 and 2015; when the
		// text does not split into two parts, nothing is preselected.
		if(time.length==2){
			mDatePickerDialog.setSelectedDate(Integer.valueOf(time[0]), Integer.valueOf(time[1]),0);
		}	
		mDatePickerDialog.setOnDateSelectListener(new WorkDateSelectListener(this));
	}
	
	private void hideDatePickerDialog() {
		if(mDatePickerDialog!=null){
			mDatePickerDialog.dismiss();
			mDatePickerDialog.cancel();
			mDatePickerDialog=null;
		}
	}

	/**
	 * 将CompanyInfo列表转换为列表项
	 */
	private List<ListItemModel> changeData(
			List<JsonRspQueryUserInfoEntity.CompanyInfo> mList) {
		List<ListItemModel> list=new ArrayList<ListItemModel>();
		if(mList!=null){			
			// One row per entry: the title is the year range, the subtitle the name, and each row
			// gets a CompanyInfoClickListener bound to that entry.
			for(int i=0;i<mList.size();i++){
				JsonRspQueryUserInfoEntity.CompanyInfo mCompanyInfo=mList.get(i);
				ListItemModel item=new ListItemModel();
				item.title=StringUtils.
						formatAgeRange(mCompanyInfo.startYear, mCompanyInfo.endYear);
				item.subtitle=mCompanyInfo.comName;
				item.clickListener=new CompanyInfoClickListener(this,mCompanyInfo);
				list.add(item);
			}	
		}
			
		return list;
	}
	
	@Override
	public void onClick(View v) {
		if(v==btnBottom){
			if(mType==MyInfoWorkActivity.TYPE_LIST){
				if(mList!=null && mList.size() >=MAX_SIZE){
					WBlogUtils.showTextToastWithDuration(this, getResources().getString(R.string.myInfo_company_edit_toast_much_more), false);
				}else{
					// Passes 2, the value of TYPE_ADD.
					IntentUtils.openWork(this, null, 2);
				}
				
			}
		}		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hideDatePickerDialog();
	}
	
	/**
	 * 显示加载对话框
	 */
	private void showLoadingDialog(String message) {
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
	
	final void updateBtnState(int startYear,int endYear) {
		// Equal years count as valid, e.g. 2010 to 2010; a start after the end shows a toast and
		// disables the save button until a valid range is chosen.
		if(startYear<=endYear){
			DebugLog.logDebug(TAG, "[updateBtnState] isLegal...");
			mHeader.setRightStyle(true);
			mHeader.setRightClickable(true);
		}else{
			WBlogUtils.showTextToastWithDuration(this, getResources().getString(R.string.info_work_stratyear_more_endyear), false);
			DebugLog.logDebug(TAG, "[updateBtnState] not isLegal...");
			mHeader.setRightStyle(false);
			mHeader.setRightClickable(false);
		}
	}

	@Override
	protected void handleEvent(Intent intent) {
		if(MissionUtil.hasException(intent)){
			// A failed mission only closes the dialog and leaves the form open for another try.
			hideLoadingDialog();
		}else if("/cbdata/api/updateUserInfo".equals(intent.getAction())){
			JsonRspUpdateUserInfoEntity rsp=(JsonRspUpdateUserInfoEntity) intent.getSerializableExtra("data");
			if(rsp!=null){
				if(rsp.result==0){
					String mContent="";
					Intent mIntent = new Intent();
					// The toast is chosen by the request type in mCompanyType, not by screen mode.
					if(mCompanyType==MyInfoWorkActivity.ADD_WORK_INFO){
						mContent=getResources().getString(R.string.myinfo_education_edit_toast_succ);					
					}else if(mCompanyType==MyInfoWorkActivity.DELETE_WORK_INFO){
						mContent=getResources().getString(R.string.del_suc);
					}else if(mCompanyType==MyInfoWorkActivity.UPDATE_WORK_INFO){
						mContent=getResources().getString(R.string.update_suc);
					}
					WBlogUtils.showTextToastWithDuration(this, mContent, false);
					// Copies the server's index into the entry returned to the caller.
					if (rsp.info != null) {
						byte index = rsp.info.getByteValue("index");
						companyInfo.index = index;
					}
					mIntent.putExtra("mtype",mCompanyType);
					mIntent.putExtra("companyInfo",companyInfo);
					setResult(RESULT_OK, mIntent);
					finish();		
				}else{
					String msg=rsp.msg;
					WBlogUtils.showTextToastWithDuration(this, msg, false);
				}
				
			}
			// Runs after success, failure or a null body, so the dialog closes once any update
			// reply arrives.
			hideLoadingDialog();
		}
		
	}

	
}
