/*
 * Wraps the view tree of the custom_dial_view layout in an object that holds a typed reference to
 * each named child view. Callers reach the dial containers, number labels, text field and buttons
 * through fields instead of repeated lookups. An instance comes from one of the inflate methods,
 * which build the tree and pass it to bind, or from bind directly for a tree already inflated.
 * bind resolves every view once, in a fixed order. The private constructor only stores what bind
 * found, so a constructed binding always has every field set.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

/**
 * Implements ViewBinding, whose contract is getRoot. The view fields are public but final, so
 * callers can read them and cannot replace them after bind.
 */
public final class CustomDialViewBinding implements ViewBinding {
  /**
   * The top view of the layout. bind fills keyboardLayout from this same root without a lookup, so
   * both fields point to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * dialpad0 to dialpad9 are LinearLayouts looked up by the IDs dialpad_0 to dialpad_9.
   * dialpadNumber0 to dialpadNumber9 are separate TextViews under their own IDs, so each pair is
   * two independent references.
   */
  @NonNull
  public final LinearLayout dialpad0;

  @NonNull
  public final LinearLayout dialpad1;

  @NonNull
  public final LinearLayout dialpad2;

  @NonNull
  public final LinearLayout dialpad3;

  @NonNull
  public final LinearLayout dialpad4;

  @NonNull
  public final LinearLayout dialpad5;

  @NonNull
  public final LinearLayout dialpad6;

  @NonNull
  public final LinearLayout dialpad7;

  @NonNull
  public final LinearLayout dialpad8;

  @NonNull
  public final LinearLayout dialpad9;

  @NonNull
  public final ImageView dialpadDelete;

  @NonNull
  public final RelativeLayout dialpadInfo;

  @NonNull
  public final LinearLayout dialpadKeys;

  /**
   * dialpadLayout1 to dialpadLayout5 are five separate LinearLayouts, each with its own ID and its
   * own null check in bind.
   */
  @NonNull
  public final LinearLayout dialpadLayout1;

  @NonNull
  public final LinearLayout dialpadLayout2;

  @NonNull
  public final LinearLayout dialpadLayout3;

  @NonNull
  public final LinearLayout dialpadLayout4;

  @NonNull
  public final LinearLayout dialpadLayout5;

  @NonNull
  public final RelativeLayout dialpadLayoutInput;

  @NonNull
  public final TextView dialpadNumber0;

  @NonNull
  public final TextView dialpadNumber1;

  @NonNull
  public final TextView dialpadNumber2;

  @NonNull
  public final TextView dialpadNumber3;

  @NonNull
  public final TextView dialpadNumber4;

  @NonNull
  public final TextView dialpadNumber5;

  @NonNull
  public final TextView dialpadNumber6;

  @NonNull
  public final TextView dialpadNumber7;

  @NonNull
  public final TextView dialpadNumber8;

  @NonNull
  public final TextView dialpadNumber9;

  @NonNull
  public final LinearLayout dialpadPound;

  @NonNull
  public final TextView dialpadPoundStr;

  @NonNull
  public final LinearLayout dialpadStar;

  @NonNull
  public final TextView dialpadStarStr;

  /**
   * Typed as AppCompatEditText, so the layout must declare that class or a subclass under
   * dialpad_txt, or bind fails at the cast.
   */
  @NonNull
  public final AppCompatEditText dialpadTxt;

  @NonNull
  public final ImageView fabAddContacts;

  @NonNull
  public final ImageButton fabCall;

  @NonNull
  public final ImageView fabHidenDial;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final RelativeLayout keyboardLayout;

  @NonNull
  public final TextView tvName;

  private CustomDialViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialpad0, @NonNull LinearLayout dialpad1,
      @NonNull LinearLayout dialpad2, @NonNull LinearLayout dialpad3,
      @NonNull LinearLayout dialpad4, @NonNull LinearLayout dialpad5,
      @NonNull LinearLayout dialpad6, @NonNull LinearLayout dialpad7,
      @NonNull LinearLayout dialpad8, @NonNull LinearLayout dialpad9,
      @NonNull ImageView dialpadDelete, @NonNull RelativeLayout dialpadInfo,
      @NonNull LinearLayout dialpadKeys, @NonNull LinearLayout dialpadLayout1,
      @NonNull LinearLayout dialpadLayout2, @NonNull LinearLayout dialpadLayout3,
      @NonNull LinearLayout dialpadLayout4, @NonNull LinearLayout dialpadLayout5,
      @NonNull RelativeLayout dialpadLayoutInput, @NonNull TextView dialpadNumber0,
      @NonNull TextView dialpadNumber1, @NonNull TextView dialpadNumber2,
      @NonNull TextView dialpadNumber3, @NonNull TextView dialpadNumber4,
      @NonNull TextView dialpadNumber5, @NonNull TextView dialpadNumber6,
      @NonNull TextView dialpadNumber7, @NonNull TextView dialpadNumber8,
      @NonNull TextView dialpadNumber9, @NonNull LinearLayout dialpadPound,
      @NonNull TextView dialpadPoundStr, @NonNull LinearLayout dialpadStar,
      @NonNull TextView dialpadStarStr, @NonNull AppCompatEditText dialpadTxt,
      @NonNull ImageView fabAddContacts, @NonNull ImageButton fabCall,
      @NonNull ImageView fabHidenDial, @NonNull RelativeLayout keyboardLayout,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.dialpad0 = dialpad0;
    this.dialpad1 = dialpad1;
    this.dialpad2 = dialpad2;
    this.dialpad3 = dialpad3;
    this.dialpad4 = dialpad4;
    this.dialpad5 = dialpad5;
    this.dialpad6 = dialpad6;
    this.dialpad7 = dialpad7;
    this.dialpad8 = dialpad8;
    this.dialpad9 = dialpad9;
    this.dialpadDelete = dialpadDelete;
    this.dialpadInfo = dialpadInfo;
    this.dialpadKeys = dialpadKeys;
    this.dialpadLayout1 = dialpadLayout1;
    this.dialpadLayout2 = dialpadLayout2;
    this.dialpadLayout3 = dialpadLayout3;
    this.dialpadLayout4 = dialpadLayout4;
    this.dialpadLayout5 = dialpadLayout5;
    this.dialpadLayoutInput = dialpadLayoutInput;
    this.dialpadNumber0 = dialpadNumber0;
    this.dialpadNumber1 = dialpadNumber1;
    this.dialpadNumber2 = dialpadNumber2;
    this.dialpadNumber3 = dialpadNumber3;
    this.dialpadNumber4 = dialpadNumber4;
    this.dialpadNumber5 = dialpadNumber5;
    this.dialpadNumber6 = dialpadNumber6;
    this.dialpadNumber7 = dialpadNumber7;
    this.dialpadNumber8 = dialpadNumber8;
    this.dialpadNumber9 = dialpadNumber9;
    this.dialpadPound = dialpadPound;
    this.dialpadPoundStr = dialpadPoundStr;
    this.dialpadStar = dialpadStar;
    this.dialpadStarStr = dialpadStarStr;
    this.dialpadTxt = dialpadTxt;
    this.fabAddContacts = fabAddContacts;
    this.fabCall = fabCall;
    this.fabHidenDial = fabHidenDial;
    this.keyboardLayout = keyboardLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container. The caller
   * must add getRoot to a view hierarchy itself.
   */
  @NonNull
  public static CustomDialViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and attaches by hand afterwards, so the inflater returns
   * the layout's own root rather than the parent, which is the view bind needs. Passing parent
   * still lets the inflater build layout parameters for the root. A true attachToParent requires a
   * non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static CustomDialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_dial_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view under rootView and throws if any is absent. rootView must be a
   * RelativeLayout, because it is cast to that type below. A view found under an expected ID but
   * of another class ends in a ClassCastException at its cast, not in the missing-view message.
   */
  @NonNull
  public static CustomDialViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before the lookup, so a break out of this labeled block leaves
    // id holding the first ID that was not found. Lookups stop at that point, and later views are
    // not checked. For example, if both dialpad_5 and tv_name were absent, the message would name
    // only dialpad_5.
    missingId: {
      id = R.id.dialpad_0;
      // findViewById searches rootView and its descendants and returns null when no view carries
      // the ID.
      LinearLayout dialpad0 = (LinearLayout) rootView.findViewById(id);
      if (dialpad0 == null) {
        break missingId;
      }

      id = R.id.dialpad_1;
      LinearLayout dialpad1 = (LinearLayout) rootView.findViewById(id);
      if (dialpad1 == null) {
        break missingId;
      }

      id = R.id.dialpad_2;
      LinearLayout dialpad2 = (LinearLayout) rootView.findViewById(id);
      if (dialpad2 == null) {
        break missingId;
      }

      id = R.id.dialpad_3;
      LinearLayout dialpad3 = (LinearLayout) rootView.findViewById(id);
      if (dialpad3 == null) {
        break missingId;
      }

      id = R.id.dialpad_4;
      LinearLayout dialpad4 = (LinearLayout) rootView.findViewById(id);
      if (dialpad4 == null) {
        break missingId;
      }

      id = R.id.dialpad_5;
      LinearLayout dialpad5 = (LinearLayout) rootView.findViewById(id);
      if (dialpad5 == null) {
        break missingId;
      }

      id = R.id.dialpad_6;
      LinearLayout dialpad6 = (LinearLayout) rootView.findViewById(id);
      if (dialpad6 == null) {
        break missingId;
      }

      id = R.id.dialpad_7;
      LinearLayout dialpad7 = (LinearLayout) rootView.findViewById(id);
      if (dialpad7 == null) {
        break missingId;
      }

      id = R.id.dialpad_8;
      LinearLayout dialpad8 = (LinearLayout) rootView.findViewById(id);
      if (dialpad8 == null) {
        break missingId;
      }

      id = R.id.dialpad_9;
      LinearLayout dialpad9 = (LinearLayout) rootView.findViewById(id);
      if (dialpad9 == null) {
        break missingId;
      }

      id = R.id.dialpad_delete;
      ImageView dialpadDelete = (ImageView) rootView.findViewById(id);
      if (dialpadDelete == null) {
        break missingId;
      }

      id = R.id.dialpad_info;
      RelativeLayout dialpadInfo = (RelativeLayout) rootView.findViewById(id);
      if (dialpadInfo == null) {
        break missingId;
      }

      id = R.id.dialpad_keys;
      LinearLayout dialpadKeys = (LinearLayout) rootView.findViewById(id);
      if (dialpadKeys == null) {
        break missingId;
      }

      id = R.id.dialpad_layout_1;
      LinearLayout dialpadLayout1 = (LinearLayout) rootView.findViewById(id);
      if (dialpadLayout1 == null) {
        break missingId;
      }

      id = R.id.dialpad_layout_2;
      LinearLayout dialpadLayout2 = (LinearLayout) rootView.findViewById(id);
      if (dialpadLayout2 == null) {
        break missingId;
      }

      id = R.id.dialpad_layout_3;
      LinearLayout dialpadLayout3 = (LinearLayout) rootView.findViewById(id);
      if (dialpadLayout3 == null) {
        break missingId;
      }

      id = R.id.dialpad_layout_4;
      LinearLayout dialpadLayout4 = (LinearLayout) rootView.findViewById(id);
      if (dialpadLayout4 == null) {
        break missingId;
      }

      id = R.id.dialpad_layout_5;
      LinearLayout dialpadLayout5 = (LinearLayout) rootView.findViewById(id);
      if (dialpadLayout5 == null) {
        break missingId;
      }

      id = R.id.dialpad_layout_input;
      RelativeLayout dialpadLayoutInput = (RelativeLayout) rootView.findViewById(id);
      if (dialpadLayoutInput == null) {
        break missingId;
      }

      id = R.id.dialpad_number_0;
      TextView dialpadNumber0 = (TextView) rootView.findViewById(id);
      if (dialpadNumber0 == null) {
        break missingId;
      }

      id = R.id.dialpad_number_1;
      TextView dialpadNumber1 = (TextView) rootView.findViewById(id);
      if (dialpadNumber1 == null) {
        break missingId;
      }

      id = R.id.dialpad_number_2;
      TextView dialpadNumber2 = (TextView) rootView.findViewById(id);
      if (dialpadNumber2 == null) {
        break missingId;
      }

      id = R.id.dialpad_number_3;
      TextView dialpadNumber3 = (TextView) rootView.findViewById(id);
      if (dialpadNumber3 == null) {
        break missingId;
      }

      id = R.id.dialpad_number_4;
      TextView dialpadNumber4 = (TextView) rootView.findViewById(id);
      if (dialpadNumber4 == null) {
        break missingId;
      }

      id = R.id.dialpad_number_5;
      TextView dialpadNumber5 = (TextView) rootView.findViewById(id);
      if (dialpadNumber5 == null) {
        break missingId;
      }

      id = R.id.dialpad_number_6;
      TextView dialpadNumber6 = (TextView) rootView.findViewById(id);
      if (dialpadNumber6 == null) {
        break missingId;
      }

      id = R.id.dialpad_number_7;
      TextView dialpadNumber7 = (TextView) rootView.findViewById(id);
      if (dialpadNumber7 == null) {
        break missingId;
      }

      id = R.id.dialpad_number_8;
      TextView dialpadNumber8 = (TextView) rootView.findViewById(id);
      if (dialpadNumber8 == null) {
        break missingId;
      }

      id = R.id.dialpad_number_9;
      TextView dialpadNumber9 = (TextView) rootView.findViewById(id);
      if (dialpadNumber9 == null) {
        break missingId;
      }

      id = R.id.dialpad_pound;
      LinearLayout dialpadPound = (LinearLayout) rootView.findViewById(id);
      if (dialpadPound == null) {
        break missingId;
      }

      id = R.id.dialpad_pound_str;
      TextView dialpadPoundStr = (TextView) rootView.findViewById(id);
      if (dialpadPoundStr == null) {
        break missingId;
      }

      id = R.id.dialpad_star;
      LinearLayout dialpadStar = (LinearLayout) rootView.findViewById(id);
      if (dialpadStar == null) {
        break missingId;
      }

      id = R.id.dialpad_star_str;
      TextView dialpadStarStr = (TextView) rootView.findViewById(id);
      if (dialpadStarStr == null) {
        break missingId;
      }

      id = R.id.dialpad_txt;
      AppCompatEditText dialpadTxt = (AppCompatEditText) rootView.findViewById(id);
      if (dialpadTxt == null) {
        break missingId;
      }

      id = R.id.fab_add_contacts;
      ImageView fabAddContacts = (ImageView) rootView.findViewById(id);
      if (fabAddContacts == null) {
        break missingId;
      }

      id = R.id.fab_call;
      ImageButton fabCall = (ImageButton) rootView.findViewById(id);
      if (fabCall == null) {
        break missingId;
      }

      id = R.id.fab_hiden_dial;
      ImageView fabHidenDial = (ImageView) rootView.findViewById(id);
      if (fabHidenDial == null) {
        break missingId;
      }

      // The root itself is used, with no ID lookup and no null check, so this step cannot trigger
      // the missing-view exception.
      RelativeLayout keyboardLayout = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed twice, as rootView and as
      // keyboardLayout.
      return new CustomDialViewBinding((RelativeLayout) rootView, dialpad0, dialpad1, dialpad2,
          dialpad3, dialpad4, dialpad5, dialpad6, dialpad7, dialpad8, dialpad9, dialpadDelete,
          dialpadInfo, dialpadKeys, dialpadLayout1, dialpadLayout2, dialpadLayout3, dialpadLayout4,
          dialpadLayout5, dialpadLayoutInput, dialpadNumber0, dialpadNumber1, dialpadNumber2,
          dialpadNumber3, dialpadNumber4, dialpadNumber5, dialpadNumber6, dialpadNumber7,
          dialpadNumber8, dialpadNumber9, dialpadPound, dialpadPoundStr, dialpadStar, dialpadStarStr,
          dialpadTxt, fabAddContacts, fabCall, fabHidenDial, keyboardLayout, tvName);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The local
    // missingId does not clash with the block label, because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so code that guards against a layout
    // mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
