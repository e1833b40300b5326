/*
 * Keeps download progress in SQLite, one row per thread of a URL with its start, end and finished
 * values. The writing methods are synchronized on this object so concurrent threads saving
 * progress do not interleave; the reads are not synchronized. Rows are matched by URL and thread
 * id, and deleteThread removes every row of a URL at once.
 */
package com.pridavel.app.versionupdatelibrary.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pridavel.app.versionupdatelibrary.entity.ThreadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据访问接口实现：线程信息存在 download.db 的 thread_info 表
 */
public class ThreadDaoImpl extends SQLiteOpenHelper implements ThreadDao {

    public ThreadDaoImpl(Context context) {
        // Database version 1. onCreate runs the first time the file is opened.
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Nothing in the table stops two rows with the same url and thread_id; isExists lets a
        // caller check first.
        db.execSQL("create table thread_info(_id integer primary key autoincrement,"
                + " thread_id integer, url text, start integer, end integer, finished integer)");
    }

    /**
     * Left empty, because there is only version 1 and nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void insertThread(ThreadBean threadBean) {
        getWritableDatabase().execSQL("insert into thread_info(thread_id, url, start, end, finished) values(?,?,?,?,?)",
                new Object[]{threadBean.getId(), threadBean.getUrl(), threadBean.getStart(), threadBean.getEnd(), threadBean.getFinished()});
    }

    @Override
    public synchronized void deleteThread(String url) {
        getWritableDatabase().execSQL("delete from thread_info where url = ?", new Object[]{url});
    }

    @Override
    public synchronized void updateThread(String url, int thread_id, int finished) {
        // Only finished changes; start and end keep their inserted values.
        getWritableDatabase().execSQL("update thread_info set finished = ? where url = ? and thread_id = ?",
                new Object[]{finished, url, thread_id});
    }

    @Override
    public List<ThreadBean> getThreads(String url) {
        List<ThreadBean> list = new ArrayList<>();
        // Columns are read by position in select order: thread_id, url, start, end, finished.
        Cursor cursor = getReadableDatabase().rawQuery("select thread_id, url, start, end, finished from thread_info where url = ?",
                new String[]{url});
        while (cursor.moveToNext()) {
            list.add(new ThreadBean(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4)));
        }
        cursor.close();
        return list;
    }

    @Override
    public boolean isExists(String url, int thread_id) {
        // select 1 reads no data; whether the first moveToNext succeeds tells if any row matches.
        Cursor cursor = getReadableDatabase().rawQuery("select 1 from thread_info where url = ? and thread_id = ?",
                new String[]{url, String.valueOf(thread_id)});
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }
}
