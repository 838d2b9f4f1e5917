package proto.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z2_2;

/**
 * Extends z2_2 with BarcodeContainer and itself as type arguments. The constructor ignores its
 * marker and passes BarcodeContainer.DEFAULT_INSTANCE to super.
 */
public final class BarcodeMessageBuilder extends z2_2<BarcodeContainer, BarcodeMessageBuilder> implements o4_2 {
	BarcodeMessageBuilder(BuilderMarker marker) {
		super(BarcodeContainer.DEFAULT_INSTANCE);
	}
}
