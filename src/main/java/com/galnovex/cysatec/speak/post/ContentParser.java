package com.galnovex.cysatec.speak.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;

import com.selrivo.youpu.attachment.WebBrowserActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.contact.PersonelDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lazily created singleton; init must run before any expression parsing, since the regex and the
 * lookup map are built there.
 */
public class ContentParser {
	private HashMap<String, Integer> mExpresses;
	private String smiliesRegExp;
	private static ContentParser mInstaceParser;

	public static ContentParser getInstance() {
		// Not synchronized; two threads could each create an instance.
		if (mInstaceParser == null)
			mInstaceParser = new ContentParser();
		return mInstaceParser;
	}

	private ContentParser() {

	}

	public void init(Context context) {
		mExpresses = new HashMap<String, Integer>();
		String[] smiley = context.getResources().getStringArray(
				R.array.expression_path_and_name);
		for (int i = 0; i < smiley.length; i++) {
			// Each entry must hold a name and a drawable name separated by '|'; an entry without
			// '|' throws ArrayIndexOutOfBoundsException.
			String[] resStrings = smiley[i].split("\\|");
			// getIdentifier returns 0 when no drawable has that name, and 0 is stored as the id.
			int resid = context.getResources().getIdentifier(resStrings[1],
					"drawable", context.getPackageName());
			mExpresses.put(resStrings[0], resid);
		}
		smiliesRegExp = getSimiliesRegExp();

	}

	private String getSimiliesRegExp() {
		Set<String> keys = mExpresses.keySet();
		// Builds an alternation such as "(\Qa\E|\Qb\E)"; the last '|' is swapped for ')'. With no
		// keys the '(' itself would be replaced, giving ")".
		StringBuilder patternString = new StringBuilder(keys.size() * 3);
		patternString.append('(');
		for (String s : keys) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");

		return patternString.toString();
	}

	public CharSequence parsorContent(CharSequence content, Context context,
			boolean isRequest,
			MClickableSpan.onTextClickedListener atClickableSpan,
			MClickableSpan.onTextClickedListener topicClickableSpan,
			onURLClickedListener listener) {
		// Order matters: expressions, then mentions, then topics, then URLs. Each step copies the
		// previous result into a new builder, so earlier spans carry over.
		return strToUrl(strToTopic(
				strToAt(strToExpress(context, content), isRequest,
						atClickableSpan, 0), topicClickableSpan), context,
				listener);
	}

	public CharSequence parsorContent(CharSequence content, Context context,
			boolean isRequest,
			MClickableSpan.onTextClickedListener atClickableSpan,
			MClickableSpan.onTextClickedListener topicClickableSpan,
			onURLClickedListener listener, int type) {
		// This overload skips topic parsing and passes type on to the mention spans.
		return strToUrl(
				strToAt(strToExpress(context, content), isRequest,
						atClickableSpan, type), context, listener);
	}

	public CharSequence strToExpress(Context context, CharSequence text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);

		Matcher matcher = Pattern.compile(smiliesRegExp).matcher(text);

		while (matcher.find()) {
			// Every match is a key of mExpresses, so get never returns null here.
			int resId = mExpresses.get(matcher.group());
			Drawable drawable = context.getResources().getDrawable(resId);
			// Each expression is drawn as a 20dp square, converted to pixels for the current
			// screen density.
			int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.getResources().getDisplayMetrics());
			drawable.setBounds(0, 0, size, size);
			ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
			builder.setSpan(imageSpan, matcher.start(), matcher.end(), 
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	public CharSequence strToUrl(CharSequence text, Context context,
			onURLClickedListener listener) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = Pattern
				.compile(
						"([ ]*(http|https|ftp|file){1}(:\\/\\/)?([\\da-z-\\.]+)\\.([a-z]{2,6})([\\/\\w\\.-?&#%-=]*)*\\/?[ ]?)|([ ]*(www\\.)([\\da-z-\\.]+)\\.([a-z]{2,6})([\\/\\w\\.-?&#%-=]*)*\\/?[ ]?)")
				.matcher(text);
		// Each URL is replaced by a short-link label whose first character becomes an icon, with
		// the full URL kept in a clickable span.
		while (matcher.find()) {
			SpannableStringBuilder childSpa = new SpannableStringBuilder(
					context.getString(R.string.feed_short_link));
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_short_link);
			int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.getResources().getDisplayMetrics());
			drawable.setBounds(0, 0, size, size);
			ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
			childSpa.setSpan(imageSpan, 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			String urll = text.subSequence(matcher.start(), matcher.end())
					.toString();
			MyURLSpan myURLSpan = new MyURLSpan(urll);
			myURLSpan.setOnURLClickedListener(listener);
			childSpa.setSpan(myURLSpan, 0, childSpa.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			// Earlier replacements changed the builder's length. The gap maps matcher positions in
			// the original text to builder positions. For example, a 30-char URL replaced by a
			// 4-char label leaves offset 26 for later matches.
			int offset = text.length() - builder.length();
			builder.replace(matcher.start() - offset, matcher.end() - offset,
					childSpa);
		}
		return builder;
	}

	public static String parseATToName(CharSequence text) {
		StringBuffer stringBuffer = new StringBuffer();
		if (!TextUtils.isEmpty(text)) {
			Matcher matcher;
			try {
				matcher = Pattern.compile("@\\d+@(@\\S+)").matcher(text);
				while (matcher.find()) {
					matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(matcher.group(1)));
				}
				matcher.appendTail(stringBuffer);
			} catch (Exception e) {
			}

		}
		return stringBuffer.toString();
	}

	public static CharSequence strToAt(CharSequence text, boolean isClickable,
			MClickableSpan.onTextClickedListener listener, int type) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		if (isClickable) {
			// Mentions are encoded as "@<id>@@<name>". The span shows only "@name", and its title
			// drops the leading '@'.
			Matcher matcher = Pattern.compile("@\\d+@@\\S+").matcher(text);
			while (matcher.find()) {
				int offset = text.length() - builder.length();
				String atStr = text.subSequence(matcher.start(), matcher.end())
						.toString();
				int start = atStr.toString().indexOf("@");
				int middle = atStr.toString().indexOf("@", start + 1);
				int end = atStr.toString().indexOf("@", middle + 1);
				// An id too long for an int throws NumberFormatException, which stops the loop.
				int id = Integer.valueOf(atStr.substring(start + 1, middle));
				String name = atStr.substring(end);
				SpannableString childSpa = new SpannableString(name);
				MClickableSpan clickableSpan = new MClickableSpan(id,
						name.substring(1), type);
				clickableSpan.setOnTextClcikedListener(listener);
				childSpa.setSpan(clickableSpan, 0, childSpa.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.replace(matcher.start() - offset, matcher.end()
						- offset, childSpa);
			}
		} else {
			// In the non-clickable path, any run of non-space characters after '@' is only
			// colored, not linked.
			Matcher matcher = Pattern.compile("@\\S+").matcher(text);
			while (matcher.find()) {
				builder.setSpan(
						new ForegroundColorSpan(Color.rgb(0, 125, 220)),
						matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;

	}

	public static CharSequence strToTopic(CharSequence text,
			MClickableSpan.onTextClickedListener listener) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);

		Matcher matcher = Pattern.compile("#\\S+#").matcher(text);
		while (matcher.find()) {
			String topicStr = text.subSequence(matcher.start(), matcher.end())
					.toString();
			int start = topicStr.toString().indexOf("#");
			int end = topicStr.toString().lastIndexOf("#");
			// The text between the first and last '#' of the match is taken; "#a#b#" gives "a#b".
			String topic = topicStr.substring(start + 1, end);
			if (listener != null) {
				// Topic spans use id 1 and the two-argument constructor, so their type stays 0 and
				// they draw in blue.
				MClickableSpan clickableSpan = new MClickableSpan(1, topic);
				clickableSpan.setOnTextClcikedListener(listener);
				builder.setSpan(clickableSpan, matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				builder.setSpan(
						new ForegroundColorSpan(Color.rgb(0, 125, 220)),
						matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}

	public static CharSequence atToStr(CharSequence text, List<? extends Object> list) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = Pattern.compile("@\\S+").matcher(text);
		int i = 0;
		if (list != null) {
			while (matcher.find()) {
				if (i < list.size()) {
					String memberId = list.get(i).toString();
					SpannableStringBuilder childSpa = new SpannableStringBuilder(
							memberId);
					int offset = text.length() - builder.length();
					builder.replace(matcher.start() - offset, matcher.end()
							- offset, childSpa);
					i++;
				}
			}
		}
		return builder;
	}

	public static CharSequence atToStrAndIds(CharSequence text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);

		Matcher matcher = Pattern.compile("@\\d+@@\\S+").matcher(text);
		while (matcher.find()) {
			int offset = text.length() - builder.length();
			String atStr = text.subSequence(matcher.start(), matcher.end())
					.toString();
			int start = atStr.toString().indexOf("@");
			int middle = atStr.toString().indexOf("@", start + 1);
			int end = atStr.toString().indexOf("@", middle + 1);
			builder.replace(matcher.start() - offset, matcher.end() - offset,
					atStr.substring(end));
		}
		return builder;
	}

	public static CharSequence atToStrAndIds(CharSequence text,
			Map<Integer, String> ids) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);

		Matcher matcher = Pattern.compile("@\\d+@@\\S+").matcher(text);
		while (matcher.find()) {
			int offset = text.length() - builder.length();
			String atStr = text.subSequence(matcher.start(), matcher.end())
					.toString();
			int start = atStr.toString().indexOf("@");
			int middle = atStr.toString().indexOf("@", start + 1);
			int end = atStr.toString().indexOf("@", middle + 1);
			ids.put(Integer.valueOf(atStr.substring(start + 1, middle)),
					atStr.substring(middle + 1));
			builder.replace(matcher.start() - offset, matcher.end() - offset,
					atStr.substring(end));
		}
		return builder;
	}

	public static CharSequence atToStrWithMemberId(CharSequence text,
			Map<String, Integer> list) {
		if (list != null) {
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			// Inserts "@<id>@" before each "@name" found in the map. The offset adds the inserted
			// length (id digits + 2) so later matches still line up. For id 42 the offset grows by
			// 4.
			Matcher matcher = Pattern.compile("@[^@\\s]{1,}\\S+").matcher(text);
			int offset = 0;
			while (matcher.find()) {
				String name = builder.subSequence(matcher.start() + offset + 1,
						matcher.end() + offset).toString();
				Integer id = list.get(name);
				if (id != null) {
					builder.insert(matcher.start() + offset, "@" + id + "@");
					offset += String.valueOf(id).length() + 2;
				}
			}
			return builder;
		}
		return text;
	}

	public static int getAtIndex(String content, int end) {
		int index = -1;
		// Counts "@" tokens before end, so the result is a 0-based index, or -1 when there is
		// none. end greater than the length throws.
		String substring = content.substring(0, end);
		Matcher matcher = Pattern.compile("@\\S+").matcher(substring);
		while (matcher.find()) {
			index++;
		}
		return index;
	}

	public static int getTopicIndex(String content, int end) {
		int index = -1;
		for (int i = 0; i < content.length() && i < end; i++) {
			if (content.charAt(i) == '#') {
				index++;
			}
		}
		// Counts '#' before end. Two '#' make one topic, so the index is (count)/2. For example, 3
		// '#' give index 2 and (2+1)/2 = 1.
		return (index + 1) / 2;
	}

	/**
	 * Returns the number of spaces before end minus one.
	 */
	public static int getEmailIndex(String content, int end) {
		int index = -1;
		for (int i = 0; i < content.length() && i < end; i++) {
			if (content.charAt(i) == ' ') {
				index++;
			}
		}
		return index;
	}

	public static class MClickableSpan extends ClickableSpan {

		private int id;
		private String title;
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
			// type 1 draws white text; every other type draws the default blue.
			if (type == 1) {
				linkColor = Color.rgb(255, 255, 255);
			}
			ds.setColor(linkColor);
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			if (listener != null) {
				listener.onClick(widget, id, title);
			}
		}

		private onTextClickedListener listener;

		public void setOnTextClcikedListener(onTextClickedListener listener) {
			this.listener = listener;
		}

		public static interface onTextClickedListener {

			void onClick(View view, int id, String title);
		}
	}

	/**
	 * 高亮显示
	 */
	public static SpannableStringBuilder getHighLightString(String rawString,
			String highlightString, int color) {
		SpannableStringBuilder str = new SpannableStringBuilder(rawString);
		String[] strings = highlightString.split(",");
		for (int i = 0; i < strings.length; i++) {

			Pattern p = Pattern.compile(Pattern.quote(strings[i]));
			Matcher m = p.matcher(rawString);
			while (m.find()) {
				int start = m.start();
				int end = m.end();
				str.setSpan(new ForegroundColorSpan(color), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return str;
	}

 	public static SpannableStringBuilder getHighLightString2(String rawString,
			String highlightString, int color) {
		SpannableStringBuilder str = new SpannableStringBuilder(rawString);
		int start = rawString.indexOf(highlightString);
		// When the match is at index 1, the last occurrence is used instead.
		if (start == 1) {
			start = rawString.lastIndexOf(highlightString);
		}
		int end = start + highlightString.length();
		if (start >= 0)
			str.setSpan(new ForegroundColorSpan(color), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return str;

	}

	class MyURLSpan extends ClickableSpan {

		private String mUrl;

		MyURLSpan(String url) {
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			if (listener != null) {
				// the matched text may carry leading spaces
				if (this.mUrl.trim().startsWith("www")) {
					this.mUrl = "http://" + mUrl.trim();
				}
				String trim = this.mUrl.trim();
				listener.onClick(widget, trim);
			}

		}

		private onURLClickedListener listener;

		public void setOnURLClickedListener(onURLClickedListener listener) {
			this.listener = listener;
		}

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            int linkColor = Color.rgb(0, 125, 220);
            ds.setColor(linkColor);
            ds.setUnderlineText(false);
        }
	}

	public static class AtOnTextClcikedListener implements
			MClickableSpan.onTextClickedListener {
		@Override
		public void onClick(View view, int id, String title) {
			Intent intent = new Intent(view.getContext(),
					PersonelDetailActivity.class);
			intent.putExtra("userId",
					String.valueOf(id));
			view.getContext().startActivity(intent);
		}

	}

	public interface onURLClickedListener {
		void onClick(View view, String url);
	}

	public static class RULClickedListener implements
			onURLClickedListener {
		@Override
		public void onClick(View view, String url) {
			Intent intent = new Intent(view.getContext(),
					WebBrowserActivity.class);
			intent.putExtra("url", url);
			view.getContext().startActivity(intent);
		}

	}

}
