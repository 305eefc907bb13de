package app2;

/**
 * Told about the progress of a long task (a download, an import, a sync) and asked whether it
 * is to stop. Implementors and callers use two names for each, so both are here.
 */
public interface InsertCallback {
	/**
	 * A step of the task: the task's name, the phase, a detail and an optional value.
	 */
	void onProgress(String task, String phase, String detail, Object value);

	/**
	 * Same as onProgress.
	 */
	default void onEvent(String task, String phase, String detail, Object value) {
		onProgress(task, phase, detail, value);
	}

	/**
	 * True when the task is to stop.
	 */
	default boolean isCancelled() {
		return isCancelable();
	}

	/**
	 * Same as isCancelled; false for tasks that run to their end.
	 */
	default boolean isCancelable() {
		return false;
	}
}
