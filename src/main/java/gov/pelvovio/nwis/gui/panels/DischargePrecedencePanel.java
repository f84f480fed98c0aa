/*
 * Shows a labelled combo box of discharge precedence names taken from the QPrecedenceList
 * singleton, and converts between the shown name and its code. Selection changes reach the
 * controller as the "setPrecedence" action command. clear sets the shown name from a code, and
 * getDischargePrecedenceCd maps the shown name back to a code.
 */
package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.dataTier.reflist.InvalidListItemException;
import gov.pelvovio.nwis.gui.misc.Controller;
import gov.pelvovio.nwis.gui.reflist.FactoryCreateGeneralComboBox;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DischargePrecedencePanel extends JPanel {
    private QPrecedenceList qPrecedenceList;
    private JComboBox precedenceField;
    private String dischargePrecedenceCd;

    public DischargePrecedencePanel(Controller controller) {
        this.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.add(new JLabel("Measured Discharge Precedence: "));
        this.precedenceField = FactoryCreateGeneralComboBox.factoryCreateGeneralComboBox(QPrecedenceList.instance(), "The precedence for selecting measured discharges");
        this.precedenceField.setActionCommand("setPrecedence");
        this.precedenceField.addActionListener(controller);
        this.add(this.precedenceField);
    }

    public void clear(String dischargePrecedenceCd) {
        try {
            this.dischargePrecedenceCd = dischargePrecedenceCd;
            // A null code falls back to the list's default entry, so callers may pass an unset
            // value.
            if (this.dischargePrecedenceCd == null) {
                this.dischargePrecedenceCd = QPrecedenceList.instance().getItemCd(QPrecedenceList.instance().getDefault());
            }
            this.precedenceField.setSelectedItem(QPrecedenceList.instance().getItemNm(this.dischargePrecedenceCd));
        }
        catch (InvalidListItemException e) {
            System.out.print(e);
            e.printStackTrace();
            // A code or name that the list does not recognise ends the whole program with status
            // -1.
            System.exit(-1);
        }
    }

    public String getDischargePrecedenceCd() {
        try {
            // Reads the live selection on every call instead of relying on the cached field, which
            // is then overwritten with the result.
            this.dischargePrecedenceCd = QPrecedenceList.instance().getItemCd((String)this.precedenceField.getSelectedItem());
        }
        catch (InvalidListItemException e) {
            System.out.print(e);
            e.printStackTrace();
            System.exit(-1);
        }
        return this.dischargePrecedenceCd;
    }
}
