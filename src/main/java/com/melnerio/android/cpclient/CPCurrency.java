/*
 * Resolves how many decimal places an amount uses for a given three-letter currency code and
 * payment scheme. getFractionalDigits tries three sources in order. For MASTERCARD only, it first
 * looks in a static table that the class initializer fills. Next it asks java.util.Currency
 * through getCurrency, and failing both it uses 2. The value -1 means "not found" between the
 * steps, and none of the methods throws for an unknown or null code.
 */
package com.melnerio.android.cpclient;

import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class CPCurrency
{
    /**
     * Maps three-letter codes to minor-unit digit counts (0, 2 or 3). Keys are upper case and
     * HashMap lookups are case-sensitive, so "usd" misses and falls through to Currency. The map
     * is filled once at class load and only read afterwards, by lookupFractionDigits.
     */
    private static final Map<String, Integer> fractionDigitsByCode = new HashMap<>();
    
    /**
     * Runs once when the class is initialized. These values take priority over java.util.Currency
     * only for MASTERCARD. For example, MASTERCARD with "ISK" yields 2 from this table, while any
     * other scheme with "ISK" gets whatever Currency.getDefaultFractionDigits reports. Changing an
     * entry here therefore changes MASTERCARD amounts only.
     */
    static
    {
        fractionDigitsByCode.put("AUD", 2);
        fractionDigitsByCode.put("EUR", 2);
        fractionDigitsByCode.put("AZN", 2);
        fractionDigitsByCode.put("BSD", 2);
        fractionDigitsByCode.put("BHD", 3);
        fractionDigitsByCode.put("BDT", 2);
        fractionDigitsByCode.put("BBD", 2);
        fractionDigitsByCode.put("BYN", 2);
        fractionDigitsByCode.put("BZD", 2);
        fractionDigitsByCode.put("XOF", 0);
        fractionDigitsByCode.put("BMD", 2);
        fractionDigitsByCode.put("BTN", 2);
        fractionDigitsByCode.put("INR", 2);
        fractionDigitsByCode.put("BOB", 2);
        fractionDigitsByCode.put("USD", 2);
        fractionDigitsByCode.put("BAM", 2);
        fractionDigitsByCode.put("BWP", 2);
        fractionDigitsByCode.put("NOK", 2);
        fractionDigitsByCode.put("BRL", 2);
        fractionDigitsByCode.put("BND", 2);
        fractionDigitsByCode.put("BGN", 2);
        fractionDigitsByCode.put("BIF", 0);
        fractionDigitsByCode.put("KHR", 2);
        fractionDigitsByCode.put("XAF", 0);
        fractionDigitsByCode.put("CAD", 2);
        fractionDigitsByCode.put("CVE", 2);
        fractionDigitsByCode.put("KYD", 2);
        fractionDigitsByCode.put("CLP", 0);
        fractionDigitsByCode.put("CNY", 2);
        fractionDigitsByCode.put("CNH", 2);
        fractionDigitsByCode.put("COP", 2);
        fractionDigitsByCode.put("KMF", 0);
        fractionDigitsByCode.put("NZD", 2);
        fractionDigitsByCode.put("CRC", 2);
        fractionDigitsByCode.put("HRK", 2);
        fractionDigitsByCode.put("ANG", 2);
        fractionDigitsByCode.put("CZK", 2);
        fractionDigitsByCode.put("CDF", 2);
        fractionDigitsByCode.put("DKK", 2);
        fractionDigitsByCode.put("DJF", 0);
        fractionDigitsByCode.put("XCD", 2);
        fractionDigitsByCode.put("DOP", 2);
        fractionDigitsByCode.put("EGP", 2);
        fractionDigitsByCode.put("SVC", 2);
        fractionDigitsByCode.put("ETB", 2);
        fractionDigitsByCode.put("FKP", 2);
        fractionDigitsByCode.put("FJD", 2);
        fractionDigitsByCode.put("XPF", 0);
        fractionDigitsByCode.put("GMD", 2);
        fractionDigitsByCode.put("GEL", 2);
        fractionDigitsByCode.put("GHS", 2);
        fractionDigitsByCode.put("GIP", 2);
        fractionDigitsByCode.put("GTQ", 2);
        fractionDigitsByCode.put("GBP", 2);
        fractionDigitsByCode.put("GNF", 0);
        fractionDigitsByCode.put("GYD", 2);
        fractionDigitsByCode.put("HTG", 2);
        fractionDigitsByCode.put("HNL", 2);
        fractionDigitsByCode.put("HKD", 2);
        fractionDigitsByCode.put("HUF", 2);
        fractionDigitsByCode.put("ISK", 2);
        fractionDigitsByCode.put("IDR", 2);
        fractionDigitsByCode.put("IQD", 3);
        fractionDigitsByCode.put("ILS", 2);
        fractionDigitsByCode.put("JMD", 2);
        fractionDigitsByCode.put("JPY", 0);
        fractionDigitsByCode.put("JOD", 3);
        fractionDigitsByCode.put("KZT", 2);
        fractionDigitsByCode.put("KES", 2);
        fractionDigitsByCode.put("KRW", 0);
        fractionDigitsByCode.put("KWD", 3);
        fractionDigitsByCode.put("RUB", 2);
        fractionDigitsByCode.put("KGS", 2);
        fractionDigitsByCode.put("LAK", 2);
        fractionDigitsByCode.put("LBP", 2);
        fractionDigitsByCode.put("LSL", 2);
        fractionDigitsByCode.put("LRD", 2);
        fractionDigitsByCode.put("LYD", 3);
        fractionDigitsByCode.put("CHF", 2);
        fractionDigitsByCode.put("MOP", 2);
        fractionDigitsByCode.put("MKD", 2);
        fractionDigitsByCode.put("MGA", 2);
        fractionDigitsByCode.put("MWK", 2);
        fractionDigitsByCode.put("MYR", 2);
        fractionDigitsByCode.put("MVR", 2);
        fractionDigitsByCode.put("MRU", 2);
        fractionDigitsByCode.put("MUR", 2);
        fractionDigitsByCode.put("MXN", 2);
        fractionDigitsByCode.put("MDL", 2);
        fractionDigitsByCode.put("MNT", 2);
        fractionDigitsByCode.put("MAD", 2);
        fractionDigitsByCode.put("MZN", 2);
        fractionDigitsByCode.put("MMK", 2);
        fractionDigitsByCode.put("NAD", 2);
        fractionDigitsByCode.put("NPR", 2);
        fractionDigitsByCode.put("NIO", 2);
        fractionDigitsByCode.put("NGN", 2);
        fractionDigitsByCode.put("OMR", 3);
        fractionDigitsByCode.put("PKR", 2);
        fractionDigitsByCode.put("PAB", 2);
        fractionDigitsByCode.put("PGK", 2);
        fractionDigitsByCode.put("PYG", 0);
        fractionDigitsByCode.put("PEN", 2);
        fractionDigitsByCode.put("PHP", 2);
        fractionDigitsByCode.put("PLN", 2);
        fractionDigitsByCode.put("QAR", 2);
        fractionDigitsByCode.put("RON", 2);
        fractionDigitsByCode.put("RWF", 0);
        fractionDigitsByCode.put("WST", 2);
        fractionDigitsByCode.put("STN", 2);
        fractionDigitsByCode.put("SAR", 2);
        fractionDigitsByCode.put("RSD", 2);
        fractionDigitsByCode.put("SCR", 2);
        fractionDigitsByCode.put("SLL", 2);
        fractionDigitsByCode.put("SGD", 2);
        fractionDigitsByCode.put("SBD", 2);
        fractionDigitsByCode.put("SOS", 2);
        fractionDigitsByCode.put("ZAR", 2);
        fractionDigitsByCode.put("SSP", 2);
        fractionDigitsByCode.put("LKR", 2);
        fractionDigitsByCode.put("SHP", 2);
        fractionDigitsByCode.put("SRD", 2);
        fractionDigitsByCode.put("SZL", 2);
        fractionDigitsByCode.put("SEK", 2);
        fractionDigitsByCode.put("TWD", 2);
        fractionDigitsByCode.put("TJS", 2);
        fractionDigitsByCode.put("TZS", 2);
        fractionDigitsByCode.put("THB", 2);
        fractionDigitsByCode.put("TOP", 2);
        fractionDigitsByCode.put("TTD", 2);
        fractionDigitsByCode.put("TND", 3);
        fractionDigitsByCode.put("TRY", 2);
        fractionDigitsByCode.put("TMT", 2);
        fractionDigitsByCode.put("UGX", 0);
        fractionDigitsByCode.put("UAH", 2);
        fractionDigitsByCode.put("AED", 2);
        fractionDigitsByCode.put("UYU", 2);
        fractionDigitsByCode.put("UZS", 2);
        fractionDigitsByCode.put("VUV", 0);
        fractionDigitsByCode.put("VES", 2);
        fractionDigitsByCode.put("VND", 0);
        fractionDigitsByCode.put("YER", 2);
        fractionDigitsByCode.put("ZMW", 2);
        fractionDigitsByCode.put("ZWL", 2);
    }

    /**
     * Returns null instead of throwing. Currency.getInstance throws NullPointerException for a
     * null code and IllegalArgumentException for a code it does not know, and the catch absorbs
     * both.
     */
    static Currency getCurrency(String currencyCode)
    {
        Currency currency = null;

        String.format("getCurrency() begin: %s", currencyCode);
        try {
            currency = Currency.getInstance(currencyCode);
        } catch (Exception e) { }
        String.format("getCurrency() end: %s", currency);

        return currency;
    }

    /**
     * Traces: ("JPY", MASTERCARD) finds 0 in the table and returns 0. ("KWD", another scheme)
     * skips the table and takes Currency's value. ("XYZ", any scheme) misses the table (-1), gets
     * null from getCurrency (-1), and returns the default 2.
     */
    static int getFractionalDigits(String currencyCode, CPPaymentCard.PaymentScheme scheme)
    {
        String.format("getFractionalDigits() begin: %s - %s", currencyCode, scheme);

        // for Mastercard try the hardcoded table first
        int fractionDigits = scheme == CPPaymentCard.PaymentScheme.MASTERCARD ? lookupFractionDigits(currencyCode) : -1;
        // Non-Mastercard schemes arrive here with -1, as do Mastercard codes that are missing from
        // the table.
        if (fractionDigits < 0) {
            Currency currency = getCurrency(currencyCode);
            // getDefaultFractionDigits can itself return -1, for pseudo-currencies, and the next
            // check turns that into the default.
            fractionDigits = currency != null ? currency.getDefaultFractionDigits() : -1;
        }
        // Ensures the result is never negative; 2 is the value used whenever neither source gives
        // one.
        if (fractionDigits < 0) {
            // fall back to default
            fractionDigits = 2;
        }

        String.format("getFractionalDigits(): end: %s -> %s", currencyCode, fractionDigits);

        return fractionDigits;
    }
    
    /**
     * Returns -1 on a miss. A null code also yields -1, because HashMap.get(null) returns null
     * here rather than throwing.
     */
    private static int lookupFractionDigits(String currencyCode) {
        int result = -1;
        try {
            Integer fractionDigits = fractionDigitsByCode.get(currencyCode);
            result = fractionDigits != null ? fractionDigits : -1;
        } catch (Exception e) { }
        return result;
    }
}
