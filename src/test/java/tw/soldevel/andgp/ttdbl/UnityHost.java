/*
 * Runs a scripted session of bridge actions and echoes each action with a leading "> " and each
 * Unity message with "< ".
 */
package tw.soldevel.andgp.ttdbl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part: starts the app, calls SdkEnterFun for each line "actionId<TAB>info" of the file
 * named by -Dactions, and prints what Unity receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        int heard = 0;
        // Without -Dactions the script is read from examples/actions.txt.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("actions", "examples/actions.txt")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // Only the first tab splits the line, so the info may hold tabs; a line with no tab
            // sends an empty info.
            String[] action = line.split("\t", 2);
            System.out.println("> " + line);
            SdkManager.SdkEnterFun(Integer.parseInt(action[0].trim()), action.length > 1 ? action[1] : "");
            // Idling the main looper runs posted work, so its answers are logged before they are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
            // heard is kept across lines, so each Unity message is printed once, after the action
            // that produced it.
            for (; heard < unity.size(); heard++) {
                System.out.println("< " + unity.get(heard).msg);
            }
        }
    }
}
