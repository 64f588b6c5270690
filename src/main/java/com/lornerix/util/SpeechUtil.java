/*
 * Plays a raw sound clip and then speaks a text aloud through the iFlytek cloud synthesizer.
 * onLineSpeak initializes SpeechUtility and creates a new SpeechSynthesizer on every call. It sets
 * voice, volume, cloud engine and an audio save path, starts the clip through MediaUtil, then
 * calls startSpeaking with the shared static listener. Every callback of that listener is empty,
 * so the caller gets no completion or error signal.
 */
package com.lornerix.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 语音合成
 */
public class SpeechUtil {

	/**
	 * 合成回调监听。
	 */
	private static SynthesizerListener mSynListener = new SynthesizerListener() {
		//会话结束回调接口，没有错误时，error为null
		public void onCompleted(SpeechError error) {}
		//缓冲进度回调
		//percent为缓冲进度0~100，beginPos为缓冲音频在文本中开始位置，endPos表示缓冲音频在文本中结束位置，info为附加信息。
		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {}
		//开始播放
		public void onSpeakBegin() {}
		//暂停播放
		public void onSpeakPaused() {}
		//播放进度回调
		//percent为播放进度0~100,beginPos为播放音频在文本中开始位置，endPos表示播放音频在文本中结束位置.
		public void onSpeakProgress(int percent, int beginPos, int endPos) {}
		//恢复播放回调接口
		public void onSpeakResumed() {}
		//会话事件回调接口
		public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {}
	};
	/**
	 * 语音合成
	 * @param context_tem 上下文
	 * @param testStr 输入语音合成内容
	 */
	public static void onLineSpeak(final Context context_tem,String testStr,int rawInt){
		
		//1.创建SpeechUtility对象，初始化服务，参数
		SpeechUtility.createUtility(context_tem, "appid=YOUR_APP_ID"); //此项可公用，应用只需调用一次
		//2.创建 SpeechSynthesizer 对象
        SpeechSynthesizer mTts= SpeechSynthesizer.createSynthesizer(context_tem, null);
        //3.设置合成参数
        mTts.setParameter("voice_name", "xiaoqi");//设置发音人
        mTts.setParameter("volume", "100");//音量100
        mTts.setParameter("engine_type", "cloud");//设置引擎类型为云端
        mTts.setParameter("tts_audio_path", "./sdcard/iflytek.pcm");//设置合成音频保存路径
        //4.开始音乐
    	MediaUtil.start(context_tem, rawInt, new MediaPlayer.OnCompletionListener() {// 播放一次结束的监听
			// Left empty, so nothing waits for the clip: startSpeaking is called as soon as
			// MediaUtil.start returns, not when the clip ends.
			public void onCompletion(MediaPlayer mp) {
			}
		});
        //5.开始合成
        mTts.startSpeaking(testStr, mSynListener);
	}
}
