/*
 * Presents a LegacyBarcodeParcel through the ScannedBarcode interface. It reads the parcel's
 * public fields directly and computes the same corner-point bounding box as BarcodeAdapter.
 */
package app.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import scanning.ScannedBarcode;
import vision.LegacyBarcodeParcel;

public final class LegacyBarcodeAdapter implements ScannedBarcode {
 private final LegacyBarcodeParcel barcode;

 public LegacyBarcodeAdapter(LegacyBarcodeParcel barcode) {
	this.barcode = barcode;
 }

 // Smallest rectangle enclosing all corner points.
 @Override
 public final Rect getBoundingBox() {
	LegacyBarcodeParcel barcode = this.barcode;
	// A null cornerPoints returns null from the else branch. An empty array still reaches the loop
	// and returns a Rect built from the untouched MAX_VALUE and MIN_VALUE starting values.
	if (barcode.cornerPoints != null) {
	 int minX = Integer.MAX_VALUE;
	 int maxX = Integer.MIN_VALUE;
	 int minY = Integer.MAX_VALUE;
	 int maxY = Integer.MIN_VALUE;

	 for (int i = 0; i < barcode.cornerPoints.length; ++i) {
		 Point point = barcode.cornerPoints[i];
		 minX = Math.min(minX, point.x);
		 maxX = Math.max(maxX, point.x);
		 minY = Math.min(minY, point.y);
		 maxY = Math.max(maxY, point.y);
	 }

	 return new Rect(minX, minY, maxX, maxY);
	} else {
	 return null;
	}
 }

 @Override
 public final String getRawValue() {
	return this.barcode.rawValue;
 }

 @Override
 public final int getValueType() {
	return this.barcode.valueType;
 }

 @Override
 public final Point[] getCornerPoints() {
	// Returns the parcel's own array reference, so the caller sees the same points that
	// getBoundingBox measures.
	return this.barcode.cornerPoints;
 }

 @Override
 public final int getFormat() {
	return this.barcode.format;
 }
}
