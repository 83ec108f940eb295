/*
 * Drives the pressed, hover and scroll-button state of a JSideMenu from mouse events. Each handler
 * splits the menu at its preferred header height: a point at or above it concerns the header, and
 * a point below it concerns the items, which are hit-tested with isOverHotArea. Presses set
 * mouse-down flags and scroll at once. A release runs action() on each item still flagged as down
 * and clears every flag, so an item acts only after a press on it. A failed cast of the source or
 * an item is reported on standard output and the event is dropped.
 */
package ro.galrifen.javax.swing.plaf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

import ro.galrifen.javax.swing.sidemenu.JSideMenu;
import ro.galrifen.javax.swing.sidemenu.JSideMenuItem;

/**
 * The JSideMenu mouse listener
 */
class MenuMouseHandler implements ActionListener, MouseMotionListener, MouseListener
{
	public MenuMouseHandler ()
	{
	}

	public void mouseDragged (MouseEvent e)
	{
	}

	public void actionPerformed (ActionEvent e)	// Don't use this
	{
	}

	public void mousePressed (MouseEvent e)
	{
		// Only left-button presses act, and presses are ignored while the menu bar is animating.
		if (!SwingUtilities.isLeftMouseButton (e))
			return;
		try
		{
			JSideMenu menu = (JSideMenu) e.getSource ();
			if (menu.getMenuBar ().isAnimating ())
				return;
			// A press on the header selects the menu; the header's hover look is dropped either
			// way so the pressed look can show.
			if (e.getY () <= menu.getMenuPreferredHeight ())
				menu.select ();
			menu.setMouseOver (false);
			if (e.getY () <= menu.getMenuPreferredHeight ())
			{
				// A header press toggles the header's down flag and clears every pressed item, so
				// no item of this menu stays down after it.
				if (!menu.isMouseDown ())
					menu.setMouseDown (true);
				else
					menu.setMouseDown (false);
				for (int i = 0; i < menu.getItemCount (); ++i)
				{
					JSideMenuItem menuItem = (JSideMenuItem) menu.getItem (i);
					if (menuItem.isMouseDown ())
						menuItem.setMouseDown (false);
				}
				menu.repaint ();
			}
			else
			{
				// A press below the header releases the header, marks down just the items whose
				// hot area holds the point, and clears the rest.
				menu.setMouseDown (false);
				menu.repaint ();
				for (int i = 0; i < menu.getItemCount (); ++i)
				{
					JSideMenuItem menuItem = (JSideMenuItem) menu.getItem (i);
					if (menuItem.isOverHotArea (e.getPoint ()))
					{
						if (!menuItem.isMouseDown ())
						{
							menuItem.setMouseDown (true);
							menuItem.repaint ();
						}
					}
					else
					{
						if (menuItem.isMouseDown ())
						{
							menuItem.setMouseDown (false);
							menuItem.repaint ();
						}
					}
				}
			}
			// Each scroll button scrolls once per press, because its down flag blocks repeats
			// until mouseReleased clears it. The button rectangles are recorded by
			// SideMenuUI.paint.
			if (menu.isPaintScrollUpButton ())
				if (!menu.isMouseDownUpScrollButton ())
					if (menu.getScrollUpButtonRect ().contains (e.getPoint ()))
					{
						menu.setMouseDownUpScrollButton (true);
						menu.scrollUp ();
						menu.repaint ();
					}
			if (menu.isPaintScrollDownButton ())
				if (!menu.isMouseDownDownScrollButton ())
					if (menu.getScrollDownButtonRect ().contains (e.getPoint ()))
					{
						menu.setMouseDownDownScrollButton (true);
						menu.scrollDown ();
						menu.repaint ();
					}
		}
		catch (ClassCastException cce)
		{
			System.out.println ("Event source not a JSideMenu!");
		}
	}

	public void mouseMoved (MouseEvent e)
	{
		try
		{
			JSideMenu menu = (JSideMenu) e.getSource ();
			// Hover follows the same header/item split as presses, and the menu repaints on every
			// move.
			if (e.getY () <= menu.getMenuPreferredHeight ())
			{
				if (!menu.isMouseOver ())
					menu.setMouseOver (true);
				for (int i = 0; i < menu.getItemCount (); ++i)
				{
					JSideMenuItem menuItem = (JSideMenuItem) menu.getItem (i);
					if (menuItem.isMouseOver ())
						menuItem.setMouseOver (false);
				}
				menu.repaint ();
			}
			else
			{
				if (menu.isMouseOver ())
					menu.setMouseOver (false);
				for (int i = 0; i < menu.getItemCount (); ++i)
				{
					JSideMenuItem menuItem = (JSideMenuItem) menu.getItem (i);
					if (menuItem.isOverHotArea (e.getPoint ()))
					{
						if (!menuItem.isMouseOver ())
							menuItem.setMouseOver (true);
					}
					else
					{
						if (menuItem.isMouseOver ())
							menuItem.setMouseOver (false);
					}
				}
				menu.repaint ();
			}
		}
		catch (ClassCastException cce)
		{
			System.out.println ("Event source not a JSideMenu!");
		}
	}

	public void mouseClicked (MouseEvent e)
	{
		try
		{
			JSideMenu menu = (JSideMenu) e.getSource ();
		}
		catch (ClassCastException cce)
		{
			System.out.println ("Event source not a JSideMenu!");
		}
	}

	public void mouseReleased (MouseEvent e)
	{
		try
		{
			JSideMenu menu = (JSideMenu) e.getSource ();
			if (e.getY () <= menu.getMenuPreferredHeight ())
			{

			}
			// A release clears the header, both scroll buttons and each down item, and each down
			// item runs action() once.
			if (menu.isMouseDown ())
				menu.setMouseDown (false);
			for (int i = 0; i < menu.getItemCount (); ++i)
			{
				JSideMenuItem menuItem = (JSideMenuItem) menu.getItem (i);
				if (menuItem.isMouseDown ())
				{
					menuItem.setMouseDown (false);
					menuItem.action ();
				}
			}
			if (menu.isMouseDownUpScrollButton ())
				menu.setMouseDownUpScrollButton (false);
			if (menu.isMouseDownDownScrollButton ())
				menu.setMouseDownDownScrollButton (false);
			menu.repaint ();
		}
		catch (ClassCastException cce)
		{
			System.out.println ("Event source not a JSideMenu!");
		}
	}

	public void mouseEntered (MouseEvent e)
	{
		try
		{
			JSideMenu menu = (JSideMenu) e.getSource ();
			// Entering sets hover as a move would, so the highlight shows before the first motion
			// event.
			if (e.getY () <= menu.getMenuPreferredHeight ())
			{
				menu.setMouseOver (true);
				for (int i = 0; i < menu.getItemCount (); ++i)
				{
					JSideMenuItem menuItem = (JSideMenuItem) menu.getItem (i);
					if (menuItem.isMouseOver ())
						menuItem.setMouseOver (false);
				}
				menu.repaint ();
			}
			else
			{
				menu.setMouseOver (false);
				for (int i = 0; i < menu.getItemCount (); ++i)
				{
					JSideMenuItem menuItem = (JSideMenuItem) menu.getItem (i);
					if (menuItem.isOverHotArea (e.getPoint ()))
					{
						if (!menuItem.isMouseOver ())
							menuItem.setMouseOver (true);
					}
					else
					{
						if (menuItem.isMouseOver ())
							menuItem.setMouseOver (false);
					}
				}
				menu.repaint ();
			}
		}
		catch (ClassCastException cce)
		{
			System.out.println ("Event source not a JSideMenu!");
		}
	}

	public void mouseExited (MouseEvent e)
	{
		try
		{
			JSideMenu menu = (JSideMenu) e.getSource ();
			// Leaving clears every hover flag, but mouse-down flags stay until a release.
			menu.setMouseOver (false);
			for (int i = 0; i < menu.getItemCount (); ++i)
			{
				JSideMenuItem menuItem = (JSideMenuItem) menu.getItem (i);
				if (menuItem.isMouseOver ())
					menuItem.setMouseOver (false);
			}
			menu.repaint ();
		}
		catch (ClassCastException cce)
		{
			System.out.println ("Event source not a JSideMenu!");
		}
	}
}
