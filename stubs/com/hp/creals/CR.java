/*
 * Each arithmetic method only builds a node over its operands and computes nothing. Work starts
 * when get_appr is called: it checks for interruption and the precision bound, answers a coarser
 * request by rounding the cached approximation through scale, and otherwise calls the node's
 * approximate and caches that more precise result. Nodes ask their operands for a few extra bits
 * (p - 2, p - 3), so the final rounding still keeps the error within one unit. msd and signum read
 * the same cache, so they reuse work already done.
 */
package com.hp.creals;

import ch.obermuhlner.math.big.BigDecimalMath;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Stand-in for the constructive real number class com.hp.creals.CR, which is not published on
 * Maven Central. A CR is a number that can be approximated to any requested precision:
 * {@code get_appr(p)} returns an integer n with |n * 2^p - value| < 2^p. Approximations are
 * computed lazily, on request, and the most precise one is cached. Sums, products, inverses and
 * square roots are done on the approximations here; the transcendental functions hand their
 * argument's approximation to ch.obermuhlner:big-math at the precision the result needs.
 * Every approximation step stops with {@link AbortedException} once its thread is interrupted,
 * which is how a cancelled evaluation task ends. Only the members the calculator calls exist.
 */
public abstract class CR extends Number {

    private static final long serialVersionUID = 1L;

    /**
     * Thrown when the computing thread was interrupted.
     */
    public static class AbortedException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public AbortedException() {
            super("computation aborted");
        }
    }

    /**
     * Thrown when a computation would need an unreasonable precision.
     */
    public static class PrecisionOverflowException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public PrecisionOverflowException() {
            super("precision overflow");
        }
    }

    /** Precision bounds beyond which a request is refused. */
    private static final int MAX_PREC = 1 << 28;

    public static final CR ONE = valueOf(1);

    public static final CR PI = new PiCR();

    /** Cached approximation and the precision it was computed at, replaced as one object. */
    private volatile Cached cached;

    private static final class Cached {
        final int prec;
        final BigInteger appr;

        Cached(int prec, BigInteger appr) {
            this.prec = prec;
            this.appr = appr;
        }
    }

    /**
     * Returns an integer n with |n * 2^p - value| < 2^p. Called only through get_appr.
     */
    protected abstract BigInteger approximate(int p);

    public static CR valueOf(int n) {
        return new IntCR(BigInteger.valueOf(n));
    }

    public static CR valueOf(long n) {
        return new IntCR(BigInteger.valueOf(n));
    }

    public static CR valueOf(BigInteger n) {
        return new IntCR(n);
    }

    private static void checkStop() {
        if (Thread.currentThread().isInterrupted()) {
            throw new AbortedException();
        }
    }

    private static void checkPrec(int p) {
        if (p < -MAX_PREC || p > MAX_PREC) {
            throw new PrecisionOverflowException();
        }
    }

    /** n * 2^shift, rounded to the nearest integer when shift is negative. */
    static BigInteger scale(BigInteger n, int shift) {
        if (shift >= 0) {
            return n.shiftLeft(shift);
        }
        return n.shiftRight(-shift - 1).add(BigInteger.ONE).shiftRight(1);
    }

    /**
     * Approximation to within 2^p: get_appr(p) * 2^p is the value with an error below 2^p.
     */
    public BigInteger get_appr(int p) {
        checkStop();
        checkPrec(p);
        Cached c = cached;
        if (c != null && p >= c.prec) {
            return scale(c.appr, c.prec - p);
        }
        BigInteger result = approximate(p);
        cached = new Cached(p, result);
        return result;
    }

    /**
     * Position of the most significant bit if it lies above n: 2^(msd-1) <= |value| < 2^(msd+1).
     * Integer.MIN_VALUE when the value may be below 2^n.
     */
    int msd(int n) {
        Cached c = cached;
        if (c == null || c.appr.abs().compareTo(BigInteger.ONE) <= 0) {
            get_appr(n - 1);
            c = cached;
            if (c.appr.abs().compareTo(BigInteger.ONE) <= 0) {
                return Integer.MIN_VALUE;
            }
        }
        return c.prec + c.appr.abs().bitLength() - 1;
    }

    /** Like msd(n), trying coarse precisions first so large values are found cheaply. */
    private int iterMsd(int n) {
        int prec = 0;
        while (prec > n + 30) {
            int m = msd(prec);
            if (m != Integer.MIN_VALUE) {
                return m;
            }
            checkStop();
            prec = (prec * 3) / 2 - 16;
        }
        return msd(n);
    }

    /** Most significant bit; does not return for zero until the thread is interrupted. */
    int msd() {
        return iterMsd(Integer.MIN_VALUE + 64);
    }

    /** Sign, deciding it at whatever precision is needed; does not return for zero until interrupted. */
    int signum() {
        for (int a = -20; ; a *= 2) {
            checkStop();
            int s = signum(a);
            if (s != 0) {
                return s;
            }
        }
    }

    /**
     * Sign if the value is at least 2^a in magnitude, else 0.
     */
    public int signum(int a) {
        Cached c = cached;
        if (c != null && c.appr.signum() != 0 && c.appr.abs().compareTo(BigInteger.ONE) > 0) {
            return c.appr.signum();
        }
        BigInteger appr = get_appr(a - 1);
        return appr.abs().compareTo(BigInteger.ONE) > 0 ? appr.signum() : 0;
    }

    /**
     * Compares with x to within 2^a: 0 if they may be equal at that tolerance.
     */
    public int compareTo(CR x, int a) {
        int needed = a - 1;
        BigInteger mine = get_appr(needed);
        BigInteger theirs = x.get_appr(needed);
        if (mine.compareTo(theirs.add(BigInteger.ONE)) > 0) {
            return 1;
        }
        if (mine.compareTo(theirs.subtract(BigInteger.ONE)) < 0) {
            return -1;
        }
        return 0;
    }

    public CR add(CR x) {
        return new AddCR(this, x);
    }

    public CR subtract(CR x) {
        return new AddCR(this, x.negate());
    }

    public CR negate() {
        return new NegCR(this);
    }

    public CR multiply(CR x) {
        return new MultCR(this, x);
    }

    public CR inverse() {
        return new InvCR(this);
    }

    public CR divide(CR x) {
        return new MultCR(this, x.inverse());
    }

    public CR shiftLeft(int n) {
        checkPrec(n);
        return new ShiftCR(this, n);
    }

    /** This value times 2^-n. */
    CR shiftRight(int n) {
        checkPrec(n);
        return new ShiftCR(this, -n);
    }

    /**
     * a when this value is negative, else b.
     */
    public CR select(CR a, CR b) {
        return new SelectCR(this, a, b);
    }

    public CR abs() {
        return select(negate(), this);
    }

    public CR sqrt() {
        return new SqrtCR(this);
    }

    public CR exp() {
        return new FunctionCR(this, FunctionCR.EXP);
    }

    public CR ln() {
        return new FunctionCR(this, FunctionCR.LN);
    }

    public CR sin() {
        return new FunctionCR(this, FunctionCR.SIN);
    }

    public CR cos() {
        return new FunctionCR(this, FunctionCR.COS);
    }

    public CR asin() {
        return new FunctionCR(this, FunctionCR.ASIN);
    }

    public CR acos() {
        return new FunctionCR(this, FunctionCR.ACOS);
    }

    public CR atan() {
        return new FunctionCR(this, FunctionCR.ATAN);
    }

    /**
     * Decimal text with n digits after the point, the last one rounded: "[-]int.digits".
     */
    public String toString(int n) {
        CR scaled = multiply(valueOf(BigInteger.TEN.pow(n)));
        BigInteger scaledInt = scaled.get_appr(0);
        String sign = scaledInt.signum() < 0 ? "-" : "";
        String digits = scaledInt.abs().toString();
        if (n == 0) {
            return sign + digits;
        }
        StringBuilder padded = new StringBuilder();
        for (int i = digits.length(); i <= n; i++) {
            padded.append('0');
        }
        padded.append(digits);
        int point = padded.length() - n;
        return sign + padded.substring(0, point) + "." + padded.substring(point);
    }

    @Override
    public String toString() {
        return toString(10);
    }

    @Override
    public double doubleValue() {
        int m = iterMsd(-1080);
        if (m == Integer.MIN_VALUE) {
            return 0.0;
        }
        int prec = m - 60;
        return Math.scalb(get_appr(prec).doubleValue(), prec);
    }

    @Override
    public float floatValue() {
        return (float) doubleValue();
    }

    @Override
    public int intValue() {
        return get_appr(0).intValue();
    }

    @Override
    public long longValue() {
        return get_appr(0).longValue();
    }

    /** value = appr * 2^p as an exact BigDecimal. */
    static BigDecimal toDecimal(BigInteger appr, int p) {
        BigDecimal d = new BigDecimal(appr);
        if (p >= 0) {
            return d.multiply(new BigDecimal(BigInteger.ONE.shiftLeft(p)));
        }
        // Dividing by 2^k is multiplying by 5^k and moving the point k places.
        return d.multiply(new BigDecimal(BigInteger.valueOf(5).pow(-p))).movePointLeft(-p);
    }

    /** d / 2^p rounded to an integer. */
    static BigInteger fromDecimal(BigDecimal d, int p) {
        if (p <= 0) {
            return d.multiply(new BigDecimal(BigInteger.ONE.shiftLeft(-p)))
                    .setScale(0, RoundingMode.HALF_EVEN).toBigIntegerExact();
        }
        return d.divide(new BigDecimal(BigInteger.ONE.shiftLeft(p)), 0, RoundingMode.HALF_EVEN)
                .toBigIntegerExact();
    }

    /**
     * Decimal digits a big-math call needs so a result below 2^magBits in size is exact to
     * 2^(p-2).
     */
    static MathContext contextFor(int magBits, int p) {
        long bits = (long) magBits - p + 4;
        if (bits > MAX_PREC) {
            throw new PrecisionOverflowException();
        }
        int digits = (int) Math.max(4, (bits * 30103L) / 100000L + 4);
        return new MathContext(digits, RoundingMode.HALF_EVEN);
    }

    /** An integer. */
    private static final class IntCR extends CR {
        private final BigInteger value;

        IntCR(BigInteger value) {
            this.value = value;
        }

        @Override
        protected BigInteger approximate(int p) {
            return scale(value, -p);
        }
    }

    private static final class AddCR extends CR {
        private final CR a;
        private final CR b;

        AddCR(CR a, CR b) {
            this.a = a;
            this.b = b;
        }

        @Override
        protected BigInteger approximate(int p) {
            // Each operand to a quarter unit, so the rounded sum stays within one unit.
            return scale(a.get_appr(p - 2).add(b.get_appr(p - 2)), -2);
        }
    }

    private static final class NegCR extends CR {
        private final CR a;

        NegCR(CR a) {
            this.a = a;
        }

        @Override
        protected BigInteger approximate(int p) {
            return a.get_appr(p).negate();
        }
    }

    private static final class ShiftCR extends CR {
        private final CR a;
        private final int shift;

        ShiftCR(CR a, int shift) {
            this.a = a;
            this.shift = shift;
        }

        @Override
        protected BigInteger approximate(int p) {
            return a.get_appr(p - shift);
        }
    }

    private static final class MultCR extends CR {
        private final CR a;
        private final CR b;

        MultCR(CR a, CR b) {
            this.a = a;
            this.b = b;
        }

        @Override
        protected BigInteger approximate(int p) {
            // The operand known to be larger fixes how precisely the other one is needed.
            CR first = a;
            CR second = b;
            int halfPrec = (p >> 1) - 1;
            int msdFirst = first.msd(halfPrec);
            if (msdFirst == Integer.MIN_VALUE) {
                int msdSecond = second.msd(halfPrec);
                if (msdSecond == Integer.MIN_VALUE) {
                    // Both below 2^halfPrec: the product is below 2^(p-2).
                    return BigInteger.ZERO;
                }
                first = b;
                second = a;
                msdFirst = msdSecond;
            }
            int prec2 = p - msdFirst - 3;
            BigInteger appr2 = second.get_appr(prec2);
            if (appr2.signum() == 0) {
                return BigInteger.ZERO;
            }
            int msdSecond = second.msd(prec2);
            if (msdSecond == Integer.MIN_VALUE) {
                msdSecond = prec2;
            }
            int prec1 = p - msdSecond - 3;
            BigInteger appr1 = first.get_appr(prec1);
            return scale(appr1.multiply(appr2), prec1 + prec2 - p);
        }
    }

    private static final class InvCR extends CR {
        private final CR a;

        InvCR(CR a) {
            this.a = a;
        }

        @Override
        protected BigInteger approximate(int p) {
            int m = a.msd();
            int invMsd = 1 - m;
            int digitsNeeded = invMsd - p + 3;
            int precNeeded = m - digitsNeeded;
            int logScale = -p - precNeeded;
            if (logScale < 0) {
                return BigInteger.ZERO;
            }
            BigInteger dividend = BigInteger.ONE.shiftLeft(logScale);
            BigInteger divisor = a.get_appr(precNeeded);
            BigInteger absDivisor = divisor.abs();
            BigInteger result = dividend.add(absDivisor.shiftRight(1)).divide(absDivisor);
            return divisor.signum() < 0 ? result.negate() : result;
        }
    }

    private static final class SelectCR extends CR {
        private final CR selector;
        private final CR a;
        private final CR b;

        SelectCR(CR selector, CR a, CR b) {
            this.selector = selector;
            this.a = a;
            this.b = b;
        }

        @Override
        protected BigInteger approximate(int p) {
            int s = selector.signum(-20);
            if (s != 0) {
                return s < 0 ? a.get_appr(p) : b.get_appr(p);
            }
            // Near zero: both choices may agree closely enough not to need the sign.
            BigInteger ra = a.get_appr(p - 1);
            BigInteger rb = b.get_appr(p - 1);
            if (ra.subtract(rb).abs().compareTo(BigInteger.ONE) <= 0) {
                return scale(ra, -1);
            }
            return selector.signum() < 0 ? scale(ra, -1) : scale(rb, -1);
        }
    }

    private static final class SqrtCR extends CR {
        private final CR a;

        SqrtCR(CR a) {
            this.a = a;
        }

        @Override
        protected BigInteger approximate(int p) {
            // sqrt(x * 2^(4-2p)) = sqrt(x) * 2^(2-p), taken to a quarter unit, then rounded.
            BigInteger x = a.get_appr(2 * p - 4);
            if (x.compareTo(BigInteger.ONE.negate()) < 0) {
                throw new ArithmeticException("sqrt of negative number");
            }
            if (x.signum() <= 0) {
                return BigInteger.ZERO;
            }
            return scale(x.sqrt(), -2);
        }
    }

    private static final class PiCR extends CR {
        @Override
        protected BigInteger approximate(int p) {
            return fromDecimal(BigDecimalMath.pi(contextFor(2, p)), p);
        }
    }

    /**
     * A function of one argument computed by big-math. The argument is approximated closely
     * enough that its error moves the function value by less than a quarter unit.
     */
    private static final class FunctionCR extends CR {
        static final int EXP = 0;
        static final int LN = 1;
        static final int SIN = 2;
        static final int COS = 3;
        static final int ASIN = 4;
        static final int ACOS = 5;
        static final int ATAN = 6;

        private final CR arg;
        private final int kind;

        FunctionCR(CR arg, int kind) {
            this.arg = arg;
            this.kind = kind;
        }

        @Override
        protected BigInteger approximate(int p) {
            switch (kind) {
                case EXP:
                    return approximateExp(p);
                case LN:
                    return approximateLn(p);
                case ASIN:
                case ACOS:
                    return approximateArc(p);
                default:
                    return approximateTrig(p);
            }
        }

        /** sin, cos, atan: slope at most 1, result at most 2 in size. */
        private BigInteger approximateTrig(int p) {
            int q = p - 3;
            BigInteger xa = arg.get_appr(q);
            BigDecimal x = toDecimal(xa, q);
            // Integer digits of the argument go into the context so the period is taken off exactly.
            MathContext mc = contextFor(2 + Math.max(0, xa.bitLength() + q), p);
            BigDecimal y;
            if (kind == SIN) {
                y = BigDecimalMath.sin(x, mc);
            } else if (kind == COS) {
                y = BigDecimalMath.cos(x, mc);
            } else {
                y = BigDecimalMath.atan(x, mc);
            }
            return fromDecimal(y, p);
        }

        private BigInteger approximateExp(int p) {
            // x < upper, so exp(x) and its slope stay below 2^magBits.
            BigInteger coarse = arg.get_appr(-2);
            if (coarse.bitLength() > 40) {
                if (coarse.signum() < 0) {
                    return BigInteger.ZERO;
                }
                throw new PrecisionOverflowException();
            }
            long upper = coarse.shiftRight(2).longValue() + 2;
            long magBits = upper >= 0 ? upper * 3 / 2 + 1 : upper * 143 / 100 + 1;
            if (magBits < p - 2) {
                return BigInteger.ZERO;
            }
            if (magBits > MAX_PREC) {
                throw new PrecisionOverflowException();
            }
            int q = p - 3 - (int) Math.max(0, magBits);
            BigDecimal x = toDecimal(arg.get_appr(q), q);
            return fromDecimal(BigDecimalMath.exp(x, contextFor((int) magBits, p)), p);
        }

        private BigInteger approximateLn(int p) {
            if (arg.signum() <= 0) {
                throw new ArithmeticException("ln of non-positive number");
            }
            int m = arg.msd();
            // The value is at least 2^(m-1), so the slope 1/x is at most 2^(1-m).
            int q = Math.min(p + m - 5, m - 3);
            BigDecimal x = toDecimal(arg.get_appr(q), q);
            int magBits = 33 - Integer.numberOfLeadingZeros(Math.abs(m) + 2);
            return fromDecimal(BigDecimalMath.log(x, contextFor(magBits, p)), p);
        }

        /** asin, acos: slope unbounded at +-1, but a change d moves the value by under 1.6*sqrt(d). */
        private BigInteger approximateArc(int p) {
            int q = Math.min(2 * p - 6, p - 3);
            BigInteger xa = arg.get_appr(q);
            BigInteger one = BigInteger.ONE.shiftLeft(-q > 0 ? -q : 0);
            if (q > 0) {
                one = BigInteger.ONE;
            }
            if (xa.abs().compareTo(one.add(BigInteger.ONE)) > 0) {
                throw new ArithmeticException("inverse sine or cosine outside [-1, 1]");
            }
            BigDecimal x = toDecimal(xa, q);
            if (x.compareTo(BigDecimal.ONE) > 0) {
                x = BigDecimal.ONE;
            } else if (x.compareTo(BigDecimal.ONE.negate()) < 0) {
                x = BigDecimal.ONE.negate();
            }
            MathContext mc = contextFor(2, p);
            BigDecimal y = kind == ASIN ? BigDecimalMath.asin(x, mc) : BigDecimalMath.acos(x, mc);
            return fromDecimal(y, p);
        }
    }
}
