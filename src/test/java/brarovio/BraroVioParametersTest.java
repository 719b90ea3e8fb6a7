/*
 * Loads the scene anim_bubble_show_and_dismiss from the application's resources and reads values
 * by node, animation and parameter name. The TypeValue argument picks the Java type returned: here
 * a Float, an Integer and an Interpolator. A parameter name that the scene lacks throws
 * ParameterInvalidException rather than returning null.
 */
package brarovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.animation.Interpolator;

import org.robolectric.RuntimeEnvironment;

import com.hihonor.hnanimscene.BraroVio;
import com.hihonor.hnanimscene.ParameterInvalidException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SceneXmlParser reads the bubble's scene XML into BraroVioParameters.
 */
@RunWith(RobolectricTestRunner.class)
public class BraroVioParametersTest {
    @Test
    public void sceneXmlIsReadIntoParameters() throws ParameterInvalidException {
        Context context = RuntimeEnvironment.getApplication();
        BraroVioParameters scene = new BraroVioParameters(context, "anim_bubble_show_and_dismiss");

        Float fromScale = scene.getParameter("bubble", "bubbleAnim", "fromScale", BraroVio.TypeValue.TYPE_FLOAT);
        Integer duration = scene.getParameter("bubble", "bubbleAnim", "longDuration", BraroVio.TypeValue.TYPE_INT);
        Interpolator exit = scene.getParameter("bubble", "bubbleAnim", "scaleExitInterpolator",
                BraroVio.TypeValue.TYPE_INTERPOLATOR);
        // A delta of 0 means the float must match exactly.
        assertEquals(0.8f, fromScale, 0f);
        assertEquals(250, (int) duration);
        assertNotNull(exit);
        assertThrows(ParameterInvalidException.class,
                () -> scene.getParameter("bubble", "bubbleAnim", "missing", BraroVio.TypeValue.TYPE_FLOAT));
    }
}
