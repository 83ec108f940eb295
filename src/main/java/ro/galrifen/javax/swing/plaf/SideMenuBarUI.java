/*
 * Gives a JSideMenuBar its look by keeping the bar and registering a component listener on it at
 * install, then removing that listener at uninstall. Installed on any other component, it prints a
 * message and registers nothing.
 */
package ro.galrifen.javax.swing.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuBarUI;

import ro.galrifen.javax.swing.sidemenu.JSideMenuBar;

/**
 * This class is for JSideMenuBar's UI.
 */
public class SideMenuBarUI extends BasicMenuBarUI
{
	/**
	 * Stays null when the UI was installed on another component type, so uninstallUI then has no
	 * listener to remove.
	 */
	private JSideMenuBar menuBar = null;

	private ComponentHandler componentHandler;

	public static ComponentUI createUI (JComponent c)
	{
		return new SideMenuBarUI ();
	}

	/**
	 * Every resize of the bar reaches layoutMenus through the ComponentHandler.
	 */
	public void installUI (JComponent c)
	{
		if (c instanceof JSideMenuBar)
		{
			menuBar = (JSideMenuBar) c;
			componentHandler = new ComponentHandler ();
			menuBar.addComponentListener (componentHandler);
			return;
		}
		System.out.println ("This UI is designed for use with JSideMenuBar only!");
	}

	public void uninstallUI (JComponent c)
	{
		if (menuBar != null)
			menuBar.removeComponentListener (componentHandler);
	}
}
