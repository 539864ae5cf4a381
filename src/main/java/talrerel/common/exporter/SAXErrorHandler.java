/*
 * Reports SAX parse problems with the document's system id and line: warnings are only printed to
 * the given stream and parsing goes on, while errors and fatal errors become a SAXException that
 * ends the parse.
 */
package talrerel.common.exporter;

import java.io.PrintStream;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Prints parser warnings with their place in the file; errors and fatal errors stop the parse.
 */
public class SAXErrorHandler implements ErrorHandler {
	private PrintStream out;

	public SAXErrorHandler(PrintStream out) {
		this.out = out;
	}

	private String getParseExceptionInfo(SAXParseException spe) {
		return "URI=" + spe.getSystemId() + " Line=" + spe.getLineNumber() + ": " + spe.getMessage();
	}

	public void warning(SAXParseException spe) throws SAXException {
		out.println("Warning: " + getParseExceptionInfo(spe));
	}

	public void error(SAXParseException spe) throws SAXException {
		// Throwing here makes recoverable errors, such as validation failures, stop the parse as
		// well.
		throw new SAXException("Error: " + getParseExceptionInfo(spe));
	}

	public void fatalError(SAXParseException spe) throws SAXException {
		throw new SAXException("Fatal Error: " + getParseExceptionInfo(spe));
	}
}
