/*
 * Callback that receives the full original content available for selection.
 */
package cat.xltt.com.f930.utils.copyText;

public interface OnSelectListener {
	/**
	 * @param selectedOrigin 可选中的所有原始内容
	 */
	void onTextSelected(CharSequence selectedOrigin);
}
