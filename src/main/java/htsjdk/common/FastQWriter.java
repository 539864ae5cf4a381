/*
 * Writes reads as gzip-compressed text through a 20 KB buffered writer, either as full FASTQ
 * records or in compact line forms. The write methods are synchronized so threads can share one
 * writer. close must be called to flush the buffer and finish the gzip stream.
 */
package htsjdk.common;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.util.zip.GZIPOutputStream;

public class FastQWriter {
	BufferedWriter writer = null;
	
	/**
	 * Opening failures are only printed, leaving writer null; with append true a new gzip member
	 * follows the existing data.
	 */
	public FastQWriter(String output_file, boolean append) {
		try {
			FileOutputStream out = new FileOutputStream(output_file, append);
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			writer = new BufferedWriter(new OutputStreamWriter(gzip), 20 * 1024);
			
		}catch (Exception e) {
			System.out.println (e.getMessage());
		}
	}
	
	public synchronized void write(FastQ r) {
		try {
			writer.write('@' + r.id);
			writer.newLine();
			writer.write(r.seq);
			writer.newLine();
			// The separator line is a bare "+" without the read id.
			writer.write("+");
			writer.newLine();
			writer.write(r.quality);
			writer.newLine();
		}catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public synchronized void writePartial(FastQ r, long filepos) {
		try {
			// One tab-separated line: the given file offset, then Helper.getReadPrefixTriplets of
			// the sequence.
			writer.write(String.format("%d\t%s", filepos, Helper.getReadPrefixTriplets(r.seq)));
			writer.newLine();
		}catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	/**
	 * Two lines per read: the sequence, then its Helper.getRC form.
	 */
	public synchronized void writePartial2(FastQ r) {
		try {
			writer.write(String.format("%s", r.seq));
			writer.newLine();
			writer.write(String.format("%s", Helper.getRC(r.seq)));
			writer.newLine();
		}catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void close() {
		try {
			writer.close();
		}catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
