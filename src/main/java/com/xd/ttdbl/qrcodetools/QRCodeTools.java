/*
 * Draws a QR code bitmap with EncodingHandler and writes it to a file through FileTools. Poster
 * saving is handed on to FileTools as well.
 */
package com.xd.ttdbl.qrcodetools;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.google.zxing.encoding.EncodingHandler;

public class QRCodeTools {

    public static void encode(String content,String dir,String fileName,int width) {

        try {
            // The width is passed as the code's size. A WriterException is printed, and then no
            // file is written.
            Bitmap bitmap = EncodingHandler.createQRCode(content, width);
            FileTools.saveBitMapFile(dir, fileName, bitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    public static void savePost(String dir, String fileName, Activity activity) {
        FileTools.saveBitmapToAlbum(dir, fileName, activity);

    }
}
