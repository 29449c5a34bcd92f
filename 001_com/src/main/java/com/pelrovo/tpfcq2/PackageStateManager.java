/*
 * Broadcast receiver whose onReceive does nothing, plus two helpers: one reads a whole file as
 * UTF-8 text and the other replaces a file's content with a string.
 */
package com.pelrovo.tpfcq2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class PackageStateManager extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    //读取文件
    public String readFileContent(File file) throws IOException {
        // The buffer is sized from the file length taken before the file is opened, and a single
        // read call is expected to fill it.
        long fileLength = file.length();
        byte[] fileContent = new byte[Long.valueOf(fileLength).intValue()];

        FileInputStream inputStream = new FileInputStream(file);
        // The byte count that read returns is ignored, so the string is built from the whole
        // buffer.
        inputStream.read(fileContent);
        inputStream.close();
        return new String(fileContent, "UTF-8");
    }
    //写文件
    public void writeFileContent(String value,File file) throws IOException {
        // FileWriter without append truncates the file when it opens, so the old content is gone
        // before value is written.
        FileWriter writer = new FileWriter(file);
        writer.write("");
        writer.write(value);
        writer.flush();
        writer.close();
    }
}
