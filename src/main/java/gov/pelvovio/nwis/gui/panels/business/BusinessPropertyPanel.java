/*
 * Shows one business property as a row: a fixed-width name area beside a value component, kept in
 * step with the property. The constructor lays out the name panel and a component panel. It asks
 * the static factory getComponent for the value component and installs it through setComponent,
 * which also registers this panel as action, focus and change listener on it. Edits reach the
 * property through stateChanged, actionPerformed and focusLost, which check validation, fire the
 * property's events and recolor the name. Property events come back through handleEvent, which
 * refreshes or rebuilds the value component and relays some of them to listeners on this panel.
 */
package gov.pelvovio.nwis.gui.panels.business;

import gov.pelvovio.nwis.business.BusinessEvent;
import gov.pelvovio.nwis.business.BusinessListener;
import gov.pelvovio.nwis.business.BusinessProperty;
import gov.pelvovio.nwis.business.reflist.ReferenceListSelection;
import gov.pelvovio.nwis.components.NwisString;
import gov.pelvovio.nwis.components.Validatable;
import gov.pelvovio.nwis.components.dateTime.NWISDate;
import gov.pelvovio.nwis.gui.entryFields.NwisStringEditorField;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BusinessPropertyPanel extends javax.swing.JPanel
                          implements BusinessListener, ChangeListener, ActionListener, FocusListener, Accessible {
  /**
   * The property shown in this row; the constructor dereferences it at once, so it must not be
   * null there, and every listener method reads it afterwards.
   */
  private BusinessProperty property=null;
  private javax.swing.JPanel namePanel = new javax.swing.JPanel();
  private javax.swing.JPanel compPanel = new javax.swing.JPanel();
  private javax.swing.JPanel nameAndCompPanel = new javax.swing.JPanel();
  private javax.swing.JLabel nameLabel = new javax.swing.JLabel();
  /**
   * Current editor or label held in compPanel; setComponent replaces it together with the listener
   * wiring, while a VALUE_TYPE_CHANGED event only clears the reference.
   */
  private javax.swing.JComponent valueComponent = null;
  /**
   * locked forces read-only display whatever the property allows; isEditable caches !locked &&
   * property.getEditable() and is recomputed in the constructor, handleEvent and setLocked.
   */
  private boolean locked=false;
  private boolean isEditable=true;
  /**
   * Passed to the editors that accept it, and makes updateLabelColor gray the name of non-editable
   * properties.
   */
  private boolean quickEntry=false;
  protected boolean screenReader=false;
  /**
   * Listeners on this panel, separate from the property's own listeners; addBusinessListener skips
   * a listener already present.
   */
  protected java.util.List<BusinessListener> businessListenerList = new ArrayList<BusinessListener>();
  /**
   * Base row height in pixels; string editors use one to three multiples of it.
   */
  static private int defaultPixelHeight=24;
  /**
   * changedColor fills the name area when a valid value differs from the original, invalidColor
   * when the property is invalid; both pair with white text in updateLabelColor.
   */
  static private java.awt.Color changedColor = new java.awt.Color( .5313f , .2656f, 0.0000f );
  static private java.awt.Color invalidColor = new java.awt.Color( .8632f , 0.0f , 0.0f );
  static private java.awt.Color uneditableQuickEntryColor = new java.awt.Color(0.5f,0.5f,0.5f); //indicates uneditable quick entry fields..

  /** Creates a new instance of BusinessPropertyPanel */
  public BusinessPropertyPanel(BusinessProperty property, boolean locked, int nameWidth, boolean quickEntry, boolean screenReader) {
    // The panel itself takes keyboard focus only when a screen reader is expected, so it can be
    // tabbed to and announced through its accessible description.
    this.setFocusable(screenReader); //Setting this to true allows keyboard focus - tab to - moving through the fields...
    this.screenReader=screenReader; //Setting this to true actually allows screen readers to be used to read the panel info...
    this.property=property;
    this.locked=locked;
    // A locked panel is read-only even when the property allows edits; this flag decides below
    // which kind of component getComponent builds.
    this.isEditable=(!locked && property.getEditable());
    this.quickEntry=quickEntry;

    // The strip is fixed at defaultPixelHeight tall and may stretch to any width; its black
    // background shows through the one-pixel gap added between name and value.
    nameAndCompPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
    nameAndCompPanel.setMinimumSize( new java.awt.Dimension( 100 , defaultPixelHeight ) );
    nameAndCompPanel.setPreferredSize( new java.awt.Dimension( 440, defaultPixelHeight ) );
    nameAndCompPanel.setMaximumSize( new java.awt.Dimension( Short.MAX_VALUE , defaultPixelHeight ) );
    nameAndCompPanel.setBackground( java.awt.Color.BLACK );
    nameAndCompPanel.setLayout( new BoxLayout( nameAndCompPanel , BoxLayout.X_AXIS ) );
    nameLabel.setText( property.getDescription() );
    namePanel.setLayout( new BoxLayout( namePanel , BoxLayout.X_AXIS ) );
    namePanel.setBackground( java.awt.Color.WHITE );
    namePanel.setAlignmentX( Component.LEFT_ALIGNMENT );
    namePanel.setAlignmentY( Component.CENTER_ALIGNMENT );
    // Minimum, preferred and maximum width all equal nameWidth, so BoxLayout keeps the name column
    // fixed and stacked rows line up; setDividerLocation changes this later.
    namePanel.setMinimumSize( new java.awt.Dimension( nameWidth , 1 ) );
    namePanel.setPreferredSize( new java.awt.Dimension( nameWidth , 1 ) );
    namePanel.setMaximumSize( new java.awt.Dimension( nameWidth , Short.MAX_VALUE ) );
    // A 5-pixel indent before the label text.
    namePanel.add( Box.createRigidArea( new java.awt.Dimension( 5 , 20 ) ) );
    namePanel.add( nameLabel );
    nameAndCompPanel.add( namePanel );
    
    // The tooltip shows the invalid explanation when the property is invalid, otherwise the
    // description; updateLabelColor repeats this on every refresh.
    if (property.getValid()) {
      namePanel.setToolTipText(property.getDescription());
    } else {
      namePanel.setToolTipText(property.getInvalidExplanation());
    }
    nameAndCompPanel.add( Box.createRigidArea( new java.awt.Dimension( 1 , 1 ) ) );
    compPanel.setLayout( new BoxLayout( compPanel , BoxLayout.X_AXIS ) );
    compPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
    compPanel.setAlignmentY( Component.CENTER_ALIGNMENT );
    // valueComponent is still null here, so getComponent builds a fresh component; setComponent
    // then attaches the listeners and sizes the panels to it.
    setComponent( getComponent( property , !this.isEditable , this.quickEntry, this.valueComponent ) );
    nameAndCompPanel.add( compPanel );
    // Sets the name colors for the property's state at creation, e.g. red at once for a value that
    // starts invalid.
    updateLabelColor();
    this.setAlignmentX( Component.LEFT_ALIGNMENT );
    this.setAlignmentX( Component.LEFT_ALIGNMENT );
    this.setBackground( java.awt.Color.BLACK );
    // Vertical layout: the strip, a one-pixel spacer below it, then glue that takes any leftover
    // height.
    this.setLayout( new BoxLayout( this , BoxLayout.Y_AXIS ) );
    this.add( nameAndCompPanel );
    this.add( Box.createRigidArea( new java.awt.Dimension( 1 , 1 ) ) );
    this.add( Box.createVerticalGlue() );

  }  //created panel

  /**
   * Picks the value component from the runtime type of the property's value. In read-only mode it
   * builds a label, or a non-editable NwisStringEditorField for NwisString values. Otherwise it
   * builds a check box, type-specific editor, combo box or text field, and falls back to a label
   * for unknown types. Every result gets the same alignment and size limits. It becomes
   * unfocusable when readOnly is set or the property itself is not editable.
   */
  static public javax.swing.JComponent getComponent(BusinessProperty property , boolean readOnly, boolean quickEntry, JComponent currentComponent ) {
    javax.swing.JComponent newComponent=null;
    // Default size: at least 50 by 24, preferred 100 by 24, growing without bound; string editors
    // raise the first two heights below.
    java.awt.Dimension minDim=new java.awt.Dimension( 50 , defaultPixelHeight );
    java.awt.Dimension prefDim=new java.awt.Dimension( 100 , defaultPixelHeight );
    java.awt.Dimension maxDim=new java.awt.Dimension( Short.MAX_VALUE , Short.MAX_VALUE );
    //"gov.pelvovio.nwis.gui.entryFields.BusinessPropertyCheckBox" needs to be read only or add a listener ...

    if (readOnly) {
      // Display text: null becomes empty and Booleans become Yes or No. A DoubleValue shows its
      // rounded value with the input in parentheses, e.g. rounded "3.14" and input "3.14159" give
      // "3.14  ( 3.14159 )". A blank rounded value stays empty, an IntegerValue shows its input,
      // and a null NWISDate gives empty text.
      java.lang.Object value = property.getValue();
      if (value == null) {value = ""; }
      String s = value.toString();
      if (value instanceof java.lang.Boolean) { s = (((Boolean) value).booleanValue() ? "Yes" : "No"); }
      if (value instanceof gov.pelvovio.nwis.components.measurement.DoubleValue) {
        gov.pelvovio.nwis.components.measurement.DoubleValue dv = (gov.pelvovio.nwis.components.measurement.DoubleValue) value;
        s = dv.getRoundedValue().trim();
        if (s.length() >0) { s = s + "  ( " + dv.getInputValue() + " )"; }
      }
      if (value instanceof gov.pelvovio.nwis.components.measurement.IntegerValue) {
        gov.pelvovio.nwis.components.measurement.IntegerValue iv = (gov.pelvovio.nwis.components.measurement.IntegerValue) value;
        s = iv.getInputValue();
      }
      if (value instanceof gov.pelvovio.nwis.components.dateTime.NWISDate) {
        NWISDate dt = (NWISDate) value;
        if (dt.isNull()) { s=""; } else { s = dt.getFormattedDate(); }
      }
      if (property.getValue() instanceof NwisString) {
        if (currentComponent!=null && currentComponent.getClass().isInstance("gov.pelvovio.nwis.gui.entryFields.NwisStringEditorField")) {
          //component alread set here
          ((NwisStringEditorField) currentComponent).setString( (NwisString)property.getValue());
          ((NwisStringEditorField) currentComponent).setEditable( false );
          currentComponent.setFocusable(false);
          return currentComponent;
        }
        // Read-only strings keep an editor field rather than a label, with editing switched off,
        // so multi-line text still wraps in its own area.
        newComponent = new NwisStringEditorField();
        ((NwisStringEditorField) newComponent).setString( (NwisString)property.getValue());
        ((NwisStringEditorField) newComponent).setEditable( false );
        //one to three lines depending on the maximum length
        int numberLines=1;
        // Height follows the maximum length: up to 60 gives one row of 24 pixels, 61 to 120 gives
        // two (48), and over 120 gives three (72).
        if (((NwisString)property.getValue()).getMaxLength() > 60) { numberLines=2; }
        if (((NwisString)property.getValue()).getMaxLength() > 120) { numberLines=3; }
        minDim.height=defaultPixelHeight * numberLines;
        prefDim.height=defaultPixelHeight * numberLines;
      }
      // Every other read-only value falls back to a label with a leading space; its minimum height
      // drops to 21 while the preferred height stays 24.
      if (newComponent==null) {
        newComponent = new javax.swing.JLabel(" "+s);
        minDim.height=21;
      }
      newComponent.setAlignmentX( Component.CENTER_ALIGNMENT );
      newComponent.setAlignmentY( Component.CENTER_ALIGNMENT );
    } else {  //not read only
      // A Boolean gets a check box built on the property; s stays null for Booleans, and no later
      // type test matches, so the check box is what this method returns.
      if (property.getValue() instanceof java.lang.Boolean) {
        if (currentComponent!=null && currentComponent.getClass().isInstance("gov.pelvovio.nwis.gui.entryFields.BusinessPropertyCheckBox")) {
          //component alread set here
          return currentComponent;
        }
        newComponent = new gov.pelvovio.nwis.gui.entryFields.BusinessPropertyCheckBox( property );
      }

      // s is set only for String and Number values; it chooses between the simple text branch at
      // the end and the type-specific editors in the s==null block.
      String s=null;
      if (property.getValue() instanceof String) {
        s = (String) property.getValue();
      }
      if (property.getValue() instanceof Number) {
        s = "" + property.getValue();
      }
      if (s==null) {  //think I want all others shown in their own components...
        if (property.getValue() instanceof ReferenceListSelection) {
          ReferenceListSelection combo = (ReferenceListSelection) property.getValue();
          // The property's own editable flag is tested again because this public static method may
          // be called with readOnly false for a property that is not editable; such a selection
          // shows as a label of its text.
          if (property.getEditable()) {
            if (currentComponent!=null && currentComponent.getClass().isInstance("gov.pelvovio.nwis.gui.reflist.ReferenceListComboBox")) {
              //component alread set here
              return currentComponent;
            }
            newComponent = new gov.pelvovio.nwis.gui.reflist.ReferenceListComboBox( combo );
          } else {
            newComponent = new javax.swing.JLabel(" " + combo.toString());
          }
        }
        // An editable model gets a JComboBox built directly on it, so a selection changes the
        // model itself; otherwise a label shows the selected item.
        if (property.getValue() instanceof javax.swing.DefaultComboBoxModel) {
          javax.swing.DefaultComboBoxModel combo = (javax.swing.DefaultComboBoxModel) property.getValue();
          if (property.getEditable()) {
            if (currentComponent!=null && currentComponent.getClass().isInstance("javax.swing.JComboBox")) {
              //component alread set here
              return currentComponent;
            }
            newComponent = new javax.swing.JComboBox( combo );
          } else {
            newComponent = new javax.swing.JLabel(" " + (String) combo.getSelectedItem());
          }
        }
        // DoubleValue editors receive the value and the quickEntry flag; IntegerValue editors
        // below receive only the value.
        if (property.getValue() instanceof gov.pelvovio.nwis.components.measurement.DoubleValue) {
          if (currentComponent!=null && currentComponent.getClass().isInstance("gov.pelvovio.nwis.gui.entryFields.DoubleValueEditor")) {
            return currentComponent;
          }
          newComponent = new gov.pelvovio.nwis.gui.entryFields.DoubleValueEditor();
          ((gov.pelvovio.nwis.gui.entryFields.DoubleValueEditor) newComponent).setDoubleValue( (gov.pelvovio.nwis.components.measurement.DoubleValue) property.getValue() );
          ((gov.pelvovio.nwis.gui.entryFields.DoubleValueEditor) newComponent).setQuickEntry( quickEntry );
        }
        if (property.getValue() instanceof gov.pelvovio.nwis.components.measurement.IntegerValue) {
          if (currentComponent!=null && currentComponent.getClass().isInstance("gov.pelvovio.nwis.gui.entryFields.IntegerValueEditor")) {
            return currentComponent;
          }
          newComponent = new gov.pelvovio.nwis.gui.entryFields.IntegerValueEditor();
          ((gov.pelvovio.nwis.gui.entryFields.IntegerValueEditor) newComponent).setIntegerValue( (gov.pelvovio.nwis.components.measurement.IntegerValue) property.getValue() );
        }
        // The date field is built on the date object and then told to load its display from it.
        if (property.getValue() instanceof gov.pelvovio.nwis.components.dateTime.NWISDate) {
          if (currentComponent!=null && currentComponent.getClass().isInstance("gov.pelvovio.nwis.gui.entryFields.NwisDateField")) {
            return currentComponent;
          }
          newComponent = new gov.pelvovio.nwis.gui.entryFields.NwisDateField( (NWISDate) property.getValue() );
          ((gov.pelvovio.nwis.gui.entryFields.NwisDateField) newComponent).setFromModel();
        }
        if (property.getValue() instanceof NwisString) {
          if (currentComponent!=null && currentComponent.getClass().isInstance("gov.pelvovio.nwis.gui.entryFields.NwisStringEditorField")) {
            ((gov.pelvovio.nwis.gui.entryFields.NwisStringEditorField) newComponent).setString( (NwisString)property.getValue());
            //new ones are editable...
            ((gov.pelvovio.nwis.gui.entryFields.NwisStringEditorField) currentComponent).setEditable( true );
            ((gov.pelvovio.nwis.gui.entryFields.NwisStringEditorField) currentComponent).setFocusable(true);
            return currentComponent;
          }
          newComponent = new gov.pelvovio.nwis.gui.entryFields.NwisStringEditorField();
          ((gov.pelvovio.nwis.gui.entryFields.NwisStringEditorField) newComponent).setString( (NwisString)property.getValue());
          //has editable or non based on get property
          ((NwisStringEditorField) newComponent).setQuickEntry( quickEntry );
          //one to three lines depending on the maximum length
          int numberLines=1;
          // Same line count as the read-only case: maxLength 61 to 120 gives 48 pixels, over 120
          // gives 72.
          if (((NwisString)property.getValue()).getMaxLength() > 60) { numberLines=2; }
          if (((NwisString)property.getValue()).getMaxLength() > 120) { numberLines=3; }
          minDim.height=defaultPixelHeight * numberLines;
          prefDim.height=defaultPixelHeight * numberLines;
        }
        // Value types matched by nothing above show as a label of their toString, or "NULL" when
        // the value is null.
        if (newComponent==null) {
          String label="";
          if (property.getValue() == null) { label="NULL"; } else { label = property.getValue().toString(); }
          newComponent = new JLabel(" "+label);
        }
      } else { //simple String or Number value
        if (property.getEditable()) {
          Object value = property.getValue();
          // Integral, floating-point and String values get a BusinessPropertyTextField built on
          // the property; any other Number, such as a BigDecimal, lands in a plain JTextField
          // seeded with its text.
          if (value instanceof Short || value instanceof Integer || value instanceof Long) {
            if (currentComponent!=null && currentComponent.getClass().isInstance("gov.pelvovio.nwis.gui.entryFields.BusinessPropertyTextField")) {
              return currentComponent;
            }
            newComponent = new gov.pelvovio.nwis.gui.entryFields.BusinessPropertyTextField( property );
          } else if (value instanceof Float || value instanceof Double ) {
            if (currentComponent!=null && currentComponent.getClass().isInstance("gov.pelvovio.nwis.gui.entryFields.BusinessPropertyTextField")) {
              return currentComponent;
            }
            newComponent = new gov.pelvovio.nwis.gui.entryFields.BusinessPropertyTextField( property );
          } else if (value instanceof Boolean) {
            if (currentComponent!=null && currentComponent.getClass().isInstance("gov.pelvovio.nwis.gui.entryFields.BusinessPropertyTextField")) {
              return currentComponent;
            }
            newComponent = new gov.pelvovio.nwis.gui.entryFields.BusinessPropertyTextField( property );
          } else if (value instanceof String) {
            if (currentComponent!=null && currentComponent.getClass().isInstance("gov.pelvovio.nwis.gui.entryFields.BusinessPropertyTextField")) {
              return currentComponent;
            }
            newComponent = new gov.pelvovio.nwis.gui.entryFields.BusinessPropertyTextField( property );
          } else {
            if (currentComponent!=null && currentComponent.getClass().isInstance("javax.swing.JTextField")) {
              //component already correct type
              return currentComponent;
            } //else not correct type
            newComponent = new javax.swing.JTextField( s );
          }
        } else {
          // A String or Number whose property is not editable shows as a label with a leading
          // space.
          newComponent = new javax.swing.JLabel(" " + s);
        }
      }
    } //end not read only else

    // Common sizing for every branch that reaches here; a component returned early from a branch
    // above skips it and keeps its earlier settings.
    newComponent.setAlignmentX( Component.CENTER_ALIGNMENT );
    newComponent.setAlignmentY( Component.CENTER_ALIGNMENT );
    newComponent.setMinimumSize(minDim);
    newComponent.setPreferredSize(prefDim);
    newComponent.setMaximumSize(maxDim);
    // Display-only values drop out of the tab order, so keyboard users move only through fields
    // they can change.
    if (readOnly || !property.getEditable()) {
      newComponent.setFocusable(false);
    }


    return newComponent;
  }

  /**
   * Installs component as the value component, doing nothing when it is already the same object.
   * It detaches this panel from the old component and attaches it to the new one by reflection. It
   * scans the JavaBeans event sets of each class and calls only the add or remove methods for
   * action, focus and change listeners. Any component exposing those methods therefore reports
   * edits back to stateChanged, actionPerformed or focusLost. Then it resizes the panels to the
   * new component.
   */
  public void setComponent(javax.swing.JComponent component) {
    if (component==valueComponent) { return; }
    if (valueComponent!=null) {
      //remove listeners -- typically none since label but may have filter or action listeners
      try {
        java.beans.EventSetDescriptor[] events = java.beans.Introspector.getBeanInfo(valueComponent.getClass()).getEventSetDescriptors();
        java.lang.reflect.Method removeMeth;
        for (java.beans.EventSetDescriptor event : events) {
          removeMeth=event.getRemoveListenerMethod();
          if (removeMeth.getName().equals("removeActionListener")) { removeMeth.invoke( valueComponent , this ); }
          if (removeMeth.getName().equals("removeFocusListener")) { removeMeth.invoke( valueComponent , this ); }
          if (removeMeth.getName().equals("removeChangeListener")) { removeMeth.invoke( valueComponent , this ); }
        }
      } catch (Exception e) {  }
    }
    valueComponent=component;
    if (valueComponent!=null) {
      try {
        java.beans.EventSetDescriptor[] events = java.beans.Introspector.getBeanInfo(valueComponent.getClass()).getEventSetDescriptors();
        java.lang.reflect.Method addMeth;
        for (java.beans.EventSetDescriptor event : events) {
          addMeth=event.getAddListenerMethod();
          if (addMeth.getName().equals("addActionListener")) { addMeth.invoke( valueComponent , this ); }
          if (addMeth.getName().equals("addFocusListener")) { addMeth.invoke( valueComponent , this ); }
          if (addMeth.getName().equals("addChangeListener")) { addMeth.invoke( valueComponent , this ); }
        }
      } catch (Exception e) {
      }
    }
    // A null component only clears the field; the panel contents and sizes stay as they were.
    if (component!=null) {
      // Labels sit on white, while other components lend their own background to compPanel so the
      // strip looks continuous behind them.
      if (component instanceof javax.swing.JLabel) {
        compPanel.setBackground(java.awt.Color.WHITE);
      } else {
        compPanel.setBackground(component.getBackground());
      }
      // When the string allows line breaks, its line count is maxLength / 40, clamped to 1..3, at
      // 24 pixels each. For example, maxLength 100 gives 2 lines and 48 pixels. Strings without
      // line breaks get one line.
      if (component instanceof NwisStringEditorField) {
        NwisString ns = ((NwisStringEditorField) component).getString();
        int lines=1;
        if (ns!=null && ns.getAllowsLineBreaks()) {
          lines= ns.getMaxLength() / 40;
        }
        if (lines < 1) { lines=1; }
        if (lines > 3) { lines=3; }
        int height = 24 * lines;
        this.setMinimumSize( new java.awt.Dimension( 1 , height ) );
        this.setPreferredSize( new java.awt.Dimension( 440, height ) );
        this.setMaximumSize( new java.awt.Dimension( Short.MAX_VALUE , height ) );
      }
      // Removes the old component, then adds a 5 by 24 indent and the new one, so compPanel only
      // ever holds the current value component.
      compPanel.removeAll();
      compPanel.add( Box.createRigidArea( new java.awt.Dimension( 5 , 24 ) ) );
      compPanel.add( component );
      // Row height is the component's preferred height, never below defaultPixelHeight. For
      // example, a component preferring 72 makes compPanel and the strip 72 tall and this panel
      // 73, the extra pixel matching the spacer added in the constructor.
      int setHeight = defaultPixelHeight;
      if (valueComponent.getPreferredSize().height > setHeight) {setHeight = valueComponent.getPreferredSize().height;}
      compPanel.setMinimumSize( new java.awt.Dimension( 100 , setHeight ) );
      compPanel.setPreferredSize( new java.awt.Dimension( 100 , setHeight ) );
      compPanel.setMaximumSize( new java.awt.Dimension( Short.MAX_VALUE , setHeight ) );
      nameAndCompPanel.setMinimumSize( new java.awt.Dimension( 100 , setHeight ) );
      nameAndCompPanel.setPreferredSize( new java.awt.Dimension( 100 , setHeight ) );
      nameAndCompPanel.setMaximumSize( new java.awt.Dimension( Short.MAX_VALUE , setHeight ) );
      this.setMinimumSize( new java.awt.Dimension( 100 , setHeight + 1 ) );
      this.setPreferredSize( new java.awt.Dimension( 100 , setHeight + 1 ) );
      this.setMaximumSize( new java.awt.Dimension( Short.MAX_VALUE , setHeight + 1 ) );
    }
  }

  /**
   * Colors the name area by priority. An invalid property gets invalidColor with white text,
   * whatever else holds. A valid one changed from its original gets changedColor with white text.
   * A valid, unchanged, non-editable one in quick entry gets gray text on white. Anything else is
   * black on white.
   */
  protected void updateLabelColor() {
    java.awt.Color textColor = java.awt.Color.BLACK;
    java.awt.Color panelColor = java.awt.Color.WHITE;
    if (property.getValid()) {
      if (property.getHasChangedFromOriginal()) {
        panelColor = changedColor;
        textColor = java.awt.Color.WHITE;
      } else if (quickEntry && !property.getEditable()) {
        textColor = uneditableQuickEntryColor;  //text in uneditable quickEntry fields is gray
      }
    } else {
      panelColor = invalidColor;
      textColor = java.awt.Color.WHITE;
    }
    namePanel.setBackground( panelColor );
    nameLabel.setForeground( textColor );
    if (property.getValid()) {
      namePanel.setToolTipText(property.getDescription());
    } else {
      namePanel.setToolTipText(property.getInvalidExplanation());
    }
  }

  /**
   * Changes the fixed name-column width and revalidates both the strip and this panel so BoxLayout
   * recomputes the split.
   */
  public void setDividerLocation(int nameWidth) {
    namePanel.setMinimumSize( new java.awt.Dimension( nameWidth , 1 ) );
    namePanel.setPreferredSize( new java.awt.Dimension( nameWidth , 1 ) );
    namePanel.setMaximumSize( new java.awt.Dimension( nameWidth , Short.MAX_VALUE ) );
    nameAndCompPanel.revalidate();
    this.revalidate();
  }
  
  public boolean getIsEditable() { return isEditable;                                               }

  //business listener stuff
  public void addBusinessListener(BusinessListener Listener) {
    // contains uses equals, so adding the same listener twice leaves a single entry and a single
    // delivery per event.
    if (!businessListenerList.contains(Listener)) { businessListenerList.add(Listener); }
  }
  public void removeBusinessListener(BusinessListener Listener) {
    businessListenerList.remove(Listener);
  }    
  /**
   * Returns a copy, so callers may keep or change it without touching the list this panel delivers
   * to.
   */
  public java.util.List<BusinessListener> getListeners() {
    return new java.util.ArrayList<BusinessListener>(businessListenerList);
  }
  public void fireBusinessEvent(java.lang.Object eventType) {
    fireBusinessEvent(new BusinessEvent(this,eventType));
  }
  /**
   * Delivers synchronously in registration order; a listener must not add or remove listeners on
   * this panel while handling the event, because the list is being iterated.
   */
  public void fireBusinessEvent(BusinessEvent be) {
    for (BusinessListener l: businessListenerList) {
      l.handleEvent(be);
    }
  }

  /**
   * Reacts only to events whose source is a BusinessProperty. Editable and displayable changes
   * rebuild the value component and are relayed to this panel's listeners. Value changes refresh
   * the existing component in place, and a value-type change drops the component reference and is
   * relayed. Every such event ends by recoloring the name.
   */
  public void handleEvent(BusinessEvent be) {
    if (be.getSource() instanceof BusinessProperty) {
      // The event type is unboxed from Integer, so a type of any other class throws
      // ClassCastException and a null type throws NullPointerException.
      int type=(Integer) be.getType();
      if (type==BusinessProperty.EDITABLE_CHANGED || type==BusinessProperty.DISPLAYABLE_CHANGED) {
        isEditable=(!locked && property.getEditable());
        setComponent( getComponent( property , !isEditable, quickEntry, valueComponent ) );
        revalidate();
        fireBusinessEvent(be);
      }
      if (type==BusinessProperty.VALUE_CHANGED) {
        triggerComponentReadValue();
      }
      if (type==BusinessProperty.VALUE_TYPE_CHANGED) {
        // Only the reference is cleared: compPanel keeps showing the old component until
        // setComponent installs another. With a null valueComponent, setLocked rebuilds even when
        // editability did not change.
        valueComponent = null;
        fireBusinessEvent(be);
      }
      updateLabelColor();
    }
  }
  
  // ----- Listener method implementations -----

  @Override
  public void stateChanged(ChangeEvent e) {
    // Ignores change events from anything but the installed value component. The value counts as
    // invalid when the property is invalid, or when a Validatable value's getValidForInput
    // disagrees with the property's validity. For example, a valid property whose value now
    // reports invalid input is caught here.
    if (e.getSource()==valueComponent) {
      boolean changed = property.getHasChangedFromLast();
      boolean invalid = !property.getValid();
      boolean fireVerify=true;
      java.lang.Object value = property.getValue();
      if (value!=null && value instanceof Validatable) {
          boolean valid=((Validatable)value).getValidForInput();
          if (!invalid) { invalid = (valid != property.getValid()); }
      }
      // Fires VALUE_CHANGED when the value changed, even if it is also invalid, otherwise
      // VALID_CHANGED. A change then ends by storing the current value again through setValue with
      // false, the same call actionPerformed and focusLost end with.
      if (changed || invalid) {
        if (invalid) { property.checkValidation(); updateLabelColor(); }
        property.fireBusinessEvent(Integer.valueOf(changed?BusinessProperty.VALUE_CHANGED:BusinessProperty.VALID_CHANGED));
        if (changed) {
          if (fireVerify) {
            property.setValue(property.getValue(),false);
          }
        }
      }
    }
  }

  /**
   * Runs when the component commits, e.g. Enter in a text field or a combo selection. A changed
   * value is validated, VALUE_CHANGED fires, the name is recolored only when the check returned
   * true, and the value is stored again. An unchanged but invalid value is rechecked,
   * VALID_CHANGED fires and the name is recolored.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    if (property.getHasChangedFromLast()) {
      boolean valid = property.checkValidation();
      property.fireBusinessEvent(Integer.valueOf(BusinessProperty.VALUE_CHANGED));
      if (valid) { updateLabelColor(); }
      property.setValue(property.getValue(),false);
    } else {
      if (!property.getValid()) {
        property.checkValidation();
        property.fireBusinessEvent(Integer.valueOf(BusinessProperty.VALID_CHANGED));
        updateLabelColor();
      }
    }
  }

  /**
   * Gaining focus needs no action; the method exists because FocusListener requires it.
   */
  @Override
  public void focusGained(FocusEvent e) {
  }

  /**
   * Same steps as actionPerformed, so moving focus out of the field commits an edit even without
   * pressing Enter.
   */
  @Override
  public void focusLost(FocusEvent e) {
    if (property.getHasChangedFromLast()) {
      boolean valid = property.checkValidation();
      property.fireBusinessEvent(Integer.valueOf(BusinessProperty.VALUE_CHANGED));
      if (valid) { updateLabelColor(); }
      property.setValue(property.getValue(),false);
    } else {
      if (!property.getValid()) {
        property.checkValidation();
        property.fireBusinessEvent(Integer.valueOf(BusinessProperty.VALID_CHANGED));
        updateLabelColor();
      }
    }
  }

  public javax.swing.JComponent getValueComponent() { return valueComponent; }

  /**
   * Pushes the property's current value into the existing component without rebuilding it,
   * choosing the refresh by the component's class. Combo boxes are left untouched, and nothing
   * happens while no component is installed.
   */
  protected void triggerComponentReadValue() {
    if (valueComponent==null) {
      return;
    }
    // Labels get the same conversion getComponent uses for read-only text, but without the leading
    // space getComponent puts in front of it.
    if (valueComponent instanceof javax.swing.JLabel) {
      java.lang.Object value = property.getValue();
      if (value == null) {value = ""; }
      String s = value.toString();
      if (value instanceof java.lang.Boolean) { s = (((Boolean) value).booleanValue() ? "Yes" : "No"); }
      if (value instanceof gov.pelvovio.nwis.components.measurement.DoubleValue) {
        gov.pelvovio.nwis.components.measurement.DoubleValue dv = (gov.pelvovio.nwis.components.measurement.DoubleValue) value;
        s = dv.getRoundedValue().trim();
        if (s.length() >0) { s = s + "  ( " + dv.getInputValue() + " )"; }
      }
      if (value instanceof gov.pelvovio.nwis.components.measurement.IntegerValue) {
        gov.pelvovio.nwis.components.measurement.IntegerValue iv = (gov.pelvovio.nwis.components.measurement.IntegerValue) value;
        s = iv.getInputValue();
      }
      if (value instanceof gov.pelvovio.nwis.components.dateTime.NWISDate) {
        NWISDate dt = (NWISDate) value;
        if (dt.isNull()) { s=""; } else { s = dt.getFormattedDate(); }
      }
      ((javax.swing.JLabel) valueComponent).setText(s);
    } else if (valueComponent instanceof NwisStringEditorField) {
      ((NwisStringEditorField) valueComponent).setString( (NwisString)property.getValue());
    } else if (valueComponent instanceof gov.pelvovio.nwis.gui.entryFields.BusinessPropertyCheckBox) { //known special case
        ((gov.pelvovio.nwis.gui.entryFields.BusinessPropertyCheckBox) valueComponent).setSelected( (Boolean)property.getValue() );
    } else if (valueComponent instanceof gov.pelvovio.nwis.gui.entryFields.BusinessPropertyTextField) { //known special case
        ((gov.pelvovio.nwis.gui.entryFields.BusinessPropertyTextField) valueComponent).setText( ""+property.getValue() );
    } else if (valueComponent instanceof gov.pelvovio.nwis.gui.entryFields.IntegerValueEditor) { //refresh
        ((gov.pelvovio.nwis.gui.entryFields.IntegerValueEditor) valueComponent).setIntegerValue( (gov.pelvovio.nwis.components.measurement.IntegerValue) property.getValue() );
    } else if (valueComponent instanceof gov.pelvovio.nwis.gui.entryFields.NwisDateField) { //refresh
      ((gov.pelvovio.nwis.gui.entryFields.NwisDateField) valueComponent).setFromModel(); //refresh
    } else if (valueComponent instanceof javax.swing.JTextField) { //refresh
      ((javax.swing.JTextField) valueComponent).setText( ""+property.getValue() );
    } else if (valueComponent instanceof gov.pelvovio.nwis.gui.reflist.ReferenceListComboBox) {
      //not refresh -- no put back to model on change... + currently not modifying...
    } else if (valueComponent instanceof javax.swing.JComboBox) {
      //nothing much to refresh...
     } else if (valueComponent instanceof gov.pelvovio.nwis.gui.entryFields.DoubleValueEditor) {
       ((gov.pelvovio.nwis.gui.entryFields.DoubleValueEditor) valueComponent).setDoubleValue((gov.pelvovio.nwis.components.measurement.DoubleValue) property.getValue());
    }
  }

  public boolean getLocked() { return locked; }  
  /**
   * Stores the flag and rebuilds the component only when the effective editability changes or no
   * component is installed. It returns the installed component in that case and null otherwise, so
   * null means nothing was rebuilt.
   */
  public JComponent setLocked(boolean to) {
    locked=to;
    boolean editable=(!locked && property.getEditable());
    if (editable!=isEditable || valueComponent==null) {
      isEditable=editable;
      setComponent(getComponent( property , !isEditable , this.quickEntry, valueComponent ));
      revalidate();
      return valueComponent;
    }
    return null;
  }

  // ---- Accessibility stuff ----

  @Override
  public AccessibleContext getAccessibleContext() {
      // Created on first request and cached in the inherited accessibleContext field, so every
      // later call returns the same object.
      if (accessibleContext == null) {
          accessibleContext = new AccessibleBPP();
      }
      return accessibleContext;
  }

  /**
   * Its description is rebuilt from the property's current state on every request, so it always
   * matches what the row shows.
   */
  protected class AccessibleBPP extends AccessibleJComponent {
    protected AccessibleBPP() {
       super();
    }

    public AccessibleRole getAccessibleRole() {
      return AccessibleRole.SWING_COMPONENT;
    }

    /**
     * Empty unless screenReader is set and a property exists. It builds the description, then "
     * Locked" or " Not Editable", then the invalid reason or ", Modified since last save", then
     * the value. For example, a locked, valid, unchanged "Site name" holding "Pond" gives "Site
     * name, Property Locked, value = Pond".
     */
    public String getAccessibleDescription() {
      String accessibleDescription = "";
      if (property==null) { return accessibleDescription; } //make sure there is a property
      if (screenReader==true) { //only do any of this if a screen reader is indicated
        accessibleDescription = (property.getDescription() + ", Property");
        if (locked) {
          accessibleDescription += " Locked";
        } else {
          if (!property.getEditable()) { accessibleDescription += " Not Editable"; }
        }
        if (!property.getValid()) {
          accessibleDescription += ", Not valid";
          String explanation = property.getInvalidExplanation();
          if (explanation!=null && explanation.length() > 0) {
            accessibleDescription += " because " + explanation;
          }
        } else if (property.getHasChangedFromOriginal()) {
          accessibleDescription += ", Modified since last save";
        }
        java.lang.Object value=property.getValue();
        // The value is spoken only when it cannot be edited here: locked, or non-editable with a
        // value. A blank double or null date reads "Blank", a reference list reads its selected
        // item, and unknown types use toString; a locked null value leaves the text ending in ",
        // value = ".
        if (locked || (!property.getEditable() && value!=null)) {
          accessibleDescription += ", value = ";
          String s = "";
          boolean ok=false;
          if (value instanceof NwisString) {
            s = ((NwisString) value).getString();
            ok=true;
          }
          if (value instanceof String) {
            s = (String) value;
            ok=true;
          }
          if (value instanceof java.lang.Boolean) {
            s = (((Boolean) value).booleanValue() ? "Yes" : "No");
            ok=true;
          }
          if (value instanceof gov.pelvovio.nwis.components.measurement.DoubleValue) {
            gov.pelvovio.nwis.components.measurement.DoubleValue dv = (gov.pelvovio.nwis.components.measurement.DoubleValue) value;
            s = dv.getRoundedValue().trim();
            if (s.length() == 0) { s = "Blank"; }
            ok=true;
          }
          if (value instanceof gov.pelvovio.nwis.components.measurement.IntegerValue) {
            gov.pelvovio.nwis.components.measurement.IntegerValue iv = (gov.pelvovio.nwis.components.measurement.IntegerValue) value;
            s = iv.getInputValue();
            ok=true;
          }
          if (value instanceof gov.pelvovio.nwis.components.dateTime.NWISDate) {
            NWISDate dt = (NWISDate) value;
            if (dt.isNull()) { s="Blank"; } else { s = dt.getFormattedDate(); }
            ok=true;
          }
          if (value instanceof gov.pelvovio.nwis.business.reflist.ReferenceListSelection) {
            s = "" + ((gov.pelvovio.nwis.business.reflist.ReferenceListSelection) value).getSelectedItem();
            ok=true;
          }
          if (!ok && value!=null) {
            s = value.toString();
          }
          accessibleDescription += s;
        } else { //is editable
          // Editable rows, and non-editable rows with a null value, end with a prompt to tab; only
          // a DoubleValue also reads its rounded value first, or "Blank".
          if (value instanceof gov.pelvovio.nwis.components.measurement.DoubleValue) {
            gov.pelvovio.nwis.components.measurement.DoubleValue dv = (gov.pelvovio.nwis.components.measurement.DoubleValue) value;
            String s = dv.getRoundedValue().trim();
            if (s.length() == 0) { s = "Blank"; }
            accessibleDescription +=( ", value = " + s );
            accessibleDescription += ", Hit Tab for precision and input";
          } else {
            accessibleDescription += ", Hit Tab for Value";
          }
        }
      }
      return accessibleDescription;
    }

  }


  
}
