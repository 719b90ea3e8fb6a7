/*
 * Needs no series of its own: for any real r, r²/(1+r²) lies in [0, 1), so asin is always defined
 * on the result.
 */
package com.hp.creals;

class AtanFunction extends UnaryCRFunction {
    CR one = CR.valueOf(1);
    @Override
    public CR execute(CR r) {
	CR sqa = r.multiply(r);
	// Compute |sin(atan(r))|, take the sign of r, then use asin.
	CR sin_atan = sqa.divide(one.add(sqa)).sqrt();
	// Example r = 1: sqrt(1/2) ≈ 0.7071, and asin gives π/4, which is atan(1).
	return r.select(sin_atan.negate(), sin_atan).asin();
    }
}
