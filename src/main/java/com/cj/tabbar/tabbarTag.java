/*
 * Renders a bar of up to three tabs, which nested tabTag elements register through addTab before
 * this tag's doAfterBody runs. doAfterBody writes a JavaScript selector function and a default tab
 * style once per page for each bar id. It then writes an outer div holding one div per tab. On the
 * server each tab gets a z-index, the selected tab is moved to the top and missing left offsets
 * are filled in; the generated function redoes that stacking and colouring in the browser when an
 * enabled tab is clicked. doEndTag and release clear all state for reuse.
 */
package com.cj.tabbar;

import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
* Tabbar renders its tabs as positioned divs with a JavaScript selector
*/
public class tabbarTag extends BodyTagSupport implements tabbedbar {
    private String id   = null;
    private String width    = null;
    private String height   = null;
    /**
     * Extra markup written right after the bar's closing div; setLastWish appends to it.
     */
    private String lastWish= null;

    private String activeColor =DEFAULTACTIVECOLOR;
    private String inactiveColor =DEFAULTINACTIVECOLOR;
    /**
     * Tabs from nested tabTag elements, in the order they were added; created on the first addTab.
     */
    private Vector tabs = null;

    public void setId(String id) { this.id = id;}
    public String getId() {           return id;     }


    public void setWidth(String width) { this.width = width;}
    public String getWidth() {           return width;     }

    public void setHeight(String height) { this.height = height;};
    public String getHeight() {            return height;       };

    public void setActiveColor(String activeColor) { this.activeColor = activeColor;};
    public String getActiveColor() {                  return activeColor; };

    public void setInactiveColor(String inactiveColor) { this.inactiveColor = inactiveColor; };
    public String getInactiveColor() {                    return inactiveColor; };


    public void addTab(Tab tab) { 
        if(tabs==null) 
            tabs = new Vector();
        // At most three tabs are kept; any later tab is dropped silently.
        if (tabs.size() >=3) return; 
        tabs.addElement( tab );
    }

    public void setLastWish(String lw) { 
        // Successive calls concatenate in call order rather than replace.
        if (lastWish==null) lastWish=lw;
        else                lastWish= lastWish + lw;
    }
    public String getLastWish(String lw) { 
        return (lastWish);
    }


    public int doAfterBody() throws JspException {
        BodyContent body = getBodyContent();
        // Output goes to the enclosing writer, not the buffered body, which is discarded below.
        JspWriter out = body.getEnclosingWriter();
        StringBuffer sb = new StringBuffer("");
		int addedCloseCurly=0;

        // the script and style are written only once per page for this id
        if(( this.pageContext.getAttribute(TABBEDBARMARK+id, PageContext.PAGE_SCOPE )==null))
          {
            this.pageContext.setAttribute(TABBEDBARMARK+id, "1", PageContext.PAGE_SCOPE);


            sb.append("\n<script language=\"JavaScript\">\n");
            sb.append("<!--\n");
            sb.append("function cjselectTabb");
            sb.append(id);   
            sb.append("(n) {\n");
            sb.append("var tabbarID='");
            sb.append(id);   
            sb.append("';\n");
            // numtDiv is the tab count at render time and bounds the browser loop over tab divs.
            if (tabs==null) sb.append("var numtDiv=0;\n");
            else sb.append("var numtDiv="+tabs.size()+";\n");
            sb.append("var tabbDiv;\n");
			if (tabs!=null) {
				for (int i = 0; i<tabs.size(); i++) {
					Tab t = (Tab) tabs.elementAt(i);
                    String action= t.getAction();
                    // An action overrides any script on the tab: it is rewritten on the Tab itself
                    // into a navigation script.
                    if (action !=null ) t.setScript("location.href='"+action+"';");

                    String script = t.getScript();
					// Each scripted tab opens one if/else level, so scripts s0 on tab 0 and s2 on
					// tab 2 give if (n==0) {s0;}else {if (n==2) {s2;}else { before the closing
					// braces.
					if (script!=null) {
						addedCloseCurly++;
						sb.append("if (n=="+i+") {");
						sb.append(script);
						sb.append(";}");
						sb.append("else {");}
				}
				// Closes one brace per else opened above; with two scripted tabs this appends }}
				// and balances the chain.
				for (; addedCloseCurly>0; addedCloseCurly--) {
					sb.append("}");
				}
			}
            sb.append("\nfor(var i=0; i<numtDiv; i++) {\n");
            // Each tab div is looked up by the id tabbarID+'tab'+i, the same format written for
            // the tab divs below, trying three DOM lookup styles in turn.
            sb.append("if (document.layers) {\n");
            sb.append("tabbDiv=document.layers[tabbarID+'tab'+i]; }\n");
            sb.append("else\n");
            sb.append("if (document.all) {\n");
            sb.append("tabbDiv=document.all[tabbarID+'tab'+i]; }\n");
            sb.append("else\n");
            sb.append("if (document.getElementById) {\n");
            sb.append("tabbDiv=document.getElementById(tabbarID+'tab'+i); }\n");
            // In the browser the clicked tab is raised to numtDiv, or stays there when already on
            // top. Every other tab i gets numtDiv-i, matching the server-side order.
            sb.append("z=tabbDiv.style.zIndex;");
            sb.append("if (i==n) z=numtDiv;\n");
            sb.append("else z=(numtDiv-i);\n");
            sb.append("tabbDiv.style.zIndex = z;\n");
            // Colours are switched in the browser only when both are set; otherwise a click only
            // changes the stacking.
            if (activeColor!=null && inactiveColor!=null) {
                sb.append("if (i==n) tabbDiv.style.backgroundColor='");
                sb.append(activeColor);
                sb.append("';\n");
                sb.append("else      tabbDiv.style.backgroundColor='");
                sb.append(inactiveColor);
                sb.append("';\n");
            }
            sb.append("} }\n");
            sb.append("//-->\n");
            sb.append("</script>\n");
            // The default class is absolutely positioned, so tabs using it are placed by their
            // left value inside the relatively positioned outer div.
            sb.append("<style type=\"text/css\">\n");
            sb.append("<!--\n");
            sb.append(".");
            sb.append(DEFAULTTABCLASS);
            sb.append("{\n");
            sb.append("position:absolute; cursor:pointer; font-weight:bold; text-align:center; border:1px;\n");
            sb.append("border-color:#000000; border-style:outset; background-color:#d3d3d3; border-bottom-style:none;\n"); 
            sb.append("margin:0px; }\n");
            sb.append("-->\n");
            sb.append("</style>\n");
          }

        sb.append("<div ");

        sb.append("id=\"");
        sb.append(id);   
        sb.append("\"");
        sb.append(" style=\"background-color:transparent;position:relative;");

        sb.append("width:");
        sb.append(width);   
        sb.append(";");
        // Height is written only when set.
        if (height!=null) {
            sb.append("height:");
            sb.append(height);    
            sb.append(";");
            }
        sb.append("\">\n");

		if (tabs!=null) { 
           Tab t;
           //do some maintime work on the tabs
           int active=-1;
           for (int i = 0; i < tabs.size(); i++) {
                t = (Tab) tabs.elementAt(i);
                // The starting z-index is the tab count minus the position, so three tabs get 3, 2
                // and 1, and tab 0 starts on top.
                t.setIndex( tabs.size()-i);
                // If several tabs are selected, the last one wins.
                if (t.getSelected()) active=i;
                }
           // Swaps the selected tab's z-index with tab 0's: with three tabs and tab 2 selected,
           // tab 2 gets 3 and tab 0 gets 1. No swap is needed when tab 0 is selected or none is.
           if (active>0) {
                t = (Tab) tabs.elementAt(active);
                int holdindex=t.getIndex();
                t.setIndex(((Tab) tabs.elementAt(0)).getIndex());
                ((Tab) tabs.elementAt(0)).setIndex(holdindex);
                }
           // A negative left means unset. Tab 0 goes to 0, and a later unset tab goes 1 after the
           // right edge of the tab before it (its left plus its width plus 1). Earlier tabs are
           // resolved first because the loop runs in order.
           for (int i = 0; i < tabs.size(); i++) {
                t = (Tab) tabs.elementAt(i);
                if (t.getLeft()<0) {
                    if (i==0) t.setLeft(0);
                    else {
                        int temp=0;
                        for (int j=0; j<i; j++)  {
                            Tab prev = (Tab) tabs.elementAt(j);
                            // Only the last pass, j = i-1, decides temp: with tab 0 at left 0 and
                            // width 90px, tab 1 lands at 0+90+1 = 91.
                            temp= prev.getLeft() + getInteger(prev.getWidth())+ 0 + 1;
                            }
                        t.setLeft( temp );
                        }

                    }
                }

			for (int i = 0; i<tabs.size(); i++) {
				t = (Tab) tabs.elementAt(i);
				sb.append("<div id=\"");
				sb.append(id);
				sb.append("tab"+i);
				sb.append("\"");
				// Disabled tabs get no onClick, so clicking them changes nothing.
				if (t.getEnabled()) {
					sb.append(" onClick=\"");
					sb.append("cjselectTabb");
					sb.append(id);
					sb.append("("+i+")\"");
				}
				if (t.getTitle()!=null) {
					sb.append(" title=\"");
					sb.append(t.getTitle());
					sb.append("\"");
				}
				sb.append(" class=\"");
				sb.append(t.getClassName());
				sb.append("\"");
				sb.append(" style=\"");
				sb.append("width:");
				sb.append(t.getWidth());
				sb.append(";");
				sb.append("height:");
				sb.append(t.getHeight());
				sb.append(";");
				sb.append("left:");
				sb.append(t.getLeft());
				sb.append(";");
				// Starting colour: the selected tab gets the active colour and the others the
				// inactive one, each only if that colour is non-null.
				if (t.getSelected()) {
					if (activeColor!=null) sb.append("background-color:"+activeColor+";");
				}
				else {
					if (inactiveColor!=null) sb.append("background-color:"+inactiveColor+";");
				}
				// Uses the z-index after the swap above, so the selected tab starts on top.
				sb.append("z-index:"+t.getIndex());
				sb.append(";\">\n");
				// add the content
				sb.append(t.getHtmlCode());
				sb.append("</div>\n");
			}
		}

        sb.append("</div>");

        if (lastWish!=null) {sb.append("\n");  sb.append(lastWish); sb.append("\n");}

        // Discards the buffered body, so text or whitespace between the tab tags is not written to
        // the page.
        body.clearBody();
        try {
            out.print(sb.toString());
            } catch ( Exception e ) {
                throw new JspException("tabpanel: Could not write body");
            }

    return SKIP_BODY; 
    } // end of doAfterBody


    
    /**
     * Clears state once the bar is written, so a reused handler starts with no tabs and the
     * default colours.
     */
    public int doEndTag() throws JspException  {
         dropData();
    return EVAL_PAGE; 
     } // end of doEndTag

    public void release() {
        dropData();
    }

    private void dropData() {
        id      = null;
        width   = null;
        height  = null;
        lastWish= null;

        activeColor =DEFAULTACTIVECOLOR;
        inactiveColor =DEFAULTINACTIVECOLOR;
        tabs = null;
        return;
    }

    /**
     * Keeps only the digits of a size string, behind a leading 0 so that a string with no digits
     * yields 0; "90px" becomes "090", which parses to 90. Digits are joined across other
     * characters, so "1.5em" yields 15, and a digit run beyond int range throws
     * NumberFormatException.
     */
    private int getInteger(String s) {
        StringBuffer sb = new StringBuffer("0");
        for (int i=0; i<s.length(); i++) {
            char x = s.charAt(i);
            if (Character.isDigit(x)) sb.append(x);
        }
        return Integer.parseInt( sb.toString() );
    }

} // end of tabbarTag
