package gov.pelvovio.nwis.apps;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper run in a child JVM, as a user would drive a program: starts the main class given as
 * the first argument, then for each further argument "click:TEXT" clicks the button or menu item
 * TEXT in the newest showing window, printing that window's title, size and texts first, and
 * "password:TEXT" types TEXT into its password field. When the script is done it waits for its
 * standard input to close, ends the processes it started and exits with 0.
 */
public class ProgramDriver
{
	private static Window window;

	public static void main(String[] args) throws Exception
	{
		Class<?> program = Class.forName(args[0]);
		new Thread(() -> {
			try
			{
				program.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}).start();
		try
		{
			script(args);
		}
		catch (Exception e)
		{
			// A step that can't be done ends the run, so the test never waits on a stuck window.
			e.printStackTrace(System.out);
			System.exit(2);
		}
		System.out.println("ready");
		while (System.in.read() >= 0)
			;
		ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
		System.exit(0);
	}

	private static void script(String[] args) throws Exception
	{
		for (int i = 1; i < args.length; i++)
		{
			String[] action = args[i].split(":", 2);
			Component found = find(action[0].equals("password") ? null : action[1]);
			if (action[0].equals("password"))
				SwingUtilities.invokeAndWait(() -> ((JPasswordField) found).setText(action[1]));
			else
			{
				System.out.println("[" + title(window) + " " + window.getWidth() + "x" + window.getHeight()
					+ "] " + String.join("|", texts(window, new ArrayList<String>())));
				SwingUtilities.invokeLater(() -> ((AbstractButton) found).doClick());
			}
			Thread.sleep(500);
		}
	}

	/** Waits for the button with this text, or a password field when text is null, newest window first. */
	private static Component find(String text) throws InterruptedException
	{
		for (int tries = 0; tries < 300; tries++)
		{
			Window[] windows = Window.getWindows();
			for (int w = windows.length - 1; w >= 0; w--)
			{
				if (!windows[w].isShowing())
					continue;
				Component c = find(windows[w], text);
				window = windows[w];
				if (c != null)
					return c;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("not found: " + text);
	}

	private static Component find(Component c, String text)
	{
		if (text == null ? c instanceof JPasswordField
			: c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			return c;
		for (Component child : children(c))
		{
			Component found = find(child, text);
			if (found != null)
				return found;
		}
		return null;
	}

	private static List<String> texts(Component c, List<String> texts)
	{
		if (c instanceof JLabel)
			texts.add(((JLabel) c).getText());
		else if (c instanceof AbstractButton && !(c instanceof JMenu))
			texts.add(((AbstractButton) c).getText());
		else if (c instanceof JTextComponent && !(c instanceof JPasswordField))
			texts.add(((JTextComponent) c).getText());
		if (c instanceof JTabbedPane)
			for (int t = 0; t < ((JTabbedPane) c).getTabCount(); t++)
				texts.add("tab " + ((JTabbedPane) c).getTitleAt(t));
		for (Component child : children(c))
			texts(child, texts);
		return texts;
	}

	private static Component[] children(Component c)
	{
		if (c instanceof JMenu)
			return ((JMenu) c).getMenuComponents();
		return c instanceof Container ? ((Container) c).getComponents() : new Component[0];
	}

	private static String title(Window window)
	{
		if (window instanceof Frame)
			return ((Frame) window).getTitle();
		return window instanceof Dialog ? ((Dialog) window).getTitle() : "";
	}
}
