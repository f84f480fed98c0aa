package gov.pelvovio.nwis.apps;

/**
 * This class holds the NWIS version tag.
 */
public class NwisVersionTag
{
    /**
     * A compile-time constant, so classes using it embed the value and must be recompiled when it
     * changes.
     */
    public static final String VERSIONTAG = "Version 4.8 Build 20080326";

}
