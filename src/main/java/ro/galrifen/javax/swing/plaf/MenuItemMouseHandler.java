/*
 * Tracks whether the pointer is over one JSideMenuItem and toggles the item's mouse-over flag,
 * repainting only when that flag changes. Only motion events act, and the hit test depends on the
 * item's view type.
 */
package ro.galrifen.javax.swing.plaf;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import ro.galrifen.javax.swing.sidemenu.JSideMenu;
import ro.galrifen.javax.swing.sidemenu.JSideMenuItem;

/**
 * The JSideMenuItem mouse handler
 */
class MenuItemMouseHandler implements ActionListener, MouseMotionListener, MouseListener
{
	private JSideMenuItem menuItem = null;

	public MenuItemMouseHandler (JSideMenuItem menuItem)
	{
		super ();
		this.menuItem = menuItem;
	}

	public void mouseDragged (MouseEvent e)
	{
	}

	public void actionPerformed (ActionEvent e)	// Don't use this
	{
	}

	public void mousePressed (MouseEvent e)
	{
	}

	public void mouseMoved (MouseEvent e)
	{
		System.out.println ("moved!");
		Point p = e.getPoint ();
		if (menuItem.getViewType () == JSideMenu.LARGE_ICONS_VIEW)	// icon view
		{
			// In the large view the hot area is a 34-pixel square centred across the item from y 2
			// to 34, plus everything below y 34; for a width of 100, dx is 33, so x must lie
			// strictly between 33 and 67.
			int dx = (menuItem.getWidth () - 34) / 2;
			if ( (p.y > 2 && p.y < 34 && p.x > dx && p.x < dx + 34) || p.y > 34)
			{
				if (!menuItem.isMouseOver ())
				{
					menuItem.setMouseOver (true);
					menuItem.repaint ();
				}
			}
			else
			{
				if (menuItem.isMouseOver ())
				{
					menuItem.setMouseOver (false);
					menuItem.repaint ();
				}
			}
		}
		else if (menuItem.getViewType () == JSideMenu.SMALL_ICONS_VIEW)	// text view
		{
			// In the small view any motion over the item counts as over, and this branch never
			// clears the flag.
			if (!menuItem.isMouseOver ())
			{
				menuItem.setMouseOver (true);
				menuItem.repaint ();
			}
		}
	}

	public void mouseClicked (MouseEvent e)
	{
	}

	public void mouseReleased (MouseEvent e)
	{
	}

	public void mouseEntered (MouseEvent e)
	{
	}

	public void mouseExited (MouseEvent e)
	{
	}

}
