package tw.soldevel.andgp.ttdbl;

import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Speech to text through iFlytek's speech SDK.
 */
public class iflyMSCManager {

	/** info is the speech SDK's app id. */
	public static void InitSDK(String info)
	{
		SpeechUtility.createUtility(UnityPlayerNativeActivity.GetContext(), "appid=" + info);
	}

	/**
	 * info is the path of a clip of 16 kHz 16-bit mono PCM (or WAV). Unity hears the recognised
	 * text, or "" on an error or a missing file.
	 */
	public static void GetAduioText(String info)
	{
		SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(UnityPlayerNativeActivity.GetContext());
		byte[] audio;
		try (DataInputStream in = new DataInputStream(new FileInputStream(info))) {
			audio = new byte[(int) new File(info).length()];
			in.readFully(audio);
		} catch (IOException e) {
			Log.e("SDK", "GetAduioText: " + e);
			audio = null;
		}
		// Without the started SDK there is no recognizer.
		if (recognizer == null || audio == null) {
			SdkManager.UnityCallBack("GetAduioText_CallBack", "");
			return;
		}
		recognizer.setParameter(SpeechConstant.AUDIO_SOURCE, "-1");
		recognizer.setParameter(SpeechConstant.RESULT_TYPE, "plain");
		final StringBuilder text = new StringBuilder();
		recognizer.startListening(new RecognizerListener() {
			@Override
			public void onResult(RecognizerResult results, boolean isLast) {
				text.append(results.getResultString());
				if (isLast) {
					SdkManager.UnityCallBack("GetAduioText_CallBack", text.toString());
				}
			}

			@Override
			public void onError(SpeechError error) {
				Log.e("SDK", "GetAduioText: " + error.getErrorDescription());
				SdkManager.UnityCallBack("GetAduioText_CallBack", "");
			}
		});
		recognizer.writeAudio(audio, 0, audio.length);
		recognizer.stopListening();
	}
}
