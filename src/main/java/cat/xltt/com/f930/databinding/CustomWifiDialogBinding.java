/*
 * Gives typed access to the custom_wifi_dialog layout, a LinearLayout root holding two buttons,
 * three EditText fields, a CheckBox and a title TextView. inflate builds the tree and hands it to
 * bind. bind resolves all seven views in a fixed order and either returns a fully populated
 * binding or throws an exception that names the first ID it could not find. The fields are final,
 * so one binding stays tied to one view tree.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class CustomWifiDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button choosepageCancel;

  @NonNull
  public final EditText choosepageEdittext;

  @NonNull
  public final Button choosepageSure;

  @NonNull
  public final EditText editPwdPereat;

  /**
   * Held as a CheckBox, so the layout must declare a CheckBox or a subclass under show_pwd_btn, or
   * bind fails at the cast.
   */
  @NonNull
  public final CheckBox showPwdBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText wifiSsid;

  private CustomWifiDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button choosepageCancel, @NonNull EditText choosepageEdittext,
      @NonNull Button choosepageSure, @NonNull EditText editPwdPereat, @NonNull CheckBox showPwdBtn,
      @NonNull TextView title, @NonNull EditText wifiSsid) {
    this.rootView = rootView;
    this.choosepageCancel = choosepageCancel;
    this.choosepageEdittext = choosepageEdittext;
    this.choosepageSure = choosepageSure;
    this.editPwdPereat = editPwdPereat;
    this.showPwdBtn = showPwdBtn;
    this.title = title;
    this.wifiSsid = wifiSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomWifiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it returns the layout root, then attaches the root by hand
   * when asked. A true attachToParent needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static CustomWifiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_wifi_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomWifiDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup and read after the block. For example, if
    // choosepage_edittext were absent, the break would happen at the second step with id still set
    // to choosepage_edittext, and edit_pwd_pereat through wifi_ssid would never be looked up.
    missingId: {
      id = R.id.choosepage_cancel;
      Button choosepageCancel = (Button) rootView.findViewById(id);
      if (choosepageCancel == null) {
        break missingId;
      }

      id = R.id.choosepage_edittext;
      EditText choosepageEdittext = (EditText) rootView.findViewById(id);
      if (choosepageEdittext == null) {
        break missingId;
      }

      id = R.id.choosepage_sure;
      Button choosepageSure = (Button) rootView.findViewById(id);
      if (choosepageSure == null) {
        break missingId;
      }

      id = R.id.edit_pwd_pereat;
      EditText editPwdPereat = (EditText) rootView.findViewById(id);
      if (editPwdPereat == null) {
        break missingId;
      }

      id = R.id.show_pwd_btn;
      CheckBox showPwdBtn = (CheckBox) rootView.findViewById(id);
      if (showPwdBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wifi_ssid;
      EditText wifiSsid = (EditText) rootView.findViewById(id);
      if (wifiSsid == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new CustomWifiDialogBinding((LinearLayout) rootView, choosepageCancel,
          choosepageEdittext, choosepageSure, editPwdPereat, showPwdBtn, title, wifiSsid);
    }
    // getResourceName turns the numeric id left by the break into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
