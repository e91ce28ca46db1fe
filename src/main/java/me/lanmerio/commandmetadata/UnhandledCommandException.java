/*
 * Checked exception raised by CMCmdExe's default handlers, naming the unhandled command.
 */
package me.lanmerio.commandmetadata;

public class UnhandledCommandException extends Exception {

	private static final long serialVersionUID = 824927863496200504L;

	public UnhandledCommandException(String string) {
		
		super(string);
		
	}
	
	private UnhandledCommandException() {
		
	}
	
}
