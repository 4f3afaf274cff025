package tw.soldevel.andgp.ttdbl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as its host does; tests then call the bridge as Unity does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Activity activity;

    @Before
    public void startApp() {
        SdkManager.products.clear();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    protected static void call(int actionId, String info) {
        SdkManager.SdkEnterFun(actionId, info);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message Unity heard for the method, or null. */
    protected static String heard(String method) {
        return last("Unity", "GlobalManager(Clone)." + method + ": ");
    }

    /** The rest of the last line logged under the tag that starts with prefix, or null. */
    protected static String last(String tag, String prefix) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found = item.msg.substring(prefix.length());
            }
        }
        return found;
    }
}
