package com.dorvolin.release.dex;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopier {

    /**
     * Copies src to dst in 4 KB chunks and overwrites dst. Both files are closed even when a copy
     * stops partway. Errors are printed and not rethrown, so callers get no signal that a copy
     * failed or stopped partway.
     */
    public static void copyFile(File src, File dst) {
        try (FileInputStream mInFile = new FileInputStream(src);
             FileOutputStream mOutFile = new FileOutputStream(dst)) {
            BufferedInputStream mInStream = new BufferedInputStream(mInFile);
            BufferedOutputStream mOutStream = new BufferedOutputStream(mOutFile);
            byte[] buffer = new byte[1024 * 4];
            int readCount = 0;
            // read returns -1 at end of stream, and only the bytes actually read are written.
            while ((readCount = mInStream.read(buffer)) != -1) {
                mOutStream.write(buffer, 0, readCount);
            }
            mOutStream.flush();

            mInStream.close();
            mOutStream.close();

            mOutFile.close();
            mInFile.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
