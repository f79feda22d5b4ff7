/*
 * Public mutable holder for selection start, end and selected text.
 */
package cat.xltt.com.f930.utils.copyText;

public class SelectionInfo {
	public int mStart;
	public int mEnd;
	public String mSelectionContent;
}
