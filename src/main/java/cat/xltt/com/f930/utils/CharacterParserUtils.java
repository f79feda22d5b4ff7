package cat.xltt.com.f930.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese characters in pinyin (pinyin4j) for sort keys.
 */
public class CharacterParserUtils {
    private static CharacterParserUtils instance;
    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private CharacterParserUtils() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized CharacterParserUtils getInstance() {
        if (instance == null) {
            instance = new CharacterParserUtils();
        }
        return instance;
    }

    /**
     * Each Chinese character becomes its (first) pinyin syllable with a capital initial, and any
     * other character is kept: "张三" gives "ZhangSan", "Tom李" gives "TomLi". The capitals let
     * the contact lists split the key into syllables for initials search.
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                buffer.append(Character.toUpperCase(pinyin[0].charAt(0))).append(pinyin[0].substring(1));
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
