package gov.pelvovio.nwis.gui.misc;

import gov.pelvovio.nwis.business.BusinessObject;
import gov.pelvovio.nwis.gui.panels.EditorPanel;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node that holds a business object and the editor panel shown when the node is selected.
 * Either may be null.
 */
public class BusinessNode
    extends DefaultMutableTreeNode
{
    private EditorPanel editorPanel = null;

    public BusinessNode( BusinessObject businessObject, EditorPanel editorPanel )
    {
        super( businessObject );

        this.editorPanel = editorPanel;
    }

    /**
     * @return the business object of this node
     */
    public BusinessObject getBusinessObject( )
    {
        return (BusinessObject) getUserObject( );
    }

    /**
     * @return the editor panel for this node, or null for none
     */
    public EditorPanel getEditorPanel( )
    {
        return editorPanel;
    }

    public String toString( )
    {
        BusinessObject bo = getBusinessObject( );
        return bo == null ? "" : bo.getShortDescription( );
    }
}
