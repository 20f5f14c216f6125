/*
 * Maps list positions to named sections for an Android SectionIndexer, given one name and one item
 * count per section. The constructor turns the counts into running start offsets and a total. The
 * lookups then read those offsets directly, or search them with a binary search.
 */
package com.tencent.WBlog.component;

import android.widget.SectionIndexer;

import java.util.Arrays;

public class ArraySectionIndexer implements SectionIndexer {
  private final String[] sectionNames;
  private final int[] sectionStarts;
  private final int count;

  /**
   * The sections array is stored and edited in place: null names become " " and the rest are
   * trimmed. Example: counts {3,0,2} give starts {0,3,3} and a total count of 5.
   */
  public ArraySectionIndexer(String[] sections, int[] counts) {
    if (sections == null || counts == null)
       throw new NullPointerException();
    if (sections.length != counts.length)
      throw new IllegalArgumentException("The sections and counts arrays must have the same length");

    sectionNames = sections;
    sectionStarts = new int[counts.length];
    int start = 0;
    for (int i = 0; i < counts.length; i++) {
      if (sectionNames[i] == null)
        sectionNames[i] = " ";
      else
        sectionNames[i] = sectionNames[i].trim();
      sectionStarts[i] = start;
      start += counts[i];
    }
    count = start;
  }

  @Override
  public Object[] getSections() {
    return sectionNames;
  }

  @Override
  public int getPositionForSection(int section) {
    if (section < 0 || section >= sectionNames.length)
      return -1;
    return sectionStarts[section];
  }

  @Override
  public int getSectionForPosition(int position) {
    // Positions outside 0..count-1 have no section, so the method returns -1, which includes every
    // position when all counts are zero.
    if (position < 0 || position >= count)
      return -1;
    int index = Arrays.binarySearch(sectionStarts, position);
    // A miss returns -(insertion point)-1, so -index-2 is the insertion point minus one, the last
    // section starting before the position. Example: starts {0,3,5} and position 4 give -3, then
    // 3-2 = 1.
    return index < 0 ? -index - 2 : index;
  }
}
