/*
 * Lays out a vertical stack of JSideMenu panels in which one menu, the one selected in the bar's
 * selection model, is expanded and the others show only their headers. add accepts only JSideMenu,
 * selects the first one added, and then calls layoutMenus, which sets every menu's bounds and then
 * has each menu lay out its items. JSideMenu.select changes the selection and then calls
 * layoutAnimatingMenus, whose timer ticks call drawAnimatingMenus to resize the menus between the
 * old and new selection step by step before a final layoutMenus. The old selection is kept in
 * previousSelectedMenuIndex and the animation step in speed, both shared across these calls.
 */
package ro.galrifen.javax.swing.sidemenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.Timer;
import javax.swing.UIManager;

public class JSideMenuBar extends JMenuBar {
	
	/**
	 * Row heights in pixels for each view type; JSideMenu uses them as its scroll step and
	 * computes its needed height as item count times row height, so three large items need 162.
	 */
	public static final int SMALL_ITEM_HEIGHT = 20;
	public static final int LARGE_ITEM_HEIGHT = 54;
    
    static {
	UIManager.put("JSideMenuBar", "SideMenuBarUI");
	UIManager.put("SideMenuBarUI", "ro.galrifen.javax.swing.plaf.SideMenuBarUI");
    }
    
    public String getUIClassID() {
	return uiClassID;
    }
    
    private static final String uiClassID = "SideMenuBarUI";

    /**
     * Selected index as of the last full layout, or -1 before the first one; layoutMenus
     * overwrites it only at its end, so during an animation it still holds the old selection.
     */
    private int previousSelectedMenuIndex = -1;
    
    private boolean animating;
    
    /**
     * -1 while idle; each timer tick raises it, and the values 0 to percents.length-1 index
     * percents.
     */
    public transient int speed = -1;
    
    /**
     * Share of the free height that the expanding menu gets at each tick; it never reaches 1,
     * because the final layoutMenus sets the end state.
     */
    public float[] percents = {0.08f, 0.16f, 0.28f, 0.44f, 0.60f};

    public JSideMenuBar() {
	super();
	
	// With no layout manager, layoutMenus and drawAnimatingMenus place every menu themselves.
	setLayout(null);
    }

    public JMenu add(JMenu c) {
	// Anything that is not a JSideMenu is not added, and null is returned.
	if (c instanceof JSideMenu){
	    JSideMenu menu = (JSideMenu) c;
	    super.add(menu);
	    int menusCount = getMenuCount();
	    if (menusCount > 1){
		// not the first menu, keep it collapsed
		menu.setSelected(false);
	    }else{
		// first menu added, select it
		setSelected(menu);
		menu.setSelected(true);
	    }
	    
	    layoutMenus();
	    
	    return menu;
	}else{
	    return null;
	}
    }
    
    public void layoutMenus(){
	int noMenus = getMenuCount();
	if (noMenus == 0)
	    return;
	
	int idxExpandedMenu = getSelectionModel().getSelectedIndex();
	
	int width  = getWidth();
	int height = getHeight(); 
	// Each header slot is the first menu's header height plus one pixel of gap, since each menu's
	// bounds are one pixel shorter than its slot; every menu is assumed to share the first one's
	// header height.
	int menuPrefHeight = ((JSideMenu)getMenu(0)).getMenuPreferredHeight()+1;
	int notExpandedMenus = noMenus - 1;
	
	// Example: height 300, three 24-px headers (slot 25), menu 1 selected: menu 0 sits at 0 and is
	// 24 high, menu 1 sits at 25 and is 250 high, and menu 2 sits at 276 and is 24 high, ending at
	// 300.
	if (height >= noMenus * menuPrefHeight){
            int expandedMenuHeight = height - notExpandedMenus * menuPrefHeight;
            int y = 0;
            int dy = 0;
            for (int i = 0; i < noMenus; i++){
        	if (i == idxExpandedMenu){
        	    dy = expandedMenuHeight + 1;
        	}else{
		    dy = menuPrefHeight;
		}
        	getMenu(i).setBounds(0, y, width, dy - 1);
        	y += dy;
            }
        }else{
            int expandedMenuHeight = height - notExpandedMenus * menuPrefHeight;
            // Negative when even the collapsed headers do not fit; all menus are then stacked as
            // headers and the last ones run past the bottom edge.
            if (expandedMenuHeight < 0){
        	int y = 0;
        	
        	for (int i = 0; i < noMenus; i++){
        	    getMenu(i).setBounds(0, y, width, menuPrefHeight - 1);
        	    y += menuPrefHeight;
                }
                
            }else{
        	// Menus above the selected one are stacked from the top, and the selected one gets the
        	// height left, less than a header. The rest are stacked flush with the bottom edge.
        	int y = 0;
        	
        	for (int i = 0; i <= idxExpandedMenu; i++){
        	    getMenu(i).setBounds(0, y, width, i < idxExpandedMenu ? menuPrefHeight - 1 : expandedMenuHeight);
		    y += menuPrefHeight;
        	}
        	
        	int noMenusBelow = noMenus - (idxExpandedMenu + 1);
        	y = height - noMenusBelow * menuPrefHeight;
        	
        	for (int i = idxExpandedMenu + 1; i < noMenus; i++){
        	    getMenu(i).setBounds(0, y, width, menuPrefHeight - 1);
		    y += menuPrefHeight;
        	}
            }
	}

	/* let each menu lay out its items */
	for (int i = 0; i < getMenuCount(); i++){
	    JSideMenu m = (JSideMenu)getMenu(i);
	    m.layoutItems();
	}
	
	// Recorded last, after the items are laid out, so the next animation starts from this
	// selection.
	previousSelectedMenuIndex = idxExpandedMenu;
    }

    /**
     * @return Returns the animating.
     */
    public boolean isAnimating() {
        return animating;
    }
    /**
     * @param animating The animating to set.
     */
    public void setAnimating(boolean animating) {
        this.animating = animating;
    }
    
    /**
     * Starts a new Swing Timer on each call, so the ticks run on the event thread: the first tick
     * comes after 5 ms, then one every 25 ms. With five percents, the sixth tick does the final
     * layout and stops the timer.
     */
    public void layoutAnimatingMenus(){
	    ActionListener task = new ActionListener(){
	
	        public void actionPerformed(ActionEvent e) {
	            speed ++;
	            
	            // On the tick after the last percent, speed returns to -1 and the real layout
	            // replaces the animated bounds.
	            if (speed == percents.length){
	        	speed = -1;
	        	setAnimating(false);
	        	layoutMenus();
	        	((Timer) e.getSource()).stop();
	            }else{
	        	drawAnimatingMenus();
	            }
	            	            
	            repaint();
	        }
	    };
	    
	    Timer timer = new Timer(25, task);
	    timer.setInitialDelay(5);
	    timer.start();

    }
    
    public void drawAnimatingMenus(){
	int noMenus = getMenuCount();
	if (noMenus == 0)
	    return;
	
	int expandingMenuIndex = getSelectionModel().getSelectedIndex();
	
	int width  = getWidth();
	int height = getHeight(); 
	
	// Only the menus from the upper to the lower of the old and new selections move; menus outside
	// that range keep their bounds.
	int fromMenu = Math.min(previousSelectedMenuIndex, expandingMenuIndex);
	int toMenu   = Math.max(previousSelectedMenuIndex, expandingMenuIndex);
	
	int menuPrefHeight = ((JSideMenu)getMenu(0)).getMenuPreferredHeight()+1;
	
	    if (fromMenu == toMenu)
		return;
	    
	    // The new selection is the upper menu, so it grows from y0 while the old one below it
	    // shrinks.
	    if (previousSelectedMenuIndex > expandingMenuIndex){
		// y0 is the top of the upper menu, with the headers above it stacked; y3 is where the
		// lower menu's slot would start if it and the menus below it were stacked against the
		// bottom edge.
		int y0 = fromMenu * menuPrefHeight;
		int y3 = height - (noMenus - toMenu) * menuPrefHeight;
		
		int playgroundHeight = y3 - y0;
                
		int menusBetweenCount = toMenu - fromMenu - 1;
                int menusBetweenHeight = menusBetweenCount * menuPrefHeight;
                
                // Example: height 300, three slots of 25, selection moving from 2 to 0: y0 is 0,
                // y3 is 275, and the free space is 275-25=250; at speed 0 the expanding menu gets
                // 20 and the shrinking one 230, ending at 275.
                int expandingMenuHeight = (int)((playgroundHeight - menusBetweenHeight) * percents[speed]);
                int shrinkingMenuHeight = (int)((playgroundHeight - menusBetweenHeight) * (1 - percents[speed]));

                int y1 = y0 + expandingMenuHeight;
                int y2 = y1 + menusBetweenHeight;
                
                getMenu(fromMenu).setBounds(0, y0, width, expandingMenuHeight);
                for (int i = fromMenu + 1; i < toMenu; i++){
                    getMenu(i).setBounds(0, y1 + (i - fromMenu - 1) * menuPrefHeight, width, menuPrefHeight);
                }
                getMenu(toMenu).setBounds(0, y2, width, shrinkingMenuHeight);
                
	    }else{
		// Here the upper menu is the old selection and shrinks, while the new selection below it
		// grows.
		int y0 = fromMenu * menuPrefHeight;
		int y3 = height - (noMenus - toMenu) * menuPrefHeight;
		
		int playgroundHeight = y3 - y0;
                
		int menusBetweenCount = toMenu - fromMenu - 1;
                int menusBetweenHeight = menusBetweenCount * menuPrefHeight;
                
                int expandingMenuHeight = (int)((playgroundHeight - menusBetweenHeight) * percents[speed]);
                int shrinkingMenuHeight = (int)((playgroundHeight - menusBetweenHeight) * (1 - percents[speed]));

                int y1 = y0 + shrinkingMenuHeight;
                int y2 = y1 + menusBetweenHeight;
                
	    	getMenu(fromMenu).setBounds(0, y0, width, shrinkingMenuHeight);
                for (int i = fromMenu + 1; i < toMenu; i++){
                    getMenu(i).setBounds(0, y1 + (i - fromMenu - 1) * menuPrefHeight, width, menuPrefHeight);
                }
                getMenu(toMenu).setBounds(0, y2, width, expandingMenuHeight);
            }
	
	((JSideMenu)getMenu(fromMenu)).layoutItems();
	((JSideMenu)getMenu(toMenu)).layoutItems();
    }
}
