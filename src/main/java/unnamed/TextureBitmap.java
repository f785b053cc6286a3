/*
 * Holds a reference-counted bitmap and lazily uploads it as a texture owned by a
 * MiniTextureManager. setBitmap swaps the bitmap and marks it dirty; the next getTextureId uploads
 * it, reusing a live texture id or creating one, and records how much of the power-of-two texture
 * the bitmap fills. release drops the bitmap and queues the texture on the manager's
 * pending-delete list. Public methods lock this object, and texture list changes also lock the
 * manager.
 */
package unnamed;

import com.opera.android.tabui.MiniTextureManager;

public class TextureBitmap {

    public static final Tag2 LOG = new Tag2("TextureBitmap texture gen/upload");

    public final ScreenshotSource manager;

    /**
     * Entry in the manager's texture list; null or an invalidated entry means no texture is
     * currently uploaded.
     */
    public ScreenshotSource.Texture textureRef;

    public float scaleX;
    public float scaleY;

    public CachedBitmap bitmap;

    public boolean dirty;

    public TextureBitmap(ScreenshotSource manager) {
        this.manager = manager;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public synchronized CachedBitmap getBitmap() {
        return bitmap;
    }

    public synchronized int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public synchronized int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    public synchronized void setBitmap(CachedBitmap bitmap) {
        // Setting the same bitmap again returns early, so it is not retained a second time.
        if (this.bitmap == bitmap) {
            return;
        }
        if (this.bitmap != null) {
            this.bitmap.release();
        }
        this.bitmap = bitmap;
        // Only a non-null bitmap is retained and marked dirty; clearing leaves dirty and the
        // texture as they were.
        if (bitmap != null) {
            bitmap.retain();
            dirty = true;
        }
    }

    public synchronized void release() {
        setBitmap(null);
        MiniTextureManager textureManager = (MiniTextureManager) manager;
        synchronized (textureManager) {
            // Moves a live texture from the active list to the released one
            if (textureManager.isValid(textureRef)) {
                MiniTextureManager.TextureEntry entry = (MiniTextureManager.TextureEntry) textureRef;
                // Marking the entry invalid makes later isValid checks fail, so getTextureId will
                // not reuse an id queued for deletion.
                entry.valid = false;
                textureManager.textures.remove(entry);
                textureManager.pendingDelete.add(entry);
            }
        }
        textureRef = null;
    }

    /**
     * Returns texture ID if the bitmap has been uploaded to texture, or zero.
     */
    public synchronized int getTextureId() {
        MiniTextureManager textureManager = (MiniTextureManager) manager;
        // Uploads only when the bitmap changed or the texture is gone; with no bitmap nothing is
        // uploaded, and 0 is returned unless an old texture is still valid.
        if (dirty || !textureManager.isValid(textureRef)) {
            if (bitmap != null) {
                dirty = false;

                if (textureManager.isValid(textureRef)) {
                    synchronized (textureManager) {
                        MiniTextureManager.uploadTexture(((MiniTextureManager.TextureEntry) textureRef).textureId,
                                textureManager.toPowerOfTwoWidth(bitmap.getWidth()),
                                textureManager.toPowerOfTwoHeight(bitmap.getHeight()), bitmap);
                    }
                } else {
                    MiniTextureManager.TextureEntry entry;
                    synchronized (textureManager) {
                        // Id 0 asks for a new texture; a result of 0 means no texture was created
                        int id = MiniTextureManager.uploadTexture(0,
                                textureManager.toPowerOfTwoWidth(bitmap.getWidth()),
                                textureManager.toPowerOfTwoHeight(bitmap.getHeight()), bitmap);
                        if (id == 0) {
                            entry = null;
                        } else {
                            entry = new MiniTextureManager.TextureEntry(id);
                            textureManager.textures.add(entry);
                        }
                    }
                    textureRef = entry;
                }

                // Fraction of the texture covered by the bitmap; if toPowerOfTwoWidth turns a
                // width of 300 into 512, scaleX is 300 / 512, about 0.586.
                scaleX = bitmap.getWidth() / (float) textureManager.toPowerOfTwoWidth(bitmap.getWidth());
                scaleY = bitmap.getHeight() / (float) textureManager.toPowerOfTwoHeight(bitmap.getHeight());
            }
        }

        if (textureManager.isValid(textureRef)) {
            return ((MiniTextureManager.TextureEntry) textureRef).textureId;
        } else {
            return 0;
        }
    }

    public synchronized float getScaleX() {
        return scaleX;
    }

    public synchronized float getScaleY() {
        return scaleY;
    }
}
