package htsjdk.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import talrerel.common.Util;

/**
 * Sequence helpers shared by the FASTQ, assembly, BAM and pileup tools. The digests cut a read
 * into whole groups of 4 bases (a partial last group is dropped), so the digest of a prefix of a
 * read is always a prefix of the read's digest.
 */
public class Helper {
	public static final char[] TRIPLET_VAR = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+_".toCharArray();
	private static final String BASES = "ACGT";

	// A, C, G, T give 0..3; N and anything else 4
	private static int code(char c) {
		// Lower case gives the same code as upper case.
		int i = BASES.indexOf(Character.toUpperCase(c));
		return i < 0 ? 4 : i;
	}

	public static String getRC(String seq) {
		StringBuilder sb = new StringBuilder(seq.length());
		for (int i = seq.length() - 1; i >= 0; i--) {
			char c = seq.charAt(i);
			// Characters other than ACGT, N included, are kept as they are.
			int k = "ACGTacgt".indexOf(c);
			sb.append(k < 0 ? c : "TGCAtgca".charAt(k));
		}
		return sb.toString();
	}

	public static String getReverseComplement(String seq) {
		return getRC(seq);
	}

	public static String getReverse(String s) {
		return Util.reverseString(s);
	}

	public static byte tripletToDecimal(String triplet) {
		// & 3 folds N (4) into A (0); e.g. "CGT" = 1*16 + 2*4 + 3 = 27.
		return (byte) ((code(triplet.charAt(0)) & 3) * 16 + (code(triplet.charAt(1)) & 3) * 4 + (code(triplet.charAt(2)) & 3));
	}

	public static List<Byte> getReadPrefixTriplets(String seq) {
		List<Byte> list = new ArrayList<Byte>();
		// A trailing partial triplet is dropped.
		for (int i = 0; i + 3 <= seq.length(); i += 3)
			list.add(tripletToDecimal(seq.substring(i, i + 3)));
		return list;
	}

	// one code (base 5, so N has its own) per whole triplet in the first len bases, at most 99
	public static List<Byte> getReadDigest(String seq, int len) {
		List<Byte> list = new ArrayList<Byte>();
		// Codes run 0..124 (NNN = 100+20+4), so they fit a byte; e.g. "ACG" = 0+5+2 = 7.
		for (int i = 0; i + 3 <= Math.min(len, seq.length()) && list.size() < 99; i += 3)
			list.add((byte) (code(seq.charAt(i)) * 25 + code(seq.charAt(i + 1)) * 5 + code(seq.charAt(i + 2))));
		return list;
	}

	public static String getReadDigest2(String seq, int len) {
		return seq.substring(0, Math.min(len, seq.length())).toUpperCase();
	}

	// one char per 4 bases (base 5, so N has its own code), at most n chars
	public static String getPrefixDigest(String seq, int n) {
		StringBuilder sb = new StringBuilder();
		// 256 + 0..624 per char keeps clear of ASCII; e.g. "ACGT" = 256+0+25+10+3 = 294.
		for (int i = 0; i + 4 <= seq.length() && sb.length() < n; i += 4)
			sb.append((char) (256 + code(seq.charAt(i)) * 125 + code(seq.charAt(i + 1)) * 25 + code(seq.charAt(i + 2)) * 5 + code(seq.charAt(i + 3))));
		return sb.toString();
	}

	// the digest of the whole read; X, the prefix digest's length, is only its start
	public static String getFullDigest(String seq, int X) {
		return getPrefixDigest(seq, Integer.MAX_VALUE);
	}

	// the prefix digest with quadlets more chars
	public static String getRatioDigest(String seq, int X, int quadlets) {
		// e.g. X=10, quadlets=2 gives up to 12 chars, that is 48 bases.
		return getPrefixDigest(seq, X + quadlets);
	}

	// 3 bits per base, 4 bases per char: lossless for A, C, G, T, N
	public static String getFullEncode(String seq) {
		StringBuilder sb = new StringBuilder();
		// The last 1 to 3 bases are not encoded; they must be passed to decodeRead as tail.
		for (int i = 0; i + 4 <= seq.length(); i += 4)
			sb.append((char) (256 + (code(seq.charAt(i)) << 9 | code(seq.charAt(i + 1)) << 6 | code(seq.charAt(i + 2)) << 3 | code(seq.charAt(i + 3)))));
		return sb.toString();
	}

	public static String decodeRead(String enc, String tail) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < enc.length(); i++) {
			// Decoding gives upper case, and any non-ACGT base comes back as N.
			int v = enc.charAt(i) - 256;
			for (int shift = 9; shift >= 0; shift -= 3)
				sb.append("ACGTN".charAt(v >> shift & 7));
		}
		if (tail != null)
			sb.append(tail);
		return sb.toString();
	}

	// true when the read is longer than q and starts with q with at most maxMM mismatches
	public static boolean encodedReadStartsWith(String enc, String tail, String q, int maxMM) {
		String read = decodeRead(enc, tail);
		// The read must be strictly longer than q; an equal-length match is rejected.
		if (read.length() <= q.length())
			return false;
		int mm = 0;
		// The count stops once maxMM is exceeded; q is upper-cased to match the decoded read.
		for (int i = 0; i < q.length() && mm <= maxMM; i++)
			if (read.charAt(i) != Character.toUpperCase(q.charAt(i)))
				mm++;
		return mm <= maxMM;
	}

	// reads +r are rows r-1, their reverse complements -r rows n+r-1
	public static int readIdxToArrayIdx(int read, int n) {
		// e.g. n=100: read 5 is row 4, read -5 is row 104.
		return read > 0 ? read - 1 : n - read - 1;
	}

	public static int arrayIdxToReadIdx(int row, int n) {
		// Inverse of readIdxToArrayIdx: row 104 with n=100 gives -5.
		return row < n ? row + 1 : -(row - n + 1);
	}

	public static int readIdxToProcessedArrayIdx(int read) {
		// Both strands of a read share one row.
		return Math.abs(read) - 1;
	}

	// the shortest unit whose repeats make up the sequence (the whole sequence when none does)
	public static String isRepeatable(String seq) {
		int p;
		// A unit need not divide the length: "ATATAT" and "ATA" both give "AT"; "" gives "".
		for (p = 1; p < seq.length(); p++) {
			int i = p;
			while (i < seq.length() && seq.charAt(i) == seq.charAt(i - p))
				i++;
			if (i == seq.length())
				break;
		}
		return seq.substring(0, Math.min(p, seq.length()));
	}

	public static int sumarr(Collection<Integer> values) {
		int sum = 0;
		for (int v : values)
			sum += v;
		return sum;
	}

	public static String fixLength(String s, char pad, int len) {
		StringBuilder sb = new StringBuilder(s);
		// Never truncates; a string already len or longer comes back whole.
		while (sb.length() < len)
			sb.append(pad);
		return sb.toString();
	}

	// length of the run of the first base, when at least min; else 0
	public static int getStartRepeat(String seq, int min) {
		int i = 1;
		while (i < seq.length() && seq.charAt(i) == seq.charAt(0))
			i++;
		// An empty sequence gives 0 whatever min is.
		return seq.length() > 0 && i >= min ? i : 0;
	}

	public static int getEndRepeat(String seq, int min) {
		// The run of the last base, measured on the reversed sequence.
		return getStartRepeat(Util.reverseString(seq), min);
	}

	public static int seqNNum(String seq) {
		int n = 0;
		// Lower-case n is counted too.
		for (int i = 0; i < seq.length(); i++)
			if (Character.toUpperCase(seq.charAt(i)) == 'N')
				n++;
		return n;
	}

	// 0..3 give A, C, G, T; -2 is the deletion; 5 the gap
	public static String Base_String(int b) {
		if (b >= 0 && b < 4)
			return BASES.substring(b, b + 1);
		// -1 and any other code give N.
		return b == -2 ? "D" : b == 5 ? "-" : "N";
	}

	// A, C, G, T give 0..3, '-' 5, anything else 6
	public static byte nt_to_i(char c) {
		int i = code(c);
		// N (code 4) becomes 6 like any other character, so 4 is never returned.
		return (byte) (i < 4 ? i : c == '-' ? 5 : 6);
	}

	// the codes (nt_to_i) of column col of each row, in row order
	public static List<Byte> getProfileColumn(List<String> rows, int col) {
		List<Byte> list = new ArrayList<Byte>();
		// Each row must be longer than col.
		for (String row : rows)
			list.add(nt_to_i(row.charAt(col)));
		return list;
	}

	// Phred+33 character to error probability
	public static double getMAPQ(char c) {
		// e.g. '5' is Q20, giving 0.01.
		return Math.pow(10, -(c - 33) / 10.0);
	}

	public static double getMAPQScale(char c, int factor) {
		// factor times the chance the base is right; e.g. Q20 with factor 100 gives 99.
		return factor * (1 - getMAPQ(c));
	}

	// the value of ID= in a GFF attribute column, or ""
	public static String extractGeneID(String attrs) {
		// The first ID= wins; trim lets "Name=x; ID=g1" give "g1".
		for (String a : attrs.split(";"))
			if (a.trim().startsWith("ID="))
				return a.trim().substring(3);
		return "";
	}
}
