-- Reference rows the NWIS lists and jobs read: a handful per table. No site, DD or rating rows
-- (tests insert their own); certified_client stays empty.
SET search_path = nwis, public;

INSERT INTO dbn_def (db_no, db_ds, adaps_fg, gwsi_fg, qw_fg, swuds_fg) VALUES
	('01', 'NWIS stand-in database 01', 'Y', 'N', 'N', 'N');

INSERT INTO tz (tz_cd, tz_nu, tz_nm, tz_ds, tz_utc_offset_tm, tz_dst_cd, tz_dst_nm, tz_dst_utc_offset_tm) VALUES
	('UTC', 0, 'Coordinated Universal Time', 'Coordinated Universal Time', '+00:00', NULL, NULL, NULL),
	('EST', 1, 'Eastern Standard Time', 'Eastern time zone', '-05:00', 'EDT', 'Eastern Daylight Time', '-04:00'),
	('CST', 2, 'Central Standard Time', 'Central time zone', '-06:00', 'CDT', 'Central Daylight Time', '-05:00'),
	('MST', 3, 'Mountain Standard Time', 'Mountain time zone', '-07:00', 'MDT', 'Mountain Daylight Time', '-06:00'),
	('PST', 4, 'Pacific Standard Time', 'Pacific time zone', '-08:00', 'PDT', 'Pacific Daylight Time', '-07:00');

-- US rules, contiguous in years.
INSERT INTO dst_period (dst_start_yr, dst_start_mo, dst_start_dy, dst_end_yr, dst_end_mo, dst_end_dy) VALUES
	(0, NULL, NULL, 1966, NULL, NULL),
	(1967, 4, 'LSTSUN', 1986, 10, 'LSTSUN'),
	(1987, 4, 'FSTSUN', 2006, 10, 'LSTSUN'),
	(2007, 3, '2NDSUN', 9999, 11, 'FSTSUN');

INSERT INTO transport_cd (transport_cd, transport_srt_nu, transport_vld_fg, transport_nm, transport_ds) VALUES
	(' ', 0, 'Y', 'Unspecified', 'Transport not specified'),
	('S', 1, 'Y', 'Satellite', 'Data relayed by satellite'),
	('E', 2, 'Y', 'Datalogger', 'Data read from an electronic data logger'),
	('T', 3, 'Y', 'Telephone', 'Data relayed by telephone'),
	('O', 4, 'Y', 'Observer', 'Data read by an observer');

INSERT INTO expand_cd (expand_cd, expand_srt_nu, expand_vld_fg, expand_nm, expand_ds) VALUES
	('LOGX', 1, 'Y', 'Logarithmic', 'Logarithmic interpolation between points'),
	('LINR', 2, 'Y', 'Linear', 'Linear interpolation between points'),
	('EQTN', 3, 'Y', 'Equation', 'Standard equation');

INSERT INTO data_aging_cd (data_aging_cd, data_aging_srt_nu, data_aging_vld_fg, data_aging_nm, data_aging_ds) VALUES
	('W', 1, 'Y', 'Working', 'Working data, may be edited'),
	('I', 2, 'Y', 'In review', 'Data in review'),
	('A', 3, 'Y', 'Approved', 'Approved data');

INSERT INTO ad_site_cd (ad_site_cd, ad_site_srt_nu, ad_site_vld_fg, ad_site_nm, ad_site_ds) VALUES
	('STRM', 1, 'Y', 'Stream', 'Stream site'),
	('LAKE', 2, 'Y', 'Lake', 'Lake or reservoir site'),
	('OTHR', 3, 'Y', 'Other', 'Other site');

-- QwRemarkList adds the blank "No Remark" code itself.
INSERT INTO remark_cd (remark_cd, remark_srt_nu, remark_vld_fg, remark_nm, remark_ds) VALUES
	('<', 1, 'Y', 'Less than', 'Actual value is less than the value shown'),
	('>', 2, 'Y', 'Greater than', 'Actual value is greater than the value shown'),
	('E', 3, 'Y', 'Estimated', 'Value is estimated');

INSERT INTO wtr_mode_cd (wtr_mode_cd, wtr_mode_srt_nu, wtr_mode_vld_fg, wtr_mode_nm, wtr_mode_ds) VALUES
	('UNSP', 1, 'Y', 'Unspecified', 'Water mode not specified'),
	('OPEN', 2, 'Y', 'Open water', 'Open water'),
	('ICEC', 3, 'Y', 'Ice cover', 'Ice-covered water');

INSERT INTO unit (unit_id, unit_abbrv_tx, unit_phrase_tx) VALUES
	(0, 'UNSP', 'Unspecified'),
	(1, 'ft', 'feet'),
	(2, 'ft3/s', 'cubic feet per second'),
	(3, 'in', 'inches'),
	(4, 'deg C', 'degrees Celsius');

INSERT INTO party (party_id, party_nm) VALUES
	(1, 'U.S. Geological Survey'),
	(2, 'U.S. Army Corps of Engineers');

INSERT INTO agency (agency_cd, party_id) VALUES
	('USGS', 1),
	('USCE', 2);

INSERT INTO country (country_cd, country_nm) VALUES
	('CA', 'Canada'),
	('US', 'United States of America');

INSERT INTO state (country_cd, state_cd, state_nm) VALUES
	('US', '01', 'Alabama'),
	('US', '08', 'Colorado'),
	('US', '13', 'Georgia'),
	('US', '24', 'Maryland'),
	('US', '51', 'Virginia');

INSERT INTO county (country_cd, state_cd, county_cd, county_nm, county_min_lat_va, county_max_lat_va,
		county_min_long_va, county_max_long_va, county_min_alt_va, county_max_alt_va) VALUES
	('US', '24', '005', 'Baltimore County', '391300', '394300', '0762000', '0770000', '0', '1000'),
	('US', '24', '031', 'Montgomery County', '385600', '392100', '0765300', '0772800', '0', '900'),
	('US', '51', '059', 'Fairfax County', '383700', '390100', '0770300', '0773200', '0', '500');

INSERT INTO meth (meth_cd, meth_nm) VALUES
	('00001', 'Default method'),
	('00002', 'Alternate method');

INSERT INTO meth_tp (meth_tp, meth_tp_vld_fg, meth_tp_nm, meth_tp_ds) VALUES
	('QW', 'Y', 'Water quality', 'Water-quality method'),
	('SW', 'Y', 'Surface water', 'Surface-water method');

INSERT INTO parm (parm_cd, parm_nm, parm_unt_tx, parm_ds) VALUES
	('00010', 'Temperature, water', 'deg C', 'Temperature, water, degrees Celsius'),
	('00045', 'Precipitation', 'in', 'Precipitation, total, inches'),
	('00060', 'Discharge', 'ft3/s', 'Discharge, cubic feet per second'),
	('00065', 'Gage height', 'ft', 'Gage height, feet');

INSERT INTO parm_alias (parm_cd, parm_alias_cd, parm_alias_nm) VALUES
	('00060', 'ADAPS', 'Discharge'),
	('00065', 'ADAPS', 'Gage height');

-- meth_cd ' ' is the default method every DD parameter needs.
INSERT INTO parm_meth (parm_cd, meth_cd, parm_meth_rnd_tx, parm_meth_init_nm, parm_meth_rev_nm) VALUES
	('00010', ' ', '1111111111', 'nwis', 'nwis'),
	('00045', ' ', '2222222222', 'nwis', 'nwis'),
	('00060', ' ', '2222233332', 'nwis', 'nwis'),
	('00060', '00001', '2222233332', 'nwis', 'nwis'),
	('00065', ' ', '2222222222', 'nwis', 'nwis');

INSERT INTO parm_head (parm_cd, parm_head_nu, parm_head_tx) VALUES
	('00060', 1, 'DISCHRG'),
	('00060', 2, 'FT3/S'),
	('00065', 1, 'GAGE HT'),
	('00065', 2, 'FEET');

-- List descriptions (Ingres comments on the list tables).
INSERT INTO iidb_comments (object_name, object_type, short_remark, long_remark) VALUES
	('tz_cd', 'T', 'Time zones', 'Time zone codes with their offsets from UTC and their daylight saving time zones'),
	('transport_cd', 'T', 'Transport codes', 'Codes for how the data reached the database'),
	('ad_site_cd', 'T', 'ADAPS site types', 'Site types used by ADAPS'),
	('remark_cd', 'T', 'QW remark codes', 'Remark codes qualifying water-quality values'),
	('wtr_mode_cd', 'T', 'Water modes', 'Modes of water at the measuring point'),
	('expand_cd', 'T', 'Curve expansions', 'How a curve is expanded between its points'),
	('data_aging_cd', 'T', 'Data aging codes', 'Review status of the data: working, in review, approved'),
	('unit', 'T', 'Units', 'Units of measure'),
	('dst_period', 'T', 'DST periods', 'Daylight saving time periods of the United States');
