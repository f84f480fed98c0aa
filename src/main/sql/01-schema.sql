-- NWIS schema, database number 01, in schema nwis (the connection's search_path reaches it unqualified).
-- Lower-case unquoted names; char(n) for codes (blank-padded like Ingres); timestamp for date-times,
-- date for day columns. Audit columns: *_cn/*_mn user, *_cr/*_md time.
SET search_path = nwis, public;

-- ---------------------------------------------------------------- per-database tables (_01)

CREATE TABLE sitefile_01 (
	agency_cd char(5) NOT NULL,
	site_no char(15) NOT NULL,
	site_id int NOT NULL PRIMARY KEY,
	station_nm varchar(50) NOT NULL DEFAULT ' ',
	lat_va char(11) NOT NULL DEFAULT ' ',
	long_va char(12) NOT NULL DEFAULT ' ',
	coord_meth_cd char(1) NOT NULL DEFAULT ' ',
	coord_acy_cd char(1) NOT NULL DEFAULT ' ',
	coord_datum_cd char(10) NOT NULL DEFAULT ' ',
	dec_lat_va float8,
	dec_long_va float8,
	country_cd char(2) NOT NULL DEFAULT 'US',
	state_cd char(2) NOT NULL DEFAULT ' ',
	district_cd char(3) NOT NULL DEFAULT ' ',
	county_cd char(3) NOT NULL DEFAULT ' ',
	huc_cd char(16) NOT NULL DEFAULT ' ',
	drain_area_va varchar(20) NOT NULL DEFAULT ' ',
	contrib_drain_area_va varchar(20) NOT NULL DEFAULT ' ',
	alt_va varchar(20) NOT NULL DEFAULT ' ',
	alt_meth_cd char(1) NOT NULL DEFAULT ' ',
	alt_acy_va char(3) NOT NULL DEFAULT ' ',
	alt_datum_cd char(10) NOT NULL DEFAULT ' ',
	tz_cd char(6) NOT NULL,
	local_time_fg char(1) NOT NULL,
	site_tp_cd char(7) NOT NULL DEFAULT ' ',
	site_cn varchar(32) NOT NULL DEFAULT current_user,
	site_cr timestamp NOT NULL DEFAULT localtimestamp,
	site_mn varchar(32) NOT NULL DEFAULT current_user,
	site_md timestamp NOT NULL DEFAULT localtimestamp,
	UNIQUE (agency_cd, site_no)
);

CREATE TABLE loc_01 (
	loc_id int NOT NULL PRIMARY KEY,
	site_id int NOT NULL,
	loc_nu int NOT NULL,
	loc_nm varchar(50) NOT NULL DEFAULT ' ',
	loc_ds varchar(255) NOT NULL DEFAULT ' ',
	loc_x_sec_cd char(4) NOT NULL DEFAULT 'UNSP',
	loc_x_sec_va float8,
	loc_x_sec_sg char(1) NOT NULL DEFAULT ' ',
	loc_x_sec_rd char(1) NOT NULL DEFAULT ' ',
	loc_elev_cd char(4) NOT NULL DEFAULT 'UNSP',
	loc_elev_va float8,
	loc_elev_sg char(1) NOT NULL DEFAULT ' ',
	loc_elev_rd char(1) NOT NULL DEFAULT ' ',
	loc_cn varchar(32) NOT NULL DEFAULT current_user,
	loc_cr timestamp NOT NULL DEFAULT localtimestamp,
	loc_mn varchar(32) NOT NULL DEFAULT current_user,
	loc_md timestamp NOT NULL DEFAULT localtimestamp,
	UNIQUE (site_id, loc_nu)
);

CREATE TABLE ad_site_01 (
	site_id int NOT NULL PRIMARY KEY,
	meas_accs_cd int NOT NULL DEFAULT 0,
	peak_accs_cd int NOT NULL DEFAULT 0,
	ad_site_cd char(4) NOT NULL DEFAULT 'OTHR'
);

-- Value columns: <= -9.99999968E37 means missing.
CREATE TABLE meas_file_01 (
	site_id int NOT NULL,
	meas_file_no char(6) NOT NULL,
	meas_file_dt char(8) NOT NULL,
	meas_file_tm char(4) NOT NULL,
	meas_file_party_tx varchar(20) NOT NULL DEFAULT ' ',
	meas_file_cd int NOT NULL DEFAULT 0,
	meas_file_igh_va float8,
	meas_file_ogh_va float8,
	meas_file_q_1_va float8,
	meas_file_q_1_cd char(1) NOT NULL DEFAULT ' ',
	meas_file_q_2_va float8,
	meas_file_q_2_cd char(1) NOT NULL DEFAULT ' ',
	meas_file_qual_cd char(1) NOT NULL DEFAULT ' ',
	meas_file_gage_ht_ch_va float8,
	meas_file_gage_ht_ch_du float8,
	meas_file_cntrl_cond_cd int NOT NULL DEFAULT 0,
	meas_file_wdth_va float8,
	meas_file_area_va float8,
	meas_file_vel_va float8,
	meas_file_rat_no float8,
	meas_file_shift_va float8,
	meas_file_diff_pc float8,
	meas_file_sect_nu int NOT NULL DEFAULT 0,
	meas_file_air_temp_va float8,
	meas_file_wtr_temp_va float8,
	meas_file_base_flw_cd char(1) NOT NULL DEFAULT ' ',
	meas_file_cm_tx varchar(1000) NOT NULL DEFAULT ' ',
	PRIMARY KEY (site_id, meas_file_no)
);

-- alt_rnd_tx NULL: no alternate rounding, the parameter's rounding applies (DataDescriptor.getRoundTx).
CREATE TABLE dd_01 (
	dd_id int NOT NULL PRIMARY KEY,
	loc_id int NOT NULL,
	dd_nu smallint NOT NULL,
	stat_cd char(5) NOT NULL DEFAULT ' ',
	parm_cd char(5) NOT NULL,
	dd_official_fg char(1) NOT NULL DEFAULT 'N',
	alt_rnd_tx char(10),
	dv_tbl_opt_tx varchar(20) NOT NULL DEFAULT ' ',
	accs_cd smallint NOT NULL DEFAULT 0,
	dd_cn varchar(32) NOT NULL DEFAULT current_user,
	dd_cr timestamp NOT NULL DEFAULT localtimestamp,
	dd_mn varchar(32) NOT NULL DEFAULT current_user,
	dd_md timestamp NOT NULL DEFAULT localtimestamp,
	UNIQUE (loc_id, dd_nu)
);

CREATE TABLE dd_ds_01 (
	dd_id int NOT NULL PRIMARY KEY,
	dd_ds varchar(255) NOT NULL
);

CREATE TABLE ts_comp_inst_01 (
	ts_comp_inst_id int NOT NULL PRIMARY KEY,
	dd_id int NOT NULL,
	ts_comp_start_dt timestamp NOT NULL,
	ts_comp_end_dt timestamp NOT NULL,
	data_aging_cd char(1) NOT NULL DEFAULT 'W',
	ts_comp_inst_cd char(4) NOT NULL,
	uv_miss_gap_du int,
	std_prim_rpt_fg char(1) NOT NULL DEFAULT 'N',
	base_va float8,
	int_btwn_peaks_du int,
	approval_nm varchar(32) DEFAULT ' ',
	approval_dt timestamp,
	ts_comp_inst_cn varchar(32) NOT NULL DEFAULT current_user,
	ts_comp_inst_cr timestamp NOT NULL DEFAULT localtimestamp,
	ts_comp_inst_mn varchar(32) NOT NULL DEFAULT current_user,
	ts_comp_inst_md timestamp NOT NULL DEFAULT localtimestamp
);

CREATE TABLE dv_comp_inst_01 (
	dd_id int NOT NULL,
	stat_cd char(5) NOT NULL,
	ts_comp_inst_id int NOT NULL,
	PRIMARY KEY (dd_id, stat_cd, ts_comp_inst_id)
);

CREATE TABLE general_comp_01 (
	ts_comp_inst_id int NOT NULL PRIMARY KEY,
	dd_id int NOT NULL
);

CREATE TABLE rainfall_comp_01 (
	ts_comp_inst_id int NOT NULL PRIMARY KEY,
	dd_id int NOT NULL,
	min_thresh_va float8,
	fl_thresh_va float8,
	siph_thresh_va float8
);

CREATE TABLE slope_q_comp_01 (
	ts_comp_inst_id int NOT NULL PRIMARY KEY,
	slope_q_comp_aux_dd_id int NOT NULL,
	slope_q_comp_base_dd_id int NOT NULL,
	slope_q_comp_low_stage_lmt_va float8,
	slope_q_comp_up_stage_lmt_va float8,
	slope_q_comp_base_slp_datum_va float8,
	slope_q_comp_max_fall_va float8,
	slope_q_comp_upstrm_fg char(1) NOT NULL DEFAULT 'N'
);

CREATE TABLE vel_q_comp_01 (
	ts_comp_inst_id int NOT NULL PRIMARY KEY,
	vel_q_comp_gage_dd_id int NOT NULL,
	vel_q_comp_vel_dd_id int NOT NULL,
	vel_q_comp_low_stage_lmt_va float8,
	vel_q_comp_up_stage_lmt_va float8,
	vel_q_comp_eqn_fg char(1) NOT NULL DEFAULT 'N',
	vel_q_comp_x_coef_va float8,
	vel_q_comp_y_coef_va float8,
	vel_q_comp_k_va float8
);

-- rat_no is right-justified to width 4, e.g. ' 1.0'.
CREATE TABLE rat_01 (
	rat_id int NOT NULL PRIMARY KEY,
	dd_id int NOT NULL,
	rat_no char(4) NOT NULL,
	rat_cd char(4) NOT NULL,
	transport_cd char(1) NOT NULL,
	sensor_type_id int,
	data_aging_cd char(1) NOT NULL DEFAULT 'W',
	curve_id int NOT NULL,
	rat_cm_id int,
	rat_cn varchar(32) NOT NULL DEFAULT current_user,
	rat_cr timestamp NOT NULL DEFAULT localtimestamp,
	rat_mn varchar(32) NOT NULL DEFAULT current_user,
	rat_md timestamp NOT NULL DEFAULT localtimestamp
);

CREATE TABLE rat_date_01 (
	rat_id int NOT NULL,
	rat_start_dt timestamp NOT NULL,
	rat_end_dt timestamp NOT NULL,
	data_aging_cd char(1) NOT NULL DEFAULT 'W',
	rat_date_cm_id int,
	rat_date_cn varchar(32) NOT NULL DEFAULT current_user,
	rat_date_cr timestamp NOT NULL DEFAULT localtimestamp,
	rat_date_mn varchar(32) NOT NULL DEFAULT current_user,
	rat_date_md timestamp NOT NULL DEFAULT localtimestamp,
	PRIMARY KEY (rat_id, rat_start_dt)
);

CREATE TABLE shift_01 (
	rat_id int NOT NULL,
	shift_start_dt timestamp NOT NULL,
	shift_end_dt timestamp,
	shift_nu int NOT NULL,
	curve_id int NOT NULL,
	data_aging_cd char(1) NOT NULL DEFAULT 'W',
	shift_cm_id int,
	shift_cn varchar(32) NOT NULL DEFAULT current_user,
	shift_cr timestamp NOT NULL DEFAULT localtimestamp,
	shift_mn varchar(32) NOT NULL DEFAULT current_user,
	shift_md timestamp NOT NULL DEFAULT localtimestamp,
	PRIMARY KEY (rat_id, shift_start_dt)
);

CREATE TABLE corr_01 (
	dd_id int NOT NULL,
	corr_nu int NOT NULL,
	corr_start_dt timestamp NOT NULL,
	corr_end_dt timestamp,
	curve_id int NOT NULL,
	data_aging_cd char(1) NOT NULL DEFAULT 'W',
	corr_cm_id int,
	corr_cn varchar(32) NOT NULL DEFAULT current_user,
	corr_cr timestamp NOT NULL DEFAULT localtimestamp,
	corr_mn varchar(32) NOT NULL DEFAULT current_user,
	corr_md timestamp NOT NULL DEFAULT localtimestamp,
	PRIMARY KEY (dd_id, corr_nu, corr_start_dt)
);

CREATE TABLE curve_01 (
	curve_id int NOT NULL PRIMARY KEY,
	expand_cd char(4) NOT NULL
);

CREATE TABLE desc_pt_01 (
	curve_id int NOT NULL,
	desc_pt_seq_nu int NOT NULL,
	independent_va float8 NOT NULL,
	dependent_va float8 NOT NULL,
	PRIMARY KEY (curve_id, desc_pt_seq_nu)
);

CREATE TABLE offset_01 (
	curve_id int NOT NULL,
	offset_seq_nu int NOT NULL,
	breakpoint_va float8,
	curve_offset_va float8,
	PRIMARY KEY (curve_id, offset_seq_nu)
);

CREATE TABLE standard_equation_01 (
	curve_id int NOT NULL PRIMARY KEY,
	equation_a_va float8,
	equation_b_va float8,
	equation_c_va float8,
	equation_d_va float8
);

CREATE TABLE rat_cm_01 (
	rat_cm_id int NOT NULL PRIMARY KEY,
	rat_cm_tx varchar(2000) NOT NULL,
	rat_cm_cn varchar(32) NOT NULL DEFAULT current_user,
	rat_cm_cr timestamp NOT NULL DEFAULT localtimestamp,
	rat_cm_mn varchar(32) NOT NULL DEFAULT current_user,
	rat_cm_md timestamp NOT NULL DEFAULT localtimestamp
);

CREATE TABLE shift_cm_01 (
	shift_cm_id int NOT NULL PRIMARY KEY,
	shift_cm_tx varchar(2000) NOT NULL,
	shift_cm_cn varchar(32) NOT NULL DEFAULT current_user,
	shift_cm_cr timestamp NOT NULL DEFAULT localtimestamp,
	shift_cm_mn varchar(32) NOT NULL DEFAULT current_user,
	shift_cm_md timestamp NOT NULL DEFAULT localtimestamp
);

CREATE TABLE corr_cm_01 (
	corr_cm_id int NOT NULL PRIMARY KEY,
	corr_cm_tx varchar(2000) NOT NULL,
	corr_cm_cn varchar(32) NOT NULL DEFAULT current_user,
	corr_cm_cr timestamp NOT NULL DEFAULT localtimestamp,
	corr_cm_mn varchar(32) NOT NULL DEFAULT current_user,
	corr_cm_md timestamp NOT NULL DEFAULT localtimestamp
);

CREATE TABLE data_aging_01 (
	dd_id int NOT NULL,
	data_aging_start_dt date NOT NULL,
	data_aging_end_dt date NOT NULL,
	data_aging_cd char(1) NOT NULL,
	data_aging_review_dt timestamp NOT NULL DEFAULT localtimestamp,
	data_aging_review_usr_nm varchar(32) NOT NULL DEFAULT ' ',
	data_aging_aprv_dt timestamp NOT NULL DEFAULT localtimestamp,
	data_aging_aprv_usr_nm varchar(32),
	PRIMARY KEY (dd_id, data_aging_start_dt)
);

CREATE TABLE dv_01 (
	dv_id int NOT NULL PRIMARY KEY,
	dd_id int NOT NULL,
	stat_cd char(5) NOT NULL,
	UNIQUE (dd_id, stat_cd)
);

CREATE TABLE dv_data_01 (
	dv_id int NOT NULL,
	dv_dt date NOT NULL,
	dv_va float8,
	dv_rd char(1) NOT NULL DEFAULT ' ',
	dv_rmk_cd char(1) NOT NULL DEFAULT ' ',
	dv_type_cd char(1) NOT NULL DEFAULT ' ',
	data_aging_cd char(1) NOT NULL DEFAULT 'W',
	PRIMARY KEY (dv_id, dv_dt)
);

CREATE TABLE pf_in_01 (
	dd_id int NOT NULL,
	pf_in_start_dt timestamp NOT NULL,
	pf_in_end_dt timestamp NOT NULL,
	transport_cd char(1) NOT NULL,
	PRIMARY KEY (dd_id, pf_in_start_dt)
);

-- Unit values, one header/data pair per type (NWISDataBase.getUvTableNames): a header row per DD
-- and day holds <t>_uv_z_nu data segments (<t>_uv_seq_nu 1..z) and <t>_uv_nu values.
CREATE TABLE edit_uv_01 (
	edit_uv_id int NOT NULL PRIMARY KEY,
	dd_id int NOT NULL,
	edit_uv_dt date NOT NULL,
	data_aging_cd char(1) NOT NULL DEFAULT 'W',
	edit_uv_z_nu int NOT NULL,
	edit_uv_nu int NOT NULL
);
CREATE TABLE edit_uv_data_01 (
	edit_uv_id int NOT NULL,
	edit_uv_seq_nu int NOT NULL,
	edit_uv_data bytea NOT NULL,
	PRIMARY KEY (edit_uv_id, edit_uv_seq_nu)
);

CREATE TABLE corr_uv_01 (
	corr_uv_id int NOT NULL PRIMARY KEY,
	dd_id int NOT NULL,
	corr_uv_dt date NOT NULL,
	data_aging_cd char(1) NOT NULL DEFAULT 'W',
	corr_uv_z_nu int NOT NULL,
	corr_uv_nu int NOT NULL
);
CREATE TABLE corr_uv_data_01 (
	corr_uv_id int NOT NULL,
	corr_uv_seq_nu int NOT NULL,
	corr_uv_data bytea NOT NULL,
	PRIMARY KEY (corr_uv_id, corr_uv_seq_nu)
);

CREATE TABLE shift_uv_01 (
	shift_uv_id int NOT NULL PRIMARY KEY,
	dd_id int NOT NULL,
	shift_uv_dt date NOT NULL,
	data_aging_cd char(1) NOT NULL DEFAULT 'W',
	shift_uv_z_nu int NOT NULL,
	shift_uv_nu int NOT NULL
);
CREATE TABLE shift_uv_data_01 (
	shift_uv_id int NOT NULL,
	shift_uv_seq_nu int NOT NULL,
	shift_uv_data bytea NOT NULL,
	PRIMARY KEY (shift_uv_id, shift_uv_seq_nu)
);

CREATE TABLE da_uv_01 (
	da_uv_id int NOT NULL PRIMARY KEY,
	dd_id int NOT NULL,
	da_uv_dt date NOT NULL,
	data_aging_cd char(1) NOT NULL DEFAULT 'W',
	da_uv_z_nu int NOT NULL,
	da_uv_nu int NOT NULL
);
CREATE TABLE da_uv_data_01 (
	da_uv_id int NOT NULL,
	da_uv_seq_nu int NOT NULL,
	da_uv_data bytea NOT NULL,
	PRIMARY KEY (da_uv_id, da_uv_seq_nu)
);

CREATE TABLE meas_uv_01 (
	meas_uv_id int NOT NULL PRIMARY KEY,
	dd_id int NOT NULL,
	meas_uv_dt date NOT NULL,
	data_aging_cd char(1) NOT NULL DEFAULT 'W',
	meas_uv_z_nu int NOT NULL,
	meas_uv_nu int NOT NULL,
	transport_cd char(1) NOT NULL
);
CREATE TABLE meas_uv_data_01 (
	meas_uv_id int NOT NULL,
	meas_uv_seq_nu int NOT NULL,
	meas_uv_data bytea NOT NULL,
	PRIMARY KEY (meas_uv_id, meas_uv_seq_nu)
);

-- ---------------------------------------------------------------- shared tables

-- Program start log (DAOObject.logProgram).
CREATE TABLE program (
	program_nm varchar(32) NOT NULL PRIMARY KEY,
	program_md timestamp NOT NULL,
	program_nu int NOT NULL
);

-- Programs certified for this database (DAOObject.isClientCertified). Stays EMPTY: the check stays in force.
CREATE TABLE certified_client (
	certified_client_nm varchar(32) NOT NULL,
	certified_client_version_no varchar(32) NOT NULL,
	PRIMARY KEY (certified_client_nm, certified_client_version_no)
);

CREATE TABLE nwis_rsrc (
	nwis_usr_nm varchar(32) NOT NULL,
	nwis_rsrc_tx varchar(64) NOT NULL,
	nwis_rsrc_val_tx varchar(1000) NOT NULL,
	PRIMARY KEY (nwis_usr_nm, nwis_rsrc_tx)
);

CREATE TABLE dbn_def (
	db_no char(2) NOT NULL PRIMARY KEY,
	db_ds varchar(60) NOT NULL,
	adaps_fg char(1) NOT NULL,
	gwsi_fg char(1) NOT NULL,
	qw_fg char(1) NOT NULL,
	swuds_fg char(1) NOT NULL
);

-- Time zones; the offsets are '+hh:mm'/'-hh:mm'. tz_dst_cd NULL = no daylight saving time.
CREATE TABLE tz (
	tz_cd char(6) NOT NULL PRIMARY KEY,
	tz_nu int NOT NULL UNIQUE,
	tz_nm varchar(60) NOT NULL,
	tz_ds varchar(255) NOT NULL,
	tz_utc_offset_tm char(6) NOT NULL,
	tz_dst_cd char(6),
	tz_dst_nm varchar(60),
	tz_dst_utc_offset_tm char(6)
);

-- Daylight saving time periods, contiguous in years; NULL months = no DST in those years.
-- Days are a day number or LSTSUN, FSTSUN, 2NDSUN.
CREATE TABLE dst_period (
	dst_start_yr int NOT NULL PRIMARY KEY,
	dst_start_mo int,
	dst_start_dy char(6),
	dst_end_yr int NOT NULL,
	dst_end_mo int,
	dst_end_dy char(6)
);

CREATE TABLE transport_cd (
	transport_cd char(1) NOT NULL PRIMARY KEY,
	transport_srt_nu int NOT NULL,
	transport_vld_fg char(1) NOT NULL,
	transport_nm varchar(100) NOT NULL,
	transport_ds varchar(255) NOT NULL
);

CREATE TABLE unit (
	unit_id int NOT NULL PRIMARY KEY,
	unit_abbrv_tx varchar(20) NOT NULL,
	unit_phrase_tx varchar(100) NOT NULL
);

CREATE TABLE party (
	party_id int NOT NULL PRIMARY KEY,
	party_nm varchar(100) NOT NULL
);

CREATE TABLE agency (
	agency_cd char(5) NOT NULL PRIMARY KEY,
	party_id int NOT NULL
);

CREATE TABLE country (
	country_cd char(2) NOT NULL PRIMARY KEY,
	country_nm varchar(60) NOT NULL
);

CREATE TABLE state (
	country_cd char(2) NOT NULL,
	state_cd char(2) NOT NULL,
	state_nm varchar(60) NOT NULL,
	PRIMARY KEY (country_cd, state_cd)
);

CREATE TABLE county (
	country_cd char(2) NOT NULL,
	state_cd char(2) NOT NULL,
	county_cd char(3) NOT NULL,
	county_nm varchar(60) NOT NULL,
	county_min_lat_va varchar(11),
	county_max_lat_va varchar(11),
	county_min_long_va varchar(12),
	county_max_long_va varchar(12),
	county_min_alt_va varchar(8),
	county_max_alt_va varchar(8),
	county_md timestamp NOT NULL DEFAULT localtimestamp,
	PRIMARY KEY (country_cd, state_cd, county_cd)
);

CREATE TABLE parm (
	parm_cd char(5) NOT NULL PRIMARY KEY,
	parm_nm varchar(64) NOT NULL,
	parm_unt_tx varchar(20) NOT NULL,
	parm_ds varchar(255) NOT NULL
);

CREATE TABLE parm_alias (
	parm_cd char(5) NOT NULL,
	parm_alias_cd char(10) NOT NULL,
	parm_alias_nm varchar(64),
	PRIMARY KEY (parm_cd, parm_alias_cd)
);

-- Every parameter a DD uses needs a row with the default method meth_cd = ' '.
CREATE TABLE parm_meth (
	parm_cd char(5) NOT NULL,
	meth_cd char(5) NOT NULL,
	parm_meth_rnd_tx char(10) NOT NULL,
	parm_meth_lgcy_cd varchar(10) NOT NULL DEFAULT ' ',
	parm_meth_init_nm varchar(32) NOT NULL DEFAULT current_user,
	parm_meth_init_dt timestamp NOT NULL DEFAULT localtimestamp,
	parm_meth_rev_nm varchar(32) NOT NULL DEFAULT current_user,
	parm_meth_rev_dt timestamp NOT NULL DEFAULT localtimestamp,
	parm_meth_vld_fg char(1) NOT NULL DEFAULT 'Y',
	PRIMARY KEY (parm_cd, meth_cd)
);

CREATE TABLE parm_head (
	parm_cd char(5) NOT NULL,
	parm_head_nu int NOT NULL,
	parm_head_tx varchar(20) NOT NULL,
	PRIMARY KEY (parm_cd, parm_head_nu)
);

CREATE TABLE meth (
	meth_cd char(5) NOT NULL PRIMARY KEY,
	meth_nm varchar(100) NOT NULL
);

CREATE TABLE meth_tp (
	meth_tp varchar(4) NOT NULL PRIMARY KEY,
	meth_tp_vld_fg char(1) NOT NULL,
	meth_tp_nm varchar(100) NOT NULL,
	meth_tp_ds varchar(255) NOT NULL,
	meth_tp_init_nm varchar(32) NOT NULL DEFAULT current_user,
	meth_tp_init_dt timestamp NOT NULL DEFAULT localtimestamp,
	meth_tp_rev_nm varchar(32) NOT NULL DEFAULT current_user,
	meth_tp_rev_dt timestamp NOT NULL DEFAULT localtimestamp
);

-- Reference lists read by ReflistDAO: <rl>_cd(<rl>_cd, <rl>_srt_nu, <rl>_vld_fg, <rl>_nm, <rl>_ds).
CREATE TABLE ad_site_cd (
	ad_site_cd char(4) NOT NULL PRIMARY KEY,
	ad_site_srt_nu int NOT NULL,
	ad_site_vld_fg char(1) NOT NULL,
	ad_site_nm varchar(100) NOT NULL,
	ad_site_ds varchar(255) NOT NULL
);

CREATE TABLE remark_cd (
	remark_cd char(1) NOT NULL PRIMARY KEY,
	remark_srt_nu int NOT NULL,
	remark_vld_fg char(1) NOT NULL,
	remark_nm varchar(100) NOT NULL,
	remark_ds varchar(255) NOT NULL
);

CREATE TABLE wtr_mode_cd (
	wtr_mode_cd char(4) NOT NULL PRIMARY KEY,
	wtr_mode_srt_nu int NOT NULL,
	wtr_mode_vld_fg char(1) NOT NULL,
	wtr_mode_nm varchar(100) NOT NULL,
	wtr_mode_ds varchar(255) NOT NULL
);

CREATE TABLE expand_cd (
	expand_cd char(4) NOT NULL PRIMARY KEY,
	expand_srt_nu int NOT NULL,
	expand_vld_fg char(1) NOT NULL,
	expand_nm varchar(100) NOT NULL,
	expand_ds varchar(255) NOT NULL
);

CREATE TABLE data_aging_cd (
	data_aging_cd char(1) NOT NULL PRIMARY KEY,
	data_aging_srt_nu int NOT NULL,
	data_aging_vld_fg char(1) NOT NULL,
	data_aging_nm varchar(100) NOT NULL,
	data_aging_ds varchar(255) NOT NULL
);

-- ---------------------------------------------------------------- surrogate keys (SurrogateKey: <key>_seq)

CREATE SEQUENCE curve_id_seq START 1000;
CREATE SEQUENCE rat_id_seq START 1000;
CREATE SEQUENCE loc_id_seq START 1000;
CREATE SEQUENCE rat_cm_id_seq START 1000;
CREATE SEQUENCE shift_cm_id_seq START 1000;
CREATE SEQUENCE corr_cm_id_seq START 1000;
