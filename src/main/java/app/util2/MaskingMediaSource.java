/*
 * Wraps a child source and publishes a MaskingTimeline. Before the child reports a timeline, that
 * timeline is built from the media item with a PLACEHOLDER window and a DUMMY_ID period uid. A
 * period requested before then is kept as pendingPeriod. onTimelineChanged installs the real
 * timeline, maps DUMMY_ID to the real period uid, clamps the start position and then creates the
 * pending period's inner period. adjustPeriodId maps in the other direction, so outside callers
 * keep seeing the uid they were first given.
 */
package app.util2;

import player.UpdatedMediaItemTimeline;

import android.util.Pair;

public final class MaskingMediaSource extends WrappingSource {
    /**
     * True only with lazy preparation on a single-window child; the child is then prepared in
     * createPeriod instead of prepareSourceInternal.
     */
    public final boolean allowsTimelineUpdates;
    /**
     * Once true, rebuilt timelines keep the existing replaced uids instead of resetting them to
     * the placeholders.
     */
    public boolean hasTimeline;
    /**
     * Set by onTimelineChanged and cleared on release; it decides whether createPeriod can build
     * the inner period at once.
     */
    public boolean hasRealTimeline;
    public boolean prepared;
    public MaskingTimeline timeline;
    public final media.Window2 window;
    public final media.Period period;
    /**
     * The period requested before a real timeline arrived; cleared when that period is released.
     */
    public MaskingMediaPeriod pendingPeriod;
    public MaskingMediaSource(SourceBase mediaSource, boolean useLazyPreparation) {
        super(mediaSource);
        allowsTimelineUpdates = useLazyPreparation && mediaSource.isSingleWindow();
        window = new media.Window2();
        period = new media.Period();
        // An initial timeline from the child is used as is, with no uid replacement.
        media.Timeline timeline = mediaSource.getInitialTimeline();
        if (timeline != null) {
            this.timeline = new MaskingTimeline(timeline, null, null);
            hasTimeline = true;
        } else {
            media.MediaItem mediaItem = mediaSource.getMediaItem();
            this.timeline =
                    new MaskingTimeline(
                            new SingleTimeline(mediaItem), media.Window2.PLACEHOLDER, MaskingTimeline.DUMMY_ID);
        }
    }

    @Override
    public final PeriodId adjustPeriodId(PeriodId id) {
        Object mediaSourceAd = id.periodUid;
        Object replacedAdId =
                timeline.replacedPeriodUid != null && timeline.replacedPeriodUid.equals(mediaSourceAd)
                        ? MaskingTimeline.DUMMY_ID
                        : mediaSourceAd;
        return id.copyWithPeriodUid(replacedAdId);
    }

    @Override
    public final void updateTimeline(media.MediaItem mediaItem) {
        // Before any timeline exists, the item gets a fresh single-item timeline. After that, the
        // current timeline is rewrapped with the new item and keeps its uid mapping.
        timeline = hasTimeline ? new MaskingTimeline(
                new UpdatedMediaItemTimeline(timeline.timeline, mediaItem), timeline.replacedWindowUid, timeline.replacedPeriodUid) : new MaskingTimeline(new SingleTimeline(mediaItem), media.Window2.PLACEHOLDER, MaskingTimeline.DUMMY_ID);
        // The same item goes to listener, the source that also creates and releases the inner
        // periods.
        listener.updateTimeline(mediaItem);
    }

    /**
     * Requires pendingPeriod to be non-null; returns false, with nothing changed, when its uid is
     * absent from the current timeline.
     */
    public final boolean updatePeriodStart(long startUs) {
        MaskingMediaPeriod pendingPeriod = this.pendingPeriod;
        int periodIndex = this.timeline.getIndexOfPeriod(pendingPeriod.id.periodUid);
        if (periodIndex == -1) {
            return false;
        }
        MaskingTimeline timeline = this.timeline;
        media.Period period = this.period;
        timeline.getPeriod(periodIndex, period, false);
        long durationUs = period.durationUs;
        // Keep the start position inside the period when its duration is known.
        pendingPeriod.preparePositionOverrideUs =
                durationUs != -9223372036854775807L && startUs >= durationUs ? Math.max(0L, durationUs - 1L) : startUs;
        return true;
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() {}

    @Override
    public final void onTimelineChanged(media.Timeline timeline) {
        PeriodId pendingPeriodId = null;
        // After the first real timeline, a new one keeps the uid mapping and only re-clamps the
        // pending start.
        if (hasRealTimeline) {
            this.timeline = new MaskingTimeline(timeline, this.timeline.replacedWindowUid, this.timeline.replacedPeriodUid);
            if (pendingPeriod != null) {
                updatePeriodStart(pendingPeriod.preparePositionOverrideUs);
            }
        } else if (timeline.isEmpty()) {
            this.timeline =
                    hasTimeline
                            ? new MaskingTimeline(timeline, this.timeline.replacedWindowUid, this.timeline.replacedPeriodUid)
                            : new MaskingTimeline(
                                    timeline, media.Window2.PLACEHOLDER, MaskingTimeline.DUMMY_ID);
        } else {
            media.Window2 window = this.window;
            timeline.getWindow(0, window);
            // The default position and uid are copied out now, because getWindowWithProjection
            // below overwrites the shared window object.
            long windowPositionUs = window.defaultPositionUs;
            Object windowUid = window.uid;
            long periodPositionUs;
            if (pendingPeriod != null) {
                MaskingTimeline maskingTimeline = this.timeline;
                Object periodUid = pendingPeriod.id.periodUid;
                media.Period period = this.period;
                maskingTimeline.getPeriodByUid(periodUid, period);
                long newWindowPositionUs = period.positionInWindowUs + pendingPeriod.preparePositionUs;
                this.timeline.getWindowWithProjection(0, this.window, 0);
                // A requested position that differs from the placeholder window's default wins.
                // Example: a placeholder default of 0, a period offset of 0 and a request of
                // 5_000_000 give 5_000_000; a request of 0 takes the real window's default
                // instead.
                periodPositionUs = this.window.defaultPositionUs == newWindowPositionUs ? windowPositionUs : newWindowPositionUs;
            } else {
                periodPositionUs = windowPositionUs;
            }
            // Turns the window position into a period uid and a position within that period.
            final Pair result = timeline.getPeriodPositionUs(this.window, this.period, 0, periodPositionUs);
            Object periodUid = result.first;
            long periodPositionUs2 = (long) result.second;
            // With no earlier timeline, the real window uid and first period uid become the ones
            // that stand behind PLACEHOLDER and DUMMY_ID.
            this.timeline =
                    hasTimeline
                            ? new MaskingTimeline(timeline, this.timeline.replacedWindowUid, this.timeline.replacedPeriodUid)
                            : new MaskingTimeline(timeline, windowUid, periodUid);
            // The inner period is created only if the pending uid resolves in the new timeline,
            // with DUMMY_ID translated to the real uid.
            if (pendingPeriod != null && updatePeriodStart(periodPositionUs2)) {
                PeriodId pendingPeriodId1 = pendingPeriod.id;
                Object periodUid2 =
                        this.timeline.replacedPeriodUid != null && pendingPeriodId1.periodUid.equals(MaskingTimeline.DUMMY_ID)
                                ? this.timeline.replacedPeriodUid
                                : pendingPeriodId1.periodUid;
                pendingPeriodId = pendingPeriodId1.copyWithPeriodUid(periodUid2);
            }
        }
        hasTimeline = true;
        hasRealTimeline = true;
        refreshSourceInfo(this.timeline);
        // The pending inner period is created only after refreshSourceInfo has published the new
        // timeline.
        if (pendingPeriodId != null) {
            pendingPeriod.createPeriod(pendingPeriodId);
        }
    }

    @Override
    public final void prepareSourceInternal() {
        // With lazy preparation, createPeriod prepares the child later; the prepared flag stops
        // the child from being prepared twice.
        if (!allowsTimelineUpdates)
        {
            prepared = true;
            prepareChildSource();
        }
    }

    @Override
    public final MaskingMediaPeriod createPeriod(PeriodId id, alloc.Allocator allocator, long startPositionUs) {
        MaskingMediaPeriod maskingPeriod = new MaskingMediaPeriod(id, allocator, startPositionUs);
        // A new period must not already be bound to a source.
        common.Assertions.checkState(maskingPeriod.mediaSource == null);
        maskingPeriod.mediaSource = listener;
        if (hasRealTimeline)
        {
            MaskingTimeline timeline = this.timeline;
            Object periodUid =
                    timeline.replacedPeriodUid != null && id.periodUid.equals(MaskingTimeline.DUMMY_ID)
                            ? timeline.replacedPeriodUid
                            : id.periodUid;
            maskingPeriod.createPeriod(id.copyWithPeriodUid(periodUid));
        }
        else {
            // Only the latest early period is kept; a second request before the timeline arrives
            // replaces the first.
            pendingPeriod = maskingPeriod;
            if (!prepared) {
                prepared = true;
                prepareChildSource();
            }
        }
        return maskingPeriod;
    }

    @Override
    public final void releaseSourceInternal() {
        // hasTimeline and timeline are left as they are, so the uid mapping survives a later
        // prepare.
        hasRealTimeline = false;
        prepared = false;
        super.releaseSourceInternal();
    }

    @Override
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        MaskingMediaPeriod maskingPeriod = (MaskingMediaPeriod) mediaPeriod;
        // Only a period whose inner period was created has anything to release on the child.
        if (maskingPeriod.mediaPeriod != null) {
            maskingPeriod.mediaSource.releasePeriod(maskingPeriod.mediaPeriod);
        }
        if (mediaPeriod == pendingPeriod) {
            pendingPeriod = null;
        }
    }
}
