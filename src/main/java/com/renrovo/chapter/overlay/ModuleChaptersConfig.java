package com.renrovo.chapter.overlay;

/**
 * The layout of the chapters overlay.
 */
public class ModuleChaptersConfig {
    public int layoutId;
}
