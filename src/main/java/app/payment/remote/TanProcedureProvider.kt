/*
 * Builds a list of TAN procedures from an optional source list, with an extra entry under the id
 * "MTAN" when requested, and serves filtered views and message lookups over it. Each public call
 * rebuilds that list through effectiveProcedures, so nothing is cached.
 */
package app.payment.remote

import de.veltevan.android.module.networkingwallet.core.model.TanVerfahren2FAModel

class TanProcedureProvider(
    private val procedures: List<TanVerfahren2FAModel>?,
    private val includeMtan: Boolean
) {

    private val mtanId: String = "MTAN"

    private fun effectiveProcedures(): List<TanVerfahren2FAModel> {
        // The mTAN entry is appended only when a source list exists; a null list gives an empty
        // result even if includeMtan is true.
        return if (includeMtan && procedures != null) {
            // add mTAN support manually
            val m = TanVerfahren2FAModel(mtanId, true, "")
            listOf(
                procedures,
                listOf(m)
            ).flatten()
        } else {
            procedures ?: emptyList()
        }
    }

    fun filterProcedures(includeInactive: Boolean): List<TanVerfahren2FAModel> {
        val result = ArrayList<TanVerfahren2FAModel>()
        for (p in effectiveProcedures()) {
            // Inactive entries are kept only when includeInactive is true.
            if (!p.isAktiv && !includeInactive) {
                // ignore inactive tan procedures
                continue
            }

            result.add(p)
        }

        return result
    }

    fun getMessageFor(tanVerfahren: String): String? {
        // Returns the message of the first procedure whose identifier matches, or null when none
        // matches.
        return effectiveProcedures().firstOrNull { tanVerfahren == it.tanVerfahren }?.meldung
    }
}
