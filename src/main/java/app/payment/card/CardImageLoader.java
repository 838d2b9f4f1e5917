/*
 * Loads card images into an ImageView through Picasso, trying Picasso's own caches first, then a
 * PNG copy under the app's files directory in "cardimages", and only then the network. Each
 * successful network load is written back to that file on a background thread, so a later load can
 * find it even once Picasso's caches are cleared. A progress view passed along the chain is shown
 * while loading and hidden when any stage ends in success or the last stage fails. A single shared
 * instance is normally used, while the package-private constructor takes the Picasso instance,
 * base URL and card updater directly.
 */
package app.payment.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.payment.remote.CloudPayManager;
import app.payments.PaymentCard;
import app.resources3.DrawableIds2;
import app.ui.UiHelper;

import config.AppConfig;

import de.evtavo.android.vrwallet_module.data.datasources.HttpClientFactory;

import util.Log2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CardImageLoader {
    public static final int placeholderResId = DrawableIds2.cardPlaceholder; // This is the initial placeholder loaded and displayed by picasso
    static final String TAG = CardImageLoader.class.getSimpleName();
    /**
     * Lazily created by getInstance, so only the Context passed on the first call is kept and
     * later arguments are ignored.
     */
    private static CardImageLoader instance = null;
    private Context context;
    private Picasso picasso;
    private String baseUrl;
    private CloudPayManager urlUpdater;

    /**
     * Builds a Picasso whose downloader is the API client from HttpClientFactory, and reads the
     * base URL for relative card image paths from AppConfig.
     */
    private CardImageLoader(Context context) {
        this(context,
                new Picasso.Builder(context).downloader(new HttpClientFactory(context).getApiClient()).build(),
                AppConfig.getInstance().getCardImageBaseUrl(),
                new CloudPayManager());
    }

    CardImageLoader(Context context, Picasso picasso, String baseUrl, CloudPayManager urlUpdater) {
        this.context = context;
        this.picasso = picasso;
        this.baseUrl = baseUrl;
        this.urlUpdater = urlUpdater;
    }

    /**
     * Second stage of the loadImage chain: success only hides the progress view, and failure moves
     * on to the network stage with the same arguments.
     */
    private Callback createFileFallbackCallback(final String url,
                                                final ImageView view,
                                                final int placeholderResId,
                                                final View progress) {
        return new Callback() {
            @Override
            public void onSuccess() {
                setViewVisibility(progress, View.GONE);
            }

            @Override
            public void onError(Exception e) {
                Log2.logVerbose(TAG, "Could not fetch image from file, trying online.");
                loadFromNetwork(url, view, placeholderResId, progress);
            }
        };
    }

    private File getCacheDirectory() {
        // Both loadFromFile and saveBitmapToFile resolve files against this directory, so changing
        // it orphans every previously saved image.
        String filepath = context.getFilesDir().getAbsolutePath() + File.separator + "cardimages";
        return new File(filepath);
    }

    public static CardImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new CardImageLoader(context);
        }
        return instance;
    }

    private void loadFromCache(String url, ImageView view, int placeholderResId, Callback callback) {
        // NetworkPolicy.OFFLINE makes Picasso answer only from its caches, so a cache miss lands
        // in the callback's onError and starts the file stage. The class constant is the image
        // shown while loading, and the parameter is the image left behind on failure.
        picasso.load(url).placeholder(CardImageLoader.placeholderResId).networkPolicy(NetworkPolicy.OFFLINE).error(placeholderResId).into(view, callback);
    }

    private void loadFromFile(String url, ImageView view, int placeholderResId, Callback callback) {
        // The file name is the whole URL with every "/" replaced by "-", so "a/b/c.png" becomes
        // "a-b-c.png"; saveBitmapToFile must derive it the same way or saved files are never
        // found.
        String imagePath = url.replace("/", "-");
        final File cacheDirectory = getCacheDirectory();
        File imageFile = new File(cacheDirectory, imagePath);
        picasso.load(imageFile).placeholder(CardImageLoader.placeholderResId).error(placeholderResId).into(view, callback);
    }

    private void loadFromNetwork(final String url,
                                 final ImageView view,
                                 int placeholderResId,
                                 final View progress) {
        // The creator is kept so that, after a successful load, saveBitmapToFile can run the same
        // request again to obtain the bitmap.
        final RequestCreator creator = picasso.load(url);
        Callback callback = new Callback() {
            @Override
            public void onSuccess() {
                saveBitmapToFile(url, creator);
                setViewVisibility(progress, View.GONE);
            }

            @Override
            public void onError(Exception e) {
                setViewVisibility(progress, View.GONE);
                Log2.logVerbose(TAG, "Could not fetch image online.");
            }
        };
        creator.placeholder(CardImageLoader.placeholderResId).error(placeholderResId).into(view, callback);
    }

    /**
     * Creates a new thread on each call; RequestCreator.get() loads synchronously, and Picasso
     * does not allow that on the main thread. Any IOException, from the directory, the file or the
     * fetch, is only logged, so callers never learn whether the image was saved.
     */
    final void saveBitmapToFile(final String url, final RequestCreator creator) {
        // Runs in a background thread
        new Thread() {
            @Override
            public void run() {
                try {
                    // Create image folder if not exist
                    final File cacheDirectory = getCacheDirectory();
                    // The directory has to exist before FileOutputStream opens the file, otherwise
                    // opening throws FileNotFoundException and nothing is written.
                    if (!cacheDirectory.exists()) {
                        cacheDirectory.mkdirs();
                    }

                    // Prepare file and fill it with the downloaded image data.
                    String imagePath = url.replace("/", "-");
                    final File imageFile = new File(cacheDirectory, imagePath);
                    // Save imagedata on the filesystem
                    try (
                            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            final FileOutputStream fileOutputStream = new FileOutputStream(imageFile)
                    ) {
                        imageFile.createNewFile();
                        // The quality argument is ignored for PNG because that format is lossless,
                        // so 0 still gives a full-quality image.
                        creator.get().compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
                        byte[] bitmapData = byteArrayOutputStream.toByteArray();
                        fileOutputStream.write(bitmapData);
                        fileOutputStream.flush();
                    }
                } catch (IOException e) {
                    Log2.logException(TAG, e.getMessage(), e);
                }
            }
        }.start();
    }

    /**
     * Sets the visibility of a {@link View}.
     *
     * @param view  is the given {@link View} which visibility should set.
     * @param value is the new value of the visibility. See {@link View} for details.
     */
    private void setViewVisibility(View view, int value) {
        if (view != null) {
            view.setVisibility(value);
        }
    }

    /**
     * Loads the image of the card into an {@link ImageView}
     *
     * @param view     is the {@link ImageView}, in which the card image should be injected
     * @param progress is a {@link View}, which should be shown while loading and hidden after
     *                 loading
     * @param paymentCard the {@link PaymentCard}, which shall be used
     */
    public boolean loadCardImage(ImageView view, View progress, PaymentCard paymentCard) {
        // Applies only when a URL is present, URLUtil rejects it and a base URL is configured. The
        // base is prepended by plain concatenation, with no separator added, unlike joinUrlPath in
        // prefetchImage. The card itself is changed and handed to the updater.
        if (paymentCard.getCardImageUrl() != null && !URLUtil.isValidUrl(paymentCard.getCardImageUrl()) && baseUrl != null) {
            Log2.logVerbose(TAG, "Invalid Imageurl. Attaching baseUrl.");
            paymentCard.setCardImageUrl(baseUrl + paymentCard.getCardImageUrl());
            urlUpdater.updateCard(paymentCard);
        }
        // The card type's sketch resource is used as the error image, and it is shown directly
        // when the card has no URL.
        return loadImage(paymentCard.getCardImageUrl(), view, paymentCard.getCardtype()
                .getCardSketchResourceId(), progress);
    }

    /**
     * Always returns true. With a null URL the placeholder resource is loaded right away and the
     * progress view hidden. Otherwise the progress view is shown and cache, file and network are
     * tried in that order through chained callbacks.
     */
    public boolean loadImage(final String url,
                             final ImageView view,
                             final int placeholderResId,
                             final View progress) {
        if (url == null) {
            picasso.load(placeholderResId).into(view);
            setViewVisibility(progress, View.GONE);
            return true;
        }
        setViewVisibility(progress, View.VISIBLE);
        loadFromCache(url, view, placeholderResId, new Callback() {
            @Override
            public void onSuccess() {
                setViewVisibility(progress, View.GONE);
            }

            @Override
            public void onError(Exception e) {
                Log2.logVerbose(TAG, "Could not fetch image from cache, trying from file.");
                Callback newCallback = createFileFallbackCallback(url,
                        view,
                        placeholderResId,
                        progress);
                loadFromFile(url, view, placeholderResId, newCallback);
            }
        });
        return true;
    }

    /**
     * Resolves the URL the same way loadCardImage does, but joins relative paths with
     * UiHelper.joinUrlPath. If the URL is invalid and no base URL is set, nothing is fetched.
     */
    public void prefetchImage(final String url) {
        String imageUrl = null;

        if (URLUtil.isValidUrl(url)) {
            imageUrl = url;
        } else if (baseUrl != null) {
            Log2.logVerbose(TAG, "Invalid Imageurl. Attaching baseUrl.");
            imageUrl = UiHelper.joinUrlPath(baseUrl, url);
        }

        // if there is url to fetch, we start loading in background
        if (imageUrl != null) {
            // Invalidating first, and then using NO_CACHE for both network and memory, forces a
            // fresh download instead of reusing a cached copy.
            picasso.invalidate(imageUrl);
            RequestCreator builder = picasso.load(imageUrl);
            // Picasso needs a target to start the request, so a throwaway ImageView built from the
            // stored Context receives the image; NetworkImageCallback then writes it to the file
            // cache.
            builder.networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(new ImageView(context), new NetworkImageCallback(null, imageUrl, builder));
        }
    }

    abstract class ViewCallback implements Callback {
        private View view;

        ViewCallback(View view) {
            this.view = view;
        }
    }

    /**
     * On success the prefetched image is saved to the file cache, where the file stage of
     * loadImage looks for it; errors are only logged.
     */
    class NetworkImageCallback extends ViewCallback {
        final String url;
        final RequestCreator creator;

        NetworkImageCallback(View view, String url, RequestCreator creator) {
            super(view);
            this.url = url;
            this.creator = creator;
        }

        @Override
        public void onSuccess() {
            saveBitmapToFile(url, creator);
        }

        @Override
        public void onError(Exception e) {
            Log2.logVerbose(TAG, "Could not fetch image from network.");
        }
    }
}
