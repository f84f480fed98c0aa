/*
 * Editor form that only displays one message, centred in the panel by a BorderLayout.
 */
package gov.pelvovio.nwis.gui.panels;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Placeholder editor form that shows one centred message.
 */
public class MessagePanel extends EditorPanel
{
    /**
     * Starts as one space, so the label keeps a line's height before any message is set.
     */
    private JLabel titleLabel = new JLabel(" ", SwingConstants.CENTER);

    public MessagePanel()
    {
        setLayout(new BorderLayout());
        add(titleLabel, BorderLayout.CENTER);
    }

    public void setTitleMessage(String message)
    {
        titleLabel.setText(message);
    }
}
