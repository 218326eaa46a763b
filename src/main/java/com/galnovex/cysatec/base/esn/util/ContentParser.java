package com.galnovex.cysatec.base.esn.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.data.DiaryContentInfo;
import com.galnovex.cysatec.base.esn.helper.RedirectHelper;
import com.galnovex.cysatec.base.esn.util.ContentParser.MClickableSpan.onTextClickedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lazily created singleton holding the emoticon table; init(Context) must run before strToExpress,
 * or the map and pattern are null.
 */
public class ContentParser {
    private static ContentParser mInstaceParser;
    private HashMap<String, Integer> mExpresses;
    private String smiliesRegExp;

    private ContentParser() {

    }

    public static ContentParser getInstance() {
        if (mInstaceParser == null) {
            mInstaceParser = new ContentParser();
        }
        return mInstaceParser;

    }

    /**
     * Each array item is split on '|' into the emoticon text and a drawable name; an item without
     * '|' throws ArrayIndexOutOfBoundsException. A duplicate text keeps the last id, and an
     * unknown drawable name stores id 0.
     */
    public void init(Context context) {
        mExpresses = new HashMap<String, Integer>();
        // 每项格式为 "表情文字|drawable名称"
        String[] smiley = context.getResources().getStringArray(R.array.expression_path_and_name);
        for (int i = 0; i < smiley.length; i++) {
            String[] resStrings = smiley[i].split("\\|");
            int resid = context.getResources().getIdentifier(resStrings[1], "drawable", context.getPackageName());
            mExpresses.put(resStrings[0], resid);
        }
        // The alternation is built once here, so later changes to mExpresses are not seen by
        // strToExpress until init runs again.
        smiliesRegExp = getSimiliesRegExp();
    }

    /**
     * Builds "(a|b|c)" with every key quoted, so regex characters in the emoticon text match
     * literally. The trailing '|' is overwritten by ')'; with no keys the '(' itself is replaced
     * and the result is just ")".
     */
    private String getSimiliesRegExp() {
        Set<String> keys = mExpresses.keySet();
        StringBuilder patternString = new StringBuilder(keys.size() * 3);
        patternString.append('(');
        for (String s : keys) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return patternString.toString();
    }

    public CharSequence parsorContent(CharSequence content, Context context, boolean isRequest, onTextClickedListener atClickableSpan, onTextClickedListener topicClickableSpan,
                                      onURLClickedListener listener) {
        if (!TextUtils.isEmpty(content)) {
            content = strToExpress(context, content);
            content = strToAt(content, isRequest, atClickableSpan, 0);
            content = strToTopic(content, topicClickableSpan);
            content = strToUrl(content, context, listener, 0);
        }
        return content;
    }

    /**
     * Same as the overload above but skips topic parsing and passes type through to the @ and URL
     * spans.
     */
    public CharSequence parsorContent(CharSequence content, Context context, boolean isRequest, onTextClickedListener atClickableSpan, onTextClickedListener topicClickableSpan,
                                      onURLClickedListener listener, int type) {
        if (!TextUtils.isEmpty(content)) {
            content = strToExpress(context, content);
            content = strToAt(content, isRequest, atClickableSpan, type);
            content = strToUrl(content, context, listener, type);
        }
        return content;
    }

    /**
     * Each entry becomes its title in grey, a space, its content in dark grey, and then a newline,
     * even when both parts are empty.
     */
    public CharSequence parsorContent(ArrayList<DiaryContentInfo> diaryInfos, Context context, boolean isRequest, onTextClickedListener atClickableSpan, onTextClickedListener topicClickableSpan,
                                      onURLClickedListener listener) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (diaryInfos != null && diaryInfos.size() > 0) {
            CharSequence sequence;
            for (int i = 0; i < diaryInfos.size(); i++) {
                sequence = getCharSequence(diaryInfos.get(i).getTitle(), Color.rgb(139, 137, 137), context, isRequest, atClickableSpan, topicClickableSpan, listener);
                if (!TextUtils.isEmpty(sequence)) {
                    sb.append(sequence).append(" ");
                }
                sequence = getCharSequence(diaryInfos.get(i).getContent(), Color.rgb(41, 36, 33), context, isRequest, atClickableSpan, topicClickableSpan, listener);
                if (!TextUtils.isEmpty(sequence)) {
                    sb.append(sequence);
                }
                sb.append("\n");
            }
        }
        return sb;

    }

    /**
     * The colour span is inclusive at the end so text inserted at the tail keeps the colour. Empty
     * text returns null, which callers treat as empty.
     */
    private CharSequence getCharSequence(String text, int rgb, Context context, boolean isRequest, onTextClickedListener atClickableSpan, onTextClickedListener topicClickableSpan,
                                         onURLClickedListener listener) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        CharSequence result = null;
        if (sb != null && sb.length() > 0) {
            sb.setSpan(new ForegroundColorSpan(rgb), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            result = strToExpress(context, sb);
            result = strToAt(result, isRequest, atClickableSpan, 0);
            result = strToUrl(result, context, listener, 0);
        }
        return result;
    }

    // 将表情字符串转为表情图片
    public CharSequence strToExpress(Context context, CharSequence text) {
        SpannableStringBuilder spanableString = new SpannableStringBuilder(text);

        Matcher matcher = Pattern.compile(smiliesRegExp).matcher(text);
        while (matcher.find()) {
            int resId = mExpresses.get(matcher.group());
            Drawable drawable = context.getResources().getDrawable(resId);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources()
                    .getDisplayMetrics());
            drawable.setBounds(0, 0, size, size);
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            spanableString.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanableString;

    }

    // 将@字符串转为@用户名

    public static CharSequence strToAt(CharSequence text, boolean isClickable, onTextClickedListener listerner, int type) {
        SpannableStringBuilder str = new SpannableStringBuilder(text);
        if (isClickable) {
            Matcher matcher = Pattern.compile("@\\d+@@\\S+").matcher(text);
            while (matcher.find()) {
                // str shrinks by each earlier replacement, so this difference maps matcher offsets
                // in the original text onto str. Example: after "@12@@bob" becomes "@bob", the
                // offset is 4.
                int realStartPosition = text.length() - str.length();
                String name = text.subSequence(matcher.start(), matcher.end()).toString();
                String nameL = name.toString();
                int i = nameL.indexOf("@");
                int j = nameL.indexOf("@", i + 1);
                int k = nameL.indexOf("@", j + 1);
                // i, j and k are the first three '@'. The digits between the first two are the id,
                // and userName keeps the third '@'. A run of digits beyond int range throws
                // NumberFormatException.
                int num = Integer.valueOf(name.substring(i + 1, j));
                String userName = name.substring(k);
                SpannableString spanableInfo = new SpannableString(userName);
                MClickableSpan mclickableSpan = new MClickableSpan(num, userName.substring(1), type);
                mclickableSpan.setOnTextClcikedListener(listerner);
                spanableInfo.setSpan(mclickableSpan, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.replace(matcher.start() - realStartPosition, matcher.end() - realStartPosition, spanableInfo);
            }
        } else {
            Matcher matcher = Pattern.compile(REG_AT).matcher(text);

            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // end - 1 leaves the trailing whitespace that REG_AT requires out of the colour.
                str.setSpan(new ForegroundColorSpan(Color.rgb(0, 125, 220)), start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return str;

    }

    // 将#话题#字符串转为话题样式，有监听时可点击
    public static CharSequence strToTopic(CharSequence text, onTextClickedListener listerner) {
        SpannableStringBuilder str = new SpannableStringBuilder(text);
        Matcher matcher = Pattern.compile("#\\S+#").matcher(text);
        while (matcher.find()) {

            String name = text.subSequence(matcher.start(), matcher.end()).toString();

            String nameL = name.toString();

            int i = nameL.indexOf("#");
            int j = nameL.lastIndexOf("#");

            String topic = name.substring(i + 1, j);

            if (listerner != null) {

                MClickableSpan mclickableSpan = new MClickableSpan(1, topic);
                mclickableSpan.setOnTextClcikedListener(listerner);

                str.setSpan(mclickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                str.setSpan(new ForegroundColorSpan(Color.rgb(0, 125, 220)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        return str;

    }

    // 将@字符串与用户名非点击解析方式
    public static CharSequence atToStr(CharSequence text, List<? extends Object> list) {
        SpannableStringBuilder str = new SpannableStringBuilder(text);
        Matcher matcher = Pattern.compile(REG_AT).matcher(text);
        int count = 0;
        if (list != null) {
            while (matcher.find()) {
                if (count < list.size()) {
                    String memberId = list.get(count).toString();
                    SpannableStringBuilder spanableInfo = new SpannableStringBuilder(memberId);
                    int realStartPosition = text.length() - str.length();
                    str.replace(matcher.start() - realStartPosition, matcher.end() - realStartPosition - 1, spanableInfo);
                    count++;
                }
            }
        }
        return str;

    }

    // 将@字符串与用户名非点击解析方式
    public static CharSequence atToStrAndIds(CharSequence text, Map<String, Integer> ids) {
        SpannableStringBuilder str = new SpannableStringBuilder(text);
        Matcher matcher = Pattern.compile("@\\d+@@\\S+").matcher(text);

        while (matcher.find()) {
            int realStartPosition = text.length() - str.length();
            String name = text.subSequence(matcher.start(), matcher.end()).toString();
            String nameL = name.toString();
            int i = nameL.indexOf("@");
            int j = nameL.indexOf("@", i + 1);
            int k = nameL.indexOf("@", j + 1);
            int num = Integer.valueOf(name.substring(i + 1, j));
            String userName = name.substring(k + 1);
            ids.put(userName, num);
            str.replace(matcher.start() - realStartPosition, matcher.end() - realStartPosition, name.substring(k));
        }

        return str;
    }

    // 在已知成员的 "@用户名 " 前插入 "@id@"
    public static CharSequence atToStrWithMemberId(CharSequence content, Map<String, Integer> memberInfos) {
        if (memberInfos != null) {
            SpannableStringBuilder sb = new SpannableStringBuilder(content);
            Matcher matcher = Pattern.compile(REG_AT).matcher(content);
            int start;
            int end;
            int offset = 0;
            while (matcher.find()) {
                start = matcher.start();
                end = matcher.end();
                String userName = sb.subSequence(start + offset + 1, end + offset - 1).toString();
                Integer memberId = memberInfos.get(userName);
                if (memberId != null) {
                    sb.insert(start + offset, "@" + memberId + "@");
                    offset += String.valueOf(memberId).length() + 2;
                }
            }
            return sb;
        } else {
            return content;
        }

    }

    // 将链接替换为带图标的短链接文字
    public CharSequence strToUrl(CharSequence text, Context context, onURLClickedListener listerner, int type) {
        SpannableStringBuilder str = new SpannableStringBuilder(text);
        Matcher matcher = Pattern
                .compile(
                        "([ ]*(http|https|ftp|file){1}(:\\/\\/)?([\\da-z-\\.]+)\\.([a-z]{2,6})([\\/\\w\\.-?&#%-=]*)*\\/?[ ]?)|([ ]*(www\\.)([\\da-z-\\.]+)\\.([a-z]{2,6})([\\/\\w\\.-?&#%-=]*)*\\/?[ ]?)")
                .matcher(text);
        while (matcher.find()) {
            SpannableStringBuilder spanableInfo = new SpannableStringBuilder(context.getString(R.string.feed_short_link));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_short_link);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
            drawable.setBounds(0, 0, size, size);

            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

            spanableInfo.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            String urll = text.subSequence(matcher.start(), matcher.end()).toString();
            MyURLSpan myURLSpan = new MyURLSpan(urll, type);
            myURLSpan.setOnURLClickedListener(listerner);
            spanableInfo.setSpan(myURLSpan, 0, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            int realStartPosition = text.length() - str.length();
            // Uses the same shrink offset as strToAt. The replacement length can differ from the
            // match length, so the difference can also grow.
            str.replace(matcher.start() - realStartPosition, matcher.end() - realStartPosition, spanableInfo);
        }
        return str;

    }

    public static int getAtIndex(String text, int end) {
        int index = -1;
        Matcher matcher = Pattern.compile(REG_AT).matcher(text.substring(0, end));
        while (matcher.find()) {
            index = index + 1;
        }
        return index;
    }

    /**
     * Counts '#' before end. Two '#' make one topic, so the result is the number of fully or
     * partly typed topics before end, minus one rounded: 1 '#' gives 0, 2 give 0, and 3 give 1.
     */
    public static int getTopicIndex(String text, int end) {
        int index = -1;
        for (int i = 0; i < text.length(); i++) {
            if (i < end) {
                if (text.charAt(i) == '#') {
                    index = index + 1;
                }
            } else {
                break;
            }
        }
        return (index + 1) / 2;
    }

    /**
     * Zero-based count of spaces before end, or -1 if none.
     */
    public static int getEmailIndex(String text, int end) {
        int index = -1;
        for (int i = 0; i < text.length(); i++) {
            if (i < end) {
                if (text.charAt(i) == ' ')
                    index = index + 1;
            } else {
                break;
            }
        }
        return index;
    }

    /**
     * "@" followed by one or more characters that are neither '@' nor whitespace, then exactly one
     * whitespace character, which callers strip with end - 1.
     */
    private static final String REG_AT = "@[^@\\s]{1,}\\s";

    public static class MClickableSpan extends ClickableSpan {
        private int id;
        private String title;
        private onTextClickedListener listener;
        private int type;

        public MClickableSpan(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public MClickableSpan(int id, String title, int type) {
            this.id = id;
            this.title = title;
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            int linkColor = Color.rgb(0, 125, 220);
            // Type 1 draws the link in white instead of the default blue.
            if (type == 1) {
                linkColor = Color.rgb(255, 255, 255);
            }
            ds.setColor(linkColor);
            ds.setUnderlineText(false);// 去掉下划线
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onClick(widget, id, title);
            }
        }

        public void setOnTextClcikedListener(onTextClickedListener listener) {
            this.listener = listener;
        }

        public interface onTextClickedListener {
            void onClick(View widget, int id, String title);
        }

    }

    public interface onURLClickedListener {
        void onClick(View widget, String url);
    }

    class MyURLSpan extends ClickableSpan {
        private String mUrl;
        private onURLClickedListener listener;
        private int type;

        MyURLSpan(String url) {
            this.mUrl = url;
        }

        public MyURLSpan(String url, int type) {
            this.mUrl = url;
            this.type = type;
        }

        @Override
        public void onClick(View widget) {

            if (listener != null) {

                if (mUrl.trim().startsWith("www")) {
                    mUrl = "http://" + mUrl.trim();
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
            int linkColor = Color.rgb(0, 125, 220);
            ds.setColor(linkColor);
            ds.setUnderlineText(false);// 去掉下划线

        }

    }

    public static class AtOnTextClcikedListener implements MClickableSpan.onTextClickedListener {

        @Override
        public void onClick(View widget, int id, String title) {
            RedirectHelper.startUserInfo(widget.getContext(), id);
        }
    }

    public static class RULClickedListener implements onURLClickedListener {

        @Override
        public void onClick(View widget, String url) {

            RedirectHelper.startWebBrowser(widget.getContext(), url, false);
        }
    }

    /**
     * Each comma-separated keyword is matched literally, so characters such as '.' or '(' have no
     * special meaning.
     */
    public static SpannableStringBuilder getHighLightString(String text, String keyWord, int color) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        String[] strings = keyWord.split(",");
        for (int i = 0; i < strings.length; i++) {
            Pattern pattern = Pattern.compile(Pattern.quote(strings[i]));
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannable.setSpan(new ForegroundColorSpan(color), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static SpannableStringBuilder getHighLightString2(String text, String keyWord, int color) {
        SpannableStringBuilder str = new SpannableStringBuilder(text);

        // Highlights a single occurrence of keyWord. If the first one starts at index 1, the last
        // occurrence is used instead. When keyWord is absent, start is -1 and nothing is set.
        int start = text.indexOf(keyWord);
        if (start == 1) {
            start = text.lastIndexOf(keyWord);
        }

        int end = start + keyWord.length();

        if (start >= 0) {
            str.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return str;
    }
}
