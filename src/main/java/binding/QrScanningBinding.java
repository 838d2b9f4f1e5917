/*
 * Gives the QR scanner screen typed access to its root and its single child, the camera preview.
 * The inflate overloads turn the activity_qr_scanning layout into a view tree and pass its root to
 * bind. bind looks up the preview by id and either builds the binding or, when the preview is
 * absent, throws with that id's resource name.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.evtavo.android.vrwallet_module.R;

/**
 * Binds the QR code scanner screen: the camera preview. Every view is required;
 * bind throws naming the first id that is missing.
 */
public final class QrScanningBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The view with this id must be a CameraX PreviewView, since the lookup result is assigned to
     * that type and a different view class fails with ClassCastException.
     */
    @NonNull
    public final PreviewView scannerTextureView;

    private QrScanningBinding(@NonNull FrameLayout rootView,
            @NonNull PreviewView scannerTextureView) {
        this.rootView = rootView;
        this.scannerTextureView = scannerTextureView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QrScanningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QrScanningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_qr_scanning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QrScanningBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.scannerTextureView;
            PreviewView scannerTextureView = ViewBindings.findChildViewById(rootView, id);
            if (scannerTextureView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so the layout's top element must be one.
            return new QrScanningBinding((FrameLayout) rootView, scannerTextureView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
