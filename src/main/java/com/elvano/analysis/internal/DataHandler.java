/*
 * Buffers analysis events in a local SQLite database behind one process-wide instance. init must
 * run first: it picks the database name, puts the file under external storage when
 * Tools.canCacheDBInSDCard allows it or in app storage otherwise, and starts a background looper
 * thread. save and delete only post messages to that thread, so writes run off the caller's thread
 * in the order they were posted. queryDatas and hasData read the database directly on the calling
 * thread. Before init succeeds, save and delete log a warning and drop the request, and the reads
 * return null or false.
 */
package com.elvano.analysis.internal;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.elvano.analysis.AnalysisLog;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;

import java.util.List;

public class DataHandler {
    final String TAG = "DataHandler";

    /**
     * Upper bound on the rows that one queryDatas call returns.
     */
    private final int COUNT = 100;

    private final int MESSAGE_SAVE = 0;
    private final int MESSAGE_DELETE = 1;

    DbUtils mDbUtils;
    private Handler mSaveHandler;
    private String dbName = "analysis_log";

    DataHandler() {

    }

    /**
     * The holder class InstanceImpl is initialized on the first call, and JVM class initialization
     * guarantees that only one DataHandler is created, even when several threads call at once.
     */
    public static DataHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final DataHandler mInstance = new DataHandler();
    }

    /**
     * @param context 上下文
     * @param isOversea selects the oversea database name
     */
    public boolean init(Context context, boolean isOversea) {
        AnalysisLog.i(TAG, "DataHandler init");
        if(context == null) {
            AnalysisLog.w(TAG, "context is null, db handler init failed");
            return false;
        }
        // Both fields must be set for init to count as done, so a second call returns early and
        // keeps the first database, even if isOversea differs.
        if(mDbUtils != null && mSaveHandler != null) {
            AnalysisLog.v(TAG,"repeat the init");
            return true;
        }
        try {

            if(isOversea) {
                dbName = "analysis_log_oversea";
            } else {
                dbName = "analysis_log";
            }
            if(Tools.canCacheDBInSDCard(context)) {
                mDbUtils = DbUtils.create(context, Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/analysisSDK", dbName, 2, null);
            } else {
                mDbUtils = DbUtils.create(context, dbName, 2, null);
            }
            AnalysisLog.i(TAG, "DBDir is " + mDbUtils.getDaoConfig().getDbDir());
        } catch (Throwable e) {
            // mSaveHandler stays null here, so save and delete keep refusing work and a later init
            // call tries again.
            return false;
        }

        // database writes and deletes run on a dedicated background thread
        HandlerThread handlerThread = new HandlerThread("DataHandler");
        handlerThread.start();
        // The Handler is bound to the new thread's looper, so handleMessage and the database
        // writes below run there, one message at a time.
        mSaveHandler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MESSAGE_SAVE:
                        AnalysisLog.i(TAG, "handleMessage");
                        InternalInfo info = (InternalInfo) msg.obj;
                        // save(null) posts a null payload, and it is dropped here so saveInfo
                        // never receives null.
                        if(info == null) {
                            break;
                        }
                        saveInfo(info);
                        break;
                    case MESSAGE_DELETE:
                        // The payload is the list handed to delete, so it runs only after any save
                        // posted before it.
                        List<InternalInfo> datas = (List<InternalInfo>) msg.obj;
                        try {
                            if(mDbUtils != null) {
                                mDbUtils.deleteAll(datas);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        AnalysisLog.i(TAG, "DataHandler init finish");
        return true;
    }

    /**
     * save info of normal event
     */
    public void save(InternalInfo info) {
        AnalysisLog.i(TAG, "save");
        if(mSaveHandler != null) {
            // The message holds a reference to info rather than a copy, so changes the caller
            // makes before the worker handles it are what gets stored.
            Message message = Message.obtain(mSaveHandler, MESSAGE_SAVE, info);
            message.sendToTarget();
        } else {
            AnalysisLog.w(TAG, "data handler is null, save failed! please check whether has been init?");
        }
    }

    /**
     * delete stored data
     */
    public void delete(List<InternalInfo> datas) {
        AnalysisLog.i(TAG, "delete");
        if(mSaveHandler != null) {
            Message message = Message.obtain(mSaveHandler, MESSAGE_DELETE, datas);
            message.sendToTarget();
        } else {
            AnalysisLog.w(TAG, "data handler is null, delete failed! please check whether has been init?");
        }
    }

    /**
     * save info of normal event
     */
    final void saveInfo(InternalInfo info) {
        AnalysisLog.d(TAG, "saveInfo");
        // The time is stamped when the worker writes the row, not when save was called, so events
        // queued behind others get a later time.
        info.setCreateTime(System.currentTimeMillis());
        try {
            if(mDbUtils != null) {
                mDbUtils.saveOrUpdate(info);
            } else {
                AnalysisLog.w(TAG, "db handler is null, report failed! may be database error!");
            }
        } catch (DbException e) {
            AnalysisLog.w(TAG, "DbException, report failed!");
            e.printStackTrace();
        }
    }

    /**
     * query up to COUNT stored events ordered by id
     */
    public List<InternalInfo> queryDatas() {
        // Returns at most COUNT rows, or null when init has not created the database or the query
        // throws.
        try {
            if(mDbUtils != null) {
                return mDbUtils.findAll(Selector.from(InternalInfo.class)
                        .orderBy("id", true).limit(COUNT));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean hasData() {
        if(mDbUtils == null) {
            return false;
        }
        try {
            // A DbException falls through to false, so a failed count reads as no data.
            return mDbUtils.count(InternalInfo.class) > 0;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }
}
