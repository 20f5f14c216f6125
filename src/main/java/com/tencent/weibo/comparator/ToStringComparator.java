/*
 * Orders CPCItemEntity, City and District objects by the natural String order of their toString
 * results.
 */
package com.tencent.weibo.comparator;

import com.tencent.WBlog.adapter.MyInfoCountrySelectAdapter;
import com.tencent.WBlog.utils.City;
import com.tencent.WBlog.utils.District;

import java.util.Comparator;

public class ToStringComparator implements Comparator {
   public int compare(Object o1, Object o2) {
      int result;
      // Only o1's type picks the branch, and o2 is cast to that same type, so both must be of one
      // kind. Objects of any other type compare as equal, giving 0.
      if(o1 instanceof MyInfoCountrySelectAdapter.CPCItemEntity) {
         MyInfoCountrySelectAdapter.CPCItemEntity entity1 = (MyInfoCountrySelectAdapter.CPCItemEntity)o1;
         MyInfoCountrySelectAdapter.CPCItemEntity entity2 = (MyInfoCountrySelectAdapter.CPCItemEntity)o2;
         result = entity1.toString().compareTo(entity2.toString());
      } else if(o1 instanceof City) {
         City city1 = (City)o1;
         City city2 = (City)o2;
         result = city1.toString().compareTo(city2.toString());
      } else if(o1 instanceof District) {
         District district1 = (District)o1;
         District district2 = (District)o2;
         result = district1.toString().compareTo(district2.toString());
      } else {
         result = 0;
      }

      return result;
   }
}
