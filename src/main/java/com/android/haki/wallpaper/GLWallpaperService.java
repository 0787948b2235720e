package com.android.haki.wallpaper;

import android.service.wallpaper.WallpaperService;

import app.wallpaper.GLWallpaperEngine;

/**
 * Live (video) wallpaper service the system picker starts. Each engine plays the video saved in
 * HAKI_WALLPAPER/wallpaper_uri.
 */
public class GLWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new GLWallpaperEngine(this, this);
    }

    /**
     * WallpaperService.Engine is an inner class: Kotlin can't extend it from a top-level class,
     * Java can through the service's qualified super call.
     */
    public abstract static class BaseEngine extends WallpaperService.Engine {

        protected BaseEngine(WallpaperService service) {
            service.super();
        }
    }
}
