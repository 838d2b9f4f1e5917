/*
 * Reorders deferrable surfaces by class, but only when a_2 returns a value for f_2. Surfaces whose
 * class is t1_2 come first, and MediaCodec and x2_2 surfaces come last. Collections.sort is
 * stable, so surfaces with equal priority keep their order.
 */
package camera.compat;

import android.media.MediaCodec;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.t1_2;
import androidx.camera.core.x2_2;

import java.util.Collections;
import java.util.List;

import w.a_2;
import w.f_2;

public class SurfaceSorter {
    /**
     * Fixed at construction, so a later change in the lookup result does not affect this sorter.
     */
    private final boolean hasSurfaceQuirkTarget;

    public SurfaceSorter() {
        this.hasSurfaceQuirkTarget = a_2.a(f_2.class) != null;
    }

    private int getSurfacePriority(DeferrableSurface surface) {
        if (surface.e() == MediaCodec.class || surface.e() == x2_2.class) {
            return 2;
        }
        if (surface.e() == t1_2.class) {
            return 0;
        }
        return 1;
    }

    private int compareSurfaces(DeferrableSurface lhs, DeferrableSurface rhs) {
        // Priorities range only from 0 to 2, so the difference cannot overflow.
        return getSurfacePriority(lhs) - getSurfacePriority(rhs);
    }

    public void sortSurfaces(List<DeferrableSurface> surfaces) {
        if (!this.hasSurfaceQuirkTarget) {
            return;
        }
        Collections.sort(surfaces, (lhs, rhs) -> compareSurfaces(lhs, rhs));
    }
}
