/*
 * Keeps one SQLiteOpenHelper for the database "weibo" at schema version 20, and builds or upgrades
 * its tables. The base class runs onCreate on a new file and onUpgrade on a file stored at an
 * older version, both before the first getReadableDatabase or getWritableDatabase call returns.
 * onCreate writes every table in its final shape at once. onUpgrade reaches that shape through
 * numbered steps. Callers get the helper through getInstance. The two getter overrides open the
 * database through the base class, then wait briefly while it reports a lock.
 */
package com.tencent.WBlog.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

public final class WeiboDbHelper extends SQLiteOpenHelper
{
  /**
   * The one shared helper. It stays null until the first getInstance call and is never reset, so
   * every caller gets the same object and the same open database.
   */
  private static WeiboDbHelper instance;

  /**
   * "weibo" is the file name and 20 is the schema version. The null factory selects the default
   * cursor. Raising 20 makes the base class call onUpgrade on existing files. That change needs a
   * new step at the end of onUpgrade and the same change in onCreate, or new and upgraded files
   * will differ.
   */
  private WeiboDbHelper(Context context)
  {
    super(context, "weibo", null, 20);
  }

  /**
   * Static synchronized, so two threads racing on the first call cannot build two helpers. Only
   * the Context from the first call is kept. Contexts passed later are ignored.
   */
  public static synchronized WeiboDbHelper getInstance(Context context)
  {
    if (instance == null)
    {
      instance = new WeiboDbHelper(context);
    }
    return instance;
  }

  /**
   * Runs only when the file has no version yet, inside the base class's open call. Tables listed
   * here must match what onUpgrade leaves behind at version 20. One difference in the skins table:
   * here download_version sits after dest_version, while step 4's ALTER TABLE appends it as the
   * last column.
   */
  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase)
  {
    // This plain CREATE fails if the table already exists. That cannot happen on a fresh file, but
    // reusing these statements elsewhere would need IF NOT EXISTS, as tags and logintypetable
    // already have.
    sqLiteDatabase.execSQL("CREATE TABLE light_account (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,type INTEGER,name TEXT,nick TEXT,face_url TEXT,is_vip INTEGER DEFAULT 0,integral_level INTEGER,member_vip_level INTEGER,is_valid_member_vip INTEGER,create_time INTEGER,chinese_id TEXT);");
    sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS tags (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,table_type TEXT,tag_name TEXT,tag_type INTEGER DEFAULT -1,tag_selected INTEGER DEFAULT 0);");
    // draft and drafts (below) are separate tables with different columns. draft keeps its single
    // draftMsg BLOB.
    sqLiteDatabase.execSQL("CREATE TABLE draft (_id INTEGER PRIMARY KEY AUTOINCREMENT,created INTEGER,uin INTEGER,modifyed INTEGER,draftMsg BLOB);");
    // bannerId is UNIQUE, so an insert that repeats a bannerId fails unless the caller picks a
    // conflict rule.
    sqLiteDatabase.execSQL("CREATE TABLE bannerset (_id INTEGER PRIMARY KEY AUTOINCREMENT,bannerId INTEGER UNIQUE,bannerType INTEGER,startTime INTEGER,endTime TEXT,clickMode INTEGER,offLine INTEGER,lbsAcceId INTEGER,bannerCodeId INTEGER,bannerGroupId INTEGER,picurl TEXT,bannerName TEXT,titleColor TEXT,titleName TEXT,titlefontColor TEXT,titleDesc TEXT,titleDescFontColor TEXT,actionUrl TEXT,extrasFlag INTEGER,enable INTEGER );");
    sqLiteDatabase.execSQL("CREATE TABLE setting (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,key TEXT,value TEXT);");
    sqLiteDatabase.execSQL("CREATE TABLE topic (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,topic TEXT,type INTEGER,modify INTEGER);");
    sqLiteDatabase.execSQL("CREATE TABLE search_keyword (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,keyword TEXT,type INTEGER,created INTEGER);");
    sqLiteDatabase.execSQL("CREATE TABLE channel (_id INTEGER PRIMARY KEY AUTOINCREMENT,channel_id INTEGER,name TEXT,type TEXT,link_url TEXT,summary TEXT,parent_id INTEGER);");
    sqLiteDatabase.execSQL("CREATE TABLE splash (_id INTEGER PRIMARY KEY AUTOINCREMENT,splash_id INTEGER,pic_url TEXT,begin_time INTEGER,end_time INTEGER,title TEXT,link TEXT);");
    sqLiteDatabase.execSQL("CREATE TABLE plaza (_id INTEGER PRIMARY KEY AUTOINCREMENT,unit_id INTEGER,group_id INTEGER,desc TEXT,type INTEGER,icon TEXT,action TEXT,sid INTEGER,locale INTEGER,group_type INTEGER,group_name TEXT);");
    sqLiteDatabase.execSQL("CREATE TABLE login_accounts (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,nick TEXT,name TEXT,is_default INTEGER,email TEXT,head_url TEXT,psw BLOB,sid BLOB,sid_time INTEGER,wsid BLOB,ksid BLOB,order_topic INTEGER,kept_msg INTEGER,black_user INTEGER);");
    sqLiteDatabase.execSQL("CREATE TABLE skins (_id INTEGER PRIMARY KEY AUTOINCREMENT,skin_name TEXT,desc TEXT,screen_shot TEXT,package_name TEXT,source_path TEXT,current_version INTEGER,dest_version INTEGER,download_version INTEGER,length INTEGER,md5 TEXT,diff_size INTEGER,diff_url TEXT,diff_md5 TEXT,apk_size INTEGER,apk_url TEXT,apk_md5 TEXT);");
    sqLiteDatabase.execSQL("CREATE TABLE PLUGIN(_id INTEGER PRIMARY KEY AUTOINCREMENT,uin INTEGER,plugin BLOB,locale INTEGER);");
    sqLiteDatabase.execSQL("CREATE TABLE PLUGIN_PROMPT(_id INTEGER PRIMARY KEY AUTOINCREMENT,uin INTEGER,plugin_prompt BLOB,locale INTEGER);");
    sqLiteDatabase.execSQL("CREATE TABLE tipinfoset (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,infoId INTEGER,onLine INTEGER,infoType INTEGER,startTime INTEGER,endTime INTEGER,infoText TEXT,actionUrl TEXT);");
    sqLiteDatabase.execSQL("CREATE TABLE drafts (_id INTEGER PRIMARY KEY AUTOINCREMENT,created INTEGER,uin INTEGER,modifyed INTEGER,postType INTEGER,content TEXT,relMsgId INTEGER,relAccountId TEXT,videoKey TEXT,wallId INTEGER,regionId TEXT,audioUrl TEXT,audioTime INTEGER,wqId INTEGER,picURL TEXT,md5 TEXT,tagName TEXT,moodType INTEGER,gpsInf BLOB,shareInf BLOB,fixDeviceData BLOB,picRootPath TEXT,picThumbnailPath TEXT,picUploadPath TEXT,picUploadUrl TEXT,filter TEXT,degrees TEXT,videoPath TEXT,degree INTEGER,wallTopic TEXT,fastsendContent TEXT,writeInWall INTEGER,gpsDefaultAddress TEXT,subNick TEXT,subContent TEXT,subPic TEXT,picVote BLOB);");
    sqLiteDatabase.execSQL("CREATE TABLE loginsimpleaccount (_id INTEGER PRIMARY KEY AUTOINCREMENT,wbid TEXT,nickname TEXT,faceurl TEXT,uin TEXT,isdefaultaccount INTEGER);");
    // Unlike every other table here, the key column of logintypetable is named id, not _id.
    sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS logintypetable (id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,loginType INTEGER,a2 TEXT,a2Key TEXT,expireTime INTEGER,wbId TEXT,nickName TEXT,faceUrl TEXT,sWbSkey TEXT);");
    sqLiteDatabase.execSQL("CREATE TABLE user_info_detail (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,wid TEXT,nickname TEXT,gender INTEGER,summary TEXT,birthday_year INTEGER,birthday_month INTEGER,birthday_day INTEGER,regTime INTEGER,curLoc_country TEXT,curLoc_province TEXT,curLoc_city TEXT,home_country TEXT,home_provice TEXT,home_city TEXT,occupation TEXT,company_year INTEGER,company_end_year INTEGER,companyName TEXT,schoolStartYear INTEGER,schoolName TEXT,isWbStar INTEGER,isVip INTEGER,auth INTEGER,faceUrl TEXT,zodiac TEXT);");
    sqLiteDatabase.execSQL("CREATE TABLE user_info_sample (_id INTEGER PRIMARY KEY AUTOINCREMENT,wid TEXT,nick_name TEXT,face_url TEXT,sumary TEXT,listen_cnt INTEGER,listener_cnt INTEGER,like_cnt INTEGER,broadcast_cnt INTEGER,ori_cnt INTEGER,comment_cnt INTEGER,msg_keep_cnt INTEGER,pic_ablum TEXT,isMemVip INTEGER,memVipLev INTEGER,integralLevel INTEGER,gender INTEGER,country TEXT,provice TEXT,city TEXT,district TEXT,microblog_img_cnt INTEGER,isVip INTEGER,isAuth INTEGER,isWbStar INTEGER,topic_keep_cnt INTEGER);");
    sqLiteDatabase.execSQL("CREATE TABLE user_info_bgselect (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,pic_url TEXT,ver INTEGER);");
    sqLiteDatabase.execSQL("CREATE TABLE report_v6 (_id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,contents TEXT,version INTEGER);");
  }

  /**
   * Applies numbered steps in order, from the stored version up to 20. Each block moves oldVersion
   * up by one, so the next block runs too. From version 5, for example, steps 5 through 19 all
   * run. newVersion is not read. An old version outside 1 to 19 matches no block, so nothing
   * changes.
   */
  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
  {
    if (oldVersion == 1)
    {
      // Step 1 adds draft and bannerset in the same shape onCreate uses. No later step touches
      // draft again.
      sqLiteDatabase.execSQL("CREATE TABLE draft (_id INTEGER PRIMARY KEY AUTOINCREMENT,created INTEGER,uin INTEGER,modifyed INTEGER,draftMsg BLOB);");
      sqLiteDatabase.execSQL("CREATE TABLE bannerset (_id INTEGER PRIMARY KEY AUTOINCREMENT,bannerId INTEGER UNIQUE,bannerType INTEGER,startTime INTEGER,endTime TEXT,clickMode INTEGER,offLine INTEGER,lbsAcceId INTEGER,bannerCodeId INTEGER,bannerGroupId INTEGER,picurl TEXT,bannerName TEXT,titleColor TEXT,titleName TEXT,titlefontColor TEXT,titleDesc TEXT,titleDescFontColor TEXT,actionUrl TEXT,extrasFlag INTEGER,enable INTEGER );");
      // Same effect as the oldVersion++ used by the other steps: it moves on to step 2.
      oldVersion = 1 + oldVersion;
    }
    if (oldVersion == 2)
    {
      sqLiteDatabase.execSQL("CREATE TABLE setting (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,key TEXT,value TEXT);");
      sqLiteDatabase.execSQL("CREATE TABLE topic (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,topic TEXT,type INTEGER,modify INTEGER);");
      sqLiteDatabase.execSQL("CREATE TABLE search_keyword (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,keyword TEXT,type INTEGER,created INTEGER);");
      sqLiteDatabase.execSQL("CREATE TABLE channel (_id INTEGER PRIMARY KEY AUTOINCREMENT,channel_id INTEGER,name TEXT,type TEXT,link_url TEXT,summary TEXT,parent_id INTEGER);");
      sqLiteDatabase.execSQL("CREATE TABLE splash (_id INTEGER PRIMARY KEY AUTOINCREMENT,splash_id INTEGER,pic_url TEXT,begin_time INTEGER,end_time INTEGER,title TEXT,link TEXT);");
      // plaza starts here with only eight columns. Step 8 adds locale and step 11 adds group_type
      // and group_name, giving the shape onCreate writes.
      sqLiteDatabase.execSQL("CREATE TABLE plaza (_id INTEGER PRIMARY KEY AUTOINCREMENT,unit_id INTEGER,group_id INTEGER,desc TEXT,type INTEGER,icon TEXT,action TEXT,sid INTEGER);");
      sqLiteDatabase.execSQL("CREATE TABLE login_accounts (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,nick TEXT,name TEXT,is_default INTEGER,email TEXT,head_url TEXT,psw BLOB,sid BLOB,sid_time INTEGER,wsid BLOB,ksid BLOB,order_topic INTEGER,kept_msg INTEGER,black_user INTEGER);");
      oldVersion++;
    }
    if (oldVersion == 3)
    {
      // skins is created without download_version. Step 4 adds it, so a file stopping at version 4
      // would lack that column.
      sqLiteDatabase.execSQL("CREATE TABLE skins (_id INTEGER PRIMARY KEY AUTOINCREMENT,skin_name TEXT,desc TEXT,screen_shot TEXT,package_name TEXT,source_path TEXT,current_version INTEGER,dest_version INTEGER,length INTEGER,md5 TEXT,diff_size INTEGER,diff_url TEXT,diff_md5 TEXT,apk_size INTEGER,apk_url TEXT,apk_md5 TEXT);");
      oldVersion++;
    }
    if (oldVersion == 4)
    {
      // ADD appends the column after apk_md5, and existing rows get NULL in it.
      sqLiteDatabase.execSQL("alter table skins add download_version INTEGER");
      oldVersion++;
    }
    if (oldVersion == 5)
    {
      sqLiteDatabase.execSQL("CREATE TABLE PLUGIN(_id INTEGER PRIMARY KEY AUTOINCREMENT,uin INTEGER,plugin BLOB,locale INTEGER);");
      sqLiteDatabase.execSQL("CREATE TABLE PLUGIN_PROMPT(_id INTEGER PRIMARY KEY AUTOINCREMENT,uin INTEGER,plugin_prompt BLOB,locale INTEGER);");
      sqLiteDatabase.execSQL("CREATE TABLE tipinfoset (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,infoId INTEGER,onLine INTEGER,infoType INTEGER,startTime INTEGER,endTime INTEGER,infoText TEXT,actionUrl TEXT);");
      oldVersion++;
    }
    if (oldVersion == 6)
    {
      // drafts is rebuilt in steps 6, 7, 12 and 15, each time with the same columns. From version
      // 6, for example, the table is dropped and recreated four times, and any rows written in
      // between are lost.
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS drafts;");
      sqLiteDatabase.execSQL("CREATE TABLE drafts (_id INTEGER PRIMARY KEY AUTOINCREMENT,created INTEGER,uin INTEGER,modifyed INTEGER,postType INTEGER,content TEXT,relMsgId INTEGER,relAccountId TEXT,videoKey TEXT,wallId INTEGER,regionId TEXT,audioUrl TEXT,audioTime INTEGER,wqId INTEGER,picURL TEXT,md5 TEXT,tagName TEXT,moodType INTEGER,gpsInf BLOB,shareInf BLOB,fixDeviceData BLOB,picRootPath TEXT,picThumbnailPath TEXT,picUploadPath TEXT,picUploadUrl TEXT,filter TEXT,degrees TEXT,videoPath TEXT,degree INTEGER,wallTopic TEXT,fastsendContent TEXT,writeInWall INTEGER,gpsDefaultAddress TEXT,subNick TEXT,subContent TEXT,subPic TEXT,picVote BLOB);");
      oldVersion++;
    }
    if (oldVersion == 7)
    {
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS drafts;");
      sqLiteDatabase.execSQL("CREATE TABLE drafts (_id INTEGER PRIMARY KEY AUTOINCREMENT,created INTEGER,uin INTEGER,modifyed INTEGER,postType INTEGER,content TEXT,relMsgId INTEGER,relAccountId TEXT,videoKey TEXT,wallId INTEGER,regionId TEXT,audioUrl TEXT,audioTime INTEGER,wqId INTEGER,picURL TEXT,md5 TEXT,tagName TEXT,moodType INTEGER,gpsInf BLOB,shareInf BLOB,fixDeviceData BLOB,picRootPath TEXT,picThumbnailPath TEXT,picUploadPath TEXT,picUploadUrl TEXT,filter TEXT,degrees TEXT,videoPath TEXT,degree INTEGER,wallTopic TEXT,fastsendContent TEXT,writeInWall INTEGER,gpsDefaultAddress TEXT,subNick TEXT,subContent TEXT,subPic TEXT,picVote BLOB);");
      oldVersion++;
    }
    if (oldVersion == 8)
    {
      // Existing plaza rows get NULL locale. Step 9 then deletes every plaza row, whichever way
      // the file arrived there.
      sqLiteDatabase.execSQL("alter table plaza add locale INTEGER");
      oldVersion++;
    }
    if (oldVersion == 9)
    {
      sqLiteDatabase.execSQL("CREATE TABLE loginsimpleaccount (_id INTEGER PRIMARY KEY AUTOINCREMENT,wbid TEXT,nickname TEXT,faceurl TEXT,uin TEXT,isdefaultaccount INTEGER);");
      // Removes rows only. The table and its columns, including locale, stay.
      sqLiteDatabase.execSQL("delete from plaza");
      oldVersion++;
    }
    if (oldVersion == 10)
    {
      // No earlier step creates light_account, so a file upgraded from version 1 reaches this DROP
      // without the table. IF EXISTS keeps that case from throwing.
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS light_account;");
      sqLiteDatabase.execSQL("CREATE TABLE light_account (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,type INTEGER,name TEXT,nick TEXT,face_url TEXT,is_vip INTEGER DEFAULT 0,integral_level INTEGER,member_vip_level INTEGER,is_valid_member_vip INTEGER,create_time INTEGER,chinese_id TEXT);");
      oldVersion++;
    }
    if (oldVersion == 11)
    {
      // Only the light_account rebuild is guarded. If either ALTER below fails, the exception
      // leaves onUpgrade and the open call fails.
      try
      {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS light_account;");
        sqLiteDatabase.execSQL("CREATE TABLE light_account (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,type INTEGER,name TEXT,nick TEXT,face_url TEXT,is_vip INTEGER DEFAULT 0,integral_level INTEGER,member_vip_level INTEGER,is_valid_member_vip INTEGER,create_time INTEGER,chinese_id TEXT);");
      }
      catch (Exception exception)
      {
        // a failed rebuild of light_account does not stop the upgrade
      }
      // Two separate ALTERs, because SQLite adds one column per ALTER TABLE statement.
      sqLiteDatabase.execSQL("alter table plaza add group_type INTEGER");
      sqLiteDatabase.execSQL("alter table plaza add group_name TEXT");
      oldVersion++;
    }
    if (oldVersion == 12)
    {
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS drafts;");
      sqLiteDatabase.execSQL("CREATE TABLE drafts (_id INTEGER PRIMARY KEY AUTOINCREMENT,created INTEGER,uin INTEGER,modifyed INTEGER,postType INTEGER,content TEXT,relMsgId INTEGER,relAccountId TEXT,videoKey TEXT,wallId INTEGER,regionId TEXT,audioUrl TEXT,audioTime INTEGER,wqId INTEGER,picURL TEXT,md5 TEXT,tagName TEXT,moodType INTEGER,gpsInf BLOB,shareInf BLOB,fixDeviceData BLOB,picRootPath TEXT,picThumbnailPath TEXT,picUploadPath TEXT,picUploadUrl TEXT,filter TEXT,degrees TEXT,videoPath TEXT,degree INTEGER,wallTopic TEXT,fastsendContent TEXT,writeInWall INTEGER,gpsDefaultAddress TEXT,subNick TEXT,subContent TEXT,subPic TEXT,picVote BLOB);");
      oldVersion++;
    }
    if (oldVersion == 13)
    {
      // light_account is dropped and rebuilt again here, with the same columns as in steps 10 and
      // 11, so its rows are cleared once more.
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS light_account;");
      sqLiteDatabase.execSQL("CREATE TABLE light_account (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,type INTEGER,name TEXT,nick TEXT,face_url TEXT,is_vip INTEGER DEFAULT 0,integral_level INTEGER,member_vip_level INTEGER,is_valid_member_vip INTEGER,create_time INTEGER,chinese_id TEXT);");
      // IF NOT EXISTS keeps a logintypetable that is already there. Step 18 drops and recreates it
      // anyway, so from version 13 it ends up empty.
      sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS logintypetable (id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,loginType INTEGER,a2 TEXT,a2Key TEXT,expireTime INTEGER,wbId TEXT,nickName TEXT,faceUrl TEXT,sWbSkey TEXT);");
      oldVersion++;
    }
    if (oldVersion == 14)
    {
      // splash is recreated with unchanged columns, so the net effect is an empty splash table.
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS splash;");
      sqLiteDatabase.execSQL("CREATE TABLE splash (_id INTEGER PRIMARY KEY AUTOINCREMENT,splash_id INTEGER,pic_url TEXT,begin_time INTEGER,end_time INTEGER,title TEXT,link TEXT);");
      oldVersion++;
    }
    if (oldVersion == 15)
    {
      // user_info_detail is rebuilt here and again in steps 17 and 19, always with the same
      // columns. A file at 15 goes through all three rebuilds.
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS user_info_detail;");
      sqLiteDatabase.execSQL("CREATE TABLE user_info_detail (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,wid TEXT,nickname TEXT,gender INTEGER,summary TEXT,birthday_year INTEGER,birthday_month INTEGER,birthday_day INTEGER,regTime INTEGER,curLoc_country TEXT,curLoc_province TEXT,curLoc_city TEXT,home_country TEXT,home_provice TEXT,home_city TEXT,occupation TEXT,company_year INTEGER,company_end_year INTEGER,companyName TEXT,schoolStartYear INTEGER,schoolName TEXT,isWbStar INTEGER,isVip INTEGER,auth INTEGER,faceUrl TEXT,zodiac TEXT);");
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS user_info_sample;");
      sqLiteDatabase.execSQL("CREATE TABLE user_info_sample (_id INTEGER PRIMARY KEY AUTOINCREMENT,wid TEXT,nick_name TEXT,face_url TEXT,sumary TEXT,listen_cnt INTEGER,listener_cnt INTEGER,like_cnt INTEGER,broadcast_cnt INTEGER,ori_cnt INTEGER,comment_cnt INTEGER,msg_keep_cnt INTEGER,pic_ablum TEXT,isMemVip INTEGER,memVipLev INTEGER,integralLevel INTEGER,gender INTEGER,country TEXT,provice TEXT,city TEXT,district TEXT,microblog_img_cnt INTEGER,isVip INTEGER,isAuth INTEGER,isWbStar INTEGER,topic_keep_cnt INTEGER);");
      // A plain CREATE with no DROP first. A file that already held user_info_bgselect would throw
      // here and abort the upgrade.
      sqLiteDatabase.execSQL("CREATE TABLE user_info_bgselect (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,pic_url TEXT,ver INTEGER);");
      // The DELETE is followed at once by a DROP, which removes the rows anyway. The table then
      // comes back empty.
      sqLiteDatabase.execSQL("delete from drafts;");
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS drafts;");
      sqLiteDatabase.execSQL("CREATE TABLE drafts (_id INTEGER PRIMARY KEY AUTOINCREMENT,created INTEGER,uin INTEGER,modifyed INTEGER,postType INTEGER,content TEXT,relMsgId INTEGER,relAccountId TEXT,videoKey TEXT,wallId INTEGER,regionId TEXT,audioUrl TEXT,audioTime INTEGER,wqId INTEGER,picURL TEXT,md5 TEXT,tagName TEXT,moodType INTEGER,gpsInf BLOB,shareInf BLOB,fixDeviceData BLOB,picRootPath TEXT,picThumbnailPath TEXT,picUploadPath TEXT,picUploadUrl TEXT,filter TEXT,degrees TEXT,videoPath TEXT,degree INTEGER,wallTopic TEXT,fastsendContent TEXT,writeInWall INTEGER,gpsDefaultAddress TEXT,subNick TEXT,subContent TEXT,subPic TEXT,picVote BLOB);");
      oldVersion++;
    }
    if (oldVersion == 16)
    {
      // report_v6 first appears in this step. The DROP only matters if the table was already
      // present.
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS report_v6");
      sqLiteDatabase.execSQL("CREATE TABLE report_v6 (_id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,contents TEXT,version INTEGER);");
      oldVersion++;
    }
    if (oldVersion == 17)
    {
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS user_info_detail;");
      sqLiteDatabase.execSQL("CREATE TABLE user_info_detail (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,wid TEXT,nickname TEXT,gender INTEGER,summary TEXT,birthday_year INTEGER,birthday_month INTEGER,birthday_day INTEGER,regTime INTEGER,curLoc_country TEXT,curLoc_province TEXT,curLoc_city TEXT,home_country TEXT,home_provice TEXT,home_city TEXT,occupation TEXT,company_year INTEGER,company_end_year INTEGER,companyName TEXT,schoolStartYear INTEGER,schoolName TEXT,isWbStar INTEGER,isVip INTEGER,auth INTEGER,faceUrl TEXT,zodiac TEXT);");
      oldVersion++;
    }
    if (oldVersion == 18)
    {
      // Dropping first means the IF NOT EXISTS below always creates a fresh, empty logintypetable.
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS logintypetable;");
      sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS logintypetable (id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,loginType INTEGER,a2 TEXT,a2Key TEXT,expireTime INTEGER,wbId TEXT,nickName TEXT,faceUrl TEXT,sWbSkey TEXT);");
      oldVersion++;
    }
    if (oldVersion == 19)
    {
      // The last step. It raises oldVersion to 20, the version passed to the constructor.
      sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS tags (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,table_type TEXT,tag_name TEXT,tag_type INTEGER DEFAULT -1,tag_selected INTEGER DEFAULT 0);");
      sqLiteDatabase.execSQL("DROP TABLE IF EXISTS user_info_detail;");
      sqLiteDatabase.execSQL("CREATE TABLE user_info_detail (_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,wid TEXT,nickname TEXT,gender INTEGER,summary TEXT,birthday_year INTEGER,birthday_month INTEGER,birthday_day INTEGER,regTime INTEGER,curLoc_country TEXT,curLoc_province TEXT,curLoc_city TEXT,home_country TEXT,home_provice TEXT,home_city TEXT,occupation TEXT,company_year INTEGER,company_end_year INTEGER,companyName TEXT,schoolStartYear INTEGER,schoolName TEXT,isWbStar INTEGER,isVip INTEGER,auth INTEGER,faceUrl TEXT,zodiac TEXT);");
      oldVersion++;
    }
  }

  /**
   * synchronized on the helper, so this method and getWritableDatabase never run at the same time
   * on different threads. getInstance locks the class, not this object, so it does not wait on
   * them.
   */
  @Override
  public synchronized SQLiteDatabase getReadableDatabase()
  {
    // The first call here can run onCreate or onUpgrade inside the base class before the lock
    // polling starts.
    SQLiteDatabase sqLiteDatabase = super.getReadableDatabase();
    // Caps the wait at 10 polls of 10 ms each, about 100 ms in total.
    int i = 10;
    // If the calling thread itself holds the lock, for example inside a transaction, sleeping
    // cannot free it. The loop then runs all 10 rounds.
    while ((sqLiteDatabase.isDbLockedByCurrentThread()) || (sqLiteDatabase.isDbLockedByOtherThreads()))
    {
      SystemClock.sleep(10L);
      i--;
      // i starts at 10 and drops by one after each sleep. It reaches 0 after the tenth sleep,
      // which ends the loop. With no lock at the start, the loop body never runs.
      if (i <= 0)
        break;
    }
    // Returned whether or not the lock was released. Callers get no signal that the wait ran out.
    return sqLiteDatabase;
  }

  /**
   * Same bounded wait as getReadableDatabase, on a database opened for writing.
   */
  @Override
  public synchronized SQLiteDatabase getWritableDatabase()
  {
    // A version mismatch on the file triggers onCreate or onUpgrade here, on first open.
    SQLiteDatabase sqLiteDatabase = super.getWritableDatabase();
    int i = 10;
    // Checks the same two lock conditions each round. It stops early as soon as neither holds.
    while ((sqLiteDatabase.isDbLockedByCurrentThread()) || (sqLiteDatabase.isDbLockedByOtherThreads()))
    {
      SystemClock.sleep(10L);
      i--;
      // After the tenth 10 ms sleep the loop gives up, so the wait adds no more than about 100 ms.
      if (i <= 0)
        break;
    }
    // May still be locked at this point. Statements run through it will then block or fail as
    // SQLite decides.
    return sqLiteDatabase;
  }
}
