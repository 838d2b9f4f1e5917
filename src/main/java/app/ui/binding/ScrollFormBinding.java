/*
 * Inflates or binds a scrolling form layout and exposes thirty child views plus the ScrollView
 * root as final fields. inflate builds the tree from LayoutIds2.scroll_form, optionally adds it to
 * a parent, then calls bind. bind resolves every child by ID in a fixed order and either returns a
 * fully populated binding or throws, naming the first child it could not find. Field types come
 * from the lookups in bind, not from the field names: contentLayout is an image view, and several
 * input and icon names are plain TextViews.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import de.evtavo.banking.customView.BiggerFocusAreaTextInputEditText;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;

public final class ScrollFormBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is always the view passed to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootScroll;

  /**
   * Declared as TextView although named like a button. The view found under form_action_button
   * must be a TextView or a subclass, because bind assigns it to a TextView local.
   */
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView actionFab;

  /**
   * An AppCompatImageView, not a layout, despite the name.
   */
  @NonNull
  public final AppCompatImageView contentLayout;

  /**
   * Held as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View dividerTwo;

  /**
   * Typed as RelativeLayout, so bind throws ClassCastException if the view under form_divider_view
   * is of another class.
   */
  @NonNull
  public final RelativeLayout dividerView;

  @NonNull
  public final SwitchCompat firstSwitch;

  /**
   * A TextView, like inputField and inputLayout, so none of the three carries image or
   * input-layout methods.
   */
  @NonNull
  public final TextView iconImage;

  @NonNull
  public final TextView inputField;

  @NonNull
  public final TextView inputLayout;

  @NonNull
  public final TextView labelEight;

  /**
   * The only MaterialButton in this form; actionButton and actionFab are TextViews.
   */
  @NonNull
  public final MaterialButton labelEleven;

  @NonNull
  public final TextView labelFifteen;

  @NonNull
  public final TextView labelFive;

  /**
   * The one BiggerFocusAreaTextInputEditText in this form, found under form_label_four.
   */
  @NonNull
  public final BiggerFocusAreaTextInputEditText labelFour;

  @NonNull
  public final View labelFourteen;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final View labelSix;

  @NonNull
  public final TextView labelTen;

  @NonNull
  public final SwitchCompat labelThirteen;

  @NonNull
  public final SwitchCompat labelThree;

  /**
   * The only TextInputLayout here. The edit text is labelFour, bound separately, and nothing in
   * this class ties the two together.
   */
  @NonNull
  public final TextInputLayout labelTwelve;

  /**
   * Resolved from ViewIds.subtitle_text, while the subtitleText field below comes from a different
   * constant, ViewIds.form_subtitle_text.
   */
  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView sectionLayout;

  /**
   * One of four SwitchCompat fields, together with firstSwitch, labelThree and labelThirteen.
   */
  @NonNull
  public final SwitchCompat secondSwitch;

  @NonNull
  public final TextView spacerOne;

  @NonNull
  public final TextView spacerTwo;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Many parameters share the TextView type, so arguments given in the wrong order still compile
   * and bind views to the wrong fields. The call in bind must list them in exactly this order.
   */
  private ScrollFormBinding(@NonNull ScrollView rootScroll, @NonNull TextView actionButton,
      @NonNull TextView actionFab, @NonNull AppCompatImageView contentLayout,
      @NonNull View dividerTwo, @NonNull RelativeLayout dividerView,
      @NonNull SwitchCompat firstSwitch, @NonNull TextView iconImage,
      @NonNull TextView inputField, @NonNull TextView inputLayout,
      @NonNull TextView labelEight, @NonNull MaterialButton labelEleven,
      @NonNull TextView labelFifteen, @NonNull TextView labelFive,
      @NonNull BiggerFocusAreaTextInputEditText labelFour, @NonNull View labelFourteen,
      @NonNull TextView labelNine, @NonNull TextView labelOne,
      @NonNull TextView labelSeven, @NonNull View labelSix, @NonNull TextView labelTen,
      @NonNull SwitchCompat labelThirteen, @NonNull SwitchCompat labelThree,
      @NonNull TextInputLayout labelTwelve, @NonNull TextView labelTwo,
      @NonNull TextView sectionLayout, @NonNull SwitchCompat secondSwitch,
      @NonNull TextView spacerOne, @NonNull TextView spacerTwo,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootScroll = rootScroll;
    this.actionButton = actionButton;
    this.actionFab = actionFab;
    this.contentLayout = contentLayout;
    this.dividerTwo = dividerTwo;
    this.dividerView = dividerView;
    this.firstSwitch = firstSwitch;
    this.iconImage = iconImage;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.labelEight = labelEight;
    this.labelEleven = labelEleven;
    this.labelFifteen = labelFifteen;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelFourteen = labelFourteen;
    this.labelNine = labelNine;
    this.labelOne = labelOne;
    this.labelSeven = labelSeven;
    this.labelSix = labelSix;
    this.labelTen = labelTen;
    this.labelThirteen = labelThirteen;
    this.labelThree = labelThree;
    this.labelTwelve = labelTwelve;
    this.labelTwo = labelTwo;
    this.sectionLayout = sectionLayout;
    this.secondSwitch = secondSwitch;
    this.spacerOne = spacerOne;
    this.spacerTwo = spacerTwo;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView the binding was built from, which is the view that inflate created or
    // that bind received.
    return rootScroll;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so inflation gets no layout params from a container and the root is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent is, so attaching happens only through
    // addView below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds2.scroll_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child still leaves the root attached to parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run in alphabetical order of field name, and each failed check leaves the block with
    // id holding the ID just tried. For example, with labelOne and titleText both absent, the
    // labelOne lookup fails first, so the message names the resource for ViewIds.form_label_one.
    missingId: {
      id = ViewIds.form_action_button;
      // findChildViewById is generic, so a view of the wrong class fails at this assignment with
      // ClassCastException instead of returning null. The same holds for every typed lookup below.
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.form_action_fab;
      TextView actionFab = ViewBindings.findChildViewById(rootView, id);
      if (actionFab == null) {
        break missingId;
      }

      id = ViewIds.form_content_layout;
      AppCompatImageView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.form_divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = ViewIds.form_divider_view;
      RelativeLayout dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.form_first_switch;
      SwitchCompat firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = ViewIds.form_icon_image;
      TextView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.form_input_field;
      TextView inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewIds.form_input_layout;
      TextView inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.form_label_eight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = ViewIds.form_label_eleven;
      MaterialButton labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = ViewIds.form_label_fifteen;
      TextView labelFifteen = ViewBindings.findChildViewById(rootView, id);
      if (labelFifteen == null) {
        break missingId;
      }

      id = ViewIds.form_label_five;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ViewIds.form_label_four;
      BiggerFocusAreaTextInputEditText labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.form_label_fourteen;
      // Plain View lookups such as this one accept any view class, so only an absent view can fail
      // them.
      View labelFourteen = ViewBindings.findChildViewById(rootView, id);
      if (labelFourteen == null) {
        break missingId;
      }

      id = ViewIds.form_label_nine;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = ViewIds.form_label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.form_label_seven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = ViewIds.form_label_six;
      View labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ViewIds.form_label_ten;
      TextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = ViewIds.form_label_thirteen;
      SwitchCompat labelThirteen = ViewBindings.findChildViewById(rootView, id);
      if (labelThirteen == null) {
        break missingId;
      }

      id = ViewIds.form_label_three;
      SwitchCompat labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.form_label_twelve;
      TextInputLayout labelTwelve = ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      // Uses the shared ViewIds.subtitle_text constant rather than a form_ one, so on failure the
      // message names that shared resource.
      id = ViewIds.subtitle_text;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.form_section_layout;
      TextView sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = ViewIds.form_second_switch;
      SwitchCompat secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = ViewIds.form_spacer_one;
      TextView spacerOne = ViewBindings.findChildViewById(rootView, id);
      if (spacerOne == null) {
        break missingId;
      }

      id = ViewIds.form_spacer_two;
      TextView spacerTwo = ViewBindings.findChildViewById(rootView, id);
      if (spacerTwo == null) {
        break missingId;
      }

      id = ViewIds.form_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.form_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast runs only after all thirty lookups succeed, and a root that is not a
      // ScrollView throws ClassCastException here. The argument order must match the constructor's
      // parameter list.
      return new ScrollFormBinding((ScrollView) rootView, actionButton, actionFab, contentLayout,
          dividerTwo, dividerView, firstSwitch, iconImage, inputField, inputLayout, labelEight,
          labelEleven, labelFifteen, labelFive, labelFour, labelFourteen, labelNine, labelOne,
          labelSeven, labelSix, labelTen, labelThirteen, labelThree, labelTwelve, labelTwo,
          sectionLayout, secondSwitch, spacerOne, spacerTwo, subtitleText, titleText);
    }
    // Reached only through a break, so id is always the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
