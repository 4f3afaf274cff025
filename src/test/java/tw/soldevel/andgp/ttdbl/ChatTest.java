/*
 * Drives chat and file upload through the bridge against the in-process LeanCloud replacement. One
 * test sets role info, connects, opens a second client as the peer, and sends to it twice. It then
 * feeds both kinds of message to the handler directly. The other test makes an upload fail and
 * then succeed, and checks Unity hears only the success.
 */
package tw.soldevel.andgp.ttdbl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ChatTest extends AppTest {

    @Test
    public void chatConnectsAndMessagesReachTheOpenPeer() {
        // The map is static, so it is cleared to keep conversations from earlier tests out of the
        // checks below.
        AvosCloudManager.chatInfoDic.clear();
        // Role info is set before action 9 connects; the test expects an empty
        // ConnectChat_CallBack answer.
        call(8, "{\"Info\":[\"3\",\"1001\",\"1.0\",\"0\",\"7\"]}");
        call(9, "{\"Info\":[\"world\",\"login\",\"join\",\"123\",\"nonce\"]}");
        assertEquals("", heard("ConnectChat_CallBack"));

        // Opens the peer's client so that a listener exists for the messages sent below; the
        // callback fails the test on any error.
        AVIMClient.getInstance("3-2002").open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                assertNull(e);
            }
        });
        String text = "{\"Info\":[\"3-1001\",\"hi\"]}";
        // The message is itself JSON, so quote turns it into a string entry inside the Info array
        // of action 14.
        String send = "{\"Info\":[" + org.json.JSONObject.quote(text) + ",\"3-2002\",\"124\",\"n\",\"login\"]}";
        call(14, send);
        assertEquals(text, heard("ReceivePrivateChat"));
        AVIMConversation conversation = AvosCloudManager.chatInfoDic.get("3-2002");
        assertNotNull("the peer's handler kept the sender's conversation", AvosCloudManager.chatInfoDic.get("3-1001"));
        call(14, send);
        // A second send reuses the conversation kept for the peer rather than making a new one.
        assertSame(conversation, AvosCloudManager.chatInfoDic.get("3-2002"));
        // Two ReceivePrivateChat lines show that both sends were delivered.
        assertEquals(2, ShadowLog.getLogsForTag("Unity").stream().filter(l -> l.msg.contains("ReceivePrivateChat")).count());

        // A message that is not a text message reaches ReceiveChat with its raw content;
        // conversation and client are passed as null.
        new AvosCloudManager.CustomMessageHandler().onMessage(new AVIMMessage() {
            {
                content = "raw";
            }
        }, null, null);
        assertEquals("raw", heard("ReceiveChat"));

        AVIMTextMessage words = new AVIMTextMessage();
        words.setText("hi there");
        new AvosCloudManager.CustomMessageHandler().onMessage(words, null, null);
        assertEquals("hi there", heard("ReceivePrivateChat"));
    }

    @Test
    public void uploadAnswersTheStoredCopysUrl() throws Exception {
        // A plain file named "avfiles" sits where the store's folder must go. saveInBackground's
        // mkdirs fails, so the copy throws and the upload reports a failure.
        File clip = new File(activity.getCacheDir(), "clip.pcm");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(clip.toPath(), bytes);
        File store = new File(activity.getFilesDir(), "avfiles");
        Files.write(store.toPath(), bytes);
        call(23, clip.getPath());
        assertNull("a failed upload is no success", heard("SetAudioClipPath"));

        // With the blocking file gone, the copy succeeds; the answer is the stored copy's file:
        // URI, whose bytes match the clip.
        store.delete();
        call(23, clip.getPath());
        assertArrayEquals(bytes, Files.readAllBytes(new File(URI.create(heard("SetAudioClipPath"))).toPath()));

        call(26, new File(activity.getCacheDir(), "missing.jpg").getPath());
        assertNull(heard("SetPhotoPath"));
    }
}
