/*
 * Finds the redirect target of a meta refresh tag in captive portal HTML, and strips a test URL
 * parameter out of a URL. findMetaRefreshUrl walks the meta tags with regexes and passes the
 * refresh content to parseRefreshUrl. removeParameter locates a TestUrls value and passes its
 * index to removeParameterAt. Every member lives on the companion, which also exposes
 * CaptivePortalTabHandler as the tab matcher.
 */
package unnamed

import com.opera.android.network.captive_portal.OpenCaptivePortalOperation

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Annoyingly lazy captive portal redirects implemented with meta refresh tags.
 * Here's a sample:
 *
 * <!DOCTYPE html>
 * <html>
 * <head>
 * <meta content="0;url=..." http-equiv="refresh">
 * <script type="text/javascript">top.location = "..."; </script>
 * </head>
 * </html>
 */
class MetaRefreshParser {

    /**
     * Implemented by the companion; index is where value begins inside url.
     */
    interface UrlParameterRemover {
        fun removeParameterAt(url: String, index: Int, value: String?): String
    }

    companion object : UrlParameterRemover {

        private val refreshPattern = Pattern.compile(
            "^[0-9]+;\\s*url\\s*=\\s*([^\\s;]+)",
            Pattern.CASE_INSENSITIVE
        )
        private val metaPattern = Pattern.compile("<meta([^>]+)>", Pattern.CASE_INSENSITIVE)
        /**
         * Quotes around refresh are optional, but the content pattern below only accepts a
         * double-quoted value.
         */
        private val httpEquivPattern = Pattern.compile(
            "http-equiv\\s*=\\s*\"?refresh\"?",
            Pattern.CASE_INSENSITIVE
        )
        private val content =
            Pattern.compile("content\\s*=\\s*\"([^\"]+)\"", Pattern.CASE_INSENSITIVE)

        private val testToOpenForAfterFailCheckMS = TimeUnit.SECONDS.toMillis(5)

        private val maxCaptivePortalMetaRefreshDelayMS = TimeUnit.SECONDS.toMillis(5)

        private val responseTimeout = TimeUnit.SECONDS.toMillis(15)

        @JvmField
        val captivePortalHandler: OpenCaptivePortalOperation.TabUrlMatcher = CaptivePortalTabHandler

        @JvmStatic
        fun findMetaRefreshUrl(html: String): String? {
            val metaMatcher = metaPattern.matcher(html)

            while (metaMatcher.find()) {

                val tag = metaMatcher.group(1)

                val httpEquivMatcher: Matcher = httpEquivPattern.matcher(tag!!)
                if (httpEquivMatcher.find()) {
                    val contentMatcher: Matcher = content.matcher(tag)
                    if (contentMatcher.find()) {
                        val ref: String? = contentMatcher.group(1)
                        // the first refresh tag with content decides the result
                        if (ref != null) {
                            return parseRefreshUrl(ref)
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun parseRefreshUrl(ref: String?): String? {
            var refUrl: String? = null
            if (ref != null) {
                val refMatcher: Matcher = refreshPattern.matcher(ref)
                if (refMatcher.find()) {
                    refUrl = refMatcher.group(1)
                }
            }
            return refUrl
        }

        @JvmStatic
        fun urlEncode(value: String): String? {
            return try {
                URLEncoder.encode(value, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                null
            }
        }

        override fun removeParameterAt(url: String, index: Int, value: String?): String {
            // this is more complex, so lets look for the start and end of the parameter
            var start = index - 1
            var end = index + value!!.length
            if (index > 0 && url[index - 1] == '=') {
                while (start >= 0) {
                    val ch = url[start]
                    if (ch == '&' || ch == '?') {
                        // ensure we remove & eg "?parm1&parm2"  remove parm1 and &
                        if (end < url.length && url[end] == '&') {
                            start++
                            end++
                        }
                        return url.substring(0, start) + url.substring(end)
                    }
                    start--
                }
            }
            return url.substring(0, index) + url.substring(index + value.length)
        }

        /**
         * The full test URL is preferred over the short one; returns null when neither occurs in
         * url.
         */
        fun removeParameter(url: String, data: TestUrls): String? {
            val indexShort = url.indexOf(data.testUrlShort)
            val index = url.indexOf(data.testUrl)
            return when {
                index > -1 -> removeParameterAt(url, index, data.testUrl)
                indexShort > -1 -> removeParameterAt(url, indexShort, data.testUrlShort)
                else -> null
            }
        }

    }
}
