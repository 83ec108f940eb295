/*
 * Checks the side menu bar end to end on the event thread: each test builds a bar in a visible
 * frame, resizes it, sends mouse events straight to a menu, then reads bounds, state or painted
 * pixels. Layout numbers follow from 24 px headers plus a 1 px gap, so with four menus in a 300 px
 * bar the selected one gets 300 - 3 * 25 = 225. Animated switches are polled from the test thread
 * until the bar stops animating. Every test leaves a frame behind, which close disposes.
 */
package ro.galrifen.javax.swing.sidemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * One test for each use of the bar, then the rules the uses rest on. Each bar is 140 px wide
 * and shown in a real JFrame; menu headers step 25 px, large rows are 54 px and small ones 20 px.
 */
public class JSideMenuBarTest {

	static final int W = 140;
	/**
	 * Solid squares of known colours let pixel checks compare exact RGB values.
	 */
	static final Icon SMALL = square(16, Color.blue);
	static final Icon LARGE = square(32, Color.red);

	JFrame frame;
	JSideMenuBar bar;

	@After
	public void close() throws Exception {
		if (frame != null)
			onEdt(() -> frame.dispose());
	}

	/** The first menu is selected; a resize stacks the headers, the selected gets the rest. */
	@Test
	public void barOfMenus() throws Exception {
		open(300, 1, 1, 1, 1);
		// Header 0 takes 300 - 75 = 225 and the three others follow at 226, 251 and 276; at 200 px
		// the selected one shrinks to 125.
		assertEquals(0, bar.getSelectionModel().getSelectedIndex());
		assertMenus(new Rectangle(0, 0, W, 225), new Rectangle(0, 226, W, 24),
				new Rectangle(0, 251, W, 24), new Rectangle(0, 276, W, 24));
		resize(200);
		assertMenus(new Rectangle(0, 0, W, 125), new Rectangle(0, 126, W, 24),
				new Rectangle(0, 151, W, 24), new Rectangle(0, 176, W, 24));
	}

	/** A press on another header animates the switch on the event thread; doClick too. */
	@Test
	public void switchMenus() throws Exception {
		open(300, 1, 1, 1, 1);
		JSideMenu third = menu(2);
		// The press and the pause share one task, so the event thread is held for 100 ms and no
		// animation step can run; the height staying 24 shows steps are made on that thread.
		onEdt(() -> {
			send(third, MouseEvent.MOUSE_PRESSED, 70, 10, MouseEvent.BUTTON1);
			assertTrue(bar.isAnimating());
			LockSupport.parkNanos(100000000L);
			assertEquals("no step while the event thread is busy", 24, third.getHeight());
		});
		Set<Integer> heights = new HashSet<Integer>();
		// Polls for at most about 3 s, recording heights seen while the switch runs; anything
		// other than 24 or 225 is an in-between step.
		for (int t = 0; t < 3000 && bar.isAnimating(); t++) {
			heights.add(third.getHeight());
			Thread.sleep(1);
		}
		heights.removeAll(Arrays.asList(24, 225));
		assertFalse("no step between collapsed and expanded", heights.isEmpty());
		// Two headers above, 2 * 25 = 50, and the same 225 px body as menu 0 had.
		awaitLayout(third, new Rectangle(0, 50, W, 225));
		assertEquals(2, bar.getSelectionModel().getSelectedIndex());

		onEdt(() -> menu(0).doClick());
		awaitLayout(menu(0), new Rectangle(0, 0, W, 225));
		assertEquals(0, bar.getSelectionModel().getSelectedIndex());
	}

	/** Items are stacked under the header and painted with their icon and text. */
	@Test
	public void itemsInAMenu() throws Exception {
		open(300, 3);
		JSideMenu menu = menu(0);
		// Rows fill the width less a 1 px border on each side, 138 px, and are placed relative to
		// the item area below the header.
		for (int i = 0; i < 3; i++)
			assertEquals(new Rectangle(1, i * 54, W - 2, 54), item(menu, i).getBounds());
		BufferedImage large = paint(menu);
		// Painted coordinates add the 24 px header; the 32 px red icon sits near the middle of the
		// first 54 px row, so x = 70 falls on it.
		assertEquals(Color.red.getRGB(), large.getRGB(70, 24 + 21));
		assertTrue("text below the icon", hasText(large, 1, 24 + 40, W, 24 + 54));
		assertFalse("no text beside the icon", hasText(large, 1, 24, 50, 24 + 38));

		onEdt(() -> menu.setViewType(JSideMenu.SMALL_ICONS_VIEW));
		BufferedImage small = paint(menu);
		// In the small view the 16 px blue icon starts near the left edge, and text begins right
		// of x = 21.
		assertEquals(Color.blue.getRGB(), small.getRGB(9, 24 + 8));
		assertTrue("text right of the icon", hasText(small, 21, 24, W, 24 + 20));
		assertFalse("no text left of it", hasText(small, 1, 24, 19, 24 + 20));
	}

	/** A press and release on an item's icon, or on its text, fire its text as the command. */
	@Test
	public void clickAnItem() throws Exception {
		open(300, 3);
		JSideMenu menu = menu(0);
		List<String> commands = listen(menu);
		// y = 24 + 54 + 17 hits the second item's icon and 24 + 108 + 38 the third item's text, so
		// the commands are items 0.1 and 0.2.
		onEdt(() -> click(menu, 70, 24 + 54 + 17));
		onEdt(() -> click(menu, 70, 24 + 108 + 38));
		assertEquals(Arrays.asList("Item 0.1", "Item 0.2"), commands);
	}

	/** Hover raises a header or an item, leaving clears it, a press sinks it until release. */
	@Test
	public void hoverAndPressLook() throws Exception {
		open(300, 3);
		JSideMenu menu = menu(0);
		JSideMenuItem first = item(menu, 0);
		// y = 23 is the header's last row, the spot that turns dark grey under the mouse.
		int idle = paint(menu).getRGB(70, 23);
		onEdt(() -> send(menu, MouseEvent.MOUSE_MOVED, 70, 10, MouseEvent.NOBUTTON));
		assertTrue(menu.isMouseOver());
		assertEquals(Color.darkGray.getRGB(), paint(menu).getRGB(70, 23));
		assertTrue(idle != Color.darkGray.getRGB());

		// Moving from the header onto the first item moves the hover mark with it: the header
		// loses it and the item gains it.
		onEdt(() -> send(menu, MouseEvent.MOUSE_MOVED, 70, 24 + 17, MouseEvent.NOBUTTON));
		assertFalse(menu.isMouseOver());
		assertTrue(first.isMouseOver());
		// (64, 28) is a pixel of the first item's top area, painted white while hovered and black
		// while pressed.
		assertEquals(Color.white.getRGB(), paint(menu).getRGB(64, 24 + 4));

		onEdt(() -> send(menu, MouseEvent.MOUSE_EXITED, 70, 24 + 17, MouseEvent.NOBUTTON));
		assertFalse(first.isMouseOver());
		assertEquals(menu.getMenuBackgroundColor().getRGB(), paint(menu).getRGB(64, 24 + 4));

		onEdt(() -> send(menu, MouseEvent.MOUSE_PRESSED, 70, 24 + 17, MouseEvent.BUTTON1));
		assertTrue(first.isMouseDown());
		assertEquals(Color.black.getRGB(), paint(menu).getRGB(64, 24 + 4));
		onEdt(() -> send(menu, MouseEvent.MOUSE_RELEASED, 70, 24 + 17, MouseEvent.BUTTON1));
		assertFalse(first.isMouseDown());
	}

	/** The painted scroll buttons scroll one row down and back up. */
	@Test
	public void scrolling() throws Exception {
		// Eight 54 px rows need 432 px but only 300 - 24 = 276 are free, so a scroll-down button
		// appears and no scroll-up one.
		open(300, 8);
		JSideMenu menu = menu(0);
		paint(menu);
		assertTrue(menu.isPaintScrollDownButton());
		assertFalse(menu.isPaintScrollUpButton());
		// A 12 px button 4 px in from the bottom-right corner; the click at (130, 290) lands
		// inside it.
		assertEquals(new Rectangle(W - 16, 300 - 16, 12, 12), menu.getScrollDownButtonRect());
		onEdt(() -> click(menu, W - 10, 300 - 10));
		assertEquals(-54, menu.getScrollDY());
		assertEquals(-54, item(menu, 0).getY());

		paint(menu);
		assertTrue(menu.isPaintScrollUpButton());
		// After one scroll the up button is painted near the top of the item area, and a click
		// there returns the offset to 0.
		onEdt(() -> click(menu, W - 10, 24 + 10));
		assertEquals(0, menu.getScrollDY());
	}

	/** The view type switches every item, resets the offset and is announced, as text is. */
	@Test
	public void viewType() throws Exception {
		open(300, 16);
		JSideMenu menu = menu(0);
		List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
		menu.addPropertyChangeListener(e -> events.add(e));
		onEdt(() -> menu.scrollDown());
		// The scroll done before the switch must be reset, since 20 px rows change which offsets
		// are whole rows.
		onEdt(() -> menu.setViewType(JSideMenu.SMALL_ICONS_VIEW));
		assertEquals(0, menu.getScrollDY());
		for (int i = 0; i < 16; i++) {
			assertEquals(new Rectangle(1, i * 20, W - 2, 20), item(menu, i).getBounds());
			assertSame(SMALL, item(menu, i).getIcon());
		}
		PropertyChangeEvent e = events.get(events.size() - 1);
		assertEquals("viewType", e.getPropertyName());
		assertEquals(JSideMenu.LARGE_ICONS_VIEW, e.getOldValue());
		assertEquals(JSideMenu.SMALL_ICONS_VIEW, e.getNewValue());

		onEdt(() -> menu.setViewType(JSideMenu.LARGE_ICONS_VIEW));
		assertEquals(54, item(menu, 15).getHeight());
		assertSame(LARGE, item(menu, 15).getIcon());
		onEdt(() -> menu.setText("Renamed"));
		// Text changes are reported under the name "text" through the same listeners.
		assertEquals("text", events.get(events.size() - 1).getPropertyName());
	}

	/** Text and both icons live in the item's model; icon changes reach its listeners. */
	@Test
	public void itemTextAndIcons() {
		JSideMenuItem item = new JSideMenuItem("Inbox");
		SideMenuItemModel model = (SideMenuItemModel) item.getModel();
		assertTrue(model instanceof DefaultSideMenuItemModel);
		int[] changes = {0};
		// The counter shows two change events for the four calls, matching the two icon sets.
		model.addChangeListener(e -> changes[0]++);
		item.setIcon(LARGE);
		item.setViewType(JSideMenu.SMALL_ICONS_VIEW);
		// Set while the view is small, so it is kept as the small icon; the earlier set, in large
		// view, kept the large one.
		item.setIcon(SMALL);
		item.setText("Outbox");
		assertEquals(2, changes[0]);
		assertSame(SMALL, model.getSmallIcon());
		assertSame(LARGE, model.getLargeIcon());
		assertSame(SMALL, item.getIcon());
		assertEquals("Outbox", model.getText());
		assertEquals("Outbox", item.getText());
		item.setViewType(JSideMenu.LARGE_ICONS_VIEW);
		assertSame(LARGE, item.getIcon());
	}

	/**
	 * A bar too short for all headers: with room for all but one, the selected menu gets what is left
	 * above the menus below it, which are flush with the bottom; with less, all are stacked from the
	 * top.
	 */
	@Test
	public void shortBar() throws Exception {
		open(90, 1, 1, 1, 1);
		// 90 - 3 * 25 = 15 px are left for the selected menu, with the other headers below it.
		assertMenus(new Rectangle(0, 0, W, 15), new Rectangle(0, 15, W, 24),
				new Rectangle(0, 40, W, 24), new Rectangle(0, 65, W, 24));
		resize(60);
		// At 60 px even three stacked headers (75 px) do not fit, so every menu keeps 24 px and
		// they run past the bar's bottom.
		assertMenus(new Rectangle(0, 0, W, 24), new Rectangle(0, 25, W, 24),
				new Rectangle(0, 50, W, 24), new Rectangle(0, 75, W, 24));
	}

	/** The offset stays within whole rows that reach the last item, after scrolls and resizes. */
	@Test
	public void scrollOffsetInRange() throws Exception {
		open(300, 8);
		JSideMenu menu = menu(0);
		scrollToEnd(menu);
		// The rows overflow by 432 - 276 = 156 px; whole rows cover that at 3 * 54 = 162, so five
		// scroll calls stop at -162.
		assertEquals(-162, menu.getScrollDY());
		assertFalse(menu.isPaintScrollDownButton());
		assertTrue(menu.isPaintScrollUpButton());
		// At 500 px the 476 px area holds all 432 px, so the offset returns to 0.
		resize(500);
		assertEquals(0, menu.getScrollDY());
		assertFalse(menu.isPaintScrollUpButton());

		resize(300);
		scrollToEnd(menu);
		// A 406 px bar leaves 382 px, 50 short, so one row (-54) is the most the offset may keep.
		resize(28 + 8 * 54 - 54);
		assertEquals(-54, menu.getScrollDY());
	}

	/** Presses that change nothing: beside the icon and text, with another button, while animating. */
	@Test
	public void ignoredPresses() throws Exception {
		open(300, 1, 1, 1);
		JSideMenu first = menu(0);
		List<String> commands = listen(first);
		// x = 3 is left of both icon and text, so the release fires no command.
		onEdt(() -> click(first, 3, 24 + 17));
		onEdt(() -> send(first, MouseEvent.MOUSE_PRESSED, 70, 24 + 17, MouseEvent.BUTTON3));
		assertFalse(item(first, 0).isMouseDown());
		onEdt(() -> send(menu(2), MouseEvent.MOUSE_PRESSED, 70, 10, MouseEvent.BUTTON3));
		assertFalse(bar.isAnimating());
		// Both presses run in one task, so the second arrives while the first switch is animating
		// and is dropped; menu 1 ends up with 300 - 2 * 25 = 250.
		onEdt(() -> {
			send(menu(1), MouseEvent.MOUSE_PRESSED, 70, 10, MouseEvent.BUTTON1);
			send(menu(2), MouseEvent.MOUSE_PRESSED, 70, 10, MouseEvent.BUTTON1);
		});
		awaitLayout(menu(1), new Rectangle(0, 25, W, 250));
		assertEquals(1, bar.getSelectionModel().getSelectedIndex());
		assertTrue(commands.isEmpty());
	}

	/** Menus and items of other types are refused. */
	@Test
	public void otherTypesRefused() throws Exception {
		open(300, 1);
		onEdt(() -> {
			// add returns null instead of the component when the type is refused.
			assertNull(bar.add(new JMenu("plain")));
			assertNull(menu(0).add(new JMenuItem("plain")));
		});
		assertEquals(1, bar.getMenuCount());
		assertEquals(1, menu(0).getItemCount());
	}

	void open(int height, int... itemCounts) throws Exception {
		onEdt(() -> {
			bar = new JSideMenuBar();
			for (int m = 0; m < itemCounts.length; m++) {
				JSideMenu menu = new JSideMenu("Menu " + m);
				for (int i = 0; i < itemCounts[m]; i++)
					menu.add(new JSideMenuItem("Item " + m + "." + i, SMALL, LARGE));
				bar.add(menu);
			}
			frame = new JFrame();
			// A null layout leaves the bar's size entirely to resize; the 300 x 700 frame is large
			// enough for every bar height used here.
			frame.getContentPane().setLayout(null);
			frame.getContentPane().add(bar);
			frame.setSize(300, 700);
			frame.setVisible(true);
		});
		resize(height);
	}

	/** Resizes the bar, then lets the resize event through. */
	void resize(int height) throws Exception {
		onEdt(() -> bar.setSize(W, height));
		// The empty task is queued behind the resize's component event, so by the time it returns
		// the bar's listener has seen it.
		onEdt(() -> {});
	}

	JSideMenu menu(int i) {
		return (JSideMenu) bar.getMenu(i);
	}

	static JSideMenuItem item(JSideMenu menu, int i) {
		return (JSideMenuItem) menu.getItem(i);
	}

	void assertMenus(Rectangle... bounds) throws Exception {
		onEdt(() -> {
			for (int i = 0; i < bounds.length; i++)
				assertEquals("menu " + i, bounds[i], menu(i).getBounds());
		});
	}

	void awaitLayout(JSideMenu menu, Rectangle bounds) throws Exception {
		BooleanSupplier done = () -> !bar.isAnimating() && menu.getBounds().equals(bounds);
		// Waits up to 300 * 10 ms for the animation to finish at the expected bounds, then
		// asserts, so a timeout fails with both rectangles shown.
		for (int t = 0; t < 300 && !done.getAsBoolean(); t++)
			Thread.sleep(10);
		assertEquals(bounds, menu.getBounds());
		// Lets any task queued by the last animation step finish before the test reads more state.
		onEdt(() -> {});
	}

	static void scrollToEnd(JSideMenu menu) throws Exception {
		onEdt(() -> {
			// Five scroll calls are more than any test needs, so they also check that the offset
			// is clamped.
			for (int i = 0; i < 5; i++)
				menu.scrollDown();
		});
	}

	static List<String> listen(JSideMenu menu) {
		List<String> commands = new ArrayList<String>();
		for (int i = 0; i < menu.getItemCount(); i++)
			menu.getItem(i).addActionListener(e -> commands.add(e.getActionCommand()));
		return commands;
	}

	static void click(JSideMenu menu, int x, int y) {
		send(menu, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1);
		send(menu, MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1);
	}

	/** Dispatches a mouse event to the menu, the component that the toolkit sends it to. */
	static void send(Component c, int id, int x, int y, int button) {
		// Only presses carry a button-down mask; a release reports the button as already up.
		int mask = id != MouseEvent.MOUSE_PRESSED ? 0
				: button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mask, x, y, 1, false, button));
	}

	static BufferedImage paint(Component c) throws Exception {
		// Uses the component's current size, so the component must be laid out before painting.
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		onEdt(() -> {
			Graphics g = image.getGraphics();
			c.paint(g);
			g.dispose();
		});
		return image;
	}

	/** Whether the area holds the light pixels of the items' white text. */
	static boolean hasText(BufferedImage image, int x0, int y0, int x1, int y1) {
		// The icons are pure red and blue with green 0, so only light pixels such as white text
		// pass the > 200 test.
		for (int y = y0; y < y1; y++)
			for (int x = x0; x < x1; x++)
				if (new Color(image.getRGB(x, y)).getGreen() > 200)
					return true;
		return false;
	}

	static Icon square(int size, Color color) {
		return new Icon() {
			public void paintIcon(Component c, Graphics g, int x, int y) {
				g.setColor(color);
				g.fillRect(x, y, size, size);
			}

			public int getIconWidth() {
				return size;
			}

			public int getIconHeight() {
				return size;
			}
		};
	}

	static void onEdt(Runnable task) throws Exception {
		// invokeAndWait wraps anything thrown by the task, so a failed assert on the event thread
		// still fails the test.
		SwingUtilities.invokeAndWait(task);
	}
}
