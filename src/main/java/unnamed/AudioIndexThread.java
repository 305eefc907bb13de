/*
 * Reads the player's audio stream on its own thread and turns the running byte count into elapsed
 * milliseconds. Each time that time passes the start time of the next row in AudioEngine.index, it
 * writes byte and millisecond offsets into the ndx table for that row's book, chapter and verse.
 * It shares player.state, player.totalBytesRead and player.line with the player, and the static
 * index and running flag with AudioEngine. When reading stops, it drains and closes the line,
 * reports status, releases the player and clears the index and running flag.
 */
package unnamed;

import app2.AppUtils;
import javax.sound.sampled.AudioFormat;

public final class AudioIndexThread extends Thread {
	
	private AudioEngine player;
	    
	public AudioIndexThread(AudioEngine player) {
		super();
		this.player=player;
	}
	
	public final void run() {
	    try
	    {
	    byte[] encodedBytes;
	    int nEncodedBytes=0;
	    
	    int book,chapter,verse;
	    BibleDictionary dictionary = AudioControl.getDictionary();
	    	    
	    int idxIndex=0;
	    
	    
        AudioFormat format = player.stream.getFormat();
        float sampleRate = format.getSampleRate();
        int sampleSizeInBits = format.getSampleSizeInBits();
        // getSampleSizeInBits is negative when the format leaves it unspecified, so 16 bits is
        // assumed to keep the byte width in the millisecond formula positive.
        if (sampleSizeInBits < 0){sampleSizeInBits = 16;}
        int nChannels = format.getChannels();

        // These hold the two most recent distinct encoder byte counts with their times; an index
        // row takes bytes from the older pair and millis from the newer one.
        int lastLastEncodedBytes=0;
        int lastLastEncodedMillis=0;
        int lastEncodedBytes = 0;
        int lastEncodedMillis = 0;
        
        int nBytesRead=1;
        
        encodedBytes = new byte[AudioEngine.BUFFER_SIZE];
        
        // The stream's monitor is held for the whole loop, so other code synchronizing on the
        // stream waits until reading ends.
        synchronized (player.stream) {
        	// The loop ends at end of stream or when the state becomes 2, 4 or -1; in any other
        	// non-zero state it keeps looping without reading.
        	while( nBytesRead!=-1 && player.state != 2 && player.state != 4 && player.state != -1) {
        		
        		if (player.state == 0) {
        		    try {
        		    	
		            	nBytesRead = player.stream.read(encodedBytes, 0, encodedBytes.length);
		
		            	player.totalBytesRead=player.totalBytesRead+nBytesRead;
		            	
		            	if (nBytesRead >= 0) {
		            		nEncodedBytes=player.getEncodedBytes();
		            		// Bytes read divided by bytes per second. For example, at 44100 Hz, 2
		            		// channels and 16 bits, 176400 bytes gives 1000*176400/44100/2/2 =
		            		// 1000 ms.
		            		int nEncodedMillis=(int)((1000*player.totalBytesRead)/sampleRate/nChannels/(sampleSizeInBits/8));
		            	
		            		// History only shifts when the encoder count changes, so repeated
		            		// equal readings keep the older pair intact.
		            		if(nEncodedBytes!=lastEncodedBytes) {
		            		    lastLastEncodedBytes=lastEncodedBytes;
		            		    lastLastEncodedMillis=lastEncodedMillis;
		                    	lastEncodedBytes=nEncodedBytes;
		                    	lastEncodedMillis=nEncodedMillis;
		            		}
		                    
		                    // idxIndex walks the index rows in order, and once it passes the last
		                    // row nothing more is written.
		                    if(idxIndex<=AudioEngine.index.getRowCount()-1) {
		                    	
			                    // At most one row is handled per read, so if one read passes
			                    // several start times, those rows are written on successive reads.
			                    if(nEncodedMillis>AudioEngine.index.getInteger(idxIndex, "millisec_start")) {
		                    	book   =AudioEngine.index.getInteger(idxIndex, "book");
		                    	chapter=AudioEngine.index.getInteger(idxIndex, "chapter"); 
		                    	verse  =AudioEngine.index.getInteger(idxIndex, "verse"); 
		                    	AppUtils.log(
			     				"  book:"+book+
			     				"  chapter:"+chapter+
			     				"  verse:"+verse+
			     			    
			     				"  byteIdő:"+nEncodedMillis+
			     				
			     				"   lastEncodedMillis:"+lastEncodedMillis+
			     				"   lastEncodedBytes:"+lastEncodedBytes+
			     				
			     				"   lastLastEncodedMillis:"+lastLastEncodedMillis+
			     				"   lastLastEncodedBytes:"+lastLastEncodedBytes+
			     				
			     				"    sumBytesRead:"+player.totalBytesRead+
			     						  "   nEncodedBytes:"+nEncodedBytes
			                    );

			     					String sqlStatement="UPDATE ndx SET bytes_to_skip="+lastLastEncodedBytes+", millisec_to_skip=" +lastEncodedMillis+" WHERE book="+book+" and chapter="+chapter+" and verse="+verse;
			     					
			     					dictionary.execute(sqlStatement);
			     					
			                    	
			                    	// Advancing here makes each row get written once.
			                    	idxIndex=idxIndex+1;
			                    	
			                    if( idxIndex>AudioEngine.index.getRowCount()-1) {
			                    }
			                    }
		                    }
		                    
	                    }
	            	
		        } catch (Throwable thrown) {
		        	// Setting state 2 makes the loop condition fail, so any read or update failure
		        	// ends reading.
		        	AudioEngine.setState(player, 2);
		            player.updateStatus(3, player.getEncodedBytes(), -1.0,  null);
		        }
        	    
        		
        	}
        	}
        	
        	AppUtils.log("sumBytesRead:"+player.totalBytesRead);
        	// drain lets queued audio finish before the line is stopped and closed; nulling it
        	// marks the line as gone for other users of player.line.
        	if (player.line != null) {
                player.line.drain();
                player.line.stop();
                player.line.close();
                player.line = null;
            }
        	
            // Status 8 is only reported when the stream really reached its end, not when the state
            // stopped the loop.
            if (nBytesRead == -1) {
            	player.updateStatus(8, player.getEncodedBytes(), -1.0, null);
            }
    
            
            player.release();
        }

        
        // Status 3 is reported after every normal exit, including right after status 8.
        AudioEngine.setState(player, 2);
        player.updateStatus(3, player.getEncodedBytes(), -1.0, null);
        
	    }
	    catch(Throwable t) {
	    	AppUtils.FontSizer.handleError(t);
	    }
	    
        // These run even after an error, so the index is cleared and running reset whichever way
        // run ends.
        AudioEngine.index=null;
        AudioEngine.running=false;
	}

}
