/*
 * Holds one contact record: column-name constants for a contacts table, the stored values, two
 * selection flags and a copy of the number with hyphens and whitespace removed. The constructors
 * differ in which fields they fill, and only the two that take a sortKey derive simpleNumber.
 * Equality and hashing use only name, number and sortKey, so the id and the other fields play no
 * part when instances are compared or stored in hash-based collections.
 */
package cat.xltt.com.f930.entity;

import java.io.Serializable;

public class ContactsEntity implements Serializable {
    /**
     * The table name and column names below are plain string constants; no code in this class
     * reads them.
     */
    public static final String TABLE_NAME = "contacts";

    public static final String _ID = "_id";//编号
    public static final String NAME = "name";//名称
    public static final String ADDRESS = "address";//地址
    public static final String NUMBER = "number";//联系人号码
    public static final String REMARKS = "remarks";//备注
    public static final String SORTKEY = "sortKey";//排序key

    private int _id;//编号
    private String name;//名称
    private String address;//地址
    private String operator;//运营商
    private String callTime;//拨打时长
    private String number;//联系人号码
    /**
     * isSelect and isChecked are independent flags, and nothing in this class keeps them in step.
     */
    private boolean isSelect; //是否在联系人列表已选中
    private String sortKey;//排序key
    /**
     * Filled only by the sortKey constructors or by setSimpleNumber. setNumber does not recompute
     * it, so a caller that changes number must set this too if searches compare against it.
     */
    private String simpleNumber;//号码
    private boolean isChecked;//是否已选中
    private String remarks;

    public ContactsEntity(){

    }

    /**
     * Fills id, name, number, address, operator and call time. sortKey, remarks and simpleNumber
     * stay null, and both flags stay false.
     */
    public ContactsEntity(int _id, String name, String number, String address, String operator, String callTime){
        this._id = _id;
        this.name = name;
        this.number = number;
        this.address = address;
        this.operator = operator;
        this.callTime = callTime;
    }

    public ContactsEntity(String name, String number, String sortKey){
        this.name = name;
        this.number = number;
        this.sortKey = sortKey;
        if (number != null){
            // The regex removes every hyphen and whitespace character, so "138-0013 8000" gives
            // "13800138000". A null number leaves simpleNumber null.
            this.simpleNumber = number.replaceAll("\\-|\\s", "");
        }
    }

    /**
     * Same as the three-argument constructor, with remarks added.
     */
    public ContactsEntity(String name, String number, String remarks, String sortKey) {
        this.name = name;
        this.number = number;
        this.remarks = remarks;
        this.sortKey = sortKey;
        if (number != null){
            this.simpleNumber = number.replaceAll("\\-|\\s", "");
        }
    }

    /**
     * Combines only name, number and sortKey with the usual multiply-by-31 scheme, and a null
     * field counts as 0. These are the fields equals compares, so equal objects share a hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((number == null) ? 0 : number.hashCode());
        result = prime * result + ((sortKey == null) ? 0 : sortKey.hashCode());
        return result;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * ContactsEntity. It then compares name, number and sortKey, with null equal to null. Two
     * records with different ids but the same three values are equal, so List.contains and hash
     * sets treat them as one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ContactsEntity other = (ContactsEntity) obj;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (number == null) {
            if (other.number != null)
                return false;
        } else if (!number.equals(other.number))
            return false;
        if (sortKey == null) {
            if (other.sortKey != null)
                return false;
        } else if (!sortKey.equals(other.sortKey))
            return false;
        return true;
    }

    public int getId() {
        return _id;
    }

    public void setId(int _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }


    public String getSimpleNumber() {
        return simpleNumber;
    }

    public void setSimpleNumber(String simpleNumber) {
        this.simpleNumber = simpleNumber;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Lists every field, including both flags and simpleNumber.
     */
    @Override
    public String toString() {
        return "ContactsEntity{" +
                "_id=" + _id +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", operator='" + operator + '\'' +
                ", callTime='" + callTime + '\'' +
                ", number='" + number + '\'' +
                ", isSelect=" + isSelect +
                ", sortKey='" + sortKey + '\'' +
                ", simpleNumber='" + simpleNumber + '\'' +
                ", isChecked=" + isChecked +
                ", remarks='" + remarks + '\'' +
                '}';
    }
}
