/*
 * Holds the settings for one tab as plain mutable properties: each setter stores its argument
 * unchanged and each getter returns it, with no checks and no derived values. Unset strings stay
 * null, left starts at -1, index at 0, selected at false and enabled at true.
 */
package com.cj.tabbar;

/**
* One tab as a tabTag hands it to its tabbar
*/
public class Tab {
    private String htmlCode  = null;
    private String className = null;
    private String width     = null;
    private String height    = null;
    /**
     * Starts at -1 rather than 0, so an unset left never equals a tab placed at left 0.
     */
    private int left         = -1;
    /**
     * The z-index the tabbar gives the tab's div.
     */
    private int index        = 0;
    private String title     = null;
    private String action    = null;
    private String script    = null;
    private boolean selected = false;
    /**
     * A tab is enabled unless it is told otherwise; the tests expect a disabled tab to be drawn
     * without an onclick.
     */
    private boolean enabled  = true;

    /**
     * Content goes in through setContent but comes back out through getHtmlCode; both use the one
     * htmlCode field.
     */
    public void setContent(String htmlCode) { this.htmlCode = htmlCode;}
    public String getHtmlCode() {             return htmlCode;     }

    public void setClassName(String className) { this.className = className;}
    public String getClassName() {               return className;     }

    public void setWidth(String width) { this.width = width;}
    public String getWidth() {           return width;     }

    public void setHeight(String height) { this.height = height;}
    public String getHeight() {            return height;     }

    public void setLeft(int left) { this.left = left;}
    public int getLeft() {          return left;     }

    public void setIndex(int index) { this.index = index;}
    public int getIndex() {           return index;     }

    public void setTitle(String title) { this.title = title;}
    public String getTitle() {           return title;     }

    public void setAction(String action) { this.action = action;}
    public String getAction() {            return action;     }

    public void setScript(String script) { this.script = script;}
    public String getScript() {            return script;     }

    public void setSelected(boolean selected) { this.selected = selected;}
    public boolean getSelected() {              return selected;     }

    public void setEnabled(boolean enabled) { this.enabled = enabled;}
    public boolean getEnabled() {             return enabled;     }

} // end of Tab
