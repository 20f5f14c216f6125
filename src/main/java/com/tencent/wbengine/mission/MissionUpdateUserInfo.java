/*
 * Mission that updates one part of a user's profile, chosen by the integer m_type extra, and
 * broadcasts the parsed reply. The constructor reads only the extras that type needs. execute
 * picks the matching JsonProtocolManager builder for types 1 to 5 and wraps a non-null result in
 * JsonRspUpdateUserInfoEntity. It then broadcasts that entity with data and m_type extras. A null
 * JSON string, which is also what any type outside 1 to 5 leaves behind, ends the mission with
 * finish(1001).
 */
package com.tencent.wbengine.mission;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonRspUpdateUserInfoEntity;

public class MissionUpdateUserInfo extends Mission {
    private String intentAction = null;

    private int year;
    
    private int month;
    
    private int day;
    
    private int gender;
    
    /**
     * Chooses both which extras the constructor reads and which request execute builds. It is 0
     * when m_type is absent, and 0 matches no case.
     */
    private int type;
    
    private String province;
    
    private String city;
    
    private String country;
    
    private int schoolAction;
    
    private String nickName;
    
    private String summary;
    
    private int schoolId;
    
    private int schoolYear;
    
    private int schoolIndex;
    
    private String comName;
    
    private int workAction;
    
    private int startYear;
    
    private int endYear;
    
    private int workIndex;

    public MissionUpdateUserInfo(Intent intent) {
        super(intent);
        
        if (null != intent) {
            intentAction = intent.getAction();
            type = intent.getIntExtra("m_type", 0);
            // Fields not read for the chosen type keep their defaults of 0 or null. For example,
            // type 2 leaves year, nickName and schoolId unset.
            switch(type){
                // Types 2 and 3 read the same three location strings; they differ only in the
                // builder that execute calls.
                case 2:
                    country = intent.getStringExtra("m_country");
                    province = intent.getStringExtra("m_province");
                    city = intent.getStringExtra("m_city");
                    break;
                    
                case 3:
                    country = intent.getStringExtra("m_country");
                    province = intent.getStringExtra("m_province");
                    city = intent.getStringExtra("m_city");
                    break;
                    
                case 1:
                    year = intent.getIntExtra("m_year", 0);
                    month = intent.getIntExtra("m_month", 0);
                    day = intent.getIntExtra("m_day", 0);
                    nickName = intent.getStringExtra("nickName");
                    summary = intent.getStringExtra("summary");
                    gender = intent.getIntExtra("m_gender", 0);
                    break;
                    
                case 5:
                    // m_action and m_index are shared keys: this case reads them as school fields,
                    // and type 4 reads them as work fields. Here the action and the index default
                    // to -1.
                    schoolAction = intent.getIntExtra("m_action", -1);
                    schoolId = intent.getIntExtra("m_school_id", 0);
                    schoolYear = intent.getIntExtra("m_school_year", 0);
                    schoolIndex = intent.getIntExtra("m_index", -1);
                    break;
                    
                case 4:
                    workAction = intent.getIntExtra("m_action", -1);
                    comName = intent.getStringExtra("m_comName");
                    startYear = intent.getIntExtra("m_start_year", 0);
                    endYear = intent.getIntExtra("m_end_year", 0);
                    // Unlike the school index, the work index defaults to 0 when m_index is
                    // absent.
                    workIndex = intent.getIntExtra("m_index", 0);
                    break;
            }
        }
    }

    /* (non-Javadoc)
     * @see com.tencent.wbengine.Mission#execute()
     */
    @Override
    public void execute() {
        String json = null;
        switch(type){
            case 2:
                json = JsonProtocolManager.buildLocationRequest(intentAction, country, province, city);   
                break;
                
            case 3:
                json = JsonProtocolManager.buildAltLocationRequest(intentAction, country, province, city);   
                break;
            
            case 1:
                // Type 1 sends exactly one request, chosen by priority. A nonzero gender wins.
                // Otherwise, an empty nickName and an empty summary mean a birthday update, and
                // anything else means a nickname and summary update. For example, gender 0 with an
                // empty nickName and a set summary goes to buildNickNameRequest.
                if(gender != 0){
                    json = JsonProtocolManager.buildSexRequest(intentAction, gender);
                } else {
                    if(TextUtils.isEmpty(nickName) && TextUtils.isEmpty(summary)){
                        json = JsonProtocolManager.buildBirthdayRequest(intentAction, day, month, year);
                    } else {
                        json = JsonProtocolManager.buildNickNameRequest(intentAction, nickName, summary);
                    }
                }
                break;
            
            case 5:
                json = JsonProtocolManager.buildEducationRequest(intentAction, schoolId, schoolYear,
                        schoolAction, schoolIndex);
                break;
                
            case 4:
                json = JsonProtocolManager.buildCareerRequest(intentAction, comName, startYear,
                        endYear, workAction, workIndex);
                break;
        }
        
        if (DebugLog.isDebugMode()){
            DebugLog.logDebug(tag, "MissionUpdateUserInfo Success to get response: " + json);
        }
        
        // json is still null here when the type matched no case, so unknown types finish with 1001
        // without calling any builder.
        if(json == null){
            finish(1001);
        } else {
            JsonRspUpdateUserInfoEntity object = null;
            switch(type){
                 case 3:
                     object = new JsonRspUpdateUserInfoEntity(json);
                     break;
                     
                case 2:
                    object = new JsonRspUpdateUserInfoEntity(json);
                    break;
                
                case 1:
                    object = new JsonRspUpdateUserInfoEntity(json);
                    break;
                
                case 5:
                    object = new JsonRspUpdateUserInfoEntity(json);
                    break;
                    
                case 4:
                    object = new JsonRspUpdateUserInfoEntity(json);
                    break;
            }
            
            // The broadcast carries the entity under data plus m_type, so receivers can tell which
            // profile part was updated.
            if(null != object){
                intent.putExtra("data", object);
                intent.putExtra("m_type", type);
                MissionUtil.broadcast(intent);
            }else{
                finish(1001);
            }
                
        }
    }

    /* (non-Javadoc)
     * @see com.tencent.wbengine.Mission#handleResponse()
     */
    @Override
    public void handleResponse() {
    }
}
