package app.display;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DisplayUtilsTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void scalesDpByScreenDensity() {
        assertEquals(32f, DisplayUtils.dpToPx(RuntimeEnvironment.getApplication(), 16f), 0f);
    }
}
