/*
 * Inflates or binds a paging layout and exposes its pager, dots indicator, button, layouts and
 * text views as typed final fields. inflate passes the new root to bind, which looks up nineteen
 * child views by ID in a fixed order. Between two of those lookups, bind takes the root itself as
 * rootContainer. The first missing view stops the lookup and raises an exception with its resource
 * name. The pager and the dots indicator are also stored under alias fields that share their
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class OnboardingPagerBinding implements ViewBinding {
    /**
     * The same object as rootContainer: bind passes the one root reference for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView detailText;

    /**
     * The indicator type comes from the viewpagerdotsindicator library. The lookup succeeds only
     * if the view carrying this ID is of that type.
     */
    @NonNull
    public final WormDotsIndicator dotsIndicator;

    @NonNull
    public final TextView footerTextOne;

    @NonNull
    public final TextView footerTextThree;

    @NonNull
    public final TextView footerTextTwo;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView nextText;

    @NonNull
    public final TextView pageLabel;

    @NonNull
    public final TextView valueText;

    /**
     * Not found by ID: bind casts the root into this field, so it always equals what getRoot
     * returns.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final TextView skipText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    // Names that the screens read for views this binding holds under other names.
    public final ViewPager2 cardPager;
    public final WormDotsIndicator springDotsIndicator;

    /**
     * The constructor takes twenty-one positional parameters in an order that differs from the
     * field declarations. Thirteen of them are TextViews, so any reordering here or in bind's
     * final call would swap views without a compile error.
     */
    private OnboardingPagerBinding(@NonNull RelativeLayout rootView, @NonNull TextView skipText,
            @NonNull TextView nextText, @NonNull MaterialButton actionButton,
            @NonNull TextView pageLabel, @NonNull TextView counterText,
            @NonNull ViewPager2 pager, @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout footerLayout, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView hintText,
            @NonNull TextView detailText, @NonNull TextView valueText,
            @NonNull TextView captionText, @NonNull ConstraintLayout bodyLayout,
            @NonNull RelativeLayout rootContainer, @NonNull WormDotsIndicator dotsIndicator,
            @NonNull TextView footerTextOne, @NonNull TextView footerTextTwo,
            @NonNull TextView footerTextThree) {
        this.rootView = rootView;
        this.skipText = skipText;
        this.nextText = nextText;
        this.actionButton = actionButton;
        this.pageLabel = pageLabel;
        this.counterText = counterText;
        this.pager = pager;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.detailText = detailText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.bodyLayout = bodyLayout;
        this.rootContainer = rootContainer;
        this.dotsIndicator = dotsIndicator;
        this.footerTextOne = footerTextOne;
        this.footerTextTwo = footerTextTwo;
        this.footerTextThree = footerTextThree;
        // Each alias receives the same reference as its primary field, so cardPager is pager and
        // springDotsIndicator is dotsIndicator.
        this.cardPager = pager;
        this.springDotsIndicator = dotsIndicator;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout's own root, as bind expects,
        // while still building layout params from a non-null parent.
        View root = inflater.inflate(LayoutIds2.onboardingPager, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingPagerBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // id always holds the ID of the lookup in progress. A break leaves it for the error
        // message after the block, and a full run returns from inside.
        missingId: {
            id = ViewIds.skipText;
            TextView skipText = ViewBindings.findChildViewById(rootView, id);
            if (skipText == null) {
                break missingId;
            }

            id = ViewIds.nextText;
            TextView nextText = ViewBindings.findChildViewById(rootView, id);
            if (nextText == null) {
                break missingId;
            }

            id = ViewIds.actionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.pageLabel;
            TextView pageLabel = ViewBindings.findChildViewById(rootView, id);
            if (pageLabel == null) {
                break missingId;
            }

            id = ViewIds.counterText;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            // The pager is looked up like any other child. Its alias field is filled by the
            // constructor, not by a second lookup.
            id = ViewIds.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.footerLayout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ViewIds.detailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ViewIds.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ViewIds.bodyLayout;
            ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            // The root is cast here, after fifteen lookups. A root that is not a RelativeLayout
            // throws ClassCastException at this point, and the four lookups after it are never
            // reached.
            RelativeLayout rootContainer = (RelativeLayout) rootView;

            // The indicator is searched from the root like every other view, so it can sit
            // anywhere below the root.
            id = ViewIds.dotsIndicator;
            WormDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator == null) {
                break missingId;
            }

            id = ViewIds.footerTextOne;
            TextView footerTextOne = ViewBindings.findChildViewById(rootView, id);
            if (footerTextOne == null) {
                break missingId;
            }

            id = ViewIds.footerTextTwo;
            TextView footerTextTwo = ViewBindings.findChildViewById(rootView, id);
            if (footerTextTwo == null) {
                break missingId;
            }

            id = ViewIds.footerTextThree;
            TextView footerTextThree = ViewBindings.findChildViewById(rootView, id);
            if (footerTextThree == null) {
                break missingId;
            }

            // rootView is passed twice: once cast as the root and once already cast as
            // rootContainer. Both refer to the same view.
            return new OnboardingPagerBinding((RelativeLayout) rootView, skipText, nextText,
                    actionButton, pageLabel, counterText, pager, contentLayout, footerLayout,
                    titleText, subtitleText, hintText, detailText, valueText, captionText,
                    bodyLayout, rootContainer, dotsIndicator, footerTextOne, footerTextTwo,
                    footerTextThree);
        }
        // Names the first missing view by resource name, taken from the last value of id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
