/*
 * Checks the partner login screen's input checks and both answers the server can give. Each login
 * call sets up a fresh activity, fills the email and password fields and clicks the button, so
 * toasts and preferences are read from that one activity. The credential check goes to the
 * per-test server, and its answer arrives only after the looper runs, hence waitUntil.
 */
package com.galrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PartnerLoginTest extends ServerHost
{

	private static Activity_PartnerLogin login(String email, String password)
	{
		Activity_PartnerLogin login = Robolectric.setupActivity(Activity_PartnerLogin.class);
		login.edt_email.setText(email);
		login.edt_pwd.setText(password);
		login.btn_login.performClick();
		return login;
	}

	@Test
	public void checksRunInOrderBeforeAnyCall()
	{
		// The checks run empty email, then email format, then empty password; each call gets past
		// the earlier checks and fails the next one.
		login("", "");
		assertEquals("Please enter email address", ShadowToast.getTextOfLatestToast());
		login("partner.example.com", "");
		assertEquals("Enter valid email", ShadowToast.getTextOfLatestToast());
		login("partner@example.com", "");
		assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongCredentialsToast() throws Exception
	{
		Activity_PartnerLogin login = login("partner@example.com", "wrong");
		waitUntil(() -> "Username or password is not correct!".equals(ShadowToast.getTextOfLatestToast()));
		// A failed login stores nothing under "User" and leaves the screen open.
		assertFalse(login.sharedpreferences.contains("User"));
		assertFalse(login.isFinishing());
	}

	@Test
	public void successStoresThePartnerAndOpensTheList() throws Exception
	{
		Activity_PartnerLogin login = login("partner@example.com", "partner123");
		waitUntil(() -> "Login successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Partner", login.sharedpreferences.getString("User", null));
		assertEquals(Activity_ListFlites.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}
}
