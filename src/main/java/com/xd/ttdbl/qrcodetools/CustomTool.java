/*
 * Unpacks '@'-separated argument strings and forwards the parts to QRCodeTools and ClipboardTools.
 */
package com.xd.ttdbl.qrcodetools;

import android.app.Activity;

public class CustomTool {

    public static void export_genQrcodeAndSaveToSandBox(String modelString) {

        String[] strArray = modelString.split("@");

        String content = strArray[0];
        String dir = strArray[1];
        String fileName = strArray[2];
        int width = Integer.parseInt(strArray[3]);

        QRCodeTools.encode(content,dir,fileName,width);
    }

    public static void export_saveInviteQrPostToAlbum(String modelString,Activity activity){

        // Expects dir@fileName. Any extra parts are ignored.
        String[] strArray = modelString.split("@");

        String dir = strArray[0];
        String fileName = strArray[1];

        QRCodeTools.savePost(dir,fileName,activity);
    }

    public static void export_copyStringToCopyBoard(String info,Activity activity){
        ClipboardTools.copyTextToClipboard(activity,info);
    }
}
