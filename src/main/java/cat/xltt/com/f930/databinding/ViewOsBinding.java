/*
 * Gives typed access to the view_os layout: its LinearLayout root and three text views. inflate
 * creates the tree and calls bind, which casts the root first and then looks up the children. The
 * resulting object exposes the root twice, through getRoot and through the public osLinearLayout
 * field, and both refer to the same view.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

/**
 * <p>
 * 展示操作系统信息的 View
 */
public final class ViewOsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * The root view of this layout file.
     */
    @NonNull
    public final LinearLayout osLinearLayout;

    /**
     * 固件版本
     */
    @NonNull
    public final TextView tvOsBaseVer;

    /**
     * 语言
     */
    @NonNull
    public final TextView tvOsLanguage;

    /**
     * 操作系统
     */
    @NonNull
    public final TextView tvOsOs;


    /**
     * rootView and osLinearLayout receive the same object from bind, so changes made through
     * either affect the one root view.
     */
    private ViewOsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout osLinearLayout,
                          @NonNull TextView tvOsBaseVer, @NonNull TextView tvOsLanguage,
                          @NonNull TextView tvOsOs) {
        this.rootView = rootView;
        this.osLinearLayout = osLinearLayout;
        this.tvOsBaseVer = tvOsBaseVer;
        this.tvOsLanguage = tvOsLanguage;
        this.tvOsOs = tvOsOs;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewOsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent only supplies layout parameters at inflation. Attachment happens through
     * addView, and only when it is requested.
     */
    public static ViewOsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_os, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewOsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        LinearLayout osLinearLayout = (LinearLayout) rootView;

        // The root is cast before this block, so a root that is not a LinearLayout throws
        // ClassCastException before any child is searched.
        int id;
        missingId:
        {
            // Children are checked in the order tv_os_base_ver, tv_os_language, tv_os_os. The
            // first absent one ends the block with id still holding its value.
            id = R.id.tv_os_base_ver;
            TextView tvOsBaseVer = rootView.findViewById(id);
            if (tvOsBaseVer == null) {
                break missingId;
            }

            id = R.id.tv_os_language;
            TextView tvOsLanguage = rootView.findViewById(id);
            if (tvOsLanguage == null) {
                break missingId;
            }

            id = R.id.tv_os_os;
            TextView tvOsOs = rootView.findViewById(id);
            if (tvOsOs == null) {
                break missingId;
            }

            return new ViewOsBinding((LinearLayout) rootView, osLinearLayout, tvOsBaseVer,
                    tvOsLanguage, tvOsOs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
