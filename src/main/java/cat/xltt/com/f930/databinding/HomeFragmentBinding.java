/*
 * Gives typed, final references to the eighteen views of the home_fragment layout, ranging from
 * text views and icons to a CustomBatteryView. A caller either inflates the layout through
 * inflate, which hands the new tree to bind, or calls bind on a tree it already has. bind makes
 * seventeen findViewById calls in a fixed order and stops with a NullPointerException naming the
 * first ID that yields null. Only rootLayout is taken without a lookup, because it is the root
 * itself.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;
import cat.xltt.com.f930.view.CustomBatteryView;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * Typed as CustomBatteryView, so the view under cat_battery in the layout must be that class or
   * a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomBatteryView catBattery;

  @NonNull
  public final LinearLayout catBatteryLayout;

  @NonNull
  public final TextView catBatteryTxt;

  @NonNull
  public final TextView catStateTxt;

  @NonNull
  public final ImageView charIcon;

  @NonNull
  public final ImageView connectStateIcon;

  @NonNull
  public final TextView connectTxt;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView gpsTxt;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final TextView locationInfo;

  @NonNull
  public final TextView locationInfoLa;

  @NonNull
  public final TextView locationInfoText;

  /**
   * Same object as rootView and getRoot(), kept as a separate field under its own name.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView seachCat;

  @NonNull
  public final ImageView settingsBtn;

  @NonNull
  public final TextView sosTxt;

  /**
   * Takes every view already resolved by bind. The argument order must match the call in bind,
   * because many parameters share the type TextView and a swap would still compile.
   */
  private HomeFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonLayout,
      @NonNull CustomBatteryView catBattery, @NonNull LinearLayout catBatteryLayout,
      @NonNull TextView catBatteryTxt, @NonNull TextView catStateTxt, @NonNull ImageView charIcon,
      @NonNull ImageView connectStateIcon, @NonNull TextView connectTxt,
      @NonNull LinearLayout contentLayout, @NonNull TextView gpsTxt,
      @NonNull RelativeLayout headLayout, @NonNull TextView locationInfo,
      @NonNull TextView locationInfoLa, @NonNull TextView locationInfoText,
      @NonNull LinearLayout rootLayout, @NonNull TextView seachCat, @NonNull ImageView settingsBtn,
      @NonNull TextView sosTxt) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.catBattery = catBattery;
    this.catBatteryLayout = catBatteryLayout;
    this.catBatteryTxt = catBatteryTxt;
    this.catStateTxt = catStateTxt;
    this.charIcon = charIcon;
    this.connectStateIcon = connectStateIcon;
    this.connectTxt = connectTxt;
    this.contentLayout = contentLayout;
    this.gpsTxt = gpsTxt;
    this.headLayout = headLayout;
    this.locationInfo = locationInfo;
    this.locationInfoLa = locationInfoLa;
    this.locationInfoText = locationInfoText;
    this.rootLayout = rootLayout;
    this.seachCat = seachCat;
    this.settingsBtn = settingsBtn;
    this.sosTxt = sosTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the tree itself; attaching happens only through the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this labeled block skips the constructor call and falls through to the throw,
    // with id left at the ID just searched.
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cat_battery;
      CustomBatteryView catBattery = rootView.findViewById(id);
      if (catBattery == null) {
        break missingId;
      }

      id = R.id.cat_battery_layout;
      LinearLayout catBatteryLayout = rootView.findViewById(id);
      if (catBatteryLayout == null) {
        break missingId;
      }

      id = R.id.cat_battery_txt;
      TextView catBatteryTxt = rootView.findViewById(id);
      if (catBatteryTxt == null) {
        break missingId;
      }

      id = R.id.cat_state_txt;
      TextView catStateTxt = rootView.findViewById(id);
      if (catStateTxt == null) {
        break missingId;
      }

      id = R.id.char_icon;
      ImageView charIcon = rootView.findViewById(id);
      if (charIcon == null) {
        break missingId;
      }

      id = R.id.connect_state_icon;
      ImageView connectStateIcon = rootView.findViewById(id);
      if (connectStateIcon == null) {
        break missingId;
      }

      id = R.id.connect_txt;
      TextView connectTxt = rootView.findViewById(id);
      if (connectTxt == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.gps_txt;
      TextView gpsTxt = rootView.findViewById(id);
      if (gpsTxt == null) {
        break missingId;
      }

      id = R.id.head_layout;
      // head_layout is the only RelativeLayout among the lookups; a view of another class under
      // that ID fails at this assignment.
      RelativeLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.location_info;
      TextView locationInfo = rootView.findViewById(id);
      if (locationInfo == null) {
        break missingId;
      }

      id = R.id.location_info_la;
      TextView locationInfoLa = rootView.findViewById(id);
      if (locationInfoLa == null) {
        break missingId;
      }

      id = R.id.location_info_text;
      TextView locationInfoText = rootView.findViewById(id);
      if (locationInfoText == null) {
        break missingId;
      }

      // The root is cast here, midway through the lookups, so a root that is not a LinearLayout
      // fails with ClassCastException before seach_cat, settings_btn and sos_txt are searched.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.seach_cat;
      TextView seachCat = rootView.findViewById(id);
      if (seachCat == null) {
        break missingId;
      }

      id = R.id.settings_btn;
      ImageView settingsBtn = rootView.findViewById(id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.sos_txt;
      TextView sosTxt = rootView.findViewById(id);
      if (sosTxt == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view, so every field of the new binding is
      // non-null.
      return new HomeFragmentBinding((LinearLayout) rootView, buttonLayout, catBattery,
          catBatteryLayout, catBatteryTxt, catStateTxt, charIcon, connectStateIcon, connectTxt,
          contentLayout, gpsTxt, headLayout, locationInfo, locationInfoLa, locationInfoText,
          rootLayout, seachCat, settingsBtn, sosTxt);
    }
    // For example, if gps_txt is missing, id still equals R.id.gps_txt here and the message ends
    // with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
