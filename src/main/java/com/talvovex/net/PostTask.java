/*
 * AsyncTask that sends the name-value pairs as a URL-encoded form POST on a background thread and
 * passes the body text to the callback on the UI thread. The URL given to execute goes through
 * Global.url before use.
 */
package com.talvovex.net;

import android.os.AsyncTask;

import com.talvovex.net.PostRequest.PostCallback;
import com.talvovex.teemo.common.Global;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class PostTask extends AsyncTask<String, String, String>
{
	private final List nameValuePairs;
	private PostCallback callback;
	
	PostTask(PostCallback callback, List nameValuePairs)
	{
		this.nameValuePairs = nameValuePairs;
		this.callback = callback;
	}

	protected String doPostRequest(String... params)
	{
		// net receive
		String responseStr = null;
		// Protocol and I/O exceptions are caught and ignored, so responseStr stays null and the
		// callback receives null.
		try
		{
			// Create a new HttpClient and Post Header
			String website = Global.url(params[0]);
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(website);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);

			responseStr = EntityUtils.toString(response.getEntity());

		} catch (ClientProtocolException e)
		{
		} catch (IOException e)
		{
		}
		return responseStr;
	}

	@Override
	protected void onPostExecute(String response)
	{
		super.onPostExecute(response);

		// Runs on the main thread after doInBackground, so callbacks may touch the UI but must
		// handle a null response.
		callback.onResponse(response);
	}
	
	@Override
	protected String doInBackground(String... items)
	{
		return doPostRequest(items);
	}
}
