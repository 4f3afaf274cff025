package tw.soldevel.andgp.ttdbl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the player pick a photo or record a clip, saved to the path Unity gives, for the uploads.
 */
public class PhotoManager {
	static final int PICK_PHOTO = 25;
	static final int RECORD_CAMERA = 30;
	static String photoPath;
	static String moviePath;

	/** info is the path where the picked photo is saved as a JPEG. */
	public static void SetPhotoInfo(String info)
	{
		photoPath = info;
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		UnityPlayer.currentActivity.startActivityForResult(intent, PICK_PHOTO);
	}

	/** info is the path where the camera saves the clip. */
	public static void RecordCamera(String info)
	{
		moviePath = info;
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(info)));
		UnityPlayer.currentActivity.startActivityForResult(intent, RECORD_CAMERA);
	}

	/** Answers Unity with the saved path, or "" when the player cancelled or the photo can't be read. */
	static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == PICK_PHOTO) {
			String path = "";
			if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
				try (InputStream in = UnityPlayer.currentActivity.getContentResolver().openInputStream(data.getData());
						OutputStream out = new FileOutputStream(photoPath)) {
					Bitmap photo = BitmapFactory.decodeStream(in);
					photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
					path = photoPath;
				} catch (Exception e) {
					Log.e("SDK", "SetPhotoInfo: " + e);
				}
			}
			SdkManager.UnityCallBack("SetPhotoInfo_CallBack", path);
		} else if (requestCode == RECORD_CAMERA) {
			SdkManager.UnityCallBack("RecordCamera_CallBack", resultCode == Activity.RESULT_OK ? moviePath : "");
		}
	}
}
