package gov.pelvovio.nwis.gui.panels;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The panel displayed at the top of the main dsp running display, showing
 * the name of the linked rating.
 */
public class RatingDisplayPanel extends JPanel
{

    /**
     * Label for the rating field
     */
    private JLabel ratingLabel;

    /**
     * Text field for the rating name/number
     */
    protected JTextField ratingName;

    /**
     * Label for active rating
     */
    private JLabel activeLabel;

    /**
     * Creates a new instance of RatingDisplayPanel - uses flow layout.
     */
    public RatingDisplayPanel()
    {
        super();
        setLayout(new FlowLayout(FlowLayout.LEFT));
        ratingLabel = new JLabel("Rating: ");
        add(ratingLabel);
        // 20 columns wide; the field is read-only display.
        ratingName = addTextField(20,this);
        activeLabel = new JLabel("Active ratings indicated by *");
        add(activeLabel);
    }

    /**
     * set the name of the displayed rating - this information in the display only
     */
    public void setRatingName(String newName)
    {
        ratingName.setText(newName);
    }

    /**
     * Clears the contents of this panel - sets everything in the display to blank
     */
    public void clear()
    {
        // A single space, not an empty string, matching the initial text set in addTextField.
        ratingName.setText(" ");
    }

    /**
     * Creates a text field and adds it to the specified panel.
     *
     * @param length field length
     * @param panel panel on which to place it
     */
    private JTextField addTextField(int length, JPanel panel)
    {
        JTextField tf = new JTextField(length);
        // Disabled so the user cannot edit it. The black disabled text color keeps the name
        // readable on the grey background.
        tf.setEnabled(false);
        tf.setBackground(new Color(200, 200, 200));
        Font f = tf.getFont();
        tf.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
        tf.setDisabledTextColor(Color.black);
        tf.setText(" ");
        panel.add(tf);
        return tf;
    }
}
