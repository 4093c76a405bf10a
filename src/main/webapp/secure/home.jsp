<html><body>Signed in as ${sessionScope[pageContext.session.id]}</body></html>
