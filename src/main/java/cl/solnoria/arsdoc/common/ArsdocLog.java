/*
 * Reads an input stream on its own thread and logs each line at debug level, tagged with the given
 * type, until the stream ends. An IOException stops the reading and prints its stack trace.
 */
package cl.solnoria.arsdoc.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

public class ArsdocLog extends Thread{

	static Logger logger = Logger.getLogger(ArsdocLog.class);

    InputStream is;
    String type;

    public ArsdocLog(InputStream is, String type)
    {
        this.is = is;
        this.type = type;
    }

    public void run()
    {
        try
        {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line=null;
            // readLine returns null at end of stream, which ends the loop and the thread.
            while ( (line = br.readLine()) != null)
                logger.debug("!--> exe arsdoc log :" + type + " > " + line);
        } catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
    }
}
