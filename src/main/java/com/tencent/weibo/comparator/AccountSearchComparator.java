/*
 * Orders LightAccount objects for a search list. With a keyword, the case-insensitive position of
 * the keyword in the id decides first, then its position in the nickname. With an empty keyword,
 * names starting with a letter or a non-ASCII character come first, non-ASCII ones ranked by their
 * first PinyinUtils.toPinyinArray entry, and empty nicknames come last. compare casts both
 * arguments and delegates, so the collection may only hold LightAccount.
 */
package com.tencent.weibo.comparator;

import android.text.TextUtils;

import com.tencent.WBlog.utils.PinyinUtils;
import com.tencent.weibo.cannon.LightAccount;

import java.util.Comparator;
import java.util.regex.Pattern;

public class AccountSearchComparator implements Comparator {

   /**
    * Must not be null; an empty string switches compareAccounts to nickname ordering.
    */
   private String keyword;
   public int compare(Object o1, Object o2) {
      return this.compareAccounts((LightAccount)o1, (LightAccount)o2);
   }

   public AccountSearchComparator(String keyword) {
      this.keyword = keyword;
   }

   // With a keyword, accounts whose id (then nickname) contains it earlier sort first;
   // without one, accounts are ordered by nickname, Chinese names by their pinyin.
   public int compareAccounts(LightAccount account1, LightAccount account2) {
      byte greater = 1;
      byte equal = 0;
      int value;
      if(this.keyword.length() != 0) {
         // Each index is -1 when the keyword is missing, so a match at any position beats no
         // match.
         value = account1.getId().toLowerCase().indexOf(this.keyword.toLowerCase());
         int secondIdIndex = account2.getId().toLowerCase().indexOf(this.keyword.toLowerCase());
         int firstNickIndex = account1.getNickName().toLowerCase().indexOf(this.keyword.toLowerCase());
         int secondNickIndex = account2.getNickName().toLowerCase().indexOf(this.keyword.toLowerCase());
         // Ids decide first: the smaller non-negative index wins. For example, indices 0 and 2
         // give -1, and 2 and -1 also give -1 because the second id lacks the keyword.
         if(value != secondIdIndex) {
            if(value > secondIdIndex) {
               if(secondIdIndex < 0) {
                  value = -1;
               } else {
                  value = greater;
               }

               return value;
            } else {
               if(value < 0) {
                  value = greater;
               } else {
                  value = -1;
               }

               return value;
            }
         } else if(firstNickIndex == secondNickIndex) {
            return account1.getId().compareTo(account2.getId());
         } else if(firstNickIndex > secondNickIndex) {
            if(firstNickIndex >= 0) {
               if(secondNickIndex < 0) {
                  value = -1;
               } else {
                  value = greater;
               }

               return value;
            }
         } else {
            if(firstNickIndex < 0) {
               value = greater;
            } else {
               value = -1;
            }

            return value;
         }
      } else {
         String firstNick = account1.getNickName().toLowerCase();
         String secondNick = account2.getNickName().toLowerCase();
         // An empty nickname sorts after a non-empty one, and two empty nicknames are equal.
         if(TextUtils.isEmpty(firstNick) && !TextUtils.isEmpty(secondNick)) {
            value = greater;
            return value;
         } else if(!TextUtils.isEmpty(firstNick) && TextUtils.isEmpty(secondNick)) {
            value = -1;
            return value;
         } else if(TextUtils.isEmpty(firstNick) && TextUtils.isEmpty(secondNick)) {
            value = equal;
            return value;
         } else {
            // Both nicknames are non-empty here, so the first character exists. Because the names
            // are lowercased, [^a-z] matches digits, symbols and non-ASCII characters.
            Pattern nonLetter = Pattern.compile("[^a-z]");
            boolean firstNonLetter = nonLetter.matcher(firstNick.subSequence(0, 1)).matches();
            boolean secondNonLetter = nonLetter.matcher(secondNick.subSequence(0, 1)).matches();
            String pinyin;
            // a negative first byte means the name starts with a non-ASCII (e.g. Chinese) character
            if(firstNick.getBytes()[0] < 0) {
               pinyin = PinyinUtils.toPinyinArray(firstNick)[0];
               if(secondNick.getBytes()[0] < 0) {
                  String secondPinyin = PinyinUtils.toPinyinArray(secondNick)[0];
                  if(pinyin.compareTo(secondPinyin) < 0) {
                     value = -1;
                     return value;
                  }

                  if(pinyin.compareTo(secondPinyin) > 0) {
                     value = greater;
                     return value;
                  }
               } else {
                  // The second name starts with an ASCII non-letter, which sorts after a name
                  // ranked by pinyin.
                  if(secondNonLetter) {
                     value = -1;
                     return value;
                  }

                  if(pinyin.compareTo(secondNick) < 0) {
                     value = -1;
                     return value;
                  }

                  if(pinyin.compareTo(secondNick) > 0) {
                     value = greater;
                     return value;
                  }
               }
            } else if(firstNonLetter) {
               // A name starting with an ASCII non-letter sorts after one starting with a letter
               // or a non-ASCII character; for example, "#a" against "b" gives 1. Two such names
               // compare as plain strings.
               if(secondNick.getBytes()[0] < 0 || !secondNonLetter) {
                  value = greater;
                  return value;
               }

               if(firstNick.compareTo(secondNick) < 0) {
                  value = -1;
                  return value;
               }

               if(firstNick.compareTo(secondNick) > 0) {
                  value = greater;
                  return value;
               }
            } else if(secondNick.getBytes()[0] < 0) {
               pinyin = PinyinUtils.toPinyinArray(secondNick)[0];
               if(firstNick.compareTo(pinyin) < 0) {
                  value = -1;
                  return value;
               }

               if(firstNick.compareTo(pinyin) > 0) {
                  value = greater;
                  return value;
               }
            } else {
               // The first name starts with a letter, so it precedes a second name starting with
               // an ASCII non-letter; for example, "abc" against "_x" gives -1.
               if(secondNonLetter) {
                  value = -1;
                  return value;
               }

               if(firstNick.compareTo(secondNick) < 0) {
                  value = -1;
                  return value;
               }

               if(firstNick.compareTo(secondNick) > 0) {
                  value = greater;
                  return value;
               }
            }

            // Names that tie on the compared strings are reported equal.
            return equal;
         }
      }

      return equal;
   }
}
