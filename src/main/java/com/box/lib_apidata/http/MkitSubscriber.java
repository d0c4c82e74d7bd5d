/*
 * Adds nothing to DefaultSubscriber, so subclasses still implement onResponse and onFailure.
 */
package com.box.lib_apidata.http;

public abstract class MkitSubscriber<T> extends DefaultSubscriber<T> {
}
