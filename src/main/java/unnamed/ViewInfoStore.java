/*
 * Tracks animation data for each RecyclerView ViewHolder during a layout pass. Record methods
 * attach pre-layout or post-layout ItemHolderInfo and appear or disappear bits to one pooled
 * InfoRecord per holder. Pop methods take a single info back out, and processViewInfos drains
 * every record, picks one callback per holder from its bits and returns each record to the pool. A
 * separate long-keyed map holds holders registered under a change id.
 */
package unnamed;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;
import androidx.recyclerview.widget.RecyclerView;

public class ViewInfoStore {
    /**
     * A record is created by the first record or mark call for a holder, and leaves the map
     * through a pop, removeViewHolder, processViewInfos or clear.
     */
    public final SimpleArrayMap<RecyclerView.ViewHolder, InfoRecord> viewInfos = new SimpleArrayMap<>();
    public final LongSparseArray<RecyclerView.ViewHolder> transientHolders = new LongSparseArray<>();

    /**
     * Unlike removeViewHolder and processViewInfos, this drops the records without returning them
     * to the pool.
     */
    public void clear() {
        viewInfos.clear();
        transientHolders.clear();
    }

    public boolean isDisappearing(RecyclerView.ViewHolder threadId) {
        InfoRecord infoRecord = viewInfos.get(threadId);
        return infoRecord != null && (infoRecord.flags & 1) != 0;
    }

    public void recordPreInfo(
            RecyclerView.ViewHolder threadId,
            RecyclerView.ItemAnimator.ItemHolderInfo infoBeforeUpdate) {
        InfoRecord infoRecord = viewInfos.get(threadId);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            viewInfos.put(threadId, infoRecord);
        }
        // A second call overwrites the earlier preInfo, and bit 4 stays set.
        infoRecord.preInfo = infoBeforeUpdate;
        infoRecord.flags |= 4;
    }

    public void clearDisappearedState(RecyclerView.ViewHolder threadId) {
        clearDisappearingFlag(threadId);
    }

    public RecyclerView.ItemAnimator.ItemHolderInfo popPostInfo(RecyclerView.ViewHolder threadId) {
        return popFromFlags(threadId, 8);
    }

    public RecyclerView.ItemAnimator.ItemHolderInfo popPreInfo(RecyclerView.ViewHolder threadId) {
        return popFromFlags(threadId, 4);
    }

    public void clearDisappearingFlag(RecyclerView.ViewHolder threadId) {
        InfoRecord infoRecord = viewInfos.get(threadId);
        if (infoRecord == null) {
            return;
        }
        // -2 has every bit set except the lowest, so only bit 1 clears: flags 5 become 4. The
        // record stays even if its flags drop to zero.
        infoRecord.flags &= -2;
    }

    public void removeViewHolder(RecyclerView.ViewHolder threadId) {
        // Scans from the end and stops at the first match, so a holder stored under two change ids
        // loses only one entry.
        for (int i = transientHolders.size() - 1; i >= 0; i--) {
            if (threadId == transientHolders.valueAt(i)) {
                transientHolders.removeAt(i);
                break;
            }
        }
        InfoRecord remove = viewInfos.remove(threadId);
        if (remove != null) {
            InfoRecord.recycle(remove);
        }
    }

    /**
     * Returns null when the holder has no record or the bit is unset. Example: with flags 12,
     * popping 4 leaves 8 and keeps the record; popping 8 then leaves 0, so the record is removed
     * and recycled. With flags 6, popping 4 leaves 2, which has no 4 or 8 bit, so the record and
     * its appear bit are dropped.
     */
    public final RecyclerView.ItemAnimator.ItemHolderInfo popFromFlags(
            RecyclerView.ViewHolder threadId,
            int flag) {
        int indexOfKey = viewInfos.indexOfKey(threadId);
        if (indexOfKey >= 0) {
            InfoRecord valueAt = viewInfos.valueAt(indexOfKey);
            if (valueAt != null) {
                int i = valueAt.flags;
                if ((i & flag) != 0) {
                    valueAt.flags = (~flag) & i;
                    RecyclerView.ItemAnimator.ItemHolderInfo cVar;
                    if (flag == 4) {
                        cVar = valueAt.preInfo;
                    } else if (flag == 8) {
                        cVar = valueAt.postInfo;
                    } else {
                        throw new IllegalArgumentException("Must provide flag PRE or POST");
                    }
                    // The info was read into cVar before this point because recycle sets preInfo
                    // and postInfo to null.
                    if ((valueAt.flags & 12) == 0) {
                        viewInfos.removeAt(indexOfKey);
                        InfoRecord.recycle(valueAt);
                    }
                    return cVar;
                }
            }
        }
        return null;
    }

    public void recordPostInfo(
            RecyclerView.ViewHolder threadId,
            RecyclerView.ItemAnimator.ItemHolderInfo infoAfterUpdate) {
        InfoRecord infoRecord = viewInfos.get(threadId);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            viewInfos.put(threadId, infoRecord);
        }
        infoRecord.postInfo = infoAfterUpdate;
        infoRecord.flags |= 8;
    }

    public boolean hasPreInfo(RecyclerView.ViewHolder viewHolder) {
        InfoRecord infoRecord = viewInfos.get(viewHolder);
        return infoRecord != null && (infoRecord.flags & 4) != 0;
    }

    public void clearPool() {
        InfoRecord.drainPool();
    }

    public void putChangedHolder(
            long changeId,
            RecyclerView.ViewHolder threadId) {
        transientHolders.put(changeId, threadId);
    }

    /**
     * Sets bit 2 but not bit 4, so hasPreInfo stays false and popPreInfo returns null unless
     * recordPreInfo also ran.
     */
    public void recordAppearInfo(
            RecyclerView.ViewHolder threadId,
            RecyclerView.ItemAnimator.ItemHolderInfo infoBeforeUpdate) {
        InfoRecord infoRecord = viewInfos.get(threadId);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            viewInfos.put(threadId, infoRecord);
        }
        infoRecord.flags |= 2;
        infoRecord.preInfo = infoBeforeUpdate;
    }

    public RecyclerView.ViewHolder getChangedHolder(long key) {
        return transientHolders.get(key);
    }

    public void markDisappeared(RecyclerView.ViewHolder holder) {
        InfoRecord info = viewInfos.get(holder);
        if (info == null) {
            info = InfoRecord.obtain();
            viewInfos.put(holder, info);
        }
        info.flags |= 1;
    }

    public void processViewInfos(ProcessCallback callback) {
        // Iterates from the last index because removeAt shifts later entries down; the map is
        // empty afterwards.
        for (int index = viewInfos.size() - 1; index >= 0; index--) {
            RecyclerView.ViewHolder viewHolder = viewInfos.keyAt(index);
            InfoRecord record = viewInfos.removeAt(index);
            int flags = record.flags;
            // Order matters: disappearance is tested first, so a holder that both appeared and
            // disappeared, or one that disappeared without a preInfo, counts as removed whatever
            // other bits it has.
            if ((flags & 3) == 3) {
                callback.onViewRemoved(viewHolder);
            } else if ((flags & 1) != 0) {
                RecyclerView.ItemAnimator.ItemHolderInfo preInfo = record.preInfo;
                if (preInfo == null) {
                    callback.onViewRemoved(viewHolder);
                } else {
                    callback.onDisappeared(
                            viewHolder,
                            preInfo,
                            record.postInfo);
                }
            } else if ((flags & 14) == 14) {
                callback.onPersistent(
                        viewHolder,
                        record.preInfo,
                        record.postInfo);
            } else if ((flags & 12) == 12) {
                callback.onChanged(
                        viewHolder,
                        record.preInfo,
                        record.postInfo);
            } else if ((flags & 4) != 0) {
                callback.onDisappeared(viewHolder, record.preInfo, null);
            } else if ((flags & 8) != 0) {
                // Example: recordAppearInfo followed by recordPostInfo gives flags 10, which fails
                // the 14 and 12 tests and lands here with the preInfo stored at appear time. A
                // record with only bit 2 gets no callback.
                callback.onPersistent(
                        viewHolder,
                        record.preInfo,
                        record.postInfo);
            }
            // The callback receives only the infos, never the record, so recycling right after it
            // does not clear anything it was handed.
            InfoRecord.recycle(record);
        }
    }

    public interface ProcessCallback {
        void onViewRemoved(RecyclerView.ViewHolder viewHolder);

        void onDisappeared(RecyclerView.ViewHolder viewHolder,
                RecyclerView.ItemAnimator.ItemHolderInfo infoBeforeUpdate,
                RecyclerView.ItemAnimator.ItemHolderInfo infoAfterUpdate);

        void onChanged(
                RecyclerView.ViewHolder viewHolder,
                RecyclerView.ItemAnimator.ItemHolderInfo preInfo,
                RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void onPersistent(
                RecyclerView.ViewHolder viewHolder,
                RecyclerView.ItemAnimator.ItemHolderInfo preInfo,
                RecyclerView.ItemAnimator.ItemHolderInfo postInfo);
    }

    static class InfoRecord {
        // 1: disappeared, 2: appeared, 4: has pre-info, 8: has post-info
        public int flags;
        /**
         * Holds up to 20 spare records. SimplePool.release throws for an instance already in the
         * pool, so a record must be recycled only once; when the pool is full, release drops the
         * record.
         */
        public static Pool<InfoRecord> pool = new SimplePool<>(20);
        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;

        public InfoRecord() {
        }

        public static void recycle(InfoRecord record) {
            // Clearing before release stops a reused record from carrying old bits or infos into
            // the next obtain.
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            pool.release(record);
        }

        public static InfoRecord obtain() {
            InfoRecord record = pool.acquire();
            return record == null ? new InfoRecord() : record;
        }

        public static void drainPool() {
            // Acquires until the pool reports empty, leaving the discarded records to the garbage
            // collector.
            do {
            } while (pool.acquire() != null);
        }
    }
}
