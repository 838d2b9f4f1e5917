/*
 * Holds typed references to the views of a screen layout rooted in a RelativeLayout, so callers
 * read fields instead of searching the tree. inflate creates the view from
 * LayoutIds2.contentLayout and passes it to bind. bind searches for 33 required children by
 * ViewIds in a fixed order, binds the footer and button bar through their own binding classes, and
 * calls the constructor. The constructor stores those and then searches the root again for seven
 * more views by R.id, so a binding exists only once both passes found everything.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;
import de.evtavo.android.vrwallet_module.R;
import android.widget.LinearLayout;

public final class ContentLayoutBinding implements ViewBinding {

  /**
   * Same object as contentLayout; getRoot returns it.
   */
  private final RelativeLayout rootLayout;

  public final FloatingActionButton fab;
  public final MaterialButton primaryButton;
  public final MaterialButton secondaryButton;
  public final MaterialButton tertiaryButton;

  /**
   * Nested binding built in bind from the view found under ViewIds.footer.
   */
  public final FooterBinding footerBinding;
  public final TextView titleText;
  public final ImageView iconImage;
  public final RelativeLayout headerLayout;
  public final ConstraintLayout row1Layout;
  public final TextView row1Text;
  public final ImageView row1Icon;
  public final ConstraintLayout row2Layout;
  public final TextView row2Text;
  public final TextView row2Subtext;
  public final ImageView row2Icon;
  public final ConstraintLayout row3Layout;
  public final TextView row3Text;
  public final TextView row3Subtext;
  public final ImageView row3Icon;
  public final ConstraintLayout row4Layout;
  public final TextView row4Text;

  /**
   * Nested binding for the button bar; its barButton lookup runs inside this class's bind call.
   */
  public final ButtonBarBinding buttonBarBinding;
  /**
   * Not a child lookup: bind fills it with the root view itself, so it and getRoot refer to one
   * RelativeLayout.
   */
  public final RelativeLayout contentLayout;
  public final RelativeLayout footerLayout;
  public final TextView detailText;
  public final ImageView detailIcon;
  public final ConstraintLayout detailLayout;
  public final TextView detailSubtext;
  public final ImageView statusIcon;
  public final ConstraintLayout statusLayout;
  public final TextView statusText;
  public final ProgressBar loadingBar;
  public final TextView loadingText;
  public final RelativeLayout bottomLayout;

  // Names that the screens read: views of the same layout that bind does not look up.
  public final CardsCarouselBinding cardsCarousel;
  /**
   * None of these is a constructor parameter; each is set from an R.id lookup inside the
   * constructor, so they cannot be supplied from outside.
   */
  public final TextView amountText;
  public final TextView paymentAmountText;
  public final LinearLayout paymentSuccessfulLayout;
  public final LinearLayout paymentUnsuccessfulLayout;
  public final TextView row2Detail;
  public final ProgressBar timerProgressExpressPayment;

  private ContentLayoutBinding(
      @NonNull RelativeLayout rootLayout,
      @NonNull FloatingActionButton fab,
      @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton,
      @NonNull MaterialButton tertiaryButton,
      @NonNull FooterBinding footerBinding,
      @NonNull TextView titleText,
      @NonNull ImageView iconImage,
      @NonNull RelativeLayout headerLayout,
      @NonNull ConstraintLayout row1Layout,
      @NonNull TextView row1Text,
      @NonNull ImageView row1Icon,
      @NonNull ConstraintLayout row2Layout,
      @NonNull TextView row2Text,
      @NonNull TextView row2Subtext,
      @NonNull ImageView row2Icon,
      @NonNull ConstraintLayout row3Layout,
      @NonNull TextView row3Text,
      @NonNull TextView row3Subtext,
      @NonNull ImageView row3Icon,
      @NonNull ConstraintLayout row4Layout,
      @NonNull TextView row4Text,
      @NonNull ButtonBarBinding buttonBarBinding,
      @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout footerLayout,
      @NonNull TextView detailText,
      @NonNull ImageView detailIcon,
      @NonNull ConstraintLayout detailLayout,
      @NonNull TextView detailSubtext,
      @NonNull ImageView statusIcon,
      @NonNull ConstraintLayout statusLayout,
      @NonNull TextView statusText,
      @NonNull ProgressBar loadingBar,
      @NonNull TextView loadingText,
      @NonNull RelativeLayout bottomLayout
  ) {
    this.rootLayout = rootLayout;
    this.fab = fab;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.footerBinding = footerBinding;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.headerLayout = headerLayout;
    this.row1Layout = row1Layout;
    this.row1Text = row1Text;
    this.row1Icon = row1Icon;
    this.row2Layout = row2Layout;
    this.row2Text = row2Text;
    this.row2Subtext = row2Subtext;
    this.row2Icon = row2Icon;
    this.row3Layout = row3Layout;
    this.row3Text = row3Text;
    this.row3Subtext = row3Subtext;
    this.row3Icon = row3Icon;
    this.row4Layout = row4Layout;
    this.row4Text = row4Text;
    this.buttonBarBinding = buttonBarBinding;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.detailText = detailText;
    this.detailIcon = detailIcon;
    this.detailLayout = detailLayout;
    this.detailSubtext = detailSubtext;
    this.statusIcon = statusIcon;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
    this.loadingBar = loadingBar;
    this.loadingText = loadingText;
    this.bottomLayout = bottomLayout;
    // These lookups run after every field above is assigned and search rootLayout again from the
    // top. A missing view throws from the constructor, so bind's own throw never reports these
    // ids. cardsCarousel is found as a plain View, then CardsCarouselBinding.bind checks its
    // children, and whatever that throws propagates.
    this.cardsCarousel = CardsCarouselBinding.bind(requireView(rootLayout, R.id.cardsCarousel));
    this.amountText = requireView(rootLayout, R.id.amountText);
    this.paymentAmountText = requireView(rootLayout, R.id.paymentAmountText);
    this.paymentSuccessfulLayout = requireView(rootLayout, R.id.paymentSuccessfulLayout);
    this.paymentUnsuccessfulLayout = requireView(rootLayout, R.id.paymentUnsuccessfulLayout);
    this.row2Detail = requireView(rootLayout, R.id.row2Detail);
    this.timerProgressExpressPayment = requireView(rootLayout, R.id.timerProgressExpressPayment);
  }

  @NonNull
  public static ContentLayoutBinding bind(@NonNull View view) {
    int id;
    // Each step sets id before searching, so a break carries the id of the first absent view out
    // of the block to the throw, and later views are never searched. For example, with everything
    // present except row2Subtext, the search stops right after row2Text and the message names
    // row2Subtext.
    missingId: {
      id = ViewIds.fab;
      final FloatingActionButton fab = ViewBindings.findChildViewById(view, id);
      if (fab == null) {
        break missingId;
      }
      id = ViewIds.primaryButton;
      final MaterialButton primaryButton = ViewBindings.findChildViewById(view, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = ViewIds.secondaryButton;
      final MaterialButton secondaryButton = ViewBindings.findChildViewById(view, id);
      if (secondaryButton == null) {
        break missingId;
      }
      id = ViewIds.tertiaryButton;
      final MaterialButton tertiaryButton = ViewBindings.findChildViewById(view, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      // The footer is found as a plain View and then bound by FooterBinding; an exception from
      // that nested bind propagates as is rather than through this block's message.
      id = ViewIds.footer;
      final View footerView = ViewBindings.findChildViewById(view, id);
      if (footerView == null) {
        break missingId;
      }
      final FooterBinding footerBinding = FooterBinding.bind(footerView);

      id = ViewIds.contentTitleText;
      final TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.contentIcon;
      final ImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }
      id = ViewIds.headerLayout;
      final RelativeLayout headerLayout = ViewBindings.findChildViewById(view, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = ViewIds.row1Layout;
      final ConstraintLayout row1Layout = ViewBindings.findChildViewById(view, id);
      if (row1Layout == null) {
        break missingId;
      }
      id = ViewIds.row1Text;
      final TextView row1Text = ViewBindings.findChildViewById(view, id);
      if (row1Text == null) {
        break missingId;
      }
      id = ViewIds.row1Icon;
      final ImageView row1Icon = ViewBindings.findChildViewById(view, id);
      if (row1Icon == null) {
        break missingId;
      }
      id = ViewIds.row2Layout;
      final ConstraintLayout row2Layout = ViewBindings.findChildViewById(view, id);
      if (row2Layout == null) {
        break missingId;
      }
      id = ViewIds.row2Text;
      final TextView row2Text = ViewBindings.findChildViewById(view, id);
      if (row2Text == null) {
        break missingId;
      }
      id = ViewIds.row2Subtext;
      final TextView row2Subtext = ViewBindings.findChildViewById(view, id);
      if (row2Subtext == null) {
        break missingId;
      }
      id = ViewIds.row2Icon;
      final ImageView row2Icon = ViewBindings.findChildViewById(view, id);
      if (row2Icon == null) {
        break missingId;
      }
      id = ViewIds.row3Layout;
      final ConstraintLayout row3Layout = ViewBindings.findChildViewById(view, id);
      if (row3Layout == null) {
        break missingId;
      }
      id = ViewIds.row3Text;
      final TextView row3Text = ViewBindings.findChildViewById(view, id);
      if (row3Text == null) {
        break missingId;
      }
      id = ViewIds.row3Subtext;
      final TextView row3Subtext = ViewBindings.findChildViewById(view, id);
      if (row3Subtext == null) {
        break missingId;
      }
      id = ViewIds.row3Icon;
      final ImageView row3Icon = ViewBindings.findChildViewById(view, id);
      if (row3Icon == null) {
        break missingId;
      }
      id = ViewIds.row4Layout;
      final ConstraintLayout row4Layout = ViewBindings.findChildViewById(view, id);
      if (row4Layout == null) {
        break missingId;
      }
      id = ViewIds.row4Text;
      final TextView row4Text = ViewBindings.findChildViewById(view, id);
      if (row4Text == null) {
        break missingId;
      }

      id = ViewIds.buttonBar;
      final View buttonBarView = ViewBindings.findChildViewById(view, id);
      if (buttonBarView == null) {
        break missingId;
      }
      // ButtonBarBinding.bind throws its own NullPointerException naming barButton if the button
      // is missing. It throws ClassCastException if the bar's root is not a LinearLayout.
      final ButtonBarBinding buttonBarBinding = ButtonBarBinding.bind(buttonBarView);

      // No lookup here: the root itself fills contentLayout, so id stays at buttonBar and this
      // step cannot break. A root that is not a RelativeLayout fails with ClassCastException.
      final RelativeLayout contentLayout = (RelativeLayout) view;
      id = ViewIds.footerLayout;
      final RelativeLayout footerLayout = ViewBindings.findChildViewById(view, id);
      if (footerLayout == null) {
        break missingId;
      }
      id = ViewIds.detailText;
      final TextView detailText = ViewBindings.findChildViewById(view, id);
      if (detailText == null) {
        break missingId;
      }
      id = ViewIds.detailIcon;
      final ImageView detailIcon = ViewBindings.findChildViewById(view, id);
      if (detailIcon == null) {
        break missingId;
      }
      id = ViewIds.detailLayout;
      final ConstraintLayout detailLayout = ViewBindings.findChildViewById(view, id);
      if (detailLayout == null) {
        break missingId;
      }
      id = ViewIds.detailSubtext;
      final TextView detailSubtext = ViewBindings.findChildViewById(view, id);
      if (detailSubtext == null) {
        break missingId;
      }
      id = ViewIds.statusIcon;
      final ImageView statusIcon = ViewBindings.findChildViewById(view, id);
      if (statusIcon == null) {
        break missingId;
      }
      id = ViewIds.statusLayout;
      final ConstraintLayout statusLayout = ViewBindings.findChildViewById(view, id);
      if (statusLayout == null) {
        break missingId;
      }
      id = ViewIds.statusText;
      final TextView statusText = ViewBindings.findChildViewById(view, id);
      if (statusText == null) {
        break missingId;
      }
      id = ViewIds.loadingBar;
      final ProgressBar loadingBar = ViewBindings.findChildViewById(view, id);
      if (loadingBar == null) {
        break missingId;
      }
      id = ViewIds.loadingText;
      final TextView loadingText = ViewBindings.findChildViewById(view, id);
      if (loadingText == null) {
        break missingId;
      }
      id = ViewIds.bottomLayout;
      final RelativeLayout bottomLayout = ViewBindings.findChildViewById(view, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the constructor can still throw for the seven
      // views it searches itself.
      return new ContentLayoutBinding(
          (RelativeLayout) view,
          fab,
          primaryButton,
          secondaryButton,
          tertiaryButton,
          footerBinding,
          titleText,
          iconImage,
          headerLayout,
          row1Layout,
          row1Text,
          row1Icon,
          row2Layout,
          row2Text,
          row2Subtext,
          row2Icon,
          row3Layout,
          row3Text,
          row3Subtext,
          row3Icon,
          row4Layout,
          row4Text,
          buttonBarBinding,
          contentLayout,
          footerLayout,
          detailText,
          detailIcon,
          detailLayout,
          detailSubtext,
          statusIcon,
          statusLayout,
          statusText,
          loadingBar,
          loadingText,
          bottomLayout
      );
    }
    // Runs only after a break; getResourceName turns the numeric id into its resource name for the
    // message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }

  @NonNull
  @SuppressWarnings("null")
  public static ContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    int layoutId;
    layoutId = LayoutIds2.contentLayout;
    // The view is always inflated unattached, so parent only provides layout parameters. When
    // attachToParent is true, addView attaches it and needs a non-null parent.
    View view = inflater.inflate(layoutId, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  @SuppressWarnings("null")
  public static ContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /** Finds a required child of root, or throws naming the missing id like bind does. */
  private static <T extends View> T requireView(View root, int id) {
    // T is inferred from the caller's target type. A view with the right id but another class
    // passes this null check and fails with ClassCastException at the caller's assignment instead.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
