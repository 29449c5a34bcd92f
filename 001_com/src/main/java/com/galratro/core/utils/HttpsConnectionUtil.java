/*
 * A blocking JSON POST over HttpURLConnection, apart from HttpUtil's OkHttp client but also
 * sending the URL through ServerSetting.redirect, with 10-second timeouts; every failure is logged
 * and collapses to null.
 */
package com.galratro.core.utils;

import com.dorvolin.release.config.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpsConnectionUtil {
    /** Blocks; posts jsonBody as JSON and gives the answer's body, or null when the request fails. */
    public static String postRequset(String url, String jsonBody) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.redirect(url)).openConnection();
            connection.setRequestMethod("POST");
            // Needed before getOutputStream so the connection can carry a request body.
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // The body is written and its stream closed before getResponseCode, which sends the
            // request and waits for the status.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(jsonBody.getBytes("UTF-8"));
            }
            // Any status other than 200 is logged with the URL and code and gives null; the error
            // body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.e("postRequset " + url + " -> " + connection.getResponseCode());
                return null;
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                // Reads in 4096-byte chunks until read returns -1.
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) result.write(buffer, 0, n);
            }
            // Always decoded as UTF-8, whatever charset the response declares.
            return result.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.e("HttpsConnectionUtil", e);
            return null;
        }
    }
}
