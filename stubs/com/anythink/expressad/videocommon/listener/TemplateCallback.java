/** Stand-in for the TopOn SDK's TemplateCallback: the type a play-template load is handed. */
package com.anythink.expressad.videocommon.listener;

public interface TemplateCallback {
}
