/*
 * Stateless singleton that accepts an int only when ScanMode.toKnownValue maps it to nonzero.
 * BarcodeMessage.B passes its INSTANCE along.
 */
package proto.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;

final class ScanModeVerifier implements j3_2 {
  static final j3_2 INSTANCE = new ScanModeVerifier();

  private ScanModeVerifier() { }

  @Override
  public final boolean i(int value) {
    return (ScanMode.toKnownValue(value)) != 0;
  }
}
