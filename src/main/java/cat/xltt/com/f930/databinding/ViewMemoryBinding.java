/*
 * Wraps the view_memory layout, a LinearLayout with two text views, in an object whose fields
 * point at those views. inflate builds the tree and hands it to bind, which finds both children by
 * ID and stops at the first one that is absent.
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
 * 展示内存信息的 View
 */
public final class ViewMemoryBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;


    /**
     * 内置 ROM
     */
    @NonNull
    public final TextView tvBuildInMemory;

    /**
     * 运行内存
     */
    @NonNull
    public final TextView tvRunMemory;


    private ViewMemoryBinding(@NonNull LinearLayout rootView,
                              @NonNull TextView tvBuildInMemory, @NonNull TextView tvRunMemory) {
        this.rootView = rootView;
        this.tvBuildInMemory = tvBuildInMemory;
        this.tvRunMemory = tvRunMemory;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attachment, so the caller must add getRoot to a container.
     */
    public static ViewMemoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewMemoryBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_memory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up tv_build_in_memory before tv_run_memory. If both are absent, the exception names
     * tv_build_in_memory, because the block is left at the first failure.
     */
    public static ViewMemoryBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            id = R.id.tv_build_in_memory;
            TextView tvBuildInMemory = rootView.findViewById(id);
            if (tvBuildInMemory == null) {
                break missingId;
            }

            id = R.id.tv_run_memory;
            TextView tvRunMemory = rootView.findViewById(id);
            if (tvRunMemory == null) {
                break missingId;
            }

            return new ViewMemoryBinding((LinearLayout) rootView, tvBuildInMemory, tvRunMemory);
        }
        // getResourceName turns the numeric ID kept in id into its resource name so the message is
        // readable. It runs only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
