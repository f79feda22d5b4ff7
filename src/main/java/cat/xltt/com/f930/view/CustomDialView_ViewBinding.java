/*
 * Binds the views of a CustomDialView layout to the dial view's fields and routes their clicks to
 * its handler methods. The two-argument constructor looks up every view under the given root by
 * resource id. It stores the delete key, the input box and the list of keypad keys into the
 * target. It also attaches click and long-click listeners that forward to the target's onDelete,
 * onLongDelete, onDialpad, onLongDialpad, onHidenDial, onSetting and onCall. Each view that gets a
 * listener is kept in a private field so unbind can later detach the listeners and null out the
 * target's fields, and unbind may run only once per binding.
 */
package cat.xltt.com.f930.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.xltt.com.f930.R;

public class CustomDialView_ViewBinding implements Unbinder {
  /**
   * Dial view receiving the bindings; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CustomDialView target;

  /**
   * These fields hold each view that received a listener, so unbind can still remove the listeners
   * after the target's own fields are cleared; the individual keypad keys, for example, have no
   * field of their own on the target.
   */
  private View dialpadDeleteView;

  private View dialpad0View;

  private View dialpad1View;

  private View dialpad2View;

  private View dialpad3View;

  private View dialpad4View;

  private View dialpad5View;

  private View dialpad6View;

  private View dialpad7View;

  private View dialpad8View;

  private View dialpad9View;

  private View dialpadStarView;

  private View dialpadPoundView;

  private View fabHidenDialView;

  private View fabAddContactsView;

  private View fabCallView;

  /**
   * Uses the dial view itself as the root to search, for the case where the keypad views are its
   * own children.
   */
  public CustomDialView_ViewBinding(CustomDialView target) {
    this(target, target);
  }

  /**
   * Every lookup below is a required one, so a layout missing any of these ids fails here with an
   * exception naming the field or methods that needed it, instead of leaving a null field to fail
   * later.
   */
  public CustomDialView_ViewBinding(final CustomDialView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialpad_delete, "field 'mDialpadDelete', method 'onDelete', and method 'onLongDelete'");
    target.mDialpadDelete = view;
    dialpadDeleteView = view;
    // A short tap on delete calls onDelete; the debouncing listener drops a tap that arrives in
    // quick succession after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete(p0);
      }
    });
    // The long-press result comes from onLongDelete; returning true consumes the press, so Android
    // does not also deliver a click when the finger lifts.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongDelete(p0);
      }
    });
    // The input box is checked to be an AppCompatEditText while binding, so a layout that gives
    // this id another widget type fails here.
    target.mDialpadInput = Utils.findRequiredViewAsType(source, R.id.dialpad_txt, "field 'mDialpadInput'", AppCompatEditText.class);
    // All twelve keys (0 to 9, star, pound) follow one pattern: a tap goes to onDialpad and a long
    // press to onLongDialpad, each receiving the pressed key view so the handler can tell keys
    // apart.
    view = Utils.findRequiredView(source, R.id.dialpad_0, "method 'onDialpad' and method 'onLongDialpad'");
    dialpad0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to ViewGroup because onDialpad takes one; if a key in the
        // layout is not a ViewGroup, the cast fails with an exception naming both methods rather
        // than a bare ClassCastException.
        target.onDialpad(Utils.castParam(p0, "doClick", 0, "onDialpad", 0, ViewGroup.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Same cast for the long press; whatever onLongDialpad returns decides whether the press
        // is consumed.
        return target.onLongDialpad(Utils.castParam(p0, "onLongClick", 0, "onLongDialpad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dialpad_1, "method 'onDialpad' and method 'onLongDialpad'");
    dialpad1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialpad(Utils.castParam(p0, "doClick", 0, "onDialpad", 0, ViewGroup.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongDialpad(Utils.castParam(p0, "onLongClick", 0, "onLongDialpad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dialpad_2, "method 'onDialpad' and method 'onLongDialpad'");
    dialpad2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialpad(Utils.castParam(p0, "doClick", 0, "onDialpad", 0, ViewGroup.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongDialpad(Utils.castParam(p0, "onLongClick", 0, "onLongDialpad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dialpad_3, "method 'onDialpad' and method 'onLongDialpad'");
    dialpad3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialpad(Utils.castParam(p0, "doClick", 0, "onDialpad", 0, ViewGroup.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongDialpad(Utils.castParam(p0, "onLongClick", 0, "onLongDialpad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dialpad_4, "method 'onDialpad' and method 'onLongDialpad'");
    dialpad4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialpad(Utils.castParam(p0, "doClick", 0, "onDialpad", 0, ViewGroup.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongDialpad(Utils.castParam(p0, "onLongClick", 0, "onLongDialpad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dialpad_5, "method 'onDialpad' and method 'onLongDialpad'");
    dialpad5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialpad(Utils.castParam(p0, "doClick", 0, "onDialpad", 0, ViewGroup.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongDialpad(Utils.castParam(p0, "onLongClick", 0, "onLongDialpad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dialpad_6, "method 'onDialpad' and method 'onLongDialpad'");
    dialpad6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialpad(Utils.castParam(p0, "doClick", 0, "onDialpad", 0, ViewGroup.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongDialpad(Utils.castParam(p0, "onLongClick", 0, "onLongDialpad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dialpad_7, "method 'onDialpad' and method 'onLongDialpad'");
    dialpad7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialpad(Utils.castParam(p0, "doClick", 0, "onDialpad", 0, ViewGroup.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongDialpad(Utils.castParam(p0, "onLongClick", 0, "onLongDialpad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dialpad_8, "method 'onDialpad' and method 'onLongDialpad'");
    dialpad8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialpad(Utils.castParam(p0, "doClick", 0, "onDialpad", 0, ViewGroup.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongDialpad(Utils.castParam(p0, "onLongClick", 0, "onLongDialpad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dialpad_9, "method 'onDialpad' and method 'onLongDialpad'");
    dialpad9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialpad(Utils.castParam(p0, "doClick", 0, "onDialpad", 0, ViewGroup.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongDialpad(Utils.castParam(p0, "onLongClick", 0, "onLongDialpad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dialpad_star, "method 'onDialpad' and method 'onLongDialpad'");
    dialpadStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialpad(Utils.castParam(p0, "doClick", 0, "onDialpad", 0, ViewGroup.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongDialpad(Utils.castParam(p0, "onLongClick", 0, "onLongDialpad", 0, ViewGroup.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dialpad_pound, "method 'onDialpad' and method 'onLongDialpad'");
    dialpadPoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialpad(Utils.castParam(p0, "doClick", 0, "onDialpad", 0, ViewGroup.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongDialpad(Utils.castParam(p0, "onLongClick", 0, "onLongDialpad", 0, ViewGroup.class));
      }
    });
    // The three floating buttons get only tap handlers, no long press.
    view = Utils.findRequiredView(source, R.id.fab_hiden_dial, "method 'onHidenDial'");
    fabHidenDialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHidenDial(p0);
      }
    });
    // The add-contacts button is routed to onSetting.
    view = Utils.findRequiredView(source, R.id.fab_add_contacts, "method 'onSetting'");
    fabAddContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_call, "method 'onCall'");
    fabCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCall(p0);
      }
    });
    // Collects the keypad into a list in fixed order: keys 0 to 9 at indices 0 to 9, star at 10,
    // pound at 11 and delete at 12, 13 entries in all. Every lookup is required and throws when a
    // view is missing, so the null filter never drops an entry, and code indexing this list can
    // rely on these positions.
    target.mDialpadViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.dialpad_0, "field 'mDialpadViews'"), Utils.findRequiredView(source, R.id.dialpad_1, "field 'mDialpadViews'"), Utils.findRequiredView(source, R.id.dialpad_2, "field 'mDialpadViews'"), Utils.findRequiredView(source, R.id.dialpad_3, "field 'mDialpadViews'"), Utils.findRequiredView(source, R.id.dialpad_4, "field 'mDialpadViews'"), Utils.findRequiredView(source, R.id.dialpad_5, "field 'mDialpadViews'"), Utils.findRequiredView(source, R.id.dialpad_6, "field 'mDialpadViews'"), Utils.findRequiredView(source, R.id.dialpad_7, "field 'mDialpadViews'"), Utils.findRequiredView(source, R.id.dialpad_8, "field 'mDialpadViews'"), Utils.findRequiredView(source, R.id.dialpad_9, "field 'mDialpadViews'"), Utils.findRequiredView(source, R.id.dialpad_star, "field 'mDialpadViews'"), Utils.findRequiredView(source, R.id.dialpad_pound, "field 'mDialpadViews'"), Utils.findRequiredView(source, R.id.dialpad_delete, "field 'mDialpadViews'"));
  }

  /**
   * Detaches this binding from the dial view; call it once, when its views are going away.
   */
  @Override
  public void unbind() {
    CustomDialView target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the dial view is no longer reachable from this binding even before the
    // listeners are removed.
    this.target = null;

    // Only these three target fields were set by the constructor, so only they are reset.
    target.mDialpadDelete = null;
    target.mDialpadInput = null;
    target.mDialpadViews = null;

    // Removing the listeners drops the anonymous listener objects, which hold the dial view, from
    // each key.
    dialpadDeleteView.setOnClickListener(null);
    dialpadDeleteView.setOnLongClickListener(null);
    dialpadDeleteView = null;
    dialpad0View.setOnClickListener(null);
    dialpad0View.setOnLongClickListener(null);
    dialpad0View = null;
    dialpad1View.setOnClickListener(null);
    dialpad1View.setOnLongClickListener(null);
    dialpad1View = null;
    dialpad2View.setOnClickListener(null);
    dialpad2View.setOnLongClickListener(null);
    dialpad2View = null;
    dialpad3View.setOnClickListener(null);
    dialpad3View.setOnLongClickListener(null);
    dialpad3View = null;
    dialpad4View.setOnClickListener(null);
    dialpad4View.setOnLongClickListener(null);
    dialpad4View = null;
    dialpad5View.setOnClickListener(null);
    dialpad5View.setOnLongClickListener(null);
    dialpad5View = null;
    dialpad6View.setOnClickListener(null);
    dialpad6View.setOnLongClickListener(null);
    dialpad6View = null;
    dialpad7View.setOnClickListener(null);
    dialpad7View.setOnLongClickListener(null);
    dialpad7View = null;
    dialpad8View.setOnClickListener(null);
    dialpad8View.setOnLongClickListener(null);
    dialpad8View = null;
    dialpad9View.setOnClickListener(null);
    dialpad9View.setOnLongClickListener(null);
    dialpad9View = null;
    dialpadStarView.setOnClickListener(null);
    dialpadStarView.setOnLongClickListener(null);
    dialpadStarView = null;
    dialpadPoundView.setOnClickListener(null);
    dialpadPoundView.setOnLongClickListener(null);
    dialpadPoundView = null;
    // The floating buttons never had long-press listeners, so only their tap listeners are
    // removed.
    fabHidenDialView.setOnClickListener(null);
    fabHidenDialView = null;
    fabAddContactsView.setOnClickListener(null);
    fabAddContactsView = null;
    fabCallView.setOnClickListener(null);
    fabCallView = null;
  }
}
