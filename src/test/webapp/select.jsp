<%@ taglib uri="http://cj.com/tabbar" prefix="t" %>
<t:tabbar id="s" width="300px" activeColor="red" inactiveColor="blue">
<t:tab left="0">A</t:tab>
<t:tab left="60" enabled="false">B</t:tab>
<t:tab left="120" selected="true">C</t:tab>
</t:tabbar>
