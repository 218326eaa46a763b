package com.selrivo.youpu.reg.sortlistview;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel lhs, SortModel rhs) {

		// "@" entries sort before everything and "#" entries after everything; letters compare
		// alphabetically. Two "@" or two "#" entries compare equal.
		if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
			return 0;
		} else if (lhs.getSortLetters().equals("@")
				|| rhs.getSortLetters().equals("#")) {
			return -1;
		} else if (lhs.getSortLetters().equals("#")
				|| rhs.getSortLetters().equals("@")) {
			return 1;
		} else {
			return lhs.getSortLetters().compareTo(rhs.getSortLetters());
		}
	}

}
