/*
 * A LinearLayout that inflates its image-and-label layout into itself through view binding at
 * construction. The two setters forward to the bound image and text views.
 */
package cat.xltt.com.f930.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cat.xltt.com.f930.databinding.CustomDeletBtnLayoutBinding;

/**
 * A button made of an image and a label (custom_delet_btn_layout); callers may swap both.
 */
public class CustomDeleteButton extends LinearLayout {

    private final CustomDeletBtnLayoutBinding mBinding;

    public CustomDeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated views as children of this layout.
        mBinding = CustomDeletBtnLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setImgResource(int resId) {
        mBinding.imgview.setImageResource(resId);
    }

    public void setText(String text) {
        mBinding.textview.setText(text);
    }
}
