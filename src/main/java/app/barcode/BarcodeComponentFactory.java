/*
 * Exposes one shared factory, INSTANCE, whose create call builds a new object each time, passing
 * in the ErrorType dependency resolved from the given container.
 */
package app.barcode;

import components.DependencyContainer;
import components.InstanceFactory;

import common.ErrorType;

public final class BarcodeComponentFactory implements InstanceFactory {
	public static final BarcodeComponentFactory INSTANCE = new BarcodeComponentFactory();

	private BarcodeComponentFactory() {
	}

	@Override
	public final Object create(DependencyContainer container) {
		return new com.google.mlkit.vision.barcode.internal.e_2(container.get(ErrorType.class));
	}
}
