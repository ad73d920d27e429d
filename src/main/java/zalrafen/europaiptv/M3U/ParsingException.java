/*
 * Unchecked parse error that carries the line number where parsing failed.
 */
package zalrafen.europaiptv.M3U;

public class ParsingException extends RuntimeException {
	private int line;

	public ParsingException(int line, String msg) {
		super(msg+" at line "+line);
		this.line = line;
	}

	public ParsingException(int line, String msg, Exception e) {
		super(msg+" at line "+line, e);
		this.line = line;
	}

	public int getLine() {
		return this.line;
	}
}
