/*
 * Binds the agreement screen, a LinearLayout holding a WebView for content, an agree Button and a
 * noAgree TextView. inflate builds the views, and bind finds the three children by id. It returns
 * a holder with direct references or throws a NullPointerException naming the first child that is
 * missing.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class AgreeMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agree;

  /**
   * Held as a WebView; this class only stores it and loads no content into it.
   */
  @NonNull
  public final WebView agreeContent;

  @NonNull
  public final TextView noAgree;

  private AgreeMainBinding(@NonNull LinearLayout rootView, @NonNull Button agree,
      @NonNull WebView agreeContent, @NonNull TextView noAgree) {
    this.rootView = rootView;
    this.agree = agree;
    this.agreeContent = agreeContent;
    this.noAgree = noAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params without attaching. Attaching is done below, and only when
    // requested, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.agree_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreeMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The id is assigned first so that a break leaves it naming the missing child, here checked
      // in the order agree, agree_content, no_agree.
      id = R.id.agree;
      Button agree = rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.agree_content;
      WebView agreeContent = rootView.findViewById(id);
      if (agreeContent == null) {
        break missingId;
      }

      id = R.id.no_agree;
      TextView noAgree = rootView.findViewById(id);
      if (noAgree == null) {
        break missingId;
      }

      // The cast happens after all three lookups, so a root of another class fails here with
      // ClassCastException.
      return new AgreeMainBinding((LinearLayout) rootView, agree, agreeContent, noAgree);
    }
    // getResourceName gives a name of the form package:id/entry, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
