/*
 * Message type built from private fields plus bitField0_. A single DEFAULT_INSTANCE is created and
 * passed to f3_2.z when the class loads. B switches on methodToInvoke minus one to return the
 * stored flag, an f3_2.y result built around both verifier singletons, a new message, a
 * MessageBuilder, or the default instance. The nine getters for nested fields fall back to their
 * types' default instances while the field is null. The two numeric getters report 1 whenever
 * their lookup yields 0.
 */
package proto.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o4_2;

import java.util.List;

public final class BarcodeMessage extends f3_2 implements o4_2 {
  
  /**
   * Created once in the static block. B's case 5 returns it, and case 2 passes it to f3_2.y.
   */
  static final BarcodeMessage DEFAULT_INSTANCE;
  
  // Accessed reflectively through the message info built in B().
  private int bitField0_;
  private int sizeCode_;
  private int formatBits_;
  private FooterBinding style_;
  private ColorMessage color_;
  private l1_2 bounds_;
  private ErrorType result_;
  private RawData raw_;
  private SizeInfo size_;
  private CodeInfo code_;
  private MetaInfo meta_;
  private RegionInfo region_;
  private AdditionalInfo extra_;
  private double scale_;
  /**
   * Starts at 2. B with methodToInvoke 1 returns it. Any methodToInvoke that reaches default
   * overwrites it: for example, B(2, null, null) stores 0, and a non-null arg0 stores 1.
   */
  private byte memoizedIsInitialized = 2;
  private f2_2 format_ = f2_2.b;
  private String label_ = "";
  /**
   * Holds the BarcodePoint entries that getPointCount counts and getPoints returns. setPoint may
   * swap this list object before writing to it.
   */
  n3_2 pointCount_ = f3_2.v();
  private l3_2 numbers_ = f3_2.u();
  private String text_ = "";
  private n3_2 items_ = f3_2.v();
  private boolean enabled_ = true;
  /**
   * Field initialisers run in declaration order, so this takes format_'s starting value, f2_2.b.
   */
  private f2_2 extraBytes_ = format_;

  static {
	    DEFAULT_INSTANCE = new BarcodeMessage();
	    f3_2.z(BarcodeMessage.class, DEFAULT_INSTANCE);
  }

  private BarcodeMessage() {}

  /**
   * value.getClass() throws NullPointerException for a null point before the list is touched. When
   * points.a() is false, the field is first replaced by f3_2.w(points), and set then writes into
   * that replacement.
   */
  static void setPoint(final BarcodeMessage message, final int index, final BarcodePoint value) {
    // null check
    value.getClass();
    n3_2 points = message.pointCount_;
    if (!points.a()) {
      message.pointCount_ = f3_2.w(points);
    }
    message.pointCount_.set(index, value);
  }

  @Override
  protected final  Object B(final int methodToInvoke, final Object arg0, final Object arg1) {
    // Subtracting one makes methodToInvoke 1 reach case 0. methodToInvoke 2, and any value outside
    // 1 to 6, lands in default.
    switch ((methodToInvoke - 1)) {
      case 0:
        return memoizedIsInitialized;
      default:
        memoizedIsInitialized = (arg0 == null ? ((byte) 0) : ((byte) 1));
        return null;
      case 2:
        Object[] objects = new Object[] { "", "", BarcodeFormatVerifier.INSTANCE, "", "", "", ScanModeVerifier.INSTANCE, "", "", "", "", "", "", "", BarcodePoint.class, "", "", BarcodePoint.class, "", "", "", "", "", "", "", "" };
        return f3_2.y(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new BarcodeMessage();
      case 4:
        return new MessageBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
    }
  }

  public final int getFormatNumber() {
    // Example: if ScanMode.toKnownValue returns 0, the method returns 1. Any nonzero result passes
    // through unchanged.
    int number = ScanMode.toKnownValue(this.formatBits_);
    if (number == 0) {
      number = 1;
    }
    return number;
  }

  public final int getPointCount() {
    return this.pointCount_.size();
  }

  public final l1_2 getBounds() {
    l1_2 bounds = this.bounds_;
    // The fallback is returned without being stored, so bounds_ stays null.
    if (bounds == null) {
      bounds = l1_2.E();
    }
    return bounds;
  }

  public final MetaInfo getMeta() {
    MetaInfo meta = this.meta_;
    if (meta == null) {
      meta = MetaInfo.getDefaultInstance();
    }
    return meta;
  }

  public final FooterBinding getStyle() {
    FooterBinding style = this.style_;
    if (style == null) {
      style = FooterBinding.getDefaultInstance();
    }
    return style;
  }

  public final RegionInfo getRegion() {
    RegionInfo region = this.region_;
    if (region == null) {
      region = RegionInfo.getDefaultInstance();
    }
    return region;
  }

  public final ColorMessage getColor() {
    ColorMessage color = this.color_;
    if (color == null) {
      color = ColorMessage.getDefaultInstance();
    }
    return color;
  }

  public final CodeInfo getCode() {
    CodeInfo code = this.code_;
    if (code == null) {
      code = CodeInfo.getDefaultInstance();
    }
    return code;
  }

  public final ErrorType getResult() {
    ErrorType result = this.result_;
    if (result == null) {
      result = ErrorType.getDefaultInstance();
    }
    return result;
  }

  public final SizeInfo getSize() {
    SizeInfo size = this.size_;
    if (size == null) {
      size = SizeInfo.getDefaultInstance();
    }
    return size;
  }

  public final RawData getRaw() {
    RawData raw = this.raw_;
    if (raw == null) {
      raw = RawData.getDefaultInstance();
    }
    return raw;
  }

  public final f2_2 getFormat() {
    return this.format_;
  }

  public final String getLabel() {
    return this.label_;
  }


  public final List getPoints() {
    return this.pointCount_;
  }

  /**
   * Each hasBit method tests a single bit of bitField0_. Here 0x800 equals 1 << 11, so the number
   * in the name is the bit position.
   */
  public final boolean hasBit11() {
    return (0x800 & this.bitField0_) != 0;
  }

  public final boolean hasBit4() {
    return (0x10 & this.bitField0_) != 0;
  }

  public final boolean hasBit12() {
    return (0x1000 & this.bitField0_) != 0;
  }

  public final boolean hasBit5() {
    return (0x20 & this.bitField0_) != 0;
  }

  public final boolean hasBit10() {
    return (0x400 & this.bitField0_) != 0;
  }

  public final boolean hasBit6() {
    return (0x40 & this.bitField0_) != 0;
  }

  public final boolean hasBit7() {
    return (0x80 & this.bitField0_) != 0;
  }

  public final boolean hasBit9() {
    return (0x200 & this.bitField0_) != 0;
  }

  public final boolean hasBit8() {
    return (0x100 & this.bitField0_) != 0;
  }

  /**
   * Reads sizeCode_ through BarcodeFormat.toKnownValue, the same check BarcodeFormatVerifier
   * applies, and reports a result of 0 as 1.
   */
  public final int getSizeNumber() {
    int number = BarcodeFormat.toKnownValue(this.sizeCode_);
    
    if (number == 0) {
      number = 1;
    }

    return number;
  }
}
