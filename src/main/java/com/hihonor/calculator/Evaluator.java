/*
 * Holds the calculator expression as it is edited, starts background tasks that evaluate it, and
 * turns the resulting decimal string into the text the result view shows. Key presses arrive
 * through appendKey and the insert methods, which set dirty. startEvalTask (normal mode) or
 * startCalcTask (convert mode) drops the displayed state, launches a task and clears dirty;
 * formatForDisplay starts a DisplayAccuracyTask with a digit count when it needs more digits, and
 * startPreview starts an ArithmeticTask. The static accessors at the end expose the fields to the
 * task and listener classes. requireResult and refresh use dirty to choose between showing the
 * current result again and evaluating anew, while instance state is written and read in one fixed
 * order and degree mode plus a stored result string live in shared preferences.
 */
package com.hihonor.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import convert.BooleanCallback;
import convert.ConvertUtil;
import convert.EvaluateCallback;
import convert.StringCallback;

import com.hp.creals.CR;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Evaluator {
    /**
     * Serves as the Context for preferences and is passed to every ParseContext editing call.
     */
    private final Calculator calculator;

    /**
     * Supplies getMaxChars, the width all formatting is fitted to, and is cleared by refresh.
     */
    private final CalculatorResult resultView;

    // Expression being edited and evaluated.
    private ParseContext expr;

    // Value of the last evaluation.
    private ExprNode value;

    // The real value computed by last evaluation.
    private CR realValue;

    // String currently being displayed.
    private String displayText;

    // Digits after decimal point in current representation of value.
    private int decimals = 0;

    // Current precision of currently in-progress or already completed display value computation.
    private int precision;

    // Precision to which we are currently displaying the output.
    private int displayPrecision = Integer.MAX_VALUE;

    // Index of most significant digit in current representation of value.
    // invalid iff msdIndex = Integer.MAX_VALUE.
    private int msdIndex = Integer.MAX_VALUE;

    // Set when the last conversion evaluation failed, so its error is not rebuilt as an expression.
    private boolean convertError = false;

    // Task evaluating the current expression.
    private EvalTask evalTask;

    /**
     * Conversion-mode evaluation started by startCalcTask and stopped by cancelConvert;
     * cancelTasks leaves it running.
     */
    private TaskHost calcTask;

    // Used to update display String.
    private DisplayAccuracyTask approxTask;

    // Notified after a converted result has been built into the expression.
    private BooleanCallback callback;

    // Receives the strings passed to notifyStringListener.
    private StringCallback outputListener;

    // Component to notify upon evaluation completion.
    private EvaluateCallback resultListener;

    // Copy of the displayed result, made by backupExpr().
    private ParseContext savedExpr;

    // Input to evaluate from the up/down control.
    private String upDownInput = "";

    // The string identifying the most recent generated and requested tag.
    private String tag;

    /**
     * Read from preferences in the constructor (default true), written by setDegreeMode and also
     * saved with the instance state.
     */
    private boolean degreeMode;
    /**
     * True when the expression changed after the last task started; requireResult and refresh
     * re-evaluate only when it is set.
     */
    private boolean dirty;

    /**
     * Both handlers are built with new Handler(), so both are bound to the looper of the thread
     * that constructs this object.
     */
    private final Handler uiHandler;
    private final Handler bgHandler;

    /**
     * Stays null if getDefaultSharedPreferences throws IllegalStateException; every use checks for
     * null first.
     */
    private SharedPreferences prefs;

    /**
     * Preference key of the stored result string written by saveMemory and cleared by
     * clearSavedResult.
     */
    private static final String COUMPUTE_RESULT = "coumpute_result";
    private static final String DEGREE_MODE_STATE = "degree_mode";

    /**
     * Set when requireResult takes the evaluation path; cleared by clearAll or when getExprText
     * finds the expression empty; copied into resultSaved by backupExpr.
     */
    private boolean resultShown = false;

    private ArithmeticTask checkTask;

    private boolean resultSaved = false;

    /**
     * First significant digit of displayText. A cached index is used when valid, stepping past one
     * '0' found there and storing the step; otherwise a zero value gives MAX_VALUE and anything
     * else is recomputed from displayText on each call without caching. formatForDisplay compares
     * it with the count of leading characters it cut.
     */
    private int getMsdIndex() {
        if (msdIndex != Integer.MAX_VALUE) {
            if (displayText.charAt(msdIndex) == '0') {
                msdIndex++;
            }
            return msdIndex;
        }
        if (value != null && value.signum() == 0) {
            return Integer.MAX_VALUE;
        }
        return displayText != null ? getMsdIndexOf(displayText) : Integer.MAX_VALUE;
    }

    // Compute and return MSD index of argument. Returns MAX_VALUE for 0.
    public static int getMsdIndexOf(String s) {
        // Skips sign, point and zeros to the first other character. Example: "-0.0012" gives 5;
        // "0.001" gives MAX_VALUE because its only nonzero digit is a final 1; "0.0" gives
        // MAX_VALUE.
        if (s == null) {
            AppLog.warn("Evaluator", "getMsdIndexOf s == null");
            return Integer.MAX_VALUE;
        }
        final int len = s.length();
        int ind = -1;
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            if (c != '-' && c != '.' && c != '0') {
                ind = i;
                break;
            }
        }
        if (ind < 0 || (ind == len - 1 && s.charAt(ind) == '1')) {
            // No nonzero digit, or the only one is a final 1.
            return Integer.MAX_VALUE;
        }
        return ind;
    }

    /**
     * Builds an opaque URI of the form tag:<tag>; encodedOpaquePart takes the tag as already
     * encoded, so it is not escaped.
     */
    private Uri buildTagUri() {
        return new Uri.Builder().scheme("tag").encodedOpaquePart(tag).build();
    }

    /**
     * Check whether a string parses as a number in the default locale
     * and the parsed number has the given length.
     *
     * @param keyString the string to parse
     * @param length the expected length
     * @return true if both hold
     */
    private boolean isNumericOfLength(final String keyString, int length) {
        // NumberFormat.parse reads the longest leading number, so the length check rejects
        // trailing text, grouping separators and dropped zeros: in an English locale "12" passes,
        // while "1,234" parses to 1234 (4 chars against 5) and "1.50" to 1.5 (3 against 4), and
        // both fail.
        Number number = null;
        try {
            number = NumberFormat.getInstance(Locale.getDefault())
                    .parse(keyString);
        } catch (ParseException e) {
            AppLog.debug("Evaluator", "ParseException " + e);
            return false;
        } catch (NumberFormatException e) {
            AppLog.debug("Evaluator", "NumberFormatException " + e);
            return false;
        }
        return number != null && number.toString().length() == length;
    }

    // Clear everything.
    private void resetExpr() {
        // Clears the expression and then the cached display state, so no result of the old
        // expression stays shown.
        expr.clear();
        resetState();
    }

    /**
     * Asks for at least minPrecision digits after the point. It returns early when the shown text
     * already has that many decimals or a request at least that high was already made. Otherwise
     * the earlier task is cancelled and the new one gets a margin: for 50 it asks for 80, or 96
     * when a display text exists (80 plus 80/5).
     */
    private void startApproximation(int minPrecision) {
        if ((displayText != null && decimals >= minPrecision)
                || precision >= minPrecision) {
            return;
        }

        if (approxTask != null) {
            approxTask.cancel(true);
            approxTask = null;
        }
        approxTask = new DisplayAccuracyTask(this);
        precision = minPrecision + 30;
        if (displayText != null) {
            precision = precision + precision / 5;
            // Increase by 20%.
        }
        approxTask.execute(precision);
    }

    /**
     * resetState first drops the old display, so formatForDisplay returns blanks until new digits
     * arrive; dirty is cleared because the new task covers the current expression.
     */
    private void startCalcTask(boolean initiatedByUser) {
        resetState();
        calcTask = new TaskHost(this, degreeMode, initiatedByUser);
        calcTask.execute();
        dirty = false;
    }

    /**
     * Same steps as startCalcTask, but with EvalTask, the path requireResult uses outside convert
     * mode.
     */
    private void startEvalTask(boolean initiatedByUser) {
        resetState();
        evalTask = new EvalTask(this, degreeMode, initiatedByUser);
        evalTask.execute();
        dirty = false;
    }

    /**
     * 15000 for a user request and 2000 for a background one, handed out through timeoutOf.
     */
    private long getTimeout(boolean initiatedByUser) {
        return initiatedByUser ? 15000 : 2000;
    }

    /**
     * In milliseconds: 350 seconds for a user request, 2 minutes otherwise.
     */
    private int getApproxTimeout(boolean initiatedByUser) {
        if (initiatedByUser) {
            return 350 * 1000;
        }
        return 120 * 1000; // 2 minutes
    }

    // Number in scientific notation, e.g. 1.5E+3 or .5e-2.
    private final static String RE_EXPONENT = "(?:\\d+\\.\\d*|\\d+\\.E|\\.\\d+|\\d+)[Ee][+-]?\\d+";

    /**
     * Given the index of an 'E' in s, returns the index just past its exponent, or ind itself when
     * none is valid: the E must not be last, may be followed by a minus key, and needs at least
     * one digit. Example: "1E-12" with ind 1 gives 5. The scan gives up once next passes ind+8, so
     * at most 7 digits are accepted without a minus and 6 with one.
     */
    public static int exponentEnd(String s, int ind) {
        if (s == null) {
            AppLog.warn("Evaluator", "exponentEnd s == null");
            return ind;
        }
        int len = s.length();
        if (ind >= len - 1 || s.charAt(ind) != 'E') {
            return ind;
        }
        int next = ind + 1;
        if (KeyMaps.keyForChar(s.charAt(next)) == R.id.op_sub) {
            next++;
        }
        if (next == len || !Character.isDigit(s.charAt(next))) {
            return ind;
        }
        ++next;
        while (next < len && Character.isDigit(s.charAt(next))) {
            ++next;
            if (next > ind + 8) {
                return ind;
            }
            // Absurdly long exponents are rejected.
        }
        return next;
    }

    // Formats the approximation s with the given MSD index and last digit offset
    // so that it fits the result display.
    private String getShortString(String s, int msdIndex, int lsdOffset) {
        // Works on positions in s: dotIndex is the point, msdIndex the first significant digit,
        // and lsdOffset the last digit to keep, counted from the point (negative means left of it,
        // MAX_VALUE unknown). Plain text wins when msd to lsd plus a sign fits maxChars; otherwise
        // E notation is used. Example with maxChars 10: "12345.678", msd 0, lsd 3 is 9 characters
        // and is returned as is.
        int dotIndex = s.indexOf('.');
        int negative = 0;
        if (s.charAt(0) == '-') {
            negative = 1;
        }
        String sign;
        if (negative == 1) {
            sign = "-";
        } else {
            sign = "";
        }
        // An msd within the last eight characters of s is handled as a zero result: "0", or
        // "0.00000…" when lsdOffset is 50 or more.
        if (msdIndex >= s.length() - 8) {
            msdIndex = Integer.MAX_VALUE;
        }
        if (msdIndex == Integer.MAX_VALUE) {
            if (lsdOffset < 50) {
                return "0";
            }
            return "0.00000\u2026";
        }
        int maxChars = resultView.getMaxChars();
        // A last digit left of the point becomes the units digit when the integer part fits and
        // lsdOffset is at least -101, so such integers are shown whole instead of in E notation.
        if (lsdOffset < -1 && dotIndex - msdIndex + negative <= maxChars && lsdOffset >= -101) {
            lsdOffset = -1;
        }
        // Below one, the text starts at the 0 before the point when the first digit is at most
        // four places after the point or the needed decimals fit: "0.00123" (dot 1, msd 4) is then
        // shown from index 0.
        if (msdIndex > dotIndex
                && (msdIndex <= dotIndex + 3 + 1 || (lsdOffset <= maxChars - negative - 2 && lsdOffset <= 101))) {
            msdIndex = dotIndex - 1;
        }
        // Decimal exponent of the first digit: for "12345.678" it is 5-0-1 = 4, read as
        // 1.2345678E4; for "0.00123" with msd 4 it is 1-4 = -3.
        int exponent = dotIndex - msdIndex;
        if (exponent > 0) {
            exponent--;
        }
        if (lsdOffset != Integer.MAX_VALUE) {
            int lsdIndex = dotIndex + lsdOffset;
            int totalChars = lsdIndex - msdIndex + negative + 1;
            if (totalChars <= maxChars && dotIndex > msdIndex && lsdOffset >= -1) {
                return sign + s.substring(msdIndex, lsdIndex + 1);
            }
            // E notation with a known last digit keeps three characters spare for the point, the E
            // and the exponent.
            if (totalChars <= maxChars - 3) {
                return sign + s.charAt(msdIndex) + "." + s.substring(msdIndex + 1, lsdIndex + 1) + "E" + exponent;
            }
        }
        // With no usable last digit, a number with integer digits is cut to maxChars characters
        // from its msd when the point lies inside that span.
        if (dotIndex > msdIndex) {
            int endIndex = msdIndex + maxChars - negative;
            if (dotIndex < endIndex - 1) {
                return sign + s.substring(msdIndex, endIndex);
            }
        }
        // Otherwise the mantissa digits after the point are shortened by the exponent's length
        // plus one.
        int exponentLength = String.valueOf(exponent).length();
        return sign + s.charAt(msdIndex) + "."
                + s.substring(msdIndex + 1, msdIndex + maxChars - negative - (exponentLength + 1)) + "E" + exponent;
    }

    // Removes trailing zeroes after the decimal point, and the point itself if nothing follows it.
    private String trimTrailingZeros(String s) {
        // Text with an E after its first character is left alone, because its final zeros belong
        // to the exponent. Example: "12.500" becomes "12.5", "3.000" becomes "3", and "100" has no
        // point and stays.
        if (s.indexOf('E') > 0) {
            return s;
        }
        if (!TextUtils.isEmpty(s) && s.contains(".")) {
            while (s.length() > 0 && s.endsWith("0")) {
                s = s.substring(0, s.length() - 1);
            }
            if (s.endsWith(".")) {
                s = s.substring(0, s.length() - 1);
            }
        }
        return s;
    }

    /**
     * Inserts 10 followed by ^ and (. new_ind is taken before any insertion and moves one slot
     * right when canInsertAt refuses insertionIndex; ^ and ( then go into the two slots after it.
     */
    private void insertPow10(int id, int insertionIndex) {
        ParseContext pow10Expr = new ParseContext();
        pow10Expr.addId(R.id.digit_1);
        pow10Expr.addId(R.id.digit_0);
        dirty = true;
        int new_ind = expr.canInsertAt(calculator, insertionIndex)
                ? insertionIndex : insertionIndex + 1;
        expr.insertContext(calculator, pow10Expr, insertionIndex, true);
        expr.insertKey(calculator, R.id.op_pow, new_ind + 1);
        expr.insertKey(calculator, R.id.lparen, new_ind + 2);
    }

    /**
     * A count of zero or less gives an empty string.
     */
    private static String repeatChar(char ch, int n) {
        StringBuilder sbBuilder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sbBuilder.append(ch);
        }
        return sbBuilder.toString();
    }

    /**
     * Inserts ^, (, 3 and ) for a cube, using the same new_ind rule as insertPow10.
     */
    private void insertCube(int id, int insertionIndex) {
        ParseContext cubeExpr = new ParseContext();
        cubeExpr.addId(R.id.digit_3);
        dirty = true;
        int new_ind = expr.canInsertAt(calculator, insertionIndex)
                ? insertionIndex : insertionIndex + 1;
        expr.insertKey(calculator, R.id.op_pow, insertionIndex);
        expr.insertKey(calculator, R.id.lparen, new_ind);
        expr.insertContext(calculator, cubeExpr, new_ind + 1, false);
        expr.insertKey(calculator, R.id.rparen, new_ind + 2);
    }

    /**
     * Inserts ^, (, 1, ÷ and 3 for a cube root; no closing parenthesis is added.
     */
    private void insertCubeRoot(int id, int insertionIndex) {
        ParseContext oneExpr = new ParseContext();
        oneExpr.addId(R.id.digit_1);
        ParseContext threeExpr = new ParseContext();
        threeExpr.addId(R.id.digit_3);
        dirty = true;
        int new_ind = expr.canInsertAt(calculator, insertionIndex)
                ? insertionIndex : insertionIndex + 1;
        expr.insertKey(calculator, R.id.op_pow, insertionIndex);
        expr.insertKey(calculator, R.id.lparen, new_ind);
        expr.insertContext(calculator, oneExpr, new_ind + 1, false);
        expr.insertKey(calculator, R.id.op_div, new_ind + 2);
        expr.insertContext(calculator, threeExpr, new_ind + 3, false);
    }

    // If the old approximation ended in 9 and the new one only added zeroes,
    // keep the old digits and extend them with nines.
    static String unflipZeroes(String origStr, int origExp,
                               String newStr, int precOffset) {
        // Reconciles a longer approximation with a shorter one already shown; precDiff is the
        // number of extra digits. If the old text ends in 9 and the new digit at the old last
        // position is 0, the old digits are kept and padded with nines, and the extra digits must
        // all be 0 or an AssertionError is thrown. Example: "0.1999" at 4 and "0.2000000" at 7
        // give precDiff 3; index 5 holds 0, the tail "000" passes, and "0.1999999" is returned.
        if (origStr == null) {
            return newStr;
        }
        if (origStr.charAt(origStr.length() - 1) != '9') {
            return newStr;
        }
        final int newLen = newStr.length();
        final int precDiff = precOffset - origExp;
        if (newStr.charAt(newLen - 1 - precDiff) != '0') {
            return newStr;
        }
        String tail = newStr.substring(newLen - precDiff);
        if (!tail.equals(repeatChar('0', precDiff))) {
            throw new AssertionError("New approximation invalidates old one!");
        }
        return origStr + repeatChar('9', precDiff);
    }

    /**
     * Evaluates the expression again in the current angle mode and returns the double's text; a
     * null real part or any caught exception gives "NaN".
     */
    private String toDoubleString() {
        try {
            CR result = expr.eval(isDegreeMode()).real;
            if (result != null) {
                return "" + result.doubleValue();
            }
        } catch (CalculatorExpr.SyntaxException | ArithmeticException
                | CR.PrecisionOverflowException | CR.AbortedException e) {
            // Reported as NaN below.
        }
        return "NaN";
    }

    /**
     * Inserts ^, (, -, 1 and ) for a reciprocal.
     */
    private void insertReciprocal(int id, int insertionIndex) {
        ParseContext oneExpr = new ParseContext();
        oneExpr.addId(R.id.digit_1);
        dirty = true;
        int new_ind = expr.canInsertAt(calculator, insertionIndex)
                ? insertionIndex : insertionIndex + 1;
        expr.insertKey(calculator, R.id.op_pow, insertionIndex);
        expr.insertKey(calculator, R.id.lparen, new_ind);
        expr.insertKey(calculator, R.id.op_sub, new_ind + 1);
        expr.insertContext(calculator, oneExpr, new_ind + 2, false);
        expr.insertKey(calculator, R.id.rparen, new_ind + 3);
    }

    /**
     * Inserts ^, (, 2 and ) for a square.
     */
    private void insertSquare(int id, int insertionIndex) {
        ParseContext twoExpr = new ParseContext();
        twoExpr.addId(R.id.digit_2);
        dirty = true;
        int new_ind = expr.canInsertAt(calculator, insertionIndex)
                ? insertionIndex : insertionIndex + 1;
        expr.insertKey(calculator, R.id.op_pow, insertionIndex);
        expr.insertKey(calculator, R.id.lparen, new_ind);
        expr.insertContext(calculator, twoExpr, new_ind + 1, false);
        expr.insertKey(calculator, R.id.rparen, new_ind + 2);
    }

    /**
     * Inserts ^, (, 1 and ÷, leaving the parenthesis open after the division.
     */
    private void insertInversePow(int id, int insertionIndex) {
        ParseContext oneExpr = new ParseContext();
        oneExpr.addId(R.id.digit_1);
        dirty = true;
        int new_ind = expr.canInsertAt(calculator, insertionIndex)
                ? insertionIndex : insertionIndex + 1;
        expr.insertKey(calculator, R.id.op_pow, insertionIndex);
        expr.insertKey(calculator, R.id.lparen, new_ind);
        expr.insertContext(calculator, oneExpr, new_ind + 1, false);
        expr.insertKey(calculator, R.id.op_div, new_ind + 2);
    }

    /**
     * Rebuilds the expression from saved text. Only the first E-notation number is found, and an
     * element equal to it is inserted as text at its match position. Every other element is
     * searched for from just past the previous element's position, so in "2+2" the second 2 is
     * found at 2, not 0. It is then added as one key when it maps to a key id, or character by
     * character otherwise, always through appendKey with isRestore set.
     */
    private void appendByString(Context context, String normalString) {
        if (context == null || normalString == null
                || TextUtils.isEmpty(normalString)) {
            AppLog.warnMissing(
                    "Evaluator", "appendByString:context is null or normalString is empty.");
            return;
        }

        if (expr != null) {
            expr.clear();
        }
        AppLog.debug("Evaluator", "restoreInstanceState::normalString:"
                + normalString);
        Pattern pattern = Pattern.compile(RE_EXPONENT);
        Matcher matcher = pattern.matcher(normalString);
        int scientificStartIndex = -1;
        String scientificNumber = "";
        if (matcher.find()) {
            // 匹配整个正则表达式
            scientificNumber = matcher.group();
            scientificStartIndex = matcher.start();
            AppLog.debug("Evaluator", "restoreInstanceState::scientificNumber:"
                    + scientificNumber + ";scientificStartIndex:"
                    + scientificStartIndex);
        }
        int startIndex = -1;
        final String[] elements = KeyMaps.splitKeys(context, normalString);
        for (String element : elements) {
            if (element.isEmpty())
                continue;
            if (scientificNumber.equals(element)) {
                getExpr().insertText(scientificStartIndex, scientificNumber, "");
                continue;
            }
            int id = KeyMaps.keyIdOfText(context, element);
            startIndex = normalString.indexOf(element, startIndex + 1);
            if (id != -1) {
                appendKey(id, startIndex, true);
            } else {
                for (int i = 0; i < element.length(); ++i) {
                    id = KeyMaps.keyForChar(element.charAt(i));
                    appendKey(id, startIndex + i, true);
                }
            }
        }

    }

    // Signal listener when evaluation completes.
    private void setResultListener(EvaluateCallback listener) {
        resultListener = listener;
    }

    private void setOutputListener(StringCallback listener) {
        outputListener = listener;
    }

    /**
     * Replaces the expression with the up/down input without its grouping commas and evaluates it
     * as a user request. The listener is set before the task starts, so it is in place when the
     * task completes. An empty input is logged and changes nothing.
     */
    private void buildCalExprByUpDownInput() {
        if (calculator == null || expr == null
                || upDownInput.isEmpty()) {
            AppLog.warnMissing("Evaluator",
                    "buildCalExprByUpDownInput:mCalculator or mExpr or mUpDownInput is null.");
            return;
        }
        expr.clear();
        expr.appendText(upDownInput.replace(",", ""));
        calculator.setCalculatorStateAnimated(Calculator.CalculatorState.EVALUATE, false);
        setResultListener(new EvaluateResultListener(this));
        startEvalTask(true);

    }

    /**
     * Negates the expression in place and marks the result stale.
     */
    private void toggleSign() {
        if (expr != null) {
            dirty = true;
            expr.negate(calculator);
        }
    }

    // Initialize Evaluator.
    Evaluator(Calculator calc, CalculatorResult resultView) {
        // Both expressions start empty and the tag starts as "none". If preferences are
        // unavailable, prefs stays null, degree mode defaults to true, and the preference reads
        // and writes are skipped.
        calculator = calc;
        this.resultView = resultView;
        expr = new ParseContext();
        savedExpr = new ParseContext();
        tag = "none";
        uiHandler = new Handler();
        bgHandler = new Handler();
        try {
            prefs = PreferenceManager.getDefaultSharedPreferences(calc);
        } catch (IllegalStateException e) {
            AppLog.warn("Evaluator", "error:getLogField--IllegalAccessException---" + e.getMessage());
        }
        if (prefs != null) {
            degreeMode = prefs.getBoolean(DEGREE_MODE_STATE, true);
        } else {
            degreeMode = true;
        }
    }

    // Returns the precision to display the result with.
    private int getPreferredPrec(String s, int msdIndex, int lsdOffset) {
        // Digits to show after the point, where -1 means none; an lsdOffset of 0 counts as -1.
        // With a known last digit: none when the integer part fits and the last digit is at or
        // left of the units, or exactly lsdOffset when those digits fit. Otherwise the width is
        // filled from the first digit. Example: "3.14159…", msd 0, dot 1, maxChars 10 gives
        // 0-1+10-0-1 = 8, that is "3.14159265" in ten characters.
        int dotIndex = s.indexOf('.');
        int maxChars = resultView.getMaxChars();
        int negative = 0;
        if (s.charAt(0) == '-') {
            negative = 1;
        }
        if (lsdOffset == 0) {
            lsdOffset = -1;
        }
        if (lsdOffset != Integer.MAX_VALUE) {
            if (dotIndex <= maxChars && lsdOffset <= 0) {
                return -1;
            }
            if (lsdOffset >= 0 && dotIndex + lsdOffset + 1 <= maxChars) {
                return lsdOffset;
            }
        }
        // Small fractions within four places of the point are counted from the leading 0, as in
        // getShortString.
        if (msdIndex > dotIndex && msdIndex <= dotIndex + 3 + 1) {
            msdIndex = dotIndex - 1;
        }
        // Values whose first digit lies more than 320 places after the point get maxChars-2
        // digits.
        if (msdIndex > dotIndex + 320) {
            maxChars -= 2;
            return maxChars;
        }
        return msdIndex - dotIndex + maxChars - negative - 1;
    }

    // Builds an expression holding the currently displayed result.
    private ParseContext buildDisplayExpr() {
        // Without a display text an empty expression is returned. Otherwise createResultExpr gets
        // the exact value, the evaluated tree, the short display form and the full digit text,
        // both with trailing zeros trimmed.
        if (displayText == null) {
            return new ParseContext();
        }
        int lsdOffset = displayPrecision;
        return expr.createResultExpr(realValue, value, degreeMode,
                trimTrailingZeros(getShortString(displayText, getMsdIndexOf(displayText), lsdOffset)),
                trimTrailingZeros(displayText));
    }

    public boolean isConvertError() {
        return convertError;
    }

    /**
     * Reads the formula as shown on screen, not the ParseContext, and is true if it contains '!',
     * '^' or '('.
     */
    public boolean hasSpecialOp() {
        String formulaText = calculator.getFormulaText().getText().toString();
        final int length = formulaText.length();
        boolean hasSpecialOp = false;
        for (int i = 0; i < length; i++) {
            String key = String.valueOf(formulaText.charAt(i));
            if ("!".equals(key) || "^".equals(key)
                    || "(".equals(key)) {
                hasSpecialOp = true;
            }
        }
        return hasSpecialOp;

    }

    /**
     * True for an empty stored result and also when preferences are unavailable, since
     * getSavedResult then returns null.
     */
    public boolean isResultEmpty() {
        String result = getSavedResult();
        return TextUtils.isEmpty(result);
    }

    /**
     * Instead of computing, stores "NaN" as the memory value and refreshes the indicator when the
     * calculator is in error, or when no result exists yet and the formula holds '!', '^' or '('.
     * Otherwise an ArithmeticTask runs with checkInvRecipSin.
     */
    public void startPreview(boolean checkInvRecipSin) {
        if (displayText == null && hasSpecialOp()) {
            saveMemory("NaN");
            calculator.updateMemoryIndicator();
            return;
        }
        if (calculator.isErrorState()) {
            saveMemory("NaN");
            calculator.updateMemoryIndicator();
            return;
        }
        checkTask = new ArithmeticTask(this);
        checkTask.execute(checkInvRecipSin);
    }

    // Returns the part of the displayed approximation that fits charLimit characters
    // at the requested offset, and starts computing more digits if needed.
    public String formatForDisplay(final int[] shiftedDigits, final int errorLimit,
                                   final int charLimit, boolean[] truncated, boolean[] negative) {
        // shiftedDigits[0] is the requested number of digits right of the point and is overwritten
        // with the number actually used; truncated[0] and negative[0] are outputs. While no
        // display text exists, more digits are requested and a blank is returned.
        if (shiftedDigits == null || truncated == null) {
            return "";
        }
        int precOffset = shiftedDigits[0];
        if (displayText == null) {
            int guessPrec = precOffset + 20;
            startApproximation(guessPrec);
            return " ";
        }
        // Asks for 20 digits beyond the request plus a fifth of the current length;
        // startApproximation ignores this when enough are already there.
        int currentPrec = precOffset + 20 + displayText.length() / 5;
        startApproximation(currentPrec);
        int numWidth = displayText.length();
        negative[0] = (displayText.charAt(0) == '-');
        // leftDigits counts the characters before the decimals, point included. The offset may not
        // go further left than minPrecOffset, which is 5 minus those characters (the sign
        // excluded) and never above -1.
        int leftDigits = numWidth - decimals;
        int minPrecOffset = 5 - (negative[0] ? leftDigits - 1 : leftDigits);
        if (minPrecOffset >= -1) {
            minPrecOffset = -1;
        }
        if (precOffset <= minPrecOffset) {
            precOffset = minPrecOffset;
        }
        // The offset is also capped at errorLimit and written back to the caller.
        int maxPrecOffset = errorLimit;
        if (precOffset < maxPrecOffset) {
            maxPrecOffset = precOffset;
        }
        shiftedDigits[0] = maxPrecOffset;
        // When more decimals are wanted than were computed, the shortfall, at most charLimit, is
        // padded with spaces on the right; otherwise the extra decimals are dropped from the end.
        int droppedDigits = decimals - maxPrecOffset;
        int rightPadding;
        if (droppedDigits < 0) {
            if (maxPrecOffset - decimals < charLimit) {
                rightPadding = maxPrecOffset - decimals;
            } else {
                rightPadding = charLimit;
            }
            droppedDigits = 0;
        } else {
            rightPadding = 0;
        }
        int endIndex = numWidth - droppedDigits;
        if (endIndex < 1) {
            return " ";
        }
        // Example: "123.456" with decimals 3, offset 2, errorLimit 10, charLimit 5: leftDigits 4,
        // minPrecOffset 1 becomes -1, the offset stays 2, one digit is dropped so endIndex is 6,
        // and 6-5 = 1 leading character goes, giving "23.45" with truncated set because 1 exceeds
        // msd 0.
        int leadingCharsToRemove = endIndex + rightPadding - charLimit;
        // A count below zero means no leading character is removed.
        if (leadingCharsToRemove < 0) {
            leadingCharsToRemove = 0;
        }
        truncated[0] = leadingCharsToRemove > getMsdIndex();
        String s = displayText.substring(leadingCharsToRemove, endIndex);
        return rightPadding > 0 ? s + repeatChar(' ', rightPadding) : s;
    }

    // Shows the current result, or starts a new evaluation if it is missing or out of date.
    public void requireResult() {
        // A clean result is shown again: the integer part, the preferred precision, the msd and
        // the last digit go to calculator.onEvaluate. In convert mode the converted text is read
        // through the array also handed to RequireResultListener; buildConstantToExpr puts it into
        // the expression and re-evaluates it before the callback gets true.
        if (displayText != null && !dirty) {
            try {
                String[] convertedResult = new String[1];
                setOutputListener(new RequireResultListener(this, convertedResult));
                int dotIndex = displayText.indexOf('.');
                // A display text without '.' makes substring throw. That and any other exception
                // are only logged, so onEvaluate and the converter step are skipped.
                String integerPart = displayText.substring(0, dotIndex);
                int lsdOffset = displayPrecision;
                int msd = getMsdIndex();
                int preferredPrec = getPreferredPrec(displayText, msd, lsdOffset);
                calculator.onEvaluate(preferredPrec, msd, lsdOffset, integerPart);
                if (calculator.isConvertModeOn()) {
                    String convertResultString = ConvertUtil.getCalculatorResultToString(calculator, convertedResult);
                    AppLog.debug("Evaluator", "requireResult::convertResultString:" + convertResultString);
                    buildConstantToExpr(convertResultString);
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }
            } catch (StringIndexOutOfBoundsException e) {
                AppLog.debug("Evaluator", "deal with String cause StringIndexOutOfBoundsException");
            } catch (Exception e) {
                AppLog.debug("Evaluator", "deal with String cause Exception");
            }
        } else {
            // An explicit request gets the long timeout and the larger size limit.
            resultShown = true;
            // Running tasks are cancelled with their cancel message marked as shown before a fresh
            // evaluation starts; convert mode takes the TaskHost path.
            cancelTasks(true);
            if (!calculator.isConvertModeOn()) {
                startEvalTask(true);
            } else {
                startCalcTask(true);
            }
            AppLog.debug("Evaluator", "------------requireResult");
        }
    }

    /**
     * Reads the three flags, skips the saved expression, then reads the tag and savedExpr from
     * in. The expression itself is rebuilt from expressionDb.
     */
    public void restoreInstanceStateWithContext(Context context, DataInput in, String expressionDb) {
        // Nothing is read when expressionDb is null or empty. prepareRestore must run before any
        // ParseContext is read, and the reads follow the order saveInstanceState writes. An
        // IOException is logged, and the fields read before it keep their new values.
        if (in == null || expressionDb == null || TextUtils.isEmpty(expressionDb)) {
            AppLog.warnMissing("Evaluator",
                    "restoreInstanceState:in is null or expressionDb is empty.");
            return;
        }
        dirty = true;
        try {
            ParseContext.prepareRestore();
            degreeMode = in.readBoolean();
            resultShown = in.readBoolean();
            resultSaved = in.readBoolean();
            appendByString(context, expressionDb);
            // The saved expression is rebuilt from text above; its bytes are skipped.
            new ParseContext(in);
            tag = in.readUTF();
            savedExpr = new ParseContext(in);
        } catch (IOException e) {
            AppLog.error("Calculator", "Exception while restoring:\n" + e);
        }
    }

    /**
     * Reads the exponent after original[start], an optional minus key and then decimal digits up
     * to end, and scales the expression by it. Example: "1.5E-3" with start 3 and end 6 gives -3.
     * Digits build up in an int; an end from exponentEnd, with at most seven digits, stays in
     * range.
     */
    public void addExponent(String original, int start, int end) {
        if (original == null) {
            AppLog.warn("Evaluator", "addExponent s == null");
            return;
        }
        int next = start + 1;
        int exponentStart = 0;
        int expSign = 1;
        if (KeyMaps.keyForChar(original.charAt(next)) == R.id.op_sub) {
            expSign = -1;
            next++;
        }
        for (; next < end; ++next) {
            exponentStart = 10 * exponentStart
                    + Character.digit(original.charAt(next), 10);
        }
        expr.applyExponent(expSign * exponentStart);
        dirty = true;
    }

    /**
     * Reads three flags, the expression, the tag and the saved expression, in the order
     * saveInstanceState writes them; prepareRestore must come before the ParseContext reads.
     */
    public void restoreInstanceState(DataInput in) {
        if (in == null) {
            AppLog.warn("Evaluator", "restoreInstanceState in == null");
            return;
        }
        dirty = true;
        try {
            ParseContext.prepareRestore();
            degreeMode = in.readBoolean();
            resultShown = in.readBoolean();
            resultSaved = in.readBoolean();
            expr = new ParseContext(in);
            tag = in.readUTF();
            savedExpr = new ParseContext(in);
        } catch (IOException e) {
            AppLog.error("Calculator", "Exception while restoring:\n" + e);
        }
    }

    /**
     * This write order is the format both restore methods read, so a change here must be matched
     * there; prepareSave must come before any ParseContext is written.
     */
    public void saveInstanceState(DataOutput view) {
        if (view == null) {
            AppLog.warn("Evaluator", "saveInstanceState view == null");
            return;
        }
        try {
            ParseContext.prepareSave();
            view.writeBoolean(degreeMode);
            view.writeBoolean(resultShown);
            view.writeBoolean(resultSaved);
            expr.writeTo(view);
            view.writeUTF(tag);
            savedExpr.writeTo(view);
        } catch (IOException e) {
            AppLog.error("Calculator", "Exception while saving state:\n" + e);
        }
    }

    /**
     * commit writes synchronously, so the value is stored before the method returns; with no
     * preferences nothing is stored.
     */
    public void saveMemory(CharSequence value) {
        AppLog.info("Evaluator", "saveMemory  value =" + value);
        if (prefs != null) {
            prefs.edit().putString(COUMPUTE_RESULT, value.toString()).commit();
        }
    }

    /**
     * Forwards to the output listener set last and drops the string when none is set.
     */
    public void notifyStringListener(String computeResult) {
        if (outputListener != null) {
            outputListener.onResult(computeResult);
        }
    }

    // Adds the key id at the given index; keys without an operator of their own
    // are expanded into powers.
    public boolean appendKey(int id, int index, boolean isRestore) {
        // Keys with no token of their own become powers: 10^(, ^(3), ^(2), ^(-1), ^(1÷3 for a cube
        // root and ^(1÷ for an x-th root, while ± negates the expression. These branches return
        // true without checking the insertion.
        if (id == R.id.fun_10pow) {
            insertPow10(id, index);
            return true;
        }
        if (id == R.id.op_cube) {
            insertCube(id, index);
            return true;
        }
        if (id == R.id.op_sqr) {
            insertSquare(id, index);
            return true;
        }
        if (id == R.id.op_reciprocal) {
            insertReciprocal(id, index);
            return true;
        }
        if (id == R.id.op_genhao3) {
            insertCubeRoot(id, index);
            return true;
        }
        if (id == R.id.op_x_root_y) {
            insertInversePow(id, index);
            return true;
        }
        if (id == R.id.op_pos_neg) {
            toggleSign();
            return true;
        }
        // A binary operator alone leaves dirty as it was; any other key, or a change made by
        // adjustBeforeInsert, marks the result stale.
        dirty = dirty || !KeyMaps.isBinary(id);
        if (expr.adjustBeforeInsert(calculator, id, index)) {
            dirty = true;
        }
        boolean inserted = expr.insertKey(calculator, id, index);
        // A typed ^ gets an opening parenthesis, one slot further right when canInsertAt refuses
        // index; restores pass isRestore and skip it.
        if (id == R.id.op_pow && !isRestore) {
            expr.insertKey(calculator, R.id.lparen,
                    !expr.canInsertAt(calculator, index) ? index + 1 : index);
        }
        return inserted;
    }

    /**
     * Marks the result stale because evaluation takes the mode, and stores it with apply, which
     * writes in the background, unlike the commit used for results.
     */
    void setDegreeMode(boolean degreeMode) {
        dirty = true;
        this.degreeMode = degreeMode;
        if (prefs != null) {
            prefs.edit().putBoolean(DEGREE_MODE_STATE, degreeMode).apply();
        }
    }

    /**
     * Inserts through ParseContext.insertString; insertAsExpr instead parses s into a separate
     * context and inserts that.
     */
    public void insertExprString(String s, int index) {
        expr.insertString(calculator, s, index);
        dirty = true;
    }

    public void insertAsExpr(String s, int index) {
        ParseContext textExpr = new ParseContext();
        textExpr.appendText(s);
        dirty = true;
        expr.insertContext(calculator, textExpr, index, false);
    }

    /**
     * Within this class the callback is called only by requireResult, with true, after a
     * conversion result was built into the expression.
     */
    public void setCallback(BooleanCallback callback) {
        this.callback = callback;
    }

    /**
     * add cal constant or convert result to expr
     *
     * @param resultString the string to put into the expression
     */
    public void buildConstantToExpr(String resultString) {
        // Replaces the expression with resultString, rewritten by ConvertUtil.getOpSubString and
        // stripped of grouping commas, and starts the conversion evaluation as a user request.
        // Null or empty input is logged and ignored.
        if ((resultString == null ) || TextUtils.isEmpty(resultString)) {
            AppLog.warnMissing("Evaluator", "buildConstantToExpr:resultString or mExpr is null.");
            return;
        }
        if (expr != null) {
            expr.clear();
            String opSubString = ConvertUtil.getOpSubString(calculator, resultString);
            String finalString = opSubString.replace(",", "");
            AppLog.debug("Evaluator", "buildConstantToExpr:constantString:"
                    + resultString + ",opSubString:" + opSubString + ";finalString:" + finalString);
            expr.appendText(finalString);
            startCalcTask(true);
        } else {
            AppLog.warnMissing("Evaluator", "buildConstantToExpr:resultString or mExpr is null.");
        }
    }

    /**
     * Display offset where the token holding the character before pos starts.
     */
    public int getLengthSumBeforePos(int pos) {
        return expr.getTokenStartBefore(pos);
    }

    /**
     * Deletes the character before pos. A number of several characters is removed whole and its
     * remaining text is returned, to be entered again key by key; otherwise "" is returned.
     */
    public String getDeleteResult(int pos) {
        dirty = true;
        return expr.deleteBefore(pos);
    }

    // Stops a running conversion evaluation.
    public void cancelConvert() {
        // Only the conversion task is stopped here; cancelTasks leaves it running.
        if (calcTask != null) {
            calcTask.cancel(true);
            calcTask = null;
        }
    }

    /**
     * Runs the conversion evaluation again as a user request, dropping the shown result first.
     */
    public void recalculate() {
        startCalcTask(true);
    }

    /**
     * Evaluates the expression and passes the output to the up/down input listener.
     *
     * @param unitType the unit type given to the listener
     */
    public void buildExprByUpDownInput(String unitType) {
        // The eval task is started before the UpDownExprListener replaces the previous result
        // listener.
        if (calculator == null) {
            AppLog.warnMissing("Evaluator", "buildExprByUpDownInput:mCalculator is null.");
            return;
        }
        startEvalTask(true);
        setResultListener(new UpDownExprListener(this, unitType));
    }

    /***
     * Checks whether the string can be read as a number.
     * @param textString the string to check
     * @return true if it is a number
     */
    boolean isNumericString(final String textString) {
        // Accepts anything Double.parseDouble reads, such as "1e3" or " 2.5 ". The fallback is a
        // locale parse that must cover the whole length, so "1,5" passes in a locale that uses a
        // decimal comma (1.5 is 3 characters, like the input).
        if (textString == null)
            return false;
        final int len = textString.length();
        try {
            Double.parseDouble(textString);
            return true;
        } catch (final NumberFormatException e) {
            if (isNumericOfLength(textString, len)) {
                return true;
            }
            AppLog.exception("Evaluator", "Error turning string to float. Ignoring paste.", e);
            return false;
        }
    }

    /**
     * Cancels the digit task and resets precision to the decimals already shown, so
     * startApproximation will request again. A running evaluation is cancelled as well: the
     * expression is replaced by a clone, so the cancelled task no longer shares the object being
     * edited, and dirty forces a later re-evaluation. Returns true only in that case; the
     * conversion task is not touched.
     */
    public boolean cancelTasks(boolean cancelMessageShown) {
        if (approxTask != null) {
            approxTask.cancel(true);
            precision = decimals;
            approxTask = null;
        }

        if (evalTask != null) {
            if (cancelMessageShown) {
                EvalTask.markCancelMessageShownOf(evalTask);
            }

            evalTask.cancel(true);
            expr = (ParseContext) expr.clone();
            evalTask = null;
            dirty = true;
            return true;
        }
        return false;

    }

    // Saves the displayed result and returns a new tag for it, or null if there is no result.
    public Uri generateTagUri() {
        // Returns null when there is no displayed result to back up. The tag joins a fixed prefix,
        // today's date in the default time zone and a random number masked to 30 bits, so that
        // number is never negative.
        if (!backupExpr()) {
            return null;
        }
        TimeZone zone = TimeZone.getDefault();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(zone);
        final String dateStr = dateFormat.format(new Date());
        final int randInt = 0x3fffffff & new SecureRandom().nextInt();
        tag = "calculator.app.example," + dateStr + ":" + randInt;
        return buildTagUri();
    }

    /**
     * Empties the expression and the display state and forgets that a result was requested.
     */
    public void clearAll() {

        resetExpr();
        resultShown = false;
    }

    // Forget the current result and its precision.
    public void resetState() {
        // precision 0 lets the next startApproximation go ahead; msdIndex returns to its invalid
        // marker.
        displayText = null;
        precision = 0;
        decimals = 0;
        msdIndex = Integer.MAX_VALUE;
    }

    /**
     * Stores an empty string instead of removing the key, so isResultEmpty is then true.
     */
    public void clearSavedResult() {
        if (prefs != null) {
            prefs.edit().putString(COUMPUTE_RESULT, "").commit();
        }
    }

    // Replace the expression with the displayed result.
    public void replaceWithDisplay() {
        // The display expression is built before resetExpr, which clears displayText and the
        // expression that building reads.
        ParseContext exprCopy = buildDisplayExpr();
        resetExpr();
        expr.assign(exprCopy);
        dirty = true;
    }

    /**
     * Copies the displayed result into savedExpr, which is saved with the instance state, and
     * records whether that result had been requested explicitly. False when nothing is displayed.
     */
    public boolean backupExpr() {
        if (displayText == null) {
            return false;
        }
        ParseContext exprCopy = buildDisplayExpr();
        savedExpr.clear();
        savedExpr.assign(exprCopy);
        resultSaved = resultShown;
        return true;
    }

    /**
     * Also marks the result stale and clears resultShown when the expression is empty;
     * old_expr_bound is passed through to toDisplayString.
     */
    public String getExprText(int old_expr_bound) {
        dirty = true;
        String new_expr_string = expr.toDisplayString(calculator, old_expr_bound);
        if (expr.isEmpty()) {
            resultShown = false;
        }
        if (new_expr_string != null) {
            return new_expr_string;
        }
        return null;
    }

    /**
     * Runs the conversion (TaskHost) evaluation as a request not started by the user.
     */
    public void startEvalTaskSilently() {
        startCalcTask(false);
    }

    /**
     * Re-evaluates in the background only when the expression changed after the last task started,
     * clearing the result view first.
     */
    public void refresh() {
        if (!dirty) {
            return;
        }
        resultView.clearResult();
        startEvalTask(false);
    }

    /**
     * Runs EvalTask, the normal evaluation, as a request not started by the user.
     */
    public void startCalcTaskSilently() {
        startEvalTask(false);
    }

    boolean isDegreeMode() {
        return degreeMode;
    }

    public ParseContext getExpr() {
        return expr;
    }

    public int getExprBoundary(int curIndex) {
        return expr.getCursorIndex(calculator, curIndex);
    }

    // Returns MIN_VALUE for zero; otherwise the digits required by value, or, if that is 0,
    // a negative offset skipping trailing zeroes of e before start.
    int computeDigitsRequired(CR realValue, ExprNode value,
                              String e, int start) {
        // Example of the fallback: e = "1.2300" with start 6 finds '0' at indexes 5 and 4, stops
        // at the '3', and returns -3; with no trailing zero it returns -1. The scan never checks
        // index 0.
        if (value != null && value.signum() == 0) {
            return Integer.MIN_VALUE;
        }

        int smallestDigits = ExprNode.digitsRequired(value);
        if (smallestDigits != 0) {
            return smallestDigits;
        }
        // Ignore trailing zeroes in e.
        int result = -1;
        while (start + result > 0 && e.charAt(start + result) == '0') {
            --result;
        }
        return result;
    }

    /**
     * Returns the empty string when nothing was stored, and null when preferences are unavailable.
     */
    public String getSavedResult() {
        if (prefs != null) {
            return prefs.getString(COUMPUTE_RESULT, "");
        }
        return null;
    }

    // Accessors used by the evaluation tasks and listeners.

    static void setRealValue(Evaluator evaluator, CR realValue) {
        evaluator.realValue = realValue;
    }

    static void setCheckTask(Evaluator evaluator, ArithmeticTask checkTask) {
        evaluator.checkTask = checkTask;
    }

    static void evaluateUpDownInput(Evaluator evaluator) {
        evaluator.buildCalExprByUpDownInput();
    }

    static int approxTimeoutOf(Evaluator evaluator, boolean initiatedByUser) {
        return evaluator.getApproxTimeout(initiatedByUser);
    }

    static String doubleStringOf(Evaluator evaluator) {
        return evaluator.toDoubleString();
    }

    static int preferredPrecOf(Evaluator evaluator, String s, int msdIndex, int lsdOffset) {
        return evaluator.getPreferredPrec(s, msdIndex, lsdOffset);
    }

    static long timeoutOf(Evaluator evaluator, boolean initiatedByUser) {
        return evaluator.getTimeout(initiatedByUser);
    }

    static String trimTrailingZerosOf(Evaluator evaluator, String s) {
        return evaluator.trimTrailingZeros(s);
    }

    static Calculator calculatorOf(Evaluator evaluator) {
        return evaluator.calculator;
    }

    static TaskHost calcTaskOf(Evaluator evaluator) {
        return evaluator.calcTask;
    }

    static EvaluateCallback resultListenerOf(Evaluator evaluator) {
        return evaluator.resultListener;
    }

    static EvalTask evalTaskOf(Evaluator evaluator) {
        return evaluator.evalTask;
    }

    static ParseContext exprOf(Evaluator evaluator) {
        return evaluator.expr;
    }

    static boolean convertErrorOf(Evaluator evaluator) {
        return evaluator.convertError;
    }

    static boolean resultShownOf(Evaluator evaluator) {
        return evaluator.resultShown;
    }

    static int displayPrecisionOf(Evaluator evaluator) {
        return evaluator.displayPrecision;
    }

    static String displayTextOf(Evaluator evaluator) {
        return evaluator.displayText;
    }

    static int decimalsOf(Evaluator evaluator) {
        return evaluator.decimals;
    }

    static Handler uiHandlerOf(Evaluator evaluator) {
        return evaluator.uiHandler;
    }

    static String upDownInputOf(Evaluator evaluator) {
        return evaluator.upDownInput;
    }

    static CR realValueOf(Evaluator evaluator) {
        return evaluator.realValue;
    }

    static Handler bgHandlerOf(Evaluator evaluator) {
        return evaluator.bgHandler;
    }

    static void setCalcTask(Evaluator evaluator, TaskHost calcTask) {
        evaluator.calcTask = calcTask;
    }

    static void setApproxTask(Evaluator evaluator, DisplayAccuracyTask approxTask) {
        evaluator.approxTask = approxTask;
    }

    static void setResultListenerOf(Evaluator evaluator, EvaluateCallback resultListener) {
        evaluator.resultListener = resultListener;
    }

    static void setEvalTask(Evaluator evaluator, EvalTask evalTask) {
        evaluator.evalTask = evalTask;
    }

    /**
     * Replaces the expression object outright; dirty and the display state are left unchanged.
     */
    static void setExpr(Evaluator evaluator, ParseContext expr) {
        evaluator.expr = expr;
    }

    static void setConvertError(Evaluator evaluator, boolean convertError) {
        evaluator.convertError = convertError;
    }

    /**
     * This value is the lsdOffset that buildDisplayExpr and requireResult use; MAX_VALUE marks the
     * last digit as unknown in getShortString and getPreferredPrec.
     */
    static void setDisplayPrecision(Evaluator evaluator, int displayPrecision) {
        evaluator.displayPrecision = displayPrecision;
    }

    static void setOutputListenerOf(Evaluator evaluator, StringCallback outputListener) {
        evaluator.outputListener = outputListener;
    }

    static void setValue(Evaluator evaluator, ExprNode value) {
        evaluator.value = value;
    }

    /**
     * msdIndex and decimals are not reset here; decimals has its own setter.
     */
    static void setDisplayText(Evaluator evaluator, String displayText) {
        evaluator.displayText = displayText;
    }

    static void setDecimals(Evaluator evaluator, int decimals) {
        evaluator.decimals = decimals;
    }

    static void setUpDownInput(Evaluator evaluator, String upDownInput) {
        evaluator.upDownInput = upDownInput;
    }
}
