package app2;

/**
 * Completion provider interface.
 */
public interface CompletionProvider {
	/**
	 * Get completions.
	 * @param textComponent the text component.
	 * @param completeMe the string starting with the letters to
     * 		complete on.
	 * @param dictionary the dictionary to read words from.
	 * @return the loaded completions as an ObjectStack.
	 */
	ObjectStack getCompletions(
			LimitedTextField textComponent, 
			String completeMe, 
			String dictionary);
}
