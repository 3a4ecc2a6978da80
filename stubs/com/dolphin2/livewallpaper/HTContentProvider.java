// Stand-in for the wallpaper-engine SDK (com.dolphin2.livewallpaper): the provider the app hands the
// wallpaper's parameters to; insert stores each value with SharedPreferencesUtil, query reads them.
package com.dolphin2.livewallpaper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class HTContentProvider extends ContentProvider {

    public static final Uri uri = Uri.parse("content://com.mimeren.livewallpaper.htprovider/params");

    @Override
    public boolean onCreate() {
        SharedPreferencesUtil.init(getContext());
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        for (String key : values.keySet()) {
            SharedPreferencesUtil.write(key, values.getAsString(key));
        }
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{HTParamesProcessor.ParamesField.url.name()});
        cursor.addRow(new Object[]{SharedPreferencesUtil.read(HTParamesProcessor.ParamesField.url.name())});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
