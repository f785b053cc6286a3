/*
 * Base for the objects the image editor draws. Each instance takes an id counted up from the
 * system uptime in milliseconds at class load, and equality and hashing use only the runtime
 * class, the type and that id. Subclasses draw themselves and report property changes through
 * notifyChange, which forwards an ImageModel.Change to the listener. Parcelling writes the id and
 * the type ordinal, and CREATOR uses the ordinal to pick which subclass to rebuild, then restores
 * the saved id.
 */
package com.opera.hype.image.editor

import android.graphics.Canvas
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import unnamed.DrawContext

abstract class ImageObject(val type: ObjectType) : Parcelable {
    enum class ObjectType(val code: Int) {
        BLUR(0),
        PATH(1),
        TEXT(2),
        EMOJI(2),
        CUTOUT(Int.MAX_VALUE)
    }

    /**
     * Taken from the shared counter at construction; CREATOR overwrites it afterwards, so a
     * restored object equals the one it was written from.
     */
    var objectId = nextId++
    var onChangeListener: ((ImageModel.Change) -> Unit)? = null
        set(value) {
            if (field != value) {
                field = value
            }
        }

    abstract fun draw(canvas: Canvas, context: DrawContext)

    fun notifyChange(property: Int, old: Any?, new: Any?) {
        // Compares with equals, so setting a property to an equal value sends nothing, and with no
        // listener set the change is dropped.
        if (old != new) {
            onChangeListener?.invoke(ImageModel.Change(this, property, old, new))
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageObject

        if (type != other.type) return false
        if (objectId != other.objectId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + objectId.hashCode()
        return result
    }

    override fun toString(): String = "${javaClass.simpleName}(id=$objectId)"

    /**
     * Implement this method and don't forget to call it in your subclass
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // CREATOR reads the subclass's fields right after these two values, so a subclass must
        // call this first and then write its fields in the order its branch below reads them.
        dest.writeLong(objectId)
        dest.writeInt(type.ordinal)
    }

    companion object {
        private var nextId = SystemClock.uptimeMillis()

        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageObject> {
            override fun createFromParcel(source: Parcel): ImageObject {
                val objectId = source.readLong()
                // The ordinal indexes values(), so reordering the enum constants breaks objects
                // already written to a parcel.
                return when (ObjectType.values()[source.readInt()]) {
                    ObjectType.BLUR -> Blur(mutableListOf<PointF>().apply {
                        source.readTypedList(this, PointF.CREATOR)
                    })
                    ObjectType.PATH -> Path(
                        mutableListOf<PointF>().apply {
                            source.readTypedList(this, PointF.CREATOR)
                        }, source.readInt())
                    ObjectType.TEXT -> Text(
                        source.readString()!!,
                        source.readParcelable(Text::class.java.classLoader)!!,
                        source.readFloat(),
                        source.readFloat(),
                        source.readInt(),
                        source.readInt() != 0
                    )
                    ObjectType.EMOJI -> Emoji(
                        source.readString()!!,
                        source.readParcelable(Text::class.java.classLoader)!!,
                        source.readFloat(),
                        source.readFloat()
                    )
                    ObjectType.CUTOUT -> Cutout(
                        mutableListOf<PointF>().apply {
                            source.readTypedList(this, PointF.CREATOR)
                        }, source.readInt()
                    )
                }.also {
                    it.objectId = objectId
                }
            }

            override fun newArray(size: Int): Array<ImageObject?> = arrayOfNulls(size)
        }
    }
}
