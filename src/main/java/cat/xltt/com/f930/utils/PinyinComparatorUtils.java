/*
 * Compares only sortLetters, which both entities must have set. Equal letters tie, "#" goes after
 * any other letter and the rest follow String order, so "A" < "B" < "Z" < "#".
 */
package cat.xltt.com.f930.utils;

import java.util.Comparator;

import cat.xltt.com.f930.entity.SortModelEntity;

/**
 * Orders contacts by their A-Z section letter, with the "#" section last.
 */
public class PinyinComparatorUtils implements Comparator<SortModelEntity> {

    @Override
    public int compare(SortModelEntity o1, SortModelEntity o2) {
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        } else if (o1.sortLetters.equals("#")) {
            return 1;
        } else if (o2.sortLetters.equals("#")) {
            return -1;
        }
        return o1.sortLetters.compareTo(o2.sortLetters);
    }
}
