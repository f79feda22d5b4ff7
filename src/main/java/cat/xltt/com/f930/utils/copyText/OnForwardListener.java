/*
 * Callback that receives selected text so it can be forwarded.
 */
package cat.xltt.com.f930.utils.copyText;

public interface OnForwardListener {
	/**
	 * 传递文字
	 */
	void onTextForward(CharSequence selectText);
}
