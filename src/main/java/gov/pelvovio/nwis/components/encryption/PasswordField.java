/*
 * Reads one line of a password from a stream while a MaskingThread, started with the prompt, runs
 * alongside the read and is told to stop once the line ends. Characters go into a char buffer that
 * grows by 128 as needed; the result is an exact-length copy, and the work buffer is then
 * overwritten with spaces.
 */
package gov.pelvovio.nwis.components.encryption;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

///////////////////////////////////////////////////////////////////////////////
/**

Utility to get masked passwords

*/
///////////////////////////////////////////////////////////////////////////////

public class PasswordField
{
    /**
     * Read password, initially displaying `prompt' and then masking input.
     * Returns null when no characters were read.
     */
    public static final char[] getPassword( InputStream in,
                                            String prompt )
                               throws IOException {

        MaskingThread maskingthread = new MaskingThread(prompt);
        Thread thread = new Thread(maskingthread);
        thread.start();

        char[] lineBuffer;
        char[] string_buffer;
        int i;
        int offset = 0;
        int ch;

        // i counts free slots left in lineBuffer; string_buffer keeps the same array so its
        // contents can be blanked after growth.
        string_buffer = lineBuffer = new char[ 128 ];
        i = lineBuffer.length;

        int read_ch = 0;
        
        loop: while (true) {
        	
	        // A line ends at end of stream, at a line feed, or at a carriage return followed by a
	        // line feed or end of stream.
	        switch( ch = in.read() ) 
	        {
		        case -1:
		        case '\n':
		            break loop;
		        // A lone carriage return is kept as a character, and the byte after it is pushed
		        // back so the next loop reads it again.
		        case '\r':
		            read_ch = in.read();
		            if (read_ch == '\n' || read_ch == -1)
		                break loop;
		            // push back the following character and keep the carriage return
		            if( !(in instanceof PushbackInputStream) ) 
		            {
		                in = new PushbackInputStream( in );
		            }
		            ( (PushbackInputStream)in ).unread( read_ch );
		            // Fall into default to handle the character
		        default:
		            if (--i < 0) 
		            {
		                // With 128 characters stored, the new array holds 256 and i becomes 256 -
		                // 128 - 1 = 127, as the current character takes one slot.
		                lineBuffer = new char[ offset + 128 ];
		                i = lineBuffer.length - offset - 1;
		                System.arraycopy( string_buffer, 0, lineBuffer, 0, offset );
		                Arrays.fill( string_buffer,' ' );
		                string_buffer = lineBuffer;
		            }
		            lineBuffer[ offset++ ] = (char)ch;
		            continue;
	        }
        }
	
	    maskingthread.stopMasking();

		// Immediate end of stream or an empty line gives null, not an empty array.
		if (offset == 0)
	   	{
		    return null;
		}
	    char[] return_string = new char[ offset ];
	    System.arraycopy( lineBuffer, 0, return_string, 0, offset );    
	    Arrays.fill( lineBuffer,' ' );
	    return return_string;
    }
}
