/*
 * Copies text to the system clipboard and reads plain text back from it. The ClipboardManager is
 * cached in a static field only by copyTextToClipboard, so getTextFromClipboard returns null until
 * a copy has happened in this process.
 */
package com.xd.ttdbl.qrcodetools;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardTools {

    static public ClipboardManager clipboard;

    public static void copyTextToClipboard(Context context, String info) {

        // Re-fetched and cached on every copy, and this cache is what getTextFromClipboard relies
        // on.
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("data", info);
        clipboard.setPrimaryClip(clipData);

    }

    public static String getTextFromClipboard() {

        if (clipboard == null) {
            return null;
        }

        if (!clipboard.hasPrimaryClip()) {
            return null;
        }

        // Returns null unless the current clip declares text/plain.
        if (!(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
            return null;
        }

        // Only the first item of the clip is read.
        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

        return item.getText().toString();
    }
}
