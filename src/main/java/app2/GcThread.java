package app2;

/**
 * A thread that lowers its priority and does garbage collection
 * for a given number of cycles.
 */
public final class GcThread extends Thread {
	/**
	 * The number of cycles to go through.
	 */
	private int cycles;

	/**
	 * Constructor.
	 * @param cycles the number of cycles to perform.
	 */
	public GcThread(int cycles) {
	    this.cycles = cycles;
    }
	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	public final void run() {
	    this.setPriority(Thread.MIN_PRIORITY);
		// Calls System.gc cycles times, half a second apart, at minimum priority. An interrupt
		// only cuts a pause short. Zero or negative cycles do nothing.
		for (int i = 1; i <= this.cycles; i++) {
		    System.gc();
			try { this.sleep(500); }
			catch (InterruptedException ie) { }
		}
		this.setPriority(Thread.MIN_PRIORITY);
	}
}
