package ro.galrifen.javax.swing.sidemenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

/**
 * Menu drawn as one section of a JSideMenuBar: a header strip of menuPreferredHeight pixels, with
 * its items stacked below it. The items are shifted vertically by scrollDY.
 */
public class JSideMenu extends JMenu {
	
    static {
	// This runs before any constructor, so the "SideMenuUI" id already resolves to its UI class
	// when JMenu's constructor installs the UI.
	UIManager.put("JSideMenu", "SideMenuUI");
	UIManager.put("SideMenuUI","ro.galrifen.javax.swing.plaf.SideMenuUI");
    }
    
    public String getUIClassID() {
	return uiClassID;
    }
    
    /**
     * Must match the key registered in the static block.
     */
    private static final String uiClassID = "SideMenuUI";
    
    /** Name used for menus if no name has been given. */
    protected static final String DEFAULT_MENU_NAME = "Side Menu";
    
    /** The menu bar this menu belongs to */
    private JSideMenuBar menuBar = null;
    
    private int menuPreferredHeight; 
    private Color menuBackgroundColor; 
    
    /** mouse over the menu or not */
    private boolean mouseOver;
    
    private Rectangle hotSpot;
       
    private boolean mouseDown;
    
    private boolean selected;

    public transient Rectangle itemsViewport = new Rectangle(0,0,0,0);
    public transient Rectangle scrollViewport = new Rectangle(0,0,0,0);
    
    public int scrollPreferredWidth = 20;
    
    public Rectangle itemsBounds = new Rectangle(0,0,0,0);
    
    /**
     * Offset of the first item from the top of the item area. It is negative when the list has
     * been scrolled down.
     */
    private int scrollDY = 0;
    
    private boolean paintScrollDownButton = true;
    private boolean paintScrollUpButton = true;
    
    public static final int SMALL_ICONS_VIEW = 1;
    public static final int LARGE_ICONS_VIEW = 2;
    
    private int viewType = LARGE_ICONS_VIEW;
    
    // to give life to the scrolling buttons
    private boolean mouseOverUpButton;
    private boolean mouseOverDownButton;
    
    private boolean mouseDownUpButton;
    private boolean mouseDownDownButton;
    
    private Rectangle scrollUpButtonRect = new Rectangle(0,0,0,0);
    private Rectangle scrollDownButtonRect = new Rectangle(0,0,0,0);
    private boolean mouseDownUpScrollButton;
    private boolean mouseDownDownScrollButton;

    private int neededHeight;

    public JSideMenu() {
	this(DEFAULT_MENU_NAME);
    }

    public JSideMenu(String text) {
	super(text);
	
	myInit();
    }
    
    private void myInit(){
	setMenuPreferredHeight(24);
	setScrollDY(0);
	// The menu has no size yet at this point, so getWidth() is 0 and the hot spot starts with zero
	// width.
	setHotSpot(new Rectangle(0,0, getWidth(), getMenuPreferredHeight()));
	setMenuBackgroundColor(new Color(0x80,0x80,0x80));
	setBackground(UIManager.getColor("control"));
    }

    /**
     * @return Returns the menuPreferredHeight.
     */
    public int getMenuPreferredHeight() {
        return menuPreferredHeight;
    }
    /**
     * @param menuPreferredHeight The menuPreferredHeight to set.
     */
    public void setMenuPreferredHeight(int menuPreferredHeight) {
        this.menuPreferredHeight = menuPreferredHeight;
    }
    /**
     * @return Returns the menuBackgroundColor.
     */
    public Color getMenuBackgroundColor() {
        return menuBackgroundColor;
    }
    /**
     * @param menuBackgroundColor The menuBackgroundColor to set.
     */
    public void setMenuBackgroundColor(Color menuBackgroundColor) {
        this.menuBackgroundColor = menuBackgroundColor;
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l){
	super.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l){
	super.removePropertyChangeListener(l);
    }
    
    /**
     * @return Returns the mouseOver.
     */
    public boolean isMouseOver() {
        return mouseOver;
    }
    /**
     * @param over The mouseOver to set.
     */
    public void setMouseOver(boolean over) {
	boolean oldMouseOver = this.mouseOver;
        this.mouseOver = over;
	firePropertyChange("mouseOver", oldMouseOver, over);
    }
    /**
     * @return Returns the hotSpot.
     */
    public Rectangle getHotSpot() {
        return hotSpot;
    }
    /**
     * @param hotSpot The hotSpot to set.
     */
    public void setHotSpot(Rectangle hotSpot) {
        this.hotSpot = hotSpot;
    }
    /**
     * @return Returns the mouseDown.
     */
    public boolean isMouseDown() {
        return mouseDown;
    }
    /**
     * @param pressed The mouseDown to set.
     */
    public void setMouseDown(boolean pressed) {
        this.mouseDown = pressed;
    }
    
    
    /**
     * The delay is ignored; the menu is selected at once.
     */
    public void doClick(int millies){
	select();
    }
    
    /**
     * Does nothing unless addNotify found a JSideMenuBar parent. The bar records the new selection
     * before the animation starts, because drawAnimatingMenus reads the selected index on each
     * tick.
     */
    public void select(){
	if (menuBar != null){
	    boolean oldSelected = isSelected();
	    // The menu selected until now is no longer selected.
	    JMenu previous = menuBar.getMenu(menuBar.getSelectionModel().getSelectedIndex());
	    if (previous != null)
		previous.setSelected(false);
	    menuBar.setSelected(this);
	    menuBar.setAnimating(true);
	    setSelected(true);
	    menuBar.layoutAnimatingMenus();
	    firePropertyChange("menu select",oldSelected, true);
	}
    }
    
    /**
     * Caches the parent as the owning bar. If the parent is not a JSideMenuBar, only a message is
     * printed and menuBar keeps its previous value.
     */
    public void addNotify(){
	super.addNotify();
	
	try{
	    menuBar = (JSideMenuBar) getParent();
	}
	
	
	catch(ClassCastException cce){
	    System.out.println("This SideMenu has to be added to an JSideMenuBar!");
	}
    }
    /**
     * @return Returns the selected.
     */
    public boolean isSelected() {
        return selected;
    }
    /**
     * @param selected The selected to set.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Rounds n to a multiple of dx, with halves rounding up: n=30, dx=20 gives 40, and n=29 gives
     * 20. For negative n the remainder is negative, so the result moves toward zero: -55 gives
     * -40. Returns 0 when n or dx is 0.
     */
    protected int snapToClosest(int n, int dx){
	if (dx == 0 || n == 0)
	    return 0;
	int reminder = n % dx;
	if (reminder >= dx / 2){
	    return n + (dx - reminder);
	}else{
	    return n - reminder;
	}
    }
    
    /**
     * Moves n up to the next multiple of dx; an exact multiple stays: 35 gives 40 and 40 gives 40
     * for dx=20. Returns 0 when n or dx is 0.
     */
    protected int ceil(int n, int dx){
	if (dx == 0 || n == 0)
	    return 0;
	int reminder = n % dx;
	return n + (dx - reminder) % dx;
    }
    
    /**
     * Computes the item viewport, keeps scrollDY within range, stacks the items from scrollDY, and
     * sets the scroll-button flags.
     */
    public void layoutItems(){
	int menuHeight = getMenuPreferredHeight();
	
	// For any other view type rowHeight stays 0, so snapToClosest and ceil return 0.
	int rowHeight = 0; // height of each menu item depending on {@link #viewType}
	
	if (viewType == SMALL_ICONS_VIEW)
	    rowHeight = JSideMenuBar.SMALL_ITEM_HEIGHT;
	else
	if (viewType == LARGE_ICONS_VIEW)
	    rowHeight = JSideMenuBar.LARGE_ITEM_HEIGHT;
	
	int height = getHeight(); int width = getWidth();
	
	Insets insets = new Insets(2,1,2,1);
	
	// Clamped at 0, so a collapsed menu with only its header showing gets an empty viewport.
	int itemsHeight=Math.max(0, height - (menuHeight + insets.top + insets.bottom));
	
	itemsViewport = new Rectangle(insets.left, menuHeight + insets.top, width 
		- (insets.left + insets.right),itemsHeight);
		
	int itemCount = getItemCount();
	
	// This local includes the header height and hides the field of the same name.
	int neededHeight = getNeededHeight() + menuHeight;
	
	int dy = 0;
	
	// All items fit, so the space below the last item is used to pull the list back to the top.
	// Example: height 200, header 24 and three 54-px items give a spare of 200-186=14. From
	// scrollDY -54 the space below is 14+54=68, and -54+68=14 snaps to 0.
	if (getNeededHeight() < itemsHeight){
	    int dy2 = height - neededHeight - getScrollDY();
	    
	    setScrollDY(Math.min(0, snapToClosest(getScrollDY()+dy2,rowHeight)));
	}else{
	    // Scrolled past the last item, so the offset is pulled back to the smallest whole number
	    // of rows that still reaches the end. Example: needed 270, viewport 150 gives
	    // ceil(120,54)=162, so scrollDY becomes -162.
	    if (-scrollDY + itemsHeight > getNeededHeight()){
		setScrollDY(-ceil(getNeededHeight()-itemsHeight, rowHeight));
	    }
	    
	    // An offset of less than one row is reset to the top.
	    if (-scrollDY > 0 && -scrollDY < rowHeight )
		setScrollDY(0);
	}
	
	// Item bounds start at scrollDY without the header height; paintChildren adds the header
	// offset when painting.
	int y = scrollDY;
	for (int i = 0; i < itemCount; i++){
	    // add() accepts only JSideMenuItem, so this cast holds for items added through it.
	    JSideMenuItem item = (JSideMenuItem)getItem(i);
	    
	    dy = item.getPreferredHeightWithGivenWidth(width - 
		    insets.left - insets.right);
	    
	    item.setBounds(insets.left, y, width - 
		    (insets.left + insets.right), dy);
	    y += dy;
	}
	// The height is the bottom of the last item, which already includes scrollDY.
	itemsBounds = new Rectangle(1,1,width - (insets.left + insets.right),y);

	if (getNeededHeight() + scrollDY > itemsHeight)
	    setPaintScrollDownButton(true);
	else
	    setPaintScrollDownButton(false);

	if (scrollDY < 0)
	    setPaintScrollUpButton(true);
	else
	    setPaintScrollUpButton(false);
	    
	repaint();
	
	for (int i = 0; i < getItemCount(); i++){
		getItem(i).repaint();
	}
    }
    

    /* (non-Javadoc)
     * @see javax.swing.JMenu#add(javax.swing.JMenuItem)
     */
    public JMenuItem add(JMenuItem c) {
	// Any other item type is not added, and null is returned.
	if (c instanceof JSideMenuItem){
	    JSideMenuItem menuItem = (JSideMenuItem) c;
	    super.add(menuItem);
	    menuItem.setMenu(this);
	    layoutItems();
	    repaint();
	    return menuItem;
	}else{
	    return null;
	}
    }

    /**
     * @return Returns the scrollDY.
     */
    public int getScrollDY() {
        return scrollDY;
    }
    /**
     * @param scrollDY The scrollDY to set.
     */
    public void setScrollDY(int scrollDY) {
        this.scrollDY = scrollDY;
        
        if (scrollDY < 0)
        	setPaintScrollUpButton(true);
        else
        	setPaintScrollUpButton(false);
            
        // Reads itemsBounds from the previous layout, so the flag can lag until layoutItems
        // recomputes it.
        if (scrollDY + itemsBounds.height + itemsBounds.y > getHeight() - getMenuPreferredHeight())
        	setPaintScrollDownButton(true);
        else
        	setPaintScrollDownButton(false);
        
    }
    /**
     * @return Returns the paintScrollUpButton.
     */
    public boolean isPaintScrollUpButton() {
        return paintScrollUpButton;
    }
    /**
     * @param paintScrollUpButton The paintScrollUpButton to set.
     */
    public void setPaintScrollUpButton(boolean paintScrollUpButton) {
        this.paintScrollUpButton = paintScrollUpButton;
    }
    /**
     * @return Returns the paintScrollDownButton.
     */
    public boolean isPaintScrollDownButton() {
        return paintScrollDownButton;
    }
    /**
     * @param paintScrollDownButton The paintScrollDownButton to set.
     */
    public void setPaintScrollDownButton(boolean paintScrollDownButton) {
        this.paintScrollDownButton = paintScrollDownButton;
    }
    /**
     * @return Returns the viewType.
     */
    public int getViewType() {
        return viewType;
    }
    /**
     * @param viewType The viewType to set.
     */
    public void setViewType(int viewType) {
        int oldViewType = this.viewType;
        
        
        // The old offset is a multiple of the old row height, so it is reset before the items
        // change size.
        scrollDY = 0;
        
        this.viewType = viewType;
        
        for (int i = 0; i < getItemCount(); i++){
            ((JSideMenuItem)getItem(i)).setViewType(viewType);
        }
        
        layoutItems();
        repaint();
        
        firePropertyChange("viewType", oldViewType, viewType);
    }
    /* (non-Javadoc)
     * @see javax.swing.JComponent#paintChildren(java.awt.Graphics)
     */
    protected void paintChildren(Graphics g) {
	// Paints items last to first, each through a Graphics clipped to the area below the header and
	// shifted down by the header height. The clip is 16 px narrower than the item.
	Graphics sg = null;

	try {
	    // Holding the tree lock keeps the item list stable while painting, as
	    // Container.paintChildren does.
	    synchronized (getTreeLock()) {
		int i = getItemCount() - 1;
		if (i < 0)
		    return;

		sg = g.create();
		int menuH = getMenuPreferredHeight();
		
		g.setClip(0, menuH, getWidth(), getHeight() - menuH);
		
		Rectangle rClip = new Rectangle(0, menuH, getWidth(), getHeight() - menuH);
		for (; i >= 0; i--) {
		    Component comp = getItem(i);

		    Rectangle r = comp.getBounds();
		    
		    r.y += menuH;
		    
		    r.width -= 16;
		    
		    // Intersecting with the area below the header keeps items scrolled above it from
		    // drawing over the header.
		    Rectangle r2 = r.intersection(rClip);
		    Graphics cg = sg.create(r2.x, r2.y, r2.width, r2.height);
		    
		    comp.paint(cg);
		    cg.dispose();
		}
	    }
	} 
	finally {
	    // Disposes only the copy made here; the caller's Graphics is left alone apart from its
	    // clip.
	    if (sg != null) {
		sg.dispose();
	    }
	}
    }

    /**
     * @return Returns the mouseOverUpButton.
     */
    public boolean isMouseOverUpButton() {
        return mouseOverUpButton;
    }
    
    /**
     * @param mouseOverUpButton The mouseOverUpButton to set.
     */
    public void setMouseOverUpButton(boolean mouseOverUpButton) {
        this.mouseOverUpButton = mouseOverUpButton;
    }
    
    /**
     * @return Returns the mouseOverDownButton.
     */
    public boolean isMouseOverDownButton() {
        return mouseOverDownButton;
    }
    
    /**
     * @param mouseOverDownButton The mouseOverDownButton to set.
     */
    public void setMouseOverDownButton(boolean mouseOverDownButton) {
        this.mouseOverDownButton = mouseOverDownButton;
    }
    
    /**
     * @return Returns the mouseDownUpButton.
     */
    public boolean isMouseDownUpButton() {
        return mouseDownUpButton;
    }
    /**
     * @param mouseDownUpButton The mouseDownUpButton to set.
     */
    public void setMouseDownUpButton(boolean mouseDownUpButton) {
        this.mouseDownUpButton = mouseDownUpButton;
    }
    /**
     * @return Returns the mouseDownDownButton.
     */
    public boolean isMouseDownDownButton() {
        return mouseDownDownButton;
    }
    /**
     * @param mouseDownDownButton The mouseDownDownButton to set.
     */
    public void setMouseDownDownButton(boolean mouseDownDownButton) {
        this.mouseDownDownButton = mouseDownDownButton;
    }
    /**
     * @return Returns the scrollUpButtonRect.
     */
    public Rectangle getScrollUpButtonRect() {
        return scrollUpButtonRect;
    }
    /**
     * @param scrollUpButtonRect The scrollUpButtonRect to set.
     */
    public void setScrollUpButtonRect(Rectangle scrollUpButtonRect) {
        this.scrollUpButtonRect = scrollUpButtonRect;
    }
    /**
     * @return Returns the scrollDownButtonRect.
     */
    public Rectangle getScrollDownButtonRect() {
        return scrollDownButtonRect;
    }
    /**
     * @param scrollDownButtonRect The scrollDownButtonRect to set.
     */
    public void setScrollDownButtonRect(Rectangle scrollDownButtonRect) {
        this.scrollDownButtonRect = scrollDownButtonRect;
    }
    /**
     * @return Returns the mouseDownUpScrollButton.
     */
    public boolean isMouseDownUpScrollButton() {
        return mouseDownUpScrollButton;
    }
    /**
     * @param mouseDownUpScrollButton The mouseDownUpScrollButton to set.
     */
    public void setMouseDownUpScrollButton(boolean mouseDownUpScrollButton) {
        this.mouseDownUpScrollButton = mouseDownUpScrollButton;
    }
    /**
     * @return Returns the mouseDownDownScrollButton.
     */
    public boolean isMouseDownDownScrollButton() {
        return mouseDownDownScrollButton;
    }
    /**
     * @param mouseDownDownScrollButton The mouseDownDownScrollButton to set.
     */
    public void setMouseDownDownScrollButton(boolean mouseDownDownScrollButton) {
        this.mouseDownDownScrollButton = mouseDownDownScrollButton;
    }
    
    
    /**
     * Moves the list back by one row height, then layoutItems pulls the offset back into range.
     */
    public void scrollUp(){
	if (viewType == SMALL_ICONS_VIEW)
            scrollDY+=JSideMenuBar.SMALL_ITEM_HEIGHT;
        else
        if (viewType == LARGE_ICONS_VIEW)
            scrollDY+=JSideMenuBar.LARGE_ITEM_HEIGHT;
	
        layoutItems();
    }
    
    /**
     * Moves the list on by one row height, then layoutItems pulls the offset back into range.
     */
    public void scrollDown(){
	if (viewType == SMALL_ICONS_VIEW)
            scrollDY-=JSideMenuBar.SMALL_ITEM_HEIGHT;
        else
        if (viewType == LARGE_ICONS_VIEW)
            scrollDY-=JSideMenuBar.LARGE_ITEM_HEIGHT;
	
        layoutItems();
    }
    
    /**
     * Uses the fixed row height for the view type, not each item's preferred height. Example: five
     * small items give 100. It is 0 for an unknown view type.
     */
    public int getNeededHeight(){
	int h = 0;
	if (viewType == SMALL_ICONS_VIEW)
	    h = JSideMenuBar.SMALL_ITEM_HEIGHT;
	else
	if (viewType == LARGE_ICONS_VIEW)
	    h = JSideMenuBar.LARGE_ITEM_HEIGHT;

	return getItemCount() * h;
    }
    
    public void setNeededHeight(int neededHeight) {
        this.neededHeight = neededHeight;
    }

    public void tryToAdjustScrollDY(){
	
    }

    public JSideMenuBar getMenuBar(){
	return menuBar;
    }

}
