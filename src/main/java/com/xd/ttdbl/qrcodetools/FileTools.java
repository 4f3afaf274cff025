/*
 * Saves a bitmap as a PNG file and copies such a file into the shared Pictures folder.
 * saveBitmapToAlbum reads the file by the same dir and fileName that saveBitMapFile writes, so the
 * save has to come first and both calls must use the same names. Failures are printed and
 * swallowed, never thrown to the caller.
 */
package com.xd.ttdbl.qrcodetools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileTools {

    /** Writes the bitmap as the PNG file dir/fileName, making dir when it is not there. */
    public static void saveBitMapFile(String dir, String fileName, Bitmap bitmap) {
        File folder = new File(dir);
        // The result of mkdirs is ignored; if the folder can't be made, the FileOutputStream below
        // throws and the catch prints it.
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Copies the image dir/fileName into the public Pictures folder and tells the media scanner. */
    public static void saveBitmapToAlbum(String dir, String fileName, Activity activity) {
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        album.mkdirs();
        File target = new File(album, fileName);
        try (InputStream in = new FileInputStream(new File(dir, fileName)); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // read gives -1 at the end of the file, so the loop stops on any count that is not
            // positive.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Returning here skips the broadcast, so the media scanner only hears of a copy that
            // completed.
            return;
        }
        // The scanner is told of the copy in Pictures, not the source file.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
    }
}
