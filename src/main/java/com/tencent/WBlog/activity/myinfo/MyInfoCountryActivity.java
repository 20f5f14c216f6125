/*
 * Screen for choosing a country, province and city, each held as a name and a code. Names come
 * from the intent and are shown at once; a LoadCountryTask then runs on the app worker, and
 * resetData and initLayout use parsed Province data to fill in codes, pick defaults and rebuild
 * the rows. A pick returned from another screen clears the lower levels and queues another load;
 * goBack puts all six values into the result.
 */
package com.tencent.WBlog.activity.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.BaseActivity;
import com.tencent.WBlog.adapter.BaseUserInfoAdapter;
import com.tencent.WBlog.adapter.ListItemModel;
import com.tencent.WBlog.adapter.MyInfoCountrySelectAdapter;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.utils.City;
import com.tencent.WBlog.utils.DataParser;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.District;
import com.tencent.WBlog.utils.Province;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MyInfoCountryActivity extends BaseActivity
{
  /**
   * Created by the first initLayout call and reused afterwards; onActivityResult assumes it
   * exists.
   */
  BaseUserInfoAdapter mAdapter;
  private ListView mListView;
  private String mTitle;
  private final int REQUEST_CODE_country = 256;
  private final int REQUEST_CODE_province = 257;
  private final int REQUEST_CODE_city = 258;
  /**
   * An empty name means the level is unset; setting a higher level in onActivityResult clears the
   * lower ones, and the codes stay null until data or a pick sets them.
   */
  String strCity;
  private String strCityCode;
  String strCountry;
  private String strCountryCode;
  String strProvince;
  private String strProvinceCode;
  /**
   * Bound to the main looper whatever thread builds it; its queue is cleared in onDestroy.
   */
  Handler uiHandler = new CountryHandler(this, Looper.getMainLooper());

  /**
   * position is the level that changed (0 on the first load), and the flag is true only after a
   * user pick.
   */
  private void delayTask(int position, boolean updateUi)
  {
    // The task gets this activity, the flag and the level, and runs on the application's worker
    // instead of the UI thread.
    this.mApp.postToWorker(new LoadCountryTask(this, updateUi, position));
  }

  private void initExtras()
  {
    Intent intent = getIntent();
    this.strCountry = intent.getStringExtra("key_country");
    this.strProvince = intent.getStringExtra("key_province");
    this.strCity = intent.getStringExtra("key_city");
    this.mTitle = intent.getStringExtra("m_title");
    // Only the city has whitespace removed; country and province are matched as given.
    this.strCity = StringUtils.removeWhitespace(this.strCity);
    if (DebugLog.isDebugMode())
      DebugLog.logDebug(this.TAG, "[initExtras] strCountry:" + this.strCountry + " strProvince:" + this.strProvince + " strCity:" + this.strCity);
  }

  private void initHeader()
  {
    MicroblogHeaderV6 localMicroblogHeaderV6 = (MicroblogHeaderV6)findViewById(R.id.header);
    localMicroblogHeaderV6.setMode(7);
    if (!TextUtils.isEmpty(this.mTitle))
      localMicroblogHeaderV6.setMiddleText(this.mTitle);
    else
      localMicroblogHeaderV6.setMiddleText(getResources().getString(R.string.myinfo_edit_country));
    localMicroblogHeaderV6.setClickListener(new CountryTitleBarListener(this));
    localMicroblogHeaderV6.setRightText(getResources().getString(R.string.save));
    localMicroblogHeaderV6.setRightTextColor(getResources().getColor(R.color.white));
    // The list view is found here, so initHeader must run before initLayout attaches the adapter.
    this.mListView = ((ListView)findViewById(R.id.noscroll_listview));
  }

  /**
   * Only sets the result; finishing is left to the caller. A code may still be null if neither
   * data nor a pick set it.
   */
  final void goBack()
  {
    Intent intent = new Intent();
    intent.putExtra("m_country", this.strCountry);
    intent.putExtra("m_province", this.strProvince);
    intent.putExtra("m_city", this.strCity);
    intent.putExtra("m_country_code", this.strCountryCode);
    intent.putExtra("m_province_code", this.strProvinceCode);
    intent.putExtra("m_city_code", this.strCityCode);
    if (DebugLog.isDebugMode())
      DebugLog.logDebug(this.TAG, "[goBack] strCountry:" + this.strCountry + this.strCountryCode + " province:" + this.strProvince + " " + this.strProvinceCode + " city:" + this.strCity + " " + this.strCityCode);
    setResult(RESULT_OK, intent);
  }

  /**
   * Rebuilds the rows: country always, province only when hasProvince is true, city always.
   * changedLevel is the changed level: 1 for country, 2 for province.
   */
  final void initLayout(boolean hasProvince, Province pro, int changedLevel)
  {
    ArrayList<ListItemModel> arrayList = new ArrayList<ListItemModel>();
    ListItemModel countryItem = new ListItemModel();
    countryItem.title = getResources().getString(R.string.myinfo_edit_country);
    countryItem.description = this.strCountry;
    countryItem.clickable = false;
    countryItem.iconRes = 1;
    countryItem.clickListener = new CountryPickerClickListener(this);
    arrayList.add(countryItem);
    if (hasProvince)
    {
      // After a country change the province resets to a default sub-entry, which needs at least 10
      // entries for "中国" and at least one otherwise.
      if ((pro != null) && (changedLevel == 1))
      {
        // default sub-entry: index 9 for "中国", otherwise the first one
        int i;
        if ((pro.name != null) && ("中国".equals(pro.name)))
          i = 9;
        else
          i = 0;
        this.strProvince = pro.cities.get(i).name;
        this.strProvinceCode = pro.cities.get(i).code;
      }
      ListItemModel provinceItem = new ListItemModel();
      provinceItem.title = getResources().getString(R.string.myinfo_edit_province);
      provinceItem.description = this.strProvince;
      provinceItem.iconRes = 2;
      provinceItem.clickable = false;
      provinceItem.clickListener = new ProvincePickerClickListener(this);
      arrayList.add(provinceItem);
    }
    else if (pro != null)
    {
      // With no province row and known data, the stored province is cleared; with pro null, as on
      // the first layout, it is kept.
      this.strProvince = "";
      this.strProvinceCode = "";
    }
    // After a country or province change the city resets to the first district under the current
    // province; when none is found, the old city stays.
    if ((pro != null) && ((changedLevel == 1) || (changedLevel == 2)))
    {
      List<District> list = DataParser.getItemsByKey(pro, this.strProvince);
      if ((list != null) && (list.size() > 0))
      {
        this.strCity = DataParser.getItemsByKey(pro, this.strProvince).get(0).name;
        this.strCityCode = DataParser.getItemsByKey(pro, this.strProvince).get(0).code;
      }
    }
    ListItemModel cityItem = new ListItemModel();
    cityItem.title = getResources().getString(R.string.myinfo_edit_city);
    if (TextUtils.isEmpty(this.strCity))
    {
      cityItem.description = getResources().getString(R.string.myinfo_hometown_select_city);
      cityItem.clickListener = new ClearCityClickListener(this);
    }
    else
    {
      cityItem.description = this.strCity;
      cityItem.clickListener = new ConfirmLocationClickListener(this);
    }
    // Rows carry iconRes 1, 2 and 3, the same numbers used as levels in onActivityResult.
    cityItem.iconRes = 3;
    cityItem.clickable = false;
    arrayList.add(cityItem);
    if (this.mAdapter != null)
    {
      this.mAdapter.setItems(arrayList);
    }
    else
    {
      this.mAdapter = new BaseUserInfoAdapter(this, arrayList);
      this.mListView.setAdapter(this.mAdapter);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);
    // -1 is RESULT_OK; a cancelled pick changes nothing.
    if (resultCode == -1)
    {
      // m_type is the level: 1 country, 2 province, 3 city. A missing extra gives 0, which changes
      // no field but still queues a reload at level 0.
      int i = intent.getIntExtra("m_type", 0);
      MyInfoCountrySelectAdapter.CPCItemEntity cpcItemEntity = (MyInfoCountrySelectAdapter.CPCItemEntity)intent.getSerializableExtra("result_val");
      String str;
      String strCode;
      // With no entity the picked level is cleared to empty strings.
      if (cpcItemEntity != null)
      {
        str = cpcItemEntity.strName;
        strCode = cpcItemEntity.code;
      }
      else
      {
        strCode = "";
        str = "";
      }
      switch (i)
      {
      case 1:
        this.strCountry = str;
        this.strCountryCode = strCode;
        this.strProvince = "";
        this.strProvinceCode = "";
        this.strCity = "";
        this.strCityCode = "";
        break;
      case 2:
        this.strProvince = str;
        this.strProvinceCode = strCode;
        this.strCity = "";
        this.strCityCode = "";
        break;
      case 3:
        this.strCity = str;
        this.strCityCode = strCode;
        break;
      default:
        break;
      }
      if (DebugLog.isDebugMode())
        DebugLog.logDebug(this.TAG, "[onActivityResult]  mType:" + i + " str:" + str);
      // The row text is patched now, before the reload is queued.
      ListItemModel listItemModel = this.mAdapter.findItemById(i);
      if (listItemModel != null)
        listItemModel.description = str;
      this.mAdapter.notifyDataSetChanged();
      delayTask(i, true);
    }
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.myinfo_country_layout);
    initExtras();
    initHeader();
    // At first the province row appears only if the intent gave a province; pro is null and the
    // level is 0, so no defaults are picked yet.
    if (!TextUtils.isEmpty(this.strProvince))
      initLayout(true, null, 0);
    else
      initLayout(false, null, 0);
    ViewUtils.setupSlashLayout(this, 0, R.id.win_bg);
    // The first load uses level 0 with updateUi false, unlike loads after a pick.
    delayTask(0, false);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Drops queued messages and runnables so none runs against the destroyed activity.
    this.uiHandler.removeCallbacksAndMessages(null);
  }

  final void resetData(List<Province> proList)
  {
    // No country match leaves every field as it was; a match replaces the country name and code
    // with the data's own.
    Province localProvince = DataParser.findProvinceByName(proList, this.strCountry);
    if (localProvince != null)
    {
      this.strCountry = localProvince.name;
      this.strCountryCode = localProvince.code;
      // A null or empty sub-entry list updates only the country.
      if (localProvince.cities != null)
      {
        // With several sub-entries the province is matched first, then the city under it; an
        // unmatched province leaves province and city untouched.
        if (localProvince.cities.size() > 1)
        {
          City localCity = DataParser.findChildByName(localProvince, this.strProvince);
          if (localCity != null)
          {
            this.strProvince = localCity.name;
            this.strProvinceCode = localCity.code;
            if (!TextUtils.isEmpty(this.strCity))
            {
              District district = DataParser.findItemByKey(localProvince, this.strProvince, this.strCity);
              if (district != null)
              {
                this.strCity = district.name;
                this.strCityCode = district.code;
              }
            }
          }
        }
        else if (localProvince.cities.size() == 1)
        {
          // a single sub-entry is not shown as a province
          City localCity = localProvince.cities.get(0);
          // The city is searched under the single sub-entry's name, since strProvince has just
          // been cleared.
          if (localCity != null)
          {
            this.strProvince = "";
            this.strProvinceCode = "";
            if (!TextUtils.isEmpty(this.strCity))
            {
              District district = DataParser.findItemByKey(localProvince, localCity.name, this.strCity);
              if (district != null)
              {
                this.strCity = district.name;
                this.strCityCode = district.code;
              }
            }
          }
        }
      }
    }
  }
}
