/*
 * Swing menu item whose text and two icons, small and large, live in a SideMenuItemModel. The
 * item's view type decides which icon getIcon and setIcon use and which row height it reports. The
 * owning menu, given through setMenu, supplies the font metrics and vertical offset for
 * hit-testing, and action notifies the item's action listeners.
 */
package ro.galrifen.javax.swing.sidemenu;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

/**
 * Menu item of a side menu; keeps a small and a large icon and shows the one
 * matching its view type (1 = small, 2 = large).
 */
public class JSideMenuItem extends JMenuItem {

	/**
	 * Returned by getUIClassID; the static block maps it to the delegate class name in UIManager.
	 */
	private static final String uiClassID = "SideMenuItemUI";

	private int viewType;
	/**
	 * Hover and press flags are only stored; changing them does not repaint.
	 */
	private boolean mouseOver;
	private boolean mouseDown;
	/**
	 * Owning menu; while it is null, isOverHotArea returns false.
	 */
	private JSideMenu menu;
	
	static{
		   UIManager.put("JSideMenuItem", "SideMenuItemUI");
		   UIManager.put(uiClassID, "ro.galrifen.javax.swing.plaf.SideMenuItemUI");
	}

	public JSideMenuItem() {
		// The model must be a SideMenuItemModel, because setText and setIcon cast to it without
		// checking.
		setModel(new DefaultSideMenuItemModel());
		myInit();
	}
	
	public JSideMenuItem(String text){
		setModel(new DefaultSideMenuItemModel(text));
		myInit();
	}

	public JSideMenuItem(String text, Icon smallIcon, Icon largeIcon) {
		setModel(new DefaultSideMenuItemModel(text, smallIcon, largeIcon));
		myInit();
	}
	
	public String getUIClassID(){
		return uiClassID;
	}
	
	public void myInit(){
		
		// Absolute layout, and every new item starts in the large icons view.
		setLayout(null);
		setViewType(JSideMenu.LARGE_ICONS_VIEW);

	}
	
	public String getText() {
		// Other model types fall back to the standard button text.
		if(getModel() instanceof SideMenuItemModel){
			return ((SideMenuItemModel)getModel()).getText();
		}
		return super.getText();
	}

	

	/**
	 * The icon goes into the slot for the current view type, so the same call changes the small
	 * icon in small view and the large icon in large view. Any other view type stores nothing but
	 * still repaints.
	 */
	public void setIcon(Icon defaultIcon) {
		if(getViewType() == JSideMenu.SMALL_ICONS_VIEW){
			((SideMenuItemModel)getModel()).setSmallIcon(defaultIcon);
		}else if(getViewType() == JSideMenu.LARGE_ICONS_VIEW){
			((SideMenuItemModel)getModel()).setLargeIcon(defaultIcon);
		}
		
		this.repaint();
	}

	
	public void setText(String text) {
		((SideMenuItemModel)getModel()).setText(text);
		this.repaint();
	}

	
	public Icon getIcon() {
		if(getViewType() == JSideMenu.SMALL_ICONS_VIEW){
			return ((SideMenuItemModel)getModel()).getSmallIcon();
		}else if(getViewType() == JSideMenu.LARGE_ICONS_VIEW){
			return ((SideMenuItemModel)getModel()).getLargeIcon();
		}
		// Reached for view types other than small and large.
		return null;
	}

	public int getViewType() {
		return viewType;
	}
	
	public void setViewType(int viewType) {
		this.viewType = viewType;
		this.repaint();
	}

	
	
	/**
	 * Width is ignored; only the small icons view gets the short row.
	 */
	public int getPreferredHeightWithGivenWidth(int width){
		if(this.getViewType() == JSideMenu.SMALL_ICONS_VIEW){
			return JSideMenuBar.SMALL_ITEM_HEIGHT;
		}else {
			return JSideMenuBar.LARGE_ITEM_HEIGHT;
		}
	}
	


	public boolean isMouseOver() {
		return mouseOver;
	}

	public void setMouseOver(boolean mouseOver) {
		this.mouseOver = mouseOver;
	}
	
	public boolean isMouseDown() {
		return mouseDown;
	}

	public void setMouseDown(boolean mouseDown) {
		this.mouseDown = mouseDown;
	}
	
	public boolean isOverHotArea(Point p){
		Rectangle b = this.getBounds();
		Rectangle iconRect = new Rectangle();
		Rectangle textRect = new Rectangle();
		if(this.getMenu() == null){
			return false;
		}
		
		// Font metrics come from the menu's graphics, so the test fails while the menu has no
		// graphics.
		Graphics g = this.getMenu().getGraphics();
		if(g == null)return false;
		FontMetrics fm = g.getFontMetrics();
		g.dispose();
		if(fm == null)return false;
		
		String txt = this.getText();
		int deltaX = b.x;
		// The item bounds are shifted down by the menu's preferred height before p is tested.
		int deltaY = b.y + this.menu.getMenuPreferredHeight();
		int txtlen = fm.charsWidth(txt.toCharArray(), 0, txt.length());
		// The large branch checks the menu's view type but the small branch checks the item's own.
		// If neither matches, both rectangles stay empty and the method returns false.
		if(this.menu.getViewType() == JSideMenu.LARGE_ICONS_VIEW){				
			// large view: icon centered horizontally, text below it
			iconRect.setBounds(
					deltaX + (b.width - 34) / 2, 
					deltaY , 
					34, 
					34);
			
			// Example: with width 100 and text 40 px wide, the text starts 30 px right of b.x,
			// just below the 34 px icon, which starts 33 px in.
			textRect.setBounds(
					deltaX + (b.width - txtlen) / 2, 
					deltaY + 34,
					txtlen,
					fm.getAscent());
		}else if(this.getViewType() == JSideMenu.SMALL_ICONS_VIEW){
			// small view: icon on the left, text right of it
			iconRect.setBounds(
					deltaX,
					deltaY,
					18 ,
					18);
			
			textRect.setBounds(
					deltaX + 18,
					deltaY,
					txtlen,
					fm.getAscent());
		}			
				
		if(iconRect.contains(p))return true;
		if(textRect.contains(p))return true;
		
		return false;
	}

	public JSideMenu getMenu() {
		return menu;
	}

	public void setMenu(JSideMenu menu) {
		this.menu = menu;
	}	
	
	public void action(){
		// The action command is the item text and the event id is 0.
		ActionEvent ae = new ActionEvent(this, 0, getText());
		this.fireActionPerformed(ae);
	}
}
