/*
 * Holds one county reference item: the inherited code and name, the country and state codes that
 * place it, and six bounds plus a last-modified date kept as plain strings. Paired setters and
 * getters move values in and out; nothing is parsed, checked or derived between fields.
 */
package gov.pelvovio.nwis.dataTier.reflist;

/***************************************************************
  The CountyVO represents a single row of the county table:
  the county code and name (inherited) within its country and
  state, with its bounds kept as the strings read.
****************************************************************/
public class CountyVO extends ReflistVO
{
    /**
     * Country and state codes start as empty strings, so an unset code reads as "" rather than
     * null, though a setter can still store null.
     */
    private String countryCode = "";
    private String stateCode = "";
    /**
     * The bounds and the date have no default and read as null until set; being strings, they are
     * stored as given with no numeric parse and no check that minimum is below maximum.
     */
    private String minimumLatitude;
    private String maximumLatitude;
    private String minimumLongitude;
    private String maximumLongitude;
    private String minimumAltitude;
    private String maximumAltitude;
    private String lastModifiedDate;

    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getCountryCode() { return countryCode; }
    public void setStateCode(String stateCode) { this.stateCode = stateCode; }
    public String getStateCode() { return stateCode; }
    public void setMinimumLatitude(String v) { minimumLatitude = v; }
    public String getMinimumLatitude() { return minimumLatitude; }
    public void setMaximumLatitude(String v) { maximumLatitude = v; }
    public String getMaximumLatitude() { return maximumLatitude; }
    public void setMinimumLongitude(String v) { minimumLongitude = v; }
    public String getMinimumLongitude() { return minimumLongitude; }
    public void setMaximumLongitude(String v) { maximumLongitude = v; }
    public String getMaximumLongitude() { return maximumLongitude; }
    public void setMinimumAltitude(String v) { minimumAltitude = v; }
    public String getMinimumAltitude() { return minimumAltitude; }
    public void setMaximumAltitude(String v) { maximumAltitude = v; }
    public String getMaximumAltitude() { return maximumAltitude; }
    public void setLastModifiedDate(String v) { lastModifiedDate = v; }
    public String getLastModifiedDate() { return lastModifiedDate; }
}
