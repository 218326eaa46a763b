package com.galnovex.cysatec.base.esn.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.galnovex.cysatec.utils.JsonParser;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the recognizer dialog: partial results are merged in arrival order and only the joined
 * text of the final callback is passed to the listener.
 */
public class VoiceRecognize {
    
    private static final String TAG=VoiceRecognize.class.getSimpleName();
    
    private String result;
    
    //语音听写对象
    private SpeechRecognizer mIat;
    //用HashMap存储听写结果
    private HashMap<String, String> mIatResults =new LinkedHashMap<String, String>();
    
    private VoiceRecognize(){
    }
    
    public  VoiceRecognize(Context context){
        // Both objects are built before setParam runs, since setParam writes to mIat.
        mIat=SpeechRecognizer.createRecognizer(context, null);
        mIatDialog=new RecognizerDialog(context, null);
        setParam();
    }
    /**
     * 开始识别
     */
    public void startRecognize(){
        // Cleared on each start so text from an earlier session is not prepended to the new
        // result.
        mIatResults.clear();
        mIatDialog.setListener(mRecognizerDialogListener); 
        mIatDialog.show();
    }
    /**
     * 语音听写UI
     */
    private RecognizerDialog mIatDialog;
    
    public VoiceRecognizeListener listener;
    
    public interface VoiceRecognizeListener{
        public void onRecognize(String result);
    }
    
    public void setOnRecognizeListener(VoiceRecognizeListener listener){
        this.listener=listener;
    }
    
    
    /**
     * 本地设置语音听写参数
     */
    public void  setParam() {
                // Clearing params first drops earlier settings before the individual keys below
                // are applied.
                mIat.setParameter("params", null);
                
                mIat.setParameter("engine_type", "cloud");
                
                mIat.setParameter("result_type", "json");
                
                mIat.setParameter("domain","iat");
                
                mIat.setParameter("language", "zh_cn");
                
                mIat.setParameter("accent", "mandarin ");
                
                mIat.setParameter("vad_bos", "4000");
                
                mIat.setParameter("vad_eos", "1000");
                
                mIat.setParameter("asr_ptt", "1");
                
                mIat.setParameter("audio_format", "wav");
                
                //设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
                mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
                
                mIat.setParameter("asr_dwa", "0");

    }

    
        /**
         * 听写UI监听器
         */
        private RecognizerDialogListener mRecognizerDialogListener =new RecognizerDialogListener(){
        
            public void onResult(RecognizerResult results, boolean isLast){
                
                // Every segment updates result, but the listener only fires on the last one; a
                // null listener throws here.
                result = parseResult(results);
                if(isLast) {
                    //最后的结果
                    listener.onRecognize(result);
                }
            
            }
        
            //识别回调错误
            
            public void onError(SpeechError error) {
                Log.e(TAG, error.getPlainDescription(false));
            }
        };
        
        
        /**
         * 解析听写json结果
         */
        private String parseResult(RecognizerResult results){
            String text = JsonParser.parseIatResult(results.getResultString());
            
            // If the JSON fails to parse, sn stays null and the segment is stored under the null
            // key, replacing any earlier unparsed segment.
            String sn = null;
            // 读取json结果中的sn字段
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            // A repeated sn overwrites its earlier text in place, keeping its original position.
            mIatResults.put(sn, text);

            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            Log.e(TAG, resultBuffer.toString());
            return resultBuffer.toString();
        }
        
        /**
         * After destroy this instance cannot start recognizing again; a new VoiceRecognize is
         * needed.
         */
        public void stopRecognize(){
            mIat.cancel();
            mIat.destroy();
        }
}
