/*
 * Holds typed references to the five text views of the view_base_info layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the inflate overloads or pass an
 * already inflated view to bind. Both paths end in bind, which looks up each child by ID and
 * builds the instance through the private constructor. The references are final and set once, so a
 * binding stays tied to the view tree it was built from.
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
 * 展示基本信息的 View
 */
public final class ViewBaseInfoBinding implements ViewBinding {

    /**
     * Root of the bound tree, returned by getRoot. bind gets it by casting the view passed in, so
     * that view must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;


    /**
     * 固件版本
     */
    @NonNull
    public final TextView tvBaseVer;

    /**
     * 品牌标签
     */
    @NonNull
    public final TextView tvBrand;

    /**
     * CPU 型号
     */
    @NonNull
    public final TextView tvCpuModel;

    /**
     * 手机型号
     */
    @NonNull
    public final TextView tvModel;

    /**
     * 操作系统
     */
    @NonNull
    public final TextView tvOs;


    private ViewBaseInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBaseVer,
                                @NonNull TextView tvBrand, @NonNull TextView tvCpuModel,
                                @NonNull TextView tvModel, @NonNull TextView tvOs) {
        this.rootView = rootView;
        this.tvBaseVer = tvBaseVer;
        this.tvBrand = tvBrand;
        this.tvCpuModel = tvCpuModel;
        this.tvModel = tvModel;
        this.tvOs = tvOs;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout parameters while
        // attachment is left to the next step. If attachToParent is true, parent must not be null
        // or addView throws.
        View root = inflater.inflate(R.layout.view_base_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewBaseInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block lets each failed lookup jump straight to the shared error path. id
        // holds the ID of the last lookup tried, so the exception names the first absent view in
        // this order.
        missingId:
        {
            id = R.id.tv_base_ver;
            TextView tvBaseVer = rootView.findViewById(id);
            if (tvBaseVer == null) {
                break missingId;
            }

            id = R.id.tv_brand;
            TextView tvBrand = rootView.findViewById(id);
            if (tvBrand == null) {
                break missingId;
            }

            id = R.id.tv_cpu_model;
            TextView tvCpuModel = rootView.findViewById(id);
            if (tvCpuModel == null) {
                break missingId;
            }

            id = R.id.tv_model;
            TextView tvModel = rootView.findViewById(id);
            if (tvModel == null) {
                break missingId;
            }

            id = R.id.tv_os;
            TextView tvOs = rootView.findViewById(id);
            if (tvOs == null) {
                break missingId;
            }

            return new ViewBaseInfoBinding((LinearLayout) rootView, tvBaseVer, tvBrand, tvCpuModel,
                    tvModel, tvOs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
