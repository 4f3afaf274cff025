/*
 * Each test sends actions through the bridge and checks their effect on the device. A notice alarm
 * is fired by hand and then cancelled. A QR code is written, decoded back with ZXing, and copied
 * into Pictures. Copied text is read back from the clipboard.
 */
package tw.soldevel.andgp.ttdbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** Notifications, QR codes and the clipboard. */
public class DeviceTest extends AppTest {

    @Test
    public void alarmPostsTheNoticeUntilCancelled() throws Exception {
        call(13, "{\"Info\":[\"Come back\",\"60\"]}");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The alarm's PendingIntent is sent by hand instead of waiting for its time, which posts
        // the notice.
        alarms.peekNextScheduledAlarm().operation.send();
        call(0, "");
        Notification notice = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Come back", notice.extras.getString(Notification.EXTRA_TEXT));
        // The title is the app's name; the text is the first entry given to action 13.
        assertEquals("TTDBL", notice.extras.getString(Notification.EXTRA_TITLE));

        // After action 21 no alarm is left scheduled.
        call(21, "");
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void qrCodeFileDecodesAndGoesToTheAlbum() throws Exception {
        String dir = activity.getFilesDir() + "/qr";
        // Info is split on '@' into text, folder, file name and size. The side of 240 is also the
        // pixel size read back below.
        call(15, "invite me@" + dir + "@code.png@240");
        Bitmap code = BitmapFactory.decodeFile(dir + "/code.png");
        int[] pixels = new int[240 * 240];
        code.getPixels(pixels, 0, 240, 0, 0, 240, 240);
        // ZXing reads luminance from the ARGB pixels; decode throws if no QR code is found, which
        // fails the test.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels)));
        assertEquals("invite me", new QRCodeReader().decode(image).getText());

        // Action 16 takes "dir@file" and copies that file into Pictures; the first broadcast
        // afterwards is the media scan request.
        call(16, dir + "@code.png");
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "code.png").isFile());
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }

    @Test
    public void copiedTextComesBackFromTheClipboard() {
        call(17, "copied");
        // Action 24 answers SetClipBoard with what action 17 copied.
        call(24, "");
        assertEquals("copied", heard("SetClipBoard"));
    }
}
