package talrerel.stattest;

import org.apache.commons.math3.stat.inference.AlternativeHypothesis;
import org.apache.commons.math3.stat.inference.BinomialTest;

/**
 * Tests whether k of depth reads fit an allele present in b of a copies (e.g. 2 of 4 for a
 * simplex allele of a tetraploid): a two-sided binomial test with probability b/a.
 */
public class HypergeometricTest {
	private int a, b, depth;

	/**
	 * b/a is the per-read success probability, e.g. 2 of 4 gives 0.5. It must lie in [0, 1].
	 */
	public HypergeometricTest(int a, int b, int depth) {
		this.a=a;
		this.b=b;
		this.depth=depth;
	}

	/**
	 * k counts reads of the allele and must not exceed depth.
	 */
	public double get_p_value(int k) {
		// commons-math3 can give a two-sided p-value above 1 on ties
		return Math.min(1, new BinomialTest().binomialTest(depth, k, (double)b/a, AlternativeHypothesis.TWO_SIDED));
	}
}
