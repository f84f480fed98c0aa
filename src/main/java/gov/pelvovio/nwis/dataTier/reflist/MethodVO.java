package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.dateTime.FullDateTime;

/**
 * Holds one method row. Code, name and description come from ReflistVO, and the fields below carry
 * the other columns.
 */
public class MethodVO extends ReflistVO {

    // meth_cd - inherited Code
    // meth_nm - inherited Name
    // meth_ds - inherited Description
    private String typeCode = ""; // meth_tp_cd
    /**
     * String fields start empty rather than null, so getters return non-null until a setter is
     * given null.
     */
    private String roundOwnerCode = ""; // rnd_own_cd
    private String disciplineCode = "";

    private String initName = ""; // meth_init_nm
    private FullDateTime initDateTime = null; // meth_init_dt
    private String revisionName = "";
    private FullDateTime revisionDateTime = null;

    public MethodVO() {
        super();
        // The date objects are created once and have no setters. Callers change them in place
        // through getInitDateTime and getRevisionDateTime.
        initDateTime = new FullDateTime();
        revisionDateTime = new FullDateTime();

    }

    /**
     * @return Returns the disciplineCode.
     */
    public String getDisciplineCode() {
        return disciplineCode;
    }

    /**
     * @param disciplineCode The disciplineCode to set.
     */
    public void setDisciplineCode(String disciplineCode) {
        this.disciplineCode = disciplineCode;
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
     * @return Returns the roundOwnerCode.
     */
    public String getRoundOwnerCode() {
        return roundOwnerCode;
    }

    /**
     * @param roundOwnerCode The roundOwnerCode to set.
     */
    public void setRoundOwnerCode(String roundOwnerCode) {
        this.roundOwnerCode = roundOwnerCode;
    }

    /**
     * @return Returns the typeCode.
     */
    public String getTypeCode() {
        return typeCode;
    }

    /**
     * @param typeCode The typeCode to set.
     */
    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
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
