/*
 * Opens a window with a side menu bar of four menus on its left and a centred hint beside it;
 * every item shares one listener that prints its action command, its text. All Swing work runs on
 * the event thread through invokeLater.
 */
package ro.galrifen.javax.swing.sidemenu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Example host program: a window with a side menu bar on its left. Clicking an item prints its
 * text.
 */
public class SideMenuExample {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				show();
			}
		});
	}

	static void show() {
		// Both icons come from the current look and feel, so the example needs no image files.
		Icon smallIcon = UIManager.getIcon("Tree.leafIcon");
		Icon largeIcon = UIManager.getIcon("OptionPane.informationIcon");
		ActionListener printer = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println(e.getActionCommand());
			}
		};

		JSideMenuBar bar = new JSideMenuBar();
		// The WEST region of BorderLayout sizes its child to its preferred width, here 140 px.
		bar.setPreferredSize(new Dimension(140, 400));
		String[] menus = {"Mail", "Calendar", "Contacts", "Notes"};
		for (int m = 0; m < menus.length; m++) {
			JSideMenu menu = new JSideMenu(menus[m]);
			// Menu m gets 3 + m items, so the menus hold 3, 4, 5 and 6.
			for (int i = 1; i <= 3 + m; i++) {
				JSideMenuItem item = new JSideMenuItem(menus[m] + " " + i, smallIcon, largeIcon);
				item.addActionListener(printer);
				menu.add(item);
			}
			bar.add(menu);
			// Only the third menu, Contacts, switches to small icons, after it has been added with
			// all its items.
			if (m == 2)
				menu.setViewType(JSideMenu.SMALL_ICONS_VIEW);
		}

		JFrame frame = new JFrame("Side menu bar");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(bar, BorderLayout.WEST);
		JLabel hint = new JLabel("Pick an item on the left", JLabel.CENTER);
		frame.getContentPane().add(hint, BorderLayout.CENTER);
		frame.setSize(480, 400);
		frame.setVisible(true);
	}
}
