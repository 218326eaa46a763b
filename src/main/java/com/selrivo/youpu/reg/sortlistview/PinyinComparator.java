package com.selrivo.youpu.reg.sortlistview;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel lhs, SortModel rhs) {

		// "@" entries sort before everything and "#" entries after everything; letters compare
		// alphabetically. If both sides are "#", this returns -1 either way, so the order between
		// them is not stable.
		if (lhs.getSortLetters().equals("@")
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
