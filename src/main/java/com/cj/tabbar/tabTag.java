/*
 * Collects one tab's attributes and trimmed body text and hands them, as a Tab, to the enclosing
 * tabbarTag. The container calls the setters first. doAfterBody then copies the values into a new
 * Tab and passes it to the parent's addTab, which ignores it once the bar already holds three
 * tabs. doEndTag and release put every field back to its default, so a reused handler starts
 * fresh.
 */
package com.cj.tabbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
* A single tab inside a tabbar
*/
public class tabTag extends BodyTagSupport implements tabbedbar {
    private String className = DEFAULTTABCLASS;
    private String width     = DEFAULT_WIDTH;
    private String height    = DEFAULT_HEIGHT;
    private String title     = null;
    /**
     * A negative left means no position was given, and tabbarTag then places the tab just right of
     * the tab before it.
     */
    private int left         = -1;
    private boolean enabled  = true;
    private boolean selected = false;
    private String script    = null;
    private String action    = null;
    
    public void setClassName(String className) { this.className = className;    }
    public String getClassName() {               return className;           }

    public void setAction(String action) { this.action = action;    }
    public String getAction() {            return action;           }

    public void setWidth(String width) { this.width = width;}
    public String getWidth() {           return width;     }

    public void setHeight(String height) { this.height = height;};
    public String getHeight() {            return height;       };

    public void setLeft(int left) { this.left = left;};
    public int getLeft() {          return left;       };

    public void setTitle(String title) { this.title = title;};
    public String getTitle() {           return title;      };

    public void setEnabled(boolean enabled) { this.enabled = enabled;};
    public boolean getEnabled() {             return enabled;       };

    public void setSelected(boolean selected) { this.selected = selected;};
    public boolean getSelected() {              return selected;       };

    public void setScript(String script) { this.script=script;};
    public String getScript() {            return script;       };


    /**
     * Builds and registers the tab while the body content is still available; the parent renders
     * all collected tabs later, in its own doAfterBody.
     */
    public int doAfterBody() throws JspException {
        BodyContent bc = getBodyContent();
        String s = "";
        // an empty body leaves the content empty
        if (bc==null) { }
        else                    { s=bc.getString(); }

        // A tab must be nested inside a tabbarTag, or a JspException is thrown.
        tabbarTag parent = (tabbarTag) findAncestorWithClass( this, tabbarTag.class );
        // Without an enclosing bar the tab has nowhere to go, so rendering stops here.
        if (parent == null) throw new JspException("tabbar: Could not find ancestor for Tab" );

        Tab tab = new Tab();
        tab.setContent( s.trim() );
        tab.setClassName(      className   );
        tab.setWidth(          width       );
        tab.setHeight(         height      );
        tab.setLeft(           left        );
        // Title, action and script are passed only when set, so unset ones never reach the Tab.
        if (title!=null)    tab.setTitle(      title    );
        if (action!=null)   tab.setAction(   action    );
        if (script!=null)   tab.setScript(    script    );
        tab.setSelected(selected);
        tab.setEnabled (enabled);
        // The parent keeps at most three tabs; a fourth or later call is ignored with no error.
        parent.addTab(tab);
        
        // The text is already copied into the Tab, so the buffer is emptied.
        if (bc!=null)   bc.clearBody();

    // SKIP_BODY means the body is evaluated only once.
    return SKIP_BODY; 
    }


     public int doEndTag() throws JspException  {
         dropData();
        return EVAL_PAGE; 
     }


    public void release() {
        dropData();
    }

    /**
     * Values match the field initializers, so a reset handler behaves like a new one.
     */
    private void dropData() {
        className = DEFAULTTABCLASS;
        width     = DEFAULT_WIDTH;
        height    = DEFAULT_HEIGHT;
        title     = null;
        left      = -1;
        enabled   = true;
        selected  = false;
        script    = null;
        action    = null;

        return;
    }


} // end of tabTag
