// Plain stand-in for ShareSDK (sign-in and sharing services): the base of the authorisation page's adapter; no authorisation page opens here, and hiding the logo only sets a flag.
package cn.sharesdk.framework.authorize;

public class AuthorizeAdapter {

	private boolean logoHidden;

	public void onCreate() {
	}

	public void hideShareSDKLogo() {
		logoHidden = true;
	}
}
