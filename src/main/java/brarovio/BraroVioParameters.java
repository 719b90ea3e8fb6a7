/*
 * Reads typed animation parameters for one named scene, either through AnimSceneEx when the scene
 * exists as an xml resource in the androidhnext package, or from the app's own scene xml, which
 * SceneXmlParser parses into a map. The constructor runs loadScene, which sets useSystemScene and,
 * in app mode, fills parameters; every later getParameter call is routed by that flag. In app mode
 * one mutable key holds the scene name and level "0". Each lookup rewrites that key's target,
 * animator and parameter names, then converts the stored string directly or resolves it as a
 * resource reference.
 */
package brarovio;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.animation.AnimationUtils;

import com.hihonor.android.content.res.AnimSceneEx;
import com.hihonor.hnanimscene.BraroVio;
import com.hihonor.hnanimscene.ParameterInvalidException;

import java.security.InvalidParameterException;
import java.util.Map;

public class BraroVioParameters {
    private Context context;
    /**
     * Shared by every app-mode lookup: loadScene sets the level and scene once, and setKey sets
     * the other three names on each call. Only entries under a level named "0" can therefore be
     * found.
     */
    private ParameterKey key;
    private String sceneName;
    /**
     * Stays null for a system scene, where getParameter never reads it.
     */
    private Map<ParameterKey, String> parameters;
    /**
     * Set only in detectSystemScene, during construction.
     */
    private boolean useSystemScene;

    public BraroVioParameters(Context context, String sceneName) throws ParameterInvalidException {
        this.context = context;
        this.sceneName = sceneName;
        loadScene();
    }

    /**
     * A value with no colon is parsed in place, while a value with a colon, or any interpolator
     * request, is treated as a "package:type/name" resource reference. For example, "250" read as
     * TYPE_INT gives 250, but "pkg:integer/duration" goes through getResourceValue.
     */
    private <T> T getParameterFromXml(String targetName, String animatorName, String paramsName, BraroVio.TypeValue type) throws ParameterInvalidException {
        setKey(targetName, animatorName, paramsName);
        if (!this.parameters.containsKey(this.key)) {
            throw new ParameterInvalidException("No such parameters.");
        }
        if (!this.parameters.get(this.key).contains(":") && type != BraroVio.TypeValue.TYPE_INTERPOLATOR) {
            return (T) getXmlValue(type);
        }
        return (T) getResourceValue(type);
    }

    /**
     * Passes each supported type to AnimSceneEx as its own integer code. Any throwable, including
     * the exception for an unknown type, is rethrown through sneakyThrow, so it escapes even
     * though this method declares no checked exception.
     */
    private <T> T getParameterFromSystem(String targetName, String animatorName, String paramsName, BraroVio.TypeValue type) {
        try {
            switch (type) {
                case TYPE_STRING:
                    return (T) AnimSceneEx.getParameter(this.context, this.sceneName, targetName, animatorName, paramsName, 0);
                case TYPE_INT:
                    return (T) AnimSceneEx.getParameter(this.context, this.sceneName, targetName, animatorName, paramsName, 1);
                case TYPE_FLOAT:
                    return (T) AnimSceneEx.getParameter(this.context, this.sceneName, targetName, animatorName, paramsName, 2);
                case TYPE_BOOLEAN:
                    return (T) AnimSceneEx.getParameter(this.context, this.sceneName, targetName, animatorName, paramsName, 3);
                case TYPE_INTERPOLATOR:
                    return (T) AnimSceneEx.getParameter(this.context, this.sceneName, targetName, animatorName, paramsName, 4);
                default:
                    throw new ParameterInvalidException("Invalid type value");
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * An id of 0 means getIdentifier found no matching resource. Resource lookup failures, and
     * NumberFormatException for floats, become ParameterInvalidException.
     */
    private <T> T getResourceValue(BraroVio.TypeValue type) throws ParameterInvalidException {
        int resId = findResourceId();
        if (resId == 0) {
            throw new ParameterInvalidException("get error resId = 0, please check parameter format");
        }
        switch (type) {
            case TYPE_STRING:
                try {
                    return (T) this.context.getResources().getString(resId);
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                }
            case TYPE_INT:
                try {
                    return (T) new Integer(this.context.getResources().getInteger(resId));
                } catch (Resources.NotFoundException e2) {
                    throw new ParameterInvalidException(e2.getMessage());
                }
            case TYPE_FLOAT:
                try {
                    return (T) new Float(this.context.getResources().getFloat(resId));
                } catch (Resources.NotFoundException | NumberFormatException e3) {
                    throw new ParameterInvalidException(e3.getMessage());
                }
            case TYPE_BOOLEAN:
                try {
                    return (T) new Boolean(this.context.getResources().getBoolean(resId));
                } catch (Resources.NotFoundException e4) {
                    throw new ParameterInvalidException(e4.getMessage());
                }
            case TYPE_INTERPOLATOR:
                try {
                    return (T) AnimationUtils.loadInterpolator(this.context, resId);
                } catch (Resources.NotFoundException e5) {
                    throw new ParameterInvalidException(e5.getMessage());
                }
            default:
                throw new ParameterInvalidException("Invalid type value");
        }
    }

    /**
     * Integers accept a lowercase "0x" prefix as hexadecimal, so "0x1F" parses "1F" in base 16 to
     * 31; any other string is parsed as decimal. Booleans accept only the exact strings "true" and
     * "false", so "TRUE" is rejected.
     */
    private <T> T getXmlValue(BraroVio.TypeValue type) throws ParameterInvalidException {
        String param = this.parameters.get(this.key);
        switch (type) {
            case TYPE_STRING:
                return (T) param;
            case TYPE_INT:
                try {
                    if (param.startsWith("0x")) {
                        return (T) new Integer(Integer.parseInt(this.parameters.get(this.key).substring(2), 16));
                    }
                    return (T) new Integer(this.parameters.get(this.key));
                } catch (Resources.NotFoundException e) {
                    throw new ParameterInvalidException(e.getMessage());
                } catch (NumberFormatException e2) {
                    throw new ParameterInvalidException("NumberFormatException: " + e2.getMessage());
                } catch (ClassCastException e3) {
                    throw new ParameterInvalidException("ClassCastException: " + e3.getMessage());
                }
            case TYPE_FLOAT:
                try {
                    return (T) new Float(this.parameters.get(this.key));
                } catch (NumberFormatException e4) {
                    throw new ParameterInvalidException("NumberFormatException: " + e4.getMessage());
                } catch (ClassCastException e5) {
                    throw new ParameterInvalidException("ClassCastException: " + e5.getMessage());
                } catch (Resources.NotFoundException e6) {
                    throw new ParameterInvalidException(e6.getMessage());
                }
            case TYPE_BOOLEAN:
                try {
                    if (this.parameters.get(this.key).equals("true") || this.parameters.get(this.key).equals("false")) {
                        return (T) new Boolean(this.parameters.get(this.key));
                    }
                    throw new ParameterInvalidException("parameter is not a boolean value, please check.");
                } catch (Resources.NotFoundException e7) {
                    throw new ParameterInvalidException(e7.getMessage());
                }
            default:
                throw new ParameterInvalidException("Invalid type value");
        }
    }

    // Value has the form "package:type/name"
    private int findResourceId() throws ParameterInvalidException {
        // Splitting on both separators turns "pkg:integer/duration" into package, type and name.
        // Any other part count, such as "a:b:c/d" with four parts, is rejected.
        String[] names = this.parameters.get(this.key).split("[:/]");
        if (names == null || names.length != 3) {
            throw new ParameterInvalidException("Incorrect parameter name.");
        }
        // The package written in the value is used only for a system scene; otherwise that part is
        // ignored and the app's own package is searched.
        if (this.useSystemScene) {
            return this.context.getResources().getIdentifier(names[2], names[1], names[0]);
        }
        return this.context.getResources().getIdentifier(names[2], names[1], this.context.getPackageName());
    }

    private void detectSystemScene() {
        try {
            // A nonzero identifier means an xml resource named after the scene exists in
            // androidhnext, so parameters will come from AnimSceneEx instead of local parsing.
            if (this.context.getResources().getIdentifier(this.sceneName, "xml", "androidhnext") == 0) {
                this.useSystemScene = false;
            } else {
                this.useSystemScene = true;
            }
        } catch (InvalidParameterException e) {
            Log.d("BraroVio", "invalid parameters: " + e.getMessage());
            this.useSystemScene = false;
        }
    }

    /**
     * Must complete before any lookup. A null parse result, which SceneXmlParser returns when no
     * parameter was found, and resource load failures both surface as ParameterInvalidException.
     */
    private void loadScene() throws ParameterInvalidException {
        ParameterKey parameterKey = new ParameterKey();
        this.key = parameterKey;
        parameterKey.setLevelName("0");
        this.key.setSceneName(this.sceneName);
        try {
            detectSystemScene();
            if (!this.useSystemScene && (this.parameters = SceneXmlParser.loadParameters(this.context, this.sceneName)) == null) {
                throw new ParameterInvalidException("The parsed xml content is empty!");
            }
        } catch (ParameterInvalidException | Resources.NotFoundException e) {
            throw new ParameterInvalidException(e.getMessage());
        }
    }

    private void setKey(String targetName, String animatorName, String paramsName) {
        this.key.setTargetName(targetName);
        this.key.setAnimatorName(animatorName);
        this.key.setParamsName(paramsName);
    }

    /**
     * T is unchecked, so requesting TYPE_INT but assigning the result to a String fails with
     * ClassCastException at the caller, not inside this class.
     */
    public <T> T getParameter(String targetName, String animatorName, String paramsName, BraroVio.TypeValue type) throws ParameterInvalidException {
        if (this.useSystemScene) {
            return (T) getParameterFromSystem(targetName, animatorName, paramsName, type);
        }
        return (T) getParameterFromXml(targetName, animatorName, paramsName, type);
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
