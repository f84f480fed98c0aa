/*
 * Builds unit-value buffers in memory, stores them in each unit-value table type and checks what
 * UnitValuesList reads back. buffer() writes the layout, the run helpers make repeat markers and
 * uvRow() splits a buffer across segment rows. rows() inserts the shared rows once. Two tests add
 * later days, but these fall outside the ranges the other tests read, so test order does not
 * change results. values() turns each list into the string that the tests compare.
 */
package gov.pelvovio.nwis.business.timeseries;

import static org.junit.jupiter.api.Assertions.*;

import gov.pelvovio.nwis.TestDb;
import gov.pelvovio.nwis.business.dataDescriptor.DataDescriptor;
import gov.pelvovio.nwis.components.exception.DataAccessException;
import gov.pelvovio.nwis.dataTier.connection.NWISDataBase;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Unit values read through UnitValuesList from rows holding buffers in the layout that
 * UnitValueUnpacker reads: base year, value count, 3 bytes, packed flag; then sections (count +
 * items) of elapsed seconds (ints), values (floats), source and threshold flags (shorts), remark
 * and precision codes (bytes, padded to even). Packed sections hold repeat markers.
 */
class UnitValuesTest
{
	/**
	 * Read once in rows(); uvRow uses it for table names and every UnitValuesList is built on it.
	 */
	static DataDescriptor dd;
	/**
	 * Type names as UnitValuesList takes them; msar is stored in the meas tables.
	 */
	static final String[] TYPES = { "edit", "corr", "shift", "da", "msar" };

	/** 2020-03-02 00:00 EST is 61 days and 5 hours after the base 2020-01-01 00:00 UTC. */
	static final int DAY_START = (61 * 24 + 5) * 3600;

	static byte[] buffer(boolean packed, int n, int[] times, float[] values, int[] source, int[] thresh,
		byte[] remarks, byte[] precision) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(2020);
		out.writeInt(n);
		// Three zero bytes and the packed flag fill one four-byte word.
		out.write(new byte[] { 0, 0, 0, (byte) (packed ? 1 : 0) });
		// Each section starts with its item count; in packed sections this counts stored items,
		// markers included, so packedDay has 3 times for 5 values.
		out.writeInt(times.length);
		for (int t : times) out.writeInt(t);
		out.writeInt(values.length);
		for (float v : values) out.writeFloat(v);
		out.writeInt(source.length);
		for (int s : source) out.writeShort(s);
		out.writeInt(thresh.length);
		for (int s : thresh) out.writeShort(s);
		for (byte[] codes : new byte[][] { remarks, precision })
		{
			out.writeInt(codes.length);
			out.write(codes);
			// An odd-length code section gets one pad byte, a space, that its count leaves out.
			if (codes.length % 2 == 1) out.write(' ');
		}
		return bytes.toByteArray();
	}

	/**
	 * Each helper turns a copy count c into a negative marker; in packedDay valueRun(2) before
	 * 11.25 reads back as three 11.25 values, so a marker yields c + 1 of the item after it.
	 */
	static int timeRun(int copies) { return -(2147480001 + copies); }
	static float valueRun(int copies) { return (float) (-1.0e34 * (1001.5 + copies)); }
	static int flagRun(int copies) { return -(30001 + copies); }

	/** Five values at 00:00, 00:15, ... 01:00 EST on 2020-03-02, packed with runs in every section. */
	static byte[] packedDay() throws Exception
	{
		// Times are DAY_START for the first value, then a 900 s step that timeRun(3) repeats four
		// times, giving 00:00 to 01:00.
		return buffer(true, 5,
			new int[] { DAY_START, timeRun(3), 900 },
			new float[] { 10.5f, valueRun(2), 11.25f, 12.0f },
			new int[] { 0, 0x0002, flagRun(2), 0 },
			new int[] { flagRun(3), 0, 0x1280 },
			new byte[] { 1, 4, ' ', 'E' },
			new byte[] { 0x7E, 0x7E, 0, '2', '3' });
	}

	static void uvRow(String type, int id, String day, byte[] data, int segments, int count) throws Exception
	{
		// msar values live in the meas tables, which also need transport_cd; every msar row here
		// gets S.
		String t = type.equals("msar") ? "meas" : type;
		// names[0] is the header table and names[1] the data table.
		String[] names = NWISDataBase.instance().getUvTableNames(t, dd.getDataDescriptorVO());
		TestDb.exec("INSERT INTO " + names[0] + " (" + t + "_uv_id, dd_id, " + t + "_uv_dt, data_aging_cd, " + t + "_uv_z_nu, "
			+ t + "_uv_nu" + (t.equals("meas") ? ", transport_cd" : "") + ") VALUES (?, 8400, ?::date, 'I', ?, ?"
			+ (t.equals("meas") ? ", 'S'" : "") + ")", id, day, segments, count);
		// Ceiling division makes the segments cover every byte: 101 bytes in 2 segments give
		// chunks of 51 and 50, numbered from 1. The edit row 8400 uses two, so the reader must
		// join them.
		int size = (data.length + segments - 1) / segments;
		for (int s = 0; s < segments; s++)
			TestDb.exec("INSERT INTO " + names[1] + " VALUES (?, ?, ?)", id, s + 1,
				Arrays.copyOfRange(data, s * size, Math.min(data.length, (s + 1) * size)));
	}

	@BeforeAll
	static void rows() throws Exception
	{
		// Data rows go before header rows, then the DD's other rows children first.
		for (String t : new String[] { "edit", "corr", "shift", "da", "meas" })
		{
			TestDb.exec("DELETE FROM " + t + "_uv_data_01 WHERE " + t + "_uv_id BETWEEN 8400 AND 8499");
			TestDb.exec("DELETE FROM " + t + "_uv_01 WHERE " + t + "_uv_id BETWEEN 8400 AND 8499");
		}
		TestDb.exec("DELETE FROM pf_in_01 WHERE dd_id = 8400");
		TestDb.exec("DELETE FROM dd_01 WHERE dd_id = 8400");
		TestDb.exec("DELETE FROM loc_01 WHERE loc_id = 8400");
		TestDb.exec("DELETE FROM sitefile_01 WHERE site_id = 8400");
		TestDb.exec("INSERT INTO sitefile_01 (agency_cd, site_no, site_id, tz_cd, local_time_fg) VALUES ('USGS', '84000001', 8400, 'EST', 'Y')");
		TestDb.exec("INSERT INTO loc_01 (loc_id, site_id, loc_nu) VALUES (8400, 8400, 1)");
		TestDb.exec("INSERT INTO dd_01 (dd_id, loc_id, dd_nu, parm_cd) VALUES (8400, 8400, 1, '00060')");
		// One interval, Mar 1–10, with code S; limitsTheReadAndRejectsUnknownTypes adds a second
		// for Mar 11–20.
		TestDb.exec("INSERT INTO pf_in_01 VALUES (8400, '2020-03-01 00:00', '2020-03-10 00:00', 'S')");
		TestDb.connect();
		dd = new DataDescriptor();
		dd.read("USGS", "84000001", "1");
		for (int i = 0; i < TYPES.length; i++)
			uvRow(TYPES[i], 8400 + i, "2020-03-02", packedDay(), i == 0 ? 2 : 1, 5);
		// code sections with code byte 0 (no packing), then a buffer without packing at all
		uvRow("edit", 8410, "2020-03-05", buffer(true, 3, new int[] { DAY_START + 3 * 86400, 900, 900 },
			new float[] { 1.5f, 2.5f, 3.5f }, new int[] { 0, 0x0008, 0 }, new int[] { 0, 0, 0x0001 },
			new byte[] { 0, ' ', 'e', ' ' }, new byte[] { 0, '2', '3', '2' }), 1, 3);
		// With packing off, each section holds plain items and the code sections have no leading
		// code byte.
		uvRow("edit", 8411, "2020-03-06", buffer(false, 2, new int[] { DAY_START + 4 * 86400, 1800 },
			new float[] { -0.25f, 7.0f }, new int[] { 0x4000, 0 }, new int[] { 0, 0x0100 },
			new byte[] { '<', ' ' }, new byte[] { '3', '2' }), 1, 2);
	}

	static String values(UnitValuesList list)
	{
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.size(); i++)
			s.append(list.getISOLocalUvDateTime(i)).append('=').append(list.getUvValue(i).getValue())
				.append(list.getUvValue(i).getRoundingSpecification()).append('[').append(list.getUvRemarkCode(i))
				.append(list.getUvFlags(i)).append(']').append(list.getDataAgingCode(i)).append(' ');
		return s.toString().trim();
	}

	@Test
	void readsEachUvType() throws Exception
	{
		// Each entry is date-time and zone, the value followed by its rounding digit, remark and
		// flag letters in brackets, then aging code I; 10.52 is 10.5 with rounding 2.
		String day = "20200302000000 EST=10.52[ ]I 20200302001500 EST=11.252[ M]I 20200302003000 EST=11.252[ ]I "
			+ "20200302004500 EST=11.252[ ]I 20200302010000 EST=12.03[EHT]I";
		for (String type : TYPES)
		{
			UnitValuesList list = new UnitValuesList(dd, type, " ");
			// read takes the day as 00:00:00–23:59:59, and readByDate takes the same date twice;
			// both must give the same five values.
			list.read("20200302000000", "20200302235959");
			assertEquals(day, values(list), type);
			list.readByDate("20200302", "20200302");
			assertEquals(day, values(list), type);
			assertEquals(5, list.getPreCountByDate("20200302", "20200302"), type);
		}
	}

	@Test
	void decodesEveryLayoutOncePerRow() throws Exception
	{
		UnitValuesList list = new UnitValuesList(dd, "edit", " ");
		// Five values on Mar 2, three on Mar 5 and two on Mar 6 make 10.
		list.readByDate("20200302", "20200306");
		assertEquals(10, list.size());
		// The substring skips the Mar 2 values that readsEachUvType already checks.
		assertEquals("20200305000000 EST=1.52[ ]I 20200305001500 EST=2.53[eV]I 20200305003000 EST=3.52[ S]I "
			+ "20200306000000 EST=-0.253[<z]I 20200306003000 EST=7.02[ h]I",
			values(list).substring(values(list).indexOf("20200305")));
		assertEquals("2020-03-06T00:30:00", list.getXSDLocalUvDateTime(9));
		assertEquals("EST", list.getLocalTimeDatumCode(9));
		assertEquals("20200302000000 EST", list.getISOLocalStartDateTime());
		assertEquals("20200306003000 EST", list.getISOLocalEndDateTime());
		assertEquals(10, list.getPreCountByDate("20200302", "20200306"));
	}

	@Test
	void laterPlainBuffersCountOnAndAnEmptyOneGivesNoValues() throws Exception
	{
		uvRow("edit", 8412, "2020-03-07", buffer(false, 2, new int[] { DAY_START + 5 * 86400, 900 },
			new float[] { 1f, 2f }, new int[] { 0, 0 }, new int[] { 0, 0 }, new byte[] { ' ', ' ' }, new byte[] { '2', '2' }), 1, 2);
		uvRow("edit", 8413, "2020-03-08", new byte[0], 1, 0);
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Output is captured so the test can check that no numuvstored message is printed; finally
		// restores System.out even if read throws.
		System.setOut(new PrintStream(printed));
		UnitValuesList list = new UnitValuesList(dd, "edit", " ");
		try
		{
			list.read(); // every stored day
		}
		finally
		{
			System.setOut(out);
		}
		assertEquals("20200307001500 EST=2.02[ ]I", values(list).substring(values(list).lastIndexOf("2020")));
		// The 10 earlier values, 2 from Mar 7 and none from the empty Mar 8 row make 12.
		assertEquals(12, list.size());
		assertFalse(printed.toString().contains("numuvstored"), printed.toString());
		uvRow("edit", 8414, "2020-03-09", buffer(true, 0, new int[0], new float[0], new int[0], new int[0],
			new byte[0], new byte[0]), 1, 0); // the first and only buffer of its read, packed, holds no values
		list.readByDate("20200309", "20200309");
		assertEquals(0, list.size());
	}

	@Test
	void limitsTheReadAndRejectsUnknownTypes() throws Exception
	{
		UnitValuesList list = new UnitValuesList(dd, "corr", " ");
		// The window keeps only the values at 00:30 and 00:45, both bounds included.
		list.read("20200302003000", "20200302004500");
		assertEquals("20200302003000 EST=11.252[ ]I 20200302004500 EST=11.252[ ]I", values(list));
		list.readByDate("20200303", "20200303");
		assertEquals(0, list.size());
		assertEquals("", list.getISOLocalStartDateTime());
		assertEquals(0, list.getPreCountByDate("20200303", "20200304"));
		// The stored msar rows carry S, so the observer list stays empty.
		UnitValuesList satellite = new UnitValuesList(dd, "msar", "S"), observer = new UnitValuesList(dd, "msar", "O");
		satellite.read();
		observer.read();
		assertEquals(5, satellite.size());
		assertEquals(0, observer.size());
		assertEquals(0, observer.getPreCountByDate(" ", " "));
		// without a transport code each processing interval is read over its own bounds
		TestDb.exec("INSERT INTO pf_in_01 VALUES (8400, '2020-03-11 00:00', '2020-03-20 00:00', 'S')");
		uvRow("msar", 8415, "2020-03-12", buffer(false, 2, new int[] { DAY_START + 10 * 86400, 900 }, new float[] { 1f, 2f },
			new int[] { 0, 0 }, new int[] { 0, 0 }, new byte[] { ' ', ' ' }, new byte[] { '2', '2' }), 1, 2);
		UnitValuesList anyTransport = new UnitValuesList(dd, "msar", " ");
		anyTransport.read();
		// The five Mar 2 values plus two on Mar 12 in the second interval.
		assertEquals(7, anyTransport.size());
		// The meas table prefix is refused as a type name, and so is raw; a dashed date also
		// fails.
		assertThrows(DataAccessException.class, () -> new UnitValuesList(dd, "meas", " ").read());
		assertThrows(DataAccessException.class, () -> new UnitValuesList(dd, "raw", " ").read());
		assertThrows(DataAccessException.class, () -> list.read("2020-03-02", " "));
	}
}
