package de.evtavo.android.vrwallet_module.domain.util

object BankCodeFormatter {
    // Keeps the part before "-", strips a leading "f" and "r" and makes sure the code carries "6996"
    private fun toNonReleaseBankCode(bankCode: String): String {
        val rawBankCode = bankCode
            .split("-")
            .first()
            .removePrefix("f")
            .removePrefix("r")

        // Any code containing "6996" anywhere is kept as is, not only codes that start with it.
        return if (!rawBankCode.contains("6996")) {
            "6996" + rawBankCode
        } else rawBankCode
    }

    fun normalizeBankCode(bankCode: String): String {
        val trimmedBankCode = bankCode.trim()

        // Only non-release builds rewrite the code, e.g. " r12345-x " becomes "699612345"; release
        // keeps "r12345-x".
        return if (BuildType.INSTANCE.getBuildType() != "release") {
            toNonReleaseBankCode(trimmedBankCode)
        } else trimmedBankCode
    }
}
