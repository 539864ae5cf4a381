/*
 * Splits a word at its dashes into parts and normalizes each part for matching; it can also look a
 * word up in the Dictionary table over the inherited connection. nextPart is a cursor whose
 * startSearchIdx and endPartIdx persist between calls and are never reset, so one Word instance
 * yields its parts only once.
 */
package talrerel.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.tartarus.snowball.SnowballStemmer;
import org.tartarus.snowball.ext.englishStemmer;

public class Word extends DBHandler {
    String word = null;
    int startSearchIdx = 0;
    /**
     * Index of the last character already returned in a part; -1 before the first call.
     */
    int endPartIdx = -1;
    int wordSize = 0;

    @Override
    public void doDBJob() {

    }

    public Word(Object owner, String word) {
        super(owner);
        this.word = word;
        wordSize = word.length();
    }

    /**
     * A null argument searches for this word itself; returns true when Dictionary has at least one
     * matching row, and false when none matches or any exception occurs.
     */
    public boolean isInDictionary(String searchWord) {
        if (searchWord == null)
            searchWord = word;
        PreparedStatement sql_search = null;
        ResultSet rs = null;
        try {
            sql_search = conn.prepareStatement("SELECT * FROM \"Dictionary\"  WHERE \"Word\"=? ", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            sql_search.setString(1, searchWord);
            rs = sql_search.executeQuery();
            if (rs.next())
                return true;
            else
                return false;
        } catch (Exception ex) {
            return false;
        } finally {
            try {
                rs.close();
                sql_search.close();
            } catch (Exception ex) {
            }
        }


    }

    /**
     * Turns separators into underscores, keeps a dot only as a decimal point, drops other non-word
     * characters, and stems parts longer than three characters for which Util.hasSpecialCharacter
     * is false. It then collapses underscore runs and trims one from each end. Example: "[a]"
     * becomes "_a_", is too short to stem, and comes out as "a"; null or empty input returns null.
     */
    public String normalizePart(String part) {
        if (part == null || part.length() == 0)
            return null;
        part = part.replaceAll("[#~,/|_;:\\(\\)\\[\\]\\{\\}]", "_");
        Pattern pattern = Pattern.compile("\\.");
        Matcher matcher = pattern.matcher(part);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            if (!Util.isDecimalPoint(part, matcher.start()))
                matcher.appendReplacement(sb, "_");
            else
                matcher.appendReplacement(sb, ".");
        }
        // write out the rest of the string:
        matcher.appendTail(sb);
        part = sb.toString();

        part = part.replaceAll("[\\W&&[^'+-._]]", "");
        if (!Util.hasSpecialCharacter(part) && part.length() > 3) {
            SnowballStemmer stemmer = new englishStemmer();
            stemmer.setCurrent(part);
            stemmer.stem();
            part = stemmer.getCurrent();
        }
        part = part.replaceAll("_+", "_");
        // handle _ at the end of word
        if (part.endsWith("_"))
            part = part.substring(0, part.length() - 1);

        if (part.startsWith("_"))
            part = part.substring(1);

        return part;
    }

    /**
     * Returns the next dash-separated part, or null when none remain. A dash does not split at the
     * word start before a digit, between two digits, after "+/", or before a character in
     * Util.AfterMinusString. For "12-34" the dash is skipped: the first call returns "12-34" and
     * the second returns null.
     */
    public String nextPart() {
        if (word == null || word.length() == 0)
            return null;
        while (true) {
            if (startSearchIdx == wordSize)
                return null;
            int dashIdx = word.indexOf('-', startSearchIdx);
            if (dashIdx < 0) {
                if (endPartIdx == wordSize - 1)
                    return null;
                String part = word.substring(endPartIdx + 1);
                endPartIdx = wordSize - 1;
                return part;
            } else {
                startSearchIdx = dashIdx + 1;
                char before = '\0';
                char before_before = '\0';
                char after = '\0';
                if (dashIdx > 0)
                    before = word.charAt(dashIdx - 1);
                if (dashIdx > 1)
                    before_before = word.charAt(dashIdx - 2);
                if (dashIdx < wordSize - 1)
                    after = word.charAt(dashIdx + 1);
                // A trailing dash stays in the returned part; startSearchIdx already equals
                // wordSize, so the next call returns null.
                if (after == '\0')
                    return word.substring(endPartIdx + 1);
                if ((before == '\0' && Character.isDigit(after)) || (Character.isDigit(before) && Character.isDigit(after)) || (before == '/' && before_before == '+') || Util.AfterMinusString.indexOf(after) >= 0)
                    continue;

                String part = word.substring(endPartIdx + 1, dashIdx);
                endPartIdx = dashIdx;
                return part;

            }

        }


    }
}
