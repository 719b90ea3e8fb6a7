/*
 * Rational arithmetic that runs beside the real evaluation. Every value is a reduced fraction with
 * a positive denominator. The static operations accept and return possibly-null values, so a null
 * from one step passes through every later step, and a result whose combined bit size passes
 * MAX_BITS also becomes null. Queries such as digitsRequired and asBigInteger tell whether a value
 * is whole or has a finite decimal expansion.
 */
package com.hihonor.calculator;

import com.hp.creals.CR;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

/**
 * Exact rational value kept beside the constructive real of an evaluation, so that results that
 * are rational print exactly (0.5, not 0.5000000000). Numerator and denominator are kept in lowest
 * terms with a positive denominator. Operations return null when an operand is null or the exact
 * value would grow too large; the real value then carries on alone.
 */
class ExprNode {
    /**
     * Shared instances that pow, factorial and the evaluator return directly; their fields are
     * final, so sharing them cannot change them.
     */
    static final ExprNode ZERO = new ExprNode(BigInteger.ZERO, BigInteger.ONE);

    static final ExprNode ONE = new ExprNode(BigInteger.ONE, BigInteger.ONE);

    /** Exact values with more bits than this are dropped in favour of the real value. */
    private static final int MAX_BITS = 250000;

    private static final BigInteger FIVE = BigInteger.valueOf(5);

    private final BigInteger num;

    private final BigInteger den;

    ExprNode(BigInteger num, BigInteger den) {
        // A zero denominator is refused here, so no instance ever holds den = 0.
        if (den.signum() == 0) {
            throw new ArithmeticException("Divide by zero");
        }
        // The sign moves to the numerator, so 3/-4 becomes -3/4 and den always stays positive.
        if (den.signum() < 0) {
            num = num.negate();
            den = den.negate();
        }
        // Reduces to lowest terms. -4/6 has gcd 2 and becomes -2/3; 0/5 has gcd 5 and becomes 0/1,
        // so zero has only one form.
        BigInteger gcd = num.gcd(den);
        if (!gcd.equals(BigInteger.ONE) && gcd.signum() != 0) {
            num = num.divide(gcd);
            den = den.divide(gcd);
        }
        this.num = num;
        this.den = den;
    }

    ExprNode(long n) {
        this(BigInteger.valueOf(n), BigInteger.ONE);
    }

    int signum() {
        return num.signum();
    }

    double doubleValue() {
        // The division is done to DECIMAL64 precision before converting, so a num and den too
        // large for a double on their own still give a quotient when their ratio fits.
        return new BigDecimal(num).divide(new BigDecimal(den), MathContext.DECIMAL64).doubleValue();
    }

    /**
     * Bits of the whole-number part, roughly: num bits less den bits; MIN_VALUE for zero.
     */
    int wholeNumberBits() {
        if (num.signum() == 0) {
            return Integer.MIN_VALUE;
        }
        // Example: 1000/3 gives 10 - 2 = 8 bits, while 333 needs 9, so the estimate can be one
        // short.
        return num.bitLength() - den.bitLength();
    }

    CR crValue() {
        CR n = CR.valueOf(num);
        // Whole numbers skip the division.
        if (den.equals(BigInteger.ONE)) {
            return n;
        }
        return n.divide(CR.valueOf(den));
    }

    /** Null when the value has grown past the size kept exactly. */
    private static ExprNode bounded(ExprNode r) {
        // The bound is on the sum of both sizes: a 200000-bit numerator over a 60000-bit
        // denominator is dropped.
        if (r.num.bitLength() + r.den.bitLength() > MAX_BITS) {
            return null;
        }
        return r;
    }

    static ExprNode add(ExprNode a, ExprNode b) {
        if (a == null || b == null) {
            return null;
        }
        // a/b + c/d = (ad + cb)/bd; the constructor then reduces it, so 1/6 + 1/3 = 9/18 becomes
        // 1/2.
        return bounded(new ExprNode(a.num.multiply(b.den).add(b.num.multiply(a.den)), a.den.multiply(b.den)));
    }

    static ExprNode subtract(ExprNode a, ExprNode b) {
        return add(a, negate(b));
    }

    static ExprNode negate(ExprNode a) {
        if (a == null) {
            return null;
        }
        return new ExprNode(a.num.negate(), a.den);
    }

    static ExprNode multiply(ExprNode a, ExprNode b) {
        if (a == null || b == null) {
            return null;
        }
        return bounded(new ExprNode(a.num.multiply(b.num), a.den.multiply(b.den)));
    }

    /** Throws ArithmeticException for zero. */
    static ExprNode inverse(ExprNode a) {
        if (a == null) {
            return null;
        }
        if (a.num.signum() == 0) {
            throw new ArithmeticException("Divide by zero");
        }
        // Swapping the parts can put the sign in the denominator; the constructor moves it back,
        // so -2/3 gives -3/2.
        return new ExprNode(a.den, a.num);
    }

    static ExprNode divide(ExprNode a, ExprNode b) {
        if (b != null && b.num.signum() == 0) {
            throw new ArithmeticException("Divide by zero");
        }
        return multiply(a, inverse(b));
    }

    /**
     * Exact k-th root, or null when numerator or denominator is no perfect k-th power.
     * Negative values throw for even k.
     */
    static ExprNode root(ExprNode a, int k) {
        if (a == null) {
            return null;
        }
        // An odd root of a negative value is the negated root of its magnitude: the cube root of
        // -8/27 is -(2/3). A null root stays null through negate.
        if (a.num.signum() < 0) {
            if (k % 2 == 0) {
                throw new ArithmeticException("Root of negative number");
            }
            ExprNode r = root(negate(a), k);
            return negate(r);
        }
        // Each part is rooted separately. Because the fraction is reduced, both parts must be
        // perfect powers for the root to be rational: 4/9 gives 2/3, while 2/9 gives null.
        BigInteger n = exactRoot(a.num, k);
        BigInteger d = exactRoot(a.den, k);
        if (n == null || d == null) {
            return null;
        }
        return new ExprNode(n, d);
    }

    private static BigInteger exactRoot(BigInteger x, int k) {
        if (k == 2) {
            // sqrt is the floor root, and squaring it back tests exactness: 50 gives 7, 49 is not
            // 50, so the result is null.
            BigInteger s = x.sqrt();
            return s.multiply(s).equals(x) ? s : null;
        }
        // Newton's iteration from above for floor(x^(1/k)).
        if (x.signum() == 0 || x.equals(BigInteger.ONE)) {
            return x;
        }
        BigInteger bk = BigInteger.valueOf(k);
        // Starts at 2^(bitLength/k + 1), which lies above the root, so the Newton steps decrease.
        // Example with x = 27 and k = 3: r starts at 4, next is (8 + 27/16)/3 = 3, then (6 + 3)/3
        // = 3 stops the loop, and 3^3 = 27 returns 3.
        BigInteger r = BigInteger.ONE.shiftLeft(x.bitLength() / k + 1);
        while (true) {
            BigInteger next = r.multiply(bk.subtract(BigInteger.ONE)).add(x.divide(r.pow(k - 1))).divide(bk);
            // The first step that does not decrease leaves r at the floor of the root.
            if (next.compareTo(r) >= 0) {
                break;
            }
            r = next;
        }
        return r.pow(k).equals(x) ? r : null;
    }

    /**
     * a^n for an integer n, or null when too large or a is null. 0 to a negative power throws.
     */
    static ExprNode pow(ExprNode a, BigInteger n) {
        if (a == null || n == null) {
            return null;
        }
        if (n.signum() < 0) {
            // A negative exponent raises to |n| and then inverts. 0^-2 reaches inverse(ZERO) and
            // throws, and a null power stays null.
            return inverse(pow(a, n.negate()));
        }
        if (a.num.signum() == 0 || a.num.abs().equals(a.den)) {
            // 0, 1 and -1 stay small for any exponent.
            if (a.num.signum() == 0) {
                return n.signum() == 0 ? ONE : ZERO;
            }
            // testBit(0) is the low bit of n, so -1 to an odd power stays -1 and to an even power
            // becomes 1.
            return a.num.signum() > 0 || !n.testBit(0) ? ONE : negate(ONE);
        }
        // Estimates the result size as (num bits + den bits) × n. For 2/3 with n = 100000 that is
        // 400000, past the bound, so the result is null.
        long bits = (long) (a.num.bitLength() + a.den.bitLength()) * n.longValue();
        if (n.bitLength() > 31 || bits > MAX_BITS) {
            return null;
        }
        int e = n.intValue();
        return new ExprNode(a.num.pow(e), a.den.pow(e));
    }

    /** n! for a whole number n >= 0 up to a size the display can still reject; else throws. */
    static ExprNode factorial(ExprNode a) {
        // asBigInteger is null for a null or non-whole input, so those inputs throw as well.
        BigInteger n = asBigInteger(a);
        if (n == null || n.signum() < 0) {
            throw new ArithmeticException("Factorial of non-integer or negative number");
        }
        // Values above 20000 throw before the loop, which then runs at most 19999 multiplications.
        if (n.compareTo(BigInteger.valueOf(20000)) > 0) {
            throw new ArithmeticException("Factorial too large");
        }
        BigInteger result = BigInteger.ONE;
        // For 0! and 1! the loop does not run and the result is 1.
        for (int i = 2; i <= n.intValue(); i++) {
            result = result.multiply(BigInteger.valueOf(i));
        }
        return new ExprNode(result, BigInteger.ONE);
    }

    /** k when a is exactly 10^k, else null. */
    static ExprNode log10(ExprNode a) {
        if (a == null || a.num.signum() <= 0) {
            return null;
        }
        // Only the reciprocal of a whole number can be 10^-k. 1/1000 is read from its denominator
        // 1000 and gives -3.
        boolean inverted = a.num.equals(BigInteger.ONE) && !a.den.equals(BigInteger.ONE);
        BigInteger x = inverted ? a.den : a.num;
        if (!inverted && !a.den.equals(BigInteger.ONE)) {
            return null;
        }
        String digits = x.toString();
        // The digits must be a 1 followed only by zeros: 100 gives 2, 1 gives 0 and 110 gives
        // null.
        if (!digits.matches("10*")) {
            return null;
        }
        int k = digits.length() - 1;
        return new ExprNode(inverted ? -k : k);
    }

    boolean isInteger() {
        return den.equals(BigInteger.ONE);
    }

    /** Compare with a small integer. */
    boolean equalsInt(long n) {
        return isInteger() && num.equals(BigInteger.valueOf(n));
    }

    BigInteger numerator() {
        return num;
    }

    BigInteger denominator() {
        return den;
    }

    /**
     * Decimal digits needed right of the point to show the value exactly; MAX_VALUE when the
     * expansion does not end, or for null.
     */
    static int digitsRequired(ExprNode r) {
        if (r == null) {
            return Integer.MAX_VALUE;
        }
        BigInteger d = r.den;
        // Counts the factors of 2 and 5 in den; the number of digits needed is the larger count.
        // For 1/40, 40 = 2^3 × 5 needs 3 digits (0.025). For den 1 both counts are 0.
        int twos = d.getLowestSetBit();
        d = d.shiftRight(twos);
        int fives = 0;
        while (true) {
            BigInteger[] qr = d.divideAndRemainder(FIVE);
            if (qr[1].signum() != 0) {
                break;
            }
            d = qr[0];
            fives++;
        }
        // Any other prime factor left over means the decimal expansion repeats, as with 1/3.
        if (!d.equals(BigInteger.ONE)) {
            return Integer.MAX_VALUE;
        }
        return Math.max(twos, fives);
    }

    /** The integer value, or null if r is null or not whole. */
    static BigInteger asBigInteger(ExprNode r) {
        if (r == null || !r.den.equals(BigInteger.ONE)) {
            return null;
        }
        return r.num;
    }

    @Override
    public String toString() {
        return den.equals(BigInteger.ONE) ? num.toString() : num + "/" + den;
    }
}
