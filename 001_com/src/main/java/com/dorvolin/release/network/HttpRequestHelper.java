/*
 * Sends a BaseRequest over HttpURLConnection and returns the body as a String, using "" to mean no
 * usable reply. send applies the default attempt count, sendWithRetry dispatches on the request's
 * HTTP method, sendPostWithRetry loops over doPost with growing pauses, and doPost writes the JSON
 * body to the address from ServerSetting.redirect and reads the reply through readResponse. All of
 * these block the calling thread, so they belong on a worker thread such as the one
 * BaseRequestTask uses.
 */
package com.dorvolin.release.network;

import android.text.TextUtils;

import com.dorvolin.release.api.request.BaseRequest;
import com.dorvolin.release.config.ServerSetting;
import com.dorvolin.release.utils.CloseUtil;
import com.dorvolin.release.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络请求发送
 */
public class HttpRequestHelper {
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 15 * 1000;
    /**
     * Number of attempts send makes before giving up and returning an empty reply.
     */
    private static final int DEFAULT_RETRY_COUNT = 3;
    private static final int MAX_RETRY_COUNT = 10;

    public static String send(BaseRequest request) {
        return sendWithRetry(request, DEFAULT_RETRY_COUNT);
    }

    public static String sendWithRetry(BaseRequest request, int retryCount) {
        String response = "";
        // Only "POST" and "GET" are matched, case-sensitively; any other method, including "PUT",
        // returns "" without a network call.
        String method = request.getHttpMethod();
        if ("POST".equals(method)) {
            response = sendPostWithRetry(request, retryCount);
        } else if ("GET".equals(method)) {
            response = sendGet(request, retryCount);
        }
        return response;
    }

    private static String sendPostWithRetry(BaseRequest request, int retryCount) {
        String response = "";
        // An empty result from doPost, whether from an exception or a non-200 status, triggers
        // another attempt; any non-empty body ends the loop, even one whose ret is false.
        for (int i = 0; i < retryCount; i++) {
            response = doPost(request);
            if (TextUtils.isEmpty(response)) {
                try {
                    // Waits 3*(i+1)^2 seconds: 3 s, 12 s and 27 s after the first, second and
                    // third empty result when retryCount is 3.
                    Thread.sleep(3 * (i + 1) * (i + 1) * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt stops retrying and returns the last empty result.
                    break;
                }
            } else {
                break;
            }
        }
        return response;
    }

    private static String sendGet(BaseRequest request, int retryCount) {

        return null;
    }


    private static String doPost(BaseRequest request) {
        String response = "";
        String requestUrl = request.getUrl();
        String encodedRequestParams = request.buildBody();
        request.getSignedParams();

        Logger.verbose("NetworkRequest----------> requestUrl : " + requestUrl);
        Logger.verbose("NetworkRequest----------> encodedRequestParams : " + encodedRequestParams);

        HttpURLConnection conn = null;
        OutputStream out = null;
        DataOutputStream dos = null;
        try {
            // The stored URL passes through ServerSetting.redirect before connecting, so the host
            // actually contacted is decided there.
            conn = (HttpURLConnection) new URL(ServerSetting.redirect(requestUrl)).openConnection();
            //设置输入输出流
            conn.setDoInput(true);
            conn.setDoOutput(true);
            //设置请求超时时间
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            //设置请求方式
            conn.setRequestMethod("POST");
            //设置请求头
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            //禁止缓存
            conn.setUseCaches(false);

            out = conn.getOutputStream();
            dos = new DataOutputStream(out);
            // getBytes() uses the platform default charset, which on Android is UTF-8, matching
            // the Content-Type header.
            dos.write(encodedRequestParams.getBytes());
            dos.flush();
            response = readResponse(conn);
            Logger.debug(conn.getURL().toString() + " response : " + decodeUnicodeEscapes(response));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtil.close(out);
            CloseUtil.close(dos);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    private static String readResponse(HttpURLConnection conn) {
        String response = "";
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        try {
            // Only a 200 status yields a body; any other code returns "" without reading the error
            // stream.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) > 0) {
                    baos.write(buffer, 0, len);
                }
                // Decoding happens only after all bytes are collected, so a multi-byte UTF-8
                // character split across two 1024-byte reads still comes out whole.
                response = new String(baos.toByteArray(), "utf-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtil.close(inputStream);
            CloseUtil.close(baos);
        }
        return response;
    }

    public static String decodeUnicodeEscapes(String inputStr) {

        // Group 1 is the whole escape (a backslash, u and four hex digits) and group 2 the digits
        // alone; digits 0041 parse to 0x41, the character A.
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(inputStr);

        char ch;
        while (matcher.find()) {

            ch = (char) Integer.parseInt(matcher.group(2), 16);
            // String.replace swaps every copy of that escape at once; the matcher still scans the
            // unchanged original text, so a later match of the same escape finds nothing left to
            // replace.
            inputStr = inputStr.replace(matcher.group(1), ch + "");
        }

        return inputStr;
    }
}
