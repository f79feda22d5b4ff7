package cat.xltt.com.f930.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cat.xltt.com.f930.entity.SortModelEntity;

public class PinyinSortTest {

    @Test
    public void sortKeySpellsEachChineseSyllableWithACapitalAndKeepsOtherText() {
        assertEquals("ZhangSan", CharacterParserUtils.getInstance().getSelling("张三"));
        assertEquals("Tom Li", CharacterParserUtils.getInstance().getSelling("Tom 李"));
    }

    @Test
    public void contactsSortByPinyinInitialWithOtherNamesLast() {
        List<SortModelEntity> contacts = new ArrayList<>();
        for (String name : new String[]{"王五", "123", "bob", "李四", "Alice", "陈晨"}) {
            // The section letter as the contact list derives it from the sort key.
            SortModelEntity entity = new SortModelEntity(name, "1", CharacterParserUtils.getInstance().getSelling(name));
            String letter = entity.getSortKey().substring(0, 1).toUpperCase(Locale.CHINESE);
            entity.sortLetters = letter.matches("[A-Z]") ? letter : "#";
            contacts.add(entity);
        }
        Collections.sort(contacts, new PinyinComparatorUtils());

        List<String> names = new ArrayList<>();
        for (SortModelEntity entity : contacts) {
            names.add(entity.getName());
        }
        assertEquals(List.of("Alice", "bob", "陈晨", "李四", "王五", "123"), names);
    }
}
