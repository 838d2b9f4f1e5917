/*
 * Parses byte strings into a TypeLengthValue tree. The tests check tag lookup, the constructed
 * flag, long-form lengths and the rejection of lengths that run past the data.
 */
package de.evtavo.android.vrwallet_module.domain.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TypeLengthValueTest {

    @Test
    public void parsesACardResponseIntoATagTree() throws Exception {
        // 6F { 84 A000, A5 { 9F38 9F66 } }, a padding byte, then the status word 90 00
        TypeLengthValue root = new TypeLengthValue(FormatUtils.hexToBytes("6F0B8402A000A5059F38029F66009000"));
        // 6F 0B spans 11 bytes, the 4 of tag 84 plus the 7 of tag A5, so the template ends after
        // 9F66. The padding 00 that follows is not counted, which leaves two children with tag 90
        // at index 1.
        assertEquals(2, root.getChildren().size());
        TypeLengthValue fci = root.findChild(0x6F);
        assertTrue(fci.isConstructed());
        assertArrayEquals(FormatUtils.hexToBytes("A000"), fci.findChild(0x84).getValue());
        TypeLengthValue pdol = fci.findChild(0xA5).findChild(0x9F38);
        assertArrayEquals(FormatUtils.hexToBytes("9F66"), pdol.getValue());
        assertEquals(0x90, root.getChildren().get(1).getTag());
        // findChild returns null for a tag that is absent.
        assertNull(root.findChild(0x94));
    }

    @Test
    public void readsLongFormLengthsAndRefusesLengthsBeyondTheData() throws Exception {
        byte[] data = new byte[4 + 0x100];
        data[0] = 0x5A;
        // 0x82 announces two length bytes, 01 00, giving 256 value bytes, which the array holds
        // after the four header bytes.
        data[1] = (byte) 0x82;
        data[2] = 0x01;
        assertEquals(0x100, new TypeLengthValue(data).findChild(0x5A).getValue().length);
        // The four-byte length form 84 is refused, even though its length of 1 fits the one byte
        // that remains.
        assertThrows(TypeLengthValue.TLVException.class,
                () -> new TypeLengthValue(FormatUtils.hexToBytes("5A840000000100")));
        // Length 5 with one value byte left runs past the data.
        assertThrows(TypeLengthValue.TLVException.class,
                () -> new TypeLengthValue(FormatUtils.hexToBytes("5A0512")));
    }
}
