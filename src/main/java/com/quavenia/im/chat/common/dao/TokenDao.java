/*
 * A data access base class for the "token" table, with subclasses supplying how a TokenInfo is
 * read and stored per username. The static deleteByUsername works through the shared helper from
 * getDbHelper and does not need a TokenDao instance.
 */
package com.quavenia.im.chat.common.dao;

import android.database.sqlite.SQLiteOpenHelper;

import com.quavenia.im.chat.common.entity.TokenInfo;
import com.quavenia.im.util.log.JXLog;

public abstract class TokenDao extends BaseDao {
    protected final String tableName = "token";

    /**
     * Returns the number of rows removed. It returns 0 when no helper is available, and also 0
     * when the delete throws, since the exception is logged rather than passed on.
     */
    public static int deleteByUsername(String username) {
        int rowsDeleted = 0;
        try {
            SQLiteOpenHelper helper = getDbHelper();
            if (helper == null) {
                return 0;
            }
            // The table name is written out here because a static method cannot read the instance
            // field tableName.
            rowsDeleted = helper.getWritableDatabase().delete("token", "username=?", new String[] {username});
        } catch (Exception e) {
            JXLog.e(JXLog.Module.config, "token", "delete", e.getMessage(), e);
        }
        return rowsDeleted;
    }

    public abstract TokenInfo getToken(String username);

    public abstract void saveToken(String username, TokenInfo token);
}
