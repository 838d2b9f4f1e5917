/*
 * Holds shared date and decimal formatters, all built once when the class initializes; decimal
 * formats use a comma as the decimal separator and a dot for grouping. The static initializer sets
 * those separators before calling initFormats, so the symbols are already set when
 * createDecimalFormat applies them. formatDateTime and parseDate lock on the class, because
 * SimpleDateFormat instances must not be used by several threads at once.
 */
package util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateFormats {
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * One symbols object, shared by every format that createDecimalFormat builds.
     */
    private static final DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols();
    private static final DateFormat dayMonthFormat = new SimpleDateFormat("dd.MM", Locale.getDefault());
    private static final DateFormat gmtDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static final DateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static final DateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    private static final DateFormat isoMillisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
    private static DecimalFormat amountFormat;
    private static DateFormat compactDateTimeFormat;
    private static DateFormat dotDateFormat;
    private static DateFormat dotDateMinuteFormat;
    private static DateFormat dotDateTimeFormat;
    private static DateFormat gmtDotDateTimeFormat;
    private static DecimalFormat preciseAmountFormat;
    private static DateFormat timeOnlyFormat;

    static {
        decimalSymbols.setDecimalSeparator(',');
        decimalSymbols.setGroupingSeparator('.');
        initFormats();
        // This zone is the only difference between gmtDateTimeFormat and dateTimeFormat;
        // gmtDotDateTimeFormat gets its GMT zone inside initFormats.
        gmtDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * A null pattern gives DecimalFormat's default pattern; in both cases the shared symbols are
     * applied. Example: #,###,##0.00 with grouping formats 1234.5 as 1.234,50.
     */
    public static DecimalFormat createDecimalFormat(String pattern, boolean useGrouping) {
        DecimalFormat result;
        if (pattern == null) {
            result = new DecimalFormat();
        } else {
            result = new DecimalFormat(pattern);
        }
        result.setDecimalFormatSymbols(decimalSymbols);
        result.setGroupingUsed(useGrouping);
        return result;
    }

    public static synchronized String formatDateTime(Date date) {
        String format;
        synchronized (DateFormats.class) {
            // Output has the form dd.MM.yyyy HH:mm:ss in the default time zone; a null date gives
            // null instead of throwing.
            format = date == null ? null : dotDateTimeFormat.format(date);
        }
        return format;
    }

    private static void initFormats() {
        // Same grouping as amountFormat, but with four fixed decimals instead of two.
        amountFormat = createDecimalFormat("#,###,##0.00", true);
        preciseAmountFormat = createDecimalFormat("#,###,##0.0000", true);
        dotDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        timeOnlyFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        dotDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
        dotDateMinuteFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        gmtDotDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
        gmtDotDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    }

    public static synchronized Date parseDate(String date) throws ParseException {
        Date parse;
        synchronized (DateFormats.class) {
            // Expects yyyy-MM-dd text; DateFormat.parse reads from the start of the string and
            // throws ParseException when that part does not match; null input returns null.
            parse = date == null ? null : dateFormat.parse(date);
        }
        return parse;
    }
}
