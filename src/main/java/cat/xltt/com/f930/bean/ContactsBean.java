package cat.xltt.com.f930.bean;

import java.io.Serializable;

/**
 * A stored contact, mapped by ContactsBeanDao to the CONTACTS_BEAN table. It is also the parent of
 * CallHistoryLogBean and MessageBean, which override getId/setId with their own id field.
 * callType and checked are not columns. They are not Java-transient either, because callType has
 * to reach InCallActivity inside the Intent extra.
 */
public class ContactsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	Long id;
	String name;
	String number;
	String operator;
	String address;
	String remarks;
	String sortKey;// 姓名的拼音，用于排序和搜索
	long createTime;
	int callType;// 0：拨出，1：来电，2：SOS
	boolean checked;// 列表多选状态

	public ContactsBean() {
	}

	public ContactsBean(Long id, String name, String number, String operator, String address, String remarks,
	                    String sortKey, long createTime) {
		this.id = id;
		this.name = name;
		this.number = number;
		this.operator = operator;
		this.address = address;
		this.remarks = remarks;
		this.sortKey = sortKey;
		this.createTime = createTime;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getCallType() {
		return callType;
	}

	public void setCallType(int callType) {
		this.callType = callType;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
