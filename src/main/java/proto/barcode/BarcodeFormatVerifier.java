/*
 * Stateless singleton that accepts an int only when BarcodeFormat.toKnownValue maps it to a
 * nonzero value.
 */
package proto.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;

final class BarcodeFormatVerifier implements j3_2 {
  static final j3_2 INSTANCE = new BarcodeFormatVerifier();

  private BarcodeFormatVerifier() { }

  @Override
  public final boolean i(int value) {
    return (BarcodeFormat.toKnownValue(value)) != 0;
  }
}
