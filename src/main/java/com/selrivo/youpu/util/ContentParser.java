package com.selrivo.youpu.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.selrivo.youpu.app.topic.TopicDetailActivity;
import com.selrivo.youpu.attachment.WebBrowserActivity;
import com.selrivo.youpu.user.UserActivity;
import com.galnovex.cysatec.R;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentParser {

    private static ContentParser mInstaceParser;

    public static ContentParser getInstance() {
        if (mInstaceParser == null) {
            mInstaceParser = new ContentParser();
        }

        return mInstaceParser;
    }

    private HashMap<String, Integer> mExpresses;
    private String smiliesRegExp;

    private ContentParser() {

    }

    /**
     * This must run before any parse call, or mExpresses and smiliesRegExp are still null.
     */
    public void init(Context context) {

        mExpresses = new HashMap<String, Integer>();
        String[] expressArray = context.getResources().getStringArray(R.array.expression_path_and_name);

        for (int i = 0; i < expressArray.length; ++i) {
            // Each entry is "name|drawableName". An entry without "|" throws
            // ArrayIndexOutOfBoundsException.
            String[] temArray = expressArray[i].split("\\|");
            int resID = context.getResources().getIdentifier(temArray[1], "drawable", context.getPackageName());
            mExpresses.put(temArray[0], resID);
        }
        smiliesRegExp = getSimiliesRegExp();
    }

    private String getSimiliesRegExp() {
        Set<String> set = mExpresses.keySet();
        StringBuilder regex = new StringBuilder(set.size() * 3);
        regex.append('(');
        for (String string : set) {
            // Quoting keeps regex characters inside an expression name literal.
            regex.append(Pattern.quote(string));
            regex.append('|');
        }
        // This replaces the trailing "|" with ")". If no expressions were loaded, it replaces "("
        // instead and the regex is ")", which fails to compile in strToExpress.
        regex.replace(regex.length() - 1, regex.length(), ")");
        return regex.toString();
    }

    public CharSequence parsorContent(CharSequence content, Context context, boolean isLoginAt,
            MClickableSpan.onTextClickedListener onAtTextClickedListener,
            MClickableSpan.onTextClickedListener onTopicTextClickedListener,
            onURLClickedListener onURLTextClickedListener) {

        CharSequence stringRet = strToExpress(context, content);
        stringRet = strToAt(stringRet, isLoginAt, onAtTextClickedListener);
        stringRet = strToTopic(stringRet, onTopicTextClickedListener);
        stringRet = strToUrl(stringRet, context, onURLTextClickedListener);

        return stringRet;
    }

    public CharSequence parsorContent(CharSequence content, Context context, boolean isLoginAt,
            MClickableSpan.onTextClickedListener onAtTextClickedListener,
            MClickableSpan.onTextClickedListener onTopicTextClickedListener,
            onURLClickedListener onURLTextClickedListener, int lengthOfOne) {

        CharSequence stringRet = strToExpress(context, content);
        stringRet = strToAt(stringRet, isLoginAt, onAtTextClickedListener, lengthOfOne);
        stringRet = strToUrl(stringRet, context, onURLTextClickedListener);

        return stringRet;
    }

    public CharSequence strToExpress(Context context, CharSequence content) {

        SpannableStringBuilder biaoqing = new SpannableStringBuilder(content);
        Pattern smiliesPattern = Pattern.compile(smiliesRegExp);
        Matcher matcher = smiliesPattern.matcher(content);

        while (matcher.find()) {

            // Every match comes from a key in mExpresses, so the lookup does not return null here.
            int id = mExpresses.get(matcher.group());
            Drawable drawable = context.getResources().getDrawable(id);
            // 20dp is converted to pixels for the current screen density, so the icon has the same
            // physical size on every screen.
            int resize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources()
                    .getDisplayMetrics());
            drawable.setBounds(0, 0, resize, resize);
            biaoqing.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return biaoqing;
    }

    public CharSequence strToUrl(CharSequence content, Context context, onURLClickedListener onURLTextClickedListener) {

        SpannableStringBuilder url = new SpannableStringBuilder(content);
        Pattern p = Pattern
                .compile("([ ]*(http|https|ftp|file){1}(:\\/\\/)?([\\da-z-\\.]+)\\.([a-z]{2,6})([\\/\\w\\.-?&#%-=]*)*\\/?[ ]?)|([ ]*(www\\.)([\\da-z-\\.]+)\\.([a-z]{2,6})([\\/\\w\\.-?&#%-=]*)*\\/?[ ]?)");// URL表达式
        Matcher m = p.matcher(content);
        while (m.find()) {
            SpannableStringBuilder spanableInfo = new SpannableStringBuilder(
                    context.getString(R.string.feed_short_link));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_short_link);
            int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources()
                    .getDisplayMetrics());
            drawable.setBounds(0, 0, widthPx, widthPx);
            // Only the first char of the label is drawn as the icon. The URL span covers the whole
            // label.
            spanableInfo.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String temp = content.subSequence(m.start(), m.end()).toString();

            MyURLSpan span = new MyURLSpan(temp);
            span.setOnURLClickedListener(onURLTextClickedListener);
            spanableInfo.setSpan(span, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The shift is computed from the original and current lengths, so the result can only
            // be right when matches are handled in order of position.
            int length = content.length() - url.length();
            // Replacements shift later text, so each match offset (taken from the original
            // content) is moved back by the net length change so far. For example, after a 30-char
            // URL became a 2-char label, length is 28 and the next match at 50 maps to 22.
            url.replace(m.start() - length, m.end() - length, spanableInfo);
        }

        return url;
    }

    class MyURLSpan extends ClickableSpan {

        private String mUrl;
        private onURLClickedListener listener;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            NBSEventTrace.onClickEvent(widget);
            if (listener != null) {
                mUrl = mUrl.trim();
                if (mUrl.startsWith("www")) {
                    mUrl = "http://" + mUrl;
                }

                listener.onClick(widget, mUrl.trim());
            }
        }

        public void setOnURLClickedListener(onURLClickedListener listener) {
            this.listener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.rgb(0, 125, 220));
            ds.setUnderlineText(false);
        }
    }

    public static CharSequence atToStr(CharSequence html, List<String> atNames) {

        SpannableStringBuilder spannableString = new SpannableStringBuilder(html);
        Pattern p = Pattern.compile("@\\S+");
        Matcher m = p.matcher(html);
        if (atNames != null) {
            int i = 0;
            // Names replace the @ tokens one by one in order. Any tokens left over, or names left
            // over, are left as they are.
            while (m.find() && i < atNames.size()) {
                String name = atNames.get(i);
                SpannableStringBuilder at = new SpannableStringBuilder(name);

                int length = html.length() - spannableString.length();
                spannableString.replace(m.start() - length, m.end() - length, at);
                i++;
            }
        }

        return spannableString;
    }

    public static class MClickableSpan extends ClickableSpan {

        private int id;
        private String title;
        private onTextClickedListener listener;

        public MClickableSpan(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public interface onTextClickedListener {
            public void onClick(View view, int id, String title);
        }

        private int type;

        public MClickableSpan(int id, String title, int type) {
            this.id = id;
            this.title = title;
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            int color = Color.rgb(0, 125, 220);
            // Type 1 draws white text. Every other type draws the default blue.
            if (type == 1) {
                color = Color.rgb(255, 255, 255);
            }
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            NBSEventTrace.onClickEvent(widget);
            if (listener != null) {
                listener.onClick(widget, id, title);
            }
        }

        public void setOnTextClcikedListener(onTextClickedListener listener) {
            this.listener = listener;
        }
    }
    
    public static class AtOnTextClcikedListener implements MClickableSpan.onTextClickedListener {

        @Override
        public void onClick(View view, int id, String title) {
            Intent intent = new Intent(view.getContext(), UserActivity.class);
            intent.putExtra("user_id", id);
            view.getContext().startActivity(intent);
        }
    }
    
    public static class TopicOnTextClcikedListener implements MClickableSpan.onTextClickedListener {

        @Override
        public void onClick(View view, int id, String title) {
            Intent intent = new Intent(view.getContext(), TopicDetailActivity.class);
            Bundle bd = new Bundle();
            bd.putString("topic_name", title);
            bd.putBoolean("show_header", true);
            intent.putExtras(bd);
            view.getContext().startActivity(intent);
        }
    }
    
    public static class RULClickedListener implements onURLClickedListener {

        @Override
        public void onClick(View view, String url) {
            Intent intent = new Intent(view.getContext(), WebBrowserActivity.class);
            intent.putExtra("url", url);
            view.getContext().startActivity(intent);
        }
    }

    public static CharSequence strToAt(CharSequence html, boolean isLogined,
            MClickableSpan.onTextClickedListener listener) {

        SpannableStringBuilder spannableString = new SpannableStringBuilder(html);
        // When not logged in, raw @ tokens are only colored black and nothing is clickable.
        if (isLogined) {
            Pattern p = Pattern.compile("@\\d{1,5}@@\\S+"); // @id@@name
            Matcher m = p.matcher(html);
            while (m.find()) {
                // Matches come from html, not from the builder, so their positions are shifted by
                // the length already removed, as in strToUrl.
                int length = html.length() - spannableString.length();
                CharSequence temp = html.subSequence(m.start(), m.end());
                int index = temp.toString().indexOf("@");
                int index1 = temp.toString().indexOf("@", index + 1);
                // Counting from the start of "@12@@bob", index is 0, index1 is 3 and index2 is 4,
                // so the id is "12" and the shown text starts at the second "@" of "@@".
                int index2 = temp.toString().indexOf("@", index1 + 1);
                // At most five digits are matched, so the id always fits in an int.
                int id = Integer.valueOf(temp.subSequence(index + 1, index1).toString());
                // The visible text keeps one leading "@" ("@bob"), and the title passed to the
                // span drops it ("bob").
                SpannableString at = new SpannableString(temp.subSequence(index2, temp.length()));
                MClickableSpan span = new MClickableSpan(id, at.toString().substring(1).toString());
                span.setOnTextClcikedListener(listener);
                at.setSpan(span, 0, at.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.replace(m.start() - length, m.end() - length, at);
            }
            return spannableString;
        } else {
            Pattern p = Pattern.compile("@\\S+");
            Matcher m = p.matcher(html);
            while (m.find()) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0, 0, 0));
                spannableString.setSpan(colorSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }
    
    public static CharSequence strToAt(CharSequence html, boolean isLogined,
            MClickableSpan.onTextClickedListener listener, int lengthOfOne) {

        SpannableStringBuilder spannableString = new SpannableStringBuilder(html);
        if (isLogined) {
            Pattern p = Pattern.compile("@\\d{1,5}@@\\S+"); // @id@@name
            Matcher m = p.matcher(html);
            while (m.find()) {
                int length = html.length() - spannableString.length();
                CharSequence temp = html.subSequence(m.start(), m.end());
                int index = temp.toString().indexOf("@");
                int index1 = temp.toString().indexOf("@", index + 1);
                int index2 = temp.toString().indexOf("@", index1 + 1);
                int id = Integer.valueOf(temp.subSequence(index + 1, index1).toString());
                SpannableString at = new SpannableString(temp.subSequence(index2, temp.length()));
                MClickableSpan span = new MClickableSpan(id, at.toString().substring(1).toString(), 1);
                span.setOnTextClcikedListener(listener);
                at.setSpan(span, 0, at.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.replace(m.start() - length, m.end() - length, at);
            }
        } else {
            Pattern p = Pattern.compile("@\\S+");
            Matcher m = p.matcher(html);
            while (m.find()) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0, 0, 0));
                spannableString.setSpan(colorSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    public static CharSequence strToTopic(CharSequence html, MClickableSpan.onTextClickedListener listener) {

        SpannableStringBuilder spannableString = new SpannableStringBuilder(html);
        Pattern p = Pattern.compile("#\\S+#");
        Matcher m = p.matcher(html);
        while (m.find()) {
            CharSequence temp = html.subSequence(m.start(), m.end());
            String s = temp.toString();
            String temp2 = s.substring(s.indexOf("#") + 1, s.lastIndexOf("#"));

            if (listener != null) {
                // The id is always 1 for topics. Only the title between the outer '#' chars is
                // passed on.
                MClickableSpan span = new MClickableSpan(1, temp2);
                span.setOnTextClcikedListener(listener);
                spannableString.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.GRAY);
                spannableString.setSpan(colorSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        return spannableString;
    }

    public interface onURLClickedListener {
        public void onClick(View view, String url);
    }

    /**
     * Counts the '@' chars before index and returns that count minus 1, so the first mention is 0.
     * If there are none, the result is -1.
     */
    public static int getAtIndex(String atString, int index) {

        int temp = -1;
        for (int i = 0; i < atString.length(); ++i) {
            if (i >= index) {
                break;
            }
            if (atString.charAt(i) == '@') {
                temp++;
            }
        }
        return temp;
    }

    /**
     * Topics are wrapped in '#' pairs, so the count of '#' chars before index is halved. For
     * example, 3 chars before index give (2+1)/2 = 1.
     */
    public static int getTopicIndex(String topicString, int index) {

        int temp = -1;
        for (int i = 0; i < topicString.length(); ++i) {
            if (i >= index) {
                break;
            }
            if (topicString.charAt(i) == '#') {
                temp++;
            }
        }
        return (temp + 1) / 2;
    }

    /**
     * Spaces are counted in pairs the same way getTopicIndex counts '#' chars.
     */
    public static int getEmailIndex(String userString, int index) {

        int temp = -1;
        for (int i = 0; i < userString.length(); ++i) {
            if (i >= index) {
                break;
            }
            if (userString.charAt(i) == ' ') {
                temp++;
            }
        }
        return (temp + 1) / 2;
    }
}
