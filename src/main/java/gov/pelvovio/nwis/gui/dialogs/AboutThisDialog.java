package gov.pelvovio.nwis.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** AboutThisDialog is a modal dialog used to display information about
    a program. It shows the name of application, current version
    and user provided help text.
 */
public class AboutThisDialog extends JDialog implements ActionListener {
    private JFrame frame;
    private JPanel contentPanel;
    private JPanel topPanel;
    private JPanel buttonPanel;
    private JLabel usgsLabel = new JLabel("United States Geological Survey");
    private JLabel nwisLabel = new JLabel("National Water Information System");
    private JLabel applicationLabel = new JLabel(" ");
    private JTextArea descriptionField;
    private JButton closeButton = new JButton("Close");

    /** Construct the dialog.
      * @param frame - parent frame of AboutThisDialog
      * @param applicationName - the name of the application
      * @param version - the version to display
      * @param description - the text to display
      */
    public AboutThisDialog(JFrame frame, String applicationName, String version,
            String description) {
        // Passing true makes the dialog modal.
        super(frame, "About " + applicationName, true);
        this.frame = frame;

        //Set Layout for the dialog's pane
        contentPanel = (JPanel) this.getContentPane();
        contentPanel.setLayout(new BorderLayout());

        //Set up the top panel, which identifies the USGS and the application
        topPanel = new JPanel(new BorderLayout());
        topPanel.add(usgsLabel, BorderLayout.NORTH);
        topPanel.add(nwisLabel, BorderLayout.CENTER);

        //Add application name and version at the bottom of the top panel
        applicationLabel.setText("<html>" + applicationName + "   " + version);
        topPanel.add(applicationLabel, BorderLayout.SOUTH);
        contentPanel.add(topPanel, BorderLayout.NORTH);

        //Add description
        descriptionField = new JTextArea(10, 60);
        descriptionField.setBackground(Color.lightGray);
        descriptionField.setText(description);
        // Lines wrap at word boundaries inside the 10 by 60 text area.
        descriptionField.setLineWrap(true);
        descriptionField.setWrapStyleWord(true);
        contentPanel.add(descriptionField, BorderLayout.CENTER);

        //Add close button
        buttonPanel = new JPanel(new FlowLayout(), true);
        // The listener is attached to this new button, and this is the one placed in the panel.
        closeButton = new JButton("Close");
        closeButton.addActionListener(this);
        closeButton.setActionCommand("Close");
        buttonPanel.add(closeButton);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        // The fixed 300 by 300 size is used instead of pack, so the 60 column text area is
        // narrowed to fit.
        this.setSize(new Dimension(300, 300));
    }

    //Dispose the dialog when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // Closing the dialog from its window frame disposes the dialog, just as the Close button
        // does.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            dispose();
        }
    }

    //Close button action
    public void actionPerformed(ActionEvent event) {
        if (event.getActionCommand() == "Close") {
            setVisible(false);
            dispose();
        }
    }
}
