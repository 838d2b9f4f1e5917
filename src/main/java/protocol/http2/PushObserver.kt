/*
 * Callback contract for streams the remote peer pushes over HTTP/2, plus a shared default
 * instance. The default returns true from each boolean callback, drains pushed data and ignores
 * resets.
 */
package protocol.http2

import okhttp3.internal.http2.ErrorCode as ErrorCode2
import okhttp3.internal.http2.Header
import okio.BufferedSource as ByteSource

/** Observes streams pushed by the remote peer. */
interface PushObserver {
    fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

    fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

    fun onData(streamId: Int, source: ByteSource, byteCount: Int, last: Boolean): Boolean

    fun onReset(streamId: Int, errorCode: ErrorCode2)

    companion object {
        // Holds no state, so one instance is shared; @JvmField exposes it as a static field.
        @JvmField
        val noOp: PushObserver = NoOpPushObserver()
    }
}

/** Accepts every pushed stream and skips its data. */
private class NoOpPushObserver : PushObserver {
    override fun onRequest(streamId: Int, requestHeaders: List<Header>) = true

    override fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean) =
            true

    override fun onData(streamId: Int, source: ByteSource, byteCount: Int, last: Boolean): Boolean {
        // Consumes exactly byteCount bytes so the payload is drained from the source rather than
        // left unread.
        source.skip(byteCount.toLong())
        return true
    }

    /**
     * Nothing to release, as no per-stream state is kept.
     */
    override fun onReset(streamId: Int, errorCode: ErrorCode2) {
    }
}
