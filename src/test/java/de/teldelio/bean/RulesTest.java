/*
 * Checks the rules for traffic-light order, value formatting, the scorecard's overall image,
 * report validity and path joining on beans built in memory. @Before puts into Utility a
 * ConfigBean with the report path and the three light images, which getImageName and
 * getMaximumImage give back. The report helper builds an active report on cell 1/1 of UMSATZ with
 * bounds 10 and 20, so a test only chooses the current value and the hoherZielwert flag.
 */
package de.teldelio.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.teldelio.util.Utility;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules that the alarms, the traffic lights and data.xml rest on.
 */
public class RulesTest {

	/**
	 * Runs before each test and replaces the config that Utility holds for every caller, so no
	 * test depends on another's settings.
	 */
	@Before
	public void exampleColours() {
		ConfigBean config = new ConfigBean();
		config.getGeneral().setReportPath("examples/reports");
		config.getGeneral().getImageColor().setRedLight("red.gif");
		config.getGeneral().getImageColor().setYellowLight("yellow.gif");
		config.getGeneral().getImageColor().setGreenLight("green.gif");
		Utility.setConfigBean(config);
	}

	private static ReportBean report(double current, String hoherZielwert) {
		ReportBean report = new ReportBean();
		report.setActive("J");
		report.setReportFile("UMSATZ");
		report.setRowData(1);
		report.setColData(1);
		report.setLowValue(10);
		report.setHighValue(20);
		report.setCurrentValue(current);
		report.setHoherZielwert(hoherZielwert);
		return report;
	}

	@Test
	public void imageOrderFollowsTheBoundsAndSwapsForHoherZielwert() {
		// Both bounds are inclusive: 10 and 20 give 1, 9.9 gives 0 and 20.1 gives 2. With "J" the
		// ends swap: 5 gives 2 and 25 gives 0.
		assertEquals(0, report(9.9, "N").getImageOrder());
		assertEquals(1, report(10, "N").getImageOrder());
		assertEquals(1, report(20, "N").getImageOrder());
		assertEquals(2, report(20.1, "N").getImageOrder());
		assertEquals(2, report(5, "J").getImageOrder());
		assertEquals(1, report(15, "J").getImageOrder());
		assertEquals(0, report(25, "J").getImageOrder());
		// 25 with "N" has order 2, which maps to the red light.
		assertEquals("red.gif", report(25, "N").getImageName());
	}

	@Test
	public void formattedValueUsesGermanGroupingAndPercent() {
		ReportBean report = report(0.1234, "N");
		report.setFormat("Prozent");
		// Prozent scales by 100 with a German decimal comma, so 0.1234 becomes "12,34 %"; the
		// separator format groups with dots and rounds 1234.567 to "1.234,57".
		assertEquals("12,34 %", report.getFormattedCurrentValue());
		report.setFormat("Zahl mit Trennz");
		report.setCurrentValue(1234.567);
		assertEquals("1.234,57", report.getFormattedCurrentValue());
	}

	private static String maximumImage(ReportBean... reports) {
		ScorecardBean scorecard = new ScorecardBean();
		for (int i = 0; i < reports.length; i++)
			scorecard.getReports().add(reports[i]);
		return scorecard.getMaximumImage();
	}

	@Test
	public void maximumImageWeighsGreenAgainstRed() {
		ReportBean green = report(5, "N"), red = report(25, "N"), yellow = report(15, "N");
		// Traced cases: two green and one yellow give green, and two red and one yellow give red.
		// A single report at the other extreme pulls the result to yellow, even against three.
		assertEquals("green.gif", maximumImage(green, green, yellow));
		assertEquals("yellow.gif", maximumImage(green, green, green, red));
		assertEquals("red.gif", maximumImage(red, red, yellow));
		assertEquals("yellow.gif", maximumImage(red, red, red, green));
		ReportBean inactive = report(5, "N");
		inactive.setActive("N");
		// A scorecard with no active report gives null.
		assertNull(maximumImage(inactive));
	}

	@Test
	public void onlyActiveConfiguredReportsWithAFileAreValid() {
		// Validity needs a set column and a report file present under the report path;
		// examples/reports has no FEHLT file.
		assertTrue(Utility.isValidReport(report(1, "N")));
		ReportBean noCell = report(1, "N");
		noCell.setColData(0);
		assertFalse(Utility.isValidReport(noCell));
		ReportBean noFile = report(1, "N");
		noFile.setReportFile("FEHLT");
		assertFalse(Utility.isValidReport(noFile));
	}

	@Test
	public void checkPathAppendsThePlatformSeparator() {
		// The platform separator is appended only when the path lacks an ending slash; a blank
		// string is returned unchanged.
		assertEquals("examples/reports" + File.separator, Utility.checkPath("examples/reports"));
		assertEquals("examples/reports/", Utility.checkPath("examples/reports/"));
		assertEquals("  ", Utility.checkPath("  "));
	}
}
