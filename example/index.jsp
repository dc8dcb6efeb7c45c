<%@ taglib uri="http://cj.com/tabbar" prefix="t" %>
<html>
<head><title>tabbar example</title></head>
<body>
<t:tabbar id="demo" width="300px" height="40px" lastWish="<p>Click a tab to bring it to the front.</p>">
<t:tab title="Home">Home</t:tab>
<t:tab selected="true" script="alert('Hello from a tab')">Hello</t:tab>
<t:tab action="index.jsp">Reload</t:tab>
</t:tabbar>
</body>
</html>
