/*
 * Gives typed access to the views of the activity_in_call layout: call status text, a Chronometer,
 * buttons, the layouts grouping them, and ImageButton fields named for digits plus star and well.
 * Both inflate overloads build the tree and pass it to bind, which looks up each child by id in a
 * fixed order. bind stops at the first one missing and throws a NullPointerException that names
 * it. On success the private constructor stores the root and each found view in a final field, so
 * an instance keeps the same views for its whole life.
 */
package cat.xltt.com.f930.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cat.xltt.com.f930.R;

public final class ActivityInCallBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; its
   * type is LinearLayout because bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and assigned once by the constructor from a lookup bind has already
   * checked, so none is null on a constructed instance. A layout change can still make bind itself
   * fail.
   */
  @NonNull
  public final Button bluetoothBtn;

  @NonNull
  public final TextView callAddress;

  @NonNull
  public final TextView callNumber;

  @NonNull
  public final TextView callState;

  @NonNull
  public final LinearLayout callStateLayout;

  /**
   * Declared as Chronometer, so the view under call_time must be a Chronometer or a subclass; any
   * other class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Chronometer callTime;

  @NonNull
  public final Button contactBtn;

  @NonNull
  public final LinearLayout funtionBtnLayout;

  @NonNull
  public final Button handsBtn;

  @NonNull
  public final LinearLayout inCallBtnLayout;

  @NonNull
  public final ImageButton inCallEndBtn;

  @NonNull
  public final LinearLayout inCallEndLayout;

  /**
   * A RelativeLayout, unlike the root and the other layout fields, so changing its tag in the
   * layout means changing this type and the matching local in bind.
   */
  @NonNull
  public final RelativeLayout inCallLayout;

  @NonNull
  public final ImageButton incallAcceptBtn;

  @NonNull
  public final ImageButton incallRefuseBtn;

  @NonNull
  public final Button keyboardBtn;

  @NonNull
  public final TextView keyboardInputValue;

  @NonNull
  public final LinearLayout keyboardLayout;

  @NonNull
  public final LinearLayout messageBtnLayout;

  @NonNull
  public final Button muteBtn;

  /**
   * The number fields run alphabetically by name from numberEight to numberZero, not in keypad
   * order. The constructor and bind use the same order, so a new key must be inserted at the same
   * position in each place.
   */
  @NonNull
  public final ImageButton numberEight;

  @NonNull
  public final ImageButton numberFive;

  @NonNull
  public final ImageButton numberFour;

  @NonNull
  public final ImageButton numberNine;

  @NonNull
  public final ImageButton numberOne;

  @NonNull
  public final ImageButton numberSeven;

  @NonNull
  public final ImageButton numberSix;

  @NonNull
  public final ImageButton numberStar;

  @NonNull
  public final ImageButton numberThree;

  @NonNull
  public final ImageButton numberTwo;

  @NonNull
  public final ImageButton numberWell;

  @NonNull
  public final ImageButton numberZero;

  @NonNull
  public final LinearLayout outCallLayout;

  @NonNull
  public final ImageButton outCallRefuseBtn;

  @NonNull
  public final TextView sateDataTxt;

  /**
   * Takes the root plus one argument per public field, in field order. Several neighbouring
   * parameters share a type, such as the run of ImageButton ones, so swapping two arguments still
   * compiles but silently wires the wrong view to a field.
   */
  private ActivityInCallBinding(@NonNull LinearLayout rootView, @NonNull Button bluetoothBtn,
      @NonNull TextView callAddress, @NonNull TextView callNumber, @NonNull TextView callState,
      @NonNull LinearLayout callStateLayout, @NonNull Chronometer callTime,
      @NonNull Button contactBtn, @NonNull LinearLayout funtionBtnLayout, @NonNull Button handsBtn,
      @NonNull LinearLayout inCallBtnLayout, @NonNull ImageButton inCallEndBtn,
      @NonNull LinearLayout inCallEndLayout, @NonNull RelativeLayout inCallLayout,
      @NonNull ImageButton incallAcceptBtn, @NonNull ImageButton incallRefuseBtn,
      @NonNull Button keyboardBtn, @NonNull TextView keyboardInputValue,
      @NonNull LinearLayout keyboardLayout, @NonNull LinearLayout messageBtnLayout,
      @NonNull Button muteBtn, @NonNull ImageButton numberEight, @NonNull ImageButton numberFive,
      @NonNull ImageButton numberFour, @NonNull ImageButton numberNine,
      @NonNull ImageButton numberOne, @NonNull ImageButton numberSeven,
      @NonNull ImageButton numberSix, @NonNull ImageButton numberStar,
      @NonNull ImageButton numberThree, @NonNull ImageButton numberTwo,
      @NonNull ImageButton numberWell, @NonNull ImageButton numberZero,
      @NonNull LinearLayout outCallLayout, @NonNull ImageButton outCallRefuseBtn,
      @NonNull TextView sateDataTxt) {
    // Plain assignments with no checks; the non-null guarantee rests entirely on bind.
    this.rootView = rootView;
    this.bluetoothBtn = bluetoothBtn;
    this.callAddress = callAddress;
    this.callNumber = callNumber;
    this.callState = callState;
    this.callStateLayout = callStateLayout;
    this.callTime = callTime;
    this.contactBtn = contactBtn;
    this.funtionBtnLayout = funtionBtnLayout;
    this.handsBtn = handsBtn;
    this.inCallBtnLayout = inCallBtnLayout;
    this.inCallEndBtn = inCallEndBtn;
    this.inCallEndLayout = inCallEndLayout;
    this.inCallLayout = inCallLayout;
    this.incallAcceptBtn = incallAcceptBtn;
    this.incallRefuseBtn = incallRefuseBtn;
    this.keyboardBtn = keyboardBtn;
    this.keyboardInputValue = keyboardInputValue;
    this.keyboardLayout = keyboardLayout;
    this.messageBtnLayout = messageBtnLayout;
    this.muteBtn = muteBtn;
    this.numberEight = numberEight;
    this.numberFive = numberFive;
    this.numberFour = numberFour;
    this.numberNine = numberNine;
    this.numberOne = numberOne;
    this.numberSeven = numberSeven;
    this.numberSix = numberSix;
    this.numberStar = numberStar;
    this.numberThree = numberThree;
    this.numberTwo = numberTwo;
    this.numberWell = numberWell;
    this.numberZero = numberZero;
    this.outCallLayout = outCallLayout;
    this.outCallRefuseBtn = outCallRefuseBtn;
    this.sateDataTxt = sateDataTxt;
  }

  /**
   * Returns the root stored at construction. Every other field is this view or one of its
   * descendants, since bind searched from it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller gets a detached root and
    // decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, which is what bind and its root cast need. Attaching, when asked for, happens on the
    // next lines instead.
    View root = inflater.inflate(R.layout.activity_in_call, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInCallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in the order below, so when several views are missing the exception names the
      // earliest one. For example, if both bluetooth_btn and sate_data_txt are absent, the message
      // names bluetooth_btn.
      id = R.id.bluetooth_btn;
      Button bluetoothBtn = rootView.findViewById(id);
      if (bluetoothBtn == null) {
        break missingId;
      }

      id = R.id.call_address;
      TextView callAddress = rootView.findViewById(id);
      if (callAddress == null) {
        break missingId;
      }

      id = R.id.call_number;
      TextView callNumber = rootView.findViewById(id);
      if (callNumber == null) {
        break missingId;
      }

      id = R.id.call_state;
      TextView callState = rootView.findViewById(id);
      if (callState == null) {
        break missingId;
      }

      id = R.id.call_state_layout;
      LinearLayout callStateLayout = rootView.findViewById(id);
      if (callStateLayout == null) {
        break missingId;
      }

      id = R.id.call_time;
      // findViewById searches the root and its descendants and returns the first match. A
      // duplicate id in the layout therefore binds whichever view the search reaches first.
      Chronometer callTime = rootView.findViewById(id);
      if (callTime == null) {
        break missingId;
      }

      id = R.id.contact_btn;
      Button contactBtn = rootView.findViewById(id);
      if (contactBtn == null) {
        break missingId;
      }

      id = R.id.funtion_btn_layout;
      LinearLayout funtionBtnLayout = rootView.findViewById(id);
      if (funtionBtnLayout == null) {
        break missingId;
      }

      id = R.id.hands_btn;
      Button handsBtn = rootView.findViewById(id);
      if (handsBtn == null) {
        break missingId;
      }

      id = R.id.in_call_btn_layout;
      LinearLayout inCallBtnLayout = rootView.findViewById(id);
      if (inCallBtnLayout == null) {
        break missingId;
      }

      id = R.id.in_call_end_btn;
      ImageButton inCallEndBtn = rootView.findViewById(id);
      if (inCallEndBtn == null) {
        break missingId;
      }

      id = R.id.in_call_end_layout;
      LinearLayout inCallEndLayout = rootView.findViewById(id);
      if (inCallEndLayout == null) {
        break missingId;
      }

      id = R.id.in_call_layout;
      RelativeLayout inCallLayout = rootView.findViewById(id);
      if (inCallLayout == null) {
        break missingId;
      }

      id = R.id.incall_accept_btn;
      // Each of these is required whether or not the layout makes it visible. A hidden view is
      // still found by id, but a removed one makes bind fail.
      ImageButton incallAcceptBtn = rootView.findViewById(id);
      if (incallAcceptBtn == null) {
        break missingId;
      }

      id = R.id.incall_refuse_btn;
      ImageButton incallRefuseBtn = rootView.findViewById(id);
      if (incallRefuseBtn == null) {
        break missingId;
      }

      id = R.id.keyboard_btn;
      Button keyboardBtn = rootView.findViewById(id);
      if (keyboardBtn == null) {
        break missingId;
      }

      id = R.id.keyboard_input_value;
      TextView keyboardInputValue = rootView.findViewById(id);
      if (keyboardInputValue == null) {
        break missingId;
      }

      id = R.id.keyboard_layout;
      LinearLayout keyboardLayout = rootView.findViewById(id);
      if (keyboardLayout == null) {
        break missingId;
      }

      id = R.id.message_btn_layout;
      LinearLayout messageBtnLayout = rootView.findViewById(id);
      if (messageBtnLayout == null) {
        break missingId;
      }

      id = R.id.mute_btn;
      Button muteBtn = rootView.findViewById(id);
      if (muteBtn == null) {
        break missingId;
      }

      id = R.id.number_eight;
      ImageButton numberEight = rootView.findViewById(id);
      if (numberEight == null) {
        break missingId;
      }

      id = R.id.number_five;
      ImageButton numberFive = rootView.findViewById(id);
      if (numberFive == null) {
        break missingId;
      }

      id = R.id.number_four;
      ImageButton numberFour = rootView.findViewById(id);
      if (numberFour == null) {
        break missingId;
      }

      id = R.id.number_nine;
      ImageButton numberNine = rootView.findViewById(id);
      if (numberNine == null) {
        break missingId;
      }

      id = R.id.number_one;
      ImageButton numberOne = rootView.findViewById(id);
      if (numberOne == null) {
        break missingId;
      }

      id = R.id.number_seven;
      ImageButton numberSeven = rootView.findViewById(id);
      if (numberSeven == null) {
        break missingId;
      }

      id = R.id.number_six;
      ImageButton numberSix = rootView.findViewById(id);
      if (numberSix == null) {
        break missingId;
      }

      id = R.id.number_star;
      ImageButton numberStar = rootView.findViewById(id);
      if (numberStar == null) {
        break missingId;
      }

      id = R.id.number_three;
      ImageButton numberThree = rootView.findViewById(id);
      if (numberThree == null) {
        break missingId;
      }

      id = R.id.number_two;
      ImageButton numberTwo = rootView.findViewById(id);
      if (numberTwo == null) {
        break missingId;
      }

      id = R.id.number_well;
      ImageButton numberWell = rootView.findViewById(id);
      if (numberWell == null) {
        break missingId;
      }

      id = R.id.number_zero;
      ImageButton numberZero = rootView.findViewById(id);
      if (numberZero == null) {
        break missingId;
      }

      // out_call_layout and out_call_refuse_btn are required as well, so a layout without them
      // cannot be bound by this class.
      id = R.id.out_call_layout;
      LinearLayout outCallLayout = rootView.findViewById(id);
      if (outCallLayout == null) {
        break missingId;
      }

      id = R.id.out_call_refuse_btn;
      ImageButton outCallRefuseBtn = rootView.findViewById(id);
      if (outCallRefuseBtn == null) {
        break missingId;
      }

      id = R.id.sate_data_txt;
      TextView sateDataTxt = rootView.findViewById(id);
      if (sateDataTxt == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityInCallBinding((LinearLayout) rootView, bluetoothBtn, callAddress,
          callNumber, callState, callStateLayout, callTime, contactBtn, funtionBtnLayout, handsBtn,
          inCallBtnLayout, inCallEndBtn, inCallEndLayout, inCallLayout, incallAcceptBtn,
          incallRefuseBtn, keyboardBtn, keyboardInputValue, keyboardLayout, messageBtnLayout,
          muteBtn, numberEight, numberFive, numberFour, numberNine, numberOne, numberSeven,
          numberSix, numberStar, numberThree, numberTwo, numberWell, numberZero, outCallLayout,
          outCallRefuseBtn, sateDataTxt);
    }
    // Only reached by a break, because success returns from inside the block. id then holds the
    // failing lookup's resource id, which is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
