/*
 * Supplies the certificate pins for each host to the pinning layer, loaded from the
 * sslpinningdata.json asset. init must run before getInstance, which returns null until then. init
 * reads the JSON with Gson, resolves each URL's certificate names to certificate values, and
 * stores the result in one static instance. A missing or incomplete file yields an empty map, and
 * an empty map turns pinning off.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pinning.PinningConfiguration;
import util.Log2;

public class SSLPinningConfig implements PinningConfiguration {
  private static SSLPinningConfig instance;
  private final Map<String, String[]> certificatesByUrl;

  /**
   * The given map is copied, so later changes to it do not reach this instance. Null gives an
   * empty map.
   */
  private SSLPinningConfig(Map<String, String[]> map) {
    if (map == null) {
      certificatesByUrl = new HashMap<>();
    } else {
      certificatesByUrl = new HashMap<>(map);
    }
  }

  public static SSLPinningConfig getInstance() {
    return instance;
  }

  public static void init(Context context) {
    ConfigData configData = null;
    // Only an IOException is caught here. Malformed JSON from Gson, or an invalid entry found by
    // buildCertificatesByUrl, throws out of init.
    try (InputStream inputStream = context.getAssets().open("sslpinningdata.json");
         Reader reader = new InputStreamReader(inputStream)) {
      if (inputStream != null) {
        Gson gsonBuilder = new Gson();
        configData = gsonBuilder.fromJson(reader, ConfigData.class);
      }
    } catch (IOException ex) {
      // in case sslpinningdata.json fails to load, we do not crash.
      Log2.logException(SSLPinningConfig.class.getSimpleName(), ex.getMessage(), ex);
    }

    if (configData == null || configData.certificatesList == null || configData.urlsList == null) {
      // no sslpinningdata.json or wrongly formatted -> no pinning will be applied.
      instance = new SSLPinningConfig(null);
    } else {
      Map<String, String[]> certificatesByUrl = buildCertificatesByUrl(configData);
      instance = new SSLPinningConfig(certificatesByUrl);
    }
  }

  /**
   * First builds a name-to-value lookup, then replaces each URL's certificate names with their
   * values, keeping their order. A blank or duplicate name, a blank URL, a missing name list or an
   * unknown name throws IllegalArgumentException, so one bad entry rejects the whole file. For
   * example, names [a, b] with values A and B for url x give x mapped to [A, B].
   */
  private static Map<String, String[]> buildCertificatesByUrl(ConfigData configData) {
    Map<String, String> certificatesWithNamesAsKey = new HashMap<>();
    for (Certificate certificate : configData.certificatesList) {
      if (certificate.name.trim().isEmpty() || certificate.value.trim().isEmpty()) {
        throw new IllegalArgumentException("sslpinningdata.json fehlerhaft, Zertifikatsname oder wert nicht gefüllt");
      }
      if (certificatesWithNamesAsKey.containsKey(certificate.name)) {
        throw new IllegalArgumentException("sslpinningdata.json fehlerhaft, Zertifikatsname doppelt vergeben");
      }
      certificatesWithNamesAsKey.put(certificate.name, certificate.value);
    }

    Map<String, String[]> certificatesByUrl = new HashMap<>();
    for (PinningUrl pinningUrl : configData.urlsList) {
      if (pinningUrl.url.trim().isEmpty() || pinningUrl.certificatnames == null) {
        throw new IllegalArgumentException("sslpinningdata.json fehlerhaft, Urlname oder Zertifikate für eine Url nicht gefüllt");
      }
      String[] certificates = new String[pinningUrl.certificatnames.length];
      for (int i = 0; i < pinningUrl.certificatnames.length; i++) {
        String certificate = certificatesWithNamesAsKey.get(pinningUrl.certificatnames[i]);
        if (certificate == null) {
          throw new IllegalArgumentException("sslpinningdata.json fehlerhaft, unbekannter Zertifikatsname " + pinningUrl.certificatnames[i]);
        }
        certificates[i] = certificate;
      }
      // A URL that is listed twice keeps only its last certificate list.
      certificatesByUrl.put(pinningUrl.url, certificates);
    }
    return certificatesByUrl;
  }

  @Override
  public boolean isPinningEnabled() {
    // Pinning is on exactly when at least one URL entry was loaded. A URL with an empty name list
    // still counts.
    return certificatesByUrl.size() > 0;
  }

  @Override
  public String[] getPins(String hostname) {
    // The lookup uses the exact key, so the hostname must equal the url string from the file. An
    // unknown host gets an empty array, never null.
    String[] certificates = certificatesByUrl.get(hostname);
    return certificates == null ? new String[]{} : certificates;
  }

  /**
   * @return the list of pinned urls
   */
  @Override
  public List<String> getPinnedUrls() {
    // Returns a new list on each call, so changing it does not touch the stored map.
    return new ArrayList<>(certificatesByUrl.keySet());
  }

  /**
   * Data class must be public as gson is using reflection.
   */
  @Keep
  public static class ConfigData {
    private List<Certificate> certificatesList;
    private List<PinningUrl> urlsList;
  }

  /**
   * Data class must be public as gson is using reflection.
   */
  @Keep
  public static class PinningUrl {
    private String[] certificatnames;// must keep the typo in 'certificatnames' to remain compatible
    private String url;
  }

  /**
   * Data class must be public as gson is using reflection.
   */
  @Keep
  public static class Certificate {
    private String name;
    private String value;
  }
}
