/*
 * The lifecycle points a subscription can be bound to; destruction only.
 */
package com.box.lib_common.rxbus;

public enum LifecycleEvent {
    ON_DESTROYED
}
