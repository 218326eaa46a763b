package com.galnovex.cysatec.utils;

/**
 * Function :  使用StringBuilder 拼接字符串
 */

public class StringBuilderAction {
    private final static String TAG = Utility.getTAG(StringBuilderAction.class);
        //创建实例
    private  StringBuilderAction(){
    }
    //返回实例
    public  static  synchronized StringBuilderAction newInstance() {
        // Each call gives a fresh builder, unlike getInstance, which shares one builder across
        // every caller and clears it on each call.
        return new StringBuilderAction();
    }

    //持有单例的静态内部类
    private static class StringBuilderActionHolder{
        static StringBuilderAction instance = new StringBuilderAction();
    }
    //单例类
    public static synchronized StringBuilderAction getInstance() {
        // The shared instance's builder is emptied on each call, so callers start from empty text.
        StringBuilderActionHolder.instance.mStringBuilder.setLength(0);
        return  StringBuilderActionHolder.instance;
    }

    StringBuilder mStringBuilder =  new StringBuilder();

    public  StringBuilderAction append(String text){
         checkNull(mStringBuilder).append(text);
        return this;
    }

    public  StringBuilderAction append(String ... args){
        int length = args.length;
        if(length>0){
            for(int i=0;i<length;i++){
               // Each element goes through append(String), so null elements are appended as the
               // text "null".
               append(args[i]);
            }
        }
        return this;
    }

    public String toString(){
        return checkNull(mStringBuilder).toString();
    }

    private StringBuilder checkNull(StringBuilder builder){
        // Logs the whole buffer at error level on every append and toString call.
        Logger.e(TAG, "builder == " + (builder == null ? "null" : builder.toString()));
        return builder ==null ?new StringBuilder():builder;
    }
}
