/*
 * Button model that adds text and separate small and large icons, which JSideMenuItem picks by its
 * view type.
 */
package ro.galrifen.javax.swing.sidemenu;

import javax.swing.ButtonModel;
import javax.swing.Icon;

public interface SideMenuItemModel extends ButtonModel {

	public Icon getSmallIcon();
	
	public Icon getLargeIcon();
	
	public void setSmallIcon(Icon smallIcon);
	
	public void setLargeIcon(Icon largeIcon);
	
	public String getText();
	
	public void setText(String text);
	
}
