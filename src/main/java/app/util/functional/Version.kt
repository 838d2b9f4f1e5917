package app.util.functional

/**
 * Representation of a version in semantic versioning
 *
 * @param major the major version component
 * @param minor the minor version component
 * @param patch the patch version component
 */
class Version(private val major: Int, private val minor: Int, private val patch: Int) : Comparable<Version> {

    private val code = encode(major, minor, patch)

    /**
     * Represent the version as integer
     */
    private fun encode(major: Int, minor: Int, patch: Int): Int {

        // Each component must fit in one byte so the three can share one Int without overlap.
        require(major in 0..255 && minor in 0..255 && patch in 0..255) { "Version components are out of range: $major.$minor.$patch" }

        // Example: 1.4.0 gives (1 shl 16) + (4 shl 8) + 0 = 65536 + 1024 = 66560.
        return (major shl 16) + (minor shl 8) + patch

    }

    /**
     * Compare to another version
     *
     * @param other the other version to compare to
     * @return negative integer, zero or positive integer, depending on the compare result
     */
    override fun compareTo(other: Version): Int = code - other.code

    /**
     * Check if the given object is equal to this
     *
     * @param other the other object
     * @return true if the other object is a [Version] instance with the same values as this object
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        val version = other as? Version

        return when {
            version == null -> false
            code != version.code -> false
            else -> true
        }
    }

    /**
     * Return the hashcode of this version
     */
    override fun hashCode(): Int {

        // Matches equals, which also compares only code.
        return code

    }

    /**
     * Fancy string representation of this version following the semantic versioning schema.
     *
     * Example: 1.4.0
     */
    override fun toString(): String {

        return "$major.$minor.$patch"

    }

    companion object {

        @JvmField
        val CURRENT = CurrentVersion.get()

    }

}
