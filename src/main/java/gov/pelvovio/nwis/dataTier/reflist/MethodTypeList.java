/*
 * Keeps one lazily built method type reference list. The first instance() call reads all rows via
 * MethodTypeDAO.readList, indexes them and sets "QW" as the default. If that read throws, nothing
 * is stored and the next call retries.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;

public class MethodTypeList extends Reflist {
    private static MethodTypeList reflist = null;

    private MethodTypeList() throws DataAccessException,
            InvalidListItemException {
        super();
        setTitle("Method Type");
        list = new MethodTypeDAO().readList();
        indexList();
        setDefaultByCode("QW");
    }

    public static MethodTypeList instance() throws DataAccessException,
            InvalidListItemException {
        if (reflist == null) {
            reflist = new MethodTypeList();
        }
        return reflist;
    }

}
