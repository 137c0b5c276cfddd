package io.split.android.client.storage.db.migrator;

import e.g.q.d_2;

import io.split.android.client.storage.db.SplitEntity;

import java.util.List;

/**
 * Supplies legacy split data to the migrator, already converted into SplitEntity lists.
 */
public interface SplitsMigratorHelper {

    /**
     * Loads legacy splits data and returns it as split entities
     */

    d_2<Long, List<SplitEntity>> loadLegacySplitsAsEntities();
}
