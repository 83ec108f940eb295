/*
 * Paints a JSideMenu as a header button over a body area and installs the MenuMouseHandler that
 * drives its state. installUI binds the menu and registers the handler on it, and uninstallUI
 * removes it. paint reads the bound menu, not its argument. The header is the top
 * getMenuPreferredHeight pixels, with centred text and a bevel chosen as hover, then pressed, then
 * plain. Unless the bar is animating, paint also draws the scroll buttons and stores their
 * rectangles on the menu for the mouse handler to hit-test.
 */
package ro.galrifen.javax.swing.plaf;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicMenuUI;

import ro.galrifen.javax.swing.sidemenu.JSideMenu;

/**
 * This class is for JSideMenuBar's Menu's UI.
 */
public class SideMenuUI extends BasicMenuUI
{
	/**
	 * Shared layout scratch; each paint overwrites viewRect's width and height, so its starting
	 * size never reaches a layout.
	 */
	static Rectangle zeroRect = new Rectangle (0, 0, 0, 0);
	static Rectangle iconRect = new Rectangle ();
	static Rectangle textRect = new Rectangle ();
	static Rectangle viewRect = new Rectangle (Short.MAX_VALUE, Short.MAX_VALUE);

	private JSideMenu menu = null;

	private MenuMouseHandler mouseHandler;

	public SideMenuUI ()
	{
		super ();
		myInit ();
	}

	public static ComponentUI createUI (JComponent menu)
	{
		return new SideMenuUI ();
	}

	private void myInit ()
	{
	}

	public void paint (Graphics g, JComponent c)
	{
		int w = c.getWidth (), h = c.getHeight ();
		// The whole component is filled with the menu background first, then the header band is
		// painted over it in the component's own background.
		g.setColor (menu.getMenuBackgroundColor ());
		g.fillRect (0, 0, w, h);
		int menuHeight = menu.getMenuPreferredHeight ();
		viewRect.height = menuHeight;
		viewRect.width = w;
		iconRect.setBounds (zeroRect);
		textRect.setBounds (2, 1, w - 4, menuHeight - 2);
		String text = menu.getText ();
		FontMetrics fm = g.getFontMetrics ();
		// layoutCompoundLabel moves textRect to the centred spot used by drawString below; its
		// clipped string is discarded, so the full text is drawn.
		SwingUtilities.layoutCompoundLabel (menu, fm, text, null, SwingUtilities.CENTER, SwingUtilities.CENTER, SwingUtilities.CENTER, SwingUtilities.CENTER, viewRect, iconRect, textRect, 0);
		g.setColor (menu.getBackground ());
		g.fillRect (0, 0, w, menuHeight);
		g.setColor (Color.white);
		g.drawLine (0, 0, w, 0);
		g.drawLine (0, 0, 0, menuHeight);
		// Hover wins over pressed: when both flags are set, the raised hover bevel is drawn.
		if (menu.isMouseOver ())
		{
			g.setColor (Color.darkGray);
			g.drawLine (w - 1, 1, w - 1, menuHeight - 1);
			g.drawLine (1, menuHeight - 1, w - 1, menuHeight - 1);
			g.setColor (Color.black);
			g.drawLine (w, 0, w, menuHeight);
			g.drawLine (0, menuHeight, w, menuHeight);
		}
		else if (menu.isMouseDown ())
		{
			g.setColor (Color.white);
			g.drawLine (w ,0, w, menuHeight);
			g.drawLine (0, menuHeight, w, menuHeight);
			g.setColor (Color.black);
			g.drawLine (0, 0, w, 0);
			g.drawLine (0, 0, 0, menuHeight);
			g.setColor (Color.darkGray);
			g.drawLine (1 , 1, 1, menuHeight - 1);
			g.drawLine (1 , 1, w - 1, 1);
		}
		else
		{
			g.setColor (Color.darkGray);
			g.drawLine (w ,0, w, menuHeight);
			g.drawLine (0, menuHeight, w, menuHeight);
		}
		if (menu.isEnabled ())
			g.setColor (Color.black);
		else
			g.setColor (Color.gray);
		BasicGraphicsUtils.drawString (g, text, 0, textRect.x, textRect.y + fm.getAscent ());
		// While the bar animates, the scroll buttons are neither drawn nor given new rectangles.
		if (menu.getMenuBar ().isAnimating ())
			return;
		// Buttons are drawn only when the body is more than 16 pixels tall. The up button sits 4
		// pixels under the header at the right edge: with w 150 and a 24-pixel header, its
		// rectangle is x 134, y 28, 12 by 12.
		if (menu.isPaintScrollUpButton ())
			if (h > menuHeight + 16)
			{
				g.setColor (menu.getBackground ());
				g.fillRect (w - 16, menuHeight + 4, 13, 13);
				menu.setScrollUpButtonRect (new Rectangle (w - 16, menuHeight + 4, 12, 12));
				if (menu.isMouseOverUpButton ())
				{
				}
				// Pressed swaps the bevel's light and dark sides and shifts the arrow one pixel
				// right and down.
				if (menu.isMouseDownUpScrollButton ())
				{
					g.setColor (Color.white);
					g.drawLine (w - 3, menuHeight + 17, w - 17, menuHeight + 17);
					g.drawLine (w - 3, menuHeight + 17, w - 3, menuHeight + 3);
					g.setColor (Color.black);
					g.drawLine (w - 17, menuHeight + 3, w - 17, menuHeight + 17);
					g.drawLine (w - 17, menuHeight + 3, w - 3, menuHeight + 3);
					int[] xPts = new int[] {w - 10, w - 6, w - 14};
					int[] yPts = new int[] {menuHeight + 8, menuHeight + 14, menuHeight + 14};
					g.fillPolygon (xPts, yPts, 3);
				}
				else
				{
					g.setColor (Color.black);
					int[] xPts = new int[] {w - 11, w - 7, w - 15};
					int[] yPts = new int[] {menuHeight + 7, menuHeight + 13, menuHeight + 13};
					g.fillPolygon (xPts, yPts, 3);
					g.drawLine (w - 3, menuHeight + 17, w - 17, menuHeight + 17);
					g.drawLine (w - 3, menuHeight + 17, w - 3, menuHeight + 3);
					g.setColor (Color.white);
					g.drawLine (w - 17, menuHeight + 3, w - 17, menuHeight + 17);
					g.drawLine (w - 17, menuHeight + 3, w - 3, menuHeight + 3);
				}
			}
		// The down button anchors to the bottom-right corner: with w 150 and h 300, its rectangle
		// is x 134, y 284.
		if (menu.isPaintScrollDownButton ())
			if (h > menuHeight + 16)
			{
				g.setColor (menu.getBackground ());
				g.fillRect (w - 16, h - 16, 13, 13);
				menu.setScrollDownButtonRect (new Rectangle (w - 16, h - 16, 12, 12));
				if (menu.isMouseOverDownButton ())
				{
				}
				// Pressed swaps the bevel colours, and the arrow keeps the same points in both
				// states.
				if (menu.isMouseDownDownScrollButton ())
				{
					g.setColor (Color.white);
					g.drawLine (w - 17, h - 3 ,w - 3, h - 3);
					g.drawLine (w - 3, h - 17, w - 3, h - 3);
					g.setColor (Color.black);
					g.drawLine (w - 17, h - 17, w - 3, h - 17);
					g.drawLine (w - 17, h - 17, w - 17, h - 3);
					int[] xPts = new int[] {w - 11, w - 7, w - 14};
					int[] yPts = new int[] {h - 7, h - 12, h - 12};
					g.fillPolygon (xPts, yPts, 3);
				}
				else
				{
					g.setColor (Color.black);
					g.drawLine (w - 17, h - 3 ,w - 3, h - 3);
					g.drawLine (w - 3, h - 17, w - 3, h - 3);
					g.setColor (Color.white);
					g.drawLine (w - 17, h - 17, w - 3, h - 17);
					g.drawLine (w - 17, h - 17, w - 17, h - 3);
					g.setColor (Color.black);
					int[] xPts = new int[] {w - 11, w - 7, w - 14};
					int[] yPts = new int[] {h - 7, h - 12, h - 12};
					g.fillPolygon (xPts, yPts, 3);
				}
			}
	}

	public void uninstallUI (JComponent c)
	{
		// Removes the handler from the same three listener lists installUI added it to.
		menu.removeActionListener (mouseHandler);
		menu.removeMouseListener (mouseHandler);
		menu.removeMouseMotionListener (mouseHandler);
	}

	public void installUI (JComponent c)
	{
		if (c instanceof JSideMenu)
			menu = (JSideMenu) c;
		else
			System.out.println ("This UI should paint a JSideMenu component!");
		mouseHandler = new MenuMouseHandler ();
		menu.addActionListener (mouseHandler);
		menu.addMouseListener (mouseHandler);
		menu.addMouseMotionListener (mouseHandler);
	}
}
