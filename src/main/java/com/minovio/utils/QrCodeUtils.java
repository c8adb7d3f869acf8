/*
 * Builds a black-and-white QR code bitmap of the requested size. The payload is not the given text
 * itself but the Base64 of its UTF-8 bytes, so a scanner reads the Base64 text. The method returns
 * null when the input is empty or the ZXing encoder fails.
 */
package com.minovio.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class QrCodeUtils {
    /**
     * 生成二维码
     * @param url
     * @param QrCodeWidth
     * @param QrCodeHeight
     */
    public Bitmap createQrCode(String url, int QrCodeWidth,int QrCodeHeight ){
        Bitmap mBitmap = null;
        ByteArrayInputStream inputStream = null;
        try {
            // The stream copy only reproduces the UTF-8 bytes of url unchanged.
            inputStream = new ByteArrayInputStream(url.getBytes("utf-8"));
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len = -1;
            while ((len = inputStream.read(buf, 0, buf.length)) != -1) {
                outputStream.write(buf, 0, len);
            }
            // With DEFAULT flags the output ends with a newline, e.g. "ab" becomes "YWI=\n", and
            // that newline is part of the QR payload.
            url = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);

        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this path is not expected; if it is taken,
            // the empty url makes the method return null below.
            url = "";
            e.printStackTrace();
        }

        try {
            // 判断URL是否为空
            if (url == null || "".equals(url) || url.length() < 1) {
                return mBitmap;
            }
            Logger.logError("TAG url==",url);
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf8");
            // MARGIN 1 keeps a one-module quiet zone around the code instead of the encoder's
            // wider default.
            hst.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE,
                    QrCodeWidth,
                    QrCodeHeight, hst);
            int width = QrCodeWidth;
            int height = QrCodeHeight;
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
            // ARGB_8888 matches the packed ARGB ints in pixels, which setPixels copies row by row
            // using width as the stride.
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }
}
