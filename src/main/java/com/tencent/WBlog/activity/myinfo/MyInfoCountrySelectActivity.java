/*
 * Loads a pinyin-indexed pick list for one level of a location: country, province, or
 * city/district, chosen by the "m_type" extra. The other extras give the parent key and the
 * current values. onCreate reads the extras, builds the header, list and A–Z letter bar, then
 * posts a LoadCountriesTask to the app's worker. The changeInfo/changeProvinceInfo/changeCityInfo
 * converters turn parsed Province data into adapter entities, and solveHeaderFlag groups those
 * entities by pinyin initial. On leaving, goBack or the back key returns the adapter's selected
 * entity as "result_val", or RESULT_CANCELED when there is none.
 */
package com.tencent.WBlog.activity.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.BaseActivity;
import com.tencent.WBlog.adapter.MyInfoCountrySelectAdapter;
import com.tencent.WBlog.adapter.MyInfoCountrySelectAdapter.CPCItemEntity;
import com.tencent.WBlog.component.LetterListView;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.utils.City;
import com.tencent.WBlog.utils.DataParser;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.District;
import com.tencent.WBlog.utils.PinyinUtils;
import com.tencent.WBlog.utils.Province;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyInfoCountrySelectActivity extends BaseActivity {
  ListView mListView;
  /**
   * Level being picked: 1 country, 2 province, 3 city or district. It drives the header title and
   * which current value solveHeaderFlag marks as selected.
   */
  int mType;
  String strKey; // 外部传递的参数
  private String strProvince;
  private String strCity;
  Map<String, Integer> mMap;
  /**
   * Bound to the main looper so posted work runs on the UI thread. onDestroy drops its pending
   * messages.
   */
  Handler uiHandler = new CountrySelectHandler(this, Looper.getMainLooper());
  MyInfoCountrySelectAdapter mAdapter;
  private LetterListView mLetterListView; // A-Z listview
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.myinfo_country_select_layout);
    initExtras();
    initLayout();

    ViewUtils.setupSlashLayout(this, 0, R.id.win_bg);

    // Loading runs on the worker thread, so the view hierarchy from initLayout already exists when
    // results arrive.
    delayTask();
  }

  private void initExtras() {
    Intent intent = getIntent();
    mType = intent.getIntExtra("m_type", 0);
    strKey = intent.getStringExtra("str_key");
    strProvince = intent.getStringExtra("str_province");
    strCity = intent.getStringExtra("str_city");
    DebugLog.logDebug(TAG, "[initExtras] mType:" + mType 
        + " strKey:" + strKey);
  }

  // 延迟task。
  private void delayTask() {
    LoadCountriesTask task = new LoadCountriesTask(this);
    mApp.postToWorker(task);
  }

  // 处理Header标识栏。
  final Map<String, Integer> solveHeaderFlag(List<MyInfoCountrySelectAdapter.CPCItemEntity> list) {
    Map<String, Integer> oMap = new HashMap<String, Integer>();
    if (list != null && list.size() > 0) {
      // Item 0 is seeded before the loop, and the i == 0 branch below repeats the same marking.
      // Every pinYin must be non-empty, or charAt(0) throws.
      char itemLastFlag = list.get(0).pinYin.charAt(0);
      list.get(0).isFirst = true;
      list.get(0).cChar = itemLastFlag;
      oMap.put(String.valueOf(itemLastFlag).toUpperCase(), 0);
      for (int i = 0; i < list.size(); i++) {
        MyInfoCountrySelectAdapter.CPCItemEntity oItem = list.get(i);
        char curCh = oItem.pinYin.charAt(0);
        // A new group starts whenever the initial differs from the previous item's. The list
        // should be sorted by pinyin, because a later run of the same letter overwrites its map
        // entry. Example: "beijing", "baoding", "changsha" gives {"B":0, "C":2}, with isFirst set
        // on items 0 and 2.
        if (i == 0 || itemLastFlag != curCh) {
          oItem.isFirst = true;
          oItem.cChar = curCh;
          oMap.put(String.valueOf(curCh).toUpperCase(), i);
          itemLastFlag = curCh;
        } else {
          oItem.isFirst = false;
          oItem.cChar = curCh;
        }
        if (mType == 1) { // 选国家
          if(!TextUtils.isEmpty(strKey) && oItem.strName.equals(strKey)) {
            oItem.isSelect = true;
          }
        } else if (mType == 2) { // 选省份
          // Levels 2 and 3 still require strKey to be non-empty, but they compare the name against
          // strProvince or strCity.
          if(!TextUtils.isEmpty(strKey) && oItem.strName.equals(strProvince)) {
            oItem.isSelect = true;
          } 
        }
        else if (mType == 3) { // 选市或地区
          if(!TextUtils.isEmpty(strKey) && oItem.strName.equals(strCity)) {
            oItem.isSelect = true;
          }
        }
        
      }
    }

    return oMap;
  }

  // 城市的信息转换。
  final List<MyInfoCountrySelectAdapter.CPCItemEntity> changeCityInfo(List<Province> list) {
    List<MyInfoCountrySelectAdapter.CPCItemEntity> oList = new ArrayList<MyInfoCountrySelectAdapter.CPCItemEntity>();
    // Finds the province named by strKey, then takes its districts under the key held in
    // strProvince. A null result yields an empty list.
    Province province = DataParser.findProvinceByName(list, strKey);
    String strCity = strProvince;
    List<District> districts = DataParser.getItemsByKey(province, strCity);
    if (districts != null) {
      for (int i = 0; i < districts.size(); i++) {
        District district = districts.get(i);
        MyInfoCountrySelectAdapter.CPCItemEntity oEntity = new MyInfoCountrySelectAdapter.CPCItemEntity();
        oEntity.strName = district.name;
        oEntity.code = district.code;
        // The pinyin key is the strings from PinyinUtils.toPinyinArray joined with no separator.
        // solveHeaderFlag later reads only its first character.
        String pinYinArray[] = PinyinUtils.toPinyinArray(district.name);
        String strPinYin = "";
        for (int j = 0; j < pinYinArray.length; j++) {
          strPinYin += pinYinArray[j];
        }
        oEntity.pinYin = strPinYin;
        oList.add(oEntity);
      }
    }
    return oList;
  }
  // 省份信息转换。
  final List<MyInfoCountrySelectAdapter.CPCItemEntity> changeProvinceInfo(List<Province> list) {
    // strKey must name a province in the list, because province.cities is read without a null
    // check.
    Province province = DataParser.findProvinceByName(list, strKey);
    List<City> cities = province.cities;
    List<MyInfoCountrySelectAdapter.CPCItemEntity> oList = new ArrayList<MyInfoCountrySelectAdapter.CPCItemEntity>();
    // With zero or one city, the city level is skipped and that province's districts are listed
    // instead.
    if (cities != null && cities.size() > 1) {
      for (int i = 0; i < cities.size(); i++) {
        City city = cities.get(i);
        MyInfoCountrySelectAdapter.CPCItemEntity oEntity = new MyInfoCountrySelectAdapter.CPCItemEntity();
        oEntity.strName = city.name;
        oEntity.code = city.code;
        String pinYinArray[] = PinyinUtils.toPinyinArray(city.name);
        String strPinYin = "";
        for (int j = 0; j < pinYinArray.length; j++) {
          strPinYin += pinYinArray[j];
        }
        oEntity.pinYin = strPinYin;
        oList.add(oEntity);
      }
    } else {  // 下级不超过一个时，直接转换城市信息
      oList = changeCityInfo(list);
    }
    
    return oList;
  }
  // 国家信息转换
  final List<MyInfoCountrySelectAdapter.CPCItemEntity> changeInfo(List<Province> list) {
    List<MyInfoCountrySelectAdapter.CPCItemEntity> oList = new ArrayList<MyInfoCountrySelectAdapter.CPCItemEntity>();
    // One entity per Province in input order; list must be non-null.
    for (int i = 0; i < list.size(); i++) {
      Province province = list.get(i);
      MyInfoCountrySelectAdapter.CPCItemEntity oEntity = new MyInfoCountrySelectAdapter.CPCItemEntity();
      oEntity.strName = province.name;
      oEntity.code = province.code;
      String pinYinArray[] = PinyinUtils.toPinyinArray(province.name);
      String strPinYin = "";
      for (int j = 0; j < pinYinArray.length; j++) {
        strPinYin += pinYinArray[j];
      }
      oEntity.pinYin = strPinYin;
      DebugLog.logDebug(TAG, "[changeInfo] pinYin:"+oEntity.pinYin);
      oList.add(oEntity);
    }

    return oList;
  }

  final void goBack() {
    Intent intent = new Intent();
    MyInfoCountrySelectAdapter.CPCItemEntity item = null;
    // mAdapter may still be null if loading has not finished, which counts as no selection.
    if (mAdapter != null) {
      item = mAdapter.getSelectedItem();
    }
    
    if (item != null) { // 选择内容不为空
      intent.putExtra("result_val", item);
      setResult(RESULT_OK, intent);
    } else {
      setResult(RESULT_CANCELED, null);
    }
    // The type is added after setResult, on the same Intent that was passed in the OK case.
    intent.putExtra("m_type", mType);

    finish();
  }
  
  // 初始化加载界面，只用于一些静态绑定事件。
  private void initLayout() {
    MicroblogHeaderV6 header = (MicroblogHeaderV6) findViewById(R.id.header); // 标题
    
    header.setMode(4);
    String hTag = "";
    // An mType outside 1–3 leaves the title empty.
    switch(mType) {
    case 1:
      hTag = getResources().getString(R.string.myinfo_edit_country);
      break;
    case 2:
      hTag = getResources().getString(R.string.myinfo_edit_province);
      break;
    case 3:
      hTag = getResources().getString(R.string.myinfo_edit_city);
      break;
    }
    header.setMiddleText(hTag);
    header.setClickListener(new CountrySelectBackAction(this));

    mListView = (ListView) findViewById(R.id.mListView);

    mListView.setOnItemClickListener(new CountrySelectItemClickListener(this));

    mLetterListView = (LetterListView) findViewById(R.id.letter_listview);
    String[] letters = this.getResources().getStringArray(
        R.array.letter_list_followings);

    mLetterListView.setLetters(letters);
    // Letter touches are handled by LetterIndexListener, which scrolls the list to a letter's
    // position.
    mLetterListView.setOnLetterTouchListener(new LetterIndexListener(this));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Prevents queued load results from touching this activity after it is destroyed.
    uiHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean ret = false;
    // Mirrors goBack, except that a null adapter cancels without adding "m_type". The event is
    // consumed by returning true.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Intent intent = new Intent();
      MyInfoCountrySelectAdapter.CPCItemEntity item = null;
      if (mAdapter != null) {
        item = mAdapter.getSelectedItem();
      
        if (item != null) { // 选择内容不为空
          intent.putExtra("result_val", item);
          setResult(RESULT_OK, intent);
        } else {
          setResult(RESULT_CANCELED, null);
        }
        intent.putExtra("m_type", mType);
      } else {
        setResult(RESULT_CANCELED, null);
      }
      finish();
      ret = true;
    } else {
      ret = super.onKeyDown(keyCode, event);
    }
    return ret;
  }
}
