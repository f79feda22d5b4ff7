package cat.xltt.com.f930.entity;

import cat.xltt.com.f930.bean.ContactsBean;

/**
 * A contact as shown in the A-Z list: the stored ContactsBean plus its header letter, its pinyin
 * tokens and the number without hyphens or whitespace, for searching.
 */
public class SortModelEntity extends ContactsBean {
    private static final long serialVersionUID = 1L;
    public String sortLetters;//显示数据拼音的首字母
    public SortTokenEntity sortToken;
    private String simpleNumber;

    public SortModelEntity(String name, String number, String sortKey) {
        setName(name);
        setNumber(number);
        setSortKey(sortKey);
        if (number != null) {
            this.simpleNumber = number.replaceAll("\\-|\\s", "");
        }
    }

    public String getSimpleNumber() {
        return simpleNumber;
    }
}
