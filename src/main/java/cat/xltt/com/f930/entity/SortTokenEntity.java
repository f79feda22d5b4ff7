package cat.xltt.com.f930.entity;

import java.io.Serializable;

/**
 * The pinyin of a contact's name: the initials (simpleSpell) and the whole spelling (wholeSpell).
 * Both start empty because the parsers append to them.
 */
public class SortTokenEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    public String simpleSpell = "";//简拼
    public String wholeSpell = "";//全拼
}
