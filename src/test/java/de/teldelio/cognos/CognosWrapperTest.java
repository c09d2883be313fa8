/*
 * Runs CognosWrapper's main in a child JVM whose working folder holds a copy of UMSATZ.PPR named
 * Test.ppr, and expects a pdf and a gif for each image type 0 to 9. The path c:/demo/... is
 * checked relative to that folder. A second test reads one cell twice and expects the same value
 * both times, and NaN for a report file that does not exist.
 */
package de.teldelio.cognos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.teldelio.Fixture;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CognosWrapperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainRendersImageTypesZeroToNineOfTestPpr() throws Exception {
		Files.copy(new File("examples/reports/UMSATZ.PPR").toPath(), new File(tmp.getRoot(), "Test.ppr").toPath());
		Fixture.runMain(tmp.getRoot(), "de.teldelio.cognos.CognosWrapper");
		for (int i = 0; i < 10; i++) {
			assertTrue(new File(tmp.getRoot(), "c:/demo/work/gen/result/Sample" + i + ".pdf").exists());
			assertTrue(new File(tmp.getRoot(), "c:/demo/work/gen/result/Sample" + i + ".gif").exists());
		}
	}

	@Test
	public void cellValueReadsTheCellAgainAndGivesNaNForAMissingReport() {
		CognosWrapper wrapper = new CognosWrapper(new File("examples/reports/UMSATZ.PPR").getAbsolutePath());
		// The second read of the same cell must give 75 again.
		assertEquals(75.0, wrapper.getCellValue(2, 3), 0);
		assertEquals(75.0, wrapper.getCellValue(2, 3), 0);
		assertEquals(Double.NaN, new CognosWrapper(new File("examples/reports/FEHLT.PPR").getAbsolutePath()).getCellValue(1, 1), 0);
	}
}
