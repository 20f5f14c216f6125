package com.tencent.WBlog.App;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.callback.IRelationCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.service.WBlogTables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WBlogUserManager {

    private final static  String TAG = "WBlogUserManager";

    /*等待个人资料下载的用户，值为各类型的位掩码*/
    private HashMap<String, Integer> bufferUserName = new HashMap<String, Integer>();
    /**
     * Counterpart of bufferUserName keyed by user uin; in both maps and in mAllName each UserType
     * sets bit 1<<ordinal, so I_AT is 1, AT_ME 2, PRIVATE_MSG 4 and LOCALSAVE 8, and a user
     * waiting for I_AT and PRIVATE_MSG holds 5.
     */
    private HashMap<Long, Integer> bufferUserUin = new HashMap<Long, Integer>();

    /*目前表中已记录的用户名，值为各类型的位掩码*/
    private HashMap<String, Integer> mAllName = new HashMap<String, Integer>();


    /**
     * One row of the Users table: user uin, account name and nickname, filled by getUsersList in
     * that column order.
     */
    public static class UserItem {
        private String mName;
        private String mNickName;
        private long mUin;

        public String getName() {
            return mName;
        }

        public String getNickName() {
            return mNickName;
        }

        public long getUin() {
            return mUin;
        }

        public void setName(String name) {
            mName = name;
        }

        public void setNickName(String nickName) {
            mNickName = nickName;
        }

        public void setUin(long uin) {
            mUin = uin;
        }

        public UserItem(long uin, String name, String nickName) {
            this.mUin = uin;
            this.mName = name;
            this.mNickName = nickName;
        }
    }

    /**
     * The ordinal is what is stored in the type column and used as the bit position in every mask,
     * and loadAllName maps stored ints back through values(), so reordering or inserting constants
     * changes the meaning of rows already saved.
     */
    private enum UserType {
        I_AT,
        AT_ME,
        PRIVATE_MSG,
        LOCALSAVE
    }

    private long mUin;
    public long getUin() {
        return mUin;
    }

    /**
     * A nonzero uin rebuilds mAllName from that account's rows and drops every pending download,
     * since buffered entries belong to the previous account; setting zero keeps all state
     * unchanged.
     */
    public void setUin(long uin) {
        this.mUin = uin;
        if(this.mUin!=0){
            loadAllName();
            bufferUserName.clear();
            bufferUserUin.clear();
        }
    }


    /**
     * ORs every stored (user_name, type) pair of the current account into mAllName; any exception,
     * including a null cursor, ends loading quietly and leaves the map holding only the rows read
     * so far.
     */
    private void loadAllName(){
        this.mAllName.clear();

        ContentResolver cr = mContext.getContentResolver();
        String[] projection = new String[] { "user_name", "type" };
        String where = "uin = ?";
        String[] whereargs = new String[] { String.valueOf(this.mUin) };
        Cursor cursor = null;
        try {
            cursor = cr.query(WBlogTables.Users.CONTENT_URI, projection, where, whereargs, "created DESC");
            if (cursor.moveToFirst()) {
                do {
                    addToAllName(cursor.getString(0), UserType.values()[cursor.getInt(1)]);
                }while(cursor.moveToNext());
            }
        }
        catch(Exception ex){
            return;
        }
        finally  {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Removes the rows matching this name, the current account and the type; provider exceptions
     * are swallowed here.
     */
    private void deleteUser(String name, UserType type) {
        ContentResolver cr = mContext.getContentResolver();
        String where = "user_name = ?  and uin = ?  and type = ?";
        String[] whereargs = new String[] {name, String.valueOf(mUin), String.valueOf(type.ordinal())};
        try {
            cr.delete(WBlogTables.Users.CONTENT_URI, where, whereargs);
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Same delete keyed by user uin instead of name; unlike the name variant, exceptions from the
     * provider reach the caller.
     */
    private void deleteUser(long uin, UserType type) {
        ContentResolver cr = mContext.getContentResolver();
        String where = "user_uin = ?  and uin = ?  and type = ? ";
        String[] whereargs = new String[] {String.valueOf(uin), String.valueOf(mUin), String.valueOf(type.ordinal())};
        cr.delete(WBlogTables.Users.CONTENT_URI, where, whereargs);
    }

    public List<UserItem> getUserListOfAtMe() {
        return getUsersList(UserType.AT_ME);
    }

    public List<UserItem> getUsersListOfIAt() {
        return getUsersList(UserType.I_AT);
    }

    public List<UserItem> getUserListOfPrivateMsg() {
        return getUsersList(UserType.PRIVATE_MSG);
    }

    public List<UserItem> getUsersListOfLocal() {
        return getUsersList(UserType.LOCALSAVE);
    }

    /**
     * Returns the kind's rows newest first by created; an empty result or a failed query gives an
     * empty list, never null.
     */
    private List<UserItem> getUsersList(UserType type) {
        ContentResolver cr = mContext.getContentResolver();
        List<UserItem> mList = new ArrayList<UserItem>();
        String[] projection = new String[] { "user_uin", "user_name", "user_nickname" };
        String where = "uin = ? and type = ? ";
        String[] whereargs = new String[] { String.valueOf(mUin), String.valueOf(type.ordinal())};
        Cursor cursor = null;
        try {
            cursor = cr.query(WBlogTables.Users.CONTENT_URI, projection, where, whereargs, "created DESC");

            if (cursor.moveToFirst()) {
                do {
                    mList.add(new UserItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
                }while(cursor.moveToNext());
            }
        }
        catch(Exception ignored){

        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mList;
    }

    /**
     * Buffers each uin under AT_ME and asks JNI which of them are idols; onVerifyIdols only acts
     * on uins still found in bufferUserUin, so uins not confirmed stay buffered.
     */
    public void insertUserOfAtMe(long[] uin) {
        WBlogJniManager.verifyWhetherMyIdols(uin);

        for(int i=0; i<uin.length; i++) {
            addToBufferUin(Long.valueOf(uin[i]), UserType.AT_ME);
        }
    }

    private void insertUserOfAtMe(long uin) {
        insertUser(uin, UserType.AT_ME);
    }

    public void insertUserOfIAt(long uin) {
        insertUser(uin, UserType.I_AT);
    }

    public void insertUserOfPrivateMsg(long uin) {
        insertUser(uin, UserType.PRIVATE_MSG);
    }

    /**
     * With the profile already in memory, the row is written using the name and nickname from the
     * bundle; otherwise the uin is buffered for this kind and UpdateAccount fetches it, and
     * OnAccountUpdate completes the insert.
     */
    private void insertUser(long uin, UserType type) {
        Bundle bundle = new Bundle();
        boolean ret = WBlogJniManager.QueryAccountByUin(uin, bundle);
        if (ret) {
            insertUser(bundle.getLong("dwUin"), bundle.getString("sName"),
                    bundle.getString("sNickN"), type);
        } else {
            addToBufferUin(uin, type);
            long [] account = new long[1];
            account[0] = uin;
            WBlogJniManager.UpdateAccount(account);//获取内存不存在的个人资料
        }
        return;
    }

    public void insertUserOfAtMe(final String name) {
        insertUser(name, UserType.AT_ME);
    }

    public void insertUserOfIAt(final String name) {
        insertUser(name, UserType.I_AT);
    }

    public void insertUserOfPrivateMsg(final String name) {
        insertUser(name, UserType.PRIVATE_MSG);
    }

    /**
     * Name-keyed twin of the uin path: an in-memory profile is inserted at once, else the name is
     * buffered and a download is requested for it.
     */
    private void insertUser(final String name, UserType type) {
        Bundle bundle = new Bundle();
        boolean ret = WBlogJniManager.QueryAccountByAccount(name, bundle);
        if (ret) {
            insertUser(bundle.getLong("dwUin"),
                    bundle.getString("sName"),
                    bundle.getString("sNickN"), type);
        } else {
            addToBufferName(name, type);
            String [] account = new String[1];
            account[0] = name;
            WBlogJniManager.UpdateAccount(account);//获取内存不存在的个人资料
        }
        return;
    }

    /**
     * ORs the kind's bit into the name's mask, e.g. an existing 1 (I_AT) plus PRIVATE_MSG becomes
     * 1|4 = 5.
     */
    private void addToBufferName(String name, UserType type) {
        if(bufferUserName.containsKey(name)) {
            Integer buffer = bufferUserName.get(name);
            bufferUserName.put(name, buffer | 1<<type.ordinal());
        } else {
            bufferUserName.put(name, 1<<type.ordinal());
        }
    }

    private void addToBufferUin(Long uin, UserType type) {
        if(bufferUserUin.containsKey(uin)) {
            Integer buffer = bufferUserUin.get(uin);
            bufferUserUin.put(uin, buffer | 1<<type.ordinal());
        } else {
            bufferUserUin.put(uin, 1<<type.ordinal());
        }
    }

    /**
     * Clears the kind's bit and removes the key once the mask hits 0, so containsKey always means
     * something is still pending: 5 minus I_AT leaves 4, then minus PRIVATE_MSG reaches 0 and the
     * name is dropped.
     */
    private void deleteFromBufferName(String name, UserType type) {
        if(bufferUserName.containsKey(name)) {
            int pos = type.ordinal();
            int buffer = bufferUserName.get(name).intValue();
            int temp = buffer & (~(1<<pos));
            if(temp == 0) {
                bufferUserName.remove(name);
            } else {
                bufferUserName.put(name, temp);
            }
        }
    }

    /**
     * Same bit clearing for uin-keyed entries, dropping the uin when no kind is left.
     */
    private void deleteFromBufferUin(Long uin, UserType type) {
        if(bufferUserUin.containsKey(uin)) {
            int pos = type.ordinal();
            int buffer = bufferUserUin.get(uin).intValue();
            int temp = buffer & (~(1<<pos));
            if(temp == 0) {
                bufferUserUin.remove(uin);
            } else {
                bufferUserUin.put(uin, temp);
            }
        }
    }

    /**
     * Records that the table holds this name for the kind; must track every insert so
     * isUserExistInAllName stays in step with the table.
     */
    private void addToAllName(String name, UserType type) {
        if(this.mAllName.containsKey(name)) {
            int  buffer = this.mAllName.get(name).intValue();
            int temp = buffer | 1 << type.ordinal();
            this.mAllName.put(name,temp);
        } else {
            int temp = 1 << type.ordinal();
            this.mAllName.put(name, temp);
        }
    }

    /**
     * Clears the kind's bit after a row is deleted, removing the name when no kind remains.
     */
    private void deleteFromAllName(String name, UserType type) {
        if(this.mAllName.containsKey(name)) {
            int temp = this.mAllName.get(name).intValue() & (~(1 << type.ordinal()));
            if(temp == 0) {
                this.mAllName.remove(name);
            } else {
                this.mAllName.put(name, temp);
            }
        }
    }

    /**
     * Used from the download callback: if the profile is still missing nothing is inserted and no
     * further download is requested, so a failed lookup cannot trigger another request from here.
     */
    private void insertUserWithoutDownload(String name, UserType type) {
        Bundle bundle = new Bundle();
        boolean ret = WBlogJniManager.QueryAccountByAccount(name, bundle);
        if (ret) {
            insertUser(bundle.getLong("dwUin"),
                    bundle.getString("sName"),
                    bundle.getString("sNickN"), type);
        }
    }

    /**
     * A name already stored for the kind only gets its created time refreshed, moving it to the
     * top of the created DESC order; otherwise the kind is trimmed to make room and a new row
     * written.
     */
    private void insertUser(long uin, String name, String nickName, UserType type) {
        if(isUserExistInAllName(name, type)) {
            updatetUserTime(name, type);
        } else {
            deleteLastestUser(type);
            insertNewUser(uin, name, nickName, type);
        }
    }

    /**
     * A null name or nickname skips the row and the mAllName update alike; mAllName is updated
     * before the provider insert, whose exceptions are ignored.
     */
    public void insertNewUser(long uin, String name, String nickName, UserType type) {
        if(name!=null && nickName!=null){
            ContentResolver cr = mContext.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("type", type.ordinal());
            values.put("user_uin", uin);

            values.put("user_name", name);
            values.put("user_nickname", nickName);

            values.put("uin", mUin);
            addToAllName(name, type);
            try{
                cr.insert(WBlogTables.Users.CONTENT_URI, values);

            }catch (Exception e){
                
            }

        }
    }

    /**
     * Bulk variant that neither trims to 30 rows nor updates mAllName; users with a null name or
     * nickname are left out of the batch.
     */
    public void insertNewUser(List<UserItem> usersInfo, UserType type) {
        ContentResolver cr = mContext.getContentResolver();
        List<ContentValues> values = new ArrayList<ContentValues>();
        for(UserItem user : usersInfo ) {
            if(user.getName()!=null && user.getNickName()!=null){
                ContentValues value = new ContentValues();
                value.put("type", type.ordinal());
                value.put("user_uin", user.getUin());
                value.put("user_name", user.getName());
                value.put("user_nickname", user.getNickName());
                value.put("uin", this.mUin);
                values.add(value);
            }
        }
        try{
            ContentValues[] arrayValue = new ContentValues[0];
            arrayValue = values.toArray(arrayValue);
            cr.bulkInsert(WBlogTables.Users.CONTENT_URI, arrayValue);

        }catch (Exception e){
            
        }
    }

    // 保留最多30条记录，从最旧的一条开始删除
    private void deleteLastestUser(UserType type) {
        // Rows come back newest first, so the oldest sit at the end of the cursor.
        ContentResolver cr = mContext.getContentResolver();
        String[] projection = new String[] { "user_uin", "user_name", "user_nickname" };
        String where = "uin = ? AND type = ?";
        String[] whereargs = new String[] { String.valueOf(mUin), String.valueOf(type.ordinal())};
        Cursor cursor = cr.query(WBlogTables.Users.CONTENT_URI, projection, where, whereargs, "created DESC");
        // One extra slot is freed for the row about to be inserted: 30 rows gives 1 deletion
        // leaving 29, 32 rows gives 3; below 30 the count is zero or negative and the loop never
        // runs.
        int numToBeDelete = cursor.getCount() - 30 + 1;
        // Walks backwards from the oldest row, removing each from both the table and mAllName.
        for(cursor.moveToLast(); numToBeDelete > 0; numToBeDelete--) {
            String user = cursor.getString(1);
            deleteUser(user, type);
            deleteFromAllName(user, type);
            cursor.moveToPrevious();
        }
        cursor.close();
    }

    /**
     * Stamps created with the current time so the row sorts first among its kind.
     */
    private void updatetUserTime(String name, UserType type) {
        ContentResolver cr = mContext.getContentResolver();
        String where = "uin = ? and user_name = ? AND type = ?";
        String[] whereargs = new String[] { String.valueOf(mUin), name,String.valueOf(type.ordinal())};
        ContentValues values = new ContentValues();
        Long time = System.currentTimeMillis();
        values.put("created", time);
        cr.update(WBlogTables.Users.CONTENT_URI, values, where, whereargs);
    }

    /**
     * Writes the in-memory nickname to every row of this name under the current account, whatever
     * its kind.
     */
    private void updateUserNick(String name) {
        Bundle bundle = new Bundle();
        boolean ret = WBlogJniManager.QueryAccountByAccount(name, bundle);
        if (ret) {
            ContentResolver cr = mContext.getContentResolver();
            String where = "uin = ? and user_name = ?";
            String[] whereargs = new String[] { String.valueOf(mUin), name};
            ContentValues values = new ContentValues();
            values.put("user_nickname", bundle.getString("sNickN"));
            cr.update(WBlogTables.Users.CONTENT_URI, values, where, whereargs);
        }
    }

    /**
     * Checks the table directly rather than mAllName; saveLocalAccount relies on this.
     */
    private boolean isUserExist(String name, UserType type) {
        ContentResolver cr = mContext.getContentResolver();
        String[] projection = new String[] { "user_uin", "user_name", "user_nickname" };
        String where = "uin = ? AND user_name = ? AND type = ?";
        String[] whereargs = new String[] { String.valueOf(mUin), name,String.valueOf(type.ordinal())};
        Cursor cursor = cr.query(WBlogTables.Users.CONTENT_URI, projection, where, whereargs, "created DESC");
        boolean exists = cursor.getCount()>0;
        cursor.close();
        return exists;
    }

    /**
     * True only when the kind's bit is set, e.g. mask 5 answers true for I_AT and false for AT_ME.
     */
    private boolean isUserExistInAllName(String name, UserType type) {
        if(mAllName.containsKey(name)) {
            int buffer = mAllName.get(name);
            return ((1<<type.ordinal()) & buffer) != 0;
        }
        return false;
    }

    /**
     * Fetches the locally stored account uins from JNI and refreshes or inserts a LOCALSAVE row
     * for each one that has a name; this path does no 30-row trimming, and a null nickname makes
     * insertNewUser skip the row.
     */
    public void saveLocalAccount() {
        Bundle bundle = new Bundle();
        JNI.SearchLocalAccount(null, bundle);
        long[] result = (long[])bundle.getSerializable("arUins");
        if(result==null){
            return;
        }
        for(long uin:result) {
            Bundle bundleNew = new Bundle();
            JNI.QueryAccountByUin(uin, bundleNew);
            String name = bundleNew.getString("sName");
            if (name != null) {
                if (isUserExist(name, UserType.LOCALSAVE)) {
                    updatetUserTime(name, UserType.LOCALSAVE);
                }
                else {
                    final String nickName = bundleNew.getString("sNickN");
                    insertNewUser(uin, name, nickName, UserType.LOCALSAVE);
                }
            }
        }
    }

    private WBlogJniManager mWBlogJniManager;
    private Context mContext;
    private WBlogApp mWBlogApp;

    /**
     * Handles downloaded profiles: an empty array or a null first element ends the call; for each
     * named profile, pending name and uin entries are inserted per kind bit, then the nickname is
     * refreshed if the name is known.
     */
    private IUserInfoCallback mUserInfoCallback = new IUserInfoCallback.Stub() {
        @Override
        public void OnAccountUpdate(boolean isSuccess, Bundle[] result) {

            if (result==null||result.length==0||result[0]==null ) {
                return ;
            }

            for (Bundle bundle : result) {
                String accountName = bundle.getString("sName");
                if(accountName!=null) {
                    long uin = bundle.getLong("dwUin");
                    if(bufferUserName.containsKey(accountName)) {
                        int mask = bufferUserName.get(accountName).intValue();
                        // The bit is cleared after the insert attempt whether or not it succeeded,
                        // so a profile still missing is not retried by later callbacks.
                        for(UserType t : UserType.values()) {
                            if((mask & (1<<t.ordinal())) !=0) {
                                insertUserWithoutDownload(accountName, t);
                                deleteFromBufferName(accountName, t);
                            }
                        }
                    }
                    // Uin-buffered entries are matched by the returned dwUin but inserted by the
                    // returned name.
                    if(bufferUserUin.containsKey(uin)) {
                        int mask = bufferUserUin.get(uin).intValue();
                        for(UserType t : UserType.values()) {
                            if((mask & (1<<t.ordinal())) !=0) {
                                    insertUserWithoutDownload(accountName, t);
                                    deleteFromBufferUin(uin, t);
                            }
                        }
                    }
                    // mAllName now also holds rows inserted just above, so their nickname is
                    // written again from memory.
                    if(mAllName.containsKey(accountName)) {
                        updateUserNick(accountName);
                    }
                }
            }
        }
    };

    /**
     * On a true result each confirmed uin still buffered is inserted for every kind in its mask.
     */
    private IRelationCallback mRelationCallback = new IRelationCallback.Stub() {
        @Override
        public void onVerifyIdols(long[] uin, boolean result) {
            if(result) {
                for(int i=0; i<uin.length; i++) {
                    if(bufferUserUin.containsKey(Long.valueOf(uin[i]))) {
                        int mask = bufferUserUin.get(uin[i]).intValue();
                        for(UserType t : UserType.values()) {
                            if((mask & (1<<t.ordinal())) !=0) {
                                // The bit is cleared before insertUser, because insertUser may
                                // buffer the same uin again on the download path; the other order
                                // would erase that new entry.
                                deleteFromBufferUin(uin[i], t);
                                insertUser(uin[i], t);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Registers both callbacks with the application's JNI manager; mUin stays 0 and mAllName empty
     * until setUin is called.
     */
    WBlogUserManager(Context context) {
        mContext = context;
        mWBlogApp = (WBlogApp) mContext.getApplicationContext();
        mWBlogJniManager = mWBlogApp.getWBlogJniManager();
        mWBlogJniManager.getUserInfoCallbacks().register(mUserInfoCallback);
        mWBlogJniManager.getRelationCallbacks().register(mRelationCallback);
    }

}
