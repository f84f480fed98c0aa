/*
 * Checks data descriptors (DDs) and their time-series computation instruction sets against rows
 * this class writes in the test database. The setup first deletes ids 6021-6029, clearing
 * dependent tables before the tables they hang on. It then rebuilds two sites, three locations,
 * five DDs and five instruction sets through the helpers dd and set. The tests read a DD by
 * agency, site number and DD number, or by DD id. They must call readTsCompInstList before asking
 * for instruction sets. They then check labels, rounding text, list filtering by type and the
 * not-found and bad-input exceptions.
 */
package gov.pelvovio.nwis.business.dataDescriptor;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.components.dateTime.FullDateTime;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.components.exception.NoDataFoundException;
import gov.pelvovio.nwis.dataTier.dataDescriptor.DvCompInstDAO;
import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import java.sql.Timestamp;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Site 6021 (locations 6021 and 6022) with DDs 6021 gage height (official), 6022 discharge
 * (STGQ then VELQ), 6023 discharge at location 1 (SLPQ then NONE), 6024 precipitation (RAIN), 6025 discharge
 * without instructions; site 6022 has no DDs. Instruction sets 6021-6025.
 */
class DataDescriptorTest
{
	/**
	 * Instruction-set spans: OLD to MID covers the earlier sets and NEW to END the later ones, so
	 * a 2005 time picks the earlier set and the last set is the one ending at END.
	 */
	static final String OLD = "2000-01-01 00:00:00", MID = "2009-12-31 23:59:00", NEW = "2010-01-01 00:00:00",
		END = "2099-12-31 00:00:00";

	@BeforeAll
	static void rows() throws Exception
	{
		// Computation detail rows and daily-value rows go before ts_comp_inst_01, dd_ds_01 before
		// dd_01, then locations and sites, so no row is left pointing at a deleted one.
		for (String t : new String[] { "general_comp_01", "vel_q_comp_01", "slope_q_comp_01", "rainfall_comp_01",
			"dv_comp_inst_01", "ts_comp_inst_01" })
			TestDb.exec("delete from " + t + " where ts_comp_inst_id between 6021 and 6029");
		TestDb.exec("delete from dd_ds_01 where dd_id between 6021 and 6029");
		TestDb.exec("delete from dd_01 where dd_id between 6021 and 6029");
		TestDb.exec("delete from loc_01 where site_id between 6021 and 6029 or loc_id between 6021 and 6029");
		TestDb.exec("delete from sitefile_01 where site_id between 6021 and 6029");
		// Site numbers are "600" plus the id, so site 6021 is "6006021"; each site also gets a
		// location with its own id and location number 0.
		for (int id = 6021; id <= 6022; id++)
		{
			TestDb.exec("insert into sitefile_01 (agency_cd, site_no, site_id, tz_cd, local_time_fg)"
				+ " values ('USGS', ?, ?, 'EST', 'Y')", "600" + id, id);
			TestDb.exec("insert into loc_01 (loc_id, site_id, loc_nu) values (?, ?, 0)", id, id);
		}
		// Location 6022 is moved to site 6021 as location 1 named 'Left bank', and site 6022 gets
		// location 6023, so site 6022 has a location but no DDs.
		TestDb.exec("update loc_01 set site_id = 6021, loc_nu = 1, loc_nm = 'Left bank' where loc_id = 6022");
		TestDb.exec("insert into loc_01 (loc_id, site_id, loc_nu) values (6023, 6022, 0)");
		// Only DD 6021 is flagged official, which is what puts the "*" in its label "#1 * Gage
		// height at gage (ft)"; its description 'at gage' is added to the label too.
		dd(6021, 6021, 1, "00065", "Y");
		TestDb.exec("insert into dd_ds_01 (dd_id, dd_ds) values (6021, 'at gage')");
		dd(6022, 6021, 2, "00060", "N");
		// DD 6022 carries its own round text, which getRoundTx returns in place of the
		// parameter's; its table option and access code are what clear must reset.
		TestDb.exec("update dd_01 set alt_rnd_tx = '3333333333', dv_tbl_opt_tx = 'MEAN', accs_cd = 1 where dd_id = 6022");
		dd(6023, 6022, 3, "00060", "N");
		dd(6024, 6021, 4, "00045", "N");
		dd(6025, 6021, 5, "00060", "N");
		set(6021, 6022, "STGQ", OLD, MID);
		// The general computation row names DD 6021 as the input of set 6021, read back as
		// getInputDD(0).
		TestDb.exec("insert into general_comp_01 (ts_comp_inst_id, dd_id) values (6021, 6021)");
		// Ties statistic code 00003 to set 6021, which the test reads back through DvCompInstDAO.
		TestDb.exec("insert into dv_comp_inst_01 (dd_id, stat_cd, ts_comp_inst_id) values (6022, '00003', 6021)");
		set(6022, 6022, "VELQ", NEW, END);
		// Velocity-discharge inputs are the gage DD 6021 and the velocity DD 6024, in that order,
		// with equation flag 'Y' and coefficient 1.5.
		TestDb.exec("insert into vel_q_comp_01 (ts_comp_inst_id, vel_q_comp_gage_dd_id, vel_q_comp_vel_dd_id,"
			+ " vel_q_comp_eqn_fg, vel_q_comp_k_va) values (6022, 6021, 6024, 'Y', 1.5)");
		set(6023, 6023, "SLPQ", OLD, MID);
		// Slope-discharge inputs are auxiliary DD 6024 first and base DD 6021 second, matching
		// getInputDD(0) and getInputDD(1) in the test.
		TestDb.exec("insert into slope_q_comp_01 (ts_comp_inst_id, slope_q_comp_aux_dd_id, slope_q_comp_base_dd_id,"
			+ " slope_q_comp_max_fall_va, slope_q_comp_upstrm_fg) values (6023, 6024, 6021, 0.25, 'Y')");
		set(6024, 6023, "NONE", NEW, END);
		set(6025, 6024, "RAIN", OLD, END);
		// Set 6025 is the only set on DD 6024 and spans OLD to END, so it is also that DD's last
		// set.
		TestDb.exec("insert into rainfall_comp_01 (ts_comp_inst_id, dd_id, min_thresh_va) values (6025, 6024, 0.01)");
	}

	/**
	 * Inserts a dd_01 row on the given location with DD number nu, parameter code and official
	 * flag; no other DD columns are set.
	 */
	static void dd(int id, int loc, int nu, String parm, String official) throws Exception
	{
		TestDb.exec("insert into dd_01 (dd_id, loc_id, dd_nu, parm_cd, dd_official_fg) values (?, ?, ?, ?, ?)",
			id, loc, nu, parm, official);
	}

	/**
	 * Inserts an instruction set with the given code for DD dd, valid from start to end; times use
	 * the Timestamp.valueOf form "yyyy-mm-dd hh:mm:ss".
	 */
	static void set(int id, int dd, String code, String start, String end) throws Exception
	{
		TestDb.exec("insert into ts_comp_inst_01 (ts_comp_inst_id, dd_id, ts_comp_start_dt, ts_comp_end_dt,"
			+ " ts_comp_inst_cd) values (?, ?, ?, ?, ?)", id, dd, Timestamp.valueOf(start), Timestamp.valueOf(end), code);
	}

	/**
	 * Turns a "yyyy-mm-dd hh:mm:ss" time, read in the JVM's default zone by Timestamp.valueOf,
	 * into a FullDateTime through its epoch milliseconds.
	 */
	static FullDateTime at(String time)
	{
		FullDateTime fdt = new FullDateTime();
		fdt.setDate(Timestamp.valueOf(time).getTime());
		return fdt;
	}

	@Test
	void readsDDAndItsComputationInstructions() throws Exception
	{
		DataDescriptor dd = new DataDescriptor();
		// Agency "USGS", site "6006021" and DD number "2" select DD 6022.
		dd.read("USGS", "6006021", "2");
		assertEquals(6022, dd.getDDId());
		assertEquals("00060", dd.getParameter().getCode());
		assertEquals("3333333333", dd.getRoundTx());
		// Label is "#", DD number, padding, official mark, parameter name, any description or
		// non-default location name, then units in parentheses.
		assertEquals("#2   Discharge (ft3/s)", dd.getDisplayLabel());
		// Instruction sets are loaded only here; the set lookups below depend on this call.
		dd.readTsCompInstList();
		assertTrue(dd.isQProc());
		TsCompInst last = dd.getLastCompInstSet();
		assertEquals("VELQ", last.getCode());
		VelQComp velQ = (VelQComp) last.getUVCompInst();
		assertEquals(6021, velQ.getInputDD(0).getDDId());
		assertEquals(6024, velQ.getInputDD(1).getDDId());
		assertEquals(1.5, velQ.getKVa());
		assertTrue(velQ.getEquationFlag());
		// 2005-06-01 falls in OLD..MID, so set 6021 (STGQ) is chosen over the VELQ set that starts
		// in 2010.
		TsCompInst first = dd.getCompInstSet(at("2005-06-01 12:00:00"));
		assertEquals(6021, first.getId());
		assertEquals(6021, first.getUVCompInst().getInputDD(0).getDDId());
		// The statistic code is trimmed because it may come back padded.
		assertEquals("00003", new DvCompInstDAO().read(6021).get(0).getStatisticCd().trim());

		DataDescriptor byId = new DataDescriptor();
		byId.read(6023);
		// DD 6023 sits on location 1, so its label carries the location name 'Left bank'.
		assertEquals("#3   Discharge Left bank (ft3/s)", byId.getDisplayLabel());
		byId.readTsCompInstList();
		SlopeQComp slopeQ = (SlopeQComp) byId.getCompInstSet(at("2005-06-01 12:00:00")).getUVCompInst();
		assertEquals(6021, slopeQ.getInputDD(0).getDDId());
		assertEquals(6024, slopeQ.getInputDD(1).getDDId());
		assertEquals(0.25, slopeQ.getMaxFallVa());
		// The NONE set gives a NoComp, whose only input is the DD itself (6023).
		assertTrue(byId.getLastCompInstSet().getUVCompInst() instanceof NoComp);
		assertEquals(6023, byId.getLastCompInstSet().getUVCompInst().getInputDD(0).getDDId());
		assertTrue(byId.isQProc());

		DataDescriptor rain = new DataDescriptor();
		rain.read(6024);
		rain.readTsCompInstList();
		assertEquals(0.01, ((RainfallComp) rain.getLastCompInstSet().getUVCompInst()).getMinimumThresholdVa());
		// A precipitation DD with a RAIN set is not a discharge-processing DD.
		assertFalse(rain.isQProc());
	}

	@Test
	void roundingFallsBackToParameterAndIncrementsCapAtNine() throws Exception
	{
		DataDescriptor dd = new DataDescriptor();
		dd.read(6021);
		// DD 6021 has no round text of its own, so the parameter's round text is returned.
		assertEquals("2222222222", dd.getRoundTx());
		// Each digit of the argument is added to the DD's digit and capped at 9: 2+1=3 in the
		// sixth to ninth places and 2+7=9 in the last.
		assertEquals("2222233339", dd.getRoundTx("0000011117"));
		dd.read(6022);
		// With DD 6022's own round text 3333333333, 3+1=4 and 3+7=10 capped to 9, giving
		// 3333344449.
		assertEquals("3333344449", dd.getRoundTx("0000011117"));
		dd.clear(); // nothing of DD 6022 is left
		// After clear, the table option is a single space and the access code is 0.
		assertEquals(" ", dd.getDvTableOptTx());
		assertEquals(0, dd.getAccessCd());
	}

	@Test
	void listsSiteDDsByType() throws Exception
	{
		// Type " " lists every DD of the site, five here, with labels in DD-number order.
		DataDescriptorList all = new DataDescriptorList("USGS", "6006021", " ");
		List<String> labels = all.getLabelList();
		assertEquals(5, labels.size());
		assertEquals("#1 * Gage height at gage (ft)", labels.get(0));
		// The third label belongs to DD number 3, id 6023.
		assertEquals(6023, all.getDdByLabel(labels.get(2)).getDDId());
		assertEquals(labels.get(3), all.getDDLabel("4"));
		// Type "Q" keeps the three discharge DDs, but "QPROC" keeps only DD #2.
		assertEquals(List.of("#2   Discharge (ft3/s)", "#3   Discharge Left bank (ft3/s)", "#5   Discharge (ft3/s)"),
			new DataDescriptorList("USGS", "6006021", "Q").getLabelList());
		assertEquals(List.of("#2   Discharge (ft3/s)"), new DataDescriptorList("USGS", "6006021", "QPROC").getLabelList());
		// A parameter code as type keeps only DDs with that code, here the rainfall DD #4.
		assertEquals(List.of(labels.get(3)), new DataDescriptorList("USGS", "6006021", "00045").getLabelList());
	}

	@Test
	void missingDDsSetsAndDatesThrow() throws Exception
	{
		DataDescriptor dd = new DataDescriptor();
		// Id 6029 was deleted in setup and never inserted, so nothing is found.
		assertThrows(NoDataFoundException.class, () -> dd.read(6029));
		assertThrows(NoDataFoundException.class, () -> dd.read("USGS", "6006021", "9"));
		// A DD number that is not numeric gives a data-access error instead of not-found.
		assertThrows(DataAccessException.class, () -> dd.read("USGS", "6006021", "x"));
		dd.read(6025);
		assertFalse(dd.isQProc());
		dd.readTsCompInstList();
		// DD 6025 has no instruction sets, so asking for the last one throws.
		assertThrows(NoDataFoundException.class, () -> dd.getLastCompInstSet());
		dd.read(6022);
		dd.readTsCompInstList();
		// 1990 is before every set of DD 6022, which start in 2000.
		assertThrows(NoDataFoundException.class, () -> dd.getCompInstSet(at("1990-01-01 00:00:00")));

		// Site 6022 exists but has no DDs, so both the full list and the QPROC list throw.
		assertThrows(NoDataFoundException.class, () -> new DataDescriptorList("USGS", "6006022", " "));
		assertThrows(NoDataFoundException.class, () -> new DataDescriptorList("USGS", "6006022", "QPROC"));
		// Agency "USCE" is rejected as an invalid list item before any DD is looked up.
		assertThrows(InvalidListItemException.class, () -> new DataDescriptorList("USCE", "6006021", " "));
		DataDescriptorList list = new DataDescriptorList("USGS", "6006021", "Q");
		// DD number 1 is gage height and so is not in the "Q" list.
		assertThrows(NoDataFoundException.class, () -> list.getDDLabel("1"));
		assertThrows(NoDataFoundException.class, () -> list.getDdByLabel("#9   Nothing"));
	}
}
