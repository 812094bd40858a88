/*
 * Shows a web page whose address comes in the "url" extra, inside a WebView whose header label
 * also closes the screen. The "type" extra picks the header text. A WebChromeClient and two
 * WebViewClients are attached after loading starts. onDestroy blanks the view and detaches it from
 * its parent before destroying it.
 */
package com.evtario.imt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evtario.imt.R;

public class WebViewActivity extends BaseActivity implements OnClickListener {

	private WebView mWebview;   
    private WebSettings mWebSettings;   
	private TextView back;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
		mWebview =(WebView)findViewById(R.id.webView1);
		back = (TextView)findViewById(R.id.back);
        back.setOnClickListener(this);
		mWebSettings =  mWebview.getSettings();   
        
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // "type" defaults to 1, so a missing extra shows the first title. Any value other than 1
        // shows the second.
        if(intent.getIntExtra("type", 1) == 1) {
        	back.setText("MSafe隐私政策");
        }else {
        	back.setText("MSafe服务协议");
        }
        //加载需要显示的网页  
		mWebview.loadUrl(url);
		
        //设置Web视图   
        mWebview.setWebViewClient(new WebViewClient() {
			
			@Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // Loading the requested URL into the same view and returning true keeps navigation
                // inside this WebView instead of handing it to another app.
                view.loadUrl(url);  
                return true;  
            }  
        }); 

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                System.out.println("标题在这里");
            }
        });
        
        // 替换上面设置的 WebViewClient
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        
        });
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Teardown order is: load blank content, clear history, detach from the parent, then call
		// destroy. Setting the field to null afterwards drops the activity's reference to the
		// destroyed view.
		if (mWebview != null) {
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();  
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
	}
}
