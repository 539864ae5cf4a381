/*
 * Reads a tagged corpus file in which each sequence follows a header line made of 'P' and word
 * characters, and turns the text between headers into tokens written as symbol_label. open moves
 * past the first header. Each nextSeq call then joins the following lines into the shared sentence
 * field. getSentence, both getTokens variants, getProperSentence and getProperTokens all read that
 * field, so the call order is open, then nextSeq, then the readers. Items are split at their last
 * underscore, and items with no underscore after the first character are printed and skipped.
 */
package talrerel.hmm;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import talrerel.common.Frame;

public class MedPostFileReader implements HMMTrainFileReader{
    private BufferedReader bufReader=null;
    private String sentence=null;
    private String fileName=null;
    public MedPostFileReader(String fileName){
        this.fileName=fileName;
    }

    @Override
    public boolean open() throws IOException {
        // Lines are consumed up to and including the first header, so the next read starts at the
        // first tagged line; if no header exists the reader sits at end of file and nextSeq then
        // returns false.
        bufReader=new BufferedReader(new FileReader(fileName));
        String line=bufReader.readLine();
        while(line!=null){
            if(line.trim().matches("^P\\w+$"))
                break;
            line=bufReader.readLine();
        }
        return true;
    }

    public String getSentence(){
        return sentence;
    }

    /**
     * Strips a leading marker made of characters other than lowercase letters or digits, then
     * whitespace and ':_:'. The pattern is anchored at 0, so the index found in the match is also
     * an index into sentence: "AB :_: w_NN" gives colonIdx 3 and returns "w_NN".
     */
    public String getProperSentence() {
        //try to find a first mach
        Pattern p=Pattern.compile("^[^a-z0-9]+\\s+:_:");
        Matcher m=p.matcher(sentence);
        if(m.find()){
            int colonIdx=sentence.substring(m.start(),m.end()).indexOf(":_:");
            return sentence.substring(colonIdx+3).trim();
        }
        //else there is not any information required
        return sentence;
    }

    @Override
    public void close() {
       try{
           bufReader.close();
       }catch(IOException ex){}
    }

    @Override
    public boolean nextSeq() {
        // The header that ends a sequence is consumed here, so each sequence's lines are read
        // exactly once; read errors are printed and the text gathered so far becomes the sentence.
        String line=null; 
        StringBuffer buff=new StringBuffer();
        try{
            line=bufReader.readLine();
            // Only end of file on the very first read reports no sequence; a header found
            // immediately yields an empty sentence and true.
            if(line==null)
                return false;
            while(line!=null){
                if(line.matches("^P\\w+$")) break;
                //some items like "NON_TRA" are seperated in two rows
                //but are one word. so we have to remove two underlines
                //on the both sides of these words
                if(line.startsWith("_")){
                    if(buff.charAt(buff.length()-1)==' ')
                        buff.deleteCharAt(buff.length()-1);
                }
                // A line ending in '_' is appended without a space so the next line joins it:
                // lines "a_" and "b_NN" become "a_b_NN", which getTokens splits into symbol "a_b"
                // and label "NN".
                if(line.endsWith("_")){
                    buff.append(line);
                }else
                    buff.append(line).append(' ');
                line=bufReader.readLine();
            }
        }catch(Exception ex){
            System.out.println("Error reading file::"+ex.getMessage());
        }
        sentence=buff.toString().trim();
        return true;
    }

    @Override
    public List<HMMToken> getTokens() {
        List<HMMToken> tokens=new ArrayList<HMMToken>();
        String[] items=sentence.split("\\s+");
        for(int i=0;i<items.length;i++){
            // Splitting at the last underscore keeps underscores inside symbols; idx>0 rejects
            // items with no underscore or with one only at position 0.
            int idx=items[i].lastIndexOf('_');
            if(idx>0){
               HMMToken token=new HMMToken();
               token.label=items[i].substring(idx+1);
               token.symbol=items[i].substring(0,idx);
               tokens.add(token);
            }else
                System.out.println(items[i]+" is not a proper Token in file "+fileName);
        }
        return tokens;
    }

    public List<HMMToken> getProperTokens() {
        String proper=getProperSentence();
        List<HMMToken> tokens=new ArrayList<HMMToken>();
        String[] items=proper.split("\\s+");
        for(int i=0;i<items.length;i++){
            int idx=items[i].lastIndexOf('_');
            if(idx>0){
               HMMToken token=new HMMToken();
               token.label=items[i].substring(idx+1);
               token.symbol=items[i].substring(0,idx);
               tokens.add(token);
            }else
                System.out.println(items[i]+" is not a proper Token in file "+fileName);
        }
        return tokens;
    }

    /**
     * Same parsing as getTokens on a caller's string, but symbol and label are trimmed and
     * rejected items are also sent to the shared logger.
     */
    public static List<HMMToken> getTokens(String sntc) {
        List<HMMToken> tokens=new ArrayList<HMMToken>();
        String[] items=sntc.split("\\s+");
        for(int i=0;i<items.length;i++){
            int idx=items[i].lastIndexOf('_');
            if(idx>0){
               HMMToken token=new HMMToken();
               token.label=items[i].substring(idx+1).trim();
               token.symbol=items[i].substring(0,idx).trim();
               tokens.add(token);
            }else{
                Frame.logger.info(items[i]+" is not a proper Token in  " +sntc);
                System.out.println(items[i]+" is not a proper Token in file "
                        +sntc);
            }
        }
        return tokens;
    }


}
