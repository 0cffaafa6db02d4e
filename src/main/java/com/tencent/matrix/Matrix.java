/*
 * Builder gathers plugins into a set, so a plugin added twice is kept once and the order of start
 * and stop is not fixed. build makes a Matrix whose constructor calls init on each plugin with the
 * application and the listener. Only the first Matrix passed to init is kept, and with returns it,
 * or null before any init.
 */
package com.tencent.matrix;

import android.app.Application;

import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.plugin.PluginListener;

import java.util.HashSet;

/**
 * Holds the plugins of the app; init makes the instance that with() returns.
 */
public class Matrix {

    /**
     * Volatile so that with, which takes no lock, sees the instance that init stores under its
     * lock.
     */
    private static volatile Matrix sInstance;

    private final HashSet<Plugin> plugins;

    private Matrix(Application application, PluginListener listener, HashSet<Plugin> plugins) {
        this.plugins = plugins;
        for (Plugin plugin : plugins) {
            plugin.init(application, listener);
        }
    }

    /**
     * A later call returns the first instance and drops its argument; that argument's plugins were
     * already initialised when it was built.
     */
    public static synchronized Matrix init(Matrix matrix) {
        if (sInstance == null) {
            sInstance = matrix;
        }
        return sInstance;
    }

    public static Matrix with() {
        return sInstance;
    }

    public void startAllPlugins() {
        for (Plugin plugin : plugins) {
            plugin.start();
        }
    }

    public void stopAllPlugins() {
        for (Plugin plugin : plugins) {
            plugin.stop();
        }
    }

    public static class Builder {
        private final Application application;
        private PluginListener pluginListener;
        private final HashSet<Plugin> plugins = new HashSet<>();

        public Builder(Application application) {
            this.application = application;
        }

        public Builder plugin(Plugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public Builder pluginListener(PluginListener pluginListener) {
            this.pluginListener = pluginListener;
            return this;
        }

        public Matrix build() {
            return new Matrix(application, pluginListener, plugins);
        }
    }
}
