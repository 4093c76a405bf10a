<html><body>
<p>${error}</p>
<form method="post" action="Authentication">
User <input name="username"> Password <input type="password" name="password">
<input type="submit">
</form>
</body></html>
