/*
 * Keeps a JSideMenuBar laid out after size changes: each resize makes the bar lay out its menus
 * again and repaint, and other component events are ignored.
 */
package ro.galrifen.javax.swing.plaf;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import ro.galrifen.javax.swing.sidemenu.JSideMenuBar;

/**
 * The menu bar component listener
  */
class ComponentHandler implements ComponentListener
{
	public void componentHidden (ComponentEvent e)
	{
	}

	public void componentShown (ComponentEvent e)
	{
	}

	public void componentResized (ComponentEvent e)
	{
		// A source that is not a JSideMenuBar throws ClassCastException here.
		JSideMenuBar bar = (JSideMenuBar) e.getSource ();
		bar.layoutMenus ();
		bar.repaint ();
	}

	public void componentMoved (ComponentEvent e)
	{
	}
}
