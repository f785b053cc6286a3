/*
 * Ad subclass whose countChildren returns SMALL_SIZE for the SMALL style and LARGE_SIZE otherwise,
 * both from nextViewType at class load.
 */
package unnamed;

public class ThumbnailRequest extends AdMobAd
{
	public ThumbnailRequest(FacebookNativeAd ad, AdStyle context, AdEventReporter listener, AdManager analytics)
	{
		super(ad, context, listener, analytics);
		size = context == AdStyle.SMALL ? SMALL_SIZE : LARGE_SIZE;
	}

	@Override
	public int countChildren()
	{
		return size;
	}

	public static final int LARGE_SIZE = AdMobAd.nextViewType();
	public static final int SMALL_SIZE = AdMobAd.nextViewType();
	public final int size;
}
