package gov.pelvovio.nwis.gui.dialogs;

import java.awt.Frame;

/**
 * GuiApp is a class to be used to hold a reference to the program's top frame
 * object.
  */
public class GuiApp {
    /**
     * This stays null until the program sets it, so readers must check before use.
     */
    public static Frame topFrame = null;

    //A reference to the top level frame is often useful
    //so we make topFrame a public static variable
}
