package unnamed;

/**
 * Interface for filtering stack traces.
 */
public interface StackTraceFilter
{
	/**
	 * Filter a stack trace (array of StackTraceElements).
	 * 
	 * @param stack
	 *            the stack trace
	 * @return the filtered stack stack trace
	 */
	StackTraceElement[] filter( StackTraceElement[] stack );
}
