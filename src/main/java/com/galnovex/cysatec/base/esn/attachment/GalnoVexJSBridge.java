/*
 * Gives page scripts in a WebView one call that opens a URI in an outside app through an
 * ACTION_VIEW intent. When no app can handle that URI, it falls back to loading the URI's url
 * query parameter in the same WebView.
 */
package com.galnovex.cysatec.base.esn.attachment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class GalnoVexJSBridge {

	private Context context;
	private WebView webView;
	
	public GalnoVexJSBridge(Context context, WebView webView){
		this.context = context;
		this.webView = webView;
	}
	
	@JavascriptInterface
	public void call(String namespace, String method, String args){
		// Only method is read, as the URI to open; namespace and args play no part in the result.
		Uri uri = Uri.parse(method);
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException anfe) {
        	final String downloadUrl = uri.getQueryParameter("url");
            // Bridge methods run off the UI thread, so the WebView is driven through post.
            webView.post(new Runnable() {
                @Override
                public void run() {
                	webView.loadUrl(downloadUrl);
                }
            });
                
            System.out.print(downloadUrl);
            anfe.printStackTrace();
        }
	}
	
}
