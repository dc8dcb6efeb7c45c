<%@ taglib uri="http://cj.com/tabbar" prefix="t" %>
<t:tabbar id="j" width="300px" lastWish="Goodbye">
<t:tab script="alert('hi')">A</t:tab>
<t:tab action="render.jsp">B</t:tab>
</t:tabbar>
