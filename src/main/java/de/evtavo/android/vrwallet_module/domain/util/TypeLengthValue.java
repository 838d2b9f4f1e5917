/*
 * Parses BER-style tag-length-value bytes into a tree of elements. All elements share the one
 * input array and address their part of it by offset and length. The public constructor wraps the
 * whole array in a root with tag 0xFFFF, which counts as constructed, so parsing starts at once.
 * Each constructed child parses its own children inside its constructor, so the tree is complete
 * when the root returns. findChild searches only direct children.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class TypeLengthValue {

  private byte[] value;
  private int offset;
  private int length;
  private int tag;

  private List<TypeLengthValue> children;

  public TypeLengthValue(byte[] value) throws TLVException {
    this(value, 0, value.length, 0xFFFF);
  }

  private TypeLengthValue(byte[] value, int offset, int length, int tag) throws TLVException {
    if (value == null) {
      throw new IllegalArgumentException("value must not be null");
    }
    this.value = value;
    this.offset = offset;
    this.length = length;
    this.tag = tag;

    this.children = new LinkedList<>();

    if (this.isConstructed()) {
      this.parseChildren();
    }
  }

  /**
   * Shifts right until one byte remains, which is the first tag byte; 0x9F02 gives 0x9F.
   * isConstructed reads the constructed bit from that byte.
   */
  private static int significantByte(int i) {
    while (i > 0xFF)
      i >>= 8;
    return i;
  }

  private int getLength() {
    return length;
  }

  /**
   * The bounds checked are this element's, not the whole array's. A child whose header runs past
   * its parent's end therefore throws TLVException.
   */
  private int readByte(int offset) throws TLVException {
    if (offset < this.offset || offset >= this.offset + length) {
      throw new TLVException();
    }
    return (int) value[offset] & 0xFF;
  }

  /**
   * Zero and 0xFF bytes are skipped as padding. A tag whose low five bits are all set takes
   * another byte, and a second one if that byte has bit 0x80; a third continuation throws. A
   * length byte below 0x80 is the length itself. Otherwise its low bits count up to three
   * following length bytes, so 82 01 00 means 256.
   */
  private void parseChildren() throws TLVException {
    int index = this.offset;
    int max = this.offset + this.length;
    while (index < max) {
      int tag = this.readByte(index++);
      if (tag == 0 || tag == 0xFF) {
        continue; // skip padding bytes
      }
      if (TypeLengthValue.isMultiByteTag(tag)) {
        tag = (tag << 8) | this.readByte(index++);
        if (TypeLengthValue.hasContinuationBit(tag)) {
          tag = (tag << 8) | this.readByte(index++);
        }
        if (TypeLengthValue.hasContinuationBit(tag)) {
          throw new TLVException();
        }
      }
      int len = this.readByte(index++);
      if (len >= 0x80) {
        int llen = len & 0x7F;
        if (llen > 3) {
          throw new TLVException();
        }
        len = 0;
        int i = 0;
        while (i < llen) {
          len = (len << 8) | this.readByte(index++);
          ++i;
        }
      }
      // A length that would run past the parent's end is rejected. After the child is built, index
      // skips over its value.
      if (len > max - index) {
        throw new TLVException();
      }
      TypeLengthValue elem = new TypeLengthValue(value, index, len, tag);
      this.children.add(elem);
      index += elem.getLength();
    }
  }

  private static boolean hasContinuationBit(int i) {
    return (i & 0x80) != 0;
  }

  private static boolean isMultiByteTag(int i) {
    return (i & 31) == 31;
  }

  public TypeLengthValue findChild(int tag) {
    for (TypeLengthValue tlv : this.children) {
      if (tlv.getTag() == tag) {
        return tlv;
      }
    }
    return null;
  }

  public List<TypeLengthValue> getChildren() {
    return children;
  }

  public int getTag() {
    return tag;
  }

  public boolean isConstructed() {
    return (significantByte(tag) & 0x20) != 0;
  }

  /**
   * Returns a copy of this element's bytes only, so changes to the result do not reach the shared
   * array.
   */
  public byte[] getValue() {
    byte tmpValue[] = new byte[this.length];
    System.arraycopy(value, offset, tmpValue, 0, this.length);
    return tmpValue;
  }

  public class TLVException
      extends Exception {
  }
}
