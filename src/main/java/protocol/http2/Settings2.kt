package protocol.http2

/** Peer configuration. */
class Settings2 {
    /** Bitfield of which settings have values. */
    private var presentFlags: Int = 0
    private val values = IntArray(COUNT)

    /**
     * Unset ids read as 0 here, and ids outside 0 until COUNT throw; use isSet to tell 0 from
     * unset.
     */
    fun valueAt(id: Int): Int = values[id]

    /**
     * The getters return their fallback (-1, 65535 or Integer.MAX_VALUE) when the bit is unset.
     */
    val headerTableSize: Int
        get() = if ((presentFlags and (1 shl 1)) != 0) values[1] else -1

    val initialWindowSize: Int
        get() = if ((presentFlags and (1 shl 7)) != 0) values[7] else 0xffff

    val maxConcurrentStreams: Int
        get() = if ((presentFlags and (1 shl 4)) != 0) values[4] else Integer.MAX_VALUE

    fun getMaxFrameSize(defaultValue: Int): Int =
            if ((presentFlags and (1 shl 5)) != 0) values[5] else defaultValue

    /** Returns true if a value has been assigned for the setting `id`. */
    fun isSet(id: Int): Boolean = (presentFlags and (1 shl id)) != 0

    /** Returns the number of settings that have values assigned. */
    fun size() = Integer.bitCount(presentFlags)

    operator fun set(id: Int, value: Int): Settings2 {
        // Ids outside 0 until COUNT are silently ignored, so the shift never goes past bit 9.
        if (id >= 0 && id < values.size) {
            presentFlags = presentFlags or (1 shl id)
            values[id] = value
        }
        return this
    }

    /**
     * Only settings present in other overwrite; values set here but absent from other stay.
     */
    fun merge(other: Settings2) {
        for (i in 0 until COUNT) {
            if (!other.isSet(i)) continue
            set(i, other.valueAt(i))
        }
    }

    companion object {
        const val COUNT = 10
    }
}
