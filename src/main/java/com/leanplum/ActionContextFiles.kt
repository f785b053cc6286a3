package com.leanplum

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import unnamed.OptionalValue

/** The image file a message argument names, decoded; empty when there is none. */
fun ActionContext.bitmapNamed(name: String): OptionalValue<Bitmap> {
    val bitmap = streamNamed(name)?.use { BitmapFactory.decodeStream(it) }
    return OptionalValue(bitmap)
}

/** The Lottie animation file a message argument names, parsed; empty when there is none. */
fun ActionContext.lottieNamed(name: String): OptionalValue<LottieComposition> {
    val composition = streamNamed(name)?.let { LottieCompositionFactory.fromJsonInputStreamSync(it, null).value }
    return OptionalValue(composition)
}
