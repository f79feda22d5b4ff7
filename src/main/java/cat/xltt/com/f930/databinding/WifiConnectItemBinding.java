/*
 * Holds the four text views of the wifi_connect_item layout, brand, imei, model and state, under a
 * LinearLayout root. inflate builds the tree and hands it to bind, which resolves each child by
 * ID. bind builds the object only when all four children are present; otherwise it throws with the
 * absent ID's name.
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

public final class WifiConnectItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;


    @NonNull
    public final TextView brand;

    @NonNull
    public final TextView imei;

    @NonNull
    public final TextView model;

    @NonNull
    public final TextView state;


    private WifiConnectItemBinding(@NonNull LinearLayout rootView, @NonNull TextView brand,
                                   @NonNull TextView imei, @NonNull TextView model,
                                   @NonNull TextView state) {
        this.rootView = rootView;
        this.brand = brand;
        this.imei = imei;
        this.model = model;
        this.state = state;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the three-argument inflate with no parent and no attachment, so the caller must
     * add getRoot to a container.
     */
    public static WifiConnectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The root is added through
     * parent.addView after inflation rather than by the inflater.
     */
    public static WifiConnectItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wifi_connect_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException with the resource name of the first absent child, in the order
     * brand, imei, model, state. Throws ClassCastException if all four are found but rootView is
     * not a LinearLayout.
     */
    public static WifiConnectItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            id = R.id.brand;
            TextView brand = rootView.findViewById(id);
            if (brand == null) {
                break missingId;
            }

            id = R.id.imei;
            TextView imei = rootView.findViewById(id);
            if (imei == null) {
                break missingId;
            }

            id = R.id.model;
            TextView model = rootView.findViewById(id);
            if (model == null) {
                break missingId;
            }

            id = R.id.state;
            TextView state = rootView.findViewById(id);
            if (state == null) {
                break missingId;
            }

            return new WifiConnectItemBinding((LinearLayout) rootView, brand, imei, model, state);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
