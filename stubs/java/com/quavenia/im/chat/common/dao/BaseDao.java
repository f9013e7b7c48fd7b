// Stand-in for the JX customer-service SDK's BaseDao: the SDK's SQLite database, with the token table
// (username, token), opened on the context JXImManager.init keeps.
package com.quavenia.im.chat.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavenia.im.chat.JXApplication;

public abstract class BaseDao {
    private static SQLiteOpenHelper dbHelper;

    public static synchronized SQLiteOpenHelper getDbHelper() {
        Context context = JXApplication.getInstance().getContext();
        if (dbHelper == null && context != null) {
            dbHelper = new SQLiteOpenHelper(context, "jx_im.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE token (username TEXT, token TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return dbHelper;
    }
}
