/*
 * Checks that the app runs under its AvosCloudManager application, that action -1 answers
 * SetLanguage with "en_US", and that live streaming reports support.
 */
package tw.soldevel.andgp.ttdbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xd.boli.bolilivemodule.Live_UnityInterface;

import org.junit.Test;

public class BridgeTest extends AppTest {

    @Test
    public void appStartsAndAnswersUnityWithTheLanguage() {
        assertTrue(activity.getApplication() instanceof AvosCloudManager);
        call(-1, "");
        assertEquals("en_US", heard("SetLanguage"));
        assertEquals(1, Live_UnityInterface._unity_api_isSupportLive());
    }
}
