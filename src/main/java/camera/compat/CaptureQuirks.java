/*
 * Looks up the quirk a_2 returns for c_2 and checks its c method with e0_2.h. When there is no
 * quirk, both methods treat the check as enabled.
 */
package camera.compat;

import androidx.camera.core.g1_2;
import androidx.camera.core.impl.e0_2;

import w.a_2;
import w.c_2;

public class CaptureQuirks {
    public boolean isQuirkEnabled() {
        c_2 quirk = a_2.a(c_2.class);
        if (quirk != null) {
            return quirk.c(e0_2.h);
        }
        return true;
    }

    public boolean needsJpegWorkaround(g1_2 image) {
        c_2 quirk = a_2.a(c_2.class);
        // Format 256 is ImageFormat.JPEG, so only JPEG images can need the workaround.
        return (quirk == null || quirk.c(e0_2.h)) && image.getFormat() == 256;
    }
}
