/*
 * Small working replacement of xUtils 3's entry class x (org.xutils, not served by Maven Central):
 * x.Ext.init keeps the Application, x.Ext.setDebug the debug flag (nothing more is logged), and
 * x.image() gives the image manager, which hands loading on to universal-image-loader. No HTTP,
 * database or view injection.
 */
package org.xutils;

import android.app.Application;

import org.xutils.image.ImageManager;

public final class x {
	private static final ImageManager IMAGE_MANAGER = new ImageManager();

	private x() {
	}

	public static ImageManager image() {
		return IMAGE_MANAGER;
	}

	public static class Ext {
		static Application app;
		static boolean debug;

		public static void init(Application app) {
			Ext.app = app;
		}

		public static void setDebug(boolean debug) {
			Ext.debug = debug;
		}
	}
}
