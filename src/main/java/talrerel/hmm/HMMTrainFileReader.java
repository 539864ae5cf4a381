package talrerel.hmm;

import java.io.IOException;
import java.util.List;

/**
 * Source of training sentences; open must succeed before nextSeq, and getSentence and getTokens
 * read the sequence last loaded by nextSeq.
 */
public interface HMMTrainFileReader {
    // used to initiate the reader, makes a connection to a corpus file or 
    //a database and so on.
    //This method should be call before any other method.
    public boolean open() throws IOException;
    
    /**
     * Releases the underlying resource; call it once reading is done.
     */
    public void close( );
    //reads next sequence of the read unit
    public boolean nextSeq( );
    
    //returns the next sentence
    public String getSentence( );

    //returns the next tokens
    public List<HMMToken> getTokens( ); 
}
