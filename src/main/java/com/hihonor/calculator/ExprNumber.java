/*
 * An editable number token in a calculator expression, holding its digits as strings. Key presses
 * change it through appendDigit and backspace. Cursor edits go through insertDigit and deleteAt,
 * whose positions count characters of the grouped, translated text from toString. setFromPrefix
 * and setFromSuffix cut that display text and parse it again. toRational builds an exact numerator
 * and denominator. writeTo and the DataInput constructor carry the same five fields in the same
 * order.
 */
package com.hihonor.calculator;

import android.content.Context;
import android.text.TextUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.math.BigInteger;

/**
 * A number token: {@code wholePart} + {@code fractionPart} / 10^(fraction length), times 10^{@code exponent},
 * where the digits are kept as decimal strings.
 */
class ExprNumber extends BaseExpression implements Cloneable {

    /* Digits appended after the fraction when building the rational value. */
    private String missingDigits;

    /* Integer part of the absolute value. */
    private String wholePart = "";

    /* The fractional part of the absolute value. */
    private String fractionPart = "";

    /* Was there a decimal point? */
    private boolean hasDecimalPoint = false;

    /* Power of 10 to multiply the mantissa by. Zero means there is no exponent. */
    private int exponent = 0;

    /**
     * Display text is toString(), so it carries group separators and KeyMaps display formatting.
     * Positions in insertDigit and deleteAt are counted in this text.
     */
    @Override
    public CharSequence getDisplayText(Context context) {
        return toString();
    }
    /**
     * missingDigits starts as "" rather than null, because writeTo passes it to writeUTF, which
     * throws on null.
     */
    ExprNumber() {
        missingDigits = "";
    }

    /**
     * Append a single digit.
     * Returns false if the exponent is already too large to take another digit.
     */
    public boolean appendDigit(int d) {
        // Once an exponent exists, digits extend it while keeping its sign: 12 then 3 gives 123,
        // and -12 then 3 gives -123. Without an exponent, digits go to the fraction after a point
        // and to the whole part otherwise.
        int digit = KeyMaps.digVal(d);
        if (exponent != 0) {
            // The check runs before the append, so an exponent can still grow from 9999 to 99990
            // plus the digit; the next digit is then refused.
            if (Math.abs(exponent) > 10000) { // Make sure the exponent stays small enough that we
                // can't be asked to output an insanely long string.
                return false;
            }
            if (exponent > 0) {
                exponent = exponent * 10 + digit;
            } else {
                exponent = exponent * 10 - digit;
            }
        } else if (hasDecimalPoint) {
            fractionPart = fractionPart + digit;
        } else {
            wholePart = wholePart + digit;
        }
        return true;
    }

    /**
     * Adds characters in front of the whole part without removing leading zeros.
     */
    public void prependWhole(String s) {
        wholePart = s + wholePart;
    }

    public void setExponent(int e) {
        exponent = e;
    }

    /**
     * Undoes entry in reverse order: an exponent digit, then a fraction digit, then the point,
     * then a whole digit. Integer division drops the last exponent digit, so 123 becomes 12, while
     * -7 becomes 0 and the exponent disappears.
     */
    public void backspace() {
        if (exponent != 0) {
            exponent = exponent / 10;
        } else if (!fractionPart.isEmpty()) {
            fractionPart = fractionPart.substring(0, fractionPart.length() - 1);
        } else if (hasDecimalPoint) {
            hasDecimalPoint = false;
        } else {
            wholePart = wholePart.substring(0, wholePart.length() - 1);
        }
    }

    /**
     * Same layout as toString, but without group separators or translateResult; whole 12345,
     * fraction 5 and exponent 3 give "12345.5E3".
     */
    public String toRawString() {
        String result = wholePart;
        if (hasDecimalPoint) {
            result += ".";
            result += fractionPart;
        }
        if (exponent != 0) {
            result += "E";
            result += exponent;
        }
        return result;
    }

    public int getExponent() {
        return exponent;
    }

    @Override
    void writeTo(DataOutput out) throws IOException {
        // The kind byte comes first; the reading constructor reads only the five fields after it,
        // in this order, so both sides must change together.
        out.writeByte(CalculatorExpr.TokenKind.CONSTANT.ordinal());
        out.writeUTF(wholePart);
        out.writeBoolean(hasDecimalPoint);
        out.writeUTF(fractionPart);
        out.writeInt(exponent);
        out.writeUTF(missingDigits);
    }

    public boolean isEmpty() {
        // Fraction digits and the exponent are not checked; any number with a point, such as "0.",
        // is not empty.
        return !hasDecimalPoint && wholePart.isEmpty();
    }

    public void setFromPrefix(int len) {
        // Keeps the first len characters of the display text and parses them again. The separator
        // is escaped because replaceAll takes a regex. For example, "12,345.67" with len 4 gives
        // "12,3", and the whole part becomes 123. missingDigits is kept.
        String mantissa = this.toString().substring(0, len).replaceAll("\\" + groupSeparator(), "");
        wholePart = "";
        fractionPart = "";
        hasDecimalPoint = false;
        exponent = 0;
        // With an E, the point flag is set even when no separator appears. The whole part ends at
        // the separator or at the E, and a failed exponent parse is logged and leaves the exponent
        // at 0.
        if (mantissa.contains("E")) {
            hasDecimalPoint = true;
            int point_index = mantissa.indexOf(decimalSeparator());
            if (point_index > 0) {
                wholePart = mantissa.substring(0, point_index);
                fractionPart = mantissa.substring(point_index + 1, mantissa.indexOf("E"));
            } else {
                wholePart = mantissa.substring(0, mantissa.indexOf("E"));
            }
            try {
                exponent = Integer.parseInt(mantissa.substring(mantissa.indexOf("E") + 1, mantissa.length()));
            } catch (NumberFormatException nfe) {
                AppLog.error("CalculatorExpr", "NumberFormatException in prefixToken");
            }
        } else if (mantissa.contains(decimalSeparator())) {
            hasDecimalPoint = true;
            int point_index = mantissa.indexOf(decimalSeparator());
            wholePart = mantissa.substring(0, point_index);
            fractionPart = mantissa.substring(point_index + 1, mantissa.length());
        } else {
            wholePart = mantissa;
        }
    }

    public void setFromSuffix(int len) {
        String mantissa = this.toString();
        // Drops the first len characters and parses the rest in the same way as setFromPrefix;
        // "12,345.67" with len 4 becomes "45.67", giving whole 45 and fraction 67.
        mantissa = mantissa.substring(len, mantissa.length()).replaceAll("\\" + groupSeparator(), "");
        wholePart = "";
        fractionPart = "";
        hasDecimalPoint = false;
        exponent = 0;
        if (mantissa.contains("E")) {
            hasDecimalPoint = true;
            int point_index = mantissa.indexOf(decimalSeparator());
            if (point_index > 0) {
                wholePart = mantissa.substring(0, point_index);
                fractionPart = mantissa.substring(point_index + 1, mantissa.indexOf("E"));
            } else {
                wholePart = mantissa.substring(0, mantissa.indexOf("E"));
            }
            try {
                exponent = Integer.parseInt(mantissa.substring(mantissa.indexOf("E") + 1, mantissa.length()));
            } catch (NumberFormatException nfe) {
                AppLog.error("CalculatorExpr", "NumberFormatException in sufixToken");
            }
        } else if (mantissa.contains(decimalSeparator())) {
            hasDecimalPoint = true;
            int point_index = mantissa.indexOf(decimalSeparator());
            wholePart = mantissa.substring(0, point_index);
            fractionPart = mantissa.substring(point_index + 1, mantissa.length());
        } else {
            wholePart = mantissa;
        }
    }

    public ExprNode toRational() throws CalculatorExpr.SyntaxException {
        // The numerator is the digits of the whole part, fraction and missingDigits joined
        // together. The denominator is 10 to the number of fraction and missing digits. A positive
        // exponent then scales the numerator and a negative one scales the denominator. "12.5E2"
        // gives 125/10, then 12500/10, with no reduction here; ".5" uses base 0 and gives 5/10. A
        // lone point has neither whole nor fraction digits and throws.
        String base = wholePart;
        if (base.isEmpty()) {
            if (fractionPart.isEmpty()) {
                throw new CalculatorExpr.SyntaxException();
            }
            base = "0";
        }

        BigInteger num = new BigInteger(base + fractionPart + missingDigits);
        AppLog.info("CalculatorExpr", "  mMissRes=" + base + fractionPart + missingDigits);
        BigInteger den = BigInteger.TEN.pow(fractionPart.length() + missingDigits.length());
        if (exponent > 0) {
            num = num.multiply(BigInteger.TEN.pow(exponent));
        }
        if (exponent < 0) {
            den = den.multiply(BigInteger.TEN.pow(-exponent));
        }
        return new ExprNode(num, den);
    }

    // Parses a digit string without sign, optionally with a decimal point and an E exponent.
    ExprNumber(String digits, String missRes) {
        // Parses text that uses '.' as its point, unlike setFromPrefix, which uses the locale
        // separator; empty or null digits leave an empty number that keeps missRes.
        AppLog.info("CalculatorExpr", "   result=" + digits + "  missRes=" + missRes);
        wholePart = "";
        fractionPart = "";
        hasDecimalPoint = false;
        exponent = 0;
        missingDigits = missRes;
        if (TextUtils.isEmpty(digits)) {
            return;
        }
        // "1.5E-3" gives whole 1, fraction 5 and exponent -3. "2E5" gives whole 2, an empty
        // fraction, the point flag set and exponent 5.
        if (digits.contains("E")) {
            hasDecimalPoint = true;
            int point_loc = digits.indexOf(".");
            if (point_loc == -1) {
                point_loc = digits.indexOf("E");
                fractionPart = "";
            } else {
                fractionPart = digits.substring(point_loc + 1, digits.indexOf("E"));
            }
            wholePart = digits.substring(0, point_loc);
            try {
                exponent = Integer.parseInt(digits.substring(digits.indexOf("E") + 1, digits.length()));
            } catch (NumberFormatException nfe) {
                AppLog.error("CalculatorExpr", " NumberFormatException in Constant ");
            }
            // In the E form only, missRes is cut at its own '.', so "33.1" keeps 33.
            if (missingDigits.contains(".")) {
                missingDigits = missingDigits.substring(0, missingDigits.indexOf("."));
            }
            if (exponent < 0) {
                // Missing digits are dropped for negative exponents.
                missingDigits = "";
            }
        } else if (digits.contains(".")) {
            hasDecimalPoint = true;
            int point_loc = digits.indexOf(".");
            wholePart = digits.substring(0, point_loc);
            fractionPart = digits.substring(point_loc + 1, digits.length());
        } else {
            wholePart = digits;
        }

        return;
    }

    /**
     * Both separators are wrapped as strings so they can go to contains, indexOf and replaceAll.
     */
    private String decimalSeparator() {
        return String.valueOf(KeyMaps.getDecimalSeparator());
    }

    private String groupSeparator() {
        return String.valueOf(KeyMaps.getGroupSeparator());
    }

    ExprNumber(DataInput in) throws IOException {
        // Reads the fields that writeTo writes, in the same order, after the kind byte.
        wholePart = in.readUTF();
        hasDecimalPoint = in.readBoolean();
        fractionPart = in.readUTF();
        exponent = in.readInt();
        missingDigits = in.readUTF();
        return;
    }

    /**
     * Insert the digit d at the indicated position in the number, counting from the left.
     * Returns whether the digit or decimal point was inserted.
     */
    public boolean insertDigit(int d, int pos) {
        // A negative position is treated as the very front of the number.
        if (pos < 0) {
            pos = 0;
        }

        // Positions below ws_len fall in the whole part, and ws_len is where the point sits in the
        // display text.
        String ws = KeyMaps.addGroupSeparators(wholePart);
        int ws_len = ws.length();
        // A second point, or a point once an exponent exists, is refused. At or past ws_len the
        // point is only appended and the fraction stays empty. Before ws_len the grouped whole
        // part is split: "12,345" at position 3 becomes "12," and "345", which after the commas
        // are stripped is 12.345.
        if (d == R.id.dec_point) {
            if (hasDecimalPoint || exponent != 0) {
                return false;
            }
            hasDecimalPoint = true;
            if (pos < ws_len) {
                wholePart = ws.substring(0, pos);
                fractionPart = ws.substring(pos, ws_len);
                wholePart = wholePart.replaceAll(",", "");
                fractionPart = fractionPart.replaceAll(",", "");
            }
            return true;
        }

        String digit = String.valueOf(KeyMaps.digVal(d));
        String mantissa = this.toString();
        int exponent_pos = mantissa.indexOf("E");
        // pos_exp is the caret offset inside the exponent text. In "1E23" at position 3, E is at
        // index 1, so pos_exp is 1 and "2"+d+"3" is built. A parse failure returns false and
        // leaves the exponent unchanged.
        if (exponent != 0 && pos > exponent_pos) {     //Insert digit in Exponential part
            if (Math.abs(exponent) > 10000) { // Make sure the exponent stays small enough that we
                // can't be asked to output an insanely long string.
                return false;
            }
            int pos_exp = pos - exponent_pos - 1;
            String exponentStr = exponent + "";
            int exp_len = exponentStr.length();
            String temp = " ";
            if (pos_exp < exp_len) {
                temp = exponentStr.substring(0, pos_exp) + digit + exponentStr.substring(pos_exp, exp_len);
            } else {
                temp = exponentStr + digit;
            }
            try {
                exponent = Integer.parseInt(temp);
                return true;
            } catch (NumberFormatException nfe) {
                AppLog.error("CalculatorExpr", "NumberFormatException" + nfe);
                return false;
            }
        }
        // Subtracting one skips the point: "1.25" at position 3 gives pos_fact 1 and inserts
        // between 2 and 5; at or past the end, the digit is appended.
        if (hasDecimalPoint && pos > ws_len) {  //Insert digit in fractional part
            int pos_fact = pos - ws_len - 1;
            String fact = fractionPart;
            int fact_len = fact.length();
            if (pos_fact < fact_len) {
                fractionPart = fact.substring(0, pos_fact) + digit + fact.substring(pos_fact, fact_len);
            } else {
                fractionPart = fractionPart + digit;
            }

        } else {   //Insert digit in whole part
            // The digit goes into the grouped text so that pos matches the display; the commas and
            // leading zeros are then removed, so "0" followed by 5 becomes "5".
            if (pos < ws_len) {
                wholePart = ws.substring(0, pos) + digit + ws.substring(pos, ws_len);
            } else {
                wholePart = wholePart + digit;
            }
            // Get rid of leading zeroes.
            wholePart = wholePart.replaceAll(",", "");
            wholePart = stripLeadingZeros(wholePart);
        }
        return true;
    }

    /**
     * Works like backspace at caret pos: the character just before pos is removed.
     */
    public void deleteAt(int pos) {
        String mWhole = KeyMaps.addGroupSeparators(wholePart);
        int ws_len = mWhole.length();
        AppLog.info("CalculatorExpr", "mWhole = " + wholePart + " " + fractionPart +" length=" + ws_len + " index=" + pos);
        String mantissa = this.toString();
        int exponent_pos = mantissa.indexOf("E");
        // A caret right after E does nothing, so E cannot be removed here. "1E23" at position 4
        // drops the last digit, leaving 2. If only "" or "-" remains, the parse fails and the
        // exponent becomes 0, which removes the E.
        if (exponent != 0 && pos > exponent_pos) {     //Modify digit in Exponential part
            if (pos == exponent_pos+1) return; // Condition to avoid deleting E
            int pos_exp = pos - exponent_pos - 1;
            String exponentStr = exponent + "";
            int exp_len = exponentStr.length();
            String temp = " ";
            if (pos_exp > 0 && pos_exp < exp_len) {
                temp = exponentStr.substring(0, pos_exp - 1) + exponentStr.substring(pos_exp, exp_len);
            } else {
                temp = exponentStr.substring(0, exp_len - 1);
            }
            try {
                exponent = Integer.parseInt(temp);
            } catch (NumberFormatException nfe) {
                exponent = 0;
            }
        }
        else if (!fractionPart.isEmpty() && pos > ws_len + 1) {  //Delete digit from fractional part
            int pos_fact = pos - ws_len - 1; //adjusting for the position of decimal
            String fact = fractionPart;
            int fact_len = fact.length();
            if (pos_fact > 0 && pos_fact < fact_len) {
                fractionPart = fact.substring(0, pos_fact - 1) + fact.substring(pos_fact, fact_len);
            } else {
                fractionPart = fact.substring(0, fact_len - 1);
            }

        }else if (hasDecimalPoint && pos == ws_len + 1) {   // Backspace on the decimal point
            hasDecimalPoint = false;
            wholePart += fractionPart;       // Merge the whole and fractional parts, and delete the decimal point
            wholePart = wholePart.replaceAll(",", "");
            wholePart = trimLeadingZeros(wholePart);
            fractionPart = "";

        } else if(pos <= ws_len){     //Delete an index from the whole
            if (pos < 1) {
                return;
            }
            if (mWhole.charAt(pos-1) == ',') {
                wholePart = mWhole.substring(0, pos - 2) + mWhole.substring(pos-1, ws_len);
            } else if (pos < ws_len) {
                wholePart = mWhole.substring(0, pos-1) + mWhole.substring(pos, ws_len);
            } else {
                wholePart = mWhole.substring(0, pos-1);
            }
            // Get rid of leading zeros and trim ",".
            wholePart = wholePart.replaceAll(",", "");
            wholePart = trimLeadingZeros(wholePart);
        }
        else {
            // Any other caret position removes the last whole digit, if there is one.
            if (wholePart.length() > 0) {
                wholePart = wholePart.substring(0, wholePart.length() -1);
            }
        }
        return;
    }

    @Override
    public String toString() {
        // Builds the display text whose character indices insertDigit, deleteAt and the
        // prefix/suffix methods count: grouped whole, '.', fraction, 'E' and exponent, then passed
        // through translateResult.
        String result = KeyMaps.addGroupSeparators(wholePart);
        if (hasDecimalPoint) {
            result += ".";
            result += fractionPart;
        }
        if (exponent != 0) {
            result += "E";
            result += exponent;
        }
        return KeyMaps.translateResult(result);
    }

    /**
     * Strip off all leading zero digits from s, keeping at least one digit, and return result.
     */
    private String stripLeadingZeros(String s) {
        // The loop stops one character before the end, so "007" gives "7", "000" gives "0" and ""
        // gives "".
        if (s == null) {
            return "";
        }
        int len = s.length();
        int i = 0;
        while (i < len - 1 && s.charAt(i) == '0') {
            i++;
        }
        return s.substring(i);
    }

    @Override
    public Object clone() {
        // Strings are immutable and every edit assigns a new string, so sharing them leaves the
        // original unaffected by edits to the copy.
        ExprNumber n = new ExprNumber();
        n.wholePart = this.wholePart;
        n.fractionPart = this.fractionPart;
        n.hasDecimalPoint = this.hasDecimalPoint;
        n.exponent = this.exponent;
        n.missingDigits = this.missingDigits;
        return n;
    }

    private String trimLeadingZeros(String wholestr) {
        // Returns the text from the first nonzero character, or the final "0" when all are zeros:
        // "0040" gives "40", "000" gives "0", and "" is returned as is because the loop never
        // runs.
        String result = wholestr;

        boolean validNumbers = false;
        int wholelength = result.length();
        //Loop to get last leading zeros index
        for (int index = 0; index<wholelength; index++) {
            if (result.charAt(index) == '0') {
                if (index != wholelength -1) {
                    continue;
                } else {
                    result = result.substring(index);
                    validNumbers = true;
                }
            } else {
                result = result.substring(index);
                validNumbers = true;
            }
            if (validNumbers) break;
        }
        return result;
    }
}
