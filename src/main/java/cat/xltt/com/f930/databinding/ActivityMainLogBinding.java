/*
 * Wraps the activity_main_log layout so callers reach its checkbox, two text views and inner
 * linear layout through typed fields instead of repeated lookups. Callers either inflate the
 * layout or hand an already inflated tree to bind. Both paths end in bind, which looks up each
 * view by id and builds one immutable instance, or fails with an exception naming the first id it
 * cannot find.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

/**
 * Binding class for {@link ActivityMainLogBinding} object.
 */
public final class ActivityMainLogBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the passed view to LinearLayout, so a tree whose root is
   * another type fails with ClassCastException before an instance exists.
   */
  private final LinearLayout rootView;

  /**
   * View of id 'logcat_swith' as type {@link CheckBox}.
   */
  public final CheckBox logcatSwith;

  /**
   * View of id 'open_log_title' as type {@link TextView}.
   */
  public final TextView openLogTitle;

  /**
   * View of id 'open_logcat_log_title' as type {@link TextView}.
   */
  public final TextView openLogcatLogTitle;

  /**
   * View of id 'system_log_layout' as type {@link LinearLayout}.
   */
  public final LinearLayout systemLogLayout;

  /**
   * Private so every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private ActivityMainLogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox logcatSwith,
      @NonNull TextView openLogTitle, @NonNull TextView openLogcatLogTitle,
      @NonNull LinearLayout systemLogLayout) {
    this.rootView = rootView;
    this.logcatSwith = logcatSwith;
    this.openLogTitle = openLogTitle;
    this.openLogcatLogTitle = openLogcatLogTitle;
    this.systemLogLayout = systemLogLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root view is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the parent only supplies layout params
    // and bind receives the layout's own root rather than the parent. addView then attaches it, so
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainLogBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so leaving the labeled block by break names the missing
    // view; if open_log_title is absent, id is R.id.open_log_title when the exception is built.
    int id;
    missingId: {
      id = R.id.logcat_swith;
      CheckBox logcatSwith = (CheckBox) rootView.findViewById(id);
      if (logcatSwith == null) {
        break missingId;
      }

      id = R.id.open_log_title;
      TextView openLogTitle = (TextView) rootView.findViewById(id);
      if (openLogTitle == null) {
        break missingId;
      }

      id = R.id.open_logcat_log_title;
      TextView openLogcatLogTitle = (TextView) rootView.findViewById(id);
      if (openLogcatLogTitle == null) {
        break missingId;
      }

      id = R.id.system_log_layout;
      LinearLayout systemLogLayout = (LinearLayout) rootView.findViewById(id);
      if (systemLogLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new ActivityMainLogBinding((LinearLayout) rootView, logcatSwith, openLogTitle,
          openLogcatLogTitle, systemLogLayout);
    }
    // getResourceName gives the full package:id/entry name, which becomes the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
