/*
 * Binds the view_power layout's LinearLayout root and its three text views, so callers can reach
 * them without repeated lookups. Whether the tree is inflated here or passed in, bind is the
 * single place where children are found and the object is created. If any child ID is not found,
 * it throws instead of returning a partial binding.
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
 * 展示电池信息的 View
 */
public final class ViewPowerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;


    /**
     * Refers to the child with ID tv_power_power. Like the other fields, it is non-null once bind
     * returns.
     */
    @NonNull
    public final TextView tvPowerPower;

    /**
     * 电池容量
     */
    @NonNull
    public final TextView tvPowerSize;

    /**
     * 电源状态
     */
    @NonNull
    public final TextView tvPowerStatus;


    private ViewPowerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPowerPower,
                             @NonNull TextView tvPowerSize, @NonNull TextView tvPowerStatus) {
        this.rootView = rootView;
        this.tvPowerPower = tvPowerPower;
        this.tvPowerSize = tvPowerSize;
        this.tvPowerStatus = tvPowerStatus;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewPowerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Requires a non-null parent whenever attachToParent is true, because the parent is used
     * directly in addView.
     */
    public static ViewPowerBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_power, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewPowerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            id = R.id.tv_power_power;
            TextView tvPowerPower = rootView.findViewById(id);
            if (tvPowerPower == null) {
                break missingId;
            }

            id = R.id.tv_power_size;
            TextView tvPowerSize = rootView.findViewById(id);
            if (tvPowerSize == null) {
                break missingId;
            }

            id = R.id.tv_power_status;
            TextView tvPowerStatus = rootView.findViewById(id);
            if (tvPowerStatus == null) {
                break missingId;
            }

            // Reached only when all three lookups returned non-null. The root cast here throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new ViewPowerBinding((LinearLayout) rootView, tvPowerPower, tvPowerSize,
                    tvPowerStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
