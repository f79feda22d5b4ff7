/*
 * Lazily created singleton holding two SelectableTextHelper references. Both getters ignore the
 * TextView argument and return the stored helper, whatever view is passed.
 */
package cat.xltt.com.f930.utils.copyText;

import android.widget.TextView;

public class CopyMgr {
	private static CopyMgr instance = null;

	private SelectableTextHelper helper;
	private SelectableTextHelper receiverHelper;

	public static CopyMgr getInstance() {
		if (instance == null) {
			synchronized (CopyMgr.class) {
				if (instance == null) {
					instance = new CopyMgr();
				}
			}
		}
		return instance;
	}

	public SelectableTextHelper getHelper(TextView view){
		return helper;
	}


	public SelectableTextHelper getReceiverHelper(TextView view){
		return receiverHelper;
	}
}
