/*
 * Speaks a phrase to a WAV file with espeak-ng, converts it with sox to 16 kHz 16-bit mono, and
 * checks recognition returns some text.
 */
package tw.soldevel.andgp.ttdbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

public class SpeechTest extends AppTest {

    private static void run(String... command) throws Exception {
        // The tools run outside the JVM; a missing tool or a non-zero exit fails the test.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    @Test
    public void spokenClipAnswersTextAndMissingFileAnswersEmpty() throws Exception {
        File spoken = new File(activity.getCacheDir(), "spoken.wav");
        File clip = new File(activity.getCacheDir(), "clip.wav");
        run("espeak-ng", "-w", spoken.getPath(), "hello world, this is a test");
        run("sox", spoken.getPath(), "-r", "16000", "-c", "1", "-b", "16", clip.getPath());
        call(1, "appid");
        call(28, clip.getPath());
        assertFalse(heard("GetAduioText_CallBack").isEmpty());

        // A missing file makes the read fail, so Unity hears an empty answer.
        call(28, new File(activity.getCacheDir(), "missing.wav").getPath());
        assertEquals("", heard("GetAduioText_CallBack"));
    }
}
