/*
 * Data holder for one SMS: contact name and number, body, time, a type code, and read and send
 * state flags. It extends ContactsBean with its own id accessors. getMessageNumber is the only
 * accessor with logic: it returns the stored number with its spaces removed, while the field and
 * toString keep the raw form.
 */
package cat.xltt.com.f930.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MessageBean extends ContactsBean implements Serializable {
	private static final long serialVersionUID = -7483900489220904616L;
	Long id;
	String messageName;
	String messageNumber;
	String messageContent;
	Long messageTime;
	int messageType;
	int messageReadState = 0;// 短信是否已读：0x00：未读（默认），0x01：已读
	int messageSendState = 0;// 短信是否已经发送成功，0x00：未知状态(默认)，0x01：发送成功，0x02：发送失败

	public MessageBean() {
	}

	/**
	 * messageState is stored as the read state, and messageSendState keeps its default 0
	 * (unknown).
	 */
	public MessageBean(Long id, Long messageId, String messageName, String messageNumber, String messageContent,
	                   Long messageTime, int messageState, int messageType) {
		this.id = id;
		this.messageName = messageName;
		this.messageNumber = messageNumber;
		this.messageContent = messageContent;
		this.messageTime = messageTime;
		this.messageReadState = messageState;
		this.messageType = messageType;
	}

	/**
	 * Each argument maps one-to-one onto its field, including the send state.
	 */
	public MessageBean(Long id, String messageName, String messageNumber, String messageContent, Long messageTime,
	                   int messageReadState, int messageType, int messageSendState) {
		this.id = id;
		this.messageName = messageName;
		this.messageNumber = messageNumber;
		this.messageContent = messageContent;
		this.messageTime = messageTime;
		this.messageReadState = messageReadState;
		this.messageType = messageType;
		this.messageSendState = messageSendState;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getMessageName() {
		return messageName;
	}

	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}

	public String getMessageNumber() {
		// Null or empty numbers are returned unchanged rather than normalised.
		if (TextUtils.isEmpty(messageNumber)) {
			return messageNumber;
		}
		// Trims the ends, splits on single spaces and rejoins, which drops every space; runs of
		// spaces yield empty pieces that add nothing. For example " 138 0013  8000 " trims to "138
		// 0013  8000", splits to 138, 0013, an empty piece and 8000, and joins to "13800138000".
		// Tabs inside the number are kept.
		String tempNumberString[] = messageNumber.trim().split(" ");
		StringBuffer sb = new StringBuffer();
		for (String string : tempNumberString) {
			sb.append(string);
		}
		return sb.toString();
	}

	public void setMessageNumber(String messageNumber) {
		this.messageNumber = messageNumber;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public Long getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(Long messageTime) {
		this.messageTime = messageTime;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getMessageSendState() {
		return messageSendState;
	}

	public void setMessageSendState(int messageSendState) {
		this.messageSendState = messageSendState;
	}

	/**
	 * Prints the raw messageNumber field, so spaces that getMessageNumber removes still appear
	 * here.
	 */
	@Override
	public String toString() {
		return "MessageBean{id=" + id + ", messageName='" + messageName + "', messageNumber='" + messageNumber
				+ "', messageContent='" + messageContent + "', messageTime=" + messageTime + ", messageReadState="
				+ messageReadState + ", messageType=" + messageType
				+ ", messageSendState=" + messageSendState + "}";
	}

	public int getMessageReadState() {
		return messageReadState;
	}

	public void setMessageReadState(int messageReadState) {
		this.messageReadState = messageReadState;
	}

}
