package talrerel.common;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class TaggedFileReader
{

    private BufferedReader buffReader = null;

    private String fileName = null;

    public TaggedFileReader(String fileName)
    {
        this.fileName = fileName;
    }

    public void open() throws IOException
    {
        buffReader = new BufferedReader(new FileReader(fileName));

    }

    /**
     * Joins lines up to the next blank line or end of file, with no separator between them; null
     * when there is nothing left, and then the file is closed.
     */
    public String nextSentence()
    {
        StringBuffer sb = new StringBuffer();

        String sentence = null;

        try
        {
            String line = buffReader.readLine();
            // Blank lines before a sentence are skipped, so null means the file is exhausted.
            while (line != null && line.length() == 0)
                line = buffReader.readLine();
            while (line != null && line.length() != 0)
            {
                sb.append(line);
                line = buffReader.readLine();
            }

            if (sb.length() > 0)
                sentence = sb.toString();
            else
                buffReader.close();

        } catch (Exception ex)
        {
            Frame.logger.info(ex.getMessage());
            System.out.println(ex.getMessage());

        }

        return sentence;

    }
}
