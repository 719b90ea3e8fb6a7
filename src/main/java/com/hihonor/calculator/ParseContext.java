/*
 * Holds the edited formula as a list of tokens whose display texts, placed side by side, form the
 * formula text, so every cursor index is a character offset found by summing token lengths. Edits
 * split numbers at such offsets or join digits into them. A nested recursive-descent evaluator
 * walks the tokens once and carries a real value and an optional exact rational through each
 * grammar rule, without changing the list. Result tokens keep a copy of their source expression.
 * Per-thread id maps for saving and restoring result tokens are cleared by prepareSave and
 * prepareRestore, so one of these belongs before each stream.
 */
package com.hihonor.calculator;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.hp.creals.CR;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The expression being edited: a list of tokens (numbers, key operators, evaluated results) that
 * the formula shows side by side. Edits take a cursor position counted in characters of that
 * text. Evaluation gives the exact rational value where there is one and always the real value.
 *
 * <p>Grammar: expr = term {(+|−) term}; term = signed {(×|÷|nothing) signed};
 * signed = [−] factor; factor = suffixed [^ signed]; suffixed = unary {! | %};
 * unary = number | π | e | result | √ unary | ( expr [)] | function( expr [)].
 * A closing parenthesis may be left off at the end, and trailing binary operators are ignored.
 */
class ParseContext {
    private static final String TAG = "ParseContext";

    /**
     * Keyed by object identity, so two distinct real values that happen to be equal still get
     * separate ids.
     */
    private static final ThreadLocal<Map<CR, Integer>> OUTPUT_ID_MAP =
            ThreadLocal.withInitial(IdentityHashMap::new);

    /**
     * The next id to hand out while saving; prepareSave resets it to 0.
     */
    private static final ThreadLocal<Integer> OUTPUT_ID_COUNTER = ThreadLocal.withInitial(() -> 0);

    /**
     * Maps ids read during a restore to result tokens; prepareRestore clears it.
     */
    private static final ThreadLocal<Map<Integer, PreEvalExpression>> INPUT_EXPR_MAP =
            ThreadLocal.withInitial(HashMap::new);

    /** The constant e as one shared value, so that ln(e) is known to be exactly 1. */
    private static final CR E = CR.ONE.exp();

    /**
     * ln 10, computed once; log x is evaluated as ln x divided by this.
     */
    private static final CR LN_TEN = CR.valueOf(10).ln();

    /**
     * π/180. In degree mode, angles are multiplied by it on the way in and inverse-trig results
     * are divided by it on the way out.
     */
    private static final CR RADIANS_PER_DEGREE = CR.PI.divide(CR.valueOf(180));

    /**
     * Percent divides by this exact 100, so 50% is exactly 1/2.
     */
    private static final ExprNode HUNDRED = new ExprNode(100);

    /**
     * Every part of the pattern is optional, so "" and "." also match. appendText returns before
     * this on empty text and excludes "." itself.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d*\\.?\\d*(E-?\\d+)?");

    /**
     * The only instance state; all cursor positions are offsets into the concatenated display
     * texts of these tokens.
     */
    private final List<BaseExpression> tokens = new ArrayList<>();

    ParseContext() {
    }

    /**
     * Reads what writeTo wrote: the token count, then each token's kind byte and data.
     */
    ParseContext(DataInput in) throws IOException {
        // The token count comes first, then one kind byte per token. The kinds are TokenKind
        // ordinals, for example OPERATOR followed by an int key id, and any other kind throws
        // IOException.
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            int kind = in.readByte();
            if (kind == CalculatorExpr.TokenKind.CONSTANT.ordinal()) {
                tokens.add(new ExprNumber(in));
            } else if (kind == CalculatorExpr.TokenKind.OPERATOR.ordinal()) {
                tokens.add(new ExprOperator(in.readInt()));
            } else if (kind == CalculatorExpr.TokenKind.PRE_EVAL.ordinal()) {
                tokens.add(new PreEvalExpression(in));
            } else {
                throw new IOException("Bad token kind " + kind);
            }
        }
    }

    void writeTo(DataOutput out) throws IOException {
        out.writeInt(tokens.size());
        // Each token writes its own kind byte and data, so the layout must match what the stream
        // constructor reads.
        for (BaseExpression token : tokens) {
            token.writeTo(out);
        }
    }

    /** Copy whose number tokens can be edited without touching this expression. */
    @Override
    public Object clone() {
        // assign appends, so starting from an empty list gives a full copy.
        ParseContext copy = new ParseContext();
        copy.assign(this);
        return copy;
    }

    void clear() {
        tokens.clear();
    }

    boolean isEmpty() {
        return tokens.isEmpty();
    }

    /** Appends copies of other's tokens. */
    void assign(ParseContext other) {
        for (BaseExpression token : other.tokens) {
            // Number tokens are cloned because edits change them in place (insertDigit,
            // setFromPrefix); operator and result tokens are shared between the copies.
            tokens.add(token instanceof ExprNumber ? (BaseExpression) ((ExprNumber) token).clone() : token);
        }
    }

    /** Appends a key at the end. */
    void addId(int id) {
        // Inserting at the full length always places the key after the last token.
        insertKey(null, id, length());
    }

    // Positions.

    private static int length(BaseExpression token) {
        // The text is taken with a null context; its length is the token's width in cursor
        // positions.
        return token.getDisplayText(null).length();
    }

    private int length() {
        int len = 0;
        for (BaseExpression token : tokens) {
            len += length(token);
        }
        return len;
    }

    private static int opId(BaseExpression token) {
        return token instanceof ExprOperator ? ((ExprOperator) token).id : -1;
    }

    private boolean isOp(int i, int id) {
        return i >= 0 && i < tokens.size() && opId(tokens.get(i)) == id;
    }

    private boolean isBinaryAt(int i) {
        return i >= 0 && i < tokens.size() && KeyMaps.isBinary(opId(tokens.get(i)));
    }

    /**
     * Token index for a cursor position: tokens before it end at or before pos. If pos falls
     * inside a number, that number is split there. Inside another token, pos moves to its end.
     */
    private int boundaryAt(int pos) {
        int start = 0;
        for (int i = 0; i < tokens.size(); i++) {
            BaseExpression token = tokens.get(i);
            int len = length(token);
            // The cursor is at or before this token's start, so the boundary lies before token i;
            // pos 0 gives 0.
            if (pos <= start) {
                return i;
            }
            // The cursor is strictly inside token i. A number is split there, so a number '123'
            // with the cursor after '1' becomes '1' followed by the inserted clone '23', and the
            // boundary lies between them.
            if (pos < start + len) {
                if (token instanceof ExprNumber) {
                    ExprNumber right = (ExprNumber) ((ExprNumber) token).clone();
                    ((ExprNumber) token).setFromPrefix(pos - start);
                    right.setFromSuffix(pos - start);
                    tokens.add(i + 1, right);
                }
                // Other tokens are never split; the boundary moves past them, so a cursor inside
                // 'sin(' lands after it.
                return i + 1;
            }
            start += len;
        }
        // A pos past the end gives the append position.
        return tokens.size();
    }

    /**
     * Inserts a key at the cursor position. A digit or point next to or inside a number goes into
     * that number; another key inside a number splits it. Returns false if refused.
     */
    boolean insertKey(Context context, int id, int index) {
        // An unknown id (-1), or one with no table text, is refused without any change.
        if (id == -1 || KeyMaps.toString(id).isEmpty()) {
            return false;
        }
        // Clamps the cursor to 0..length, so an out-of-range index inserts at the start or the
        // end.
        int pos = Math.max(0, Math.min(index, length()));
        // A digit or point joins a number the cursor touches, whether at its start, inside it or
        // at its end.
        if (KeyMaps.digVal(id) != 10 || id == R.id.dec_point) {
            int start = 0;
            for (int i = 0; i < tokens.size(); i++) {
                BaseExpression token = tokens.get(i);
                int len = length(token);
                // pos <= start + len includes the end, so typing 3 after '12' gives '123' in the
                // same token; the first number touched is the one used.
                if (token instanceof ExprNumber && pos >= start && pos <= start + len) {
                    return ((ExprNumber) token).insertDigit(id, pos - start);
                }
                // The cursor is inside a non-number token, so no number touches it; the new number
                // goes after that token through boundaryAt.
                if (pos < start + len) {
                    break;
                }
                start += len;
            }
            ExprNumber number = new ExprNumber();
            // A refused first digit leaves the expression unchanged and returns false.
            if (!number.insertDigit(id, 0)) {
                return false;
            }
            tokens.add(boundaryAt(pos), number);
            return true;
        }
        // Any other key becomes its own token and splits a number the cursor is inside.
        tokens.add(boundaryAt(pos), new ExprOperator(id));
        return true;
    }

    /**
     * True when index lies past the end of the formula: keys inserted there all go at the end,
     * so the positions of the keys that follow are not advanced.
     */
    boolean canInsertAt(Context context, int index) {
        return index > length();
    }

    /**
     * Before a binary operator is added at the end, trailing binary operators are dropped, so
     * that "5+" then "×" gives "5×". A minus after ×, ÷ or ^ stays as a sign. Returns whether
     * anything changed.
     */
    boolean adjustBeforeInsert(Context context, int id, int index) {
        // Only binary keys typed at or past the end cause an adjustment; inside the formula
        // nothing is removed.
        if (!KeyMaps.isBinary(id) || index < length()) {
            return false;
        }
        boolean changed = false;
        int last = tokens.size() - 1;
        // Walks back over trailing binary operators: '5×' then '+' gives '5+', and '5+−' then '×'
        // gives '5×'.
        while (isBinaryAt(last)) {
            int prev = opId(tokens.get(last));
            // A minus after ×, ÷ or ^ stops the walk, so '5×' then '−' keeps '5×−' for a negative
            // operand; after + or −, the old sign is replaced, so '5+' then '−' gives '5−'.
            if (id == R.id.op_sub && prev != R.id.op_add && prev != R.id.op_sub) {
                break;
            }
            tokens.remove(last--);
            changed = true;
        }
        return changed;
    }

    /**
     * Inserts other's tokens at index. With keyByKey, its text is entered as if typed, so digits
     * join a neighbouring number and the text grows by exactly the inserted length.
     */
    void insertContext(Context context, ParseContext other, int index, boolean keyByKey) {
        if (keyByKey) {
            // Each character is mapped by keyForChar and inserted one position further on.
            // insertKey refuses -1, so characters that have no key are skipped.
            String text = other.toSpannableStringBuilder(context).toString();
            for (int i = 0; i < text.length(); i++) {
                insertKey(context, KeyMaps.keyForChar(text.charAt(i)), index + i);
            }
            return;
        }
        // Without keyByKey, the tokens go in whole at a token boundary, splitting any number the
        // index falls inside. other is cloned, so later edits to either expression do not touch
        // the other's numbers.
        int at = boundaryAt(Math.max(0, index));
        ParseContext copy = (ParseContext) other.clone();
        tokens.addAll(at, copy.tokens);
    }

    /** Inserts pasted text (a number, possibly with an exponent) at index. */
    void insertString(Context context, String s, int index) {
        ParseContext pasted = new ParseContext();
        // The text is parsed into its own expression first and then inserted as whole tokens, so a
        // pasted number stays one token.
        pasted.appendText(s);
        insertContext(context, pasted, index, false);
    }

    /**
     * Appends a value given as text: an optional leading minus, then a number such as "12.5" or
     * "1.0E-5". Other text is entered character by character.
     */
    void appendText(String s) {
        String text = s.trim();
        // A leading minus, ASCII or '−', becomes a separate minus operator, which is how the
        // formula text shows it.
        if (text.startsWith("-") || text.startsWith("\u2212")) {
            tokens.add(new ExprOperator(R.id.op_sub));
            text = text.substring(1);
        }
        if (text.isEmpty()) {
            return;
        }
        // '1.0E-5' matches and becomes one number token; '.' alone would match the pattern but is
        // entered as the point key instead.
        if (NUMBER.matcher(text).matches() && !".".equals(text)) {
            tokens.add(new ExprNumber(text, ""));
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            // Fallback: each character goes through keyForChar and is appended at the end, and
            // insertKey skips unknown characters.
            insertKey(null, KeyMaps.keyForChar(text.charAt(i)), length());
        }
    }

    /** Inserts a number built from digits (and missing digits) at index. */
    void insertText(int index, String digits, String missRes) {
        // The number goes in as one token at a boundary; a number the index falls inside is split,
        // not joined.
        tokens.add(boundaryAt(Math.max(0, index)), new ExprNumber(digits, missRes));
    }

    /** Sets the exponent of the trailing number. */
    void applyExponent(int e) {
        // Only a trailing number takes the exponent; otherwise nothing changes.
        if (!tokens.isEmpty() && tokens.get(tokens.size() - 1) instanceof ExprNumber) {
            ((ExprNumber) tokens.get(tokens.size() - 1)).setExponent(e);
        }
    }

    /**
     * First token of the operand at the end, with its suffixes and parentheses; -1 if the
     * expression does not end in an operand.
     */
    private int trailingOperandStart() {
        int i = tokens.size() - 1;
        // Skips the trailing ! and % to reach the operand they apply to.
        while (isOp(i, R.id.op_fact) || isOp(i, R.id.op_pct)) {
            i--;
        }
        if (i < 0) {
            return -1;
        }
        BaseExpression token = tokens.get(i);
        if (opId(token) == R.id.rparen) {
            // Scans back while balancing parentheses, with a function token such as 'sin(' opening
            // a level just as '(' does. For '2×(3+4)' the scan starts at ')' and stops at '(' with
            // depth back at 0.
            int depth = 0;
            for (int j = i; j >= 0; j--) {
                int id = opId(tokens.get(j));
                if (id == R.id.rparen) {
                    depth++;
                } else if (id == R.id.lparen || KeyMaps.isFunction(id)) {
                    depth--;
                }
                if (depth == 0) {
                    return j;
                }
            }
            // No opening token matches the ')', so there is no operand.
            return -1;
        }
        // Any operator other than π or e (a binary operator, '(', a function or √) means the
        // formula ends while still waiting for an operand.
        if (token instanceof ExprOperator && !KeyMaps.isConstantKey(opId(token))) {
            return -1;
        }
        // Numbers, results, π and e are operands of a single token.
        return i;
    }

    /**
     * The ± key: changes the sign of the operand at the end. A sign minus is removed, a plus or
     * minus between terms is swapped, otherwise a minus is put in front; with no operand at the
     * end a minus is appended for the next one.
     */
    void negate(Context context) {
        int start = trailingOperandStart();
        // With no operand at the end, a minus is appended to sign whatever comes next, so '5×'
        // becomes '5×−'.
        if (start < 0) {
            tokens.add(new ExprOperator(R.id.op_sub));
            return;
        }
        if (isOp(start - 1, R.id.op_sub)) {
            // The minus is binary when an operand ends just before it, so '3−4' becomes '3+4'.
            // Otherwise it is a sign and is removed: '−4' becomes '4' and '5×−4' becomes '5×4'.
            boolean binary = start - 2 >= 0 && endsOperand(tokens.get(start - 2));
            if (binary) {
                tokens.set(start - 1, new ExprOperator(R.id.op_add));
            } else {
                tokens.remove(start - 1);
            }
            return;
        }
        if (isOp(start - 1, R.id.op_add)) {
            // '3+4' becomes '3−4'.
            tokens.set(start - 1, new ExprOperator(R.id.op_sub));
            return;
        }
        // Otherwise a sign minus goes before the operand: '3×4' becomes '3×−4', and '2^(1+1)'
        // becomes '2^−(1+1)'.
        tokens.add(start, new ExprOperator(R.id.op_sub));
    }

    private static boolean endsOperand(BaseExpression token) {
        int id = opId(token);
        // Tokens after which an operand is complete: numbers, results, ')', '!', '%', π and e.
        return !(token instanceof ExprOperator) || id == R.id.rparen || id == R.id.op_fact
                || id == R.id.op_pct || KeyMaps.isConstantKey(id);
    }

    /**
     * New expression holding one result token for the given value; this expression is kept in
     * it so the value can be computed again after a restore.
     */
    ParseContext createResultExpr(CR real, ExprNode rational, boolean degreeMode, String shortText,
                                  String longText) {
        ParseContext result = new ParseContext();
        // The source expression is cloned, so later edits to this one do not change the result's
        // copy. The VariableTable records the angle mode and the token count that evalExpr later
        // reads back.
        result.tokens.add(new PreEvalExpression(real, rational, (ParseContext) clone(),
                new VariableTable(degreeMode, tokens.size()), shortText, longText));
        return result;
    }

    // Display.

    SpannableStringBuilder toSpannableStringBuilder(Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (BaseExpression token : tokens) {
            sb.append(token.getDisplayText(context));
        }
        return sb;
    }

    String toDisplayString(Context context, int oldBound) {
        return toSpannableStringBuilder(context).toString();
    }

    /** Cursor position moved out of any token other than a number, to its end. */
    int getCursorIndex(Context context, int cur) {
        int start = 0;
        for (BaseExpression token : tokens) {
            int len = length(token);
            // The cursor is strictly inside a non-number token, so a cursor after the 's' of
            // 'sin(' moves to after the '('. Positions inside a number are kept.
            if (cur > start && cur < start + len && !(token instanceof ExprNumber)) {
                return start + len;
            }
            start += len;
        }
        // Positions past the text are clamped to 0..length.
        return Math.max(0, Math.min(cur, start));
    }

    // Deleting before the cursor.

    private int tokenIndexBefore(int pos) {
        int start = 0;
        for (int i = 0; i < tokens.size(); i++) {
            start += length(tokens.get(i));
            // The first token whose end is at or after pos holds the character before pos: with
            // tokens '12' and '+' and pos 2, that token is '12'.
            if (pos <= start) {
                return i;
            }
        }
        // A pos past the end falls on the last token.
        return tokens.size() - 1;
    }

    /** Display offset where the token holding the character before pos starts. */
    int getTokenStartBefore(int pos) {
        if (pos <= 0 || tokens.isEmpty()) {
            return 0;
        }
        int index = tokenIndexBefore(pos);
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += length(tokens.get(i));
        }
        return start;
    }

    /**
     * Removes the token holding the character before pos. For a number of several characters,
     * returns its text with that character deleted, to be entered again key by key; otherwise "".
     */
    String deleteBefore(int pos) {
        // With nothing before the cursor, nothing is removed.
        if (pos <= 0 || tokens.isEmpty()) {
            return "";
        }
        int index = tokenIndexBefore(pos);
        int start = getTokenStartBefore(pos);
        BaseExpression token = tokens.remove(index);
        // The whole token is removed. For a number of several characters, the caller gets its text
        // less one character to enter again, so a deletion inside '123' still edits that number.
        if (token instanceof ExprNumber && length(token) > 1) {
            ExprNumber number = (ExprNumber) token;
            number.deleteAt(pos - start);
            return number.toString();
        }
        // Operators, results and one-character numbers are removed whole.
        return "";
    }

    // Queries the calculator screen uses.

    /** Token count once trailing binary operators before limit are left off. */
    private int evalEnd(int limit) {
        // Example: for '5+3×' with the limit at the full size, only '5+3' is evaluated.
        int end = Math.min(limit, tokens.size());
        while (isBinaryAt(end - 1)) {
            end--;
        }
        return end;
    }

    /**
     * True when there is something to show a preview for: an operator other than a leading minus
     * before any trailing binary operators, or a result shown in shortened form. An expression
     * that ends waiting for an operand ("2^(", "sin(", "√") has none yet.
     */
    boolean hasInterestingOps() {
        int end = evalEnd(tokens.size());
        // Ending on '(', √ or a function means an operand is still expected.
        int last = end > 0 ? opId(tokens.get(end - 1)) : -1;
        if (last == R.id.lparen || last == R.id.op_sqrt || (last != -1 && KeyMaps.isFunction(last))) {
            return false;
        }
        for (int i = 0; i < end; i++) {
            BaseExpression token = tokens.get(i);
            // A single leading minus, as in '−5', is only a signed number and does not count; any
            // other operator token does, so '5+3' and 'π' both count while '5' does not.
            if (token instanceof ExprOperator && !(i == 0 && opId(token) == R.id.op_sub)) {
                return true;
            }
            // A result shown in shortened form (with an ellipsis) also counts.
            if (token instanceof PreEvalExpression && ((PreEvalExpression) token).hasEllipsis()) {
                return true;
            }
        }
        return false;
    }

    /** True when something is left to evaluate once trailing binary operators are left off. */
    boolean hasConvertValue() {
        return evalEnd(tokens.size()) > 0;
    }

    /** True when the expression ends in π, e or a result, which a typed digit must not join. */
    boolean hasTrailingConstant() {
        if (tokens.isEmpty()) {
            return false;
        }
        BaseExpression last = tokens.get(tokens.size() - 1);
        return last instanceof PreEvalExpression || KeyMaps.isConstantKey(opId(last));
    }

    void removeTrailingAdditiveOperators() {
        // Removes only + and −; a trailing × or ÷ stays.
        while (isOp(tokens.size() - 1, R.id.op_add) || isOp(tokens.size() - 1, R.id.op_sub)) {
            tokens.remove(tokens.size() - 1);
        }
    }

    // Saving and restoring: result tokens are written once per stream and then referred to by id.

    static void prepareSave() {
        // Runs before each save stream, so ids start at 0 and no value from an earlier stream
        // counts as already written.
        OUTPUT_ID_MAP.get().clear();
        OUTPUT_ID_COUNTER.set(0);
    }

    static void prepareRestore() {
        // Runs before each restore, so ids from an earlier stream do not resolve to old result
        // tokens.
        INPUT_EXPR_MAP.get().clear();
    }

    static ThreadLocal<Map<CR, Integer>> getOutputIdMap() {
        return OUTPUT_ID_MAP;
    }

    static ThreadLocal<Integer> getOutputIdCounter() {
        return OUTPUT_ID_COUNTER;
    }

    static ThreadLocal<Map<Integer, PreEvalExpression>> getInputExprMap() {
        return INPUT_EXPR_MAP;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change the expression.
     */
    static List<BaseExpression> getTokens(ParseContext context) {
        return context.tokens;
    }

    // Evaluation.

    /**
     * Evaluates the whole expression, in degrees if degreeMode. The real value is never null.
     */
    EvaluatedValue eval(boolean degreeMode) throws CalculatorExpr.SyntaxException {
        // Passing tokens.size() as the limit evaluates everything; evalExpr drops the trailing
        // binary operators.
        ParseResult result = evalExpr(this, 0, new VariableTable(degreeMode, tokens.size()));
        return new EvaluatedValue(result.real, result.rational);
    }

    /**
     * Evaluates tokens from start up to table.tokenCount (trailing binary operators left off), in
     * degrees if table.degreeMode. The result's index is where evaluation stopped.
     */
    static ParseResult evalExpr(ParseContext context, int start, VariableTable table)
            throws CalculatorExpr.SyntaxException {
        // The end is the table's token count with trailing binary operators removed, so '5+'
        // evaluates as '5'.
        Evaluation evaluation = new Evaluation(context.tokens, start, context.evalEnd(table.tokenCount), table.degreeMode);
        ParseResult result = evaluation.expr();
        // Leftover tokens give a syntax error instead of being ignored: in '(2))' parsing stops at
        // the second ')'.
        if (evaluation.pos != evaluation.end) {
            throw new CalculatorExpr.SyntaxException("Unexpected token at " + evaluation.pos);
        }
        return new ParseResult(evaluation.pos, result.real, result.rational);
    }

    /** Recursive descent over a token range; values are (real, exact) pairs. */
    private static final class Evaluation {
        private final List<BaseExpression> tokens;
        private final int end;
        private final boolean degrees;
        /**
         * Index of the next token to read; every grammar rule advances it past what it consumed.
         */
        private int pos;

        Evaluation(List<BaseExpression> tokens, int start, int end, boolean degrees) {
            this.tokens = tokens;
            this.pos = start;
            this.end = end;
            this.degrees = degrees;
        }

        private int idAt(int i) {
            // Any index past the range reads as -1, so operators beyond end are never seen.
            return i < end ? opId(tokens.get(i)) : -1;
        }

        private ParseResult value(CR real, ExprNode rational) {
            // When an exact value exists, the real value is rebuilt from it so the two always
            // agree; real is then ignored and may be null, as exact passes it.
            return new ParseResult(pos, rational != null ? rational.crValue() : real, rational);
        }

        private ParseResult exact(ExprNode rational) {
            return value(null, rational);
        }

        ParseResult expr() throws CalculatorExpr.SyntaxException {
            ParseResult v = term();
            // Left to right at one rank: 1−2−3 is (1−2)−3 = −4.
            while (idAt(pos) == R.id.op_add || idAt(pos) == R.id.op_sub) {
                boolean plus = idAt(pos) == R.id.op_add;
                pos++;
                // This branch is taken only when the term after the sign is a single number or
                // result with % (see isPercentTerm) and isPercentValueType is false. Otherwise the
                // term is parsed normally and b% is just b/100, so 200+10% gives 200.1.
                if (isPercentTerm(pos) && !Util.isPercentValueType()) {
                    // a ± b% is a × (1 ± b/100) under the percent rule.
                    ParseResult b = unary();
                    // Skips the % token; unary() has already consumed the number before it.
                    pos++;
                    ParseResult share = percent(b);
                    ParseResult one = exact(ExprNode.ONE);
                    // 200+10% gives 200 × (1 + 10/100) = 220, and 200−10% gives 200 × 0.9 = 180.
                    v = multiply(v, plus ? add(one, share) : add(one, negate(share)));
                    continue;
                }
                ParseResult t = term();
                v = plus ? add(v, t) : add(v, negate(t));
            }
            return v;
        }

        /** A single number or result followed by % and then the end, +, − or ). */
        private boolean isPercentTerm(int i) {
            if (i >= end || !(tokens.get(i) instanceof ExprNumber || tokens.get(i) instanceof PreEvalExpression)) {
                return false;
            }
            if (idAt(i + 1) != R.id.op_pct) {
                return false;
            }
            int next = idAt(i + 2);
            // The % must end the term: '10%×2' is not a percent term and is parsed as an ordinary
            // product.
            return i + 2 >= end || next == R.id.op_add || next == R.id.op_sub || next == R.id.rparen;
        }

        private boolean startsFactor(int i) {
            if (i >= end) {
                return false;
            }
            BaseExpression token = tokens.get(i);
            int id = opId(token);
            // Tokens that can start a factor with no operator before them, which gives implicit
            // multiplication: '2π', '2(3)', '2sin(0)'. A minus is not one of them, so '2−3' stays
            // a subtraction.
            return !(token instanceof ExprOperator) || id == R.id.lparen || id == R.id.op_sqrt
                    || KeyMaps.isConstantKey(id) || KeyMaps.isFunction(id);
        }

        private ParseResult term() throws CalculatorExpr.SyntaxException {
            ParseResult v = signed();
            while (true) {
                int id = idAt(pos);
                if (id == R.id.op_mul || id == R.id.op_div) {
                    pos++;
                    ParseResult f = signed();
                    // × and ÷ share one rank and apply left to right: 8÷4÷2 = 1.
                    v = id == R.id.op_mul ? multiply(v, f) : divide(v, f);
                } else if (startsFactor(pos)) {
                    // Juxtaposition multiplies at the same rank as ×: '2π' is 2 × π, and '2√9' is
                    // 6.
                    v = multiply(v, signed());
                } else {
                    return v;
                }
            }
        }

        private ParseResult signed() throws CalculatorExpr.SyntaxException {
            if (idAt(pos) == R.id.op_sub) {
                pos++;
                // Signs nest, so '−−3' is 3. A sign binds more loosely than ^, so '−2^2' is −4.
                return negate(signed());
            }
            return factor();
        }

        private ParseResult factor() throws CalculatorExpr.SyntaxException {
            ParseResult base = suffixed();
            if (idAt(pos) == R.id.op_pow) {
                pos++;
                // The exponent is parsed by signed, which reaches factor again, so ^ groups to the
                // right: 2^3^2 = 2^9 = 512, and '2^−1' is 0.5.
                return pow(base, signed());
            }
            return base;
        }

        private ParseResult suffixed() throws CalculatorExpr.SyntaxException {
            ParseResult v = unary();
            while (true) {
                if (idAt(pos) == R.id.op_fact) {
                    pos++;
                    // Factorial uses only the exact value, so π, or a value whose exact form was
                    // dropped, throws; '3!!' is (3!)! = 720.
                    v = exact(ExprNode.factorial(v.rational));
                } else if (idAt(pos) == R.id.op_pct) {
                    pos++;
                    // '50%' is 50/100 = 1/2.
                    v = percent(v);
                } else {
                    return v;
                }
            }
        }

        private ParseResult unary() throws CalculatorExpr.SyntaxException {
            if (pos >= end) {
                // The tokens ran out where an operand was needed, for example after a trailing '√'
                // or sign.
                throw new CalculatorExpr.SyntaxException("Missing operand");
            }
            BaseExpression token = tokens.get(pos);
            if (token instanceof ExprNumber) {
                pos++;
                // Numbers are exact, and exact() builds the real value from the rational.
                return exact(((ExprNumber) token).toRational());
            }
            if (token instanceof PreEvalExpression) {
                PreEvalExpression result = (PreEvalExpression) token;
                if (result.value == null) {
                    throw new CalculatorExpr.SyntaxException("Result could not be restored");
                }
                pos++;
                // A result brings its stored real value together with its exact value when it has
                // one.
                return value(result.value, result.tree);
            }
            int id = opId(token);
            pos++;
            if (id == R.id.const_pi) {
                // π and e have no exact value; returning the shared E instance lets ln recognise e
                // later.
                return value(CR.PI, null);
            }
            if (id == R.id.const_e) {
                return value(E, null);
            }
            if (id == R.id.op_sqrt) {
                // √ takes only the next unary, so '√4×9' is 2 × 9 = 18, and in '√4!' the ! applies
                // afterwards, giving (√4)! = 2.
                return sqrt(unary());
            }
            if (id == R.id.lparen || KeyMaps.isFunction(id)) {
                ParseResult inner = expr();
                // A ')' may be left off only where the range ends, so 'sin(0' and '2×(3+4' are
                // complete formulas.
                if (idAt(pos) == R.id.rparen) {
                    pos++;
                } else if (pos < end) {
                    throw new CalculatorExpr.SyntaxException("Missing )");
                }
                // Plain parentheses return the inner value unchanged; a function key applies its
                // function to it.
                return id == R.id.lparen ? inner : function(id, inner);
            }
            throw new CalculatorExpr.SyntaxException("Unexpected operator");
        }

        // Arithmetic on (real, exact) pairs.

        private ParseResult add(ParseResult a, ParseResult b) {
            ExprNode r = ExprNode.add(a.rational, b.rational);
            // The exact sum is null when either side is inexact or the result is too large; value
            // then keeps the real sum.
            return value(a.real.add(b.real), r);
        }

        private ParseResult negate(ParseResult a) {
            return value(a.real.negate(), ExprNode.negate(a.rational));
        }

        private ParseResult multiply(ParseResult a, ParseResult b) {
            return value(a.real.multiply(b.real), ExprNode.multiply(a.rational, b.rational));
        }

        private ParseResult divide(ParseResult a, ParseResult b) {
            // An exactly zero divisor throws; a divisor with no exact value goes straight to the
            // real division.
            if (b.rational != null && b.rational.signum() == 0) {
                throw new ArithmeticException("Divide by zero");
            }
            return value(a.real.divide(b.real), ExprNode.divide(a.rational, b.rational));
        }

        private ParseResult percent(ParseResult a) {
            return divide(a, exact(HUNDRED));
        }

        private ParseResult sqrt(ParseResult a) {
            // An exact negative throws. For 2 the exact root is null and only the real root
            // remains, while 9/4 gives exactly 3/2.
            if (a.rational != null && a.rational.signum() < 0) {
                throw new ArithmeticException("Square root of negative number");
            }
            return value(a.real.sqrt(), ExprNode.root(a.rational, 2));
        }

        /**
         * Whole exponents are exact (and by repeated squaring otherwise); a rational exponent
         * p/q is exact when the q-th root is; otherwise exp(y ln x), which fails for x < 0.
         */
        private ParseResult pow(ParseResult a, ParseResult b) {
            BigInteger n = ExprNode.asBigInteger(b.rational);
            // 0^y with an exact y: a negative y throws, 0^0 is 1 and any positive y gives 0.
            if (a.rational != null && a.rational.signum() == 0) {
                if (n != null && n.signum() < 0 || b.rational != null && b.rational.signum() < 0) {
                    throw new ArithmeticException("Divide by zero");
                }
                if (b.rational != null) {
                    return exact(b.rational.signum() == 0 ? ExprNode.ONE : ExprNode.ZERO);
                }
            }
            if (n != null) {
                // A whole exponent is tried exactly first: 2^10 = 1024 and (1/2)^-2 = 4.
                ExprNode r = ExprNode.pow(a.rational, n);
                if (r != null) {
                    return exact(r);
                }
                // When the exact form fails (inexact base or too large a result), exponents of up
                // to 20 bits use square-and-multiply on the real value. For n = 5 (binary 101),
                // bits 0 and 2 are set, so p = x × x^4 = x^5.
                if (n.bitLength() <= 20) {
                    CR p = CR.ONE;
                    CR square = a.real;
                    BigInteger k = n.abs();
                    for (int bit = 0; bit < k.bitLength(); bit++) {
                        if (k.testBit(bit)) {
                            p = p.multiply(square);
                        }
                        square = square.multiply(square);
                    }
                    // A negative exponent inverts the product, so x^-3 is 1/x^3. This path also
                    // handles negative bases, which the log formula below cannot.
                    return value(n.signum() < 0 ? p.inverse() : p, null);
                }
            }
            if (a.rational != null && a.rational.signum() < 0) {
                throw new ArithmeticException("Negative base with fractional exponent");
            }
            // A rational exponent p/q with q below 2^10 is exact when the q-th root is: 8^(2/3)
            // takes root 2, then 2^2 = 4, while 2^(1/2) gets a null root and falls through to the
            // real formula.
            if (a.rational != null && b.rational != null && b.rational.denominator().bitLength() <= 10) {
                ExprNode root = ExprNode.root(a.rational, b.rational.denominator().intValue());
                ExprNode r = ExprNode.pow(root, b.rational.numerator());
                if (r != null) {
                    return exact(r);
                }
            }
            // General case: exp(y × ln x) on the real values.
            return value(b.real.multiply(a.real.ln()).exp(), null);
        }

        private CR toRadians(CR x) {
            return degrees ? x.multiply(RADIANS_PER_DEGREE) : x;
        }

        private CR fromRadians(CR x) {
            return degrees ? x.divide(RADIANS_PER_DEGREE) : x;
        }

        /** Whole degrees modulo the period, or -1 if not a whole number of degrees. */
        private int wholeDegrees(ExprNode r, int period) {
            BigInteger n = ExprNode.asBigInteger(r);
            if (!degrees || n == null) {
                return -1;
            }
            // BigInteger.mod never returns a negative value, so −30 degrees becomes 330 for period
            // 360.
            return n.mod(BigInteger.valueOf(period)).intValue();
        }

        /** sin of a whole number of degrees where it is rational, else null. */
        private ExprNode exactSin(int deg) {
            // Only angles with a rational sine are listed; 45 degrees, for instance, falls through
            // to null.
            switch (deg) {
                case 0:
                case 180:
                    return ExprNode.ZERO;
                case 30:
                case 150:
                    return new ExprNode(BigInteger.ONE, BigInteger.valueOf(2));
                case 90:
                    return ExprNode.ONE;
                case 210:
                case 330:
                    return new ExprNode(BigInteger.ONE.negate(), BigInteger.valueOf(2));
                case 270:
                    return new ExprNode(-1);
                default:
                    return null;
            }
        }

        /** Degrees or radians for an exact inverse-trig result, e.g. 30 (degrees) for arcsin ½. */
        private ExprNode exactAngle(int degreesValue) {
            // In radians only the angle 0 is rational, so other exact angles return null and the
            // real path is used.
            return degrees || degreesValue == 0 ? new ExprNode(degreesValue) : null;
        }

        /** Exact 2x for arguments 0, ±½, ±1, as an int in -2..2; Integer.MIN_VALUE otherwise. */
        private static int doubled(ExprNode r) {
            if (r == null) {
                return Integer.MIN_VALUE;
            }
            // Doubling maps ±1/2 to ±1, so all five special arguments become whole numbers from −2
            // to 2; 1/3 doubles to 2/3, which is not whole, so the result is MIN_VALUE.
            ExprNode twice = ExprNode.multiply(r, new ExprNode(2));
            BigInteger n = ExprNode.asBigInteger(twice);
            if (n == null || n.abs().compareTo(BigInteger.valueOf(2)) > 0) {
                return Integer.MIN_VALUE;
            }
            return n.intValue();
        }

        private static boolean outsideUnit(ExprNode r) {
            // With a positive den, |num| > den means |value| > 1.
            return r != null && r.numerator().abs().compareTo(r.denominator()) > 0;
        }

        private ParseResult function(int id, ParseResult x) {
            ExprNode r = x.rational;
            boolean zero = r != null && r.signum() == 0;
            if (id == R.id.fun_sin || id == R.id.fun_cos) {
                // sin and cos of whole degrees use one table, since cos is sin shifted by 90: cos
                // 60 is sin 150 = 1/2.
                int deg = wholeDegrees(r, 360);
                if (deg >= 0) {
                    ExprNode s = exactSin(id == R.id.fun_sin ? deg : (deg + 90) % 360);
                    if (s != null) {
                        return exact(s);
                    }
                }
                // An exact 0 in either mode: sin 0 = 0 and cos 0 = 1.
                if (zero) {
                    return exact(id == R.id.fun_sin ? ExprNode.ZERO : ExprNode.ONE);
                }
                CR arg = toRadians(x.real);
                return value(id == R.id.fun_sin ? arg.sin() : arg.cos(), null);
            }
            if (id == R.id.fun_tan) {
                // tan has period 180, so 270 degrees reduces to 90 and throws, while −45 reduces
                // to 135 and gives −1.
                int deg = wholeDegrees(r, 180);
                if (deg == 90) {
                    throw new ArithmeticException("Tangent of an odd multiple of 90 degrees");
                }
                if (deg == 0 || zero) {
                    return exact(ExprNode.ZERO);
                }
                if (deg == 45 || deg == 135) {
                    return exact(new ExprNode(deg == 45 ? 1 : -1));
                }
                CR arg = toRadians(x.real);
                // tan is computed as sin/cos of the real argument.
                return value(arg.sin().divide(arg.cos()), null);
            }
            if (id == R.id.fun_arcsin || id == R.id.fun_arccos) {
                // Exact arguments beyond ±1 throw; inexact ones go to the real functions.
                if (outsideUnit(r)) {
                    throw new ArithmeticException("Inverse sine or cosine outside [-1, 1]");
                }
                int twice = doubled(r);
                if (twice != Integer.MIN_VALUE) {
                    // arcsin of -1, -½, 0, ½, 1 in degrees; arccos is 90 less it.
                    int asinDeg = new int[] {-90, -30, 0, 30, 90}[twice + 2];
                    // arccos ½: twice is 1, asinDeg is 30, and the angle is 90 − 30 = 60 degrees.
                    // In radians only a 0 angle is exact, so arccos 1 gives 0, while arccos 0 (90)
                    // takes the real path.
                    ExprNode angle = exactAngle(id == R.id.fun_arcsin ? asinDeg : 90 - asinDeg);
                    if (angle != null) {
                        return exact(angle);
                    }
                }
                return value(fromRadians(id == R.id.fun_arcsin ? x.real.asin() : x.real.acos()), null);
            }
            if (id == R.id.fun_arctan) {
                int twice = doubled(r);
                // Only 0 and ±1 have exact arctangents here: arctan 1 is 2 × 45 / 2 = 45 degrees,
                // while ±½ (twice ±1) are skipped.
                if (twice == 0 || twice == 2 || twice == -2) {
                    ExprNode angle = exactAngle(twice * 45 / 2);
                    if (angle != null) {
                        return exact(angle);
                    }
                }
                return value(fromRadians(x.real.atan()), null);
            }
            if (id == R.id.fun_ln || id == R.id.fun_log) {
                // Exact non-positive arguments throw; this check comes before both ln and log.
                if (r != null && r.signum() <= 0) {
                    throw new ArithmeticException("Logarithm of non-positive number");
                }
                if (id == R.id.fun_log) {
                    // log10 is exact only for powers of ten: log 1000 is exactly 3, while log 2
                    // keeps only the real value.
                    return value(x.real.ln().divide(LN_TEN), ExprNode.log10(r));
                }
                // An identity test against the shared E, so ln(e) typed with the constant key is
                // exactly 1; an e computed any other way, such as e^(1), is not recognised.
                if (x.real == E) {
                    return exact(ExprNode.ONE);
                }
                if (r != null && r.equalsInt(1)) {
                    return exact(ExprNode.ZERO);
                }
                return value(x.real.ln(), null);
            }
            if (id == R.id.fun_exp) {
                // e^0 is exactly 1; every other argument gives only a real value.
                if (zero) {
                    return exact(ExprNode.ONE);
                }
                return value(x.real.exp(), null);
            }
            throw new ArithmeticException("Unknown function");
        }
    }
}
