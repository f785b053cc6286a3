/*
 * Gathers stateless helpers for text, numbers, hashing, reflection, cursors, streams, images and
 * LiveData, and adds two pieces of shared state. Display figures are computed once by initDisplay
 * and kept in fields, and every screen getter calls initDisplay before it reads them. The two disk
 * caches are opened by HolderLoadTask off the main thread after the first whenReady call. On the
 * main thread, whenReady, isLoaded and getHolder then read loadState, pendingCallbacks and the
 * holder fields. The reflection helpers go through findField and invokeMethod, which search the
 * class chain up to, but not including, Object. The referrer helpers chain getReferrerValue,
 * getReferrerByType, getReferrer and extractReferrerParam.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.FileObserver
import android.support.annotation.LoggingProperties
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.style.StyleSpan
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.KeyEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.opera.android.TabOpenedInBackgroundEvent
import com.opera.android.browser.Browser
import com.opera.android.browser.BrowserGotoOperation
import com.opera.android.settings.SettingsManager
import com.opera.android.utilities.LifecycleAwareObserver
import com.opera.mini.pro.R
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.IllegalCharsetNameException
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.HashSet
import java.util.Locale
import kotlin.math.pow
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONException

/**
 * Holds process-wide state in plain fields, so callers reach it only through the static accessors
 * below.
 */
object AppUtils2 {
    /**
     * Default display, set once by initDisplay. Null means the display figures have not been
     * computed yet, and initDisplay uses that null as its only guard.
     */
    @JvmField
    var display: Display? = null
    /**
     * Filled from display inside initDisplay. Readers use !!, so initDisplay must run before any
     * read.
     */
    @JvmField
    var displayMetrics: DisplayMetrics? = null
    /**
     * Integer resource used as the divisor for densityScale.
     */
    @JvmField
    var screenBucket: kotlin.Int = 0
    /**
     * densityDpi divided by screenBucket; for example, 480 dpi with a bucket of 320 gives 1.5.
     */
    @JvmField
    var densityScale: kotlin.Float = 0f
    /**
     * Diagonal screen size in inches, computed from the pixel size and the per-axis dpi in
     * initDisplay.
     */
    @JvmField
    var screenSizeInches: kotlin.Float = 0f
    /**
     * Read from a dimen resource in initDisplay. isTablet takes its threshold as an argument
     * rather than reading this field.
     */
    @JvmField
    var tabletSizeThresholdInches: kotlin.Float = 0f
    /**
     * Only the SCREENLAYOUT_SIZE bits of the configuration, so it compares directly against the
     * SCREENLAYOUT_SIZE_* constants in isTablet.
     */
    @JvmField
    var screenLayoutSize: kotlin.Int = 0
    /**
     * Cache for "http.files", written by HolderLoadTask.onPostExecute. It is null before loading
     * ends, and also when opening failed. It is volatile so that a write is seen by threads other
     * than the one that made it.
     */
    @Volatile
    @JvmField
    var primaryHolder: DiskCache? = null
    /**
     * Cache for "http.images", kept under the same rules as primaryHolder.
     */
    @Volatile
    @JvmField
    var secondaryHolder: DiskCache? = null
    /**
     * Null until the first whenReady call. GOOD while loading and after success; ERROR once either
     * cache or the task start has failed.
     */
    @JvmField
    var loadState: DiskCacheLoadState? = null
    /**
     * Non-null only while a load is in flight. whenReady queues into it, and onPostExecute drains
     * it and sets it back to null.
     */
    @JvmField
    var pendingCallbacks: HashSet<Runnable>? = null

    /**
     * True when loading failed, so that callers stop waiting, or when the chosen cache is open.
     * Before whenReady has run, it is false.
     */
    @JvmStatic
    fun isLoaded(primary: Boolean): Boolean {
        MainThread.assertOnMainThread()
        return loadState == DiskCacheLoadState.ERROR || (if (primary) primaryHolder else secondaryHolder) != null
    }

    /**
     * Synchronized, so concurrent first calls compute the figures once. The display == null test
     * makes every later call return at once.
     */
    @Synchronized
    @JvmStatic
    fun initDisplay() {
        if (display == null) {
            val context = AppContext.context
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // display must be set before screenWidth and screenHeight run below, because those
            // getters call initDisplay again. That reentrant call on the same thread then sees a
            // non-null display and returns.
            display = wm.defaultDisplay
            val metrics = DisplayMetrics()
            displayMetrics = metrics
            display!!.getMetrics(metrics)
            screenBucket = context.resources.getInteger(R.integer.screen_bucket_density)
            densityScale = displayMetrics!!.densityDpi.toFloat() / screenBucket
            // Pixels divided by dots per inch gives inches; for example, 1080 px at 420 dpi is
            // about 2.57 in.
            val sizeX: Float = screenWidth / displayMetrics!!.xdpi
            val sizeY: Float = screenHeight / displayMetrics!!.ydpi
            // Pythagoras on the two sides; for example, 2.57 in by 5.49 in gives a diagonal of
            // about 6.06 in.
            screenSizeInches = Math.sqrt((sizeY * sizeY + sizeX * sizeX).toDouble()).toFloat()
            val tabletThreshold = TypedValue()
            // resolveRefs is true, so a dimen that points to another resource is followed to its
            // final value before .float is read.
            context.resources
                .getValue(R.dimen.tablet_diagonal_screen_size_inches_threshold, tabletThreshold, true)
            tabletSizeThresholdInches = tabletThreshold.float
            // Masks off the long/notlong and layout-direction bits, keeping only the size class.
            screenLayoutSize = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        }
    }

    /**
     * Like every display getter here, it calls initDisplay first because the fields are filled
     * lazily.
     */
    @JvmStatic
    val ydpi: Float get() {
        initDisplay()
        return displayMetrics!!.ydpi
    }

    @JvmStatic
    val density: Float get() {
        initDisplay()
        return displayMetrics!!.density
    }

    @JvmStatic
    val densityDpi: kotlin.Int get() {
        initDisplay()
        return displayMetrics!!.densityDpi
    }

    @JvmStatic
    val screenHeight: kotlin.Int get() {
        initDisplay()
        return display!!.height
    }

    @JvmStatic
    val screenWidth: kotlin.Int get() {
        initDisplay()
        return display!!.width
    }

    // Bit 1 of the mask selects the default tolerance instead of the given one
    @JvmStatic
    fun floatsEqual(a: Float, b: Float, epsilon: Float, mask: kotlin.Int): Boolean {
        // Mask bits other than 2 have no effect, and the comparison itself is delegated to
        // PointUtil.
        var tolerance = epsilon
        if ((mask and 2) != 0) {
            tolerance = PointUtil.EPSILON
        }
        return PointUtil.INSTANCE.floatsEqual(a, b, tolerance)
    }

    // easeInOutCubic
    @JvmStatic
    fun easeInOutCubic(currentTime: Float, start: Float, change: Float, duration: Float): Float {
        // t counts half-durations, so values below 1 are the accelerating first half and values of
        // 1 or more are the decelerating second half. With start 0, change 100 and duration 1:
        // time 0.25 gives 6.25, time 0.75 gives 93.75 and time 1 gives exactly 100.
        val t = currentTime / (duration / 2)
        return if (t < 1) {
            change / 2 * t * t * t + start
        } else {
            val shifted = t - 2
            (shifted * shifted * shifted + 2) * (change / 2) + start
        }
    }

    // lambda * (1 - e^(-t / lambda))
    @JvmStatic
    fun exponentialEase(t: Float, lambda: Float): Float {
        // Gives 0 at t = 0 and about 0.632 × lambda at t = lambda, and approaches lambda as t
        // grows without ever passing it.
        return (-(Math.exp((-t / lambda).toDouble()) - 1.0)).toFloat() * lambda
    }

    @JvmStatic
    fun relativeTime(date: Date): String {
        return DateUtils.getRelativeTimeSpanString(
            date.time, Date()
                .time, 60 * 1000.toLong(), DateUtils.FORMAT_ABBREV_RELATIVE
        ).toString()
    }

    @JvmStatic
    fun <T> newInstanceByName(
        className: String,
        constructorParameterTypes: Array<Class<*>?>?,
        vararg constructorArgs: Any?
    ): T? {
        // The local copy lets the inferred array replace the null parameter.
        var constructorParameterTypes = constructorParameterTypes
        if (constructorParameterTypes == null) {
            constructorParameterTypes = arrayOfNulls(constructorArgs.size)
            for (i in constructorArgs.indices) {
                constructorParameterTypes[i] = constructorArgs[i]?.javaClass
            }
        }
        return try {
            val c = Class.forName(className)
            val con = c.getDeclaredConstructor(*constructorParameterTypes)
            if (con != null) {
                con.isAccessible = true
                con.newInstance(*constructorArgs) as T
            } else {
                null
            }
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: InstantiationException) {
            null
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InvocationTargetException) {
            null
        }
    }

    @JvmStatic
    fun ellipsize(str: String, maxChars: kotlin.Int): String {
        return if (str.length > maxChars && maxChars > 3) {
            str.substring(0, maxChars - 3) + "..."
        } else str
    }

    @JvmStatic
    fun nullIfEmpty(string: String?): String? {
        return if (TextUtils.isEmpty(string)) null else string
    }

    @JvmStatic
    fun <T> ListenerList<T>.observeWithLifecycle(
        lifecycleOwner: LifecycleOwner,
        activeState: Lifecycle.State,
        observer: T
    ): LifecycleAwareObserver<T> =
        LifecycleAwareObserver(this, lifecycleOwner, activeState, observer)

    @JvmStatic
    fun findField(
        inherit: Boolean,
        `object`: Any?,
        fieldName: String?
    ): Field? {
        val objectClass = `object` as? Class<*> ?: `object`!!.javaClass
        var klass = objectClass
        while (klass != Any::class.java) {
            try {
                return klass.getDeclaredField((fieldName)!!)
            } catch (e: NoSuchFieldException) {
                klass = klass.superclass
            } catch (e: SecurityException) {
                klass = klass.superclass
            }
        }
        StringBuilder("getFieldEx: ").append(objectClass.name).append(".")
            .append(fieldName).append(" not found").toString()
        LoggingProperties.DisableLogging()
        return null
    }

    @JvmStatic
    fun putStringCollection(
        editor: SharedPreferences.Editor,
        key: String,
        values: Collection<String>?
    ): SharedPreferences.Editor {
        if (values == null) {
            return editor.putString(key, null)
        }
        return editor.putString(key, JSONArray(values).toString())
    }

    @JvmStatic
    fun <T> getField(
        `object`: Any?,
        fieldName: String?
    ): T? {
        return readField(true, `object`, fieldName)
    }

    @JvmStatic
    fun writeFieldValue(
        `object`: Any?,
        fieldName: String?,
        value: Any?
    ): Boolean {
        return writeField(false, `object`, fieldName, value)
    }

    @JvmStatic
    fun writeField(
        inherit: Boolean,
        `object`: Any?,
        fieldName: String?,
        value: Any?
    ): Boolean {
        if (`object` == null) {
            return false
        }
        val field = findField(inherit, `object`, fieldName) ?: return false
        field.isAccessible = true
        try {
            field[`object`] = value
        } catch (e: IllegalAccessException) {
            return false
        } catch (e: ExceptionInInitializerError) {
            return false
        }
        return true
    }

    @JvmStatic
    fun <T> readField(
        inherit: Boolean,
        `object`: Any?,
        fieldName: String?
    ): T? {
        if (`object` == null) {
            return null
        }
        val field = findField(inherit, `object`, fieldName) ?: return null
        field.isAccessible = true
        return try {
            field[`object`] as T?
        } catch (e: IllegalAccessException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: ExceptionInInitializerError) {
            null
        }
    }

    @Throws(IOException::class)
    @JvmStatic
    fun readAllBytes(`is`: InputStream): ByteArray {
        var data: ByteArray
        val expectedSize = `is`.available()
        if (expectedSize > 0 && `is` is AssetManager.AssetInputStream) {
            data = ByteArray(expectedSize)
            `is`.read(data)
        } else {
            val os = ByteArrayOutputStream(expectedSize)
            copyStream(`is`, os)
            data = os.toByteArray()
        }
        return data
    }

    @JvmStatic
    fun formatCompactNumber(count: kotlin.Int): String {
        if (count < 1000) return count.toString()
        val exp = (Math.log(count.toDouble()) / Math.log(1000.0)).toInt()
        return String.format(
            Locale.getDefault(),
            "%.0f%c",
            count / 1000.0.pow(exp.toDouble()),
            "KMGTPE"[exp - 1]
        )
    }

    @JvmStatic
    fun removePreference(
        preferences: SharedPreferences,
        key: String
    ) {
        if (preferences.contains(key)) {
            StringUtils.removeKey(preferences, key)
        }
    }

    @JvmStatic
    fun getLanguageCode(locale: Locale): String {
        var code = locale.language.lowercase(Locale.US)
        if ("no" == code) {
            code = "nb"
        } else if ("iw" == code) {
            code = "he"
        } else if ("in" == code) {
            code = "id"
        }
        return code
    }

    @JvmStatic
    fun <S : Any> Spannable.removeSpansOfType(type: KClass<S>) {
        getSpans(0, length, type.java).forEach {
            if (it != null) {
                removeSpan(it)
            }
        }
    }

    @JvmStatic
    val largerScreenDimension: kotlin.Int
        get() { return Math.max(screenHeight, screenWidth) }

    @JvmStatic
    fun repeatString(string: String, count: kotlin.Int): String {
        var count = count
        // Handle edge cases first
        if (count <= 0) return ""
        val length = string.length
        if (count == 1 || length == 0) return string
        val total = length * count

        // Handle the special edge case when length is 1
        if (length == 1) {
            val chars = CharArray(total)
            val c = string[0]
            while (count > 0) {
                chars[--count] = c
            }
            return String(chars)
        }
        val buffer = StringBuilder(total)
        while (count-- > 0) {
            buffer.append(string)
        }
        return buffer.toString()
    }

    @JvmStatic
    fun getCountryCode(locale: Locale): String {
        return locale.country.lowercase(Locale.US)
    }

    @Throws(InvalidDataException::class)
    @JvmStatic
    fun getLongOrThrow(cursor: Cursor, columnIndex: kotlin.Int): kotlin.Long {
        return (if (cursor.isNull(columnIndex)) null else cursor.getLong(columnIndex))
            ?: throw InvalidDataException(columnIndex)
    }

    @JvmStatic
    fun <T : Any> requireNonNull(obj: T?): T {
        if (obj == null) throw NullPointerException()
        return obj
    }

    @JvmStatic
    fun md5(str: String): String? {
        return hash(str, "MD5", false)
    }

    @JvmStatic
    fun sha256(str: String): String? {
        return hash(str, "SHA-256", false)
    }

    @JvmStatic
    fun hash(str: String?, algorithm: String, upperCase: Boolean): String? {
        var bytes: ByteArray? = null
        if (!TextUtils.isEmpty(str)) {
            bytes = try {
                val input = str!!.toByteArray(Charsets.UTF_8)
                val digest = MessageDigest.getInstance(algorithm)
                digest.reset()
                digest.update(input)
                digest.digest()
            } catch (e: Exception) {
                null
            }
        }
        if (bytes == null) {
            return null
        }
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // Shifts the sign-extended int and then masks to 4 bits, so negative bytes still give
            // one digit; for example, byte -1 gives 'f' and 'f'.
            var high = Character.forDigit(b.toInt() shr 4 and 0xF, 16)
            var low = Character.forDigit(b.toInt() and 0xF, 16)
            if (upperCase) {
                high = Character.toUpperCase(high)
            }
            sb.append(high)
            if (upperCase) {
                low = Character.toUpperCase(low)
            }
            sb.append(low)
        }
        return sb.toString()
    }

    @JvmStatic
    fun setLocalizedText(
        textView: TextView,
        text: String
    ) {
        val stringId = if (CountryLanguageCodes.countryCodes.containsKey(text)) CountryLanguageCodes.countryCodes[text]!!.toInt() else 0
        if (stringId != 0) {
            textView.setText(stringId)
        } else {
            textView.text = text
        }
    }

    @JvmStatic
    fun setTextAppearanceCompat(textView: TextView, resId: kotlin.Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(textView.context, resId)
        } else {
            textView.setTextAppearance(resId)
        }
    }

    @Throws(InvalidDataException::class, ErrorCodeException::class)
    @JvmStatic
    fun <T> getNonNull(cursor: Cursor, columnIndex: kotlin.Int): T {
        return getColumnValue<T>(cursor, columnIndex)
            ?: throw InvalidDataException(columnIndex)
    }

    @Throws(
        InvalidDataException::class,
        ErrorCodeException::class
    )
    @JvmStatic
    fun <T> getOrDefault(
        cursor: Cursor,
        columnIndex: kotlin.Int,
        defaultValue: T
    ): T {
        val value = getColumnValue<T>(cursor, columnIndex)
        return value ?: defaultValue
    }

    @JvmStatic
    fun loadImage(view: ImageView, url: String, width: kotlin.Int, height: kotlin.Int, defaultId: kotlin.Int) {
        loadImageInto(view, url, width, height, defaultId, object : ImageLoader.ImageLoadCallback() {
            override fun onResult(bitmap: Bitmap?, isCacheHit: Boolean) {
                if (bitmap != null) view.setImageBitmap(bitmap)
            }
        })
    }

    @JvmStatic
    fun loadImageInto(target: View, url: String?, width: kotlin.Int, height: kotlin.Int, defaultId: kotlin.Int, holder: ImageLoader.ImageRequest?) {
        cancelImageLoad(target)
        val task: ImageLoader.RequestHandle? = ImageLoader.enqueue(target.context.applicationContext,
            url, width, height, defaultId, 0, null, null, holder)
        if (task != null) {
            target.setTag(R.id.load_image_task, task)
        }
    }

    @JvmStatic
    fun cancelImageLoad(target: View) {
        val task: ImageLoader.RequestHandle? = target.getTag(R.id.load_image_task) as ImageLoader.RequestHandle?
        if (task != null) ImageLoader.cancel(task)
        target.setTag(R.id.load_image_task, null)
    }

    @JvmStatic
    fun getReferrerByType(type: DownloadSource): String? {
        return when (type.ordinal) {
            0 -> unnamed.AppUtils2.getReferrer(AppContext.context)
            1 -> {
                val referrer: String? = unnamed.AppUtils2.getReferrer(AppContext.context)
                var fromGooglePlay = ""
                try {
                    fromGooglePlay = URLDecoder.decode(referrer, "UTF-8")
                        .replace("utm_source", "utmcsr")
                        .replace("utm_campaign", "utmccn")
                        .replace("utm_medium", "utmcmd")
                        .replace("utm_term", "utmctr")
                        .replace("utm_content", "utmcct")
                } catch (e: UnsupportedEncodingException) {
                    // Ignore.
                } catch (e: IllegalArgumentException) {
                    // Ignore.
                }
                fromGooglePlay
            }
            2 -> PreferenceStore2.getSettingsManager().getStringSetting("install_referrer")
            else -> null
        }
    }

    @JvmStatic
    fun getReferrerValue(
        param: ReferrerParam,
        source: DownloadSource
    ): String? {
        val referrer: String? = unnamed.AppUtils2.getReferrerByType(source)
        return (if (!TextUtils.isEmpty(referrer)) unnamed.AppUtils2.extractReferrerParam(param, referrer!!) else null)
    }

    @JvmStatic
    fun getReferrer(context: Context?): String? {
        var rcode: String? = null
        val bundle = PreinstallBrandingLoader.brandingLoader.get()
        // A malformed percent escape in the referrer throws IllegalArgumentException, which is
        // caught below and gives null, so the next source is tried.
        if (bundle != null && PreinstallBrandingLoader.brandingLoader.get().referrer != null) {
            rcode = try {
                URLDecoder.decode(PreinstallBrandingLoader.brandingLoader.get().referrer, "UTF-8")
            } catch (ignored: UnsupportedEncodingException) {
                null
            } catch (ignored: IllegalArgumentException) {
                null
            }
        }
        if (!TextUtils.isEmpty(rcode)) {
            return rcode
        }
        rcode = PreinstallBrandingLoader.brandingLoader.get()?.brandingName
        if (!TextUtils.isEmpty(rcode)) {
            rcode = try {
                "utm_medium=oem&utm_source=" + URLEncoder.encode(rcode, "UTF-8")
            } catch (ignored: UnsupportedEncodingException) {
                null
            }
        }
        if (!TextUtils.isEmpty(rcode)) {
            return rcode
        }
        // A referrer built here is saved under "dist_install_referrer", so later calls reuse the
        // same string. If encoding fails, rcode becomes "".
        rcode = try {
            var ref: String? =
                PreferenceStore2.getSettingsManager().getStringSetting("dist_install_referrer")
            if (TextUtils.isEmpty(ref)) {
                // Two named distributors get the mediums "aso" and "ose", and any other gets "tp".
                // For example, a distributor "x" gives "utm_medium=tp&utm_source=x".
                val medium: String?
                if (DistributionInfo.getDistributor(context) == "google_play") {
                    medium = "aso"
                } else if (DistributionInfo.getDistributor(context) == "opera") {
                    medium = "ose"
                } else {
                    medium = "tp"
                }
                ref =
                    "utm_medium=" + medium + "&utm_source=" + URLEncoder.encode(DistributionInfo.getDistributor(context), "UTF-8")
                val manager: SettingsManager = PreferenceStore2.getSettingsManager()
                if (ref != null) {
                    manager.setStringSetting("dist_install_referrer", ref)
                }
            }
            ref
        } catch (ignored: UnsupportedEncodingException) {
            ""
        }
        // Reads the SOURCE parameter from the distribution referrer, or passes null when that
        // referrer is empty.
        if (DistributionInfo.isGooglePlay(
                if (!TextUtils.isEmpty(rcode)) extractReferrerParam(ReferrerParam.SOURCE, rcode!!) else null
            )
        ) {
            val cachedRCode: String? =
                PreferenceStore2.getSettingsManager().getStringSetting("install_referrer")
            if (!TextUtils.isEmpty(cachedRCode)) {
                return cachedRCode
            }
        }
        return rcode
    }

    @JvmStatic
    fun splitString(str: String, separator: Char, includeEmpty: Boolean): List<String>? {
        val length = str.length
        val substrings = ArrayList<String>()
        var prev = 0
        for (i in 0 until length) {
            if (separator == str[i]) {
                if (includeEmpty || i > prev) {
                    substrings.add(str.substring(prev, i))
                }
                prev = i + 1
            }
        }
        if (includeEmpty || length > prev) {
            substrings.add(str.substring(prev, length))
        }
        substrings.trimToSize()
        return substrings
    }

    @JvmStatic
    fun getStringList(
        preferences: SharedPreferences,
        key: String,
        fallback: List<String>?
    ): List<String>? {
        val string = preferences.getString(key, null) ?: return null
        return try {
            val array = JSONArray(string)
            val length = array.length()
            val values = ArrayList<String>(length)
            for (i in 0 until length) {
                values.add(array.getString(i))
            }
            values
        } catch (e: JSONException) {
            null
        }
    }

    @JvmStatic
    val screenRotation: kotlin.Int get() {
        initDisplay()
        when (display!!.rotation) {
            Surface.ROTATION_0 -> return 0
            Surface.ROTATION_90 -> return 90
            Surface.ROTATION_180 -> return 180
            Surface.ROTATION_270 -> return 270
        }
        return 0
    }

    @JvmStatic
    fun formatFileSize(bytes: kotlin.Long): String {
        if (bytes < 1024) return "$bytes B"
        val exp = (Math.log(bytes.toDouble()) / Math.log(1024.0)).toInt()
        return String.format(
            Locale.US,
            "%.1f %cB",
            bytes / 1024.0.pow(exp.toDouble()),
            "KMGTPE"[exp - 1]
        )
    }

    @JvmStatic
    fun formatShortCount(count: kotlin.Int): String {
        if (count <= 0) {
            return count.toString()
        }
        var value = count.toFloat()
        var exponent = 0
        while (true) {
            val scaled = value / 1000.0f
            if (!(scaled > 1.0f)) {
                break
            }
            value = (scaled * 10.0f).toInt() / 10.0f
            exponent++
        }
        val text = if (value < 10.0f) value.toString() else value.toInt().toString()
        return when (exponent) {
            0 -> count.toString()
            1 -> text + "k"
            2 -> text + "m"
            3 -> text + "b"
            else -> "e"
        }
    }

    @Throws(IOException::class)
    @JvmStatic
    fun readStreamAsUtf8(inputStream: InputStream?): String {
        // The stream is closed in every case, and close errors are ignored. An invalid or
        // unsupported charset gives "". A null stream throws NullPointerException at the !! after
        // the finally block has run.
        try {
            val sb: String = try {
                unnamed.AppUtils2.readStream(inputStream!!, Charset.forName("UTF-8"))
            } catch (e: IllegalCharsetNameException) {
                ""
            } catch (e: UnsupportedEncodingException) {
                ""
            }
            return sb
        } finally {
            try {
                inputStream?.close()
            } catch (ignored: IOException) {
            }
        }
    }

    @Throws(IOException::class)
    @JvmStatic
    fun readStream(inputStream: InputStream, charset: Charset?): String {
        val sb = StringBuilder()
        val reader = InputStreamReader(inputStream, charset)
        try {
            val buffer = CharArray(4096)
            var len: kotlin.Int
            while (reader.read(buffer).also { len = it } != -1) {
                sb.append(buffer, 0, len)
            }
        } finally {
            try {
                reader.close()
            } catch (ignored: IOException) {
            }
        }
        return sb.toString()
    }

    @JvmStatic
    fun formatInt(value: kotlin.Int): String {
        return String.format("%d", value)
    }

    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String? {
        if (bytes == null) return null
        val sb = StringBuilder()
        for (b in bytes) {
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }

    @Throws(IllegalArgumentException::class)
    @JvmStatic
    fun toPaddedHex(value: kotlin.Int, length: kotlin.Int): CharSequence {
        var value = value
        if (length <= 0) return ""
        val buf: StringBuilder = StringBuilder(length)
        for (i in 0 until length) {
            buf.insert(0, Character.forDigit(value and 0xF, 16))
            value = value ushr 4
        }
        require(value == 0) { "length ($length) too short" }
        return buf
    }

    /**
     * Restore a Bitmap from the cache, or if not cached synchronously decode from resources and store.
     *
     * @param context The context to decode a Bitmap from
     * @param resourceId Resource containing the Bitmap
     * @return A Bitmap decoded from the specified resource
     */
    @JvmStatic
    fun loadCachedBitmap(context: Context?, resourceId: kotlin.Int): Bitmap? {
        // The cache is keyed by resource id alone, so later calls with the same id return the
        // first decoded bitmap.
        val key = IntKey(resourceId, null)
        val cache: CacheManager = CacheManager.getInstance()
        var value = cache.get(key) as ImageLoader.BitmapCacheValue?
        if (value == null) {
            // A decode failure returns null and stores nothing. A cache miss with a null context
            // throws at the !!.
            val bitmap = BitmapFactory.decodeResource(context!!.resources, resourceId) ?: return null
            value = ImageLoader.BitmapCacheValue(bitmap)
            // Puts the value straight into the inner cache, then trims it to cacheSize, so this
            // entry can push older ones out.
            cache.cache.put(key, value)
            cache.cache.trimToSize(cache.cacheSize)
        }
        return value.bitmap
    }

    @JvmStatic
    fun extractReferrerParam(
        param: ReferrerParam,
        referrer: String
    ): String? {
        return try {
            val query = Uri.parse("fake.org/?" + URLDecoder.decode(referrer, "UTF-8"))
            UrlUtils.getQueryParameter(query, param.key)
        } catch (ignored: UnsupportedOperationException) {
            null
        } catch (e: UnsupportedEncodingException) {
            null
        } catch (ignored: IllegalArgumentException) {
            null
        }
    }

    @JvmStatic
    fun openBrowserTab(
        context: Context,
        url: String?,
        openInForeground: Boolean,
        showNotification: Boolean,
        source: Browser.NavigationSource,
        modeTarget: BrowserGotoOperation.ModeTarget
    ) {
        val builder: BrowserGotoOperation.Builder = BrowserGotoOperation.forUrl(url)
        builder.setSource(source)
        builder.modeTarget = modeTarget
        builder.post()
        if (openInForeground) return
        EventBus.post(TabOpenedInBackgroundEvent(null))
        if (showNotification) {
            Toast.makeText(context, R.string.opening_toast, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the two shared disk caches off the main thread (primary: cached files, secondary:
     * images), then publishes them and runs the callbacks queued by whenReady.
     */
    class HolderLoadTask : AsyncTask<Void, Void, Array<DiskCache?>>() {
        override fun doInBackground(vararg params: Void?): Array<DiskCache?> {
            // Without a cache directory, both entries are null, which onPostExecute records as
            // ERROR.
            val cacheDir = FileNameUtils.getCacheDirectory() ?: return arrayOfNulls(2)
            // The file cache is capped at 10 MiB and the image cache at 20 MiB. Each open is
            // independent, so one can succeed while the other fails.
            return arrayOf(open(File(cacheDir, "http.files"), 10L * 1024 * 1024),
                open(File(cacheDir, "http.images"), 20L * 1024 * 1024))
        }

        private fun open(dir: File, maxSize: kotlin.Long): DiskCache? = try {
            DiskCache.open(dir, 1, 1, maxSize)
        } catch (e: IOException) {
            null
        }

        /**
         * Runs on the main thread after doInBackground, the same thread on which whenReady and
         * isLoaded read this state. The holders are set before the callbacks run, so callbacks can
         * read them.
         */
        override fun onPostExecute(caches: Array<DiskCache?>) {
            primaryHolder = caches[0]
            secondaryHolder = caches[1]
            // A cache that could not be opened counts as loaded and empty, so nobody waits on it.
            if (caches[0] == null || caches[1] == null) {
                loadState = DiskCacheLoadState.ERROR
            }
            // The queue is detached before the callbacks run. A callback that calls whenReady then
            // either runs at once or is dropped, instead of adding to the set being iterated.
            val callbacks = pendingCallbacks
            pendingCallbacks = null
            callbacks?.forEach { it.run() }
        }
    }

    @JvmStatic
    fun whenReady(runnable: Runnable?) {
        MainThread.assertOnMainThread()
        if (loadState == null) {
            // Set to GOOD before the task starts, so a second call during loading queues instead
            // of starting another task.
            loadState = DiskCacheLoadState.GOOD
            pendingCallbacks = HashSet()
            if (runnable != null) {
                pendingCallbacks!!.add(runnable)
            }
            // If the task cannot be started, the state becomes ERROR and the queued runnables are
            // dropped without running.
            if (!TaskRunner3.execute(HolderLoadTask())) {
                loadState = DiskCacheLoadState.ERROR
                pendingCallbacks = null
            }
        } else if (runnable != null) {
            if (pendingCallbacks != null) {
                pendingCallbacks!!.add(runnable)
            } else if (loadState == DiskCacheLoadState.GOOD) {
                runnable.run()
            }
        }
    }

    @Throws(IOException::class)
    @JvmStatic
    fun copyStream(`is`: InputStream, os: OutputStream) {
        val buf = ByteArray(1024)
        var len: kotlin.Int
        while (`is`.read(buf, 0, buf.size).also { len = it } >= 0) {
            os.write(buf, 0, len)
        }
    }

    @JvmStatic
    fun md5OrHashCode(id: String): String {
        val hash: String? = unnamed.AppUtils2.md5(id)
        if (hash != null) return hash
        return id.hashCode().toString()
    }

    @Throws(
        Exception::class
    )
    @JvmStatic
    fun watchFileChanges(fileName: String, emitter: CompletableEmitter) {
        MainThread.assertOffMainThread()
        val file = File(fileName)
        if (file.exists()) {
            val fileObserver: FileObserver = FileRemovalObserver(
                fileName,
                FileObserver.DELETE_SELF or FileObserver.MOVE_SELF,
                emitter
            )
            fileObserver.startWatching()
            emitter.setCancellable { fileObserver.stopWatching() }
        } else {
            emitter.onComplete()
        }
    }

    @JvmStatic
    fun drawableSpanFor(
        original: String,
        subString: String,
        drawable: Drawable?,
        count: kotlin.Int,
        spacing: kotlin.Int
    ): Spannable {
        val ix = original.indexOf(subString)
        val result: Spannable = SpannableString(original)
        if (ix != -1) {
            result.setSpan(
                SizedDrawableSpan(drawable, count, spacing),
                ix, (ix
                        + subString.length),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return result
    }

    @JvmStatic
    fun isAudioOrVideoMime(mimeType: String): Boolean {
        val lowerMimeType = mimeType.lowercase(Locale.getDefault())
        return (lowerMimeType.startsWith("audio/")
                || lowerMimeType.startsWith("video/"))
    }

    @JvmStatic
    fun firstNonEmpty(a: String?, b: String?): String {
        if (!TextUtils.isEmpty(a)) {
            return a!!
        }
        return if (b == null) {
            ""
        } else b
    }

    @JvmStatic
    fun isHtmlMimeType(mimeType: String?): Boolean {
        if (TextUtils.isEmpty(mimeType)) {
            return false
        }
        var type = mimeType
        val semicolonIndex = type!!.indexOf(';')
        if (semicolonIndex >= 0) {
            type = type.substring(0, semicolonIndex)
        }
        return (TextUtils.equals(type, "text/html")
                || TextUtils.equals(type, "application/xhtml+xml"))
    }

    @JvmStatic
    fun startsWithSequence(str: CharSequence, seq: CharSequence): Boolean {
        val seqLen = seq.length
        if (str.length < seqLen) {
            return false
        } else if (seqLen > 0) {
            var i = 0
            while (i < seqLen) {
                if (str[i] != seq[i]) {
                    return false
                }
                i++
            }
        }
        return true
    }

    @JvmStatic
    fun createViewIntent(
        context: Context,
        file: AbstractFile,
        fileUri: Uri?,
        mime: String
    ): Intent {
        var granted: Uri? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N &&
            "application/vnd.android.package-archive" == mime
        ) {
            granted = file.getUri()
            if ("file" != granted!!.scheme) {
                granted = MiscUtils.documentUriToFile(context, granted, false)
            }
        }
        val uri: Uri = (if (granted != null) granted else fileUri) ?: file.getShareableUri()
        val intent: Intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, mime)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    @JvmStatic
    fun countOccurrences(subString: String, string: String): kotlin.Int {
        if (subString.isEmpty()) {
            return 0
        }
        return (string.length - string.replace(subString, "").length) / subString.length
    }

    @JvmStatic
    fun isEnterKeyDown(event: KeyEvent?): Boolean {
        return event != null && event.keyCode === KeyEvent.KEYCODE_ENTER && event.action === KeyEvent.ACTION_DOWN
    }

    @JvmStatic
    fun clampInt(x: kotlin.Int, min: kotlin.Int, max: kotlin.Int): kotlin.Int {
        return if (x < min) min else Math.min(x, max)
    }

    @JvmStatic
    fun clampLong(x: kotlin.Long, min: kotlin.Long, max: kotlin.Long): kotlin.Long {
        return if (x < min) min else Math.min(x, max)
    }

    @JvmStatic
    fun clampToRange(x: kotlin.Float, min: kotlin.Float, max: kotlin.Float): kotlin.Float {
        return if (x < min) min else Math.min(x, max)
    }

    @JvmStatic
    fun isSingleValueEqualIgnoreCase(values: Array<String>, value: String): Boolean {
        return values.size == 1 && values[0].equals(value, ignoreCase = true)
    }

    @JvmStatic
    fun compareLongs(lhs: kotlin.Long, rhs: kotlin.Long): kotlin.Int {
        return if (lhs < rhs) -1 else if (lhs == rhs) 0 else 1
    }

    @JvmStatic
    fun isTablet(
        tabletSizeThresholdInches: kotlin.Float
    ): kotlin.Boolean {
        return when (screenLayoutSize) {
            Configuration.SCREENLAYOUT_SIZE_SMALL, Configuration.SCREENLAYOUT_SIZE_NORMAL -> false
            Configuration.SCREENLAYOUT_SIZE_LARGE -> screenSizeInches >= tabletSizeThresholdInches
            Configuration.SCREENLAYOUT_SIZE_XLARGE -> true
            else ->
                screenSizeInches >= tabletSizeThresholdInches && Math.min(
                    screenWidth,
                    screenHeight
                ) >= 600
        }
    }

    @JvmStatic
    val isPortrait: kotlin.Boolean get() {
        initDisplay()
        return screenWidth < screenHeight
    }

    @JvmStatic
    val isSmallScreen: kotlin.Boolean get() {
        initDisplay()
        return screenSizeInches < 3.5f
    }

    @JvmStatic
    val isTabletDevice: kotlin.Boolean get() {
        initDisplay()
        return isTablet(5.8f)
    }

    @JvmStatic
    fun dpToPx(dp: kotlin.Float): kotlin.Float {
        initDisplay()
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
    }

    @JvmStatic
    fun resolveDimen(resourceId: kotlin.Int): kotlin.Int {
        if (resourceId == R.dimen.action_bar_snap_threshold) {
            PreferenceStore2.getSettingsManager()
            return R.dimen.action_bar_snap_threshold
        } else {
            initDisplay()
            return resourceId
        }
    }

    @JvmStatic
    fun equalsNullSafe(a: Any?, b: Any?): kotlin.Boolean {
        return if (a == null) b == null else a == b
    }

    @JvmStatic
    fun isCjkChar(c: Char): kotlin.Boolean {
        return (c >= '\uAC00' && c <= '\uD7A3'
                || (c >= '\u4E00' && c <= '\u9FCC'))
    }

    @JvmStatic
    val View.marginLayoutParams: ViewGroup.MarginLayoutParams
        get() = this.layoutParams as ViewGroup.MarginLayoutParams

    @Throws(ErrorCodeException::class)
    @JvmStatic
    fun <T> getColumnValue(cursor: Cursor, columnIndex: kotlin.Int): T? {
        if (cursor.isNull(columnIndex)) return null
        var result: Any? = null
        val type: kotlin.Int = cursor.getType(columnIndex)
        when (type) {
            Cursor.FIELD_TYPE_STRING -> result = cursor.getString(columnIndex)
            Cursor.FIELD_TYPE_INTEGER -> result = cursor.getInt(columnIndex)
            Cursor.FIELD_TYPE_FLOAT -> result = cursor.getFloat(columnIndex)
        }
        if (result == null) throw ErrorCodeException(columnIndex)
        return result as T?
    }

    // The emitWith* helpers push one fresh value, at the named position, together with
    // the current values of the other four sources into the mediator.
    @JvmStatic
    fun emitWithSecond(
        mediator: MediatorLiveData<Any?>,
        combiner: unnamed.Function5<Any?, Any?, Any?, Any?, Any?, Any?>,
        source1: LiveData<*>,
        source2: LiveData<*>,
        source3: LiveData<*>,
        source4: LiveData<*>,
        value: Any?
    ) {
        // The fresh value sits between source1 and source2, so source1 fills the first position
        // and source2 to source4 fill positions three to five.
        mediator.setValue(combiner.invoke(source1.value, value, source2.value, source3.value, source4.value))
    }

    @JvmStatic
    fun emitWithThird(
        mediator: MediatorLiveData<Any?>,
        combiner: unnamed.Function5<Any?, Any?, Any?, Any?, Any?, Any?>,
        source1: LiveData<*>,
        source2: LiveData<*>,
        source3: LiveData<*>,
        source4: LiveData<*>,
        value: Any?
    ) {
        // source1 and source2 fill the first two positions, and source3 and source4 fill the last
        // two.
        mediator.setValue(combiner.invoke(source1.value, source2.value, value, source3.value, source4.value))
    }

    @JvmStatic
    fun emitWithFourth(
        mediator: MediatorLiveData<Any?>,
        combiner: unnamed.Function5<Any?, Any?, Any?, Any?, Any?, Any?>,
        source1: LiveData<*>,
        source2: LiveData<*>,
        source3: LiveData<*>,
        source4: LiveData<*>,
        value: Any?
    ) {
        // source4 takes the fifth position, after the fresh value.
        mediator.setValue(combiner.invoke(source1.value, source2.value, source3.value, value, source4.value))
    }

    @JvmStatic
    fun emitWithFifth(
        mediator: MediatorLiveData<Any?>,
        combiner: unnamed.Function5<Any?, Any?, Any?, Any?, Any?, Any?>,
        source1: LiveData<*>,
        source2: LiveData<*>,
        source3: LiveData<*>,
        source4: LiveData<*>,
        value: Any?
    ) {
        // All four sources keep their order, and the fresh value comes last.
        mediator.setValue(combiner.invoke(source1.value, source2.value, source3.value, source4.value, value))
    }

    @JvmStatic
    fun emitWithFirst(
        mediator: MediatorLiveData<Any?>,
        combiner: unnamed.Function5<Any?, Any?, Any?, Any?, Any?, Any?>,
        source1: LiveData<*>,
        source2: LiveData<*>,
        source3: LiveData<*>,
        source4: LiveData<*>,
        value: Any?
    ) {
        // The fresh value comes first, and the four sources follow in order.
        mediator.setValue(combiner.invoke(value, source1.value, source2.value, source3.value, source4.value))
    }

    @JvmStatic
    fun <T> invokeMethodQuietly(
        `object`: Any?, methodName: String?,
        params: Array<Class<*>?>?, vararg args: Any?
    ): T? {
        try {
            return invokeMethod<T>(true, false, `object`, methodName, params, *args)
        } catch (e: Throwable) {
            return null
        }
    }

    @Throws(Throwable::class)
    @JvmStatic
    fun <T> invokeMethod(
        inherit: Boolean, forwardExceptions: Boolean, `object`: Any?, methodName: String?,
        params: Array<Class<*>?>?, vararg args: Any?
    ): T? {
        var params = params
        if (`object` == null) return null
        if (params == null) {
            if (args != null) {
                params = arrayOfNulls(args.size)
                for (i in args.indices) {
                    params[i] = args[i]?.javaClass
                }
            }
        }
        var klass = if (`object` is Class<*>) `object` else `object`!!.javaClass
        var method: Method? = null
        while (klass != Any::class.java) {
            try {
                method = klass.getDeclaredMethod(methodName, *params!!)
                break
            } catch (e: NoSuchMethodException) {
                klass = klass.superclass
            } catch (e: SecurityException) {
                klass = klass.superclass
            }
        }
        if (method == null) {
            StringBuilder("getMethodEx: ").append(`object`!!::class.java.name).append(".")
                .append(methodName).append(" not found").toString()
            LoggingProperties.DisableLogging()
            return null
        }
        method.isAccessible = true
        var result: T? = null
        try {
            // A Class is taken as the target of a static call, so its instance methods cannot be
            // reached this way.
            result = if (`object` is Class<*>) {
                method.invoke(null, *args) as T?
            } else {
                method.invoke(`object`, *args) as T?
            }
        } catch (e: IllegalAccessException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: InvocationTargetException) {
            if (forwardExceptions) {
                throw e.cause!!
            }
        } catch (e: ExceptionInInitializerError) {
        }
        return result
    }

    @JvmStatic
    fun <T> invokeStaticQuietly(
        className: String?,
        methodName: String?,
        params: Array<Class<*>?>?,
        vararg args: Any?
    ): T? {
        return invokeStaticMethod<T>(true, className, methodName, params, *args)
    }

    @JvmStatic
    fun <T> invokeStaticMethod(
        forwardExceptions: Boolean,
        className: String?,
        methodName: String?,
        params: Array<Class<*>?>?,
        vararg args: Any?
    ): T? {
        if (className == null || methodName == null) return null
        var clazz: Class<*>? = null
        try {
            clazz = Class.forName(className)
        } catch (e: ClassNotFoundException) { // ignore
        }
        if (clazz == null) return null
        return try {
            invokeMethod<T>(forwardExceptions, false, clazz, methodName, params, *args)
        } catch (e: Throwable) {
            null
        }
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    @JvmStatic
    fun deserialize(data: String): Any? {
        if (data.isEmpty()) return null
        val bytes: ByteArray = Base64.decode(data.toByteArray(), Base64.DEFAULT)
        val `in`: ObjectInputStream = ObjectInputStream(ByteArrayInputStream(bytes))
        val obj: Any = `in`.readObject()
        `in`.close()
        return obj
    }

    @JvmStatic
    fun trimSuffix(s: String, suffix: String): String {
        var str = s
        val skipSize = suffix.length
        while (skipSize > 0 && str.endsWith(suffix)) {
            str = str.substring(0, str.length - skipSize)
        }
        return str
    }

    @JvmStatic
    fun makeBold(text: String): SpannableString {
        val bold: TagSpan = TagSpan("<bold>", "</bold>", StyleSpan(Typeface.BOLD))
        return applySpanTags(text, bold)
    }

    @JvmStatic
    fun applySpanTags(s: String, vararg spans: TagSpan): SpannableString {
        for (ts in spans) {
            ts.start = s.indexOf(ts.startTag) // start tag offset
            ts.end = s.indexOf(ts.endTag, ts.start + ts.startTag.length) // end tag offset
        }

        // Spans are applied as ordered.
        Arrays.sort(spans)
        val stripped: StringBuilder = StringBuilder(s.length)
        var lastOffset = 0

        // Remove tags from string and update their position in new string
        for (ts in spans) {
            // A pair that starts before lastOffset overlaps the previous one and is rejected
            // together with missing tags.
            if (ts.start == -1 || ts.end == -1 || ts.start < lastOffset) {
                ts.start = -1
                throw IllegalArgumentException(
                    String.format(
                        "Input string is missing tags %s%s: %s",
                        ts.startTag,
                        ts.endTag,
                        s
                    )
                )
            }
            // Rebuilds the text without tags and moves start and end onto the stripped text. For
            // "x<b>yy</b>z", start 1 and end 6 become 1 and 3 in "xyyz".
            stripped.append(s, lastOffset, ts.start)
            val contentStart: kotlin.Int = ts.start + ts.startTag.length
            ts.start = stripped.length
            stripped.append(s, contentStart, ts.end)
            lastOffset = ts.end + ts.endTag.length
            ts.end = stripped.length
        }
        stripped.append(s, lastOffset, s.length)
        val result: SpannableString = SpannableString(stripped)

        // Apply patterns
        for (ts in spans) {
            if (ts.start != -1) {
                // Flags of 0 are used for every span, with the offsets computed above.
                result.setSpan(ts.span, ts.start, ts.end, 0)
            }
        }
        return result
    }

    @JvmStatic
    fun getHolder(isPrimary: Boolean) = if (isPrimary) primaryHolder else secondaryHolder

    @JvmStatic
    fun <T, U, R> combineLatest(
        first: LiveData<T>,
        second: LiveData<U>,
        combiner: BiMapper<T, U, R>
    ): LiveData<R> {
        val mediator = MediatorLiveData<R>()
        mediator.addSource(first) { value -> mediator.setValue(combiner.apply(value, second.value)) }
        mediator.addSource(second) { value -> mediator.setValue(combiner.apply(first.value, value)) }
        return mediator
    }

    @JvmStatic
    val isLandscape: kotlin.Boolean get() {
        // True only when the width is strictly greater than the height, so a square screen gives
        // false here and in isPortrait.
        initDisplay()
        return screenWidth > screenHeight
    }

    /**
     * A type that names no real content, so that a type guessed from the file's extension is the
     * better one. A null or empty type counts as generic.
     */
    @JvmStatic
    fun isGenericMimeType(mimeType: String?): Boolean {
        if (TextUtils.isEmpty(mimeType)) return true
        // Parameters are cut off, then the type is trimmed and lower-cased, so
        // "Application/Octet-Stream; x" counts as generic.
        val type = mimeType!!.substringBefore(';').trim().lowercase(Locale.US)
        return type == "application/octet-stream" || type == "binary/octet-stream"
                || type == "application/unknown" || type == "application/force-download"
                || type == "*/*"
    }

    /** Joins the parts into one text for the view, keeping their spans. */
    @JvmStatic
    fun joinText(view: TextView, vararg parts: CharSequence?): CharSequence {
        // A null part adds nothing, and with no parts the result is empty. The view is not used.
        return TextUtils.concat(*parts.map { it ?: "" }.toTypedArray())
    }

    /**
     * Collapses each run of white space, line breaks included, into one space and trims the ends,
     * so that a title reads as one line. Null gives null.
     */
    @JvmStatic
    fun normalizeTitle(title: String?): String? {
        // Any run of spaces, tabs or line breaks becomes one space, so "  a\n\tb  " gives "a b".
        return title?.replace(Regex("\\s+"), " ")?.trim()
    }
}
