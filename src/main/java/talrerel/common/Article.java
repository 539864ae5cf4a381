/*
 * Splits the text of one article into sentences and runs part-of-speech tagging experiments over
 * them, writing results to files or to database tables reached through the inherited connection
 * conn. Text comes from loadFromString, loadAsFlatFile or loadFromXML, which set text and
 * textSize. nextSentence walks that text with the cursor pair startSearchIdx and endSentenceIdx.
 * At each '.' or '?' it decides whether a sentence ends by inspecting the neighbouring tokens and,
 * for single capital letters, a lexicon table. SaveText, makeDictionary, testMaxent,
 * testSuffixAndCompoundWords and tagAndPersist loop over nextSentence until it returns null; only
 * SaveText calls resetSearchIdx first, so the others continue from wherever the cursor stands.
 * properNouns and suffixWords keep growing across sentences and calls.
 */
package talrerel.common;

import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import talrerel.common.exporter.ArticleProcessor;
import talrerel.common.exporter.SAXErrorHandler;
import talrerel.common.hmm.HMMGeneralImpl;
import talrerel.hmm.HMMGeneral;
import talrerel.hmm.HMMToken;

import org.tartarus.snowball.SnowballStemmer;
import org.tartarus.snowball.ext.englishStemmer;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Article extends DBHandler {

    /**
     * Identifiers collected by ArticleProcessor during loadFromXML; the "pmc" entry names the
     * output files, so when it is missing string concatenation produces "null.doc".
     */
    Map<String, String> ids = new HashMap<String, String>();
    /**
     * Symbols already examined by testSuffixAndCompoundWords; the list is kept across calls so
     * each word is reported at most once, and its size is that method's return value.
     */
    List<String> suffixWords = new ArrayList<String>();
    /**
     * Author names learned from "Name et al" patterns; the set persists across sentences, so a
     * name found once is labelled NNP in every later sentence that checkForProperNouns sees.
     */
    Set<String> properNouns = new HashSet<String>();

    String text = null;
    /**
     * Position from which nextSentence searches for the next '.' or '?'; it moves past every
     * terminator examined, whether that terminator is accepted or not.
     */
    int startSearchIdx = 0;
    /**
     * Index of the terminator that closed the last returned sentence, or -1 before the first, so
     * the next sentence starts at endSentenceIdx + 1. It moves only on acceptance, so text up to a
     * rejected terminator stays in the next sentence.
     */
    int endSentenceIdx = -1;
    /**
     * Cached length of text; it stays 0 until a load succeeds, which makes nextSentence return
     * null at once.
     */
    int textSize = 0;
    /**
     * Path given to loadFromXML, used only in error messages.
     */
    String xmlFile = null;
    /**
     * False only after validateSentence rejected an asymmetric candidate, so the merged candidate
     * that follows is accepted even when still asymmetric.
     */
    boolean prevSentenceSymetric=true;

    /**
     * The connection object goes to DBHandler, which supplies the conn used for the lexicon,
     * dictionary and test tables.
     */
    public Article(Object dbCon) {
        super(dbCon);
    }

    /**
     * Rewinds the sentence cursor to the start of text; prevSentenceSymetric is left unchanged.
     */
    public void resetSearchIdx() {
        startSearchIdx = 0;
        endSentenceIdx = -1;
    }

    public void doDBJob() {}

    /**
     * Takes the text as given, without the dash and bracket clean-up that loadFromXML applies; a
     * null txt throws on length().
     */
    public void loadFromString(String txt)
    {
        text = txt;
        textSize = text.length();
    }

    /**
     * Adjusts HMM labels after tagging. Tokens whose symbol is a known proper noun become NNP;
     * then a capitalized token followed by tokens starting with "et" and "al" is labelled NNP, NN,
     * NN and remembered.
     */
    private void checkForProperNouns(List<HMMToken> list){
        for(HMMToken token: list)
        if (properNouns.contains(token.symbol))
            token.label = "NNP";
        // Lists of three or fewer tokens are not scanned for the pattern; for longer lists the
        // loop stops at size-2, so i+2 stays in range.
        if(list.size()<=3)
            return;
        for(int i=0; i<list.size()-2; i++){
            if(Util.isCapitalized(list.get(i).symbol))
            if(list.get(i+1).symbol.toLowerCase().startsWith("et") &&
               list.get(i+2).symbol.toLowerCase().startsWith("al")){
                list.get(i).label = "NNP";
                list.get(i+1).label = "NN";
                list.get(i+2).label = "NN";
                // The NNP pass above ran first, so names learned here affect later sentences. For
                // example, "Smith-Jones et al" adds "Smith-Jones", "Smith" and "Jones", so a later
                // mention of either name alone is also labelled NNP.
                String authors = list.get(i).symbol;
                properNouns.add(authors);
                //also register each hyphen-separated author name
                String[] parts = authors.split("-");
                for(String author: parts){
                   properNouns.add(author);
                }
                
             }
        }
    }

    /**
     * Reads the whole file, without any XML parsing, into text in 1024-char chunks using the
     * platform default charset. Any failure is swallowed and leaves text and textSize as they
     * were; the finally block closes the reader in both cases.
     */
    public void loadAsFlatFile(String xmlFile) {
        FileReader fr = null;
        try {
            StringBuffer sb = new StringBuffer();
            char buff[] = new char[1024];
            int len = 0;
            fr = new FileReader(xmlFile);
            while ((len = fr.read(buff, 0, buff.length)) != -1) {
                sb.append(buff, 0, len);
            }
            text = sb.toString();
            textSize = text.length();
        } catch (Exception ex) {
        } finally {
            try{
            if (fr != null)
                fr.close();
            }catch(IOException ex){}
        }

    }

    /**
     * Parses an article XML file with SAX; ArticleProcessor collects the text and ids, after which
     * the text is normalised. On any exception a message is printed and text keeps its previous
     * value.
     */
    public void loadFromXML(String xmlFile) {
        this.xmlFile = xmlFile;

        try {

            SAXParserFactory spf = SAXParserFactory.newInstance();
            // External general and parameter entities are switched off, so the parser does not
            // pull in outside files while reading.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser saxParser = spf.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();

            xmlReader.setErrorHandler(new SAXErrorHandler(System.out));
            xmlReader.setEntityResolver(new EntityResolver() {

                // A system id containing Util.article_dtd resolves to an empty stream, so the
                // declared DTD is never fetched; returning null for any other id lets the parser
                // use its default resolution.
                public InputSource resolveEntity(String publicId, String systemId)
                        throws SAXException, IOException {

                    if(systemId.indexOf(Util.article_dtd) >= 0)
                       return new InputSource(new StringReader(""));
                    else return null;

                }
            });

            ArticleProcessor processor = new ArticleProcessor();
            xmlReader.setContentHandler(processor);

            xmlReader.parse(xmlFile);
            text = processor.getText();
            ids = processor.getIds();

            //replace long-dashes by normal ones...
            text = text.replaceAll("\u2013", "-");

            //Delete empty brackets
            text = text.replaceAll("\\[(,|-| )*\\]", "").trim();

            // textSize is taken after both replacements and the trim, because they change the
            // length and nextSentence relies on it matching text. For example, "see [ , ] Fig"
            // becomes "see  Fig", since the brackets hold only spaces and a comma.
            textSize = text.length();
        } catch (Exception ex) {
            System.out.println(xmlFile + " :Exception " + ex.getMessage());
        }

    }

    /**
     * Builds a copy of input in which each character that has an entry in Util.GreekLetters is
     * replaced by its mapped string; all other characters are copied unchanged. Callers apply it
     * before tokenizing.
     */
    private String replaceGreekLetters(String input){
        StringBuffer buff = new StringBuffer();
        for(int i=0; i<input.length(); i++){
            char ch = input.charAt(i);
            String equi = Util.GreekLetters.get(ch);
            if(equi != null)
               buff.append(equi);
            else
                buff.append(ch);
        }
        return buff.toString();
    }

    /**
     * Returns the next sentence of text, or null when no further terminator is found. A candidate
     * ends at the nearer of the next '.' and '?'. endOfSentence decides whether that terminator
     * closes a sentence, and validateSentence may still reject it; in either rejection case the
     * search continues, and the rejected stretch becomes part of the following sentence.
     */
    public String nextSentence() {
        String tokenAfter = null;
        String tokenBefore = null;
        String tokenMiddle = null;
        boolean hasSeperator = false;

        // Retrieve sentences
        while (startSearchIdx < textSize) {
            int lastIdx = -1;

            int dotIdx = text.indexOf('.', startSearchIdx);
            int questionIdx = text.indexOf('?', startSearchIdx);

            // Picks the nearer terminator: with '.' at 40 and '?' at 25, lastIdx is 25. When
            // neither exists, lastIdx stays -1.
            if(dotIdx>=0 && questionIdx<0)
               lastIdx = dotIdx;
            else if(dotIdx<0 && questionIdx>=0)
               lastIdx = questionIdx;
            else if (dotIdx>=0 && questionIdx>=0){
                if(dotIdx<questionIdx)
                   lastIdx = dotIdx;
                else
                    lastIdx = questionIdx;
            }


            // The cursor advances before any check, so a rejected terminator is never examined
            // again.
            startSearchIdx = lastIdx + 1;
            // Once no terminator remains, null is returned, so text after the last terminator
            // found is not returned.
            if (lastIdx < 0) {
                return null;
            }

            // A terminator at the final character returns everything after the last accepted
            // sentence, without endOfSentence or validateSentence. startSearchIdx now equals
            // textSize, so the following call returns null.
            if (lastIdx == textSize - 1) {
                return text.substring(endSentenceIdx + 1).trim();
            }

            // Records whether whitespace follows the terminator. In "3.5" or the first dot of
            // "e.g." it does not, and endOfSentence then rejects unless nothing at all follows.
            if (Util.WhiteSpaceString.indexOf(text.charAt(lastIdx + 1)) >= 0) {
               hasSeperator = true;
            }
            else
                hasSeperator = false;

            tokenAfter = getTokenAfter(lastIdx);
            tokenBefore = getTokenBefore(lastIdx);
            tokenMiddle = getTokenMiddle(lastIdx);

            if (endOfSentence(tokenBefore, tokenAfter, tokenMiddle, hasSeperator)) {
                // The sentence runs from just after the previously accepted terminator up to and
                // including this one, so any terminators rejected in between lie inside it.
                String temp = text.substring(endSentenceIdx + 1, lastIdx + 1).trim();
                if(validateSentence(temp)){
                   endSentenceIdx = lastIdx;
                   return temp;
                }
            }
        }
        return null;
    }

    /**
     * Rejects a sentence that Util.isSymmetric fails while prevSentenceSymetric is true; a
     * rejected piece is merged into the next candidate by nextSentence, which is then accepted.
     */
    private boolean validateSentence(String sentence)
    {
        if(!Util.isSymmetric(sentence)){
           if(prevSentenceSymetric){
               prevSentenceSymetric = false;
               return false;
           }
           System.out.println("asymetric sentence detected::"+sentence);
        }
        // Any accepted sentence, symmetric or not, re-arms the check, so two rejections never
        // happen in a row.
        prevSentenceSymetric = true;
        return true;
    }
    /**
     * Decides whether the terminator between tokenBefore and tokenAfter ends a sentence;
     * tokenMiddle is the unbroken text around it, such as "Fig." or "J.R.". The checks run in
     * order, the first that applies decides, and true is the default.
     */
    private boolean endOfSentence(String tokenBefore, String tokenAfter, String tokenMiddle,  boolean hasSeperator) {


        // Nothing after the terminator (end of text or only whitespace) always ends the sentence,
        // before the separator rule is tried.
        if (tokenAfter == null || tokenAfter.equals(""))
            return true;

        if (!hasSeperator)
            return false;

        char ch = tokenAfter.charAt(0);
        // tokenBefore skipped whitespace before the terminator, so in "A ." last_ch is still 'A'.
        char last_ch = tokenBefore.charAt(tokenBefore.length()-1);

            // The next token must open like a sentence: a digit, a capital, '"', '(', an
            // apostrophe or a key of Util.GreekLetters. So "the cell. then" stays one sentence.
            if (!Character.isDigit(ch) && !Character.isUpperCase(ch)
                && ch != '"' && ch != '(' && ch != '\'' && !Util.GreekLetters.containsKey(ch)) {
            return false;
        }

        // tokenMiddle equals "..." only when the ellipsis stands alone between spaces, because any
        // word directly before it would be included.
        if (tokenMiddle.equals("...") || tokenMiddle.toLowerCase().equals("vs."))
            return false;

        // "Fig. 2" and "no. 5" do not end a sentence when a digit follows; "Fig. The" still does.
        if ((tokenMiddle.toLowerCase().equals("fig.") ||
            tokenMiddle.toLowerCase().equals("no.")) && Character.isDigit(ch)) {
            return false;
        }

        // Multi-letter initials such as "J.R." or "U.S." match isInitial; the length check
        // excludes a single "J.", which the next rule handles.
        if (tokenMiddle.length() > 2 && isInitial(tokenMiddle)) {
            return false;
        }
        //one-word sentence
        if (tokenBefore.length() == 1 && Character.isUpperCase(last_ch) &&
            Character.isUpperCase(ch )) {
            // A lone capital before the terminator followed by a capitalized word, as in "J.
            // Smith", ends the sentence only when the next word is in the lexicon. So "A. The"
            // ends if "The" is listed there.
            if (!isInLexicon(tokenAfter)) {
                return false;
            }
        }

        return true;
    }

    /**
     * True for a token made only of letter-dot pairs, such as "e.g." or "J.R."; "Fig." fails
     * because "ig" has no dot between the letters.
     */
    private boolean isInitial(String token) {
        String regExp = "^([a-zA-Z]\\.)+$";
        return token.matches(regExp);
    }

    /**
     * Looks up the token case-insensitively in the Lexicon table, counting only rows whose
     * LexiconType is 1 or 5; any matching row gives true. A database error is printed and treated
     * as not found, which makes endOfSentence keep the sentence going.
     */
    private boolean isInLexicon(String token) {
        PreparedStatement sql = null;
        ResultSet rs = null;
        try {
            sql = conn.prepareStatement("SELECT * FROM \"Lexicon\"  where (\"LexiconType\"=1 OR \"LexiconType\"=5) AND lower(\"Word\")=? ",
                ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            sql.setString(1, token.toLowerCase());

            rs = sql.executeQuery();
            
            if (rs.next()) {return true;}
            else {return false;}
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        } finally {
            try {
                rs.close();
                sql.close();
            } catch (Exception ex) {
            }
        }
        return false;
    }

    /**
     * Returns the last word before idx. Whitespace directly before the terminator is skipped,
     * characters are collected backwards up to the previous whitespace, and the result is
     * reversed. One leading '(', '[', ':', apostrophe or double quote is dropped when the word is
     * longer than one character, so "(Smith" gives "Smith".
     */
    private String getTokenBefore(int idx) {
        StringBuffer buff = new StringBuffer();
        int ix;
        for (ix = idx - 1; ix >= 0; ix--) {
            char ch = text.charAt(ix);
            if ( Util.WhiteSpaceString.indexOf(ch)<0 )
                break;
        }
        for (int i = ix; i >= 0; i--) {
            char ch = text.charAt(i);
            if (Util.WhiteSpaceString.indexOf(ch)>=0)
                break;
            buff.append(ch);
        }
        String s = Util.reverseString(buff.toString());
        
        if(s.length() > 1) {
           char ch = s.charAt(0);
           String punctuation = "([:'\"";
           if(punctuation.indexOf(ch) >= 0){
              s = s.substring(1);
           }
        }
        return s;
    }

    /**
     * Builds the unbroken token that contains the terminator from the characters directly before
     * and after idx up to whitespace, joined by '.' even when the terminator was '?'. Unlike its
     * neighbours it skips no whitespace. One leading opener is stripped from the front part and
     * one trailing closer from the back part, so "(Fig.2)" gives "Fig.2".
     */
    private String getTokenMiddle(int idx){
        StringBuffer buff_before = new StringBuffer();
        StringBuffer buff_after = new StringBuffer();
        for (int i = idx - 1; i >= 0; i--) {
            char ch = text.charAt(i);
            if (Util.WhiteSpaceString.indexOf(ch)>=0)
                break;
            buff_before.append(ch);
        }

        String before = Util.reverseString(buff_before.toString());
        if(before.length() > 1) {
           char ch = before.charAt(0);
           String punctuation = "([:'\"";
           if(punctuation.indexOf(ch) >= 0){
              before = before.substring(1);
           }
        }

        for (int i = idx + 1; i < textSize; i++) {
            char ch = text.charAt(i);
            if (Util.WhiteSpaceString.indexOf(ch)>=0)
                break;
            buff_after.append(ch);
        }
        String after = buff_after.toString();

        if(after.length() > 1) {
           char ch = after.charAt(after.length()-1);
           String punctuation = ",:;)]'\"";
           if(punctuation.indexOf(ch) >= 0){
              after = after.substring(0, after.length()-1);
           }
        }
        return before +"."+ after;
    }

    /**
     * Returns the first word after idx, skipping whitespace first; the result is empty when only
     * whitespace follows. One trailing character from ",:;)]'\"" is dropped when the word is
     * longer than one character, so "Smith," gives "Smith".
     */
    private String getTokenAfter(int idx) {
        StringBuffer buff = new StringBuffer();
        int ix;
        for (ix = idx + 1; ix < textSize; ix++) {
            char ch = text.charAt(ix);
            if (Util.WhiteSpaceString.indexOf(ch)<0)
                break;
        }
        for (int i = ix; i < textSize; i++) {
            char ch = text.charAt(i);
            if ( Util.WhiteSpaceString.indexOf(ch)>=0)
                break;
            buff.append(ch);
        }
    String s = buff.toString();
    if(s.length() > 1) {
       char ch = s.charAt(s.length()-1);
       String punctuation = ",:;)]'\"";
       if(punctuation.indexOf(ch) >= 0){
          s = s.substring(0, s.length()-1);
       }
    }
    return s;
    }

    /**
     * Writes every sentence, each followed by a blank line, to the pmc-named ".doc" file in
     * Util.tagged_articles_dir. It rewinds the cursor first, so the whole text is written whatever
     * was read before. Errors are printed with the source file name.
     */
    public void SaveText() {
        File f = new File(Util.tagged_articles_dir, ids.get("pmc") + ".doc");
        FileWriter fw = null;
        try {
            fw = new FileWriter(f);
            resetSearchIdx();
            String s = nextSentence();
            while (s != null) {
                fw.write(s);
                fw.write("\n\n");
                s = nextSentence();
            }
            fw.flush();
            fw.close();
        } catch (Exception ex){
            System.out.println(xmlFile + " : Exception " + ex.getMessage());
    }
    }

    /**
     * Builds context around tokens[idx]: six slots from idx-5 to idx, each followed by a space and
     * left empty before the list start, then up to four following tokens. For idx 1 the result
     * begins with four spaces, then tokens 0 and 1, then tokens 2 to 5.
     */
    private String getFlankingToken(List<HMMToken> tokens, int idx) {
        StringBuffer preceding = new StringBuffer();
        StringBuffer following = new StringBuffer();

        for (int i = idx - 5; i <= idx; i++) {
            if (i >= 0) {
                preceding.append(tokens.get(i).symbol);
            }
            preceding.append(' ');
        }

        for (int i = 1; i < 5 && i + idx < tokens.size(); i++) {
            following.append(tokens.get(i + idx).symbol);
            following.append(' ');
        }
        return preceding.toString() + following.toString();
    }

    /**
     * Adds word counts from the remaining sentences to the Dictionary_ table. The table size is
     * read once and counted up locally; new rows are inserted only while that count is at most
     * Util.MAX_DICT_WORDS, while words already present keep being counted.
     */
    public void makeDictionary() {
        ResultSet rs = null;
        PreparedStatement sql_dictionary = null;
        PreparedStatement sql_dict_rows = null;
        // The first sentence is fetched before the statements are prepared, continuing from the
        // current cursor; no rewind is done.
        String sentence = nextSentence();
        SnowballStemmer stemmer = new englishStemmer();
        try {
            // The result set is updatable, so the same cursor can raise a found row's Count or
            // insert a new row.
            sql_dictionary = conn.prepareStatement("SELECT * FROM \"Dictionary_\"  WHERE  \"Word\"=?",
                ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
            sql_dict_rows = conn.prepareStatement("SELECT COUNT(*) CC FROM \"Dictionary_\"");
            rs = sql_dict_rows.executeQuery();
            rs.next();
            int rowNum = rs.getInt("CC");
            rs.close();
            sql_dict_rows.close();

            while (sentence != null) {
                sentence = replaceGreekLetters(sentence);
                List<HMMToken> list = Util.tokenize(sentence);
                for (int i = 0; i < list.size(); i++) {
                    HMMToken word = list.get(i);
                    Word wrd = null;
                    // Only the first token of a sentence is decapitalised, so the capital that
                    // starts a sentence does not keep the word out of the lowercase filter below.
                    if (i == 0) {
                        wrd = new Word(null, Util.deCapitalize(word.symbol));
                    } else {
                        wrd = new Word(null, word.symbol);
                    }
                    // Word yields parts until nextPart returns null. Only parts made entirely of
                    // a-z are counted; any part with digits, capitals or other characters is
                    // skipped.
                    String part = wrd.nextPart();
                    while (part != null) {
                        if (part.matches("[a-z]+")) {
                            // A failure on one part is swallowed, so the rest of the sentence is
                            // still counted; the finally block closes that part's result set.
                            try {
                                sql_dictionary.setString(1, part);
                                rs = sql_dictionary.executeQuery();
                                if (rs.next()) {
                                    int count = rs.getInt("Count");
                                    rs.updateInt("Count", count + 1);
                                    rs.updateRow();
                                } else {
                                    if (rowNum <= Util.MAX_DICT_WORDS) {
                                        rs.moveToInsertRow();
                                        rs.updateString("Word", part);
                                        // A new word stores its Snowball English stem alongside
                                        // it; for example, "proteins" stems to "protein".
                                        stemmer.setCurrent(part);
                                        stemmer.stem();
                                        rs.updateString("Stemmed", stemmer.getCurrent());
                                        rs.updateInt("Count", 1);
                                        rs.insertRow();
                                        rowNum++;
                                    }
                                }
                            } catch (Exception ex) {
                            } finally {
                                rs.close();
                            }
                        }
                        part = wrd.nextPart();
                    }
                }
                sentence = nextSentence();
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Frame.logger.info(ex.getMessage());
        } finally {
            try {
                rs.close();
                sql_dictionary.close();
                sql_dict_rows.close();
            } catch (Exception ex) {
            }
        }
    }

   /**
    * Tags each remaining sentence with both the HMM and the Stanford MaxentTagger, aligns the two
    * token sequences, and stores in MaxentTest_ each word whose tags disagree under
    * Util.PennToMedPostTags. A word, HMM tag and Penn tag combination is stored once. Returns the
    * number of HMM tokens counted, including those of sentences whose later steps failed.
    */
   public int testMaxent(MaxentTagger tagger){
        int cnt=0;
        PreparedStatement sql_maxent_insert = null;
        PreparedStatement sql_maxent_search = null;
        HMMGeneral hmm = null;

    try {
       // Setup failures are only printed, and the loop still runs.
       hmm = new HMMGeneralImpl(null, Util.SUFFIX_COUNT_METHOD_1);
       sql_maxent_insert = conn.prepareStatement("Insert into \"MaxentTest_\" (\"Word\", \"MedPostTag\", \"PennTag\", \"Sentence\") VALUES (?, ?, ?, ?)");
        sql_maxent_search = conn.prepareStatement("Select * from \"MaxentTest_\" where \"Word\"=? and  \"MedPostTag\"=? and \"PennTag\"=?");
    } catch(Exception ex){
        System.out.println("Error in compareWithMaxent::"+ex.getMessage());
    }

        while(true){
            String sentence =null;
            try{
            sentence = nextSentence();
            if (sentence == null){
                break;
            }
            List<HMMToken> list = Util.tokenize(sentence);
            cnt += list.size();
            // viterbi writes its labels into the tokens, and checkForProperNouns then overrides
            // some of them with NNP or NN.
            hmm.SetSuffixParams(Util.SUFFIX_MSL_NEW_METHOD, 0);
            hmm.viterbi(list);
            checkForProperNouns(list);

            String maxentTagged = tagger.tagString(sentence);
            // Turns the tagger's -LRB- and -RRB- back into parentheses and rewrites its quote
            // tokens and the escaped-slash colon into plain characters before alignment.
            maxentTagged=maxentTagged.replaceAll("-LRB-", "(").
                                      replaceAll("-RRB-", ")").
                                      replaceAll("''_''","\"_''").
                                      replaceAll("``_``","\"_``").replaceAll("\\\\/_:", "/_:");

            StringBuffer buff = new StringBuffer();
            String[] arr= maxentTagged.split("\\s+");
            for(String str: arr){
                // A word containing an escaped slash is split at each "\/" into parts that all get
                // the word's tag, with "/_:" between them: "and\/or_CC" gives "and_CC /_: or_CC ".
                // Without an underscore, the tag is "NONE" and the whole string is split.
                if(str.indexOf("\\/")>0){
                   int idx = str.lastIndexOf('_');
                   String tag ="NONE";
                   if(idx>0)
                     tag = str.substring(idx+1);
                   if(idx<0)
                   idx = str.length();
                   String[] parts = str.substring(0, idx).split("\\\\/");
                   for(int i=0; i< parts.length; i++){
                       buff.append(parts[i]+"_"+tag);
                       if(i<parts.length-1){
                         buff.append(" /_: ");
                       } else
                          buff.append(' ');
                   }
                } else buff.append(str+" ");
            }
            maxentTagged = buff.toString();
            NWAlignment al = new NWAlignment(Util.flattenList(list), maxentTagged);
            al.align();

            // alignment1 and alignment2 are read as parallel HMMToken lists, built from the HMM
            // tokens and the tagger string respectively.
            for (int i=0; i<al.alignment1.size(); i++) {
               HMMToken t = al.alignment1.get(i);
               HMMToken t_maxent = al.alignment2.get(i);
                // A disagreement is a position where both sides carry the same symbol, the Penn
                // tag has an entry in Util.PennToMedPostTags, and that entry does not contain the
                // HMM label; positions with differing symbols are ignored.
                if (t.symbol.equals(t_maxent.symbol) && Util.PennToMedPostTags.containsKey(t_maxent.label)
                        && !Util.PennToMedPostTags.get(t_maxent.label).contains(t.label)){
                     sql_maxent_search.setString(1, t.symbol);
                     sql_maxent_search.setString(2, t.label);
                     sql_maxent_search.setString(3, t_maxent.label);

                     ResultSet rs = sql_maxent_search.executeQuery();
                     // An existing row for the same word, HMM tag and Penn tag leaves the table
                     // unchanged.
                     if(rs.next()){
                         rs.close();
                      } else {
                         rs.close();
                         String flankingRegion = getFlankingToken(al.alignment1, i);
                         int len = flankingRegion.length();
                         int margin =0;
                         // The context is cut to about 200 characters by trimming equal margins.
                         // The division is done on ints, so for length 205 the margin is 2 and 201
                         // characters remain.
                         if(len>200){
                             int temp = len-200;
                             margin = (int)Math.ceil(temp/2);
                         }
                         flankingRegion = flankingRegion.substring(margin, len-margin);

                         sql_maxent_insert.setString(1, t.symbol);
                         sql_maxent_insert.setString(2, t.label);
                         sql_maxent_insert.setString(3, t_maxent.label);
                         sql_maxent_insert.setString(4, flankingRegion);
                         sql_maxent_insert.executeUpdate();
                      }
                  }
              }
            }catch(Exception ex){
                // An error in one sentence is printed and the loop moves on, because nextSentence
                // has already advanced.
                System.out.println("Exception in Sentence "+sentence+ex.getMessage());
            }
          }
        try{
        sql_maxent_insert.close();
        sql_maxent_search.close();
        } catch(SQLException ex){}

        return cnt;
    }

    /**
     * Handles each remaining sentence in which the first tagging labels some token from suffix
     * statistics. Such a sentence is retagged under seven more suffix settings, and the words on
     * which the eight taggings do not all agree are stored in SuffixTagTest_. Returns how many
     * distinct suffix-tagged words have been seen, including those from earlier calls.
     */
    public int testSuffixAndCompoundWords() {
        ResultSet rs = null;
        PreparedStatement sql_suffix_test = null;
        PreparedStatement sql_suffix_test_insert = null;
        String symbol;
        HMMGeneral hmm1, hmm2;

        // hmm1 and hmm2 differ in suffix counting method, 1 and 2, which is written to the
        // CountingMethod column.
        hmm1 = new HMMGeneralImpl(null, Util.SUFFIX_COUNT_METHOD_1);
        hmm2 = new HMMGeneralImpl(null, Util.SUFFIX_COUNT_METHOD_2);

        while (true) {
            String sentence = nextSentence();
            if (sentence == null)
                break;

            //replace greek letters
            sentence = replaceGreekLetters(sentence);
            List<HMMToken> list = Util.tokenize(sentence);
            int sz = list.size();
            // Row r of posTags holds the labels from tagging r: row 0 is hmm1 MSL, rows 1 to 3 are
            // hmm1 TnT with interpolation 1 to 3, row 4 is hmm2 MSL, and rows 5 to 7 are hmm2 TnT
            // with interpolation 1 to 3.
            String[][] posTags = new String[8][sz];
            int[] labelSources = new int[sz];
            hmm1.SetSuffixParams(Util.SUFFIX_MSL_METHOD, 0);
            hmm1.viterbi(list);
            boolean hasSuffix = false;
            for (int i = 0; i < sz; i++) {
                String smbl = list.get(i).symbol;
                // Every compound word from the first pass goes to DBHandler.log with 9, even when
                // the sentence is dropped below.
                if(Util.isCompoundWord(smbl))
                   DBHandler.log(smbl, 9);
                posTags[0][i] = list.get(i).label;
                // Label sources are captured only from the first tagging; later taggings overwrite
                // the labels in list but not this array.
                labelSources[i] = list.get(i).label_source;
                if (labelSources[i] == Util.POSTAG_PROBABLITY_SOURCE_SUFFIX) {
                    hasSuffix = true;
                }
            }
            // A sentence with no suffix-sourced label is dropped after the first pass, sparing the
            // seven further taggings.
            if (!hasSuffix)
                continue;


            hmm1.SetSuffixParams(Util.SUFFIX_TNT_METHOD, Util.SUFFIX_INTERPOLATE_METHOD_1);
            hmm1.viterbi(list);
            for(int i=0; i<sz; i++){
                posTags[1][i] = list.get(i).label;
            }
            hmm1.SetSuffixParams(Util.SUFFIX_TNT_METHOD, Util.SUFFIX_INTERPOLATE_METHOD_2);
            hmm1.viterbi(list);
            for(int i=0; i<sz; i++){
                posTags[2][i] = list.get(i).label;
            }
            hmm1.SetSuffixParams(Util.SUFFIX_TNT_METHOD, Util.SUFFIX_INTERPOLATE_METHOD_3);
            hmm1.viterbi(list);
            for (int i = 0; i < sz; i++) {
                posTags[3][i] = list.get(i).label;
            }

            hmm2.SetSuffixParams(Util.SUFFIX_MSL_METHOD, 0);
            hmm2.viterbi(list);
            for (int i = 0; i < sz; i++) {
                posTags[4][i] = list.get(i).label;
            }

            hmm2.SetSuffixParams(Util.SUFFIX_TNT_METHOD, Util.SUFFIX_INTERPOLATE_METHOD_1);
            hmm2.viterbi(list);
            for (int i = 0; i < sz; i++) {
                posTags[5][i] = list.get(i).label;
            }

            // all eight tagging combinations
            hmm2.SetSuffixParams(Util.SUFFIX_TNT_METHOD, Util.SUFFIX_INTERPOLATE_METHOD_2);
            hmm2.viterbi(list);
            for (int i = 0; i < sz; i++) {
                posTags[6][i] = list.get(i).label;
            }

            hmm2.SetSuffixParams(Util.SUFFIX_TNT_METHOD, Util.SUFFIX_INTERPOLATE_METHOD_3);
            hmm2.viterbi(list);
            for (int i = 0; i < sz; i++) {
                posTags[7][i] = list.get(i).label;
            }

            for (int i = 0; i < sz; i++) {
                symbol = list.get(i).symbol;
                // suffixWords is a list, so contains is a linear scan. A word is examined only the
                // first time it appears as suffix-tagged, even if a later sentence would show
                // disagreement.
                if (labelSources[i] == Util.POSTAG_PROBABLITY_SOURCE_SUFFIX && !suffixWords.contains(symbol)) {
                    suffixWords.add(symbol);
                    // check whether all taggings agree
                    boolean allSame = true;
                    // Rows 1 to 7 are compared with row 0, stopping at the first difference; only
                    // words with at least one difference are stored.
                    for (int j = 1; j <= 7; j++) {
                        if (!posTags[j][i].equals(posTags[0][i])) {
                            allSame = false;
                            break;
                        }
                    }
                    if (!allSame) {
                        try {
                            // The lookup is keyed on the word and its row-0 tag with MainMethod 1
                            // and CountingMethod 1; if such a row exists nothing is inserted, so
                            // the eight rows are written once per word and baseline tag.
                            sql_suffix_test = conn.prepareStatement("SELECT * FROM \"SuffixTagTest_\"  WHERE  \"Word\"=? AND\"PosTag\"=? AND  \"MainMethod\"=1 AND \"CountingMethod\"=1 ",
                                ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                            sql_suffix_test.setString(1, symbol);
                            sql_suffix_test.setString(2, posTags[0][i]);

                            rs = sql_suffix_test.executeQuery();
                            if (!rs.next()) {
                                String flankingRegion = getFlankingToken(list, i);
                                int len = flankingRegion.length();
                                int margin =0;
                                if(len>200){
                                    int t = len-200;
                                    margin = (int)Math.ceil(t/2);
                                }
                                flankingRegion = flankingRegion.substring(margin, len-margin);
                                // The eight inserts share one context. Each row is coded by
                                // CountingMethod (1 for hmm1, 2 for hmm2), MainMethod (1 for MSL,
                                // 2 for TnT) and InterpolateMethod (0 for MSL, otherwise 1 to 3);
                                // row 5, for example, is 2, 2, 1.
                                sql_suffix_test_insert = conn.prepareStatement("Insert into \"SuffixTagTest_\" (\"Word\", \"PosTag\", \"CountingMethod\", \"MainMethod\",  \"InterpolateMethod\", \"Sentence\") VALUES (?, ?, ?, ?, ?, ?)");
                                sql_suffix_test_insert.setString(1, symbol);
                                sql_suffix_test_insert.setString(2, posTags[0][i]);
                                sql_suffix_test_insert.setInt(3, 1);
                                sql_suffix_test_insert.setInt(4, 1);
                                sql_suffix_test_insert.setInt(5, 0);
                                sql_suffix_test_insert.setString(6, flankingRegion);
                                sql_suffix_test_insert.executeUpdate();
                                sql_suffix_test_insert.setString(1, symbol);
                                sql_suffix_test_insert.setString(2, posTags[1][i]);
                                sql_suffix_test_insert.setInt(3, 1);
                                sql_suffix_test_insert.setInt(4, 2);
                                sql_suffix_test_insert.setInt(5, 1);
                                sql_suffix_test_insert.setString(6, flankingRegion);
                                sql_suffix_test_insert.executeUpdate();
                                sql_suffix_test_insert.setString(1, symbol);
                                sql_suffix_test_insert.setString(2, posTags[2][i]);
                                sql_suffix_test_insert.setInt(3, 1);
                                sql_suffix_test_insert.setInt(4, 2);
                                sql_suffix_test_insert.setInt(5, 2);
                                sql_suffix_test_insert.setString(6, flankingRegion);
                                sql_suffix_test_insert.executeUpdate();
                                sql_suffix_test_insert.setString(1, symbol);
                                sql_suffix_test_insert.setString(2, posTags[3][i]);
                                sql_suffix_test_insert.setInt(3, 1);
                                sql_suffix_test_insert.setInt(4, 2);
                                sql_suffix_test_insert.setInt(5, 3);
                                sql_suffix_test_insert.setString(6, flankingRegion);
                                sql_suffix_test_insert.executeUpdate();
                                sql_suffix_test_insert.setString(1, symbol);
                                sql_suffix_test_insert.setString(2, posTags[4][i]);
                                sql_suffix_test_insert.setInt(3, 2);
                                sql_suffix_test_insert.setInt(4, 1);
                                sql_suffix_test_insert.setInt(5, 0);
                                sql_suffix_test_insert.setString(6, flankingRegion);
                                sql_suffix_test_insert.executeUpdate();
                                sql_suffix_test_insert.setString(1, symbol);
                                sql_suffix_test_insert.setString(2, posTags[5][i]);
                                sql_suffix_test_insert.setInt(3, 2);
                                sql_suffix_test_insert.setInt(4, 2);
                                sql_suffix_test_insert.setInt(5, 1);
                                sql_suffix_test_insert.setString(6, flankingRegion);
                                sql_suffix_test_insert.executeUpdate();
                                sql_suffix_test_insert.setString(1, symbol);
                                sql_suffix_test_insert.setString(2, posTags[6][i]);
                                sql_suffix_test_insert.setInt(3, 2);
                                sql_suffix_test_insert.setInt(4, 2);
                                sql_suffix_test_insert.setInt(5, 2);
                                sql_suffix_test_insert.setString(6, flankingRegion);
                                sql_suffix_test_insert.executeUpdate();
                                sql_suffix_test_insert.setString(1, symbol);
                                sql_suffix_test_insert.setString(2, posTags[7][i]);
                                sql_suffix_test_insert.setInt(3, 2);
                                sql_suffix_test_insert.setInt(4, 2);
                                sql_suffix_test_insert.setInt(5, 3);
                                sql_suffix_test_insert.setString(6, flankingRegion);
                                sql_suffix_test_insert.executeUpdate();
                            }

                        } catch (Exception ex) {
                            // A database error on one word is printed and logged, and the scan
                            // continues with the next word.
                            System.out.println(ex.getMessage());
                            Frame.logger.info(ex.getMessage());
                        } finally {
                            try {
                                // Both statements are prepared anew for each stored word and
                                // closed here.
                                rs.close();
                                sql_suffix_test.close();
                                sql_suffix_test_insert.close();
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
            }
        }

        return suffixWords.size();
    }

    /**
     * Tags each remaining sentence with the hmm using counting method 1, TnT and interpolation 1.
     * Tokens are written as symbol_label_source items, with a blank line after each sentence, to
     * the pmc-named ".doc" file under subDir in Util.tagged_articles_dir. If that file already
     * exists, the method returns at once.
     */
    public void tagAndPersist(String subDir) {
        ResultSet rs = null;
        PreparedStatement sql_suffix_tag_test = null;
        FileWriter fw = null;
        File dir = new File(Util.tagged_articles_dir, subDir);
        if (!dir.exists()) {
            // mkdir creates only the last directory level; if Util.tagged_articles_dir is missing,
            // opening the file fails and the error is reported below.
            dir.mkdir();
        }

        File f = new File(dir.getAbsolutePath(), ids.get("pmc") + ".doc");
        if (f.exists()) {
            return;
        }
        try {
            fw = new FileWriter(f);

            HMMGeneral hmm = new HMMGeneralImpl(null, Util.SUFFIX_COUNT_METHOD_1);
            hmm.SetSuffixParams(Util.SUFFIX_TNT_METHOD, Util.SUFFIX_INTERPOLATE_METHOD_1);

            sql_suffix_tag_test = conn.prepareStatement("SELECT * FROM \"SuffixTagTest\"  WHERE  \"Word\"=? AND \"MainMethod\"=? AND \"CountingMethod\"=? AND \"InterpolateMethod\"=?",
                ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);

            while (true) {
                String sentence = nextSentence();
                if (sentence == null) {
                    break;
                }
                sentence = replaceGreekLetters(sentence);
                List<HMMToken> list = Util.tokenize(sentence);
                hmm.viterbi(list);
                for (HMMToken token : list) {
                    if (fw != null) {
                        // Each token becomes symbol, label and label_source joined by underscores,
                        // followed by a space, so a sentence forms one line.
                        fw.write(token.symbol + "_"
                                + token.label + "_"
                                + token.label_source + " ");
                    } // end if.
                    else {
                        if (token.label_source == Util.POSTAG_PROBABLITY_SOURCE_SUFFIX) {
                            sql_suffix_tag_test.setString(1, token.symbol);
                            rs = sql_suffix_tag_test.executeQuery();
                            if (!rs.next()) {
                                rs.moveToInsertRow();
                                rs.updateString("Word", token.symbol);
                                rs.updateString("PosTag", token.label);
                                rs.insertRow();
                            }
                            rs.close();
                        }
                    }
                } // end for
                if (fw != null) {
                    fw.write('\n');
                    fw.write('\n');
                }
            }

            if (fw != null) {
                fw.flush();
                fw.close();
            }

        } catch (Exception ex) {
            // The error is both printed and logged with the source file name; the finally block
            // then closes what was opened.
            System.out.println(xmlFile + " : Exception " + ex.getMessage());
            Frame.logger.info(xmlFile + " : Exception " + ex.getMessage());
        } finally {
            try {
                rs.close();
                sql_suffix_tag_test.close();
                fw.close();
            } catch (Exception ex) {
            }
        }
    }

}
