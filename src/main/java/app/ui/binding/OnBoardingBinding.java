/*
 * Wraps the onboarding layout's root and four child views in one object, so callers reach them as
 * typed fields. Both inflate overloads turn the layout resource into a view tree and pass its root
 * to bind. bind looks up each child by id in a fixed order and builds the binding only when all
 * four are found. A failed lookup breaks out of the labelled block with id still holding the
 * failed id, and the code after the block turns that id into the exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the onboarding screen: the page pager, its dots and the next and start buttons. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class OnBoardingBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given root, so the layout's top element must be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager2 onboardingViewPager;

    @NonNull
    public final DotsIndicator dotsIndicator;

    @NonNull
    public final MaterialButton nextButton;

    @NonNull
    public final MaterialButton startButton;

    private OnBoardingBinding(@NonNull LinearLayout rootView,
            @NonNull ViewPager2 onboardingViewPager,
            @NonNull DotsIndicator dotsIndicator,
            @NonNull MaterialButton nextButton,
            @NonNull MaterialButton startButton) {
        this.rootView = rootView;
        this.onboardingViewPager = onboardingViewPager;
        this.dotsIndicator = dotsIndicator;
        this.nextButton = nextButton;
        this.startButton = startButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout attributes are not resolved against any
        // container and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnBoardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout attributes are resolved against it, while
        // attaching is left to the explicit addView; parent must therefore be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnBoardingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.onboardingViewPager;
            ViewPager2 onboardingViewPager = ViewBindings.findChildViewById(rootView, id);
            if (onboardingViewPager == null) {
                break missingId;
            }

            id = R.id.dotsIndicator;
            DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator == null) {
                break missingId;
            }

            id = R.id.nextButton;
            MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.startButton;
            MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; a root that is not a LinearLayout
            // fails here with a ClassCastException.
            return new OnBoardingBinding((LinearLayout) rootView, onboardingViewPager, dotsIndicator, nextButton, startButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
