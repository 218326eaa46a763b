/*
 * Provides fast-scroll sections for a contact adapter, taking each member's section from the first
 * letter of their pinyin name. It keeps no index of its own and scans the adapter's current list
 * on every query, so it stays in step when the data changes. Section positions come out right only
 * when the list is sorted by that letter.
 */
package com.selrivo.youpu.contacts.adapter;

import android.text.TextUtils;
import android.widget.SectionIndexer;

import com.galnovex.cysatec.base.esn.data.UserData;

import java.util.List;

/**
 * 按成员拼音首字母分节："#" 放非字母开头的，其后 A 到 Z。每次查询都读适配器当前的数据。
 */
public class ContactsUserSectionIndexer<T extends UserData> implements SectionIndexer {

	private static final String[] SECTIONS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final ContactsAdapter<T> mAdapter;

	public ContactsUserSectionIndexer(ContactsAdapter<T> adapter) {
		this.mAdapter = adapter;
	}

	@Override
	public Object[] getSections() {
		return SECTIONS;
	}

	@Override
	public int getPositionForSection(int section) {
		List<T> data = mAdapter.getData();
		if (data == null) {
			return 0;
		}
		for (int i = 0; i < data.size(); i++) {
			// Finds the first member in or after the requested section. For section 3 ("C") and
			// members in A, A, D order, it returns index 2, the first D.
			if (sectionOf(data.get(i)) >= section) {
				return i;
			}
		}
		// When every member falls before the section, the last index is returned; an empty list
		// gives 0.
		return data.size() > 0 ? data.size() - 1 : 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		List<T> data = mAdapter.getData();
		if (data == null || position < 0 || position >= data.size()) {
			return 0;
		}
		return sectionOf(data.get(position));
	}

	private int sectionOf(T item) {
		String pinyin = item.getPname();
		if (TextUtils.isEmpty(pinyin)) {
			return 0;
		}
		// Lowercase initials count too: "zhang" maps to 26, which is "Z". Digits, other characters
		// and empty names map to 0, which is "#".
		char c = Character.toUpperCase(pinyin.charAt(0));
		if (c >= 'A' && c <= 'Z') {
			return c - 'A' + 1;
		}
		return 0;
	}
}
