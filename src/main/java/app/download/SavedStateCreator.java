/*
 * Parcelable creator for FreshDownloadView.SavedState: rebuilds one state through its Parcel
 * constructor and allocates typed arrays with null slots.
 */
package app.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.callanix.ai.solvorix.downloader.FreshDownloadView;

public final class SavedStateCreator implements Parcelable.Creator<FreshDownloadView.SavedState> {
        @Override
        public FreshDownloadView.SavedState createFromParcel(Parcel in) {
            return new FreshDownloadView.SavedState(in);
        }

        @Override
        public FreshDownloadView.SavedState[] newArray(int size) {
            return new FreshDownloadView.SavedState[size];
        }
    }
