/*
 * Orders strings with the Chinese-locale Collator, fetched anew on each call, and normalizes its
 * result to -1, 0 or 1.
 */
package com.tencent.weibo.comparator;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ChineseCollatorComparator implements Comparator {
   public int compare(Object o1, Object o2) {
      Collator collator = Collator.getInstance(Locale.CHINA);
      byte result;
      if(collator.compare(o1, o2) < 0) {
         result = -1;
      } else if(collator.compare(o1, o2) > 0) {
         result = 1;
      } else {
         result = 0;
      }

      return result;
   }
}
