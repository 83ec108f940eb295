package ro.galrifen.javax.swing.sidemenu;

import javax.swing.DefaultButtonModel;
import javax.swing.Icon;

/**
 * Button model that also carries a text, a small icon and a large icon. Changing an icon notifies
 * the model's change listeners; changing the text does not.
 */
public class DefaultSideMenuItemModel extends DefaultButtonModel implements SideMenuItemModel  {

    private Icon smallIcon;
    private Icon largeIcon;
    private String text;
    
    public DefaultSideMenuItemModel(){
    }
    
    public DefaultSideMenuItemModel(String text){
	setText(text);
    }
    
    /**
     * The text is set first, then the large icon, then the small icon. Each icon setter fires its
     * own change event.
     */
    public DefaultSideMenuItemModel(String text, Icon smallIcon, Icon largeIcon){
	setText(text);
	setLargeIcon(largeIcon);
	setSmallIcon(smallIcon);
    }
    
    /**
     * @return Returns the smallIcon.
     */
    public Icon getSmallIcon() {
	return smallIcon;
    }
    /**
     * @param icon The smallIcon to set.
     */
    public void setSmallIcon(Icon icon) {
	this.smallIcon = icon;
	// Listeners get a plain ChangeEvent with no old value.
	fireStateChanged();
    }
    /**
     * @return Returns the largeIcon.
     */
    public Icon getLargeIcon() {
	return largeIcon;
    }
    /**
     * @param largeIcon The largeIcon to set.
     */
    public void setLargeIcon(Icon largeIcon) {
	this.largeIcon = largeIcon;
	fireStateChanged();
    }
    /**
     * @return Returns the text.
     */
    public String getText() {
	return text;
    }
    /**
     * @param text The text to set.
     */
    public void setText(String text) {
	this.text = text;
    }
    
    
}
