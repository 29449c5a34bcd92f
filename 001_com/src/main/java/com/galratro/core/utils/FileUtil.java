/*
 * Parses the account file into AccountInfo objects and never throws: a missing file or bad content
 * gives a list, possibly empty.
 */
package com.galratro.core.utils;

import android.content.Context;

import com.galratro.core.common.bean.AccountInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The older store of saved accounts: a JSON array of {"u","p"} in the app's file "login_list".
 */
public class FileUtil {
    public static ArrayList<AccountInfo> getLoginListFromFile(Context context) {
        ArrayList<AccountInfo> list = new ArrayList<>();
        File file = new File(context.getFilesDir(), "login_list");
        // With no file yet, the result is an empty list, not an error.
        if (!file.exists()) return list;
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file. The loop is needed because read may return fewer
            // bytes than asked, and it stops early at end of stream, so only the bytes actually
            // read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            JSONArray array = new JSONArray(new String(bytes, 0, read, "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // optString gives "" for a missing key instead of throwing.
                list.add(new AccountInfo(item.optString("u"), item.optString("p")));
            }
        } catch (Exception e) {
            // On a parse error, the entries read before the bad one are still returned.
            LogUtil.e("FileUtil", e);
        }
        return list;
    }
}
