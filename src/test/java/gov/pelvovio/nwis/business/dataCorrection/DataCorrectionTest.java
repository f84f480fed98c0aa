/*
 * Builds a DD with three stored corrections and one February aging period coded A: an open-ended
 * set-1 January correction with a two-point curve and a comment, a closed set-1 March one coded A,
 * and a set-2 January one. The tests read these through DataCorrectionList to check saving,
 * merging an edited copy, the checks on each change against the aging periods, and the set names.
 * rows rebuilds all of this, with the aging list, before each test, so no test sees another's
 * changes; show puts every correction of sets 1 to 3 into one string.
 */
package gov.pelvovio.nwis.business.dataCorrection;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.business.dataAging.FilledDataAgingList;
import gov.pelvovio.nwis.business.dataDescriptor.DataDescriptor;
import gov.pelvovio.nwis.components.exception.DataValidationException;

import java.sql.Timestamp;
import java.time.Instant;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The three correction sets of a DD, edited against the aging periods and saved. */
class DataCorrectionTest
{
	/**
	 * Used by the static helpers and rebuilt by rows before each test.
	 */
	static DataDescriptor dd;
	static FilledDataAgingList aging;

	static Timestamp at(String utc)
	{
		// Times are stored as UTC instants; 05:00Z is local midnight in EST, which is why show
		// prints 000000 EST for January.
		return Timestamp.from(Instant.parse(utc));
	}

	static void corr(int set, String startUtc, String endUtc, int curve, String aging, Integer comment) throws Exception
	{
		// endUtc is null for an open-ended correction; the comment id may be null too.
		TestDb.exec("INSERT INTO corr_01 (dd_id, corr_nu, corr_start_dt, corr_end_dt, curve_id, data_aging_cd, corr_cm_id)"
			+ " VALUES (8200, ?, ?, ?, ?, ?, ?)", set, at(startUtc), endUtc == null ? null : at(endUtc), curve, aging, comment);
	}

	@BeforeEach
	void rows() throws Exception
	{
		// Curves and comments that earlier corr rows point to may carry database ids outside
		// 8200-8299, so they are deleted through corr_01 before the corr rows themselves.
		TestDb.exec("DELETE FROM desc_pt_01 WHERE curve_id IN (SELECT curve_id FROM corr_01 WHERE dd_id = 8200)");
		TestDb.exec("DELETE FROM curve_01 WHERE curve_id IN (SELECT curve_id FROM corr_01 WHERE dd_id = 8200)");
		TestDb.exec("DELETE FROM corr_cm_01 WHERE corr_cm_id IN (SELECT corr_cm_id FROM corr_01 WHERE dd_id = 8200)");
		TestDb.exec("DELETE FROM desc_pt_01 WHERE curve_id BETWEEN 8200 AND 8299");
		TestDb.exec("DELETE FROM curve_01 WHERE curve_id BETWEEN 8200 AND 8299");
		TestDb.exec("DELETE FROM corr_cm_01 WHERE corr_cm_id BETWEEN 8200 AND 8299");
		TestDb.exec("DELETE FROM corr_01 WHERE dd_id = 8200");
		TestDb.exec("DELETE FROM data_aging_01 WHERE dd_id = 8200");
		TestDb.exec("DELETE FROM dd_01 WHERE dd_id = 8200");
		TestDb.exec("DELETE FROM loc_01 WHERE loc_id = 8200");
		TestDb.exec("DELETE FROM sitefile_01 WHERE site_id = 8200");
		TestDb.exec("INSERT INTO sitefile_01 (agency_cd, site_no, site_id, tz_cd, local_time_fg) VALUES ('USGS', '82000001', 8200, 'EST', 'Y')");
		TestDb.exec("INSERT INTO loc_01 (loc_id, site_id, loc_nu) VALUES (8200, 8200, 1)");
		TestDb.exec("INSERT INTO dd_01 (dd_id, loc_id, dd_nu, parm_cd) VALUES (8200, 8200, 1, '00065')");
		// Curve 8200 has the points 0,0.01 and 10,0.05, 8201 has 0,-0.1 and 8202 has 1,0.2; these
		// inserts rely on the column order of curve_01 and desc_pt_01.
		TestDb.exec("INSERT INTO curve_01 VALUES (8200, 'LINR'), (8201, 'LINR'), (8202, 'LINR')");
		TestDb.exec("INSERT INTO desc_pt_01 VALUES (8200, 1, 0.0, 0.01), (8200, 2, 10.0, 0.05), (8201, 1, 0.0, -0.1), (8202, 1, 1.0, 0.2)");
		TestDb.exec("INSERT INTO corr_cm_01 (corr_cm_id, corr_cm_tx) VALUES (8200, 'drift fix')");
		corr(1, "2020-01-01T05:00:00Z", null, 8200, "W", 8200);
		corr(1, "2020-03-01T05:00:00Z", "2020-03-31T05:00:00Z", 8201, "A", null);
		corr(2, "2020-01-15T05:00:00Z", "2020-01-20T05:00:00Z", 8202, "W", null);
		// February is the only stored aging period; the filled list treats the rest as working,
		// which is what the edit checks run against.
		TestDb.exec("INSERT INTO data_aging_01 (dd_id, data_aging_start_dt, data_aging_end_dt, data_aging_cd)"
			+ " VALUES (8200, '2020-02-01', '2020-02-29', 'A')");
		TestDb.connect();
		dd = new DataDescriptor();
		dd.read("USGS", "82000001", "1");
		aging = new FilledDataAgingList();
		aging.read(dd.getDataDescriptorVO());
	}

	static String show(DataCorrectionList list) throws Exception
	{
		StringBuilder s = new StringBuilder();
		// A set with no corrections adds nothing; a blank end shows as a single space, and DEL
		// marks a correction flagged for delete.
		for (int set = 1; set <= 3; set++)
			for (DataCorrection c : list.getDataCorrectionSet(set))
			{
				s.append(set).append(':').append(c.getISOLocalStartDateTime()).append('-').append(c.getISOLocalEndDateTime())
					.append(c.getDataAgingCode()).append('[');
				for (int i = 0; i < c.size(); i++)
					s.append(c.getIndependentValue(i)).append(',').append(c.getDependentValue(i)).append(';');
				s.append(']').append(c.getComment()).append(c.getDelete() ? " DEL" : "").append(" | ");
			}
		return s.toString();
	}

	/**
	 * Every new correction starts with one point, 0,0.02; callers add any further points
	 * themselves.
	 */
	static DataCorrection newCorrection(DataCorrectionList list, int set, String start, String end) throws Exception
	{
		DataCorrection c = list.getNewDataCorrection();
		c.setSetNumber(set);
		c.setStartDateTimeFromISOFormat(start);
		c.setEndDateTimeFromISOFormat(end);
		c.addDataCorrectionPoint("0", "0.02");
		return c;
	}

	static DataCorrectionList read() throws Exception
	{
		// Each call reads a new list from the database, so comparing reads shows only what save
		// stored.
		DataCorrectionList list = new DataCorrectionList(dd);
		list.read();
		return list;
	}

	@Test
	void readsEditsAndSavesCorrections() throws Exception
	{
		DataCorrectionList list = read();
		// The expected text fixes how the values print, 10.0 as 10 and -0.1 as -0.10, and shows
		// the March end of 05:00Z as 01:00 EDT.
		assertEquals("1:20200101000000 EST- W[0.0,0.01;10,0.05;]drift fix | "
			+ "1:20200301000000 EST-20200331010000 EDTA[0.0,-0.10;]  | "
			+ "2:20200115000000 EST-20200120000000 ESTW[1.0,0.20;]  | ", show(list));
		// A blank end makes the new set-3 correction open-ended.
		DataCorrection c = newCorrection(list, 3, "20200601000000", " ");
		c.addDataCorrectionPoint("5", "0.04");
		c.setComment("new one");
		// setDataCorrection checks the correction against the aging list as it joins the list;
		// only save writes it.
		list.setDataCorrection(c, aging);
		list.save();
		list = read();
		assertTrue(show(list).endsWith("3:20200601000000 EDT- W[0.0,0.02;5.0,0.04;]new one | "), show(list));
		// a moved start is saved, and a moved correction is still deleted
		list.getDataCorrection(2, 0).setStartDateTimeFromISOFormat("20200116000000");
		list.getDataCorrection(3, 0).setStartDateTimeFromISOFormat("20200602000000");
		list.deleteDataCorrection(3, 0, aging);
		list.save();
		assertEquals(0, read().size(3));
		assertTrue(show(read()).contains("2:20200116000000 EST-20200120000000 ESTW"), show(read()));
	}

	@Test
	void mergesAnEditedCopyAgainstTheAgingLocks() throws Exception
	{
		DataCorrectionList list = read();
		DataCorrectionList edited = read();
		// The edited copy drops the January correction, stretches the set-2 one to 25 January with
		// a later modify time, and adds an open-ended set-3 correction.
		edited.getDataCorrectionSet(1).removeElementAt(0);
		DataCorrection second = edited.getDataCorrection(2, 0);
		second.setEndDateTimeFromISOFormat("20200125000000");
		second.setModifyDateTimeFromISOFormat("20300101000000");
		edited.getDataCorrectionSet(3).add(newCorrection(edited, 3, "20200601000000", " "));
		Vector<String> errors = new Vector<String>();
		// copyIn applies the changes the aging allows and names each refused one in errors; here
		// the delete is refused and the other two go through.
		assertTrue(list.copyIn(edited, aging, errors));
		// the open-ended January correction runs over the approved February: it stays
		assertEquals("[Delete of dataCorrection set 1 starting 20200101000000 EST]", errors.toString());
		list.save();
		String saved = show(read());
		assertTrue(saved.startsWith("1:20200101000000 EST- W"), saved);
		assertTrue(saved.contains("2:20200115000000 EST-20200125000000 ESTW"), saved);
		assertTrue(saved.endsWith("3:20200601000000 EDT- W[0.0,0.02;]  | "), saved);
		// A second set-2 correction from 22 January lies inside the one now ending 25 January, so
		// copyIn throws instead of listing it, with or without an errors vector.
		DataCorrectionList crossing = read();
		crossing.getDataCorrectionSet(2).add(newCorrection(crossing, 2, "20200122000000", "20200123000000"));
		assertTrue(assertThrows(DataValidationException.class, () -> list.copyIn(crossing, aging, errors))
			.getMessage().contains("crosses the next"));
		assertThrows(DataValidationException.class, () -> list.copyIn(crossing, aging, null));

		DataCorrectionList intoFebruary = read();
		DataCorrection longer = intoFebruary.getDataCorrection(2, 0);
		longer.setEndDateTimeFromISOFormat("20200210000000"); // runs into the approved February
		longer.setModifyDateTimeFromISOFormat("20300201000000");
		// This time copyIn returns false, and the refused update of the set-2 correction is
		// listed.
		assertFalse(read().copyIn(intoFebruary, aging, errors));
		assertEquals("[Update of dataCorrection set 2 starting 20200115000000 EST]", errors.toString());
	}

	@Test
	void checksEachChangeAgainstAgingAndStatus() throws Exception
	{
		DataCorrectionList list = read();
		DataCorrection january = list.getDataCorrection(1, 0), march = list.getDataCorrection(1, 1);
		DataCorrection inFebruary = newCorrection(list, 2, "20200210000000", "20200212000000");
		// inFebruary lies inside the February period coded A, so it is not editable against the
		// aging list but is editable when no list is given.
		assertFalse(list.isEditable(inFebruary, false, false, aging));
		assertTrue(list.isEditable(inFebruary, false, false, null));
		assertThrows(DataValidationException.class, () -> list.insertDataCorrection(inFebruary, 1, aging));
		assertThrows(DataValidationException.class, () -> list.appendDataCorrection(inFebruary, aging));
		DataCorrection inApril = newCorrection(list, 2, "20200401000000", "20200410000000");
		// April falls in a working gap, so the append goes through, and the correction lands at
		// index 1 of set 2, after the January one.
		list.appendDataCorrection(inApril, aging);
		assertSame(inApril, list.getDataCorrection(2, 1));
		// deleting the January correction would reopen the approved February; March is not working
		assertThrows(DataValidationException.class, () -> list.deleteDataCorrection(1, 0, aging));
		// The March delete is refused even with a null aging list, so this check does not depend
		// on the aging periods.
		assertThrows(DataValidationException.class, () -> list.deleteDataCorrection(1, 1, null));
		// Replacing March with an open-ended correction, or stretching set 2 to 10 February, runs
		// into February and is refused.
		assertThrows(DataValidationException.class, () -> list.setDataCorrection(newCorrection(list, 1, "20200301000000", " "), aging));
		assertThrows(DataValidationException.class,
			() -> list.setDataCorrection(newCorrection(list, 2, "20200115000000", "20200210000000"), aging));
		// Deleting inside a working period only flags the correction; it stays in the list until
		// save.
		list.deleteDataCorrection(2, 0, aging);
		assertTrue(list.getDataCorrection(2, 0).getDelete());

		// A set-1 correction from 1 February sits between January and March for the previous and
		// next lookups; past either end of the set the lookup returns null.
		DataCorrection between = newCorrection(list, 1, "20200201000000", " ");
		assertSame(january, list.getPreviousDataCorrection(between));
		assertSame(march, list.getNextDataCorrection(between));
		assertNull(list.getPreviousDataCorrection(january));
		assertSame(march, list.getNextDataCorrection(january));
		assertSame(january, list.getPreviousDataCorrection(march));
		assertNull(list.getNextDataCorrection(march));

		// Set numbers outside 1 to 3 are refused.
		assertThrows(DataValidationException.class, () -> list.getDataCorrectionSet(4));
		assertThrows(DataValidationException.class, () -> january.setSetNumber(0));
		// A correction coded A refuses a change to its comment.
		assertThrows(DataValidationException.class, () -> march.setComment("approved"));
		DataCorrection empty = list.getNewDataCorrection();
		empty.setSetNumber(3);
		empty.setStartDateTimeFromISOFormat("20200701000000");
		// A correction without points passes setDataCorrection, but save then refuses it.
		list.setDataCorrection(empty, aging);
		assertThrows(DataValidationException.class, () -> list.save());
	}

	@Test
	void namesTheSetsByParameter()
	{
		// The set-2 name depends on the parameter code, set 1 has its own name, and set 3 or any
		// higher number is named Other.
		assertEquals("Datum Corrections from Levels", DataCorrectionList.getDataCorrectionSetName(2, "00065"));
		assertEquals("Land Surface Datum", DataCorrectionList.getDataCorrectionSetName(2, "72019"));
		assertEquals("Sensor fouling correction", DataCorrectionList.getDataCorrectionSetName(1, "00060"));
		assertEquals("Other", DataCorrectionList.getDataCorrectionSetName(3, "00065"));
		assertEquals("Other", DataCorrectionList.getDataCorrectionSetName(4, "00065"));
	}
}
