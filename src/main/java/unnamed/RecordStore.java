package unnamed;

/**
 * Rules on the stored licence records that the module upgrade at start-up applies.
 */
public final class RecordStore
{
	private RecordStore()
	{
	}

	/**
	 * A suspended licence record is left out of the structural update of old modules.
	 */
	public static boolean isExcluded(BookInfo record)
	{
		return record.suspended;
	}
}
