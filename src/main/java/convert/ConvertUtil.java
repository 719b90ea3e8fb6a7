package convert;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.calculator.R;
import com.hihonor.calculator.AppLog;
import com.hihonor.uikit.hwalphaindexerlistview.utils.HwSectionLocaleUtils;

import list.item.ItemInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Collator;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Conversion tool class
 */
public class ConvertUtil {
    /**
     * All settings below live in one device-protected preferences file, so they can be read before
     * the user unlocks the device after boot.
     */
    private static final String TAG = "ConvertUtil";
    private static final String DEVICE_PREFS = "device_prefs";
    private static final String KEY_CONVERT_MODE = "isConvertMode";
    private static final String KEY_CONVERT_MEASUREMENT = "convertMeasurement";
    private static final String KEY_CONVERT_EDIT_UP = "isConvertEditUp";
    private static final String KEY_AGREE_NETWORK = "isAgreeNetwork";
    private static final String KEY_EXCHANGE_RATE_UPDATE_TIME = "exchangeRateUpdateTime";
    /**
     * Longest plain-text result, in characters, before formatResult switches to scientific
     * notation; a negative sign is allowed one extra character.
     */
    private static final int SCIENTIFIC_COUNTING = 12;

    /**
     * Amount of digits
     */
    private static final int RIGHT_BIT_TOTAL = 4;

    // Refresh cooldown (in milliseconds)
    private static final long REFRESH_COOLDOWN = 60 * 1000;
    /**
     * Time of the last request let through by isRequestThrottled; zero means the next call always
     * passes. Guarded by the class lock.
     */
    private static long lastRequestTime = 0;

    /**
     * To retrieve the exchange rate of each currency
     */
    public static final List<String> EXCHANGE_RATE_KEYS = ListUtils.asUnmodifiableList(new String[]{
            "exchangeRate_renminbi",
            "exchangeRate_united_state_dollar",
            "exchange_rate_vnd",
            "exchange_rate_aud",
            "exchange_rate_eur",
            "exchange_rate_gbp",
            "exchange_rate_hkd",
            "exchange_rate_jpy",
            "exchange_rate_krw",
            "exchange_rate_mop",
            "exchange_rate_thb",
            "exchange_rate_twd"});

    /**
     * Set whether the user has allowed the network
     * @param context context
     * @param isAgree true for allow
     */
    public static void setAgreeNetwork(Context context, boolean isAgree) {
        if (context == null) {
            AppLog.error(TAG, "setAgreeNetwork::context is null");
            return;
        }
        try {
            // Reads and writes must both use the device-protected context; a value saved through
            // the normal context would not be seen by the getters.
            Context deviceProtectedContext = context.createDeviceProtectedStorageContext();
            SharedPreferences sp = deviceProtectedContext
                    .getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
            sp.edit().putBoolean(KEY_AGREE_NETWORK, isAgree).apply();
        } catch (Exception e) {
            AppLog.error(TAG, "setAgreeNetwork Exception " + e.getMessage());
        }
    }

    /**
     * Set network status when the last exchange rate conversion
     * @param context context
     * @param isConvertMode true is online exchange rate
     */
    public static void setConversionMode(Context context, boolean isConvertMode) {
        if (context == null) {
            AppLog.error(TAG, "setConversionMode::context is null");
            return;
        }
        try {
            Context deviceProtectedContext = context.createDeviceProtectedStorageContext();
            SharedPreferences sp = deviceProtectedContext
                    .getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
            sp.edit().putBoolean(KEY_CONVERT_MODE, isConvertMode).apply();
        } catch (Exception e) {
            AppLog.error(TAG, "setConversionMode Exception " + e.getMessage());
        }
    }

    /**
     * Set focus on the previous conversion area
     * @param context context
     * @param isConvertEditUp true for the upper one
     */
    public static void setConvertEditUp(Context context, boolean isConvertEditUp) {
        if (context == null) {
            AppLog.warn(TAG, "setConvertEditUp::context is null.");
            return;
        }
        try {
            Context deviceProtectedContext = context.createDeviceProtectedStorageContext();
            SharedPreferences sp = deviceProtectedContext
                    .getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
            sp.edit().putBoolean(KEY_CONVERT_EDIT_UP, isConvertEditUp).apply();
        } catch (Exception e) {
            AppLog.error(TAG, "setConvertEditUp Exception " + e.getMessage());
        }
    }

    /**
     * To set the ID of the last conversion latitude
     * @param context context
     * @param confMeasurementId measurement ID
     */
    public static void setCurrentMeasurementId(Context context, int confMeasurementId) {
        if (context == null) {
            AppLog.error(TAG, "setCurrentMeasurementId::context is null");
            return;
        }
        try {
            Context deviceProtectedContext = context.createDeviceProtectedStorageContext();
            SharedPreferences sp = deviceProtectedContext
                    .getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
            sp.edit().putInt(KEY_CONVERT_MEASUREMENT, confMeasurementId).apply();
        } catch (Exception e) {
            AppLog.error(TAG, "setCurrentMeasurementId Exception " + e.getMessage());
        }
    }

    /**
     * Save the exchange rate latest update time
     * @param context context
     * @param updateTime update time
     */
    public static void setExchangeRateUpdateTime(Context context, String updateTime) {
        if (context == null) {
            AppLog.error(TAG, "setExchangeRateUpdateTime:context is null.");
            return;
        }
        try {
            Context deviceProtectedContext = context.createDeviceProtectedStorageContext();
            SharedPreferences sp = deviceProtectedContext
                    .getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
            sp.edit().putString(KEY_EXCHANGE_RATE_UPDATE_TIME, updateTime).apply();
        } catch (Exception e) {
            AppLog.error(TAG, "setExchangeRateUpdateTime Exception " + e.getMessage());
        }
    }

    /**
     * To sort in order of letters or initials
     * @return The sorted list
     */
    public static List<ItemInfo> sortByLabel(List<ItemInfo> featureList) {
        // Null and empty lists are returned as they are; otherwise the list passed in is sorted in
        // place and then returned.
        if (featureList == null || featureList.isEmpty()) {
            return featureList;
        }
        // Labels are keyed by title, so two items with the same title share one label. A null
        // title is stored under a null key, which HashMap accepts.
        final Map<String, String> labelMap = new HashMap<>(featureList.size());
        final Collator collator = Collator.getInstance();
        final HwSectionLocaleUtils sectionLocaleUtils = HwSectionLocaleUtils.getInstance();
        for (int i = 0; i < featureList.size(); i++) {
            if (featureList.get(i) == null) {
                continue;
            }
            String title = featureList.get(i).getTitle();
            // Empty titles go to the "#" section, and so does a label that is a lone ellipsis
            // character.
            String label = TextUtils.isEmpty(title) ? "#" :
                    sectionLocaleUtils.getLabel(title);
            label = "\u2026".equals(label) ? "#" : label;
            labelMap.put(title, label);
        }
        // Labels are computed once before sorting so the comparator does not ask for a locale
        // label on every comparison.
        Collections.sort(featureList, (o1, o2) -> compareByLabel(labelMap, collator, o1, o2));
        return featureList;
    }

    /**
     * Format the BigDecimal value and return it
     * @param result result
     * @return return the formatted result
     */
    public static String formatResult(String result) {
        if (TextUtils.isEmpty(result)) {
            AppLog.info(TAG, "formatResult::result is empty.");
            return "";
        }

        // Throws NumberFormatException for text that is not a decimal number, so callers must pass
        // a parsed numeric string.
        BigDecimal convertResult = new BigDecimal(result);
        // Any zero, such as "0.000" or "-0", comes back as "0".
        if (convertResult.compareTo(BigDecimal.ZERO) == 0) {
            return convertResult.stripTrailingZeros().toPlainString();
        }

        // Exponent input is expanded first so the digit checks below see plain digits. For example
        // "1E+3" becomes "1000".
        result = result.contains("E") ? convertResult.toPlainString() : result;
        // A value with a non-zero integer part is rounded to four places. It stays plain unless
        // the trimmed text is longer than 12 characters, or 13 when negative. For example
        // 123.456789 becomes "123.4568".
        if (hasNonZeroInteger(result)) {
            convertResult = convertResult.setScale(RIGHT_BIT_TOTAL, RoundingMode.HALF_UP);
            return needsScientificNotation(convertResult.toString())
                    ? new DecimalFormat("0.###########E0").format(convertResult)
                    : convertResult.stripTrailingZeros().toPlainString();
        }

        // A pure fraction with a non-zero digit among its first four places is rounded to four
        // places. For example 0.00456 becomes "0.0046".
        if (hasNonZeroDecimal(result)) {
            convertResult = convertResult.setScale(RIGHT_BIT_TOTAL, RoundingMode.HALF_UP);
            return convertResult.stripTrailingZeros().toString();
        }
        // Only tiny fractions reach this point, with nothing non-zero in the first four places.
        // For example 0.00001234 becomes "1.234E-5".
        convertResult = convertResult.stripTrailingZeros();
        return new DecimalFormat("0.###########E0").format(convertResult);
    }

    /**
     * Get the conversion result
     * @param context context
     * @param isFormUp Whether is from up to down conversion
     * @param resultText The conversion result to be converted
     * @return Conversion result
     */
    public static String getAfterConvertResult(Context context, boolean isFormUp, String resultText) {
        if (context == null || resultText == null || TextUtils.isEmpty(resultText)) {
            AppLog.warn(TAG, "getAfterConvertResult:mContext or resultText is empty.");
            return "";
        }
        try {
            // Grouping commas are removed before parsing. A malformed number, or a missing
            // measurement pair, is caught below and gives "".
            BigDecimal srcData = new BigDecimal(resultText.replace(",", ""));
            int currentMeasurementId = getCurrentMeasurementId(context);
            ConvertDatabase convertDB = ConvertDatabase.getInstance(context);
            MeasurementInfo selectMeasurementValue = convertDB.getMeasurementSelector(currentMeasurementId);
            String measurement = selectMeasurementValue.getMeasurementName();
            String unitUp = selectMeasurementValue.getUnitUp();
            String unitDown = selectMeasurementValue.getUnitDown();
            // Temperature and fuel consumption are not simple ratios between units, so they go
            // through SpecialConverter instead of multiplying by a ratio.
            if ("measurement_temperature".equals(measurement)
                    || "measurement_fuel_consumption".equals(measurement)) {
                String fromUnit = isFormUp ? unitUp : unitDown;
                String toUnit = isFormUp ? unitDown : unitUp;
                SpecialConverter converter = new SpecialConverter();
                BigDecimal temperatureBD = converter.convert(measurement, fromUnit, toUnit, srcData);
                return temperatureBD.toString();
            } else {
                BigDecimal conversionBD = BigDecimal.valueOf(getConversion(context));
                // Going down multiplies by the ratio; going up divides with 50 fraction digits,
                // rounded half up. A ratio of 0 makes divide throw, which gives "".
                BigDecimal result = isFormUp ? conversionBD.multiply(srcData) :
                        new BigDecimal(1).multiply(srcData).divide(conversionBD,
                    50, RoundingMode.HALF_UP);
                AppLog.info(TAG, "getAfterConvertResult:conversionBD:" + conversionBD + ";result:" + result);
                return result.toString();
            }
        } catch (Exception e) {
            AppLog.error(TAG, "getAfterConvertResult Exception");
            return "";
        }
    }

    /**
     * Get the calculator calculates results for conversion
     * @param context context
     * @return The calculator calculates results for conversion
     */
    public static String getCalculatorResultToString(Context context, String[] calculatorResult) {
        // Only the first element is used. An empty array throws ArrayIndexOutOfBoundsException
        // here and is not caught.
        if (context == null || calculatorResult == null || calculatorResult[0] == null) {
            AppLog.warn(TAG, "getCalculatorResultToString:context or calculatorResult is null.");
            return "";
        }
        String resultString = calculatorResult[0].replace(",", "");
        final String negative = context.getString(R.string.op_sub);
        // The localized minus sign is split off before cleanup, because BigDecimal cannot parse
        // it. substring(1) assumes that sign is one character long.
        if (resultString.startsWith(negative)) {
            return negative + removeRedundantZero(resultString.substring(1));
        }
        return removeRedundantZero(resultString);
    }

    /**
     * Get the transition rate
     * @param context context
     * @return return conversion
     */
    public static double getConversion(Context context) {
        if (context == null) {
            AppLog.warn(TAG, "getConversion: context is null.");
            // Returns 0 when the context, database or measurement pair is missing, so callers must
            // treat 0 as "no ratio".
            return 0;
        }
        int currentMeasurementId = getCurrentMeasurementId(context);
        double conversion;
        ConvertDatabase convertDB;
        try {
            Context applicationContext = context.getApplicationContext();
            convertDB = ConvertDatabase.getInstance(applicationContext);
        } catch (Exception e) {
            AppLog.warn(TAG, "getConversion:mConvertDB exception: " + e.getMessage());
            return 0;
        }
        MeasurementInfo selectMeasurementValue = convertDB.getMeasurementSelector(currentMeasurementId);
        if (selectMeasurementValue == null) {
            AppLog.warn(TAG, "getConversion:selectMeasurementValue is null.");
            return 0;
        }
        // The ratio goes from the upper unit to the lower unit of the stored pair;
        // getAfterConvertResult relies on that direction.
        conversion = convertDB.getConversionRatio(currentMeasurementId, selectMeasurementValue.getUnitUp(),
                selectMeasurementValue.getUnitDown());
        AppLog.info(TAG, "getConversion::conversion:" + conversion);
        return conversion;
    }

    /**
     * Get the ID of the last conversion latitude
     * @param context context
     * @return measurement ID
     */
    public static int getCurrentMeasurementId(Context context) {
        if (context == null) {
            AppLog.error(TAG, "getCurrentMeasurementId::context is null");
            // -1 means no measurement has been saved yet, or it could not be read.
            return -1;
        }
        try {
            Context deviceProtectedContext = context.createDeviceProtectedStorageContext();
            SharedPreferences sp = deviceProtectedContext.getSharedPreferences(DEVICE_PREFS,
                    Context.MODE_PRIVATE);
            return sp.getInt(KEY_CONVERT_MEASUREMENT, -1);
        } catch (Exception e) {
            AppLog.error(TAG, "getCurrentMeasurementId Exception " + e.getMessage());
            return -1;
        }
    }

    /**
     * Get the latest update time of the exchange rate
     * @param context context
     * @return update time
     */
    public static String getExchangeRateUpdateTime(Context context) {
        if (context == null) {
            AppLog.error(TAG, "getExchangeRateUpdateTime:context is null.");
            return "";
        }
        try {
            Context deviceProtectedContext = context.createDeviceProtectedStorageContext();
            SharedPreferences sp = deviceProtectedContext
                    .getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
            return sp.getString(KEY_EXCHANGE_RATE_UPDATE_TIME, "");
        } catch (Exception e) {
            AppLog.error(TAG, "getExchangeRateUpdateTime Exception " + e.getMessage());
            return "";
        }
    }

    /**
     * Obtain the unit name according to the ID of the unit name
     * @param context context
     * @param unitId unit name ID
     * @return Unit name
     */
    public static String getUnitNameFromRes(Context context, String unitId) {
        String result = "";
        if (context == null || TextUtils.isEmpty(unitId)) {
            return result;
        }
        // unitId is a string resource name, not a numeric id. An unknown name logs an error and
        // gives "".
        int resId = context.getResources().getIdentifier(unitId, "string", context.getPackageName());
        if (resId == 0) {
            AppLog.error(TAG, "getUnitNameFromRes: resId: " + unitId + " is 0");
        } else {
            result = context.getString(resId);
        }
        return result;
    }

    /**
     * Search input characters processing
     * @param context context
     * @param keyword Keywords
     * @return Processed characters
     */
    public static String getOpSubString(Context context, String keyword) {
        if (context == null || keyword == null) {
            AppLog.info(TAG, "getOpSubString:context or input is null.");
            return "";
        }
        // Replaces the localized minus sign with ASCII "-" so search and parsing code see a plain
        // hyphen.
        return keyword.replace(context.getString(R.string.op_sub), "-");
    }

    /**
     * Get the time (timestamp)
     *
     * @return Current time (timestamp)
     */
    public static String getIsoTimestamp() {
        // Local time in the default locale, with no time zone suffix.
        String dtPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";
        SimpleDateFormat sdf = new SimpleDateFormat(dtPattern, Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Returns 1 when str1 is longer, -1 when it is shorter, and 0 when they are the same length or
     * either is null.
     */
    private static int compareLength(String str1, String str2) {
        int symbol = 0;
        if (str1 == null || str2 == null) {
            return symbol;
        }
        int str1Length = str1.length();
        int str2Length = str2.length();
        if (str1Length > str2Length) {
            return 1;
        } else if (str1Length < str2Length) {
            return -1;
        }
        return symbol;
    }

    private static boolean hasNonZeroDecimal(String result) {
        if (result == null || TextUtils.isEmpty(result)) {
            return false;
        }

        int dot = result.indexOf('.');

        // No decimal point
        if (dot == -1) {
            return false;
        }

        // Get string after decimal point
        String decimals = result.substring(dot + 1);
        // Only the first four fraction digits count, matching the rounding scale. So "0.00001"
        // gives false.
        if (decimals.length() > RIGHT_BIT_TOTAL) {
            decimals = decimals.substring(0, RIGHT_BIT_TOTAL);
        }

        // Check if fractional part has non-zero digits
        char[] chars = decimals.toCharArray();
        for (char c : chars) {
            if (c != '0') {
                return true;
            }
        }

        return false;
    }

    private static boolean hasNonZeroInteger(String result) {
        if (result == null || TextUtils.isEmpty(result)) {
            return false;
        }

        int dot = result.indexOf('.');

        // No decimal point
        String integer = "";
        if (dot == -1) {
            integer = result;
        } else {
            // Get string before decimal point
            integer = result.substring(0, dot);
        }

        // Check if integer part has non-zero digits
        char[] chars = integer.toCharArray();
        for (char c : chars) {
            // The minus sign is skipped, so "-0.5" has no non-zero integer part.
            if (c != '0' && c != '-') {
                return true;
            }
        }

        return false;
    }

    /**
     * Obtain whether the user has allowed the network
     * @param context context
     * @return is agree Network
     */
    public static boolean isAgreeNetwork(Context context) {
        if (context == null) {
            AppLog.error(TAG, "isAgreeNetwork::context is null");
            return false;
        }
        try {
            Context deviceProtectedContext = context.createDeviceProtectedStorageContext();
            SharedPreferences sp = deviceProtectedContext
                    .getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
            return sp.getBoolean(KEY_AGREE_NETWORK, false);
        } catch (Exception e) {
            AppLog.error(TAG, "isAgreeNetwork Exception " + e.getMessage());
            return false;
        }
    }

    /**
     * Check if the value has changed
     * @param needCompare Need to compare
     * @param select Select
     * @param isUp True for the top
     * @param convertUnitItem Conversion unit item
     * @return is value changed
     */
    public static boolean isValueChanged(boolean needCompare, MeasurementInfo select, boolean isUp,
                                         UnitInfo convertUnitItem) {
        // Returns true unless a needed value is null, or the comparison is requested and the item
        // equals the unit on the opposite side.
        return select != null
                && convertUnitItem != null
                && select.getUnitUp() != null
                && select.getUnitDown() != null
                && convertUnitItem.getUnit() != null
                && !(needCompare
                    && convertUnitItem.getUnit().equals(isUp ? select.getUnitDown() : select.getUnitUp()));
    }

    /**
     * Get last focus conversion area
     * @param context context
     * @return Focus conversion area
     */
    public static boolean isConvertEditUp(Context context) {
        if (context == null) {
            AppLog.warn(TAG, "isConvertEditUp::context is null.");
            return false;
        }
        try {
            Context deviceProtectedContext = context.createDeviceProtectedStorageContext();
            SharedPreferences sp = deviceProtectedContext
                    .getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
            // Focus defaults to the upper area when nothing has been saved, but falls back to
            // false when reading fails.
            return sp.getBoolean(KEY_CONVERT_EDIT_UP, true);
        } catch (Exception e) {
            AppLog.error(TAG, "isConvertEditUp Exception " + e.getMessage());
            return false;
        }
    }

    /**
     * To obtain the last network status of exchange rate conversion
     * @param context context
     * @return is convert mode
     */
    public static boolean isConvertMode(Context context) {
        if (context == null) {
            AppLog.error(TAG, "isCovertMode::context is null");
            return false;
        }
        try {
            Context deviceProtectedContext = context.createDeviceProtectedStorageContext();
            SharedPreferences sp = deviceProtectedContext
                    .getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
            return sp.getBoolean(KEY_CONVERT_MODE, false);
        } catch (Exception e) {
            AppLog.error(TAG, "isCovertMode Exception " + e.getMessage());
            return false;
        }
    }

    private static boolean isNegativeNumber(String number) {
        if (number == null || TextUtils.isEmpty(number)) {
            return false;
        }

        // Use regular expressions to determine whether it is a negative number
        // Matched as below:
        // "-123" (integer part one or more digits)
        // "-123.45" (with decimal point and fraction part)
        String regex = "-\\d+(\\.\\d+)?";
        return number.trim().matches(regex);
    }

    private static boolean needsScientificNotation(String result) {
        if (result == null || TextUtils.isEmpty(result)) {
            return false;
        }
        result = trimTrailingZeros(result);
        boolean isNegative = isNegativeNumber(result);
        // The minus sign does not count against the length limit.
        int max_length = isNegative
                ? SCIENTIFIC_COUNTING + 1
                : SCIENTIFIC_COUNTING;
        if (result.length() > max_length) {
            return true;
        }
        return false;
    }

    /**
     * Check if the unit is selected
     * @param needClick Need to click
     * @param select Select
     * @param isUp Top is true
     * @param convertUnitItem Convert unit item
     * @return is unit selected
     */
    public static boolean isUnitSelected(boolean needClick, MeasurementInfo select, boolean isUp,
                                         UnitInfo convertUnitItem) {
        // The unit is read without a null check, so a null unit throws.
        return needClick
                && select != null && convertUnitItem != null
                && convertUnitItem.getUnit().equals(isUp ? select.getUnitUp() : select.getUnitDown());
    }

    /**
     * Is the request throttled
     * @return Is request throttled
     */
    public static synchronized boolean isRequestThrottled() {
        // Returns true if less than 60 s have passed since the last allowed request. Otherwise it
        // records the current time and lets the request through.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRequestTime < REFRESH_COOLDOWN) {
            return true;
        }
        lastRequestTime = currentTime;
        return false;
    }

    /**
     * Compare two items by their section labels, then by their titles
     * @param labelMap LabelMap
     * @param collator Collator
     * @param itemInfo1 itemInfo1
     * @param itemInfo2 itemInfo2
     * @return Comparison result
     */
    private static int compareByLabel(final Map<String, String> labelMap, final Collator collator,
                                      final ItemInfo itemInfo1, final ItemInfo itemInfo2) {
        // Null items, and items with null titles, sort before others. Two nulls still give -1, so
        // this ordering is not symmetric.
        if (itemInfo1 == null) {
            return -1;
        }
        if (itemInfo2 == null) {
            return 1;
        }
        String title1 = itemInfo1.getTitle();
        String title2 = itemInfo2.getTitle();
        if (title1 == null) {
            return -1;
        }
        if (title2 == null) {
            return 1;
        }
        String label1 = labelMap.get(title1);
        String label2 = labelMap.get(title2);
        // An empty section label sorts after every non-empty one; items that both have empty
        // labels are ordered by title.
        if ("".equals(label1) && "".equals(label2)) {
            return collator.compare(title1, title2);
        }
        if ("".equals(label1) && !"".equals(label2)) {
            return 1;
        }
        if (!"".equals(label1) && "".equals(label2)) {
            return -1;
        }
        // In the Chinese locale, shorter labels sort first, before collation.
        if ("zh".equals(Locale.getDefault().getLanguage())) {
            // In Chinese, shorter labels sort first
            int lengthOrder = compareLength(label1, label2);
            if (lengthOrder != 0) {
                return lengthOrder;
            }
        }
        int order = collator.compare(label1, label2);
        if (order == 0) {
            order = collator.compare(title1, title2);
        }
        return order;
    }

    private static String trimTrailingZeros(String result) {
        // Returns an empty string if input is empty
        if (result == null || TextUtils.isEmpty(result)) {
            return "";
        }

        if (!result.contains(".")) {
            return result;
        }

        // split drops empty trailing strings, so a trailing dot like "5." leaves a single part and
        // parts[1] throws.
        String[] parts = result.split("\\.");
        String integerPart = parts[0]; // Integer part
        String fractionalPart = parts[1]; // Decimal part

        // Integer or fraction part is empty, invalid
        if (TextUtils.isEmpty(integerPart) || TextUtils.isEmpty(fractionalPart)) {
            return "";
        }

        // If decimal part is all 0, refresh integer part to result
        if (fractionalPart.matches("0+")) {
            // For example "12.300" becomes "12.3", and "12.000" becomes "12".
            result = integerPart;
        } else {
            result = integerPart + "." + fractionalPart.replaceAll("0+$", "");
        }
        return result;
    }

    private static String removeRedundantZero(String resultString) {
        if (resultString == null || resultString.isEmpty()) {
            AppLog.warn(TAG, "removeRedundantZero:resultString is null or empty.");
            return "";
        }
        // Whole numbers are returned untouched, because stripTrailingZeros would turn "100" into
        // "1E+2".
        if (resultString.matches("-?\\d+")) {
            return resultString;
        }
        BigDecimal result = new BigDecimal(resultString);
        // toPlainString keeps the plain form, so "100.0" gives "100" rather than "1E+2".
        return result.stripTrailingZeros().toPlainString();
    }

    /**
     * Reset the last request time
     */
    public static synchronized void resetRequestTime() {
        lastRequestTime = 0;
    }

    /**
     * Filter measurement rules based on keywords
     * @param context context
     * @param units units
     * @param keyword keyword
     * @return filter measurement rules
     */
    public static List<ConvertItem> filterByKeyword(Context context, List<ConvertItem> units,
                                                                String keyword) {
        List<ConvertItem> result = new ArrayList<>();
        if (context == null || keyword == null || keyword.isEmpty() || units == null) {
            return result;
        }
        String keywordStr = keyword.toLowerCase();
        for (ConvertItem unit : units) {
            if (unit == null) {
                continue;
            }
            boolean needsAddMeasurement = false;
            boolean needsAddUnit = false;
            List<UnitInfo> list = new ArrayList<>();
            // A category whose own name matches is added whole. Otherwise only its matching units
            // are kept, in a new category.
            if (getUnitNameFromRes(context, unit.getName()) != null
                        && getUnitNameFromRes(context, unit.getName()).toLowerCase().contains(keywordStr)) {
                    needsAddMeasurement = true;
            } else {
                // Units match on their localized name or their abbreviation, without regard to
                // case.
                for (UnitInfo item : unit.getUnitNames()) {
                    boolean unitFind = getUnitNameFromRes(context, item.getUnit()) != null
                            && getUnitNameFromRes(context, item.getUnit()).toLowerCase().contains(keywordStr);
                    boolean unitAbbFind = item.getUnitAbb() != null
                            && item.getUnitAbb().toLowerCase().contains(keywordStr);
                    if (unitFind || unitAbbFind) {
                        needsAddUnit = true;
                        list.add(item);
                    }
                }
            }
            if (needsAddMeasurement) {
                result.add(unit);
            } else if (needsAddUnit) {
                ConvertItem filterUnit = new ConvertItem(unit.getId(), unit.getName(), list);
                result.add(filterUnit);
            }
        }
        return result;
    }
}
