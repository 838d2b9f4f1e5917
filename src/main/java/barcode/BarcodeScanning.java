/*
 * Builds a barcode scanner by rejecting null options and then handing them to a component looked
 * up by class from the shared MlKitContext instance.
 */
package barcode;

import common.Preconditions;

import mlkit.MlKitContext;

public class BarcodeScanning {

  public static BarcodeScanner getClient(BarcodeScannerOptions options) {
    Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");
    return MlKitContext.getInstance().get(com.google.mlkit.vision.barcode.internal.d_2.class).a(options);
  }
}
