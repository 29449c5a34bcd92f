/*
 * Keeps one SQLite helper per process, built on the application context, so it never holds on to
 * an Activity. The user table is keyed by account name, so update both inserts and overwrites, and
 * login_time records the time of the last save in milliseconds. The schema is version 1, and
 * onUpgrade does nothing.
 */
package com.galratro.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The accounts remembered on the device, with their passwords, in SQLite.
 */
public class UserDao extends SQLiteOpenHelper {
    private static UserDao instance;

    private UserDao(Context context) {
        super(context, "union_user.db", null, 1);
    }

    public static synchronized UserDao getInstance(Context context) {
        if (instance == null) instance = new UserDao(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (name TEXT PRIMARY KEY, password TEXT, login_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves the account, or its new password; it becomes the latest one. */
    public void update(String userName, String password) {
        // INSERT OR REPLACE on the name key replaces the whole row, so a repeated name keeps a
        // single row with the new password and time.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO user (name, password, login_time) VALUES (?, ?, ?)",
                new Object[]{userName, password, System.currentTimeMillis()});
    }

    public void delete(String userName) {
        // Deleting a name that is not stored changes nothing.
        getWritableDatabase().execSQL("DELETE FROM user WHERE name = ?", new Object[]{userName});
    }
}
