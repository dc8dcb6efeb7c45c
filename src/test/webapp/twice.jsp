<%@ taglib uri="http://cj.com/tabbar" prefix="t" %>
<t:tabbar id="d" width="300px" lastWish="W1"><t:tab>X1</t:tab><t:tab>Y1</t:tab></t:tabbar>
<t:tabbar id="d" width="300px" lastWish="W2"><t:tab>X2</t:tab></t:tabbar>
