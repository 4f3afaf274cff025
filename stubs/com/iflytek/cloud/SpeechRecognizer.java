/*
 * Part of the replacement for the iFlytek speech SDK: recognises the audio the app writes (16 kHz
 * 16-bit mono PCM, or such a WAV) with Debian's pocketsphinx_continuous, on the caller's thread.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SpeechRecognizer {
    private final Context context;
    private ByteArrayOutputStream audio;
    private RecognizerListener listener;

    private SpeechRecognizer(Context context) {
        this.context = context;
    }

    /** Null until SpeechUtility.createUtility has started the SDK. */
    public static SpeechRecognizer createRecognizer(Context context) {
        return SpeechUtility.getUtility() == null ? null : new SpeechRecognizer(context);
    }

    /** The replacement always takes the audio the app writes and answers plain text. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        audio = new ByteArrayOutputStream();
        return 0;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        audio.write(buffer, offset, length);
        return 0;
    }

    /** Recognises what was written and answers the listener with the text, or with an error. */
    public void stopListening() {
        byte[] clip = audio.toByteArray();
        boolean wav = clip.length > 4 && new String(clip, 0, 4, StandardCharsets.US_ASCII).equals("RIFF");
        String text = "";
        IOException failure = null;
        try {
            File file = File.createTempFile("speech", wav ? ".wav" : ".raw", context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(clip);
            }
            Process process = new ProcessBuilder("pocketsphinx_continuous", "-infile", file.getPath(), "-logfn", "/dev/null")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (InputStream in = process.getInputStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim().replaceAll("\\s+", " ");
            }
            process.waitFor();
            file.delete();
        } catch (IOException e) {
            failure = e;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (text.isEmpty()) {
            listener.onError(new SpeechError("nothing was recognised", failure));
        } else {
            listener.onResult(new RecognizerResult(text), true);
        }
    }
}
