/*
 * Checks the photo and video actions through activity results that the tests deliver themselves. A
 * picked 16 by 8 PNG must come back saved as a JPEG at the given path, and a cancelled pick must
 * answer an empty string. A recording must be asked to write to the given path and must answer it
 * on success.
 */
package tw.soldevel.andgp.ttdbl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PhotoTest extends AppTest {

    @Test
    public void pickedPhotoIsSavedAsJpegAndCancelAnswersEmpty() throws Exception {
        String path = new File(activity.getFilesDir(), "photo.jpg").getPath();
        // Action 25 stores the target path and starts the picker, whose intent is taken back below
        // to answer it.
        call(25, path);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The PNG is registered as the content behind the picked URI, so openInputStream in the
        // result handler reads it.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(path, heard("SetPhotoInfo_CallBack"));
        assertEquals(16, BitmapFactory.decodeFile(path).getWidth());
        // 0xFFD8 is the JPEG start-of-image marker, so the file was re-encoded rather than copied
        // as PNG.
        assertEquals(0xFFD8, new DataInputStream(new FileInputStream(path)).readUnsignedShort());

        call(25, path);
        // A cancel with null data gives an empty answer and writes nothing.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("", heard("SetPhotoInfo_CallBack"));
    }

    /** The device's media store, which an intent asks to take note of a file: URI. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * The other operations do nothing and return empty results.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Test
    public void recordedClipAnswersItsPath() {
        // The provider is registered at the media store's authority so that calls to the media
        // store during this test reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        String path = new File(activity.getFilesDir(), "clip.mp4").getPath();
        call(30, path);
        Intent record = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        assertEquals(Uri.fromFile(new File(path)), record.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // An empty intent is enough; on RESULT_OK the stored path is answered and the data is not
        // read.
        shadowOf(activity).receiveResult(record, Activity.RESULT_OK, new Intent());
        assertEquals(path, heard("RecordCamera_CallBack"));
    }
}
