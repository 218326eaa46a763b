package com.galnovex.cysatec.utils;

import com.galnovex.cysatec.bean.ContactObject;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ContactObject> {

  @Override
  public int compare(ContactObject o1, ContactObject o2) {

    // Section "#" always sorts last. When both are "#", they compare equal.
    if (o1.section.equals("#") && o2.section.equals("#")) {
      return 0;
    } else if (o1.section.equals("#")) {
      return 1;
    } else if (o2.section.equals("#")) {
      return -1;
    } else {
      return o1.section.compareTo(o2.section);
    }
  }
}
