/*
 * Shows a reference list in a searchable panel that sits inside a reusable modal dialog, and
 * reports the code the user picks. Typing in the find field, or pressing Next or Previous, runs an
 * incremental search. The search tests the ticked fields (codes, names, descriptions) of each row
 * for the search text, optionally ignoring case, and moves the list selection to the first hit,
 * wrapping around at the ends. The list's selection drives the read-only description area. A
 * caller supplies a ReferenceListModel with setReferenceListModel, then calls displayInDialog,
 * which blocks until Select or Cancel hides the dialog, and then reads selectedCode.
 */
package gov.pelvovio.nwis.gui.reflist;

import gov.pelvovio.nwis.business.reflist.ReferenceListModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ListSelectionPanel extends JPanel
{

	/**
	 * Created on the first displayInDialog call and reused by later calls, so the panel is only
	 * ever added to one dialog.
	 */
	protected JDialog dialog = null;
	/**
	 * Direction of findMatch: 1 searches down the list (Next and typing), -1 searches up
	 * (Previous).
	 */
	protected int matchStep = 1;
	/**
	 * Text of the last search; the document listener compares the field against it so it acts only
	 * on a real change. checkForMatchAt writes back the upper-cased form when Case Sensitive is
	 * off, so after such a search this holds upper-case text.
	 */
	protected String searchText = "";
	/**
	 * Code of the row chosen with Select in the last dialog; null when it was cancelled.
	 */
	protected String selectedCode = null;
	
	private JButton cancelButton;
	private JCheckBox caseSensitiveCheckBox;
	private JLabel descriptionLabel;
	private JScrollPane descriptionScrollPane;
	private JTextArea descriptionTextArea;
	private JLabel findLabel;
	private JScrollPane listScrollPane;
	private JCheckBox lookInCodesCheckBox;
	private JCheckBox lookInDescriptionsCheckBox;
	private JCheckBox lookInNamesCheckBox;
	/**
	 * Holds the reference rows; the search, the description display and Select all cast its model
	 * to ReferenceListModel.
	 */
	private JList mainList;
	private JButton nextButton;
	private JButton previousButton;
	private JTextField searchTextField;
	private JButton selectButton;
	private JLabel titleLabel;
	
	public ListSelectionPanel()
	{
		initComponents();
				
		// Local listener for each insertion into or removal from the find field; it reads and
		// updates the panel's fields through the enclosing instance.
		class MyDocumentListener implements DocumentListener {
		    
			public void insertUpdate(DocumentEvent e) {
				insertedOrRemoved(e);
		    }
		    
			public void removeUpdate(DocumentEvent e) {
				insertedOrRemoved(e);
		    }
			
		    /**
		     * Attribute-only changes leave the text as it was, so no search is run.
		     */
		    public void changedUpdate(DocumentEvent e) {
		    }
	
		    /**
		     * Keeps the current row while it still matches and searches onward only when it stops
		     * matching. Example with names searched and case ignored: row 4 is 'RIVER'; typing
		     * 'RI' then 'RIV' leaves row 4 selected, while 'RIX' fails at row 4 and findMatch
		     * tests rows 5, 6, ... wrapping to 0 until a row contains 'RIX'.
		     */
		    public void insertedOrRemoved(DocumentEvent e) {
		    	int index = mainList.getSelectedIndex();
		    	// With nothing selected, row 0 is the candidate.
		    	if (index < 0)
		    		index = 0;
		    	ReferenceListModel model = (ReferenceListModel) mainList.getModel();
		    	String text  =searchTextField.getText();
		    	if (!text.equals(searchText)) {
		    		searchText = text;
			    	// The candidate row is tested here first because findMatch starts one step
			    	// past the selection and would otherwise skip it.
			    	if (!checkForMatchAt(index, model))
			    	{
			    		// Typing searches downward, even after Previous has set the step to -1.
			    		matchStep = 1;
			    		findMatch();
			    	}
			    	else if (mainList.getSelectedIndex() < 0)
			    		mainList.setSelectedIndex(index);
		    	}
		    }
		
		}
		// Attached only after initComponents has created the search field.
		searchTextField.getDocument().addDocumentListener(new MyDocumentListener());
	}
	
	/**
	 * Must be called before the dialog is shown or any text is typed, because every search and the
	 * description area read this model.
	 */
	public void setReferenceListModel(ReferenceListModel referenceListModel)
	{
		mainList.setModel(referenceListModel);
	}
	
	/**
	 * Searches from the row after the selection (or before it when matchStep is -1), wrapping at
	 * either end, and stops after testing the starting row again. Example with 5 rows and row 3
	 * selected: step 1 tests 4, 0, 1, 2, 3; step -1 tests 2, 1, 0, 4, 3. The first hit is
	 * selected, scrolled into view and its index returned; -1 means no row matched and the
	 * selection is unchanged.
	 */
	protected int findMatch()
	{
		int selectedIndex = mainList.getSelectedIndex();
		if (selectedIndex < 0)
			selectedIndex = 0;
		int matchIndex = selectedIndex+matchStep;
		
		ReferenceListModel model = (ReferenceListModel) mainList.getModel();		
		// Re-read so that Next and Previous use the field's current text, which checkForMatchAt
		// may then upper-case.
		searchText = searchTextField.getText();
		
		while (matchIndex != selectedIndex)
		{
			// Wrap or search here...
			if (matchStep > 0 && matchIndex >= model.getSize())
				matchIndex = 0;
			// The downward wrap is handled just above; this is the upward one, which sends a step
			// past row 0 to the last row.
			if (matchStep < 0 && matchIndex < 0)
				matchIndex = model.getSize()-1;
			if (checkForMatchAt(matchIndex, model))
			{
				// Changing the selection fires mainListValueChanged, which shows this row's
				// description.
				mainList.setSelectedIndex(matchIndex);
				mainList.ensureIndexIsVisible(matchIndex);
				return matchIndex;
			}
			// Wrapped back onto the starting index: the whole list has been searched
			if (matchIndex == selectedIndex)
				break;
			matchIndex += matchStep;
		}
		return -1;
	}
	
	/**
	 * Returns true when any ticked field of the row contains searchText as a substring; codes,
	 * names and descriptions are tried in that order and the first hit ends the test. With Case
	 * Sensitive off both sides are upper-cased, so 'riv' matches 'River'. An empty search text
	 * matches every row as long as one field is ticked; with no field ticked, no row matches.
	 */
	protected boolean checkForMatchAt(int index, ReferenceListModel model)
	{
		// The upper-cased text is stored back into the shared searchText field rather than kept in
		// a local.
		if (!caseSensitiveCheckBox.isSelected())
			searchText = searchText.toUpperCase();
		if (lookInCodesCheckBox.isSelected())
		{
			String text = model.getCodeAt(index);
			if (!caseSensitiveCheckBox.isSelected())
				text = text.toUpperCase();
			if (text.indexOf(searchText)>=0)
				return true;
		}
		if (lookInNamesCheckBox.isSelected())
		{
			String text = model.getNameAt(index);
			if (!caseSensitiveCheckBox.isSelected())
				text = text.toUpperCase();
			if (text.indexOf(searchText)>=0)
				return true;
		}
		if (lookInDescriptionsCheckBox.isSelected())
		{
			String text = model.getDescriptionAt(index);
			if (!caseSensitiveCheckBox.isSelected())
				text = text.toUpperCase();
			if (text.indexOf(searchText)>=0)
				return true;
		}
			
		return false;
	}
	
	/**
	 * Clears selectedCode before showing, so once setVisible returns it is null unless Select was
	 * pressed with a row selected. The dialog is document-modal and owned by the parent's window,
	 * so setVisible blocks here until Select or Cancel hides it. Later calls reuse the same
	 * dialog, keeping its packed size and the list's state.
	 */
	public void displayInDialog(Component parent)
	{
		if (dialog == null)
		{
			dialog = new JDialog(SwingUtilities.getWindowAncestor(parent), "Options", Dialog.ModalityType.DOCUMENT_MODAL);
			dialog.add(this);
			dialog.pack();
		}

		selectedCode = null;
		dialog.setVisible(true);
	}
	
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        titleLabel = new JLabel();
        findLabel = new JLabel();
        searchTextField = new JTextField();
        nextButton = new JButton();
        previousButton = new JButton();
        lookInCodesCheckBox = new JCheckBox();
        lookInDescriptionsCheckBox = new JCheckBox();
        lookInNamesCheckBox = new JCheckBox();
        caseSensitiveCheckBox = new JCheckBox();
        listScrollPane = new JScrollPane();
        mainList = new JList<>();
        descriptionLabel = new JLabel();
        descriptionScrollPane = new JScrollPane();
        descriptionTextArea = new JTextArea();
        selectButton = new JButton();
        cancelButton = new JButton();

        // The title uses the default label font, made bold and two points larger.
        titleLabel.setFont(titleLabel.getFont().deriveFont(titleLabel.getFont().getStyle() | Font.BOLD, titleLabel.getFont().getSize()+2));
        titleLabel.setText("Available Choices");

        findLabel.setText("Find: ");

        nextButton.setText("Next");
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });

        previousButton.setText("Previous");
        previousButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                previousButtonActionPerformed(evt);
            }
        });

        // Codes and names are searched by default; descriptions and case-sensitive matching start
        // unticked.
        lookInCodesCheckBox.setSelected(true);
        lookInCodesCheckBox.setText("Look in Codes");
        lookInCodesCheckBox.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                lookInCodesCheckBoxPropertyChange(evt);
            }
        });

        lookInDescriptionsCheckBox.setText("Look in Description");
        lookInDescriptionsCheckBox.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                lookInDescriptionsCheckBoxPropertyChange(evt);
            }
        });

        lookInNamesCheckBox.setSelected(true);
        lookInNamesCheckBox.setText("Look in Names");
        lookInNamesCheckBox.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                lookInNamesCheckBoxPropertyChange(evt);
            }
        });

        caseSensitiveCheckBox.setText("Case Sensitive");
        caseSensitiveCheckBox.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                caseSensitiveCheckBoxPropertyChange(evt);
            }
        });

        // Every selection change, whether made by the user or by a search, refreshes the
        // description area.
        mainList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                mainListValueChanged(evt);
            }
        });
        listScrollPane.setViewportView(mainList);

        descriptionLabel.setText("Description:");

        descriptionScrollPane.setBorder(null);

        // Read-only description area of five rows by twenty columns, with no border inside its
        // scroll pane.
        descriptionTextArea.setBackground(new Color(212, 208, 200));
        descriptionTextArea.setColumns(20);
        descriptionTextArea.setEditable(false);
        descriptionTextArea.setRows(5);
        descriptionTextArea.setBorder(null);
        descriptionScrollPane.setViewportView(descriptionTextArea);

        selectButton.setText("Select");
        selectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(listScrollPane, GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lookInNamesCheckBox)
                        .addGap(18, 18, 18)
                        .addComponent(caseSensitiveCheckBox))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lookInCodesCheckBox)
                        .addGap(18, 18, 18)
                        .addComponent(lookInDescriptionsCheckBox))
                    .addComponent(titleLabel)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(findLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(searchTextField, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nextButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(previousButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(descriptionScrollPane, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                        .addGap(121, 121, 121)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(cancelButton)
                            .addComponent(selectButton)))
                    .addComponent(descriptionLabel))
                .addContainerGap())
        );

        // Gives equal widths to each button pair and to the Codes and Names check boxes, which are
        // stacked in the same column.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, selectButton});

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {nextButton, previousButton});

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {lookInCodesCheckBox, lookInNamesCheckBox});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(findLabel)
                    .addComponent(nextButton)
                    .addComponent(previousButton)
                    .addComponent(searchTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lookInCodesCheckBox)
                    .addComponent(lookInDescriptionsCheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lookInNamesCheckBox)
                    .addComponent(caseSensitiveCheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(listScrollPane, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(descriptionLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(descriptionScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(selectButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addGap(31, 31, 31))
        );
    }

    private void lookInCodesCheckBoxPropertyChange(PropertyChangeEvent evt) {
    }

    private void lookInNamesCheckBoxPropertyChange(PropertyChangeEvent evt) {
    }

    private void lookInDescriptionsCheckBoxPropertyChange(PropertyChangeEvent evt) {
    }

    private void caseSensitiveCheckBoxPropertyChange(PropertyChangeEvent evt) {
    }

    /**
     * Hides the dialog without setting selectedCode, which displayInDialog already cleared, so the
     * caller sees null.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
    	dialog.setVisible(false);
    }

    /**
     * Pressing Select with no row selected closes the dialog just as Cancel does, leaving
     * selectedCode null.
     */
    private void selectButtonActionPerformed(ActionEvent evt) {
    	if (mainList.getSelectedIndex() >= 0)
    		selectedCode = ((ReferenceListModel) mainList.getModel()).getCodeAt(mainList.getSelectedIndex());
    	dialog.setVisible(false);
    }

    /**
     * Next searches downward from the selected row.
     */
    private void nextButtonActionPerformed(ActionEvent evt) {
    	matchStep = 1;
    	findMatch();
    }

    /**
     * Shows the description of the row now selected, looked up by index in the model.
     */
    private void mainListValueChanged(ListSelectionEvent evt) {
    	ReferenceListModel model = (ReferenceListModel) mainList.getModel();
    	int index = mainList.getSelectedIndex();
    	descriptionTextArea.setText(model.getDescriptionAt(index));
    }

    /**
     * Previous searches upward, wrapping from row 0 to the last row.
     */
    private void previousButtonActionPerformed(ActionEvent evt) {
    	matchStep = -1;
    	findMatch();
    }
}
