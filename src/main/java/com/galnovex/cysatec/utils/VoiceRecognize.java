package com.galnovex.cysatec.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.EditText;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecognize {

    private VoiceRecognize() {}

    public VoiceRecognize(Context context) {
        mIat = SpeechRecognizer.createRecognizer(context, null);
        mIatDialog = new RecognizerDialog(context, null);
        setParam();
    }

    private static final String TAG = VoiceRecognize.class.getSimpleName();
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each partial result returns the whole text so far, and listeners are told only once
            // the last part arrives.
            result = parseResult(results);
            if (isLast) {
                if (listener != null) {
                    listener.onRecognize(result);
                }
                if (customVoiceRecognizeListener != null) {
                    customVoiceRecognizeListener.onCustomRecognize(result, editText);
                }
            }

        }

        @Override
        public void onError(SpeechError speechError) {
            Log.e(TAG, speechError.getPlainDescription(false));
        }
    };

    private String result;

    public void startRecognize() {
        // Clearing the map first keeps text from an earlier session out of the new result.
        mIatResults.clear();
        mIatDialog.setListener(mRecognizerDialogListener);
        mIatDialog.show();
    }

    private String name;

    private EditText editText;

    /**
     * The given field is passed back to the custom listener with the final result. startRecognize
     * does not reset it, so a later plain session still reports the last field.
     */
    public void startReportRecognize(EditText editText) {
        this.editText = editText;
        mIatResults.clear();
        mIatDialog.setListener(mRecognizerDialogListener);
        mIatDialog.show();
    }

    public VoiceRecognizeListener listener;
    public CustomVoiceRecognizeListener customVoiceRecognizeListener;

    public interface VoiceRecognizeListener {
        public void onRecognize(String result);
    }

    public interface CustomVoiceRecognizeListener {
        public void onCustomRecognize(String result, EditText editText);
    }

    public void setOnRecognizeListener(VoiceRecognizeListener voiceRecognizeListener) {
        listener = voiceRecognizeListener;
    }

    public void setOnCustomRecognizeListener(CustomVoiceRecognizeListener customVoiceRecognizeListener) {
        this.customVoiceRecognizeListener = customVoiceRecognizeListener;
    }

    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // 设置听写领域
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置方言
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
        // 设置前端点
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置后端点
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        // 设置听写音频格式及保存路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        mIat.setParameter(SpeechConstant.ASR_DWA, "0");
    }

    private String parseResult(RecognizerResult results) {
        String temp = JsonParser.parseIatResult(results.getResultString());

        // If the JSON cannot be parsed, sn stays null and the text is stored under a null key, so
        // a later failure overwrites it.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, temp);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        Log.e(TAG, resultBuffer.toString());
        return resultBuffer.toString();
    }

    /**
     * After destroy the recognizer is not rebuilt, so this object cannot start another session.
     */
    public void stopRecognize() {
        mIat.cancel();
        mIat.destroy();
    }

}
