package validation;

/**
 * The German bank code (Bankleitzahl): exactly eight digits.
 */
public final class Blz {

	private static final Validator VALIDATOR = new Validator();

	private Blz() {
	}

	public static Validator getValidator() {
		return VALIDATOR;
	}

	/**
	 * Checks a bank code that is already formatted (no blanks).
	 */
	public static final class Validator {

		/**
		 * Throws IllegalArgumentException unless the value is eight digits 0-9; null throws too.
		 */
		public void check(String blz) {
			if (blz == null || blz.length() != 8 || !blz.matches("[0-9]+")) {
				throw new IllegalArgumentException("A BLZ has eight digits: " + blz);
			}
		}
	}
}
