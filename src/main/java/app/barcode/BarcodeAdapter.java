/*
 * Presents a BarcodeParcel through the ScannedBarcode interface. Each getter forwards to the
 * wrapped parcel, and getBoundingBox derives a box from the parcel's corner points.
 */
package app.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import scanning.ScannedBarcode;
import vision.BarcodeParcel;

public final class BarcodeAdapter implements ScannedBarcode {
	private final BarcodeParcel barcode;

	public BarcodeAdapter(BarcodeParcel barcode) {
		this.barcode = barcode;
	}

	// Smallest rectangle enclosing all corner points.
	@Override
	public final Rect getBoundingBox() {
		Point[] points = this.barcode.getCornerPoints();
		// No corner points means no box, so callers must handle a null result.
		if (points == null) return null;
		int minX = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;

		for (Point point : points) {
			minX = Math.min(minX, point.x);
			maxX = Math.max(maxX, point.x);
			minY = Math.min(minY, point.y);
			maxY = Math.max(maxY, point.y);
		}

		// Example: corners (10,20), (50,22), (48,60) and (8,58) give Rect(8, 20, 50, 60), with
		// width 42 and height 40. An empty array keeps the starting values and yields left
		// MAX_VALUE and right MIN_VALUE.
		return new Rect(minX, minY, maxX, maxY);
	}

	@Override
	public final String getRawValue() {
		return this.barcode.getRawValue();
	}

	@Override
	public final int getValueType() {
		return this.barcode.getValueType();
	}

	@Override
	public final Point[] getCornerPoints() {
		return this.barcode.getCornerPoints();
	}

	@Override
	public final int getFormat() {
		return this.barcode.getFormat();
	}
}
