/*
 * Checks that FontResourceParser turns the uikit_font_family XML resource into a FontFilesEntry
 * whose font entries keep their order and carry weight, italic flag, TTC index and resource id.
 * Robolectric supplies the app's compiled resources, so getXml can open the file.
 */
package font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.hihonor.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The font resource parser reads a family of font files with each font's weight and style.
 */
@RunWith(RobolectricTestRunner.class)
public class FontResourceParserTest {
    @Test
    public void parserReadsFontFamily() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        FontFamilyEntry family = FontResourceParser.parse(resources.getXml(R.xml.uikit_font_family), resources);

        // The cast throws ClassCastException if the parser returns another kind of
        // FontFamilyEntry.
        FontFileEntry[] fonts = ((FontFilesEntry) family).getEntries();
        assertEquals(2, fonts.length);
        assertEquals(400, fonts[0].getWeight());
        assertFalse(fonts[0].isItalic());
        assertEquals(700, fonts[1].getWeight());
        assertTrue(fonts[1].isItalic());
        assertEquals(1, fonts[1].getTtcIndex());
        assertEquals(R.xml.uikit_font_family, fonts[1].getResourceId());
    }
}
