/*
 * Builds the QW remark code list once, from the "remark" rows and description that ReflistDAO
 * reads. A blank-code "No Remark" entry is put first and made the default.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;

import java.util.Vector;

/**
 * This list provides the data tier access to the Reference list table used for
 * QW Qualifier Remark Codes
 * 
 */
public class QwRemarkList extends Reflist {
    private static QwRemarkList reflist = null;

    private QwRemarkList() throws DataAccessException,
            InvalidListItemException {
        super();
        ReflistDAO dao = new ReflistDAO();
        setTitle("QW Remark Codes");
        setDescription(dao.readDescription("remark"));
        setAuthority("United States Geological Survey, Water Quality (Phoenix) User Group");
        Vector<ReflistVO> remarks = dao.read("remark");
        
        // Add blank as special NoRemark value
        ReflistVO noRemarkVo = new ReflistVO();
        // The code is a single space, the same value passed to setDefaultByCode below.
        noRemarkVo.setCode(" ");
        noRemarkVo.setSortNumber(0);
        noRemarkVo.setValid(true);
        noRemarkVo.setName("No Remark");
        noRemarkVo.setDescription("No Remark");
        // Inserting at index 0 puts the blank entry, with sort number 0, ahead of every row read
        // from the table.
        remarks.insertElementAt(noRemarkVo, 0);
        
        list = remarks;
        indexList();
        setDefaultByCode(" ");
    }

    public static QwRemarkList instance() throws DataAccessException,
            InvalidListItemException {
        if (reflist == null) {
            reflist = new QwRemarkList();
        }
        return reflist;
    }

}
