/*
 * Reads a TypedArray value at a primary index and falls back to a second index. The object getters
 * use the fallback only when the primary value is null. getBoolean, getInt and getResourceId
 * always read the fallback first and pass it as the primary's default, so defaultValue applies
 * only when both are absent. resolveAttributeId keeps attr if the theme resolves it to a nonzero
 * resource id, and otherwise returns fallbackAttr.
 */
package font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class TypedArrayUtils {
    public static int resolveAttributeId(Context context, int attr, int fallbackAttr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId != 0 ? attr : fallbackAttr;
    }
    public static boolean getBoolean(TypedArray arr, int index, int fallbackIndex, boolean defaultValue) {
        return arr.getBoolean(index, arr.getBoolean(fallbackIndex, defaultValue));
    }
    public static Drawable getDrawable(TypedArray arr, int index, int fallbackIndex) {
        Drawable drawable = arr.getDrawable(index);
        return drawable == null ? arr.getDrawable(fallbackIndex) : drawable;
    }
    public static int getInt(TypedArray arr, int index, int fallbackIndex, int defaultValue) {
        // For example, with the primary unset and the fallback holding 7, the result is 7; with
        // both unset it is defaultValue.
        return arr.getInt(index, arr.getInt(fallbackIndex, defaultValue));
    }
    public static int getResourceId(TypedArray arr, int index, int fallbackIndex, int defaultValue) {
        return arr.getResourceId(index, arr.getResourceId(fallbackIndex, defaultValue));
    }
    public static String getString(TypedArray arr, int index, int fallbackIndex) {
        String string = arr.getString(index);
        return string == null ? arr.getString(fallbackIndex) : string;
    }
    public static CharSequence getText(TypedArray arr, int index, int fallbackIndex) {
        CharSequence text = arr.getText(index);
        return text == null ? arr.getText(fallbackIndex) : text;
    }
    public static CharSequence[] getTextArray(TypedArray arr, int index, int fallbackIndex) {
        CharSequence[] textArray = arr.getTextArray(index);
        return textArray == null ? arr.getTextArray(fallbackIndex) : textArray;
    }
}
