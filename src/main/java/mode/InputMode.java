package mode;

/**
 * How the smart TAN challenge reaches the TAN generator: read optically from the flicker code,
 * scanned from the photo, or typed in by hand from the start code and text blocks.
 */
public enum InputMode {
    OPTIC,
    PHOTO,
    MANUELL
}
