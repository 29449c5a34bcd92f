/*
 * Loads a bitmap into an ImageView. setImage first tries the decoded file at path; otherwise it
 * tags the view with the url, creates a PicHandler and starts a LoadPicThread. That thread
 * downloads the image with getUrlImage and hands the result to the handler. getPath builds a cache
 * file name from a url, savaImage writes a bitmap to a file and getImage reads one back.
 */
package com.galratro.core.floatview.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a bitmap from a local file, or downloads it on a background thread. Each download keeps
 * the view and url of its own setImage call.
 */
public class DownloadImage {
    private static DownloadImage instance = null;
    /**
     * Holds the most recent handler. LoadPicThread copies it when the thread object is
     * constructed, so it must be assigned before that, as setImage does.
     */
    private PicHandler pic_hdl;
    private ImageView imgView;
    private String url;

    public static DownloadImage getInstance() {
        if (instance == null) {
            synchronized (DownloadImage.class) {
                if (instance == null) {
                    instance = new DownloadImage();
                }
            }
        }
        return instance;
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so setImage must run on a
     * thread that has one, such as the main thread. handleMessage later applies the bitmap on that
     * same thread.
     */
    public void setImage(String path, ImageView imgView, String url) {

        this.url = url;
        this.imgView = imgView;
        if (!TextUtils.isEmpty(path)) {
            Bitmap bitmap = getImage(path);
            if (bitmap != null) {
                imgView.setImageBitmap(bitmap);
                return;
            }
        }

        // The tag records which url the view is now waiting for; PicHandler compares against it
        // before it applies a result.
        imgView.setTag(url);
        pic_hdl = new PicHandler();
        new LoadPicThread().start();
    }

    private String getPath(Context context, String url) {
        try {
            // Keeps the part from "game_download/" onward and turns slashes into underscores, so
            // ".../game_download/a/b.png" becomes "game_download_a_b.png" under the cache's icons
            // folder. A url without that marker makes substring(-1) throw, and the method returns
            // null.
            String relativePath = url.substring(url.indexOf("game_download/")).replace("/", "_");
            String path = context.getExternalCacheDir().getAbsolutePath();
            if (TextUtils.isEmpty(path)) return null;
            path = path + "/icons/" + relativePath;
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
       }
    }

    /**
     * Blocks until the download ends. An empty url, any exception, or data that cannot be decoded
     * yields null.
     */
    public Bitmap getUrlImage(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) return null;
        Bitmap img = null;
        try {
            URL picurl = new URL(imgUrl);
            HttpURLConnection conn = (HttpURLConnection) picurl.openConnection();
            conn.setConnectTimeout(6000);//设置超时
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setDoInput(true);
            conn.setUseCaches(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            img = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return img;
    }

    public void savaImage(Bitmap bitmap, String savePath) {
        // Keeps the trailing slash. mkdir creates only the last folder and does not create missing
        // parents.
        String dirPath = savePath.substring(0, savePath.lastIndexOf("/") + 1);
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdir();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(savePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the file is absent or cannot be read or decoded.
     */
    public Bitmap getImage(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return null;
        try {
            FileInputStream fis = new FileInputStream(filePath);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    class PicHandler extends Handler {
        /**
         * These snapshots are taken when the handler is constructed, so a later setImage call does
         * not change them.
         */
        private final ImageView imgView = DownloadImage.this.imgView;
        private final String url = DownloadImage.this.url;

        public PicHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            // The bitmap is applied only while the view's tag still equals this download's url.
            if (imgView.getTag().equals(url)) {
                imgView.setImageBitmap(bitmap);
            }
        }
    }

    class LoadPicThread extends Thread {
        private final PicHandler pic_hdl = DownloadImage.this.pic_hdl;

        @Override
        public void run() {
            // Runs off the calling thread and sends the bitmap, which may be null, through the
            // handler copied at construction.
            Bitmap img = getUrlImage(pic_hdl.url);
            Message msg = pic_hdl.obtainMessage();
            msg.what = 0;
            msg.obj = img;
            pic_hdl.sendMessage(msg);
        }
    }


}
