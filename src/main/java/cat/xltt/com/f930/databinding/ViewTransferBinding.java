/*
 * Maps the view_transfer layout, a LinearLayout holding five text views, onto one object with a
 * final field per view. inflate creates the tree, optionally adds it to a parent, and passes it to
 * bind. bind searches rootView and its descendants by ID in a fixed order and either returns a
 * complete binding or throws. Nothing is cached between calls, so each bind call repeats the five
 * lookups.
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
 * 展示传输模块信息的 View
 */
public final class ViewTransferBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, which ViewBinding requires to return the top view
     * of the tree.
     */
    @NonNull
    private final LinearLayout rootView;


    /**
     * 北斗支持情况
     */
    @NonNull
    public final TextView tvBeidou;

    /**
     * 蓝牙支持情况
     */
    @NonNull
    public final TextView tvBluetooth;

    /**
     * GPS 支持情况
     */
    @NonNull
    public final TextView tvGps;

    /**
     * WIFI 支持情况
     */
    @NonNull
    public final TextView tvWifi;

    /**
     * WIFI 协议
     */
    @NonNull
    public final TextView tvWifiProtocol;


    private ViewTransferBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBeidou,
                                @NonNull TextView tvBluetooth, @NonNull TextView tvGps,
                                @NonNull TextView tvWifi, @NonNull TextView tvWifiProtocol) {
        this.rootView = rootView;
        this.tvBeidou = tvBeidou;
        this.tvBluetooth = tvBluetooth;
        this.tvGps = tvGps;
        this.tvWifi = tvWifi;
        this.tvWifiProtocol = tvWifiProtocol;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to the inflater while attach is false makes the root take layout parameters
     * for that parent type. Attachment, if requested, is a separate addView call.
     */
    public static ViewTransferBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewTransferBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // Lookups run in field order: beidou, bluetooth, gps, wifi, wifi_protocol. id is
            // reassigned before each lookup so the error path knows which one failed. For example,
            // a layout without tv_gps throws after two lookups succeed.
            id = R.id.tv_beidou;
            TextView tvBeidou = rootView.findViewById(id);
            if (tvBeidou == null) {
                break missingId;
            }

            id = R.id.tv_bluetooth;
            TextView tvBluetooth = rootView.findViewById(id);
            if (tvBluetooth == null) {
                break missingId;
            }

            id = R.id.tv_gps;
            TextView tvGps = rootView.findViewById(id);
            if (tvGps == null) {
                break missingId;
            }

            id = R.id.tv_wifi;
            TextView tvWifi = rootView.findViewById(id);
            if (tvWifi == null) {
                break missingId;
            }

            id = R.id.tv_wifi_protocol;
            TextView tvWifiProtocol = rootView.findViewById(id);
            if (tvWifiProtocol == null) {
                break missingId;
            }

            return new ViewTransferBinding((LinearLayout) rootView, tvBeidou, tvBluetooth, tvGps,
                    tvWifi, tvWifiProtocol);
        }
        // Resolves id to a name only after a failed lookup, so the success path does no string
        // work.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
