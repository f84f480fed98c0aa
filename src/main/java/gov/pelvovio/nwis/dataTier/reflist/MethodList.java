/*
 * Keeps one lazily built method reference list. The first instance() call reads the rows through
 * MethodDAO, indexes them and sets "00001" as the default, and later calls return the same object.
 */
package gov.pelvovio.nwis.dataTier.reflist;

import gov.pelvovio.nwis.components.exception.DataAccessException;

public class MethodList extends Reflist {
    private static MethodList reflist = null;

    private MethodList() throws DataAccessException, InvalidListItemException {
        super();
        setTitle("Method");
        list = new MethodDAO().readList();
        indexList();
        setDefaultByCode("00001");
    }

    public static MethodList instance() throws DataAccessException,
            InvalidListItemException {
        // If the constructor throws, reflist stays null, so the next call tries the read again.
        if (reflist == null) {
            reflist = new MethodList();
        }
        return reflist;
    }

}
