/*
 * Declares one callback, onJsFunctionCalled, that receives a string tag.
 */
package com.evtario.imt.feature;

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);
}
