/*
 * Parses a scene xml resource from the app's package into a map from a five-part ParameterKey to
 * the raw val string of each parameter tag. loadParameters resolves the resource id,
 * parseXmlResource opens a parser on it, and parseScene walks the events. parseScene keeps one
 * mutable template key whose scene, level, target and animator names are updated as those tags
 * open. Each parameter tag stores a fresh copy of the template, so later tags never change keys
 * already stored. Structural errors throw ParameterInvalidException, while XML and IO failures
 * reach callers as Resources.NotFoundException.
 */
package brarovio;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.hihonor.hnanimscene.ParameterInvalidException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SceneXmlParser {
    /**
     * getIdentifier yields 0 when no xml resource carries the scene's name. XmlPullParserException
     * and IOException become Resources.NotFoundException, while ParameterInvalidException passes
     * through unchanged.
     */
    public static Map<ParameterKey, String> loadParameters(Context context, String sceneName) throws ParameterInvalidException {
        try {
            int xmlId = context.getResources().getIdentifier(sceneName, "xml", context.getPackageName());
            return parseXmlResource(context, sceneName, xmlId);
        } catch (XmlPullParserException | IOException e) {
            throw new Resources.NotFoundException("Can't load animation scene " + sceneName);
        }
    }

    private static Map<ParameterKey, String> parseXmlResource(Context context, String sceneName, int resId) throws ParameterInvalidException, IOException, XmlPullParserException {
        XmlResourceParser parser = context.getResources().getXml(resId);
        return parseScene(parser, sceneName);
    }

    // Expected nesting: scene > level > target > animator > parameter
    private static Map<ParameterKey, String> parseScene(XmlPullParser parser, String sceneName) throws ParameterInvalidException, IOException, XmlPullParserException {
        // End tags deeper than this starting depth are ignored. Processing stops at an end tag at
        // this depth or shallower, or at the end of the document.
        int depth = parser.getDepth();
        Map<ParameterKey, String> parameters = new HashMap<>();
        ParameterKey key = new ParameterKey();
        // Holds the name of the last start tag handled. Each tag is accepted only after particular
        // predecessors, so the check looks at tag order, not at actual nesting; for example,
        // target may follow only level or parameter.
        String preState = "scene";
        while (true) {
            int next = parser.next();
            if ((next != XmlPullParser.END_TAG || parser.getDepth() > depth) && next != XmlPullParser.END_DOCUMENT) {
                if (next == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    int tagType;
                    switch (tagName) {
                        case "target":
                            tagType = 0;
                            break;
                        case "animator":
                            tagType = 1;
                            break;
                        case "level":
                            tagType = 2;
                            break;
                        case "scene":
                            tagType = 3;
                            break;
                        case "parameter":
                            tagType = 4;
                            break;
                        default:
                            tagType = -1;
                            break;
                    }
                    switch (tagType) {
                        case 0:
                            if (!preState.equals("level")) {
                                if (!preState.equals("parameter")) {
                                    throw new ParameterInvalidException("parser error, invalid structure");
                                }
                            }
                            String targetName = parser.getAttributeValue(null, "name");
                            if (targetName != null) {
                                key.setTargetName(targetName);
                                break;
                            } else {
                                Log.e("BraroVioUtil", "parser incorrectly, the name attr doesn't exist in this tag " + parser.getName());
                                throw new ParameterInvalidException("parser error, lack of target name attr");
                            }
                        case 1:
                            if (!preState.equals("target")) {
                                if (!preState.equals("parameter")) {
                                    throw new ParameterInvalidException("parser error, invalid structure");
                                }
                            }
                            String animatorName = parser.getAttributeValue(null, "name");
                            if (animatorName != null) {
                                key.setAnimatorName(animatorName);
                                break;
                            } else {
                                Log.e("BraroVioUtil", "parser incorrectly, the name attr doesn't exist in this tag " + parser.getName());
                                throw new ParameterInvalidException("parser error, lack of animator name attr");
                            }
                        case 2:
                            if (!preState.equals("scene")) {
                                if (!preState.equals("parameter")) {
                                    throw new ParameterInvalidException("parser error, invalid structure");
                                }
                            }
                            String levelName = parser.getAttributeValue(null, "name");
                            if (levelName != null) {
                                key.setLevelName(levelName);
                                break;
                            } else {
                                Log.e("BraroVioUtil", "parser incorrectly, the name attr doesn't exist in this tag " + parser.getName());
                                throw new ParameterInvalidException("parser error, lack of level name attr");
                            }
                        // Accepted after any tag; it takes the scene name from the argument, not
                        // from an attribute.
                        case 3:
                            key.setSceneName(sceneName);
                            break;
                        case 4:
                            // A parameter may follow an animator or another parameter. Because
                            // target, animator and level may also follow a parameter, later
                            // siblings reuse the outer names still held in the template key.
                            if (!preState.equals("animator")) {
                                if (!preState.equals("parameter")) {
                                    throw new ParameterInvalidException("parser error, invalid structure");
                                }
                            }
                            String parameterName = parser.getAttributeValue(null, "name");
                            if (parameterName == null) {
                                Log.e("BraroVioUtil", "parser incorrectly, the name attr doesn't exist in this tag " + parser.getName());
                            }
                            String parameterValue = parser.getAttributeValue(null, "val");
                            if (parameterValue == null) {
                                Log.e("BraroVioUtil", "parser incorrectly, the val attr doesn't exist in this tag " + parser.getName());
                            }
                            // Each missing attribute is logged separately before the single
                            // exception, so both can be reported.
                            if (parameterName == null || parameterValue == null) {
                                throw new ParameterInvalidException("parser error, lack of parameter name or value attr");
                            }
                            key.setParamsName(parameterName);
                            // A repeated five-part key replaces the earlier value. Example: scene,
                            // level "0", target "t", animator "a", parameter name "p" val "100"
                            // stores (scene, "0", "t", "a", "p") mapped to "100".
                            parameters.put(new ParameterKey(key.getSceneName(), key.getLevelName(), key.getTargetName(), key.getAnimatorName(), key.getParamsName()), parameterValue);
                            break;
                        default:
                            throw new ParameterInvalidException("parser error, invalid tag");
                    }
                    // Recorded only after the tag has been validated, so the next start tag is
                    // checked against this one.
                    preState = parser.getName();
                }
            } else if (preState.equals("parameter")) {
                if (parameters.isEmpty()) {
                    return null;
                }
                return parameters;
            } else {
                throw new ParameterInvalidException("parser error, invalid structure");
            }
        }
    }
}
