/*
 * Reads a font-family xml resource into one of two entry kinds. If the family's authority, package
 * and query attributes are all set, the result is a FontProviderEntry whose request carries
 * certificates loaded from an array resource. Otherwise each font child becomes a FontFileEntry,
 * and all of them are wrapped in a FontFilesEntry. skipElement consumes elements that are not
 * used, and each TypedArray is recycled once its values are copied out.
 */
package font;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.provider.FontRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import androidx.core.R;

public class FontResourceParser {

    private static int getAttributeType(TypedArray array, int index) {

        return array.getType(index);
    }
    /**
     * Skips to the first start tag; reaching the end of the document first means there is no root
     * element.
     */
    public static FontFamilyEntry parse(XmlPullParser parser, Resources resources) throws IOException, XmlPullParserException {
        int next;
        do {
            next = parser.next();
        } while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT);
        if (next != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return readFamily(parser, resources);
    }
    /**
     * Returns one list of decoded certificates per set. If the first item is a reference, each
     * nonzero reference names a string array that becomes its own set; otherwise the array itself
     * is one set of Base64 strings. An id of 0 or an empty array yields an empty list.
     */
    public static List<List<byte[]>> loadCertificates(Resources resources, int arrayResId) {
        if (arrayResId == 0) {
            return Collections.emptyList();
        }
        TypedArray certArray = resources.obtainTypedArray(arrayResId);
        try {
            if (certArray.length() == 0) {
                return Collections.emptyList();
            }
            ArrayList arrayList = new ArrayList();
            // A first entry of type reference means the array holds several certificate sets
            if (getAttributeType(certArray, 0) == TypedValue.TYPE_REFERENCE) {
                for (int index = 0; index < certArray.length(); index++) {
                    int resourceId = certArray.getResourceId(index, 0);
                    if (resourceId != 0) {
                        arrayList.add(decodeCertificates(resources.getStringArray(resourceId)));
                    }
                }
            } else {
                arrayList.add(decodeCertificates(resources.getStringArray(arrayResId)));
            }
            return arrayList;
        } finally {
            certArray.recycle();
        }
    }

    private static FontFamilyEntry readFamily(XmlPullParser parser, Resources resources) throws IOException, XmlPullParserException {
        // Throws XmlPullParserException unless the parser sits on a font-family start tag.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        if (parser.getName().equals("font-family")) {
            return readFontFamily(parser, resources);
        }
        skipElement(parser);
        return null;
    }
    private static FontFamilyEntry readFontFamily(XmlPullParser parser, Resources resources) throws IOException, XmlPullParserException {
        TypedArray attributes = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamily);
        String authority = attributes.getString(R.styleable.FontFamily_fontProviderAuthority);
        String providerPackage = attributes.getString(R.styleable.FontFamily_fontProviderPackage);
        String query = attributes.getString(R.styleable.FontFamily_fontProviderQuery);
        int resourceId = attributes.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
        int fetchStrategy = attributes.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
        int fetchTimeout = attributes.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
        // Values are copied out first because the TypedArray must not be used after recycling.
        attributes.recycle();
        if (authority != null && providerPackage != null && query != null) {
            // Skips child elements up to the family's end tag.
            while (parser.next() != XmlPullParser.END_TAG) {
                skipElement(parser);
            }
            return new FontProviderEntry(new FontRequest(authority, providerPackage, query, loadCertificates(resources, resourceId)), fetchStrategy, fetchTimeout);
        }
        ArrayList arrayList = new ArrayList();
        // readFont and skipElement each consume their element through its end tag, so the END_TAG
        // that ends this loop is the family's own; text events are ignored.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (parser.getName().equals("font")) {
                    arrayList.add(readFont(parser, resources));
                } else {
                    skipElement(parser);
                }
            }
        }
        // A family without any font child yields null rather than an empty entry.
        if (arrayList.isEmpty()) {
            return null;
        }
        return new FontFilesEntry((FontFileEntry[]) arrayList.toArray(new FontFileEntry[arrayList.size()]));
    }

    /**
     * For each attribute the app-namespace form is preferred, and the android: form is read only
     * when it is absent. Defaults are weight 400, style 0 and TTC index 0; italic is true only
     * when the style value equals 1.
     */
    private static FontFileEntry readFont(XmlPullParser parser, Resources resources) throws IOException, XmlPullParserException {
        TypedArray attributes = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamilyFont);
        int weightAttr = R.styleable.FontFamilyFont_fontWeight;
        if (!attributes.hasValue(weightAttr)) {
            weightAttr = R.styleable.FontFamilyFont_android_fontWeight;
        }
        int weight = attributes.getInt(weightAttr, 400);
        int styleAttr = R.styleable.FontFamilyFont_fontStyle;
        if (!attributes.hasValue(styleAttr)) {
            styleAttr = R.styleable.FontFamilyFont_android_fontStyle;
        }
        boolean italic = 1 == attributes.getInt(styleAttr, 0);
        int ttcIndexAttr = R.styleable.FontFamilyFont_ttcIndex;
        if (!attributes.hasValue(ttcIndexAttr)) {
            ttcIndexAttr = R.styleable.FontFamilyFont_android_ttcIndex;
        }
        int variationSettingsAttr = R.styleable.FontFamilyFont_fontVariationSettings;
        if (!attributes.hasValue(variationSettingsAttr)) {
            variationSettingsAttr = R.styleable.FontFamilyFont_android_fontVariationSettings;
        }
        String variationSettings = attributes.getString(variationSettingsAttr);
        int ttcIndex = attributes.getInt(ttcIndexAttr, 0);
        int fontAttr = R.styleable.FontFamilyFont_font;
        if (!attributes.hasValue(fontAttr)) {
            fontAttr = R.styleable.FontFamilyFont_android_font;
        }
        int resourceId = attributes.getResourceId(fontAttr, 0);
        // The same font attribute is read twice, once as a resource id and once as a string, and
        // both values are kept.
        String fileName = attributes.getString(fontAttr);
        attributes.recycle();
        while (parser.next() != XmlPullParser.END_TAG) {
            skipElement(parser);
        }
        return new FontFileEntry(fileName, weight, italic, variationSettings, ttcIndex, resourceId);
    }

    // Skips the current element together with all nested elements
    private static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        // The count starts at 1 because the element's start tag was already consumed. For
        // <a><b/></a> it goes 2, 1, 0 and returns right after a's end tag.
        int depth = 1;
        while (depth > 0) {
            int next = parser.next();
            if (next != XmlPullParser.START_TAG) {
                if (next == XmlPullParser.END_TAG) {
                    depth--;
                }
            } else {
                depth++;
            }
        }
    }

    private static List<byte[]> decodeCertificates(String[] text) {
        // Keeps the input order, one byte array per string.
        ArrayList arrayList = new ArrayList();
        for (String str : text) {
            // Malformed input makes decode throw IllegalArgumentException.
            arrayList.add(Base64.decode(str, Base64.DEFAULT));
        }
        return arrayList;
    }
}
