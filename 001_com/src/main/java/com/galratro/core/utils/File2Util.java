/*
 * Reads go through FileUtil and writes replace the whole "login_list" file, so both classes share
 * one format of "u"/"p" objects.
 */
package com.galratro.core.utils;

import android.content.Context;

import com.galratro.core.common.bean.AccountInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The saved accounts with their passwords, the latest first, kept in the file FileUtil reads.
 */
public class File2Util {

    public static ArrayList<AccountInfo> getLoginListFromFile(Context context) {
        return FileUtil.getLoginListFromFile(context);
    }

    /** Writes the list with the account (and its new password) moved to the front. */
    public static void update_loginList(Context context, ArrayList<AccountInfo> loginList, String account, String password) {
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), "login_list"))) {
            // The given account goes first, then the old entries in their old order, with every
            // earlier entry for that account dropped so it appears once. For example, [b, a, c]
            // updated with a becomes [a, b, c].
            JSONArray array = new JSONArray().put(new JSONObject().put("u", account).put("p", password));
            for (AccountInfo info : loginList) {
                if (!account.equals(info.getU())) array.put(new JSONObject().put("u", info.getU()).put("p", info.getP()));
            }
            out.write(array.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            // Errors are only logged; the caller is not told whether the write happened.
            LogUtil.e("File2Util", e);
        }
    }
}
