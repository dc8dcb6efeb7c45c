<%@ taglib uri="http://cj.com/tabbar" prefix="t" %>
<t:tabbar id="b" width="300px" height="40px">
<t:tab title="First" className="c0">One</t:tab>
<t:tab>Two</t:tab>
<t:tab>Three</t:tab>
<t:tab>Four</t:tab>
</t:tabbar>
<t:tabbar id="e" width="100px"> </t:tabbar>
<t:tabbar id="l" width="300px"><t:tab left="10">A</t:tab><t:tab>B</t:tab></t:tabbar>
