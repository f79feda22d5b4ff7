/*
 * Bottom confirmation pop-up with a title and two buttons. Cancel dismisses it on its own. After
 * the view is generated, the caller sets the title, both button labels and the confirm listener,
 * and confirming does not close the pop-up unless that listener does.
 */
package cat.xltt.com.f930.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cat.xltt.com.f930.R;

public class CustomSosCheckWindow extends CustomBaseBottomPopupWindow<Void> {

	private TextView mTitle;
	private Button mOkView;
	private Button mCancelView;

	public CustomSosCheckWindow(Context context) {
		super(context, null);
	}

	@Override
	protected View generateCustomView(Void aVoid) {
		View view = View.inflate(context, R.layout.custom_sos_check_dialog, null);
		mCancelView = view.findViewById(R.id.choosepage_cancel);
		mCancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		mOkView = view.findViewById(R.id.choosepage_sure);
		mTitle = view.findViewById(R.id.title);
		return view;
	}

	/**
	 * Replaces any earlier confirm listener on the OK button.
	 */
	public void setConfirmOnClickListener(View.OnClickListener click) {
		mOkView.setOnClickListener(click);
	}

	/**
	 * Changing the cancel label keeps its dismiss behaviour.
	 */
	public void setCancelButtonText(String text) {
		mCancelView.setText(text);
	}

	public void setConfirmBttonText(String text) {
		mOkView.setText(text);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

}
