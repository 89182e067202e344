/*
 * Starts an asynchronous form POST through PostTask and delivers the reply text to the given
 * callback.
 */
package com.talvovex.net;

import java.util.List;

import org.apache.http.NameValuePair;

public class PostRequest
{
	public interface PostCallback
	{
		void onResponse(String response);
	}
	
	public static void post(String url,
			List<NameValuePair> nameValuePairs, PostCallback callback)
	{
		new PostTask(callback, nameValuePairs).execute(url);
	}
}
