/*
 * Hosts the Unity view as the whole content of the screen and sends every activity result on to
 * PhotoManager.
 */
package tw.soldevel.andgp.ttdbl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Shows the Unity engine's view and keeps the context that the bridge uses.
 */
public class UnityPlayerNativeActivity extends Activity {
	protected UnityPlayer mUnityPlayer;
	/**
	 * Null until the first onCreate; iflyMSCManager reads it through GetContext.
	 */
	static Context context;

	public static Context GetContext() {
		return context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on; PhotoManager acts only on its own request codes, 25 and 30.
		PhotoManager.onActivityResult(requestCode, resultCode, data);
	}
}
