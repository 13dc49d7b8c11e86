package com.qihoo360.replugin;

/**
 * Stand-in for the plugin framework's config.
 */
public class RePluginConfig {
}
