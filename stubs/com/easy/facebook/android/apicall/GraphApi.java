// Stand-in for the easy-facebook SDK's Graph API calls: with no real sign-in every call fails.
package com.easy.facebook.android.apicall;

import com.easy.facebook.android.Facebook;
import com.easy.facebook.android.data.User;
import com.easy.facebook.android.error.EasyFacebookError;

public class GraphApi {
	public GraphApi(Facebook facebook) {
	}

	public User getMyAccountInfo() throws EasyFacebookError {
		throw new EasyFacebookError("Not signed in");
	}

	public void uploadPhoto(String message, String imageUrl) throws EasyFacebookError {
		throw new EasyFacebookError("Not signed in");
	}

	public void setStatus(String message, String picture, String link, String actionName, String actionLink, String name) throws EasyFacebookError {
		throw new EasyFacebookError("Not signed in");
	}
}
