/*
 * Renders a BusinessObject tree as indented text in a read-only text area, using
 * BusinessUtilities.print with options taken from six checkboxes and a line width taken from the
 * visible width and current font. setTreeRoot is the single rendering path: the constructor,
 * displayInDialog, every checkbox and both font controls end by calling it with the stored root.
 * Font name, font size and dialog bounds are read from user preferences in the constructor and
 * written back when the font controls change or a modal showing ends. The dialog is created on the
 * first displayInDialog call and reused afterwards; the OK button hides it, which ends the
 * blocking showing.
 */
package gov.pelvovio.nwis.gui.panels.business;

import gov.pelvovio.nwis.business.BusinessObject;
import gov.pelvovio.nwis.business.BusinessUtilities;
import gov.pelvovio.nwis.components.NwisString;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Show a text summary of a BusinessObject tree. It uses the
 * {@link gov.pelvovio.nwis.business.BusinessUtilities#print} method to create the text that
 * represents a BusinessObject tree. This panel can be shown in its own dialog with
 * {@link #displayInDialog}. The font name, font size and dialog bounds are remembered
 * in the user preferences.
 * 
 * <h2>Example Usage</h2>
 * <p>A program using this panel might look like this:</p>
 * 
 * <pre>
 *    BusinessObjectSummaryPanel panel = new BusinessObjectSummaryPanel();
 *    panel.setTreeRoot(drainageArea); // Pass the BusinessObject tree here.
 *    panel.displayInDialog(this);
 * </pre>
 * 
 * <p>Note: The last root is remembered, so a panel that is displayed again does not
 * need its root set again.</p>
 * 
 * @see gov.pelvovio.nwis.business.BusinessUtilities#print
 * 
 */
public class BusinessObjectSummaryPanel extends JPanel {
   
   protected NwisString nwisString = null;
   
   /** If displayed in a dialog, the dialog is stored here. */
   protected JDialog   dialog = null;
    
   /** The business object passed in to be the root of the displayed tree. */
   protected BusinessObject treeRoot = null;
   
   /** The remembered size and position of the dialog. */
   protected Rectangle dialogRect = new Rectangle(300, 300, 500, 500);
   
   /** User settings are remembered in preferences. */
   protected Preferences preferences = Preferences.userNodeForPackage( this.getClass() );
   /**
    * Prefix for every preference key, e.g. "BusinessObjectSummaryPanel.fontSize"; because it and
    * the preferences node come from getClass(), a subclass stores its settings under its own name
    * and package node.
    */
   protected String simpleClassName = this.getClass().getSimpleName();
   
   /** Creates new form BusinessObjectSummaryPanel */
   public BusinessObjectSummaryPanel() {
      // Must run first: every statement below uses components that initComponents creates.
      initComponents();
      
      // All six output options start on, and their state is not saved in preferences, so each new
      // panel shows the full summary.
      showKeysCheckBox.setSelected(true);
      showFlagsCheckBox.setSelected(true);
      showHiddenCheckBox.setSelected(true);
      showTypesCheckBox.setSelected(true);
      showValuesCheckBox.setSelected(true);
      showRulesCheckBox.setSelected(true);
      
      // Runs after initComponents, so it replaces the NEVER policy set there and lets long lines
      // scroll sideways.
      scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      // The spinner model starts at 12, so 12 is used when no size has been stored; the cast holds
      // because a SpinnerNumberModel built from ints returns Integer values.
      int defaultFontSize = (Integer) fontSizeSpinner.getValue();
      int fontSize = preferences.getInt(simpleClassName + ".fontSize", defaultFontSize);
      // If the stored size differs from the current value, the spinner's change listener runs,
      // writes the size back and calls setTreeRoot, which only clears the text because no root is
      // set yet.
      fontSizeSpinner.setValue(fontSize);
      
      // The default is the model's first entry, "Monospaced".
      String defaultFontName = (String) fontComboBox.getSelectedItem();
      String fontName = preferences.get(simpleClassName + ".fontName", defaultFontName);
      fontComboBox.setSelectedItem(fontName);
      
      // Set explicitly because the listeners fire only when a value changes, so a stored font
      // equal to the defaults would otherwise never be applied.
      textArea.setFont(new Font(fontName, Font.PLAIN, fontSize));
      
      // Load the dialog x,y, width, height.
      dialogRect.x = preferences.getInt(simpleClassName + ".dialogX", dialogRect.x);
      // Each bound falls back to the initial 300, 300, 500, 500 rectangle when no value has been
      // stored.
      dialogRect.y = preferences.getInt(simpleClassName + ".dialogY", dialogRect.y);
      dialogRect.width  = preferences.getInt(simpleClassName + ".dialogWidth",  dialogRect.width);
      dialogRect.height = preferences.getInt(simpleClassName + ".dialogHeight", dialogRect.height);
      
      // For accessibility: Add the labels so a screen reader knows which field they refer to.
      fontLabel.setLabelFor(fontComboBox);
      // Links each label to its control so a screen reader can announce the control by its label.
      fontSizeLabel.setLabelFor(fontSizeSpinner);
   }      
      
   /**
    * Display the panel in a modal dialog and remember the dialog bounds once it
    * is hidden.
    * 
    * @param parent the component whose window is used as the owner of the dialog.
    */
   public void displayInDialog(Component parent) {
      
      // Rebuilds the text from the stored root with the current options and font before showing.
      setTreeRoot(treeRoot);

      // The dialog is built once and kept, so later calls reuse the same window, and this panel is
      // added to it only once.
      if (dialog == null) {
         // SwingUtilities.getWindowAncestor supplies the owner window; DOCUMENT_MODAL blocks input
         // to the other windows of that document while the dialog is open.
         dialog = new JDialog(SwingUtilities.getWindowAncestor(parent), 
            "Tree Summary", Dialog.ModalityType.DOCUMENT_MODAL);

         dialog.add(this);
         // pack gives the dialog a valid layout; the size it picks is replaced right away by the
         // remembered bounds.
         dialog.pack();
      }
      
      dialog.setBounds(dialogRect);
      // Because the dialog is modal, this call blocks until it is hidden, either by the OK button
      // or by closing the window.
      dialog.setVisible(true);
      
      // Read after setVisible returns, so the saved bounds are where the user left the dialog, and
      // the next showing opens at the same place.
      dialogRect = dialog.getBounds();
      preferences.putInt(simpleClassName + ".dialogX",      dialogRect.x);
      preferences.putInt(simpleClassName + ".dialogY",      dialogRect.y);
      preferences.putInt(simpleClassName + ".dialogWidth",  dialogRect.width);
      preferences.putInt(simpleClassName + ".dialogHeight", dialogRect.height);
   }
   
   
   /** 
    * Get the root association.
    *
    * @return the treeRoot
    */
   public BusinessObject getTreeRoot() {
      // Returns the stored root, which may be null.
      return treeRoot;
   }

   
   /** 
    * Called automatically when a new root is set, and when an available checkbox or
    * font is changed. Set the association root.
    * 
    * @param treeRoot the tree root
    */
   public void setTreeRoot(BusinessObject treeRoot) {     
      // Stored before the null check so that a later option or font change redraws this root, or
      // keeps the text empty for null.
      this.treeRoot = treeRoot;
      
      // A null root clears the text and skips printing.
      if (treeRoot == null) {
         textArea.setText("");
         return;
      }

      // Number of characters that fit in the visible width, less a 3 character margin.
      int columnCount = scrollPane.getWidth() / textArea.getFontMetrics(textArea.getFont()).charWidth(' ') - 3;
      StringBuffer sb = new StringBuffer();
      // The six checkbox states are passed in this order with the line width last, so every call
      // renders the whole tree again from its root.
      BusinessUtilities.print(sb, treeRoot, "    ", 
         0, 
         showHiddenCheckBox.isSelected(), 
         showKeysCheckBox.isSelected(), 
         showFlagsCheckBox.isSelected(), 
         showTypesCheckBox.isSelected(), 
         showValuesCheckBox.isSelected(), 
         showRulesCheckBox.isSelected(), 
         columnCount
      );
      textArea.setText(sb.toString());
      // Moves the caret to the start so the view scrolls back to the top of the new text.
      textArea.setCaretPosition(0);
   }
   
   /** 
    * This method is called from within the constructor to initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is always
    * regenerated by the Form Editor.
    */
   private void initComponents() {
      //GEN-BEGIN:initComponents
      scrollPane = new JScrollPane();
      textArea = new JTextArea();
      showFlagsCheckBox = new JCheckBox();
      showKeysCheckBox = new JCheckBox();
      showTypesCheckBox = new JCheckBox();
      showRulesCheckBox = new JCheckBox();
      showValuesCheckBox = new JCheckBox();
      showHiddenCheckBox = new JCheckBox();
      fontLabel = new JLabel();
      fontComboBox = new JComboBox<>();
      fontSizeLabel = new JLabel();
      fontSizeSpinner = new JSpinner();
      okButton = new JButton();

      // Replaced by AS_NEEDED in the constructor after this method returns.
      scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

      textArea.setColumns(20);
      // Read-only: the text is output only and is rebuilt by setTreeRoot on each change.
      textArea.setEditable(false);
      textArea.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
      textArea.setRows(9);
      textArea.setWrapStyleWord(true);
      // Forwards resize events to textAreaComponentResized.
      textArea.addComponentListener(new ComponentAdapter() {
         public void componentResized(ComponentEvent evt) {
            textAreaComponentResized(evt);
         }
      });
      scrollPane.setViewportView(textArea);

      showFlagsCheckBox.setText("Show Flags");
      // Each checkbox listener calls a handler that re-renders the stored root with the new option
      // set.
      showFlagsCheckBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            showFlagsCheckBoxActionPerformed(evt);
         }
      });

      showKeysCheckBox.setText("Show Code Names");
      showKeysCheckBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            showKeysCheckBoxActionPerformed(evt);
         }
      });

      showTypesCheckBox.setText("Show Types");
      showTypesCheckBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            showTypesCheckBoxActionPerformed(evt);
         }
      });

      showRulesCheckBox.setText("Show Business Rules");
      showRulesCheckBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            showRulesCheckBoxActionPerformed(evt);
         }
      });

      showValuesCheckBox.setText("Show Values");
      showValuesCheckBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            showValuesCheckBoxActionPerformed(evt);
         }
      });

      showHiddenCheckBox.setText("Show Hidden Properties");
      showHiddenCheckBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            showHiddenCheckBoxActionPerformed(evt);
         }
      });

      fontLabel.setText("Font");

      // The first entry, "Monospaced", is selected by default and becomes the default font name.
      fontComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Monospaced", "Serif", "SansSerif" }));
      fontComboBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            fontComboBoxActionPerformed(evt);
         }
      });

      fontSizeLabel.setFont(fontSizeLabel.getFont());
      fontSizeLabel.setText("Font Size");

      fontSizeSpinner.setFont(fontSizeSpinner.getFont());
      // Start value 12, range 2 to 99 in steps of 1; the spinner rejects sizes outside this range.
      fontSizeSpinner.setModel(new SpinnerNumberModel(12, 2, 99, 1));
      fontSizeSpinner.addChangeListener(new ChangeListener() {
         public void stateChanged(ChangeEvent evt) {
            fontSizeSpinnerStateChanged(evt);
         }
      });

      okButton.setText("OK");
      // Hides the dialog, which returns control to displayInDialog.
      okButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            okButtonActionPerformed(evt);
         }
      });

      // The scroll pane takes any extra width and height; below it the checkboxes sit in two
      // columns of three, and then the font controls, with the OK button on the size row.
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
               .addComponent(scrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
               .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(fontLabel)
                     .addComponent(fontSizeLabel))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(fontComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addGroup(layout.createSequentialGroup()
                        .addComponent(fontSizeSpinner, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 199, Short.MAX_VALUE)
                        .addComponent(okButton))))
               .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(showValuesCheckBox)
                     .addComponent(showTypesCheckBox)
                     .addComponent(showFlagsCheckBox))
                  .addGap(18, 18, 18)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(showHiddenCheckBox)
                     .addComponent(showRulesCheckBox)
                     .addComponent(showKeysCheckBox))
                  .addGap(27, 27, 27)))
            .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(showFlagsCheckBox)
               .addComponent(showKeysCheckBox))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(showTypesCheckBox)
               .addComponent(showRulesCheckBox))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(showValuesCheckBox)
               .addComponent(showHiddenCheckBox))
            .addGap(13, 13, 13)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(fontComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addComponent(fontLabel))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(fontSizeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addComponent(fontSizeLabel)
               .addComponent(okButton))
            .addContainerGap())
      );
   }//GEN-END:initComponents

   /**
    * With no body here, the text keeps the line width of its last render after a resize until an
    * option or font change, or another showing, calls setTreeRoot.
    */
   private void textAreaComponentResized(ComponentEvent evt) {//GEN-FIRST:event_textAreaComponentResized
      // Resizing does not rebuild the summary text.
   }//GEN-LAST:event_textAreaComponentResized

   private void showKeysCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_showKeysCheckBoxActionPerformed
      // Re-renders the stored root so the changed option takes effect at once; the other checkbox
      // handlers below work the same way.
      setTreeRoot(treeRoot);
   }//GEN-LAST:event_showKeysCheckBoxActionPerformed

   private void showFlagsCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_showFlagsCheckBoxActionPerformed
      setTreeRoot(treeRoot);
   }//GEN-LAST:event_showFlagsCheckBoxActionPerformed

   private void showHiddenCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_showHiddenCheckBoxActionPerformed
      setTreeRoot(treeRoot);
   }//GEN-LAST:event_showHiddenCheckBoxActionPerformed

   private void showTypesCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_showTypesCheckBoxActionPerformed
      setTreeRoot(treeRoot);
   }//GEN-LAST:event_showTypesCheckBoxActionPerformed

   private void showValuesCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_showValuesCheckBoxActionPerformed
      setTreeRoot(treeRoot);
   }//GEN-LAST:event_showValuesCheckBoxActionPerformed

   private void showRulesCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_showRulesCheckBoxActionPerformed
      setTreeRoot(treeRoot);
   }//GEN-LAST:event_showRulesCheckBoxActionPerformed

   private void fontComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fontComboBoxActionPerformed
      // Builds the font from both controls so a name change keeps the current size.
      textArea.setFont(new Font((String) fontComboBox.getSelectedItem(), Font.PLAIN, (Integer) fontSizeSpinner.getValue()));
      // Saved at once, so the choice carries over even if the dialog is never closed normally.
      preferences.put(simpleClassName + ".fontName", (String) fontComboBox.getSelectedItem());
      // Re-rendered after the font change because the column count depends on the new character
      // width.
      setTreeRoot(treeRoot);
   }//GEN-LAST:event_fontComboBoxActionPerformed

   private void fontSizeSpinnerStateChanged(ChangeEvent evt) {//GEN-FIRST:event_fontSizeSpinnerStateChanged
      // Reads the new size; the spinner model keeps it between 2 and 99.
      int fontSize = (Integer) fontSizeSpinner.getValue();
      textArea.setFont(new Font((String) fontComboBox.getSelectedItem(), Font.PLAIN, fontSize));
      // Saved right away, under the same key the constructor reads.
      preferences.putInt(simpleClassName + ".fontSize", fontSize);
      // A larger font gives fewer columns, so the text is printed again to fit the width.
      setTreeRoot(treeRoot);
   }//GEN-LAST:event_fontSizeSpinnerStateChanged

   private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
      // Uses the dialog created by displayInDialog.
      dialog.setVisible(false);
   }//GEN-LAST:event_okButtonActionPerformed
   
   
   
   // Declares the GUI components. Variables declaration - do not modify//GEN-BEGIN:variables
   private JComboBox<String> fontComboBox;
   private JLabel fontLabel;
   private JLabel fontSizeLabel;
   private JSpinner fontSizeSpinner;
   private JButton okButton;
   private JScrollPane scrollPane;
   private JCheckBox showFlagsCheckBox;
   private JCheckBox showHiddenCheckBox;
   private JCheckBox showKeysCheckBox;
   private JCheckBox showRulesCheckBox;
   private JCheckBox showTypesCheckBox;
   private JCheckBox showValuesCheckBox;
   /**
    * Output target of setTreeRoot and the component whose font the font controls change.
    */
   private JTextArea textArea;
   // End of variables declaration//GEN-END:variables
   
}
