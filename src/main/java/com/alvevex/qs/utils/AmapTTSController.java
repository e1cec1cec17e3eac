/*
 * Wraps one speech synthesizer in a process-wide singleton. getInstance keeps the application
 * context, so the controller can outlive any activity. Every speaking call uses the same
 * synthesizer until destroy releases it. Parameters are applied only when a synthesizer is
 * created, so a new voicer value takes effect only after destroy and the next init.
 */
package com.alvevex.qs.utils;

import android.content.Context;
import android.os.Environment;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * 导航语音播报：把导航页的播报文字交给讯飞云端语音合成。
 * 全局一个实例，init() 在没有合成对象时创建它；某个页面 destroy() 释放后，
 * 下一次 init() 或播报会重新创建。
 */
public class AmapTTSController {

    private static AmapTTSController instance;

    private Context mContext;
    private SpeechSynthesizer mTts;
    //默认发音人
    private String voicer = "xiaoyan";

    private AmapTTSController(Context context) {
        // The application context is kept so that the singleton does not hold an activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads cannot both see null and build two instances; later calls
     * ignore the context they pass.
     */
    public static synchronized AmapTTSController getInstance(Context context) {
        if (instance == null) {
            instance = new AmapTTSController(context);
        }
        return instance;
    }

    public void init() {
        if (mTts == null) {
            mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
            setParam();
        }
    }

    /**
     * 播报导航文字
     */
    public void onGetNavigationText(String text) {
        // Builds a synthesizer if destroy has released it, so mTts is non-null before
        // startSpeaking.
        init();
        mTts.startSpeaking(text, null);
    }

    public void stopSpeaking() {
        if (mTts != null) {
            mTts.stopSpeaking();
        }
    }

    public void destroy() {
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
            // Nulling the field lets the next init create a fresh synthesizer.
            mTts = null;
        }
    }

    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("TTS", "InitListener init() code = " + code);
        }
    };

    private void setParam() {
        // 清空参数
        mTts.setParameter("params", null);
        // 云端合成
        mTts.setParameter("engine_type", "cloud");
        // 在线合成发音人
        mTts.setParameter("voice_name", voicer);
        // 请求音频焦点
        mTts.setParameter("request_audio_focus", "true");
        // 音频格式
        mTts.setParameter("audio_format", "wav");
        // 音频保存路径
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }
}
