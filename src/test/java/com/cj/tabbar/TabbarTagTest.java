/*
 * Starts one embedded Tomcat for the whole class, serving src/test/webapp at the root on a free
 * port, and gives each test a fresh HtmlUnit client. Some tests compare the raw served markup
 * character for character, and others click tabs and read the styles the page script has set.
 * Tomcat must be running before any client request, so it starts in @BeforeClass and stops only
 * after the last test.
 */
package com.cj.tabbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.catalina.startup.Tomcat;
import org.htmlunit.CollectingAlertHandler;
import org.htmlunit.Page;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the tags in an embedded Tomcat over the pages in src/test/webapp and loads them with
 * HtmlUnit.
 */
public class TabbarTagTest {
    private static Tomcat tomcat;
    private static String base;
    private WebClient client;

    @BeforeClass
    public static void startTomcat() throws Exception {
        tomcat = new Tomcat();
        tomcat.setBaseDir("target/tomcat");
        // Port 0 lets the operating system pick a free port, and the real port is read back once
        // Tomcat has started.
        tomcat.setPort(0);
        // Calling getConnector before start makes Tomcat create its default HTTP connector;
        // without it the server would accept no requests.
        tomcat.getConnector();
        tomcat.addWebapp("", new File("src/test/webapp").getAbsolutePath());
        tomcat.start();
        base = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/";
    }

    @AfterClass
    public static void stopTomcat() throws Exception {
        tomcat.stop();
        tomcat.destroy();
    }

    @Before
    public void openClient() { client = new WebClient(); }

    @After
    public void closeClient() { client.close(); }

    private HtmlPage page(String name) throws Exception {
        return client.getPage(base + name);
    }

    /**
     * Returns the response text as served, not the parsed DOM, so exact newlines and attribute
     * order can be asserted.
     */
    private String markup(String name) throws Exception {
        return page(name).getWebResponse().getContentAsString();
    }

    /** z-index and background colour of the three tabs of bar s, as the browser has them. */
    private String look(HtmlPage p) {
        // Reads the inline styles of stab0 to stab2 in order and joins them with commas, for
        // example "1 blue,2 blue,3 red".
        return p.executeJavaScript("var r=[]; for (var i=0; i<3; i++) {"
                + " var s=document.getElementById('stab'+i).style; r.push(s.zIndex+' '+s.backgroundColor); }"
                + " r.join()").getJavaScriptResult().toString();
    }

    @Test
    public void rendersBarWithAtMostThreeTabs() throws Exception {
        String html = markup("render.jsp");
        // The select function is named cjselectTabb plus the bar id, and numtDiv counts only the
        // tabs that were drawn.
        assertTrue(html.contains("function cjselectTabbb(n) {\nvar tabbarID='b';\nvar numtDiv=3;"));
        assertTrue(html.contains("<style type=\"text/css\">\n<!--\n.cjdflttbbcls{"));
        // Each tab's left is the previous left plus the 90px width plus one, giving 0, 91 and 182;
        // z-index counts down from 3 to 1.
        assertTrue(html.contains("<div id=\"b\" style=\"background-color:transparent;position:relative;width:300px;height:40px;\">\n"
                + "<div id=\"btab0\" onClick=\"cjselectTabbb(0)\" title=\"First\" class=\"c0\""
                + " style=\"width:90px;height:30px;left:0;background-color:#e8e8e8;z-index:3;\">\nOne</div>\n"
                + "<div id=\"btab1\" onClick=\"cjselectTabbb(1)\" class=\"cjdflttbbcls\""
                + " style=\"width:90px;height:30px;left:91;background-color:#e8e8e8;z-index:2;\">\nTwo</div>\n"
                + "<div id=\"btab2\" onClick=\"cjselectTabbb(2)\" class=\"cjdflttbbcls\""
                + " style=\"width:90px;height:30px;left:182;background-color:#e8e8e8;z-index:1;\">\nThree</div>\n</div>"));
        assertFalse(html.contains("Four"));
        // an unset left follows the tab before it, wherever that one stands
        assertTrue(html.contains("id=\"ltab1\" onClick=\"cjselectTabbl(1)\" class=\"cjdflttbbcls\""
                + " style=\"width:90px;height:30px;left:101;"));
        // An empty bar still emits its script with numtDiv 0, and its div gets no height and no
        // children.
        assertTrue(html.contains("var tabbarID='e';\nvar numtDiv=0;"));
        assertTrue(html.contains("<div id=\"e\" style=\"background-color:transparent;position:relative;width:100px;\">\n</div>"));
    }

    @Test
    public void selectedTabIsDrawnOnTop() throws Exception {
        // The selected third tab is on top at z-index 3 and drawn red; the others stay blue.
        assertEquals("1 blue,2 blue,3 red", look(page("select.jsp")));
    }

    @Test
    public void clickRaisesEnabledTabsOnly() throws Exception {
        HtmlPage p = page("select.jsp");
        p.getHtmlElementById("stab0").click();
        assertEquals("3 red,2 blue,1 blue", look(p));
        // A disabled tab has no onclick, so the click that follows must leave every style
        // unchanged.
        assertFalse(p.getHtmlElementById("stab1").hasAttribute("onclick"));
        p.getHtmlElementById("stab1").click();
        assertEquals("3 red,2 blue,1 blue", look(p));
    }

    @Test
    public void clickOnTopTabKeepsItOnTop() throws Exception {
        HtmlPage p = page("select.jsp");
        p.getHtmlElementById("stab2").click();
        assertEquals("3 blue,2 blue,3 red", look(p));
    }

    @Test
    public void clickRunsScriptOrAction() throws Exception {
        List<String> alerts = new ArrayList<>();
        // The handler is installed before the page loads so that it catches the alert raised by
        // the click.
        client.setAlertHandler(new CollectingAlertHandler(alerts));
        HtmlPage p = page("script.jsp");
        p.getHtmlElementById("jtab0").click();
        assertEquals(Arrays.asList("hi"), alerts);
        p.getHtmlElementById("jtab1").click();
        // The action navigates away, so the current window's page is read instead of the stale p.
        Page now = client.getCurrentWindow().getEnclosedPage();
        assertEquals(base + "render.jsp", now.getUrl().toString());
    }

    @Test
    public void lastWishFollowsTheBar() throws Exception {
        assertTrue(markup("script.jsp").contains("B</div>\n</div>\nGoodbye\n"));
    }

    @Test
    public void sameIdTwiceGivesOneScriptAndPooledHandlersStartClean() throws Exception {
        String html = markup("twice.jsp");
        // Equal first and last positions mean the text occurs at most once.
        assertEquals(html.indexOf("function cjselectTabbd"), html.lastIndexOf("function cjselectTabbd"));
        assertEquals(html.indexOf("<style"), html.lastIndexOf("<style"));
        // Only the markup from the second bar d onward is checked, so text from the first use
        // cannot match.
        String second = html.substring(html.lastIndexOf("<div id=\"d\""));
        assertTrue(second.contains("X2</div>\n</div>\nW2\n"));
        assertFalse(second.contains("X1") || second.contains("Y1") || second.contains("W1"));
    }

    @Test
    public void tabOutsideTabbarFailsThePage() throws Exception {
        // Without this, the 500 would throw and the error body could not be inspected.
        client.getOptions().setThrowExceptionOnFailingStatusCode(false);
        Page p = client.getPage(base + "orphan.jsp");
        assertEquals(500, p.getWebResponse().getStatusCode());
        assertTrue(p.getWebResponse().getContentAsString().contains("tabbar: Could not find ancestor for Tab"));
    }

} // end of TabbarTagTest
