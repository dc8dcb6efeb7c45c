<%@ taglib uri="http://cj.com/tabbar" prefix="t" %>
<t:tab>Alone</t:tab>
