/*
 * Abstract root of a business object tree; subclasses supply save, which takes a vector of
 * strings, and a long description.
 */
package gov.pelvovio.nwis.business;

import java.util.Vector;

public abstract class BusinessTreeRoot extends BusinessObject {
    public static final int DELETE_ROOT=100;

    public abstract void save( Vector<String> msg );

    public abstract String getLongDescription();

}
