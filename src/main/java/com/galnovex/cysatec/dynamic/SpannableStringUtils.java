package com.galnovex.cysatec.dynamic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.dynamic.DynamicDetail;
import com.galnovex.cysatec.bean.record.From;
import com.galnovex.cysatec.utils.ConstantsStr;

import java.util.List;

/**
 * 动态列表和动态详情的动态内容部分文字，点击回调父控件相应的方法
 */
public class SpannableStringUtils {

	/**
	 * Builds one line from several details. stringBuilder mirrors what is appended to style so
	 * that its length gives each detail's start offset. When typeStr is non-empty, the first
	 * detail gets no name and a zero-length span, so its content is neither clickable nor colored.
	 */
	public static CharSequence getDynamicItemString(@NonNull Context mContext,String typeStr,@NonNull List<DynamicDetail> dynamicDetails, final SpanClickListener<DynamicDetail> listener) {

		final SpannableStringBuilder style = new SpannableStringBuilder();
		// A null or empty list returns "" rather than an empty builder.
		if (dynamicDetails == null || dynamicDetails.size() == 0) {
			return "";
		}

		final int size = dynamicDetails.size();
		StringBuilder stringBuilder = new StringBuilder();
		DynamicDetail detail;
		int start, end;
		String name;
		for (int i = 0; i < size; i++) {
			detail = dynamicDetails.get(i);
			start = stringBuilder.length();
			name = detail.name;
			// A missing name becomes a single space, so each later span is at least one character
			// long.
			if(!ConstantsStr.isNotEmty(name)){
				name=" ";
			}
			if(ConstantsStr.isNotEmty(typeStr)){
				if(i==0){
					end=0;
				}else{
					// The span covers only the name. For example, name "Li" starting at offset 5
					// is spanned from 5 to 7, and the content after it stays plain.
					end=start + name.length();
				}
			}else{
				end = start + name.length();
			}
			if(ConstantsStr.isNotEmty(typeStr)){
				if(i==0){
					stringBuilder.append(detail.content);
					final DynamicDetail dd=detail;
					style.append(detail.content).setSpan(new Clickable() {
						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onSpanClick(dd);
							}
						}
					}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else{
					stringBuilder.append(name).append(detail.content);
					final DynamicDetail dd=detail;
					style.append(name).append(detail.content).setSpan(new Clickable() {

						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onSpanClick(dd);
							}
						}
					}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}else{
				stringBuilder.append(name).append(detail.content);
				final DynamicDetail dd=detail;
				style.append(name).append(detail.content).setSpan(new Clickable() {

					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onSpanClick(dd);
						}
					}
				}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// Only these objType values color the same name range green. Other types keep the
			// click span without the color.
			switch (detail.objType) {
			case 99:
			case 1:
			case 2:
			case 3:
			case 4:
			case 41:
			case 42:
			case 43:
				style.setSpan(new ForegroundColorSpan(mContext.getResources()
						.getColor(R.color.common_green)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;

			default:
				break;
			}
		}
		return style;
	}

	/**
	 * Only from.name is clickable and green. The prefix text and label stay plain. For a prefix
	 * plus label of length 8 and a name of length 3, the span runs from 8 to 11.
	 */
	public static CharSequence getRecordFromString(@NonNull Context mContext, @NonNull final From from, final SpanClickListener<From> listener) {
		if (from == null) {
			return "";
		}
		String detailText;
		if (ConstantsStr.isNotEmty(from.account)) {
			detailText = mContext.getString(R.string.from_format) + " " + from.account + " 的";
		} else {
			detailText = mContext.getString(R.string.from_format);
		}
		StringBuilder stringBuilder = new StringBuilder().append(detailText).append(from.label);
		int start = stringBuilder.length(), end;

		stringBuilder.append(from.name);
		end = stringBuilder.length();
		SpannableString style = new SpannableString(stringBuilder.toString());
		style.setSpan(new Clickable() {
			@Override
			public void onClick(View v) {
				// Unlike getDynamicItemString, this calls listener without a null check.
				listener.onSpanClick(from);
			}
		}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_green)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return style;
	}

	/**
	 * 拼接字符串动态返回
	 * 
	 * @param content
	 *            需要拼接的字符串头部
	 * @param clickString
	 *            需要监听的字符串内容
	 * @param listener
	 *            点击监听
	 */
	public static CharSequence getSpannableString(@NonNull Context mContext, @NonNull String content, @NonNull final String clickString,final SpanClickListener<String> listener) {
		// The span starts right after content and ends at the end of clickString, so only the
		// appended part reacts to taps.
		if (content == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(content);
		int start = sb.length(), end;

		sb.append(clickString);
		end = sb.length();

		SpannableString spannableString = new SpannableString(sb.toString());
		spannableString.setSpan(new Clickable() {

			@Override
			public void onClick(View v) {
				listener.onSpanClick(clickString);
			}
		}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 点击单元：clickableSpan

		spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_green)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	
	public static CharSequence getSpannableString(@NonNull Context mContext, @NonNull String content){
		SpannableString spannableString = new SpannableString(content);
		// The whole of content is colored, from 0 to its length.
		spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_green)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * 拼接字符串动态返回
	 * 
	 * @param content
	 *            需要拼接的字符串头部
	 * @param bold
	 *            需要加粗的字符串
	 */
	public static CharSequence getSpannableBoldString(@NonNull String content, @NonNull String bold) {
		StringBuilder sb = new StringBuilder(content);
		// Only the appended bold text gets the bold style. The content before it stays regular.
		int start = sb.length(), end;

		sb.append(bold);
		end = sb.length();

		SpannableString spannableString = new SpannableString(sb.toString());
		spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * span 点击回调
	 */
	public interface SpanClickListener<T> {
		void onSpanClick(T item);
	}

	/**
	 * 不显示下划线的clickspan
	 */
	static abstract class Clickable extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}
	}
}
