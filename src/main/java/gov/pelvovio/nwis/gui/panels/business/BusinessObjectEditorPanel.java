package gov.pelvovio.nwis.gui.panels.business;

import gov.pelvovio.nwis.business.BusinessObject;
import gov.pelvovio.nwis.gui.panels.EditorPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * An editor panel that keeps a list of the business objects it edits.
 **/
public class BusinessObjectEditorPanel extends EditorPanel
{
    /**
     * Keeps insertion order and accepts duplicates and null.
     */
    protected List<BusinessObject> businessObjects = new ArrayList<BusinessObject>();

    public void addBusinessObject( BusinessObject bo )
    {
        businessObjects.add( bo );
    }

    /**
     * Does nothing in this class.
     */
    public void readFromModel() {}
}
