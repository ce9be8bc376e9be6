/*
 * Outcome of a download: success, a failure while downloading, or a failure saving the file.
 */
package app.download;

public enum DownloadResult {
    Success,
    DownloadError,
    FileSaveError,
}
