/*
 * Turns a file's raw bytes, or a bitmap re-encoded as JPEG, into a Base64 string. Both use
 * Android's DEFAULT flags, which break the output into lines and end it with a newline.
 */
package com.minovio.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

/**
 * base64工具类
 */
public class Base64Utils {
    /**
     * 文件转换成base64字符串
     */
    public String fileToBase64(String path,String fileName) {
        FileInputStream inputFile = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // path and fileName are joined with no separator, so path must end with one, e.g.
            // "/sdcard/" plus "a.jpg".
            inputFile = new FileInputStream(path+fileName);
            byte[] buff = new byte[1024];
            int len;
            // read returns -1 only at end of file, which ends the loop; each chunk of up to 1024
            // bytes is appended in order.
            while ((len = inputFile.read(buff)) >= 0) {
                bos.write(buff, 0, len);
            }
            inputFile.close();
        } catch (Exception e) {
            // On a read error the bytes gathered so far are still encoded and returned; none if
            // the file could not be opened.
            e.printStackTrace();
        }
        // 对字节数组Base64编码
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }

    public String bitmapToBase64(Bitmap bitmap) {
        byte[] bitmapBytes = null;
        if (bitmap != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG at quality 100, the highest setting; JPEG has no alpha channel, so any
                // transparency in the bitmap is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.close();

                bitmapBytes = baos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    }
}
