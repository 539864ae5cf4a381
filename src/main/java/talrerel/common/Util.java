package talrerel.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import talrerel.hmm.HMMToken;

public class Util {
    public static final String SentenceTerminator = ".?";
    public static final String WhiteSpaceString = " \t\n\f\r";
    public static final String AfterMinusString = ")]|/-_>.,:=+%\\";
    public static final Set<String> GreekNumbers = new HashSet<String>();
    public static final Set<Character> SpecialCharacters = new HashSet<Character>();
    public static final Map<Character, String> GreekLetters = new HashMap<Character, String>();
    public static final Set<String> ValidStartPosTag = new HashSet<String>();
    public static final Set<String> AcceptableNounPhrasePosTag = new HashSet<String>();
    public static final Set<String> AcceptableVerbPhrasePosTag = new HashSet<String>();
    public static final Set<String> CommonWords = new HashSet<String>();
    public static final Set<String> EnglishNumbers = new HashSet<String>();
    static final Set<String> NegativeWords = new HashSet<String>();
    public static final Set<String> EntityWords = new HashSet<String>();
    public static final String article_dtd = "archivearticle";
    public static String tagged_articles_dir = "d:/data/tagged_articles";
    public static String dbIP = System.getProperty("dbIP", "db-server.example");
    public static String dbName = System.getProperty("dbName", "biologyDB");
    public static String dbUser = System.getProperty("dbUser", "dbuser");
    public static String dbPassword = System.getProperty("dbPassword", "<db-password>");
    static final Set<String> NOUN_TAGS = new HashSet<String>();
    public static final byte TaxLevel_Division = 1;
    public static final byte TaxLevel_Parent = 2;
    public static final byte TaxLevel_Tax = 3;
    static final Set<String> ADEJCTIVE_TAGS = new HashSet<String>();
    static final Set<String> ADVERB_TAGS = new HashSet<String>();
    static final Set<String> MISC_NOUN_TAGS = new HashSet<String>();
    static final Set<String> NOUN_ADEJCTIVE_TAGS = new HashSet<String>();
    static final Set<String> VERB_TAGS = new HashSet<String>();
    static final Set<String> START_NOUN_TAGS = new HashSet<String>();
    static final Set<String> CONTINUE_NOUN_TAGS = new HashSet<String>();
    static final Set<String> END_NOUN_TAGS = new HashSet<String>();
    static final Set<String> START_VERB_TAGS = new HashSet<String>();
    static final Set<String> CONTINUE_VERB_TAGS = new HashSet<String>();
    static final Set<String> PHRASE_LINK_WORDS = new HashSet<String>();
    public static final int SUFFIX_COUNT_METHOD_1 = 1;
    public static final int SUFFIX_COUNT_METHOD_2 = 2;
    public static final int POSTAG_PROBABLITY_SOURCE_MATCH = 1;
    public static final int POSTAG_PROBABLITY_SOURCE_SUFFIX = 2;
    public static final int POSTAG_PROBABLITY_SOURCE_CHAR = 3;
    public static final int POSTAG_PROBABLITY_SOURCE_POSTAG = 4;
    public static final int SUFFIX_MSL_METHOD = 1;
    public static final int SUFFIX_TNT_METHOD = 2;
    public static final int SUFFIX_PERCENT_INTERPOLATION = 3;
    public static final int SUFFIX_CUTOFFPOINT = 4;
    public static final int SUFFIX_SUM_INTERPOLATION = 5;
    public static final int SUFFIX_MSL_NEW_METHOD = 6;
    public static final int SUFFIX_INTERPOLATE_METHOD_1 = 1;
    public static final int SUFFIX_INTERPOLATE_METHOD_2 = 2;
    public static final int SUFFIX_INTERPOLATE_METHOD_3 = 3;
    public static final int NOUN_PHRASE = 1;
    public static final int VERB_PHRASE = 2;
    public static final int MAX_DICT_WORDS = 500000;
    public static final Map<String, Set<String>> PennToMedPostTags = new HashMap<String, Set<String>>();

    static{
        PennToMedPostTags.put("CC",new HashSet<String>(Arrays.asList("CC","CC+")));
        PennToMedPostTags.put("CD",new HashSet<String>(Arrays.asList("MC")));
        PennToMedPostTags.put("EX",new HashSet<String>(Arrays.asList("EX")));
        PennToMedPostTags.put("DT",new HashSet<String>(Arrays.asList("DD","PND")));
        PennToMedPostTags.put("IN",new HashSet<String>(Arrays.asList("II", "II+","CS", "CS+", "CST", "CSN")));
        PennToMedPostTags.put("JJ",new HashSet<String>(Arrays.asList("JJ", "JJ+","VVNJ","VVGJ")));
        PennToMedPostTags.put("JJR",new HashSet<String>(Arrays.asList("JJR")));
        PennToMedPostTags.put("JJS",new HashSet<String>(Arrays.asList("JJT")));
        PennToMedPostTags.put("MD",new HashSet<String>(Arrays.asList("VM")));
        PennToMedPostTags.put("NN",new HashSet<String>(Arrays.asList("NN", "NNP","NN+","VVGN")));
        PennToMedPostTags.put("NNP",new HashSet<String>(Arrays.asList("NNP","NN")));
        PennToMedPostTags.put("NNPS",new HashSet<String>(Arrays.asList("NNS")));
        PennToMedPostTags.put("NNS",new HashSet<String>(Arrays.asList("NNS")));
        PennToMedPostTags.put("PDT",new HashSet<String>(Arrays.asList("DB")));
        PennToMedPostTags.put("POS",new HashSet<String>(Arrays.asList("GE")));
        PennToMedPostTags.put("PRP",new HashSet<String>(Arrays.asList("PN")));
        PennToMedPostTags.put("PRP$",new HashSet<String>(Arrays.asList("PNG")));
        PennToMedPostTags.put("RB",new HashSet<String>(Arrays.asList("RR")));
        PennToMedPostTags.put("RBR",new HashSet<String>(Arrays.asList("RRR")));
        PennToMedPostTags.put("RBS",new HashSet<String>(Arrays.asList("RRT")));
        PennToMedPostTags.put("RP",new HashSet<String>(Arrays.asList("II", "II+")));
        PennToMedPostTags.put("SYM",new HashSet<String>(Arrays.asList("SYM")));
        PennToMedPostTags.put("TO",new HashSet<String>(Arrays.asList("TO")));
        PennToMedPostTags.put("WDT",new HashSet<String>(Arrays.asList("DD", "PND")));
        PennToMedPostTags.put("WP",new HashSet<String>(Arrays.asList("PNR")));
        PennToMedPostTags.put("WP$",new HashSet<String>(Arrays.asList("PNR")));
        PennToMedPostTags.put("WRB",new HashSet<String>(Arrays.asList("RR", "PNR", "CST")));
        PennToMedPostTags.put("VB",new HashSet<String>(Arrays.asList("VVB", "VVB+", "VDB", "VVI", "VVI+", "VDI", "VHB", "VHI", "VBB", "VBI")));
        PennToMedPostTags.put("VBD",new HashSet<String>(Arrays.asList("VVD", "VVD+", "VDD", "VHD", "VBD")));
        PennToMedPostTags.put("VBG",new HashSet<String>(Arrays.asList("VVG", "VDG", "VHG", "VBG","VVGJ","VVGN")));
        PennToMedPostTags.put("VBN",new HashSet<String>(Arrays.asList("VVN", "VVN+", "VDN", "VHN", "VBN","VVNJ")));
        PennToMedPostTags.put("VBP",new HashSet<String>(Arrays.asList("VVB", "VDB", "VHB", "VBB", "VVI", "VDI", "VHI", "VBI")));
        PennToMedPostTags.put("VBZ",new HashSet<String>(Arrays.asList("VVZ", "VDZ", "VHZ", "VBZ")));
        PennToMedPostTags.put("UH",new HashSet<String>());
        PennToMedPostTags.put("FW",new HashSet<String>());
        PennToMedPostTags.put("$",new HashSet<String>(Arrays.asList("SYM",":")));
        PennToMedPostTags.put("(",new HashSet<String>(Arrays.asList("(")));
        PennToMedPostTags.put(")",new HashSet<String>(Arrays.asList(")")));
        PennToMedPostTags.put("``",new HashSet<String>(Arrays.asList("``")));
        PennToMedPostTags.put("''",new HashSet<String>(Arrays.asList("''")));
        PennToMedPostTags.put(",",new HashSet<String>(Arrays.asList(",")));
        PennToMedPostTags.put(".",new HashSet<String>(Arrays.asList(".")));
        PennToMedPostTags.put(":",new HashSet<String>(Arrays.asList(":","SYM")));
        PennToMedPostTags.put("LS",new HashSet<String>());
        PennToMedPostTags.put("-",new HashSet<String>());

    };

    static{
        GreekNumbers.add("I");
        GreekNumbers.add("II");
        GreekNumbers.add("III");
        GreekNumbers.add("IV");
        GreekNumbers.add("V");
        GreekNumbers.add("VI");
        GreekNumbers.add("VII");
        GreekNumbers.add("VIII");
        GreekNumbers.add("IX");
        GreekNumbers.add("X");
        GreekNumbers.add("XI");
        GreekNumbers.add("XII");
        GreekNumbers.add("XIII");
        GreekNumbers.add("XIV");
        GreekNumbers.add("XV");
        GreekNumbers.add("XVI");
        GreekNumbers.add("XVII");
        GreekNumbers.add("XVIII");
        GreekNumbers.add("XIX");
        GreekNumbers.add("XX");
    }

    static {
        ValidStartPosTag.add("CC");
        ValidStartPosTag.add("CS");
        ValidStartPosTag.add("CST");
        ValidStartPosTag.add("DB");
        ValidStartPosTag.add("DD");
        ValidStartPosTag.add("EX");
        ValidStartPosTag.add("II");
        ValidStartPosTag.add("II+");
        ValidStartPosTag.add("JJ");
        ValidStartPosTag.add("JJ+");
        ValidStartPosTag.add("JJR");
        ValidStartPosTag.add("MC");
        ValidStartPosTag.add("PN");
        ValidStartPosTag.add("PND");
        ValidStartPosTag.add("PNG");
        ValidStartPosTag.add("RR");
        ValidStartPosTag.add("RR+");
        ValidStartPosTag.add("RRT");
        ValidStartPosTag.add("TO");
        ValidStartPosTag.add("VBB");
        ValidStartPosTag.add("VVG");
        ValidStartPosTag.add("VVGJ");
        ValidStartPosTag.add("VVGN");
        ValidStartPosTag.add("VVN");
        ValidStartPosTag.add("VVNJ");
    }
    static{
        AcceptableNounPhrasePosTag.add("NN");
        AcceptableNounPhrasePosTag.add("NNP");
        AcceptableNounPhrasePosTag.add("NNS");
        AcceptableNounPhrasePosTag.add("JJ");
        AcceptableNounPhrasePosTag.add("MC");
        AcceptableNounPhrasePosTag.add("SYM");
        AcceptableNounPhrasePosTag.add("VVNJ");
        AcceptableNounPhrasePosTag.add("VVGJ");
        AcceptableNounPhrasePosTag.add("VVGN");
    }
    static {
        AcceptableVerbPhrasePosTag.add("VVD");
        AcceptableVerbPhrasePosTag.add("VVD+");
        AcceptableVerbPhrasePosTag.add("VVG");
        AcceptableVerbPhrasePosTag.add("VVI");
        AcceptableVerbPhrasePosTag.add("VVI+");
        AcceptableVerbPhrasePosTag.add("VVN");
        AcceptableVerbPhrasePosTag.add("VVN+");
        AcceptableVerbPhrasePosTag.add("VVZ");
    }
    static {
        Util.NegativeWords.add("not");
        Util.NegativeWords.add("no");
        Util.NegativeWords.add("neither");
        Util.NegativeWords.add("nor");
        Util.NegativeWords.add("none");
    }
    static {
        Util.EntityWords.add("gene");
        Util.EntityWords.add("protein");
        Util.EntityWords.add("organ");
        Util.EntityWords.add("taxonomi");
        Util.EntityWords.add("mutat");
        Util.EntityWords.add("diseas");
        Util.EntityWords.add("tissu");
        Util.EntityWords.add("cell");
    }
    static {
        Util.CommonWords.add("gene");
        Util.CommonWords.add("protein");
        Util.CommonWords.add("diseas");
        Util.CommonWords.add("organ");
        Util.CommonWords.add("unclassifi");
        Util.CommonWords.add("unidentifi");
        Util.CommonWords.add("like");
        Util.CommonWords.add("relat");
        Util.CommonWords.add("associ");
        Util.CommonWords.add("similar");
    }


    static{
        Util.GreekLetters.put('\u0391',"alpha");
        Util.GreekLetters.put('\u03b1',"alpha");
        Util.GreekLetters.put('\u0392',"beta");
        Util.GreekLetters.put('\u03b2',"beta");
        Util.GreekLetters.put('\u0393',"gamma");
        Util.GreekLetters.put('\u03b3',"gamma");
        Util.GreekLetters.put('\u0394',"delta");
        Util.GreekLetters.put('\u03b4',"delta");
        Util.GreekLetters.put('\u0395',"epsilon");
        Util.GreekLetters.put('\u03b5',"epsilon");
        Util.GreekLetters.put('\u0396',"zeta");
        Util.GreekLetters.put('\u03b6',"zeta");
        Util.GreekLetters.put('\u0397',"eta");
        Util.GreekLetters.put('\u03b7',"eta");
        Util.GreekLetters.put('\u0398',"theta");
        Util.GreekLetters.put('\u03b8',"theta");
        Util.GreekLetters.put('\u0399',"lota");
        Util.GreekLetters.put('\u03b9',"lota");
        Util.GreekLetters.put('\u039a',"kappa");
        Util.GreekLetters.put('\u03ba',"kappa");
        Util.GreekLetters.put('\u039b',"lambda");
        Util.GreekLetters.put('\u03bb',"lambda");
        Util.GreekLetters.put('\u039c',"mu");
        Util.GreekLetters.put('\u03bc',"mu");
        Util.GreekLetters.put('\u039d',"nu");
        Util.GreekLetters.put('\u03bd',"nu");
        Util.GreekLetters.put('\u039e',"xi");
        Util.GreekLetters.put('\u03be',"xi");
        Util.GreekLetters.put('\u039f',"omicron");
        Util.GreekLetters.put('\u03bf',"omicron");
        Util.GreekLetters.put('\u03a0',"pi");
        Util.GreekLetters.put('\u03c0',"pi");
        Util.GreekLetters.put('\u03a1',"rho");
        Util.GreekLetters.put('\u03c1',"rho");
        Util.GreekLetters.put('\u03a3',"sigma");
        Util.GreekLetters.put('\u03c3',"sigma");
        Util.GreekLetters.put('\u03a4',"tau");
        Util.GreekLetters.put('\u03c4',"tau");
        Util.GreekLetters.put('\u03a5',"upsilon");
        Util.GreekLetters.put('\u03c5',"upsilon");
        Util.GreekLetters.put('\u03a6',"phi");
        Util.GreekLetters.put('\u03c6',"phi");
        Util.GreekLetters.put('\u03a7',"chi");
        Util.GreekLetters.put('\u03c7',"chi");
        Util.GreekLetters.put('\u03a8',"psi");
        Util.GreekLetters.put('\u03c8',"psi");
        Util.GreekLetters.put('\u03a9',"omega");
        Util.GreekLetters.put('\u03c9',"omega");
    }
    static {
        Util.SpecialCharacters.add('\u2015');
        Util.SpecialCharacters.add('\u2016');
        Util.SpecialCharacters.add('\u00b0');
        Util.SpecialCharacters.add('\u2014');
        Util.SpecialCharacters.add('\u0107');
        Util.SpecialCharacters.add('\u00b1');
        Util.SpecialCharacters.add('\u2013');
        Util.SpecialCharacters.add('\u2019');
        Util.SpecialCharacters.add('\u2018');
        Util.SpecialCharacters.add('\u25b3');
        Util.SpecialCharacters.add('\u2248');
        Util.SpecialCharacters.add('\u2245');
        Util.SpecialCharacters.add('\u25b2');
        Util.SpecialCharacters.add('\u0115');
        Util.SpecialCharacters.add('\u2243');
        Util.SpecialCharacters.add('\u00a9');
        Util.SpecialCharacters.add('\u25ac');
        Util.SpecialCharacters.add('\u00a5');
        Util.SpecialCharacters.add('\u00a7');
        Util.SpecialCharacters.add('\u222b');
        Util.SpecialCharacters.add('\u00a1');
        Util.SpecialCharacters.add('\u00a4');
        Util.SpecialCharacters.add('\u00a3');
        Util.SpecialCharacters.add('\u00a0');
        Util.SpecialCharacters.add('\u25c7');
        Util.SpecialCharacters.add('\u25c6');
        Util.SpecialCharacters.add('\u25c1');
        Util.SpecialCharacters.add('\u201a');
        Util.SpecialCharacters.add('\u21c4');
        Util.SpecialCharacters.add('\u221e');
        Util.SpecialCharacters.add('\u010d');
        Util.SpecialCharacters.add('\u2020');
        Util.SpecialCharacters.add('\u2020');
        Util.SpecialCharacters.add('\u010c');
        Util.SpecialCharacters.add('\u221d');
        Util.SpecialCharacters.add('\u2021');
        Util.SpecialCharacters.add('\u221a');
        Util.SpecialCharacters.add('\u2022');
        Util.SpecialCharacters.add('\u03a6');
        Util.SpecialCharacters.add('\u03a9');
        Util.SpecialCharacters.add('\u03a8');
        Util.SpecialCharacters.add('\u00d3');
        Util.SpecialCharacters.add('\u03a0');
        Util.SpecialCharacters.add('\u2227');
        Util.SpecialCharacters.add('\u03a3');
        Util.SpecialCharacters.add('\u230b');
        Util.SpecialCharacters.add('\u2229');
        Util.SpecialCharacters.add('\u230a');
        Util.SpecialCharacters.add('\u2642');
        Util.SpecialCharacters.add('\u2640');
        Util.SpecialCharacters.add('\u2329');
        Util.SpecialCharacters.add('\u201e');
        Util.SpecialCharacters.add('\u201c');
        Util.SpecialCharacters.add('\u201d');
        Util.SpecialCharacters.add('\u00c4');
        Util.SpecialCharacters.add('\u2033');
        Util.SpecialCharacters.add('\u00c3');
        Util.SpecialCharacters.add('\u011f');
        Util.SpecialCharacters.add('\u2032');
        Util.SpecialCharacters.add('\u2122');
        Util.SpecialCharacters.add('\u2020');
        Util.SpecialCharacters.add('\u00c5');
        Util.SpecialCharacters.add('\u2030');
        Util.SpecialCharacters.add('\u00c7');
        Util.SpecialCharacters.add('\u011b');
        Util.SpecialCharacters.add('\u220f');
        Util.SpecialCharacters.add('\u00c9');
        Util.SpecialCharacters.add('\u2191');
        Util.SpecialCharacters.add('\u02dc');
        Util.SpecialCharacters.add('\u2295');
        Util.SpecialCharacters.add('\u00c1');
        Util.SpecialCharacters.add('\u00c2');
        Util.SpecialCharacters.add('\u2113');
        Util.SpecialCharacters.add('\u25a1');
        Util.SpecialCharacters.add('\u25a0');
        Util.SpecialCharacters.add('\u2212');
        Util.SpecialCharacters.add('\u00ab');
        Util.SpecialCharacters.add('\u2211');
        Util.SpecialCharacters.add('\u2192');
        Util.SpecialCharacters.add('\u2193');
        Util.SpecialCharacters.add('\u2217');
        Util.SpecialCharacters.add('\u2194');
        Util.SpecialCharacters.add('\u00ae');
        Util.SpecialCharacters.add('\u00af');
        Util.SpecialCharacters.add('\u0142');
        Util.SpecialCharacters.add('\u00b7');
        Util.SpecialCharacters.add('\u00b6');
        Util.SpecialCharacters.add('\u232a');
        Util.SpecialCharacters.add('\u03c4');
        Util.SpecialCharacters.add('\u2205');
        Util.SpecialCharacters.add('\u03c6');
        Util.SpecialCharacters.add('\u03c7');
        Util.SpecialCharacters.add('\u03c0');
        Util.SpecialCharacters.add('\u03c1');
        Util.SpecialCharacters.add('\u2202');
        Util.SpecialCharacters.add('\u0159');
        Util.SpecialCharacters.add('\u0158');
        Util.SpecialCharacters.add('\u00df');
        Util.SpecialCharacters.add('\u03c3');
        Util.SpecialCharacters.add('\u00f3');
        Util.SpecialCharacters.add('\u2286');
        Util.SpecialCharacters.add('\u00f2');
        Util.SpecialCharacters.add('\u00f5');
        Util.SpecialCharacters.add('\u2284');
        Util.SpecialCharacters.add('\u00f4');
        Util.SpecialCharacters.add('\u014b');
        Util.SpecialCharacters.add('\u03c8');
        Util.SpecialCharacters.add('\u2208');
        Util.SpecialCharacters.add('\u2282');
        Util.SpecialCharacters.add('\u03c9');
        Util.SpecialCharacters.add('\u00f1');
        Util.SpecialCharacters.add('\u00e9');
        Util.SpecialCharacters.add('\u03bd');
        Util.SpecialCharacters.add('\u03bc');
        Util.SpecialCharacters.add('\u03be');
        Util.SpecialCharacters.add('\u00e5');
        Util.SpecialCharacters.add('\u00e6');
        Util.SpecialCharacters.add('\u00e7');
        Util.SpecialCharacters.add('\u03bb');
        Util.SpecialCharacters.add('\u00e8');
        Util.SpecialCharacters.add('\u03ba');
        Util.SpecialCharacters.add('\u00da');
        Util.SpecialCharacters.add('\u00dc');
        Util.SpecialCharacters.add('\u20ac');
        Util.SpecialCharacters.add('\u0153');
        Util.SpecialCharacters.add('\u0151');
        Util.SpecialCharacters.add('\u03b5');
        Util.SpecialCharacters.add('\u03b6');
        Util.SpecialCharacters.add('\u03b3');
        Util.SpecialCharacters.add('\u03b4');
        Util.SpecialCharacters.add('\u00cf');
        Util.SpecialCharacters.add('\u03b1');
        Util.SpecialCharacters.add('\u03b2');
        Util.SpecialCharacters.add('\u22c5');
        Util.SpecialCharacters.add('\u00cc');
        Util.SpecialCharacters.add('\u00e4');
        Util.SpecialCharacters.add('\u00e3');
        Util.SpecialCharacters.add('\u2273');
        Util.SpecialCharacters.add('\u00e2');
        Util.SpecialCharacters.add('\u211d');
        Util.SpecialCharacters.add('\u00e1');
        Util.SpecialCharacters.add('\u00e0');
        Util.SpecialCharacters.add('\u03b7');
        Util.SpecialCharacters.add('\u2272');
        Util.SpecialCharacters.add('\u03b8');
        Util.SpecialCharacters.add('\u015b');
        Util.SpecialCharacters.add('\u03ae');
        Util.SpecialCharacters.add('\u2061');
        Util.SpecialCharacters.add('\u00d8');
        Util.SpecialCharacters.add('\u00d6');
        Util.SpecialCharacters.add('\u00d7');
        Util.SpecialCharacters.add('\u2713');
        Util.SpecialCharacters.add('\u226b');
        Util.SpecialCharacters.add('\u0160');
        Util.SpecialCharacters.add('\u0161');
        Util.SpecialCharacters.add('\u226a');
        Util.SpecialCharacters.add('\u039b');
        Util.SpecialCharacters.add('\u2261');
        Util.SpecialCharacters.add('\u2260');
        Util.SpecialCharacters.add('\u2265');
        Util.SpecialCharacters.add('\u2264');
        Util.SpecialCharacters.add('\u2267');
        Util.SpecialCharacters.add('\u015f');
        Util.SpecialCharacters.add('\u00fa');
        Util.SpecialCharacters.add('\u00fb');
        Util.SpecialCharacters.add('\u00fc');
        Util.SpecialCharacters.add('\u00fd');
        Util.SpecialCharacters.add('\u2663');
        Util.SpecialCharacters.add('\u25cf');
        Util.SpecialCharacters.add('\u00ef');
        Util.SpecialCharacters.add('\u00ee');
        Util.SpecialCharacters.add('\u25cb');
        Util.SpecialCharacters.add('\u21e8');
        Util.SpecialCharacters.add('\u03d5');
        Util.SpecialCharacters.add('\u017e');
        Util.SpecialCharacters.add('\u0398');
        Util.SpecialCharacters.add('\u00f8');
        Util.SpecialCharacters.add('\u0393');
        Util.SpecialCharacters.add('\u0394');
        Util.SpecialCharacters.add('\u00f6');
        Util.SpecialCharacters.add('\u27e9');
        Util.SpecialCharacters.add('\u00f7');
        Util.SpecialCharacters.add('\u27e8');
        Util.SpecialCharacters.add('\u00ec');
        Util.SpecialCharacters.add('\u00ed');
        Util.SpecialCharacters.add('\u00ea');
        Util.SpecialCharacters.add('\u2003');
        Util.SpecialCharacters.add('\u00eb');
    }
    static {
        Util.EnglishNumbers.add("one");
        Util.EnglishNumbers.add("two");
        Util.EnglishNumbers.add("three");
        Util.EnglishNumbers.add("four");
        Util.EnglishNumbers.add("five");
        Util.EnglishNumbers.add("six");
        Util.EnglishNumbers.add("seven");
        Util.EnglishNumbers.add("eight");
        Util.EnglishNumbers.add("nine");
        Util.EnglishNumbers.add("ten");
        Util.EnglishNumbers.add("eleven");
        Util.EnglishNumbers.add("twelve");
        Util.EnglishNumbers.add("thirteen");
        Util.EnglishNumbers.add("fourteen");
        Util.EnglishNumbers.add("fifteen");
        Util.EnglishNumbers.add("sixteen");
        Util.EnglishNumbers.add("seventeen");
        Util.EnglishNumbers.add("eighteen");
        Util.EnglishNumbers.add("ninteen");
        Util.EnglishNumbers.add("twenty");
        Util.EnglishNumbers.add("thirty");
        Util.EnglishNumbers.add("forty");
        Util.EnglishNumbers.add("fifty");
        Util.EnglishNumbers.add("sixty");
        Util.EnglishNumbers.add("seventy");
        Util.EnglishNumbers.add("eighty");
        Util.EnglishNumbers.add("ninty");
        Util.EnglishNumbers.add("hundred");
        Util.EnglishNumbers.add("hundreds");
        Util.EnglishNumbers.add("thousand");
        Util.EnglishNumbers.add("thousands");
        Util.EnglishNumbers.add("million");
        Util.EnglishNumbers.add("millions");
        Util.EnglishNumbers.add("billion");
        Util.EnglishNumbers.add("billions");
    }


    static {
        Util.NOUN_TAGS.add("NN");
        Util.NOUN_TAGS.add("NN+");
        Util.NOUN_TAGS.add("NNP");
        Util.NOUN_TAGS.add("NNS");
        Util.NOUN_TAGS.add("VVGN");
    }
    static {
        Util.ADEJCTIVE_TAGS.add("JJ");
        Util.ADEJCTIVE_TAGS.add("JJR");
        Util.ADEJCTIVE_TAGS.add("JJT");
        Util.ADEJCTIVE_TAGS.add("VVNJ");
        Util.ADEJCTIVE_TAGS.add("VVGJ");
    }
    static {
        Util.NOUN_ADEJCTIVE_TAGS.addAll(Util.NOUN_TAGS);
        Util.NOUN_ADEJCTIVE_TAGS.addAll(Util.ADEJCTIVE_TAGS);
    }
    static {
        Util.VERB_TAGS.add("VVB");
        Util.VERB_TAGS.add("VVD");
        Util.VERB_TAGS.add("VVG");
        Util.VERB_TAGS.add("VVI");
        Util.VERB_TAGS.add("VVN");
        Util.VERB_TAGS.add("VVZ");
    }
    static {
        Util.ADVERB_TAGS.add("RR");
        Util.ADVERB_TAGS.add("RRR");
        Util.ADVERB_TAGS.add("RRT");
    }
    static {
        Util.MISC_NOUN_TAGS.add("MC");
        Util.MISC_NOUN_TAGS.add("SYM");
        Util.MISC_NOUN_TAGS.add("(");
        Util.MISC_NOUN_TAGS.add(")");
        Util.MISC_NOUN_TAGS.add("''");
        Util.MISC_NOUN_TAGS.add("``");
    }

    static {
        Util.START_NOUN_TAGS.add("MC");
        Util.START_NOUN_TAGS.add("DB");
        Util.START_NOUN_TAGS.add("DD");
        Util.START_NOUN_TAGS.add("PN");
        Util.START_NOUN_TAGS.add("PND");
        Util.START_NOUN_TAGS.add("PNG");
        Util.START_NOUN_TAGS.add("``");
        Util.START_NOUN_TAGS.addAll(Util.NOUN_TAGS);
        Util.START_NOUN_TAGS.addAll(Util.ADEJCTIVE_TAGS);
    }
    static{
        Util.CONTINUE_NOUN_TAGS.add("DD");
        Util.CONTINUE_NOUN_TAGS.add("MC");
        Util.CONTINUE_NOUN_TAGS.add("``");
        Util.CONTINUE_NOUN_TAGS.add("''");
        Util.CONTINUE_NOUN_TAGS.add("SYM");
        Util.CONTINUE_NOUN_TAGS.addAll(Util.NOUN_TAGS);
        Util.CONTINUE_NOUN_TAGS.addAll(Util.ADEJCTIVE_TAGS);
        Util.CONTINUE_NOUN_TAGS.addAll(Util.ADVERB_TAGS);
    }
    static{
        Util.END_NOUN_TAGS.addAll(Util.NOUN_TAGS);
        Util.END_NOUN_TAGS.add("''");
        Util.END_NOUN_TAGS.add("SYM");
        Util.END_NOUN_TAGS.add("MC");
        Util.END_NOUN_TAGS.add("DB");
        Util.END_NOUN_TAGS.add("PN");
        Util.END_NOUN_TAGS.add("PND");
    }
    static{
        Util.START_VERB_TAGS.add("TO");
        Util.START_VERB_TAGS.add("VM");
        Util.START_VERB_TAGS.add("VBB");
        Util.START_VERB_TAGS.add("VBD");
        Util.START_VERB_TAGS.add("VBG");
        Util.START_VERB_TAGS.add("VBZ");
        Util.START_VERB_TAGS.add("VDB");
        Util.START_VERB_TAGS.add("VDD");
        Util.START_VERB_TAGS.add("VDI");
        Util.START_VERB_TAGS.add("VDZ");
        Util.START_VERB_TAGS.add("VHB");
        Util.START_VERB_TAGS.add("VHD");
        Util.START_VERB_TAGS.add("VHG");
        Util.START_VERB_TAGS.add("VHI");
        Util.START_VERB_TAGS.add("VHN");
        Util.START_VERB_TAGS.add("VHZ");
        Util.START_VERB_TAGS.add("VVB");
        Util.START_VERB_TAGS.add("VVB+");
        Util.START_VERB_TAGS.add("VVD");
        Util.START_VERB_TAGS.add("VVD+");
        Util.START_VERB_TAGS.add("VVG");
        Util.START_VERB_TAGS.add("VVN");
        Util.START_VERB_TAGS.add("VVN+");
        Util.START_VERB_TAGS.add("VVZ");
        Util.START_VERB_TAGS.add("VVI");
        Util.START_VERB_TAGS.add("VVI+");
    }
    static{
        Util.CONTINUE_VERB_TAGS.addAll(Util.START_VERB_TAGS);
        Util.CONTINUE_VERB_TAGS.remove("VM");
        Util.CONTINUE_VERB_TAGS.addAll(Util.ADVERB_TAGS);
        Util.CONTINUE_VERB_TAGS.add("VBI");
        Util.CONTINUE_VERB_TAGS.add("VBN");
    }

    static{
        PHRASE_LINK_WORDS.add(",");
        PHRASE_LINK_WORDS.add("and");
        PHRASE_LINK_WORDS.add("or");
    }

    public static void chunck(List<HMMToken> tokens){
        chunck_it(0,tokens);
    }

    public static String flattenList(List<HMMToken> list){
        StringBuffer buff = new StringBuffer();
        for (HMMToken token:list){
            buff.append(token.symbol+ "_" + token.label +" ");
        }
        return buff.toString();
    }

    // Marks noun/verb phrase boundaries from startIdx; recurses into brackets and returns the index of the closing ")" or the last token
    private static int chunck_it(int startIdx, List<HMMToken> tokens){
        boolean nounPhraseDetected=false;
        boolean verbPhraseDetected=false;
        boolean negative_detected=false;
        int negativeIdx=-1;
        int openIdx=-1;
        int closeIdx=-1;
        HMMToken token;
        for (int i=startIdx;;i++){
            token=tokens.get(i);
            if (token.symbol.toLowerCase().equals("not")){
                negative_detected=true;
                negativeIdx=i;
                if (i<tokens.size()-1 && tokens.get(i+1).symbol.toLowerCase().equals("only")){
                    negative_detected=false;
                }

                if (i>1 && tokens.get(i-1).symbol.toLowerCase().equals("or") && tokens.get(i-2).symbol.toLowerCase().equals("whether")){
                    negative_detected=false;
                }
            }
            else if (token.symbol.toLowerCase().equals("no")){
                negative_detected=true;
                negativeIdx=i;
            }
            else if (token.symbol.toLowerCase().equals("none")){
                negative_detected=true;
                negativeIdx=i;
            }
            else if (token.symbol.toLowerCase().equals("nor")){
                negative_detected=true;
                negativeIdx=i;
            }
            else if (token.symbol.toLowerCase().equals("neither")){
                negative_detected=true;
                negativeIdx=i;
            }
            if (token.label.equals("(")){
                openIdx=i;
                closeIdx=chunck_it(i+1,tokens);
                if (closeIdx<tokens.size()-1){
                    i=closeIdx+1;
                    token=tokens.get(i);
                }
            }

            if (!nounPhraseDetected && START_NOUN_TAGS.contains(token.label)){
                nounPhraseDetected=true;
                token.startNP=true;
                //Check for Phrase List words
                if (i>0){
                    HMMToken tkn_before = tokens.get(i-1);
                   if (PHRASE_LINK_WORDS.contains(tkn_before.symbol.toLowerCase())){
                       token.previousPhraseLinked=true;
                   }
                }
            }
            else if (nounPhraseDetected && !CONTINUE_NOUN_TAGS.contains(token.label)){
                if (openIdx>0 && i==closeIdx+1) {
                    HMMToken tkn = tokens.get(openIdx-1);
                    if (END_NOUN_TAGS.contains(tkn.label)){
                        nounPhraseDetected=false;
                        tkn.endNP=true;
                        if (PHRASE_LINK_WORDS.contains(token.symbol.toLowerCase())){
                            tkn.nextPhraseLinked=true;
                        }
                        if (negative_detected){
                            tkn.isNegative=true;
                            if (!tkn.symbol.toLowerCase().equals("none")){
                                negative_detected=false;
                            }
                        }
                    }
                }
                else if (i>0){
                    HMMToken tkn = tokens.get(i-1);
                    if (END_NOUN_TAGS.contains(tkn.label)){
                        nounPhraseDetected=false;
                        tkn.endNP=true;
                        if (PHRASE_LINK_WORDS.contains(token.symbol.toLowerCase())){
                            tkn.nextPhraseLinked=true;
                        }
                        if (negative_detected){
                            tkn.isNegative=true;
                            if (!tkn.symbol.toLowerCase().equals("none")){
                                negative_detected=false;
                            }
                        }
                    }
                }
            }

            if (!verbPhraseDetected && START_VERB_TAGS.contains(token.label)){
                verbPhraseDetected=true;
                token.startVP=true;
                if (i>0){
                    HMMToken tkn_before = tokens.get(i-1);
                    if (PHRASE_LINK_WORDS.contains(tkn_before.symbol.toLowerCase())){
                        token.previousPhraseLinked=true;
                    }
                }
            }
            else if (verbPhraseDetected && !CONTINUE_VERB_TAGS.contains(token.label)){
                verbPhraseDetected=false;
                if (openIdx>0 && i==closeIdx+1) {
                    HMMToken tkn = tokens.get(openIdx-1);
                    tkn.endVP=true;
                    if (negative_detected){
                        tkn.isNegative=true;
                        negative_detected=false;
                    }

                    if (PHRASE_LINK_WORDS.contains(token.symbol.toLowerCase())){
                        tkn.nextPhraseLinked=true;
                    }
                }
                else if (i>0){
                    HMMToken tkn = tokens.get(i-1);
                    tkn.endVP=true;
                    if (PHRASE_LINK_WORDS.contains(token.symbol.toLowerCase())){
                        tkn.nextPhraseLinked=true;
                    }
                    if (negative_detected){
                        tkn.isNegative=true;
                        negative_detected=false;
                    }

                }

            }


            if (token.label.equals(")")){
                return i;
            }
            else if (i==tokens.size()-1){
                return i;

            }
        }

    }

    public static boolean isDecimalPoint(String part, int idx){
        char ch = part.charAt(idx);
        if (ch!='.'){
            return false;
        }
        StringBuffer sb_before = new StringBuffer();
        StringBuffer sb_after = new StringBuffer();

        for (int i=idx-1;i>=0;i--){
            char ch2=part.charAt(i);
            if (!Character.isDigit(ch2) && ch2!='.')
                break;
            sb_before.append(ch2);
        }

        for (int i=idx+1;i<part.length();i++){
            char ch2=part.charAt(i);
            if (!Character.isDigit(ch2) && ch2!='.')
                break;
            sb_after.append(ch2);
        }

        String temp = Util.reverseString(sb_before.toString())+'.'+sb_after.toString();
        if (Util.isValidNumber(temp)){
            return true;
        }
        return false;

    }

    public static boolean hasSpecialCharacter(String token){
        for (int i=0;i<token.length();i++){
            char ch = token.charAt(i);
            if (Character.isDigit(ch) || Character.isUpperCase(ch) || !Character.isLetter(ch)){
                return true;
            }
        }
        return false;
    }

    public static String getWordCharFeature(String word){
        StringBuffer buff = new StringBuffer();
        char lastFeature='\u0000';
        for (int i=0;i<word.length();i++){
            char feature='\u0000';
            char ch = word.charAt(i);
            if (Character.isLetter(ch) && Character.isLowerCase(ch))
                feature = 'a';
            else if (Character.isLetter(ch) && Character.isUpperCase(ch))
                feature = 'A';
            else if (Character.isDigit(ch))
                feature = '9';
            else if (!Character.isLetterOrDigit(ch))
                feature = '$';
            if (feature != lastFeature){
                lastFeature = feature;
                buff.append(feature);
            }

        }
        return buff.toString();
    }

    public static String reverseString(String str){
        StringBuffer buff= new StringBuffer();
        int len = str.length();
        for (int i=len-1;i>=0;i--){
            buff.append(str.charAt(i));
        }
        return buff.toString();
    }

    public static boolean canStartSentence(String word){
        String regExp = "^[A-Z0-9].*";
        return word.matches(regExp);

    }

    public  static boolean isCompoundWord(String word){
        int idx = word.lastIndexOf('-');//Find last dash
        if (idx>0 && idx!=word.length()-1){
            String rightPart = word.substring(idx+1);
            if (rightPart.length()==1)
                return false;
            if (rightPart.matches("[a-z]+"))
                return true;
        }
        return false;
    }

    public static boolean isCapitalized(String word){
        if (word==null || word.isEmpty()){
            return false;
        }
        char ch = word.charAt(0);
        if (Character.getType(ch)==Character.UPPERCASE_LETTER){
            return true;
        }
        return false;
    }


    public static boolean isValidNumber(String word){
        if (word.length()==0){
            return false;
        }
        if (GreekNumbers.contains(word)){
            return true;
        }
        String[] parts = word.split("\\b-\\b");
        List<String> list = new ArrayList<String>();
        for (int i=0;i<parts.length;){
            if (i<parts.length-1 && parts[i].toLowerCase().endsWith("e") && parts[i+1].matches("^\\d+")){
                list.add(parts[i]+"-"+parts[i+1]);
                i+=2;
            }else{
                list.add(parts[i]);
                i++;
            }
        }

        for (String part:list){
            String regExp="[\\-\\+±]?%?((\\d+)|(\\d*\\.\\d+))%?[\\-\\+±]?([eE][\\-\\+]?(\\d+))?";
            if (part.length()>0){
                if (!part.matches(regExp) && !EnglishNumbers.contains(part.toLowerCase())){
                    return false;
                }
            }

        }
        return true;
    }

    public static boolean isOrderedNumber(String word){
        if (word==null || word.length()==0){
            return false;
        }
        if (word.matches("\\d+(st|nd|rd|th)"))
            return true;
        return false;

    }

    public static String deCapitalize(String word){
        if (word.equals(word.toUpperCase())){
            return word;
        }

        char ch = word.charAt(0);
        StringBuffer buff = new StringBuffer( word );
        buff.setCharAt(0, Character.toLowerCase(ch));
        return buff.toString();
    }

    public static String capitalize(String word){
        char ch = word.charAt(0);
        StringBuffer buff = new StringBuffer(word);
        buff.setCharAt(0, Character.toUpperCase(ch));
        return buff.toString();
    }

    public static List<HMMToken> tokenize(String sentence){
        sentence=sentence.trim();
        char lastChar = sentence.charAt(sentence.length()-1);
        char terminator='\u0000';
        if (SentenceTerminator.indexOf(lastChar)>=0){
            terminator = lastChar;
            sentence = sentence.substring(0,sentence.length()-1);//Remove last terminator character
        }

        StringBuffer buff = new StringBuffer();

        Pattern p = Pattern.compile("\\B\"[^\"]+?\"\\B");
        Matcher m = p.matcher(sentence);

        int endOfLastPartIdx=0;
        while(m.find()) {
            buff.append(sentence.substring(endOfLastPartIdx,m.start())+" \" ");
            buff.append(sentence.substring(m.start()+1, m.end()-1)+" \" ");
            endOfLastPartIdx=m.end();
        }
        buff.append(sentence.substring(endOfLastPartIdx));
        sentence=buff.toString();
        buff.delete(0, buff.length());


        Pattern p2 = Pattern.compile("\\B'[^']+?'\\B");
        Matcher m2 = p2.matcher(sentence);

        endOfLastPartIdx=0;
        while(m2.find()) {
            buff.append(sentence.substring(endOfLastPartIdx,m2.start())+" ' ");
            buff.append(sentence.substring(m2.start()+1, m2.end()-1)+" ' ");
            endOfLastPartIdx=m2.end();
        }
        buff.append(sentence.substring(endOfLastPartIdx));


        sentence=buff.toString();


        List<HMMToken> list = new ArrayList<HMMToken>();
        String[] tokens = sentence.split("\\s+");
        for (int i=0;i<tokens.length;i++){
            String token=tokens[i];
            String[] parts = splitToken(token);
            for (String part:parts){
                if (!part.trim().isEmpty())
                    list.add(new HMMToken(part.trim()));
            }
        }

        if (terminator!='\u0000'){
            list.add(new HMMToken(Character.toString(terminator)));
        }

        String previousWord=null;
        String nextWord=null;
        for(int i=0;i<list.size();i++){
            if (i>0) {
                previousWord=list.get(i-1).symbol;
            }
            else {
                previousWord=null;
            }
            String word=list.get(i).symbol;
            if (i<list.size()-1) {
                nextWord=list.get(i+1).symbol;
            }
            else{
                nextWord=null;
            }

            if (word.length()>1 && !isSymmetric(word)){
                if (previousWord!=null && isSymmetric(previousWord+word)){
                    list.get(i).symbol=previousWord+word;
                    list.get(i-1).deleted=true;
                }
                else if (nextWord!=null && isSymmetric(word+nextWord)){
                    list.get(i).symbol=word+nextWord;
                    list.get(i+1).deleted=true;

                }
                else if(nextWord!=null && previousWord!=null && isSymmetric(previousWord+word+nextWord)){
                    list.get(i).symbol=previousWord+word+nextWord;
                    list.get(i-1).deleted=true;
                    list.get(i+1).deleted=true;
                }
                else{
                    list.get(i).splitable=true;
                }
            }
        }

        List<HMMToken> list2 = new ArrayList<HMMToken>();
        for (HMMToken token:list){
            if (!token.deleted){
                if (token.splitable){
                    String[] arr;
                    arr=finalSplit(token.symbol);

                    for (int i=0;i<arr.length;i++){
                        list2.add(new HMMToken(arr[i].trim()));
                    }
                }
                else{
                    list2.add(token);
                }

            }
        }

        return list2;
    }

    public static String[] splitToken(String token){
        token = " "+token+" ";
        int lastLen = token.split("\\s+").length;
        while(true){
            token=token.replaceAll(",\\s"," , ");
            token=token.replaceAll(":"," : ");
            token=token.replaceAll(";\\s"," ; ");
            token=token.replaceAll("\\s\\("," ( ");
            token=token.replaceAll("\\)\\s"," ) ");

            token=token.replaceAll("\\]\\s"," ] ");
            token=token.replaceAll("\\s\\["," [ ");

            token=token.replaceAll("'s\\s"," 's ");
            token=token.replaceAll("s'\\s", "s 's ");

            token=token.replaceAll("\\scan't\\s", " can not ");    //can't -> can not
            token=token.replaceAll("\\scannot\\s"," can not ");    //cannot -> can not
            token=token.replaceAll("n't\\s"," not ");    //n't -> not

            token=token.replaceAll("/"," / ");
            token=token.replaceAll("\\+\\s/\\s-", "+/-");
            token=token.replaceAll("\\+\\s/\\s\\+", "+/+");
            token=token.replaceAll("-\\s/\\s-", "-/-");
            token=token.replaceAll("and\\s/\\sor", "and/or");

            int len = token.split("\\s+").length;
            if (len==lastLen){
                break;
            }
            lastLen=len;
        }
        return token.split("\\s+");
    }

    public static String[] finalSplit(String token){
        if (!token.matches(".+[\\[\\]\\)\\(].+")){
            String[] parts = new String[1];
            parts[0]=token;
            return parts;
        }
        int idx1 = token.indexOf(')');
        int idx2 = token.indexOf(']');
        int idx3 = token.indexOf('(');
        int idx4 = token.indexOf('[');


        if (idx1>=0){
            String[] parts = new String[3];
            parts[0]=token.substring(0,idx1);
            parts[1]=")";
            parts[2]=token.substring(idx1+1);
            return parts;
        }
        else if (idx2>=0){
            String[] parts = new String[3];
            parts[0]=token.substring(0,idx2);
            parts[1]="]";
            parts[2]=token.substring(idx2+1);
            return parts;
        }
        else if (idx3>=0){
            String[] parts = new String[3];
            parts[0]=token.substring(0,idx3);
            parts[1]="(";
            parts[2]=token.substring(idx3+1);
            return parts;
        }
        else if (idx4>=0){
            String[] parts = new String[3];
            parts[0]=token.substring(0,idx4);
            parts[1]="[";
            parts[2]=token.substring(idx4+1);
            return parts;
        }
        return null;

    }

    public static boolean isSymmetric(String token){
        int round_bracket_num=0;
        int square_bracket_num=0;
        int curly_bracket_num=0;

        for (int i=0;i<token.length();i++){
            char ch = token.charAt(i);
            if (ch=='('){
                round_bracket_num++;
            }
            else if (ch=='['){
                square_bracket_num++;
            }
            else if (ch=='{'){
                curly_bracket_num++;
            }
            else if (ch==')'){
                if (round_bracket_num==0){
                    return false;
                }
                else{
                    round_bracket_num--;
                }
            }
            else if (ch==']'){
                if (square_bracket_num==0){
                    return false;
                }
                else{
                    square_bracket_num--;
                }
            }
            else if (ch=='}'){
                if (curly_bracket_num==0){
                    return false;
                }
                else{
                    curly_bracket_num--;
                }
            }
        }
        if (round_bracket_num==0 && square_bracket_num==0 && curly_bracket_num==0){
            return true;
        }
        return false;
    }

    public static  String[] checkForQuotes(String token){
        if (token.length() < 2)
            return new String[] { token };
        if (token.startsWith("'") && token.endsWith("'")){
            String[] arr = new String[3];
            arr[0] = "'";
            arr[1]=token.substring(1, token.length() - 1); // ignore first and last
            arr[2] = "'";
            return arr;
        }
        else if (token.startsWith("\"") && token.endsWith("\"")){
            String[] arr = new String[3];
            arr[0] = "'";
            arr[1]=token.substring(1, token.length() - 1); // ignore first and last
            arr[2] = "'";
            return arr;
        }
        else if (token.startsWith("\"") || token.startsWith("'")){
            if (!token.equals("'s")){
                String[] arr = new String[2];
                arr[0] = "'";
                arr[1]=token.substring(1, token.length()); // ignore first
                return arr;
            }

        }
        else if(token.toLowerCase().endsWith("s'")){
            String[] arr = new String[2];
            arr[0]=token.substring(0, token.length() - 2); // ignore last two
            arr[1]="'s";
            return arr;
        }


        String[] arr = new String[1];
        arr[0] = token;
        return arr;
    }

    public static double getMean(double []arr){
        int len = arr.length;
        if (len==0)
            return 0;
        double avg=0;

        double sum =0;
        for (int i=0;i<len;i++){
            sum+=arr[i];
        }
        avg=sum/len;
        return avg;
    }

    public static double getStandardDeviation(double []arr){
        int len = arr.length;
        if (len<=1){
            return 0;
        }
        double stdDev=0;

        double tmp =0;
        double avg = getMean(arr);
        for (int i=0;i<len;i++){
            tmp+=(arr[i]-avg)*(arr[i]-avg);
        }
        tmp=tmp/(len-1);//Divide by population-1
        stdDev=Math.sqrt(tmp);
        return stdDev;
    }

    public static int sumArrayElements(int[] arr){
        int sum=0;
        for (int value:arr){
            sum+=value;
        }
        return sum;

    }

}
