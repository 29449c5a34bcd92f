/*
 * Keeps two private preference files, each mapping account name to a value. read turns a file into
 * a sorted map, and getAccounts merges both files for the account list. The save and remove
 * methods change one entry in one file.
 */
package com.dorvolin.sdk.layout;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.TreeMap;

/**
 * The accounts saved on this device: accounts with their passwords, and accounts logged in without a
 * password (phone and one-key accounts) with their token.
 */
public class StorageUtil {
    private static final String ACCOUNTS = "sswl_accounts";
    private static final String TOKEN_ACCOUNTS = "sswl_token_accounts";

    private static SharedPreferences store(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A TreeMap returns accounts sorted by name. String.valueOf turns any non-string stored value
     * into its text instead of failing.
     */
    private static Map<String, String> read(Context context, String name) {
        Map<String, String> accounts = new TreeMap<>();
        for (Map.Entry<String, ?> entry : store(context, name).getAll().entrySet()) {
            accounts.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return accounts;
    }

    /** Account to password; with token accounts, those join with an empty password. */
    public static Map<String, String> getAccounts(Context context, boolean withTokenAccounts) {
        Map<String, String> accounts = new TreeMap<>();
        if (withTokenAccounts) {
            // Token accounts are added first, so the putAll below overwrites them. A name saved in
            // both files keeps its password: "alice" with a token and with "pw" ends up as "pw".
            for (String userName : read(context, TOKEN_ACCOUNTS).keySet()) accounts.put(userName, "");
        }
        accounts.putAll(read(context, ACCOUNTS));
        return accounts;
    }

    /** The accounts logged in without a password: account to token. */
    public static Map<String, String> getPhoneAccounts(Context context) {
        return read(context, TOKEN_ACCOUNTS);
    }

    public static void saveAccount(Context context, String userName, String password) {
        // Saving an account name that already exists replaces its password.
        store(context, ACCOUNTS).edit().putString(userName, password).apply();
    }

    public static void saveTokenAccount(Context context, String userName, String token) {
        store(context, TOKEN_ACCOUNTS).edit().putString(userName, token).apply();
    }

    public static void removeTokenAccount(Context context, String userName) {
        // Removes the name only from the token file; any password entry for the same name stays.
        store(context, TOKEN_ACCOUNTS).edit().remove(userName).apply();
    }
}
