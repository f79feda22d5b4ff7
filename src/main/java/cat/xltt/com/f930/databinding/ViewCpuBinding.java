/*
 * Binds the seven text views of the view_cpu layout to final fields of one object rooted at a
 * LinearLayout. Both inflate overloads build the view tree and then call bind, which is also the
 * entry point for a tree inflated elsewhere. bind resolves the children in a fixed order and
 * constructs the object only once every lookup has succeeded.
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
 * 展示 CPU 信息的 View
 */
public final class ViewCpuBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;


    /**
     * CPU 架构
     */
    @NonNull
    public final TextView tvCpuArch;

    /**
     * CPU 核心数
     */
    @NonNull
    public final TextView tvCpuCore;

    /**
     * CPU 名称
     */
    @NonNull
    public final TextView tvCpuModel;

    /**
     * CPU 主频
     */
    @NonNull
    public final TextView tvCpuRate;

    /**
     * CPU 类型
     */
    @NonNull
    public final TextView tvCpuType;

    /**
     * CPU 制程工艺
     */
    @NonNull
    public final TextView tvCpuWorkmanship;

    /**
     * 加密算法
     */
    @NonNull
    public final TextView tvEncryptionAlgorithm;


    private ViewCpuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCpuArch,
                           @NonNull TextView tvCpuCore, @NonNull TextView tvCpuModel,
                           @NonNull TextView tvCpuRate, @NonNull TextView tvCpuType,
                           @NonNull TextView tvCpuWorkmanship,
                           @NonNull TextView tvEncryptionAlgorithm) {
        this.rootView = rootView;
        this.tvCpuArch = tvCpuArch;
        this.tvCpuCore = tvCpuCore;
        this.tvCpuModel = tvCpuModel;
        this.tvCpuRate = tvCpuRate;
        this.tvCpuType = tvCpuType;
        this.tvCpuWorkmanship = tvCpuWorkmanship;
        this.tvEncryptionAlgorithm = tvEncryptionAlgorithm;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and stays
     * detached until the caller adds getRoot somewhere.
     */
    public static ViewCpuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewCpuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // The parent is passed only for layout parameters, and attach is false here. addView below
        // does the attaching, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_cpu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first child whose ID is not found under rootView,
     * checked in the order tv_cpu_arch, tv_Cpu_core, tv_Cpu_model, tv_Cpu_rate, tv_Cpu_type,
     * tv_Cpu_workmanship, tv_encryption_algorithm. For example, a layout lacking only tv_Cpu_rate
     * fails with that name after the first three lookups succeed.
     */
    public static ViewCpuBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            id = R.id.tv_cpu_arch;
            TextView tvCpuArch = rootView.findViewById(id);
            if (tvCpuArch == null) {
                break missingId;
            }

            // These IDs are spelled with a capital C, unlike the field names. Resource IDs are
            // matched exactly, so the layout must declare them with this same spelling.
            id = R.id.tv_Cpu_core;
            TextView tvCpuCore = rootView.findViewById(id);
            if (tvCpuCore == null) {
                break missingId;
            }

            id = R.id.tv_Cpu_model;
            TextView tvCpuModel = rootView.findViewById(id);
            if (tvCpuModel == null) {
                break missingId;
            }

            id = R.id.tv_Cpu_rate;
            TextView tvCpuRate = rootView.findViewById(id);
            if (tvCpuRate == null) {
                break missingId;
            }

            id = R.id.tv_Cpu_type;
            TextView tvCpuType = rootView.findViewById(id);
            if (tvCpuType == null) {
                break missingId;
            }

            id = R.id.tv_Cpu_workmanship;
            TextView tvCpuWorkmanship = rootView.findViewById(id);
            if (tvCpuWorkmanship == null) {
                break missingId;
            }

            id = R.id.tv_encryption_algorithm;
            TextView tvEncryptionAlgorithm = rootView.findViewById(id);
            if (tvEncryptionAlgorithm == null) {
                break missingId;
            }

            // The cast to LinearLayout comes only after every child lookup has passed, so a root
            // of another type raises ClassCastException instead of the missing-view error.
            return new ViewCpuBinding((LinearLayout) rootView, tvCpuArch, tvCpuCore, tvCpuModel,
                    tvCpuRate, tvCpuType, tvCpuWorkmanship, tvEncryptionAlgorithm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
