/*
 * Callback that gets whole-percent download progress from the read loop.
 */
package zaldano.co.zw.Utilities.Connection.DownloadManager;

public interface DownloadManagerUpdate
{
    public void onUpdate(int progress);
}
