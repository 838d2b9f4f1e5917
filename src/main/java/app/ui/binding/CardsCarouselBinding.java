/*
 * Gives typed access to the four required views of R.layout.cards_carousel: a ViewPager2, a text
 * view, a dots container and a SpringDotsIndicator. It is also bound as a nested part of
 * ActivityRemotePaymentBinding, whose bind passes in the carousel view it found. A failure here
 * therefore stops that outer bind too. bind checks the ids in order and throws on the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the card carousel of the cards overview and the remote payment screen: the pager of the cards, a
 * status text and the page dots. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class CardsCarouselBinding implements ViewBinding {
    /**
     * Must be a FrameLayout, because bind casts to it. When the carousel is nested, the view found
     * under the cardsCarousel id of the remote payment layout is the one that is cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager2 cardPager;

    @NonNull
    public final TextView cardText;

    @NonNull
    public final LinearLayout dotsContainer;

    /**
     * This binding only holds the indicator and does not connect it to cardPager.
     */
    @NonNull
    public final SpringDotsIndicator springDotsIndicator;

    private CardsCarouselBinding(@NonNull FrameLayout rootView,
            @NonNull ViewPager2 cardPager,
            @NonNull TextView cardText,
            @NonNull LinearLayout dotsContainer,
            @NonNull SpringDotsIndicator springDotsIndicator) {
        this.rootView = rootView;
        this.cardPager = cardPager;
        this.cardText = cardText;
        this.dotsContainer = dotsContainer;
        this.springDotsIndicator = springDotsIndicator;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardsCarouselBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardsCarouselBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens below and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.cards_carousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * When ActivityRemotePaymentBinding.bind calls this, rootView is the included carousel view,
     * so ids are searched only below it. The NullPointerException thrown here then propagates out
     * of that outer bind unchanged.
     */
    @NonNull
    public static CardsCarouselBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // cardPager is checked first, so a carousel missing both cardPager and
            // springDotsIndicator reports cardPager.
            id = R.id.cardPager;
            ViewPager2 cardPager = ViewBindings.findChildViewById(rootView, id);
            if (cardPager == null) {
                break missingId;
            }

            id = R.id.cardText;
            TextView cardText = ViewBindings.findChildViewById(rootView, id);
            if (cardText == null) {
                break missingId;
            }

            id = R.id.dotsContainer;
            LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
            if (dotsContainer == null) {
                break missingId;
            }

            id = R.id.springDotsIndicator;
            SpringDotsIndicator springDotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (springDotsIndicator == null) {
                break missingId;
            }

            // All four views were found; the cast fails if the carousel's top element is not a
            // FrameLayout.
            return new CardsCarouselBinding((FrameLayout) rootView, cardPager, cardText, dotsContainer, springDotsIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
