package tw.soldevel.andgp.ttdbl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.R;

/**
 * Fired by the alarm that SetNotificationInfo sets: posts the "NoticeText" saved in the "data"
 * preferences under the app's name; a tap opens the game.
 */
public class YuAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String text = context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("NoticeText", "");
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, UnityPlayerActivity.class), 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(text)
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(R.string.app_name, notification);
	}
}
