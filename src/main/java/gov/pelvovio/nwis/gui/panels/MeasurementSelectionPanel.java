/*
 * Builds the discharge-measurement selection area: a precedence chooser, a discharge threshold
 * field with a min/max range label, a date range, a multi-select list of control conditions to
 * exclude, a selected/retrieved count label, and None/Clear controls. Every widget forwards its
 * events to the shared Controller, which reads the choices back through the getters here. Defaults
 * for the excluded conditions and for the precedence come from the Properties given to the
 * constructor, and clear reapplies them. Discharge values are formatted and parsed through
 * DoubleValue objects built on the same discharge parameter.
 */
package gov.pelvovio.nwis.gui.panels;

import gov.pelvovio.nwis.business.parameter.Parameter;
import gov.pelvovio.nwis.components.measurement.DoubleValue;
import gov.pelvovio.nwis.gui.entryFields.JTextEntryField;
import gov.pelvovio.nwis.gui.misc.Controller;

import ilex.util.Logger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

public class MeasurementSelectionPanel extends JPanel {

    protected DateSelectionPanel dateSelectionPanel;
    private DischargePrecedencePanel dischargePrecedencePanel;
    private JList controlExcludeList;
    private int numMeasRetrieved = 0, numMeasSelected = 0;
    private JLabel countsLabel;
    /**
     * controlCodes and controlNames are parallel arrays: the list shows names, and
     * getControlExcludeList returns the code at the same index, so both must keep the same order
     * and length.
     */
    private String[] controlCodes = { "UNSP", "CLER", "LGDB", "MDDB", "HVDB", "SICE", "CICE", "SUBM", "ALGA" };
    private String[] controlNames = { "NOT NOTED", "CLEAR", "LIGHT DEBRIS", "MODERATE DEBRIS", "HEAVY DEBRIS", "SHORE ICE", "ICE COVER", "SUBMERGED", "ALGAE" };
    /**
     * The constructor replaces this with the parsed defaults, in which unused slots hold -1.
     */
    private int[] defaultSelections = new int[9];
    private String defaultPrecedenceCd;
    private boolean noneSelected;

    private DoubleValue minQVa = new DoubleValue(new Parameter(" ", "Discharge", "3323333333", "cfs", "flow"));
    private DoubleValue maxQVa = new DoubleValue(new Parameter(" ", "Discharge", "3323333333", "cfs", "flow"));
    JTextEntryField qThresholdText;
    private JLabel qRangeLabel;
    private JButton clearButton;
    private JCheckBox noneCheckBox;

    public MeasurementSelectionPanel(Controller controller, Properties props) {
        // Defaults are read before any widget is built because clear(true) at the end of the
        // constructor applies them.
        defaultSelections = getDefaultControlExcludeList(props.getProperty("ControlExcludeDefault"));
        defaultPrecedenceCd = props.getProperty("QPrecedenceDefault");
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black), "Discharge Measurement Selection"));
        setLayout(new BorderLayout());
        this.dischargePrecedencePanel = new DischargePrecedencePanel(controller);
        add(dischargePrecedencePanel, BorderLayout.NORTH);
        JPanel upper = new JPanel();
        upper.setLayout(new BorderLayout());
        JPanel thrPanel = new JPanel();
        thrPanel.setLayout(new FlowLayout());
        thrPanel.add(new JLabel("Select all measurements with discharge above: "));
        qThresholdText = new JTextEntryField(10, "All measurements with a Discharge above this value will be selected except those excluded by control conditions.");
        qThresholdText.setActionCommand("QThreshold");
        qThresholdText.addActionListener(controller);
        thrPanel.add(qThresholdText);
        // The text uses the range values as they stand at construction; setMinQVa and setMaxQVa
        // rewrite it later.
        qRangeLabel = new JLabel("Meas Qs range from " + minQVa.getInputValue() + " to " + maxQVa.getInputValue());
        thrPanel.add(qRangeLabel);
        upper.add(thrPanel, BorderLayout.NORTH);
        JPanel middle = new JPanel();
        middle.setLayout(new FlowLayout());
        middle.add(new JLabel("OR"));
        this.dateSelectionPanel = new DateSelectionPanel("QMeas",  controller);
        middle.add(this.dateSelectionPanel);
        upper.add(middle, BorderLayout.CENTER);
        JPanel lower = new JPanel();
        lower.setLayout(new FlowLayout(FlowLayout.LEFT));
        lower.add(new JLabel("EXCEPT Exclude measurements with control conditions of : "));
        controlExcludeList = new JList(controlNames);
        controlExcludeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        controlExcludeList.setSelectedIndices(defaultSelections);
        controlExcludeList.setBackground(Color.cyan);
        controlExcludeList.setToolTipText("Measurements with highlighted control conditions will not be retrieved.");
        // Selection changes in this list reach the controller as list selection events, not as
        // action commands.
        controlExcludeList.addListSelectionListener(controller);
        JScrollPane listPane = new JScrollPane(controlExcludeList);
        listPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        listPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        listPane.setPreferredSize(new Dimension(200, 70));
        listPane.setWheelScrollingEnabled(true);
        listPane.getViewport().setViewPosition(new Point(0, (int)listPane.getViewport().getViewSize().getHeight()));
        lower.add(listPane);
        upper.add(lower, BorderLayout.SOUTH);
        add(upper, BorderLayout.CENTER);
        JPanel cPanel = new JPanel();
        cPanel.setLayout(new BorderLayout());
        this.countsLabel = new JLabel("Selected " + numMeasSelected + " measurements out of " + numMeasRetrieved);
        Font f = countsLabel.getFont();
        // Enlarges the count text to one and a half times the default size, e.g. 12 to 18 points;
        // integer division drops any fraction.
        countsLabel.setFont(new Font(f.getName(), Font.PLAIN, 3 * f.getSize() / 2 ));
        cPanel.add(countsLabel, BorderLayout.WEST);
        JPanel noneClearPanel = new JPanel();
        noneClearPanel.setLayout(new FlowLayout());
        noneCheckBox = new JCheckBox("None");
        noneCheckBox.setActionCommand("NoMeasChanged");
        noneCheckBox.setToolTipText("If checked, no measurements will be retrieved.");
        noneCheckBox.addActionListener(controller);
        noneClearPanel.add(noneCheckBox);
        clearButton = new JButton("Clear");
        clearButton.setActionCommand("AllMeas");
        clearButton.setToolTipText("Sets back to initial default conditions.");
        clearButton.addActionListener(controller);
        noneClearPanel.add(clearButton);
        cPanel.add(noneClearPanel, BorderLayout.CENTER);
        add(cPanel, BorderLayout.SOUTH);
        // Must stay last, because clear uses the precedence panel, exclusion list, date panel,
        // None box and threshold field, all created above.
        clear(true);
    }

    /**
     * The None box ends up checked when measurements is false, which means no measurements are to
     * be retrieved.
     */
    public void clear(boolean measurements) {
        dischargePrecedencePanel.clear(defaultPrecedenceCd);
        controlExcludeList.setSelectedIndices(defaultSelections);
        this.dateSelectionPanel.clear();
        noneCheckBox.setSelected(!measurements);
        // The threshold defaults to half the current maximum discharge, e.g. a maximum of 800
        // gives 400; when the maximum reports null, its value is passed on unchanged.
        if(maxQVa.isNull())
            setQThresholdVa(maxQVa.getValue());
        else
            setQThresholdVa(maxQVa.getValue() / 2.);
    }

    public String getDischargePrecedenceCd() {
        return dischargePrecedencePanel.getDischargePrecedenceCd();
    }

    public Vector<String> getControlExcludeList() {
        // JList returns selected indices in ascending order, so codes come back in list order; an
        // empty selection gives an empty vector.
        int[] exList = controlExcludeList.getSelectedIndices();
        Vector<String> saveList = new Vector<String>();
        for(int idx=0; idx<exList.length; idx++) {
            saveList.addElement(controlCodes[exList[idx]]);
        }
        return saveList;
    }

    /**
     * Parse a string of COMMA-SEPARATED codes and return an int[] array of
     * the indexes where highlighting should be done in the control excluded
     * list.
     * @param defaultStr The string of comma-separated codes.
     * @return the selection indexes to use
     */
    public int[] getDefaultControlExcludeList(String defaultStr) {
        // Every slot starts at -1, which JList's selection model ignores, so only the filled
        // leading slots highlight rows.
        int[] dflt = {-1, -1, -1, -1, -1, -1, -1, -1, -1 };
        Logger.instance().log(3, "getDefaultControlExcludeList: codes = " + defaultStr);
        // With no configured value, the defaults are SHORE ICE and ICE COVER, at indexes 5 and 6.
        if(defaultStr == null) {
            dflt[0] = 5;
            dflt[1] = 6;
        }
        else {
            int num=0;
            // A limit of 9 caps the pieces at the array size. Matching is exact and
            // case-sensitive, so "SICE, CICE" matches only SICE because of the space. Example:
            // "SICE,CICE" gives {5, 6, -1, ...}, and unknown codes are skipped without taking a
            // slot.
            String a[] = defaultStr.split(",", 9);
            for(int i=0; i<a.length; i++) {
                for(int idx=0; idx<controlCodes.length; idx++) {
                    // The codes are distinct, so each piece fills at most one slot and num never
                    // passes 9; a repeated code fills two slots with the same index.
                    if (a[i].equals(controlCodes[idx])) {
                        dflt[num] = idx;
                        num++;
                    }
                }
            }
        }
        return dflt;
    }

    public String getStartISODt() {
        return this.dateSelectionPanel.getStartISODt();
    }

    public String getEndISODt() {
        return this.dateSelectionPanel.getEndISODt();
    }
    
    public void setNumSelected(int n) {
        this.numMeasSelected = n;
        // The label is rebuilt from both counts, so either setter can be called on its own.
        this.countsLabel.setText("Selected " + this.numMeasSelected + " measurements out of " + numMeasRetrieved);
    }
    
    public void setNumRetrieved(int n) {
        this.numMeasRetrieved = n;
        this.countsLabel.setText("Selected " + this.numMeasSelected + " measurements out of " + numMeasRetrieved);
    }
    
    public void setMinQVa(double qVa) {
        minQVa.setValue(qVa);
        qRangeLabel.setText("Meas Qs range from " + minQVa.getInputValue() + " to " + maxQVa.getInputValue());
    } 

    public void setMaxQVa(double qVa) {
        // The new maximum does not reach the threshold field until clear is next called.
        maxQVa.setValue(qVa);
        qRangeLabel.setText("Meas Qs range from " + minQVa.getInputValue() + " to " + maxQVa.getInputValue());
    }    

    public void setQThresholdVa(double qVa) {
        // A fresh DoubleValue formats the number the same way as the range label does.
        DoubleValue va = new DoubleValue(new Parameter(" ", "Discharge", "3323333333", "cfs", "flow"));
        va.setValue(qVa);
        qThresholdText.setText(va.getInputValue());
    }

    public double getQThresholdVa() {
        DoubleValue va = new DoubleValue(new Parameter(" ", "Discharge", "3323333333", "cfs", "flow"));
        // The typed text is parsed by DoubleValue rather than Double, so it follows the same
        // format as the values shown.
        va.setValue(qThresholdText.getText());
        return va.getValue();
    }
    
    public boolean isNoneSelected() {
        return noneCheckBox.isSelected();
    }

}
