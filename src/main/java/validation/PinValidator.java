/*
 * A PIN counts as invalid unless it is exactly six ASCII digits; for example, "12345a" fails the
 * digit pattern.
 */
package validation;

public class PinValidator {

	public static boolean isInvalidPin(String pin) {
		return pin.isEmpty()
				|| pin.length() != 6
				|| !pin.matches("[0-9]+");
	}
}
