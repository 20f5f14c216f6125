/*
 * Caches pages of template-message list responses in a per-account SQLite table, with each row's
 * prev and next columns linking it to the page before and after it. saveMsgList and
 * saveMsgListWithClear open a transaction and call writeMsgList, which may empty the table and
 * then calls insertMsgList. insertMsgList stores the encoded response and attaches the new row to
 * the neighbour named by refMsgId or refEndMsgId. The read methods find the head row (prev = -1),
 * the tail row (next = -1) or a row by refEndMsgId, and the getFirstMsg and getLastMsg methods
 * decode that row back into messages.
 */
package com.tencent.weibo.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.GetTplMsgListResponse;
import com.tencent.weibo.cannon.STTplMsg;

import java.util.List;

/**
 * 模板消息列表的数据库缓存，每行通过 prev/next 链接成链表
 */
public class TplMsgStore extends DbHelper {
	/**
	 * Built from "tpl_" plus the constructor's msgRefMsgIds, so each distinct value gets its own
	 * table inside the account's message-list database.
	 */
	private String tableName;

	/**
	 * Creates the table at once, so every method below can assume it exists; the account picks the
	 * database file and 31 is the version handed to DbHelper.
	 */
	public TplMsgStore(Context context, String msgRefMsgIds, String account) {
		super(context, DatabaseSql.getMsgListDbName(account), null, 31);
        tableName = DatabaseSql.getBaseMsgListName("tpl_" + msgRefMsgIds);
        createTable();
	}

	/**
	 * Opens and closes its own writable connection, so it must not run while a caller holds an
	 * open transaction on this helper.
	 */
	private void createTable() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.execSQL(DatabaseSql.getPluginRefCreateSql(tableName));
		} finally {
			if (null != db)
				db.close();
		}
	}
	
    /**
     * Writes one response page inside a single transaction, and nothing is written when msgList is
     * null or empty.
     */
    public void saveMsgList(GetTplMsgListResponse msgListResponse , String account, String refMsgId, String refEndMsgId, long pluginId) {
		SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
			db.beginTransaction();
            
			if (msgListResponse.msgList != null && msgListResponse.msgList.size() > 0) {
                // A true result means neither non-empty ref id matched a stored row, and the table
                // is then cleared before the page is inserted.
                if(hasExistingChain(db, refMsgId, refEndMsgId)) {
                    writeMsgList(db, true, msgListResponse, account, refMsgId, refEndMsgId, pluginId);
                } else {
                    writeMsgList(db, false, msgListResponse, account, refMsgId, refEndMsgId, pluginId);
                }
            }
			
			// Without this mark, endTransaction in the finally block would roll back the delete
			// and insert.
			db.setTransactionSuccessful();
        } finally {
            if (db != null) {
				db.endTransaction();
                db.close();
            }
        }
    }
    
    /**
     * Returns true only when each ref id is either empty or found in no row; for example refMsgId
     * "A" matching row 5 makes it false.
     */
    private boolean hasExistingChain(SQLiteDatabase db, String refMsgId, String refEndMsgId) {
        return (TextUtils.isEmpty(refMsgId) || findIdByFirstMsgId(db, refMsgId) == -1) &&
            (TextUtils.isEmpty(refEndMsgId) || findIdByLastMsgId(db, refEndMsgId) == -1);
    }
    
    /**
     * Like saveMsgList but lets the caller decide whether to clear, and it writes even an empty
     * response, which insertMsgList then ignores; it returns true whenever it returns normally.
     */
    public boolean saveMsgListWithClear(boolean deleteAll, GetTplMsgListResponse msgListResponse , String account, String refMsgId, String refEndMsgId, long tplId) {
        boolean ret = true;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try
        {
            writeMsgList(db, deleteAll, msgListResponse, account, refMsgId, refEndMsgId, tplId);
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
				db.endTransaction();
                db.close();
            }
        }
        return ret;
    }

    /**
     * Expects an open db and leaves the transaction and closing to the caller; deleteAll removes
     * every cached page before the insert.
     */
    public void writeMsgList(SQLiteDatabase db, boolean deleteAll, GetTplMsgListResponse msgListResponse , String account, String refMsgId, String refEndMsgId, long pluginId) {
        if (deleteAll) {
			String sql = DatabaseSql.getDeleteAllSql(tableName);
			db.execSQL(sql);
		}
        insertMsgList(db, msgListResponse, account, refMsgId, refEndMsgId, pluginId);
    }
	
    /**
     * Stores the whole response as one blob keyed by its first and last msgId, then links the row
     * into the chain.
     */
    private void insertMsgList(SQLiteDatabase db, GetTplMsgListResponse msgListResponse , String account, String refMsgId, String refEndMsgId, long pluginId) {
        if (msgListResponse != null && msgListResponse.msgList != null && msgListResponse.msgList.size() > 0) {
            List<STTplMsg> msgList = msgListResponse.msgList;
            String firstMsgId = msgList.get(0).msgId;
            String lastMsgId = msgList.get(msgList.size() - 1).msgId;
		
            ContentValues vlaues = new ContentValues();
            byte[] data = JceUtils.encodeStruct(msgListResponse);
            vlaues.put("msgresponse", data);
            vlaues.put("firstMsgId", firstMsgId);
            vlaues.put("lastMsgId", lastMsgId);
            vlaues.put("refMsgId", refMsgId);
            vlaues.put("refEndMsgId", refEndMsgId);
            vlaues.put("pluginId", pluginId);
            vlaues.put("next", -1);
            vlaues.put("prev", -1);
		
            // SQLiteDatabase.insert returns -1 on failure, and the update helpers skip ids that
            // are not positive.
            long id = db.insert(tableName, null, vlaues);
		
            long nextId = -1;
            long prevId = -1;
            // refMsgId wins over refEndMsgId. With refMsgId "A" matching row 5, new row 6 gets
            // next 5 and prev -1, and row 5's prev becomes 6, so row 6 becomes the head.
            if (TextUtils.isEmpty(refMsgId) == false) {
                nextId = findIdByFirstMsgId(db, refMsgId);
                if (nextId != -1) {
                    this.updatePrev(db, nextId, id);
                }
            } else if (TextUtils.isEmpty(refEndMsgId) == false ){
                prevId = findIdByLastMsgId(db, refEndMsgId);
                if (prevId != -1) {
                    this.updateNext(db, prevId, id);
                }
            }
            // Overwrites the -1 placeholders from the insert; at most one of prevId and nextId is
            // set, so the other side stays -1.
            this.updateLinks(db, id, prevId, nextId);
        }
    }
	
    /**
     * Returns the _id of the first row the query yields, or -1 when the id is empty or no row
     * matches.
     */
    private long findIdByFirstMsgId(SQLiteDatabase db, String firstMsgId) {
		long id = -1;
		if (db != null && !TextUtils.isEmpty(firstMsgId)) {
			StringBuffer sb = new StringBuffer();
			sb.append("select _id").append(" from ").append(tableName);
			sb.append(" where firstMsgId = ?");
			Cursor ret = null;
			try {
				ret = db.rawQuery(sb.toString(), new String[] { firstMsgId });
				if (ret != null && ret.moveToFirst()) {
					id = ret.getLong(ret.getColumnIndex("_id"));
				}
			} finally {
				if (ret != null) {
					ret.close();
				}
			}
		}

        return id;
    }
    
    private long findIdByLastMsgId(SQLiteDatabase db, String lastMsgId) {
		long id = -1;
		if (db != null && !TextUtils.isEmpty(lastMsgId)) {
			StringBuffer sb = new StringBuffer();
			sb.append("select _id").append(" from ").append(tableName);
			sb.append(" where lastMsgId = ?");
			Cursor ret = null;
			try {
				ret = db.rawQuery(sb.toString(), new String[] { lastMsgId });
				if (ret != null && ret.moveToFirst()) {
					id = ret.getLong(ret.getColumnIndex("_id"));
				}
			} finally {
				if (ret != null) {
					ret.close();
				}
			}
		}
        return id;
    }
    
    /**
     * Skips the update when the insert failed (id -1).
     */
    private void updateLinks(SQLiteDatabase db, long id, long prev, long next) {
        if (id > 0) {
            ContentValues vlaues = new ContentValues();
            vlaues.put("prev", prev);
            vlaues.put("next", next);
            db.update(tableName, vlaues, "_id =? ", new String[] {String.valueOf(id)});
        }
    }
    
    /**
     * Sets the prev of row id; a non-positive prev is ignored, so a failed insert never rewrites a
     * neighbour.
     */
    private void updatePrev(SQLiteDatabase db, long id, long prev) {
        if (prev > 0) {
            ContentValues vlaues = new ContentValues();
            vlaues.put("prev", prev);
            db.update(tableName, vlaues, "_id =? ", new String[] {String.valueOf(id)});
        }
    }
    
    /**
     * Mirror of updatePrev for the next column.
     */
    private void updateNext(SQLiteDatabase db, long id, long next) {
        if (next > 0) {
            ContentValues vlaues = new ContentValues();
            vlaues.put("next", next);
            db.update(tableName, vlaues, "_id =? ", new String[] {String.valueOf(id)});
        }
    }
    
    /**
     * Returns the blob of a row whose prev is -1; if several rows qualify, the query has no ORDER
     * BY, so whichever row SQLite yields first is used.
     */
    public byte[] getFirstResponse() {
		byte[] ret = null;
        SQLiteDatabase db = getReadableDatabase();
		StringBuffer sb = new StringBuffer();
		sb.append("select * from ").append(tableName);
		sb.append(" where ").append("prev").append(" = -1");
		Cursor query = null;
		try {
			query = db.rawQuery(sb.toString(), null);
			if (query != null && query.moveToFirst()) {
				ret = query.getBlob(query.getColumnIndex("msgresponse"));
			}
		} finally {
			if (query != null) {
				query.close();
			}
		}
        return ret;
    }
    
    /**
     * Same as getFirstResponse but for the tail row, where next is -1.
     */
    public byte[] getLastResponse() {
		byte[] ret = null;
        SQLiteDatabase db = getReadableDatabase();
		StringBuffer sb = new StringBuffer();
		sb.append("select * from ").append(tableName);
		sb.append(" where ").append("next").append(" = -1");
		Cursor query = null;
		try {
			query = db.rawQuery(sb.toString(), null);
			if (query != null && query.moveToFirst()) {
				ret = query.getBlob(query.getColumnIndex("msgresponse"));
			}
		} finally {
			if (query != null) {
				query.close();
			}
		}
        return ret;
    }
    
    /**
     * Looks up the page that was stored with this refEndMsgId and returns null when none exists.
     */
    public byte[] getResponseByRefEndMsgId(String refEndMsgId) {
		byte[] ret = null;
		SQLiteDatabase db = getReadableDatabase();
		StringBuffer sb = new StringBuffer();
		sb.append("select * from ").append(tableName);
		sb.append(" where ").append("refEndMsgId").append(" =? ");
		Cursor query = null;
		try {
			query = db.rawQuery(sb.toString(), new String[] {refEndMsgId});
			if (query != null && query.moveToFirst()) {
				ret = query.getBlob(query.getColumnIndex("msgresponse"));
			}
		} finally {
			if (query != null) {
				query.close();
			}
		}
        
        return ret;
    }
    
    /**
     * Decodes the head page and returns its first message, or null when there is no page or its
     * list is empty.
     */
    public STTplMsg getFirstMsg() {
        byte[] data = getFirstResponse();
        if (data != null) {
            GetTplMsgListResponse rep = (GetTplMsgListResponse) JceUtils.decodeStruct(data, GetTplMsgListResponse.class);
            if (rep != null && rep.msgList != null && rep.msgList.size() > 0) {
                return rep.msgList.get(0);
            }
        }
        
        return null;
    }

    /**
     * Decodes the tail page and returns its last message, or null under the same conditions as
     * getFirstMsg.
     */
    public STTplMsg getLastMsg() {
        byte[] data = getLastResponse();
        if (data != null) {
            GetTplMsgListResponse rep = (GetTplMsgListResponse) JceUtils.decodeStruct(data, GetTplMsgListResponse.class);
            if (rep != null && rep.msgList != null && rep.msgList.size() > 0) {
                return rep.msgList.get(rep.msgList.size() - 1);
            }
        }
        
        return null;
    }
}
