package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The preset lookup behind the module descriptions runs as one chain of parts: a name handled by
 * any part gets that part's fields, and every name still reaches the final step, which derives the
 * download path and the image links from the type flags.
 */
public class ModuleInfoTest {

	@Test
	public void bibleFromTheFirstPartIsDescribed() {
		ModuleInfo info = new ModuleInfo("Leeser");
		assertEquals("1853 Leeser Old Testament", info.title);
		assertEquals("en", info.language);
		assertTrue(info.isBible);
		assertTrue(info.hasTitle());
		// Set by the last part of the chain, so the lookup went all the way through.
		assertEquals("download/Bible-Leeser.zip", info.downloadPath);
	}

	@Test
	public void dictionaryFromALaterPartIsDescribed() {
		ModuleInfo info = new ModuleInfo("Strong_EN");
		assertEquals("Strong's Bible Dictionary", info.title);
		assertTrue(info.isDictionary);
		assertFalse(info.isBible);
		assertEquals("download/Dict-Strong-EN.zip", info.downloadPath);
		assertTrue(info.coverImage.startsWith("http://"));
		assertTrue(info.coverImage.endsWith("/Strong_EN.jpg"));
	}

	@Test
	public void unknownNameHasNoTitle() {
		ModuleInfo info = new ModuleInfo("NoSuchModule");
		assertFalse(info.hasTitle());
		assertEquals("download/Bible-NoSuchModule.zip", info.downloadPath);
	}
}
