/*
 * Plain stand-in for the cloud speech synthesis SDK (com.iflytek.cloud), written from the app's
 * callers. No audio, and parameters are accepted without effect; the texts it was asked to speak
 * are kept. For runs and tests: the static getAllSpokenTexts() (everything any synthesizer spoke,
 * in order), getAllSpeakingTexts() (each synthesizer's last text until it is stopped or destroyed)
 * and clearAllSpokenTexts() (clears both). A destroyed synthesizer speaks nothing.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {

    private static final List<String> ALL_SPOKEN = new ArrayList<>();
    private static final Map<SpeechSynthesizer, String> SPEAKING = new HashMap<>();

    private boolean destroyed;

    private SpeechSynthesizer() {
    }

    /** A new synthesizer; the listener is told onInit(0) (success). */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public synchronized void startSpeaking(String text, SynthesizerListener listener) {
        if (destroyed) {
            return;
        }
        synchronized (ALL_SPOKEN) {
            ALL_SPOKEN.add(text);
            SPEAKING.put(this, text);
        }
    }

    public synchronized void stopSpeaking() {
        synchronized (ALL_SPOKEN) {
            SPEAKING.remove(this);
        }
    }

    public synchronized boolean destroy() {
        stopSpeaking();
        destroyed = true;
        return true;
    }

    public static List<String> getAllSpokenTexts() {
        synchronized (ALL_SPOKEN) {
            return new ArrayList<>(ALL_SPOKEN);
        }
    }

    public static List<String> getAllSpeakingTexts() {
        synchronized (ALL_SPOKEN) {
            return new ArrayList<>(SPEAKING.values());
        }
    }

    public static void clearAllSpokenTexts() {
        synchronized (ALL_SPOKEN) {
            ALL_SPOKEN.clear();
            SPEAKING.clear();
        }
    }
}
