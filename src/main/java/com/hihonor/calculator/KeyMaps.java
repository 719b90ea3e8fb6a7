/*
 * Static lookups over fixed tables that map key ids to formula text, spoken descriptions and digit
 * values, and map typed characters and formula text back to key ids. The activity given to
 * setActivity picks the locale used for separators and digits; without one, the default locale is
 * used. splitKeys, keyForChar and funForString parse text by matching key texts, while
 * translateResult and addGroupSeparators turn ASCII number text into the displayed form.
 */
package com.hihonor.calculator;

import android.app.Activity;
import android.content.Context;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The key table: for every calculator key id, the text the formula shows for it, the character
 * typed or pasted for it, and its spoken description; plus the locale's decimal and grouping
 * separators used to show numbers.
 */
final class KeyMaps {
    private static final String TAG = "KeyMaps";

    /** Key id and the text the formula shows for it. Function keys include their "(". */
    private static final Object[][] KEY_TEXTS = {
            {R.id.digit_0, "0"}, {R.id.digit_1, "1"}, {R.id.digit_2, "2"}, {R.id.digit_3, "3"},
            {R.id.digit_4, "4"}, {R.id.digit_5, "5"}, {R.id.digit_6, "6"}, {R.id.digit_7, "7"},
            {R.id.digit_8, "8"}, {R.id.digit_9, "9"}, {R.id.dec_point, "."},
            {R.id.op_add, "+"}, {R.id.op_sub, "\u2212"}, {R.id.op_mul, "\u00d7"}, {R.id.op_div, "\u00f7"},
            {R.id.op_pow, "^"}, {R.id.op_fact, "!"}, {R.id.op_pct, "%"}, {R.id.op_sqrt, "\u221a"},
            {R.id.lparen, "("}, {R.id.rparen, ")"}, {R.id.const_pi, "\u03c0"}, {R.id.const_e, "e"},
            {R.id.fun_arcsin, "arcsin("}, {R.id.fun_arccos, "arccos("}, {R.id.fun_arctan, "arctan("},
            {R.id.fun_sin, "sin("}, {R.id.fun_cos, "cos("}, {R.id.fun_tan, "tan("},
            {R.id.fun_ln, "ln("}, {R.id.fun_log, "log("}, {R.id.fun_exp, "e^("},
    };

    /** Key id and the string id of its spoken description. */
    private static final int[][] KEY_DESCRIPTIONS = {
            {R.id.dec_point, R.string.desc_dec_point}, {R.id.op_add, R.string.desc_op_add},
            {R.id.op_sub, R.string.desc_op_sub}, {R.id.op_mul, R.string.desc_op_mul},
            {R.id.op_div, R.string.desc_op_div}, {R.id.op_pow, R.string.desc_op_pow},
            {R.id.op_fact, R.string.desc_op_fact}, {R.id.op_pct, R.string.desc_op_pct},
            {R.id.op_sqrt, R.string.desc_op_sqrt}, {R.id.op_sqr, R.string.desc_op_sqr},
            {R.id.op_cube, R.string.desc_op_cube}, {R.id.op_genhao3, R.string.desc_op_curt},
            {R.id.op_reciprocal, R.string.desc_op_reciprocal}, {R.id.op_x_root_y, R.string.desc_x_root_y},
            {R.id.lparen, R.string.desc_lparen}, {R.id.rparen, R.string.desc_rparen},
            {R.id.const_pi, R.string.desc_const_pi}, {R.id.const_e, R.string.desc_const_e},
            {R.id.fun_sin, R.string.desc_fun_sin}, {R.id.fun_cos, R.string.desc_fun_cos},
            {R.id.fun_tan, R.string.desc_fun_tan}, {R.id.fun_arcsin, R.string.desc_fun_arcsin},
            {R.id.fun_arccos, R.string.desc_fun_arccos}, {R.id.fun_arctan, R.string.desc_fun_arctan},
            {R.id.fun_ln, R.string.desc_fun_ln}, {R.id.fun_log, R.string.desc_fun_log},
            {R.id.fun_exp, R.string.desc_fun_exp}, {R.id.fun_10pow, R.string.desc_fun_10pow},
    };

    /**
     * Indexed by digit value, so DIGIT_IDS[7] is the key for 7; digVal and keyForChar both rely on
     * this order.
     */
    private static final int[] DIGIT_IDS = {
            R.id.digit_0, R.id.digit_1, R.id.digit_2, R.id.digit_3, R.id.digit_4,
            R.id.digit_5, R.id.digit_6, R.id.digit_7, R.id.digit_8, R.id.digit_9
    };

    /**
     * One static reference shared by all callers; setActivity(null) clears it and returns locale()
     * to the default locale.
     */
    private static Activity sActivity;

    private KeyMaps() {
    }

    /**
     * Remembers the activity whose locale numbers are shown in; null when it is destroyed.
     */
    static void setActivity(Activity activity) {
        sActivity = activity;
    }

    private static Locale locale() {
        if (sActivity != null) {
            // Uses the first locale of the activity's configuration, which can differ from the
            // process default.
            return sActivity.getResources().getConfiguration().getLocales().get(0);
        }
        return Locale.getDefault();
    }

    /** Text shown for a key; "" for an unknown id. */
    static String toString(int id) {
        for (Object[] entry : KEY_TEXTS) {
            // The cast unboxes the Integer, so ids are compared as int values, not as object
            // identity.
            if ((Integer) entry[0] == id) {
                return (String) entry[1];
            }
        }
        AppLog.warn(TAG, "no text for key " + id);
        return "";
    }

    /**
     * Key for a typed or pasted character, -1 if none. ASCII forms of the operators are taken
     * too; 'e' is the constant.
     */
    static int keyForChar(char c) {
        // Character.digit accepts any Unicode decimal digit, so digits typed or pasted in a
        // locale's script map to the same keys as ASCII digits.
        int digit = Character.digit(c, 10);
        if (digit >= 0) {
            return DIGIT_IDS[digit];
        }
        // Both '.' and the locale's own decimal separator enter the decimal point.
        if (c == '.' || c == getDecimalSeparator()) {
            return R.id.dec_point;
        }
        switch (c) {
            // ASCII minus, times and divide are mapped before the table is searched, because the
            // table entries use the typographic signs.
            case '-':
                return R.id.op_sub;
            case '*':
                return R.id.op_mul;
            case '/':
                return R.id.op_div;
            default:
                break;
        }
        // Only one-character key texts can match here, so '(' finds lparen and 'e' finds the
        // constant; multi-character texts such as 'sin(' are never chosen.
        for (Object[] entry : KEY_TEXTS) {
            String text = (String) entry[1];
            if (text.length() == 1 && text.charAt(0) == c) {
                return (Integer) entry[0];
            }
        }
        return -1;
    }

    /** Value of a digit key; 10 for any other key. */
    static int digVal(int id) {
        for (int i = 0; i < DIGIT_IDS.length; i++) {
            if (DIGIT_IDS[i] == id) {
                return i;
            }
        }
        // 10 is one past the largest digit; callers test for it to mean "not a digit".
        return 10;
    }

    static boolean isBinary(int id) {
        return id == R.id.op_add || id == R.id.op_sub || id == R.id.op_mul || id == R.id.op_div
                || id == R.id.op_pow;
    }

    /** Keys that act on the operand before them. */
    static boolean isSuffix(int id) {
        return id == R.id.op_fact || id == R.id.op_pct || id == R.id.op_sqr || id == R.id.op_cube
                || id == R.id.op_reciprocal || id == R.id.op_genhao3 || id == R.id.op_x_root_y;
    }

    /**
     * Suffix keys that discard a recalled memory value instead of extending it: none of the
     * suffixes on these pads does.
     */
    static boolean isResettingSuffix(int id) {
        return false;
    }

    static boolean isConstantKey(int id) {
        return id == R.id.const_pi || id == R.id.const_e;
    }

    static boolean isFunction(int id) {
        // Function texts end in '(', as in 'sin(', but so does the left parenthesis itself, so it
        // is excluded. An unknown id, including -1, gets "" from toString, which also logs a
        // warning.
        return toString(id).endsWith("(") && id != R.id.lparen;
    }

    /**
     * Function key whose name starts s at index start ("sin", "sqrt"...), -1 if none.
     */
    static int funForString(String s, int start) {
        // 'sqrt' has no table text, because the key shows the root sign, so it is checked before
        // the table.
        if (s.startsWith("sqrt", start)) {
            return R.id.op_sqrt;
        }
        for (Object[] entry : KEY_TEXTS) {
            String text = (String) entry[1];
            // Only texts longer than two characters and ending in '(' are compared, without that
            // '(': 'ln(' is matched as 'ln' and 'e^(' as 'e^'.
            if (text.length() > 2 && text.endsWith("(")
                    && s.startsWith(text.substring(0, text.length() - 1), start)) {
                return (Integer) entry[0];
            }
        }
        return -1;
    }

    /** Key whose whole text is the given text ("sin(", "−", "7"), -1 if none. */
    static int keyIdOfText(Context context, String text) {
        for (Object[] entry : KEY_TEXTS) {
            if (entry[1].equals(text)) {
                return (Integer) entry[0];
            }
        }
        return -1;
    }

    /**
     * Splits formula text into key texts and numbers. A number runs over digits, both
     * separators and an exponent "E[-]digits"; everything else is split at the longest key text
     * that matches, or into single characters.
     */
    static String[] splitKeys(Context context, String text) {
        List<String> parts = new ArrayList<>();
        char decimal = getDecimalSeparator();
        char group = getGroupSeparator();
        int i = 0;
        int len = text.length();
        while (i < len) {
            int start = i;
            char c = text.charAt(i);
            // A number run covers digits, either separator and '.'. A sign before the number is
            // not part of it and is left as an operator.
            if (Character.isDigit(c) || c == decimal || c == group || c == '.') {
                while (i < len && (Character.isDigit(text.charAt(i)) || text.charAt(i) == decimal
                        || text.charAt(i) == group || text.charAt(i) == '.')) {
                    i++;
                }
                // An exponent is taken only when 'E' is followed by an optional '-' or '−' and at
                // least one digit; otherwise the 'E' is left for the next step. Example:
                // '1.5E-3+2' splits into '1.5E-3', '+' and '2'.
                if (i < len && text.charAt(i) == 'E') {
                    int exp = i + 1;
                    if (exp < len && (text.charAt(exp) == '-' || text.charAt(exp) == '\u2212')) {
                        exp++;
                    }
                    if (exp < len && Character.isDigit(text.charAt(exp))) {
                        i = exp;
                        while (i < len && Character.isDigit(text.charAt(i))) {
                            i++;
                        }
                    }
                }
                parts.add(text.substring(start, i));
                continue;
            }
            String best = null;
            // The longest match wins. At 'e^(' both 'e' and 'e^(' match, and the longer one gives
            // the exp function instead of the constant e.
            for (Object[] entry : KEY_TEXTS) {
                String keyText = (String) entry[1];
                if (text.startsWith(keyText, i) && (best == null || keyText.length() > best.length())) {
                    best = keyText;
                }
            }
            if (best == null) {
                // An unknown character becomes a one-character part, so the loop always advances.
                best = text.substring(i, i + 1);
            }
            parts.add(best);
            i += best.length();
        }
        return parts.toArray(new String[0]);
    }

    static char getDecimalSeparator() {
        return DecimalFormatSymbols.getInstance(locale()).getDecimalSeparator();
    }

    static char getGroupSeparator() {
        return DecimalFormatSymbols.getInstance(locale()).getGroupingSeparator();
    }

    /** ASCII ',' between each group of three digits of a whole part: "1234567" gives "1,234,567". */
    static String addGroupSeparators(String digits) {
        StringBuilder sb = new StringBuilder();
        int len = digits.length();
        for (int i = 0; i < len; i++) {
            // A comma goes before each position whose remaining length is a multiple of three. For
            // '1234567' (length 7) that is before i = 1 and i = 4, giving 1,234,567.
            if (i > 0 && (len - i) % 3 == 0) {
                sb.append(',');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /**
     * ASCII number text in the locale's form: '.' and ',' become the locale's decimal and
     * grouping separators, digits the locale's digits.
     */
    static String translateResult(String s) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale());
        char zero = symbols.getZeroDigit();
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '.') {
                sb.append(symbols.getDecimalSeparator());
            } else if (c == ',') {
                sb.append(symbols.getGroupingSeparator());
            } else if (c >= '0' && c <= '9') {
                // Each digit shifts from '0' to the locale's zero digit and keeps its offset, so
                // '7' becomes the locale's seventh digit after zero.
                sb.append((char) (zero + (c - '0')));
            } else {
                // Other characters, such as 'E' or '-', pass through unchanged.
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** ASCII operator characters of a result text in the formula's symbols: "-3" gives "−3". */
    static String translateKeys(String s) {
        // Only '-', '*' and '/' are replaced; every other character is kept.
        return s.replace('-', '\u2212').replace('*', '\u00d7').replace('/', '\u00f7');
    }

    /** Spoken name of a key, or null for keys read as they are (digits). */
    static String describeKey(Context context, int id) {
        for (int[] entry : KEY_DESCRIPTIONS) {
            if (entry[0] == id) {
                return context.getString(entry[1]);
            }
        }
        return null;
    }
}
