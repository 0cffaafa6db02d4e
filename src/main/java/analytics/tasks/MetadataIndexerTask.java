/*
 * Runnable that calls MetadataIndexer's static a() when run; the int constructor ignores its
 * argument.
 */
package analytics.tasks;

import com.facebook.appevents.aam.MetadataIndexer;

public final class MetadataIndexerTask implements Runnable {
    public MetadataIndexerTask() {}

    public MetadataIndexerTask(int i) {}

    @Override
    public final void run() {
        MetadataIndexer.a();
    }
}
