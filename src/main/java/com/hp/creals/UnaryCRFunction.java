/*
 * Abstract base for one-argument operations on CR values: a caller holds a UnaryCRFunction and
 * calls execute. A new operation subclasses it and implements execute. The static fields offer a
 * ready instance per built-in operation. One instance can serve all callers, since most subclasses
 * hold no state and atanFunction's only field is a constant CR.
 */
package com.hp.creals;

// Unary operations on CR values, with shared instances of the common ones.
public abstract class UnaryCRFunction {
    /**
     * Subclasses implement execute; each field below holds one shared instance of a subclass, created
     * when UnaryCRFunction is loaded.
     */
    public abstract CR execute(CR r);
    public static final UnaryCRFunction identityFunction = new IdentityFunction();
    public static final UnaryCRFunction negateFunction = new NegateFunction();
    public static final UnaryCRFunction inverseFunction = new InverseFunction();
    public static final UnaryCRFunction absFunction = new AbsFunction();
    public static final UnaryCRFunction expFunction = new ExpFunction();
    public static final UnaryCRFunction cosFunction = new CosFunction();
    public static final UnaryCRFunction sinFunction = new SinFunction();
    public static final UnaryCRFunction tanFunction = new TanFunction();
    public static final UnaryCRFunction asinFunction = new AsinFunction();
    public static final UnaryCRFunction acosFunction = new AcosFunction();
    /**
     * This instance keeps its own CR one, created together with it.
     */
    public static final UnaryCRFunction atanFunction = new AtanFunction();
    public static final UnaryCRFunction lnFunction = new LnFunction();
    public static final UnaryCRFunction sqrtFunction = new SqrtFunction();
}
