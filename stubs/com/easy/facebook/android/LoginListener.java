// Stand-in for the easy-facebook SDK's callback of a login.
package com.easy.facebook.android;

public interface LoginListener {
	void loginSuccess(Facebook facebook);

	void loginFail();
}
