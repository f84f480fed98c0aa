-- Stands in for the Ingres system catalogs and functions the NWIS code reads (iitables, iidb_comments, byte()),
-- on the PostgreSQL server that replaces the Ingres server. Loaded into schema nwis before src/main/sql/*.sql.

-- Ingres iitables: one row per table or view; the owner is the schema name.
CREATE VIEW nwis.iitables AS
	SELECT c.relname::varchar(256) AS table_name,
		n.nspname::varchar(256) AS table_owner,
		(CASE c.relkind WHEN 'v' THEN 'V' ELSE 'T' END)::char(1) AS table_type
	FROM pg_catalog.pg_class c JOIN pg_catalog.pg_namespace n ON n.oid = c.relnamespace
	WHERE c.relkind IN ('r', 'p', 'v');

-- Ingres iidb_comments: comments on objects; the NWIS lists keep their descriptions here.
CREATE TABLE nwis.iidb_comments (
	object_name varchar(256) NOT NULL,
	object_owner varchar(32) NOT NULL DEFAULT 'nwis',
	object_type char(1) NOT NULL DEFAULT 'T',
	short_remark varchar(60) NOT NULL DEFAULT ' ',
	text_sequence int NOT NULL DEFAULT 1,
	long_remark varchar(1600) NOT NULL,
	PRIMARY KEY (object_name, object_owner, text_sequence)
);

-- Ingres byte(): the unit value data columns are bytea already.
CREATE FUNCTION nwis.byte(bytea) RETURNS bytea LANGUAGE sql IMMUTABLE AS 'SELECT $1';
