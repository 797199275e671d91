package com.dalverix.platform.library.model.notify;

/**
 * Plugin callbacks from the core; no plugin is used, so it declares none.
 */
public interface CorePluginNotify {
}
