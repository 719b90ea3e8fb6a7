package com.hp.creals;

class f_2 extends b_2 {
    CR n = CR.valueOf(1);
    @Override
    public CR a(CR r) {
	CR sqa = r.multiply(r);
	// Compute |sin(atan(r))|, take the sign of r, then use asin.
	CR sin_atan = sqa.divide(n.add(sqa)).sqrt();
	// Example r = 1: sqrt(1/2) ≈ 0.7071, and asin gives π/4, which is atan(1).
	return r.select(sin_atan.negate(), sin_atan).asin();
    }
}
