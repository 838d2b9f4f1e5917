/*
 * Helpers that convert between bytes, hex and UTF-8 text, and that decode string lists stored
 * either as JSON or as a run of DataOutput UTF strings. Dates are formatted as dd.MM.yyyy and
 * prices with German words for today and free. Currency formatting picks a locale per currency
 * code from the shared CURRENCY_LOCALES map. That map starts with four entries and caches the
 * locale for other codes once one is found.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import util.Log2;

public class FormatUtils {

  public static final String TAG = "f";

  private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
  /**
   * Public and mutable. getLocaleForCurrency adds entries at runtime, so the map grows beyond the
   * four preset codes.
   */
  public static Map<String, Locale> CURRENCY_LOCALES = new HashMap<>();

  static {
    CURRENCY_LOCALES.put("EUR", Locale.GERMANY);
    CURRENCY_LOCALES.put("USD", Locale.US);
    CURRENCY_LOCALES.put("GBP", Locale.UK);
    CURRENCY_LOCALES.put("CHF", new Locale("de", "CH"));
  }

  /**
   * Masks to 0..255 so a negative byte does not sign-extend, then left-pads to two lowercase
   * digits. For example, (byte) -1 gives ff and 10 gives 0a.
   */
  public static String byteToHex(byte aByte) {
    int anInt = aByte & 0xff;
    String result = Integer.toHexString(anInt);
    if (result.length() == 1) {
      result = "0" + result;
    }
    return result;
  }

  /**
   * Unlike byteToHex, this yields uppercase digits. Each byte fills two chars, high nibble first,
   * so {0x0A, 0xFF} becomes 0AFF.
   */
  public static String bytesToHex(byte[] bytes) {
    char[] hexChars = new char[bytes.length * 2];
    for (int j = 0; j < bytes.length; j++) {
      int v = 0xFF & bytes[j]; // byte is signed so binary and with 0xFF for unsigned int
      hexChars[j * 2] = HEX_DIGITS[v >>> 4];
      hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
    }
    return new String(hexChars);
  }

  public static byte[] stringToUtf8Bytes(String string) {
    try {
      return string.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException("UTF-8 is not supported!");
    }
  }

  public static String bytesToUtf8String(byte[] bytes) {
    try {
      return bytes != null ? new String(bytes, "UTF-8") : null;
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * An odd-length string throws. Each pair of characters forms one byte, high digit first, so
   * "0AFF" gives {10, -1}.
   */
  public static byte[] hexToBytes(String hexString) {
    int len = hexString.length();
    if (len % 2 != 0) {
      throw new IllegalArgumentException("hexBinary needs to be even-length: " +
          hexString);
    }
    byte[] out = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      int h = Character.digit(hexString.charAt(i), 16);
      int l = Character.digit(hexString.charAt(i + 1), 16);
      out[i / 2] = (byte) (h * 16 + l);
    }
    return out;
  }

  /**
   * Reads strings written by DataOutputStream.writeUTF, each led by a two-byte length, until no
   * bytes remain. Null input gives an empty list. A truncated entry raises an EOFException, which
   * is rethrown as a RuntimeException.
   */
  public static List<String> deserializeStringList(byte[] serializedList) {
    List<String> list = new ArrayList<>();
    if (serializedList == null) {
      return list;
    }
    try (ByteArrayInputStream baos = new ByteArrayInputStream(serializedList); DataInputStream oos = new DataInputStream(baos)) {
      while (oos.available() > 0) {
        list.add(oos.readUTF());
      }
      return list;
    } catch (IOException e) {
      throw new RuntimeException(e);
    }

  }

  public static String formatDateTime(Date date) {
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    return dateTimeFormat.format(date);
  }

  /**
   * Returns "Heute" for any time on the current day, as judged by Android's DateUtils; otherwise
   * it returns dd.MM.yyyy.
   */
  public static String formatDate(Date date) {
    if (DateUtils.isToday(date.getTime())) {
      return "Heute";
    }
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy");
    return dateTimeFormat.format(date);
  }

  /**
   * Scans every available locale and returns the first whose currency instance uses the given
   * code, or null when none does.
   */
  private static Locale findLocaleForCurrency(String currency) {
    for (Locale locale : NumberFormat.getAvailableLocales()) {
      String currencyCode = NumberFormat.getCurrencyInstance(locale).getCurrency().getCurrencyCode();
      if (currencyCode.equals(currency)) {
        return locale;
      }
    }
    return null;
  }

  /**
   * Null input, or input containing "null", gives an empty string. Otherwise it keeps the last 7
   * or the last 4 characters and turns dots into slashes, so a dd.MM.yyyy string yields MM/yyyy
   * with showYear and just yyyy without.
   */
  public static String formatShortDate(String dateString, boolean showYear) {
    if (dateString == null || dateString.contains("null")) {
      return "";
    }
    int delimiterIndex = showYear ? dateString.length() - 7 : dateString.length() - 4;
    return dateString.substring(delimiterIndex).replace(".", "/");
  }

  /**
   * Tries the JSON array form first. If Gson rejects the text, its bytes in the platform charset
   * are decoded as the DataInputStream format instead. Null input gives null from Gson.
   */
  public static List<String> parseStringList(String serializedList) {
    final Gson gson = new Gson();
    List<String> parsedList;
    try {
      parsedList = gson.fromJson(serializedList, TypeToken.getParameterized(List.class, String.class).getType());
    } catch (JsonSyntaxException e) {
      Log2.logTrace(TAG, "Creating List<String> from json failed. Will try to migrate from old format.");
      parsedList = FormatUtils.deserializeStringList(serializedList.getBytes());
      Log2.logVerbose(TAG, "Creating List<String> from old format succeeded.");
    }
    return parsedList;
  }

  /**
   * Preset or cached codes are answered from the map. Otherwise the locale scan runs, and only a
   * found locale is cached, so an unknown code repeats the scan on every call.
   */
  private static Locale getLocaleForCurrency(String currency) {
    Locale locale = CURRENCY_LOCALES.get(currency);
    if (locale == null) {
      // looks like we haven't seen this currency before
      // cache the result for next time
      locale = findLocaleForCurrency(currency);
      if (locale != null) {
        CURRENCY_LOCALES.put(currency, locale);
      }
    }
    return locale;
  }

  /**
   * Null, empty, the text null and 0,00 all count as free and give "Kostenlos". Any other value is
   * formatted as euros.
   */
  public static String formatPrice(String price) {
    if (price == null || price.equals("") || price.equals("null") || price.equals("0,00")) {
      return "Kostenlos";
    }
    return formatCurrency(price, "EUR");
  }

  /**
   * A decimal comma is turned into a dot, so "12,50" with EUR becomes 12.5 and is shown in the
   * German locale as 12,50 €. A null or unmapped code uses the default locale's currency format.
   * Text that is not a number makes Double.valueOf throw NumberFormatException.
   */
  public static String formatCurrency(String price, String currencyCode) {
    price = price.replace(",", ".");
    Locale locale = currencyCode == null ? null : getLocaleForCurrency(currencyCode);
    NumberFormat numberFormat = locale == null ? NumberFormat.getCurrencyInstance() : NumberFormat.getCurrencyInstance(locale);
    return numberFormat.format(Double.valueOf(price));
  }
}
