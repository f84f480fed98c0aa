/*
 * Edits an NwisString through a JTextPane, plus an "Edit..." button that opens a larger
 * NwisStringEditorPanel dialog. Every insert or remove in the pane is written straight into the
 * NwisString and announced to the registered ChangeListeners. While that announcement runs,
 * setString calls are ignored, so a listener that reloads the field cannot replace the text being
 * edited. A DocumentSizeFilter strips line breaks when the string disallows them, and a private
 * keymap makes Tab and Enter move focus while Ctrl-Tab and Ctrl-Enter insert a tab or a line
 * break. setString must be called before the pane's text changes, because the document listener
 * writes into nwisString.
 */
package gov.pelvovio.nwis.gui.entryFields;

import gov.pelvovio.nwis.components.NwisString;
import gov.pelvovio.nwis.gui.panels.NwisStringEditorPanel;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;

public class NwisStringEditorField
	extends JPanel implements Serializable
{
	protected NwisString nwisString = null;
	private boolean textChanged = true;
	/**
	 * Set only around fireStateChanged in the document listener; setString checks it to ignore
	 * calls made during that notification.
	 */
	private boolean editInProcess = false;
	
	
protected List<ChangeListener> changeListenerList = new ArrayList<ChangeListener>();
/**
 * A single event with this panel as its source is reused for every notification.
 */
protected ChangeEvent changeEvent = new ChangeEvent(this);
	
	/**
	 * When true the Edit button is hidden, leaving only the inline pane.
	 */
	protected boolean quickEntry = false;
	
	
	public void setString(NwisString s)
	{
		if (editInProcess)
		{
			return;
		}
		
		nwisString = s;
		StyledDocument doc = textPane.getStyledDocument();
		if (doc instanceof AbstractDocument)
		{
			((AbstractDocument)doc).setDocumentFilter(
					new DocumentSizeFilter(Integer.MAX_VALUE, nwisString.getAllowsLineBreaks()));
		}
		// setText fires the document listener, which writes the text back into s and notifies
		// listeners. The filter for the new string is installed first, so its line-break setting
		// applies.
		textPane.setText(nwisString.getString());
		
		
		
		// Multi-line strings scroll vertically with no horizontal bar, and single-line strings
		// scroll only horizontally.
		if (nwisString.getAllowsLineBreaks())
		{
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}
		else
		{
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
	}
	
	public NwisString getString()
	{
		return nwisString;
	}

	/**
	 * Hides the Edit button as well as making the pane read-only, so a non-editable field cannot
	 * open the dialog either.
	 */
	public void setEditable(boolean yesNo)
	{
		editButton.setVisible(yesNo);
		textPane.setEditable(yesNo);
	}

	public void setQuickEntry(boolean yesno)
	{
		if (quickEntry != yesno)
		{
			quickEntry = yesno;
			if (quickEntry)
			{
				editButton.setVisible(false);
			}
			else
			{
				editButton.setVisible(true);		
			}
		}
	}

	public void addChangeListener(ChangeListener l)
	{
		// Duplicates are ignored, so a listener added twice is notified once.
		if (!changeListenerList.contains(l))
		{
			changeListenerList.add(l);
		}
	}
	
	public void removeChangeListener(ChangeListener l)
	{
		changeListenerList.remove(l);
	}

	public List<ChangeListener> getListeners()
	{
		// Returns a copy, so changing the returned list does not alter the registered listeners.
		return new ArrayList<ChangeListener>(changeListenerList);
	}

	public void fireStateChanged()
	{
		// Listeners are called in the order they were registered.
		for(ChangeListener l : changeListenerList)
		{
			l.stateChanged(changeEvent);
		}
	}
	
	/** Creates new form */
	public NwisStringEditorField()
	{
		initComponents();
		
		class MyDocumentListener implements DocumentListener
		{
			public void insertUpdate(DocumentEvent e)  { insertedOrRemoved(e);  }
			public void changedUpdate(DocumentEvent e) {}
			public void removeUpdate(DocumentEvent e)  { insertedOrRemoved(e);  }
			
			public void insertedOrRemoved(DocumentEvent e)
			{
				// Copies the whole pane text on each change, not just the edited part, so the
				// model always matches the pane.
				String s = textPane.getText();
				nwisString.setString(s);
				editInProcess = true;
				fireStateChanged();
				editInProcess = false;
			}
		}
    	textPane.getDocument().addDocumentListener(new MyDocumentListener());
		
		  AbstractAction forwardAction = new AbstractAction("Move Focus Forward")
		  {
			  public void actionPerformed(ActionEvent e)
			  {
				  Component c = (Component)e.getSource();
				  c.transferFocus();
			  }
		  };
		  AbstractAction backwardAction = new AbstractAction("Move Focus Backward")
		  {
			  public void actionPerformed(ActionEvent e)
			  {
				  Component c = (Component)e.getSource();
				  c.transferFocusBackward();
			  }
		  };
		  
		  AbstractAction tabAction = new AbstractAction("Insert Tab")
		  {
				public void actionPerformed(ActionEvent e)
				{
					JTextPane pane = (JTextPane)e.getSource();
					Document doc = pane.getDocument();

					int replaceFrom = pane.getCaretPosition();
					Caret caret = pane.getCaret();
					// Dot and mark are the two ends of the selection, in either order. With dot 7
					// and mark 3 the length is 4 and replaceFrom moves to 3, so the selected text
					// is removed and the tab goes in at 3. With dot 3 and mark 7, the caret
					// position 3 is already the start.
					int selectionLen = Math.abs(caret.getDot() - caret.getMark());
					try
					{
						if (selectionLen > 0)
						{
							if (caret.getDot() > caret.getMark())
							{
								replaceFrom = caret.getMark();
							}
							doc.remove(replaceFrom, selectionLen);
						}
						doc.insertString(replaceFrom, "\t", null);
					}
					catch (Exception ex) { }
				}
		  };

		  AbstractAction lineBreakAction = new AbstractAction("Insert Line Break")
		  {
				public void actionPerformed(ActionEvent e)
				{
					JTextPane pane = (JTextPane)e.getSource();
					Document doc = pane.getDocument();

					int replaceFrom = pane.getCaretPosition();
					Caret caret = pane.getCaret();
					int selectionLen = Math.abs(caret.getDot() - caret.getMark());
					try
					{
						if (selectionLen > 0)
						{
							if (caret.getDot() > caret.getMark())
							{
								replaceFrom = caret.getMark();
							}
							doc.remove(replaceFrom, selectionLen);
						}
						// The newline passes through DocumentSizeFilter, so when the string
						// disallows line breaks Ctrl-Enter only deletes the selection.
						doc.insertString(replaceFrom, "\n", null);
					}
					catch (Exception ex) { }
				}
		  };


		// Plain Tab is the only forward focus traversal key:
		Set<AWTKeyStroke> forwardKeys = new HashSet<AWTKeyStroke>(1);
		// Because the set holds only plain Tab, Ctrl-Tab is not a forward traversal key on this
		// pane and reaches the keymap's tab-insert binding.
		forwardKeys.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, 0));
		textPane.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
									  Collections.unmodifiableSet(forwardKeys));

		// Creates a new unnamed keymap whose parent is the current one, so the bindings below
		// apply only to this pane and all other keys fall back to the inherited bindings.
		textPane.setKeymap(JTextComponent.addKeymap(null, textPane.getKeymap()));
		textPane.getKeymap().addActionForKeyStroke(
			KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), forwardAction);
		textPane.getKeymap().addActionForKeyStroke(
			KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK), backwardAction);
		textPane.getKeymap().addActionForKeyStroke(
			KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_DOWN_MASK), tabAction);
		
		// Enter moves focus like Tab; only Ctrl-Enter can add a line break.
		textPane.getKeymap().addActionForKeyStroke(
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), forwardAction);
		textPane.getKeymap().addActionForKeyStroke(
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK), lineBreakAction);
	}

	private void initComponents() {//GEN-BEGIN:initComponents

        scrollPane = new JScrollPane();
        textPane = new JTextPane();
        editButton = new JButton();

        scrollPane.setViewportView(textPane);

        editButton.setFont(editButton.getFont());
        editButton.setText("Edit...");
        editButton.setMargin(new Insets(0, 14, 0, 14));
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The scroll pane takes all extra width (preferred 233, no maximum) with the button on its
        // right. Vertically the button stays at the top while the scroll pane fills the height
        // (preferred 44).
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(editButton)
                .addContainerGap())
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE)
        );

    }//GEN-END:initComponents

	private void editButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_editButtonActionPerformed
		textChanged = false;
		
		NwisStringEditorPanel panel = new NwisStringEditorPanel();
		panel.setString(nwisString);
		panel.displayInDialog(this);

		textChanged = true;
		
		// The dialog may leave line breaks in the string, so they are removed here for single-line
		// strings before the pane is reloaded.
		if (!nwisString.getAllowsLineBreaks())
		{
			nwisString.setString(nwisString.getString().replace("\n", ""));
		}

		// Reloading fires the document listener, which copies the text back into nwisString. The
		// explicit fireStateChanged below still notifies listeners when setText produces no
		// document event, as when the text is empty both before and after.
		textPane.setText(nwisString.getString());
		fireStateChanged();
	}//GEN-LAST:event_editButtonActionPerformed


  public class DocumentSizeFilter extends DocumentFilter
  {
    /**
     * setString always builds this filter with Integer.MAX_VALUE, so in this panel it serves to
     * drop newlines rather than to cap length.
     */
    int maxCharacters;
	boolean allowsLineBreaks = true;
    boolean DEBUG = false;

	public DocumentSizeFilter(int maxChars, boolean al)
	{
		maxCharacters = maxChars;
		allowsLineBreaks = al;
	}

    public void insertString(FilterBypass fb, int offs,
                             String str, AttributeSet a)
        throws BadLocationException
    {
      if (DEBUG)
	  {
        System.out.println("in DocumentSizeFilter's insertString method");
	  }

      //This rejects the entire insertion if it would make
      //the contents too long. Another option would be
      //to truncate the inserted string so the contents
      //would be exactly maxCharacters in length.
      if ((fb.getDocument().getLength() + str.length())
	  <= maxCharacters)
	  {
		  // Stripping happens after the length check, so removed newlines still count toward the
		  // limit.
		  if (!allowsLineBreaks)
		  {
			  str = str.replace("\n", "");
		  }
        super.insertString(fb, offs, str, a);
	  }
      else
        Toolkit.getDefaultToolkit().beep();
    }

    /**
     * Counts the removed length against the new text. Replacing 3 of 10 characters with 5 checks
     * 10 + 5 - 3 = 12 against maxCharacters; a rejected edit beeps and leaves the document
     * unchanged.
     */
    public void replace(FilterBypass fb, int offs,
                        int length,
                        String str, AttributeSet a)
        throws BadLocationException
    {
      if (DEBUG)
        System.out.println("in DocumentSizeFilter's replace method");

      //This rejects the entire replacement if it would make
      //the contents too long. Another option would be
      //to truncate the replacement string so the contents
      //would be exactly maxCharacters in length.
      if ((fb.getDocument().getLength() + str.length()
           - length) <= maxCharacters)
	  {
		  if (!allowsLineBreaks)
		  {
			  str = str.replace("\n", "");
		  }	
        super.replace(fb, offs, length, str, a);
	  }
      else
        Toolkit.getDefaultToolkit().beep();
    }
  }

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton editButton;
	private JScrollPane scrollPane;
	private JTextPane textPane;
	// End of variables declaration//GEN-END:variables
	
}
