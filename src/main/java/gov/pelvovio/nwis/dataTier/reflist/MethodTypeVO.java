package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.dateTime.FullDateTime;

/**
 * Holds one meth_tp row. Code, name and description come from ReflistVO, and the fields below map
 * to the remaining columns.
 */
public class MethodTypeVO extends ReflistVO {
    private boolean valid = false; // meth_tp_vld_fg

    // meth_tp - inherited Code
    // meth_tp_nm - inherited Name
    // meth_tp_ds - inherited Description

    private String initName = ""; // meth_tp_init_nm
    private FullDateTime initDateTime = null; // meth_tp_init_dt
    private String revisionName = "";
    private FullDateTime revisionDateTime = null;

    public MethodTypeVO() {
        super();
        // Both date objects are created here and have no setters, so they are never null. The DAO
        // fills them in place through the getters.
        initDateTime = new FullDateTime();
        revisionDateTime = new FullDateTime();

    }

    /**
     * @return Returns the initName.
     */
    public String getInitName() {
        return initName;
    }

    /**
     * @param initName
     *            The initName to set.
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
     * @return Returns the valid.
     */
    @Override
    public boolean getValid() {
        // Reads this class's own valid field, which setValid below also writes.
        return valid;
    }

    /**
     * @param valid
     *            The valid to set.
     */
    @Override
    public void setValid(boolean valid) {
        this.valid = valid;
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
