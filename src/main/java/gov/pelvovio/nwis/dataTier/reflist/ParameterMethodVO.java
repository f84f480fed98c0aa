package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.dateTime.FullDateTime;

/**
 * Holds one parm_meth association. Code and name are combined values set by ParameterMethodDAO,
 * for example code "P1/M1" and name "Flow (cfs) by Gage".
 */
public class ParameterMethodVO extends ReflistVO {

    // meth_cd - 1 Code
    // parm_cd - 3 Code
    // CODE: parm_cd/meth_cd - One-off code property
    // meth_nm - 2 Name
    // parm_nm - 4 Name
    // NAME: parm_nm (parm_unt_tx) by meth_nm - One-off name property
    // ds - Description
    // parm_unt_tx - 5 Text Name

    private String parameterCode = ""; // parm_cd
    /**
     * May be empty after trimming, in which case the name built by the DAO ends in "by
     * Unspecified".
     */
    private String methodCode = ""; // meth_cd

    /**
     * Stored as read without trimming, so it can be null or padded.
     */
    private String legacyCode = ""; // parm_meth_lgcy_cd
    private String roundText = ""; // parm_meth_rnd_tx - Rounding Text for
    // Display

    private String initName = ""; // parm_meth_init_nm
    private FullDateTime initDateTime = null; // parm_meth_init_dt
    private String revisionName = "";
    private FullDateTime revisionDateTime = null;

    public ParameterMethodVO() {
        super();
        // The date objects are created here and have no setters. The DAO and the sub-list copies
        // fill them in place through the getters.
        initDateTime = new FullDateTime();
        revisionDateTime = new FullDateTime();

    }

    /**
     * @return Returns the methodCode.
     */
    public String getMethodCode() {
        return methodCode;
    }

    /**
     * @param methodCode The methodCode to set.
     */
    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    /**
     * @return Returns the initName.
     */
    public String getInitName() {
        return initName;
    }

    /**
     * @param initName The initName to set.
     */
    public void setInitName(String initName) {
        this.initName = initName;
    }

    /**
     * @return Returns the legacyCode.
     */
    public String getLegacyCode() {
        return legacyCode;
    }

    /**
     * @param legacyCode The legacyCode to set.
     */
    public void setLegacyCode(String legacyCode) {
        this.legacyCode = legacyCode;
    }

    /**
     * @return Returns the revisionName.
     */
    public String getRevisionName() {
        return revisionName;
    }

    /**
     * @param revisionName The revisionName to set.
     */
    public void setRevisionName(String revisionName) {
        this.revisionName = revisionName;
    }

    /**
     * @return Returns the roundText.
     */
    public String getRoundText() {
        return roundText;
    }

    /**
     * @param roundText The roundText to set.
     */
    public void setRoundText(String roundText) {
        this.roundText = roundText;
    }

    /**
     * @return Returns the parameterCode.
     */
    public String getParameterCode() {
        return parameterCode;
    }

    /**
     * @param parameterCode The parameterCode to set.
     */
    public void setParameterCode(String parameterCode) {
        this.parameterCode = parameterCode;
    }

    /**
     * @return Returns the initDateTime.
     */
    public FullDateTime getInitDateTime() {
        return initDateTime;
    }

    /**
     * @return Returns the revisionDateTime.
     */
    public FullDateTime getRevisionDateTime() {
        return revisionDateTime;
    }

}
