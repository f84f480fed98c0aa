package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.business.BusinessEvent;
import gov.pelvovio.nwis.business.BusinessListener;
import gov.pelvovio.nwis.business.BusinessObject;
import gov.pelvovio.nwis.business.BusinessTreeRoot;
import gov.pelvovio.nwis.gui.misc.BusinessNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A panel with a navigation tree.<BR>
 *  Selecting an item in the tree makes the corresponding EditorPanel
 *  the current editor panel and fires a state change.
 **/
public class TreeChoicePanel extends ChoicePanel
    implements TreeSelectionListener, BusinessListener, Serializable
{

    /**
     * Shown as a message form whose title is set in setupTree.
     */
    protected EditorPanel noPanel = new EditorPanel(); //panel used when a node has no editor
    protected MessagePanel notImplementedForm = new MessagePanel();

    protected BusinessTreeRoot treeRoot = null;

    protected BusinessNode selectedNode = null;
    protected JTree choiceTree = null;

    private JTree selectionTree;

    /** Creates new form TreeChoicePanel */
    public TreeChoicePanel()
    {
        initComponents();

        // Must follow initComponents, which creates the tree. setupTree below attaches its
        // listeners to whatever choiceTree holds at that point.
        choiceTree = selectionTree;
        // set up descriptions
        choiceTree.getAccessibleContext().setAccessibleDescription("Navigation Tree");
        // set up models
        setupTree();
    }

    protected void setupTree()
    {
        notImplementedForm.setTitleMessage("Form not implemented");

        // valueChanged runs synchronously on every selection change. The popup code depends on
        // that to refresh selectedNode.
        choiceTree.addTreeSelectionListener(this);
        // With single selection, getLastSelectedPathComponent names the one selected node.
        choiceTree.getSelectionModel().setSelectionMode
                    (TreeSelectionModel.SINGLE_TREE_SELECTION);
        PopupListener listener = new PopupListener();
        choiceTree.addMouseListener(listener);

        // set up descriptions
        choiceTree.getAccessibleContext().setAccessibleDescription("Navigation Tree");

    }

    /**
     * Sets the root of the tree and listens for its events.
     *
     * @param treeRoot
     */
    public void setTreeRoot( BusinessTreeRoot treeRoot )
    {
        this.treeRoot = treeRoot;

        // listen for the root to fire events
        treeRoot.addBusinessListener( this );
    }

    /**
     * Allows response to state changes in the model.
     *
     * @param event
     */
    public void handleEvent( BusinessEvent event )
    {
    }

    /**
     * Allows response to tree selection changes.
     *
     * @param event
     */
    public void valueChanged(TreeSelectionEvent event)
    {
        //Returns the last path element of the selection.
        selectedNode = (BusinessNode)choiceTree.
                                            getLastSelectedPathComponent();
        // The catch also covers a cleared selection, where selectedNode is null. In that case the
        // accessible description is left unchanged.
        try
        {
            BusinessObject bo = selectedNode.getBusinessObject();
            // Built as "<short description>, [root|leaf] node[, status]". For example, a modified
            // leaf gives "Well 3, leaf node, Modified since last save", and a valid unchanged
            // inner node gives "Well 3, node".
            String desc = bo.getShortDescription();
            desc = desc + ",";
            if ( selectedNode.isRoot() )
            {
                desc += " root";
            }
            else if ( selectedNode.getChildCount() == 0 )
            {
                desc += " leaf";
            }
            desc += " node";

            // Invalid takes precedence, so a node that is both invalid and modified reports only
            // "Not valid".
            if ( ! bo.getValid() )
                desc += ", Not valid";
            else if ( bo.getHasChangedFromOriginal() )
                desc += ", Modified since last save";

            choiceTree.getAccessibleContext().setAccessibleDescription(desc);
        }
        catch (NullPointerException npe)
        {
            // ignore this. if the business object is null, we don't care
        }

        // A cleared selection or a node without an editor both fall back to noPanel, so
        // editorPanel is never null after this.
        if (selectedNode == null)
        {
            editorPanel = noPanel;
        }
        else
        {
            if (selectedNode.getEditorPanel() == null)
                editorPanel = noPanel;
            else
                editorPanel = selectedNode.getEditorPanel();
        }

        // Fired only after editorPanel is assigned, so listeners see the new panel.
        fireStateChanged();
    }

    public JTree getSelectionTree()
    {
        return choiceTree;
    }

    /**
     * Returns the treeRoot.
     * @return BusinessTreeRoot
     */
    public BusinessTreeRoot getTreeRoot()
    {
        return treeRoot;
    }

    /**
     * Expands or collapses every node below the given path.
     */
    public static void expandAll(JTree tree,
            TreePath parent, boolean expand)
    {
        // Traverse children
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        // Leaves are never expanded or collapsed themselves; only nodes with children change
        // state.
        if (node.getChildCount() > 0)
        {
            for (Enumeration e = node.children(); e.hasMoreElements();)
            {
                TreeNode n = (TreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                // Children are handled before the parent. A collapsed parent then reopens with its
                // subtree collapsed too.
                expandAll(tree, path, expand);
            }
            // Expansion or collapse must be done bottom-up
            if (expand)
            {
                tree.expandPath(parent);
            }
            else
            {
                // The model root is never collapsed, so "Collapse All" on the root keeps its
                // children visible.
                if (node != tree.getModel().getRoot())
                {
                    tree.collapsePath(parent);
                }
            }
        }
    }


    /**
     * Shows a context menu with expand/collapse items for non-leaf nodes and the node's
     * business-object commands. The trigger is checked on mouse press and release.
     */
    protected class PopupListener extends MouseAdapter
    {
        public void mousePressed(MouseEvent e)
        {
            showPopupIfAvailable(e);
        }

  	public void mouseReleased(MouseEvent e)
        {
            showPopupIfAvailable(e);
	}

        /**
         * If the mouse event is a popup trigger, displays the popup menu (if available)
         * at the mouse's current location
         *
         * @param e
         */
        private void showPopupIfAvailable( MouseEvent e )
        {
            if (!e.isPopupTrigger())
                return;

            // first, determine if we're over a node in the tree
            int treeRow = choiceTree.getRowForLocation(e.getX(), e.getY());
            // getRowForLocation returns -1 when the point is not on a row.
            if (treeRow < 0)
                // we're not over the tree, so don't continue
                return;

            // if we're actually over the tree, select the node that the
            // popup is being displayed on
            TreePath path = choiceTree.getPathForLocation(e.getX(), e.getY());
            // Selecting here fires valueChanged, which updates selectedNode to the node under the
            // mouse before the menu is built.
            choiceTree.setSelectionPath(path);

            if (selectedNode == null)
                // better not be any null pointer exceptions
                return;

            JPopupMenu popup = new JPopupMenu();

            // for every non-leaf node, create the expand/collapse all options
            boolean previousItem = false;
            // Expand and collapse are offered only for nodes with children.
            if (!selectedNode.isLeaf())
            {
                JMenuItem expandAllMenuItem = new JMenuItem("Expand All");
                expandAllMenuItem.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // Uses the lead selection path when the item is clicked, which is the node
                        // selected above unless the selection changed in between.
                        expandAll(choiceTree, choiceTree.getLeadSelectionPath(), true);
                    }
                });
                popup.add(expandAllMenuItem);

                JMenuItem collapseAllMenuItem = new JMenuItem("Collapse All");
                collapseAllMenuItem.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        expandAll(choiceTree, choiceTree.getLeadSelectionPath(), false);
                    }
                });
                popup.add(collapseAllMenuItem);

                previousItem = true;
            }

            // now get the list of actions, if there are any
            BusinessObject bo = selectedNode.getBusinessObject();
            // Returning here discards the expand/collapse items too, so no menu appears for a node
            // without a business object.
            if (bo == null) // get a bit paranoid sometimes
                return;

            // A null or empty command list adds nothing.
            List commandsList = bo.getCommandList();
            if (commandsList != null)
            {
                for (Iterator iter = commandsList.iterator(); iter.hasNext();)
                {
                    // if we already have at least one command item,
                    // add a separator
                    if (previousItem)
                    {
                        popup.addSeparator();
                        // Reset so only one separator goes between the expand/collapse group and
                        // the commands, never between commands.
                        previousItem = false;
                    }
                    // Each entry must be a String. It becomes the item label and is passed back
                    // unchanged to executeCommand.
                    JMenuItem item = new JMenuItem( (String) iter.next() );
                    item.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            // execute the command on the object associated
                            // with this node
                            selectedNode.getBusinessObject().executeCommand(
                                    ((JMenuItem) e.getSource()).getText());
                        }
                    });
                    popup.add(item);

                }
            }

            // make the popup appear if there are any elements, otherwise
            // don't make it appear
	    if (popup.getSubElements().length > 0)
            {
                // Reached only when something was added. A leaf with no commands shows no menu.
                popup.show(e.getComponent(), e.getX(), e.getY());
            }
	}
    }
    private void initComponents()
    {
        selectionTree = new JTree();

        // copy the default model from JTree
        selectionTree.setModel(selectionTree.getModel());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The tree prefers 143 by 156 pixels and stretches without limit in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(selectionTree, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(selectionTree, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
        );
    }
}
