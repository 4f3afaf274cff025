/*
 * Application subclass that starts the AVOSCloud SDK when the process starts and offers static
 * chat and file-upload methods, which report results through SdkManager.UnityCallBack. ConnectChat
 * stores signing values in static fields, then opens a client named by GetClientId and joins a
 * conversation. KeepAliveSignatureFactory reads those fields whenever the SDK asks for a
 * signature. CustomMessageHandler forwards incoming messages and records private-chat
 * conversations in chatInfoDic, and SendChatMsg reuses them from there. SendChatMsg needs
 * ConnectChat to have run first, because it uses the client field.
 */
package tw.soldevel.andgp.ttdbl;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.Signature;
import com.avos.avoscloud.SignatureFactory;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * onCreate keeps this instance in self and passes it to AVOSCloud.initialize.
 */
public  class AvosCloudManager extends Application {

    static AvosCloudManager self;
    /**
     * Computes nothing and ignores its arguments; it returns signatures built from the static
     * fields. Client login uses loginSign, conversation and group actions use joinSign, and all
     * three share chanTimestamp and chanNonce. Those fields must be set before the SDK calls in.
     */
    public static class KeepAliveSignatureFactory implements SignatureFactory{

        @Override
        public Signature createSignature(String peerId,List<String> watchIds) throws SignatureException {

            Log.i("SDK", "~~~createSignature");
            Log.i("SDK", String.valueOf(chanTimestamp));
            Log.i("SDK", chanNonce);
            Signature signature = new Signature();
            signature.setSignature(loginSign);
            signature.setTimestamp(chanTimestamp);
            signature.setNonce(chanNonce);
            return signature;
        }

        @Override
        public Signature createConversationSignature(String conversationId, String clientId, List<String> targetIds, String action) throws SignatureException {

            Log.i("SDK", "~~~createConversationSignature");
            Log.i("SDK", String.valueOf(chanTimestamp));
            Log.i("SDK", chanNonce);
            Signature signature = new Signature();
            signature.setSignature(joinSign);
            signature.setTimestamp(chanTimestamp);
            signature.setNonce(chanNonce);
            return signature;
        }

        @Override
        public Signature createGroupSignature(String groupId, String peerId, List<String> targetPeerIds, String action) throws SignatureException {

            Log.i("SDK", "~~~createGroupSignature");
            Signature signature = new Signature();
            signature.setSignature(joinSign);
            signature.setTimestamp(chanTimestamp);
            signature.setNonce(chanNonce);
            return signature;
        }
    }

    /**
     * Registered as the default handler in onCreate, so it receives messages from every
     * conversation.
     */
    public static class CustomMessageHandler extends AVIMMessageHandler {
        //接收到消息后的处理逻辑
        @Override
        public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {

            // Text messages are parsed as JSON whose Info array holds the sender's client id
            // first. The conversation is cached under that id so that a reply through SendChatMsg
            // reuses it.
            if(message instanceof AVIMTextMessage) {
                String msg = ((AVIMTextMessage)message).getText();

                try {

                    JSONTokener jsonParser = new JSONTokener(msg);
                    JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
                    JSONArray Info = jsonObj.getJSONArray("Info");
                    String clientId = Info.get(0).toString();
                    AddChatInfo(clientId,conversation);

                } catch (JSONException | ClassCastException e) {
                    e.printStackTrace();
                }

                // Unity gets the whole raw JSON text, not just the parsed id.
                SdkManager.UnityCallBack("ReceivePrivateChat",msg);

            }else{
                // Non-text messages are forwarded with their raw content under a separate callback
                // name.
                SdkManager.UnityCallBack("ReceiveChat",message.getContent());
            }

        }
    }



    // 保持一个唯一的client
    static AVIMClient client;

    /**
     * Set by ConnectChat, overwritten by SendChatMsg and read by KeepAliveSignatureFactory.
     */
    static String loginSign;
    static String joinSign;
    /**
     * Parsed with Long.valueOf, so a non-numeric string throws NumberFormatException before any
     * SDK call.
     */
    static long chanTimestamp;
    static String chanNonce;

    /**
     * Maps a peer's client id to its private conversation. Entries are added by the message
     * handler and by SendChatMsg, and none are removed in this class.
     */
    static Hashtable<String, AVIMConversation> chatInfoDic = new Hashtable<String, AVIMConversation>();

    /**
     * For example, serverIdStr "3" and uid "1001" give "3-1001". This id names the client in
     * ConnectChat and CloseChat and is a member of every conversation that SendChatMsg creates.
     */
    static String GetClientId() {
        return SdkManager.serverIdStr+"-"+SdkManager.uid;
    }

    /**
     * Null conversations are skipped, because Hashtable rejects null values with a
     * NullPointerException.
     */
    static void AddChatInfo(String clientId,AVIMConversation conv) {
        if (conv != null) {
            chatInfoDic.put(clientId, conv);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        self = this;
        // Must come before any other AVOSCloud call, including the handler registration below.
        AVOSCloud.initialize(self, "YOUR_APP_ID", "YOUR_APP_KEY");
        // Switches the SDK to its US region service nodes.
        AVOSCloud.useAVCloudUS();

        // 注册默认的消息处理逻辑
        AVIMMessageManager.registerDefaultMessageHandler(new CustomMessageHandler());

        //调用这句代码以后SDK内部会在控制台打印出一些Log信息，以协助调试
        AVOSCloud.setDebugLogEnabled(true);
    }


    static public void Init(String infoStr) {

    }

    /**
     * Stores the signing values before open, because opening the client asks the factory for a
     * login signature. _chanTimestamp must be a decimal number.
     */
    static public void ConnectChat(final String chanName,String _loginSign,String _joinSign,String _chanTimestamp,String _chanNonce) {
        loginSign = _loginSign;
        joinSign =  _joinSign ;
        chanTimestamp =  Long.valueOf(_chanTimestamp);
        chanNonce = _chanNonce;
        client = AVIMClient.getInstance(GetClientId());
        // Installed before client.open so that the login request gets loginSign.
        AVIMClient.setSignatureFactory(new KeepAliveSignatureFactory());
        client.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    Log.i("SDK", "login chan "+client.getClientId());
                    // 成功登录后会返回一个代表已登录用户的 AVIMClient 实例
                    // 获取对应的 conversation
                    AVIMConversation conv = client.getConversation(chanName);
                    // Joining asks the factory for a conversation signature, which is built from
                    // joinSign. On success Unity gets ConnectChat_CallBack with an empty payload;
                    // failures here and at login are only logged.
                    conv.join(new AVIMConversationCallback() {
                        @Override
                        public void done(AVIMException e) {
                            if (e == null) {
                                SdkManager.UnityCallBack("ConnectChat_CallBack","");

                            }else {
                                Log.i("SDK", e.toString());
                            }
                        }

                    });
                } else {
                    // 登录失败，打印错误信息
                    Log.i("SDK", e.toString());
                }
            }
        });

    }

    public static void CloseChat(String chanName) {

        Log.i("SDK", "CloseChat");

        // Looks up the client again by GetClientId rather than using the client field.
        client = AVIMClient.getInstance(GetClientId());

        client.close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e != null) {
                    // 关闭失败，打印错误信息
                    Log.i("SDK", e.toString());
                }
            }
        });

    }

    /**
     * Expects {"Info":[text, targetClientId, timestamp, nonce, loginSign]}. The signing fields are
     * refreshed before any SDK call that may need a signature. Only a JSONException is caught and
     * printed, and client must already be set by ConnectChat.
     */
    public static void SendChatMsg(String infoStr) {

        try {

            JSONTokener jsonParser = new JSONTokener(infoStr);
            JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
            JSONArray Info = jsonObj.getJSONArray("Info");
            final String msg = Info.get(0).toString();
            final String clientId = Info.get(1).toString();
            chanTimestamp =  Long.valueOf(Info.get(2).toString());
            chanNonce = Info.get(3).toString();
            loginSign = Info.get(4).toString();


            // A cached conversation is reused. Otherwise a new one with the target is created
            // first and the message is sent from its callback.
            AVIMConversation conv = chatInfoDic.get(clientId);
            if (conv == null) {

                Log.i("SDK", clientId);

                // The members are the target and this client. The name is empty and there are no
                // attributes. The two flags ask for a persistent conversation that is reused for
                // the same members.
                client.createConversation( Arrays.asList(clientId,GetClientId()),"", null, false, true,
                        new AVIMConversationCreatedCallback() {
                            @Override
                            public void done(AVIMConversation conversation, AVIMException e) {
                                if(e == null){
                                    // Cached before sending, so later messages to this peer skip
                                    // the creation step.
                                    AddChatInfo(clientId,conversation);

                                    AVIMTextMessage textMessage = new AVIMTextMessage();
                                    textMessage.setText(msg);
                                    conversation.sendMessage(textMessage, new AVIMConversationCallback() {
                                        @Override
                                        public void done(AVIMException e) {
                                            // Only success is logged. A failed send produces no
                                            // log and no callback.
                                            if(e == null) {
                                                Log.i("SDK", "SendChatMsg Success");
                                            }
                                        }
                                    });
                                }else {
                                    Log.i("SDK", e.toString());
                                }

                            }
                        }
                );
            }else{
                // 发送消息
                AVIMTextMessage textMessage = new AVIMTextMessage();
                textMessage.setText(msg);
                conv.sendMessage(textMessage, new AVIMConversationCallback() {
                    @Override
                    public void done(AVIMException e) {
                        if(e == null) {
                            Log.i("SDK", "SendChatMsg Success");
                        }
                    }
                });
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * infoStr is an absolute local file path. It is uploaded under the fixed name Audio.txt, and
     * on success Unity receives the file's URL. If the file is missing, the FileNotFoundException
     * is printed and no callback follows.
     */
    public static void UploadAudioClip(final String infoStr) {

        Log.i("SDK", "UploadAudioClip");
        AVFile file;
        try {
            file = AVFile.withAbsoluteLocalPath("Audio.txt", infoStr);
            file.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    // A failed upload is only logged, and Unity gets no callback. The other upload
                    // methods behave the same way.
                    if (e == null) {
                        SdkManager.UnityCallBack("SetAudioClipPath",file.getUrl());
                    } else {
                        Log.i("SDK", e.toString());
                    }
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as UploadAudioClip, using the name Tex.jpg and the callback SetPhotoPath.
     */
    public static void UploadPhotoTex(final String infoStr) {

        Log.i("SDK", "UploadPhotoTex");
        AVFile file;
        try {
            file = AVFile.withAbsoluteLocalPath("Tex.jpg", infoStr);
            file.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    if (e == null) {
                        SdkManager.UnityCallBack("SetPhotoPath",file.getUrl());
                    } else {
                        Log.i("SDK", e.toString());
                    }
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as UploadAudioClip, using the name Battle.txt and the callback SetBattleLogPath.
     */
    public static void UploadBattleLog(final String infoStr) {

        Log.i("SDK", "UploadBattleLog");
        AVFile file;
        try {
            file = AVFile.withAbsoluteLocalPath("Battle.txt", infoStr);
            file.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    if (e == null) {
                        SdkManager.UnityCallBack("SetBattleLogPath",file.getUrl());
                    } else {
                        Log.i("SDK", e.toString());
                    }
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as UploadAudioClip, using the name Moive.mov and the callback SetMoivePath.
     */
    public static void UploadMoive(final String infoStr) {

        Log.i("SDK", "UploadMoive");
        AVFile file;
        try {
            file = AVFile.withAbsoluteLocalPath("Moive.mov", infoStr);
            file.saveInBackground(new SaveCallback() {
                @Override
                public void done(AVException e) {
                    if (e == null) {
                        SdkManager.UnityCallBack("SetMoivePath",file.getUrl());
                    } else {
                        Log.i("SDK", e.toString());
                    }
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate runs, makes classes in secondary dex files
        // loadable on platforms without native multidex support.
        MultiDex.install(base);
    }


}
