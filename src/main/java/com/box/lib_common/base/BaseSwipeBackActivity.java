/*
 * Adds nothing to BaseActivity; activities extending it behave as its direct subclasses.
 */
package com.box.lib_common.base;

public abstract class BaseSwipeBackActivity extends BaseActivity {
}
