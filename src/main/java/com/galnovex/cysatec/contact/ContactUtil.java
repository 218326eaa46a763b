package com.galnovex.cysatec.contact;

import android.text.TextUtils;

import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.utils.CollectionsUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import opensource.jpinyin.PinyinFormat;
import opensource.jpinyin.PinyinHelper;

/**
 * Sorts contacts by the first letter of a pinyin or uppercase name for the indexed lists.
 */
public class ContactUtil {
	public static List<ContactObject> sortContactListByName(List<ContactObject> contactObjects) {
		if (!CollectionsUtil.isEmpty(contactObjects)) {
			for (ContactObject contactObject : contactObjects) {
				// nameBy must not be null here, or toUpperCase throws.
				String pinyin = contactObject.nameBy.toUpperCase();
				String sortString = "";
				if (!TextUtils.isEmpty(pinyin) && pinyin.length() > 0) {
					sortString = pinyin.substring(0, 1);
				}
				if (sortString.matches("[A-Z]")) { // 正则表达式，判断首字母是否是英文字母
					contactObject.section = sortString;
					contactObject.nameStr = pinyin;
				} else {
					// Names that do not start with A–Z go into the "#" section. The "~" key sorts
					// after all uppercase letters, so these entries come last.
					contactObject.section = "#";
					contactObject.nameStr =  "~";
				}
			}
			// The sort works in place on the list that was passed in, and that same list is
			// returned. An empty or null list is returned unchanged.
			Collections.sort(contactObjects, new Comparator<ContactObject>() {
				public int compare(ContactObject lhs, ContactObject rhs) {
					return lhs.nameStr.compareTo(rhs.nameStr);
				}
			});
		}
		return contactObjects;
	}

	public static List<MailObject> sortMailListByName(List<MailObject> contactObjects) {
		if (!CollectionsUtil.isEmpty(contactObjects)) {
			for (MailObject contactObject : contactObjects) {
				// Unlike the contact version, this one converts the Chinese name to tone-less
				// pinyin with spaces between syllables before taking its first letter.
				String pinyin = PinyinHelper.convertToPinyinString(contactObject.name, " ", PinyinFormat.WITHOUT_TONE).toUpperCase(); // 汉字转换成拼音
				String sortString = "";
				if (!TextUtils.isEmpty(pinyin) && pinyin.length() > 0) {
					sortString = pinyin.substring(0, 1);
				}
				if (sortString.matches("[A-Z]")) { // 正则表达式，判断首字母是否是英文字母
					contactObject.section = sortString;
					contactObject.nameStr = pinyin;
				} else {
					contactObject.section = "#";
					contactObject.nameStr =  "~";
				}
			}
			Collections.sort(contactObjects, new Comparator<MailObject>() {
				public int compare(MailObject lhs, MailObject rhs) {
					return lhs.nameStr.compareTo(rhs.nameStr);
				}
			});
		}
		return contactObjects;
	}
}
