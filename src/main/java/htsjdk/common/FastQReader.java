/*
 * Reads four-line FASTQ records in one of two modes. In sequential mode it reads from a plain or
 * gzip-compressed file. In random-access mode it uses a serialized map from read number to byte
 * offset. Both modes go through readALine, which uses the RandomAccessFile whenever one is open.
 * getRead seeks and then delegates to getNext, and getPos reports the offset only in random-access
 * mode.
 */
package htsjdk.common;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.zip.GZIPInputStream;

public class FastQReader {
	BufferedReader buf=null;
	private RandomAccessFile raf = null;
	Map<Integer, Long> index = null;
	Map<Character, Long> initials = null;
	BlockingQueue<String> queue = null;
	
	/**
	 * Only paths ending in ".gz" or ".fastq" open a stream; any open failure is rethrown
	 * unchecked.
	 */
	public FastQReader(String filePath) { 
		try {
			if (filePath.endsWith(".gz")) {
				FileInputStream in = new FileInputStream(filePath);
				GZIPInputStream gzip = new GZIPInputStream(in);
				InputStreamReader do_inputreader = new InputStreamReader (gzip);
				buf = new BufferedReader(do_inputreader, 1024*20);
			}else if (filePath.endsWith(".fastq")) {
				buf = new BufferedReader(new FileReader(filePath), 1024*20);
			}
		}catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * The index file must hold a Java-serialized Map<Integer, Long> from read number to file
	 * offset. Failures are only printed, so index or raf may stay null.
	 */
	public FastQReader(String readFileName, String indexFileName) {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = new FileInputStream(indexFileName);
			ois = new ObjectInputStream(fis);
			index = (Map<Integer, Long>)ois.readObject();
			raf=new RandomAccessFile(readFileName, "r");
		}catch (Exception e) {
			System.out.println(e.getMessage());
		}finally {
			try {
				if (ois != null)
					ois.close();
				if (fis != null)
					fis.close();
			}catch (IOException ioe) {
				System.out.println(ioe.getMessage());
			}
		}
	}

	/**
	 * A failed seek is only printed, so the next read continues from the previous position.
	 */
	private void setPos(long pos) { //go to pos position offset 
		try {
			if (raf != null)
				raf.seek(pos);
		}catch (Exception e){
			System.out.println("can not set file pointer at " + pos);
		}
	}
	
	/**
	 * Synchronized so the seek and the record read happen together when threads share this reader;
	 * unknown read numbers give null.
	 */
	public synchronized FastQ getRead(int index) { //get the read at index position
		Long pos = this.index.get(index);
		if (pos == null) {
			return null;
		}else {
			this.setPos(pos);
			return this.getNext();
		}
	}
	
	/**
	 * RandomAccessFile.readLine turns each byte into one char without charset decoding.
	 */
	private String readALine() {
		try {
			if (raf != null)
				return raf.readLine();
			else
				return buf.readLine();
		}catch (Exception e) {
			throw new RuntimeException("Exception in readALine()", e);
		}
	}
	
	/**
	 * Returns null at end of input or on a blank header line; malformed records become a
	 * RuntimeException. The leading '@' is removed from the stored id.
	 */
	public synchronized FastQ getNext() {
		FastQ rtn = new FastQ();
		try {
			rtn.id = this.readALine();
			if(rtn.id == null || rtn.id.trim().isEmpty()) {
				return null;
			}
			if(!rtn.id.startsWith("@")){
				throw (new Exception("missing @ in FastQ ID " + rtn.id));
			}
			rtn.id = rtn.id.substring(1);
			
			rtn.seq = this.readALine(); 
			String b = this.readALine(); 
			// Reads one more line before throwing so the stream moves past the record.
			if (!b.startsWith("+")) {
				b = this.readALine();
				throw (new Exception("Third Line does not start with + in FastQ ID " + rtn.id));
			}
			rtn.quality = this.readALine();
			// A null quality line means the file ended inside a record.
			if (rtn.quality == null) {
				throw (new Exception("Missing quality line in FastQ ID " + rtn.id));
			}
		}catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		return rtn;
	}
	
	public void close() throws IOException {
		if (raf == null){
			buf.close();
		}
		else{
			raf.close();
		}
	}
	
	/**
	 * Returns -1 in sequential mode, where no RandomAccessFile exists.
	 */
	public long getPos() {
		long pos = -1;
		try {
			if (raf != null)
				pos = raf.getFilePointer();
		}catch (Exception e){
			System.out.println("can not get file pointer");
		}
		return pos;
	}
	
}
