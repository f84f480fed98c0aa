/*
 * Shows a data descriptor name in one read-only text field, between a "Data Descriptor:" label and
 * a note that primary descriptors are marked with an asterisk, laid out left to right. Callers
 * fill the field with setDDName and blank it with clear; nothing is edited here.
 */
package gov.pelvovio.nwis.gui.panels;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class  DDDisplayPanel
    extends JPanel
{

    private JLabel ddLabel;
    private JLabel primaryFgLabel;

    protected JTextField ddName;

    /**
     * ctor
     */
    public DDDisplayPanel( )
    {
        try
        {
            // Display panel
            setLayout(new FlowLayout(FlowLayout.LEFT));

            ddLabel = new JLabel("Data Descriptor: ");
            add(ddLabel );

            ddName = addTextField(20, this);

            primaryFgLabel = new JLabel("Primary DDs indicated by *");
            add(primaryFgLabel );

        }
        catch (Exception e)
        {
            // Any failure while building the panel prints the exception and ends the whole process
            // with status -1.
            System.out.print(e );
            e.printStackTrace( );
            System.exit(-1);
        }

    }


    public void setDDName(String _n)
    {
        ddName.setText(_n);
    }
    
    public void clear()
    {
        // Blanks the field to the same single space that addTextField puts in it at creation.
        ddName.setText(" ");
    }

    /* *
     * @param columns
     * @param panel
     * @return textField
     */
    private JTextField addTextField(int columns, JPanel panel )
    {
        JTextField textField = new JTextField(columns );
        // Disabled so the user cannot type in it; the grey background, bold font and black
        // disabled text keep it readable as a display.
        textField.setEnabled(false);;
        textField.setBackground(new Color(200,200,200));
        Font font = textField.getFont( );
        textField.setFont(new Font(font.getName( ), Font.BOLD, font.getSize( )));
        textField.setDisabledTextColor( Color.black );
        
        textField.setText(" " );
        
        panel.add(textField );
        return textField;
    }

}
