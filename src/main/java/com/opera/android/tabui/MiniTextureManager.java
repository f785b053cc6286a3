/*
 * Manages GL textures for tab screenshots through native calls. Uploads take one of two native
 * paths depending on where the bitmap data lives. Deletions are queued in pendingDelete and
 * carried out later by flushDeletedTextures, which also marks each entry invalid so isValid
 * reports false for it. The npotSupported flag decides whether texture sizes are rounded up to
 * powers of two, and checkNpotSupport probes the GL strings for that answer.
 */
package com.opera.android.tabui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.chromium.base.annotations.JNINamespace;

import unnamed.BitmapAllocator;
import unnamed.CachedBitmap;
import unnamed.MainThread;
import unnamed.ScreenshotSource;

@JNINamespace
public class MiniTextureManager implements ScreenshotSource {

	/**
	 * While false, toPowerOfTwoWidth and toPowerOfTwoHeight round sizes up; it starts false.
	 */
	public boolean npotSupported;

	public static class TextureEntry implements ScreenshotSource.Texture {
		/**
		 * Cleared once the texture is deleted in flushDeletedTextures or its list goes through
		 * invalidateList; isValid reads it.
		 */
		public boolean valid;
		public final int textureId;

		public TextureEntry(int textureId) {
			valid = true;
			this.textureId = textureId;
		}
	}

	public final ArrayList<TextureEntry> textures = new ArrayList<TextureEntry>();
	public final ArrayList<TextureEntry> pendingDelete = new ArrayList<TextureEntry>();

	public static int uploadTexture(int width, int height, int format, CachedBitmap bitmap) {
		int texId;
		MainThread.shutdown();
		// Native-backed bitmaps upload from their memory offset; otherwise the upload uses the
		// Java Bitmap of the allocator, and an allocator already stored on the CachedBitmap is
		// reused.
		if (bitmap.items != null) {
			texId = nativeUploadTextureN(width, height, format, bitmap.items.getOffset());
		} else {
			BitmapAllocator allocator = bitmap.allocator;
			if (allocator == null) {
				allocator = bitmap.items.getCursor();
				bitmap.allocator = allocator;
			}
			texId = nativeUploadTextureJ(width, height, format, allocator.bitmap);
		}
		return texId;
	}

	/**
	 * Synchronized like isValid, so isValid waits while a flush is deleting textures and cannot
	 * read an entry halfway through.
	 */
	public final synchronized void flushDeletedTextures() {
		if (!pendingDelete.isEmpty()) {
			for (TextureEntry texture : pendingDelete) {
				int texId = texture.textureId;
				MainThread.shutdown();
				nativeDeleteTexture(texId);
				texture.valid = false;
			}
			// Cleared after the loop, so a later flush does not delete the same texture again.
			pendingDelete.clear();
		}
	}

	public static native int nativeUploadTextureJ(int width, int height, int format, Bitmap bitmap);

	public static native int nativeUploadTextureN(int width, int height, int format, long ptr);

	public static native void nativeDeleteTexture(int texId);

	public static native void nativeDrawBg(float left, float top, float right, float bottom,
			double angle, int color0, int color1, int color2, int color3, int fbwidth, int fbheight);

	public static native void nativeDrawQuad(float sx, float sy, float ex, float ey, float w,
			float c, int color, float tx, float ty, float dz);

	public static native void nativeDrawAAQuad(float left, float top, float right, float bottom,
			int color, float sx, float sy, float ex, float ey);

	public void drawAAQuad(float left, float top, int color, float right, float bottom, float sx, float sy,
			float ex, float ey)
	{
		// Moves color from third place to fifth to match the native parameter order.
		nativeDrawAAQuad(left, top, right, bottom, color, sx, sy, ex, ey);
	}

	public void drawQuad(float sx, float sy, float ex, float ey, int color, float w, float c,
			float tx, float ty, float dz)
	{
		// Color goes to the native call after w and c, not after the corner coordinates.
		nativeDrawQuad(sx, sy, ex, ey, w, c, color, tx, ty, dz);
	}

	public int toPowerOfTwoWidth(int width) {
		if (!npotSupported) {
			// Smallest power of two not below width: 100 becomes 128, 128 stays 128, and 0 or a
			// negative width gives 1.
			int result = 1;
			while (result < width) {
				result <<= 1;
			}
			width = result;
		}
		return width;
	}

	public int toPowerOfTwoHeight(int height) {
		// Same rounding as for width: 300 becomes 512.
		if (!npotSupported) {
			int result = 1;
			while (result < height) {
				result <<= 1;
			}
			height = result;
		}
		return height;
	}

	/**
	 * Marks every entry invalid and empties the list; unlike flushDeletedTextures it deletes no GL
	 * texture.
	 */
	public final void invalidateList(ArrayList<TextureEntry> list) {
		if (list.isEmpty()) {
			return;
		}
		for (TextureEntry tex : list) {
			tex.valid = false;
		}
		list.clear();
	}

	public synchronized boolean isValid(ScreenshotSource.Texture texture) {
		// Null counts as invalid; any other Texture must be a TextureEntry, or the cast throws
		// ClassCastException.
		return texture != null && ((TextureEntry)texture).valid;
	}

	public final boolean checkNpotSupport(GL10 gl) {
		String vendor = gl.glGetString(GL10.GL_VENDOR);
		String render = gl.glGetString(GL10.GL_RENDERER);
		// This GPU reports NPOT support but is treated as not having it
		if (TextUtils.equals(vendor, "Qualcomm") && TextUtils.equals(render, "Adreno 205")) {
			return false;
		}
		String extensions = gl.glGetString(GL10.GL_EXTENSIONS);
		// The extension string is split on spaces, and any one of the three NPOT extension names
		// is enough.
		for (String ext : extensions.split(" ")) {
			if (ext.equals("GL_OES_texture_npot")
					|| ext.equals("GL_APPLE_texture_2D_limited_npot")
					|| ext.equals("GL_ARB_texture_non_power_of_two")) {
				return true;
			}
		}
		return false;
	}
}
