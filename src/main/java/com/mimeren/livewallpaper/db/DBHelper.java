/*
 * SQLite store of downloaded videos: a single table created on first open, with saving, listing
 * and deleting by file url. getInstance hands out one helper per current application object and
 * builds a new one when that object changes. Each video field maps one to one onto a column, with
 * the voice flag stored as 0 or 1, and reads use the same column names.
 */
package com.mimeren.livewallpaper.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mimeren.livewallpaper.WallpaperApplication;
import com.mimeren.livewallpaper.resources.RemoteVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载视频: one row per fileUrl; saving the same video again replaces its row.
 */

public class DBHelper extends SQLiteOpenHelper {
    private static final String TABLE = "download";

    private static DBHelper instance;

    /**
     * Kept so getInstance can tell whether the cached helper belongs to the current application
     * object.
     */
    private final WallpaperApplication application;

    private DBHelper(WallpaperApplication application) {
        super(application, "wallpaper.db", null, 1);
        this.application = application;
    }

    /**
     * One helper per application instance (the app has one; each Robolectric test has its own).
     */
    public static synchronized DBHelper getInstance() {
        // synchronized stops two threads from each building a helper at the same time.
        if (instance == null || instance.application != WallpaperApplication.getInstance()) {
            instance = new DBHelper(WallpaperApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // fileUrl is the primary key, which is what lets CONFLICT_REPLACE in saveDownloadInfo
        // overwrite a row instead of adding a duplicate.
        db.execSQL("CREATE TABLE " + TABLE + " (fileUrl TEXT PRIMARY KEY, id INTEGER, name TEXT, size TEXT,"
                + " hasVoice INTEGER, vimageUrl TEXT, himageUrl TEXT, previewVideoUrl TEXT, localUri TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveDownloadInfo(RemoteVideoBean bean) {
        ContentValues values = new ContentValues();
        values.put("fileUrl", bean.getFileUrl());
        values.put("id", bean.getId());
        values.put("name", bean.getName());
        values.put("size", bean.getSize());
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back by comparing
        // with 1.
        values.put("hasVoice", bean.isHasVoice() ? 1 : 0);
        values.put("vimageUrl", bean.getVimageUrl());
        values.put("himageUrl", bean.getHimageUrl());
        values.put("previewVideoUrl", bean.getPreviewVideoUrl());
        values.put("localUri", bean.getLocalUri());
        // Replace deletes any row with this fileUrl and inserts the new one, so every column takes
        // the new values, nulls included.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<RemoteVideoBean> getDownloadedVideos() {
        List<RemoteVideoBean> videos = new ArrayList<>();
        // try-with-resources closes the cursor even if a column lookup throws; with no selection,
        // every row is returned.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                RemoteVideoBean bean = new RemoteVideoBean();
                // getColumnIndexOrThrow fails loudly on a missing column instead of reading index
                // -1.
                bean.setFileUrl(cursor.getString(cursor.getColumnIndexOrThrow("fileUrl")));
                bean.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                bean.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                bean.setSize(cursor.getString(cursor.getColumnIndexOrThrow("size")));
                // Any stored value other than 1 reads as false.
                bean.setHasVoice(cursor.getInt(cursor.getColumnIndexOrThrow("hasVoice")) == 1);
                bean.setVimageUrl(cursor.getString(cursor.getColumnIndexOrThrow("vimageUrl")));
                bean.setHimageUrl(cursor.getString(cursor.getColumnIndexOrThrow("himageUrl")));
                bean.setPreviewVideoUrl(cursor.getString(cursor.getColumnIndexOrThrow("previewVideoUrl")));
                bean.setLocalUri(cursor.getString(cursor.getColumnIndexOrThrow("localUri")));
                videos.add(bean);
            }
        }
        // An empty table gives an empty list, never null.
        return videos;
    }

    public void deleteDownloadInfo(String fileUrl) {
        // Binding fileUrl as an argument keeps it out of the SQL text; an unknown url deletes
        // nothing.
        getWritableDatabase().delete(TABLE, "fileUrl = ?", new String[]{fileUrl});
    }
}
