package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app2.AppUtils;

/**
 * The version rule of the module upgrade at start: a module whose version, brought to three
 * numbers, is older than the program's gets the structural update; a module without a version
 * counts as oldest.
 */
public class VersionUtilsTest {

	@Test
	public void versionsAreBroughtToThreeNumbers() {
		assertEquals("3.9.0", VersionUtils.normalizeVersion("3.9"));
		assertEquals("0.0.0", VersionUtils.normalizeVersion(""));
		assertEquals("0.0.0", VersionUtils.normalizeVersion(null));
		assertEquals("3.10.1", VersionUtils.normalizeVersion(" 3.010.1b "));
	}

	@Test
	public void olderModulesCompareBelowTheProgram() {
		String program = VersionUtils.normalizeVersion("3.9.1");
		assertTrue(AppUtils.compareValues(program, VersionUtils.normalizeVersion("3.9")) > 0);
		assertTrue(AppUtils.compareValues(program, VersionUtils.normalizeVersion("")) > 0);
		assertTrue(AppUtils.compareValues(program, VersionUtils.normalizeVersion("3.10")) < 0);
		assertEquals(0, AppUtils.compareValues(program, VersionUtils.normalizeVersion("3.9.1")));
	}
}
