/*
 * Plain stand-in for the cloud speech synthesis SDK (com.iflytek.cloud), written from the app's
 * callers: the progress listener of startSpeaking (the app passes null; the stand-in has no audio
 * and reports nothing).
 */
package com.iflytek.cloud;

public interface SynthesizerListener {
}
