package talrerel.common.hmm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import talrerel.common.DBHandler;
import talrerel.common.Frame;
import talrerel.common.Util;
import talrerel.hmm.HMMGeneral;
import talrerel.hmm.HMMToken;

/**
 * Trigram HMM tagger over the tables the training jobs fill: transitions are PosTag PSmooth (with
 * the '*' start rows), a word's tag probabilities come from Lexicon types 1 and 5, else from its
 * suffixes (type 2), its character feature (type 3) or the tag prior (type 4). Counting method 2
 * reads the token-weighted columns (PMLE_, Percent_) instead of the word-type ones.
 */
public class HMMGeneralImpl extends DBHandler implements HMMGeneral {
	private int countingMethod;
	private int mainMethod = Util.SUFFIX_MSL_METHOD;
	private int interpolateMethod = 0;
	private Map<String, Double> trans = null;
	private Map<String, Double> unigram = new HashMap<String, Double>();
	private Map<String, Double> prior = new HashMap<String, Double>();
	private double lambda1 = 0.0;
	private double theta = 0.0;
	private PreparedStatement sql_lexicon = null;
	private PreparedStatement sql_suffix = null;
	private PreparedStatement sql_char = null;
	private Map<String, Map<String, Double>> words = new HashMap<String, Map<String, Double>>();

	public HMMGeneralImpl(Object owner, int countingMethod) {
		super(owner);
		this.countingMethod = countingMethod;
	}

	public void doDBJob() {
	}

	/**
	 * mainMethod is one of Util.SUFFIX_*_METHOD, interpolateMethod one of
	 * Util.SUFFIX_INTERPOLATE_METHOD_1..3 (used by the TnT method only).
	 */
	public void SetSuffixParams(int mainMethod, int interpolateMethod) {
		this.mainMethod = mainMethod;
		this.interpolateMethod = interpolateMethod;
	}

	/**
	 * Loads the tag model once: trigram probabilities, unigrams, the 1-gram weight and the tag
	 * prior with its standard deviation (TnT's theta).
	 */
	private void init() throws SQLException {
		// trans is set last, so a load that fails midway runs again on the next call.
		if (trans != null)
			return;
		// "_" selects the PMLE_ and Percent_ columns.
		String c = countingMethod == Util.SUFFIX_COUNT_METHOD_2 ? "_" : "";
		// Only the lexicon query falls back to PMLE where PMLE_ is null.
		sql_lexicon = conn.prepareStatement("SELECT \"PosTag\", " + (c.isEmpty() ? "\"PMLE\"" : "COALESCE(\"PMLE_\", \"PMLE\")")
				+ " FROM \"Lexicon\" WHERE (\"LexiconType\"=1 OR \"LexiconType\"=5) AND \"Count\">0 AND \"Word\"=?");
		sql_suffix = conn.prepareStatement("SELECT \"PosTag\", \"PMLE" + c + "\", \"Percent" + c + "\" FROM \"Lexicon\" WHERE \"LexiconType\"=2 AND \"Word\"=?");
		sql_char = conn.prepareStatement("SELECT \"PosTag\", \"PMLE" + c + "\" FROM \"Lexicon\" WHERE \"LexiconType\"=3 AND \"Word\"=?");
		Map<String, Double> map = new HashMap<String, Double>();
		Statement st = conn.createStatement();
		// Key is "t1 t2 t3". Tags must hold no space, since viterbi splits states at spaces.
		ResultSet rs = st.executeQuery("SELECT \"Tag1\", \"Tag2\", \"Tag3\", COALESCE(\"PSmooth\", \"PMLE\") FROM \"PosTag\" WHERE \"Tag3\" IS NOT NULL");
		while (rs.next())
			map.put(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3), rs.getDouble(4));
		rs.close();
		rs = st.executeQuery("SELECT \"Tag1\", \"PMLE\" FROM \"PosTag\" WHERE \"Tag2\" IS NULL");
		while (rs.next())
			unigram.put(rs.getString(1), rs.getDouble(2));
		rs.close();
		// Only the first row is read. With no row, lambda1 stays 0 and every unseen triple gets
		// log(0).
		rs = st.executeQuery("SELECT \"Coeff1gram\" FROM \"HMMParam\"");
		if (rs.next())
			lambda1 = rs.getDouble(1);
		rs.close();
		rs = st.executeQuery("SELECT \"PosTag\", \"PMLE" + c + "\" FROM \"Lexicon\" WHERE \"LexiconType\"=4");
		while (rs.next())
			prior.put(rs.getString(1), rs.getDouble(2));
		rs.close();
		st.close();
		double[] arr = new double[prior.size()];
		int i = 0;
		for (double p : prior.values())
			arr[i++] = p;
		// theta is the standard deviation of the tag prior values.
		theta = Util.getStandardDeviation(arr);
		trans = map;
	}

	private static double log(double p) {
		// Zero or negative probabilities map to MinusInfinity instead of NaN or -Infinity.
		return p > 0 ? Math.log(p) : MinusInfinity;
	}

	/**
	 * P(t3|t1,t2); a triple the table lacks gets the 1-gram share of the interpolation.
	 */
	private double logTrans(String t1, String t2, String t3) {
		Double p = trans.get(t1 + " " + t2 + " " + t3);
		if (p == null)
			p = lambda1 * unigram.getOrDefault(t3, 0.0);
		return log(p);
	}

	private double prior(String tag) {
		double p = prior.getOrDefault(tag, 0.0);
		// A tag with no positive prior divides by 1, leaving the value as it is.
		return p > 0 ? p : 1.0;
	}

	/**
	 * The tag probabilities a statement gives for a word; lexicon answers are kept per word.
	 */
	private Map<String, Double> query(PreparedStatement sql, String word) throws SQLException {
		if (sql == sql_lexicon && words.containsKey(word))
			return new HashMap<String, Double>(words.get(word));
		Map<String, Double> p = new HashMap<String, Double>();
		sql.setString(1, word);
		ResultSet rs = sql.executeQuery();
		while (rs.next())
			p.put(rs.getString(1), rs.getDouble(2));
		rs.close();
		if (sql == sql_lexicon)
			words.put(word, new HashMap<String, Double>(p));
		return p;
	}

	/**
	 * Tag probabilities of a word's suffixes (up to 5 letters): the longest known suffix (MSL, or
	 * MSL new through Percent over the tag prior), or for TnT all known lengths combined: 1 TnT's
	 * recursive theta smoothing of Percent, 2 the mean and 3 the length-weighted mean of PMLE.
	 */
	private Map<String, Double> suffixPr(String word) throws SQLException {
		List<Map<String, double[]>> rows = new ArrayList<Map<String, double[]>>();
		String rWord = Util.reverseString(word.toLowerCase());
		// Takes suffixes of 1 to 5 letters from the end of the word, e.g. "dogs" gives s, gs, ogs,
		// dogs. The walk stops at the first non-letter from the end, so "a1" gives none.
		for (int i = 1; i <= 5 && i <= rWord.length() && Character.isLetter(rWord.charAt(i - 1)); i++) {
			Map<String, double[]> m = new HashMap<String, double[]>();
			sql_suffix.setString(1, Util.reverseString(rWord.substring(0, i)));
			ResultSet rs = sql_suffix.executeQuery();
			while (rs.next())
				m.put(rs.getString(1), new double[] { rs.getDouble(2), rs.getDouble(3) });
			rs.close();
			// Longer suffixes are tried only while every shorter one is known.
			if (m.isEmpty())
				break;
			rows.add(m);
		}
		Map<String, Double> p = new HashMap<String, Double>();
		if (rows.isEmpty())
			return p;
		if (mainMethod != Util.SUFFIX_TNT_METHOD) {
			// The last row is the longest known suffix.
			for (Map.Entry<String, double[]> e : rows.get(rows.size() - 1).entrySet())
				p.put(e.getKey(), mainMethod == Util.SUFFIX_MSL_NEW_METHOD ? e.getValue()[1] / prior(e.getKey()) : e.getValue()[0]);
			return p;
		}
		boolean tnt = interpolateMethod == Util.SUFFIX_INTERPOLATE_METHOD_1;
		int weights = 0;
		for (int i = 0; i < rows.size(); i++) {
			// Method 3 weights length i+1, so three lengths weigh 1, 2 and 3 (sum 6).
			int w = interpolateMethod == Util.SUFFIX_INTERPOLATE_METHOD_3 ? i + 1 : 1;
			weights += w;
			// Only tags of the one-letter suffix are scored; tags met only at longer suffixes are
			// dropped.
			for (String tag : rows.get(0).keySet()) {
				// A tag missing at a length counts as 0 there.
				double[] v = rows.get(i).getOrDefault(tag, new double[2]);
				double last = p.getOrDefault(tag, tnt ? prior(tag) : 0.0);
				// TnT: P_i = (Percent_i + theta*P_(i-1)) / (1+theta), starting from the prior. For
				// example, theta 0.5, prior 0.2 and Percent 0.8 give (0.8+0.1)/1.5 = 0.6.
				p.put(tag, tnt ? (v[1] + theta * last) / (1 + theta) : last + w * v[0]);
			}
		}
		for (Map.Entry<String, Double> e : p.entrySet())
			e.setValue(tnt ? e.getValue() / prior(e.getKey()) : e.getValue() / weights);
		return p;
	}

	/**
	 * P(word's suffix|tag) by the current suffix settings, 0 when unseen.
	 */
	public double getSuffixPr(String word, String tag) throws SQLException {
		init();
		return suffixPr(word).getOrDefault(tag, 0.0);
	}

	/**
	 * P(feature|tag) of the word's character feature (Util.getWordCharFeature), 0 when unseen.
	 */
	public double getCharFeaturePr(String word, String tag) throws SQLException {
		init();
		return query(sql_char, Util.getWordCharFeature(word)).getOrDefault(tag, 0.0);
	}

	/**
	 * The candidate tags of a token with P(word|tag), and where they came from (label_source).
	 */
	private Map<String, Double> emission(HMMToken token) throws SQLException {
		String word = token.symbol;
		token.label_source = Util.POSTAG_PROBABLITY_SOURCE_MATCH;
		Map<String, Double> p = query(sql_lexicon, word);
		// A word that Util.deCapitalize changes is retried in that form.
		if (p.isEmpty() && !word.equals(Util.deCapitalize(word)))
			p = query(sql_lexicon, Util.deCapitalize(word));
		if (p.isEmpty() && Util.isValidNumber(word))
			p.put(NumberPosTag, 1.0);
		if (p.isEmpty()) {
			token.label_source = Util.POSTAG_PROBABLITY_SOURCE_SUFFIX;
			p = suffixPr(word);
		}
		if (p.isEmpty()) {
			token.label_source = Util.POSTAG_PROBABLITY_SOURCE_CHAR;
			p = query(sql_char, Util.getWordCharFeature(word));
		}
		if (p.isEmpty()) {
			token.label_source = Util.POSTAG_PROBABLITY_SOURCE_POSTAG;
			// The last fallback offers every tag by its prior, or by unigram when no prior was
			// loaded.
			p = new HashMap<String, Double>(prior.isEmpty() ? unigram : prior);
		}
		return p;
	}

	/**
	 * Viterbi over tag pairs in log space: a state is "t(i-1) t(i)", starting from "* *".
	 */
	public void viterbi(List<HMMToken> tokens) {
		try {
			init();
			List<Map<String, String>> back = new ArrayList<Map<String, String>>();
			Map<String, Double> last = new HashMap<String, Double>();
			// "*" is the start tag of the PosTag rows.
			last.put("* *", 0.0);
			for (HMMToken token : tokens) {
				Map<String, Double> em = emission(token);
				Map<String, Double> cur = new HashMap<String, Double>();
				Map<String, String> bp = new HashMap<String, String>();
				for (Map.Entry<String, Double> s : last.entrySet()) {
					String[] pair = s.getKey().split(" ");
					for (Map.Entry<String, Double> e : em.entrySet()) {
						// Summing logs multiplies the probabilities without underflow on long
						// sentences.
						double v = s.getValue() + logTrans(pair[0], pair[1], e.getKey()) + log(e.getValue());
						String state = pair[1] + " " + e.getKey();
						// On a tie the first state met wins, in HashMap order.
						if (!cur.containsKey(state) || v > cur.get(state)) {
							cur.put(state, v);
							bp.put(state, s.getKey());
						}
					}
				}
				back.add(bp);
				last = cur;
			}
			String best = null;
			for (Map.Entry<String, Double> s : last.entrySet())
				if (best == null || s.getValue() > last.get(best))
					best = s.getKey();
			for (int i = tokens.size() - 1; i >= 0; i--) {
				// The label is the second tag of the state.
				tokens.get(i).label = best.substring(best.indexOf(' ') + 1);
				// back.get(i) maps a state to its best predecessor.
				best = back.get(i).get(best);
			}
		} catch (SQLException ex) {
			System.out.println("Error in viterbi::" + ex.getMessage());
			Frame.logger.info("Error in viterbi::" + ex.getMessage());
		}
	}
}
