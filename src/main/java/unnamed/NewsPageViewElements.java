/*
 * Holds four final references for a news page: a video player, a rect-update listener, a
 * RecyclerView view pool and a sheet controller. The constructor rejects null for each one.
 * equals, hashCode and toString each cover all four fields in declaration order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class NewsPageViewElements {
    public final VideoPlayer videoManager;
    public final RectUpdateListener settingsButtonAnimateDelegate;
    public final RecyclerView.RecycledViewPool carouselsRecycledViewPool;
    public final SheetController uiCoordinator;

    public NewsPageViewElements(VideoPlayer videoPlayerController, RectUpdateListener settingsButtonDelegate, RecyclerView.RecycledViewPool recycledViewPool, SheetController sheetController) {
        // Each check throws if its argument is null, naming the matching field in the message.
        Intrinsics.checkNotNullParameter(videoPlayerController, "videoManager");
        Intrinsics.checkNotNullParameter(settingsButtonDelegate, "settingsButtonAnimateDelegate");
        Intrinsics.checkNotNullParameter(recycledViewPool, "carouselsRecycledViewPool");
        Intrinsics.checkNotNullParameter(sheetController, "uiCoordinator");
        this.videoManager = videoPlayerController;
        this.settingsButtonAnimateDelegate = settingsButtonDelegate;
        this.carouselsRecycledViewPool = recycledViewPool;
        this.uiCoordinator = sheetController;
    }

    public boolean equals(Object obj) {
        // The same reference gives true at once. Otherwise the other object must be a
        // NewsPageViewElements whose four fields are pairwise equal by Intrinsics.areEqual, which
        // also treats two nulls as equal.
        if (!(this == obj)) {
            if (obj instanceof NewsPageViewElements) {
                NewsPageViewElements newsPageViewElements = (NewsPageViewElements) obj;
                if (!Intrinsics.areEqual(this.videoManager, newsPageViewElements.videoManager) || !Intrinsics.areEqual(this.settingsButtonAnimateDelegate, newsPageViewElements.settingsButtonAnimateDelegate) || !Intrinsics.areEqual(this.carouselsRecycledViewPool, newsPageViewElements.carouselsRecycledViewPool) || !Intrinsics.areEqual(this.uiCoordinator, newsPageViewElements.uiCoordinator)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        VideoPlayer videoPlayerController = this.videoManager;
        int i = 0;
        // Combines the field hashes as ((h(videoManager)*31 + h(settingsButtonAnimateDelegate))*31
        // + h(carouselsRecycledViewPool))*31 + h(uiCoordinator), with 0 for a null field. For
        // example, hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
        int hashCode = (videoPlayerController != null ? videoPlayerController.hashCode() : 0) * 31;
        RectUpdateListener settingsButtonDelegate = this.settingsButtonAnimateDelegate;
        int hashCode2 = (hashCode + (settingsButtonDelegate != null ? settingsButtonDelegate.hashCode() : 0)) * 31;
        int hashCode3 = (hashCode2 + (this.carouselsRecycledViewPool != null ? this.carouselsRecycledViewPool.hashCode() : 0)) * 31;
        if (this.uiCoordinator != null) {
            i = this.uiCoordinator.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        // Produces text of the form NewsPageViewElements(videoManager=...,
        // settingsButtonAnimateDelegate=..., carouselsRecycledViewPool=..., uiCoordinator=...),
        // using each field's own toString.
        StringBuilder builder = StringUtils.newBuilder("NewsPageViewElements(videoManager=");
        builder.append(this.videoManager);
        builder.append(", settingsButtonAnimateDelegate=");
        builder.append(this.settingsButtonAnimateDelegate);
        builder.append(", carouselsRecycledViewPool=");
        builder.append(this.carouselsRecycledViewPool);
        builder.append(", uiCoordinator=");
        builder.append(this.uiCoordinator);
        builder.append(")");
        return builder.toString();
    }
}
