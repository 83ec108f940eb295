/*
 * Paints a JSideMenuItem in one of two layouts and installs the motion handler that sets its hover
 * flag. installUI binds this UI to one item and registers a MenuItemMouseHandler, which
 * uninstallUI removes. paint draws from that bound item, so nothing is drawn until installUI has
 * bound one. The small view puts a 16-pixel icon left of the text, and the large view centres a
 * 32-pixel icon above it. Hover draws a bevel around the icon that is light at top-left, and
 * pressed draws it reversed.
 */
package ro.galrifen.javax.swing.plaf;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicMenuItemUI;

import ro.galrifen.javax.swing.sidemenu.JSideMenu;
import ro.galrifen.javax.swing.sidemenu.JSideMenuItem;

/**
 * This class is for JSideMenuBar's Item's UI.
 */
public class SideMenuItemUI extends BasicMenuItemUI
{
	/**
	 * Scratch rectangles shared by all instances; each paint resets them, and they carry nothing
	 * between paints.
	 */
	private static Rectangle viewRect = new Rectangle (0, 0, 0, 0);
	private static Rectangle textRect = new Rectangle (0, 0, 0, 0);
	private static Rectangle iconRect = new Rectangle (0, 0, 0, 0);

	private JSideMenuItem menuItem = null;

	private MenuItemMouseHandler mouseHandler;

	public static ComponentUI createUI (JComponent c)
	{
		return new SideMenuItemUI ();
	}

	public void uninstallUI (JComponent c)
	{
		if (menuItem != null)
		{
			menuItem.removeMouseListener (mouseHandler);
			menuItem.removeMouseMotionListener (mouseHandler);
		}
	}

	public void installUI (JComponent c)
	{
		if (c instanceof JSideMenuItem)
		{
			menuItem = (JSideMenuItem) c;
			mouseHandler = new MenuItemMouseHandler (menuItem);
			menuItem.addMouseListener (mouseHandler);
			menuItem.addMouseMotionListener (mouseHandler);
			return;
		}
		System.out.println ("This UI is designed for use with JSideMenuItem only!");
	}

	/**
	 * Gives an offset by view type: 4 for the large view, and 0 for the small view, any other type
	 * or no bound item.
	 */
	private int getItemD1 ()
	{
		if (menuItem == null)
			return 0;
		if (menuItem.getViewType () == JSideMenu.SMALL_ICONS_VIEW)	// text view
			return 0;
		else if (menuItem.getViewType () == JSideMenu.LARGE_ICONS_VIEW)	// icon view
			return 4;
		return 0;
	}

	public void paint (Graphics g, JComponent c)
	{
		if (menuItem == null)
			return;
		Icon icon = menuItem.getIcon ();
		String text = menuItem.getText ();
		int w = menuItem.getWidth ();
		int h = menuItem.getHeight ();
		int d2 = 2;
		FontMetrics fm = g.getFontMetrics ();
		viewRect.setBounds (0, 0, w, h);
		String txt = "";
		if (menuItem.isEnabled ())
			g.setColor (Color.white);
		else
			g.setColor (Color.gray);
		if (menuItem.getViewType () == JSideMenu.SMALL_ICONS_VIEW)	// text view
		{
			iconRect.setBounds (1, d2 - 1, 16, 16);
			textRect.setBounds (18, d2 - 1, w - 18, h - d2);
			// The clipped string returned here is stored, but the full text is drawn below at x
			// 20, one ascent under y 2.
			txt = SwingUtilities.layoutCompoundLabel (menuItem, fm, text, icon,
				SwingUtilities.CENTER, SwingUtilities.LEFT,
				SwingUtilities.CENTER, SwingUtilities.RIGHT, viewRect, iconRect,
				textRect, 1);
			BasicGraphicsUtils.drawString (g, text, 0, 20, d2 + fm.getAscent ());
			if (icon != null)
				icon.paintIcon (c, g, 1, d2 - 1);
			if (menuItem.isMouseOver ())
			{
				g.setColor (Color.white);
				g.drawLine(0, 0, 18, 0);
				g.drawLine(0, 0, 0, 18);
				g.setColor(Color.black);
				g.drawLine(18, 18, 18, 0);
				g.drawLine(18, 18, 0, 18);
			}
			if (menuItem.isMouseDown ())
			{
				g.setColor (Color.black);
				g.drawLine (0, 0, 18, 0);
				g.drawLine (0, 0, 0, 18);
				g.setColor (Color.white);
				g.drawLine (18, 18, 18, 0);
				g.drawLine (18, 18, 0, 18);
			}
		}
		else if (menuItem.getViewType () == JSideMenu.LARGE_ICONS_VIEW)	// icon view
		{
			// Centres the icon: for a width of 80, dx is 24, so the icon covers x 24 to 56 and its
			// bevel spans x 24 to 58 and y 4 to 38.
			int dx = (w - 32) / 2;
			iconRect.setBounds (dx, 5, 32, 32);
			textRect.setBounds (1, 40, w - 2, h - 40);
			txt = SwingUtilities.layoutCompoundLabel (menuItem, fm, text, icon,
				SwingUtilities.CENTER, SwingUtilities.CENTER,
				SwingUtilities.CENTER, SwingUtilities.CENTER, viewRect, iconRect,
				textRect, 1);
			// The clipped text is centred by its measured width: with w 80 and a 50-pixel string
			// it starts at x 15, with the baseline one ascent below y 40.
			int txtdx = fm.charsWidth (txt.toCharArray (), 0, txt.length ());
			BasicGraphicsUtils.drawString (g, txt, 0, (w - txtdx) / 2,
				40 + fm.getAscent ());
			if (icon != null)
				icon.paintIcon (c, g, dx, 5);
			if (menuItem.isMouseOver ())
			{
				g.setColor (Color.white);
				g.drawLine (dx, d2 + 2, dx + 34, d2 + 2);
				g.drawLine (dx, d2 + 2, dx, 38);
				g.setColor (Color.black);
				g.drawLine (dx + 34, 38, dx, 38);
				g.drawLine (dx + 34, 38, dx + 34, d2 + 2);
			}
			if (menuItem.isMouseDown ())
			{
				g.setColor (Color.black);
				g.drawLine (dx, d2 + 2, dx + 34, d2 + 2);
				g.drawLine (dx, d2 + 2, dx, 38);
				g.setColor (Color.white);
				g.drawLine (dx + 34, 38, dx, 38);
				g.drawLine (dx + 34, 38, dx + 34, d2 + 2);
			}
		}
	}
}
