/*
 * Data holder for one call-log entry. It carries the other party's name and number, call time,
 * location and carrier text, duration, call kind, an unread flag and a group id. It extends
 * ContactsBean and overrides getId/setId, so the id read and written through the base type is the
 * one declared here. The remaining accessors are plain getters and setters.
 */
package cat.xltt.com.f930.bean;

import java.io.Serializable;

public class CallHistoryLogBean extends ContactsBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes;
	 * without it Java derives the id from the class shape.
	 */
	private static final long serialVersionUID = -8784064658003964252L;
	/**
	 * Fields are package-private, so classes in this package can read and write them without the
	 * setters.
	 */
	Long id;// 主键
	String historyName;// 联系人姓名
	String historyNumber;// 对方号码
	Long historyCallDate;// 通话时间
	String historyCallAddress;// 归属地信息
	String historyCallOperator;// 运营商信息
	String historyCallDuration;// 通话时长
	int historyCallType = 0;// 通话记录的类型,0x00:未接(默认),0x01：已拨，0x02：已接
	int historyUnreadCall = 0;// 当未接来电的类型时，这个字段表示未读状态，0x00:未读,0x01:已读
	Long groupId;// 分组的id，即同一组电话的ID

	/**
	 * Leaves every reference null and both int flags at 0, so a fresh instance reads as an unread
	 * missed call.
	 */
	public CallHistoryLogBean() {
	}

	/**
	 * Copies each argument straight into its field, with no checks. The caller must pass the type
	 * and unread codes described on the fields.
	 */
	public CallHistoryLogBean(Long id, String historyName, String historyNumber, Long historyCallDate,
	                          String historyCallAddress, String historyCallOperator, String historyCallDuration,
	                          int historyCallType, int historyUnreadCall, Long groupId) {
		this.id = id;
		this.historyName = historyName;
		this.historyNumber = historyNumber;
		this.historyCallDate = historyCallDate;
		this.historyCallAddress = historyCallAddress;
		this.historyCallOperator = historyCallOperator;
		this.historyCallDuration = historyCallDuration;
		this.historyCallType = historyCallType;
		this.historyUnreadCall = historyUnreadCall;
		this.groupId = groupId;
	}

	/**
	 * Overrides the base accessor so callers holding a ContactsBean get this class's id field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getHistoryName() {
		return historyName;
	}

	public void setHistoryName(String historyName) {
		this.historyName = historyName;
	}

	public String getHistoryNumber() {
		return historyNumber;
	}

	public void setHistoryNumber(String historyNumber) {
		this.historyNumber = historyNumber;
	}

	public Long getHistoryCallDate() {
		return historyCallDate;
	}

	public void setHistoryCallDate(Long historyCallDate) {
		this.historyCallDate = historyCallDate;
	}

	public String getHistoryCallAddress() {
		return historyCallAddress;
	}

	public void setHistoryCallAddress(String historyCallAddress) {
		this.historyCallAddress = historyCallAddress;
	}

	public String getHistoryCallOperator() {
		return historyCallOperator;
	}

	public void setHistoryCallOperator(String historyCallOperator) {
		this.historyCallOperator = historyCallOperator;
	}

	public String getHistoryCallDuration() {
		return historyCallDuration;
	}

	public void setHistoryCallDuration(String historyCallDuration) {
		this.historyCallDuration = historyCallDuration;
	}

	public int getHistoryCallType() {
		return historyCallType;
	}

	public void setHistoryCallType(int historyCallType) {
		this.historyCallType = historyCallType;
	}

	public int getHistoryUnreadCall() {
		return historyUnreadCall;
	}

	public void setHistoryUnreadCall(int historyUnreadCall) {
		this.historyUnreadCall = historyUnreadCall;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	/**
	 * Prints the name and number verbatim, so any log of this string records the contact's
	 * details.
	 */
	@Override
	public String toString() {
		return "CallHistoryLogBean{id=" + id + ", historyName='" + historyName + "', historyNumber='" + historyNumber
				+ "', historyCallDate=" + historyCallDate + ", historyCallAddress='" + historyCallAddress
				+ "', historyCallOperator='" + historyCallOperator + "', historyCallDuration='" + historyCallDuration
				+ "', historyCallType=" + historyCallType + ", historyUnreadCall=" + historyUnreadCall + ", groupId="
				+ groupId + "}";
	}

}
