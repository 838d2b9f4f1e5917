/*
 * Immutable scanner settings: a bit mask of barcode formats and an executor, compared and hashed
 * by both values, so equal option sets work as the same key. The builder only fills in the format
 * mask, so options it builds carry a null executor.
 */
package barcode;

import common.Objects;

import java.util.concurrent.Executor;

public class BarcodeScannerOptions {
  private final int formats;
  private final Executor executor;

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof BarcodeScannerOptions)) {
      return false;
    }
    BarcodeScannerOptions barcodeScannerOptions = (BarcodeScannerOptions) obj;
    return this.formats == barcodeScannerOptions.formats && Objects.equal(this.executor, barcodeScannerOptions.executor);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(Integer.valueOf(this.formats), this.executor);
  }

  BarcodeScannerOptions(int formats, Executor executor, BarcodeScannerRegistration registration) {
    this.formats = formats;
    this.executor = executor;
  }

  public final int getFormats() {
    return this.formats;
  }

  public final Executor getExecutor() {
    return this.executor;
  }

  public static class Builder {
    private Executor executor;
    private int formats = 0;

    public BarcodeScannerOptions build() {
      return new BarcodeScannerOptions(this.formats, this.executor, null);
    }

    /**
     * Replaces any earlier mask with the first format, then ORs in the rest; for example, (1, 2,
     * 4) gives 1|2|4 = 7, and a null varargs array leaves just the first format.
     */
    public Builder setBarcodeFormats(int format, int... formats) {
      this.formats = format;
      if (formats != null) {
        for (int i : formats) {
          this.formats = i | this.formats;
        }
      }
      return this;
    }
  }

}
