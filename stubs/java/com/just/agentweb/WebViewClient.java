// Stand-in for the AgentWeb library's WebViewClient: the page callbacks that AgentWeb hands to the app.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
