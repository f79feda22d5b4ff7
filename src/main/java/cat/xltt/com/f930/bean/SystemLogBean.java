package cat.xltt.com.f930.bean;

/**
 * One error log file that the device reports, listed by SystemLogActivity.
 */
public class SystemLogBean {
	String logName;

	public String getLogName() {
		return logName;
	}

	public void setLogName(String logName) {
		this.logName = logName;
	}

}
